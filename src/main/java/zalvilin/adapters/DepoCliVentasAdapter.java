/*
 * Shows one list row per DepoCli record in the item_depocliventas layout, with no image, colour or
 * button: the article name, trimmed code, three-digit presentation and a line with the quantity
 * and any deposit. The Activity is kept only to get the layout inflater.
 */
package zalvilin.adapters;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.Locale;

import zalvilin.app.R;
import zalvilin.beans.DepoCli;
import zalvilin.beans.MdShared;

public class DepoCliVentasAdapter extends BaseAdapter {
    protected Activity activity;
    protected ArrayList<DepoCli> items;


    public DepoCliVentasAdapter(Activity activity, ArrayList<DepoCli> items) {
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
        return items.get(position).get_id();
    }


    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View v = convertView;

        // A recycled row is reused as is, which works because every text field below is
        // overwritten on each call.
        if (v == null) {
            LayoutInflater inflater = (LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            v = inflater.inflate(R.layout.item_depocliventas, null);
        }

        DepoCli item = items.get(position);

        TextView tvTexto = (TextView) v.findViewById(R.id.tvtexto);
        TextView tvCodigo = (TextView) v.findViewById(R.id.tvCodigo);
        TextView tvPrese =   (TextView) v.findViewById(R.id.tvprese);
        TextView tvInfo = (TextView) v.findViewById(R.id.tvInfo);

        tvTexto.setText(item.getcNom());
        tvCodigo.setText(item.getcArt().trim());
        tvPrese.setText(String.format(Locale.getDefault(),"%03d", item.getiPress()));

        String txtProd = "";

        // The quantity is always shown, even at zero and without a label. The deposit is appended
        // only when non-zero and is formatted with the price decimals rather than the quantity
        // ones.
        txtProd = MdShared.fFormataVer(item.getdCan(), item.getiDeciCan());
        if (item.getdFia() != 0) {
            txtProd = txtProd + " Fianza : " + MdShared.fFormataVer(item.getdFia(), item.getiDeciPre());
        }

        tvInfo.setText(txtProd);


        return v;
    }
}
