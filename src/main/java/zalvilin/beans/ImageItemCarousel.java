/*
 * Pairs a Bitmap with its title text; both are fixed when the item is built.
 */
package zalvilin.beans;

import android.graphics.Bitmap;

public class ImageItemCarousel {

	private Bitmap image;
	private String title;

	public ImageItemCarousel(Bitmap image, String title) {
		this.image = image;
		this.title = title;
	}

	public Bitmap getImage() {
		return image;
	}

	public String getTitle() {
		return title;
	}
}
