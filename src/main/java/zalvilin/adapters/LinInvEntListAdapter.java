/*
 * Binds Inventa records to item_lineasinvent rows for an inventory-entry list. getView shows the
 * code, presentation and quantity. When a logistic unit size can be derived, it splits the
 * quantity into whole logistic boxes plus a remainder. A row coded *** is drawn as a promotional
 * lot header with most fields hidden. It also loads a downsampled product image from the image
 * folder, highlights rows marked as inventoried, and wires buttons that open the gallery, tracing
 * and kit screens. The position accessors and setSiInventariado let the owning screen read and
 * mark records in the same list the adapter draws from.
 */
package zalvilin.adapters;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.io.File;
import java.util.ArrayList;
import java.util.Locale;

import zalvilin.app.FrmGaleria;
import zalvilin.app.FrmKittDes;
import zalvilin.app.FrmListaInvEntTRZ;
import zalvilin.app.R;
import zalvilin.beans.Inventa;
import zalvilin.beans.MdShared;

/**
 * Keeps the activity for inflation and for starting screens, plus the caller's Inventa list, which
 * is stored by reference rather than copied.
 */
public class LinInvEntListAdapter extends BaseAdapter {

    protected Activity activity;
    protected ArrayList<Inventa> Inventa;
    boolean plInvenFAb = false;


    public LinInvEntListAdapter(Activity activity, ArrayList<Inventa> Inventa){
        this.activity = activity;
        this.Inventa = Inventa;
   }

    public LinInvEntListAdapter(Activity activity, ArrayList<Inventa> Inventa,  boolean plInvenFAb){
        this.activity = activity;
        this.Inventa = Inventa;
        this.plInvenFAb = plInvenFAb;
    }

    public int getCount(){
        return Inventa.size();
    }
    public Object getItem(int position){ return Inventa.get(position); }
    /**
     * Unlike the row position, the id here is the record's own _id, so list callbacks receive the
     * database-style identifier.
     */
    public long getItemId(int position){ return Inventa.get(position).get_id(); }

    public String  getArticulo(int position){ return  Inventa.get(position).getcCodigo(); }
    public int getPress(int position){ return Inventa.get(position).getiPrese();  }
    public String  getDesc(int position){ return  Inventa.get(position).getcDes(); }
    public String getRes(int position){ return Inventa.get(position).getcRes();  }
    public String  getTipoArt(int position){ return  Inventa.get(position).getcTipoArt(); }

    public float getCan(int position){ return Inventa.get(position).getdCan();  }
    public float getUnd(int position){ return Inventa.get(position).getdUnd();  }

    public int getDeciCan(int position){ return Inventa.get(position).getiDeciCan();  }
    public String getImagen(int position){ return Inventa.get(position).getcImagen();  }
    public String getTrz(int position){ return Inventa.get(position).getcTrz();  }


    /**
     * Changes only the flag on the record in the shared list; the highlighted background follows
     * the next time getView binds that position.
     */
    public void setSiInventariado(int position, int Si){
        Inventa.get(position).setiSiInventa( Si );
    }


    /**
     * The whole bind runs inside a try block. An exception is printed and the view is returned as
     * far as it was filled, so a record that fails midway yields a partly bound row instead of
     * ending the list.
     */
    public View getView(int position, View convertView, ViewGroup parent) {
         View v = convertView;
        try {

            if (convertView == null) {
                LayoutInflater inf = (LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                v = inf.inflate(R.layout.item_lineasinvent, null);
            }

            Inventa item = Inventa.get(position);

            TextView tvDescripcion = (TextView) v.findViewById(R.id.tvDescripcion);
            TextView tvCantidad = (TextView) v.findViewById(R.id.tvCantidad);
            TextView tvInf = (TextView) v.findViewById(R.id.tvInf);
            //LOGISTICA
            TextView lblLog = (TextView) v.findViewById(R.id.lblLog);
            TextView tvLog = (TextView) v.findViewById(R.id.tvLog);
            //Resto
            TextView lblRes = (TextView) v.findViewById(R.id.lblRes);
            TextView tvRes = (TextView) v.findViewById(R.id.tvRes);
            //Ubica
            TextView tvUbica = (TextView) v.findViewById(R.id.tvUbica);

            final LinearLayout fondo = (LinearLayout) v.findViewById(R.id.fondo);

            TextView tvLin = (TextView) v.findViewById(R.id.tvLin);

            TextView tvCod = (TextView) v.findViewById(R.id.tvCodigo);
            TextView tvpres = (TextView) v.findViewById(R.id.tvpres);

            final ImageButton imagen = (ImageButton) v.findViewById(R.id.imagen);

            Button btninfo = (Button) v.findViewById(R.id.btninfo);

            Button btnKitt = (Button) v.findViewById(R.id.btnKitt);


            //Abajo una linea ancha
            TextView textView3 = (TextView) v.findViewById(R.id.textView3);
            TextView textView4 = (TextView) v.findViewById(R.id.textView4);
            TextView textView1 = (TextView) v.findViewById(R.id.textView1);

            tvLin.setVisibility(View.GONE);

            tvDescripcion.setText(item.getcDes());

            final String tipo = item.getcTipoArt();

            // btninfo starts hidden; the non-promotional branch shows it, and the tracing check
            // further down then sets its final state.
            btninfo.setVisibility(View.GONE);

            // Lote promocional
            if (item.getcCodigo().trim().equals("***")) {
                // A code of *** marks a promotional lot. The image, kit button, remainder and
                // caption views are hidden, and the texts are cleared so a recycled row keeps
                // nothing from a previous article. The description is recoloured to mark the
                // header.
                textView3.setVisibility(View.GONE);
                textView4.setVisibility(View.GONE);
                textView1.setVisibility(View.GONE);
                lblLog.setVisibility(View.GONE);
                lblRes.setVisibility(View.GONE);
                tvRes.setVisibility(View.GONE);
                btnKitt.setVisibility(View.GONE);
                tvDescripcion.setTextColor(Color.parseColor("#50C0D9"));

                tvCod.setText("(Lote Promocional )");
                tvpres.setText("");
                tvCantidad.setText("");
                tvInf.setText("");
                tvLog.setText("");
                imagen.setVisibility(View.GONE);

            } else {
                // Restores what the promotional branch hid; whether the logistic and remainder
                // rows show is decided by the box calculation below.
                textView3.setVisibility(View.VISIBLE);
                textView4.setVisibility(View.VISIBLE);
                textView1.setVisibility(View.VISIBLE);
                btninfo.setVisibility(View.VISIBLE);
                imagen.setVisibility(View.VISIBLE);

                tvDescripcion.setTextColor(Color.parseColor("#000000"));

                tvCod.setText(item.getcCodigo().trim());
                tvpres.setText(String.format(Locale.getDefault(), "%03d", item.getiPrese()));
                // The quantity is formatted with the item's own decimal count, and the
                // presentation is padded to three digits, e.g. 3 shows as 003.
                tvCantidad.setText(MdShared.fFormataVer(item.getdCan(), item.getiDeciCan()));

                //LOGISTICA
                float dCajasLog = 0;
                float dBolsLog = 0;

                float BolsLog = item.getdCan();

                float dCantArtMulti = 0;
                // The logistic unit size is the multiplier times commercial units times logistic
                // units, computed only when both unit counts are nonzero; otherwise it stays 0 and
                // no boxes appear. For example, multiplier 1, 6 commercial units and 4 logistic
                // units give 24.
                if (item.getdArtUndLog() != 0 && item.getdArtUndCom() != 0) {
                    dCantArtMulti = (item.getdArtMult() * item.getdArtUndCom()) * item.getdArtUndLog();
                }

                if (dCantArtMulti != 0) {
                    // Cajas logisticas completas y resto, conservando el signo
                    boolean gnNegativo = false;

                    // The split works on the absolute value and then restores the sign on both
                    // parts. For example, -50 with a size of 24 becomes 50, giving 2 boxes with
                    // remainder 2, shown as -2 and -2.
                    if (BolsLog < 0) {
                        BolsLog = 0 - BolsLog;
                        gnNegativo = true;
                    }

                    dCajasLog = (int) (BolsLog / dCantArtMulti);
                    dBolsLog = BolsLog % dCantArtMulti;

                    if (gnNegativo==true){
                        dCajasLog = 0 - dCajasLog;
                        dBolsLog = 0 - dBolsLog;
                    }
                }

                // The box row appears only when at least one whole box exists, and the remainder
                // shows only when it is nonzero. A quantity under one box, such as 10 of 24,
                // leaves both rows hidden so the quantity stands alone. Both figures print with no
                // decimals.
                if (dCajasLog != 0) {
                    lblRes.setVisibility(View.GONE);
                    tvRes.setVisibility(View.GONE);

                    lblLog.setVisibility(View.VISIBLE);
                    tvLog.setVisibility(View.VISIBLE);

                    // The label is the item's logistic grouping name rather than a fixed caption.
                    lblLog.setText(item.getcArtAgLog());
                    tvLog.setText(String.format(Locale.getDefault(), "%.0f", dCajasLog));
                    if (dBolsLog != 0) {
                        lblRes.setVisibility(View.VISIBLE);
                        tvRes.setVisibility(View.VISIBLE);
                        tvRes.setText(String.format(Locale.getDefault(), "%.0f", dBolsLog));
                    }
                } else {
                    lblLog.setVisibility(View.GONE);
                    tvLog.setVisibility(View.GONE);

                    lblRes.setVisibility(View.GONE);
                    tvRes.setVisibility(View.GONE);
                }

                //Habilitar Kit
                    if (tipo.trim().equals("6")) {
                    // Only article type "6" gets the kit button, which opens FrmKittDes.
                    btnKitt.setVisibility(View.VISIBLE);
                } else {
                    btnKitt.setVisibility(View.GONE);
                }

                //Habilitar Trz
                 if ( item.getcTrz().trim().equals("1")){
                    // A Trz of "1" shows the tracing button with empty info text. "0" shows
                    // neither. Any other value is printed as text in tvInf with no button.
                    btninfo.setVisibility(View.VISIBLE);
                    tvInf.setText("");
                } else {
                    btninfo.setVisibility(View.GONE);
                    if (item.getcTrz().trim().equals("0")) {
                        tvInf.setText("");
                    } else {
                        tvInf.setText( item.getcTrz() );
                    }
                }


                // The path is the shared image folder plus the item's trimmed file name, and a
                // null name falls back to no.jpg; a file that does not exist shows the built-in
                // placeholder.
                String FullRuta = MdShared.FormaPathIMG( (v.getContext() ) );
                String _filePath = FullRuta + (item.getcImagen()==null?"no.jpg":item.getcImagen().trim());
                boolean exists = (new File(_filePath)).exists();
                //Comprobar Imagen Existe
                if (exists) {
                    //Comprobar tamaño
                    File imgFile = new File(_filePath);
                    // The size is converted to megabytes, so 1,048,576 bytes gives 1024 KB and 1.0
                    // MB. That is above 0.9, so the placeholder is shown instead of decoding the
                    // file.
                    long lPeso = imgFile.length();//peso en bytes
                    float dPesokb = lPeso / 1024F;
                    float dPesomb = dPesokb / 1024;

                    if (dPesomb > .9) {
                        imagen.setImageResource(R.drawable.no);
                    } else {
                        BitmapFactory.Options options = new BitmapFactory.Options();
                        // An inSampleSize of 4 decodes at a quarter of the width and height, about
                        // one sixteenth of the pixels.
                        options.inSampleSize = 4;

                        Bitmap myBitmap = BitmapFactory.decodeFile(imgFile.getAbsolutePath(), options);

                        imagen.setImageBitmap(myBitmap);
                    }
                } else {
                    imagen.setImageResource(R.drawable.no);
                }
            }
            //Segun Pasan campo estado incial
            if (item.getiSiInventa()== 1 ) {

                // A value of 1 gives the light gradient background, and any other value clears the
                // background so a recycled row loses an earlier highlight.
                fondo.setBackgroundResource(R.drawable.degradado_azulclaro);

            } else {
                fondo.setBackgroundResource(0);
            }

            // The location is shown in parentheses only when it is non-null and non-blank, so A12
            // shows as (A12) and a blank location clears the text.
            if (item.getcUbica()!=null && !item.getcUbica().trim().equals(""))
                tvUbica.setText("("+ item.getcUbica().trim()+")");
            else
                tvUbica.setText("");

            // Tapping the image opens FrmGaleria with the code and presentation; the listener is
            // attached on promotional rows too, where the image is hidden.
            imagen.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    String ArtProd = item.getcCodigo();
                    Integer presp = item.getiPrese();

                    Intent intent = new Intent(v.getContext() , FrmGaleria.class);
                    Bundle bundle = new Bundle();
                    bundle.putString("ARTICULOS", ArtProd);
                    bundle.putInt("Presentacion", presp);
                    intent.putExtras(bundle);
                    activity.startActivity(intent);

                }

            });

            btninfo.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    // The entry tracing screen receives the presentation under the key Press,
                    // together with the description, decimal count and code.
                    Intent intent = new Intent(v.getContext() , FrmListaInvEntTRZ.class);
                    Bundle bundle = new Bundle();
                    bundle.putString("Descripcion", item.getcDes());
                    bundle.putInt("Decican",item.getiDeciCan());
                    bundle.putString("Articulo", item.getcCodigo());
                    bundle.putInt("Press", item.getiPrese() );
                    intent.putExtras(bundle);
                    activity.startActivity(intent);
                    return;

                }

            });

            btnKitt.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    // The kit screen gets the article code, presentation and description under the
                    // keys Articulo, Press and Des.
                    Intent intent = new Intent(v.getContext() , FrmKittDes.class);
                    Bundle bundle = new Bundle();
                    bundle.putString("Articulo", item.getcCodigo() );
                    bundle.putInt("Press", item.getiPrese() );
                    bundle.putString("Des", item.getcDes() );
                    intent.putExtras(bundle);
                    activity.startActivity(intent);

                }

            });

        }  catch(Exception err) {
            // The error is only printed to standard error with its stack trace; nothing is shown
            // to the user, and the row keeps whatever was bound before the failure.
            System.err.println("Error occured: " +err.getMessage());
            err.printStackTrace();
        }
        // The returned view is never null: it is either the reused convertView or the newly
        // inflated row.
        return v;
    }

}
