/*
 * Shows the Articulo, Press and Des extras of a kit under a fixed title.
 */
package zalvilin.app;

import android.os.Bundle;

public class FrmKittDes extends FrmExtras {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		MuestraExtras("Despiece KIT", "Articulo", "Press", "Des");
	}
}
