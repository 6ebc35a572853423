/*
 * Helpers for getting a picked image's path, shrinking it and uploading it. compress decodes on a
 * new thread, writes a JPEG to cropPath, then posts ParamsHolder(9) from the main thread through
 * EventBus. setPicToView uploads whatever is at cropPath on another thread and reports to a
 * Handler. Because both use cropPath, an upload sends the file from the last compress that
 * succeeded.
 */
package com.britevel.cre.crv.ewj.utils;

import android.app.Activity;
import android.content.ContentResolver;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.britevel.cre.crv.ewj.constants.AppConfig;
import com.britevel.cre.crv.ewj.event.ParamsHolder;
import com.britevel.cre.crv.lib.utils.FileImageUpload;

import org.greenrobot.eventbus.EventBus;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * 图片选择、压缩与上传
 */
public class ImageUtils {

	/** 拍照保存的图片 */
	public static final String CAMERA_PHOTO_PATH = AppConfig.tempDir + File.separator + "camera.jpg";
	/**
	 * This and the next constant alias CAMERA_PHOTO_PATH, so all three names refer to one file.
	 */
	public static final String tempPhotoPath = CAMERA_PHOTO_PATH;
	public static final String cameraImagePath = CAMERA_PHOTO_PATH;
	/** 头像拍照保存的图片 */
	public static final String photoPath = AppConfig.tempDir + File.separator + "photo.jpg";
	/** 裁剪或压缩后待上传的图片 */
	public static final String cropPath = AppConfig.tempDir + File.separator + "upload.jpg";

	/** 压缩后图片的最大边长 */
	private static final int MAX_SIDE = 1024;

	/**
	 * Delegates to PathUtils.getPath, which handles file URIs, media-document URIs and content
	 * URIs.
	 */
	public static String getPath_above19(Activity activity, Uri uri) {
		return PathUtils.getPath(activity, uri);
	}

	/**
	 * Queries the URI's _data column directly, without any document-URI handling.
	 */
	public static String getFilePath_below19(ContentResolver resolver, Uri uri) {
		return PathUtils.getDataColumn(resolver, uri, null, null);
	}

	public static void compress(Uri uri) {
		// Passes only the URI's path part, so the URI must name a file path on disk.
		compress(uri.getPath());
	}

	/**
	 * 把图片缩小后存到 cropPath，完成后发出 ParamsHolder(9) 开始上传
	 */
	public static void compress(final String path) {
		new Thread(new Runnable() {
			@Override
			public void run() {
				BitmapFactory.Options options = new BitmapFactory.Options();
				// The first pass reads only the image size, without allocating pixels.
				options.inJustDecodeBounds = true;
				BitmapFactory.decodeFile(path, options);
				int sampleSize = 1;
				// Doubles the sample size until the longer side fits within 1024. For a 4000x3000
				// image: 4000/2 = 2000 and 4000/4 = 1000, so sampleSize becomes 4.
				while (Math.max(options.outWidth, options.outHeight) / sampleSize > MAX_SIDE) {
					sampleSize *= 2;
				}
				options.inJustDecodeBounds = false;
				options.inSampleSize = sampleSize;
				Bitmap bitmap = BitmapFactory.decodeFile(path, options);
				if (bitmap == null) {
					// If the file cannot be decoded, the task ends without posting anything.
					return;
				}
				FileOutputStream out = null;
				try {
					// Creates the temp directory first so that the output stream can open.
					new File(cropPath).getParentFile().mkdirs();
					out = new FileOutputStream(cropPath);
					bitmap.compress(Bitmap.CompressFormat.JPEG, 80, out);
				} catch (IOException e) {
					e.printStackTrace();
					// On a write failure, finally still recycles the bitmap and closes the stream,
					// and no event is posted.
					return;
				} finally {
					bitmap.recycle();
					if (out != null) {
						try {
							out.close();
						} catch (IOException e) {
							e.printStackTrace();
						}
					}
				}
				// Posts the event from the main thread, so subscribers that run on the posting
				// thread run on the main thread.
				new Handler(Looper.getMainLooper()).post(new Runnable() {
					@Override
					public void run() {
						EventBus.getDefault().post(new ParamsHolder(9));
					}
				});
			}
		}).start();
	}

	/**
	 * 上传 cropPath 的图片：成功时 handler 收到 10000（obj 为服务器返回内容），失败时收到 10001
	 */
	public static void setPicToView(Context context, final String url, final Handler handler) {
		new Thread(new Runnable() {
			@Override
			public void run() {
				String result = FileImageUpload.uploadFile(cropPath, url);
				Message msg = handler.obtainMessage();
				// Only a null result counts as failure; any non-null string, even an empty one, is
				// reported as success.
				if (result != null) {
					msg.what = 10000;
					msg.obj = result;
				} else {
					msg.what = 10001;
					msg.obj = "";
				}
				// Sent from the worker thread; the handler processes the message on its own
				// looper.
				handler.sendMessage(msg);
			}
		}).start();
	}
}
