/*
 * Tests the forgotten-password screen. The first test opens it from the login screen's forgot link
 * and gets an SMS code for phone 13800000001. It sets "Fresh789" and then logs in as shopper01
 * with it, which yields u_10001. The second test builds the screen directly and walks through the
 * refusals. These are a ten-digit phone, a phone with no account, a wrong code and a
 * five-character password, and the screen must stay open after them.
 */
package com.britevel.cre.crv.ewj.activity.login;

import static com.britevel.cre.crv.ewj.AppHarness.toastAfter;
import static com.britevel.cre.crv.ewj.AppHarness.type;
import static com.britevel.cre.crv.ewj.activity.login.LoginActivityTest.smsCode;
import static com.britevel.cre.crv.ewj.activity.login.LoginActivityTest.string;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.britevel.cre.crv.ewj.AppHarness;
import com.britevel.cre.crv.ewj.R;
import com.britevel.cre.crv.lib.manager.SessionManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class FindPasswordActivityTest {

	@Test
	public void newPasswordIsSetAndLogsIn() throws Exception {
		LoginActivity login = LoginActivityTest.open();
		login.findViewById(R.id.user_login_pass_forgot).performClick();
		FindPasswordActivity find = (FindPasswordActivity) AppHarness.openNext(login);
		type(find, R.id.user_input_sms_code, smsCode(find, R.id.user_input_account, "13800000001"));
		find.findViewById(R.id.btnNext).performClick();
		// The second step, where the new password is typed, appears only after the code is
		// accepted.
		assertTrue(AppHarness.waitFor(() -> find.findViewById(R.id.layoutSencondStep).isShown()));
		type(find, R.id.user_set_new_pass_input, "Fresh789");
		assertEquals(string(R.string.user_pass_forgot_set_succ), toastAfter(find, R.id.user_set_new_pass_btn));
		// The screen finishes right after the success toast.
		assertTrue(find.isFinishing());

		// The new password works for shopper01, which gives u_10001, the user the phone
		// 13800000001 leads to in the other login tests.
		AppHarness.logIn(login, "shopper01", "Fresh789");
		assertEquals("u_10001", SessionManager.getInstance(login).getUserId());
	}

	@Test
	public void unknownPhoneWrongCodeAndShortPassword() throws Exception {
		AppHarness.backend();
		AppHarness.launch(a -> { });
		FindPasswordActivity find = Robolectric.buildActivity(FindPasswordActivity.class).setup().get();
		type(find, R.id.user_input_account, "1380000000");
		assertEquals(string(R.string.user_account_phonenum_incorrect), toastAfter(find, R.id.user_register_sms_code_get));
		type(find, R.id.user_input_account, "13900000004");
		// This message and the wrong-code one are checked as literal text, not as resource
		// strings.
		assertEquals("该手机号未注册", toastAfter(find, R.id.user_register_sms_code_get));

		// The real code is fetched before the wrong attempt, and it is still accepted after that
		// attempt.
		String code = smsCode(find, R.id.user_input_account, "13800000001");
		type(find, R.id.user_input_sms_code, "abcdef");
		assertEquals("验证码错误或已过期", toastAfter(find, R.id.btnNext));
		type(find, R.id.user_input_sms_code, code);
		find.findViewById(R.id.btnNext).performClick();
		assertTrue(AppHarness.waitFor(() -> find.findViewById(R.id.layoutSencondStep).isShown()));
		// "Fresh" has five characters and is refused as too short, while the eight-character
		// "Fresh789" passed in the first test.
		type(find, R.id.user_set_new_pass_input, "Fresh");
		assertEquals(string(R.string.user_pass_short), toastAfter(find, R.id.user_set_new_pass_btn));
		assertFalse(find.isFinishing());
	}
}
