/*
 * Renders ArtTecAdapter rows for eight documents of different kinds. The first test clicks the
 * icon of a PDF, a video and a web link and checks how each is opened. The second test checks
 * which icon each file type gets, with an unknown extension falling back to R.drawable.no.
 */
package zalvilin.adapters;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.TextView;
import java.util.ArrayList;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import zalvilin.app.R;
import zalvilin.beans.ArtTec;
import zalvilin.beans.MdShared;

@RunWith(RobolectricTestRunner.class)
public class ArtTecAdapterTest {

	private final Activity act = Robolectric.buildActivity(Activity.class).setup().get();
	/**
	 * One entry per kind of file the adapter distinguishes. Each index is both the row position
	 * and the index into the expected icon array below.
	 */
	private final String[] ficheros = { "manual.pdf", "anuncio.mp4", "http://zalvilin.example/ficha.pdf", "notas.docx",
			"tabla.xls", "foto.png", "leeme.txt", "raro.bin" };
	/**
	 * Each test gets a fresh instance, so this list starts empty. fila appends all eight documents
	 * each time it is called, so calling it twice in one test would double the list.
	 */
	private final ArrayList<ArtTec> docs = new ArrayList<>();
	private ArtTecAdapter ad;

	/**
	 * Document ids come from the list size at insertion, giving 0 to 7. The code "   T1" appears
	 * trimmed as "T1" and presentation 2 as "002".
	 */
	private View fila(int i) {
		for (String f : ficheros) docs.add(new ArtTec(docs.size(), "   T1", 2, "Ficha " + f, f, "BEBIDAS", "AGUAS"));
		ad = new ArtTecAdapter(act, docs);
		ListView lv = new ListView(act);
		lv.setAdapter(ad);
		return ad.getView(i, null, lv);
	}

	@Test
	public void pdfVideoYEnlaceAbrenSuVisor() {
		View v = fila(0);
		assertEquals("Ficha manual.pdf|T1|002|BEBIDAS|AGUAS", ((TextView) v.findViewById(R.id.texto)).getText() + "|"
				+ ((TextView) v.findViewById(R.id.tvCodigo)).getText() + "|" + ((TextView) v.findViewById(R.id.tvprese)).getText()
				+ "|" + ((TextView) v.findViewById(R.id.tvTexto)).getText() + "|" + ((TextView) v.findViewById(R.id.tvTexto2)).getText());
		// A local PDF opens with ACTION_VIEW through the app's content provider URI, with type
		// application/pdf and a read-permission grant.
		v.findViewById(R.id.imagen).performClick();
		Intent i = shadowOf(act).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW + " content://zalvilin.app.provider/ficheros/MiBaseDeDatos/Pictures/manual.pdf application/pdf",
				i.getAction() + " " + i.getData() + " " + i.getType());
		assertTrue((i.getFlags() & Intent.FLAG_GRANT_READ_URI_PERMISSION) != 0);

		// A null parent is enough to render rows after the first. A video starts FrmVideoPlayer
		// for a result with request code 1, passing the image directory and the file name as
		// separate extras.
		ad.getView(1, null, null).findViewById(R.id.imagen).performClick();
		ShadowActivity.IntentForResult r = shadowOf(act).getNextStartedActivityForResult();
		assertEquals("zalvilin.app.FrmVideoPlayer 1 " + MdShared.FormaPathIMG(act) + " anuncio.mp4",
				r.intent.getComponent().getClassName() + " " + r.requestCode + " " + r.intent.getStringExtra("filePath")
						+ " " + r.intent.getStringExtra("fileRes"));

		// A web address is opened as given with ACTION_VIEW and no MIME type, even though it ends
		// in .pdf.
		ad.getView(2, null, null).findViewById(R.id.imagen).performClick();
		i = shadowOf(act).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW + " http://zalvilin.example/ficha.pdf null", i.getAction() + " " + i.getData() + " " + i.getType());
	}

	@Test
	public void iconoSegunTipoDeFichero() {
		fila(0);
		int[] iconos = { R.drawable.file_pdf, R.drawable.file_video, R.drawable.file_url, R.drawable.file_word,
				R.drawable.file_excel, R.drawable.file_jpg, R.drawable.file_txt, R.drawable.no };
		for (int p = 0; p < iconos.length; p++) {
			ImageButton b = ad.getView(p, null, null).findViewById(R.id.imagen);
			// Order is pdf, video, link, Word, Excel, image, text, unknown. The .png file gets the
			// file_jpg icon, and .bin gets R.drawable.no.
			assertEquals(ficheros[p], iconos[p], shadowOf(b.getDrawable()).getCreatedFromResId());
		}
	}
}
