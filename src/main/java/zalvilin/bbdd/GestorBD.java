/*
 * Creates and opens the app's SQLite database. SQLiteOpenHelper opens the file named NOMBRE_BD;
 * when that file does not yet exist it calls onCreate, which runs the CREATE TABLE statements of
 * TABLAS one at a time, in array order. After that the tables, including the Tmp work tables, are
 * read and written through the SQLiteDatabase the helper returns. A later open of an existing file
 * skips onCreate, so the file keeps the schema that TABLAS held when the file was first made.
 */
package zalvilin.bbdd;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * Opens the database and creates every table on first open. The column order matters where the
 * code reads SELECT * by position (TmpW, TmpXma, PROVISIONES, AGPROMOS...).
 */
public class GestorBD extends SQLiteOpenHelper {

	/**
	 * Name of the database file. Opening under another name gives a fresh file, so onCreate would
	 * build empty tables there instead of reusing the existing data.
	 */
	private static final String NOMBRE_BD = "MiBaseDeDatos.db";
	/**
	 * Schema version stored in the file after onCreate. On each open SQLiteOpenHelper compares it
	 * with the stored version. It calls onUpgrade only when this number is higher, and onDowngrade
	 * when it is lower, which by default throws.
	 */
	private static final int VERSION_BD = 1;

	/**
	 * onCreate runs these in order, one execSQL per entry. No table declares a primary key, so a
	 * row is identified only by SQLite's implicit rowid, which GestorArt reads as the article id.
	 * Column prefixes follow the declared type: fi for INTEGER, fc for TEXT, fd for REAL. TmpXma2
	 * repeats TmpXma's column list, name for name.
	 */
	private static final String[] TABLAS = {
		"CREATE TABLE GENERAL (fiGenCod INTEGER, fcGenAge TEXT, fiGenDeciCan INTEGER, fiGenDeciPre INTEGER, fiGenAgAlm INTEGER, fiGenAgBas INTEGER, fiGenAgLog INTEGER, fiGenAgCom INTEGER, fiGenAgCsm INTEGER)",
		"CREATE TABLE GENERAL2 (fiGen2Cod INTEGER, fcGen2Reserva TEXT)",
		"CREATE TABLE AGENTES (fcAgeCodigo TEXT, fcAgeNombre TEXT)",
		"CREATE TABLE ARTICULOS (fcArtCodigo TEXT, fiArtPrese INTEGER, fcArtDes TEXT, fcArtRes TEXT, fcArtTipArt TEXT, fiArtSituacion INTEGER, fiArtFam INTEGER, fiArtSubf INTEGER, fiArtDiv INTEGER, fiArtGru INTEGER, fiArtFab INTEGER, fiArtMar INTEGER, fiArtSecc INTEGER, fcArtMed TEXT, fdArtMult REAL, fdArtSumTam REAL, fdArtUndCsm REAL, fdArtUndAlm REAL, fdArtUndCom REAL, fdArtUndLog REAL, fiArtAgAlm INTEGER, fiArtAgBas INTEGER, fiArtAgLog INTEGER, fiArtAgCom INTEGER, fiArtAgCsm INTEGER, fdArtTar1 REAL)",
		"CREATE TABLE ARTIMG (fcArtImgCod TEXT, fiArtImgPrese INTEGER, fcArtImgFich TEXT, fcArtImgPredet TEXT)",
		"CREATE TABLE FAMILIAS (fiFamCodigo INTEGER, fcFamNom TEXT)",
		"CREATE TABLE GRUPOS (fiGruCodigo INTEGER, fcGruNombre TEXT)",
		"CREATE TABLE SECCIONES (fiSecCodigo INTEGER, fcSecNombre TEXT)",
		"CREATE TABLE FABRICANTES (fiFabCodigo INTEGER, fcFabNombre TEXT)",
		"CREATE TABLE MARCAS (fiMarCodigo INTEGER, fcMarNombre TEXT)",
		"CREATE TABLE Agrupaciones (fiAgrCodigo INTEGER, fcAgrNombre TEXT)",
		"CREATE TABLE VINCLASES (fcVClaTipo TEXT, fcVClaCodigo TEXT, fiVClaMas INTEGER, fcVClaClase TEXT)",
		"CREATE TABLE CLIENTES (fcCliCodigo TEXT, fiCliDE INTEGER, fcCliNomFis TEXT, fcCliNomCom TEXT, fcCliDirEnt TEXT)",
		"CREATE TABLE EstCli (fiEstCli_Ind INTEGER, fcEstCli TEXT, fiEstDE INTEGER, fcEstArt TEXT, fiEstPre INTEGER)",
		"CREATE TABLE PEPFICHA (fcPepArt TEXT, fiPepPrs INTEGER, fiPepOrden INTEGER, fiPepFam INTEGER, fcPepNom TEXT)",
		"CREATE TABLE PEPOBJ (fiPepObj_Ind INTEGER, fcPepObjCli TEXT, fiPepObjDE INTEGER, fcPepObjArt TEXT, fiPepObjPrs INTEGER)",
		"CREATE TABLE NEARTICULOS (fiNEArt_Ind INTEGER, fcNEArtProv TEXT, fcNEArtCod TEXT, fiNEArtPres INTEGER)",
		"CREATE TABLE NegoLin (fiNegNum INTEGER, fiNegNiv INTEGER, fcNegArt TEXT, fiNegPres INTEGER, fiNegDiv INTEGER, fiNegFam INTEGER, fiNegSub INTEGER, fiNegGru INTEGER, fiNegSecc INTEGER, fiNegFab INTEGER, fiNegMar INTEGER)",
		"CREATE TABLE NegoExc (fcNegExcClave TEXT, fcNegExcCodigo TEXT, fiNegExcDE INTEGER)",
		"CREATE TABLE PEDIDOSCAB (fcPedido TEXT, fiEje INTEGER, fcSerie TEXT, fiCentro INTEGER, fiTermi INTEGER, fdNumero REAL, fcDos TEXT, fcDocDoc TEXT, fcTipoDoc TEXT, fcFechaMov TEXT, fcHoraMov TEXT, fcCliente TEXT, fiDE INTEGER)",
		"CREATE TABLE PEDIDOSLIN (fiPedLin_Ind INTEGER, fcPed TEXT, fiEje INTEGER, fcSer TEXT, fiCen INTEGER, fiTer INTEGER, fdNum REAL, fiLinea INTEGER, fiSubLinea INTEGER, fcArticulo TEXT, fiPress INTEGER, fdCan REAL, fiUnd INTEGER, fcRecu TEXT, fcDesc TEXT, fiDiv INTEGER, fiFam INTEGER, fiSf INTEGER, fcTipArt TEXT, fdMulti REAL, fdUCom REAL, fdULog REAL, fdUAlm REAL, fiOfeTip INTEGER, fiPrETipo INTEGER, fiCoETip INTEGER, fcClaveLP TEXT)",
		"CREATE TABLE PEDIMPCAB (fcPicPed TEXT, fiPicEje INTEGER, fcPicSerie TEXT, fiPicCentro INTEGER, fiPicTermi INTEGER, fdPicNumero REAL, fcPicDos TEXT, fcPicTipoDoc TEXT, fcPicFecha TEXT, fcPicCliente TEXT, fiPicDE INTEGER)",
		"CREATE TABLE PEDIMPLIN (fiPil_Ind INTEGER, fcPilPed TEXT, fiPilEje INTEGER, fcPilSer TEXT, fiPilCen INTEGER, fiPilTer INTEGER, fdPilNum REAL, fiPilLinea INTEGER, fiPilSubLinea INTEGER, fcPilArticulo TEXT, fiPilPress INTEGER, fdPilCan REAL, fiPilUnd INTEGER, fcPilRecu TEXT, fcPilDesc TEXT, fiPilDiv INTEGER, fiPilFam INTEGER, fiPilSf INTEGER, fcPilTipArt TEXT, fdPilMulti REAL, fdPilUCom REAL, fdPilULog REAL, fdPilUAlm REAL)",
		"CREATE TABLE PROVISIONES (fiPrvs_Ind INTEGER, fcPrvsTipo TEXT, fcPrvsFecha TEXT, fcPrvsCli TEXT, fiPrvsDE INTEGER, fcPrvsArt TEXT, fiPrvsEje INTEGER, fcPrvsSer TEXT, fiPrvsCen INTEGER, fiPrvsTer INTEGER, fdPrvsNum REAL, fdPrvsCan REAL, fdPrvsCanS REAL, fiPrvsUnd INTEGER, fiPrvsUndS INTEGER)",
		"CREATE TABLE AGPROMOS (fiAgP_Ind INTEGER, fcAgPAgrupacion TEXT, fcAgPNombre TEXT, fcAgPVigencia TEXT, fcAgPFechaIni TEXT, fcAgPFechaFin TEXT, fdAgPCantidadCli REAL, fdAgPCantidadMax REAL, fdAgPCantidad REAL)",
		"CREATE TABLE AGPROMOSLINS (fiAgPLs_Ind INTEGER, fcAgPLsAgrupacion TEXT, fcAgPLsTipoLinea TEXT, fiAgPLsLinea INTEGER, fiAgPLsSublinea INTEGER, fcAgPLsTipoItem TEXT, fcAgPLsCodigo TEXT, fiAgPLsMas INTEGER, fcAgPLsUnidad TEXT, fdAgPLsCantidad REAL, fdAgPLsCantObli REAL)",
		"CREATE TABLE AGPROMOSAPLI (fiAgAp_Ind INTEGER, fcAgApAgrupacion TEXT, fcAgApCliente TEXT, fiAgApDE INTEGER, fdAgApCantidad REAL)",
		"CREATE TABLE AGPROMOSEXC (fcAgExcAgrupacion TEXT, fcAgExcTipoLinea TEXT, fiAgExcLinea INTEGER, fcAgExcCodigo TEXT, fiAgExcMas INTEGER)",
		"CREATE TABLE TmpAP (fiTmpAP_Ind INTEGER, fcTmpAPTiL TEXT, fiTmpAPLin INTEGER, fiTmpAPSec INTEGER, fcTmpAPCod TEXT, fiTmpAPPress INTEGER, fcTmpAPUnd TEXT, fdTmpAPCan REAL, fdTmpAPCanObli REAL)",
		"CREATE TABLE TmpW (fiTmpW_Ind INTEGER, fcWCod TEXT, fiWPrese INTEGER, fcWDes TEXT, fdWCanVen REAL, fdWCanDev REAL, fiWFam INTEGER, fiWSubf INTEGER, fiWDiv INTEGER, fcWTip TEXT, fiWUnd INTEGER, fdWMult REAL, fdWUndCom REAL, fdWUndLog REAL, fdWUndAlm REAL)",
		"CREATE TABLE TmpXma (fiXma_Ind INTEGER, fcXmaCodigo TEXT, fiXmaPres INTEGER, fdXmaUnd REAL, fdXmaCan REAL, fdXmaSin REAL)",
		"CREATE TABLE TmpXma2 (fiXma_Ind INTEGER, fcXmaCodigo TEXT, fiXmaPres INTEGER, fdXmaUnd REAL, fdXmaCan REAL, fdXmaSin REAL)",
		"CREATE TABLE TMPIMP (fcImpTipo TEXT, fiImpLin INTEGER, fcImpCab1 TEXT, fcImpCab2 TEXT, fcImpT1 TEXT, fcImpT2 TEXT, fcImpT3 TEXT, fcImpT4 TEXT, fcImpT5 TEXT, fcImpT6 TEXT, fcImpT7 TEXT, fcImpT8 TEXT, fcImpT9 TEXT, fiImpEst INTEGER)"
	};

	/**
	 * The null CursorFactory gives default cursors. Nothing is opened here; the file is created or
	 * opened on the first getReadableDatabase or getWritableDatabase call, and that is when
	 * onCreate may run.
	 */
	public GestorBD(Context context) {
		super(context, NOMBRE_BD, null, VERSION_BD);
	}

	/**
	 * SQLiteOpenHelper calls onCreate inside a transaction. If any statement throws, none of the
	 * tables is kept, the version is not recorded, and onCreate runs again on the next open.
	 */
	@Override
	public void onCreate(SQLiteDatabase db) {
		for (String sql : TABLAS) {
			db.execSQL(sql);
		}
	}

	/**
	 * Called only when VERSION_BD exceeds the version stored in an existing file. onCreate does
	 * not run for an existing file, so a table or column added to TABLAS reaches such a file only
	 * through this method, together with a raised VERSION_BD.
	 */
	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
	}
}
