// Stand-in for the analytics SDK : no server is configured here, so events are dropped and nothing is sent.
package com.sensorsdata.analytics.android.sdk;

import android.content.Context;

import org.json.JSONObject;

public class SensorsDataAPI {

	private static SensorsDataAPI instance;

	private SensorsDataAPI() {
	}

	public static synchronized SensorsDataAPI sharedInstance(Context context) {
		if (instance == null) {
			instance = new SensorsDataAPI();
		}
		return instance;
	}

	public void registerSuperProperties(JSONObject superProperties) {
	}

	public void track(String eventName) {
	}

	public void track(String eventName, JSONObject properties) {
	}

	public void trackInstallation(String eventName, JSONObject properties) {
	}
}
