/*
 * Lists the order lines that carry one sold article and presentation, each with its document and
 * client, and returns the chosen line's document keys. The article comes in the extras, is stored
 * in preferences first, and is then used both as the query parameter and as the source of the
 * units the breakdown needs. Lines are read only after the database opens and the general settings
 * load, because their decimals and grouping codes feed both the PedidosLin rows and
 * DesgArtVendAdapter.
 */
package zalvilin.app;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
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

import zalvilin.adapters.DesgArtVendAdapter;
import zalvilin.bbdd.GestorBD;
import zalvilin.bbdd.GestorGeneral;
import zalvilin.beans.General;
import zalvilin.beans.PedidosLin;

/**
 * Desglose de un articulo vendido: las lineas de pedido (o de televenta con PedImp) que lo llevan.
 * Al pulsar una linea devuelve su documento a FrmArtVendidos. El articulo queda guardado en
 * "parametros" para que FrmArtVendidos vuelva a abrir este desglose.
 */
public class FrmDesgArtVend extends Activity {

	private SQLiteDatabase db;
	private GestorBD myBDAdapter;
	private GestorGeneral gestorGEN;
	private General oGeneral;

	private ListView listLin;
	private TextView tvTitulo;
	private Button btnSalir;
	private DesgArtVendAdapter adapDesg;
	private ArrayList<PedidosLin> Lista_Lin = new ArrayList<PedidosLin>();

	private boolean plPedImp;
	private String pcCodigo, pcDescripcion, pcTipArt, pcMed;
	private int piPrese, piAgAlm, piAgBas, piagLog, piAgCom, piAgCsm;
	private float pdSumTam, pdMult, pdUndCsm, pdUndAlm, pdUndCom, pdUndLog;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.frm_desgartvend);
		setTitle("Desglose Articulo");

		listLin = (ListView) findViewById(R.id.listView1);
		tvTitulo = (TextView) findViewById(R.id.tvTitulo);
		btnSalir = (Button) findViewById(R.id.btnSalir);

		Bundle extras = getIntent().getExtras();
		// String extras default to an empty string, so the trims below cannot fail on a missing
		// key; numbers default to zero. Keys are case sensitive and must match the caller's
		// exactly: agAlm, agBas and agLog, but AgCom and AgCsm.
		pcCodigo = extras.getString("codigo", "");
		piPrese = extras.getInt("prese");
		pcDescripcion = extras.getString("descripcion", "");
		piAgAlm = extras.getInt("agAlm");
		piAgBas = extras.getInt("agBas");
		piagLog = extras.getInt("agLog");
		piAgCom = extras.getInt("AgCom");
		piAgCsm = extras.getInt("AgCsm");
		pcTipArt = extras.getString("TipArt", "");
		pdSumTam = extras.getFloat("SumTam");
		pdMult = extras.getFloat("Mult");
		pdUndCsm = extras.getFloat("UndCsm");
		pdUndAlm = extras.getFloat("UndAlm");
		pdUndCom = extras.getFloat("UndCom");
		pdUndLog = extras.getFloat("UndLog");
		pcMed = extras.getString("Med", "");
		// PedImp selects the tables CargaLineas reads; when the extra is absent it is false and
		// regular orders are read.
		plPedImp = extras.getBoolean("PedImp");

		tvTitulo.setText(pcCodigo.trim() + " " + String.format(Locale.getDefault(), "%03d", piPrese)
				+ " " + pcDescripcion.trim());

		// Saved before the database is opened, so the article is stored even when loading later
		// fails.
		grabaParametros();

		if (AbrirBD()) {
			// CargaLineas uses oGeneral for decimals and grouping codes, so it runs only once the
			// general settings have loaded.
			if (CargaGenerales()) {
				CargaLineas();
			} else {
				Toast.makeText(this, "Error Cargando Generales (FrmDesgArtVend)", Toast.LENGTH_SHORT).show();
			}
		} else {
			Toast.makeText(this, "Error Abrir BD (FrmDesgArtVend)", Toast.LENGTH_SHORT).show();
		}

		listLin.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// The position indexes Lista_Lin directly, because the adapter is built on this
				// same list.
				PedidosLin oLin = Lista_Lin.get(position);

				// The six keys identify the document the line belongs to; the caller receives them
				// with RESULT_OK.
				Intent intent = new Intent();
				intent.putExtra("documento", oLin.getPed());
				intent.putExtra("Ejercicio", oLin.getEje());
				intent.putExtra("Serie", oLin.getSer());
				intent.putExtra("Centro", oLin.getCen());
				intent.putExtra("Terminal", oLin.getTer());
				intent.putExtra("Numero", oLin.getNum());
				setResult(RESULT_OK, intent);
				finish();
			}
		});

		btnSalir.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Finishing without setResult leaves the default result, RESULT_CANCELED.
				finish();
			}
		});
	}

	// Lineas del articulo con su documento y el cliente de la cabecera
	private void CargaLineas() {
		String lcCompon;
		// Both queries return the same 18 columns in the same order, so one loop reads either: 0
		// is the line id, 1 to 6 the document keys, 7 and 8 line and subline, 9 the quantity, 10
		// to 12 three integer type fields, 13 and 14 the client code and its DE value, and 15 to
		// 17 the client's names and delivery address.
		if (plPedImp) {
			// PedImp lines select 0 for columns 10 to 12 and are ordered by header date, then line
			// and subline.
			lcCompon = "SELECT L.fiPil_Ind, C.fcPicPed, C.fiPicEje, C.fcPicSerie, C.fiPicCentro, C.fiPicTermi, C.fdPicNumero, "
					+ "L.fiPilLinea, L.fiPilSubLinea, L.fdPilCan, 0, 0, 0, IFNULL(C.fcPicCliente, ''), C.fiPicDE, "
					+ "IFNULL(K.fcCliNomFis, ''), IFNULL(K.fcCliNomCom, ''), IFNULL(K.fcCliDirEnt, '') "
					+ "FROM PEDIMPCAB C INNER JOIN PEDIMPLIN L ON L.fcPilPed = C.fcPicPed AND L.fiPilEje = C.fiPicEje "
					+ "AND L.fcPilSer = C.fcPicSerie AND L.fiPilCen = C.fiPicCentro AND L.fiPilTer = C.fiPicTermi "
					+ "AND L.fdPilNum = C.fdPicNumero "
					+ "LEFT JOIN CLIENTES K ON TRIM(K.fcCliCodigo) = TRIM(C.fcPicCliente) AND K.fiCliDE = C.fiPicDE "
					+ "WHERE TRIM(L.fcPilArticulo) = ? AND L.fiPilPress = ? "
					+ "ORDER BY C.fcPicFecha, L.fiPilLinea, L.fiPilSubLinea";
		} else {
			// The LEFT JOIN keeps lines whose client is not in CLIENTES, and IFNULL turns their
			// missing names into empty strings; order lines are sorted by movement date and time,
			// then line and subline.
			lcCompon = "SELECT L.fiPedLin_Ind, C.fcPedido, C.fiEje, C.fcSerie, C.fiCentro, C.fiTermi, C.fdNumero, "
					+ "L.fiLinea, L.fiSubLinea, L.fdCan, L.fiOfeTip, L.fiPrETipo, L.fiCoETip, IFNULL(C.fcCliente, ''), C.fiDE, "
					+ "IFNULL(K.fcCliNomFis, ''), IFNULL(K.fcCliNomCom, ''), IFNULL(K.fcCliDirEnt, '') "
					+ "FROM PedidosCab C INNER JOIN PedidosLin L ON L.fcPed = C.fcPedido AND L.fiEje = C.fiEje "
					+ "AND L.fcSer = C.fcSerie AND L.fiCen = C.fiCentro AND L.fiTer = C.fiTermi "
					+ "AND L.fdNum = C.fdNumero "
					+ "LEFT JOIN CLIENTES K ON TRIM(K.fcCliCodigo) = TRIM(C.fcCliente) AND K.fiCliDE = C.fiDE "
					+ "WHERE TRIM(L.fcArticulo) = ? AND L.fiPress = ? "
					+ "ORDER BY C.fcFechaMov, C.fcHoraMov, L.fiLinea, L.fiSubLinea";
		}

		try {
			// The article code is trimmed to match the TRIM on the stored column; the presentation
			// is bound as text.
			Cursor c = db.rawQuery(lcCompon, new String[] { pcCodigo.trim(), String.valueOf(piPrese) });
			if (c.moveToFirst()) {
				do {
					// Apart from the queried columns, the article's own code, presentation,
					// description, type, multiplier and two unit values, and the general decimals,
					// every argument is a fixed zero, empty string or false.
					Lista_Lin.add(new PedidosLin(c.getInt(0), c.getString(1), c.getInt(2), c.getString(3),
							c.getInt(4), c.getInt(5), c.getFloat(6), c.getInt(7), c.getInt(8), pcCodigo,
							piPrese, pcDescripcion, "", pcTipArt, 0, 0, 0, c.getFloat(9), 0, 0, 0, 0, 0, "",
							0, 0, oGeneral.getDeciCan(), oGeneral.getDeciPre(), 0, pdMult, pdUndCom, pdUndLog,
							"", "", "", "", "", "", "", "", c.getInt(10), "", c.getInt(11), "", c.getInt(12),
							0, 0, 0, "", "", false, c.getString(13), c.getInt(14), c.getString(15),
							c.getString(16), c.getString(17)));
				} while (c.moveToNext());
			}
			c.close();

			// The adapter receives both the general grouping codes and the article's own codes,
			// units and measure, which it uses to split each line's quantity.
			adapDesg = new DesgArtVendAdapter(this, Lista_Lin, oGeneral.getDeciCan(), oGeneral.getAgAlm(),
					oGeneral.getAgBas(), oGeneral.getAgLog(), oGeneral.getAgCom(), oGeneral.getAgCsm(), pcTipArt,
					pcMed, piAgAlm, piAgBas, piagLog, piAgCom, piAgCsm, pdSumTam, pdMult, pdUndCsm, pdUndAlm,
					pdUndCom, pdUndLog);
			listLin.setAdapter(adapDesg);
		} catch (Exception e) {
			// Lines read before the error stay in Lista_Lin, but no adapter is set, so they are
			// not shown.
			Toast.makeText(this, e.getMessage(), Toast.LENGTH_LONG).show();
		}
	}

	// Guardamos el articulo con las claves que lee FrmArtVendidos.leeParametros
	private void grabaParametros() {
		// commit writes synchronously, so the values are stored before onCreate goes on to open
		// the database.
		SharedPreferences prefe = getSharedPreferences("parametros", Context.MODE_PRIVATE);
		prefe.edit().putString("OpcArt", "Ven").putString("pcCodigo", pcCodigo).putInt("piPrese", piPrese)
				.putString("pcDescripcion", pcDescripcion).putString("pcTipArt", pcTipArt)
				.putString("pcMed", pcMed).putInt("piAgAlm", piAgAlm).putInt("piAgBas", piAgBas)
				.putInt("piagLog", piagLog).putInt("piAgCom", piAgCom).putInt("piAgCsm", piAgCsm)
				.putFloat("pdSumTam", pdSumTam).putFloat("pdMult", pdMult).putFloat("pdUndCsm", pdUndCsm)
				.putFloat("pdUndAlm", pdUndAlm).putFloat("pdUndCom", pdUndCom).putFloat("pdUndLog", pdUndLog)
				.commit();
	}

	private boolean CargaGenerales() {
		try {
			// Any exception becomes false with no message; onCreate shows the toast.
			oGeneral = gestorGEN.leeGeneral();
			return true;
		} catch (Exception e) {
			return false;
		}
	}

	public boolean AbrirBD() {
		try {
			// Fails silently with false; onCreate shows the error toast.
			myBDAdapter = new GestorBD(this);
			db = myBDAdapter.getWritableDatabase();
			gestorGEN = new GestorGeneral(db);
			return true;
		} catch (Exception e) {
			return false;
		}
	}
}
