// Stand-in for the image library's OkHttp network fetcher : Universal Image Loader's downloads of web images go through the app's OkHttp client.
package com.facebook.imagepipeline.backends.okhttp3;

import android.content.Context;

import com.nostra13.universalimageloader.core.download.BaseImageDownloader;

import java.io.IOException;
import java.io.InputStream;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

public class OkHttpImageDownloader extends BaseImageDownloader {

	private final OkHttpClient client;

	public OkHttpImageDownloader(Context context, OkHttpClient client) {
		super(context);
		this.client = client;
	}

	@Override
	protected InputStream getStreamFromNetwork(String imageUri, Object extra) throws IOException {
		Response response = client.newCall(new Request.Builder().url(imageUri).build()).execute();
		if (!response.isSuccessful()) {
			response.close();
			throw new IOException("HTTP " + response.code() + " for " + imageUri);
		}
		return response.body().byteStream();
	}
}
