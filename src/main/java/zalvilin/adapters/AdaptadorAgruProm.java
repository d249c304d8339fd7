package zalvilin.adapters;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.Locale;

import zalvilin.app.FrmAgruPromModfLin;
import zalvilin.app.R;
import zalvilin.beans.AgruPromLin;
import zalvilin.beans.AgruPromocional;
import zalvilin.beans.MdShared;

/**
 * Lists promotional groupings, the lines of one grouping (info mode, read-only), or the articles
 * of one line with their quantity. In the last mode the host activity must implement ModificaLinea
 * and be a FrmAgruPromModfLin.
 */
public class AdaptadorAgruProm extends BaseAdapter {

	/**
	 * Receives the new absolute quantity of the article at posicion, not an increment.
	 */
	public interface ModificaLinea {
		void sumarLinea(float importe, int posicion);

		void restarLinea(float importe, int posicion);
	}

	protected Activity activity;
	protected ArrayList<AgruPromocional> agrupaciones;
	protected ArrayList<AgruPromLin> lineas;
	private boolean plInfo = false;

	public AdaptadorAgruProm(Activity activity, ArrayList<AgruPromocional> agrupaciones) {
		this.activity = activity;
		this.agrupaciones = agrupaciones;
	}

	/**
	 * With plInfo false the rows are the articles of a line, with their quantity buttons.
	 */
	public AdaptadorAgruProm(Activity activity, ArrayList<AgruPromLin> lineas, boolean plInfo) {
		this.activity = activity;
		this.lineas = lineas;
		this.plInfo = plInfo;
	}

	/**
	 * The two texts are passed empty by the caller and are not shown.
	 */
	public AdaptadorAgruProm(Activity activity, ArrayList<AgruPromLin> lineas, boolean plInfo,
			String pcTexto1, String pcTexto2) {
		this(activity, lineas, plInfo);
	}

	@Override
	public int getCount() {
		return (agrupaciones != null) ? agrupaciones.size() : lineas.size();
	}

	@Override
	public Object getItem(int position) {
		return (agrupaciones != null) ? agrupaciones.get(position) : lineas.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	public String getAgrupacion(int position) {
		return (agrupaciones != null) ? agrupaciones.get(position).getAgrupacion() : lineas.get(position).getcAgrupacion();
	}

	public String getNombre(int position) {
		return (agrupaciones != null) ? agrupaciones.get(position).getNombre() : lineas.get(position).getcDescripcion();
	}

	public float getCan(int position) {
		return lineas.get(position).getdCantidad();
	}

	public void setCan(int position, float cantidad) {
		lineas.get(position).setdCantidad(cantidad);
	}

	public String getCodigo(int position) {
		return lineas.get(position).getcCodigo();
	}

	public int getPres(int position) {
		return lineas.get(position).getiPres();
	}

	public int getLinea(int position) {
		return lineas.get(position).getiLinea();
	}

	public int getSubLinea(int position) {
		return lineas.get(position).getiMas();
	}

	public float getCanObli(int position) {
		return lineas.get(position).getdCantObl();
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		LayoutInflater inflater = (LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		View v = convertView;

		if (agrupaciones != null) {
			if (v == null) {
				v = inflater.inflate(R.layout.item_agp_agrupacion, parent, false);
			}
			AgruPromocional item = agrupaciones.get(position);
			((TextView) v.findViewById(R.id.tvAgrupacion)).setText(item.getAgrupacion().trim());
			((TextView) v.findViewById(R.id.tvNombre)).setText(item.getNombre().trim());
			return v;
		}

		final AgruPromLin item = lineas.get(position);
		if (plInfo) {
			if (v == null) {
				v = inflater.inflate(R.layout.item_agp_info, parent, false);
			}
			// The type holds the label the caller made (ARTICULO, FAMILIA ...) and the
			// description the name of the coded item.
			((TextView) v.findViewById(R.id.tvTipo)).setText(item.getcTipoItem());
			((TextView) v.findViewById(R.id.tvCodigo)).setText(item.getcCodigo().trim());
			((TextView) v.findViewById(R.id.tvDescripcion)).setText(item.getcDescripcion());
			((TextView) v.findViewById(R.id.tvCantidad)).setText("Cant: "
					+ MdShared.fFormataVer(item.getdCantidad(), 0) + " " + item.getcUnd().trim());
			return v;
		}

		if (v == null) {
			v = inflater.inflate(R.layout.item_agp_articulo, parent, false);
		}
		TextView tvCantidad = (TextView) v.findViewById(R.id.tvCantidad);
		Button btnMas = (Button) v.findViewById(R.id.btnMas);
		Button btnMenos = (Button) v.findViewById(R.id.btnMenos);

		((TextView) v.findViewById(R.id.tvDescripcion)).setText(item.getcDescripcion());
		// Zero-padded to three digits, so presentation 5 shows as 005.
		((TextView) v.findViewById(R.id.tvCodigo)).setText(item.getcCodigo().trim() + " "
				+ String.format(Locale.getDefault(), "%03d", item.getiPres()));
		((TextView) v.findViewById(R.id.tvUnidad)).setText(item.getcUnd());
		tvCantidad.setText(MdShared.fFormataVer(item.getdCantidad(), 0));

		// Listeners are set on every bind, so a recycled row acts on its current position.
		btnMas.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				((ModificaLinea) activity).sumarLinea(Math.max(item.getdCantidad() + 1, item.getdCantObl()), position);
				notifyDataSetChanged();
			}
		});

		// The quantity never goes below the line's obligatory quantity: it stops there, and a
		// quantity already at or below it is left as it is.
		btnMenos.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				float dNueva = Math.max(item.getdCantidad() - 1, item.getdCantObl());
				if (dNueva < item.getdCantidad()) {
					((ModificaLinea) activity).restarLinea(dNueva, position);
					notifyDataSetChanged();
				}
			}
		});

		tvCantidad.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				((FrmAgruPromModfLin) activity).DialogoCan(item.getdCantidad(), position);
			}
		});

		return v;
	}
}
