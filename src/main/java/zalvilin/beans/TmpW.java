/*
 * Bundles fifteen values into one object. All are set once by the constructor and held in private
 * fields that have no setters.
 */
package zalvilin.beans;

public class TmpW {

	private int fiTmpW_Ind;
	private String fcWCod;
	private int fiWPrese;
	private String fcWDes;
	private float fdWCanVen;
	private float fdWCanDev;
	private int fiWFam;
	private int fiWSubf;
	private int fiWDiv;
	private String fcWTip;
	private float fdWMult;
	private int fiWUnd;
	private float fdWUndCom;
	private float fdWUndLog;
	private float fdWUndAlm;

	/**
	 * Arguments map to fields in declaration order. Several consecutive float and int parameters
	 * mean a swapped pair still compiles, so match positions carefully.
	 */
	public TmpW(int fiTmpW_Ind, String fcWCod, int fiWPrese, String fcWDes, float fdWCanVen, float fdWCanDev, int fiWFam, int fiWSubf, int fiWDiv, String fcWTip, float fdWMult, int fiWUnd, float fdWUndCom, float fdWUndLog, float fdWUndAlm) {
		this.fiTmpW_Ind = fiTmpW_Ind;
		this.fcWCod = fcWCod;
		this.fiWPrese = fiWPrese;
		this.fcWDes = fcWDes;
		this.fdWCanVen = fdWCanVen;
		this.fdWCanDev = fdWCanDev;
		this.fiWFam = fiWFam;
		this.fiWSubf = fiWSubf;
		this.fiWDiv = fiWDiv;
		this.fcWTip = fcWTip;
		this.fdWMult = fdWMult;
		this.fiWUnd = fiWUnd;
		this.fdWUndCom = fdWUndCom;
		this.fdWUndLog = fdWUndLog;
		this.fdWUndAlm = fdWUndAlm;
	}
}
