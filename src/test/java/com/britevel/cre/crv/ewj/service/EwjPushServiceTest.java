/*
 * Drives the push service through the system's minute tick. The test finds the service start the
 * application made and creates the service from that intent. It then sets the device clock through
 * the default time zone, broadcasts ACTION_TIME_TICK, and reads which push SDK calls the shadow
 * recorded. The shadow's static call list and the default zone are shared state, so each tick
 * clears the list and tearDown restores both.
 */
package com.britevel.cre.crv.ewj.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Service;
import android.content.Context;
import android.content.Intent;

import com.baidu.android.pushservice.PushManager;
import com.britevel.cre.crv.ewj.constants.AppConfig;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.SimpleTimeZone;
import java.util.TimeZone;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowLooper;

/** The push service the application starts turns push on in the first ten minutes of even hours from 8 to 20, and off after. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = EwjPushServiceTest.ShadowPushManager.class)
public class EwjPushServiceTest {

	/** Records what the app asks of the push SDK. */
	@Implements(PushManager.class)
	public static class ShadowPushManager {
		/**
		 * Static, because the shadowed SDK methods are static and have no instance to hold state.
		 */
		static final List<String> calls = new ArrayList<String>();

		@Implementation
		protected static void startWork(Context context, int loginType, String apiKey) {
			calls.add("start " + apiKey);
		}

		@Implementation
		protected static void stopWork(Context context) {
			calls.add("stop");
		}
	}

	private final TimeZone zone = TimeZone.getDefault();

	@After
	public void tearDown() {
		TimeZone.setDefault(zone);
		ShadowPushManager.calls.clear();
	}

	/** The system's minute tick, with the device clock showing hour:minute. */
	private static String tick(int hour, int minute) {
		Calendar utc = Calendar.getInstance(TimeZone.getTimeZone("UTC"));
		int now = utc.get(Calendar.HOUR_OF_DAY) * 60 + utc.get(Calendar.MINUTE);
		// Picks a zone offset that makes local time read hour:minute; the double modulo keeps a
		// negative difference in 0..1439. Example: UTC 23:00 is 1380 and 10:05 is 605, so
		// (605-1380)%1440 is -775, and adding 1440 gives 665 minutes.
		int offset = ((hour * 60 + minute - now) % 1440 + 1440) % 1440;
		// Offsets above twelve hours are taken as negative, keeping the zone within twelve hours
		// either way: 665 stays +11:05, while 900 becomes -540, that is -09:00. SimpleTimeZone
		// takes milliseconds.
		TimeZone.setDefault(new SimpleTimeZone((offset > 720 ? offset - 1440 : offset) * 60000, "device"));
		ShadowPushManager.calls.clear();
		RuntimeEnvironment.getApplication().sendBroadcast(new Intent(Intent.ACTION_TIME_TICK));
		// The broadcast is delivered on the main looper, so the looper must idle before the
		// recorded calls are read.
		ShadowLooper.idleMainLooper();
		return String.join(",", ShadowPushManager.calls);
	}

	@Test
	public void startedByTheAppItTurnsPushOnAndOffByTheClock() {
		Application app = RuntimeEnvironment.getApplication();
		Intent started = null;
		for (Intent intent : shadowOf(app).getAllStartedServices()) {
			if (EwjPushService.class.getName().equals(intent.getComponent().getClassName())) {
				started = intent;
			}
		}
		assertNotNull(started);
		ServiceController<EwjPushService> service = Robolectric.buildService(EwjPushService.class, started).create();
		// START_STICKY asks the system to restart the service if it is killed.
		assertEquals(Service.START_STICKY, service.get().onStartCommand(started, 0, 1));

		// 7:05 lies before the 8 o'clock window, 10:06 asks nothing again inside an open window,
		// 10:15 is past the first ten minutes, and 20:09 is the last window's final minutes.
		assertEquals("", tick(7, 5));
		assertEquals("start " + AppConfig.apiSecret, tick(10, 5));
		assertEquals("", tick(10, 6));
		assertEquals("stop", tick(10, 15));
		assertEquals("", tick(11, 5));
		assertEquals("start " + AppConfig.apiSecret, tick(20, 9));
		assertEquals("", tick(21, 5));

		// After destroy even an in-window tick such as 12:05 records nothing, so the service no
		// longer reacts to ticks.
		service.destroy();
		assertEquals("", tick(12, 5));
	}
}
