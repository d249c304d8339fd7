package zalvilin.beans;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.Locale;

import android.content.Context;

/**
 * Funciones compartidas por las pantallas y adaptadores.
 */
public class MdShared {

	// Rellena con espacios por la izquierda hasta n caracteres (codigos de articulo a 15).
	public static String LPAD(String s, int n) {
		return String.format(Locale.getDefault(), "%" + n + "s", s == null ? "" : s);
	}

	// Rellena con espacios por la derecha hasta n caracteres (codigos de clase a 8).
	public static String RPAD(String s, int n) {
		return String.format(Locale.getDefault(), "%-" + n + "s", s == null ? "" : s);
	}

	// Repite s n veces.
	public static String Repite(String s, int n) {
		StringBuilder sb = new StringBuilder();
		for (int i = 0; i < n; i++) sb.append(s);
		return sb.toString();
	}

	// Redondea a dec decimales (la mitad hacia arriba).
	public static float Redondea(float f, int dec) {
		return new BigDecimal(Float.toString(f)).setScale(dec, RoundingMode.HALF_UP).floatValue();
	}

	// Texto del numero con dec decimales.
	public static String fFormataVer(float f, int dec) {
		return String.format(Locale.getDefault(), "%." + dec + "f", f);
	}

	// 0 si el texto no es un entero.
	public static int StringToInteger(String s) {
		try {
			return Integer.parseInt(s.trim());
		} catch (Exception e) {
			return 0;
		}
	}

	// 0 si el texto no es un numero.
	public static float StringToFloat(String s) {
		try {
			return Float.parseFloat(s.trim());
		} catch (Exception e) {
			return 0;
		}
	}

	// Con dec 0 el texto ha de ser un entero; si no, un numero.
	public static boolean isNumerico(String s, int dec) {
		try {
			if (dec == 0) Integer.parseInt(s.trim());
			else Float.parseFloat(s.trim());
			return true;
		} catch (Exception e) {
			return false;
		}
	}

	// Carpeta de las imagenes; el llamador añade el nombre del fichero.
	public static String FormaPathIMG(Context ctx) {
		return ctx.getExternalFilesDir(null) + "/MiBaseDeDatos/Pictures/";
	}
}
