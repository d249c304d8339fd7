/*
 * Manages two scratch tables with the same layout, TmpXma and TmpXma2, holding committed units,
 * quantity and free units per article and presentation on a SQLite database supplied by the
 * caller. Lee and Lee2 read one row from each table into a TmpXma bean, ReGrabaXma overwrites the
 * amounts in both tables, AnulaXma deletes the key from both, and BorrarNOpendientes deletes it
 * only from TmpXma2. Acerado and Acerado2 each empty one table, and siguienteID gives the next
 * fiXma_Ind for TmpXma.
 */
package zalvilin.bbdd;

import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;

import java.util.Locale;

import zalvilin.beans.TmpXma;

public class GestorTmpXma {
    private SQLiteDatabase bd;

    public GestorTmpXma(SQLiteDatabase bd){
        this.bd=bd;

    }

    /**
     * Empties TmpXma; exceptions are printed and swallowed.
     */
    public void Acerado() throws SQLException {
        try {
            bd.delete("TmpXma",null, null);
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * Empties TmpXma2 in the same way, leaving TmpXma untouched.
     */
    public void Acerado2() throws SQLException {
        try {
            bd.delete("TmpXma2",null, null);
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * One more than the highest fiXma_Ind in TmpXma, or 1 when the table is empty because MAX
     * returns NULL and getInt reads it as 0.
     */
    public int siguienteID() throws SQLException{
        int ind=0;
        String sql="SELECT MAX(fiXma_Ind) FROM TmpXma";
        Cursor c = bd.rawQuery(sql,null);
        if(c.moveToFirst()){//Registro encontrado
            ind=c.getInt(0);
            c.close();
        }
        return ind+1;
    }


    /**
     * Returns the first TmpXma row for the article and zero-padded presentation as a bean, or null
     * when none matches.
     */
    public TmpXma Lee(String cArticulo, int iPresentacion) throws SQLException{
// TABLA TmpXma

        String sql;
        sql="SELECT * FROM TmpXma WHERE TmpXma.fcXmaCodigo  = ? AND TmpXma.fiXmaPres = "+String.format(Locale.getDefault(),"%03d",iPresentacion);
        Cursor c = bd.rawQuery(sql,new String[]{cArticulo});
        TmpXma oTmp=null;
        if (c.moveToFirst()){
            oTmp=new TmpXma(
                    c.getInt(0) //int fiXma_Ind;    // int(9)
                    ,c.getString(1) // String fcXmaCodigo;        // Articulo varchar(18)
                    ,c.getInt(2) //int fiXmaPres;    // Presentaci?n de Articulo
                    ,c.getFloat(3) //Float fdXmaUnd;          // Unidades comprometidas  num(5,0)  NOT NULL,
                    ,c.getFloat(4) //Float fdXmaCan;          // Cantidad comprometida   num(10,6) NOT NULL,
                    ,c.getInt(5) //int fiXmaSin;    // Unidades sin cargo
            );
            c.close();
        }
        else c.close();
        return oTmp;

    }

    /**
     * Same lookup as Lee against TmpXma2, relying on both tables sharing their column order.
     */
    public TmpXma Lee2(String cArticulo, int iPresentacion) throws SQLException{
// TABLA TmpXma2

        String sql;
        sql="SELECT * FROM TmpXma2 WHERE TmpXma2.fcXmaCodigo  = ? AND TmpXma2.fiXmaPres = "+String.format(Locale.getDefault(),"%03d",iPresentacion);
        Cursor c = bd.rawQuery(sql,new String[]{cArticulo});
        TmpXma oTmp=null;
        if (c.moveToFirst()){
            oTmp=new TmpXma(
                    c.getInt(0) //int fiXma_Ind;    // int(9)
                    ,c.getString(1) // String fcXmaCodigo;        // Articulo varchar(18)
                    ,c.getInt(2) //int fiXmaPres;    // Presentaci?n de Articulo
                    ,c.getFloat(3) //Float fdXmaUnd;          // Unidades comprometidas  num(5,0)  NOT NULL,
                    ,c.getFloat(4) //Float fdXmaCan;          // Cantidad comprometida   num(10,6) NOT NULL,
                    ,c.getInt(5) //int fiXmaSin;    // Unidades sin cargo
            );
            c.close();
        }
        else c.close();
        return oTmp;

    }

    /**
     * Overwrites units, quantity and free units for the key in both tables; rows that do not exist
     * are not created, so the update simply changes nothing.
     */
    public void ReGrabaXma(String cArticulo
            ,int iWPrese
            ,float fWUnd
            ,float fCanVen
            ,float fSinCargo
            ,int iDecimales
    )throws SQLException{

                    String sql;

            sql = "UPDATE TmpXma SET fdXmaUnd = " + FloatToString(fWUnd, 0) + " " ;
            sql += ",fdXmaCan = " + FloatToString(fCanVen, iDecimales) + " ";
            sql += ",fdXmaSin = " + FloatToString(fSinCargo, iDecimales) + " ";
            sql += " WHERE TmpXma.fcXmaCodigo = ? AND TmpXma.fiXmaPres = " + String.format(Locale.getDefault(),"%03d",iWPrese);
            bd.execSQL(sql, new Object[]{cArticulo});

        sql = "UPDATE TmpXma2 SET fdXmaUnd = " + FloatToString(fWUnd, 0) + " " ;
        sql += ",fdXmaCan = " + FloatToString(fCanVen, iDecimales) + " ";
        sql += ",fdXmaSin = " + FloatToString(fSinCargo, iDecimales) + " ";
        sql += " WHERE TmpXma2.fcXmaCodigo = ? AND TmpXma2.fiXmaPres = " + String.format(Locale.getDefault(),"%03d",iWPrese);
        bd.execSQL(sql, new Object[]{cArticulo});

    }

    /**
     * Deletes every row for the article and presentation from both tables.
     */
    public void AnulaXma(String cArticulo
            ,int iWPrese
    )throws SQLException{

        String sql;

        sql = "DELETE FROM TmpXma WHERE TmpXma.fcXmaCodigo = ? AND TmpXma.fiXmaPres = " + String.format(Locale.getDefault(),"%03d",iWPrese);
        bd.execSQL(sql, new Object[]{cArticulo});

        sql = "DELETE FROM TmpXma2 WHERE TmpXma2.fcXmaCodigo = ? AND TmpXma2.fiXmaPres = " + String.format(Locale.getDefault(),"%03d",iWPrese);
        bd.execSQL(sql, new Object[]{cArticulo});

    }

    /**
     * Formats with %f, so six decimals, and turns a locale comma into a period, e.g. 3.5f becomes
     * 3.500000.
     */
    private String FloatToString(float fRedondear , int iDecimales)  {
        return String.format(Locale.getDefault(),"%f",fRedondear).replace(",", ".");

    }


    /**
     * Deletes the key only from TmpXma2, with the presentation written unpadded; any error is
     * silently ignored.
     */
    public void BorrarNOpendientes(String cXmaCodigo, int iXmaPres) {
        try
        {
            String sql = "DELETE FROM TmpXma2 WHERE fcXmaCodigo = ? AND fiXmaPres = " + iXmaPres;

            bd.execSQL(sql, new Object[]{cXmaCodigo});

        } catch (Exception e) {
        }
    }

}
