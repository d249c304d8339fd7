/*
 * Checks two small pieces. First, that BitmapSerializable survives a Java serialization round trip
 * with the same size and pixels, and also when it wraps null. Second, that LogLevel and
 * TerminalModels map numeric codes as expected. Robolectric lets android.graphics.Bitmap run on
 * the JVM.
 */
package com.lanranex.ecoa10;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;
import com.lanranex.ecoa10.terminal.TerminalModels;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class PequenasTest {

	/**
	 * Serializes the wrapper into an in-memory byte array and reads it back, so the result is a
	 * freshly deserialized object, not the original.
	 */
	private static BitmapSerializable vuelta(Bitmap b) throws Exception {
		ByteArrayOutputStream bytes = new ByteArrayOutputStream();
		new ObjectOutputStream(bytes).writeObject(new BitmapSerializable(b));
		return (BitmapSerializable) new ObjectInputStream(new ByteArrayInputStream(bytes.toByteArray())).readObject();
	}

	/**
	 * Copies every pixel row by row into one int array (stride equals width), so two bitmaps
	 * compare with a single array check.
	 */
	private static int[] pixeles(Bitmap b) {
		int[] p = new int[b.getWidth() * b.getHeight()];
		b.getPixels(p, 0, b.getWidth(), 0, 0, b.getWidth(), b.getHeight());
		return p;
	}

	@Test
	public void bitmapSerializableSobreviveConYSinBitmap() throws Exception {
		Bitmap b = Bitmap.createBitmap(3, 2, Bitmap.Config.ARGB_8888);
		// Pixel i goes to column i % 3 and row i / 3; i = 4, for example, lands at (1,1). OR-ing
		// 0xFF000000 makes each pixel fully opaque.
		for (int i = 0; i < 6; i++) b.setPixel(i % 3, i / 3, 0xFF000000 | (i * 0x2A1B0F));
		Bitmap leido = vuelta(b).getBitmap();
		assertEquals(3, leido.getWidth());
		assertEquals(2, leido.getHeight());
		assertArrayEquals(pixeles(b), pixeles(leido));
		assertNull(vuelta(null).getBitmap());
	}

	@Test
	public void logLevelYTerminalModels() {
		// Only codes 2 to 7 map to a level, code i giving values()[i - 1]; codes 0, 1, 8 and 9
		// give None.
		for (int i = 0; i < 10; i++)
			assertEquals(i >= 2 && i <= 7 ? LogLevel.values()[i - 1] : LogLevel.None, LogLevel.None.getLogLevel(i));
		int[][] modelos = {{1947, 40}, {1947, 0}, {2816, 12337}, {10355, 0}, {1478, 768}, {4554, 0}};
		String[] nombres = {"Ingenico iCMP", "Ingenico", "Spire SPu90", "Spire SPm20", "Verfione e285", "Verfione X990"};
		for (int i = 0; i < modelos.length; i++) {
			assertEquals(nombres[i], TerminalModels.getModelName(modelos[i][0], modelos[i][1]));
			assertTrue(TerminalModels.isKnownModel(modelos[i][0]));
		}
		assertEquals("", TerminalModels.getModelName(1234, 40));
		assertFalse(TerminalModels.isKnownModel(1234));
	}
}
