/*
 * Lists the articles moved by the order documents in the local database, summed per article, and
 * opens a per-article breakdown when a row is tapped. onCreate opens the database, reads saved
 * parameters, builds the gestor helpers and loads General and then Agente. It then fills the list
 * either at once from PEDIMPCAB/PEDIMPLIN or through the Hilo task from PedidosCab/PedidosLin.
 * Every load empties TmpImp and TmpW, passes qualifying lines to gestorTMPW, then writes one
 * TmpImp row per TmpW article, and LlenaListView turns TmpImp into the adapter. The checkboxes
 * choose sales only, every document type, or only partial remainders, and each reload goes through
 * those same work tables.
 */
package zalvilin.app;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Looper;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.CompoundButton.OnCheckedChangeListener;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.Locale;

import zalvilin.adapters.ArtVendidosAdapter;
import zalvilin.bbdd.GestorAgente;
import zalvilin.bbdd.GestorArt;
import zalvilin.bbdd.GestorBD;
import zalvilin.bbdd.GestorGeneral;
import zalvilin.bbdd.GestorTmpImp;
import zalvilin.bbdd.GestorTmpW;
import zalvilin.beans.Agente;
import zalvilin.beans.Articulo;
import zalvilin.beans.General;
import zalvilin.beans.MdShared;

/**
 * Holds the database handle, the gestor helpers and the loaded General and Agente in fields for
 * the activity's whole life. Every loader and Hilo reuses them, so nothing here works until
 * onCreate has set them up in order.
 */
public class FrmArtVendidos extends Activity {

	private ListView listArt;
	private ArtVendidosAdapter adapArtVend;
	/**
	 * Backing list for the adapter; LlenaListView clears it before each refill so a reload never
	 * appends to the previous rows.
	 */
	private ArrayList<Articulo> Lista_Art = new ArrayList<Articulo>();
	/**
	 * Last summary dialog built by DialogoResumen; its button listeners dismiss whatever dialog
	 * this field holds at click time.
	 */
	private Dialog customDialog = null;
	private Button btnSalir, btnResum;
	/**
	 * AgruExi and AgruResum set plUnidades when the article lacks UndLog or UndCom. plContinua is
	 * the keep-or-drop answer AgruExi leaves for CargaARTSoloPicos. plResumen decides whether Hilo
	 * gathers the summary totals and whether the summary button shows.
	 */
	private boolean plUnidades = false, plContinua = true, plResumen;
	/**
	 * Read from the PedImp intent extra. When true the list comes from the PEDIMP tables and loads
	 * on the UI thread, and the flag is passed on to the breakdown screen.
	 */
	private boolean plPedImp = false;
	private TextView tvTitulo;
	private SQLiteDatabase db;
	private CheckBox chkVentas, chkPicos;
	/**
	 * True while checkboxes are changed during setup or by code; while it is set the listeners
	 * skip reloading, and each listener resets it to false when done.
	 */
	private boolean plprimera=true;
	//Leyendo parametros
	SharedPreferences prefe;
	/**
	 * Describe the last article whose breakdown was opened, as stored in the parameters
	 * preferences; onCreate reopens that breakdown when OpcArt was already Ven.
	 */
	private String pcOpcionART, pcCodigo, pcDescripcion, pcTipArt, pcMed,
			pcGen2, pcShLicencia="" ;
	private int piPrese, piAgAlm, piAgBas, piagLog, piAgCom, piAgCsm;
	/**
	 * pdSumTam to pdUndLog belong to the same saved article; each defaults to 0 when its key is
	 * absent.
	 */
	private float pdSumTam = 0, pdMult = 0, pdUndCsm, pdUndAlm, pdUndCom,pdUndLog;
	private GestorGeneral gestorGEN;
	private GestorAgente gestorAGE;
	private General oGeneral;
	private Agente oAgente;
	private GestorTmpImp gestorIMP;
	private GestorTmpW gestorTMPW;
	private GestorArt gestorArt;
	private Articulo oArticulo ;
	/**
	 * Decimals used when rounding quantities and when formatting the barrel total; taken from
	 * General right after it loads.
	 */
	private int piDeciCan;
	private LinearLayout lySoloVen;
	/**
	 * Created once and reused by every Hilo run: shown in onPreExecute and dismissed in
	 * onPostExecute.
	 */
	private ProgressDialog progress;
	// Variables resumen
	private int piPamAg1, piPamAg2, piPamAg3;
	/**
	 * Summary totals that the summary button shows as barrels, boxes and bottles. Hilo zeroes them
	 * before each pass and AgruResum adds to them, putting articles of group piPamAg1, parsed by
	 * TestResumen, into the first.
	 */
	private float pdCanAg1, pdCanAg2, pdCanAg3;
	/**
	 * First character of the GENERAL2 reserve field, set by TestResumen; AgruResum only
	 * accumulates when it is 2.
	 */
	private String pcPamCam="";
	//Variables de conexion a la BD
	private GestorBD myBDAdapter;

	/**
	 * Runs the setup chain so that each step needs the one before: open the database, read
	 * preferences, build gestors, load General, then Agente. A failed step shows its message and
	 * stops the chain, but the listeners and the final checkbox changes below still run.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);
		setContentView(R.layout.pantalla_docrecogidos);
		setTitle("Articulos Vendidos");

		// recuperamos parametros de entrada-------------
		Bundle extras = getIntent().getExtras();
		// Without extras plPedImp stays false, so the list loads from PedidosCab through Hilo.
		if (extras != null) {
			plPedImp = extras.getBoolean("PedImp");
		}

		listArt = (ListView) findViewById(R.id.listView1);
		tvTitulo=(TextView) findViewById(R.id.textView26);
    	btnSalir = (Button) findViewById(R.id.btnSalir);
    	btnResum = (Button) findViewById(R.id.btnResum);
    	lySoloVen = (LinearLayout) findViewById(R.id.lysoloventas);
    	chkVentas=(CheckBox) findViewById(R.id.chkventas);
    	// Checked before its listener is attached, so this does not trigger a reload; the list
    	// starts as sales only.
    	chkVentas.setChecked(true);
    	chkPicos=(CheckBox) findViewById(R.id.chkPicos);
    	
    	// The filter row and chkPicos start visible; unchecking chkVentas later hides chkPicos
    	// again.
    	lySoloVen.setVisibility(View.VISIBLE);
    	chkPicos.setVisibility(View.VISIBLE);
    	chkPicos.setText("Todos");
    	progress = new ProgressDialog(this);
		
    	if (AbrirBD()) {
			
			leeParametros();
			if (CargaGestores()) {
				
				if (CargaGenerales()) {
					
					piDeciCan=oGeneral.getDeciCan();
					if (CargaAgente()) {
						
						// Set before the load: Hilo sums the summary only while plResumen is true.
						plResumen=TestResumen();
						// These licence codes show the summary even when GENERAL2 does not enable
						// it; when GENERAL2 gives no mode 2, AgruResum adds nothing and the
						// summary lines stay empty.
						if (pcShLicencia.trim().equals("SHE") || pcShLicencia.trim().equals("TUR")
								|| pcShLicencia.trim().equals("HGR")) 
							plResumen=true;
						// The PEDIMP load runs on the UI thread and fills the list at once; the
						// Hilo path fills it later, in onPostExecute.
						if (plPedImp) {
							CargaARTTeleventa();
							LlenaListView();
						} else {
							new Hilo().execute();
						}
						
						// leeParametros stores Ven after reading, so OpcArt is Ven here only when
						// an earlier visit ended without Salir, which removes it; the saved
						// article's breakdown then opens again on top of the list.
						if (pcOpcionART.trim().equals("Ven")){
							
							LanzaDesgloseArticulos(pcCodigo,piPrese,pcDescripcion,pcTipArt,pcMed,piAgAlm,piAgBas,piagLog,piAgCom,piAgCsm,
									pdSumTam,pdMult,pdUndCsm,pdUndAlm,pdUndCom,pdUndLog);
							
						}
							
						
						// Shown only when TestResumen or the licence code enabled the summary.
						if (plResumen) 
							btnResum.setVisibility(View.VISIBLE);
						 else 
							btnResum.setVisibility(View.GONE);		
					}else
						Aviso("Error Cargando Agente");
				}else
					Aviso("Error Cargando Generales");
			}else
				Aviso("Error Cargando gestores");
		}else
			Aviso("No existe BD");
				
    	// Tapping a row reads that row's article fields from the adapter by position and opens its
    	// breakdown.
    	listArt.setOnItemClickListener(new OnItemClickListener() {
			
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position,
					long id) {
			
				// Takes the adapter from the list itself, so it matches the rows on screen even
				// after LlenaListView has installed a new one.
				adapArtVend=(ArtVendidosAdapter) parent.getAdapter();
				String codigo=adapArtVend.getcCodigo(position);
				int prese=adapArtVend.getiPrese(position);
				String descrip=adapArtVend.getcDescripcin(position);
				String tipart=adapArtVend.getcTipArt(position);
				String med=adapArtVend.getcMed(position);
				int agalm=adapArtVend.getiAgAlm(position);
				int agbas=adapArtVend.getiAgBas(position);
				int aglog=adapArtVend.getiAgLog(position);
				int agcom=adapArtVend.getiAgCom(position);
				int agcsm=adapArtVend.getiAgCsm(position);
				float sumtam=adapArtVend.getdSumTam(position);
				float mult=adapArtVend.getdMult(position);
				float undcsm=adapArtVend.getdUndCsm(position);
				float undalm=adapArtVend.getdUndAlm(position);
				float undcom=adapArtVend.getdUndCom(position);
				float undlog=adapArtVend.getdUndLog(position);
				
				LanzaDesgloseArticulos(codigo, prese, descrip, tipart, med, agalm, agbas, aglog, agcom, agcsm, sumtam, mult, undcsm, undalm, undcom, undlog);
			}
		});
		
		btnSalir.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
		
				// Removing the saved article, including OpcArt, stops the next visit from
				// reopening its breakdown; commit writes before finish, and the licencia key is
				// kept.
				prefe.edit().remove("OpcArt").remove("posUlt").remove("pcCodigo").remove("piPrese")
				.remove("pcDescripcion").remove("pcTipArt").remove("pcMed").remove("piAgAlm")
				.remove("piAgBas").remove("piagLog").remove("piAgCom").remove("piAgCsm")
				.remove("pdSumTam").remove("pdMult").remove("pdUndCsm").remove("pdUndAlm")
				.remove("pdUndCom").remove("pdUndLog").commit();
				finish();
				
			}
		});
		
		btnResum.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {

				// A total of 0 leaves its line empty. Barrels keep piDeciCan decimals while boxes
				// and bottles get none; for example, a pdCanAg2 of 3 gives CAJAS followed by what
				// fFormataVer makes of 3 with 0 decimals.
				String pcLin1="";
				if (pdCanAg1 != 0) {
					pcLin1="BARRILES     " + MdShared.fFormataVer(pdCanAg1, piDeciCan);
				}
				String pcLin2="";
				if  (pdCanAg2 != 0) {
					pcLin2="CAJAS        " + MdShared.fFormataVer(pdCanAg2, 0);
				}
				String pcLin3="";
				if (pdCanAg3 != 0)
					pcLin3="BOTELLAS     " + MdShared.fFormataVer(pdCanAg3, 0);
				
				// Passing false for plMuestraDos gives a single Aceptar button.
				DialogoResumen( "RESUMEN", pcLin1 , pcLin2 , pcLin3 , false, true ,false);
				
			}
		});
		
		// In PEDIMP mode every change reloads at once without checking plprimera. Otherwise, once
		// setup is over, checking shows chkPicos and runs Hilo for sales only, while unchecking
		// hides chkPicos and the summary button and runs Hilo over every document type.
		chkVentas.setOnCheckedChangeListener(new OnCheckedChangeListener() {
			
			@Override
			public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
				
				if (plPedImp) {
					btnResum.setVisibility(View.GONE);
					CargaARTTeleventa();
					LlenaListView();
				} else {
					if (!plprimera) {
						if (buttonView.isChecked()) {
							chkPicos.setVisibility(View.VISIBLE);
							if (plResumen) 
								btnResum.setVisibility(View.VISIBLE);
								
							new Hilo().execute();	
						
						} else {
							chkPicos.setVisibility(View.GONE);
							btnResum.setVisibility(View.GONE);
							new Hilo().execute();
						}
					}	
				}
				// From here on, checkbox changes reload the list.
				plprimera=false;
				
			}
		});
		
		// Checked shows all articles through Hilo. Unchecked shows only articles with a partial
		// remainder through CargaARTSoloPicos and locks chkVentas on sales only until chkPicos is
		// checked again.
		chkPicos.setOnCheckedChangeListener(new OnCheckedChangeListener() {
			
			@Override
			public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
				
				if (!plprimera) {
					if (buttonView.isChecked()) {
						
						// Re-enables the sales filter that was locked while the partial list was
						// showing.
						chkVentas.setEnabled(true);
						chkPicos.setText("Todos");
						new Hilo().execute();	
						if (plResumen) 
							btnResum.setVisibility(View.VISIBLE);
					
					} else {
						// Keeps chkVentas' listener from starting a Hilo: the partial list loads
						// here instead, on the same work tables.
						plprimera=true;
						chkVentas.setChecked(true);
						chkVentas.setEnabled(false);
						chkPicos.setText("Todos");
						tvTitulo.setText("Parciales");
						// Builds TmpImp on the UI thread, so LlenaListView can read it right
						// after.
						CargaARTSoloPicos();
						LlenaListView();
						btnResum.setVisibility(View.GONE);
					}
					
				} else {
					// During setup only the summary button is updated; no load starts here.
					if (plResumen) 
						btnResum.setVisibility(View.VISIBLE);
				}
				plprimera=false;
				
			}
		});
    	
    	// With licence code CO5 the list starts with every document type; the change reaches
    	// chkVentas' listener because it is attached by now.
    	if (pcShLicencia.trim().equals("CO5"))
    		chkVentas.setChecked(false);
    	
    	// Done after all listeners are attached; CompoundButton calls a listener only when the
    	// checked state actually changes.
    	chkPicos.setChecked(true);
    	

	}
	
	/**
	 * Passes the document picked in the breakdown up to this screen's caller and closes this
	 * screen as well. Only request code 1 with data does so; a return without data, as from the
	 * back button, keeps the list open.
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		Intent intent=new Intent();
		
		if (requestCode == 1 && data != null) {
			String cTipo = data.getExtras().getString("documento");
			int iEjerci = data.getExtras().getInt("Ejercicio");
			String cSerie = data.getExtras().getString("Serie");
			int iCent = data.getExtras().getInt("Centro");
			int iTerm = data.getExtras().getInt("Terminal");
			float dNume = data.getExtras().getFloat("Numero");
			
			intent.putExtra("documento",cTipo);
			intent.putExtra("Ejercicio",iEjerci);
			intent.putExtra("Serie",cSerie);
			intent.putExtra("Centro",iCent);
			intent.putExtra("Terminal",iTerm);
			intent.putExtra("Numero",dNume);
			
			// The caller sees result code 1 here, whatever result code the breakdown used.
			setResult(1,intent);
			finish();
		}		
	}

	
	/**
	 * Puts every row value into extras under fixed keys, whose exact case FrmDesgArtVend must use
	 * to read them (AgCom and AgCsm are capitalised, agLog is not). Request code 1 is the one
	 * onActivityResult acts on.
	 */
	private void LanzaDesgloseArticulos(String codigo, int prese,
			String descrip, String tipart, String med, int agalm, int agbas,
			int aglog, int agcom, int agcsm, float sumtam, float mult,
			float undcsm, float undalm, float undcom, float undlog) {

		Intent intent=new Intent(FrmArtVendidos.this,FrmDesgArtVend.class);
		intent.putExtra("codigo", codigo);
		intent.putExtra("prese", prese);
		intent.putExtra("descripcion", descrip);
		intent.putExtra("agAlm", agalm);
		intent.putExtra("agBas", agbas);
		intent.putExtra("agLog", aglog);
		intent.putExtra("AgCom", agcom);
		intent.putExtra("AgCsm", agcsm);
		intent.putExtra("TipArt", tipart);
		intent.putExtra("SumTam",sumtam);
		intent.putExtra("Mult", mult);
		intent.putExtra("UndCsm", undcsm);
		intent.putExtra("UndAlm", undalm);
		intent.putExtra("UndCom", undcom);
		intent.putExtra("UndLog", undlog);
		intent.putExtra("Med", med);
		intent.putExtra("PedImp", plPedImp);
		startActivityForResult(intent, 1);
		
	}
	
	private void CargaART() {
 		
		try {
			
			String[] aLinDoc=new String[12]; 
			db.delete("TmpImp", null, null);
			gestorTMPW.Acerado(); 

			String lcCompon;
			
			lcCompon="SELECT fcPedido, fiEje, fcSerie, fiCentro, fiTermi, fdNumero, fcDos, fcDocDoc, fcTipoDoc "+
						"FROM PedidosCab ";
			if (chkVentas.isChecked())
				lcCompon=lcCompon+"where TRIM(fcTipoDoc) = 'V' ";
			lcCompon=lcCompon+"ORDER BY fcFechaMov, fcHoraMov";

			Cursor c = db.rawQuery(lcCompon, null);

			if (c.moveToFirst()) {
			
				do {
					aLinDoc[0]=c.getString(0);//pcPed
					aLinDoc[1]=String.format(Locale.getDefault(),"%04d", c.getInt(1));//pcEjc
					aLinDoc[2]=c.getString(2);//pcSer
					aLinDoc[3]=String.format(Locale.getDefault(), "%d", c.getInt(3));//pcCend
					aLinDoc[4]=String.format(Locale.getDefault(), "%d", c.getInt(4));//pcTer
					aLinDoc[5]=String.format(Locale.getDefault(), "%f", c.getFloat(5));
					aLinDoc[5]=aLinDoc[5].replace(",", ".");
					aLinDoc[8]=c.getString(8);//pcTipoDoc
					
					lcCompon="SELECT PedidosLin.fcArticulo, PedidosLin.fiPress, PedidosLin.fdCan, PedidosLin.fiUnd, PedidosLin.fcRecu, PedidosLin.fcDesc, PedidosLin.fiDiv, PedidosLin.fiFam, PedidosLin.fiSf, PedidosLin.fcTipArt, PedidosLin.fdMulti, PedidosLin.fdUCom, PedidosLin.fdULog, PedidosLin.fdUAlm, Articulos.fcArtDes, " +
							 "PedidosLin.fiLinea, PedidosLin.fiSubLinea, PedidosLin.fiOfeTip, PedidosLin.fiPrETipo, PedidosLin.fcClaveLP  " +
							 "FROM PedidosLin, Articulos " +
							 "WHERE PedidosLin.fcPed = ? AND PedidosLin.fiEje = "+aLinDoc[1]+" " +
							 		" AND PedidosLin.fcSer = ? AND PedidosLin.fiCen = "+aLinDoc[3]+" " +
							 		" AND PedidosLin.fiTer = "+aLinDoc[4]+" AND PedidosLin.fdNum = "+aLinDoc[5]+" "  ;
					
					if (chkVentas.isChecked()) {
						tvTitulo.setText("Articulos Vendidos");
						lcCompon=lcCompon+ "AND PedidosLin.fdCan > 0 ";
					} else{
						tvTitulo.setText("Variacion de Stock");
					}
					lcCompon=lcCompon +	"	AND Articulos.fcArtCodigo = PedidosLin.fcArticulo " +
										"	AND PedidosLin.fiPress = Articulos.fiArtPrese " +
										" ORDER BY fiLinea, fiSubLinea ";
								 		
					Cursor cd = db.rawQuery(lcCompon, new String[] {aLinDoc[0], aLinDoc[2]});
					if (cd.moveToFirst()) {
						do {
						
							if (cd.getInt(16) !=0) {
								if (!(cd.getInt(17)==3 || cd.getInt(17)==7 || cd.getInt(18)==3 || cd.getInt(18)==7  || cd.getInt(18)==12 || !cd.getString(19).trim().equals("")) || cd.getString(0).trim().equals("***")) 
									continue;
							} else {
								if (cd.getString(0).trim().equals("***")) 
							continue;}

							if (aLinDoc[8].trim().equals("V")){
								
								if (cd.getFloat(2) > 0) {
									int NewId = gestorTMPW.siguienteID();
									gestorTMPW.ActuW(NewId,cd.getString(0),cd.getInt(1),cd.getString(14),cd.getFloat(2),
											0,cd.getInt(7), cd.getInt(8),cd.getInt(6), cd.getString(9), cd.getFloat(10),
											cd.getInt(3),cd.getFloat(11),cd.getFloat(12),cd.getFloat(13));
								}
								else{
									if (cd.getString(4).trim().equals("R")){
										int NewId = gestorTMPW.siguienteID();
										gestorTMPW.ActuW(NewId,cd.getString(0),cd.getInt(1),cd.getString(14),cd.getFloat(2),
												0,cd.getInt(7), cd.getInt(8),cd.getInt(6), cd.getString(9), cd.getFloat(10),
												cd.getInt(3),cd.getFloat(11),cd.getFloat(12),cd.getFloat(13));
									}									
								}
							}else{//DEVOLUCIONES
								if (cd.getString(4).trim().equals("R")){
									int NewId = gestorTMPW.siguienteID();
									gestorTMPW.ActuW(NewId,cd.getString(0),cd.getInt(1),cd.getString(14),0,
											cd.getFloat(2),cd.getInt(7),cd.getInt(8),
											cd.getInt(6),cd.getString(9), cd.getFloat(10),
											0 - cd.getInt(3), cd.getFloat(11),cd.getFloat(12),
											cd.getFloat(13));
								}		
							}
							
							
						} while (cd.moveToNext());
					}
					cd.close();
					
				} while (c.moveToNext());

			}
			c.close();
			
			lcCompon="SELECT fcWCod, fiWPrese, fcWDes, fdWCanVen, fdWCanDev, fiWFam, fiWSubf,fiWDiv, fcWTip, fdWMult, fiWUnd, fdWUndCom, fdWUndLog, fdWUndAlm " +
					 "FROM TmpW  ORDER BY fiWFam, fiWSubf, fcWCod";

			c = db.rawQuery(lcCompon, null);

			if (c.moveToFirst()) {
				int lBreak = 0;
				int lNumLin=0;

				do {
					String lDifare = c.getString(0).trim();
					String lNomArt = c.getString(2).trim();
					
					String lCantEnt="";
					String lCantFrac="";
					String lCantTot="";

					float lResto = 0, lEnte = 0;
					float lCanVen = c.getFloat(3);
					float lCanDev = c.getFloat(4);
					float lCantidad = lCanVen - lCanDev;
					
					if (!(c.getString(8).trim().equals("2"))) {
						
							float lTamLote = c.getFloat(9);
							if (lTamLote != 0) {
								boolean ngtv = false;
								if ((lCantidad) < 0) {
									lCantidad = 0 - (lCantidad);
									ngtv = true;
								}
								lEnte = TruncaENT(lCantidad / lTamLote);
								lResto = ((lCantidad) % lTamLote);
								if (ngtv == true) {
									lCantidad = 0 - (lCantidad);
									lEnte = 0 - lEnte;
									lResto = 0 - lResto;
								}
							}

					} else {// Partes
						lResto = c.getInt(10);
						lEnte = 0;
					}

					float lCanti;

					if (lEnte == 0) {
						lCantEnt = "    ";
					} else {
						lCanti = MdShared.Redondea(lEnte, 0);
						lCantEnt = String.format(Locale.getDefault(), "%4s", lCanti);
					}

					if (lResto == 0) {
						lCantFrac = "        ";
					} else {
						lCanti =  MdShared.Redondea(lResto, piDeciCan);
						lCantFrac = String.format(Locale.getDefault(), "%4s", lCanti);
					}

					lCanti =  MdShared.Redondea( lCantidad, piDeciCan);
					lCantTot = String.format(Locale.getDefault(), "%4s", lCanti);
					
					lNumLin += 1;
					lBreak += 1;

					gestorIMP.GrabaTmp("N", lNumLin, "", "", lDifare, String.format(Locale.getDefault(),"%03d", c.getInt(1)),lNomArt,lCantEnt,lCantFrac,
										lCantTot, "", "", "", 0);


				} while (c.moveToNext());
				
			}
			
			c.close();


		} catch (Exception e) {
			Aviso(e.getMessage());
		}

	}
	
	/**
	 * Same three steps as Hilo but over PEDIMPCAB and PEDIMPLIN, run on the UI thread and without
	 * summary totals. Unlike Hilo it skips only lines coded ***, with no sublinea or offer filter.
	 * chkPicos is hidden because the partial view reads only PedidosCab.
	 */
	private void CargaARTTeleventa(){
		
		String[] aLinDoc=new String[12]; 
 		
		try {
			chkPicos.setVisibility(View.GONE);
			// Both work tables are emptied first; without this the new lines would be added to the
			// previous load's rows.
			db.delete("TmpImp", null, null);
			gestorTMPW.Acerado();
			String lcCompon;
			
			lcCompon="SELECT fcPicPed, fiPicEje, fcPicSerie, fiPicCentro, fiPicTermi, fdPicNumero, fcPicDos, " +
						" fcPicTipoDoc FROM PEDIMPCAB ";
					// With chkVentas checked only headers whose trimmed document type is V are
					// read; otherwise every type, returns included.
					if (chkVentas.isChecked())
						lcCompon=lcCompon+"where TRIM(fcPicTipoDoc) = 'V' ";
					lcCompon=lcCompon+"ORDER BY fcPicFecha ";

			Cursor c = db.rawQuery(lcCompon, null);

			if (c.moveToFirst()) {
			
				do {
					aLinDoc[0]=c.getString(0);//pcPed
					// Year padded to four digits, so 7 becomes 0007, which SQLite still reads as
					// the number 7 once inlined below.
					aLinDoc[1]=String.format(Locale.getDefault(),"%04d", c.getInt(1));//pcEjc
					aLinDoc[2]=c.getString(2);//pcSer
					aLinDoc[3]=String.format(Locale.getDefault(), "%d", c.getInt(3));//pcCend
					aLinDoc[4]=String.format(Locale.getDefault(), "%d", c.getInt(4));//pcTer
					// %f uses the default locale, which may write a decimal comma: 123 becomes
					// 123,000000 in such locales, and the replace turns it into 123.000000 so it
					// is a valid SQL number literal.
					aLinDoc[5]=String.format(Locale.getDefault(), "%f", c.getFloat(5));
					aLinDoc[5]=aLinDoc[5].replace(",", ".");
					aLinDoc[7]=c.getString(7);//fcPicTipoDoc
					
					// Order and series codes are bound as ? arguments; the numeric key parts are
					// inlined as the strings built above.
					lcCompon="SELECT PEDIMPLIN.fcPilArticulo, PEDIMPLIN.fiPilPress, PEDIMPLIN.fdPilCan, PEDIMPLIN.fiPilUnd, " +
										" PEDIMPLIN.fcPilRecu, PEDIMPLIN.fcPilDesc, PEDIMPLIN.fiPilDiv, PEDIMPLIN.fiPilFam," +
										" PEDIMPLIN.fiPilSf, PEDIMPLIN.fcPilTipArt, PEDIMPLIN.fdPilMulti, PEDIMPLIN.fdPilUCom, " +
										" PEDIMPLIN.fdPilULog, PEDIMPLIN.fdPilUAlm, Articulos.fcArtDes " +
							 " FROM PEDIMPLIN, Articulos " +
							 " WHERE PEDIMPLIN.fcPilPed = ? AND PEDIMPLIN.fiPilEje = "+aLinDoc[1]+" " +
							 		" AND PEDIMPLIN.fcPilSer = ? AND PEDIMPLIN.fiPilCen = "+aLinDoc[3]+" " +
							 		" AND PEDIMPLIN.fiPilTer = "+aLinDoc[4]+" AND PEDIMPLIN.fdPilNum = "+aLinDoc[5]+" "  ;
					
					// With sales only, lines with a zero or negative quantity are left out in SQL,
					// and the title says so; otherwise the title reads Variacion de Stock.
					if (chkVentas.isChecked()){
						tvTitulo.setText("Articulos a Vender");
						lcCompon=lcCompon+	"AND PEDIMPLIN.fdPilCan > 0 " ;
					}	
					else{
						tvTitulo.setText("Variacion de Stock");
					}
					
					
					lcCompon=lcCompon +	"	AND Articulos.fcArtCodigo = PEDIMPLIN.fcPilArticulo " +
										"	AND PEDIMPLIN.fiPilPress = Articulos.fiArtPrese " +
										" ORDER BY fiPilLinea, fiPilSubLinea ";
								 		
					Cursor cd = db.rawQuery(lcCompon, new String[] {aLinDoc[0], aLinDoc[2]});
					if (cd.moveToFirst()) {
						do {
							// Lines whose article code is *** are never counted.
							if (cd.getString(0).trim().equals("***")) continue;

							// On a V document a positive quantity goes to the sold column, and a
							// zero or negative one counts only when fcPilRecu is R. On any other
							// document only R lines count, with the quantity in the returned
							// column and the units negated. Each call gets a fresh id from
							// siguienteID.
							if (aLinDoc[7].trim().equals("V")){
								
								if (cd.getFloat(2) > 0) {
									int NewId = gestorTMPW.siguienteID();
									
									gestorTMPW.ActuW(NewId,cd.getString(0),cd.getInt(1),cd.getString(14),cd.getFloat(2),
											0,cd.getInt(7), cd.getInt(8),cd.getInt(6), cd.getString(9), cd.getFloat(10),
											cd.getInt(3),cd.getFloat(11),cd.getFloat(12),cd.getFloat(13));
								}
								else{
									if (cd.getString(4).trim().equals("R")){
										int NewId = gestorTMPW.siguienteID();
										gestorTMPW.ActuW(NewId,cd.getString(0),cd.getInt(1),cd.getString(14),cd.getFloat(2),
												0,cd.getInt(7), cd.getInt(8),cd.getInt(6), cd.getString(9), cd.getFloat(10),
												cd.getInt(3),cd.getFloat(11),cd.getFloat(12),cd.getFloat(13));
									}	
								}
							}else{//DEVOLUCIONES
								if (cd.getString(4).trim().equals("R")){
										int NewId = gestorTMPW.siguienteID();
										gestorTMPW.ActuW(NewId,cd.getString(0),cd.getInt(1),cd.getString(14),0,
												cd.getFloat(2),cd.getInt(7),cd.getInt(8),
												cd.getInt(6),cd.getString(9), cd.getFloat(10),
												0 - cd.getInt(3), cd.getFloat(11),cd.getFloat(12),
												cd.getFloat(13));
								}		
							}
							
							
							
						} while (cd.moveToNext());
					}
					cd.close();
					
				} while (c.moveToNext());

			}
			c.close();
			
			// Second step: read the work table by family, subfamily and code, and turn each row's
			// net quantity, sold minus returned, into one TmpImp row.
			lcCompon="SELECT fcWCod, fiWPrese, fcWDes, fdWCanVen, fdWCanDev, fiWFam, fiWSubf,fiWDiv, fcWTip, fdWMult, fiWUnd, fdWUndCom, fdWUndLog, fdWUndAlm " +
					 "FROM TmpW  ORDER BY fiWFam, fiWSubf, fcWCod";

			c = db.rawQuery(lcCompon, null);

			if (c.moveToFirst()) {
				int lBreak = 0;
				int lNumLin=0;

				do {
					String lDifare = c.getString(0).trim();
					String lNomArt = c.getString(2).trim();
					
					String lCantEnt="";
					String lCantFrac="";
					String lCantTot="";

					float lResto = 0, lEnte = 0;
					float lCanVen = c.getFloat(3);
					float lCanDev = c.getFloat(4);
					float lCantidad = lCanVen - lCanDev;
					
					// Articles not of type 2 are split into whole lots of fdWMult and a remainder,
					// worked on the absolute value and signed back: a net of -7 with lot 3 gives
					// -2 lots and -1 left. A lot size of 0 leaves both at 0, so only the total
					// shows.
					if (!(c.getString(8).trim().equals("2"))) {
						
							float lTamLote = c.getFloat(9);
							if (lTamLote != 0) {
								boolean ngtv = false;
								if ((lCantidad) < 0) {
									lCantidad = 0 - (lCantidad);
									ngtv = true;
								}
								lEnte = TruncaENT(lCantidad / lTamLote);
								lResto = ((lCantidad) % lTamLote);
								if (ngtv == true) {
									lCantidad = 0 - (lCantidad);
									lEnte = 0 - lEnte;
									lResto = 0 - lResto;
								}
							}

					} else {// Partes
						// For type 2 the remainder column shows fiWUnd instead of a split, and the
						// whole-lot column stays blank.
						lResto = c.getInt(10);
						lEnte = 0;
					}

					float lCanti;

					// Zero whole lots print as blanks; otherwise the rounded float is
					// right-aligned in four characters, so 2.0 prints as a space followed by 2.0.
					if (lEnte == 0) {
						lCantEnt = "    ";
					} else {
						lCanti = MdShared.Redondea(lEnte, 0);
						lCantEnt = String.format(Locale.getDefault(), "%4s", lCanti);
					}

					// A zero remainder prints as eight blanks, wider than the four used for whole
					// lots.
					if (lResto == 0) {
						lCantFrac = "        ";
					} else {
						lCanti =  MdShared.Redondea(lResto, piDeciCan);
						lCantFrac = String.format(Locale.getDefault(), "%4s", lCanti);
					}

					lCanti =  MdShared.Redondea( lCantidad, piDeciCan);
					lCantTot = String.format(Locale.getDefault(), "%4s", lCanti);
					
					lNumLin += 1;
					lBreak += 1;

					// The presentation is zero-padded to three digits, so 5 becomes 005;
					// LlenaListView reads these rows back and trims it.
					gestorIMP.GrabaTmp("N", lNumLin, "", "", lDifare, String.format(Locale.getDefault(),"%03d", c.getInt(1)),lNomArt,lCantEnt,lCantFrac,
										lCantTot, "", "",  "", 0);


				} while (c.moveToNext());
				
			}
			
			c.close();


		} catch (Exception e) {
			Aviso(e.getMessage());
		}

	}
		
	/**
	 * Turns every TMPIMP row into an Articulo through gestorArt.leeArticulos, using the code, the
	 * trimmed presentation, the description and the sixth text column read as a quantity. It then
	 * installs a new adapter with General's decimals and grouping values. It touches views, so it
	 * runs on the UI thread, as it does from onPostExecute.
	 */
	private void LlenaListView() {
		
		Lista_Art.clear();//Limpiamos el arraylist
		String lcCompon;
		lcCompon="SELECT fcImpT1, fcImpT2, fcImpT3, fcImpT4, fcImpT5, fcImpT6 FROM TMPIMP";
				
		Cursor c = db.rawQuery(lcCompon, null);

		if (c.moveToFirst()) {
		
			do {//llenaremos el arraylist
				String cCodigo = c.getString(0);
				String cPress = c.getString(1).trim();
				String cDescri = c.getString(2);
				// StringTofloat accepts a decimal comma and turns blank or unreadable text into 0.
				float dCantidad = StringTofloat(c.getString(5));
				
				oArticulo=gestorArt.leeArticulos(cCodigo, cPress, cDescri, dCantidad);
				Lista_Art.add(oArticulo);
				

			} while (c.moveToNext());

		}
		c.close();
		//inicializamos la carga
		adapArtVend=new ArtVendidosAdapter(this, Lista_Art, oGeneral.getDeciCan(), oGeneral.getAgAlm(), oGeneral.getAgBas(),
				oGeneral.getAgLog(), oGeneral.getAgCom(), oGeneral.getAgCsm());
		
		listArt.setAdapter(adapArtVend);
		OcultaTeclado();

	}
	
	/**
	 * Reads the reserve field of GENERAL2 row 1: character 0 is the grouping mode and characters
	 * 1–3, 4–6 and 7–9 are three group codes, so 2012005007 gives mode 2 and groups 12, 5 and 7.
	 * It answers false when the row is missing, the field is blank, the mode is 0, or anything
	 * throws, such as a field shorter than ten characters.
	 */
	private boolean TestResumen() {
				
		try {
			
			boolean rta=true;
			String cQuery;
			cQuery="SELECT fcGen2Reserva FROM GENERAL2 WHERE fiGen2Cod = 1 ";
			
			Cursor c = db.rawQuery(cQuery, null);

			if (c.moveToFirst()) {
			
				pcGen2=c.getString(0);
				if (pcGen2.trim().equals("")) 
					rta=false;	
				else {
					pcPamCam=pcGen2.substring(0, 1);
					// Group codes that are not numeric parse as 0 through StringToInteger.
					piPamAg1=StringToInteger(pcGen2.substring(1, 4));
					piPamAg2=StringToInteger(pcGen2.substring(4,7));
					piPamAg3=StringToInteger(pcGen2.substring(7,10));
					
					if (pcPamCam.trim().equals("0"))
						rta=false;
					
				}
			} else
				rta=false;
			c.close();
			
			return rta;
		} catch (Exception e) {
			return false;
		}
		
	}
	
	/**
	 * Adds one article's rounded net total to the summary; only grouping mode 2 accumulates.
	 * Articles of group piPamAg1 add their quantity straight to the first total. Others count in
	 * whole boxes of Mult x UndCom x UndLog, and the leftover goes in whole packs of Mult x UndCom
	 * into the third total. With Mult 1, UndCom 6 and UndLog 4, a total of 30 adds 1 box and 1
	 * pack.
	 */
	private void AgruResum(float cantidad, String codigo, int prese) {
		
		try {
			// Runs on Hilo's worker thread, so failures are reported through AvisoDesdeHilo below.
			oArticulo=gestorArt.leeArt(codigo, String.valueOf(prese), true);
		
			if (pcPamCam.trim().equals("1")) {

			} else {
				if (pcPamCam.trim().equals("2")) {
					if (oArticulo.getGru() == piPamAg1) {
						pdCanAg1 += cantidad;
					} else {
						if (oArticulo.getUndLog() != 0 && oArticulo.getUndCom() != 0) {
							float lTamCaj = 0;
							lTamCaj = oArticulo.getMult() * oArticulo.getUndCom() * oArticulo.getUndLog();

							if (lTamCaj != 0) {
								boolean ngtv = false;
								if ((cantidad) < 0) {
									cantidad = 0 - (cantidad);
									ngtv = true;
								}
								// The int cast truncates toward zero. The sign is removed first
								// and put back after, so -30 with a box of 24 gives -1 box and -6
								// left.
								float lEnte = (int) (cantidad / lTamCaj);
								float lResto = ((cantidad) % lTamCaj);
								if (ngtv == true) {
									cantidad = 0 - (cantidad);
									lEnte = 0 - lEnte;
									lResto = 0 - lResto;
								}
								
								if (lEnte != 0)
									pdCanAg2 += lEnte;

								// The leftover becomes packs only when UndCom is more than a
								// single unit.
								if (oArticulo.getUndCom() != 0
										&& oArticulo.getUndCom() != 1) {
									lTamCaj = oArticulo.getMult() * oArticulo.getUndCom();
									if (lTamCaj != 0) {
										ngtv = false;
										if ((lResto) < 0) {
											lResto = 0 - (lResto);
											ngtv = true;
										}
										lEnte = (int) (lResto / lTamCaj);
										if (ngtv == true) {
											lEnte = 0 - lEnte;
										}
										
										if (lEnte != 0)
											pdCanAg3 +=  lEnte;
									} else {
										pdCanAg3 += lResto;
									}
								}
							} else {
								pdCanAg3 += cantidad;
							}
						} else {
							// Without both units only packs of Mult x UndCom are counted, or the
							// raw quantity when UndCom is 0 or 1 or the pack size is 0.
							plUnidades = true;
							if (oArticulo.getUndCom() != 0
									&& oArticulo.getUndCom() != 1) {
								float lTamCaj = oArticulo.getMult()
										* oArticulo.getUndCom();
								if (lTamCaj != 0) {
									boolean ngtv = false;
									if ((cantidad) < 0) {
										cantidad = 0 - (cantidad);
										ngtv = true;
									}
									float lEnte = (int) (cantidad / lTamCaj);
									if (ngtv == true) {
										lEnte = 0 - lEnte;
									}
									
									if (lEnte != 0)
										pdCanAg3 += lEnte;

								} else {
									pdCanAg3 += cantidad;
								}
							} else {
								pdCanAg3 += cantidad;
							}
						}
						
					}

				} else {
					if (pcPamCam.trim().equals("3")) {

					} else {
						if (pcPamCam.trim().equals("4")) {

						} else {
							if (pcPamCam.trim().equals("5")) {

							}
						}
					}
				}

			}
			
		} catch (Exception e) {
			AvisoDesdeHilo(e.getMessage());
			
		}
		
	}
	
	/**
	 * Shows a non-cancelable translucent dialog from the dialogo_comun layout, with a title and
	 * three text lines. plMuestraDos false shows one Aceptar button and true shows Cancelar and
	 * Aceptar; every button only dismisses the dialog.
	 */
	private void  DialogoResumen(String pcTitulo, String pcLin1, String pcLin2, String pcLin3, 
    		boolean plMuestraDos, boolean plOpcion1, boolean plOpcion2){
    	   	
    	customDialog  = new Dialog(this,R.style.Theme_Dialog_Translucent);
    	customDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);

    	customDialog.setCancelable(false);
    	LinearLayout linearLayout;
    	customDialog.setContentView(R.layout.dialogo_comun);
    	((TextView)customDialog.findViewById(R.id.tvTitulo)).setText(pcTitulo);
    	TextView tvMsj1=((TextView)customDialog.findViewById(R.id.tvMsj1));
    	tvMsj1.setText(pcLin1);
    	((TextView)customDialog.findViewById(R.id.tvMsj2)).setText(pcLin2);
    	TextView tvMsj3=((TextView)customDialog.findViewById(R.id.tvMsj3));
    	tvMsj3.setText(pcLin3);
    	
    	LinearLayout lyBtAcep = (LinearLayout) customDialog.findViewById(R.id.lyBtAcep);
    	tvMsj1.setText(pcLin1);
    	lyBtAcep.setVisibility(View.VISIBLE);
    	Button btAceptar = (Button) customDialog.findViewById(R.id.btAceptar);
    	Button btNo = (Button) customDialog.findViewById(R.id.btNo);
		Button btSi = (Button) customDialog.findViewById(R.id.btSi);
		tvMsj3.setVisibility(View.VISIBLE);
		
		if (!plMuestraDos) {
			
	    	btAceptar.setVisibility(View.VISIBLE);
	    	btNo.setVisibility(View.GONE);
	    	btSi.setVisibility(View.GONE);
	    	
	    } else {
	    	btAceptar.setVisibility(View.GONE);
	    	btNo.setVisibility(View.VISIBLE);
	    	btNo.setText("Cancelar");
	    	btSi.setVisibility(View.VISIBLE);
	    	btSi.setText("Aceptar");
	    }
    	
    	btNo.setBackgroundResource(R.drawable.degradado_verde);
		btSi.setBackgroundResource(R.drawable.degradado_verde);
		btAceptar.setBackgroundResource(R.drawable.degradado_verde);
		linearLayout = (LinearLayout) customDialog.findViewById(R.id.linearLayout2);
		linearLayout.setBackgroundResource(R.drawable.degradado_verde);
	
		btNo.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				
				customDialog.dismiss();
				
			}
		});
		
		btSi.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				customDialog.dismiss();
				
			}
		});
		
		
		btAceptar.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				customDialog.dismiss();
				
			}
		});
		
		customDialog.show();
	
    }

	/**
	 * Trims, swaps a decimal comma for a dot and parses, so ' 3,50' gives 3.5; text that is not a
	 * number gives 0.
	 */
	private float StringTofloat(String numero){
		float resultado=0;
		try {
			resultado=Float.parseFloat(numero.trim().replace(",", "."));
		} catch (NumberFormatException e) {
			resultado=0;
		}
		return resultado;
	}

	/**
	 * Same conversion for integers: '012' gives 12, while '1,5' becomes '1.5', fails to parse and
	 * gives 0.
	 */
	private int StringToInteger(String numero){
		int resultado=0;
		try {
			resultado=Integer.parseInt(numero.trim().replace(",", "."));
		} catch (NumberFormatException e) {
			resultado=0;
		}
		return resultado;
	}

	/**
	 * Aviso for code that runs off the UI thread, such as Hilo, where the dialog cannot be shown.
	 */
	private void AvisoDesdeHilo(final String mensaje) {
		// runOnUiThread returns at once, so the worker thread does not wait for the user to close
		// the message.
		runOnUiThread(new Runnable() {
			@Override
			public void run() {
				Aviso(mensaje);
			}
		});
	}

	/**
	 * Shows a non-cancelable message and then runs a nested Looper.loop, so the call returns only
	 * after Aceptar. It needs a thread with a Looper, which is why worker code goes through
	 * AvisoDesdeHilo.
	 */
	public void Aviso(String mensaje) {

		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setTitle("Teradroid (Ejemplo Soft)");
		builder.setMessage(mensaje);
		builder.setCancelable(false);
		builder.setNeutralButton("Aceptar",
				new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int id) {
						dialog.cancel();
						dialog.dismiss();
						// Ends the Looper.loop() below, so the caller goes on once the user has read it.
						throw new RuntimeException();
					}
				});

		AlertDialog dialog = builder.create();
		dialog.show();
		try {
			Looper.loop();
		} catch (RuntimeException re) {
		}
	}

	/**
	 * Opens the database through GestorBD; any exception gives false, and onCreate then shows No
	 * existe BD.
	 */
	public boolean AbrirBD() {
		
		try {
			
			myBDAdapter = new GestorBD(this);		
			db= myBDAdapter.getWritableDatabase();
				
			return true;
			
		} catch (Exception e) {
			return false;
		}
	}
	
	/**
	 * A null General or an exception gives false, which stops onCreate's setup.
	 */
	private boolean CargaGenerales(){

		boolean rta=false;
		
		try {

			oGeneral=gestorGEN.leeGeneral();
			if (oGeneral!=null) {
				rta=true;
			}
			
		} catch (Exception e) {
			rta=false;
		}
		
		return rta;
		
	}
	
	/**
	 * Every gestor gets the same open database, so this must follow AbrirBD.
	 */
	private boolean CargaGestores(){
		
		try {
			gestorGEN=new GestorGeneral(db);
			gestorAGE=new GestorAgente(db);
			gestorIMP=new GestorTmpImp(db);
			gestorTMPW=new GestorTmpW(db);
			gestorArt=new GestorArt(db);
			return true;
		} catch (Exception e) {
			return false;
			
		}

	}
	
	/**
	 * Reads the agent whose code comes from General, so it must run after CargaGenerales.
	 */
	private boolean CargaAgente() {

		boolean rta = false;

		try {
			oAgente = gestorAGE.leeAgente(oGeneral.getAge());

			if (oAgente != null) {
				rta = true;

			}

		} catch (Exception e) {
			rta = false;

		}

		return rta;
	}
	
	//Leemos los parametros que se guardaron anteriormente en SharedPreferences
	public void leeParametros(){
    	//inicializamos
		prefe = getSharedPreferences("parametros", Context.MODE_PRIVATE);
    	// Each key falls back to an empty string or 0 when absent. OpcArt is read before it is
    	// overwritten with Ven just below, so onCreate sees the previous visit's value.
    	pcOpcionART = prefe.getString("OpcArt", "");
    	pcCodigo=prefe.getString("pcCodigo", "");
    	piPrese=prefe.getInt("piPrese", 0);
    	pcDescripcion=prefe.getString("pcDescripcion", "");
    	pcTipArt=prefe.getString("pcTipArt", "");
    	pcMed=prefe.getString("pcMed", "");
    	piAgAlm=prefe.getInt("piAgAlm", 0);
    	piAgBas=prefe.getInt("piAgBas", 0);
    	piagLog=prefe.getInt("piagLog", 0);
    	piAgCom=prefe.getInt("piAgCom", 0);
    	piAgCsm=prefe.getInt("piAgCsm", 0);
    	pdSumTam=prefe.getFloat("pdSumTam", 0);
    	pdMult=prefe.getFloat("pdMult", 0);
    	pdUndCsm=prefe.getFloat("pdUndCsm", 0);
    	pdUndAlm=prefe.getFloat("pdUndAlm", 0);
    	pdUndCom=prefe.getFloat("pdUndCom", 0);
    	pdUndLog=prefe.getFloat("pdUndLog", 0);
    	
    	//Seteamos las variables a inicializar
    	prefe.edit().putString("OpcArt","Ven").commit();
    	// The licence code is only read here; Salir does not remove it.
    	pcShLicencia=prefe.getString("licencia", "");
    	
	}

	/**
	 * Builds the full list off the UI thread. onPreExecute shows the progress dialog and the
	 * title. doInBackground fills TmpW and TmpImp and, when plResumen is set, gathers the summary
	 * totals. onPostExecute fills the list and closes the dialog.
	 */
	private class Hilo extends AsyncTask<String, Integer, Integer> {

		
		
		/**
		 * Runs on the UI thread before the background work, so the progress dialog and title can
		 * be set here.
		 */
		protected void onPreExecute() {
			
			progress.setTitle("Cargando Articulos....");
			progress.setMessage("Por favor espere.......");
			progress.setCancelable(false);
			progress.setIndeterminate(true); 
			progress.show();
			
			if (chkVentas.isChecked()) {
				tvTitulo.setText("Articulos Vendidos");
			} else {
				tvTitulo.setText("Variacion de Stock");
			}
		}

		/**
		 * Returns null in every case; errors go through AvisoDesdeHilo, and onPostExecute still
		 * refills the list from whatever TmpImp holds.
		 */
		protected Integer doInBackground(String... params) {

				try {
					
					String lcCompon;
					// Empties both work tables so each run starts from zero.
					db.delete("TmpImp", null, null);
					gestorTMPW.Acerado(); 

					lcCompon="SELECT fcPedido, fiEje, fcSerie, fiCentro, fiTermi, fdNumero, fcDos, fcDocDoc, fcTipoDoc "+
								"FROM PedidosCab ";
					if (chkVentas.isChecked())
						lcCompon=lcCompon+"where TRIM(fcTipoDoc) = 'V' ";
					lcCompon=lcCompon+"ORDER BY fcFechaMov, fcHoraMov";
					

					Cursor c = db.rawQuery(lcCompon,null);

					if (c.moveToFirst()) {
					
						do {
							
							// Document type kept for the whole header: V is a sale, and anything
							// else is handled as a return.
							String lTipoD=c.getString(8);
							lcCompon="SELECT PedidosLin.fcArticulo, PedidosLin.fiPress, PedidosLin.fdCan, PedidosLin.fiUnd, PedidosLin.fcRecu, PedidosLin.fcDesc, PedidosLin.fiDiv, PedidosLin.fiFam, PedidosLin.fiSf, PedidosLin.fcTipArt, PedidosLin.fdMulti, PedidosLin.fdUCom, PedidosLin.fdULog, PedidosLin.fdUAlm, Articulos.fcArtDes, " +
												 "PedidosLin.fiLinea, PedidosLin.fiSubLinea, PedidosLin.fiOfeTip, PedidosLin.fiPrETipo, PedidosLin.fcClaveLP   " +
												 "FROM PedidosLin, Articulos " +
							 					 "WHERE PedidosLin.fcPed = ? AND PedidosLin.fiEje = "+String.format(Locale.getDefault(),"%04d", c.getInt(1))+" " +
							 		        	 " AND PedidosLin.fcSer = ? AND PedidosLin.fiCen = "+String.format(Locale.getDefault(), "%d", c.getInt(3))+" " +
							 		        	 " AND PedidosLin.fiTer = "+String.format(Locale.getDefault(), "%d", c.getInt(4))+" AND PedidosLin.fdNum = "+String.format(Locale.getDefault(), "%f", c.getFloat(5)).replace(",", ".");
							
							if (chkVentas.isChecked()) 
								lcCompon=lcCompon+ " AND PedidosLin.fdCan > 0 ";
							lcCompon=lcCompon + "	AND Articulos.fcArtCodigo = PedidosLin.fcArticulo " +
												"	AND PedidosLin.fiPress = Articulos.fiArtPrese " +
												" ORDER BY fiLinea, fiSubLinea ";
						 
							Cursor cd=db.rawQuery(lcCompon, new String[] {c.getString(0), c.getString(2)}); 
											
							if (cd.moveToFirst()) {
								do {
									// A line with a nonzero sublinea is kept only when fiOfeTip is
									// 3 or 7, fiPrETipo is 3, 7 or 12, or fcClaveLP is not blank;
									// a line with sublinea 0 is kept. In both cases lines coded
									// *** are dropped.
									if(cd.getInt(16) !=0) {

											if (!(cd.getInt(17) == 3
													|| cd.getInt(17) == 7
													|| cd.getInt(18) == 3
													|| cd.getInt(18) == 7
													|| cd.getInt(18) == 12
													|| !cd.getString(19).trim().equals(""))
													|| cd.getString(0).trim().equals("***"))
												continue;
									} else {
											if (cd.getString(0).trim().equals("***")) 
												continue;
									}

									// Same sold and returned rules as in CargaARTTeleventa.
									if (lTipoD.trim().equals("V")){
										
										if (cd.getFloat(2) > 0) {
											int NewId = gestorTMPW.siguienteID();
											gestorTMPW.ActuW(NewId,cd.getString(0),cd.getInt(1),cd.getString(14),cd.getFloat(2),
													0,cd.getInt(7), cd.getInt(8),cd.getInt(6), cd.getString(9), cd.getFloat(10),
													cd.getInt(3),cd.getFloat(11),cd.getFloat(12),cd.getFloat(13));
										}
										else{
											if (cd.getString(4).trim().equals("R")){
												int NewId = gestorTMPW.siguienteID();
												gestorTMPW.ActuW(NewId,cd.getString(0),cd.getInt(1), cd.getString(14),
													cd.getFloat(2), 0,cd.getInt(7), cd.getInt(8),cd.getInt(6), cd.getString(9), 
													cd.getFloat(10),cd.getInt(3),cd.getFloat(11),cd.getFloat(12),
													cd.getFloat(13));
											}									
										}
									}else{
										if (cd.getString(4).trim().equals("R")){
											int NewId = gestorTMPW.siguienteID();
											gestorTMPW.ActuW(NewId,cd.getString(0),cd.getInt(1),cd.getString(14),0,
												cd.getFloat(2),cd.getInt(7),cd.getInt(8),
												cd.getInt(6),cd.getString(9), cd.getFloat(10),
												0 - cd.getInt(3), cd.getFloat(11),cd.getFloat(12),
												cd.getFloat(13));
										}		
									}
									
									
								} while (cd.moveToNext());
							}
							cd.close();
							
						} while (c.moveToNext());
					}
					c.close();	

					// inicializamos resumen
					pdCanAg1=0;
					pdCanAg2=0;
					pdCanAg3=0;

					// Totals are zeroed after the work table is built and before it is read, so
					// each run sums only its own rows.
					lcCompon="SELECT fcWCod, fiWPrese, fcWDes, fdWCanVen, fdWCanDev, fiWFam, fiWSubf,fiWDiv, fcWTip, fdWMult, fiWUnd, fdWUndCom, fdWUndLog, fdWUndAlm " +
							 "FROM TmpW  ORDER BY fiWFam, fiWSubf, fcWCod";

					c = db.rawQuery(lcCompon, null);

					if (c.moveToFirst()) {
						int lBreak = 0;
						int lNumLin=0;
						 
						do {
							String lDifare = c.getString(0).trim();
							String lNomArt = c.getString(2).trim();
							
							String lCantEnt="";
							String lCantFrac="";
							String lCantTot="";

							float lResto = 0, lEnte = 0;
							float lCanVen = c.getFloat(3);
							float lCanDev = c.getFloat(4);
							float lCantidad = lCanVen - lCanDev;
							
							if (!(c.getString(8).trim().equals("2"))) {
								
									float lTamLote = c.getFloat(9);
									if (lTamLote != 0) {
										boolean ngtv = false;
										if ((lCantidad) < 0) {
											lCantidad = 0 - (lCantidad);
											ngtv = true;
										}
										lEnte = TruncaENT(lCantidad / lTamLote);
										lResto = ((lCantidad) % lTamLote);
										if (ngtv == true) {
											lCantidad = 0 - (lCantidad);
											lEnte = 0 - lEnte;
											lResto = 0 - lResto;
										}
									}
			
							} else {// Partes
								lResto = c.getInt(10);
								lEnte = 0;
							}

							float lCanti;

							if (lEnte == 0) {
								lCantEnt = "    ";
							} else {
								lCanti = MdShared.Redondea(lEnte, 0);
								lCantEnt = String.format(Locale.getDefault(), "%4s", lCanti);
							}

							if (lResto == 0) {
								lCantFrac = "        ";
							} else {
								lCanti =  MdShared.Redondea(lResto, piDeciCan);
								lCantFrac = String.format(Locale.getDefault(), "%4s", lCanti);
							}

							lCanti =  MdShared.Redondea( lCantidad, piDeciCan);
							lCantTot = String.format(Locale.getDefault(), "%4s", lCanti);
							
							lNumLin += 1;
							lBreak += 1;

							// The summary gets the rounded net total, not the lot split.
							if (plResumen)
								AgruResum(lCanti, lDifare, c.getInt(1));
							
							gestorIMP.GrabaTmp("N", lNumLin, "", "", lDifare, String.format(Locale.getDefault(),"%03d", c.getInt(1)),lNomArt,lCantEnt,lCantFrac,
												lCantTot, "", "",  "", 0);


						} while (c.moveToNext());
						
					}
					
					c.close();

				
				} catch (Exception e) {
					AvisoDesdeHilo(e.getMessage());
				}
			return null;
		}

		/**
		 * Runs on the UI thread after doInBackground and reads the TmpImp rows it wrote.
		 */
		@Override
		protected void onPostExecute(Integer result) {
			
			LlenaListView();
			progress.dismiss();

		}
	}
	
	/**
	 * Builds the partial list on the UI thread from PedidosCab. The line filter keeps
	 * nonzero-sublinea lines only for fiOfeTip 3 or 7 or fiPrETipo 3, 7 or 12, without the
	 * fcClaveLP test. A TmpW article reaches TmpImp only when AgruExi finds a remainder after
	 * taking out whole boxes, packs and lots.
	 */
	private void CargaARTSoloPicos(){
		
		String[] aLinDoc=new String[12]; 
 		
		try {
			db.delete("TmpImp", null, null);
			gestorTMPW.Acerado();
			String lcCompon;
			
			lcCompon="SELECT fcPedido, fiEje, fcSerie, fiCentro, fiTermi, fdNumero, fcDos, fcDocDoc, fcTipoDoc "+
						"FROM PedidosCab ";
					// Unchecking chkPicos forces chkVentas on before this runs, so from that path
					// only V headers are read.
					if (chkVentas.isChecked())
						lcCompon=lcCompon+"where TRIM(fcTipoDoc) = 'V' ";
					lcCompon=lcCompon+"ORDER BY fcFechaMov, fcHoraMov";
			
			tvTitulo.setText("Parciales");
			
			Cursor c = db.rawQuery(lcCompon, null);

			if (c.moveToFirst()) {
			
				do {
					aLinDoc[0]=c.getString(0);//pcPed
					aLinDoc[1]=String.format(Locale.getDefault(),"%04d", c.getInt(1));//pcEjc
					aLinDoc[2]=c.getString(2);//pcSer
					aLinDoc[3]=String.format(Locale.getDefault(), "%d", c.getInt(3));//pcCend
					aLinDoc[4]=String.format(Locale.getDefault(), "%d", c.getInt(4));//pcTer
					aLinDoc[5]=String.format(Locale.getDefault(), "%f", c.getFloat(5));
					aLinDoc[5]=aLinDoc[5].replace(",", ".");
					aLinDoc[8]=c.getString(8);//pcTipoDoc
					
					lcCompon="SELECT PedidosLin.fcArticulo, PedidosLin.fiPress, PedidosLin.fdCan, PedidosLin.fiUnd, PedidosLin.fcRecu, PedidosLin.fcDesc, PedidosLin.fiDiv, PedidosLin.fiFam, PedidosLin.fiSf, PedidosLin.fcTipArt, PedidosLin.fdMulti, PedidosLin.fdUCom, PedidosLin.fdULog, PedidosLin.fdUAlm, Articulos.fcArtDes, " +
							 "PedidosLin.fiLinea, PedidosLin.fiSubLinea, PedidosLin.fiOfeTip, PedidosLin.fiPrETipo, Articulos.fdArtUndCsm, Articulos.fdArtUndCom, Articulos.fdArtUndLog, Articulos.fdArtUndAlm  " +
							 "FROM PedidosLin, Articulos " +
							 "WHERE PedidosLin.fcPed = ? AND PedidosLin.fiEje = "+aLinDoc[1]+" " +
							 		" AND PedidosLin.fcSer = ? AND PedidosLin.fiCen = "+aLinDoc[3]+" " +
							 		" AND PedidosLin.fiTer = "+aLinDoc[4]+" AND PedidosLin.fdNum = "+aLinDoc[5]+" "  ;
					
					if (chkVentas.isChecked()) 
						lcCompon=lcCompon+ " AND PedidosLin.fdCan > 0 ";
								
					lcCompon=lcCompon +	"	AND Articulos.fcArtCodigo = PedidosLin.fcArticulo " +
										"	AND PedidosLin.fiPress = Articulos.fiArtPrese " +
										" ORDER BY fiLinea, fiSubLinea ";
								 		
					Cursor cd = db.rawQuery(lcCompon, new String[] {aLinDoc[0], aLinDoc[2]});
					if (cd.moveToFirst()) {
						do {
							if(cd.getInt(16) !=0) {
								if (!(cd.getInt(17)==3 || cd.getInt(17)==7 || cd.getInt(18)==3 || cd.getInt(18)==7  || cd.getInt(18)==12 ) || cd.getString(0).trim().equals("***")) continue;
							}
							if (cd.getString(0).trim().equals("***")) 
								continue;
						
							 // COMIENZA SOLO PICOS
							
							if (aLinDoc[8].trim().equals("V")){
								
								if (cd.getFloat(2) > 0) {
									int NewId = gestorTMPW.siguienteID();
									gestorTMPW.ActuW(NewId,cd.getString(0),cd.getInt(1),cd.getString(14),cd.getFloat(2),
											0,cd.getInt(7), cd.getInt(8),cd.getInt(6), cd.getString(9), cd.getFloat(10),
											cd.getInt(3),cd.getFloat(11),cd.getFloat(12),cd.getFloat(13));
								}
								else{
									if (cd.getString(4).trim().equals("R")){
										int NewId = gestorTMPW.siguienteID();
										gestorTMPW.ActuW(NewId,cd.getString(0),cd.getInt(1),cd.getString(14),cd.getFloat(2),
												0,cd.getInt(7), cd.getInt(8),cd.getInt(6), cd.getString(9), cd.getFloat(10),
												cd.getInt(3),cd.getFloat(11),cd.getFloat(12),cd.getFloat(13));
									}									
								}
							}else{//DEVOLUCIONES
								if (cd.getString(4).trim().equals("R")){
									int NewId = gestorTMPW.siguienteID();
									gestorTMPW.ActuW(NewId,cd.getString(0),cd.getInt(1),cd.getString(14),0,
											cd.getFloat(2),cd.getInt(7),cd.getInt(8),
											cd.getInt(6),cd.getString(9), cd.getFloat(10),
											0 - cd.getInt(3), cd.getFloat(11),cd.getFloat(12),
											cd.getFloat(13));
								}		
							}
							
						} while (cd.moveToNext());
					}
					cd.close();
					
				} while (c.moveToNext());

			}
			c.close();
			
			lcCompon="SELECT fcWCod, fiWPrese, fcWDes, fdWCanVen, fdWCanDev, fiWFam, fiWSubf,fiWDiv, fcWTip, fdWMult, fiWUnd, fdWUndCom, fdWUndLog, fdWUndAlm " +
					 "FROM TmpW  ORDER BY fiWFam, fiWSubf, fcWCod";

			c = db.rawQuery(lcCompon, null);

			if (c.moveToFirst()) {
				int lBreak = 0;
				int lNumLin=0;

				do {
					String lDifare = c.getString(0).trim();
					String lNomArt = c.getString(2).trim();
					
					String lCantEnt="";
					String lCantFrac="";
					String lCantTot="";

					float lResto = 0, lEnte = 0;
					float lCanVen = c.getFloat(3);
					float lCanDev = c.getFloat(4);
					float lCantidad = lCanVen - lCanDev;
					
					if (!(c.getString(8).trim().equals("2"))) {
						
							float lTamLote = c.getFloat(9);
							if (lTamLote != 0) {
								boolean ngtv = false;
								if ((lCantidad) < 0) {
									lCantidad = 0 - (lCantidad);
									ngtv = true;
								}
								lEnte = TruncaENT(lCantidad / lTamLote);
								lResto = ((lCantidad) % lTamLote);
								if (ngtv == true) {
									lCantidad = 0 - (lCantidad);
									lEnte = 0 - lEnte;
									lResto = 0 - lResto;
								}
							}
						
					} else {// Partes
						lResto = c.getInt(10);
						lEnte = 0;
					}

					float lCanti;

					if (lEnte == 0) {
						lCantEnt = "    ";
					} else {
						lCanti = MdShared.Redondea(lEnte, 0);
						lCantEnt = String.format(Locale.getDefault(), "%4s", lCanti);
					}

					if (lResto == 0) {
						lCantFrac = "        ";
					} else {
						lCanti = MdShared.Redondea(lResto, piDeciCan);
						lCantFrac = String.format(Locale.getDefault(), "%4s", lCanti);
					}

					lCanti = MdShared.Redondea( lCantidad, piDeciCan);
					// AgruExi decide en plContinua si la linea se graba
					AgruExi(lCanti, c.getString(0).trim(),c.getInt(1));
					lCantTot = String.format(Locale.getDefault(), "%4s", lCanti);
					
					// Dropped rows do not advance lNumLin, so the kept rows are numbered without
					// gaps.
					if (plContinua) {
					
						lNumLin += 1;
						lBreak += 1;
	

						gestorIMP.GrabaTmp("N", lNumLin, "", "", lDifare, String.format(Locale.getDefault(),"%03d", c.getInt(1)),lNomArt,lCantEnt,lCantFrac,
										   lCantTot, "", "", "", 0);

					}

				} while (c.moveToNext());
				
			}
			
			c.close();

			OcultaTeclado();
			
		} catch (Exception e) {
			Aviso(e.getMessage());
		}

	}
	
	/**
	 * Reduces the total by box size (Mult x UndCom x UndLog), then by pack size (Mult x UndCom),
	 * then by Mult. The row is kept only if something is left and the article has both UndLog and
	 * UndCom. For example, with Mult 1, UndCom 6 and UndLog 4, a total of 30 leaves 6, then 0, and
	 * is dropped. A total of 31 leaves 1 and is kept. A type 2 article is not reduced: it is kept
	 * whenever its total is not 0.
	 */
	private String AgruExi(float cantidad, String codigo, int prese) {
		String depura = "";
		// Reads the article by code and presentation; each call overwrites the shared oArticulo.
		oArticulo=gestorArt.leeArt(codigo, String.valueOf(prese), true);
		// Reset on each call, since only the branch without both units sets it.
		plUnidades = false;
		if (oArticulo.getTipArt().trim().equals("2")) {
			depura="Can(" + MdShared.fFormataVer(cantidad, piDeciCan)+ ")"; 
			// Type 2 is kept whenever its total is not 0, so -1.5 is kept.
			plContinua = cantidad != 0;
		} else {
			if (oArticulo.getUndLog() != 0 && oArticulo.getUndCom() != 0) {
				float lTamCaj = 0;
				lTamCaj = oArticulo.getMult() * oArticulo.getUndCom()* oArticulo.getUndLog();
				if (lTamCaj != 0) {
					boolean ngtv = false;
					if ((cantidad) < 0) {
						cantidad = 0 - (cantidad);
						ngtv = true;
					}
					// Float remainder after whole boxes, keeping the total's sign: with a box of
					// 24, -31 leaves -7.
					cantidad = ((cantidad) % lTamCaj);
					if (ngtv == true) {
						cantidad = 0 - (cantidad);
					}
					// With UndCom 1 a pack equals Mult, which the last step handles.
					if (oArticulo.getUndCom() != 0 && oArticulo.getUndCom() != 1) {
						lTamCaj = oArticulo.getMult()* oArticulo.getUndCom();
						if (lTamCaj != 0) {
							ngtv = false;
							if ((cantidad) < 0) {
								cantidad = 0 - (cantidad);
								ngtv = true;
							}
							cantidad = ((cantidad) % lTamCaj);
							if (ngtv == true) {
								cantidad = 0 - (cantidad);
							}
						}
					}
				}
			} else {
				// Setting this drops the row at the end, whatever remains.
				plUnidades = true;
				if (oArticulo.getUndCom() != 0 && oArticulo.getUndCom() != 1) {
					float lTamCaj = oArticulo.getMult()* oArticulo.getUndCom();
					if (lTamCaj != 0) {
						boolean ngtv = false;
						if ((cantidad) < 0) {
							cantidad = 0 - (cantidad);
							ngtv = true;
						}
						cantidad = ((cantidad) % lTamCaj);
						if (ngtv == true) {
							cantidad = 0 - (cantidad);
						}
					}
				}
			}
			// Last reduction, by Mult, skipped when Mult is 0 or 1.
			if (oArticulo.getMult() != 1)
				if (oArticulo.getMult() != 0) {
					boolean ngtv = false;
					if ((cantidad) < 0) {
						cantidad = 0 - (cantidad);
						ngtv = true;
					}
					cantidad = ((cantidad) % oArticulo.getMult());
					if (ngtv == true) {
						cantidad = 0 - (cantidad);
					}
				}
			// Kept only when a remainder survives and plUnidades is false.
			plContinua = false;
			if (cantidad != 0) {
				if (!plUnidades) {
					plContinua = true;
				}
			}
		}
		
		return depura;

	}

	
    /**
     * Sets the window to keep the keyboard hidden and closes it for the focused view; with no
     * focused view only the window mode changes.
     */
    public void OcultaTeclado(){
    	
    	 this.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
    	 InputMethodManager inputManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
    	 View v = getCurrentFocus();
 		
 		if (v != null) {
 			inputManager.hideSoftInputFromWindow(v.getWindowToken(), 0);
 		}
    }
    
    /**
     * The int cast truncates toward zero, so 2.9 gives 2 and -2.9 gives -2, and values past the
     * int range clamp to Integer.MAX_VALUE or MIN_VALUE; the callers here pass values already made
     * non-negative.
     */
    public float TruncaENT(float valor) {
		return (int) valor;
	}

	
}
