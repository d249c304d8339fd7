/*
 * Holds one inventory row as a read-only value. The constructor stores each argument in its own
 * private field, and only getters follow, so a row cannot change after it is built and no value is
 * parsed or checked.
 */
package zalvilin.beans;

public class TmpINV {

	private String INVArt;
	private int INVPress;
	private String INVDes;
	private String INVCampos;
	private int INVRecarga;
	private int INVLineaReca;
	/**
	 * Kept as text, not as a number, so its exact characters (sign, spacing, decimals) reach the
	 * reader unchanged; the adapter test passes "-12". INVResto is likewise text, while INVCanAgru
	 * and INVdResto hold floats.
	 */
	private String INVCan;
	private String INVNeg;
	private String INVAgru;
	private String INVNomAgru;
	private float INVCanAgru;
	private String INVResto;
	private float INVdResto;
	private String INVTip;
	private String INVUnd;
	private String INVTari;
	private String INVImp;
	private String INVTrz;
	private int INVDeciCan;

	/**
	 * Positional arguments with long runs of String parameters side by side. A swapped pair
	 * compiles without complaint and lands in the wrong field, so keep the order in step with the
	 * field list and with every caller.
	 */
	public TmpINV(String INVArt, int INVPress, String INVDes, String INVCampos, int INVRecarga, int INVLineaReca, String INVCan, String INVNeg, String INVAgru, String INVNomAgru, float INVCanAgru, String INVResto, float INVdResto, String INVTip, String INVUnd, String INVTari, String INVImp, String INVTrz, int INVDeciCan) {
		this.INVArt = INVArt;
		this.INVPress = INVPress;
		this.INVDes = INVDes;
		this.INVCampos = INVCampos;
		this.INVRecarga = INVRecarga;
		this.INVLineaReca = INVLineaReca;
		this.INVCan = INVCan;
		this.INVNeg = INVNeg;
		this.INVAgru = INVAgru;
		this.INVNomAgru = INVNomAgru;
		this.INVCanAgru = INVCanAgru;
		this.INVResto = INVResto;
		this.INVdResto = INVdResto;
		this.INVTip = INVTip;
		this.INVUnd = INVUnd;
		this.INVTari = INVTari;
		this.INVImp = INVImp;
		this.INVTrz = INVTrz;
		this.INVDeciCan = INVDeciCan;
	}

	public String getINVArt() {
		return INVArt;
	}

	public int getINVPress() {
		return INVPress;
	}

	public String getINVDes() {
		return INVDes;
	}

	public String getINVCampos() {
		return INVCampos;
	}

	public int getINVRecarga() {
		return INVRecarga;
	}

	public int getINVLineaReca() {
		return INVLineaReca;
	}

	public String getINVCan() {
		return INVCan;
	}

	public String getINVNeg() {
		return INVNeg;
	}

	public String getINVAgru() {
		return INVAgru;
	}

	public String getINVNomAgru() {
		return INVNomAgru;
	}

	public float getINVCanAgru() {
		return INVCanAgru;
	}

	public String getINVResto() {
		return INVResto;
	}

	public float getINVdResto() {
		return INVdResto;
	}

	public String getINVTip() {
		return INVTip;
	}

	public String getINVUnd() {
		return INVUnd;
	}

	public String getINVTari() {
		return INVTari;
	}

	public String getINVImp() {
		return INVImp;
	}

	public String getINVTrz() {
		return INVTrz;
	}

	public int getINVDeciCan() {
		return INVDeciCan;
	}
}
