// Stand-in for the image library's bitmap subscriber : hands the decoded Bitmap (or null) to onNewResultImpl.
package com.facebook.imagepipeline.datasource;

import android.graphics.Bitmap;

import com.facebook.common.references.CloseableReference;
import com.facebook.datasource.BaseDataSubscriber;
import com.facebook.datasource.DataSource;
import com.facebook.imagepipeline.image.CloseableImage;
import com.facebook.imagepipeline.image.CloseableStaticBitmap;

public abstract class BaseBitmapDataSubscriber extends BaseDataSubscriber<CloseableReference<CloseableImage>> {

	@Override
	protected void onNewResultImpl(DataSource<CloseableReference<CloseableImage>> dataSource) {
		CloseableReference<CloseableImage> imageReference = dataSource.getResult();
		Bitmap bitmap = null;
		if (imageReference != null && imageReference.get() instanceof CloseableStaticBitmap) {
			bitmap = ((CloseableStaticBitmap) imageReference.get()).getUnderlyingBitmap();
		}
		try {
			onNewResultImpl(bitmap);
		} finally {
			CloseableReference.closeSafely(imageReference);
		}
	}

	/** The bitmap is valid only during this call, as the reference holding it is closed afterwards. */
	protected abstract void onNewResultImpl(Bitmap bitmap);
}
