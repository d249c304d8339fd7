/*
 * Shows a client's product sheet as a list grouped by family and lets the user pick one item,
 * which is returned to the calling screen as the activity result. onCreate reads the client, DE,
 * provider, negotiation table and filter flag from the intent extras, opens the database, loads
 * general settings and then builds the list through CargaFicha. CargaFicha joins the sheet with
 * articles and their default image, filters each row through lValido and Objetivo, and marks it
 * with YaVendido. All these queries share the db handle and the client and DE values held in
 * fields. The plus button toggles the objective filter and rebuilds the list.
 */
package zalvilin.app;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import java.util.ArrayList;
import java.util.Locale;

import zalvilin.adapters.ArtListAdapter;
import zalvilin.bbdd.GestorBD;
import zalvilin.bbdd.GestorGeneral;
import zalvilin.beans.Articulo;
import zalvilin.beans.General;
import zalvilin.beans.MdShared;

public class FrmPEP extends Activity {
	private LinearLayout lyCab;
	private Spinner spOrden;
	private Button btCancelar, btPlus;
	private ListView lv1;
	private GestorGeneral gestorGEN;
	private General oGeneral;
	private SQLiteDatabase db;
	private GestorBD myBDAdapter;
	private Articulo oArticulo;
	private ArtListAdapter adapter;
	private TextView tvNom;
	private ArrayList<Articulo> Lista_articulo = new ArrayList<Articulo>();
	/**
	 * pcObjetivo holds "S" when only items with a pending objective are listed and "N" otherwise;
	 * an empty pcProvNota means no provider filter.
	 */
	private String pcDeciCan , pcDeciPre ,  pcObjetivo="N", pcProvNota;
	/**
	 * piTabNego 0 means lValido skips the negotiation check.
	 */
	private int piOrden, piDE, piTabNego;
	private boolean plCreando = true,  plPegar = false, plDos;
	/**
	 * Labels indexed by piOrden, whose values 0 to 3 come from CargaParametros2.
	 */
	private final String[] pcOrden= {"Codigo", "Descripcion", "Familia/Subfamilia", "Ultima compra"};
	 private String pcArt, pcDes, pcPEPArt, pcCodCli, pcNomF;
	 private int piPress; 
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.pantalla_estadisticas);
		
		setTitle("Ficha PEPSICO");
		
		// ------------ Leo los componentes de la vista--------------
		lyCab =  findViewById(R.id.lyCabecera);
		spOrden = findViewById(R.id.spinner1);
		tvNom   = findViewById(R.id.textView26);
		btCancelar  = findViewById(R.id.btnSalir);
		btPlus = findViewById(R.id.btnPlus);
		lv1	= findViewById(R.id.listView1);
		Bundle objetoEnviado = getIntent().getExtras();
		pcCodCli = objetoEnviado.getString("Cliente");
		piDE = objetoEnviado.getInt("DE");
		pcNomF = objetoEnviado.getString("NomF");
		pcPEPArt = objetoEnviado.getString("NomC");
		pcObjetivo = objetoEnviado.getString("Obj"); 
		tvNom.setText(pcNomF);
		plDos = objetoEnviado.getBoolean("DOS");
		pcProvNota = objetoEnviado.getString("Prov");
		piTabNego = objetoEnviado.getInt("Nego");
		// Item clicks only return a result while plPegar is true, and it is set here before any
		// listener exists.
		plPegar = true;
		spOrden.setVisibility(View.GONE);
		lyCab.setVisibility(View.GONE);
		// Each step needs the one before it: the managers need the open db, CargaGenerales needs
		// gestorGEN, and the list queries need db plus the extras read above. If opening the
		// database or reading the settings fails, the screen stays without listeners or list.
		if (AbrirBD()){
			CargaGestores();
			CargaParametros2();
			if (CargaGenerales()) {
				// %01d gives at least one digit, so 2 becomes "2".
				pcDeciCan = String.format(Locale.getDefault(), "%01d", oGeneral.getDeciCan());
				pcDeciPre =  String.format(Locale.getDefault(), "%01d", oGeneral.getDeciPre());
				// A blank objective flag from the caller falls back to "N", so the filter starts
				// off.
				if (pcObjetivo.trim().equals("")){
					pcObjetivo ="N";
				}
				eventos();
				CargaFicha();
				lv1.requestFocus();
			}
		}
			
	}
	
	public void eventos() {
		
		btPlus.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				Plus();
			}
		});
		
		btCancelar.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				Salida();				
			}
		});
		
		lv1.setOnItemClickListener(new AdapterView.OnItemClickListener(){
            public void onItemClick(AdapterView<?> a, View v, int position, long id) {
            	if (plPegar){
            		ArtListAdapter adapter=(ArtListAdapter) a.getAdapter();
            		pcArt = adapter.getCodigo(position);
            		piPress =  adapter.getPress(position);
            		pcDes = adapter.getDescripcion(position);
            		// Family header rows carry the code "FAMILIA : ", which trims to this value,
            		// so tapping a header returns nothing.
            		if (!pcArt.trim().equals("FAMILIA :")){
            			Intent data = new Intent();
        				   data.putExtra("codigo",pcArt);
        				   data.putExtra("prese",piPress);
        				   // The "descripcion" extra carries the tapped list position as text, not
        				   // a description; position 7 gives "7".
        				   data.putExtra("descripcion", String.format(Locale.getDefault(), "%d", position));
        				   data.putExtra("objetivo", pcObjetivo );
        				   setResult(RESULT_OK, data);
        				   finish();
            		}
            	}
            }
        });
		
		
	}
	
	private void Plus (){
		// Switches the filter between "N" and "S", swaps the button icon to match, and rebuilds
		// the list with the new filter.
		if (pcObjetivo.trim().equals("N")){
			pcObjetivo = "S";
			btPlus.setBackground(getResources().getDrawable(R.drawable.menos));
		} else {
			pcObjetivo = "N";
			btPlus.setBackground(getResources().getDrawable(R.drawable.mas));
		}
		CargaFicha();
		lv1.requestFocus();
		
	}
	
	public void CargaFicha(){
		try {
			 int piNfam =0;
			 String pcCodArt, pcNoArt, pcRes, pcNfami,pcImg, pcTipArt;
			 Integer piArtPress, piArtSituacion;
			 Integer piFam = 0;
			 boolean plFam = false;
			 boolean plAdd;
			 Lista_articulo.clear();
			// Rows come in sheet order, then family, code and presentation, so the rows of one
			// family are contiguous and a header is only needed when fiPepFam changes. The LEFT
			// join keeps articles that have no default image, with Img null.
			String query= "SELECT A.fcArtDes, A.fcArtRes, A.fcArtTipArt, A.fiArtSituacion, B.fcPepArt, B.fiPepPrs, B.fiPepOrden, B.fiPepFam, B.fcPepNom, C.fcArtImgFich as Img " +
					"FROM (ARTICULOS as A INNER JOIN PEPFICHA as B On A.fcArtCodigo = B.fcPepArt AND A.fiArtPrese = B.fiPepPrs) LEFT OUTER JOIN ARTIMG AS C ON B.fcPepArt = C.fcArtImgCod AND B.fiPepPrs = C.fiArtImgPrese AND C.fcArtImgPredet=1 " +
					" ORDER BY B.fiPepOrden , B.fiPepFam , B.fcPepArt , B.fiPepPrs";
			Cursor c = db.rawQuery(query, null);
			if (c.moveToFirst()){
				do{
					plAdd = true;
					pcCodArt = c.getString(4);
					piArtPress =  c.getInt(5);
					pcNoArt= c.getString(0);
					pcRes = c.getString(1);
					pcNfami = c.getString(8);
					piNfam = c.getInt(7);
					pcImg = c.getString(9);
					pcTipArt= c.getString(2);
					piArtSituacion = c.getInt(3);
					// Cabecera de familia solo cuando cambia la familia
					if (piNfam == piFam){
						pcNfami = "";  
					} else {
						piFam = piNfam;
						plFam = true;
					}
					// With a provider given, the row must pass lValido. The objective filter below
					// can then only remove rows, never restore them.
					if (!(pcProvNota.trim().equals(""))){
						plAdd = lValido(pcCodArt , piArtPress);
					} 
					if (pcObjetivo.trim().equals("S")){
						if (Objetivo(pcCodArt,piArtPress) == 0){
							plAdd = false;
						}
					}
					if (plAdd){
						// The header is added just before the first kept row of its family. A
						// family whose rows are all filtered out gets no header, and one whose
						// first rows are dropped still shows it ahead of its first shown row.
						if (plFam){
							oArticulo = new Articulo("FAMILIA : " , piFam, c.getString(8), c.getString(8), "","" , "PEPSICO", false, "", 0);
							Lista_articulo.add(oArticulo);
							plFam = false;
						} 
						// The state passed to the list is 0 when never sold and 1 when sold. It
						// becomes 2 whenever a pending objective exists, overriding the sale
						// state.
						Integer piVen = YaVendido(pcCodArt, piArtPress);
						Integer piObj = Objetivo(pcCodArt,piArtPress);
						if (!(piObj == 0 )){ 
							piVen = 2;
						}
						oArticulo = new Articulo(pcCodArt, piArtPress, pcNoArt, pcRes, pcImg, pcTipArt, "PEPSICO",false, pcNfami, piVen);
						Lista_articulo.add(oArticulo);
					}
					
				}while (c.moveToNext());
			}
			c.close();
		    adapter = new ArtListAdapter ( FrmPEP.this,  Lista_articulo, false );
		    lv1.setAdapter(adapter);
		    // NomC is read as a list position to scroll to; text that is not a whole number
		    // selects position 0.
		    if (!pcPEPArt.trim().equals("")){
		    	int itemPosition = StringToInteger(pcPEPArt);
            	lv1.setSelection(itemPosition);
		    }
			
		} catch (Exception ex) { 
			// Any query or cursor error shows a dialog with the exception message instead of
			// crashing.
			Aviso ("Leyendo ficha PEPSICO", ex.getMessage());
		}
	}

	/**
	 * Returns 1 if the client has the item in the statistics for this DE, or failing that in any
	 * order line, and 0 otherwise. The order query only runs when the statistics show nothing.
	 */
	private int YaVendido(String pcCodArt, int piPres){

 		int piVen = 1;
 	    String query = "SELECT COUNT (fiEstCli_Ind) " +
		       		   "FROM EstCli WHERE EstCli.fcEstCli = ?" + 
		       		   " AND EstCli.fiEstDE = " + String.format(Locale.getDefault(), "%d",  piDE) + 
		       		   " AND EstCli.fcEstArt = ?" + 
		       		   " AND EstCli.fiEstPre = " + String.format(Locale.getDefault(), "%d",  piPres) ; 
 	    Cursor c1 = db.rawQuery(query, new String[]{pcCodCli, pcCodArt});
 	    c1.moveToFirst();
		piVen = c1.getInt(0);
		c1.close();
		if (piVen == 0){
			query = "SELECT COUNT (fiPedLin_Ind)  " +
       		        "FROM PEDIDOSCAB ,PEDIDOSLIN WHERE PEDIDOSCAB.fcPedido = PEDIDOSLIN.fcPed  " +
       		        "AND  PEDIDOSLIN.fcArticulo = ? " +
       		        "AND PEDIDOSLIN.fiPress =" + String.format(Locale.getDefault(), "%03d",  piPres) +                        
       		        " AND PedidosCab.fcCliente = ?" + 
       		        "  AND PEDIDOSCAB.fiDE =" + String.format(Locale.getDefault(), "%03d",  piDE) ; 

 	    	
 	    // Here the article code goes through MdShared.LPAD with width 15 before comparing, while
 	    // the statistics query above uses it unchanged.
 	    Cursor c2 = db.rawQuery(query, new String[]{MdShared.LPAD(pcCodArt, 15), this.pcCodCli});
 	    c2.moveToFirst();
        piVen = c2.getInt(0);
        c2.close();
       }
		 if (piVen == 0){
			 return piVen;
		 } else {
			 return 1;
		 }
 	}
	
	/**
	 * Returns 2 when PEPOBJ holds an objective for this client, DE, article and presentation that
	 * has no order line yet. It returns 0 when there is no objective or the item has already been
	 * ordered; an objective plus one order line gives 0.
	 */
	private int Objetivo(String pcCodArt, int piPres){
		int piObj = 0;
		String query  = "SELECT COUNT (fiPepObj_Ind) " +
		                "FROM PEPOBJ WHERE PEPOBJ.fcPepObjCli = ? " +
				        "AND PEPOBJ.fiPepObjDE = " + String.format(Locale.getDefault(), "%d", piDE) +
				        " AND PEPOBJ.fcPepObjArt = ?" +  
				        " AND PEPOBJ.fiPepObjPrs = " + String.format(Locale.getDefault(), "%d",  piPres); 
		
		Cursor c1 = db.rawQuery(query, new String[]{pcCodCli, pcCodArt});
	 	c1.moveToFirst();
	 	piObj = c1.getInt(0);
	 	c1.close();
	 	if (piObj != 0){
			String sQuery= "SELECT COUNT (fiPedLin_Ind)  " +
	       		        "FROM PEDIDOSCAB ,PEDIDOSLIN WHERE PEDIDOSCAB.fcPedido = PEDIDOSLIN.fcPed  " +
	       		        "AND  PEDIDOSLIN.fcArticulo = ? " +
	       		        "AND PEDIDOSLIN.fiPress =" + String.format(Locale.getDefault(), "%03d",  piPres) +                        
	       		        " AND PedidosCab.fcCliente = ?" + 
	       		        "  AND PEDIDOSCAB.fiDE =" + String.format(Locale.getDefault(), "%03d",  piDE) ; 
	 	    
	 	    Cursor c2 = db.rawQuery(sQuery, new String[]{MdShared.LPAD(pcCodArt, 15), this.pcCodCli});
	 	    c2.moveToFirst();
	        int piCompra = c2.getInt(0);
	        c2.close();
	        if (piCompra != 0){
	        	piObj = 0;
	        }
		} 	
		if (piObj != 0){
			piObj = 2;
		}
		return piObj;
	}
	
	/**
	 * The article must be listed for provider pcProvNota.
	 */
	private boolean lValido (String pcCodArt, int piPres){
 		 boolean plRet;
 		  // Both lookups compare the LPAD code, the NEARTICULOS one with the provider code as its
 		  // first bound argument.
 		  String pcCodigo = MdShared.LPAD(pcCodArt, 15);
 		  plRet= false;
 		  
 		  if (DatabaseUtils.longForQuery(db, "SELECT COUNT (fiNEArt_Ind)  FROM NEARTICULOS WHERE NEARTICULOS.fcNEArtProv = ? AND NEARTICULOS.fcNEArtCod = ? " +
 		  "AND NEARTICULOS.fiNEArtPres =" + String.format(Locale.getDefault(), "%03d",  piPres), new String[]{pcProvNota, pcCodigo}) != 0){
 			 plRet = true;
 		  }
 		  // When a negotiation table number is set, a listed article is kept only if that table
 		  // has a level-1 line for it. With piTabNego 0 the provider check alone decides.
 		  if (plRet && piTabNego != 0){
 			plRet = false;
 			if (ExecuteScalar("SELECT * FROM NegoLin WHERE Negolin.fiNegNum = " + String.format(Locale.getDefault(), "%d", piTabNego) +                      
                  		        " AND NegoLin.fiNegNiv = 1 AND NegoLin.fcNegArt = ?" + 
                  		        " AND NegoLin.fiNegPres = " + String.format(Locale.getDefault(), "%03d",  piPres), new String[]{MdShared.LPAD(pcCodArt, 15)}) != 0){
 				
 				plRet = true;
 			}	
 		  } else {
 			  return plRet;
 		  }
 		  
      return plRet;
 	}
	
	public int ExecuteScalar(String query){
		return ExecuteScalar(query, null);
	}

	/**
	 * Counts the rows the query returns by stepping through them rather than reading a value, so a
	 * COUNT query would yield 1. Returns -1 if stepping throws.
	 */
	private int ExecuteScalar(String query, String[] args){
		   Cursor c = db.rawQuery(query, args);
	       int piRet=0;
	       try {
		       if (c.moveToFirst())
		       		{ do {					        		
		                    piRet+= 1;
		               } while(c.moveToNext());
		              }			
		     c.close();
	      } catch (Exception ex) {
	          c.close();
	          return -1;
	      }
	  return piRet;
  }	
	
	/**
	 * Opens the writable database through GestorBD; on failure it shows the message as a toast and
	 * returns false.
	 */
	public boolean AbrirBD (){
		  try {      //Apertura de la base de datos
		  		myBDAdapter = new GestorBD(this);
		  		db = myBDAdapter.getWritableDatabase();	
		  		return true;
			   }
			  catch (Exception e) {
		  				Toast.makeText(this, e.getMessage(), Toast.LENGTH_LONG).show();
		  				return false;
			  }	
	}
	  
	 /**
	  * A failure is only shown as a toast. gestorGEN then stays null, and CargaGenerales fails on
	  * it and shows its own message.
	  */
	 private void CargaGestores (){ 
		    try { 	
		    		gestorGEN = new GestorGeneral(db);	
		    } catch (Exception ex){
		    	Toast.makeText(getApplicationContext(), "" + ex, Toast.LENGTH_SHORT).show(); 
  	        }
	 }
	 
	 private boolean CargaGenerales (){  
		  try {
		       oGeneral = gestorGEN.leeGeneral();                        
		      return true;
		  } catch (Exception ex) {
			  Toast.makeText(this, ex.getMessage(), Toast.LENGTH_LONG).show();
			  return false;
		  }  
	 } 
	
	/**
	 * Closes the database and its helper before finishing; no result data is set on this path.
	 */
	private void Salida(){
		   if (db!=null){ db.close(); }
		   myBDAdapter.close();
		   finish();
	}
	 
	 /**
	  * Later flags override earlier ones, so with both desest and ultest true piOrden ends as 3;
	  * with none set it stays 0.
	  */
	 public void CargaParametros2() {
		   SharedPreferences prefs = getSharedPreferences("parametros",Context.MODE_PRIVATE);
		   piOrden  = 0;
		   if (prefs.getBoolean("codest", false)){    piOrden  = 0;     }
		   if (prefs.getBoolean("desest", false)){    piOrden  = 1;     }
		   if (prefs.getBoolean("famest", false)){    piOrden  = 2;     }
		   if (prefs.getBoolean("ultest", false)){    piOrden  = 3;     }
	}
	 
	/**
	 * The dialog cannot be cancelled with back, only closed through its button. A blank title is
	 * replaced by a fixed default title.
	 */
	public void Aviso(String cTitulo, String cMensaje) {
		  AlertDialog.Builder builder = new AlertDialog.Builder(this);
		  if (cTitulo.trim().equals("")){ builder.setTitle("Teradroid (Norvalia)");}
		  else 						  { builder.setTitle(cTitulo);}
		  builder.setMessage(cMensaje);
		  builder.setCancelable(false);
	      builder.setNeutralButton("Aceptar",new DialogInterface.OnClickListener(){
	               public void onClick(DialogInterface dialog, int which){
	                      dialog.cancel();
	                      dialog.dismiss();
	               }
		  });
		  AlertDialog alert = builder.create();
		  alert.show();
	}
	
	/**
	 * Commas become dots before parsing, so "3,5" turns into "3.5", which parseInt rejects, giving
	 * 0; "12" gives 12.
	 */
	private int StringToInteger(String pcPar)
	{
	    int piDev;
	    try
	    {
	        piDev = Integer.parseInt(pcPar.trim().replace(",", "."));                    
	    }
	    catch(NumberFormatException e)
	     {
	        piDev = 0;           
	     }
	    return piDev;
	}
}
