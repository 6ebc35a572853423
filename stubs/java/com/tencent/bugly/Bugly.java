// Stand-in for the crash-report and upgrade SDK : no report server here, so nothing is collected or sent.
package com.tencent.bugly;

import android.content.Context;

public class Bugly {

	public static void init(Context context, String appId, boolean isDebug, BuglyStrategy strategy) {
	}
}
