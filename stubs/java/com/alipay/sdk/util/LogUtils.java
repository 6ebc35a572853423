// Stand-in for the payment SDK's log helper : writes to the Android log.
package com.alipay.sdk.util;

import android.util.Log;

public class LogUtils {

	private static final String TAG = "LogUtils";

	public static void d(String msg) {
		Log.d(TAG, msg);
	}

	public static void e(String msg) {
		Log.e(TAG, msg);
	}
}
