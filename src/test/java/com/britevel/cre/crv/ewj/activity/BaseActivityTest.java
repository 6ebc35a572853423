/*
 * Tests the automatic login on resume. A logged-in run is paused, its last-login time is pushed
 * back and its server session is expired, then it is resumed. Past the session timeout with a
 * saved token, the app should log in again on a new isid. Within the timeout, or with a locked
 * account or an empty token, the old isid stays.
 */
package com.britevel.cre.crv.ewj.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Instrumentation;

import androidx.test.platform.app.InstrumentationRegistry;

import com.britevel.cre.crv.ewj.AppHarness;
import com.britevel.cre.crv.lib.manager.SessionManager;
import com.britevel.cre.crv.lib.utils.ActivityHelper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import backend.BackendServer;

@RunWith(RobolectricTestRunner.class)
public class BaseActivityTest {

	private BackendServer server;
	private MainActivity main;
	private ActivityHelper prefs;

	private void loggedIn() throws Exception {
		main = AppHarness.start(true);
		server = AppHarness.server();
		prefs = new ActivityHelper(main);
	}

	/**
	 * Away from the app for the given minutes, then back: the server has forgotten the session by
	 * then. Returns the isid the app held.
	 */
	private String awayFor(long minutes) throws Exception {
		Instrumentation instrumentation = InstrumentationRegistry.getInstrumentation();
		instrumentation.callActivityOnPause(main);
		// Backdating lately_login_time makes the app see the minutes as passed; the tests rely on
		// 47 minutes falling within BaseActivity.sessionTimeout and 49 past it.
		prefs.put("lately_login_time", System.currentTimeMillis() - minutes * 60 * 1000);
		String isid = SessionManager.getInstance(main).getIsid();
		// The server forgets the session before resume, so a working isid afterwards can only come
		// from a fresh login.
		server.expireSession(isid);
		instrumentation.callActivityOnResume(main);
		AppHarness.settle();
		return isid;
	}

	@Test
	public void pastTheTimeoutResumeLogsInAgainOnANewSession() throws Exception {
		loggedIn();
		String old = awayFor(49);
		// The new isid must belong to the seed user, showing the relogin used the saved account.
		assertTrue(AppHarness.waitFor(() -> !old.equals(SessionManager.getInstance(main).getIsid())));
		assertEquals("u_10001", server.userOf(SessionManager.getInstance(main).getIsid()));
		// A fresh login also rewrites lately_login_time, so the stored time is again inside the
		// timeout.
		assertTrue(System.currentTimeMillis() - prefs.getLong("lately_login_time") < BaseActivity.sessionTimeout);
	}

	@Test
	public void noAutoLoginWithinTheTimeoutWithoutTokenOrWithARefusedOne() throws Exception {
		loggedIn();
		String old = awayFor(47);
		assertEquals(old, SessionManager.getInstance(main).getIsid());

		// With the account locked, the server refuses the login, so the old isid stays even past
		// the timeout.
		server.lock("shopper01");
		old = awayFor(49);
		assertEquals(old, SessionManager.getInstance(main).getIsid());

		// An empty saved token keeps the app from attempting the login at all.
		prefs.put("tocken", "");
		old = awayFor(49);
		assertEquals(old, SessionManager.getInstance(main).getIsid());
	}
}
