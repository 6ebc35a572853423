package com.britevel.cre.crv.ewj.activity.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.os.Message;
import android.widget.EditText;

import com.britevel.cre.crv.ewj.AppHarness;
import com.britevel.cre.crv.ewj.R;
import com.britevel.cre.crv.ewj.activity.MainActivity;
import com.britevel.cre.crv.ewj.ui.EwjFragmentTabHost;
import com.britevel.cre.crv.lib.manager.SessionManager;
import com.britevel.cre.crv.lib.utils.ActivityHelper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import backend.BackendServer;

@RunWith(RobolectricTestRunner.class)
public class LoginActivityTest {

	/** The app from its start to the My tab, whose "log in / register" opens the login screen. */
	static LoginActivity open() throws Exception {
		AppHarness.userAt(22.5340, 113.9310);
		MainActivity main = AppHarness.launch(a -> { });
		((EwjFragmentTabHost) main.findViewById(android.R.id.tabhost)).setCurrentTab(3);
		AppHarness.settle();
		main.findViewById(R.id.ewj_my_user_not_login).performClick();
		return (LoginActivity) AppHarness.openNext(main);
	}

	static String text(int id) {
		return RuntimeEnvironment.getApplication().getString(id);
	}

	static void type(Activity activity, int id, String text) {
		((EditText) activity.findViewById(id)).setText(text);
	}

	/** Clicks the view and returns the toast it brings, once one comes. */
	static String toastAfter(Activity activity, int id) throws Exception {
		int shown = ShadowToast.shownToastCount();
		activity.findViewById(id).performClick();
		AppHarness.waitFor(() -> ShadowToast.shownToastCount() > shown);
		return AppHarness.lastToast();
	}

	private static String logIn(LoginActivity login, String account, String password) throws Exception {
		type(login, R.id.user_login_account, account);
		type(login, R.id.user_login_pass, password);
		return toastAfter(login, R.id.user_login_btn_text);
	}

	@Test
	public void registeredUserLogsIn() throws Exception {
		BackendServer server = AppHarness.backend();
		LoginActivity login = open();
		type(login, R.id.user_login_account, "shopper01");
		type(login, R.id.user_login_pass, "Pass1234");
		login.findViewById(R.id.user_login_btn_text).performClick();
		assertTrue(AppHarness.waitFor(login::isFinishing));
		SessionManager session = SessionManager.getInstance(login);
		assertEquals("u_10001", session.getUserId());
		assertEquals("u_10001", server.userOf(session.getIsid()));
		assertFalse(new ActivityHelper(login).getString("tocken").isEmpty());
	}

	@Test
	public void refusedLogInsShowTheirMessages() throws Exception {
		BackendServer server = AppHarness.backend();
		LoginActivity login = open();
		assertEquals(text(R.string.user_account_cant_null), logIn(login, " ", "Pass1234"));
		assertEquals(text(R.string.user_pass_cant_null), logIn(login, "shopper01", ""));
		assertEquals(text(R.string.login_user_unexist_or_pass_wrong), logIn(login, "shopper01", "Pass12345"));
		assertEquals(text(R.string.login_user_unexist_or_pass_wrong), logIn(login, "nobody", "Pass1234"));
		server.lock("shopper01");
		assertEquals(text(R.string.login_user_cat_longin), logIn(login, "shopper01", "Pass1234"));
		assertFalse(login.isFinishing());
	}

	@Test
	public void otherAppsAnswerThatTheyAreNotThere() throws Exception {
		AppHarness.backend();
		LoginActivity login = open();
		assertEquals(text(R.string.auth_fail), toastAfter(login, R.id.user_login_qq_weibo));
		assertEquals(text(R.string.sina_auth_fail), toastAfter(login, R.id.user_login_sina_weibo));
		assertFalse(login.isFinishing());
	}

	/**
	 * The messenger's auth code arrives as state message 100029 (its client app would pass it on);
	 * handed to this screen alone, as earlier tests' screens are still registered in this process.
	 */
	private static void code(LoginActivity login, String code) {
		login.handleStateMessage(Message.obtain(null, 100029, code));
	}

	private static String toastAfterCode(LoginActivity login, String code) throws Exception {
		int shown = ShadowToast.shownToastCount();
		code(login, code);
		AppHarness.waitFor(() -> ShadowToast.shownToastCount() > shown);
		return AppHarness.lastToast();
	}

	@Test
	public void messengerCodeLogsInUntilTheAccountIsLocked() throws Exception {
		BackendServer server = AppHarness.backend();
		AppHarness.launch(a -> { });
		LoginActivity first = Robolectric.buildActivity(LoginActivity.class).setup().get();
		assertEquals(text(R.string.auth_fail), toastAfterCode(first, "unknown-code"));

		code(first, server.oauthCode("o_7001", "小王"));
		assertTrue(AppHarness.waitFor(first::isFinishing));
		SessionManager session = SessionManager.getInstance(first);
		assertNotNull(session.getUserId());
		assertEquals(session.getUserId(), server.userOf(session.getIsid()));
		assertEquals("o_7001", new ActivityHelper(first).getString("user_auth_userID"));

		server.lock("o_7001");
		LoginActivity second = Robolectric.buildActivity(LoginActivity.class).setup().get();
		assertEquals(text(R.string.auth_fail_cos_service), toastAfterCode(second, server.oauthCode("o_7001", "小王")));
		assertEquals("", new ActivityHelper(second).getString("user_name"));
		assertFalse(second.isFinishing());
	}
}
