/*
 * Binds a list of TmpINV inventory lines to item_lineasinv rows for an Android list view. getView
 * reuses or inflates a row and reads an eight-character flag string from the item. Each position
 * set to "1" shows one field group: code with presentation, description, quantity, grouping,
 * remainder, price, amount or units. Any other value hides that group with GONE. The item's
 * Recarga value picks the quantity label and the parameters the tracing button sends, and a
 * negative flag colours the quantity figures. Two buttons per row open other screens: tracing goes
 * to FrmListaInvTRZ, info goes to FrmInfoArt.
 */
package zalvilin.adapters;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.Locale;

import zalvilin.app.FrmInfoArt;
import zalvilin.app.FrmListaInvTRZ;
import zalvilin.app.R;
import zalvilin.beans.TmpINV;

/**
 * Holds the activity, which supplies the inflater service and starts the follow-up screens, and
 * the caller's list, which the constructor stores by reference and getView reads by position.
 */
public class LinInvAdapter extends BaseAdapter {

    protected Activity activity;
    protected ArrayList<TmpINV> items;

    public LinInvAdapter(Activity activity, ArrayList<TmpINV> items ){
        this.activity = activity;
        this.items = items;
    }

    public int getCount(){
        return items.size();
    }

    public Object getItem(int position){
        return items.get(position);
    }

    /**
     * Returns 0 for every position, so rows are told apart only by their position in the list.
     */
    public long getItemId(int position){
        return 0;
    }

    /**
     * A recycled row still carries the visibility, text and colour set for an earlier item, so
     * each field group below sets its state in both branches; a branch that only set VISIBLE would
     * leave stale state behind.
     */
    public View getView(int position, View convertView, ViewGroup parent) {
        View v = convertView;

        // A null convertView means there is no row to reuse, so the layout is inflated without a
        // parent.
        if(convertView == null){
            LayoutInflater inf = (LayoutInflater)activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            v = inf.inflate(R.layout.item_lineasinv, null);
        }

        // Declared final so the click listeners created below can capture it; each bind attaches
        // new listeners, which replace the ones a recycled view held for its previous item.
        final TmpINV item = items.get(position);


        TextView tvDescripcion = (TextView) v.findViewById(R.id.tvDescripcion);

        TextView lblCod= (TextView) v.findViewById(R.id.lblCod);
        TextView tvCod = (TextView) v.findViewById(R.id.tvCod);

        TextView lblPress= (TextView) v.findViewById(R.id.lblPress);
        TextView tvPress = (TextView) v.findViewById(R.id.tvPress);

        LinearLayout lyExi = (LinearLayout) v.findViewById(R.id.lyExi);
        TextView lblExi = (TextView) v.findViewById(R.id.lblExi);
        TextView tvExi = (TextView) v.findViewById(R.id.tvExi);

        TextView lblAgru = (TextView) v.findViewById(R.id.lblAgru);
        TextView tvAgru = (TextView) v.findViewById(R.id.tvAgru);

        TextView lblRes = (TextView) v.findViewById(R.id.lblRes);
        TextView tvRes = (TextView) v.findViewById(R.id.tvRes);

        LinearLayout lyVal = (LinearLayout) v.findViewById(R.id.lyVal);

        TextView lblUnd = (TextView) v.findViewById(R.id.lblUnd);
        TextView tvUnd = (TextView) v.findViewById(R.id.tvUnd);

        TextView lblPre = (TextView) v.findViewById(R.id.lblPre);
        TextView tvPre = (TextView) v.findViewById(R.id.tvPre);

        TextView lblImp = (TextView) v.findViewById(R.id.lblImp);
        TextView tvImp = (TextView) v.findViewById(R.id.tvImp);

        Button btntrz = (Button) v.findViewById(R.id.btntrz);

        Button btninfo = (Button) v.findViewById(R.id.btninfo);

        String nomArt = item.getINVDes();

        // Cada posicion de Campos indica si se muestra el campo correspondiente ("1")
        String SiCod= item.getINVCampos().substring(0,1);
        // getINVCampos must hold at least eight characters, because a shorter string makes these
        // substring calls throw; each one-character slice is trimmed and compared to "1" below.
        String SiDes = item.getINVCampos().substring(1,2);
        String SiExi = item.getINVCampos().substring(2,3);
        String SiAgru = item.getINVCampos().substring(3,4);
        String SiRes = item.getINVCampos().substring(4,5);
        String SiPre = item.getINVCampos().substring(5,6);
        String SiImp = item.getINVCampos().substring(6,7);
        String SiUnd = item.getINVCampos().substring(7,8);

        //Valorar Regulariza
        if (item.getINVRecarga()==99)
            lblExi.setText("Regulariza:");
        else if (item.getINVRecarga()==0)
            lblExi.setText("Existencia:");
        else if (item.getINVRecarga()==2)
            lblExi.setText("Pedidas:");
        else
            lblExi.setText("Cargado:");

        // The quantity label above depends on Recarga: 99 gives Regulariza, 0 gives Existencia, 2
        // gives Pedidas, and any other value gives Cargado. Code and presentation share the first
        // flag, and the presentation is zero-padded to three digits, so 7 becomes 007.
        if (!SiCod.trim().equals("1")){
            lblCod.setVisibility(View.GONE);
            tvCod.setVisibility(View.GONE);

            lblPress.setVisibility(View.GONE);
            tvPress.setVisibility(View.GONE);

        } else {
            lblCod.setVisibility(View.VISIBLE);
            tvCod.setVisibility(View.VISIBLE);

            lblPress.setVisibility(View.VISIBLE);
            tvPress.setVisibility(View.VISIBLE);

            tvCod.setText(item.getINVArt().trim());
            tvPress.setText(String.format(Locale.getDefault(), "%03d", item.getINVPress() ));
        }

        // The description uses the second flag and shows the item's INVDes text.
        if (!SiDes.trim().equals("1")){
            tvDescripcion.setVisibility(View.GONE);
        } else {
            tvDescripcion.setVisibility(View.VISIBLE);
            tvDescripcion.setText(nomArt);
        }

        //Existencia
        if (!SiExi.trim().equals("1")){
            lblExi.setVisibility(View.GONE);
            tvExi.setVisibility(View.GONE);
        } else {
            lblExi.setVisibility(View.VISIBLE);
            tvExi.setVisibility(View.VISIBLE);
            tvExi.setText(item.getINVCan());

            // A negative flag of "1" paints the label and the value in the alert colour, and
            // otherwise resets both to black; the reset matters because a recycled row may still
            // carry the alert colour.
            if (item.getINVNeg().trim().equals("1")) {
                lblExi.setTextColor(Color.parseColor("#F50D0D"));
                tvExi.setTextColor(Color.parseColor("#F50D0D"));
            } else {
                lblExi.setTextColor(Color.parseColor("#000000"));
                tvExi.setTextColor(Color.parseColor("#000000"));
            }
        }

        //Agrupaciones.
        if (!SiAgru.trim().equals("1") || item.getINVCanAgru()==0){
            // Grouping needs both its flag and a nonzero grouping count. A flagged item with count
            // 0 still hides it. The label text is the item's grouping name rather than a fixed
            // caption.
            lblAgru.setVisibility(View.GONE);
            tvAgru.setVisibility(View.GONE);
        } else {
            lblAgru.setVisibility(View.VISIBLE);
            lblAgru.setText(item.getINVNomAgru().trim());
            tvAgru.setVisibility(View.VISIBLE);
            tvAgru.setText(item.getINVAgru());

            if (item.getINVNeg().trim().equals("1")) {
                lblAgru.setTextColor(Color.parseColor("#F50D0D"));
                tvAgru.setTextColor(Color.parseColor("#F50D0D"));
            } else {
                lblAgru.setTextColor(Color.parseColor("#000000"));
                tvAgru.setTextColor(Color.parseColor("#000000"));
            }
        }

        //Resto o lo que resulte en CAJAS+UNIDADES.
        if (!SiRes.trim().equals("1") || item.getINVdResto()==0) {
            // The numeric getINVdResto decides visibility, while the text from getINVResto is what
            // is shown; a zero remainder hides the row even when the flag is set.
            lblRes.setVisibility(View.GONE);
            tvRes.setVisibility(View.GONE);
        } else {
            lblRes.setVisibility(View.VISIBLE);
            tvRes.setVisibility(View.VISIBLE);
            tvRes.setText(item.getINVResto());

            if (item.getINVNeg().trim().equals("1")) {
                lblRes.setTextColor(Color.parseColor("#F50D0D"));
                tvRes.setTextColor(Color.parseColor("#F50D0D"));
            } else {
                lblRes.setTextColor(Color.parseColor("#000000"));
                tvRes.setTextColor(Color.parseColor("#000000"));
            }

        }

        // Units are hidden first and shown only when the item type trims to "2" and the eighth
        // flag is set, so any other type never shows units, whatever the flag says.
        lblUnd.setVisibility(View.GONE);
        tvUnd.setVisibility(View.GONE);

        //Resto o lo que resulte en UNIDADES.
        if (item.getINVTip().trim().equals("2") && SiUnd.trim().equals("1") ){
            lblUnd.setVisibility(View.VISIBLE);
            tvUnd.setVisibility(View.VISIBLE);
            tvUnd.setText(item.getINVUnd());
        }

        // Price follows the sixth flag and amount the seventh; neither depends on the negative
        // flag, so their colour is never changed here.
        if (!SiPre.trim().equals("1")) {
          lblPre.setVisibility(View.GONE);
          tvPre.setVisibility(View.GONE);
        } else {
            lblPre.setVisibility(View.VISIBLE);
            tvPre.setVisibility(View.VISIBLE);
            tvPre.setText(item.getINVTari());
        }

        if (!SiImp.trim().equals("1")) {
            lblImp.setVisibility(View.GONE);
            tvImp.setVisibility(View.GONE);
        } else {
            lblImp.setVisibility(View.VISIBLE);
            tvImp.setVisibility(View.VISIBLE);
            tvImp.setText(item.getINVImp());
        }


        //Si hay trazabilidad en informe
        btntrz.setBackgroundResource(R.drawable.efecto_desglosetrz);

        // The tracing button appears only when INVTrz trims to "1"; its background drawable is set
        // again on every bind.
        if (item.getINVTrz().trim().equals("1")) {
            btntrz.setVisibility(View.VISIBLE);
        } else {
            btntrz.setVisibility(View.GONE);
        }

        btntrz.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (item.getINVRecarga() == 99){
                    Intent intent = new Intent(v.getContext(), FrmListaInvTRZ.class);
                    Bundle bundle = new Bundle();
                    bundle.putString("Articulo", item.getINVArt());
                    bundle.putInt("Pres", item.getINVPress());
                    bundle.putString("Descripcion", item.getINVDes());
                    // Decican forwards the item's decimal count for quantities, and Campos
                    // forwards the same eight-position flag string this row was built from.
                    bundle.putInt("Decican", item.getINVDeciCan() );
                    bundle.putString("NomAgru",item.getINVNomAgru());
                    bundle.putInt("Recarga", 99 );
                    bundle.putInt("Linea", item.getINVLineaReca() );
                    bundle.putString("Campos", item.getINVCampos());
                    intent.putExtras(bundle);
                    activity.startActivity(intent);
                } else if (item.getINVRecarga() == 0){
                    Intent intent = new Intent(v.getContext(), FrmListaInvTRZ.class);
                    Bundle bundle = new Bundle();
                    bundle.putString("Articulo", item.getINVArt());
                    bundle.putInt("Pres", item.getINVPress());
                    bundle.putString("Descripcion", item.getINVDes());
                    bundle.putInt("Decican", item.getINVDeciCan() );
                    bundle.putString("NomAgru",item.getINVNomAgru());
                    bundle.putInt("Recarga",0);
                    bundle.putInt("Linea", 0 );
                    bundle.putString("Campos", item.getINVCampos());

                    intent.putExtras(bundle);
                    activity.startActivity(intent);
                } else {
                    Intent intent = new Intent(v.getContext(), FrmListaInvTRZ.class);
                    Bundle bundle = new Bundle();
                    bundle.putString("Articulo", item.getINVArt());
                    bundle.putInt("Pres", item.getINVPress());
                    bundle.putString("Descripcion", item.getINVDes());
                    bundle.putInt("Decican", item.getINVDeciCan() );
                    bundle.putString("NomAgru",item.getINVNomAgru());
                    bundle.putInt("Recarga",item.getINVRecarga());
                    bundle.putInt("Linea", item.getINVLineaReca() );
                    bundle.putString("Campos", item.getINVCampos());

                    intent.putExtras(bundle);
                    activity.startActivity(intent);
                }
            }
        });

        // Info opens FrmInfoArt using the keys ARTICULOS and Presentacion, which differ from the
        // Articulo and Pres keys the tracing screen receives.
        btninfo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(v.getContext() , FrmInfoArt.class);
                Bundle bundle = new Bundle();

                String ArtProd = item.getINVArt();
                Integer presp = item.getINVPress();

                bundle.putString("ARTICULOS", ArtProd);
                bundle.putInt("Presentacion", presp);
                intent.putExtras(bundle);
                activity.startActivity(intent);
            }
        });


        // The same view object is returned whether it was reused or newly inflated.
        return v;
    }


}
