// Stand-in for the image library's pipeline controller : shows its image through Universal Image Loader.
package com.facebook.drawee.backends.pipeline;

import android.graphics.Bitmap;
import android.net.Uri;
import android.view.View;
import android.widget.ImageView;

import com.facebook.drawee.controller.AbstractDraweeController;
import com.facebook.drawee.controller.ControllerListener;
import com.facebook.imagepipeline.image.CloseableStaticBitmap;
import com.facebook.imagepipeline.image.ImageInfo;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.assist.ImageLoadingListener;

public class PipelineDraweeController extends AbstractDraweeController {

	/** Cached in memory and on disk, with no stub or failure image put on the view. */
	private static final DisplayImageOptions options = new DisplayImageOptions.Builder()
			.cacheInMemory(true).cacheOnDisc(true).build();

	private final Uri uri;

	PipelineDraweeController(Uri uri, ControllerListener<? super ImageInfo> controllerListener, boolean tapToRetryEnabled) {
		super(controllerListener, tapToRetryEnabled);
		this.uri = uri;
	}

	@Override
	protected void submitRequest(ImageView view) {
		if (uri == null) {
			return;
		}
		// Universal Image Loader sets the decoded bitmap on the ImageView itself, whereas the
		// image library draws through the view's drawee hierarchy; the listener below only reports
		// the outcome.
		ImageLoader.getInstance().displayImage(uri.toString(), view, options, new ImageLoadingListener() {

			@Override
			public void onLoadingStarted(String imageUri, View view) {
			}

			@Override
			public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
				onFailure(failReason.getCause());
			}

			@Override
			public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
				onFinalImage(new CloseableStaticBitmap(loadedImage));
			}

			@Override
			public void onLoadingCancelled(String imageUri, View view) {
			}
		});
	}

	@Override
	protected void cancelRequest(ImageView view) {
		ImageLoader.getInstance().cancelDisplayTask(view);
	}
}
