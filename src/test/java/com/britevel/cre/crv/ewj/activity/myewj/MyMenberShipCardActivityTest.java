package com.britevel.cre.crv.ewj.activity.myewj;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import com.britevel.cre.crv.ewj.AppHarness;
import com.britevel.cre.crv.ewj.R;
import com.britevel.cre.crv.lib.manager.SessionManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import backend.BackendServer;

@RunWith(RobolectricTestRunner.class)
public class MyMenberShipCardActivityTest {

	private BackendServer server;
	private Activity screen;

	private void type(int id, String text) {
		((EditText) screen.findViewById(id)).setText(text);
	}

	private String press(int id) throws Exception {
		screen.findViewById(id).performClick();
		AppHarness.settle();
		return AppHarness.lastToast();
	}

	/** The text of the image code the screen shows to this session, once it has loaded. */
	private String captcha() throws Exception {
		final String isid = SessionManager.getInstance(screen).getIsid();
		assertTrue(AppHarness.waitFor(() -> server.captcha(isid) != null));
		return server.captcha(isid);
	}

	private void openBind() throws Exception {
		server = AppHarness.backend();
		AppHarness.userAt(22.5340, 113.9310);
		AppHarness.launch(a -> { });
		AppHarness.logIn("shopper01", "Pass1234");
		// as the card screen's add button opens it
		screen = Robolectric.buildActivity(BindMyMenberShipCardActivity.class, new Intent().putExtra("fromList", true)).setup().get();
	}

	@Test
	public void bindsTheCardOfThePhoneAndNameAndShowsIt() throws Exception {
		openBind();
		type(R.id.et_phone, "13800000001");
		type(R.id.user_input_validate_code, captcha());
		assertEquals(screen.getString(R.string.register_get_smscode_succ), press(R.id.code_get));
		assertTrue(!screen.findViewById(R.id.code_get).isEnabled());
		type(R.id.et_code, server.smsCode("13800000001"));
		type(R.id.et_username, "张三");
		assertEquals("绑定成功", press(R.id.save));
		assertTrue(screen.isFinishing());
		assertTrue(shadowOf(screen).getResultIntent().getBooleanExtra("refresh", false));

		screen = Robolectric.buildActivity(MyMenberShipCardActivity.class).setup().get();
		final TextView number = (TextView) screen.findViewById(R.id.card_num);
		assertTrue(AppHarness.waitFor(() -> "6600000001".equals(number.getText().toString())));
		assertEquals("M0000001", ((TextView) screen.findViewById(R.id.card_id)).getText().toString());
		assertEquals("350", ((TextView) screen.findViewById(R.id.card_score)).getText().toString());
	}

	@Test
	public void refusesWhatTheFormAndTheServerDoNotTake() throws Exception {
		openBind();
		type(R.id.et_phone, "1380000");
		assertEquals(screen.getString(R.string.user_account_phonenum_incorrect), press(R.id.code_get));
		type(R.id.et_phone, "13800000001");
		assertEquals(screen.getString(R.string.image_code_cant_null), press(R.id.code_get));
		type(R.id.user_input_validate_code, "123");
		assertEquals(screen.getString(R.string.user_pass_forgot_code_not_enough), press(R.id.code_get));
		// a wrong image code: refused, and a new image shown
		String shown = captcha();
		type(R.id.user_input_validate_code, shown.equals("0000") ? "1111" : "0000");
		assertEquals("图形验证码错误", press(R.id.code_get));
		assertNotEquals(null, captcha());
		assertEquals(null, server.smsCode("13800000001"));

		type(R.id.et_phone, "1380000");
		assertEquals(screen.getString(R.string.user_account_phonenum_incorrect), press(R.id.save));
		type(R.id.et_phone, "13800000001");
		assertEquals(screen.getString(R.string.user_code_cant_null), press(R.id.save));
		type(R.id.et_code, "123456");
		assertEquals(screen.getString(R.string.setting_menber_ship_card_username_hint), press(R.id.save));
		type(R.id.et_username, "张三");
		assertEquals("短信验证码错误或已过期", press(R.id.save));
		type(R.id.user_input_validate_code, captcha());
		press(R.id.code_get);
		type(R.id.et_code, server.smsCode("13800000001"));
		type(R.id.et_username, "李四");
		assertEquals("未找到该手机号和姓名的会员卡", press(R.id.save));
		assertTrue(!screen.isFinishing());
	}
}
