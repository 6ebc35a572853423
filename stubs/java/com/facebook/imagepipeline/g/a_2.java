// Stand-in for an obfuscated decoded-bitmap type of the image library : a CloseableImage over a Bitmap.
package com.facebook.imagepipeline.g;

import android.graphics.Bitmap;

import com.facebook.imagepipeline.image.CloseableImage;

public class a_2 extends CloseableImage {

	private Bitmap bitmap;
	private final int width;
	private final int height;

	public a_2(Bitmap bitmap) {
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
