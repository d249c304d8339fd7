/*
 * Shows eight extras of an inventory line's traceability, from Articulo to Campos, under a fixed
 * title.
 */
package zalvilin.app;

import android.os.Bundle;

public class FrmListaInvTRZ extends FrmExtras {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		MuestraExtras("Trazabilidad del inventario", "Articulo", "Pres", "Descripcion", "Decican", "NomAgru", "Recarga", "Linea", "Campos");
	}
}
