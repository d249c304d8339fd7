/*
 * Binds each ImageItemCarousel in the list to a row inflated from the supplied layout, putting its
 * title in the R.id.text view and its bitmap in the R.id.image view. A ViewHolder kept as the
 * row's tag holds both child views, so a recycled row skips the findViewById lookups.
 */
package zalvilin.adapters;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import zalvilin.app.R;

import java.util.ArrayList;

import zalvilin.beans.ImageItemCarousel;

public class ArtImgGaleriaAdapter extends ArrayAdapter<ImageItemCarousel> {
	
	private Context context;
	private int layoutResourceId;
	private ArrayList<ImageItemCarousel> data = new ArrayList<ImageItemCarousel>();

	public ArtImgGaleriaAdapter(Context context, int layoutResourceId, ArrayList<ImageItemCarousel> data) {
		super(context, layoutResourceId, data);
		this.layoutResourceId = layoutResourceId;
		this.context = context;
		this.data = data;
	}

    @Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View row = convertView;
		ViewHolder holder = null;

		if (row == null) {
			// The stored context is cast to Activity, so it must be one or this cast throws;
			// inflating with attachToRoot false leaves attaching the row to the list.
			row = ((Activity) context).getLayoutInflater().inflate(layoutResourceId, parent, false);

			holder = new ViewHolder();
			holder.imageTitle = (TextView) row.findViewById(R.id.text);
			holder.image = (ImageView) row.findViewById(R.id.image);
			row.setTag(holder);
		} else {
			holder = (ViewHolder) row.getTag();
		}

        ImageItemCarousel item = data.get(position);
		holder.imageTitle.setText(item.getTitle());
		holder.image.setImageBitmap(item.getImage());

		return row;
	}

	static class ViewHolder {
		TextView imageTitle;
		ImageView image;
	}
}
