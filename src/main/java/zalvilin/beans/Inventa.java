/*
 * Holds one row of an article list: code and presentation, descriptions, article type, image, the
 * cTrz and cUbica texts, cArtAgLog, the quantities dCan and dUnd, the article's multiple and unit
 * factors, and iDeciCan. Everything is fixed at construction except iSiInventa, which
 * setiSiInventa changes in place, so entries can be marked without being rebuilt.
 */
package zalvilin.beans;

public class Inventa {

	private int _id;
	private String cCodigo;
	private int iPrese;
	private String cDes;
	private String cRes;
	private String cTipoArt;
	private String cImagen;
	private String cTrz;
	private String cUbica;
	private String cArtAgLog;
	private float dCan;
	private float dUnd;
	private float dArtMult;
	private float dArtUndCom;
	private float dArtUndLog;
	private int iDeciCan;
	/**
	 * The only field with a setter, which accepts any int without a range check.
	 */
	private int iSiInventa;

	/**
	 * The five floats dCan to dArtUndLog come in a row, so swapping two of them compiles without
	 * error; keep them in field order.
	 */
	public Inventa(int _id, String cCodigo, int iPrese, String cDes, String cRes, String cTipoArt, String cImagen, String cTrz, String cUbica, String cArtAgLog, float dCan, float dUnd, float dArtMult, float dArtUndCom, float dArtUndLog, int iDeciCan, int iSiInventa) {
		this._id = _id;
		this.cCodigo = cCodigo;
		this.iPrese = iPrese;
		this.cDes = cDes;
		this.cRes = cRes;
		this.cTipoArt = cTipoArt;
		this.cImagen = cImagen;
		this.cTrz = cTrz;
		this.cUbica = cUbica;
		this.cArtAgLog = cArtAgLog;
		this.dCan = dCan;
		this.dUnd = dUnd;
		this.dArtMult = dArtMult;
		this.dArtUndCom = dArtUndCom;
		this.dArtUndLog = dArtUndLog;
		this.iDeciCan = iDeciCan;
		this.iSiInventa = iSiInventa;
	}

	public int get_id() {
		return _id;
	}

	public String getcCodigo() {
		return cCodigo;
	}

	public int getiPrese() {
		return iPrese;
	}

	public String getcDes() {
		return cDes;
	}

	public String getcRes() {
		return cRes;
	}

	public String getcTipoArt() {
		return cTipoArt;
	}

	public String getcImagen() {
		return cImagen;
	}

	public String getcTrz() {
		return cTrz;
	}

	public String getcUbica() {
		return cUbica;
	}

	public String getcArtAgLog() {
		return cArtAgLog;
	}

	public float getdCan() {
		return dCan;
	}

	public float getdUnd() {
		return dUnd;
	}

	public float getdArtMult() {
		return dArtMult;
	}

	public float getdArtUndCom() {
		return dArtUndCom;
	}

	public float getdArtUndLog() {
		return dArtUndLog;
	}

	public int getiDeciCan() {
		return iDeciCan;
	}

	public int getiSiInventa() {
		return iSiInventa;
	}

	public void setiSiInventa(int iSiInventa) {
		this.iSiInventa = iSiInventa;
	}
}
