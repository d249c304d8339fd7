/*
 * Shows the Descripcion, Decican, Articulo and Press extras of an inventory entry's traceability,
 * in that order.
 */
package zalvilin.app;

import android.os.Bundle;

public class FrmListaInvEntTRZ extends FrmExtras {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		MuestraExtras("Trazabilidad de la entrada de inventario", "Descripcion", "Decican", "Articulo", "Press");
	}
}
