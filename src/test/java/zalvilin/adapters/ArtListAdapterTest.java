/*
 * Renders ArtListAdapter rows for a single article and checks what they show and launch. The first
 * test covers texts, tariff visibility and stock display in normal and summary mode, plus a header
 * row drawn into a recycled view. The second test stores an image file and database rows, then
 * clicks the info, image and kit buttons. Each resulting Intent is checked, and the info and
 * gallery screens are started from it.
 */
package zalvilin.adapters;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.widget.GridView;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.TextView;
import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.Arrays;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import zalvilin.app.FrmGaleria;
import zalvilin.app.FrmInfoArt;
import zalvilin.app.FrmKittDes;
import zalvilin.app.FrmStart;
import zalvilin.app.R;
import zalvilin.bbdd.GestorBD;
import zalvilin.beans.Articulo;
import zalvilin.beans.MdShared;

@RunWith(RobolectricTestRunner.class)
public class ArtListAdapterTest {
	/**
	 * A plain Activity supplies the context for inflating rows and records the Intents that row
	 * buttons start.
	 */
	Activity act = Robolectric.buildActivity(Activity.class).setup().get();
	/**
	 * The code is left-padded to 15 characters. Rows show it trimmed as "P1", while the kit Intent
	 * carries it padded.
	 */
	static final String P1 = MdShared.LPAD("P1", 15);

	/**
	 * The FrmStart fields are static, so a test that changes them must restore them here, or later
	 * tests would render rows in summary mode.
	 */
	@After
	public void limpia() { FrmStart.lshResumida = false; FrmStart.cshLicencia = ""; }

	/**
	 * Builds a one-item adapter and renders position 0 with no view to recycle. Only stock, type,
	 * image name and the aviso flag vary; presentation 7 and both descriptions stay fixed.
	 */
	View fila(String exi, String tip, String img, boolean aviso) {
		Articulo a = new Articulo(P1, 7, "PATATAS LISAS", "PAT", img, tip, exi, false, "", 1);
		return new ArtListAdapter(act, new ArrayList<>(Arrays.asList(a)), aviso).getView(0, null, new ListView(act));
	}

	static String t(View v, int id) { return ((TextView) v.findViewById(id)).getText().toString(); }

	/**
	 * Joins the three views that hold the stock text and appends " rojo" when the middle one is
	 * drawn in 0xFFFE0303, so one string checks both text and colour.
	 */
	static String exi(View v) {
		return t(v, R.id.tvP1) + t(v, R.id.tvExi) + t(v, R.id.tvP2)
				+ (((TextView) v.findViewById(R.id.tvExi)).getCurrentTextColor() == 0xFFFE0303 ? " rojo" : "");
	}

	/**
	 * Presentation 7 appears zero-padded as "007" and stock "12" as " (12)". In summary mode with
	 * licence "CML", the short description shows, a non-numeric stock such as "PEPSICO" shows
	 * nothing, and the tariff becomes visible.
	 */
	@Test
	public void textosTarifaYExistencias() {
		View v = fila("12", "1", "", false);
		assertEquals("PATATAS LISAS|P1|007| (12)", t(v, R.id.texto) + "|" + t(v, R.id.tvCodigo) + "|" + t(v, R.id.tvprese) + "|" + exi(v));
		assertEquals(View.GONE, v.findViewById(R.id.tvTarifaArt).getVisibility());
		FrmStart.lshResumida = true;
		FrmStart.cshLicencia = "CML";
		v = fila("PEPSICO", "1", "", false);
		assertEquals("PAT|", t(v, R.id.texto) + "|" + exi(v));
		assertEquals(View.VISIBLE, v.findViewById(R.id.tvTarifaArt).getVisibility());
		// A family header drawn into a pending-objective NOINFO row's view: dark text, code and presentation, no tariff
		ArtListAdapter ad = new ArtListAdapter(act, new ArrayList<>(Arrays.asList(new Articulo("NOINFO", 7, "X", "X", "", "1", "PEPSICO", false, "", 2),
				new Articulo("FAMILIA :", 0, "SNACKS", "SNACKS", "", "1", "PEPSICO", false, "", 0))));
		// Row 0 is rendered first and its view is passed back for row 1. This proves the header
		// does not inherit the pending row's styling: its text is black, the tariff is hidden, and
		// code and presentation are visible.
		View cab = ad.getView(1, ad.getView(0, null, new ListView(act)), new ListView(act));
		assertEquals(Color.BLACK + "|" + View.GONE, ((TextView) cab.findViewById(R.id.texto)).getCurrentTextColor() + "|" + cab.findViewById(R.id.tvTarifaArt).getVisibility());
		assertEquals(View.VISIBLE + "|" + View.VISIBLE, cab.findViewById(R.id.tvCodigo).getVisibility() + "|" + cab.findViewById(R.id.tvprese).getVisibility());
		// With aviso false, a negative stock shows its number in red. With aviso true it shows
		// (NO) in red, or (OK) for a positive stock. A blank stock shows nothing.
		assertEquals(" (-3) rojo", exi(fila("-3", "1", "", false)));
		assertEquals(" ((NO)) rojo", exi(fila("-3", "1", "", true)));
		assertEquals(" ((OK))", exi(fila("5", "1", "", true)));
		assertEquals("", exi(fila(" ", "1", "", false)));
	}

	@Test
	public void botonesAbrenInfoGaleriaYKit() throws Exception {
		// The image file and database rows are created before any row is built, so the screens
		// opened by the buttons have a stored article and an image to work with.
		File dir = new File(MdShared.FormaPathIMG(act));
		dir.mkdirs();
		try (FileOutputStream o = new FileOutputStream(new File(dir, "p1.png"))) {
			Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, o);
		}
		android.database.sqlite.SQLiteDatabase db = new GestorBD(act).getWritableDatabase();
		db.execSQL("INSERT INTO ARTICULOS (fcArtCodigo, fiArtPrese, fcArtDes) VALUES (?,7,'PATATAS LISAS')", new Object[]{P1});
		db.execSQL("INSERT INTO ARTIMG VALUES (?,7,'p1.png','1')", new Object[]{P1});

		// With an empty image name the button falls back to R.drawable.no. With type "1" the kit
		// button is gone, while type "6" with p1.png shows a real bitmap and the kit button.
		assertEquals(R.drawable.no, shadowOf(((ImageButton) fila("PEPSICO", "1", "", false).findViewById(R.id.imagen)).getDrawable()).getCreatedFromResId());
		assertEquals(View.GONE, fila("PEPSICO", "1", "", false).findViewById(R.id.btnKitt).getVisibility());
		View v = fila("PEPSICO", "6", "p1.png", false);
		assertTrue(((ImageButton) v.findViewById(R.id.imagen)).getDrawable() instanceof BitmapDrawable);

		// getNextStartedActivity hands back started Intents in order, so each click must be
		// followed by its own check before the next click.
		v.findViewById(R.id.btninfo).performClick();
		Intent i = shadowOf(act).getNextStartedActivity();
		assertEquals(FrmInfoArt.class.getName(), i.getComponent().getClassName());
		FrmInfoArt info = Robolectric.buildActivity(FrmInfoArt.class, i).setup().get();
		assertEquals("Descripcion: PATATAS LISAS", t(info.getWindow().getDecorView(), R.id.tvDescripcion));

		v.findViewById(R.id.imagen).performClick();
		i = shadowOf(act).getNextStartedActivity();
		assertEquals(FrmGaleria.class.getName(), i.getComponent().getClassName());
		FrmGaleria gal = Robolectric.buildActivity(FrmGaleria.class, i).setup().get();
		GridView gv = gal.findViewById(R.id.gridView);
		assertEquals("p1.png", t(gv.getAdapter().getView(0, null, gv), R.id.text));

		assertEquals(View.VISIBLE, v.findViewById(R.id.btnKitt).getVisibility());
		v.findViewById(R.id.btnKitt).performClick();
		i = shadowOf(act).getNextStartedActivity();
		assertEquals(FrmKittDes.class.getName(), i.getComponent().getClassName());
		// The kit screen receives the padded code, presentation 7 and the long description under
		// the keys Articulo, Press and Des.
		assertEquals(P1 + "|7|PATATAS LISAS", i.getStringExtra("Articulo") + "|" + i.getIntExtra("Press", 0) + "|" + i.getStringExtra("Des"));
	}
}
