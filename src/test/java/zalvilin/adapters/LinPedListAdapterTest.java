/*
 * Drives LinPedListAdapter over PedidosLin rows built by one helper in which only the varying
 * arguments change. The tests check the promotional-lot header and a line's texts and button
 * Intents, then marks, discounts and promotions across five rows. They also cover profitability
 * mode and the alternative constructors, including one over AlbCirLin rows. The last test reuses
 * one view for different rows to show no state carries over.
 */
package zalvilin.adapters;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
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
import zalvilin.beans.AlbCirLin;
import zalvilin.beans.PedidosLin;

@RunWith(RobolectricTestRunner.class)
public class LinPedListAdapterTest {

	private final Activity act = Robolectric.buildActivity(Activity.class).setup().get();

	// 12 unidades; Multi 1 x UCom 6 x ULog 4 = 24 por caja; precio 2.5, coste 1.25, CANLog 1.5
	static PedidosLin lin(String tip, int linea, int sub, String art, float can, float dto, String tdto, String recu, String ser,
			String trz, String lp, String ap, int preTip, int prom, boolean rojo) {
		// Arguments follow the PedidosLin constructor order. In the fixed part, und is 12, undCan
		// 4, prEVal 8, deciCan 2 and num 55.
		return new PedidosLin(1, "PED1", 2024, ser, 1, 7, 55f, linea, sub, art, 2, "AGUA 1L", "AGUA", tip, 10, 11, 12,
				can, 12, 4, 1.5f, 2.5f, dto, tdto, 8f, 1.25f, 2, 2, 2, 1f, 6f, 4f, "CAJAS", "Rojo", recu, "", trz, "0",
				lp, ap, 0, "", preTip, "", 0, prom, 0, 0, "0", "0", rojo, "C1", 1, "", "", "");
	}

	private View fila(BaseAdapter ad, int i) {
		ListView lv = new ListView(act);
		lv.setAdapter(ad);
		return ad.getView(i, null, lv);
	}

	/**
	 * Returns "(oculto)" for a hidden view and "img" for a visible non-text view, so visibility
	 * and text compare in one string.
	 */
	static String t(View v, int id) {
		View w = v.findViewById(id);
		return w.getVisibility() != View.VISIBLE ? "(oculto)" : w instanceof TextView ? ((TextView) w).getText().toString() : "img";
	}

	/**
	 * Clicks the view and returns the Intent it started. Clicks must therefore be checked one at a
	 * time, in order.
	 */
	private Intent pulsa(View v, int id) {
		v.findViewById(id).performClick();
		return shadowOf(act).getNextStartedActivity();
	}

	@Test
	public void loteYLineaConSusBotones() {
		View cab = fila(new LinPedListAdapter(act, new ArrayList<>(Arrays.asList(
				lin("6", 1, 0, "***", 0, 0, "", "", "A", "", "LP123456XX", "", 0, 0, false))), false), 0);
		// For claveLP "LP123456XX", the lot header reads "(Lote Promocional 123456)" and hides the
		// info button.
		assertEquals("(Lote Promocional 123456)", t(cab, R.id.tvCodigo));
		assertEquals("(oculto)", t(cab, R.id.btninfo));

		View v = fila(new LinPedListAdapter(act, new ArrayList<>(Arrays.asList(
				lin("6", 2, 1, "A1", -50, 5, "I", "R", "A", "MAS", "LP123456XX", "", 0, 0, false))), false), 0);
		assertEquals(" 002 |A1|2|-50.00|2.50|5.00 (I)|(REC)|CAJAS|-2|-2|(Lote promocional)",
				String.join("|", t(v, R.id.tvLin), t(v, R.id.tvCodigo), t(v, R.id.tvpres), t(v, R.id.tvCantidad),
						t(v, R.id.tvPrecio), t(v, R.id.tvDto), t(v, R.id.tvRecu), t(v, R.id.lblLog), t(v, R.id.tvLog),
						t(v, R.id.tvRes), t(v, R.id.tvInf)));

		Intent i = pulsa(v, R.id.imagen);
		assertEquals("zalvilin.app.FrmGaleria A1 2", i.getComponent().getClassName() + " "
				+ i.getStringExtra("ARTICULOS") + " " + i.getIntExtra("Presentacion", 0));
		i = pulsa(v, R.id.btninfo);
		assertEquals("zalvilin.app.FrmInfoLinea PED1 2 5.0 AGUA", i.getComponent().getClassName() + " "
				+ i.getStringExtra("pedido") + " " + i.getIntExtra("linea", 0) + " " + i.getFloatExtra("Dto", 0) + " "
				+ i.getStringExtra("descripcion1"));
		i = pulsa(v, R.id.btnKitt);
		assertEquals("zalvilin.app.FrmKittDes A1 2 AGUA 1L", i.getComponent().getClassName() + " "
				+ i.getStringExtra("Articulo") + " " + i.getIntExtra("Press", 0) + " " + i.getStringExtra("Des"));
		i = pulsa(v, R.id.btnTrz);
		// The trace screen gets the order, num 55 as a float, sublinea 1 and the quantity decimals
		// 2.
		assertEquals("zalvilin.app.FrmListaPedTRZ PED1 55.0 1 2", i.getComponent().getClassName() + " "
				+ i.getStringExtra("pedido") + " " + i.getFloatExtra("numero", 0) + " " + i.getIntExtra("sublinea", 0)
				+ " " + i.getIntExtra("decican", 0));
	}

	@Test
	public void marcasDescuentosYPromociones() {
		LinPedListAdapter ad = new LinPedListAdapter(act, new ArrayList<>(Arrays.asList(
				lin("6", 1, 0, "B", 5, 5, "%", "R", "A", "0", "", "", 0, 1, true),
				lin("6", 2, 0, "B", 5, 0, "", "R", "FD", "X9", "", "AG1\tV", 0, 0, false),
				lin("6", 3, 0, "B", 5, 0, "", "C", "A", "", "", "", 4, 0, false),
				lin("6", 4, 0, "B", 5, 0, "", "D", "A", "", "", "", 0, 0, false),
				lin("6", 5, 0, "B", 5, 0, "", "O", "A", "", "", "", 0, 0, false))), false);
		// Recu C, D and O appear as (CAD), (DET) and (OTR); a zero discount hides its view. Row 0
		// (prom 1) shows Prom.Int(Manual) in green with no recu text. Row 1 shows its trace value
		// before the grouping note, in blue. Row 2 (type 4) shows prEVal 8 as an external
		// percentage discount.
		String[] esperado = {
				"|5.00 (%)|Prom.Int(Manual)|" + 0xFF43E11F,
				"(REC)|(oculto)|(X9)(Agrupacion promocional)|" + 0xFF50C0D9,
				"(CAD)|(oculto)|(Prom.Ext Dto %  8.00 )|" + 0xFF43E11F,
				"(DET)|(oculto)||" + 0xFF000000,
				"(OTR)|(oculto)||" + 0xFF000000 };
		for (int p = 0; p < 5; p++) {
			View v = fila(ad, p);
			assertEquals(esperado[p], t(v, R.id.tvRecu) + "|" + t(v, R.id.tvDto) + "|" + t(v, R.id.tvInf) + "|"
					+ ((TextView) v.findViewById(R.id.tvInf)).getCurrentTextColor());
		}
		// A row built with rojo true shows its quantity in #FD042E.
		assertEquals(Color.parseColor("#FD042E"), ((TextView) fila(ad, 0).findViewById(R.id.tvCantidad)).getCurrentTextColor());
		// La promocion externa de tipo 4 pasa su valor como descuento
		assertEquals(8f, pulsa(fila(ad, 2), R.id.btninfo).getFloatExtra("Dto", 0), 0);
	}

	@Test
	public void rentabilidadPromocionCompletaYAlbaranes() {
		ArrayList<PedidosLin> l = new ArrayList<>(Arrays.asList(lin("6", 1, 0, "C", 30, 0, "", "", "A", "", "", "", 0, 0, false)));
		// In profitability mode the price carries the cost, CANLog 1.5 appears in parentheses, the
		// image is hidden and the background is red. 30 units at 24 per box give 1 box with 6 left
		// over.
		View v = fila(new LinPedListAdapter(act, l, 0f, true), 0);
		assertEquals("2.50   (Coste: 1.25)|(1.50)|(oculto)|1|6",
				t(v, R.id.tvPrecio) + "|" + t(v, R.id.tvInf) + "|" + t(v, R.id.imagen) + "|" + t(v, R.id.tvLog) + "|" + t(v, R.id.tvRes));
		assertEquals(R.drawable.degradado_rojo, shadowOf(v.findViewById(R.id.fondo).getBackground()).getCreatedFromResId());

		// This constructor switches to a layout with the description, the raw quantity "30.0" and
		// undCan 4.
		v = fila(new LinPedListAdapter(act, l, false, true), 0);
		assertEquals("AGUA 1L|30.0|4", t(v, R.id.tvDescripcion) + "|" + t(v, R.id.tvcantidad) + "|" + t(v, R.id.tvcantidadFalt));

		// For AlbCirLin rows the trimmed code, presentation, description and quantity show, while
		// the info button and price are hidden.
		v = fila(new LinPedListAdapter(act, new ArrayList<>(Arrays.asList(new AlbCirLin(3, "AC1", 2024, 7, 9f, "   D1", 4, "ZUMO", 12f)))), 0);
		assertEquals("ZUMO|12.0|D1|4|(oculto)|(oculto)", t(v, R.id.tvDescripcion) + "|" + t(v, R.id.tvCantidad) + "|"
				+ t(v, R.id.tvCodigo) + "|" + t(v, R.id.tvpres) + "|" + t(v, R.id.btninfo) + "|" + t(v, R.id.tvPrecio));
	}

	@Test
	public void filaRecicladaNoArrastraLaAnterior() {
		LinPedListAdapter ad = new LinPedListAdapter(act, new ArrayList<>(Arrays.asList(
				lin("6", 1, 1, "A1", -50, 0, "", "R", "A", "", "", "", 0, 0, false),
				lin("6", 2, 0, "***", 0, 0, "", "", "A", "", "LP123456XX", "", 0, 0, false),
				lin("2", 3, 0, "U1", 5, 0, "", "", "A", "", "", "", 0, 0, false))), false);
		// Row 0 is rendered first and its view is then reused for rows 1 and 2. Each later check
		// proves that values row 0 set (recu text, remainder, background) do not stay behind.
		View v = fila(ad, 0);
		assertEquals("(REC)|-2", t(v, R.id.tvRecu) + "|" + t(v, R.id.tvRes));
		ad.getView(1, v, null);
		assertEquals("(Lote Promocional 123456)||(oculto)", t(v, R.id.tvCodigo) + "|" + t(v, R.id.tvRecu) + "|" + t(v, R.id.tvRes));
		assertEquals(null, v.findViewById(R.id.fondo).getBackground());
		ad.getView(2, v, null);
		// Type "2" shows the "Unid: " label with und 12 zero-padded as "012".
		assertEquals("Unid: |012", t(v, R.id.lblLog) + "|" + t(v, R.id.tvLog));
	}
}
