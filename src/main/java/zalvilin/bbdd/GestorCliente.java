package zalvilin.bbdd;

import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;

import java.util.ArrayList;

import zalvilin.beans.VinClases;

/**
 * Reads client data through the SQLiteDatabase passed in.
 */
public class GestorCliente {
	private SQLiteDatabase bd;

	public GestorCliente(SQLiteDatabase bd){
		this.bd=bd;
	}

	/**
	 * Returns the classes of the client and DE: its VINCLASES rows of type CLI. The list is empty
	 * when there are none.
	 */
	public ArrayList<VinClases> ClasesCliente(String cCliente, int iDE) throws SQLException{
		ArrayList<VinClases> arrVC=new ArrayList<VinClases>();
		String sql="SELECT fcVClaClase FROM VINCLASES WHERE fcVClaTipo = 'CLI' AND TRIM(fcVClaCodigo) = ? AND fiVClaMas = ?";
		Cursor c = bd.rawQuery(sql,new String[]{cCliente.trim(), String.valueOf(iDE)});
		if (c.moveToFirst()){
			do {
				arrVC.add(new VinClases(c.getString(0)));
			} while (c.moveToNext());
		}
		c.close();
		return arrVC;
	}
}
