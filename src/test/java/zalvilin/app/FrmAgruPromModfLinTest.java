/*
 * Drives the promotion lines screen and the per-line quantity screen through the intents a real
 * order produces. lineas builds FrmAgruProm with grouping G1 preselected and replays the intent it
 * starts for result, and abre taps a row there and builds the quantity screen from the intent that
 * tap starts. sql seeds grouping G1 with a catch-all condition line, and the row helpers always
 * read freshly built adapter views, so each read reflects the adapter's current data. Each test
 * then adds its own articles and lines and checks listing, saving, mandatory quantities and
 * filtering.
 */
package zalvilin.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;
import android.view.View;
import android.widget.EditText;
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
import org.robolectric.shadows.ShadowDialog;
import zalvilin.bbdd.GestorBD;

/** FrmAgruPromLin and FrmAgruPromModfLin, opened as FrmAgruProm opens them. */
@RunWith(RobolectricTestRunner.class)
public class FrmAgruPromModfLinTest {

	/**
	 * Opens the app database through GestorBD and seeds a GENERAL row, grouping G1 'Verano' and a
	 * condition line of item TOD. It then runs the caller's statements in order and returns the
	 * handle, so a test can insert more rows later.
	 */
	private static SQLiteDatabase sql(String... frases) {
		SQLiteDatabase db = new GestorBD(RuntimeEnvironment.getApplication()).getWritableDatabase();
		db.execSQL("INSERT INTO GENERAL VALUES (1,'A1',0,2,0,0,0,0,0)");
		db.execSQL("INSERT INTO AGPROMOS VALUES (1,'G1','Verano','0','','',0,0,0)");
		db.execSQL("INSERT INTO AGPROMOSLINS VALUES (1,'G1','C',1,1,'TOD','',0,'C',0,0)");
		for (String f : frases) db.execSQL(f);
		return db;
	}

	private static String lin(String tipo, int sub, String item, String codigo, int mas, int obl) {
		return "INSERT INTO AGPROMOSLINS VALUES (1,'G1','" + tipo + "',1," + sub + ",'" + item + "','" + codigo + "',"
				+ mas + ",'C',10," + obl + ")";
	}

	/**
	 * Codes are stored right-aligned to 15 characters and shown trimmed, so code 'A' with
	 * presentation 1 reads 'A 001'. The description is 'Des ' plus code and presentation, for
	 * example 'Des A1'.
	 */
	private static String art(String cod, int pres, int fam) {
		return "INSERT INTO ARTICULOS (fcArtCodigo, fiArtPrese, fcArtDes, fiArtFam, fcArtTipArt) VALUES ('"
				+ String.format("%15s", cod) + "'," + pres + ",'Des " + cod + pres + "'," + fam + ",'1')";
	}

	/** The lines screen with the extras FrmAgruProm puts, for an order with negotiation table tabnego. */
	private static FrmAgruPromLin lineas(int tabnego) {
		// Mirrors an order: client C1, DE 2, date, document type P and PED, and cAgprom G1, which
		// makes FrmAgruProm open G1's lines at once.
		Intent i = new Intent(RuntimeEnvironment.getApplication(), FrmAgruProm.class).putExtra("Cliente", "C1")
				.putExtra("DE", 2).putExtra("tabnego", tabnego).putExtra("Fecha", "15/06/2024")
				.putExtra("TipoDoc", "P").putExtra("Docdoc", "PED").putExtra("cAgprom", "G1");
		FrmAgruProm agp = Robolectric.buildActivity(FrmAgruProm.class, i).setup().get();
		// The lines screen is rebuilt from the intent FrmAgruProm started for result, so it gets
		// exactly the extras FrmAgruProm passes on.
		Intent l = shadowOf(agp).getNextStartedActivityForResult().intent;
		return Robolectric.buildActivity(FrmAgruPromLin.class, l).setup().get();
	}

	private static FrmAgruPromModfLin abre(FrmAgruPromLin l, int pos) {
		ListView lv = l.findViewById(R.id.listView1);
		// performItemClick needs a row view, and a freshly built one is enough for the click
		// listener; the screen the tap starts is then read from the shadow.
		lv.performItemClick(lv.getAdapter().getView(pos, null, lv), pos, pos);
		Intent i = shadowOf(l).getNextStartedActivity();
		return Robolectric.buildActivity(FrmAgruPromModfLin.class, i).setup().get();
	}

	private static View fila(FrmAgruPromModfLin m, int pos) {
		ListView lv = m.findViewById(R.id.listView1);
		// Builds a new view on each call, so a click on it acts on the adapter's current data and
		// a later call sees any change the click made.
		return lv.getAdapter().getView(pos, null, lv);
	}

	/** Each row as "code pres: quantity". */
	private static List<String> filas(FrmAgruPromModfLin m) {
		List<String> l = new ArrayList<>();
		// fila is called twice per row, and each call builds its own view; only text is read from
		// them.
		for (int i = 0; i < ((ListView) m.findViewById(R.id.listView1)).getAdapter().getCount(); i++)
			l.add(texto(fila(m, i), R.id.tvCodigo) + ": " + texto(fila(m, i), R.id.tvCantidad));
		return l;
	}

	private static String texto(View v, int id) {
		return ((TextView) v.findViewById(id)).getText().toString();
	}

	private static Dialog cantidad(FrmAgruPromModfLin m, int pos, String can) {
		// Tapping the quantity text opens the entry dialog; the helper types can and confirms with
		// btSi. It returns the dialog so a test can check whether a rejected value kept it open.
		fila(m, pos).findViewById(R.id.tvCantidad).performClick();
		Dialog d = ShadowDialog.getLatestDialog();
		((EditText) d.findViewById(R.id.editText1)).setText(can);
		d.findViewById(R.id.btSi).performClick();
		return d;
	}

	@Test
	public void laListaDeLineasMuestraVentasYRegalosYAbreLaPulsada() {
		// One sale line for article A and one gift line for family 5. G1's condition line is not
		// listed, which leaves two rows.
		sql(art("A", 1, 0), lin("V", 1, "ART", "A", 1, 0), lin("O", 1, "FAM", "5", 0, 0));
		FrmAgruPromLin l = lineas(3);
		assertEquals("G1 Verano", texto(l.getWindow().getDecorView(), R.id.tvTitulo));
		ListView lv = l.findViewById(R.id.listView1);
		assertEquals(2, lv.getAdapter().getCount());
		assertEquals("Des A1", texto(lv.getAdapter().getView(0, null, lv), R.id.tvDescripcion));
		assertTrue(texto(lv.getAdapter().getView(1, null, lv), R.id.tvTipo).startsWith("REGALO linea 1"));
		lv.performItemClick(lv.getAdapter().getView(1, null, lv), 1, 1);
		Intent i = shadowOf(l).getNextStartedActivity();
		assertEquals(FrmAgruPromModfLin.class.getName(), i.getComponent().getClassName());
		assertEquals("G1", i.getStringExtra("AgCod"));
		assertEquals("O", i.getStringExtra("tipo"));
		assertEquals(1, i.getIntExtra("lin", 0));
		assertEquals(3, i.getIntExtra("tabnego", 0));
	}

	@Test
	public void repartirLaLineaGuardaYAlVolverSeVe() {
		SQLiteDatabase db = sql(art("A", 1, 0), art("B", 1, 5), art("C", 1, 5), lin("V", 1, "ART", "A", 1, 0),
				lin("V", 2, "FAM", "5", 0, 0), "INSERT INTO AGPROMOSEXC VALUES ('G1','V',1,'C',1)");
		FrmAgruPromLin l = lineas(0);
		FrmAgruPromModfLin m = abre(l, 0);
		assertEquals("Posibles VENTAS (linea 1)", texto(m.getWindow().getDecorView(), R.id.tvTitulo));
		// The total to split is the line's quantity of 10 in unit C, and the remainder starts at
		// that full 10.
		assertEquals("10 Unidades Comerciales", texto(m.getWindow().getDecorView(), R.id.tvCantTot));
		assertEquals(Arrays.asList("A 001: 0", "B 001: 0"), filas(m));
		assertEquals("Und.Com", texto(fila(m, 0), R.id.tvUnidad));
		EditText resto = m.findViewById(R.id.etResto);
		assertEquals("10", resto.getText().toString());

		// Plus, plus, minus leaves A at 1 and the remainder at 10 - 1 = 9. Typing 9 for B then
		// brings the remainder to 0, after which Aceptar saves and closes.
		fila(m, 0).findViewById(R.id.btnMas).performClick();
		fila(m, 0).findViewById(R.id.btnMas).performClick();
		fila(m, 0).findViewById(R.id.btnMenos).performClick();
		assertEquals("9", resto.getText().toString());
		cantidad(m, 1, "9");
		assertEquals(Arrays.asList("A 001: 1", "B 001: 9"), filas(m));
		assertEquals("0", resto.getText().toString());
		m.findViewById(R.id.btnAceptar).performClick();
		assertTrue(m.isFinishing());

		// Reopening the line reads the saved split back, including the zero remainder.
		m = abre(l, 0);
		assertEquals(Arrays.asList("A 001: 1", "B 001: 9"), filas(m));
		assertEquals("0", ((EditText) m.findViewById(R.id.etResto)).getText().toString());
		// Info hands FrmAgruProm the grouping and the line type, in info mode.
		m.findViewById(R.id.btnInfo).performClick();
		Intent info = shadowOf(m).getNextStartedActivity();
		assertEquals(FrmAgruProm.class.getName(), info.getComponent().getClassName());
		assertTrue(info.getBooleanExtra("btninfo", false));
		assertEquals("G1", info.getStringExtra("Agru"));
		assertEquals("V", info.getStringExtra("tipo"));

		// Another grouping with the same lines opens with none of G1's quantities
		db.execSQL("INSERT INTO AGPROMOSLINS SELECT 2,'G2',fcAgPLsTipoLinea,fiAgPLsLinea,fiAgPLsSublinea,fcAgPLsTipoItem,"
				+ "fcAgPLsCodigo,fiAgPLsMas,fcAgPLsUnidad,fdAgPLsCantidad,fdAgPLsCantObli FROM AGPROMOSLINS");
		// The exclusion row belongs to G1, so G2's copy of the same lines offers C as well, and
		// every quantity starts at 0.
		l = Robolectric.buildActivity(FrmAgruPromLin.class, new Intent(l.getIntent()).putExtra("AgCod", "G2")).setup().get();
		assertEquals(Arrays.asList("A 001: 0", "B 001: 0", "C 001: 0"), filas(abre(l, 0)));
	}

	@Test
	public void cantidadObligatoriaYRestoDistintoDeCeroSeRechazan() {
		// One sale line for A with a mandatory quantity (obl) of 2.
		sql(art("A", 1, 0), lin("V", 1, "ART", "A", 1, 2));
		FrmAgruPromModfLin m = abre(lineas(0), 0);
		// A single plus from 0 goes straight to the mandatory 2.
		fila(m, 0).findViewById(R.id.btnMas).performClick();
		assertEquals(Arrays.asList("A 001: 2"), filas(m));
		// 1 is below the mandatory 2: an alert titled CANTIDAD OBLIGATORIA appears, the entry
		// dialog stays open, and btNo leaves the value at 2.
		Dialog d = cantidad(m, 0, "1");
		assertEquals("CANTIDAD OBLIGATORIA", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle());
		assertTrue(d.isShowing());
		d.findViewById(R.id.btNo).performClick();
		assertEquals(Arrays.asList("A 001: 2"), filas(m));

		// A comma decimal is accepted, so '3,0' becomes 3.
		cantidad(m, 0, "3,0");
		assertEquals(Arrays.asList("A 001: 3"), filas(m));
		// The two minuses go from 3 to 2 and then stay at 2, never below the mandatory quantity.
		fila(m, 0).findViewById(R.id.btnMenos).performClick();
		fila(m, 0).findViewById(R.id.btnMenos).performClick();
		assertEquals(Arrays.asList("A 001: 2"), filas(m));
		// Aceptar refuses because 2 out of the line's 10 leaves a remainder of 8.
		m.findViewById(R.id.btnAceptar).performClick();
		assertEquals("Las cantidades de los art\u00edculos en esta l\u00ednea no son correctas",
				shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage());
		assertFalse(m.isFinishing());
	}

	@Test
	public void cadaArticuloSaleUnaVezYNingunoSePierde() {
		// A with presentation 2 is named by the ART line, and A 001, A 002 and B are all in family
		// 5. The named article is listed first, A 002 is not listed a second time through the
		// family, and A 001 and B still appear.
		sql(art("A", 1, 5), art("A", 2, 5), art("B", 1, 5), lin("V", 1, "ART", "A", 2, 0),
				lin("V", 2, "FAM", "5", 0, 0));
		assertEquals(Arrays.asList("A 002: 0", "A 001: 0", "B 001: 0"), filas(abre(lineas(0), 0)));
	}

	@Test
	public void conTablaDeNegociacionSoloLoNegociadoSinExcepcion() {
		// For table 3, NegoLin ties family 5 to the table, and the NegoExc row names B's padded
		// code. Only A is left: family 6, article C and the excepted B are all dropped.
		sql(art("A", 1, 5), art("B", 1, 5), art("C", 1, 6), lin("V", 1, "FAM", "5", 0, 0),
				lin("V", 2, "FAM", "6", 0, 0), lin("V", 3, "ART", "C", 1, 0),
				"INSERT INTO NegoLin (fiNegNum, fiNegNiv, fiNegFam) VALUES (3,4,5)",
				"INSERT INTO NegoExc VALUES ('A" + String.format("%-79s", String.format("%22s", "") + "0005") + "','"
						+ String.format("%15s", "B") + "',1)");
		assertEquals(Arrays.asList("A 001: 0"), filas(abre(lineas(3), 0)));
	}
}
