package com.lanranex.ecoa10;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;

public class BitmapSerializable implements Serializable {

	private static final long serialVersionUID = 1L;

	/**
	 * Skipped by default serialization; writeObject and readObject carry it as PNG bytes instead.
	 */
	private transient Bitmap bitmap;

	public BitmapSerializable(Bitmap bitmap) {
		this.bitmap = bitmap;
	}

	public Bitmap getBitmap() {
		return bitmap;
	}

	// the Java serialization calls this method behind the scenes
	private void writeObject(ObjectOutputStream out) throws IOException {
		out.defaultWriteObject();
		if (bitmap != null) {
			ByteArrayOutputStream byteStream = new ByteArrayOutputStream();
			// encode as PNG and write the byte data into the stream
			bitmap.compress(Bitmap.CompressFormat.PNG, 100, byteStream);
			BitmapDataObject bmpObject = new BitmapDataObject();
			bmpObject.imageByteArray = byteStream.toByteArray();
			// write into stream
			out.writeObject(bmpObject);
		} else {
			// keep the stream readable by readObject when there is no bitmap
			out.writeObject(null);
		}
	}

	// the Java deserialization calls this method behind the scenes
	private void readObject(ObjectInputStream in) throws IOException, ClassNotFoundException {
		in.defaultReadObject();

		// Read in the same order writeObject wrote: default fields first, then this one object. It
		// is null when no bitmap was written, which leaves bitmap null.
		BitmapDataObject bitmapDataObject = (BitmapDataObject) in.readObject();
		if (bitmapDataObject != null) {
			bitmap = BitmapFactory.decodeByteArray(bitmapDataObject.imageByteArray, 0,
					bitmapDataObject.imageByteArray.length);
		}
	}

	/**
	 * The structure of byte data to read and write to Java streams.
	 */
	private class BitmapDataObject implements java.io.Serializable {
		private static final long serialVersionUID = 111696345129311948L;
		public byte[] imageByteArray;
	}
}
