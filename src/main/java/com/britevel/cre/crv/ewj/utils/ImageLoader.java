/*
 * Implements the UnicornImageLoader interface on top of Fresco's image pipeline. loadImageSync
 * answers only from the decoded bitmap memory cache and returns an RGB_565 copy or null without
 * waiting on I/O. loadImage fetches and decodes asynchronously, then reports to the listener on
 * the main thread. Both resize to the requested size only when width and height are positive.
 */
package com.britevel.cre.crv.ewj.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.AsyncTask;
import android.support.annotation.Nullable;

import com.facebook.common.executors.UiThreadImmediateExecutorService;
import com.facebook.common.references.CloseableReference;
import com.facebook.datasource.DataSource;
import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.imagepipeline.common.ResizeOptions;
import com.facebook.imagepipeline.core.ImagePipeline;
import com.facebook.imagepipeline.datasource.BaseBitmapDataSubscriber;
import com.facebook.imagepipeline.image.CloseableImage;
import com.facebook.imagepipeline.image.CloseableStaticBitmap;
import com.facebook.imagepipeline.request.ImageRequest;
import com.facebook.imagepipeline.request.ImageRequestBuilder;
import com.qiyukf.unicorn.api.ImageLoaderListener;
import com.qiyukf.unicorn.api.UnicornImageLoader;

public class ImageLoader implements UnicornImageLoader{

    private Context appContext;
    public ImageLoader(Context context) {
        // Only the application context is kept, so the loader holds no Activity.
        this.appContext = context.getApplicationContext();
    }

    @Override
    public Bitmap loadImageSync(String uri, int width, int height) {
        ImagePipeline pipeline = Fresco.getImagePipeline();
        // A cache miss returns null at once; no disk or network fetch is started, so this call
        // does not block.
        boolean isInBitmap = pipeline.isInBitmapMemoryCache(Uri.parse(uri));
        Bitmap bitmap = null;
        if (isInBitmap) {
            ImageRequestBuilder imageRequestBuilder = ImageRequestBuilder.newBuilderWithSource(Uri
                    .parse(uri));
            // Both sides must be positive; for example 0 by 200 decodes at full size.
            if (width > 0 && height > 0) {
                imageRequestBuilder.setResizeOptions(new ResizeOptions(width, height));
            }
            DataSource<CloseableReference<CloseableImage>> bitmapSource = pipeline
                    .fetchImageFromBitmapCache(imageRequestBuilder.build(), appContext);
            // A cache-only source has its result available immediately, and the result is null if
            // the image has left the cache.
            CloseableReference<CloseableImage> bitmapRef = bitmapSource.getResult();
            try {
                if (bitmapRef != null) {
                    CloseableImage image = bitmapRef.get();
                    // Only static bitmaps are copied, so an animated image yields null.
                    if (image != null && image instanceof CloseableStaticBitmap) {
                        Bitmap bitmapTmp = ((CloseableStaticBitmap) image).getUnderlyingBitmap();
                        if (bitmapTmp != null && !bitmapTmp.isRecycled()) {
                            // The copy owns its pixels at 2 bytes each in RGB_565, so it stays
                            // valid after the Fresco reference is closed below.
                            bitmap = bitmapTmp.copy(Bitmap.Config.RGB_565, false);
                        }
                    }
                }
            } finally {
                // Closing both the source and the reference releases the pipeline's hold on the
                // cached bitmap.
                bitmapSource.close();
                CloseableReference.closeSafely(bitmapRef);
            }
        }
        return bitmap;
    }

    @Override
    public void loadImage(String uri, int width, int height, final ImageLoaderListener listener) {
        ImageRequestBuilder imageRequestBuilder = ImageRequestBuilder.newBuilderWithSource(Uri
                .parse(uri));
        if (width > 0 && height > 0) {
            imageRequestBuilder.setResizeOptions(new ResizeOptions(width, height));
        }
        ImageRequest imageRequest = imageRequestBuilder.build();

        DataSource<CloseableReference<CloseableImage>> dataSource = Fresco.getImagePipeline()
                .fetchDecodedImage(imageRequest, appContext);
        BaseBitmapDataSubscriber subscriber = new BaseBitmapDataSubscriber() {
            @Override
            public void onNewResultImpl(@Nullable final Bitmap bitmap) {
                if (listener != null) {
                    if (bitmap != null && !bitmap.isRecycled()) {
                        // doInBackground just returns the copy, so onPostExecute delivers it to
                        // the listener on the main thread after one pass through AsyncTask.
                        new AsyncTask<Bitmap, Void, Bitmap>() {
                            @Override
                            protected Bitmap doInBackground(Bitmap... params) {
                                return params[0];
                            }

                            @Override
                            protected void onPostExecute(Bitmap bitmap) {
                                notifyResult(bitmap);
                            }

                            protected Bitmap copyBitmap(Bitmap... params) {
                                Bitmap bitmap = params[0];
                                Bitmap bitmapTmp = null;
                                if (bitmap != null && !bitmap.isRecycled()) {
                                    try {
                                        bitmapTmp = bitmap.copy(Bitmap.Config.RGB_565, false);
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }
                                }
                                return bitmapTmp;
                            }

                            protected void notifyResult(final Bitmap bitmap) {
                                // A null copy is reported as a failure with no cause.
                                if (bitmap != null) {
                                    listener.onLoadComplete(bitmap);
                                } else {
                                    listener.onLoadFailed(null);
                                }
                            }
                        }.execute(bitmap.copy(Bitmap.Config.RGB_565, false));
                    } else {
                        // A null or recycled bitmap is reported as a failure with no cause.
                        listener.onLoadFailed(null);
                    }
                }
            }

            @Override
            public void onFailureImpl(DataSource dataSource) {
                if (listener != null) {
                    // The pipeline's own failure cause is passed through to the listener.
                    listener.onLoadFailed(dataSource.getFailureCause());
                }
            }
        };

        // UiThreadImmediateExecutorService runs the callbacks on the main thread, and runs them
        // directly when already on it.
        dataSource.subscribe(subscriber, UiThreadImmediateExecutorService.getInstance());
    }
}
