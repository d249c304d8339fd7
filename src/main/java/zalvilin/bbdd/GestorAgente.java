package zalvilin.bbdd;

import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;

import zalvilin.beans.Agente;

/**
 * Reads the AGENTES table through the SQLiteDatabase passed in.
 */
public class GestorAgente {
	private SQLiteDatabase bd;

	public GestorAgente(SQLiteDatabase bd){
		this.bd=bd;
	}

	/**
	 * Returns the agent with this code (surrounding spaces ignored), or null when there is none.
	 */
	public Agente leeAgente(String cAgente) throws SQLException{
		String sql="SELECT fcAgeCodigo FROM AGENTES WHERE TRIM(fcAgeCodigo) = ?";
		Cursor c = bd.rawQuery(sql,new String[]{cAgente==null ? "" : cAgente.trim()});
		Agente oAgente=null;
		if (c.moveToFirst()){
			oAgente=new Agente(c.getString(0));
		}
		c.close();
		return oAgente;
	}
}
