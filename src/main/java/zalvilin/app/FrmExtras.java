package zalvilin.app;

import android.app.Activity;
import android.os.Bundle;
import android.widget.TextView;

/**
 * Common base of the kit and traceability screens: there is no table for them, so
 * each one shows a title and the extras its callers put, one "clave: valor" a line, in the
 * order given.
 */
public abstract class FrmExtras extends Activity {

	protected void MuestraExtras(String pcTitulo, String... pcClaves) {
		setContentView(R.layout.frm_extras);
		Bundle bundle = this.getIntent().getExtras();
		StringBuilder sbDatos = new StringBuilder();
		for (String pcClave : pcClaves) {
			sbDatos.append(pcClave).append(": ").append(bundle.get(pcClave)).append("\n");
		}
		((TextView) findViewById(R.id.tvTitulo)).setText(pcTitulo);
		((TextView) findViewById(R.id.tvDatos)).setText(sbDatos.toString().trim());
	}
}
