package zalvilin.bbdd;

import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;

import zalvilin.beans.General;

/**
 * Reads the GENERAL table through the SQLiteDatabase passed in.
 */
public class GestorGeneral {
	private SQLiteDatabase bd;

	public GestorGeneral(SQLiteDatabase bd){
		this.bd=bd;
	}

	/**
	 * Returns the first GENERAL row; throws SQLException when the table is empty.
	 */
	public General leeGeneral() throws SQLException{
		String sql="SELECT fcGenAge, fiGenDeciCan, fiGenDeciPre, fiGenAgAlm, fiGenAgBas, fiGenAgLog, fiGenAgCom, fiGenAgCsm FROM GENERAL";
		Cursor c = bd.rawQuery(sql,null);
		General oGeneral=null;
		if (c.moveToFirst()){
			oGeneral=new General(c.getString(0), c.getInt(1), c.getInt(2), c.getInt(3),
					c.getInt(4), c.getInt(5), c.getInt(6), c.getInt(7));
		}
		c.close();
		if (oGeneral==null){
			throw new SQLException("No existen datos generales (GENERAL)");
		}
		return oGeneral;
	}
}
