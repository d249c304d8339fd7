/*
 * Wraps one string, set by the constructor and read back through its only getter.
 */
package zalvilin.beans;

public class VinClases {

	private String cVClaClase;

	public VinClases(String cVClaClase) {
		this.cVClaClase = cVClaClase;
	}

	public String getcVClaClase() {
		return cVClaClase;
	}
}
