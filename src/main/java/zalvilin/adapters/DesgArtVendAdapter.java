/*
 * Shows PedidosLin order lines in item_dorecogido rows and writes each line's quantity as a
 * breakdown into logistic, commercial and consumption groupings of one article, whose type,
 * multiplier, unit counts and grouping codes the constructor receives. getView resets the row's
 * optional parts, colours it by the promotion flag and asks AgruExi for the quantity text. AgruExi
 * splits the quantity by the article sizes, and NombreAgru labels each part with a name read from
 * the Agrupaciones table through the database that AbrirBD opens in the constructor. The article
 * fields are shared state: the overload taking an Articulo overwrites the type, sizes and three
 * grouping codes, so every later call, getView included, uses that article's values.
 */
package zalvilin.adapters;

import android.app.Activity;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.Locale;

import zalvilin.app.R;
import zalvilin.bbdd.GestorBD;
import zalvilin.beans.Articulo;
import zalvilin.beans.MdShared;
import zalvilin.beans.PedidosLin;

public class DesgArtVendAdapter extends BaseAdapter {
    protected Activity activity;
    protected ArrayList<PedidosLin> items;
    protected boolean plDesglose = false;

    /**
     * Quantity decimals for rounding and display. The five piAg codes after it are the general
     * grouping codes that NombreAgru uses when the article's own code for the same level is 0.
     */
    int piDeciCan;
    int piAgAlm;
    int piAgBas;
    int piAgLog;
    int piAgCom;
    int piAgCsm;

    /**
     * Article data from the constructor, partly overwritten by AgruExi(float, Articulo). A type of
     * "2" skips the breakdown, a commercial group holds pdMult*pdUndCom base units and a logistic
     * group holds pdMult*pdUndCom*pdUndLog.
     */
    private String pcTipArt;
    private float pdUndLog;
    private float pdUndCom;
    private float pdMult;
    private float pdSumTam;
    private float pdUndCsm;
    private float pdUndAlm;
    /**
     * Written by fxTamC and read only by NombreAgru(8).
     */
    private float pdTamC;
    private String pcMed;
    private int piArtAgCom;
    private int piArtAgCsm;
    private int piArtAgAlm;
    private int piArtAgBas;
    private int piArtagLog;


    private GestorBD myBDAdapter;
    /**
     * Opened once in the constructor and queried by every NombreAgru lookup of a grouping name; if
     * opening throws, it is left unassigned.
     */
    private SQLiteDatabase db;

    public DesgArtVendAdapter(Activity activity, ArrayList<PedidosLin> items, int piDeciCan,
                              int piAgAlm, int piAgBas, int piAgLog, int piAgCom, int piAgCsm,
                              String pcTipArt, String pcMed, int piArtAgAlm, int piArtAgBas,
                              int piArtagLog, int piArtAgCom, int piArtAgCsm, float pdSumTam,
                              float pdMult, float pdUndCsm, float pdUndAlm, float pdUndCom,
                              float pdUndLog) {
        this.activity = activity;
        this.items = items;

        this.piDeciCan = piDeciCan;
        this.piAgAlm = piAgAlm;
        this.piAgBas = piAgBas;
        this.piAgLog = piAgLog;
        this.piAgCom = piAgCom;
        this.piAgCsm = piAgCsm;

        this.pcTipArt = pcTipArt;
        this.pcMed = pcMed;
        this.piArtAgAlm = piArtAgAlm;
        this.piArtAgBas = piArtAgBas;
        this.piArtagLog = piArtagLog;
        this.piArtAgCom= piArtAgCom;
        this.piArtAgCsm = piArtAgCsm;


        this.pdSumTam = pdSumTam;
        this.pdMult = pdMult;
        this.pdUndCsm = pdUndCsm;
        this.pdUndAlm = pdUndAlm;
        this.pdUndCom = pdUndCom;
        this.pdUndLog = pdUndLog;


        // Opening here, before any row is bound, is needed because AgruExi reads grouping names
        // through db.
        AbrirBD();
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Object getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Row ids are the order line's index field, not the list position.
        return items.get(position).getPedLin_Ind();
    }


    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View v = convertView;

        if (v == null) {
            LayoutInflater inflater = (LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            // Inflates item_dorecogido only when no recycled row is offered. Visibility, colours
            // and texts below are all set on each call, so a recycled row shows nothing of its
            // previous line.
            v = inflater.inflate(R.layout.item_dorecogido, null);
        }
        final PedidosLin item = items.get(position);
        LinearLayout lyColor = (LinearLayout) v.findViewById(R.id.lycolor);
        TextView tvPedido   = (TextView) v.findViewById(R.id.tvpedido);
        TextView tvDocdoc   = (TextView) v.findViewById(R.id.tvdocdoc);
        TextView tvTipo     = (TextView) v.findViewById(R.id.tvtipo);
        TextView tvFiscal   = (TextView) v.findViewById(R.id.tvfiscal);
        TextView tvComercial= (TextView) v.findViewById(R.id.tvcomercial);
        TextView tvCodigo   = (TextView) v.findViewById(R.id.tvcodigo);
        TextView tvDe       = (TextView) v.findViewById(R.id.tvde);
        TextView tvCan      = (TextView) v.findViewById(R.id.tvCan);
        TextView tvTexto    = (TextView) v.findViewById(R.id.tvtexto);
        LinearLayout lyDocdoc = (LinearLayout) v.findViewById(R.id.lydocdoc);
        LinearLayout lyBtnInfo = (LinearLayout) v.findViewById(R.id.lybtninfo);
        Button btnInfo     = (Button) v.findViewById(R.id.btninfo);
        TextView tvDEnt     = (TextView) v.findViewById(R.id.tvDEnt);

        Button btnProm      = (Button) v.findViewById(R.id.btnProm);

        tvCan.setVisibility(View.GONE);

        // Promotion flag 3 colours the row light red; any other value colours it light blue.
        if (item.getiTieneProm() == 3) {
            lyColor.setBackgroundResource(R.drawable.degradado_rojoclaro);
        }else{
            lyColor.setBackgroundResource(R.drawable.degradado_azulclaro);
        }
        // The info button and document parts are always hidden here, while the quantity line is
        // always shown.
        btnInfo.setVisibility(View.GONE);
        lyDocdoc.setVisibility(View.GONE);
        lyBtnInfo.setVisibility(View.GONE);
        tvCan.setVisibility(View.VISIBLE);

        tvPedido.setText(item.getPed());

        // Only flag 1 shows the promotion button, so flag 3 changes the colour without showing the
        // button.
        if (item.getiTieneProm() == 1) {
            btnProm.setVisibility(View.VISIBLE);
        }else{
            btnProm.setVisibility(View.GONE);
        }

        tvCodigo.setText(item.getcCod().trim());
        tvDe.setText(String.format(Locale.getDefault(),"%03d",item.getiDe()));

        String pcNomFis = item.getcNomFis().trim();
        String pcNomCom = item.getcNomCom().trim();

        tvFiscal.setText(pcNomFis);
        // The commercial name appears in parentheses only when non-blank, e.g. "Bar Sol" becomes
        // "(Bar Sol)".
        if (pcNomCom.trim().equals("")) {
            tvComercial.setText("");
        }else {
            tvComercial.setText("("+pcNomCom+")");
        }

        // Each later check overwrites the earlier note, so the order sets priority: a line with
        // both an atypical offer and a special condition shows only "  (Condicion especial)".
        String pcTexto = "";
        if (item.getPrETipo() != 0){
            pcTexto = "  (Promoción Externa)";
        }
        if (item.getOfeTip() != 0){
           pcTexto = "  (ATIPICO)";
        }
        if (item.getCoETip() != 0 ){
            pcTexto = "  (Condicion especial)";
        }

        // The raw quantity is followed by its breakdown, e.g. "Log(2)Com(2)Csm(5)" for 65 with the
        // sizes traced in AgruExi.
        tvCan.setText("Cant.: " + item.getCan() + " " + AgruExi(item.getCan()));

        tvDEnt.setText(item.getcDirEnt());

        // The note line collapses when no note applies, so a recycled row loses any old note.
        if (!pcTexto.trim().equals("")) {
            tvTexto.setVisibility(View.VISIBLE);
            tvTexto.setText(pcTexto);
        }else{
            tvTexto.setVisibility(View.GONE);
        }

        return v;
    }


    /**
     * Splits a quantity of base units into whole logistic groups, then whole commercial groups of
     * the remainder, then consumption units of what is left, and returns the non-zero parts in
     * that order as labelled counts. E.g. with pdMult 1, pdUndCom 6, pdUndLog 4 and a quantity of
     * 65, logistic size 24 gives 2 rest 17 and commercial size 6 gives 2 rest 5. Multiplier 1
     * keeps the 5, so with default names the result is "Log(2)Com(2)Csm(5)", counts as fFormataVer
     * renders them.
     */
    private String AgruExi(float cantidad) {

        float pdTamCom;
        float pdCan;
        int piNeg;
        float pdRestoCan;
        float pdLotesenUnd;
        float pdLotesen_Und;
        float pdCanPed;
        float pdCajasenUnd;
        float pdCajasen_Und;
        float pdUnidadesenUnd;

        String pcReturn = "";
        String pcNombres = "Log(";

        // The quantity passes through MdShared.Redondea with the quantity decimals before any
        // split.
        pdCanPed = MdShared.Redondea(cantidad, piDeciCan);

        // Type "2" articles skip the breakdown and return only "Can(...)" with the quantity
        // decimals.
        if (pcTipArt.trim().equals("2")) {
            pcReturn = "Can(" + MdShared.fFormataVer(pdCanPed, piDeciCan) + ")";
        }else {

            // Logistic groups are split out only when both the logistic and commercial counts are
            // non-zero.
            if (pdUndLog != 0 && pdUndCom != 0) {
                pdTamCom = pdMult * pdUndCom * pdUndLog;
                pdCan = pdCanPed;
                if (pdTamCom != 0) {
                    piNeg = 0;
                    // The split works on the absolute value and the sign is put back afterwards.
                    // So -65 gives -2 lots and a remainder of -17, and every later part comes out
                    // negative too.
                    if (pdCan < 0) {
                        pdCan = 0 - pdCan;
                        piNeg = 1;
                    }

                    // The (int) cast truncates the float quotient to whole groups, and float %
                    // keeps the leftover: 65 / 24 gives 2 and 65 % 24 gives 17.
                    pdLotesenUnd = (int) (pdCan / pdTamCom);
                    pdRestoCan = pdCan % pdTamCom;

                    if (piNeg == 1) {
                        pdCan = 0 - pdCan;
                        pdLotesenUnd = 0 - pdLotesenUnd;
                        pdRestoCan = 0 - pdRestoCan;
                    }

                    pdLotesen_Und = pdLotesenUnd;

                    if (pdLotesen_Und == 0) {
                        pdLotesen_Und = 0;
                    }

                    if (pdUndCom != 0 && pdUndCom != 1) {
                        // The logistic remainder is split next: 17 with a commercial size of 6
                        // gives 2 groups and leaves 5.
                        pdCanPed = pdRestoCan;
                        pdTamCom = pdMult * pdUndCom;

                        if (pdTamCom != 0) {
                            pdCan = pdCanPed;
                            piNeg = 0;

                            if (pdCan < 0) {
                                pdCan = 0 - pdCan;
                                piNeg = 1;
                            }

                            pdCajasenUnd = (int) (pdCan / pdTamCom);
                            pdRestoCan = pdCan % pdTamCom;
                            if (piNeg == 1) {
                                pdCajasenUnd = 0 - pdCajasenUnd;
                                pdRestoCan = 0 - pdRestoCan;
                            }
                            pdCajasen_Und = pdCajasenUnd;

                            if (pdCajasen_Und == 0) {
                                pdCajasen_Und = 0;
                            }
                            pdCanPed = pdRestoCan;

                        } else {
                            pdCajasen_Und = 0;
                        }
                    } else {
                        pdCajasen_Und = 0;
                    }
                } else {
                    // Reached when pdMult is 0. Nothing is written in that case, because the
                    // multiplier step below then clears pdCanPed as well.
                    pdCajasen_Und = 0;
                    pdLotesen_Und = 0;

                }

            } else {
                // Without a logistic count only commercial groups of pdMult*pdUndCom units are
                // split out, e.g. pdMult 2, pdUndCom 5 and 23 give 2 groups with 3 left. A
                // pdUndCom of 0 or 1 leaves the whole quantity for the multiplier step.
                if (pdUndCom != 0 && pdUndCom != 1) {
                    pdTamCom = pdMult * pdUndCom;
                    if (pdTamCom != 0) {
                        pdCan = pdCanPed;
                        piNeg = 0;
                        if (pdCan < 0) {
                            pdCan = 0 - pdCan;
                            piNeg = 1;
                        }
                        pdCajasenUnd = (int) (pdCan / pdTamCom);
                        pdRestoCan = pdCan % pdTamCom;
                        if (piNeg == 1) {
                            pdCajasenUnd = 0 - pdCajasenUnd;
                            pdRestoCan = 0 - pdRestoCan;
                        }
                        pdCajasen_Und = pdCajasenUnd;
                        pdLotesen_Und = 0;

                        if (pdCajasen_Und == 0) {
                            pdCajasen_Und = 0;
                        }
                        pdCanPed = pdRestoCan;
                    } else {
                        pdCajasen_Und = 0;
                        pdLotesen_Und = 0;
                    }

                } else {
                    pdCajasen_Und = 0;
                    pdLotesen_Und = 0;

                }

            }

            // The last remainder is in base units. A multiplier other than 1 turns it into whole
            // consumption units, e.g. pdMult 2 and 5 give 2, and the leftover is kept out of
            // pdCanPed.
            if (pdMult != 1) {

                if (pdMult != 0) {

                    pdCan = pdCanPed;
                    piNeg = 0;

                    if (pdCan < 0) {
                        pdCan = 0 - pdCan;
                        piNeg = 1;
                    }

                    pdUnidadesenUnd = (int) (pdCan / pdMult);
                    pdRestoCan = pdCan % pdMult;

                    if (piNeg == 1) {
                        pdUnidadesenUnd = 0 - pdUnidadesenUnd;
                        pdRestoCan = 0 - pdRestoCan;
                    }

                    pdCanPed = pdUnidadesenUnd;

                    if (pdCanPed == 0) {
                        pdCanPed = 0;
                    }
                    pdUnidadesenUnd = pdRestoCan;
                } else {
                    // With pdMult 0 no consumption units can be formed, so pdCanPed is cleared and
                    // the consumption part is dropped.
                    pdUnidadesenUnd = pdCanPed;
                    pdCanPed = 0;
                }
            } else {
                pdUnidadesenUnd = pdCanPed;
            }

            // Labels use the first three letters of the name NombreAgru finds. A blank name gives
            // the fixed "Log(" prefix and the default "Und.Log" is shortened to "Log". A name
            // under three letters makes substring throw, and the catch turns that into "Log" as
            // well.
            if (pdLotesen_Und != 0) {
                if (NombreAgru(5).trim().equals("")) {
                    pcReturn = pcReturn + pcNombres + MdShared.fFormataVer(pdLotesen_Und, 0).trim() + ")";
                } else {
                    try {
                        String pcNombreLog = NombreAgru(5);
                        if (pcNombreLog.trim().equals("Und.Log")) {
                            pcNombreLog = "Log";
                        }
                        pcReturn = pcReturn + pcNombreLog.substring(0, 3) + "(" + MdShared.fFormataVer(pdLotesen_Und, 0).trim() + ")";
                    } catch (Exception ex) {
                        pcReturn = pcReturn + "Log(" + MdShared.fFormataVer(pdLotesen_Und, 0).trim() + ")";
                    }
                }
            }

            // The commercial and consumption parts follow the same labelling with "Com" and "Csm".
            if (pdCajasen_Und != 0) {
                if (NombreAgru(6).trim().equals("")) {
                    pcReturn = pcReturn + "Com(" + MdShared.fFormataVer(pdCajasen_Und, 0).trim() + ")";
                } else {
                    try {
                        String pcNombreCom = NombreAgru(6);
                        if (pcNombreCom.trim().equals("Und.Com")) {
                            pcNombreCom = "Com";
                        }
                        pcReturn = pcReturn + pcNombreCom.substring(0, 3) + "(" + MdShared.fFormataVer(pdCajasen_Und, 0).trim() + ")";
                    } catch (Exception ex) {
                        pcReturn = pcReturn + "Com(" + MdShared.fFormataVer(pdCajasen_Und, 0).trim() + ")";
                    }
                }
            }

            if (pdCanPed != 0) {
                if (NombreAgru(7).trim().equals("")) {
                    pcReturn = pcReturn + "Csm(" + MdShared.fFormataVer(pdCanPed, 0).trim() + ")";
                } else {
                    try {
                        String pcNombreCsm = NombreAgru(7);
                        if (pcNombreCsm.trim().equals("Und.Csm")) {
                            pcNombreCsm = "Csm";
                        }
                        pcReturn = pcReturn + pcNombreCsm.substring(0, 3) + "(" + MdShared.fFormataVer(pdCanPed, 0).trim() + ")";
                    } catch (Exception ex) {
                        pcReturn = pcReturn + "Csm(" + MdShared.fFormataVer(pdCanPed, 0).trim() + ")";
                    }
                }
            }
        }

        // A type other than "2" whose parts are all zero, such as a quantity of 0, gives an empty
        // string.
        return pcReturn;
    }



    /**
     * AgruExi with the type, sizes and grouping codes of the article given in place of the
     * constructor's, on this adapter's general codes and database: ArtVendidosAdapter splits each
     * row's total through it.
     */
    String AgruExi(float cantidad, Articulo art) {
        pcTipArt = art.getTipArt();
        pdMult = art.getMult();
        pdUndCom = art.getUndCom();
        pdUndLog = art.getUndLog();
        piArtagLog = art.getAgLog();
        piArtAgCom = art.getAgCom();
        piArtAgCsm = art.getAgCsm();
        return AgruExi(cantidad);
    }

    /**
     * Returns the name for grouping level iAgr, where 3 to 7 match the Alm, Bas, Log, Com and Csm
     * codes and 8 is the quantity label. Levels 3 to 7 start from a default such as "Und.Log" and
     * take the article's code for that level, or the general one when it is 0. If the chosen code
     * is non-zero they read fcAgrNombre from Agrupaciones and keep the last row; no row keeps the
     * default. Any other level returns an empty string.
     */
    private String NombreAgru(int iAgr) {
        String pcNombre = "";

        if (iAgr == 3) {
            pcNombre = "Und.Alm";
            int piAgr = piArtAgAlm;

            // E.g. article code 0 and general code 4 look up code 4; if both are 0 the query is
            // skipped.
            if (piAgr != 0 || piAgAlm != 0) {
                if (piAgr == 0) {
                    piAgr = piAgAlm;
                }

                String pccSql = "SELECT fcAgrNombre FROM Agrupaciones where fiAgrCodigo = " + piAgr;
                Cursor mcursor = db.rawQuery(pccSql, null);
                if (mcursor.moveToFirst()) {
                    do {
                        pcNombre = mcursor.getString(0);
                    } while (mcursor.moveToNext());
                }
                mcursor.close();
            }
        }

        if (iAgr == 4) {
            pcNombre = "Und.Bas";

            int piAgr = piArtAgBas;

            if (piAgr != 0 || piAgBas != 0) {
                if (piAgr == 0) {
                    piAgr = piAgBas;
                }

                String pccSql = "SELECT fcAgrNombre FROM Agrupaciones where fiAgrCodigo = " + piAgr;
                Cursor mcursor = db.rawQuery(pccSql, null);
                if (mcursor.moveToFirst()) {
                    do {
                        pcNombre = mcursor.getString(0);
                    } while (mcursor.moveToNext());
                }
                mcursor.close();
            }
        }

        if (iAgr == 5) {
            pcNombre = "Und.Log";

            int piAgr = piArtagLog;


            if (piAgr != 0 || piAgLog != 0) {
                if (piAgr == 0) {
                    piAgr = piAgLog;
                }

                String pccSql = "SELECT fcAgrNombre FROM Agrupaciones where fiAgrCodigo = " + piAgr;
                Cursor mcursor = db.rawQuery(pccSql, null);
                if (mcursor.moveToFirst()) {
                    do {
                        pcNombre = mcursor.getString(0);
                    } while (mcursor.moveToNext());
                }
                mcursor.close();
            }
        }

        if (iAgr == 6) {
            pcNombre = "Und.Com";

            int piAgr = piArtAgCom;


            if (piAgr != 0 || piAgCom != 0) {
                if (piAgr == 0) {
                    piAgr = piAgCom;
                }
                String pccSql = "SELECT fcAgrNombre FROM Agrupaciones where fiAgrCodigo = " + piAgr;
                Cursor mcursor = db.rawQuery(pccSql, null);
                if (mcursor.moveToFirst()) {
                    do {
                        pcNombre = mcursor.getString(0);
                    } while (mcursor.moveToNext());
                }
                mcursor.close();
            }
        }


        if (iAgr == 7) {
            pcNombre = "Und.Csm";
            int piAgr = piArtAgCsm;

            if (piAgr != 0 || piAgCsm != 0) {
                if (piAgr == 0) {
                    piAgr = piAgCsm;
                }
                String pccSql = "SELECT fcAgrNombre FROM Agrupaciones where fiAgrCodigo = " + piAgr;
                Cursor mcursor = db.rawQuery(pccSql, null);
                if (mcursor.moveToFirst()) {
                    do {
                        pcNombre = mcursor.getString(0);
                    } while (mcursor.moveToNext());
                }
                mcursor.close();
            }
        }

        // Level 8 computes pdTamC through fxTamC. It uses the long measure label for type "2"
        // articles or a size of exactly 1, and otherwise the word "Cantidad".
        if (iAgr == 8) {
            pdTamC = 0;
            fxTamC(pcTipArt, pdSumTam, pdMult, pdUndCsm);
            if (pcTipArt.trim().equals("2") || pdTamC == 1) {
                pcNombre = fxLabCan(pcMed, false);
            } else {
                pcNombre = "Cantidad";
            }
        }

        return pcNombre;
    }

    /**
     * Returns true once GestorBD has opened a writable database into db, and false if either step
     * throws.
     */
    public boolean AbrirBD() {


        try {
            myBDAdapter = new GestorBD(activity);

            db = myBDAdapter.getWritableDatabase();

        } catch (Exception e) {

            return false;
        }

        return true;
    }

    /**
     * Parameters shadow the fields of the same name; only the pdTamC field is written. It starts
     * from pdSumTam, or 1 when that is not positive, and is divided by pdMult for types other than
     * "2". It becomes 1 when the result is not positive or the type is "2". So pdSumTam 12 and
     * pdMult 3 give 4, and pdSumTam 0 and pdMult 3 give one third.
     */
    private void fxTamC(String pcTipArt, float pdSumTam, float pdMult, float pdUndCsm) {

        if (pdSumTam <= 0) {
            pdTamC = 1;
        } else {
            pdTamC = pdSumTam;
        }

        if (pdMult != 0 && !pcTipArt.trim().equals("2")) {
            pdTamC = pdTamC / pdMult;
        }

        if (pdTamC <= 0) {
            pdTamC = 1;
        }
        if (pcTipArt.trim().equals("2")) {
            pdTamC = 1;
        }

    }

    /**
     * Maps a measure code to a unit label, using short forms when plF9 is true and long ones
     * otherwise. A code that isNumerico rejects, or 0, 6 or any code above 11, keeps "Unds" or
     * "Unidades"; e.g. "2" gives "Litrs" in the long form.
     */
    private String fxLabCan(String pcMed, boolean plF9) {
        String pcReturn = "";
        int piMed = 0;

        if (MdShared.isNumerico(pcMed, 0)) {
            piMed = Integer.parseInt(pcMed.trim());

        }

        if (plF9 == true) {
            pcReturn = "Unds";
            switch (piMed) {
                case 1:
                    pcReturn = "Kgms";
                    break;
                case 2:
                    pcReturn = "Ltrs";
                    break;
                case 3:
                    pcReturn = "Mtrs";
                    break;
                case 4:
                    pcReturn = "Mtrs2";
                    break;
                case 5:
                    pcReturn = "Mtrs3";
                    break;
                case 7:
                    pcReturn = "Docs";
                    break;
                case 8:
                    pcReturn = "U100g";
                    break;
                case 9:
                    pcReturn = "U100ml";
                    break;
                case 10:
                    pcReturn = "Lvds";
                    break;
                case 11:
                    pcReturn = "Tnms";
                    break;
            }

        } else {
            pcReturn = "Unidades";
            switch (piMed) {
                case 1:
                    pcReturn = "Kgms";
                    break;
                case 2:
                    pcReturn = "Litrs";
                    break;
                case 3:
                    pcReturn = "Metrs";
                    break;
                case 4:
                    pcReturn = "Metrs2";
                    break;
                case 5:
                    pcReturn = "Metrs3";
                    break;
                case 7:
                    pcReturn = "Docenas";
                    break;
                case 8:
                    pcReturn = "Und.100g";
                    break;
                case 9:
                    pcReturn = "Und.100ml";
                    break;
                case 10:
                    pcReturn = "Lavados";
                    break;
                case 11:
                    pcReturn = "Toneladas";
                    break;
            }
        }

        return pcReturn;

    }
}
