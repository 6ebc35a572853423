// Stand-in for the customer-service SDK : the service is not available here.
package com.qiyukf.unicorn.api;

import android.content.Context;

public class Unicorn {

	public static boolean isServiceAvailable() {
		return false;
	}

	/** Opens nothing: the service is not available. */
	public static void openServiceActivity(Context context, String title, ConsultSource source) {
	}
}
