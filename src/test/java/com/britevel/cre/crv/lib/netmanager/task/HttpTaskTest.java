package com.britevel.cre.crv.lib.netmanager.task;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import com.britevel.cre.crv.ewj.AppHarness;
import com.britevel.cre.crv.ewj.manager.EwjManager;
import com.britevel.cre.crv.ewj.response.login.GetSessionResponse;
import com.britevel.cre.crv.ewj.response.login.LoginResponse;
import com.britevel.cre.crv.ewj.response.myewj.GetMyEwjResponse;
import com.britevel.cre.crv.lib.manager.SessionManager;
import com.britevel.cre.crv.lib.netmanager.response.BaseResponse;

import java.util.function.Consumer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class HttpTaskTest {

	private final Application app = RuntimeEnvironment.getApplication();

	/** Sends one call through the manager's CallTask and returns what its observer receives. */
	private BaseResponse call(Consumer<TaskObserver> send) throws Exception {
		final BaseResponse[] reply = new BaseResponse[1];
		send.accept((o, r) -> reply[0] = r);
		assertTrue(AppHarness.waitFor(() -> reply[0] != null));
		return reply[0];
	}

	/**
	 * The isid of Set-Cookie reaches response.cookie; once SessionManager holds it, OkHttp's
	 * interceptor sends it back, so the login binds to that session and later calls see the user.
	 */
	@Test
	public void isidCookieIsPickedUpAndSentBackOnLoggedInCalls() throws Exception {
		AppHarness.backend();
		AppHarness.runStartedServices();
		EwjManager manager = EwjManager.createManager(app);
		call(o -> manager.getConfigInfo(app, null, o));

		GetSessionResponse session = (GetSessionResponse) call(o -> manager.getSession(app, o));
		assertEquals("ok", session.state);
		assertNotNull(session.cookie);
		SessionManager.getInstance(app).setIsid(session.cookie);

		LoginResponse login = (LoginResponse) call(o -> manager.loginEncrypt(app, 0, "shopper01", "Pass1234", o));
		assertEquals(100, login.status);
		assertEquals(session.cookie, login.isid);

		GetMyEwjResponse mine = (GetMyEwjResponse) call(o -> manager.getMyEwjDate(app, 0, o));
		assertEquals("ok", mine.status);
		assertEquals("shopper01", mine.loginId);
	}
}
