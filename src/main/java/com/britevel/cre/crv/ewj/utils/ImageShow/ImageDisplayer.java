/*
 * Lazily created singleton that shows a local image through Universal Image Loader, preferring a
 * thumbnail file when one exists.
 */
package com.britevel.cre.crv.ewj.utils.ImageShow;

import android.content.Context;
import android.text.TextUtils;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.ImageLoader;

import java.io.File;

/**
 * 显示本地图片：有缩略图时显示缩略图，否则显示原图
 */
public class ImageDisplayer {

	private static ImageDisplayer instance;

	public static synchronized ImageDisplayer getInstance(Context context) {
		if (instance == null) {
			instance = new ImageDisplayer();
		}
		return instance;
	}

	public void displayBmp(ImageView imageView, String thumbPath, String sourcePath) {
		String path = !TextUtils.isEmpty(thumbPath) && new File(thumbPath).exists() ? thumbPath : sourcePath;
		if (TextUtils.isEmpty(path)) {
			return;
		}
		ImageLoader.getInstance().displayImage("file://" + path, imageView);
	}
}
