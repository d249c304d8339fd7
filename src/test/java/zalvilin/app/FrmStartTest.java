/*
 * Checks that FrmStart's btnArtVendidos button starts FrmArtVendidos, by reading the intent
 * Robolectric recorded as started rather than by opening that screen.
 */
package zalvilin.app;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class FrmStartTest {

	@Test
	public void elBotonAbreArticulosVendidos() {
		FrmStart inicio = Robolectric.buildActivity(FrmStart.class).setup().get();
		inicio.findViewById(R.id.btnArtVendidos).performClick();
		Intent abierta = shadowOf(inicio).getNextStartedActivity();
		assertEquals(FrmArtVendidos.class.getName(), abierta.getComponent().getClassName());
	}
}
