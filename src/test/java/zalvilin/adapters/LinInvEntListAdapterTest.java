/*
 * Drives LinInvEntListAdapter with one Inventa row and reads twelve views, using "-" for hidden
 * ones and "img" for visible non-text views. The tests check box and remainder breakdown, location
 * and trace text, the three buttons' Intents, the promotional-lot row, and that the inventoried
 * highlight is cleared when a view is reused.
 */
package zalvilin.adapters;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;
import java.util.ArrayList;
import java.util.Arrays;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import zalvilin.app.R;
import zalvilin.beans.Inventa;

@RunWith(RobolectricTestRunner.class)
public class LinInvEntListAdapterTest {

	private final Activity act = Robolectric.buildActivity(Activity.class).setup().get();

	// Mult 1 x UndCom 12 x UndLog 4 = 48 por caja
	static Inventa ent(String cod, float can, String trz, String ubica) {
		return new Inventa(1, cod, 3, "LECHE", "", "6", null, trz, ubica, "CAJAS", can, 0, 1, 12, 4, 0, 0);
	}

	private View fila(Inventa item) {
		LinInvEntListAdapter ad = new LinInvEntListAdapter(act, new ArrayList<>(Arrays.asList(item)));
		ListView lv = new ListView(act);
		lv.setAdapter(ad);
		return ad.getView(0, null, lv);
	}

	/**
	 * Joins each view's state with "|" in a fixed order, so one assertion checks visibility and
	 * text together.
	 */
	private static String vistos(View v) {
		StringBuilder s = new StringBuilder();
		for (int id : new int[] { R.id.tvCodigo, R.id.tvpres, R.id.tvCantidad, R.id.lblLog, R.id.tvLog, R.id.lblRes,
				R.id.tvRes, R.id.tvUbica, R.id.tvInf, R.id.btninfo, R.id.btnKitt, R.id.imagen }) {
			View w = v.findViewById(id);
			s.append(w.getVisibility() != View.VISIBLE ? "-" : w instanceof TextView ? ((TextView) w).getText() : "img").append("|");
		}
		return s.toString();
	}

	@Test
	public void cajasRestoUbicacionYBotones() {
		View v = fila(ent("  E5", -100, "1", " P3 "));
		// -100 units at 48 per box show as -2 boxes (-96) with -4 left over, so the sign stays on
		// both. The location " P3 " appears trimmed in parentheses. With trace flag "1", the info
		// button is visible.
		assertEquals("E5|003|-100|CAJAS|-2| Resto:|-4|(P3)||Info|Kit|img|", vistos(v));

		String[] esperado = { "zalvilin.app.FrmGaleria E5 3", "zalvilin.app.FrmListaInvEntTRZ E5 3", "zalvilin.app.FrmKittDes E5 3" };
		String[] clavePres = { "Presentacion", "Press", "Press" };
		int[] botones = { R.id.imagen, R.id.btninfo, R.id.btnKitt };
		for (int b = 0; b < 3; b++) {
			v.findViewById(botones[b]).performClick();
			Intent i = shadowOf(act).getNextStartedActivity();
			// The gallery Intent uses the keys ARTICULOS and Presentacion, while the trace and kit
			// screens use Articulo and Press. That is why both the article key and the
			// presentation key vary per button.
			String art = i.hasExtra("ARTICULOS") ? i.getStringExtra("ARTICULOS") : i.getStringExtra("Articulo");
			assertEquals(esperado[b], i.getComponent().getClassName() + " " + art.trim() + " " + i.getIntExtra(clavePres[b], 0));
		}
	}

	@Test
	public void signoLoteYTraza() {
		// 100 units give 2 boxes with 4 left over. A trace value other than "1" is shown as text,
		// and the info button is hidden.
		assertEquals("E5|003|100|CAJAS|2| Resto:|4||(LOTE)|-|Kit|img|", vistos(fila(ent("E5", 100, "(LOTE)", ""))));
		// Sin caja completa no hay desglose; sin resto no hay resto
		assertEquals("E5|003|-47|-|-|-|-|||-|Kit|img|", vistos(fila(ent("E5", -47, "0", null))));
		assertEquals("E5|003|-96|CAJAS|-2|-|-|||-|Kit|img|", vistos(fila(ent("E5", -96, "0", null))));
		// Lote promocional: sin cantidades, imagen ni botones
		View lote = fila(ent("***", 0, "1", ""));
		assertEquals("(Lote Promocional )|||-||-|-|||-|-|-|", vistos(lote));
		assertEquals(0xFF50C0D9, ((TextView) lote.findViewById(R.id.tvDescripcion)).getCurrentTextColor());
	}

	@Test
	public void inventariadoEnAzulSoloMientrasLoEste() {
		// One adapter and one view are reused across renders. The second render must remove the
		// light blue background set by the first, not keep it.
		LinInvEntListAdapter ad = new LinInvEntListAdapter(act, new ArrayList<>(Arrays.asList(ent("E5", 1, "0", ""))));
		View v = ad.getView(0, null, null);
		ad.setSiInventariado(0, 1);
		ad.getView(0, v, null);
		assertEquals(R.drawable.degradado_azulclaro, shadowOf(v.findViewById(R.id.fondo).getBackground()).getCreatedFromResId());
		ad.setSiInventariado(0, 0);
		ad.getView(0, v, null);
		assertNull(v.findViewById(R.id.fondo).getBackground());
	}
}
