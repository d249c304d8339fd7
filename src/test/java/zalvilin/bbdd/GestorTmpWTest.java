/*
 * Tests how GestorTmpW fills, merges, reads and empties the TmpW table, and how TestProvision
 * checks and updates PROVISIONES rows from a pending TmpW line. Each test gets a manager on the
 * database opened in @Before. Results are read back with plain SQL through q and filas rather than
 * through the manager, so the stored values themselves are compared.
 */
package zalvilin.bbdd;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;
import java.lang.reflect.Field;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import zalvilin.beans.TmpW;

@RunWith(RobolectricTestRunner.class)
public class GestorTmpWTest {
	/**
	 * 13 spaces then A1, the 15-character right-aligned form the tables store.
	 */
	private static final String ART = "             A1";
	private SQLiteDatabase db;
	private GestorTmpW g;

	@Before
	public void abre() {
		db = new GestorBD(RuntimeEnvironment.getApplication()).getWritableDatabase();
		g = new GestorTmpW(db);
	}

	private String q(String sql) {
		return DatabaseUtils.stringForQuery(db, sql, null);
	}

	private String filas() {
		// Every row in one string, space separated, each as
		// index:fcWDes:fdWCanVen:fdWCanDev:fiWUnd:fdWUndLog:fdWUndAlm.
		return q("SELECT group_concat(fiTmpW_Ind||':'||fcWDes||':'||fdWCanVen||':'||fdWCanDev||':'||fiWUnd||':'||fdWUndLog||':'||fdWUndAlm, ' ') FROM TmpW");
	}

	@Test
	public void actuWInsertaYAcumula() {
		for (int i = 0; i < 2; i++) {
			// The second pass (indexes 9 and 10) lands on the first pass's rows and adds to them,
			// keeping index 1 or 2: CanVen 2+1.5=3.5, CanDev 1+0.5=1.5, Und 3+2=5; UndLog stays 4
			// for "Normal" but becomes 4+4=8 for "AcumRecarga".
			g.ActuW(1 + 8 * i, ART, 5, "Normal", 2 - i * .5f, 1 - i * .5f, 0, 0, 0, "a", 0, 3 - i, 0, 4, 6);
			g.ActuW(2 + 8 * i, ART, 6, "AcumRecarga", 2 - i * .5f, 1 - i * .5f, 0, 0, 0, "a", 0, 3 - i, 0, 4, 6);
		}
		assertEquals("1:Normal:3.5:1.5:5:4.0:6.0 2:AcumRecarga:3.5:1.5:5:8.0:6.0", filas());
		g.Acerado();
		for (int i = 0; i < 2; i++) {
			// ActuW2 twice with equal values doubles CanVen, CanDev, Und and also UndAlm, 6+6=12,
			// while UndLog again adds only for AcumRecarga.
			g.ActuW2(1, ART, 5, "Normal", 2, 1, 0, 0, 0, "a", 0, 3, 0, 4, 6);
			g.ActuW2(2, ART, 6, "AcumRecarga", 2, 1, 0, 0, 0, "a", 0, 3, 0, 4, 6);
		}
		assertEquals("1:Normal:4.0:2.0:6:4.0:12.0 2:AcumRecarga:4.0:2.0:6:8.0:12.0", filas());
		g.Acerado();
		// Same article and presentation but another description gives a separate row: the two "X"
		// calls merge into index 1 (2+1=3, 3+1=4) and "Y" keeps index 3.
		g.ActuW3(1, ART, 5, "X", 2, 3);
		g.ActuW3(2, ART, 5, "X", 1, 1);
		g.ActuW3(3, ART, 5, "Y", 1, 1);
		assertEquals("1:X:3.0:0.0:4:0.0:0.0 3:Y:1.0:0.0:1:0.0:0.0", filas());
	}

	@Test
	public void grabaTmpLeeIndSiguienteIDYAcerado() throws Exception {
		// An empty table gives index 1 and no row.
		assertEquals(1, g.siguienteID());
		assertNull(g.leeInd(ART, 5));
		TmpW esperado = new TmpW(7, ART, 5, "Des", 1.5f, 2.5f, 11, 12, 13, "a", 4.5f, 6, 7.5f, 8.5f, 9.5f);
		for (int i = 0; i < 2; i++)
			g.GrabaTmp(7 - i, ART, 5, "Des", 1.5f, 2.5f, 11, 12, 13, "a", 4.5f, 6, 7.5f, 8.5f, 9.5f);
		assertEquals("2", q("SELECT count(*) FROM TmpW"));
		TmpW leido = g.leeInd(ART, 5);
		for (Field f : TmpW.class.getDeclaredFields()) {
			f.setAccessible(true);
			assertEquals(f.getName(), f.get(esperado), f.get(leido));
		}
		// The highest index plus one, 7+1.
		assertEquals(8, g.siguienteID());
		g.Acerado();
		assertEquals("0", q("SELECT count(*) FROM TmpW"));
	}

	private void provision(int num, float servida, int undS) {
		// The client is stored as " C1 " and rows differ only in num and in the two served values
		// that the tests later read as fdPrvsCanS and fiPrvsUndS.
		db.execSQL("INSERT INTO PROVISIONES VALUES (1, 'P', '', ' C1 ', 9, ?, 2024, 'A', 1, 2, ?, 10, ?, 5, ?)",
				new Object[]{ART, num, servida, undS});
	}

	@Test
	public void testProvisionAvisaDelExceso() {
		assertEquals("", g.TestProvision("C1", 9, false, false));
		db.execSQL("INSERT INTO ARTICULOS (fcArtCodigo, fiArtPrese, fcArtDes) VALUES (?, 5, ' Leche ')", new Object[]{ART});
		// The description carries year, series and number tab-separated, linking this pending line
		// of 7 and 3 units to provision 123.
		g.GrabaTmp(1, ART, 5, "2024\tA\t123\t1\t2", 7, 0, 0, 0, 0, "a", 0, 3, 0, 0, 0);
		provision(123, 0, 0);
		// The client matches whether passed as "C1 " or "C1", and nothing is reported while 0 is
		// served.
		assertEquals("", g.TestProvision("C1 ", 9, false, false));
		provision(123, 4, 0);
		// With 4 served plus the pending 7 it warns; the message holds the trimmed client, DE as
		// three digits, the trimmed description and the provision number.
		assertEquals("C1/009 Leche\nProvision excedida 123", g.TestProvision("C1 ", 9, false, false));
		db.execSQL("UPDATE PROVISIONES SET fdPrvsCanS = 0, fiPrvsUndS = 3");
		// Served units alone also warn, 3 served plus the pending 3, while DE 8 matches no
		// provision and gives an empty result.
		assertEquals("C1/009 Leche\nProvision excedida 123", g.TestProvision("C1", 9, false, false));
		assertEquals("", g.TestProvision("C1", 8, false, false));
	}

	@Test
	public void testProvisionSumaYRestaLoServido() {
		db.execSQL("INSERT INTO ARTICULOS (fcArtCodigo, fiArtPrese, fcArtDes) VALUES (?, 5, 'Leche')", new Object[]{ART});
		g.GrabaTmp(1, ART, 5, "2024\tA\t123\t1\t2", 7, 0, 0, 0, 0, "a", 0, 3, 0, 0, 0);
		provision(123, 1, 2);
		provision(124, 1, 2);
		// The third flag adds the pending 7 and 3 to provision 123 only, giving 8 and 5; the
		// fourth subtracts them, and twice gives 8-14=-6 and 5-6=-1, with no floor at zero.
		g.TestProvision("C1", 9, true, false);
		assertEquals("8.0/5 1.0/2", q("SELECT group_concat(fdPrvsCanS||'/'||fiPrvsUndS, ' ') FROM PROVISIONES"));
		g.TestProvision("C1", 9, false, true);
		g.TestProvision("C1", 9, false, true);
		assertEquals("-6.0/-1 1.0/2", q("SELECT group_concat(fdPrvsCanS||'/'||fiPrvsUndS, ' ') FROM PROVISIONES"));
	}
}
