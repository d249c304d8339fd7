/*
 * Holds the settings row that GestorGeneral reads from GENERAL: the agent code, the deciCan and
 * deciPre counts and the five ag values, in the table's column order. All are fixed at
 * construction. GestorGeneral throws instead of building one when the table is empty.
 */
package zalvilin.beans;

public class General {

	private String age;
	private int deciCan;
	private int deciPre;
	private int agAlm;
	private int agBas;
	private int agLog;
	private int agCom;
	private int agCsm;

	public General(String age, int deciCan, int deciPre, int agAlm, int agBas, int agLog, int agCom, int agCsm) {
		this.age = age;
		this.deciCan = deciCan;
		this.deciPre = deciPre;
		this.agAlm = agAlm;
		this.agBas = agBas;
		this.agLog = agLog;
		this.agCom = agCom;
		this.agCsm = agCsm;
	}

	public String getAge() {
		return age;
	}

	public int getDeciCan() {
		return deciCan;
	}

	public int getDeciPre() {
		return deciPre;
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
}
