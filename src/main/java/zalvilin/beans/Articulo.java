/*
 * Carries one article: code and presentation, descriptions, image file, family name, status and
 * group, measure, several unit factors, a tariff, the ag values, and canVen, the quantity the
 * caller passes in. GestorArt builds it from an ARTICULOS row joined to FAMILIAS, or from zeros
 * and blanks when the article is missing. Every field is set in a constructor and only read
 * afterwards.
 */
package zalvilin.beans;

public class Articulo {

	private int _id;
	private String codigo;
	private int prese;
	private String des;
	private String res;
	private String imagen;
	private String tipArt;
	private String exiAlm;
	private boolean lSimple;
	private String famNom;
	private int situacion;
	private int gru;
	private String med;
	private float sumTam;
	private float mult;
	private float undCsm;
	private float undAlm;
	private float undCom;
	private float undLog;
	private float tar1;
	private int agAlm;
	private int agBas;
	private int agLog;
	private int agCom;
	private int agCsm;
	private float canVen;

	/**
	 * Sets only the first ten fields. _id, gru and every number from sumTam to canVen stay 0, and
	 * med stays null, so callers that use this form must not rely on those getters.
	 */
	public Articulo(String codigo, int prese, String des, String res, String imagen, String tipArt, String exiAlm, boolean lSimple, String famNom, int situacion) {
		this.codigo = codigo;
		this.prese = prese;
		this.des = des;
		this.res = res;
		this.imagen = imagen;
		this.tipArt = tipArt;
		this.exiAlm = exiAlm;
		this.lSimple = lSimple;
		this.famNom = famNom;
		this.situacion = situacion;
	}

	/**
	 * Delegates the first ten values to the short constructor, then sets the rest. Floats and ints
	 * of the same type sit side by side, so a swapped argument compiles without error; GestorArt
	 * passes columns 9 to 20 of its query in exactly this order.
	 */
	public Articulo(int _id, String codigo, int prese, String des, String res, String imagen, String tipArt, String exiAlm, boolean lSimple, String famNom, int situacion, int gru, String med, float sumTam, float mult, float undCsm, float undAlm, float undCom, float undLog, float tar1, int agAlm, int agBas, int agLog, int agCom, int agCsm, float canVen) {
		this(codigo, prese, des, res, imagen, tipArt, exiAlm, lSimple, famNom, situacion);
		this._id = _id;
		this.gru = gru;
		this.med = med;
		this.sumTam = sumTam;
		this.mult = mult;
		this.undCsm = undCsm;
		this.undAlm = undAlm;
		this.undCom = undCom;
		this.undLog = undLog;
		this.tar1 = tar1;
		this.agAlm = agAlm;
		this.agBas = agBas;
		this.agLog = agLog;
		this.agCom = agCom;
		this.agCsm = agCsm;
		this.canVen = canVen;
	}

	public int get_id() {
		return _id;
	}

	public String getCodigo() {
		return codigo;
	}

	public int getPrese() {
		return prese;
	}

	public String getDes() {
		return des;
	}

	public String getRes() {
		return res;
	}

	public String getImagen() {
		return imagen;
	}

	public String getTipArt() {
		return tipArt;
	}

	public String getExiAlm() {
		return exiAlm;
	}

	public String getFamNom() {
		return famNom;
	}

	public boolean islSimple() {
		return lSimple;
	}

	public int getSituacion() {
		return situacion;
	}

	public int getGru() {
		return gru;
	}

	public String getMed() {
		return med;
	}

	public float getSumTam() {
		return sumTam;
	}

	public float getMult() {
		return mult;
	}

	public float getUndCsm() {
		return undCsm;
	}

	public float getUndAlm() {
		return undAlm;
	}

	public float getUndCom() {
		return undCom;
	}

	public float getUndLog() {
		return undLog;
	}

	public float getTar1() {
		return tar1;
	}

	public int getAgAlm() {
		return agAlm;
	}

	public int getAgBas() {
		return agBas;
	}

	public int getAgLog() {
		return agLog;
	}

	public int getAgCom() {
		return agCom;
	}

	public int getAgCsm() {
		return agCsm;
	}

	public float getCanVen() {
		return canVen;
	}
}
