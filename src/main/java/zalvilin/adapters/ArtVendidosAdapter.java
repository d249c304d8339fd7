/*
 * Shows one row per sold article, reading the list given to the constructor by position. getView
 * reuses a recycled row or inflates item_artvend, then fills it from the article at that position.
 * The breakdown text comes from the single DesgArtVendAdapter built in the constructor, which is
 * used only through its AgruExi call. The adapter does not copy the list, so a caller that changes
 * it must call notifyDataSetChanged before the next draw.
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
import zalvilin.beans.Articulo;
import zalvilin.beans.MdShared;
import zalvilin.beans.PedidosLin;

/**
 * Rows of sold articles: code, presentation, description, the sold quantity with piDeciCan
 * decimals and its split into the row's article units, by DesgArtVendAdapter's rule: the
 * article's own grouping codes name the units, else the general ones given to the constructor.
 * The position getters hand the article's own values to the breakdown screen.
 */
public class ArtVendidosAdapter extends BaseAdapter {
	protected Activity activity;
	protected ArrayList<Articulo> items;

	/**
	 * Decimals for the sold quantity, also handed to the breakdown helper: with 2, a quantity of
	 * 3.5 shows as 3.50 or 3,50, depending on the default locale.
	 */
	int piDeciCan;
	// Splits every row's total; its database is opened once, here, not per row drawn.
	private DesgArtVendAdapter desglose;

	public ArtVendidosAdapter(Activity activity, ArrayList<Articulo> items, int piDeciCan,
			int piAgAlm, int piAgBas, int piAgLog, int piAgCom, int piAgCsm) {
		this.activity = activity;
		this.items = items;
		this.piDeciCan = piDeciCan;
		// The helper gets an empty line list, so it holds no rows of its own and serves only the
		// AgruExi call in getView.
		this.desglose = new DesgArtVendAdapter(activity, new ArrayList<PedidosLin>(), piDeciCan, piAgAlm, piAgBas,
				piAgLog, piAgCom, piAgCsm, "", "", 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0);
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
		// The id is the position, so it points to a different article once the list changes.
		return position;
	}

	public String getcCodigo(int position) {
		return items.get(position).getCodigo();
	}

	public int getiPrese(int position) {
		return items.get(position).getPrese();
	}

	public String getcDescripcin(int position) {
		return items.get(position).getDes();
	}

	public String getcTipArt(int position) {
		return items.get(position).getTipArt();
	}

	public String getcMed(int position) {
		return items.get(position).getMed();
	}

	public int getiAgAlm(int position) {
		return items.get(position).getAgAlm();
	}

	public int getiAgBas(int position) {
		return items.get(position).getAgBas();
	}

	public int getiAgLog(int position) {
		return items.get(position).getAgLog();
	}

	public int getiAgCom(int position) {
		return items.get(position).getAgCom();
	}

	public int getiAgCsm(int position) {
		return items.get(position).getAgCsm();
	}

	public float getdSumTam(int position) {
		return items.get(position).getSumTam();
	}

	public float getdMult(int position) {
		return items.get(position).getMult();
	}

	public float getdUndCsm(int position) {
		return items.get(position).getUndCsm();
	}

	public float getdUndAlm(int position) {
		return items.get(position).getUndAlm();
	}

	public float getdUndCom(int position) {
		return items.get(position).getUndCom();
	}

	public float getdUndLog(int position) {
		return items.get(position).getUndLog();
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View v = convertView;

		// A recycled row already has the item_artvend layout, so it is only inflated when the list
		// has none to give; false leaves attaching the row to the list view.
		if (v == null) {
			LayoutInflater inflater = (LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			v = inflater.inflate(R.layout.item_artvend, parent, false);
		}
		// The code is trimmed because it is stored left-padded to 15 characters. The presentation
		// is zero-padded to three digits, so 5 shows as 005.
		Articulo item = items.get(position);

		((TextView) v.findViewById(R.id.tvCodigo)).setText(item.getCodigo().trim());
		((TextView) v.findViewById(R.id.tvPrese)).setText(String.format(Locale.getDefault(), "%03d", item.getPrese()));
		((TextView) v.findViewById(R.id.tvDescripcion)).setText(item.getDes());
		((TextView) v.findViewById(R.id.tvCantidad)).setText(MdShared.fFormataVer(item.getCanVen(), piDeciCan));
		((TextView) v.findViewById(R.id.tvDesglose)).setText(desglose.AgruExi(item.getCanVen(), item));

		return v;
	}
}
