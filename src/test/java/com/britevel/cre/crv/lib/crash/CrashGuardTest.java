package com.britevel.cre.crv.lib.crash;

import static org.junit.Assert.assertTrue;

import com.britevel.cre.crv.ewj.AppHarness;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

/** The crash guard the app installs at start hands an uncaught error to its handler, which logs it. */
@RunWith(RobolectricTestRunner.class)
public class CrashGuardTest {

	@Test
	public void anUncaughtErrorOfAnAppThreadIsLogged() throws Exception {
		AppHarness.runStartedServices();
		Thread worker = new Thread(() -> {
			throw new IllegalStateException("cache file unreadable");
		}, "cache-worker");
		worker.start();
		worker.join();
		String logged = ShadowLog.getLogsForTag("Cockroach").toString();
		assertTrue(logged, logged.contains("cache-worker") && logged.contains("cache file unreadable"));
	}
}
