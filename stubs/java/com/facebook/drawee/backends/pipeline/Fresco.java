// Stand-in for the image library's entry point : hands image loading on to Universal Image Loader.
package com.facebook.drawee.backends.pipeline;

import android.content.Context;

import com.facebook.imagepipeline.backends.okhttp3.OkHttpImageDownloader;
import com.facebook.imagepipeline.core.ImagePipeline;
import com.facebook.imagepipeline.core.ImagePipelineConfig;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;

public class Fresco {

	private static final ImagePipeline imagePipeline = new ImagePipeline();

	/**
	 * Universal Image Loader, configured by the app, does the loading; given an OkHttp client, its
	 * downloads of web images go through that client (its interceptors, so the session cookie).
	 */
	public static void initialize(Context context, ImagePipelineConfig config) {
		if (config != null && config.getOkHttpClient() != null) {
			ImageLoader.getInstance().destroy();
			ImageLoader.getInstance().init(new ImageLoaderConfiguration.Builder(context.getApplicationContext())
					.imageDownloader(new OkHttpImageDownloader(context.getApplicationContext(), config.getOkHttpClient())).build());
		}
	}

	public static ImagePipeline getImagePipeline() {
		return imagePipeline;
	}

	public static PipelineDraweeControllerBuilder newDraweeControllerBuilder() {
		return new PipelineDraweeControllerBuilder();
	}
}
