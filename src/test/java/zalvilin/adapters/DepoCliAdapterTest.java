/*
 * Renders two deposits through DepoCliAdapter and DepoCliVentasAdapter and compares the visible
 * texts, colours, backgrounds and the info Intent. The first deposit is exclusive with a fee; the
 * second is regularized with a zero fee. Both adapters take the same list, so the tests contrast
 * what each layout shows for identical data.
 */
package zalvilin.adapters;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;
import java.util.ArrayList;
import java.util.Arrays;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import zalvilin.app.R;
import zalvilin.beans.DepoCli;

@RunWith(RobolectricTestRunner.class)
public class DepoCliAdapterTest {

	private final Activity act = Robolectric.buildActivity(Activity.class).setup().get();

	/**
	 * Codes are left-padded, so the views and the info Intent are compared against trimmed values.
	 */
	private final ArrayList<DepoCli> depositos = new ArrayList<>(Arrays.asList(
			new DepoCli(1, "C1", 0, "   K9", 5, "BARRIL 30L", null, "1", 0, 3, 0, 1.5f, 0, 2),
			new DepoCli(2, "C1", 0, "   K8", 6, "BARRIL 50L", null, "0", 1, 2, 5, 0, 0, 2)));

	/**
	 * Renders a row with a fresh ListView as parent and no recycled view.
	 */
	private View fila(BaseAdapter ad, int i) {
		ListView lv = new ListView(act);
		lv.setAdapter(ad);
		return ad.getView(i, null, lv);
	}

	private static String t(View v, int id) {
		return ((TextView) v.findViewById(id)).getText().toString();
	}

	@Test
	public void depositosExclusivosYRegularizados() {
		DepoCliAdapter ad = new DepoCliAdapter(act, depositos);
		View v = fila(ad, 0);
		// The exclusive deposit gets a red " (Exclusivo)" label and a light green background. Its
		// fee 1.5 is formatted with two decimals as "1.50".
		assertEquals("BARRIL 30L|K9|005| (Exclusivo)|Cantidad : 3 Fianza : 1.50",
				t(v, R.id.tvtexto) + "|" + t(v, R.id.tvCodigo) + "|" + t(v, R.id.tvprese) + "|" + t(v, R.id.tvexc) + "|" + t(v, R.id.tvInfo));
		assertEquals(0xFFF50D0D, ((TextView) v.findViewById(R.id.tvexc)).getCurrentTextColor());
		assertEquals(R.drawable.degradado_verdeclaro, shadowOf(v.findViewById(R.id.lyElemento).getBackground()).getCreatedFromResId());
		assertEquals(R.drawable.no, shadowOf(((android.widget.ImageButton) v.findViewById(R.id.imagen)).getDrawable()).getCreatedFromResId());

		View r = fila(ad, 1);
		// The second deposit has no exclusive label and a light blue background. Its info line
		// starts with the regularized amount and carries no fee text.
		assertEquals("|Regularizada : 2 Cantidad : 5", t(r, R.id.tvexc) + "|" + t(r, R.id.tvInfo));
		assertEquals(R.drawable.degradado_azulclaro, shadowOf(r.findViewById(R.id.lyElemento).getBackground()).getCreatedFromResId());

		r.findViewById(R.id.btninfo).performClick();
		Intent i = shadowOf(act).getNextStartedActivity();
		// Info passes the article code and presentation 6 under the keys ARTICULOS and
		// Presentacion.
		assertEquals("zalvilin.app.FrmInfoArt K8 6", i.getComponent().getClassName() + " "
				+ i.getStringExtra("ARTICULOS").trim() + " " + i.getIntExtra("Presentacion", 0));
	}

	@Test
	public void ventasMuestranCantidadYFianza() {
		DepoCliVentasAdapter ad = new DepoCliVentasAdapter(act, depositos);
		View v = fila(ad, 0);
		// The sales layout shows the quantity first, then the fee ("3 Fianza : 1.50"); the second
		// deposit shows only "2".
		assertEquals("BARRIL 30L|K9|005|3 Fianza : 1.50",
				t(v, R.id.tvtexto) + "|" + t(v, R.id.tvCodigo) + "|" + t(v, R.id.tvprese) + "|" + t(v, R.id.tvInfo));
		assertEquals("2", t(fila(ad, 1), R.id.tvInfo));
	}
}
