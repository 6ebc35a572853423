// Stand-in for the customer-service SDK's image-loader hook : what the app supplies to load images.
package com.qiyukf.unicorn.api;

import android.graphics.Bitmap;

public interface UnicornImageLoader {

	Bitmap loadImageSync(String uri, int width, int height);

	void loadImage(String uri, int width, int height, ImageLoaderListener listener);
}
