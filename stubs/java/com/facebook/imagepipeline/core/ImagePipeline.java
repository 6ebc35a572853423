// Stand-in for the image library's image pipeline : fetches and caches images through Universal Image Loader.
package com.facebook.imagepipeline.core;

import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.view.View;

import com.facebook.common.references.CloseableReference;
import com.facebook.datasource.DataSource;
import com.facebook.datasource.SimpleDataSource;
import com.facebook.imagepipeline.common.ResizeOptions;
import com.facebook.imagepipeline.image.CloseableImage;
import com.facebook.imagepipeline.image.CloseableStaticBitmap;
import com.facebook.imagepipeline.request.ImageRequest;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.assist.ImageSize;
import com.nostra13.universalimageloader.core.assist.MemoryCacheUtil;
import com.nostra13.universalimageloader.core.assist.SimpleImageLoadingListener;

import java.util.List;
import java.util.concurrent.CancellationException;

public class ImagePipeline {

	public boolean isInBitmapMemoryCache(Uri uri) {
		return !findCachedBitmaps(uri).isEmpty();
	}

	/** The result is null when no decoded bitmap of the image is in the memory cache. */
	public DataSource<CloseableReference<CloseableImage>> fetchImageFromBitmapCache(ImageRequest imageRequest, Object callerContext) {
		SimpleDataSource<CloseableReference<CloseableImage>> dataSource = SimpleDataSource.create();
		List<Bitmap> bitmaps = findCachedBitmaps(imageRequest.getSourceUri());
		dataSource.setResult(bitmaps.isEmpty() ? null : CloseableReference.<CloseableImage>of(new CloseableStaticBitmap(bitmaps.get(0))));
		return dataSource;
	}

	public DataSource<CloseableReference<CloseableImage>> fetchDecodedImage(ImageRequest imageRequest, Object callerContext) {
		final SimpleDataSource<CloseableReference<CloseableImage>> dataSource = SimpleDataSource.create();
		load(imageRequest, true, new SimpleImageLoadingListener() {

			@Override
			public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
				dataSource.setFailure(failReason.getCause());
			}

			@Override
			public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
				dataSource.setResult(CloseableReference.<CloseableImage>of(new CloseableStaticBitmap(loadedImage)));
			}

			@Override
			public void onLoadingCancelled(String imageUri, View view) {
				// A cancelled load ends as a failure with a CancellationException here, since this
				// stub's subscribers have no onCancellation callback as the image library's have.
				dataSource.setFailure(new CancellationException(imageUri));
			}
		});
		return dataSource;
	}

	public DataSource<Void> prefetchToDiskCache(ImageRequest imageRequest, Object callerContext) {
		final SimpleDataSource<Void> dataSource = SimpleDataSource.create();
		// Universal Image Loader decodes the image before reporting completion, whereas the image
		// library's disk prefetch stores only the encoded bytes; here the decoded bitmap is just
		// not kept in memory.
		load(imageRequest, false, new SimpleImageLoadingListener() {

			@Override
			public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
				dataSource.setFailure(failReason.getCause());
			}

			@Override
			public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
				dataSource.setResult(null);
			}

			@Override
			public void onLoadingCancelled(String imageUri, View view) {
				dataSource.setFailure(new CancellationException(imageUri));
			}
		});
		return dataSource;
	}

	private static List<Bitmap> findCachedBitmaps(Uri uri) {
		return MemoryCacheUtil.findCachedBitmapsForImageUri(uri.toString(), ImageLoader.getInstance().getMemoryCache());
	}

	/** Always cached on disk; in memory as asked. The listener is called on the main thread. */
	private static void load(ImageRequest imageRequest, boolean cacheInMemory, SimpleImageLoadingListener listener) {
		ResizeOptions resizeOptions = imageRequest.getResizeOptions();
		ImageSize targetSize = resizeOptions == null ? null : new ImageSize(resizeOptions.width, resizeOptions.height);
		DisplayImageOptions options = new DisplayImageOptions.Builder()
				.cacheInMemory(cacheInMemory)
				.cacheOnDisc(true)
				.handler(new Handler(Looper.getMainLooper()))
				.build();
		ImageLoader.getInstance().loadImage(imageRequest.getSourceUri().toString(), targetSize, options, listener);
	}
}
