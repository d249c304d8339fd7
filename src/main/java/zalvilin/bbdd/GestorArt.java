package zalvilin.bbdd;

import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;

import zalvilin.beans.Articulo;
import zalvilin.beans.MdShared;

/**
 * Reads ARTICULOS and ARTIMG through the SQLiteDatabase passed in. Article codes are stored
 * left-padded to 15 characters.
 */
public class GestorArt {
	private SQLiteDatabase bd;

	public GestorArt(SQLiteDatabase bd){
		this.bd=bd;
	}

	/**
	 * Returns the article with this code and presentation, or null when there is none. With
	 * bPadCodigo the code is first left-padded to 15 characters, as it is stored.
	 */
	public Articulo leeArt(String cArticulo, String cPresentacion, boolean bPadCodigo) throws SQLException{
		return lee(bPadCodigo ? MdShared.LPAD(cArticulo.trim(), 15) : cArticulo, cPresentacion, null, 0);
	}

	/**
	 * Returns the article's description, or "" when there is no such article.
	 */
	public String leeDescripcion(String cArticulo, int iPresentacion) throws SQLException{
		String cDes="";
		String sql="SELECT fcArtDes FROM ARTICULOS WHERE fcArtCodigo = ? AND fiArtPrese = ?";
		Cursor c = bd.rawQuery(sql,new String[]{MdShared.LPAD(cArticulo.trim(), 15), String.valueOf(iPresentacion)});
		if (c.moveToFirst()){
			cDes=c.getString(0);
		}
		c.close();
		return cDes;
	}

	/**
	 * Returns the file name of the article's default image (ARTIMG with fcArtImgPredet 1), or ""
	 * when it has none.
	 */
	public String LeeIMGPredeterminada(String cArticulo, String cPresentacion) throws SQLException{
		String cFichero="";
		String sql="SELECT fcArtImgFich FROM ARTIMG WHERE fcArtImgCod = ? AND fiArtImgPrese = ? AND fcArtImgPredet = 1";
		Cursor c = bd.rawQuery(sql,new String[]{MdShared.LPAD(cArticulo.trim(), 15), cPresentacion.trim()});
		if (c.moveToFirst()){
			cFichero=c.getString(0);
		}
		c.close();
		return cFichero;
	}

	/**
	 * Returns a sold-articles list row: the article with the description given and the sold
	 * quantity. An article missing from ARTICULOS still gives a row with these values.
	 */
	public Articulo leeArticulos(String cArticulo, String cPresentacion, String cDescripcion, float dCantidad) throws SQLException{
		String cCodigo=MdShared.LPAD(cArticulo.trim(), 15);
		Articulo oArt=lee(cCodigo, cPresentacion, cDescripcion, dCantidad);
		if (oArt==null){
			oArt=new Articulo(0, cCodigo, MdShared.StringToInteger(cPresentacion), cDescripcion, "", "", "", "",
					false, "", 0, 0, "", 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, dCantidad);
		}
		return oArt;
	}

	/**
	 * Reads the article row; a non-null cDescripcion replaces the stored description.
	 */
	private Articulo lee(String cCodigo, String cPresentacion, String cDescripcion, float dCantidad) throws SQLException{
		String sql="SELECT A.rowid, A.fcArtCodigo, A.fiArtPrese, A.fcArtDes, A.fcArtRes, A.fcArtTipArt, A.fiArtSituacion, " +
				"A.fiArtGru, A.fcArtMed, A.fdArtSumTam, A.fdArtMult, A.fdArtUndCsm, A.fdArtUndAlm, A.fdArtUndCom, A.fdArtUndLog, " +
				"A.fdArtTar1, A.fiArtAgAlm, A.fiArtAgBas, A.fiArtAgLog, A.fiArtAgCom, A.fiArtAgCsm, F.fcFamNom " +
				"FROM ARTICULOS AS A LEFT OUTER JOIN FAMILIAS AS F ON A.fiArtFam = F.fiFamCodigo " +
				"WHERE A.fcArtCodigo = ? AND A.fiArtPrese = ?";
		Cursor c = bd.rawQuery(sql,new String[]{cCodigo, cPresentacion.trim()});
		Articulo oArt=null;
		if (c.moveToFirst()){
			String cImagen=LeeIMGPredeterminada(c.getString(1), cPresentacion);
			oArt=new Articulo(c.getInt(0), c.getString(1), c.getInt(2)
					,cDescripcion==null ? c.getString(3) : cDescripcion
					,c.getString(4), cImagen, c.getString(5), "", false
					,c.isNull(21) ? "" : c.getString(21), c.getInt(6), c.getInt(7), c.getString(8)
					,c.getFloat(9), c.getFloat(10), c.getFloat(11), c.getFloat(12), c.getFloat(13), c.getFloat(14)
					,c.getFloat(15), c.getInt(16), c.getInt(17), c.getInt(18), c.getInt(19), c.getInt(20)
					,dCantidad);
		}
		c.close();
		return oArt;
	}
}
