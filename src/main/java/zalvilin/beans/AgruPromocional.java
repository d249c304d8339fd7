/*
 * Holds one promotional grouping header: code, name, validity text, start and end date texts, and
 * client, maximum and total quantities. The constructor takes them in AGPROMOS column order and
 * fixes them, and only the code and name are exposed.
 */
package zalvilin.beans;

public class AgruPromocional {

	private int _id;
	private String agrupacion;
	private String nombre;
	private String vigencia;
	private String fecIni;
	private String fecFin;
	private float cantidadCli;
	private float cantidadMax;
	private float cantidadTot;

	public AgruPromocional(int _id, String agrupacion, String nombre, String vigencia, String fecIni, String fecFin, float cantidadCli, float cantidadMax, float cantidadTot) {
		this._id = _id;
		this.agrupacion = agrupacion;
		this.nombre = nombre;
		this.vigencia = vigencia;
		this.fecIni = fecIni;
		this.fecFin = fecFin;
		this.cantidadCli = cantidadCli;
		this.cantidadMax = cantidadMax;
		this.cantidadTot = cantidadTot;
	}

	public String getAgrupacion() {
		return agrupacion;
	}

	public String getNombre() {
		return nombre;
	}
}
