/*
 * Shows promotional groupings from the local SQLite database in one of two modes chosen by the
 * launching intent. In selection mode, onCreate opens the database, loads the general and agent
 * records, keeps only the AGPROMOS rows whose dates and condition lines fit the document and
 * client passed in, and lists them. Tapping a grouping checks its usage limits in AGPROMOSAPLI and
 * then starts FrmAgruPromLin for a result, which is passed back to the caller with iProceso added.
 * In info mode it lists the lines of one grouping with a description for each, and taps do
 * nothing.
 */
package zalvilin.app;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import java.util.ArrayList;
import java.util.Locale;

import zalvilin.adapters.AdaptadorAgruProm;
import zalvilin.bbdd.GestorAgente;
import zalvilin.bbdd.GestorArt;
import zalvilin.bbdd.GestorBD;
import zalvilin.bbdd.GestorCliente;
import zalvilin.bbdd.GestorFamilia;
import zalvilin.bbdd.GestorGeneral;
import zalvilin.beans.Agente;
import zalvilin.beans.AgruPromLin;
import zalvilin.beans.AgruPromocional;
import zalvilin.beans.General;
import zalvilin.beans.VinClases;

public class FrmAgruProm extends Activity {

	/**
	 * Shared by every query in the activity; opened in AbrirBD, and closed only by Salida.
	 */
	private SQLiteDatabase db;
	private GestorBD myBDAdapter;
	private GestorGeneral gestorGEN;
	private GestorAgente gestorAGE;
	private GestorCliente gestorCLI;
	private GestorArt gestorArt;
	private GestorFamilia gestorFam;

	/**
	 * Filled by CargarAgPromos in selection mode; Lista_AgPromL below is filled by CargarAgPromos2
	 * in info mode.
	 */
	private ArrayList<AgruPromocional> Lista_AgProm = new ArrayList<AgruPromocional>();
	private ArrayList<AgruPromLin> Lista_AgPromL = new ArrayList<AgruPromLin>();

	private ListView lvAgruProm;
	private Button btnCancelar;
	private TextView tvTitulo;

	private AdaptadorAgruProm adapAgProm;
	private AdaptadorAgruProm adapAgPromLin;

	private General oGeneral;
	private Agente oAgente;
	private AgruPromocional oAgPromo;
	private AgruPromLin oAgPromoLin;

	/**
	 * Overwritten for each CLA condition line that CargarAgPromos checks.
	 */
	private ArrayList<VinClases> arrVC;

	/**
	 * Document and client context read from the extras; set only in selection mode, so these stay
	 * null or 0 in info mode.
	 */
	private String pcTipoDoc;
	private String pcDocdoc;
	private String pcCli;
	private int piDE;
	private int piTabNego;
	private int piZona;
	private int piCanal;
	private int piEstab;
	private int piRutRep;
	private int piRutMov;
	private int piAgencia;
	private int piVend;
	private String pcTipolog;
	private int piFide;
	private String pcClasCli;
	private String pcFecha;
	private int piProceso;
	private String pcAgProm;
	private String pcAgru;
	private String pcTipo;

	/**
	 * Request code for FrmAgruPromLin, matched in onActivityResult.
	 */
	private final int piResulAgLin = 1;
	private boolean plInfo = false;
	/**
	 * Position in the shown list of the grouping whose code equals "cAgprom"; -1 means none
	 * matched. Only CargarAgPromos sets it.
	 */
	private int piPosiSelec = -1;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.pantalla_agruprom);

		lvAgruProm = (ListView) findViewById(R.id.listView1);
		btnCancelar = (Button) findViewById(R.id.btnSalir);
		tvTitulo = (TextView) findViewById(R.id.textView26);

		Bundle bundle = this.getIntent().getExtras();
		// "btninfo" chooses the mode. Info mode reads only "Agru" and "tipo", so the document and
		// client fields stay null, and a tap there links no lines.
		plInfo = bundle.getBoolean("btninfo");

		if (!plInfo) {
			pcTipoDoc = bundle.getString("TipoDoc");
			pcDocdoc = bundle.getString("Docdoc");
			pcCli = bundle.getString("Cliente");
			piDE = bundle.getInt("DE");
			piTabNego = bundle.getInt("tabnego");
			piZona = bundle.getInt("Zona");
			piCanal = bundle.getInt("Canal");
			piEstab = bundle.getInt("Estab");
			piRutRep = bundle.getInt("RutaRep");
			piRutMov = bundle.getInt("RutaMov");
			piAgencia = bundle.getInt("Agencia");
			piVend = bundle.getInt("Vendedor");
			pcTipolog = bundle.getString("Tipologia");
			piFide = bundle.getInt("Fide");
			pcClasCli = bundle.getString("ClasesCli");
			pcFecha = bundle.getString("Fecha");
			piProceso = bundle.getInt("iProceso");
			pcAgProm = bundle.getString("cAgprom");
		} else {
			pcAgru = bundle.getString("Agru");
			pcTipo = bundle.getString("tipo");
		}
		// AbrirBD must succeed first because it builds the managers that CargaGenerales and the
		// loaders use.
		if (AbrirBD()) {
			if (CargaGenerales()) {

				if (!plInfo) {
					CargarAgPromos();
				} else {
					CargarAgPromos2(pcAgru, pcTipo);
					// Only "V" and "O" change the title; any other type keeps the layout's title.
					if (pcTipo.trim().equals("V"))
						tvTitulo.setText("Agrupacion Promocional VENTAS");
					if (pcTipo.trim().equals("O"))
						tvTitulo.setText("Agrupacion Promocional REGALOS");
				}
			} else {
				Toast.makeText(this, "Error Cargando Generales (FrmAgruProm)",
						Toast.LENGTH_SHORT).show();
			}
		} else {
			Toast.makeText(this, "Error Abrir BD (FrmAgruProm)",
					Toast.LENGTH_SHORT).show();
		}

		Eventos();

		// Simulates a tap on the preselected grouping so its lines open at once, passing through
		// the same limit checks in EnlaceLineas as a manual tap.
		if (piPosiSelec > -1) {
			lvAgruProm.performItemClick(lvAgruProm.getAdapter().getView(
					piPosiSelec, null, null), piPosiSelec, lvAgruProm
					.getAdapter().getItemId(piPosiSelec));
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode,
			Intent data) {
		super.onActivityResult(requestCode, resultCode, data);

		// RESULT_OK forwards the child's data with iProceso added; any other result returns
		// cancelled. Either way this screen closes.
		if (requestCode == piResulAgLin) {
			if (resultCode == RESULT_OK) {
				data.putExtra("iProceso", piProceso);
				setResult(RESULT_OK, data);
			} else {
				setResult(RESULT_CANCELED);
			}
			finish();
		}
	}

	private void Eventos() {

		btnCancelar.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Salida();
			}
		});

		lvAgruProm.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> adaptador, View view,
					int position, long id) {
				String pcAgCod;
				String pcAgNom;
				AdaptadorAgruProm adapAgProm;

				// The local adapter shadows the field and is whichever adapter the loader set, so
				// positions match the shown list.
				adapAgProm = (AdaptadorAgruProm) adaptador.getAdapter();
				pcAgCod = adapAgProm.getAgrupacion(position);
				pcAgNom = adapAgProm.getNombre(position);

				if (!plInfo)
					EnlaceLineas(pcAgCod, pcAgNom);
			}
		});
	}

	/**
	 * Walks every AGPROMOS row and keeps a grouping when its date window holds and its condition
	 * lines match the client; the kept rows become the list.
	 */
	private void CargarAgPromos() {
		Cursor cur;
		try {
			cur = db.rawQuery("SELECT * FROM AGPROMOS", null);
			int iPosi = -1;

			String pcFAct;
			String pcFIni;
			String pcFFin;
			int iCum;
			String pcSQL;
			int iCum1;
			int iTipoCond;
			int iExc;

			if (cur.moveToFirst()) {
				do {
					iCum1 = 1;
					// Rebuilds a dd?mm?yyyy date as yyyymmdd so that plain string comparison
					// orders by date; this only works when columns 4 and 5 use the same
					// eight-digit form.
					pcFAct = pcFecha.substring(6, 10)
							+ pcFecha.substring(3, 5) + pcFecha.substring(0, 2);
					// Con vigencia activa ("1"), la fecha debe estar entre inicio y fin
					if (cur.getString(3).trim().equals("1")) {
						pcFIni = cur.getString(4);
						pcFFin = cur.getString(5);
						// Both bounds are inclusive: the date may equal the start or the end.
						if (pcFAct.compareTo(pcFIni) > 0
								|| pcFAct.compareTo(pcFIni) == 0) {
							if (pcFAct.compareTo(pcFFin) < 0
									|| pcFAct.compareTo(pcFFin) == 0)
								iCum1 = 1;
							else
								iCum1 = 0;
						} else {
							iCum1 = 0;
						}
					} else {
						iCum1 = 1;
					}

					if (iCum1 == 1) {
						// Condition lines are the type 'C' lines whose grouping code matches
						// column 1 of the grouping row.
						pcSQL = "SELECT * FROM AGPROMOSLINS WHERE TRIM(FCAGPLSAGRUPACION) = ?"
								+ "  AND TRIM(FCAGPLSTIPOLINEA) = 'C' ";
						Cursor curA = db.rawQuery(pcSQL,
								new String[] { cur.getString(1).trim() });
						// iCum is reset only per grouping. Once a line matches it stays 1, and
						// every later line then runs the exclusion query with its own line number,
						// so an exclusion found there clears the pass.
						iCum = 0;
						if (curA.moveToFirst()) {
							do {
								// Column 5 holds the condition code; unknown codes become -1 and
								// match nothing. Column 6 holds the value to compare, and column 7
								// the DE number for CLI lines.
								switch (curA.getString(5).trim()) {
								case "TOD":
									iTipoCond = 0;
									break;
								case "CLI":
									iTipoCond = 1;
									break;
								case "CLA":
									iTipoCond = 2;
									break;
								case "CAN":
									iTipoCond = 3;
									break;
								case "EST":
									iTipoCond = 4;
									break;
								case "FID":
									iTipoCond = 5;
									break;
								case "TIG":
									iTipoCond = 6;
									break;
								default:
									iTipoCond = -1;
									break;
								}

								// TOD matches everyone. CLI needs both client code and DE equal.
								// CLA matches any of the client's classes. CAN, EST, FID and TIG
								// compare numbers, where unparsable text counts as 0.
								switch (iTipoCond) {
								case 0:
									iCum = 1;
									break;
								case 1:
									if (curA.getString(6).trim().equals(pcCli.trim())) {
										if (curA.getInt(7) == piDE) {
											iCum = 1;
										}
									}
									break;
								case 2:
									arrVC = gestorCLI.ClasesCliente(pcCli, piDE);
									for (VinClases pVin : arrVC) {
										if (curA.getString(6).trim().equals(pVin.getcVClaClase().trim()))
											iCum = 1;
									}
									break;
								case 3:
									if (piCanal == StringToInteger(curA.getString(6).trim())) {
										iCum = 1;
									}
									break;
								case 4:
									if (piEstab == StringToInteger(curA.getString(6).trim())) {
										iCum = 1;
									}
									break;
								case 5:
									if (piFide == StringToInteger(curA.getString(6).trim())) {
										iCum = 1;
									}
									break;
								case 6:
									if (StringToInteger(pcTipolog) == StringToInteger(curA.getString(6).trim())) {
										iCum = 1;
									}
									break;
								}

								// Si el cliente está excluido de la línea, no cumple
								if (iCum == 1) {
									// Line number and DE are formatted with "%3d", so 7 becomes "
									// 7", which SQLite still reads as the number 7.
									String pcCond = "SELECT * FROM AGPROMOSEXC WHERE TRIM(fcAgExcAgrupacion) = ?"
												+ "  AND TRIM(fcAgExcTipoLinea) = 'C' AND  fiAgExcLinea = "
												+ String.format(Locale.getDefault(), "%3d", curA.getInt(3))
												+ " AND TRIM(fcAgExcCodigo) = ?"
												+ " AND fiAgExcMas = "
												+ String.format(Locale.getDefault(), "%3d", piDE);
									iExc = ExecuteScalar(pcCond, new String[] {
											cur.getString(1).trim(), pcCli.trim() });
									// Any nonzero count clears the pass, including the -1 that
									// ExecuteScalar returns on error.
									if (iExc != 0)
										iCum = 0;
								}
							} while (curA.moveToNext());
						}
						curA.close();
						if (iCum == 1) {
							// Counts only kept groupings, so iPosi equals the adapter position of
							// this row.
							iPosi += 1;

							if (cur.getString(1).trim().equals(pcAgProm.trim())) {
								piPosiSelec = iPosi;
							}

							oAgPromo = new AgruPromocional(cur.getInt(0),
									cur.getString(1), cur.getString(2),
									cur.getString(3), cur.getString(4),
									cur.getString(5), cur.getFloat(6),
									cur.getFloat(7), cur.getFloat(8));
							Lista_AgProm.add(oAgPromo);

						}
					}

				} while (cur.moveToNext());
			}
			cur.close();

			// Set even when nothing matched, leaving an empty list.
			adapAgProm = new AdaptadorAgruProm(this, Lista_AgProm);

			lvAgruProm.setAdapter(adapAgProm);

		} catch (Exception ex) {
			Toast.makeText(this, ex.getMessage(), Toast.LENGTH_LONG).show();
		}
	}

	/**
	 * Validates the per-client and total usage limits of a grouping before opening its lines;
	 * reason 1 is the client limit, reason 2 the total limit.
	 */
	private void EnlaceLineas(String pcAgCod, String pcAgNom) {
		Integer iMotivo = 0;

		try {

			boolean bValido = true;

			float frCantCli = 0;
			float frCantMax = 0;
			String pcSQL = "SELECT fdAgPCantidadCli, fdAgPCantidadMax FROM AGPROMOS WHERE TRIM(fcAgPAgrupacion) = ? ";
			Cursor cur = db.rawQuery(pcSQL, new String[] { pcAgCod.trim() });
			// With no AGPROMOS row both limits stay 0, which means unlimited.
			if (cur.moveToFirst()) {
				frCantCli = cur.getFloat(0);
				frCantMax = cur.getFloat(1);
			}
			cur.close();

			float frCantCliAux = 0;
			float frCantMaxAux = 0;
			if ((frCantCli == 0) && (frCantMax == 0)) {
				bValido = true;
			} else {
				String pcSQLA = "SELECT * FROM AGPROMOSAPLI WHERE TRIM(fcAgApAgrupacion) = ?";
				Cursor curA = db.rawQuery(pcSQLA, new String[] { pcAgCod.trim() });
				if (curA.moveToFirst()) {
					do {
						// frCantCliAux takes this client's usage from column 4, from the last
						// matching row if there are several; frCantMaxAux sums usage over every
						// row.
						if (curA.getString(2).trim().equals(pcCli.trim())) {
							if (curA.getInt(3) == piDE) {
								frCantCliAux = curA.getFloat(4);
							}
						}

						frCantMaxAux += curA.getFloat(4);
					} while (curA.moveToNext());
				}
				curA.close();

				// One more use must fit within the client limit. With limit 3: usage 2 gives 3 > 3
				// false, allowed; usage 3 gives 4 > 3, rejected with reason 1. Limit 0 is unlimited.
				if (frCantCli != 0 && (frCantCliAux + 1) > frCantCli) {
					bValido = false;
					iMotivo = 1;
				}
			}

			// Checked only if the client check passed. With limit 10: total 9 gives 10 > 10 false,
			// allowed; total 10 is rejected with reason 2.
			if (bValido) {
				if (frCantMax != 0) {
					if ((frCantMaxAux + 1) > frCantMax) {
						bValido = false;
						iMotivo = 2;
					}
				}
			}

			if (bValido) {
				// The lines screen receives the grouping code and name plus the document type,
				// document and negotiation table.
				Intent intent = new Intent(this, FrmAgruPromLin.class);
				intent.putExtra("AgCod", pcAgCod);
				intent.putExtra("tabnego", piTabNego);
				
				intent.putExtra("AgNom", pcAgNom);
				intent.putExtra("TipoDoc", pcTipoDoc);
				intent.putExtra("Docdoc", pcDocdoc);
				startActivityForResult(intent, piResulAgLin);
			} else {
				if (iMotivo == 2) {
					Aviso("", "Agrupaci\u00f3n promocional agotada");
				} else {
					Aviso("", "Exceso promociones cliente");
				}
			}

		} catch (Exception ex) {
			Toast.makeText(this, "EnlaceLineas() " + ex.getMessage(),
					Toast.LENGTH_LONG).show();
		}
	}

	/**
	 * Closes the database and its helper before finishing; the result path in onActivityResult
	 * finishes without this.
	 */
	private void Salida() {
		if (db != null) {
			db.close();
		}
		myBDAdapter.close();

		finish();
	}

	/**
	 * Reads the general record, then the agent whose code it holds; any exception shows a toast
	 * and returns false, which stops loading.
	 */
	private boolean CargaGenerales() {
		try {
			oGeneral = gestorGEN.leeGeneral();
			oAgente = gestorAGE.leeAgente(oGeneral.getAge());

			return true;
		} catch (Exception ex) {
			Toast.makeText(this, "CargaGenerales() " + ex.getMessage(),
					Toast.LENGTH_LONG).show();

			return false;
		}
	}

	/**
	 * All managers wrap the same writable database, so they share db with this activity's raw
	 * queries.
	 */
	public boolean AbrirBD() {
		try {
			myBDAdapter = new GestorBD(this);
			db = myBDAdapter.getWritableDatabase();
			gestorGEN = new GestorGeneral(db);
			gestorAGE = new GestorAgente(db);
			gestorCLI = new GestorCliente(db);
			gestorArt = new GestorArt(db);
			gestorFam = new GestorFamilia(db);
			return true;
		} catch (Exception ex) {
			Toast.makeText(this, ex.getMessage(), Toast.LENGTH_LONG).show();
			return false;
		}
	}

	/**
	 * Trims and turns commas into dots before parsing: " 3 " gives 3, but "1,5" becomes "1.5",
	 * which parseInt rejects, so it returns 0, as do empty and non-numeric text.
	 */
	private int StringToInteger(String pcValor) {
		try {
			pcValor = pcValor.trim().replace(",", ".");
			return Integer.parseInt(pcValor);
		} catch (NumberFormatException nfe) {
			return 0;
		}
	}

	/**
	 * A blank title falls back to the default title; the dialog cannot be cancelled and closes
	 * only through its button.
	 */
	public void Aviso(String Titulo, String Mensaje) {
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		if (Titulo.trim().equals("")) {
			builder.setTitle("Teradroid (Ejemplo Soft)");
		} else {
			builder.setTitle(Titulo);
		}
		builder.setMessage(Mensaje);
		builder.setCancelable(false);
		builder.setNeutralButton("ACEPTAR",
				new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int id) {
						dialog.cancel();
						dialog.dismiss();
					}
				});
		builder.create().show();
	}

	/**
	 * Lists the lines of one grouping of the given line type, replacing the type code with a
	 * readable label and adding a description of each line's code.
	 */
	private void CargarAgPromos2(String pcAgruP, String pcTipo) {
		Cursor cur;
		try {
			// Líneas de la agrupación con el tipo de línea indicado
			String pcSql = "SELECT * FROM AGPROMOSLINS WHERE TRIM(FCAGPLSAGRUPACION) = ?"
					+ "  AND TRIM(FCAGPLSTIPOLINEA) = ? ";
			cur = db.rawQuery(pcSql, new String[] { pcAgruP.trim(), pcTipo.trim() });

			String pcTiLine1;
			String pcClase;

			if (cur.moveToFirst()) {
				// Set once before the loop, so a row whose code is none of the seven keeps the
				// previous row's label.
				pcTiLine1 = "";

				do {
					pcClase = Descripcion(cur.getString(5).trim(),
							cur.getString(6), cur.getInt(7));

					if (cur.getString(5).trim().equals("ART")) {
						pcTiLine1 = "ARTICULO";
					}

					if (cur.getString(5).trim().equals("CLA")) {
						pcTiLine1 = "CLASE";
					}

					if (cur.getString(5).trim().equals("FAM")) {
						pcTiLine1 = "FAMILIA";
					}

					if (cur.getString(5).trim().equals("GRU")) {
						pcTiLine1 = "GRUPO";
					}

					if (cur.getString(5).trim().equals("SEC")) {
						pcTiLine1 = "SECCION";
					}

					if (cur.getString(5).trim().equals("FAB")) {
						pcTiLine1 = "FABRICANTE";
					}

					if (cur.getString(5).trim().equals("MAR")) {
						pcTiLine1 = "MARCA";
					}

					// The readable label goes where the raw type code would be, and the
					// description from Descripcion is passed alongside it.
					oAgPromoLin = new AgruPromLin(cur.getInt(0),
							cur.getString(1), cur.getString(2), cur.getInt(3),
							cur.getInt(4), pcTiLine1, cur.getString(6),
							cur.getInt(7), cur.getString(8), cur.getFloat(9),
							cur.getFloat(10), pcClase, "");

					Lista_AgPromL.add(oAgPromoLin);
				} while (cur.moveToNext());
			}
			cur.close();

			adapAgPromLin = new AdaptadorAgruProm(this, Lista_AgPromL, true,"","");
			lvAgruProm.setAdapter(adapAgPromLin);
		} catch (Exception ex) {
			Toast.makeText(this, ex.getMessage(), Toast.LENGTH_LONG).show();
		}
	}

	/**
	 * Returns the number of rows the query yields, counted by stepping the cursor. rawQuery sits
	 * outside the try, so a failing query throws to the caller; a failure while stepping returns
	 * -1.
	 */
	private int ExecuteScalar(String pcSQL, String[] pcArgs) {
		int iCuenta = 0;
		Cursor curEx = db.rawQuery(pcSQL, pcArgs);
		try {
			if (curEx.moveToFirst()) {
				do {
					iCuenta++;
				} while (curEx.moveToNext());
			}

			curEx.close();
			return iCuenta;
		} catch (Exception ex) {
			curEx.close();
			return -1;
		}
	}

	/**
	 * Each type is checked on its own. ART asks the article manager with the DE number, CLA
	 * returns the code itself, FAM asks the family manager, and GRU, SEC, FAB and MAR read column
	 * 1 of their table. Unknown types return an empty string.
	 */
	private String Descripcion(String pcTipo, String pcCodigo, int iNumDe) {
		String pcRetDes = "";

		if (pcTipo.trim().equals("ART")) {
			pcRetDes = gestorArt.leeDescripcion(pcCodigo, iNumDe);
		}

		if (pcTipo.trim().equals("CLA")) {
			pcRetDes = pcCodigo.trim();
		}

		if (pcTipo.trim().equals("FAM")) {
			// A non-numeric code throws here; CargarAgPromos2 catches it and stops building the
			// list.
			int pFam = Integer.parseInt(pcCodigo.trim());

			pcRetDes = gestorFam.leeFam1(pFam).getFcFamNom();
		}

		if (pcTipo.trim().equals("GRU")) {
			int iGru = Integer.parseInt(pcCodigo.trim());

			// The code is parsed to an int first, so only an integer is concatenated into the
			// query text.
			String pcSQLA = "SELECT * FROM GRUPOS WHERE fiGruCodigo = " + iGru;
			Cursor curA = db.rawQuery(pcSQLA, null);
			if (curA.moveToFirst()) {
				pcRetDes = curA.getString(1);
			}
			curA.close();
		}

		if (pcTipo.trim().equals("SEC")) {
			int iSec = Integer.parseInt(pcCodigo.trim());

			String pcSQLA = "SELECT * FROM SECCIONES WHERE fiSecCodigo = "
					+ iSec;
			Cursor curA = db.rawQuery(pcSQLA, null);
			if (curA.moveToFirst()) {
				pcRetDes = curA.getString(1);
			}
			curA.close();
		}

		if (pcTipo.trim().equals("FAB")) {
			int iFab = Integer.parseInt(pcCodigo.trim());

			String pcSQLA = "SELECT * FROM FABRICANTES WHERE fiFabCodigo = "
					+ iFab;
			Cursor curA = db.rawQuery(pcSQLA, null);
			if (curA.moveToFirst()) {
				pcRetDes = curA.getString(1);
			}
			curA.close();
		}

		if (pcTipo.trim().equals("MAR")) {
			int iMar = Integer.parseInt(pcCodigo.trim());

			String pcSQLA = "SELECT * FROM MARCAS WHERE fiMarCodigo = " + iMar;
			Cursor curA = db.rawQuery(pcSQLA, null);
			if (curA.moveToFirst()) {
				pcRetDes = curA.getString(1);
			}
			curA.close();
		}

		return pcRetDes;
	}

}
