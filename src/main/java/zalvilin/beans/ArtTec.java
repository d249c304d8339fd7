/*
 * Read-only record that pairs an article code and presentation with its description, an image file
 * name, and family and subfamily names. Each value is set once by the constructor and returned
 * unchanged by its getter, so showing a changed value needs a new instance.
 */
package zalvilin.beans;

public class ArtTec {

	private int _idImt;
	private String artImtCod;
	private int artImtPrese;
	private String artImtDes;
	private String artImtFich;
	private String artImtFamNom;
	private String artImtSubfNom;

	public ArtTec(int _idImt, String artImtCod, int artImtPrese, String artImtDes, String artImtFich, String artImtFamNom, String artImtSubfNom) {
		this._idImt = _idImt;
		this.artImtCod = artImtCod;
		this.artImtPrese = artImtPrese;
		this.artImtDes = artImtDes;
		this.artImtFich = artImtFich;
		this.artImtFamNom = artImtFamNom;
		this.artImtSubfNom = artImtSubfNom;
	}

	public int get_idImt() {
		return _idImt;
	}

	public String getArtImtCod() {
		return artImtCod;
	}

	public int getArtImtPrese() {
		return artImtPrese;
	}

	public String getArtImtDes() {
		return artImtDes;
	}

	public String getArtImtFich() {
		return artImtFich;
	}

	public String getArtImtFamNom() {
		return artImtFamNom;
	}

	public String getArtImtSubfNom() {
		return artImtSubfNom;
	}
}
