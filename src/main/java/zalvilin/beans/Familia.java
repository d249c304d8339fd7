/*
 * Holds a family name, which GestorFamilia leaves empty when no family matches.
 */
package zalvilin.beans;

public class Familia {

	private String fcFamNom;

	public Familia(String fcFamNom) {
		this.fcFamNom = fcFamNom;
	}

	public String getFcFamNom() {
		return fcFamNom;
	}
}
