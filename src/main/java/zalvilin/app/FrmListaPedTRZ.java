/*
 * Shows the document keys, line, subline, article data and decimals of an order line's
 * traceability as text under a fixed title.
 */
package zalvilin.app;

import android.os.Bundle;

public class FrmListaPedTRZ extends FrmExtras {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		MuestraExtras("Trazabilidad de la l\u00ednea del pedido", "pedido", "ejercicio", "serie", "centro", "terminal", "numero",
				"linea", "sublinea", "codigo", "presentacion", "decican", "descripcion");
	}
}
