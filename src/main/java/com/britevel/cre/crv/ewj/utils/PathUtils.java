/*
 * Resolves a Uri to a file path through MediaStore's _data column. getPath checks the file scheme
 * first, then media-provider document ids, then any content Uri. getDataColumn runs the query and
 * closes the cursor on every path.
 */
package com.britevel.cre.crv.ewj.utils;

import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.provider.DocumentsContract;
import android.provider.MediaStore;

public class PathUtils {

	/**
	 * 取得 Uri 对应的本地文件路径（file、媒体库 content 及媒体文档 Uri），取不到时返回 null
	 */
	public static String getPath(Context context, Uri uri) {
		if (uri == null) {
			return null;
		}
		if (ContentResolver.SCHEME_FILE.equalsIgnoreCase(uri.getScheme())) {
			return uri.getPath();
		}
		if (DocumentsContract.isDocumentUri(context, uri)
				&& "com.android.providers.media.documents".equals(uri.getAuthority())) {
			// 文档 id 形如 image:12
			String[] split = DocumentsContract.getDocumentId(uri).split(":");
			return getDataColumn(context.getContentResolver(), MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
					MediaStore.Images.Media._ID + "=?", new String[] { split[1] });
		}
		if (ContentResolver.SCHEME_CONTENT.equalsIgnoreCase(uri.getScheme())) {
			return getDataColumn(context.getContentResolver(), uri, null, null);
		}
		return null;
	}

	static String getDataColumn(ContentResolver resolver, Uri uri, String selection, String[] selectionArgs) {
		Cursor cursor = null;
		try {
			cursor = resolver.query(uri, new String[] { MediaStore.Images.Media.DATA }, selection, selectionArgs, null);
			// Reads only the first row; a null cursor or an empty result gives null.
			if (cursor != null && cursor.moveToFirst()) {
				return cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA));
			}
		} finally {
			// Closing in finally releases the cursor even when the method returns from inside the
			// try.
			if (cursor != null) {
				cursor.close();
			}
		}
		return null;
	}
}
