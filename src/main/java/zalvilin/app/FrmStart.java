package zalvilin.app;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;

/**
 * Pantalla de inicio. Lee de "parametros" la licencia y la opcion de textos resumidos, que otras
 * pantallas consultan en estos campos estaticos. La licencia solo elige opciones.
 */
public class FrmStart extends Activity {

	public static boolean lshResumida;
	public static String cshLicencia = "";

	private Button btnArtVendidos;
	SharedPreferences prefe;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.frm_start);

		leeParametros();

		btnArtVendidos = (Button) findViewById(R.id.btnArtVendidos);
		btnArtVendidos.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				startActivity(new Intent(FrmStart.this, FrmArtVendidos.class));
			}
		});
	}

	//Leemos los parametros que se guardaron anteriormente en SharedPreferences
	public void leeParametros() {
		prefe = getSharedPreferences("parametros", Context.MODE_PRIVATE);
		cshLicencia = prefe.getString("licencia", "");
		lshResumida = prefe.getBoolean("resumida", false);
	}
}
