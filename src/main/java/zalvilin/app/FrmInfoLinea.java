/*
 * Shows a line's details under a fixed title, one "key: value" per listed extra; a key the caller
 * did not put shows as null.
 */
package zalvilin.app;

import android.os.Bundle;

public class FrmInfoLinea extends FrmExtras {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		MuestraExtras("Informaci\u00f3n de la l\u00ednea", "pedido", "linea", "sublinea", "codigo", "presentacion", "descripcion", "descripcion1",
				"division", "familia", "subfamilia", "cantidad", "precio", "Dto",
				"ejercicio", "serie", "centro", "terminal", "numero", "DeciCan", "DeciPre", "DeciDto", "Televenta");
	}
}
