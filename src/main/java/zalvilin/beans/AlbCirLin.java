/*
 * Immutable line record: a row id, a code with the iEje, iTer and dNum numbers, the article and
 * presentation with its description, and dCarga. Each value is set once in the constructor.
 */
package zalvilin.beans;

public class AlbCirLin {

	private int _id;
	private String cCodigo;
	private int iEje;
	private int iTer;
	/**
	 * A float keeps about seven significant digits, so a dNum above 16,777,216 may not be held
	 * exactly.
	 */
	private float dNum;
	private String cArticulo;
	private int iPress;
	private String cDesc;
	private float dCarga;

	public AlbCirLin(int _id, String cCodigo, int iEje, int iTer, float dNum, String cArticulo, int iPress, String cDesc, float dCarga) {
		this._id = _id;
		this.cCodigo = cCodigo;
		this.iEje = iEje;
		this.iTer = iTer;
		this.dNum = dNum;
		this.cArticulo = cArticulo;
		this.iPress = iPress;
		this.cDesc = cDesc;
		this.dCarga = dCarga;
	}

	public int get_id() {
		return _id;
	}

	public String getcCodigo() {
		return cCodigo;
	}

	public int getiEje() {
		return iEje;
	}

	public int getiTer() {
		return iTer;
	}

	public float getdNum() {
		return dNum;
	}

	public String getcArticulo() {
		return cArticulo;
	}

	public int getiPress() {
		return iPress;
	}

	public String getcDesc() {
		return cDesc;
	}

	public float getdCarga() {
		return dCarga;
	}
}
