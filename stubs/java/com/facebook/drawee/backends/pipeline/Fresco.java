// Stand-in for the image library's entry point : hands image loading on to Universal Image Loader.
package com.facebook.drawee.backends.pipeline;

import android.content.Context;

import com.facebook.imagepipeline.core.ImagePipeline;
import com.facebook.imagepipeline.core.ImagePipelineConfig;

public class Fresco {

	private static final ImagePipeline imagePipeline = new ImagePipeline();

	/** Nothing to set up here: Universal Image Loader, configured by the app, does the loading. */
	public static void initialize(Context context, ImagePipelineConfig config) {
	}

	public static ImagePipeline getImagePipeline() {
		return imagePipeline;
	}

	public static PipelineDraweeControllerBuilder newDraweeControllerBuilder() {
		return new PipelineDraweeControllerBuilder();
	}
}
