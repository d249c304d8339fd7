/*
 * Loads the sample data from muestra/muestra.sql into the app database, opens FrmStart, clicks its
 * button and builds FrmArtVendidos from the intent that click produced. Both screens are saved as
 * PNGs through foto. Each row of the sold-articles adapter is printed with its code, presentation,
 * description, sold quantity and tvDesglose text. Nothing is asserted, and the muestra folder must
 * sit under the working directory.
 */
package zalvilin.app;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;
import java.io.File;
import java.io.FileOutputStream;
import java.nio.file.Files;
import java.nio.file.Paths;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import zalvilin.adapters.ArtVendidosAdapter;
import zalvilin.bbdd.GestorBD;

/** The README's start command: FrmStart on the sample database, its button, PNGs of both screens. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class Inicio {

	@Test
	public void arranca() throws Exception {
		SQLiteDatabase db = new GestorBD(RuntimeEnvironment.getApplication()).getWritableDatabase();
		// The file is split at each semicolon followed by optional whitespace and a newline;
		// pieces without INSERT are skipped and any text before INSERT, such as a comment, is cut
		// off.
		for (String sql : new String(Files.readAllBytes(Paths.get("muestra/muestra.sql")), "UTF-8").split(";\\s*\n"))
			if (sql.contains("INSERT")) db.execSQL(sql.substring(sql.indexOf("INSERT")));
		// AsyncTasks then run on the calling thread, so work the screens start in the background
		// is done when setup returns.
		ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
		FrmStart inicio = Robolectric.buildActivity(FrmStart.class).setup().get();
		foto(inicio.getWindow().getDecorView(), "inicio.png");
		inicio.findViewById(R.id.btnArtVendidos).performClick();
		Intent abierta = shadowOf(inicio).getNextStartedActivity();
		FrmArtVendidos vendidos = Robolectric.buildActivity(FrmArtVendidos.class, abierta).setup().get();
		// Runs posted main-looper work so the list is filled before the screenshot.
		shadowOf(Looper.getMainLooper()).idle();
		foto(vendidos.getWindow().getDecorView(), "artvendidos.png");
		ArtVendidosAdapter lista = (ArtVendidosAdapter) ((ListView) vendidos.findViewById(R.id.listView1)).getAdapter();
		System.out.println("Articulos Vendidos: " + lista.getCount() + " filas");
		for (int i = 0; i < lista.getCount(); i++)
			System.out.println(lista.getcCodigo(i).trim() + " / " + lista.getiPrese(i) + "  " + lista.getcDescripcin(i) + "  " + ((zalvilin.beans.Articulo) lista.getItem(i)).getCanVen()
					+ "  " + ((android.widget.TextView) lista.getView(i, null, null).findViewById(R.id.tvDesglose)).getText());
	}

	private static void foto(View root, String nombre) throws Exception {
		// An exact 480 by 800 measure and layout give the view tree a size before drawing,
		// whatever the test window's size.
		root.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
		root.layout(0, 0, 480, 800);
		Bitmap b = Bitmap.createBitmap(480, 800, Bitmap.Config.ARGB_8888);
		root.draw(new Canvas(b));
		// mkdirs creates target/pantallas when absent, and an existing PNG of the same name is
		// overwritten.
		new File("target/pantallas").mkdirs();
		try (FileOutputStream o = new FileOutputStream("target/pantallas/" + nombre)) {
			b.compress(Bitmap.CompressFormat.PNG, 100, o);
		}
		System.out.println("PNG: target/pantallas/" + nombre);
	}
}
