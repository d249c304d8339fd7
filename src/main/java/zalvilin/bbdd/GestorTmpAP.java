package zalvilin.bbdd;

import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;

/**
 * Reads and writes the TmpAP table (quantities given to each article of a grouping line) through
 * the SQLiteDatabase passed in.
 */
public class GestorTmpAP {
	private SQLiteDatabase bd;
	private Context ctx;

	public GestorTmpAP(SQLiteDatabase bd, Context ctx){
		this.bd=bd;
		this.ctx=ctx;
	}

	/**
	 * Returns one more than the highest fiTmpAP_Ind, so 1 on an empty table.
	 */
	public int siguienteID() throws SQLException{
		int ind=0;
		Cursor c = bd.rawQuery("SELECT MAX(fiTmpAP_Ind) FROM TmpAP",null);
		if (c.moveToFirst()){
			ind=c.getInt(0);
		}
		c.close();
		return ind+1;
	}

	/**
	 * Inserts one row: line type, line, sub-line, article, presentation, unit letter, quantity and
	 * obligatory quantity.
	 */
	public void ActualizaTmpAP(int iInd, String cTipoLinea, int iLinea, int iSeccion, String cCodigo
			,int iPres, String cUnidad, float dCan, float dCanObli) throws SQLException{
		String sql="INSERT INTO TmpAP(fiTmpAP_Ind, fcTmpAPTiL, fiTmpAPLin, fiTmpAPSec, fcTmpAPCod, fiTmpAPPress, " +
				"fcTmpAPUnd, fdTmpAPCan, fdTmpAPCanObli) VALUES (?,?,?,?,?,?,?,?,?)";
		bd.execSQL(sql, new Object[]{iInd, cTipoLinea, iLinea, iSeccion, cCodigo, iPres, cUnidad, dCan, dCanObli});
	}
}
