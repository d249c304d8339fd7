/*
 * Holds six values set once by the constructor. The two float quantities sit between int fields,
 * so argument order matters when building one.
 */
package zalvilin.beans;

public class TmpXma {

	private int fiXma_Ind;
	private String fcXmaCodigo;
	private int fiXmaPres;
	private float fdXmaUnd;
	private float fdXmaCan;
	private int fiXmaSin;

	public TmpXma(int fiXma_Ind, String fcXmaCodigo, int fiXmaPres, float fdXmaUnd, float fdXmaCan, int fiXmaSin) {
		this.fiXma_Ind = fiXma_Ind;
		this.fcXmaCodigo = fcXmaCodigo;
		this.fiXmaPres = fiXmaPres;
		this.fdXmaUnd = fdXmaUnd;
		this.fdXmaCan = fdXmaCan;
		this.fiXmaSin = fiXmaSin;
	}
}
