/*
 * Tests the SMS quick-login screen, opened from the login screen's fast-login link or built
 * directly. A known phone logs in with its SMS code and closes both screens. A new phone goes on
 * to a second step and registers with a password. With the stored flag set, the image captcha
 * shows, and it loads once a session exists. A chain of wrong inputs shows each check's message in
 * turn. SMS codes are read from the BackendServer returned by AppHarness.server(), and the
 * resulting session id is mapped back to a user there.
 */
package com.britevel.cre.crv.ewj.activity.login;

import static com.britevel.cre.crv.ewj.AppHarness.toastAfter;
import static com.britevel.cre.crv.ewj.AppHarness.type;
import static com.britevel.cre.crv.ewj.activity.login.LoginActivityTest.smsCode;
import static com.britevel.cre.crv.ewj.activity.login.LoginActivityTest.string;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.britevel.cre.crv.ewj.AppHarness;
import com.britevel.cre.crv.ewj.R;
import com.britevel.cre.crv.lib.manager.SessionManager;
import com.britevel.cre.crv.lib.utils.ActivityHelper;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import backend.BackendServer;

@RunWith(RobolectricTestRunner.class)
public class FastLoginActivityTest {

	/**
	 * Clicks the fast-login link on an open login screen and returns the screen that opens.
	 */
	private static FastLoginActivity openFrom(LoginActivity login) throws Exception {
		login.findViewById(R.id.tvFastLogin).performClick();
		return (FastLoginActivity) AppHarness.openNext(login);
	}

	@Test
	public void knownPhoneLogsInWithItsSmsCode() throws Exception {
		LoginActivity login = LoginActivityTest.open();
		FastLoginActivity fast = openFrom(login);
		String code = smsCode(fast, R.id.user_register_account, "13800000001");
		TextView get = (TextView) fast.findViewById(R.id.user_register_sms_code_get);
		// Asking for a code starts a countdown on the button: it reads "60秒", then "59秒" after one
		// simulated second, and stays disabled while counting.
		assertEquals("60秒", get.getText().toString());
		// idleFor advances the main looper clock by one second and runs what falls due.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
		assertEquals("59秒", get.getText().toString());
		assertFalse(get.isEnabled());

		type(fast, R.id.user_register_sms_code, code);
		fast.findViewById(R.id.btnNext).performClick();
		// A successful quick login closes both the quick-login screen and the login screen under
		// it.
		assertTrue(AppHarness.waitFor(() -> fast.isFinishing() && login.isFinishing()));
		SessionManager session = SessionManager.getInstance(login);
		assertEquals("u_10001", session.getUserId());
		// The server must map the stored session id to the same user, so the session is known on
		// both sides.
		assertEquals("u_10001", AppHarness.server().userOf(session.getIsid()));
	}

	@Test
	public void newPhoneRegistersInStepTwo() throws Exception {
		LoginActivity login = LoginActivityTest.open();
		FastLoginActivity fast = openFrom(login);
		type(fast, R.id.user_register_sms_code, smsCode(fast, R.id.user_register_account, "13900000001"));
		fast.findViewById(R.id.btnNext).performClick();
		// For a phone with no account, Next shows the second step instead of finishing.
		assertTrue(AppHarness.waitFor(() -> fast.findViewById(R.id.layoutSencondStep).isShown()));
		type(fast, R.id.user_register_pass, "Secret88");
		assertEquals(string(R.string.register_succ), toastAfter(fast, R.id.btnRegist));
		assertTrue(AppHarness.waitFor(login::isFinishing));
		SessionManager session = SessionManager.getInstance(login);
		// The new account gets a user id other than the existing u_10001.
		assertNotEquals("u_10001", session.getUserId());
		assertEquals(session.getUserId(), AppHarness.server().userOf(session.getIsid()));
	}

	@Test
	public void imageCaptchaLoadsOnceTheFirstSessionArrives() throws Exception {
		BackendServer server = AppHarness.backend();
		AppHarness.launch(a -> { });
		SessionManager session = SessionManager.getInstance(RuntimeEnvironment.getApplication());
		// Logging out first leaves no session. The stored flag, the string "true", makes the
		// screen need an image captcha. The wait ends only when the server holds a captcha for the
		// new session id, so the captcha request waits for that session.
		session.logout();
		new ActivityHelper(RuntimeEnvironment.getApplication()).put("fastloginnextTimeNeedValidateCode", "true");
		Robolectric.buildActivity(FastLoginActivity.class).setup();
		assertTrue(AppHarness.waitFor(() -> server.captcha(session.getIsid()) != null));
	}

	@Test
	public void inputChecksAndRefusedCodes() throws Exception {
		BackendServer server = AppHarness.backend();
		AppHarness.launch(a -> { });
		// the last code request's answer asked for the image captcha next time
		new ActivityHelper(RuntimeEnvironment.getApplication()).put("fastloginnextTimeNeedValidateCode", "true");
		FastLoginActivity fast = Robolectric.buildActivity(FastLoginActivity.class).setup().get();
		// The flag is stored before the screen is built, so the captcha row is visible from
		// creation.
		assertEquals(View.VISIBLE, fast.findViewById(R.id.layoutValid).getVisibility());

		// Each step fixes the field the previous step failed on, so the next check is reached. The
		// order is: empty phone, then ten digits ("1390000000"), then missing image code, then a
		// two-character image code.
		type(fast, R.id.user_register_account, "");
		assertEquals(string(R.string.user_account_register_cant_null), toastAfter(fast, R.id.user_register_sms_code_get));
		type(fast, R.id.user_register_account, "1390000000");
		assertEquals(string(R.string.user_account_phonenum_incorrect), toastAfter(fast, R.id.user_register_sms_code_get));
		type(fast, R.id.user_register_account, "13900000001");
		assertEquals(string(R.string.image_code_cant_null), toastAfter(fast, R.id.user_register_sms_code_get));
		type(fast, R.id.user_input_validate_code, "12");
		assertEquals(string(R.string.user_pass_forgot_code_not_enough), toastAfter(fast, R.id.user_register_sms_code_get));
		type(fast, R.id.user_input_validate_code, "1234");
		// With the phone and image code accepted, Next with no SMS code fails first, and then a
		// non-numeric code "abcdef" fails.
		assertEquals(string(R.string.user_account_sms_code_null), toastAfter(fast, R.id.btnNext));
		type(fast, R.id.user_register_sms_code, "abcdef");
		assertEquals(string(R.string.user_register_incorrect34), toastAfter(fast, R.id.btnNext));

		type(fast, R.id.user_register_sms_code, smsCode(fast, R.id.user_register_account, "13900000001"));
		fast.findViewById(R.id.btnNext).performClick();
		assertTrue(AppHarness.waitFor(() -> fast.findViewById(R.id.layoutSencondStep).isShown()));
		// A five-character password is too short. "123456" passes the length check, but the server
		// has expired the SMS code, so registration is refused with the timeout message.
		type(fast, R.id.user_register_pass, "12345");
		assertEquals(string(R.string.user_pass_short), toastAfter(fast, R.id.btnRegist));
		server.expireSmsCode("13900000001");
		type(fast, R.id.user_register_pass, "123456");
		assertEquals(string(R.string.user_register_sms_timeout), toastAfter(fast, R.id.btnRegist));
		// After the refusals the screen stays open.
		assertFalse(fast.isFinishing());
	}
}
