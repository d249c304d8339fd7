package zalvilin.bbdd;

import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;

/**
 * Writes the TmpImp table through the SQLiteDatabase passed in.
 */
public class GestorTmpImp {
	private SQLiteDatabase bd;

	public GestorTmpImp(SQLiteDatabase bd){
		this.bd=bd;
	}

	/**
	 * Inserts one line. The nine texts go to fcImpT1 ... fcImpT9 in the order given.
	 */
	public void GrabaTmp(String cTipo, int iLinea, String cCab1, String cCab2
			,String cT1, String cT2, String cT3, String cT4, String cT5
			,String cT6, String cT7, String cT8, String cT9, int iEstilo) throws SQLException{
		String sql="INSERT INTO TmpImp(fcImpTipo, fiImpLin, fcImpCab1, fcImpCab2, fcImpT1, fcImpT2, fcImpT3, fcImpT4, fcImpT5, " +
				"fcImpT6, fcImpT7, fcImpT8, fcImpT9, fiImpEst) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
		bd.execSQL(sql, new Object[]{cTipo, iLinea, cCab1, cCab2, cT1, cT2, cT3, cT4, cT5, cT6, cT7, cT8, cT9, iEstilo});
	}
}
