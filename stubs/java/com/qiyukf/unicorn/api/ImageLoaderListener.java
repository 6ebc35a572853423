// Stand-in for the customer-service SDK's image-load callback : told the loaded bitmap or the failure.
package com.qiyukf.unicorn.api;

import android.graphics.Bitmap;

public interface ImageLoaderListener {

	void onLoadComplete(Bitmap bitmap);

	void onLoadFailed(Throwable throwable);
}
