/*
 * Lets the user share out the required total quantity of one sale or gift line of a promotional
 * grouping among the articles that may fill it, and saves the result to the TmpAP table. onCreate
 * reads the grouping code, negotiation table number, line number and line type from the intent,
 * then opens the database, loads general settings and builds the candidate list, in that order.
 * The candidate list comes from the AGPROMOSLINS rows of the line, with family, group, section,
 * manufacturer, brand and class entries expanded into single articles. Duplicates and excluded
 * articles are dropped, and so are articles not negotiated when a negotiation table is given. Each
 * row starts with its quantity already in TmpAP; the adapter reports changes through sumarLinea,
 * restarLinea and DialogoCan, and CalculoResto keeps the remainder field current. Accept saves
 * only when that remainder reads as zero, then closes the database and finishes.
 */
package zalvilin.app;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Locale;

import zalvilin.adapters.AdaptadorAgruProm;
import zalvilin.bbdd.GestorAgente;
import zalvilin.bbdd.GestorArt;
import zalvilin.bbdd.GestorBD;
import zalvilin.bbdd.GestorGeneral;
import zalvilin.bbdd.GestorTmpAP;
import zalvilin.beans.Agente;
import zalvilin.beans.AgruPromLin;
import zalvilin.beans.Articulo;
import zalvilin.beans.General;
import zalvilin.beans.MdShared;

/**
 * Implements the adapter's ModificaLinea callback so the list adapter can hand quantity changes
 * back to this screen by list position.
 */
public class FrmAgruPromModfLin extends Activity implements AdaptadorAgruProm.ModificaLinea{


	private TextView tvTitulo, tvCantTot;
	private Button btnSalir, btnAceptar;
	// Controles generales
	private SQLiteDatabase db=null;
	private GestorBD myBDAdapter;

	private GestorGeneral gestorGEN;
	private GestorAgente gestorAGE;
	private General oGeneral;
	private Agente oAgente;
	private GestorArt gestorArt;
	/**
	 * Created in CargaGenerales on the shared connection; ActualizaDatos uses it to get new ids
	 * and write the rows.
	 */
	private GestorTmpAP gestotTmpAP;
	
	// Controles específicos
	
	private ArrayList<AgruPromLin> Lista_AgPromLin;
	private ListView lvLinAG;
	/**
	 * After the list is built both fields refer to the same adapter instance, so DialogoCan and
	 * ActualizaDatos read and write the same rows.
	 */
	private AdaptadorAgruProm adapAgProm, adapAgPromSelec;
	private AgruPromLin oAgruPLin, oAgruPLinSelec;
	/**
	 * Last article read. NombreAgru reads its grouping codes, so it must hold the article being
	 * converted before unit names are resolved.
	 */
	private Articulo oArt;
	
	/**
	 * piTabNego is the negotiation table number; 0 turns the negotiation filter off.
	 */
	private int piLin, piTabNego;
	private String pcTipoLinea, pcAgCod;
	/**
	 * Written by fxTamC and read right afterwards by NombreAgru when it picks a label for recipe
	 * units.
	 */
	private float pdTamC;
	private Dialog customDialog = null;
	private EditText etResto,etCan;
	/**
	 * pdCantTOtal is the quantity the whole line must add up to, taken from its section-1 row;
	 * CalculoResto subtracts the chosen quantities from it.
	 */
	float pdCantSelec= 0, pdCantTOtal=0;
	private Button btnInfo;

	
	/**
	 * Needs the extras AgCod, tabnego, lin and tipo; AgCod and tipo are trimmed or compared at
	 * once, so a missing one ends in an exception here.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.setContentView(R.layout.pantalla_apmodflin);		

		btnSalir =  (Button) findViewById(R.id.btnSalir);
		btnAceptar = (Button) findViewById(R.id.btnAceptar);
		tvTitulo = (TextView) findViewById(R.id.tvTitulo);		
		etResto = (EditText) findViewById(R.id.etResto);
		lvLinAG = (ListView) findViewById(R.id.listView1);
		tvCantTot= (TextView)findViewById(R.id.tvCantTot);
		btnInfo = (Button) findViewById(R.id.btnInfo);


		Lista_AgPromLin = new ArrayList<AgruPromLin>();

		Bundle parametros = this.getIntent().getExtras();
		pcAgCod = parametros.getString("AgCod").trim();
		piTabNego=parametros.getInt("tabnego");
		piLin=parametros.getInt("lin");
		pcTipoLinea=parametros.getString("tipo");
		
		// Only type "V" is treated as sales; any other value gets the gift title and the red
		// background.
		if (pcTipoLinea.trim().equals("V")){
			tvTitulo.setText("Posibles VENTAS (linea "+ piLin+")");	
		}else{
			tvTitulo.setText("Posibles REGALOS (linea "+ piLin+")");
		}
		if (pcTipoLinea.trim().equals("V")){
			lvLinAG.setBackgroundResource(R.drawable.degradado_verdeclaro);
		}else{
			lvLinAG.setBackgroundResource(R.drawable.degradado_rojoclaro);
		}




		// AbrirBD creates the connection and the general and agent managers that CargaGenerales
		// needs. CargaGenerales creates gestorArt, which the list build uses. A failure only shows
		// a toast and leaves the list empty.
		if (AbrirBD()){
			if (CargaGenerales()){
				//Cargamos lista donde aparecerán articulos que completen la línea selecionada.
				ConsultaArticulosVENTA();
			}else{
				Toast.makeText(this, "FrmAgruPromModfLin - Error Cargando generales", Toast.LENGTH_SHORT).show();
			}
		}else{
			Toast.makeText(this, "FrmAgruPromModfLin - Error Abrir BD",Toast.LENGTH_SHORT).show();
		}
		// Listeners are wired even when loading failed, so the exit button still works.
		Eventos();
	}


	private void Eventos(){

		btnSalir.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Salida();
			}
		});




		lvLinAG.setOnItemClickListener(new AdapterView.OnItemClickListener() {


			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

			}
		});


		btnAceptar.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The remainder field holds formatted text, so any comma is turned into a dot
				// before parsing. For example, a total of 12 split 5 and 7 leaves 0 and saves,
				// while 5 and 6 leaves 1 and shows the warning.
				if (MdShared.StringToFloat(etResto.getText().toString().replace(",","."))==0){
					ActualizaDatos();
				}else{
					Aviso("Aviso","Las cantidades de los artículos en esta línea no son correctas");
				}
			}
		});

		// Opens FrmAgruProm in info mode for the same grouping and line type; this screen stays
		// below it.
		btnInfo.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent intent = new Intent(v.getContext(), FrmAgruProm.class);
				intent.putExtra("btninfo",true);
				intent.putExtra("Agru",pcAgCod);
				intent.putExtra("tipo", pcTipoLinea);
				startActivity(intent);
			}
		});
	}


	/**
	 * Closes the connection and its helper before finishing; the helper is closed without a null
	 * check, so AbrirBD must have got as far as creating it.
	 */
	private void Salida(){
		if (db!=null){
			db.close();
		}
		myBDAdapter.close();

		finish();
	}

	
	/**
	 * Reads the general settings, then the agent whose code they hold, so the settings must load
	 * first. Any exception becomes false with a toast.
	 */
	private boolean CargaGenerales(){
		boolean BSalida=true;
		try{
			oGeneral = gestorGEN.leeGeneral();
			oAgente = gestorAGE.leeAgente(oGeneral.getAge());
			gestorArt = new GestorArt(db);
			gestotTmpAP=new GestorTmpAP(db,this);


		}catch (Exception ex){
			Toast.makeText(this, "CargaGenerales() "+ex.getMessage(), Toast.LENGTH_LONG).show();
			BSalida=false;
		}

		return BSalida;
	}

	
	/**
	 * Any failure while opening is reported by toast and returns false, so later steps are skipped
	 * by onCreate.
	 */
	public boolean AbrirBD(){
		try{
			myBDAdapter = new GestorBD(this);
			db= myBDAdapter.getWritableDatabase();
			
			gestorGEN = new GestorGeneral(db);
			gestorAGE= new GestorAgente(db);
			
			

			return true;
		}catch(Exception ex){
			Toast.makeText(this, ex.getMessage(), Toast.LENGTH_LONG).show();
			return false;
		}
	}
	
	
	/**
	 * Despite its name it returns the number of rows the query yields, found by walking the
	 * cursor: 0 when there are none and -1 if walking throws. Errors raised by rawQuery itself go
	 * to the caller. Callers test only for 0 or for more than 0.
	 */
	public int ExecuteScalar(String Query){
		Cursor mCursor = db.rawQuery(Query, null);
		int iSalida;
		try{
			iSalida=0;
			if (mCursor.moveToFirst() ) {
				do {
					iSalida=iSalida+1;
				} while (mCursor.moveToNext() );
				
			}else{
				iSalida=0;
			}
			
			mCursor.close();
			
		}catch(Exception ex){
			iSalida=-1;
			mCursor.close();
			
		}
		return iSalida;
	}
	

	/**
	 * A blank title is replaced by a fixed default. The dialog cannot be cancelled by back or
	 * outside taps, so only its button closes it.
	 */
	public void Aviso(String Titulo,String Mensaje){
		AlertDialog.Builder builder = new AlertDialog.Builder(this);

		if (Titulo.trim().equals("")){
			builder.setTitle("Teradroid (Ejemplosoft)");
		}else{
			builder.setTitle(Titulo);
		}
		builder.setMessage(Mensaje);
		builder.setCancelable(false);

		builder.setNeutralButton("ACEPTAR", new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int id2) {
				dialog.cancel();
				dialog.dismiss();
			}
		});


		AlertDialog alert = builder.create();
		alert.show();
	}


	
	
	//Cargamos artículos de la línea seleccionada. (Procede de la tabla TmpArt)
	private void ArticulosLINEA(){
		Cursor mCursor;
		String SQL="";
		int iItem=0;
		try{
			SQL = "SELECT * FROM tmpART as B " +
						"WHERE TRIM(fcTmpATip) ='" + pcTipoLinea + 
						"' AND fiTmpALin = " + piLin;
			mCursor = db.rawQuery(SQL, null);
			if (mCursor.moveToFirst()) {
				do {
					String  cAPTiL  		= mCursor.getString(1);
					int 	iAPLin  		= mCursor.getInt(2);
					String 	cAPCod  		= mCursor.getString(3).trim();
					int 	iAPPres 		= mCursor.getInt(4);
					int 	iAPMas  		= mCursor.getInt(5);
					String	cDescripcion	= gestorArt.leeDescripcion(cAPCod, iAPPres);
					String	cNomImag		= gestorArt.LeeIMGPredeterminada(cAPCod, String.valueOf(iAPPres));
					iItem=iItem+1;

					oAgruPLin = new AgruPromLin(iItem,cAPTiL,iAPLin,iAPMas,cAPCod,iAPPres,cDescripcion,cNomImag);
					Lista_AgPromLin.add(oAgruPLin);
				} while(mCursor.moveToNext());
			}
			mCursor.close();
			
			adapAgProm = new AdaptadorAgruProm(this, Lista_AgPromLin,false);
			lvLinAG.setAdapter(adapAgProm);
		}catch (Exception ex){
			Toast.makeText(this, "Error cargando lineas de venta "+ex.getMessage(), Toast.LENGTH_SHORT).show();			
		}
		
	}
	

	
	
	// Consulta Articulos lineas VENTA
	private void ConsultaArticulosVENTA(){
		   Cursor mCursor;
		String SQL;
		boolean BAdd=true,BNegociado,BExcluido;
		float 	dCantTmpAP=0;
		String c1="";
		int iItem=0;
		
		try{
			// Columns are read by position below: 1 grouping, 2 line type, 3 line, 4 section, 5
			// item kind, 6 code, 7 presentation, 8 unit letter, 9 line total, 10 mandatory
			// quantity. The rows come in ascending quantity order.
			SQL = "SELECT * FROM AGPROMOSLINS as B " + 
					"WHERE TRIM(B.FCAGPLSAGRUPACION) ='" + pcAgCod + 
						"'  AND TRIM(B.FCAGPLSTIPOLINEA) = '" + pcTipoLinea.trim() + 
						"' AND B.FIAGPLSLINEA = " + piLin + " ORDER BY fdAgPLsCantidad";
			mCursor = db.rawQuery(SQL, null);
			if (mCursor.moveToFirst()) {
				do {
					String 	cAgrupacion  	= mCursor.getString(1);
					String 	cTipoLinea  	= mCursor.getString(2);
					int 	iLinea   		= mCursor.getInt(3);
					int 	iSecc  			= mCursor.getInt(4);
					String 	cTipoItem  		= mCursor.getString(5).trim();
					String 	cCodigo  		= mCursor.getString(6).trim();
					int 	iPres   		= mCursor.getInt(7);
					String	cUnd			= mCursor.getString(8).trim();
					float	dCantTotal		= mCursor.getFloat(9);
					// Quantity already saved in TmpAP for this code, presentation, line and type,
					// or 0, so reopening the screen shows the earlier split.
					dCantTmpAP				= BuscarEnTmpAP(cCodigo,iPres,iLinea,iSecc,pcTipoLinea.trim());
			  		  
					float	dCantObl		= mCursor.getFloat(10); 
					String cDescripcion;
					// Only the section-1 row sets pdCantTOtal and the total label. If no such row
					// exists the total stays 0, so chosen quantities of 3 and 2 give a remainder
					// of -5.
					if (iSecc==1) { //Primera línea de la agrupación.
						if (cUnd.trim().equals("C")) c1="Unidades Comerciales";
						if (cUnd.trim().equals("U")) c1="Unidades Consumo";
						if (cUnd.trim().equals("L")) c1="Unidades Logisticas";
						if (cUnd.trim().equals("A")) c1="Unidades Amacenaje";
						if (cUnd.trim().equals("B")) c1="Bases";
						pdCantTOtal=mCursor.getFloat(9);
						tvCantTot.setText(MdShared.fFormataVer(pdCantTOtal, oGeneral.getDeciCan())+ " " + c1);
					}
					if (cTipoItem.equals("ART")){
						oArt=gestorArt.leeArt(cCodigo, String.valueOf(iPres), true);
						cDescripcion=oArt.getDes();
						String cNomImag=gestorArt.LeeIMGPredeterminada(cCodigo, String.valueOf(iPres));
						BAdd=true;
						// The presentation is passed as three zero-padded digits, so 5 becomes
						// "005".
						if (piTabNego!=0){
							BNegociado = SiNegociado(cCodigo,String.format(Locale.getDefault(),"%03d",iPres));
							if (BNegociado) BAdd=true; else BAdd=false;	
						}
						//Pasamos a texto el Tipo de Unidades.
						if (cUnd.trim().equals("C")) cUnd= NombreAgru(6);
						if (cUnd.trim().equals("U")) cUnd= NombreAgru(7);
						if (cUnd.trim().equals("L")) cUnd= NombreAgru(5);
						if (cUnd.trim().equals("A")) cUnd= NombreAgru(3);
						if (cUnd.trim().equals("B")) cUnd= NombreAgru(4);
						// Si existe en el ArrayList no puede volver a aparecer.
							for (int i = 0; i < Lista_AgPromLin.size(); i++) {
								AgruPromLin item = Lista_AgPromLin.get(i);
								String cCod=item.getcCodigo();
								int iMas=item.getiPres();
							if (cCodigo.trim().equals(cCod.trim()) && iPres==iMas){
								BAdd=false;
							}
						}
						//Validamos que no esté excluido
						BExcluido= BAdd && Excluido(cAgrupacion, cTipoLinea, iLinea, cCodigo, iPres);
						if (BAdd && !BExcluido){
						iItem=iItem+1;
						oAgruPLin = new AgruPromLin(iItem,cAgrupacion,cTipoLinea,iLinea,iSecc,cTipoItem,cCodigo,iPres,cUnd,dCantTmpAP,dCantObl,cDescripcion,cNomImag);
						Lista_AgPromLin.add(oAgruPLin);
					}
				}
					// The family code is kept as text in the line's code column and turned into an
					// integer for the article query.
					if (cTipoItem.equals("FAM")){
						//Rellenamos ArrayList con todos los artículos de la familia indicada en línea.
						SQL="SELECT fcArtCodigo , fiArtPrese, fcArtDes FROM ARTICULOS " +
						 		" WHERE fiArtFam = " + MdShared.StringToInteger(cCodigo);
						Cursor mCursor02 = db.rawQuery(SQL, null);
						BAdd=true; BNegociado=true; BExcluido=false;
						if (mCursor02.moveToFirst()) {
							do {
								BAdd=true;
								if (piTabNego!=0){
									// The negotiation check reads the member article straight from
									// the cursor, before cCodigo and iPres are overwritten with
									// it.
									String cCodNeg=mCursor02.getString(0);
									int iPresNeg=mCursor02.getInt(1);
									BNegociado = SiNegociado(cCodNeg,String.format(Locale.getDefault(),"%03d",iPresNeg));
									if (BNegociado) BAdd=true; else BAdd=false;
								}
								
								// Reusing cCodigo and iPres for the member article is harmless,
								// since the later kind checks in this row test only cTipoItem.
								cCodigo=mCursor02.getString(0);
								iPres=mCursor02.getInt(1);
								oArt=gestorArt.leeArt(cCodigo, String.valueOf(iPres), true);
								cDescripcion=oArt.getDes();
								// The TmpAP lookup still uses the line and section of the grouping
								// row, so a member article prefills with what was saved for it on
								// this line.
								dCantTmpAP=BuscarEnTmpAP(cCodigo,iPres,iLinea,iSecc,pcTipoLinea.trim());
								String cNomImag=gestorArt.LeeIMGPredeterminada(cCodigo, String.valueOf(iPres));
								
								//Pasamos a texto el Tipo de Unidades.
								if (cUnd.trim().equals("C")) cUnd= NombreAgru(6);
								if (cUnd.trim().equals("U")) cUnd= NombreAgru(7);
								if (cUnd.trim().equals("L")) cUnd= NombreAgru(5);
								if (cUnd.trim().equals("A")) cUnd= NombreAgru(3);
								if (cUnd.trim().equals("B")) cUnd= NombreAgru(4);
								// Si existe en el ArrayList no puede volver a aparecer.
								for (int i = 0; i < Lista_AgPromLin.size(); i++) {
									AgruPromLin item = Lista_AgPromLin.get(i);
								String cCod=item.getcCodigo();
								int iMas=item.getiPres();
									if (cCodigo.trim().equals(cCod.trim()) && iPres==iMas){
										BAdd=false;
									}
								}
								//Validamos que no esté excluido
								BExcluido= BAdd && Excluido(cAgrupacion, cTipoLinea, iLinea, cCodigo, iPres);
								if (BAdd && !BExcluido){
								iItem=iItem+1;
								oAgruPLin = new AgruPromLin(iItem,cAgrupacion,cTipoLinea,iLinea,iSecc,cTipoItem,cCodigo,iPres,cUnd, dCantTmpAP,dCantObl,cDescripcion,cNomImag);
								Lista_AgPromLin.add(oAgruPLin);
							}
						} while(mCursor02.moveToNext());
						}
						mCursor02.close();
					}
					// Same expansion as for families, filtered on the article group column.
					if (cTipoItem.equals("GRU")){
							//Rellenamos ArrayList con todos los artículos del grupo indicado en línea.
							SQL="SELECT fcArtCodigo , fiArtPrese, fcArtDes FROM ARTICULOS " +
							 		" WHERE fiArtGru = " + MdShared.StringToInteger(cCodigo);
							Cursor mCursor02 = db.rawQuery(SQL, null);
							BAdd=true; BNegociado=true; BExcluido=false;
							if (mCursor02.moveToFirst()) {
								do {
									BAdd=true;
									if (piTabNego!=0){
										String cCodNeg=mCursor02.getString(0);
										int iPresNeg=mCursor02.getInt(1);
										BNegociado = SiNegociado(cCodNeg,String.format(Locale.getDefault(),"%03d",iPresNeg));
										if (BNegociado) BAdd=true; else BAdd=false;
									}
									
									cCodigo=mCursor02.getString(0);
									iPres=mCursor02.getInt(1);
									oArt=gestorArt.leeArt(cCodigo, String.valueOf(iPres), true);
									cDescripcion=oArt.getDes();
									dCantTmpAP=BuscarEnTmpAP(cCodigo,iPres,iLinea,iSecc,pcTipoLinea.trim());
									
									//Pasamos a texto el Tipo de Unidades.
									if (cUnd.trim().equals("C")) cUnd= NombreAgru(6);
									if (cUnd.trim().equals("U")) cUnd= NombreAgru(7);
									if (cUnd.trim().equals("L")) cUnd= NombreAgru(5);
									if (cUnd.trim().equals("A")) cUnd= NombreAgru(3);
									if (cUnd.trim().equals("B")) cUnd= NombreAgru(4);
									String cNomImag=gestorArt.LeeIMGPredeterminada(cCodigo, String.valueOf(iPres));
									// Si existe en el ArrayList no puede volver a aparecer.
									for (int i = 0; i < Lista_AgPromLin.size(); i++) {
										AgruPromLin item = Lista_AgPromLin.get(i);
										String cCod=item.getcCodigo();
										int iMas=item.getiPres();
										if (cCodigo.trim().equals(cCod.trim()) && iPres==iMas){
											BAdd=false;
										}
									}
									//Validamos que no esté excluido
									BExcluido= BAdd && Excluido(cAgrupacion, cTipoLinea, iLinea, cCodigo, iPres);
									if (BAdd && !BExcluido){
									iItem=iItem+1;
									oAgruPLin = new AgruPromLin(iItem,cAgrupacion,cTipoLinea,iLinea,iSecc,cTipoItem,cCodigo,iPres,cUnd, dCantTmpAP,dCantObl,cDescripcion,cNomImag);
									Lista_AgPromLin.add(oAgruPLin);
								}
							} while(mCursor02.moveToNext());
							}
							mCursor02.close();
						}
					// Same expansion, filtered on the article section column.
					if (cTipoItem.equals("SEC")){
							//Rellenamos ArrayList con todos los artículos de la sección indicada en línea.
							SQL="SELECT fcArtCodigo , fiArtPrese, fcArtDes FROM ARTICULOS  " +
							 		" WHERE fiArtSecc = " + MdShared.StringToInteger(cCodigo);
							Cursor mCursor02 = db.rawQuery(SQL, null);
							BAdd=true; BNegociado=true; BExcluido=false;

							if (mCursor02.moveToFirst()) {
								do {
									BAdd=true;
									if (piTabNego!=0){
										String cCodNeg=mCursor02.getString(0);
										int iPresNeg=mCursor02.getInt(1);
										BNegociado = SiNegociado(cCodNeg,String.format(Locale.getDefault(),"%03d",iPresNeg));
										if (BNegociado) BAdd=true; else BAdd=false;
									}
									
									cCodigo=mCursor02.getString(0);
									iPres=mCursor02.getInt(1);
									oArt=gestorArt.leeArt(cCodigo, String.valueOf(iPres), true);
									cDescripcion=oArt.getDes();
									dCantTmpAP=BuscarEnTmpAP(cCodigo,iPres,iLinea,iSecc,pcTipoLinea.trim());
									
									//Pasamos a texto el Tipo de Unidades.
									if (cUnd.trim().equals("C")) cUnd= NombreAgru(6);
									if (cUnd.trim().equals("U")) cUnd= NombreAgru(7);
									if (cUnd.trim().equals("L")) cUnd= NombreAgru(5);
									if (cUnd.trim().equals("A")) cUnd= NombreAgru(3);
									if (cUnd.trim().equals("B")) cUnd= NombreAgru(4);
									String cNomImag=gestorArt.LeeIMGPredeterminada(cCodigo, String.valueOf(iPres));
									// Si existe en el ArrayList no puede volver a aparecer.
									for (int i = 0; i < Lista_AgPromLin.size(); i++) {
										AgruPromLin item = Lista_AgPromLin.get(i);
										String cCod=item.getcCodigo();
										int iMas=item.getiPres();
										if (cCodigo.trim().equals(cCod.trim()) && iPres==iMas){
											BAdd=false;
										}
									}
									//Validamos que no esté excluido
									BExcluido= BAdd && Excluido(cAgrupacion, cTipoLinea, iLinea, cCodigo, iPres);
									if (BAdd && !BExcluido){
									iItem=iItem+1;
									oAgruPLin = new AgruPromLin(iItem,cAgrupacion,cTipoLinea,iLinea,iSecc,cTipoItem,cCodigo,iPres,cUnd, dCantTmpAP,dCantObl,cDescripcion,cNomImag);
									Lista_AgPromLin.add(oAgruPLin);
								}
							} while(mCursor02.moveToNext());
							}
							mCursor02.close();
						}
					
					// Same expansion, filtered on the article manufacturer column.
					if (cTipoItem.equals("FAB")){
							//Rellenamos ArrayList con todos los artículos del fabricante indicado en línea.
							SQL="SELECT fcArtCodigo , fiArtPrese, fcArtDes FROM ARTICULOS " +
							 		" WHERE fiArtFab = " + MdShared.StringToInteger(cCodigo);
							Cursor mCursor02 = db.rawQuery(SQL, null);
							BAdd=true; BNegociado=true; BExcluido=false;

							if (mCursor02.moveToFirst()) {
								do {
									BAdd=true;
									if (piTabNego!=0){
										String cCodNeg=mCursor02.getString(0);
										int iPresNeg=mCursor02.getInt(1);
										BNegociado = SiNegociado(cCodNeg,String.format(Locale.getDefault(),"%03d",iPresNeg));
										if (BNegociado) BAdd=true; else BAdd=false;
									}
									
									cCodigo=mCursor02.getString(0);
									iPres=mCursor02.getInt(1);
									oArt=gestorArt.leeArt(cCodigo, String.valueOf(iPres), true);
									cDescripcion=oArt.getDes();
									dCantTmpAP=BuscarEnTmpAP(cCodigo,iPres,iLinea,iSecc,pcTipoLinea.trim());
									
									//Pasamos a texto el Tipo de Unidades.
									if (cUnd.trim().equals("C")) cUnd= NombreAgru(6);
									if (cUnd.trim().equals("U")) cUnd= NombreAgru(7);
									if (cUnd.trim().equals("L")) cUnd= NombreAgru(5);
									if (cUnd.trim().equals("A")) cUnd= NombreAgru(3);
									if (cUnd.trim().equals("B")) cUnd= NombreAgru(4);
									String cNomImag=gestorArt.LeeIMGPredeterminada(cCodigo, String.valueOf(iPres));
									// Si existe en el ArrayList no puede volver a aparecer.
									for (int i = 0; i < Lista_AgPromLin.size(); i++) {
										AgruPromLin item = Lista_AgPromLin.get(i);
										String cCod=item.getcCodigo();
										int iMas=item.getiPres();
										if (cCodigo.trim().equals(cCod.trim()) && iPres==iMas){
											BAdd=false;
										}
									}
									//Validamos que no esté excluido
									BExcluido= BAdd && Excluido(cAgrupacion, cTipoLinea, iLinea, cCodigo, iPres);
									if (BAdd && !BExcluido){
									iItem=iItem+1;
									oAgruPLin = new AgruPromLin(iItem,cAgrupacion,cTipoLinea,iLinea,iSecc,cTipoItem,cCodigo,iPres,cUnd, dCantTmpAP,dCantObl,cDescripcion,cNomImag);
									Lista_AgPromLin.add(oAgruPLin);
								}
							} while(mCursor02.moveToNext());
							}
							mCursor02.close();
						}
					// Same expansion, filtered on the article brand column.
					if (cTipoItem.equals("MAR")){
							//Rellenamos ArrayList con todos los artículos de la marca indicada en línea.
							SQL="SELECT fcArtCodigo , fiArtPrese, fcArtDes FROM ARTICULOS  " +
							 		" WHERE fiArtMar = " + MdShared.StringToInteger(cCodigo);
							Cursor mCursor02 = db.rawQuery(SQL, null);
							BAdd=true; BNegociado=true; BExcluido=false;

							if (mCursor02.moveToFirst()) {
								do {
									BAdd=true;
									if (piTabNego!=0){
										String cCodNeg=mCursor02.getString(0);
										int iPresNeg=mCursor02.getInt(1);
										BNegociado = SiNegociado(cCodNeg,String.format(Locale.getDefault(),"%03d",iPresNeg));
										if (BNegociado) BAdd=true; else BAdd=false;
									}
									
									cCodigo=mCursor02.getString(0);
									iPres=mCursor02.getInt(1);
									oArt=gestorArt.leeArt(cCodigo, String.valueOf(iPres), true);
									cDescripcion=oArt.getDes();
									dCantTmpAP=BuscarEnTmpAP(cCodigo,iPres,iLinea,iSecc,pcTipoLinea.trim());
									
									//Pasamos a texto el Tipo de Unidades.
									if (cUnd.trim().equals("C")) cUnd= NombreAgru(6);
									if (cUnd.trim().equals("U")) cUnd= NombreAgru(7);
									if (cUnd.trim().equals("L")) cUnd= NombreAgru(5);
									if (cUnd.trim().equals("A")) cUnd= NombreAgru(3);
									if (cUnd.trim().equals("B")) cUnd= NombreAgru(4);
									String cNomImag=gestorArt.LeeIMGPredeterminada(cCodigo, String.valueOf(iPres));
									// Si existe en el ArrayList no puede volver a aparecer.
									for (int i = 0; i < Lista_AgPromLin.size(); i++) {
										AgruPromLin item = Lista_AgPromLin.get(i);
										String cCod=item.getcCodigo();
										int iMas=item.getiPres();
										if (cCodigo.trim().equals(cCod.trim()) && iPres==iMas){
											BAdd=false;
										}
									}
									//Validamos que no esté excluido
									BExcluido= BAdd && Excluido(cAgrupacion, cTipoLinea, iLinea, cCodigo, iPres);
									if (BAdd && !BExcluido){
									iItem=iItem+1;
									oAgruPLin = new AgruPromLin(iItem,cAgrupacion,cTipoLinea,iLinea,iSecc,cTipoItem,cCodigo,iPres,cUnd, dCantTmpAP,dCantObl,cDescripcion,cNomImag);
									Lista_AgPromLin.add(oAgruPLin);
								}
							} while(mCursor02.moveToNext());
							}
							mCursor02.close();
						}
					// Class members come from the link table with type ART, with the class code
					// padded by MdShared.RPAD to 8 characters to match. Column 0 is the article
					// code and column 1 its presentation.
					if (cTipoItem.equals("CLA")){
							//Rellenamos ArrayList con todos los artículos de la clase indicada en línea.
							SQL="SELECT fcVClaCodigo , fiVClaMas FROM VINCLASES " +
							 		"   WHERE fcVClaTipo = 'ART' " + 
							 		" AND fcVClaClase = '" + MdShared.RPAD(cCodigo, 8) + "' ";
							Cursor mCursor02 = db.rawQuery(SQL, null);
							BAdd=true; BNegociado=true; BExcluido=false;

							if (mCursor02.moveToFirst()) {
								do {
									BAdd=true;
									if (piTabNego!=0){
										String cCodNeg=mCursor02.getString(0);
										int iPresNeg=mCursor02.getInt(1);
										BNegociado = SiNegociado(cCodNeg,String.format(Locale.getDefault(),"%03d",iPresNeg));
										if (BNegociado) BAdd=true; else BAdd=false;
									}
									
									cCodigo=mCursor02.getString(0);
									iPres=mCursor02.getInt(1);
									oArt=gestorArt.leeArt(cCodigo, String.valueOf(iPres), true);
									cDescripcion=oArt.getDes();
									dCantTmpAP=BuscarEnTmpAP(cCodigo,iPres,iLinea,iSecc,pcTipoLinea.trim());
									
									//Pasamos a texto el Tipo de Unidades.
									if (cUnd.trim().equals("C")) cUnd= NombreAgru(6);
									if (cUnd.trim().equals("U")) cUnd= NombreAgru(7);
									if (cUnd.trim().equals("L")) cUnd= NombreAgru(5);
									if (cUnd.trim().equals("A")) cUnd= NombreAgru(3);
									if (cUnd.trim().equals("B")) cUnd= NombreAgru(4);
									String cNomImag=gestorArt.LeeIMGPredeterminada(cCodigo, String.valueOf(iPres));
									
									// Si existe en el ArrayList no puede volver a aparecer.
									for (int i = 0; i < Lista_AgPromLin.size(); i++) {
										AgruPromLin item = Lista_AgPromLin.get(i);
										String cCod=item.getcCodigo();
										int iMas=item.getiPres();
										if (cCodigo.trim().equals(cCod.trim()) && iPres==iMas){
											BAdd=false;
										}
									}
									//Validamos que no esté excluido
									BExcluido= BAdd && Excluido(cAgrupacion, cTipoLinea, iLinea, cCodigo, iPres);
									if (BAdd && !BExcluido){
									iItem=iItem+1;
									oAgruPLin = new AgruPromLin(iItem,cAgrupacion,cTipoLinea,iLinea,iSecc,cTipoItem,cCodigo,iPres,cUnd, dCantTmpAP,dCantObl,cDescripcion,cNomImag);
									Lista_AgPromLin.add(oAgruPLin);
								}
							} while(mCursor02.moveToNext());
							}
							mCursor02.close();
						}
				} while(mCursor.moveToNext());
			
			
			}
			
			// The adapter is bound and the remainder computed only after every row is processed;
			// an exception earlier leaves the list unbound and shows a toast.
			mCursor.close();
			//Ordenamos la Lista.
			OrdenarLista();
			//Enviamos Datos al adaptador.
			adapAgProm = new AdaptadorAgruProm(this, Lista_AgPromLin,false);
			// Both fields share this adapter, so a quantity set through one is seen through the
			// other.
			adapAgPromSelec = adapAgProm;
			lvLinAG.setAdapter(adapAgProm);
			CalculoResto();
			
			
		}catch (Exception ex){
			Toast.makeText(this, "Error cargando lineas de venta "+ex.getMessage(), Toast.LENGTH_SHORT).show();			
		}
		
	}
	
	
	
	/**
	 * Arrays.sort on objects uses AgruPromLin's own ordering. The sorted rows are copied back into
	 * the same ArrayList, so the instance stays the same.
	 */
	private void OrdenarLista(){
		AgruPromLin[] oResultado = new AgruPromLin[Lista_AgPromLin.size()];
		oResultado=Lista_AgPromLin.toArray(oResultado);
		Arrays.sort(oResultado);
		Lista_AgPromLin.clear();
		for (int i=0; i<oResultado.length; i++){
			Lista_AgPromLin.add(oResultado[i]);
		}
	}
	
	
	
	
	
	//Chequeamos si el artículo está excluido.
	private boolean Excluido(String Agrupacion, String TipoLinea, int Linea, String Codigo, int Mas){
		boolean BSalida; int a=0;
		
		a=ExecuteScalar("SELECT * FROM AGPROMOSEXC WHERE TRIM(fcAgExcAgrupacion) ='" + Agrupacion.trim() + "' " +  
						" AND TRIM(fcAgExcTipoLinea) = '" + TipoLinea.trim() + "' AND " + 
						" fiAgExcLinea = "+ String.format(Locale.getDefault(),"%3d",Linea) + " AND TRIM(fcAgExcCodigo) = '" + Codigo.trim() + "' AND " + 
						" fiAgExcMas = "+ String.format(Locale.getDefault(),"%3d",Mas));
				if (a==0) BSalida=false; else BSalida=true;
		return BSalida;
	}

	
	
	
	
	//Buscamos la cantidad que existe en la tabla TMPAP para esa línea.
	private float BuscarEnTmpAP(String Codigo, int Pres, int Linea, int Secc, String TLinea){
		Cursor mCursor01; 
		float fSalida;
		String SQL="";
		
		SQL = "SELECT * FROM TmpAP " +    
					" WHERE fiTmpAPLin = " + Linea + " " +  
					" AND  TRIM(fcTmpAPCod) = '" +  Codigo.trim() + "' " +  
					" AND fiTmpAPPress = " + Pres + " " +  
					" AND  TRIM(fcTmpAPTiL) = '" + TLinea.trim() + "'";	
	
		mCursor01 = db.rawQuery(SQL, null);
		if (mCursor01.moveToFirst() ) {
			fSalida = mCursor01.getFloat(mCursor01.getColumnIndex("fdTmpAPCan"));
		}else{
			fSalida=0;
		}
		mCursor01.close();
		
		return fSalida;
	}
	
	
	/**
	 * Returns true only when the article and presentation exist in Articulos, one negotiation
	 * level in table piTabNego covers them, and NegoExc holds no exception for them. Levels are
	 * tried from most specific to least: article with its presentation, article with presentation
	 * 1000, division, family and subfamily, family, group, section, manufacturer, brand. The first
	 * match stops the search and sets the key used for the exception check.
	 */
	private boolean SiNegociado(String ParCodigo,String ParPres){
		boolean XBSalida;
		int XiPresent=0, XiDiv=0, XiFam=0, XiSubf=0, XiGru=0, XiFab=0, XiMar=0, XiSecc=0, iIdent=0;
		String XSQL="",cClave="";
		Cursor mCursor01;
	
		try{
			// ParPres arrives zero-padded, such as "005", so it is parsed to 5 here for the
			// 4-digit key; the raw text goes into the SQL, where 005 still reads as 5.
			XiPresent=MdShared.StringToInteger(ParPres);	
			
			XSQL = "SELECT fiArtFam, fiArtSubf, fiArtDiv, fiArtGru, fiArtFab, " +
					"fiArtMar, fiArtSecc FROM Articulos " + 
					"WHERE Articulos.fcArtCodigo = '" + MdShared.LPAD(ParCodigo, 15)	 + "' " + 
					"AND Articulos.fiArtPrese = " + ParPres;

			mCursor01 = db.rawQuery(XSQL,null);
			if (mCursor01.moveToFirst() ) {
				// If several rows match, the hierarchy codes of the last one are kept.
				do {
					iIdent=1;
					XiDiv=mCursor01.getInt(2);	
					XiFam=mCursor01.getInt(0);	
					XiSubf=mCursor01.getInt(1);			
					XiGru=mCursor01.getInt(3);			
					XiMar=mCursor01.getInt(5);	
					XiFab=mCursor01.getInt(4);	
					XiSecc=mCursor01.getInt(6);			
				}while (mCursor01.moveToNext());
			}
			mCursor01.close();
		}
	catch(Exception ex){
			Toast.makeText(this, "SiNegociados() " + ex.getMessage(),Toast.LENGTH_LONG).show();
			iIdent=0;
		 }
		
		if (iIdent==1){ //Existe en articulos y presentación.	
		
			try{
				boolean  XBNoExcluido;
				// The key starts as 80 blanks; each level writes its code at its own fixed offset
				// and leaves the rest blank.
				cClave = MdShared.Repite(" ",80);
				iIdent=0;
				
				//Articulo presentacion.
				XSQL="SELECT * FROM NegoLin " +
						"WHERE Negolin.fiNegNum = " + String.format(Locale.getDefault(),"%d",piTabNego) + " " +
						"AND NegoLin.fiNegNiv = 1 " + 
						"AND NegoLin.fcNegArt = '" + MdShared.LPAD(ParCodigo,15) + "' " +
						"AND NegoLin.fiNegPres = " + ParPres;
		   		if (ExecuteScalar(XSQL)>0) {
		   			iIdent=1;
		   			// Key for an exact match: the padded 15-character code, the presentation as 4
		   			// digits, then 61 blanks. For presentation 5 that is code + "0005" + blanks,
		   			// 80 characters in all.
		   			cClave=MdShared.LPAD(ParCodigo,15) + 
		   					String.format(Locale.getDefault(),"%04d",XiPresent) + 
		   					MdShared.Repite(" ",61);	
		   		}
			
				
		   		//Articulo presentacion 1000 (Todo)
				if (iIdent==0){
					// A row with presentation 1000 covers every presentation of the article and is
					// tried only when no exact presentation row exists.
					XSQL="SELECT * FROM NegoLin " +
							"WHERE Negolin.fiNegNum = " + String.format(Locale.getDefault(),"%d",piTabNego) + " " +
							"AND NegoLin.fiNegNiv = 1 " + 
							"AND NegoLin.fcNegArt = '" + MdShared.LPAD(ParCodigo,15) + "' " +
							"AND NegoLin.fiNegPres = 1000";
			   		if (ExecuteScalar(XSQL)>0) {
			   			iIdent=1;
			   			cClave=MdShared.LPAD(ParCodigo,15) + 
			   					"1000" + 
			   					MdShared.Repite(" ",61);	
			   		}
				}
				
				//Division
				if (iIdent==0){
					// Level 2 compares only the division, so any article in that division matches.
					XSQL="SELECT * FROM NegoLin " +
							"WHERE Negolin.fiNegNum = " + String.format(Locale.getDefault(),"%d",piTabNego) + " " +
							"AND NegoLin.fiNegNiv = 2 " + 
							"AND NegoLin.fiNegDiv = " + String.format(Locale.getDefault(),"%d",XiDiv);
					if (ExecuteScalar(XSQL)>0) {
						iIdent=1;
						cClave=MdShared.Repite(" ",19) +
			   					String.format(Locale.getDefault(),"%03d",XiDiv) + 
			   					MdShared.Repite(" ",58);
					}
				}
				
				
				//Familia-SubFamilia
				if (iIdent==0){
					// Level 3 needs both family and subfamily to match; level 4 below accepts the
					// whole family.
					XSQL="SELECT * FROM NegoLin " +
							"WHERE Negolin.fiNegNum = " + String.format(Locale.getDefault(),"%d",piTabNego) + " " +
							"AND NegoLin.fiNegNiv = 3 " + 
							"AND NegoLin.fiNegFam = " + String.format(Locale.getDefault(),"%d",XiFam) + " AND " +
							"NegoLin.fiNegSub = " + String.format(Locale.getDefault(),"%d",XiSubf);
					if (ExecuteScalar(XSQL)>0) {
						iIdent=1;
						cClave=MdShared.Repite(" ",22) +
								String.format(Locale.getDefault(),"%04d",XiFam) + 
			   					String.format(Locale.getDefault(),"%03d",XiSubf) + 
			   					MdShared.Repite(" ",51);
					}
				}
				
				
				//Familia
				if (iIdent==0){
					XSQL="SELECT * FROM NegoLin " +
							"WHERE Negolin.fiNegNum = " + String.format(Locale.getDefault(),"%d",piTabNego) + " " +
							"AND NegoLin.fiNegNiv = 4 " + 
							"AND NegoLin.fiNegFam = " + String.format(Locale.getDefault(),"%d",XiFam);
					if (ExecuteScalar(XSQL)>0) {
						iIdent=1;
						cClave=MdShared.Repite(" ",22) + String.format(Locale.getDefault(),"%04d",XiFam) + 
			   					MdShared.Repite(" ",54);	
					}
				}
				
				//Grupo
				if (iIdent==0){
					XSQL="SELECT * FROM NegoLin " +
							"WHERE Negolin.fiNegNum = " + String.format(Locale.getDefault(),"%d",piTabNego) + " " +
							"AND NegoLin.fiNegNiv = 5 " + 
							"AND NegoLin.fiNegGru = " + String.format(Locale.getDefault(),"%d",XiGru);
					if (ExecuteScalar(XSQL)>0) {
						iIdent=1;
						cClave=MdShared.Repite(" ",29) + 
								String.format(Locale.getDefault(),"%03d",XiGru) + 
								MdShared.Repite(" ",48);	
					}
				}
				
				//Sección
				if (iIdent==0){
					XSQL="SELECT * FROM NegoLin " +
							"WHERE Negolin.fiNegNum = " + String.format(Locale.getDefault(),"%d",piTabNego) + " " +
							"AND NegoLin.fiNegNiv = 6 " + 
							"AND NegoLin.fiNegSecc = " + String.format(Locale.getDefault(),"%d",XiSecc);
					if (ExecuteScalar(XSQL)>0) {
						iIdent=1;
						cClave=MdShared.Repite(" ",32) + String.format(Locale.getDefault(),"%03d",XiSecc) + 
			   					MdShared.Repite(" ",45);	
					}
				}
				
				//Fabricante
				if (iIdent==0){
					XSQL="SELECT * FROM NegoLin " +
							"WHERE Negolin.fiNegNum = " + String.format(Locale.getDefault(),"%d",piTabNego) + " " +
							"AND NegoLin.fiNegNiv = 7 " + 
							"AND NegoLin.fiNegFab = " + String.format(Locale.getDefault(),"%d",XiFab);
					if (ExecuteScalar(XSQL)>0) {
						iIdent=1;
						cClave=MdShared.Repite(" ",35) + String.format(Locale.getDefault(),"%04d",XiFab) + 
			   					MdShared.Repite(" ",42);	
					}
				}
				
				//Marca
				if (iIdent==0){
					XSQL="SELECT * FROM NegoLin " +
							"WHERE Negolin.fiNegNum = " + String.format(Locale.getDefault(),"%d",piTabNego) + " " +
							"AND NegoLin.fiNegNiv = 8 " + 
							"AND NegoLin.fiNegMar = " + String.format(Locale.getDefault(),"%d",XiMar);
					if (ExecuteScalar(XSQL)>0) {
						iIdent=1;
						cClave=MdShared.Repite(" ",38) + String.format(Locale.getDefault(),"%03d",XiMar) + 
			   					MdShared.Repite(" ",39);	
					}
				}
				
				
				//Excepciones de la negociación para el artículo
				if (iIdent==1){
					XSQL="SELECT * FROM NegoExc " +
							"WHERE NegoExc.fcNegExcClave = 'A" + cClave.substring(0, 79) + "' " +
							"AND NegoExc.fcNegExcCodigo = '" + MdShared.LPAD(ParCodigo,15) + "' " + 
							"AND NegoExc.fiNegExcDE = " + String.format(Locale.getDefault(),"%04d",XiPresent);
					XBNoExcluido=true;
					if (ExecuteScalar(XSQL)>0) XBNoExcluido=false;
				}else{
					XBNoExcluido=false;
				}
			
				XBSalida= XBNoExcluido;
				
				
		
			}
			catch(Exception ex){
				Toast.makeText(this, "SiNegociado() " + ex.getMessage(),Toast.LENGTH_LONG).show();
				XBSalida=false;
			}

		}else{
			XBSalida =false;
		}
		
		return XBSalida;		
	}
	


/**
 * Opens a quantity dialog for one adapter position, prefilled with the given amount shown with 0
 * decimals. Yes rejects any amount below that row's mandatory quantity and keeps the dialog open;
 * for example, mandatory 2 and entered 1 shows the warning. Otherwise it stores the amount,
 * refreshes the list and updates the remainder. No closes without touching the row.
 */
public void DialogoCan(float cantidad, final int position){ 
		  customDialog = new Dialog(this,R.style.Theme_Dialog_Translucent); 
		  customDialog.requestWindowFeature(Window.FEATURE_NO_TITLE); 
		  customDialog.setCancelable(false); 
		  customDialog.setContentView(R.layout.dialogo_cantidad);

		  TextView tvTitu = (TextView) customDialog.findViewById(R.id.tvTitu);
			TextView tvTitu2 = (TextView) customDialog.findViewById(R.id.tvTitu2);
		etCan =  (EditText) customDialog.findViewById(R.id.editText1);

			tvTitu.setText("");
			tvTitu2.setText("Cantidad");

		etCan.setText(MdShared.fFormataVer(cantidad,0));



		 Button btNo = (Button) customDialog.findViewById(R.id.btNo);

		 btNo.setOnClickListener(new View.OnClickListener() { 
	  public void onClick(View v) {
		  pdCantSelec=0;
		  customDialog.dismiss(); 
	  } 
	 });


		Button btSi = (Button) customDialog.findViewById(R.id.btSi);
		 btSi.setOnClickListener(new View.OnClickListener() {
	  public void onClick(View v) {
			if(MdShared.StringToFloat(etCan.getText().toString().replace(",","."))<adapAgPromSelec.getCanObli(position)){
				Aviso("CANTIDAD OBLIGATORIA","LA CANTIDAD OBLIGATORIA DE ESTA REFERENCIA ES: " +adapAgPromSelec.getCanObli(position));
			}else{
				adapAgPromSelec.setCan(position,MdShared.StringToFloat(etCan.getText().toString().replace(",",".")));
				adapAgProm.notifyDataSetChanged();
				customDialog.dismiss();
				CalculoResto();
			}

		  } 
	 });
		 
		customDialog.show(); 
	}


	
	/**
	 * par 3 to 7 turn a unit kind into a grouping name. The label starts as a short default; when
	 * the current article or the general settings give a non-zero grouping code, the name stored
	 * for that code in Agrupaciones replaces it. par 8 picks a label for recipe units. oArt and
	 * oGeneral must be loaded first.
	 */
	private String NombreAgru(int par){
		String salida="";
		Cursor cursor;
		String sql;
		
		if (par==3) { //Totales Almacenaje
			salida="Und.Alm";
			if (oArt.getAgAlm()!=0 || oGeneral.getAgAlm()!=0){
				// The article's code wins over the general one: article 0 and general 4 gives 4,
				// while article 2 and general 4 gives 2. With several name rows the last one is
				// kept, and with none the default stays.
				int ag=(oArt.getAgAlm()==0) ? oGeneral.getAgAlm() : oArt.getAgAlm();
				sql = "SELECT fcAgrNombre FROM Agrupaciones where fiAgrCodigo = " +String.valueOf(ag);
				cursor = db.rawQuery(sql, null);
				if (cursor.moveToFirst() ) {
					do {
						salida=cursor.getString(0);
					}while (cursor.moveToNext()) ;
				}
				cursor.close();
			}
		}
		
		if (par==4) { //Totales Básicas
			salida="Und.Bas";
			if (oArt.getAgBas()!=0 || oGeneral.getAgBas()!=0){
				int ag=(oArt.getAgBas()==0) ? oGeneral.getAgBas() : oArt.getAgBas();

				sql = "SELECT fcAgrNombre FROM Agrupaciones where fiAgrCodigo = " +String.valueOf(ag);
				cursor = db.rawQuery(sql, null);
				if (cursor.moveToFirst() ) {
					do {
						salida=cursor.getString(0);
					}while (cursor.moveToNext()) ;
				}
				cursor.close();
			}
		}

		if (par==5) { //Totales Logísticas
			salida="Und.Log";
			if (oArt.getAgLog()!=0 || oGeneral.getAgLog()!=0){
				int ag=(oArt.getAgLog()==0) ? oGeneral.getAgLog() : oArt.getAgLog();
				
				sql = "SELECT fcAgrNombre FROM Agrupaciones where fiAgrCodigo = " +String.valueOf(ag);
				cursor = db.rawQuery(sql, null);
				if (cursor.moveToFirst() ) {
					do {
						salida=cursor.getString(0);
					}while (cursor.moveToNext()) ;
				}
				cursor.close();
			}
		}

		if (par==6) { //Totales Comerciales
			salida="Und.Com";
			if (oArt.getAgCom()!=0 || oGeneral.getAgCom()!=0){
				int ag=(oArt.getAgCom()==0) ? oGeneral.getAgCom() : oArt.getAgCom();
				
				sql = "SELECT fcAgrNombre FROM Agrupaciones where fiAgrCodigo = " +String.valueOf(ag);
				cursor = db.rawQuery(sql, null);
				if (cursor.moveToFirst() ) {
					do {
						salida=cursor.getString(0);
					}while (cursor.moveToNext()) ;
				}
				cursor.close();
			}
		}

		if (par==7) { //Totales Consumo
			salida="Und.Csm";
			if (oArt.getAgCsm()!=0 || oGeneral.getAgCsm()!=0){
				int ag=(oArt.getAgCsm()==0) ? oGeneral.getAgCsm() : oArt.getAgCsm();
				
				sql = "SELECT fcAgrNombre FROM Agrupaciones where fiAgrCodigo = " +String.valueOf(ag);
				cursor = db.rawQuery(sql, null);
				if (cursor.moveToFirst() ) {
					do {
						salida=cursor.getString(0);
					}while (cursor.moveToNext()) ;
				}
				cursor.close();
			}
		}
		
		if (par==8) { //Para seleccionar Unidades según recetas.
			pdTamC=0;
			// fxTamC leaves its answer in pdTamC, which is why the field is reset just before the
			// call.
			fxTamC(oArt.getTipArt(), oArt.getSumTam(), oArt.getMult(), oArt.getUndCsm());
			
			// Type "2" always gets the measure label; other types get it only when the size ratio
			// is exactly 1, and "Cantidad" otherwise.
			if (!oArt.getTipArt().trim().equals("2")){ 
				if (pdTamC==1){ 
					salida=fxLabCan(oArt.getMed(),false);
				}else{
					salida="Cantidad";
				}
			}else{
				salida=fxLabCan(oArt.getMed(),false);
			}
		}
		
		return salida;
	}

	
	
	/**
	 * Sets pdTamC to Tam divided by Mult, treating a non-positive Tam and a zero Mult as 1, and
	 * forcing 1 for type "2". For example, Tam 6 and Mult 2 gives 3, and Tam 0 and Mult 4 gives
	 * 0.25.
	 */
	private void fxTamC(String TipArt, float Tam, float Mult, float UndCsm){		
		
		if (Tam<=0) Tam=1;
		if (Mult==0) Mult=1;		

		if (Mult==0 || TipArt.trim().equals("2") ) Mult=1;
		pdTamC= 0;
		pdTamC = Tam/Mult; 
		if (pdTamC<=0) pdTamC=1;

		if (TipArt.trim().equals("2")){
			pdTamC=1;
		}
		
	}

	
	
	/**
	 * Maps the measure code to a label, long form unless Abr is true. Text that
	 * MdShared.isNumerico rejects leaves the code at 0, and 0, 6 or any unlisted code falls to the
	 * default units label.
	 */
	private String fxLabCan(String pMed,boolean Abr){
		String XSalida="";
		int Codigo=0;

		if ( MdShared.isNumerico(pMed, 0)){
			Codigo=Integer.parseInt(pMed.trim());
		}

		if (!Abr){
			switch (Codigo){
		    	case 1: XSalida="Kgms"; break;
		    	case 2: XSalida="Litrs"; break;
		    	case 3: XSalida="Metrs"; break;
		    	case 4: XSalida="Metrs2"; break;
		    	case 5: XSalida="Metrs3"; break;
		    	case 7: XSalida="Docenas"; break;
		    	case 8: XSalida="Und.100g"; break;
		    	case 9: XSalida="Und.100ml"; break;
		    	case 10: XSalida="Lavados"; break;
		    	case 11: XSalida="Toneladas"; break;
		    	default: XSalida="Unidades";
			}
		}else{
			switch (Codigo){
		    	case 1: XSalida="Kgms"; break;
		    	case 2: XSalida="Ltrs"; break;
		    	case 3: XSalida="Mtrs"; break;
		    	case 4: XSalida="Mtrs2"; break;
		    	case 5: XSalida="Mtrs3"; break;
		    	case 7: XSalida="Docs"; break;
		    	case 8: XSalida="U100g"; break;
		    	case 9: XSalida="U100ml"; break;
		    	case 10: XSalida="Lvds"; break;
		    	case 11: XSalida="Tnms"; break;
		    	default: XSalida="Unds";
			}
		}
		
		
		return XSalida;
	}

	
	
	//Calculamos el resto para saberlo en un actualización.
	private void CalculoResto(){
		float fSalida=pdCantTOtal, dCantSumTotal=0;

		for (int i=0; i<Lista_AgPromLin.size(); i++){
			AgruPromLin item=Lista_AgPromLin.get(i);
			dCantSumTotal=dCantSumTotal+item.getdCantidad();
			fSalida = pdCantTOtal - dCantSumTotal;
		}
		
		etResto.setText(MdShared.fFormataVer(fSalida,oGeneral.getDeciCan()));
	}


	/**
	 * Replaces every TmpAP row of this line and type with one row per list position whose quantity
	 * is above 0. Zero rows are thus dropped by the delete and never written back. Success closes
	 * the screen; an exception shows a toast and leaves it open.
	 */
	private void ActualizaDatos(){

		float 	dCan;
		String 	cCodigo="",unidad;
		int		iPres, iLinea, iSeccion;

		
		try{

				String SQLBorra="DELETE FROM TmpAP WHERE fiTmpAPLin = " + piLin + " AND fcTmpAPTiL = '" + pcTipoLinea + "'";

				db.execSQL(SQLBorra);

				for (int i=0; i<Lista_AgPromLin.size(); i++){
						dCan=adapAgProm.getCan(i);
						// Codes are padded to 15 characters before being stored, matching the
						// padded form used in the other article queries.
						cCodigo=MdShared.LPAD(adapAgProm.getCodigo(i),15);
						iPres=adapAgProm.getPres(i);
						iLinea=adapAgProm.getLinea(i);
						iSeccion=adapAgProm.getSubLinea(i);
				unidad="";
				// The unit saved is the raw letter from the grouping row for this line and
				// subline, not the display name shown in the list; it stays empty when no row
				// matches.
				String SQLAg = "SELECT * FROM AGPROMOSLINS WHERE TRIM(FCAGPLSAGRUPACION) ='" + pcAgCod.trim() + "'  " +
							   "AND TRIM(FCAGPLSTIPOLINEA) = '" + pcTipoLinea.trim() + "' AND fiAgPLsLinea = " + iLinea +
								" AND fiAgPLsSublinea = " + iSeccion;

				Cursor mCursorAux = db.rawQuery(SQLAg, null);
				if (mCursorAux.moveToFirst()) {
					unidad=mCursorAux.getString(8).trim();
				}
				mCursorAux.close();

						if (dCan>0){
						// Each kept row gets a fresh id from the TmpAP manager just before it is
						// written.
						int iSiguiente=gestotTmpAP.siguienteID();
						gestotTmpAP.ActualizaTmpAP(iSiguiente,pcTipoLinea,iLinea,iSeccion,cCodigo,iPres,unidad,dCan,adapAgProm.getCanObli(i));

					}
				}

			Salida();
		}catch (Exception ex){
			Toast.makeText(this, "ActualizaDatos - " + ex.getMessage(),  Toast.LENGTH_SHORT).show();

		}

	}

	/**
	 * Despite the name, the row quantity is set to the value given rather than added to, and the
	 * remainder is recomputed.
	 */
	@Override
	public void sumarLinea(float importe, int posicion) {
		Lista_AgPromLin.get(posicion).setdCantidad(importe);
		CalculoResto();
	}

	/**
	 * Same as sumarLinea: the value given becomes the row quantity, then the remainder is
	 * refreshed.
	 */
	@Override
	public void restarLinea(float importe, int posicion) {
		Lista_AgPromLin.get(posicion).setdCantidad(importe);
		CalculoResto();
	}
}
