// Stand-in for the security SDK's log helper : gives an exception's stack trace as text.
package com.alipay.mobilesecuritysdk.deviceID;

import android.util.Log;

public class LOG {

	public static String getStackString(Exception e) {
		return Log.getStackTraceString(e);
	}
}
