/*
 * Opens several detail screens with chosen extras and checks the text, image or video each shows.
 * For the article info and gallery screens the test first inserts family 10, article A7 with
 * presentation 3 and its ARTIMG row, and writes a real 40 by 20 PNG where MdShared.FormaPathIMG
 * points. The remaining screens are checked on how they show their extras as "name: value" lines
 * in tvDatos.
 */
package zalvilin.app;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Bitmap;
import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.VideoView;
import java.io.File;
import java.io.FileOutputStream;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowVideoView;
import zalvilin.bbdd.GestorBD;
import zalvilin.beans.MdShared;

@RunWith(RobolectricTestRunner.class)
public class PantallasDeFilasTest {

	/**
	 * Extras are name and value pairs: an Integer goes in as an int extra and any other value is
	 * cast to String, so an odd count or another value type throws.
	 */
	private static <T extends Activity> T abre(Class<T> c, Object... extras) {
		Intent i = new Intent(RuntimeEnvironment.getApplication(), c);
		for (int k = 0; k < extras.length; k += 2) {
			if (extras[k + 1] instanceof Integer) i.putExtra((String) extras[k], (Integer) extras[k + 1]);
			else i.putExtra((String) extras[k], (String) extras[k + 1]);
		}
		return Robolectric.buildActivity(c, i).setup().get();
	}

	private static String t(Activity a, int id) {
		return ((TextView) a.findViewById(id)).getText().toString();
	}

	@Test
	public void cadaPantallaMuestraLoQueLePasan() throws Exception {
		SQLiteDatabase db = new GestorBD(RuntimeEnvironment.getApplication()).getWritableDatabase();
		db.execSQL("INSERT INTO FAMILIAS (fiFamCodigo, fcFamNom) VALUES (10, 'BEBIDAS')");
		// The code is stored padded to 15 characters by LPAD, while the screens below get it
		// unpadded or with three leading spaces.
		db.execSQL("INSERT INTO ARTICULOS (fcArtCodigo, fiArtPrese, fcArtDes, fiArtFam) VALUES ('" + MdShared.LPAD("A7", 15) + "', 3, 'CERVEZA', 10)");
		db.execSQL("INSERT INTO ARTIMG VALUES ('" + MdShared.LPAD("A7", 15) + "', 3, 'a7.png', '1')");
		// The file name must equal the ARTIMG entry; a real PNG is written so the gallery has a
		// bitmap to decode, and its 40-pixel width is checked below.
		File png = new File(MdShared.FormaPathIMG(RuntimeEnvironment.getApplication()) + "a7.png");
		png.getParentFile().mkdirs();
		try (FileOutputStream o = new FileOutputStream(png)) {
			Bitmap.createBitmap(40, 20, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, o);
		}

		// The code is passed with leading spaces but shown as "A7", and presentation 3 appears as
		// "003".
		FrmInfoArt info = abre(FrmInfoArt.class, "ARTICULOS", "   A7", "Presentacion", 3);
		assertEquals("Codigo: A7|Presentacion: 003|Descripcion: CERVEZA|Familia: BEBIDAS", t(info, R.id.tvCodigo) + "|"
				+ t(info, R.id.tvPrese) + "|" + t(info, R.id.tvDescripcion) + "|" + t(info, R.id.tvFamilia));

		FrmGaleria gal = abre(FrmGaleria.class, "ARTICULOS", "A7", "Presentacion", 3);
		GridView grid = gal.findViewById(R.id.gridView);
		View celda = grid.getAdapter().getView(0, null, grid);
		ImageView img = celda.findViewById(R.id.image);
		// The title is code and presentation, there is one cell captioned with the file name, and
		// width 40 proves the PNG file was loaded.
		assertEquals("A7 - 3|1|a7.png|40", t(gal, R.id.tvTitulo) + "|" + grid.getCount() + "|"
				+ ((TextView) celda.findViewById(R.id.text)).getText() + "|" + img.getDrawable().getIntrinsicWidth());

		// The path played is filePath followed directly by fileRes, and START shows playback was
		// begun.
		FrmVideoPlayer video = abre(FrmVideoPlayer.class, "filePath", "/ruta/", "fileRes", "anuncio.mp4");
		ShadowVideoView sv = shadowOf((VideoView) video.findViewById(R.id.videoView));
		assertEquals("/ruta/anuncio.mp4 " + ShadowVideoView.START, sv.getVideoPath() + " " + sv.getCurrentVideoState());

		Activity kit = abre(FrmKittDes.class, "Articulo", "K1", "Press", 2, "Des", "LOTE NAVIDAD");
		// Each extra appears in tvDatos as a "name: value" line.
		assertEquals("Despiece KIT|Articulo: K1\nPress: 2\nDes: LOTE NAVIDAD", t(kit, R.id.tvTitulo) + "|" + t(kit, R.id.tvDatos));
		Activity trz = abre(FrmListaInvEntTRZ.class, "Descripcion", "LECHE", "Decican", 0, "Articulo", "E5", "Press", 3);
		assertEquals("Descripcion: LECHE\nDecican: 0\nArticulo: E5\nPress: 3", t(trz, R.id.tvDatos));
		trz = abre(FrmListaInvTRZ.class, "Articulo", "A7", "Pres", 3, "Recarga", 99, "Linea", 5);
		// Only the first 20 characters, the first two lines, are compared; the Recarga and Linea
		// lines are not checked.
		assertEquals("Articulo: A7\nPres: 3", t(trz, R.id.tvDatos).substring(0, 20));
		trz = abre(FrmListaPedTRZ.class, "pedido", "PED1", "linea", 2);
		assertEquals("pedido: PED1", t(trz, R.id.tvDatos).split("\n")[0]);
		Activity lin = abre(FrmInfoLinea.class, "pedido", "PED1", "codigo", "A1");
		// Only the fourth line of tvDatos is compared.
		assertEquals("codigo: A1", t(lin, R.id.tvDatos).split("\n")[3]);
	}
}
