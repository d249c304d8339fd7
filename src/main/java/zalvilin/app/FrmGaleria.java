/*
 * Reads the image file names of one article and presentation, decodes each file from the image
 * folder into a bitmap and shows them in a grid. Nothing is loaded when the database does not
 * open.
 */
package zalvilin.app;

import android.app.Activity;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.widget.GridView;
import android.widget.TextView;
import android.widget.Toast;

import java.util.ArrayList;

import zalvilin.adapters.ArtImgGaleriaAdapter;
import zalvilin.bbdd.GestorBD;
import zalvilin.beans.ImageItemCarousel;
import zalvilin.beans.MdShared;

/**
 * Gallery of an article: every ARTIMG file of the article and presentation, read from the image
 * folder and shown in a grid.
 */
public class FrmGaleria extends Activity {

	private GestorBD myBDAdapter;
	private SQLiteDatabase db;

	private GridView gvGaleria;
	private TextView tvTitulo;

	private String pcArticulo;
	private int piPrese;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.frm_galeria);

		gvGaleria = (GridView) findViewById(R.id.gridView);
		tvTitulo = (TextView) findViewById(R.id.tvTitulo);

		Bundle bundle = this.getIntent().getExtras();
		pcArticulo = bundle.getString("ARTICULOS");
		piPrese = bundle.getInt("Presentacion");

		// The presentation is shown as its plain number, not padded.
		tvTitulo.setText(pcArticulo.trim() + " - " + piPrese);

		if (AbrirBD()) {
			CargaImagenes();
		} else {
			Toast.makeText(this, "Error Abrir BD (FrmGaleria)", Toast.LENGTH_SHORT).show();
		}
	}

	private void CargaImagenes() {
		ArrayList<ImageItemCarousel> lImagenes = new ArrayList<ImageItemCarousel>();
		try {
			String pcPath = MdShared.FormaPathIMG(this);
			// The code column is compared without TRIM, so the trimmed code is passed through
			// MdShared.LPAD with 15 to match the stored form.
			Cursor cur = db.rawQuery("SELECT fcArtImgFich FROM ARTIMG WHERE fcArtImgCod = ? AND fiArtImgPrese = ?",
					new String[] { MdShared.LPAD(pcArticulo.trim(), 15), String.valueOf(piPrese) });
			while (cur.moveToNext()) {
				String pcFichero = cur.getString(0).trim();
				// The folder string is joined directly to the file name; BitmapFactory.decodeFile
				// returns null for a file it cannot decode, and that null is still added with its
				// name.
				lImagenes.add(new ImageItemCarousel(BitmapFactory.decodeFile(pcPath + pcFichero), pcFichero));
			}
			cur.close();
		} catch (Exception ex) {
			Toast.makeText(this, "CargaImagenes() " + ex.getMessage(), Toast.LENGTH_LONG).show();
		}
		// Set after the try, so the grid shows whatever images were read before any error, or
		// none.
		gvGaleria.setAdapter(new ArtImgGaleriaAdapter(this, R.layout.item_galeria, lImagenes));
	}

	public boolean AbrirBD() {
		try {
			myBDAdapter = new GestorBD(this);
			db = myBDAdapter.getWritableDatabase();
			return true;
		} catch (Exception ex) {
			Toast.makeText(this, ex.getMessage(), Toast.LENGTH_LONG).show();
			return false;
		}
	}
}
