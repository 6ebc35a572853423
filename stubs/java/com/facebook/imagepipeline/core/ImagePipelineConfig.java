// Stand-in for the image library's pipeline settings : none apply, Universal Image Loader keeps its own.
package com.facebook.imagepipeline.core;

import android.content.Context;

public class ImagePipelineConfig {

	private ImagePipelineConfig() {
	}

	public static Builder newBuilder(Context context) {
		return new Builder();
	}

	public static class Builder {

		private Builder() {
		}

		public ImagePipelineConfig build() {
			return new ImagePipelineConfig();
		}
	}
}
