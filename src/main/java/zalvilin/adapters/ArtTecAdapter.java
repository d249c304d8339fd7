/*
 * Lists technical documents attached to articles, one ArtTec per row, showing code, three-digit
 * presentation, description, and family and subfamily names. _TestTipoFichero turns the stored
 * file name into a type code from 1 to 12, or 0 when nothing matches. getView uses that code to
 * pick the row icon and, on tap, to choose how to open the item: links through ACTION_VIEW, videos
 * in FrmVideoPlayer, and everything else through ACTION_VIEW with a MIME type matched to the same
 * code.
 */
package zalvilin.adapters;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageButton;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.content.FileProvider;

import java.io.File;
import java.util.ArrayList;
import java.util.Locale;

import zalvilin.app.FrmVideoPlayer;
import zalvilin.app.R;
import zalvilin.beans.ArtTec;
import zalvilin.beans.MdShared;

public class ArtTecAdapter extends BaseAdapter{
	protected Activity activity;
	protected ArrayList<ArtTec> articulo;
	
	public ArtTecAdapter(Activity activity, ArrayList<ArtTec> articulo) {
		this.activity = activity;
		this.articulo = articulo;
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
		// The row id is the document's _idImt, not the position.
		return articulo.get(position).get_idImt();
	}
	
	/**
	 * These accessors read straight from the list, so an out-of-range position throws
	 * IndexOutOfBoundsException.
	 */
	public String getCodigo(int position) {
		return articulo.get(position).getArtImtCod();
	}
	public int getPress(int position) {
		return articulo.get(position).getArtImtPrese();
	}
	
	public String getDescripcion(int position) {
		return articulo.get(position).getArtImtDes();
	}
	public String getFichero(int position) {
		return articulo.get(position).getArtImtFich();
	}
	

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View vi = convertView;
		
			try{
	        // One layout serves every row, so any recycled view can be rebound as it is.
	        if (convertView == null) {
				LayoutInflater inflater = (LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
				vi = inflater.inflate(R.layout.item_articulotec, parent,false);
	        }
	        // Every text view is set on each bind, so a recycled row shows only this item's data.
	        final ArtTec art = articulo.get(position);

				String ltexto;
				ltexto = art.getArtImtDes();

	    		TextView texto = (TextView) vi.findViewById(R.id.texto);
	    		texto.setText(ltexto);
	    		
	    		TextView tvPrese = (TextView) vi.findViewById(R.id.tvprese);
	    		// Padded to at least three digits: presentation 5 shows as 005.
	    		tvPrese.setText(String.format(Locale.getDefault(),"%03d", art.getArtImtPrese()));
	    		
	    		ImageButton btnImagen = (ImageButton)vi.findViewById(R.id.imagen);
	    		
	    		TextView tvCodigo = (TextView) vi.findViewById(R.id.tvCodigo);
	    		tvCodigo.setText(art.getArtImtCod().trim());

					ltexto = art.getArtImtFamNom();

		    		TextView tvTexto = (TextView) vi.findViewById(R.id.tvTexto);
		    		tvTexto.setText(ltexto);
		    		
	    			ltexto = art.getArtImtSubfNom();

		    		TextView tvTexto2 = (TextView) vi.findViewById(R.id.tvTexto2);
		    		tvTexto2.setText(ltexto);

	    		int nFil = 0;
	    		// The same classification runs again in the click handler, so for an unchanged
	    		// file name the icon and the way of opening agree.
	    		nFil = _TestTipoFichero(art);
	    		switch (nFil) {
				case 1:
					btnImagen.setImageResource(R.drawable.file_word);
					break;
				case 2:
					btnImagen.setImageResource(R.drawable.file_pdf);
		    		break;
				case 3:
					btnImagen.setImageResource(R.drawable.file_ppt);
		    		break;
				case 4:
					btnImagen.setImageResource(R.drawable.file_excel);
		    		break;
				case 5:
					btnImagen.setImageResource(R.drawable.file_zip);
		    		break;
				case 6:
					btnImagen.setImageResource(R.drawable.file_rtf);
		    		break;
				case 7:
					btnImagen.setImageResource(R.drawable.file_audio);
		    		break;
				case 8:
					btnImagen.setImageResource(R.drawable.file_gif);
		    		break;
				case 9:
					btnImagen.setImageResource(R.drawable.file_jpg);
		    		break;
				case 10:
					btnImagen.setImageResource(R.drawable.file_txt);
		    		break;
				case 11:
					btnImagen.setImageResource(R.drawable.file_video);
		    		break;
				case 12:
						btnImagen.setImageResource(R.drawable.file_url);
			    		break;
				// Code 0, an unrecognised name, gets the generic no drawable.
				default:
					btnImagen.setImageResource(R.drawable.no);
					break;
				}
	    		
	    		btnImagen.setOnClickListener(new View.OnClickListener() {
	    			
					@Override
	    			public void onClick(View v) {
                        String filepath;
                        int ntipo;
                        String mime;
	    				ntipo = _TestTipoFichero(art);
	    				filepath = MdShared.FormaPathIMG(v.getContext());
	    				mime ="";
	    				String ruta = art.getArtImtFich().trim();
	    				// The path joins the shared image folder, a slash and the trimmed name,
	    				// for example folder + "/manual.pdf".
	    				File file = new File(filepath  +"/"+  ruta );

	    				switch (ntipo) {
						case 1:
							mime = "application/msword";
							break;
						case 2:
							mime = "application/pdf";
							break;
						case 3:
							mime = "application/vnd.ms-powerpoint";
							break;
						case 4:
							mime = "application/vnd.ms-excel";
							break;
						case 5:
							mime = "application/zip";
							break;
						case 6:
							mime = "application/rtf";
							break;
						case 7:
							mime = "audio/x-wav";
							break;
						case 8:
							mime = "image/gif";
							break;
						case 9:
							mime = "image/jpeg";
							break;
						case 10:
							mime = "text/plain";
							break;
						case 11:
							mime = "video/*";
							break;
						case 12:
								mime = "url/*";
								break;
						default:
		    				mime = "*/*";
		    				break;
		    			}
		        	      
		        	      // Open link
		        	      if(ntipo == 12){
		        	    	  // For a link, the trimmed name itself is parsed as the address, and
		        	    	  // no file is involved.
		        	    	  Intent i = new Intent(Intent.ACTION_VIEW);
		        	    	  i.setData(Uri.parse(ruta));
		        	          activity.startActivity(i);
		        	      }else if(ntipo == 11){
		        	            // Video goes to the in-app player with folder and name as separate
		        	            // extras, started for a result with request code 1.
		        	            Intent vid = new Intent(v.getContext(),FrmVideoPlayer.class);
		        	            vid.putExtra("filePath", filepath);
		        	            vid.putExtra("fileRes", ruta);
		        	            activity.startActivityForResult(vid, 1);
		        	      }else{
                              // KitKat and earlier get a plain file Uri. Newer releases get a
                              // FileProvider content Uri under authority zalvilin.app.provider,
                              // since from Android 7.0 passing a file Uri in an Intent throws
                              // FileUriExposedException.
                              if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.KITKAT) {
                                  try {
                                      Uri intentUri = Uri.fromFile(file);
                                      Intent openFileintent = new Intent(Intent.ACTION_VIEW);
                                      openFileintent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                                      openFileintent.setDataAndType(intentUri, mime);
                                      activity.startActivity(openFileintent);
                                  } catch (ActivityNotFoundException ex) {
                                      Toast.makeText(activity, "No Application Available to View PDF", Toast.LENGTH_SHORT).show();
                                  }
                              } else {
                                  try {
                                      Intent openFileintent = new Intent(Intent.ACTION_VIEW);
                                      openFileintent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                                      // The read grant lets the receiving app open the content
                                      // Uri, which it could not read otherwise.
                                      openFileintent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                                      Uri contentUri = FileProvider.getUriForFile(activity,
                                              "zalvilin.app.provider", file);
                                      openFileintent.setDataAndType(contentUri, mime);
                                      activity.startActivity(openFileintent);
                                  } catch (ActivityNotFoundException ex) {
                                      Toast.makeText(activity, "No Application Available to View PDF", Toast.LENGTH_SHORT).show();
                                  }
                              }
		        	      }
	    			}
	    		});
	    	
			}
			catch(Exception err)
			{
				// Errors while binding are printed and the row is returned as it stands; the click
				// handler runs later, outside this try.
				System.err.println("Error occured: " + err.getMessage());
				err.printStackTrace();
			}
	 
	        return vi;
	}
	
	/**
	 * Classifies the name by substring tests on the full path, in order, so the first match wins:
	 * manual.pdf.zip gives 2, not 5; clip.mp4 gives 11; photo.png gives 9; a name with no listed
	 * extension gives 0. The path here is built from getExternalFilesDir only for these string
	 * tests and is never checked on disk.
	 */
	public int _TestTipoFichero(ArtTec art1) {
		int nTip = 0;
		String filepath = activity.getExternalFilesDir(null)+ "/MiBaseDeDatos/Pictures/";

		File file = new File(filepath + art1.getArtImtFich().trim());

		// ".doc" also matches ".docx", and ".mpe" also matches ".mpeg", so the longer alternatives
		// never decide the result. A stored link is a URL whatever extension its address names.
		if (art1.getArtImtFich().trim().startsWith("http")) {
			// URL
			nTip = 12;
		} else if (file.toString().contains(".doc") || file.toString().contains(".docx")) {
			// Word document
			nTip = 1;
		} else if (file.toString().contains(".pdf")) {
			// PDF file
			nTip = 2;
		} else if (file.toString().contains(".ppt") || file.toString().contains(".pptx")) {
			// Powerpoint file
			nTip = 3;
		} else if (file.toString().contains(".xls") || file.toString().contains(".xlsx")) {
			// Excel file
			nTip = 4;
		} else if (file.toString().contains(".zip") || file.toString().contains(".rar")) {
			// ZIP file
			nTip = 5;
		} else if (file.toString().contains(".rtf")) {
			// RTF file
			nTip = 6;
		} else if (file.toString().contains(".wav") || file.toString().contains(".mp3")) {
			// Audio file
			nTip = 7;
		} else if (file.toString().contains(".gif")) {
			// GIF file
			nTip = 8;
		} else if (file.toString().contains(".jpg") || file.toString().contains(".jpeg") || file.toString().contains(".png")) {
			// Image file
			nTip = 9;
		} else if (file.toString().contains(".txt")) {
			// Text file
			nTip = 10;
		} else if (file.toString().contains(".3gp") || file.toString().contains(".mpg") ||
			       file.toString().contains(".mpeg") || file.toString().contains(".mpe") ||
			       file.toString().contains(".mp4") || file.toString().contains(".avi")) {
			// Video files
			nTip = 11;
		} else if (file.toString().contains("http")|| file.toString().contains("https")) {
			// URL
			nTip = 12;
		}
	
		return nTip;
	}
	

}
