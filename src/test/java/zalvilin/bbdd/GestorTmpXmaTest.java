/*
 * Tests GestorTmpXma on its two tables, TmpXma and TmpXma2, which share one row shape. Lee reads
 * the first table and Lee2 the second by article and presentation, and each test checks which
 * operations touch one table and which touch both.
 */
package zalvilin.bbdd;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

import android.database.sqlite.SQLiteDatabase;
import java.lang.reflect.Field;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import zalvilin.beans.TmpXma;

@RunWith(RobolectricTestRunner.class)
public class GestorTmpXmaTest {
	private static final String ART = "             A1";
	private SQLiteDatabase db;
	private GestorTmpXma g;

	@Before
	public void abre() {
		db = new GestorBD(RuntimeEnvironment.getApplication()).getWritableDatabase();
		g = new GestorTmpXma(db);
	}

	private void inserta(String tabla, int ind, int pres, int und) {
		// The values are index, ART, presentation and und, then the fixed 2.5 and 3.
		db.execSQL("INSERT INTO " + tabla + " VALUES (?, ?, ?, ?, 2.5, 3)", new Object[]{ind, ART, pres, und});
	}

	private void igual(TmpXma esperado, TmpXma leido) throws Exception {
		// Compares every declared field of TmpXma through reflection, private ones included.
		for (Field f : TmpXma.class.getDeclaredFields()) {
			f.setAccessible(true);
			assertEquals(f.getName(), f.get(esperado), f.get(leido));
		}
	}

	@Test
	public void leeReGrabaYAnulaEnAmbasTablas() throws Exception {
		assertNull(g.Lee(ART, 5));
		assertNull(g.Lee2(ART, 5));
		inserta("TmpXma", 4, 5, 1);
		inserta("TmpXma2", 6, 5, 7);
		inserta("TmpXma", 3, 6, 1);
		inserta("TmpXma2", 3, 6, 1);
		igual(new TmpXma(4, ART, 5, 1, 2.5f, 3), g.Lee(ART, 5));
		igual(new TmpXma(6, ART, 5, 7, 2.5f, 3), g.Lee2(ART, 5));
		// ReGrabaXma rewrites the last three values in both tables for presentation 5, keeping
		// each row's index; presentation 6 is untouched.
		g.ReGrabaXma(ART, 5, 8, 1.5f, 2, 2);
		igual(new TmpXma(4, ART, 5, 8, 1.5f, 2), g.Lee(ART, 5));
		igual(new TmpXma(6, ART, 5, 8, 1.5f, 2), g.Lee2(ART, 5));
		igual(new TmpXma(3, ART, 6, 1, 2.5f, 3), g.Lee2(ART, 6));
		// BorrarNOpendientes clears only TmpXma2, whereas AnulaXma below removes from both.
		g.BorrarNOpendientes(ART, 5);
		assertNull(g.Lee2(ART, 5));
		igual(new TmpXma(4, ART, 5, 8, 1.5f, 2), g.Lee(ART, 5));
		inserta("TmpXma2", 6, 5, 7);
		g.AnulaXma(ART, 5);
		assertNull(g.Lee(ART, 5));
		assertNull(g.Lee2(ART, 5));
		igual(new TmpXma(3, ART, 6, 1, 2.5f, 3), g.Lee(ART, 6));
		igual(new TmpXma(3, ART, 6, 1, 2.5f, 3), g.Lee2(ART, 6));
	}

	@Test
	public void siguienteIDYAcerados() {
		assertEquals(1, g.siguienteID());
		inserta("TmpXma", 7, 5, 1);
		inserta("TmpXma2", 9, 5, 1);
		// Only TmpXma counts here: its highest index 7 gives 8 though TmpXma2 holds 9.
		assertEquals(8, g.siguienteID());
		// Acerado empties TmpXma and Acerado2 empties TmpXma2.
		g.Acerado();
		assertNull(g.Lee(ART, 5));
		assertNotNull(g.Lee2(ART, 5));
		g.Acerado2();
		assertNull(g.Lee2(ART, 5));
	}
}
