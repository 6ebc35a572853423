// Stand-in for the page-statistics SDK : nothing is recorded or sent.
package com.baidu.mobstat;

import android.content.Context;
import android.webkit.WebView;

/**
 * Bodies are empty, and bindJSInterface gives a WebView no statistics bridge, unlike the SDK.
 */
public class StatService {

	public static void setAppChannel(Context context, String channel, boolean saveChannel) {
	}

	public static void setDebugOn(boolean debugOn) {
	}

	public static void setLogSenderDelayed(int seconds) {
	}

	public static void setSessionTimeOut(int seconds) {
	}

	public static void setSendLogStrategy(Context context, SendStrategyEnum strategy, int interval, boolean onlyWifi) {
	}

	public static void onEvent(Context context, String eventId, String label) {
	}

	public static void onPageStart(Context context, String pageName) {
	}

	public static void onPageEnd(Context context, String pageName) {
	}

	public static void bindJSInterface(Context context, WebView webView) {
	}
}
