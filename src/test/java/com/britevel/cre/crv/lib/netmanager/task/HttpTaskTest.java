/*
 * Sends real calls through EwjManager to the AppHarness backend and checks three things in
 * HttpTask: the isid session cookie, a failed answer that has a loading dialog showing, and a gzip
 * body when compression is on. Each test loads the config with getConfigInfo first, because later
 * calls look up their URLs in EwjApplication.mConfigCaches. Tests that repoint a URL or switch
 * compression restore the old value in a finally block, because both are static state that would
 * otherwise reach later tests.
 */
package com.britevel.cre.crv.lib.netmanager.task;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;

import com.britevel.cre.crv.ewj.AppHarness;
import com.britevel.cre.crv.ewj.R;
import com.britevel.cre.crv.ewj.application.EwjApplication;
import com.britevel.cre.crv.ewj.manager.EwjManager;
import com.britevel.cre.crv.ewj.response.login.GetSessionResponse;
import com.britevel.cre.crv.ewj.response.login.LoginResponse;
import com.britevel.cre.crv.ewj.response.myewj.GetMyEwjResponse;
import com.britevel.cre.crv.lib.common.Enums;
import com.britevel.cre.crv.lib.manager.SessionManager;
import com.britevel.cre.crv.lib.netmanager.response.BaseResponse;
import com.sun.net.httpserver.HttpServer;

import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.function.Consumer;
import java.util.zip.GZIPOutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class HttpTaskTest {

	private final Application app = RuntimeEnvironment.getApplication();

	/** Sends one call through the manager's CallTask and returns what its observer receives. */
	private BaseResponse call(Consumer<TaskObserver> send) throws Exception {
		// A one-slot array lets the lambda observer store the response, since a lambda can only
		// capture effectively final locals. The test thread polls the slot through
		// AppHarness.waitFor, and a slot still null after the wait fails the assertion instead of
		// returning null.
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
		// Storing the cookie in SessionManager is what makes later requests carry it. Without this
		// step the login would open a new session and login.isid would not equal session.cookie.
		SessionManager.getInstance(app).setIsid(session.cookie);

		LoginResponse login = (LoginResponse) call(o -> manager.loginEncrypt(app, 0, "shopper01", "Pass1234", o));
		assertEquals(100, login.status);
		assertEquals(session.cookie, login.isid);

		// This call names no user, so seeing loginId "shopper01" shows that the stored session
		// cookie went along with it.
		GetMyEwjResponse mine = (GetMyEwjResponse) call(o -> manager.getMyEwjDate(app, 0, o));
		assertEquals("ok", mine.status);
		assertEquals("shopper01", mine.loginId);
	}

	@Test
	public void aFailedAnswerClosesTheLoadingDialog() throws Exception {
		AppHarness.backend();
		EwjManager manager = EwjManager.createManager(app);
		call(o -> manager.getConfigInfo(app, null, o));
		// The real SHOPPING_POINTS URL is kept so the finally block can put it back. Pointing it
		// at a path the server does not serve makes getMyScore fail.
		String points = EwjApplication.mConfigCaches.get(Enums.RequestMethod.SHOPPING_POINTS.value);
		EwjApplication.mConfigCaches.put(Enums.RequestMethod.SHOPPING_POINTS.value, AppHarness.server().baseUrl() + "no/such/page");
		try {
			Activity screen = Robolectric.buildActivity(Activity.class).setup().get();
			manager.getMyScore(screen, R.string.data_loading, AppHarness.ACCOUNT, 1, 10, (o, r) -> { });
			// getMyScore shows its loading dialog before the call returns, so that dialog is the
			// latest one here. The wait passes only if the failure path dismisses it.
			Dialog loading = ShadowDialog.getLatestDialog();
			assertTrue(loading.isShowing());
			assertTrue(AppHarness.waitFor(() -> !loading.isShowing()));
		} finally {
			EwjApplication.mConfigCaches.put(Enums.RequestMethod.SHOPPING_POINTS.value, points);
		}
	}

	/** With compression on, the app asks for gzip itself, so it has to unzip the answer itself. */
	@Test
	public void aGzippedAnswerIsReadWhenCompressionIsOn() throws Exception {
		AppHarness.backend();
		EwjManager manager = EwjManager.createManager(app);
		call(o -> manager.getConfigInfo(app, null, o));
		// Port 0 lets the system pick a free port, which is read back through getAddress below.
		// The handler passes 0 to sendResponseHeaders, which makes HttpServer send the gzip body
		// with chunked encoding instead of a fixed length.
		HttpServer zipping = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
		zipping.createContext("/", ex -> {
			ex.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
			ex.getResponseHeaders().set("Content-Encoding", "gzip");
			ex.sendResponseHeaders(200, 0);
			try (OutputStream out = new GZIPOutputStream(ex.getResponseBody())) {
				out.write("{\"state\":\"ok\"}".getBytes(StandardCharsets.UTF_8));
			}
		});
		zipping.start();
		String session = EwjApplication.mConfigCaches.get(Enums.RequestMethod.SESSION_GET.value);
		EwjApplication.mConfigCaches.put(Enums.RequestMethod.SESSION_GET.value,
				"http://127.0.0.1:" + zipping.getAddress().getPort() + "/getSession");
		// The flag is set on a throwaway HttpTask, yet it changes the manager's calls, so it is
		// shared beyond one instance. That is why the finally block turns it off again.
		new HttpTask().setCompress(true);
		try {
			// A body that was still zipped would not parse to state "ok".
			assertEquals("ok", ((GetSessionResponse) call(o -> manager.getSession(app, o))).state);
		} finally {
			new HttpTask().setCompress(false);
			EwjApplication.mConfigCaches.put(Enums.RequestMethod.SESSION_GET.value, session);
			zipping.stop(0);
		}
	}
}
