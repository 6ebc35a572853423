/*
 * Tests the register screen. The first test opens it from the login screen and toggles the privacy
 * box, which switches Next. It then registers a new phone in two steps and checks that the new
 * session belongs to a new user known to the server. The second test sets the stored flag under a
 * key of its own and waits for the image code to load once a session exists. The third test shows
 * that an existing phone gets a popup naming it. It then checks the wrong-code and short-password
 * refusals.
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

import android.widget.PopupWindow;
import android.widget.TextView;

import com.britevel.cre.crv.ewj.AppHarness;
import com.britevel.cre.crv.ewj.R;
import com.britevel.cre.crv.lib.manager.SessionManager;
import com.britevel.cre.crv.lib.utils.ActivityHelper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class RegisterActivityTest {

	@Test
	public void newPhoneRegistersAndIsLoggedIn() throws Exception {
		LoginActivity login = LoginActivityTest.open();
		login.findViewById(R.id.ewj_setting).performClick();
		RegisterActivity register = (RegisterActivity) AppHarness.openNext(login);
		// The first click clears the privacy box, which disables Next, and the second click sets
		// it again.
		register.findViewById(R.id.user_regist_privacy_read).performClick();
		assertFalse(register.findViewById(R.id.btnNext).isEnabled());
		register.findViewById(R.id.user_regist_privacy_read).performClick();
		assertTrue(register.findViewById(R.id.btnNext).isEnabled());

		type(register, R.id.user_register_sms_code, smsCode(register, R.id.user_register_account, "13900000002"));
		register.findViewById(R.id.btnNext).performClick();
		assertTrue(AppHarness.waitFor(() -> register.findViewById(R.id.layoutSencondStep).isShown()));
		type(register, R.id.user_register_pass, "Secret88");
		assertEquals(string(R.string.register_succ), toastAfter(register, R.id.btnRegist));
		// The register screen finishes at once, but the login screen finishes later, so that check
		// waits.
		assertTrue(register.isFinishing());
		assertTrue(AppHarness.waitFor(login::isFinishing));
		SessionManager session = SessionManager.getInstance(login);
		assertNotEquals("u_10001", session.getUserId());
		assertEquals(session.getUserId(), AppHarness.server().userOf(session.getIsid()));
	}

	@Test
	public void imageCodeLoadsOnceTheFirstSessionArrives() throws Exception {
		AppHarness.backend();
		AppHarness.launch(a -> { });
		SessionManager session = SessionManager.getInstance(RuntimeEnvironment.getApplication());
		session.logout();
		// The same flag as on the quick-login screen, but under the register screen's own key.
		new ActivityHelper(RuntimeEnvironment.getApplication()).put("registnextTimeNeedValidateCode", "true");
		Robolectric.buildActivity(RegisterActivity.class).setup();
		assertTrue(AppHarness.waitFor(() -> AppHarness.server().captcha(session.getIsid()) != null));
	}

	@Test
	public void existingPhoneWrongCodeAndShortPassword() throws Exception {
		AppHarness.backend();
		AppHarness.launch(a -> { });
		RegisterActivity register = Robolectric.buildActivity(RegisterActivity.class).setup().get();
		type(register, R.id.user_register_account, "13800000001");
		register.findViewById(R.id.user_register_sms_code_get).performClick();
		// A phone that already has an account is reported in a popup window, not a toast, so the
		// test waits for the application's latest popup.
		assertTrue(AppHarness.waitFor(
				() -> shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow() != null));
		PopupWindow tip = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
		// The popup's content view is a TextView holding user_exist formatted with the phone.
		assertEquals(register.getString(R.string.user_exist, "13800000001"), ((TextView) tip.getContentView()).getText().toString());

		String code = smsCode(register, R.id.user_register_account, "13900000003");
		type(register, R.id.user_register_sms_code, "abcdef");
		// A non-numeric code is refused before the server is asked.
		assertEquals(string(R.string.user_register_incorrect34), toastAfter(register, R.id.btnNext));
		type(register, R.id.user_register_sms_code, code);
		register.findViewById(R.id.btnNext).performClick();
		assertTrue(AppHarness.waitFor(() -> register.findViewById(R.id.layoutSencondStep).isShown()));
		// A five-character password is refused as too short, and the screen stays open.
		type(register, R.id.user_register_pass, "12345");
		assertEquals(string(R.string.user_pass_short), toastAfter(register, R.id.btnRegist));
		assertFalse(register.isFinishing());
	}
}
