/*
 * Holds one line of a promotional grouping: line type, line and sub-line numbers, an article code
 * and presentation, and the unit, quantity and obligatory quantity. Only dCantidad changes after
 * construction, through setdCantidad. Instances sort by their place in the grouping and then by
 * article, so sorting a list lays the lines out line by line.
 */
package zalvilin.beans;

public class AgruPromLin implements Comparable<AgruPromLin> {

	private int iItem;
	private String cAgrupacion;
	private String cTipoLinea;
	private int iLinea;
	private int iMas;
	private String cTipoItem;
	private String cCodigo;
	private int iPres;
	private String cUnd;
	private float dCantidad;
	private float dCantObl;
	private String cDescripcion;
	private String cNomImag;

	/**
	 * Short form. cAgrupacion, cTipoItem and cUnd stay null, and dCantidad and dCantObl stay 0
	 * until setdCantidad is called, so those getters return null or 0.
	 */
	public AgruPromLin(int iItem, String cTipoLinea, int iLinea, int iMas, String cCodigo, int iPres, String cDescripcion, String cNomImag) {
		this.iItem = iItem;
		this.cTipoLinea = cTipoLinea;
		this.iLinea = iLinea;
		this.iMas = iMas;
		this.cCodigo = cCodigo;
		this.iPres = iPres;
		this.cDescripcion = cDescripcion;
		this.cNomImag = cNomImag;
	}

	public AgruPromLin(int iItem, String cAgrupacion, String cTipoLinea, int iLinea, int iMas, String cTipoItem, String cCodigo, int iPres, String cUnd, float dCantidad, float dCantObl, String cDescripcion, String cNomImag) {
		this.iItem = iItem;
		this.cAgrupacion = cAgrupacion;
		this.cTipoLinea = cTipoLinea;
		this.iLinea = iLinea;
		this.iMas = iMas;
		this.cTipoItem = cTipoItem;
		this.cCodigo = cCodigo;
		this.iPres = iPres;
		this.cUnd = cUnd;
		this.dCantidad = dCantidad;
		this.dCantObl = dCantObl;
		this.cDescripcion = cDescripcion;
		this.cNomImag = cNomImag;
	}

	public String getcAgrupacion() {
		return cAgrupacion;
	}

	public String getcTipoLinea() {
		return cTipoLinea;
	}

	public int getiLinea() {
		return iLinea;
	}

	public int getiMas() {
		return iMas;
	}

	public String getcTipoItem() {
		return cTipoItem;
	}

	public String getcCodigo() {
		return cCodigo;
	}

	public int getiPres() {
		return iPres;
	}

	public String getcUnd() {
		return cUnd;
	}

	public float getdCantidad() {
		return dCantidad;
	}

	public float getdCantObl() {
		return dCantObl;
	}

	public String getcDescripcion() {
		return cDescripcion;
	}

	public void setdCantidad(float dCantidad) {
		this.dCantidad = dCantidad;
	}

	// Orden: linea, sublinea, codigo y presentacion.
	@Override
	public int compareTo(AgruPromLin o) {
		if (iLinea != o.iLinea) return Integer.compare(iLinea, o.iLinea);
		if (iMas != o.iMas) return Integer.compare(iMas, o.iMas);
		int c = cCodigo.compareTo(o.cCodigo);
		return (c != 0) ? c : Integer.compare(iPres, o.iPres);
	}
}
