// Stand-in for the image library's decoded bitmap : a CloseableImage over a Bitmap.
package com.facebook.imagepipeline.image;

import android.graphics.Bitmap;

public class CloseableStaticBitmap extends CloseableImage {

	private Bitmap bitmap;
	private final int width;
	private final int height;

	public CloseableStaticBitmap(Bitmap bitmap) {
		this.bitmap = bitmap;
		this.width = bitmap.getWidth();
		this.height = bitmap.getHeight();
	}

	/** Null once closed. The bitmap is not recycled: Universal Image Loader's memory cache may hold it. */
	public Bitmap getUnderlyingBitmap() {
		return bitmap;
	}

	@Override
	public int getWidth() {
		return width;
	}

	@Override
	public int getHeight() {
		return height;
	}

	@Override
	public void close() {
		bitmap = null;
	}
}
