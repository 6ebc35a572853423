package com.britevel.cre.crv.ewj.activity.login;

import static com.britevel.cre.crv.ewj.activity.login.LoginActivityTest.text;
import static com.britevel.cre.crv.ewj.activity.login.LoginActivityTest.toastAfter;
import static com.britevel.cre.crv.ewj.activity.login.LoginActivityTest.type;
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

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import backend.BackendServer;

@RunWith(RobolectricTestRunner.class)
public class RegisterActivityTest {

	@Test
	public void newPhoneRegistersAndIsLoggedIn() throws Exception {
		BackendServer server = AppHarness.backend();
		LoginActivity login = LoginActivityTest.open();
		login.findViewById(R.id.ewj_setting).performClick();
		RegisterActivity register = (RegisterActivity) AppHarness.openNext(login);
		register.findViewById(R.id.user_regist_privacy_read).performClick();
		assertFalse(register.findViewById(R.id.btnNext).isEnabled());
		register.findViewById(R.id.user_regist_privacy_read).performClick();
		assertTrue(register.findViewById(R.id.btnNext).isEnabled());

		type(register, R.id.user_register_account, "13900000002");
		assertEquals(text(R.string.register_get_smscode_succ), toastAfter(register, R.id.user_register_sms_code_get));
		type(register, R.id.user_register_sms_code, server.smsCode("13900000002"));
		register.findViewById(R.id.btnNext).performClick();
		assertTrue(AppHarness.waitFor(() -> register.findViewById(R.id.layoutSencondStep).isShown()));
		type(register, R.id.user_register_pass, "Secret88");
		assertEquals(text(R.string.register_succ), toastAfter(register, R.id.btnRegist));
		assertTrue(register.isFinishing());
		assertTrue(AppHarness.waitFor(login::isFinishing));
		SessionManager session = SessionManager.getInstance(login);
		assertNotEquals("u_10001", session.getUserId());
		assertEquals(session.getUserId(), server.userOf(session.getIsid()));
	}

	@Test
	public void existingPhoneWrongCodeAndShortPassword() throws Exception {
		BackendServer server = AppHarness.backend();
		AppHarness.launch(a -> { });
		RegisterActivity register = Robolectric.buildActivity(RegisterActivity.class).setup().get();
		type(register, R.id.user_register_account, "13800000001");
		register.findViewById(R.id.user_register_sms_code_get).performClick();
		assertTrue(AppHarness.waitFor(
				() -> shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow() != null));
		PopupWindow tip = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
		assertEquals(register.getString(R.string.user_exist, "13800000001"), ((TextView) tip.getContentView()).getText().toString());

		type(register, R.id.user_register_account, "13900000003");
		assertEquals(text(R.string.register_get_smscode_succ), toastAfter(register, R.id.user_register_sms_code_get));
		type(register, R.id.user_register_sms_code, "abcdef");
		assertEquals(text(R.string.user_register_incorrect34), toastAfter(register, R.id.btnNext));
		type(register, R.id.user_register_sms_code, server.smsCode("13900000003"));
		register.findViewById(R.id.btnNext).performClick();
		assertTrue(AppHarness.waitFor(() -> register.findViewById(R.id.layoutSencondStep).isShown()));
		type(register, R.id.user_register_pass, "12345");
		assertEquals(text(R.string.user_pass_short), toastAfter(register, R.id.btnRegist));
		assertFalse(register.isFinishing());
	}
}
