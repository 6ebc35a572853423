// Stand-in for the map SDK's initializer : keeps the application context the map search answers with.
package com.baidu.mapapi;

import android.content.Context;

public class SDKInitializer {

	private static Context context;

	public static void initialize(String apiKey, Context context) {
		SDKInitializer.context = context.getApplicationContext();
	}

	/** Null until initialize() has been called. */
	public static Context getContext() {
		return context;
	}
}
