/*
 * Maintains the TmpW scratch table of quantities per article and presentation, on a SQLite
 * database handed in by the caller, and checks or adjusts PROVISIONES against it. Rows are keyed
 * by article code plus presentation: ActuW and ActuW2 add incoming amounts to a matching row or
 * insert a new one, ActuW3 does the same with the description added to the key, GrabaTmp inserts
 * without looking, and leeInd maps a row back into a TmpW bean. siguienteID supplies the next
 * fiTmpW_Ind for inserts, and Acerado empties the table. TestProvision walks the accumulated rows
 * joined with ARTICULOS and either reports an exceeded provision or adds or subtracts the
 * quantities from the provision's served totals. Numbers are written into the SQL text with any
 * locale comma turned into a period, while strings go through bind placeholders.
 */
package zalvilin.bbdd;

import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;

import java.util.Locale;

import zalvilin.beans.TmpW;

public class GestorTmpW {
    /**
     * Caller-owned database handle shared by every method; nothing in this class opens or closes
     * it.
     */
    private SQLiteDatabase bd;

    public GestorTmpW(SQLiteDatabase bd){
        this.bd=bd;

    }

    /**
     * Removes every row of TmpW; any exception is printed and swallowed, so the caller carries on
     * as if the table were empty.
     */
    public void Acerado() throws SQLException {
        try {
            bd.delete("TmpW",null, null);
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * Returns one more than the highest fiTmpW_Ind, e.g. a maximum of 7 gives 8; on an empty table
     * MAX yields NULL, getInt reads it as 0, and the result is 1.
     */
    public int siguienteID() throws SQLException{
        int ind=0;
        String sql="SELECT MAX(fiTmpW_Ind) FROM TmpW";
        Cursor c = bd.rawQuery(sql,null);
        if(c.moveToFirst()){//Registro encontrado
            ind=c.getInt(0);
            c.close();
        }
        return ind+1;
    }


    /**
     * Looks up the first row for the article and presentation and returns it as a TmpW, or null
     * when there is none; the cursor is closed on both paths.
     */
    public TmpW leeInd(String cArticulo, int iPresentacion) throws SQLException{
        String sql;
        // The presentation is zero-padded to three digits (5 becomes 005), which SQLite still
        // reads as the number 5, while the article code is bound as a parameter.
        sql="SELECT * FROM TmpW WHERE TmpW.fcWCod  = ? AND TmpW.fiWPrese = "+String.format(Locale.getDefault(),"%03d",iPresentacion);
        Cursor c = bd.rawQuery(sql,new String[]{cArticulo});
        TmpW oTmp=null;
        if (c.moveToFirst()){
            // SELECT * is read by position, so the table's declared column order fixes which value
            // lands in each argument; note that the 11th and 12th arguments take columns 11 and 10
            // in that order.
            oTmp=new TmpW(
                    c.getInt(0) // int fiTmpW_Ind;    // int(9)
                    ,c.getString(1) // String fcWCod;        // Articulo varchar(18)
                    ,c.getInt(2)  // int fiWPrese;      // Presentaci?n de Articulo
                    ,c.getString(3) // String fcWDes;        //
                    ,c.getFloat(4) // Float fdWCanVen;          // Cantidad liquida (vendida) num(10,6)
                    ,c.getFloat(5) // Float fdWCanDev;          // Cantidad devuelta num(10,6)
                    ,c.getInt(6)  // int fiWFam;        // integer  codigo familia del articulo
                    ,c.getInt(7)  // int fiWSubf;       // integer  codigo subfamilia del articulo
                    ,c.getInt(8)  // int fiWDiv;        // integer  codigo division  del articulo
                    ,c.getString(9) //String fcWTip;        // tipo de articulo a,b,o
                    ,c.getFloat(11)  //Float fdWMult;           // fdArtMult  numero(8,5)  multiplo para tiendas
                    ,c.getInt(10)  //int fiWUnd;        //       // para supermercados unidades servidas.(Compatibilidad con tiendas)
                    ,c.getFloat(12)  //Float fdWUndCom;         // numero(8,2)  unidades cajas compra, para almacen
                    ,c.getFloat(13)  //Float fdWUndLog;         // numero(8,2)  unidades cajas venta, para almacen
                    ,c.getFloat(14)  //Float fdWUndAlm;         // Unidades diferentes liquida(vendida) para supermercados
            );
            c.close();
        }
        else c.close();
        return oTmp;
    }


    /**
     * Inserts one TmpW row from the given values without checking whether the article and
     * presentation already exist, so calling it twice for the same key leaves two rows.
     */
    public void GrabaTmp(int iTmpW_Ind
            ,String cArticulo
            ,int iWPrese
            ,String cWDes
            ,float fCanVen
            ,float fCanDev
            ,int iWFam
            ,int iWSubf
            ,int iWDiv
            ,String cWTip
            ,float fWMult
            ,int iWUnd
            ,float fWUndCom
            ,float fWUndLog
            ,float fWUndAlm

    )throws SQLException{
        String sql = "INSERT INTO TmpW(fiTmpW_Ind, fcWCod, fiWPrese, fcWDes, fdWCanVen, fdWCanDev, fiWFam, fiWSubf, fiWDiv," +
                "fcWTip, fdWMult, fiWUnd, fdWUndCom, fdWUndLog, fdWUndAlm) VALUES (";
        // Each number is formatted into the statement; the three string values go through the ?
        // placeholders and are bound in order as article, description and type.
        sql += String.format(Locale.getDefault(),"%d",iTmpW_Ind) + ",";
        sql += "?," ;
        sql += String.format(Locale.getDefault(),"%03d",iWPrese) + ",";
        sql += "?," ;

        // %f uses the default locale, which may print a comma decimal (1.5f gives 1,500000);
        // replacing it with a period keeps the value a valid SQL number and the comma list intact.
        sql += String.format(Locale.getDefault(),"%f",fCanVen).replace(",", ".") + ",";
        sql += String.format(Locale.getDefault(),"%f",fCanDev).replace(",", ".") + ",";
        sql += String.format(Locale.getDefault(),"%04d",iWFam) + ",";
        sql += String.format(Locale.getDefault(),"%03d",iWSubf) + ",";
        sql += String.format(Locale.getDefault(),"%03d",iWDiv) + ",";
        sql += "?," ;
        sql += String.format(Locale.getDefault(),"%f",fWMult).replace(",", ".") + ",";
        sql += String.format(Locale.getDefault(),"%d",iWUnd) + ",";
        sql += String.format(Locale.getDefault(),"%f",fWUndCom).replace(",", ".") + ",";
        sql += String.format(Locale.getDefault(),"%f",fWUndLog).replace(",", ".") + ",";
        sql += String.format(Locale.getDefault(),"%f",fWUndAlm).replace(",", ".") + ")";

        bd.execSQL(sql, new Object[]{cArticulo, cWDes, cWTip});
    }


    /**
     * Adds the given sale, return and unit amounts to the row matching article and presentation,
     * or inserts a full new row when none matches; family, subfamily, division, type and multiple
     * are only written on insert.
     */
    public void ActuW(int iTmpW_Ind
            ,String cArticulo
            ,int iWPrese
            ,String cWDes
            ,float fCanVen
            ,float fCanDev
            ,int iWFam
            ,int iWSubf
            ,int iWDiv
            ,String cWTip
            ,float fWMult
            ,int iWUnd
            ,float fWUndCom
            ,float fWUndLog
            ,float fWUndAlm

    )throws SQLException{
        // Buscar registro para si existe
        String sql;
        sql="SELECT * FROM TmpW WHERE TmpW.fcWCod  = ? AND TmpW.fiWPrese = "+String.format(Locale.getDefault(),"%03d",iWPrese);
        Cursor c = bd.rawQuery(sql,new String[]{cArticulo});
        boolean existe = false;

        // Only the first matching row is read; its totals are summed with the incoming ones, e.g.
        // a stored fdWCanVen of 2.5 plus fCanVen 1.5 is written back as 4.0.
        if (c.moveToFirst()){
            existe = true;
            String stTipo = c.getString(3);
            float fCantidad = c.getFloat(4);
            float fDevolver = c.getFloat(5);
            float faux = c.getFloat(13);
            int iUnidades = c.getInt(10);
            fCantidad = fCantidad + fCanVen;
            fDevolver = fDevolver + fCanDev;
            iUnidades = iUnidades + iWUnd;

            // Column 3, the position leeInd maps to fcWDes, picks the branch: when its trimmed
            // value is AcumRecarga, fdWUndLog also accumulates (column 13 plus fWUndLog),
            // otherwise it is left unchanged.
            if (stTipo.trim().equals("AcumRecarga")) {



                sql = "UPDATE TmpW SET fcWDes = ?" ;
                sql += ", fdWCanVen = " + String.format(Locale.getDefault(), "%f", fCantidad).replace(",", ".");
                sql += ", fdWCanDev = " + String.format(Locale.getDefault(), "%f", fDevolver).replace(",", ".");
                sql += ", fiWUnd = " + String.format(Locale.getDefault(), "%d", iUnidades);
                sql += ", fdWUndLog = " + String.format(Locale.getDefault(), "%f", faux + fWUndLog).replace(",", ".");
                sql += " WHERE TmpW.fcWCod = ? AND TmpW.fiWPrese = " + String.format(Locale.getDefault(), "%03d", iWPrese);

            }
            else {
                sql = "UPDATE TmpW SET fcWDes = ?"  ;
                sql += ", fdWCanVen = " + String.format(Locale.getDefault(), "%f", fCantidad).replace(",", ".");
                sql += ", fdWCanDev = " + String.format(Locale.getDefault(), "%f", fDevolver).replace(",", ".");
                sql += ", fiWUnd = " + String.format(Locale.getDefault(), "%d", iUnidades);
                sql += " WHERE TmpW.fcWCod = ? AND TmpW.fiWPrese = " + String.format(Locale.getDefault(), "%03d", iWPrese);
            }
            // The description in the row is replaced by cWDes on every update, and the WHERE
            // clause updates every row sharing the key, not only the one read.
            bd.execSQL(sql, new Object[]{cWDes, cArticulo});

        }
        c.close();

        // The flag is set only when a row was found, so the insert runs only for a new key, with
        // the incoming amounts as starting totals.
        if (existe==false) {

            sql = "INSERT INTO TmpW(fiTmpW_Ind, fcWCod, fiWPrese, fcWDes, fdWCanVen, fdWCanDev, fiWFam, fiWSubf, fiWDiv," +
                    "fcWTip, fdWMult, fiWUnd, fdWUndCom, fdWUndLog, fdWUndAlm) VALUES (";
            sql += String.format(Locale.getDefault(), "%d", iTmpW_Ind) + ",";
            sql += "?,";
            sql += String.format(Locale.getDefault(), "%03d", iWPrese) + ",";
            sql += "?,";

            sql += String.format(Locale.getDefault(), "%f", fCanVen).replace(",", ".") + ",";
            sql += String.format(Locale.getDefault(), "%f", fCanDev).replace(",", ".") + ",";
            sql += String.format(Locale.getDefault(), "%04d", iWFam) + ",";
            sql += String.format(Locale.getDefault(), "%03d", iWSubf) + ",";
            sql += String.format(Locale.getDefault(), "%03d", iWDiv) + ",";
            sql += "?,";
            sql += String.format(Locale.getDefault(), "%f", fWMult).replace(",", ".") + ",";
            sql += String.format(Locale.getDefault(), "%d", iWUnd) + ",";
            sql += String.format(Locale.getDefault(), "%f", fWUndCom).replace(",", ".") + ",";
            sql += String.format(Locale.getDefault(), "%f", fWUndLog).replace(",", ".") + ",";
            sql += String.format(Locale.getDefault(), "%f", fWUndAlm).replace(",", ".") + ")";

            bd.execSQL(sql, new Object[]{cArticulo, cWDes, cWTip});
        }
    }

    /**
     * Works like ActuW but also accumulates fdWUndAlm (column 14 plus fWUndAlm) in both branches,
     * so repeated calls sum warehouse units as well.
     */
    public void ActuW2(int iTmpW_Ind
            ,String cArticulo
            ,int iWPrese
            ,String cWDes
            ,float fCanVen
            ,float fCanDev
            ,int iWFam
            ,int iWSubf
            ,int iWDiv
            ,String cWTip
            ,float fWMult
            ,int iWUnd
            ,float fWUndCom
            ,float fWUndLog
            ,float fWUndAlm

    )throws SQLException{
        // Buscar registro para si existe
        String sql;
        sql="SELECT * FROM TmpW WHERE TmpW.fcWCod  = ? AND TmpW.fiWPrese = "+String.format(Locale.getDefault(),"%03d",iWPrese);
        Cursor c = bd.rawQuery(sql,new String[]{cArticulo});
        boolean existe = false;


        if (c.moveToFirst()){
            existe = true;
            String stTipo = c.getString(3);
            float fCantidad = c.getFloat(4);
            float fAlmacen = c.getFloat(14);
            float fDevolver = c.getFloat(5);
            float faux = c.getFloat(13);  // Campo LOG
            int iUnidades = c.getInt(10);

            fCantidad = fCantidad + fCanVen;
            fDevolver = fDevolver + fCanDev;
            iUnidades = iUnidades + iWUnd;
            fAlmacen = fAlmacen + fWUndAlm;


            // As in ActuW, only the AcumRecarga rows also add fWUndLog to the stored column 13
            // value.
            if (stTipo.trim().equals("AcumRecarga")){

                sql = "UPDATE TmpW SET fcWDes = ?"  ;
                sql += ", fdWCanVen = " + String.format(Locale.getDefault(),"%f",fCantidad).replace(",", ".") ;
                sql += ", fdWCanDev = " + String.format(Locale.getDefault(), "%f", fDevolver).replace(",", ".");
                sql += ", fiWUnd = " + String.format(Locale.getDefault(),"%d",iUnidades) ;
                sql += ", fdWUndLog = " + String.format(Locale.getDefault(),"%f", faux + fWUndLog).replace(",", ".") ;
                sql += ", fdWUndAlm = " + String.format(Locale.getDefault(),"%f", fAlmacen).replace(",", ".") ;
                sql += " WHERE TmpW.fcWCod = ? AND TmpW.fiWPrese = " + String.format(Locale.getDefault(),"%03d",iWPrese);
            }
            else{

                sql = "UPDATE TmpW SET fcWDes = ?"  ;
                sql += ", fdWCanVen = " + String.format(Locale.getDefault(),"%f",fCantidad).replace(",", ".") ;
                sql += ", fdWCanDev = " + String.format(Locale.getDefault(), "%f", fDevolver).replace(",", ".");
                sql += ", fiWUnd = " + String.format(Locale.getDefault(),"%d",iUnidades) ;
                sql += ", fdWUndAlm = " + String.format(Locale.getDefault(),"%f",fAlmacen).replace(",", ".") ;
                sql += " WHERE TmpW.fcWCod = ? AND TmpW.fiWPrese = "+String.format(Locale.getDefault(),"%03d",iWPrese);

            }
            bd.execSQL(sql, new Object[]{cWDes, cArticulo});

        }
        c.close();

        if (existe==false) {
            sql = "INSERT INTO TmpW(fiTmpW_Ind, fcWCod, fiWPrese, fcWDes, fdWCanVen, fdWCanDev, fiWFam, fiWSubf, fiWDiv," +
                    "fcWTip, fdWMult, fiWUnd, fdWUndCom, fdWUndLog, fdWUndAlm) VALUES (";
            sql += String.format(Locale.getDefault(), "%d", iTmpW_Ind) + ",";
            sql += "?," ;
            sql += String.format(Locale.getDefault(), "%03d", iWPrese) + ",";
            sql += "?," ;

            sql += String.format(Locale.getDefault(), "%f", fCanVen).replace(",", ".") + ",";
            sql += String.format(Locale.getDefault(), "%f", fCanDev).replace(",", ".") + ",";
            sql += String.format(Locale.getDefault(), "%04d", iWFam) + ",";
            sql += String.format(Locale.getDefault(), "%03d", iWSubf) + ",";
            sql += String.format(Locale.getDefault(), "%03d", iWDiv) + ",";
            sql += "?," ;
            sql += String.format(Locale.getDefault(), "%f", fWMult).replace(",", ".") + ",";
            sql += String.format(Locale.getDefault(), "%d", iWUnd) + ",";
            sql += String.format(Locale.getDefault(), "%f", fWUndCom).replace(",", ".") + "," ;
            sql += String.format(Locale.getDefault(), "%f", fWUndLog).replace(",", ".") + ",";
            sql += String.format(Locale.getDefault(), "%f", fWUndAlm).replace(",", ".") + ")";

            bd.execSQL(sql, new Object[]{cArticulo, cWDes, cWTip});
        }


    }

    /**
     * Accumulates only the sold quantity and units, keyed by article, presentation and
     * description, so the same article under different descriptions gets separate rows.
     */
    public void ActuW3(int iTmpW_Ind
            ,String cArticulo
            ,int iWPrese
            ,String cWDes
            ,float fCanVen
            ,int iWUnd



    ) throws SQLException {
        // Datos especiales: cantidad y unidades

      try
        {

            // Buscar registro para si existe
            String sql;
            // Only the two columns to be summed are selected, so the positions 0 and 1 below refer
            // to this column list, not to the table layout.
            sql="SELECT fdWCanVen, fiWUnd FROM TmpW WHERE TmpW.fcWCod  = ? AND TmpW.fiWPrese = "+String.format(Locale.getDefault(),"%03d",iWPrese)  + " AND tmpW.fcWDes = ? ";
            Cursor c = bd.rawQuery(sql,new String[]{cArticulo, cWDes});
            boolean existe = false;

          if (c.moveToFirst()){
                existe = true;
              float fCantidad = c.getFloat(0);
                int iUnidades = c.getInt(1);

                fCantidad = fCantidad + fCanVen;            // Actualizo cantidad
                iUnidades = iUnidades + iWUnd;              // Acumulado las unidades

             // The UPDATE repeats the three-part key, so every row sharing it receives the sum
             // computed from the first one.
             sql = "UPDATE TmpW SET fdWCanVen = " + String.format(Locale.getDefault(),"%f",fCantidad).replace(",", ".") ;
              sql += ", fiWUnd = " + String.format(Locale.getDefault(),"%d",iUnidades) ;
              sql += " WHERE TmpW.fcWCod = ? AND TmpW.fiWPrese = "+String.format(Locale.getDefault(),"%03d",iWPrese) + " AND tmpW.fcWDes = ? ";

             bd.execSQL(sql, new Object[]{cArticulo, cWDes});
          }
          c.close();

          if (existe == false){
              // A new row keeps only the key, quantity and units; every other numeric column is
              // written as zero and the type as a literal rather than a bound value.
              sql = "INSERT INTO TmpW(fiTmpW_Ind, fcWCod, fiWPrese, fcWDes, fdWCanVen, fdWCanDev, fiWFam, fiWSubf, fiWDiv," +
                      "fcWTip, fdWMult, fiWUnd, fdWUndCom, fdWUndLog, fdWUndAlm) VALUES (";
              sql += String.format(Locale.getDefault(), "%d", iTmpW_Ind) + ",";
              sql += "?," ;
              sql += String.format(Locale.getDefault(), "%03d", iWPrese) + ",";
              sql += "?," ;
              sql += String.format(Locale.getDefault(), "%f", fCanVen).replace(",", ".") + ",";
              sql += String.format(Locale.getDefault(), "%f", 0.0f).replace(",", ".") + ",";
              sql += String.format(Locale.getDefault(), "%04d", 0) + ",";
              sql += String.format(Locale.getDefault(), "%03d", 0) + ",";
              sql += String.format(Locale.getDefault(), "%03d", 0) + ",";
              sql += "'" +  "'," ;
              sql += String.format(Locale.getDefault(), "%f", 0.0f).replace(",", ".") + ",";
              sql += String.format(Locale.getDefault(), "%d", iWUnd) + ",";
              sql += String.format(Locale.getDefault(), "%f", 0.0f).replace(",", ".") + "," ;
              sql += String.format(Locale.getDefault(), "%f", 0.0f).replace(",", ".") + ",";
              sql += String.format(Locale.getDefault(), "%f", 0.0f).replace(",", ".") + ")";
              bd.execSQL(sql, new Object[]{cArticulo, cWDes});
          }

        } catch (Exception e) {
            // A failed read, insert or update reaches the caller as the SQLException it declares.
            throw new SQLException(e.getMessage(), e);
        }
  }

    /**
     * Checks or updates provisions for every accumulated TmpW row: with both flags false it
     * reports an exceeded provision, otherwise it adds to or subtracts from the provision's served
     * quantity and units; the result is the message text, or an empty string when nothing was
     * exceeded or no rows exist.
     */
    public String TestProvision(String cProvedor,int iPROVEDOR_REM,boolean bOperSumar, boolean bOperRestar    ){


        String stmensa = "";
        Cursor c;        String sql;
        Cursor cProv;
        float fDifCantidad;
        int iDifUnd;

        String cEjercicioFactura;
        String cSerieFactura;
        String cFactura;
        String cCentroFactura;
        String cTerminalFactura;

        String stArtArticulo;
        int iArtPrese;
        float fCanVen;
        int iWUnd;
        String stArtDescrip;

        // leemos un registro de Tmpw

        sql="SELECT T.fcWCod, T.fiWPrese, T.fcWDes, T.fdWCanVen, T.fiWUnd,  A.fcArtDes   ";
        // The inner join skips TmpW rows whose article and presentation have no match in
        // ARTICULOS, so they are neither checked nor updated.
        sql += " FROM TMPW AS T INNER JOIN ARTICULOS AS A ";
        sql += " ON T.fcWCod = A.fcArtCodigo AND T.fiWPrese = A.fiArtPrese ";

        c = bd.rawQuery(sql,null);

        if (c.moveToFirst())do{
            stArtArticulo = c.getString(0);
            iArtPrese = c.getInt(1); ;
            fCanVen = c.getFloat(3);
            iWUnd = c.getInt(4);
            stArtDescrip = c.getString(5);
            String stDescLei = c.getString(2);

            // La descripcion lleva los datos de la factura separados por tabuladores
            String[] aCampos = (stDescLei).split("\t");

            // The description must hold at least five tab-separated fields; fewer makes the array
            // access throw, which ends the whole method.
            cEjercicioFactura = aCampos[0];
            cSerieFactura = aCampos[1];
            cFactura = aCampos[2];
            cCentroFactura = aCampos[3];
            cTerminalFactura = aCampos[4];

            // These seven values bind, in this order, to the seven placeholders of both the SELECT
            // and the UPDATEs below, so they must stay in step with those WHERE clauses.
            String[] aArgs = {cProvedor.trim(), stArtArticulo, cEjercicioFactura, cSerieFactura,
                    cCentroFactura, cTerminalFactura, cFactura.replace(",",".")};

            sql = "SELECT * FROM PROVISIONES WHERE  ";
            sql += " trim(Provisiones.fcPrvsCli) = ? AND ";
            sql += " Provisiones.fiPrvsDE = " + iPROVEDOR_REM + " AND ";
            sql += " Provisiones.fcPrvsArt = ? AND ";
            sql += " Provisiones.fiPrvsEje = ? AND ";
            sql += " Provisiones.fcPrvsSer = ? AND ";
            sql += " Provisiones.fiPrvsCen = ? AND ";
            sql += " Provisiones.fiPrvsTer = ? AND ";
            sql += " Provisiones.fdPrvsNum = ?" ;

            cProv = bd.rawQuery(sql,aArgs);

            if (cProv.moveToFirst()){do{
                // Remaining provision is column 11 minus column 12 for quantity and column 13
                // minus column 14 for units; the updates below rewrite 12 and 14 as the served
                // totals.
                fDifCantidad = cProv.getFloat(11) - cProv.getFloat(12);
                iDifUnd = cProv.getInt(13) - cProv.getInt(14);

                if (bOperSumar==false && bOperRestar==false){
                    // Either remainder falling short raises the alert, e.g. a remainder of 10 - 7
                    // = 3 against a sold quantity of 4; each new exceedance overwrites the
                    // message, so only the last one found is returned.
                    if (fDifCantidad < fCanVen || iDifUnd < iWUnd) {
                        stmensa = cProv.getString(3).trim();
                        stmensa += "/" + String.format(Locale.getDefault(), "%03d", cProv.getInt(4));
                        stmensa += " " + stArtDescrip.trim();
                        stmensa += "\nProvision excedida " + cProv.getString(10).trim();
                    }


                }
                else{

                    // Served quantity and units grow by the TmpW amounts, e.g. served 7 plus sold
                    // 4 becomes 11, computed from the values read into the cursor row.
                    if (bOperSumar){
                        sql = "UPDATE PROVISIONES SET fdPrvsCanS = ";
                        sql += String.format(Locale.getDefault(), "%f", cProv.getFloat(12) + fCanVen).replace(",", ".");
                        sql += ", fiPrvsUndS = ";
                        sql += String.format(Locale.getDefault(), "%d", cProv.getInt(14) + iWUnd );
                        sql += " WHERE trim(Provisiones.fcPrvsCli) = ? AND ";
                        sql += " Provisiones.fiPrvsDE = " + iPROVEDOR_REM + " AND ";
                        sql += " Provisiones.fcPrvsArt = ? AND ";
                        sql += " Provisiones.fiPrvsEje = ? AND ";
                        sql += " Provisiones.fcPrvsSer = ? AND ";
                        sql += " Provisiones.fiPrvsCen = ? AND ";
                        sql += " Provisiones.fiPrvsTer = ? AND ";
                        sql += " Provisiones.fdPrvsNum = ?" ;


                        bd.execSQL(sql, aArgs);

                    }
                    // Subtracts the same amounts; when both flags are true both updates run,
                    // adding first and then subtracting, each from the values read before either
                    // update.
                    if (bOperRestar){

                        sql = "UPDATE PROVISIONES SET fdPrvsCanS = ";
                        sql += String.format(Locale.getDefault(), "%f", cProv.getFloat(12) - fCanVen).replace(",", ".");
                        sql += ", fiPrvsUndS = ";
                        sql += String.format(Locale.getDefault(), "%d", cProv.getInt(14) - iWUnd );
                        sql += " WHERE trim(Provisiones.fcPrvsCli) = ? AND ";
                        sql += " Provisiones.fiPrvsDE = " + iPROVEDOR_REM + " AND ";
                        sql += " Provisiones.fcPrvsArt = ? AND ";
                        sql += " Provisiones.fiPrvsEje = ? AND ";
                        sql += " Provisiones.fcPrvsSer = ? AND ";
                        sql += " Provisiones.fiPrvsCen = ? AND ";
                        sql += " Provisiones.fiPrvsTer = ? AND ";
                        sql += " Provisiones.fdPrvsNum = ?" ;

                        bd.execSQL(sql, aArgs);

                    }
                }
            }while(cProv.moveToNext());}
            cProv.close();
        }while(c.moveToNext());
        c.close();
        // Both cursors are closed per row and at the end before the message is returned.
        return stmensa;
    }

}
