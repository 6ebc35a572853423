/*
 * Tests the login screen and provides helpers that the other login tests import. open walks from
 * the app's start to the My tab and opens the login screen. string looks up an app string, and
 * smsCode requests a code and returns the one the server recorded. The tests cover a password
 * login, refused logins with their messages, and the failure toasts of the other-app buttons. They
 * also cover a messenger auth code sent as a state message, which logs in until the server locks
 * that account.
 */
package com.britevel.cre.crv.ewj.activity.login;

import static com.britevel.cre.crv.ewj.AppHarness.type;
import static com.britevel.cre.crv.ewj.AppHarness.toastAfter;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.os.Message;

import com.britevel.cre.crv.ewj.AppHarness;
import com.britevel.cre.crv.ewj.R;
import com.britevel.cre.crv.ewj.activity.MainActivity;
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
		MainActivity main = AppHarness.start(false);
		// Tab 3 is the My tab, whose not-logged-in entry opens the login screen.
		AppHarness.showTab(main, 3);
		main.findViewById(R.id.ewj_my_user_not_login).performClick();
		return (LoginActivity) AppHarness.openNext(main);
	}

	static String string(int id) {
		return RuntimeEnvironment.getApplication().getString(id);
	}

	/** Types the phone, asks the screen for the SMS code, and returns the one the stand-in sent. */
	static String smsCode(Activity screen, int phoneField, String phone) throws Exception {
		type(screen, phoneField, phone);
		// The success toast is asserted first, so a refused request stops the test here rather
		// than reading a code that was never sent.
		assertEquals(string(R.string.register_get_smscode_succ), toastAfter(screen, R.id.user_register_sms_code_get));
		return AppHarness.server().smsCode(phone);
	}

	/**
	 * Returns the toast shown after the login button, for the refusal checks. The success test
	 * uses AppHarness.logIn instead.
	 */
	private static String logIn(LoginActivity login, String account, String password) throws Exception {
		type(login, R.id.user_login_account, account);
		type(login, R.id.user_login_pass, password);
		return toastAfter(login, R.id.user_login_btn_text);
	}

	@Test
	public void registeredUserLogsIn() throws Exception {
		LoginActivity login = open();
		AppHarness.logIn(login, AppHarness.ACCOUNT, AppHarness.PASSWORD);
		BackendServer server = AppHarness.server();
		SessionManager session = SessionManager.getInstance(login);
		assertEquals("u_10001", session.getUserId());
		assertEquals("u_10001", server.userOf(session.getIsid()));
		// A successful login stores a non-empty token under the key "tocken".
		assertFalse(new ActivityHelper(login).getString("tocken").isEmpty());
	}

	@Test
	public void refusedLogInsShowTheirMessages() throws Exception {
		LoginActivity login = open();
		BackendServer server = AppHarness.server();
		// An account made only of a space is refused as empty.
		assertEquals(string(R.string.user_account_cant_null), logIn(login, " ", "Pass1234"));
		assertEquals(string(R.string.user_pass_cant_null), logIn(login, "shopper01", ""));
		// A wrong password and an unknown account get the same message.
		assertEquals(string(R.string.login_user_unexist_or_pass_wrong), logIn(login, "shopper01", "Pass12345"));
		assertEquals(string(R.string.login_user_unexist_or_pass_wrong), logIn(login, "nobody", "Pass1234"));
		// Once the server locks the account, even the right password gives a distinct message.
		server.lock("shopper01");
		assertEquals(string(R.string.login_user_cat_longin), logIn(login, "shopper01", "Pass1234"));
		assertFalse(login.isFinishing());
	}

	@Test
	public void otherAppsAnswerThatTheyAreNotThere() throws Exception {
		LoginActivity login = open();
		assertEquals(string(R.string.auth_fail), toastAfter(login, R.id.user_login_qq_weibo));
		assertEquals(string(R.string.sina_auth_fail), toastAfter(login, R.id.user_login_sina_weibo));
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
		// The toast count is read before the code is sent, so the wait ends on a new toast, not on
		// an earlier one. If no toast arrives, waitFor's result is ignored and the last toast
		// shown is returned.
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
		// An unknown code gives the auth failure toast and the screen stays open.
		assertEquals(string(R.string.auth_fail), toastAfterCode(first, "unknown-code"));

		code(first, server.oauthCode("o_7001", "小王"));
		assertTrue(AppHarness.waitFor(first::isFinishing));
		SessionManager session = SessionManager.getInstance(first);
		assertNotNull(session.getUserId());
		assertEquals(session.getUserId(), server.userOf(session.getIsid()));
		// The messenger's own user id is stored under "user_auth_userID".
		assertEquals("o_7001", new ActivityHelper(first).getString("user_auth_userID"));

		server.lock("o_7001");
		// A fresh login screen is built for the locked case. The locked account gets its own
		// message and leaves the stored user name empty.
		LoginActivity second = Robolectric.buildActivity(LoginActivity.class).setup().get();
		assertEquals(string(R.string.auth_fail_cos_service), toastAfterCode(second, server.oauthCode("o_7001", "小王")));
		assertEquals("", new ActivityHelper(second).getString("user_name"));
		assertFalse(second.isFinishing());
	}
}
