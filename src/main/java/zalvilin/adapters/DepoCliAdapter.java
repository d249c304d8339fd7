/*
 * Shows one list row per DepoCli record, reading the caller's list directly so later changes to it
 * are seen by the next getCount or getView. getView fills item_depocli with the article name,
 * trimmed code, three-digit presentation, an exclusivity tag, a quantity and deposit line whose
 * wording and background follow the regularised flag, and a thumbnail from the image folder. It
 * also wires an info button that starts FrmInfoArt for that row's article through the stored
 * Activity. The position accessors let the owning screen read one field of a row without casting
 * getItem.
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

import zalvilin.app.FrmInfoArt;
import zalvilin.app.R;
import zalvilin.beans.DepoCli;
import zalvilin.beans.MdShared;

public class DepoCliAdapter extends BaseAdapter {
    protected Activity activity;
    /**
     * Every accessor indexes this list directly, so a position outside 0 to size-1 throws
     * IndexOutOfBoundsException.
     */
    protected ArrayList<DepoCli> items;

    public DepoCliAdapter(Activity activity, ArrayList<DepoCli> items) {
        this.activity = activity;
        this.items = items;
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
        // Row ids come from each record's own _id, so they follow the record and not its place in
        // the list.
        return items.get(position).get_id();
    }

    public String getCli(int position) {

        return items.get(position).getcCli();
    }
    public int getDE(int position) {

        return items.get(position).getiDE();
    }
    public String getArt(int position) {

        return items.get(position).getcArt();
    }
    public int getPress(int position) {

        return items.get(position).getiPress();
    }
    public String getDescripcion(int position) {

        return items.get(position).getcNom();
    }

    public int getRegularizado(int position) {
        return items.get(position).getiRegularizado();
    }

    public float getCantidad(int position) {

        return items.get(position).getdCan();
    }

    public float getCantidadAnt(int position) {
        return items.get(position).getdCanAnt();
    }

    public String getExclusividad(int position) {

        return items.get(position).getcExc();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View v = convertView;

        // Inflates item_depocli only when no recycled row is offered. Every view below is set
        // again on each call because a recycled row still carries the previous record's text,
        // colours and image.
        if (v == null) {
            LayoutInflater inflater = (LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            v = inflater.inflate(R.layout.item_depocli, null);
        }
        final DepoCli item = items.get(position);

        ImageButton imagen = (ImageButton) v.findViewById(R.id.imagen);
        TextView tvTexto = (TextView) v.findViewById(R.id.tvtexto);
        TextView tvCodigo = (TextView) v.findViewById(R.id.tvCodigo);
        TextView tvPrese =   (TextView) v.findViewById(R.id.tvprese);
        TextView tvExc = (TextView) v.findViewById(R.id.tvexc);
        TextView tvInfo = (TextView) v.findViewById(R.id.tvInfo);
        Button btnInfo     = (Button) v.findViewById(R.id.btninfo);
        LinearLayout lyElemento = (LinearLayout) v.findViewById(R.id.lyElemento);
        tvTexto.setText(item.getcNom());
        tvCodigo.setText(item.getcArt().trim());
        // Pads the presentation to three digits, e.g. 7 shows as 007.
        tvPrese.setText(String.format(Locale.getDefault(),"%03d", item.getiPress()));
        String txtProd = "";

        // A trimmed exclusivity code of "1" shows a red " (Exclusivo)" tag; any other code empties
        // the tag and resets it to black.
        if (item.getcExc().trim().equals("1")) {
            tvExc.setText(" (Exclusivo)");
            tvExc.setTextColor(Color.parseColor("#F50D0D"));
        } else {
            tvExc.setText("");
            tvExc.setTextColor(Color.parseColor("#000000"));
        }

            if (item.getdCan() != 0) {
                txtProd = "Cantidad : " + MdShared.fFormataVer(item.getdCan(), item.getiDeciCan());
            }

            if (item.getdFia() != 0) {
                txtProd = txtProd + " Fianza : " + MdShared.fFormataVer(item.getdFia(), item.getiDeciPre());
            }

            // Flag 1 uses a light blue background and a line that starts with the current quantity
            // labelled "Regularizada", adds any non-zero deposit, then the previous quantity. E.g.
            // dCan 5, dFia 0 and dCanAnt 3 give "Regularizada : 5 Cantidad : 3", with each number
            // as fFormataVer renders it.
            if (item.getiRegularizado() == 1) {
                lyElemento.setBackgroundResource(R.drawable.degradado_azulclaro);
                txtProd = "Regularizada : " + MdShared.fFormataVer(item.getdCan(), item.getiDeciCan());
                if (item.getdFia() != 0) {
                    txtProd = txtProd + " Fianza : " + MdShared.fFormataVer(item.getdFia(), item.getiDeciPre());
                }
                txtProd = txtProd + " Cantidad : " + MdShared.fFormataVer(item.getdCanAnt(), item.getiDeciCan());
            } else {
                // Any other flag uses light green and lists only the non-zero quantity and
                // deposit, so a row with both at zero shows an empty info line.
                lyElemento.setBackgroundResource(R.drawable.degradado_verdeclaro);
                txtProd = "";
                if (item.getdCan() != 0) {
                    txtProd = "Cantidad : " + MdShared.fFormataVer(item.getdCan(), item.getiDeciCan());
                }
                if (item.getdFia() != 0) {
                    txtProd = txtProd + " Fianza : " + MdShared.fFormataVer(item.getdFia(), item.getiDeciPre());
                }
            }

        tvInfo.setText(txtProd);
        // A fresh listener replaces the one a recycled row carried, so the button always sends
        // this row's article code as "ARTICULOS" and its presentation as "Presentacion".
        btnInfo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(v.getContext(), FrmInfoArt.class);

                Bundle bundle = new Bundle();
                String pcArt = item.getcArt();
                Integer piPres = item.getiPress();

                bundle.putString("ARTICULOS", pcArt);
                bundle.putInt("Presentacion",piPres);
                intent.putExtras(bundle);

                activity.startActivity(intent);
            }
        });
        // The folder path is joined straight to the file name, so it must end with its separator;
        // a null image name falls back to "no.jpg".
        String pcImagen = MdShared.FormaPathIMG(v.getContext());
        String pcImg = "no.jpg";
        if (item.getImagen() != null){
            pcImg = item.getImagen().trim();
        }
        File file = new File(pcImagen + pcImg);

        if (file.exists()) {

            // size in megabytes
            float filesize = file.length() / 1024.0F;
            filesize = filesize / 1024;

            // Files above 0.9, about 943,718 bytes, are not decoded and show the placeholder
            // drawable instead.
            if (filesize > 0.9) {

                imagen.setImageResource(R.drawable.no);

            } else {

                BitmapFactory.Options options = new BitmapFactory.Options();
                // An inSampleSize of 2 decodes at half width and half height, a quarter of the
                // pixels. decodeFile returns null for a file it cannot decode, which leaves the
                // button without an image.
                options.inSampleSize = 2;
                Bitmap img_imagen = BitmapFactory.decodeFile(file.getAbsolutePath(), options);

                imagen.setImageBitmap(img_imagen);

            }


        } else {
            imagen.setImageResource(R.drawable.no);

        }
        return v;
    }

}
