/*
 * Immutable record of one client's article entry: the client code with its iDE number, the article
 * and presentation, name and image, the cExc text, iRegularizado, the three quantities dCan,
 * dCanAnt and dFia, and the iDeciCan and iDeciPre counts. The constructor fixes every value, and
 * each getter returns it unchanged, so a changed value needs a new instance.
 */
package zalvilin.beans;

public class DepoCli {

	private int _id;
	private String cCli;
	private int iDE;
	private String cArt;
	private int iPress;
	private String cNom;
	private String imagen;
	private String cExc;
	private int iRegularizado;
	private float dCan;
	private float dCanAnt;
	private float dFia;
	private int iDeciCan;
	private int iDeciPre;

	/**
	 * The last five parameters are three floats and then two ints, side by side, so a swapped pair
	 * compiles without error; pass them in field order.
	 */
	public DepoCli(int _id, String cCli, int iDE, String cArt, int iPress, String cNom, String imagen, String cExc, int iRegularizado, float dCan, float dCanAnt, float dFia, int iDeciCan, int iDeciPre) {
		this._id = _id;
		this.cCli = cCli;
		this.iDE = iDE;
		this.cArt = cArt;
		this.iPress = iPress;
		this.cNom = cNom;
		this.imagen = imagen;
		this.cExc = cExc;
		this.iRegularizado = iRegularizado;
		this.dCan = dCan;
		this.dCanAnt = dCanAnt;
		this.dFia = dFia;
		this.iDeciCan = iDeciCan;
		this.iDeciPre = iDeciPre;
	}

	public int get_id() {
		return _id;
	}

	public String getcCli() {
		return cCli;
	}

	public int getiDE() {
		return iDE;
	}

	public String getcArt() {
		return cArt;
	}

	public int getiPress() {
		return iPress;
	}

	public String getcNom() {
		return cNom;
	}

	public String getImagen() {
		return imagen;
	}

	public String getcExc() {
		return cExc;
	}

	public int getiRegularizado() {
		return iRegularizado;
	}

	public float getdCan() {
		return dCan;
	}

	public float getdCanAnt() {
		return dCanAnt;
	}

	public float getdFia() {
		return dFia;
	}

	public int getiDeciCan() {
		return iDeciCan;
	}

	public int getiDeciPre() {
		return iDeciPre;
	}
}
