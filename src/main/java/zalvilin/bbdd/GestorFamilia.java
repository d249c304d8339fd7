package zalvilin.bbdd;

import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;

import zalvilin.beans.Familia;

/**
 * Reads the FAMILIAS table through the SQLiteDatabase passed in.
 */
public class GestorFamilia {
	private SQLiteDatabase bd;

	public GestorFamilia(SQLiteDatabase bd){
		this.bd=bd;
	}

	/**
	 * Returns the family with this code. The caller reads its name at once, so a missing family
	 * gives a bean with an empty name.
	 */
	public Familia leeFam1(int iFamilia) throws SQLException{
		String sql="SELECT fcFamNom FROM FAMILIAS WHERE fiFamCodigo = ?";
		Cursor c = bd.rawQuery(sql,new String[]{String.valueOf(iFamilia)});
		Familia oFamilia=new Familia("");
		if (c.moveToFirst()){
			oFamilia=new Familia(c.getString(0));
		}
		c.close();
		return oFamilia;
	}
}
