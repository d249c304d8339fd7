/*
 * Opens the database, reads one article by code and presentation, and fills four labels with its
 * code, padded presentation, description and family name.
 */
package zalvilin.app;

import android.app.Activity;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.widget.TextView;
import android.widget.Toast;

import java.util.Locale;

import zalvilin.bbdd.GestorArt;
import zalvilin.bbdd.GestorBD;
import zalvilin.beans.Articulo;

/**
 * Information of an article: the data GestorArt.leeArt reads for the article and presentation.
 */
public class FrmInfoArt extends Activity {

	private GestorBD myBDAdapter;
	private SQLiteDatabase db;
	private GestorArt gestorArt;

	private TextView tvCodigo;
	private TextView tvPrese;
	private TextView tvDescripcion;
	private TextView tvFamilia;

	private String pcArticulo;
	private int piPrese;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.frm_infoart);

		tvCodigo = (TextView) findViewById(R.id.tvCodigo);
		tvPrese = (TextView) findViewById(R.id.tvPrese);
		tvDescripcion = (TextView) findViewById(R.id.tvDescripcion);
		tvFamilia = (TextView) findViewById(R.id.tvFamilia);

		Bundle bundle = this.getIntent().getExtras();
		// Read under the same keys FrmGaleria uses, ARTICULOS and Presentacion.
		pcArticulo = bundle.getString("ARTICULOS");
		piPrese = bundle.getInt("Presentacion");

		if (AbrirBD()) {
			CargaArticulo();
		} else {
			Toast.makeText(this, "Error Abrir BD (FrmInfoArt)", Toast.LENGTH_SHORT).show();
		}
	}

	private void CargaArticulo() {
		try {
			// The presentation is passed as text.
			Articulo oArt = gestorArt.leeArt(pcArticulo, String.valueOf(piPrese), true);
			// With no article found, the labels keep their layout text and only a toast is shown.
			if (oArt == null) {
				Toast.makeText(this, "Articulo no encontrado", Toast.LENGTH_SHORT).show();
				return;
			}
			tvCodigo.setText("Codigo: " + oArt.getCodigo().trim());
			// Zero-padded to three digits, so presentation 5 shows as 005.
			tvPrese.setText("Presentacion: " + String.format(Locale.getDefault(), "%03d", oArt.getPrese()));
			tvDescripcion.setText("Descripcion: " + oArt.getDes());
			tvFamilia.setText("Familia: " + oArt.getFamNom());
		} catch (Exception ex) {
			// The message is prefixed with the method name.
			Toast.makeText(this, "CargaArticulo() " + ex.getMessage(), Toast.LENGTH_LONG).show();
		}
	}

	public boolean AbrirBD() {
		try {
			myBDAdapter = new GestorBD(this);
			db = myBDAdapter.getWritableDatabase();
			gestorArt = new GestorArt(db);
			return true;
		} catch (Exception ex) {
			Toast.makeText(this, ex.getMessage(), Toast.LENGTH_LONG).show();
			return false;
		}
	}
}
