package com.britevel.cre.crv.lib.manager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.britevel.cre.crv.ewj.AppHarness;
import com.britevel.cre.crv.ewj.R;
import com.britevel.cre.crv.ewj.activity.MainActivity;
import com.britevel.cre.crv.ewj.activity.login.LoginActivity;
import com.britevel.cre.crv.lib.application.BaseApplication;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The session the login keeps: it outlives a restart, an empty isid cannot clear it, and logging out ends it. */
@RunWith(RobolectricTestRunner.class)
public class SessionManagerTest {

	@Test
	public void sessionOutlivesARestartAndEndsAtLogout() throws Exception {
		MainActivity main = AppHarness.start(true);
		SessionManager session = SessionManager.getInstance(RuntimeEnvironment.getApplication());
		String isid = session.getIsid();
		assertTrue(isid.length() > 0);
		assertEquals("u_10001", session.getUserId());
		assertTrue(session.getCookie().endsWith("; isid=" + isid));

		BaseApplication.isid = null;
		assertEquals(isid, session.getIsid());
		session.setIsid("");
		assertEquals(isid, session.getIsid());

		// logged out as Settings does: a page that needs the session asks for a login again
		session.logout();
		assertEquals("", session.getIsid());
		assertEquals("", session.getUserId());
		AppHarness.showTab(main, 3);
		main.findViewById(R.id.setting_help_center_layout).performClick();
		assertTrue(AppHarness.openNext(main) instanceof LoginActivity);
	}
}
