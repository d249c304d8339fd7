/*
 * Carries one order line as a read-only value. The constructor copies every argument into a
 * private field, and the class offers only getters, with no setters and no logic, so an instance
 * never changes once built. Callers fill it in one positional call and read fields back one at a
 * time. Nothing here validates, converts or derives a value.
 */
package zalvilin.beans;

public class PedidosLin {

	private int pedLin_Ind;
	private String ped;
	private int eje;
	private String ser;
	private int cen;
	private int ter;
	/**
	 * Stored as float even though the counters around it are int. Above 16,777,216 (2^24) not
	 * every whole number fits exactly: 16,777,217, for example, is stored as 16,777,216.
	 */
	private float num;
	private int linea;
	private int subLinea;
	private String articulo;
	private int press;
	private String desc;
	private String desc1;
	private String tipArt;
	private int fam;
	private int sf;
	private int div;
	/**
	 * The quantity, price and discount values in this block are floats. Decimals such as 0.1 are
	 * held only approximately, and sums of them can drift in the last digits. Negative values are
	 * stored as given; the list adapter test passes -50 here.
	 */
	private float can;
	private int und;
	private int undCan;
	private float CANLog;
	private float precio;
	private float dto;
	private String TDto;
	private float prEVal;
	private float dPreCoste;
	/**
	 * Plain ints stored as given. This class applies none of them to the float fields, so any
	 * rounding or formatting is left to whoever reads the bean.
	 */
	private int deciCan;
	private int deciPre;
	private int deciDto;
	private float multi;
	private float UCom;
	private float ULog;
	private String cArtAgLog;
	private String imagen;
	private String recu;
	private String inci;
	private String trz;
	private String televenta;
	private String claveLP;
	private String fcClaveAP;
	private int ofeTip;
	private String ofeCla;
	private int prETipo;
	private String prECla;
	private int coETip;
	private int prom;
	private int iTieneProm;
	private int iReserva;
	private String cExclusivo;
	private String cProvision;
	/**
	 * The only boolean field, so its getter takes the is-prefix form (isRojo) instead of get.
	 */
	private boolean rojo;
	private String cCod;
	private int iDe;
	private String cNomFis;
	private String cNomCom;
	private String cDirEnt;

	/**
	 * Takes every field as a positional argument, in declaration order. Many neighbouring
	 * parameters share a type (runs of int, float and String), so swapping two of them still
	 * compiles and silently stores values in the wrong fields. When adding or moving a field,
	 * check the order against the field list and against every call site. Null strings, zeros and
	 * negative numbers are all accepted unchecked.
	 */
	public PedidosLin(int pedLin_Ind, String ped, int eje, String ser, int cen, int ter, float num, int linea, int subLinea, String articulo, int press, String desc, String desc1, String tipArt, int fam, int sf, int div, float can, int und, int undCan, float CANLog, float precio, float dto, String TDto, float prEVal, float dPreCoste, int deciCan, int deciPre, int deciDto, float multi, float UCom, float ULog, String cArtAgLog, String imagen, String recu, String inci, String trz, String televenta, String claveLP, String fcClaveAP, int ofeTip, String ofeCla, int prETipo, String prECla, int coETip, int prom, int iTieneProm, int iReserva, String cExclusivo, String cProvision, boolean rojo, String cCod, int iDe, String cNomFis, String cNomCom, String cDirEnt) {
		this.pedLin_Ind = pedLin_Ind;
		this.ped = ped;
		this.eje = eje;
		this.ser = ser;
		this.cen = cen;
		this.ter = ter;
		this.num = num;
		this.linea = linea;
		this.subLinea = subLinea;
		this.articulo = articulo;
		this.press = press;
		this.desc = desc;
		this.desc1 = desc1;
		this.tipArt = tipArt;
		this.fam = fam;
		this.sf = sf;
		this.div = div;
		this.can = can;
		this.und = und;
		this.undCan = undCan;
		this.CANLog = CANLog;
		this.precio = precio;
		this.dto = dto;
		this.TDto = TDto;
		this.prEVal = prEVal;
		this.dPreCoste = dPreCoste;
		this.deciCan = deciCan;
		this.deciPre = deciPre;
		this.deciDto = deciDto;
		this.multi = multi;
		this.UCom = UCom;
		this.ULog = ULog;
		this.cArtAgLog = cArtAgLog;
		this.imagen = imagen;
		this.recu = recu;
		this.inci = inci;
		this.trz = trz;
		this.televenta = televenta;
		this.claveLP = claveLP;
		this.fcClaveAP = fcClaveAP;
		this.ofeTip = ofeTip;
		this.ofeCla = ofeCla;
		this.prETipo = prETipo;
		this.prECla = prECla;
		this.coETip = coETip;
		this.prom = prom;
		this.iTieneProm = iTieneProm;
		this.iReserva = iReserva;
		this.cExclusivo = cExclusivo;
		this.cProvision = cProvision;
		this.rojo = rojo;
		this.cCod = cCod;
		this.iDe = iDe;
		this.cNomFis = cNomFis;
		this.cNomCom = cNomCom;
		this.cDirEnt = cDirEnt;
	}

	/**
	 * Each getter returns its field directly. For the String fields that is the same reference the
	 * constructor received, which cannot be altered through it because String is immutable.
	 */
	public int getPedLin_Ind() {
		return pedLin_Ind;
	}

	public String getPed() {
		return ped;
	}

	public int getEje() {
		return eje;
	}

	public String getSer() {
		return ser;
	}

	public int getCen() {
		return cen;
	}

	public int getTer() {
		return ter;
	}

	public float getNum() {
		return num;
	}

	public int getLinea() {
		return linea;
	}

	public int getSubLinea() {
		return subLinea;
	}

	public String getArticulo() {
		return articulo;
	}

	public int getPress() {
		return press;
	}

	public String getDesc() {
		return desc;
	}

	public String getDesc1() {
		return desc1;
	}

	public String getTipArt() {
		return tipArt;
	}

	public int getFam() {
		return fam;
	}

	public int getSf() {
		return sf;
	}

	public int getDiv() {
		return div;
	}

	public float getCan() {
		return can;
	}

	public int getUnd() {
		return und;
	}

	public int getUndCan() {
		return undCan;
	}

	public float getCANLog() {
		return CANLog;
	}

	public float getPrecio() {
		return precio;
	}

	public float getDto() {
		return dto;
	}

	public String getTDto() {
		return TDto;
	}

	public float getPrEVal() {
		return prEVal;
	}

	/**
	 * Getter names keep the field's lowercase first letter after get (getdPreCoste, getcArtAgLog,
	 * getiTieneProm, getcCod and others). Callers must use these exact spellings, not a
	 * capitalised form.
	 */
	public float getdPreCoste() {
		return dPreCoste;
	}

	public int getDeciCan() {
		return deciCan;
	}

	public int getDeciPre() {
		return deciPre;
	}

	public int getDeciDto() {
		return deciDto;
	}

	public float getMulti() {
		return multi;
	}

	public float getUCom() {
		return UCom;
	}

	public float getULog() {
		return ULog;
	}

	public String getcArtAgLog() {
		return cArtAgLog;
	}

	public String getImagen() {
		return imagen;
	}

	public String getRecu() {
		return recu;
	}

	public String getInci() {
		return inci;
	}

	public String getTrz() {
		return trz;
	}

	public String getTeleventa() {
		return televenta;
	}

	public String getClaveLP() {
		return claveLP;
	}

	public String getFcClaveAP() {
		return fcClaveAP;
	}

	public int getOfeTip() {
		return ofeTip;
	}

	public String getOfeCla() {
		return ofeCla;
	}

	public int getPrETipo() {
		return prETipo;
	}

	public String getPrECla() {
		return prECla;
	}

	public int getCoETip() {
		return coETip;
	}

	public int getProm() {
		return prom;
	}

	public int getiTieneProm() {
		return iTieneProm;
	}

	public int getiReserva() {
		return iReserva;
	}

	public String getcExclusivo() {
		return cExclusivo;
	}

	public String getcProvision() {
		return cProvision;
	}

	public boolean isRojo() {
		return rojo;
	}

	public String getcCod() {
		return cCod;
	}

	public int getiDe() {
		return iDe;
	}

	public String getcNomFis() {
		return cNomFis;
	}

	public String getcNomCom() {
		return cNomCom;
	}

	public String getcDirEnt() {
		return cDirEnt;
	}
}
