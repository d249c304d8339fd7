/*
 * Tests the FrmPEP screen, which lists a client's articles under family header rows and colours
 * each row by its status. Before each test the database is seeded with the GENERAL row, four
 * articles P1 to P4 with their PEPFICHA rows, a client record for P1, an order line for P4,
 * objectives for P2 and P4, provider PR1 links and negotiation 5 lines. Each test opens the
 * activity through abre with its own Obj, Prov and Nego extras. It then reads the rows back as
 * text with filas, or taps one with toca and checks the activity's result.
 */
package zalvilin.app;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.widget.ListView;
import android.widget.TextView;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;
import zalvilin.adapters.ArtListAdapter;
import zalvilin.bbdd.GestorBD;

@RunWith(RobolectricTestRunner.class)
public class FrmPEPTest {
	/**
	 * ARGB backgrounds that filas turns into the words blanco, amarillo, azul and rojo in the
	 * expected strings; any other colour shows as "?".
	 */
	static final int BLANCO = 0xFFFFFFFF, AMARILLO = 0xFFE8E4C4, AZUL = 0xFFE1F5FE, ROJO = 0xFFE53935;

	/**
	 * Right-aligns a code in 15 characters, the form used for every stored article code, so "P1"
	 * becomes 13 spaces then P1; longer codes are kept whole.
	 */
	static String p(String c) { return String.format("%15s", c); }

	@Before
	public void datos() {
		SQLiteDatabase db = new GestorBD(RuntimeEnvironment.getApplication()).getWritableDatabase();
		// Without this GENERAL row the screen shows a toast and no list, as
		// sinGeneralAvisaYNoLista checks.
		db.execSQL("INSERT INTO GENERAL (fiGenCod, fcGenAge, fiGenDeciCan, fiGenDeciPre) VALUES (1,'001',2,2)");
		// Each entry is the code, two PEPFICHA values and the family name that appears in the
		// header rows; P1 to P3 share SNACKS and P4 alone is BEBIDAS.
		String[][] arts = {{"P1", "1", "10", "SNACKS"}, {"P2", "2", "10", "SNACKS"}, {"P3", "3", "10", "SNACKS"}, {"P4", "4", "20", "BEBIDAS"}};
		for (String[] a : arts) {
			// The list's text column shows fcArtDes, here "DES " plus the code.
			db.execSQL("INSERT INTO ARTICULOS (fcArtCodigo, fiArtPrese, fcArtDes, fcArtRes, fcArtTipArt, fiArtSituacion) VALUES (?,1,?,?,'1',1)",
					new Object[]{p(a[0]), "DES " + a[0], "RES " + a[0]});
			db.execSQL("INSERT INTO PEPFICHA VALUES (?,1,?,?,?)", new Object[]{p(a[0]), a[1], a[2], a[3]});
		}
		// With this client record P1 shows blue; the order line below makes P4 blue as well,
		// although P4 also has an objective.
		db.execSQL("INSERT INTO EstCli VALUES (1,'C1',1,?,1)", new Object[]{p("P1")});
		db.execSQL("INSERT INTO PEDIDOSCAB (fcPedido, fcCliente, fiDE) VALUES ('PD1','C1',1)");
		db.execSQL("INSERT INTO PEDIDOSLIN (fiPedLin_Ind, fcPed, fcArticulo, fiPress, fdCan) VALUES (1,'PD1',?,1,3)", new Object[]{p("P4")});
		// P2 has an objective and no sale, so it is the one red row and the only pending objective
		// the plus button keeps.
		db.execSQL("INSERT INTO PEPOBJ VALUES (1,'C1',1,?,1)", new Object[]{p("P2")});
		db.execSQL("INSERT INTO PEPOBJ VALUES (2,'C1',1,?,1)", new Object[]{p("P4")});
		// P3 is left out of provider PR1, so filtering by PR1 drops it.
		for (String a : new String[]{"P1", "P2", "P4"}) {
			db.execSQL("INSERT INTO NEARTICULOS VALUES (1,'PR1',?,1)", new Object[]{p(a)});
		}
		// In negotiation 5, P2 and P4 sit at level 1 and P1 only at level 2.
		db.execSQL("INSERT INTO NegoLin (fiNegNum, fiNegNiv, fcNegArt, fiNegPres) VALUES (5,1,?,1)", new Object[]{p("P2")});
		db.execSQL("INSERT INTO NegoLin (fiNegNum, fiNegNiv, fcNegArt, fiNegPres) VALUES (5,2,?,1)", new Object[]{p("P1")});
		db.execSQL("INSERT INTO NegoLin (fiNegNum, fiNegNiv, fcNegArt, fiNegPres) VALUES (5,1,?,1)", new Object[]{p("P4")});
	}

	/**
	 * Every test uses client C1, DE 1 and the name "CLIENTE UNO"; setup() drives the activity from
	 * create through resume and visible, so its list is built before this returns.
	 */
	static FrmPEP abre(String obj, String prov, int nego) {
		Intent i = new Intent(RuntimeEnvironment.getApplication(), FrmPEP.class)
				.putExtra("Cliente", "C1").putExtra("DE", 1).putExtra("NomF", "CLIENTE UNO").putExtra("NomC", "")
				.putExtra("Obj", obj).putExtra("DOS", false).putExtra("Prov", prov).putExtra("Nego", nego);
		return Robolectric.buildActivity(FrmPEP.class, i).setup().get();
	}

	/** A finger down and up in the middle of the list's row pos, dispatched to the window. */
	static void toca(Activity a, int pos) {
		// Runs pending main-looper work so the list has laid out its child views before one is
		// looked up.
		shadowOf(Looper.getMainLooper()).idle();
		ListView lv = a.findViewById(R.id.listView1);
		// getChildAt counts only the views on screen, so the adapter position is shifted by the
		// first visible position.
		android.view.View fila = lv.getChildAt(pos - lv.getFirstVisiblePosition());
		int[] xy = new int[2];
		fila.getLocationInWindow(xy);
		// The row's centre in window coordinates, the space the decor view dispatches in.
		float x = xy[0] + fila.getWidth() / 2f, y = xy[1] + fila.getHeight() / 2f;
		long t = SystemClock.uptimeMillis();
		a.getWindow().getDecorView().dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
		a.getWindow().getDecorView().dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, x, y, 0));
		// Advances the looper a second so the click the list posts after ACTION_UP, and anything
		// it schedules, runs before the caller asserts.
		shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(1));
	}

	/** Each row as "code:text:colour" as the list shows it. */
	static String filas(Activity a) {
		ListView lv = a.findViewById(R.id.listView1);
		StringBuilder sb = new StringBuilder();
		for (int n = 0; n < lv.getAdapter().getCount(); n++) {
			// A fresh view is built for every adapter position, so rows outside the screen are
			// included too.
			android.view.View v = lv.getAdapter().getView(n, null, lv);
			Drawable d = v.getBackground();
			// Rows use either a plain colour or a gradient; for a gradient its first colour is
			// compared.
			int c = d instanceof ColorDrawable ? ((ColorDrawable) d).getColor() : ((GradientDrawable) d).getColors()[0];
			String col = c == BLANCO ? "blanco" : c == AMARILLO ? "amarillo" : c == AZUL ? "azul" : c == ROJO ? "rojo" : "?";
			sb.append(((TextView) v.findViewById(R.id.tvCodigo)).getText()).append(':')
					.append(((TextView) v.findViewById(R.id.texto)).getText()).append(':').append(col).append(' ');
		}
		// trim drops the space left after the last row.
		return sb.toString().trim();
	}

	/**
	 * The whole list with no filter: a yellow header before each family, then its articles in
	 * order, with P1 and P4 blue, P2 red and P3 white.
	 */
	static final String TODAS = "FAMILIA ::SNACKS:amarillo P1:DES P1:azul P2:DES P2:rojo P3:DES P3:blanco "
			+ "FAMILIA ::BEBIDAS:amarillo P4:DES P4:azul";

	@Test
	public void laFichaMuestraFamiliasYColores() {
		FrmPEP f = abre("N", "", 0);
		// textView26 shows the NomF extra.
		assertEquals("CLIENTE UNO", ((TextView) f.findViewById(R.id.textView26)).getText().toString());
		assertEquals(TODAS, filas(f));
	}

	@Test
	public void proveedorYNegociacionFiltran() {
		// With provider PR1 only P3 goes, as it has no NEARTICULOS line.
		assertEquals("FAMILIA ::SNACKS:amarillo P1:DES P1:azul P2:DES P2:rojo FAMILIA ::BEBIDAS:amarillo P4:DES P4:azul",
				filas(abre("N", "PR1", 0)));
		// P1 only has a level-2 line: the family's header moves to P2 and keeps its name
		assertEquals("FAMILIA ::SNACKS:amarillo P2:DES P2:rojo FAMILIA ::BEBIDAS:amarillo P4:DES P4:azul",
				filas(abre("N", "PR1", 5)));
	}

	@Test
	public void masMuestraSoloObjetivosPendientesYMenosTodos() {
		FrmPEP f = abre("N", "", 0);
		// The first click keeps only pending objectives, P2 and its header, so BEBIDAS disappears
		// with P4 and the button image turns to menos; a second click restores the full list and
		// the mas image.
		f.findViewById(R.id.btnPlus).performClick();
		assertEquals("FAMILIA ::SNACKS:amarillo P2:DES P2:rojo", filas(f));
		assertEquals(R.drawable.menos, shadowOf(f.findViewById(R.id.btnPlus).getBackground()).getCreatedFromResId());
		f.findViewById(R.id.btnPlus).performClick();
		assertEquals(TODAS, filas(f));
		assertEquals(R.drawable.mas, shadowOf(f.findViewById(R.id.btnPlus).getBackground()).getCreatedFromResId());
	}

	@Test
	public void tocarArticuloDevuelveloYCabeceraNada() {
		FrmPEP f = abre("S", "", 0);
		// Touching row 0 leaves the activity open, while touching row 1, an article, finishes it
		// with RESULT_OK.
		toca(f, 0);
		assertFalse(f.isFinishing());
		toca(f, 1);
		assertTrue(f.isFinishing());
		assertEquals(Activity.RESULT_OK, shadowOf(f).getResultCode());
		Intent r = shadowOf(f).getResultIntent();
		// With Obj "S" row 1 is P2, whose padded code and presentation come back along with the
		// Obj value itself.
		assertEquals(p("P2"), r.getStringExtra("codigo"));
		assertEquals(1, r.getIntExtra("prese", 0));
		assertEquals("1", r.getStringExtra("descripcion"));
		assertEquals("S", r.getStringExtra("objetivo"));
	}

	@Test
	public void objVacioCuentaComoN() {
		FrmPEP f = abre("", "", 0);
		assertEquals(TODAS, filas(f));
		((ListView) f.findViewById(R.id.listView1)).performItemClick(null, 1, 0);
		assertEquals("N", shadowOf(f).getResultIntent().getStringExtra("objetivo"));
	}

	@Test
	public void sinGeneralAvisaYNoLista() {
		// Removing GENERAL before the activity opens makes it show the toast and leave the list
		// with no adapter.
		new GestorBD(RuntimeEnvironment.getApplication()).getWritableDatabase().execSQL("DELETE FROM GENERAL");
		FrmPEP f = abre("N", "", 0);
		assertEquals("No existen datos generales (GENERAL)", ShadowToast.getTextOfLatestToast());
		assertNull(((ListView) f.findViewById(R.id.listView1)).getAdapter());
	}
}
