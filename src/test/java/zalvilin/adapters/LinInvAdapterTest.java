/*
 * Drives LinInvAdapter with one TmpINV row at a time and reads twelve views, writing "-" for each
 * hidden one. The flag string, reload value, negative flag, type and trace flag decide which
 * labels, values and buttons appear and what the trace and info buttons send on.
 */
package zalvilin.adapters;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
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
import zalvilin.beans.TmpINV;

@RunWith(RobolectricTestRunner.class)
public class LinInvAdapterTest {

	private final Activity act = Robolectric.buildActivity(Activity.class).setup().get();

	/**
	 * Fixed row data apart from the five varying values. The code is padded with three spaces, the
	 * stock is "-12" and the reload line number is 5.
	 */
	static TmpINV inv(String campos, int recarga, String neg, String tip, String trz) {
		return new TmpINV("   A7", 3, "CERVEZA", campos, recarga, 5, "-12", neg, "2", "CAJAS", 2f, "4", 4f, tip, "36",
				"1.10", "13.20", trz, 0);
	}

	private View fila(TmpINV item) {
		LinInvAdapter ad = new LinInvAdapter(act, new ArrayList<>(Arrays.asList(item)));
		ListView lv = new ListView(act);
		lv.setAdapter(ad);
		return ad.getView(0, null, lv);
	}

	/**
	 * Reads the views in a fixed order and joins them with "|". Hidden views become "-", so both
	 * visibility and text are checked in one string.
	 */
	private static String campos(View v) {
		StringBuilder s = new StringBuilder();
		for (int id : new int[] { R.id.tvCod, R.id.tvPress, R.id.tvDescripcion, R.id.lblExi, R.id.tvExi, R.id.lblAgru,
				R.id.tvAgru, R.id.tvRes, R.id.tvUnd, R.id.tvPre, R.id.tvImp, R.id.btntrz }) {
			TextView tv = v.findViewById(id);
			s.append(tv.getVisibility() == View.VISIBLE ? tv.getText() : "-").append("|");
		}
		return s.toString();
	}

	@Test
	public void camposEtiquetasYBotones() {
		View v = fila(inv("11111111", 0, "1", "2", "1"));
		assertEquals("A7|003|CERVEZA|Existencia:|-12|CAJAS|2|4|36|1.10|13.20|TRZ|", campos(v));
		assertEquals(Color.parseColor("#F50D0D"), ((TextView) v.findViewById(R.id.tvExi)).getCurrentTextColor());

		v.findViewById(R.id.btntrz).performClick();
		Intent i = shadowOf(act).getNextStartedActivity();
		assertEquals("zalvilin.app.FrmListaInvTRZ 0 0 3 11111111", i.getComponent().getClassName() + " "
				+ i.getIntExtra("Recarga", -1) + " " + i.getIntExtra("Linea", -1) + " " + i.getIntExtra("Pres", 0) + " "
				+ i.getStringExtra("Campos"));
		v.findViewById(R.id.btninfo).performClick();
		i = shadowOf(act).getNextStartedActivity();
		assertEquals("zalvilin.app.FrmInfoArt    A7 3", i.getComponent().getClassName() + " "
				+ i.getStringExtra("ARTICULOS") + " " + i.getIntExtra("Presentacion", 0));
	}

	@Test
	public void recargaDaEtiquetaYLineaDeLaTraza() {
		int[][] casos = { { 99, 5 }, { 2, 5 }, { 7, 5 } };
		String[] etiqueta = { "Regulariza:", "Pedidas:", "Cargado:" };
		for (int c = 0; c < 3; c++) {
			View v = fila(inv("00100000", casos[c][0], "0", "1", "1"));
			assertEquals("-|-|-|" + etiqueta[c] + "|-12|-|-|-|-|-|-|TRZ|", campos(v));
			assertEquals(Color.BLACK, ((TextView) v.findViewById(R.id.tvExi)).getCurrentTextColor());
			v.findViewById(R.id.btntrz).performClick();
			Intent i = shadowOf(act).getNextStartedActivity();
			assertEquals(casos[c][0] + " " + casos[c][1], i.getIntExtra("Recarga", -1) + " " + i.getIntExtra("Linea", -1));
		}
		// Unidades solo en tipo 2, sin traza si Trz no es "1"
		assertEquals("-|-|-|-|-|-|-|-|-|-|-|-|", campos(fila(inv("00000001", 0, "0", "1", "0"))));
	}
}
