/*
 * Feeds Articulo items to a list view, filling one row per item and wiring its buttons to other
 * screens. getView picks a compact or full layout when it inflates, then takes one of two paths.
 * Items whose stock field reads PEPSICO get a situation-based colour and a price but no stock, and
 * family header rows stop early. All other items show their stock, red when negative, on a
 * degradado_amarillo_inac background for situation 0 and white otherwise. Both paths load a
 * thumbnail unless the item is simple and set buttons that start FrmGaleria, FrmInfoArt or
 * FrmKittDes with the item's code and presentation.
 */
package zalvilin.adapters;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.TextView;

import java.io.File;
import java.util.ArrayList;
import java.util.Locale;

import zalvilin.app.FrmGaleria;
import zalvilin.app.FrmInfoArt;
import zalvilin.app.FrmKittDes;
import zalvilin.app.FrmStart;
import zalvilin.app.R;
import zalvilin.beans.Articulo;
import zalvilin.beans.MdShared;

public class ArtListAdapter extends BaseAdapter{

	protected Activity activity;
	protected ArrayList<Articulo> articulo;
	String pcResp;
    /**
     * When true, the stock column shows only (NO) for a negative figure or (OK) otherwise, instead
     * of the figure itself; the two-argument constructor leaves it false.
     */
    boolean plAvisoExi;

	public ArtListAdapter(Activity activity, ArrayList<Articulo> articulo) {
		this.activity = activity;
		this.articulo = articulo;
        this.plAvisoExi = false;
	}

    /**
     * Same as the two-argument form, but the caller chooses the stock-warning display.
     */
    public ArtListAdapter(Activity activity, ArrayList<Articulo> articulo,boolean plAvisoExi) {
        this.activity = activity;
        this.articulo = articulo;
        this.plAvisoExi = plAvisoExi;
    }

	public void llama(){
		
	}

	@Override
	public int getCount() {
		return articulo.size();
	}

	@Override
	public Object getItem(int position) {
		return articulo.get(position);
	}

    @Override
	public long getItemId(int position) {
		// The row id is the item's own _id, not its position.
		return articulo.get(position).get_id();
	}

    /**
     * These position accessors read straight from the backing list, so a position outside
     * 0..getCount()-1 throws IndexOutOfBoundsException.
     */
    public String getCodigo(int position) {
		return articulo.get(position).getCodigo();
	}

    public int getPress(int position) {
		return articulo.get(position).getPrese();
	}

    public String getDescripcion(int position) {
		return articulo.get(position).getDes();
	}
    public String getRes(int position) {
		return articulo.get(position).getRes();
	}
    public String getTipArt(int position) {
		return articulo.get(position).getTipArt();
	}
    public String getExiAlm(int position) {
		return articulo.get(position).getExiAlm();
	}
    public boolean islSimple(int position){
        return articulo.get(position).islSimple();
    }

    @Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// Starts as the recycled row and is replaced only by a fresh inflation; every return,
		// including the one after a caught exception, hands back this view.
		View vi = convertView;
			try{
	        final Articulo art = articulo.get(position);

	        // The layout is chosen only when nothing is recycled: item_articulomin for simple
	        // items, item_articulo otherwise.
	        if (convertView == null) {
				LayoutInflater inflater = (LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
				if (art.islSimple()) {
					vi = inflater.inflate(R.layout.item_articulomin, parent, false);
				} else {
					vi = inflater.inflate(R.layout.item_articulo, parent, false);
				}
	        }

            String FicImg = null;

				String ltexto;
	    		// The static FrmStart.lshResumida flag selects, for every row, the short text from
	    		// getRes or the full description from getDes.
	    		if(FrmStart.lshResumida == true) {
                    ltexto = art.getRes();
				}else{
                    ltexto = art.getDes();
                }
                boolean isPepsico = false;
	    		// getExiAlm must be non-null because trim is called on it; only an exact PEPSICO
	    		// match after trimming selects the first branch.
	    		if (art.getExiAlm().trim().equals("PEPSICO")) {
	    			isPepsico = true;
				}
				
				
	    		// Tv1 here and tvArTex in the branch below both look up R.id.textView1, so they
	    		// are the same view.
	    		TextView Tv1 = (TextView) vi.findViewById(R.id.textView1);
	    		TextView texto = (TextView) vi.findViewById(R.id.texto);
	    		texto.setText(ltexto);
	    		
	    		
    		// Para PepsiCo no se muestran existencias
				if (isPepsico) {
					TextView tvPrese = (TextView) vi.findViewById(R.id.tvprese);
					TextView tvCodigo = (TextView) vi.findViewById(R.id.tvCodigo);
					TextView tvArTex = (TextView) vi.findViewById(R.id.textView1);
					TextView tvExi = (TextView) vi.findViewById(R.id.tvExi);
					TextView tvP1 = (TextView) vi.findViewById(R.id.tvP1);
					TextView tvP2 = (TextView) vi.findViewById(R.id.tvP2);
					TextView tvTarifaArt = (TextView) vi.findViewById(R.id.tvTarifaArt);
					// Stock and its brackets are blanked on every bind, so a recycled row never
					// keeps another item's figures.
					tvExi.setText("");
					tvP1.setText("");
					tvP2.setText("");
					// Si es la familia ocultamos imagen, información y kits
					if (art.getCodigo().trim().equals("FAMILIA :")) {
						// Header rows end here with a four-digit presentation (7 becomes 0007), no
						// buttons and no price; the early return skips every listener below.
						vi.setBackgroundResource(R.drawable.degradado_amarillo_inac);
						tvPrese.setText(String.format(Locale.getDefault(),"%04d", art.getPrese()));
	        			tvCodigo.setText(art.getCodigo().trim());	        			
	        			texto.setTextColor(Color.BLACK);
	        			tvCodigo.setTextColor(Color.BLACK);
	        			tvPrese.setTextColor(Color.BLACK);
	        			tvCodigo.setVisibility(View.VISIBLE);
	        			tvPrese.setVisibility(View.VISIBLE);
	        			tvTarifaArt.setVisibility(View.GONE);
	        			ImageButton btnImagen = (ImageButton)vi.findViewById(R.id.imagen);
	        			btnImagen.setVisibility(View.GONE);
	        			Button btnInfo = (Button)vi.findViewById(R.id.btninfo);
	        			btnInfo.setVisibility(View.GONE);
	        			tvArTex.setVisibility(View.GONE);
	        			Button btnKitt = (Button)vi.findViewById(R.id.btnKitt);
	        			btnKitt.setVisibility(View.GONE);
	        			return vi;
	        			
					}else if (art.getSituacion() == 0) {
						vi.setBackgroundResource(R.color.white);
						texto.setTextColor(Color.BLACK);
						tvCodigo.setTextColor(Color.BLACK);
						tvPrese.setTextColor(Color.BLACK);
						tvArTex.setTextColor(Color.BLACK);
					} else if (art.getSituacion() == 2) {
						vi.setBackgroundResource(R.drawable.degradado_rojo);
						texto.setTextColor(Color.WHITE);
						tvCodigo.setTextColor(Color.WHITE);
						tvPrese.setTextColor(Color.WHITE);
						tvArTex.setTextColor(Color.WHITE);
					} else {
						vi.setBackgroundResource(R.drawable.degradado_azulclaro);
	        			texto.setTextColor(Color.BLACK);
	        			tvCodigo.setTextColor(Color.BLACK);
	        			tvPrese.setTextColor(Color.BLACK);
	        			tvArTex.setTextColor(Color.BLACK);
	        		}
	        		
	        		// Zero-padded to at least three digits: presentation 7 shows as 007, while
	        		// 1234 stays 1234 because the width is only a minimum.
	        		tvPrese.setText(String.format(Locale.getDefault(),"%03d", art.getPrese()));
	        		tvCodigo.setText(art.getCodigo().trim());
	        		// The price is formatted with the default locale and rounded to two decimals,
	        		// so 3.5 shows as 3.50€ or 3,50€ depending on the device.
	        		tvTarifaArt.setText(String.format("%.2f",art.getTar1())+"\u20ac");
					// si es versión simple no hay imagen
					if (!art.islSimple()){
						ImageButton btnImagen = (ImageButton)vi.findViewById(R.id.imagen);
	        			String FilePathIMG = MdShared.FormaPathIMG(vi.getContext());
	        			btnImagen.setVisibility(View.VISIBLE);
	        			
	        			// A missing or blank image name falls back to no.jpg in the same folder;
	        			// the drawable placeholder is used only when the chosen file is absent or
	        			// too large.
	        			if (art.getImagen() == null || art.getImagen().trim().isEmpty()) {
							FicImg = "no.jpg";
						}else{
							FicImg = art.getImagen().trim();
						}
	        			
		        		File FormaFileName = new File(FilePathIMG + FicImg);
		        			
		        			if( FormaFileName.exists() ) {
		        				// The byte length is converted to megabytes: 1,000,000 bytes gives
		        				// about 0.95 and shows the placeholder, while 900,000 gives about
		        				// 0.86 and is decoded.
		        				if((FormaFileName.length()/1024.0f/1024.0f) > 0.9){
		        					// Image is to big if > 0,9 Mb. Load no image then.
		        					btnImagen.setImageResource( R.drawable.no );
		        				}else{

		        					Bitmap bmp;
								    BitmapFactory.Options options = new BitmapFactory.Options();
							        // inSampleSize 2 decodes at half width and half height, a
							        // quarter of the pixels, which keeps thumbnail memory down.
							        options.inSampleSize = 2;
							        bmp = BitmapFactory.decodeFile(FormaFileName.getAbsolutePath(), options);
							        btnImagen.setImageBitmap(bmp);
		        				}
							}else{
								btnImagen.setImageResource( R.drawable.no );
		        			}
		        			
		        		// Listeners are set again on every bind and capture this call's art, so a
		        		// recycled row's buttons act on the item now shown.
		        		btnImagen.setOnClickListener(new View.OnClickListener() {
								
									@Override
									public void onClick(View v) {
										String cjcodigo = art.getCodigo();
										Integer cjpresentacion = art.getPrese();
										// The gallery screen gets the code under ARTICULOS and the
										// presentation under Presentacion.
										Intent intent = new Intent(v.getContext(),FrmGaleria.class);
										Bundle b = new Bundle();
										b.putString("ARTICULOS", cjcodigo);
										b.putInt("Presentacion", cjpresentacion);
										intent.putExtras(b);
										activity.startActivity(intent);
								}
			
							});

					}

	        		Button tbInfo = (Button) vi.findViewById(R.id.btninfo);
	        		// A code of NOINFO marks a row with nothing to look up: the info button, code,
	        		// presentation, label and price are hidden.
	        		if (art.getCodigo().trim().equals("NOINFO")) {
	        			tbInfo.setVisibility(View.GONE);
	        			tvCodigo.setVisibility(View.GONE);
						tvPrese.setVisibility(View.GONE);
						tvArTex.setVisibility(View.GONE);
						tvTarifaArt.setVisibility(View.GONE);
						
					} else {
						// Si ese el caso mostramos el botón de información
						tbInfo.setVisibility(View.VISIBLE);
	        			tvCodigo.setVisibility(View.VISIBLE);
						tvPrese.setVisibility(View.VISIBLE);
						tvArTex.setVisibility(View.VISIBLE);
						// El Tari f del artículo solamente se ve si la licencia es del Cliente CML
	        			if (FrmStart.cshLicencia.equals("CML")){
		        			tvTarifaArt.setVisibility(View.VISIBLE);	        				
	        			}else {
		        			tvTarifaArt.setVisibility(View.GONE);
	        			}
	        		}
	        		tbInfo.setOnClickListener(new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							Intent intent = new Intent(v.getContext(),FrmInfoArt.class);
		         			Bundle b = new Bundle();
		         			String cjcodigo = art.getCodigo();
		         			Integer cjpresentacion = art.getPrese();
		         			b.putString("ARTICULOS", cjcodigo);
		         			b.putInt("Presentacion", cjpresentacion);
		         			intent.putExtras(b);	
							activity.startActivity(intent);
							
						}
					});
	        		
	        		// El botón de kits solo se muestra para artículos de tipo 6
	    			Button btnKitt = (Button)vi.findViewById(R.id.btnKitt);
	        		// Hidden by default so a recycled row starts without it; the type test below
	        		// settles the final visibility after the listener is attached.
	        		btnKitt.setVisibility(View.GONE);
	        		btnKitt.setOnClickListener(new View.OnClickListener() {
						
						@Override
						public void onClick(View v) {
							Intent intent = new Intent(v.getContext(),FrmKittDes.class);
		         			Bundle b = new Bundle();
		         			String cjcodigo = art.getCodigo();
		         			Integer cjpresentacion = art.getPrese();
		         			String cjdescri = art.getDes();
		         			// The kit screen gets different extra keys from the info and gallery
		         			// screens: Articulo, Press and Des.
		         			b.putString("Articulo", cjcodigo);
		         			b.putInt("Press", cjpresentacion);
		         			b.putString("Des", cjdescri);
		         			intent.putExtras(b);	
							activity.startActivity(intent);
						}
					});
		    		
	        		String ctip = art.getTipArt().trim();
	        		if (ctip.equals("6")) {
	    				btnKitt.setVisibility(View.VISIBLE);
					} else {
						btnKitt.setVisibility(View.GONE);
					}
	        		
	        		return vi;
					
				}else{
					// -----------FORMA TRADICIONAL------------- ----------/////////////////////
					TextView tvPrese = (TextView) vi.findViewById(R.id.tvprese);
					tvPrese.setText(String.format(Locale.getDefault(),"%03d", art.getPrese()));
					TextView tvCodigo = (TextView) vi.findViewById(R.id.tvCodigo);
					tvCodigo.setText(art.getCodigo().trim());
					TextView tvTarifaArt = (TextView) vi.findViewById(R.id.tvTarifaArt);
					tvTarifaArt.setText(String.format("%.2f",art.getTar1())+"\u20ac");
					
					TextView tvExi = (TextView) vi.findViewById(R.id.tvExi);
					TextView tvP1 = (TextView) vi.findViewById(R.id.tvP1);
					TextView tvP2 = (TextView) vi.findViewById(R.id.tvP2);

                    String cArExiAlm = art.getExiAlm();
					// A blank stock field blanks the figure and both brackets; otherwise the
					// figure sits between the ( and ) views.
					if (cArExiAlm.trim().equals("")) {
						tvExi.setText("");
						tvP1.setText("");
						tvP2.setText("");
					}else{
						tvP1.setText(" (");
						tvP2.setText(")");
						// con aviso de existencias solo se indica (NO) si es negativa u (OK) en otro caso
						if (plAvisoExi) {
                            cArExiAlm = art.getExiAlm();
                            // The trimmed stock is non-empty here, since the blank case was
                            // handled above, so substring(0,1) has a first character; a leading
                            // minus marks negative stock.
                            if (cArExiAlm.trim().substring(0,1).equals("-")) {
								tvExi.setText("(NO)");
							}else{
								tvExi.setText("(OK)");
							}
						}else{
                            cArExiAlm = art.getExiAlm();
                            tvExi.setText(cArExiAlm.trim());
							
						}
                        // The colour follows the sign whatever plAvisoExi is: red for a leading
                        // minus such as -3 or its (NO), near-black otherwise.
                        cArExiAlm = art.getExiAlm();
                        if (cArExiAlm.trim().substring(0,1).equals("-")) {
							tvP1.setTextColor(Color.parseColor("#FE0303"));
							tvExi.setTextColor(Color.parseColor("#FE0303"));
							tvP2.setTextColor(Color.parseColor("#FE0303"));
						}else{
							tvP1.setTextColor(Color.parseColor("#030000"));
							tvExi.setTextColor(Color.parseColor("#030000"));
							tvP2.setTextColor(Color.parseColor("#030000"));
						}
						
					}
					
	    			// Unlike the first branch, only situation 0 is singled out here; every other
	    			// value gets a white background.
	    			if (art.getSituacion() == 0) {
						//inactivo
	    				vi.setBackgroundResource(R.drawable.degradado_amarillo_inac);
					} else {
	    				vi.setBackgroundResource(R.color.white);
					}
	    		
	    			if (art.islSimple()) {
						// si es versión simple no hay imagen
					} else {
						ImageButton btnImagen = (ImageButton)vi.findViewById(R.id.imagen);
	    				String FilePathIMG = MdShared.FormaPathIMG(vi.getContext());
	        			if (art.getImagen() == null || art.getImagen().trim().isEmpty()) {
							FicImg = "no.jpg";
						}else{
							FicImg = art.getImagen().trim();
						}
	        			
		        		File FormaFileName = new File(FilePathIMG + FicImg);
		        			
		        			if( FormaFileName.exists() ) {
		        				// Same size limit and half-scale decode as the first branch.
		        				if((FormaFileName.length()/1024.0f/1024.0f) > 0.9){
		        					// Image is to big if > 0,9 Mb. Load no image then.
		        					btnImagen.setImageResource( R.drawable.no );
		        				}else{
		        					Bitmap bmp;
								    BitmapFactory.Options options = new BitmapFactory.Options();
							        options.inSampleSize = 2;
							        bmp = BitmapFactory.decodeFile(FormaFileName.getAbsolutePath(), options);
							        btnImagen.setImageBitmap(bmp);
		        				}
							}else{
								btnImagen.setImageResource( R.drawable.no );
		        			}
	    			btnImagen.setOnClickListener(new View.OnClickListener() {
								
								@Override
								public void onClick(View v) {
									String cjcodigo = art.getCodigo();
									Integer cjpresentacion = art.getPrese();
									Intent intent = new Intent(v.getContext(),FrmGaleria.class);
									Bundle b = new Bundle();
									b.putString("ARTICULOS", cjcodigo);
									b.putInt("Presentacion", cjpresentacion);
									intent.putExtras(b);
									activity.startActivity(intent);
							}
		
						});
					}
					
					Button tbInfo = (Button) vi.findViewById(R.id.btninfo);
	        		// Same NOINFO rule as above, here hiding Tv1, which is the R.id.textView1
	        		// label.
	        		if (art.getCodigo().trim().equals("NOINFO")) {
	        			tbInfo.setVisibility(View.GONE);
	        			tvCodigo.setVisibility(View.GONE);
						tvPrese.setVisibility(View.GONE);
	        			Tv1.setVisibility(View.GONE);
	        			tvTarifaArt.setVisibility(View.GONE);
						
					} else {
						tbInfo.setVisibility(View.VISIBLE);
	        			tvCodigo.setVisibility(View.VISIBLE);
						tvPrese.setVisibility(View.VISIBLE);
	        			Tv1.setVisibility(View.VISIBLE);
	        			if (FrmStart.cshLicencia.equals("CML")){
		        			tvTarifaArt.setVisibility(View.VISIBLE);	        				
	        			}else {
		        			tvTarifaArt.setVisibility(View.GONE);
	        			}
	        		}
	        		tbInfo.setOnClickListener(new View.OnClickListener() {
							
							@Override
							public void onClick(View v) {
								Intent intent = new Intent(v.getContext(),FrmInfoArt.class);
			         			Bundle b = new Bundle();
			         			String cjcodigo = art.getCodigo();
			         			Integer cjpresentacion = art.getPrese();
			         			b.putString("ARTICULOS", cjcodigo);
			         			b.putInt("Presentacion", cjpresentacion);
			         			intent.putExtras(b);
		
								activity.startActivity(intent);
							}
						});
	    			
	    			// Kitts --- 	    			
	    			Button btnKitt = (Button)vi.findViewById(R.id.btnKitt);
	        		// Reset before the type test, so a recycled row does not keep a kit button
	        		// shown for an earlier item.
	        		btnKitt.setVisibility(View.GONE);
	        		btnKitt.setOnClickListener(new View.OnClickListener() {
						
						@Override
						public void onClick(View v) {
							Intent intent = new Intent(v.getContext(),FrmKittDes.class);
		         			Bundle b = new Bundle();
		         			String cjcodigo = art.getCodigo();
		         			Integer cjpresentacion = art.getPrese();
		         			String cjdescri = art.getDes();
		         			b.putString("Articulo", cjcodigo);
		         			b.putInt("Press", cjpresentacion);
		         			b.putString("Des", cjdescri);
		         			intent.putExtras(b);
							
							activity.startActivity(intent);
							
						}
					});
	    			
	    			// The match is exact after trimming: " 6" shows the button, but "06" does not.
	    			String ctip = art.getTipArt().trim();
	    				if (ctip.equals("6")) {
	    						btnKitt.setVisibility(View.VISIBLE);
	    				} else {
	    					btnKitt.setVisibility(View.GONE);
	    				}
	    			
	    				return vi;
					}
		
				}
			catch(Exception err)
			{
				// Any exception while binding, such as a null field, is printed here, and vi is
				// returned as far as it was filled.
				System.err.println("Error occured: " + err.getMessage());
				err.printStackTrace();
			}		
			return vi;
	}
	

	

}
