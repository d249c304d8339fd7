/*
 * Opens FrmAgruProm with the extras an order screen sends for client C1 and checks which
 * promotional groupings it offers. It also checks how validity dates, condition lines, exclusions
 * and usage limits filter or block groupings, and how the lines screen's outcome is passed back.
 * ag and lin build AGPROMOS and AGPROMOSLINS rows. The lines screen is driven by replaying the
 * intent FrmAgruProm starts for result and handing its result back with receiveResult. The last
 * test uses info mode, which lists one line type of a grouping without any order data.
 */
package zalvilin.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;
import android.widget.ListView;
import android.widget.TextView;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import zalvilin.bbdd.GestorBD;

/** FrmAgruProm as an order screen opens it: the groupings list, the limits, the result, info mode. */
@RunWith(RobolectricTestRunner.class)
public class FrmAgruPromTest {

	/**
	 * Seeds the GENERAL row the screen reads, then runs the test's statements in order.
	 */
	private static void sql(String... frases) {
		SQLiteDatabase db = new GestorBD(RuntimeEnvironment.getApplication()).getWritableDatabase();
		db.execSQL("INSERT INTO GENERAL VALUES (1,'A1',0,2,0,0,0,0,0)");
		for (String f : frases) db.execSQL(f);
	}

	/**
	 * With vig '1', the dates ini and fin (yyyymmdd) bound the grouping around the order date. cli
	 * is the per-client limit, where 0 means no limit, and max is the total limit; both are
	 * checked against the uses recorded in AGPROMOSAPLI.
	 */
	private static String ag(String cod, String vig, String ini, String fin, int cli, int max) {
		return "INSERT INTO AGPROMOS VALUES (1,'" + cod + "','Promo " + cod + "','" + vig + "','" + ini + "','" + fin
				+ "'," + cli + "," + max + ",0)";
	}

	/**
	 * The line quantity is fixed at 6 in unit C. For CLI lines, mas holds the DE the client must
	 * have: mas 2 matches DE 2, and mas 3 does not.
	 */
	private static String lin(String cod, String tipo, int linea, int sub, String item, String codigo, int mas) {
		return "INSERT INTO AGPROMOSLINS VALUES (1,'" + cod + "','" + tipo + "'," + linea + "," + sub + ",'" + item
				+ "','" + codigo + "'," + mas + ",'C',6,0)";
	}

	/** Client C1, DE 2, canal 7, estab 3, fide 5, tipologia 4, 15/06/2024. */
	private static FrmAgruProm pedido(String cAgprom) {
		Intent i = new Intent(RuntimeEnvironment.getApplication(), FrmAgruProm.class).putExtra("TipoDoc", "P")
				.putExtra("Docdoc", "PED").putExtra("Cliente", "C1").putExtra("DE", 2).putExtra("tabnego", 0)
				.putExtra("Zona", 1).putExtra("Canal", 7).putExtra("Estab", 3).putExtra("RutaRep", 1)
				.putExtra("RutaMov", 1).putExtra("Agencia", 1).putExtra("Vendedor", 1).putExtra("Tipologia", "4")
				.putExtra("Fide", 5).putExtra("ClasesCli", "").putExtra("Fecha", "15/06/2024")
				.putExtra("iProceso", 9).putExtra("cAgprom", cAgprom);
		// setup runs the lifecycle through resume, so a preselected grouping has already started
		// its lines screen when this returns.
		return Robolectric.buildActivity(FrmAgruProm.class, i).setup().get();
	}

	private static List<String> textos(Activity a, int id) {
		ListView lv = a.findViewById(R.id.listView1);
		List<String> l = new ArrayList<>();
		// Each row is built fresh from the adapter, and only the view with the given id is read
		// from it.
		for (int i = 0; i < lv.getAdapter().getCount(); i++)
			l.add(((TextView) lv.getAdapter().getView(i, null, lv).findViewById(id)).getText().toString());
		return l;
	}

	private static void pulsa(Activity a, int pos) {
		ListView lv = a.findViewById(R.id.listView1);
		// Goes through the list's item click listener, as a real tap would.
		lv.performItemClick(lv.getAdapter().getView(pos, null, lv), pos, pos);
	}

	@Test
	public void listaLasDelClienteEnFechaYAbreLaPreseleccionada() {
		// G1 has no dates and a TOD condition, so it is listed. G2's January range misses
		// 15/06/2024, while G3's one-day range of 20240615 includes it, and G3's CLI line needs C1
		// with DE 2. G4 matches TOD, but AGPROMOSEXC excludes C1 with DE 2, and G5 wants DE 3.
		sql(ag("G1", "0", "", "", 0, 0), lin("G1", "C", 1, 1, "TOD", "", 0),
				ag("G2", "1", "20240101", "20240131", 0, 0), lin("G2", "C", 1, 1, "TOD", "", 0),
				ag("G3", "1", "20240615", "20240615", 0, 0), lin("G3", "C", 1, 1, "CLI", "C1", 2),
				ag("G4", "0", "", "", 0, 0), lin("G4", "C", 1, 1, "TOD", "", 0),
				"INSERT INTO AGPROMOSEXC VALUES ('G4','C',1,'C1',2)",
				ag("G5", "0", "", "", 0, 0), lin("G5", "C", 1, 1, "CLI", "C1", 3));
		FrmAgruProm a = pedido("");
		assertEquals(Arrays.asList("G1", "G3"), textos(a, R.id.tvAgrupacion));
		assertEquals(Arrays.asList("Promo G1", "Promo G3"), textos(a, R.id.tvNombre));
		// With no grouping preselected, the screen only lists and opens nothing.
		assertEquals(null, shadowOf(a).getNextStartedActivity());

		// Passing G3 as cAgprom skips the list and starts the lines screen for G3.
		Intent abierta = shadowOf(pedido("G3")).getNextStartedActivityForResult().intent;
		assertEquals(FrmAgruPromLin.class.getName(), abierta.getComponent().getClassName());
		assertEquals("G3", abierta.getStringExtra("AgCod"));
	}

	@Test
	public void cadaCondicionCasaConSuDatoDelCliente() {
		// VINCLASES gives C1 the class VIP for DE 2, padded to 8 characters, and gives ORO only
		// for DE 3, so H1 matches and H2 does not. The channel, establishment, loyalty and
		// typology conditions match the extras 7, 3, 5 and '4'. H4 and H8 ask for other values,
		// and H9 starts the day after the order date.
		sql("INSERT INTO VINCLASES VALUES ('CLI','C1',2,'VIP     ')",
				"INSERT INTO VINCLASES VALUES ('CLI','C1',3,'ORO     ')",
				ag("H1", "0", "", "", 0, 0), lin("H1", "C", 1, 1, "CLA", "VIP", 0),
				ag("H2", "0", "", "", 0, 0), lin("H2", "C", 1, 1, "CLA", "ORO", 0),
				ag("H3", "0", "", "", 0, 0), lin("H3", "C", 1, 1, "CAN", "7", 0),
				ag("H4", "0", "", "", 0, 0), lin("H4", "C", 1, 1, "CAN", "8", 0),
				ag("H5", "0", "", "", 0, 0), lin("H5", "C", 1, 1, "EST", "3", 0),
				ag("H6", "0", "", "", 0, 0), lin("H6", "C", 1, 1, "FID", "5", 0),
				ag("H7", "0", "", "", 0, 0), lin("H7", "C", 1, 1, "TIG", "4", 0),
				ag("H8", "0", "", "", 0, 0), lin("H8", "C", 1, 1, "TIG", "9", 0),
				ag("H9", "1", "20240616", "20241231", 0, 0), lin("H9", "C", 1, 1, "TOD", "", 0));
		assertEquals(Arrays.asList("H1", "H3", "H5", "H6", "H7"), textos(pedido(""), R.id.tvAgrupacion));
	}

	@Test
	public void losLimitesFrenanYElResultadoVuelveConElProceso() {
		// AGPROMOSAPLI holds earlier uses. L1 has a client limit of 1 and C1 already has 1, so C1
		// is over. L2's rows for C1 and X add up to 1 + 2 = 3, reaching its total of 3 although
		// C1's single use is under 5. For L3, C1's 1 use is under the client limit of 2 and under
		// the total of 10.
		sql(ag("L1", "0", "", "", 1, 0), lin("L1", "C", 1, 1, "TOD", "", 0),
				"INSERT INTO AGPROMOSAPLI VALUES (1,'L1','C1',2,1)",
				ag("L2", "0", "", "", 5, 3), lin("L2", "C", 1, 1, "TOD", "", 0),
				"INSERT INTO AGPROMOSAPLI VALUES (2,'L2','C1',2,1)", "INSERT INTO AGPROMOSAPLI VALUES (3,'L2','X',1,2)",
				ag("L3", "0", "", "", 2, 10), lin("L3", "C", 1, 1, "TOD", "", 0),
				"INSERT INTO AGPROMOSAPLI VALUES (4,'L3','C1',2,1)",
				ag("L4", "0", "", "", 0, 5), lin("L4", "C", 1, 1, "TOD", "", 0),
				"INSERT INTO AGPROMOSAPLI VALUES (5,'L4','C1',2,3)");
		FrmAgruProm a = pedido("");
		// Client limit 0 is unlimited: only the total of 5 applies
		pulsa(a, 3);
		assertEquals("L4", shadowOf(a).getNextStartedActivityForResult().intent.getStringExtra("AgCod"));
		// Clears the started list so that the null check after the two refused taps sees only what
		// those taps started.
		shadowOf(a).clearNextStartedActivities();
		pulsa(a, 0);
		assertEquals("Exceso promociones cliente", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage());
		pulsa(a, 1);
		assertEquals("Agrupaci\u00f3n promocional agotada",
				shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage());
		assertEquals(null, shadowOf(a).getNextStartedActivity());

		// Only L3 passes. Its lines screen gets the grouping's name and the document code.
		pulsa(a, 2);
		Intent abierta = shadowOf(a).getNextStartedActivityForResult().intent;
		assertEquals("Promo L3", abierta.getStringExtra("AgNom"));
		assertEquals("PED", abierta.getStringExtra("Docdoc"));
		FrmAgruPromLin lineas = Robolectric.buildActivity(FrmAgruPromLin.class, abierta).setup().get();
		lineas.findViewById(R.id.btnAceptar).performClick();
		assertTrue(lineas.isFinishing());
		// Handing back the lines screen's result makes FrmAgruProm finish OK with the grouping
		// code and the iProceso it received, 9.
		shadowOf(a).receiveResult(abierta, shadowOf(lineas).getResultCode(), shadowOf(lineas).getResultIntent());
		assertTrue(a.isFinishing());
		assertEquals(Activity.RESULT_OK, shadowOf(a).getResultCode());
		assertEquals("L3", shadowOf(a).getResultIntent().getStringExtra("AgCod"));
		assertEquals(9, shadowOf(a).getResultIntent().getIntExtra("iProceso", 0));

		// The same path with L3 preselected: leaving the lines screen with Salir cancels
		// FrmAgruProm as well.
		FrmAgruProm b = pedido("L3");
		abierta = shadowOf(b).getNextStartedActivityForResult().intent;
		lineas = Robolectric.buildActivity(FrmAgruPromLin.class, abierta).setup().get();
		lineas.findViewById(R.id.btnSalir).performClick();
		assertTrue(lineas.isFinishing());
		shadowOf(b).receiveResult(abierta, shadowOf(lineas).getResultCode(), shadowOf(lineas).getResultIntent());
		assertTrue(b.isFinishing());
		assertEquals(Activity.RESULT_CANCELED, shadowOf(b).getResultCode());
	}

	@Test
	public void modoInfoListaLasLineasDelTipoConEtiquetaYDescripcion() {
		// Info mode needs no AGPROMOS row. The descriptions come from ARTICULOS (padded code ART),
		// FAMILIAS and GRUPOS, and G1's C and O lines must not be listed for type V.
		sql("INSERT INTO ARTICULOS (fcArtCodigo, fiArtPrese, fcArtDes) VALUES ('            ART',1,'AGUA 1L')",
				"INSERT INTO FAMILIAS VALUES (5,'BEBIDAS')", "INSERT INTO GRUPOS VALUES (7,'REFRESCOS')",
				lin("G1", "C", 1, 1, "TOD", "", 0), lin("G1", "V", 1, 1, "ART", "ART", 1),
				lin("G1", "V", 1, 2, "FAM", "5", 0), lin("G1", "V", 2, 1, "GRU", "7", 0),
				lin("G1", "O", 1, 1, "CLA", "VIP", 0));
		// Sends only btninfo, the grouping and the line type, with none of the order extras.
		Intent i = new Intent(RuntimeEnvironment.getApplication(), FrmAgruProm.class).putExtra("btninfo", true)
				.putExtra("Agru", "G1").putExtra("tipo", "V");
		FrmAgruProm a = Robolectric.buildActivity(FrmAgruProm.class, i).setup().get();
		assertEquals("Agrupacion Promocional VENTAS", ((TextView) a.findViewById(R.id.textView26)).getText().toString());
		assertEquals(Arrays.asList("ARTICULO", "FAMILIA", "GRUPO"), textos(a, R.id.tvTipo));
		assertEquals(Arrays.asList("AGUA 1L", "BEBIDAS", "REFRESCOS"), textos(a, R.id.tvDescripcion));

		// putExtra changes i itself, so this second screen reads type O. Its CLA line shows its
		// code, VIP, as the description.
		a = Robolectric.buildActivity(FrmAgruProm.class, i.putExtra("tipo", "O")).setup().get();
		assertEquals("Agrupacion Promocional REGALOS", ((TextView) a.findViewById(R.id.textView26)).getText().toString());
		assertEquals(Arrays.asList("CLASE"), textos(a, R.id.tvTipo));
		assertEquals(Arrays.asList("VIP"), textos(a, R.id.tvDescripcion));
		// Info mode only shows: a tap opens no lines
		pulsa(a, 0);
		assertEquals(null, shadowOf(a).getNextStartedActivityForResult());
	}
}
