// Stand-in for the image library's pipeline settings : only the OkHttp client to fetch images through applies.
package com.facebook.imagepipeline.core;

import android.content.Context;

import okhttp3.OkHttpClient;

public class ImagePipelineConfig {

	private final OkHttpClient okHttpClient;

	private ImagePipelineConfig(OkHttpClient okHttpClient) {
		this.okHttpClient = okHttpClient;
	}

	public static Builder newBuilder(Context context) {
		return new Builder();
	}

	/** The client the OkHttp backend fetches images with, or null. */
	public OkHttpClient getOkHttpClient() {
		return okHttpClient;
	}

	public static class Builder {

		private OkHttpClient okHttpClient;

		private Builder() {
		}

		/** Set by the OkHttp backend's factory. */
		public Builder setOkHttpClient(OkHttpClient okHttpClient) {
			this.okHttpClient = okHttpClient;
			return this;
		}

		public ImagePipelineConfig build() {
			return new ImagePipelineConfig(okHttpClient);
		}
	}
}
