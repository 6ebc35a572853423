// Stand-in for the push SDK : no push service is reachable here, so nothing is registered or delivered.
package com.baidu.android.pushservice;

import android.content.Context;

public class PushManager {

	public static void startWork(Context context, int loginType, String apiKey) {
	}

	public static void stopWork(Context context) {
	}
}
