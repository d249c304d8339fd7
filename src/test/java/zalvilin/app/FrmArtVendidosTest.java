/*
 * Checks the sold-articles screen, which totals order lines per article in sales, stock-variation
 * and partial modes, together with its summary dialog, the per-article breakdown screen
 * FrmDesgArtVend and its error notices. Each test inserts orders with lin into the PEDIDOS tables,
 * or into the PEDIMP tables for the PedImp variant. It then opens the screen with the intent
 * FrmStart starts and reads the list as drawn. datos swaps the AsyncTask executor so background
 * loads run inline, and abre idles the main looper so posted results reach the list before any
 * assertion. avisoAl gets a test through a notice that blocks inside a nested message loop.
 */
package zalvilin.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;
import android.os.Handler;
import android.os.Looper;
import android.os.MessageQueue;
import android.view.View;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;
import java.util.ArrayList;
import java.util.List;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.util.ReflectionHelpers;
import zalvilin.bbdd.GestorBD;

/** Articulos Vendidos opened from FrmStart (or with PedImp), on orders inserted here. */
@RunWith(RobolectricTestRunner.class)
public class FrmArtVendidosTest {

	/**
	 * Shared by the insert helpers; datos opens it again for each test.
	 */
	private SQLiteDatabase db;

	@Before
	public void datos() {
		db = new GestorBD(RuntimeEnvironment.getApplication()).getWritableDatabase();
		db.execSQL("INSERT INTO AGENTES (fcAgeCodigo, fcAgeNombre) VALUES ('01', 'AGENTE')");
		// A1 has neither commercial nor logistic units, while B2 and C3 have 6 and 4 and are in
		// group 2.
		art("A1", 1, 0, 0);
		art("B2", 2, 6, 4);
		art("C3", 2, 6, 4);
		// Runs each AsyncTask body at once on the calling thread, so a load finishes within setup
		// or a click.
		ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
	}

	private void general() {
		// Without this row the screen reports 'Error Cargando Generales' and loads nothing. The 2
		// decimals give totals such as 12.00.
		db.execSQL("INSERT INTO GENERAL (fiGenCod, fcGenAge, fiGenDeciCan, fiGenDeciPre) VALUES (1, '01', 2, 2)");
	}

	private void art(String cod, int gru, int undCom, int undLog) {
		// Presentation 1, Mult 1 and article type '1' are fixed here; tests change them with
		// UPDATE where they need to.
		db.execSQL("INSERT INTO ARTICULOS (fcArtCodigo, fiArtPrese, fcArtDes, fcArtTipArt, fiArtGru, fdArtMult, fdArtUndCom, fdArtUndLog)"
				+ " VALUES ('" + String.format("%15s", cod) + "', 1, 'DESC " + cod + "', '1', " + gru + ", 1, " + undCom + ", " + undLog + ")");
	}

	/** One order line (and its header) in PEDIDOSxxx, or PEDIMPxxx when imp. */
	private void lin(boolean imp, int num, String tipo, String cod, float can, String recu) {
		// p is the document key: type 'P', year 2026, series A, centre 1, terminal 1 and number
		// num. a holds the padded article code, presentation 1, the quantity, the quantity cast to
		// int for the unit column, and recu.
		String p = String.format("'P', 2026, 'A', 1, 1, %d", num), a = String.format("'%15s', 1, %s, %d, '%s'", cod, can, (int) can, recu);
		String cab = imp ? "PEDIMPCAB (fcPicPed, fiPicEje, fcPicSerie, fiPicCentro, fiPicTermi, fdPicNumero, fcPicTipoDoc, fcPicFecha) VALUES (" + p + ", '" + tipo + "', '20260101')"
				: "PEDIDOSCAB (fcPedido, fiEje, fcSerie, fiCentro, fiTermi, fdNumero, fcTipoDoc, fcFechaMov, fcHoraMov) VALUES (" + p + ", '" + tipo + "', '20260101', '0900')";
		// Several lines share a number, so the header is inserted only with the first of them;
		// every header is dated 20260101.
		if (android.database.DatabaseUtils.queryNumEntries(db, imp ? "PEDIMPCAB" : "PEDIDOSCAB", (imp ? "fdPicNumero=" : "fdNumero=") + num) == 0)
			db.execSQL("INSERT INTO " + cab);
		db.execSQL(imp ? "INSERT INTO PEDIMPLIN (fcPilPed, fiPilEje, fcPilSer, fiPilCen, fiPilTer, fdPilNum, fcPilArticulo, fiPilPress, fdPilCan, fiPilUnd, fcPilRecu, fcPilTipArt, fdPilMulti) VALUES (" + p + ", " + a + ", '1', 1)"
				: "INSERT INTO PEDIDOSLIN (fcPed, fiEje, fcSer, fiCen, fiTer, fdNum, fcArticulo, fiPress, fdCan, fiUnd, fcRecu, fiLinea, fiSubLinea, fcTipArt, fdMulti, fcClaveLP) VALUES (" + p + ", " + a + ", 1, 0, '1', 1, '')");
	}

	private static Intent desdeInicio() {
		// Taking the intent from FrmStart's button gives exactly the extras the app sends.
		FrmStart inicio = Robolectric.buildActivity(FrmStart.class).setup().get();
		inicio.findViewById(R.id.btnArtVendidos).performClick();
		Intent i = shadowOf(inicio).getNextStartedActivity();
		shadowOf(inicio).clearNextStartedActivities();
		return i;
	}

	private static FrmArtVendidos abre(Intent intent) {
		FrmArtVendidos a = Robolectric.buildActivity(FrmArtVendidos.class, intent).setup().get();
		// Idling runs what the load posted back to the main thread, so the list is filled before
		// anything reads it.
		shadowOf(Looper.getMainLooper()).idle();
		return a;
	}

	/** Title and the rows as the list draws them: code, presentation, description, total. */
	private static String pantalla(FrmArtVendidos a) {
		ListView lv = a.findViewById(R.id.listView1);
		ListAdapter ad = lv.getAdapter();
		List<String> filas = new ArrayList<>();
		// The adapter is null when no load has filled the list, which gives '[]'.
		for (int i = 0; ad != null && i < ad.getCount(); i++) {
			View v = ad.getView(i, null, lv);
			filas.add(txt(v, R.id.tvCodigo) + " " + txt(v, R.id.tvPrese) + " " + txt(v, R.id.tvDescripcion) + " " + txt(v, R.id.tvCantidad));
		}
		return txt(a.getWindow().getDecorView(), R.id.textView26) + " " + filas;
	}

	private static String txt(View v, int id) {
		return ((TextView) v.findViewById(id)).getText().toString();
	}

	private void ventas() {
		// Order 1 (V) has A1 with 5 and 7 and B2 with 0. Order 2 (D) has A1 with 2 marked R and B2
		// with 4.
		lin(false, 1, "V", "A1", 5, "");
		lin(false, 1, "V", "A1", 7, "");
		lin(false, 1, "V", "B2", 0, "");
		lin(false, 2, "D", "A1", 2, "R");
		lin(false, 2, "D", "B2", 4, "");
	}

	@Test
	public void ventasSumaPorArticulo() {
		general();
		ventas();
		// C3's 12 in order 1 and 19 in order 3 add up to 31. A1 is 5 + 7 = 12, so order 2's D
		// lines are not added, and B2 sold 0 and gets no row.
		lin(false, 1, "V", "C3", 12, "");
		lin(false, 3, "V", "C3", 19, "");
		FrmArtVendidos a = abre(desdeInicio());
		assertEquals("Articulos Vendidos [A1 001 DESC A1 12.00, C3 001 DESC C3 31.00]", pantalla(a));
		// Each row splits its total by its own article's units
		ListView lv = a.findViewById(R.id.listView1);
		// A1 has no units, so all 12 are Csm. C3's 31 splits into one logistic unit of 4 × 6 = 24,
		// one commercial unit of 6, and 1 left over.
		assertEquals("Csm(12) Log(1)Com(1)Csm(1)", txt(lv.getAdapter().getView(0, null, lv), R.id.tvDesglose) + " "
				+ txt(lv.getAdapter().getView(1, null, lv), R.id.tvDesglose));
	}

	@Test
	public void sinVentasEsVariacionDeStock() {
		general();
		ventas();
		FrmArtVendidos a = abre(desdeInicio());
		// Unticking sales switches to stock variation. A1's 12 sold less the 2 on the D line
		// marked R gives 10, and B2's D line, which has no R, leaves B2 without a row.
		a.findViewById(R.id.chkventas).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals("Variacion de Stock [A1 001 DESC A1 10.00]", pantalla(a));
		assertEquals(View.GONE, a.findViewById(R.id.chkPicos).getVisibility());
	}

	@Test
	public void parcialesSoloConResto() {
		general();
		lin(false, 1, "V", "B2", 30, "");
		lin(false, 1, "V", "C3", 31, "");
		FrmArtVendidos a = abre(desdeInicio());
		// B2's 30 is exactly 24 + 6 with nothing left over, so only C3's 31, with 1 left over, is
		// listed. The sales checkbox cannot be changed while this mode is on.
		a.findViewById(R.id.chkPicos).performClick();
		assertEquals("Parciales [C3 001 DESC C3 31.00]", pantalla(a));
		assertFalse(a.findViewById(R.id.chkventas).isEnabled());

		// CO5 opens without sales; Parciales turns sales on, and no background load may follow it
		RuntimeEnvironment.getApplication().getSharedPreferences("parametros", 0).edit().putString("licencia", "CO5").commit();
		// Loads are now collected instead of run, so the test decides when each one happens.
		List<Runnable> hilos = new ArrayList<>();
		ShadowPausedAsyncTask.overrideExecutor(hilos::add);
		a = abre(desdeInicio());
		// Runs the opening load, then empties the list so that only what the Parciales click
		// queues runs next.
		hilos.forEach(Runnable::run);
		hilos.clear();
		shadowOf(Looper.getMainLooper()).idle();
		a.findViewById(R.id.chkPicos).performClick();
		hilos.forEach(Runnable::run);
		shadowOf(Looper.getMainLooper()).idle();
		// Still Parciales after everything queued by the click has run.
		assertEquals("Parciales [C3 001 DESC C3 31.00]", pantalla(a));
	}

	@Test
	public void resumenBarrilesCajasBotellas() {
		general();
		// This GENERAL2 row shows the summary button. A1, in group 1, sums to BARRILES 5.00, and
		// B2's 31, in group 2, shows as CAJAS 1 and BOTELLAS 1.
		db.execSQL("INSERT INTO GENERAL2 VALUES (1, '2001002003')");
		lin(false, 1, "V", "A1", 5, "");
		lin(false, 1, "V", "B2", 31, "");
		FrmArtVendidos a = abre(desdeInicio());
		a.findViewById(R.id.btnResum).performClick();
		Dialog d = ShadowDialog.getLatestDialog();
		assertEquals("RESUMEN|BARRILES     5.00|CAJAS        1|BOTELLAS     1", txt(d.getWindow().getDecorView(), R.id.tvTitulo)
				+ "|" + txt(d.getWindow().getDecorView(), R.id.tvMsj1) + "|" + txt(d.getWindow().getDecorView(), R.id.tvMsj2)
				+ "|" + txt(d.getWindow().getDecorView(), R.id.tvMsj3));
	}

	/** The RESUMEN button: GENERAL2 mode, or one of the three licences, shows it; CO5 opens the stock variation. */
	@Test
	public void licenciasYBotonResumen() {
		general();
		// Without GENERAL2 or a licence, the button is hidden; the GENERAL2 value inserted next
		// keeps it hidden.
		assertEquals(View.GONE, abre(desdeInicio()).findViewById(R.id.btnResum).getVisibility());
		db.execSQL("INSERT INTO GENERAL2 VALUES (1, '0001002003')");
		assertEquals(View.GONE, abre(desdeInicio()).findViewById(R.id.btnResum).getVisibility());
		for (String lic : new String[] { "SHE", "TUR", "HGR" }) {
			// The licence is read from the SharedPreferences file 'parametros' and stays set for
			// the following iterations and the CO5 check.
			RuntimeEnvironment.getApplication().getSharedPreferences("parametros", 0).edit().putString("licencia", lic).commit();
			assertEquals(View.VISIBLE, abre(desdeInicio()).findViewById(R.id.btnResum).getVisibility());
		}
		RuntimeEnvironment.getApplication().getSharedPreferences("parametros", 0).edit().putString("licencia", "CO5").commit();
		// CO5 opens in stock variation, and with no lines inserted the list is empty.
		assertEquals("Variacion de Stock []", pantalla(abre(desdeInicio())));
	}

	@Test
	public void televenta() {
		general();
		// PedImp reads only the PEDIMP tables, giving A1 4 + 3 = 7; B2's 9 in PEDIDOSLIN is
		// ignored.
		lin(true, 1, "V", "A1", 4, "");
		lin(true, 1, "V", "A1", 3, "");
		lin(false, 1, "V", "B2", 9, "");
		FrmArtVendidos a = abre(new Intent(RuntimeEnvironment.getApplication(), FrmArtVendidos.class).putExtra("PedImp", true));
		assertEquals("Articulos a Vender [A1 001 DESC A1 7.00]", pantalla(a));
		assertEquals(View.GONE, a.findViewById(R.id.chkPicos).getVisibility());
	}

	/** Sub-lines count only as offers (type 3/7), price types 3/7/12 or lots (ClaveLP); "***" never. */
	@Test
	public void lineasQueNoCuentan() {
		general();
		art("***", 1, 0, 0);
		lin(false, 1, "V", "A1", 5, "");
		lin(false, 1, "V", "***", 50, "");
		for (int k = 1; k <= 5; k++)
			lin(false, 1, "V", "A1", 100 + k, "");
		// Only the lines over 100 become sub-lines, so the main A1 line of 5 is still counted.
		db.execSQL("UPDATE PEDIDOSLIN SET fiSubLinea = 1 WHERE fdCan > 100");
		db.execSQL("UPDATE PEDIDOSLIN SET fiOfeTip = 7 WHERE fdCan = 102");
		db.execSQL("UPDATE PEDIDOSLIN SET fiPrETipo = 12 WHERE fdCan = 103");
		db.execSQL("UPDATE PEDIDOSLIN SET fcClaveLP = 'L1' WHERE fdCan = 104");
		db.execSQL("UPDATE PEDIDOSLIN SET fiPrETipo = 5 WHERE fdCan = 105");
		assertEquals("Articulos Vendidos [A1 001 DESC A1 314.00]", pantalla(abre(desdeInicio())));
	}

	/** Parciales: Mult reduces last; an article without UndLog is never kept; a type 2 article always is. */
	@Test
	public void parcialesConMultYSinUndLog() {
		general();
		// D4 has a commercial unit of 6 but no logistic unit, and E5 becomes article type '2'
		// below.
		art("D4", 2, 6, 0);
		art("E5", 2, 6, 4);
		// With Mult 2, B2's 50 is two 24s plus 2, which is one whole Mult, so B2 is dropped. C3's
		// 51 leaves 3 and is kept.
		db.execSQL("UPDATE ARTICULOS SET fdArtMult = 2 WHERE fcArtCodigo LIKE '%B2' OR fcArtCodigo LIKE '%C3'");
		lin(false, 1, "V", "B2", 50, "");
		lin(false, 1, "V", "C3", 51, "");
		lin(false, 1, "V", "D4", 7, "");
		lin(false, 1, "V", "E5", 3, "");
		// Type '2' is set both on the article and on its order line. E5's 3 is below one
		// commercial unit yet is kept, while D4's 7 is dropped for lacking a logistic unit.
		db.execSQL("UPDATE ARTICULOS SET fcArtTipArt = '2' WHERE fcArtCodigo LIKE '%E5'");
		db.execSQL("UPDATE PEDIDOSLIN SET fcTipArt = '2' WHERE fcArticulo LIKE '%E5'");
		FrmArtVendidos a = abre(desdeInicio());
		a.findViewById(R.id.chkPicos).performClick();
		assertEquals("Parciales [C3 001 DESC C3 51.00, E5 001 DESC E5 3.00]", pantalla(a));
	}

	/** Taps the list's row i and returns what FrmArtVendidos started for result. */
	private static ShadowActivity.IntentForResult toca(FrmArtVendidos a, int i) {
		ListView lv = a.findViewById(R.id.listView1);
		// The tap starts the breakdown for result, and the request is read back from the shadow.
		lv.performItemClick(lv.getAdapter().getView(i, null, lv), i, i);
		return shadowOf(a).getNextStartedActivityForResult();
	}

	/** The breakdown's title and rows: order, client, DE, names, quantity, delivery address, label. */
	private static String desglose(FrmDesgArtVend d) {
		ListView lv = d.findViewById(R.id.listView1);
		List<String> filas = new ArrayList<>();
		for (int i = 0; i < lv.getAdapter().getCount(); i++) {
			View v = lv.getAdapter().getView(i, null, lv);
			// Only visible fields are joined, each followed by '|'. A hidden field leaves no
			// separator, while an empty visible one leaves '||'.
			String f = "";
			for (int id : new int[] { R.id.tvpedido, R.id.tvcodigo, R.id.tvde, R.id.tvfiscal, R.id.tvcomercial, R.id.tvCan, R.id.tvDEnt, R.id.tvtexto })
				f += v.findViewById(id).getVisibility() == View.VISIBLE ? txt(v, id) + "|" : "";
			filas.add(f);
		}
		return txt(d.getWindow().getDecorView(), R.id.tvTitulo) + " " + filas;
	}

	@Test
	public void desgloseDevuelveElDocumento() {
		general();
		// Client 000007 with DE 1, fiscal and commercial names and a delivery address; order 3's
		// header is pointed at it below.
		db.execSQL("INSERT INTO CLIENTES VALUES ('000007', 1, 'BAR PEPE SL', 'BAR PEPE', 'C/ MAYOR 1')");
		lin(false, 3, "V", "B2", 30, "");
		db.execSQL("UPDATE ARTICULOS SET fdArtMult = 3 WHERE fcArtCodigo LIKE '%B2'");
		db.execSQL("UPDATE PEDIDOSCAB SET fcCliente = '000007', fiDE = 1");
		FrmArtVendidos a = abre(desdeInicio());
		// The tap uses request code 1 and passes the article's commercial unit, 6.
		ShadowActivity.IntentForResult r = toca(a, 0);
		assertEquals(1, r.requestCode);
		assertEquals(6f, r.intent.getFloatExtra("UndCom", 0), 0);
		FrmDesgArtVend d = Robolectric.buildActivity(FrmDesgArtVend.class, r.intent).setup().get();
		// The commercial name is shown in brackets, the DE padded to three digits, and the
		// quantity followed by its split.
		assertEquals("B2 001 DESC B2 [P|000007|001|BAR PEPE SL|(BAR PEPE)|Cant.: 30.0 Com(1)Csm(4)|C/ MAYOR 1|]", desglose(d));
		ListView lv = d.findViewById(R.id.listView1);
		// Even with a null view, the tap reaches the breakdown's item listener, which returns that
		// row's document.
		lv.performItemClick(null, 0, 0);
		assertTrue(d.isFinishing());
		// Handing back the breakdown's result makes FrmArtVendidos finish with code 1 and the
		// document key: type, year, series, centre, terminal and number 3.0.
		shadowOf(a).receiveResult(r.intent, shadowOf(d).getResultCode(), shadowOf(d).getResultIntent());
		Intent vuelta = shadowOf(a).getResultIntent();
		assertEquals(1, shadowOf(a).getResultCode());
		assertEquals("P 2026 A 1 1 3.0", vuelta.getStringExtra("documento") + " " + vuelta.getIntExtra("Ejercicio", 0) + " " + vuelta.getStringExtra("Serie")
				+ " " + vuelta.getIntExtra("Centro", 0) + " " + vuelta.getIntExtra("Terminal", 0) + " " + vuelta.getFloatExtra("Numero", 0));
		assertTrue(a.isFinishing());
	}

	@Test
	public void reabreElUltimoDesgloseHastaSalir() {
		general();
		lin(false, 1, "V", "A1", 5, "");
		lin(false, 1, "V", "B2", 31, "");
		// Opening B2's breakdown from a first screen is remembered.
		Robolectric.buildActivity(FrmDesgArtVend.class, toca(abre(desdeInicio()), 1).intent).setup();
		FrmArtVendidos a = abre(desdeInicio());
		// The next opening of the screen starts the same breakdown by itself.
		FrmDesgArtVend d = Robolectric.buildActivity(FrmDesgArtVend.class, shadowOf(a).getNextStartedActivityForResult().intent).setup().get();
		assertTrue(desglose(d).startsWith("B2 001 DESC B2 [P|"));
		// Salir forgets it, so a later opening starts nothing.
		a.findViewById(R.id.btnSalir).performClick();
		assertNull(shadowOf(abre(desdeInicio())).getNextStartedActivityForResult());
	}

	/** The breakdown names Log/Com from Agrupaciones (the article's code before GENERAL's) and labels offers. */
	@Test
	public void desgloseNombresYEtiquetas() {
		general();
		// GENERAL names logistic grouping 3 and commercial grouping 4, but the article's own
		// commercial grouping, 9, overrides the 4.
		db.execSQL("UPDATE GENERAL SET fiGenAgLog = 3, fiGenAgCom = 4");
		db.execSQL("INSERT INTO Agrupaciones VALUES (3, 'PALET'), (4, 'PACK'), (9, 'CAJON')");
		db.execSQL("UPDATE ARTICULOS SET fiArtAgCom = 9");
		for (int k = 1; k <= 3; k++)
			lin(false, k, "V", "B2", 31, "");
		// Price type 1 on every line labels order 1 'Promoción Externa'. Offer type 3 on orders 2
		// and 3 labels them 'ATIPICO', but on order 3 the condition type wins with 'Condicion
		// especial'.
		db.execSQL("UPDATE PEDIDOSLIN SET fiPrETipo = 1");
		db.execSQL("UPDATE PEDIDOSLIN SET fiOfeTip = 3 WHERE fdNum > 1");
		db.execSQL("UPDATE PEDIDOSLIN SET fiCoETip = 1 WHERE fdNum = 3");
		FrmArtVendidos a = abre(desdeInicio());
		// Names are cut to three letters, so PALET becomes PAL and CAJON becomes CAJ. The headers
		// have no client, so the code is empty and the DE reads 000.
		assertEquals("B2 001 DESC B2 [P||000|||Cant.: 31.0 PAL(1)CAJ(1)Csm(1)||  (Promoción Externa)|, P||000|||Cant.: 31.0 PAL(1)CAJ(1)Csm(1)||  (ATIPICO)|, "
				+ "P||000|||Cant.: 31.0 PAL(1)CAJ(1)Csm(1)||  (Condicion especial)|]", desglose(Robolectric.buildActivity(FrmDesgArtVend.class, toca(a, 0).intent).setup().get()));
	}

	/** Televenta: the stock variation from PEDIMP and a breakdown of PEDIMPLIN lines. */
	@Test
	public void televentaVariacionYDesglose() {
		general();
		lin(true, 1, "V", "A1", 5, "");
		lin(true, 2, "D", "A1", 2, "R");
		lin(false, 1, "V", "A1", 9, "");
		// Client and DE are set only on the PEDIMP headers.
		db.execSQL("UPDATE PEDIMPCAB SET fcPicCliente = '000009', fiPicDE = 2");
		db.execSQL("INSERT INTO CLIENTES VALUES ('000009', 2, 'TIENDA SA', '', 'C/ SOL 2')");
		FrmArtVendidos a = abre(new Intent(RuntimeEnvironment.getApplication(), FrmArtVendidos.class).putExtra("PedImp", true));
		// Variation from PEDIMP: 5 sold less the 2 returned with R gives 3, and the 9 in
		// PEDIDOSLIN is not counted.
		a.findViewById(R.id.chkventas).performClick();
		assertEquals("Variacion de Stock [A1 001 DESC A1 3.00]", pantalla(a));
		// Both of A1's PEDIMPLIN lines are listed, and the client's empty commercial name leaves
		// an empty visible field.
		assertEquals("A1 001 DESC A1 [P|000009|002|TIENDA SA||Cant.: 5.0 Csm(5)|C/ SOL 2|, P|000009|002|TIENDA SA||Cant.: 2.0 Csm(2)|C/ SOL 2|]",
				desglose(Robolectric.buildActivity(FrmDesgArtVend.class, toca(a, 0).intent).setup().get()));
	}

	/**
	 * Runs abrir, during which an Aviso shows its dialog and runs Looper.loop(): inside that loop the
	 * user reads the message and taps Aceptar, whose throw ends the loop on a device. Robolectric's
	 * main looper stops on such a throw, so it is caught here and the loop ends as MessageQueue.next()
	 * does when mPtr is 0 (put back below). Returns the message.
	 */
	private static String avisoAl(Runnable abrir) {
		// mPtr is saved here so it can be put back once the nested loop has ended.
		MessageQueue q = Looper.getMainLooper().getQueue();
		long ptr = ReflectionHelpers.getField(q, "mPtr");
		// Slot 0 keeps the message and slot 1 records that the throw happened; an array lets the
		// lambda write both.
		String[] visto = new String[2];
		// Posted before abrir runs, this message is picked up by the Aviso's own loop.
		new Handler(Looper.getMainLooper()).post(() -> {
			AlertDialog d = ShadowAlertDialog.getLatestAlertDialog();
			visto[0] = shadowOf(d).getMessage().toString();
			// Aceptar is the neutral button. Idling then runs what its click posts, and that is
			// what throws.
			d.getButton(AlertDialog.BUTTON_NEUTRAL).performClick();
			try {
				shadowOf(Looper.getMainLooper()).idle();
			} catch (RuntimeException fin) {
				visto[1] = "Aceptar cierra el aviso";
			}
			ReflectionHelpers.setField(q, "mPtr", 0L);
		});
		abrir.run();
		// Restores mPtr so the main looper works again for the rest of the test.
		ReflectionHelpers.setField(q, "mPtr", ptr);
		// Fails when Aceptar's click did not throw.
		assertEquals("Aceptar cierra el aviso", visto[1]);
		return visto[0];
	}

	@Test
	public void sinGeneralAvisaYNoCarga() {
		lin(false, 1, "V", "A1", 5, "");
		Intent i = desdeInicio();
		List<ActivityController<FrmArtVendidos>> c = new ArrayList<>();
		// Only create runs inside avisoAl, and the missing GENERAL row raises the notice there.
		// The controller is kept so the lifecycle can be finished afterwards.
		assertEquals("Error Cargando Generales", avisoAl(() -> c.add(Robolectric.buildActivity(FrmArtVendidos.class, i).create())));
		FrmArtVendidos a = c.get(0).start().postCreate(null).resume().visible().get();
		shadowOf(Looper.getMainLooper()).idle();
		assertFalse(ShadowAlertDialog.getLatestAlertDialog().isShowing());
		// No adapter was ever set, which shows nothing was loaded.
		assertNull(((ListView) a.findViewById(R.id.listView1)).getAdapter());
		a.findViewById(R.id.btnSalir).performClick();
		assertTrue(a.isFinishing());
	}

	/** A load that fails on its background thread tells the user on the screen. */
	@Test
	public void errorDeLaCargaSeAvisaEnPantalla() {
		general();
		lin(false, 1, "V", "A1", 5, "");
		// A NULL article type makes the background load fail, and the notice's message mentions
		// trim.
		db.execSQL("UPDATE PEDIDOSLIN SET fcTipArt = NULL");
		// Runs each load on a real thread and waits for it, so the failure happens off the main
		// thread but before the next step.
		ShadowPausedAsyncTask.overrideExecutor(r -> {
			Thread t = new Thread(r);
			t.start();
			try {
				t.join();
			} catch (InterruptedException e) {
				throw new IllegalStateException(e);
			}
		});
		// Only create runs at this point; the load's outcome is posted to the main looper.
		ActivityController<FrmArtVendidos> c = Robolectric.buildActivity(FrmArtVendidos.class, desdeInicio()).create();
		// Idling delivers the failure, which shows its notice through an Aviso.
		String aviso = avisoAl(() -> shadowOf(Looper.getMainLooper()).idle());
		assertTrue(aviso, aviso.contains("trim"));
		FrmArtVendidos a = c.start().postCreate(null).resume().visible().get();
		shadowOf(Looper.getMainLooper()).idle();
		// After the notice, the screen keeps its title and shows an empty list.
		assertEquals("Articulos Vendidos []", pantalla(a));
	}
}
