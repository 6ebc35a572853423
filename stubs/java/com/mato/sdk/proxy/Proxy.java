// Stand-in for the network-acceleration SDK's proxy : not available here, so traffic goes direct.
package com.mato.sdk.proxy;

import android.app.Application;

public class Proxy {

	public static void start(Application application) {
	}

	public static void supportWebview(Application application) {
	}
}
