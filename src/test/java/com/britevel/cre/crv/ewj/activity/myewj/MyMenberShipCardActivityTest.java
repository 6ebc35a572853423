/*
 * Drives the membership card bind screen and the card screen against the backend that AppHarness
 * starts. openBind starts a logged-in app and builds the bind screen with the fromList extra, as
 * the card screen's add button would. captcha polls the server for the image code issued to the
 * screen's session, so it can only succeed after the screen has asked for one. One test binds a
 * card through image code, SMS code and name, then reopens the card screen to see it. Another
 * checks the add button when no card is bound, and the last walks the form checks and server
 * refusals in order.
 */
package com.britevel.cre.crv.ewj.activity.myewj;

import static com.britevel.cre.crv.ewj.AppHarness.toastAfter;
import static com.britevel.cre.crv.ewj.AppHarness.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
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

	/** The text of the image code the screen shows to this session, once it has loaded. */
	static String captcha(Activity screen) throws Exception {
		// The server keeps image codes by session id, so the lookup uses the isid held by the
		// screen's session.
		final String isid = SessionManager.getInstance(screen).getIsid();
		// The screen fetches its image asynchronously, so waitFor polls until the server has
		// issued a code and fails the test if it never does.
		assertTrue(AppHarness.waitFor(() -> AppHarness.server().captcha(isid) != null));
		return AppHarness.server().captcha(isid);
	}

	/**
	 * Sets both the server and screen fields, so every test that touches either must call this
	 * first.
	 */
	private void openBind() throws Exception {
		AppHarness.start(true);
		server = AppHarness.server();
		// as the card screen's add button opens it
		screen = Robolectric.buildActivity(BindMyMenberShipCardActivity.class, new Intent().putExtra("fromList", true)).setup().get();
	}

	@Test
	public void bindsTheCardOfThePhoneAndNameAndShowsIt() throws Exception {
		openBind();
		type(screen, R.id.et_phone, "13800000001");
		type(screen, R.id.user_input_validate_code, captcha(screen));
		assertEquals(screen.getString(R.string.register_get_smscode_succ), toastAfter(screen, R.id.code_get));
		// After a successful request the get-code button stays disabled.
		assertTrue(!screen.findViewById(R.id.code_get).isEnabled());
		// The server records the SMS code it sent for each phone number, so the test reads it back
		// rather than receiving a message.
		type(screen, R.id.et_code, server.smsCode("13800000001"));
		type(screen, R.id.et_username, "张三");
		assertEquals("绑定成功", toastAfter(screen, R.id.save));
		assertTrue(screen.isFinishing());
		// A successful bind finishes the screen and puts refresh=true into its result intent.
		assertTrue(shadowOf(screen).getResultIntent().getBooleanExtra("refresh", false));

		// A fresh card screen loads the bound card from the server. That card has number
		// 6600000001, id M0000001 and 350 points.
		screen = Robolectric.buildActivity(MyMenberShipCardActivity.class).setup().get();
		final TextView number = (TextView) screen.findViewById(R.id.card_num);
		assertTrue(AppHarness.waitFor(() -> "6600000001".equals(number.getText().toString())));
		assertEquals("M0000001", AppHarness.text(screen, R.id.card_id));
		assertEquals("350", AppHarness.text(screen, R.id.card_score));
	}

	@Test
	public void offersToAddACardWhenNoneIsBound() throws Exception {
		AppHarness.start(true);
		screen = Robolectric.buildActivity(MyMenberShipCardActivity.class).setup().get();
		final View add = screen.findViewById(R.id.iv_card_add);
		// The add icon only becomes visible once the screen has learned that no card is bound, so
		// the test waits for it.
		assertTrue(AppHarness.waitFor(() -> add.getVisibility() == View.VISIBLE));
		add.performClick();
		assertEquals(BindMyMenberShipCardActivity.class.getName(), shadowOf(screen).getNextStartedActivity().getComponent().getClassName());
	}

	@Test
	public void refusesWhatTheFormAndTheServerDoNotTake() throws Exception {
		openBind();
		// The get-code checks run in a fixed order: the 7-digit phone is refused before the image
		// code is looked at.
		type(screen, R.id.et_phone, "1380000");
		assertEquals(screen.getString(R.string.user_account_phonenum_incorrect), toastAfter(screen, R.id.code_get));
		type(screen, R.id.et_phone, "13800000001");
		assertEquals(screen.getString(R.string.image_code_cant_null), toastAfter(screen, R.id.code_get));
		// A 3-character image code is refused as too short, on the screen itself.
		type(screen, R.id.user_input_validate_code, "123");
		assertEquals(screen.getString(R.string.user_pass_forgot_code_not_enough), toastAfter(screen, R.id.code_get));
		// a wrong image code: refused, and a new image shown
		String shown = captcha(screen);
		// Types a code that differs from the shown one: 1111 if the shown code is 0000, otherwise
		// 0000, so the guess is always wrong.
		type(screen, R.id.user_input_validate_code, shown.equals("0000") ? "1111" : "0000");
		assertEquals("图形验证码错误", toastAfter(screen, R.id.code_get));
		assertNotEquals(null, captcha(screen));
		// No SMS code exists for the phone, so the wrong image code stopped the request before any
		// message was sent.
		assertEquals(null, server.smsCode("13800000001"));

		// The save button runs its own checks in order: phone, then SMS code, then name.
		type(screen, R.id.et_phone, "1380000");
		assertEquals(screen.getString(R.string.user_account_phonenum_incorrect), toastAfter(screen, R.id.save));
		type(screen, R.id.et_phone, "13800000001");
		assertEquals(screen.getString(R.string.user_code_cant_null), toastAfter(screen, R.id.save));
		type(screen, R.id.et_code, "123456");
		assertEquals(screen.getString(R.string.setting_menber_ship_card_username_hint), toastAfter(screen, R.id.save));
		type(screen, R.id.et_username, "张三");
		// A made-up SMS code passes the form checks, but the server refuses it.
		assertEquals("短信验证码错误或已过期", toastAfter(screen, R.id.save));
		// Gets a real SMS code through a fresh image code, so that the last refusal can only come
		// from the name.
		type(screen, R.id.user_input_validate_code, captcha(screen));
		toastAfter(screen, R.id.code_get);
		type(screen, R.id.et_code, server.smsCode("13800000001"));
		type(screen, R.id.et_username, "李四");
		// With a valid code, the second name does not match the card registered for this phone, so
		// the server finds no card and the screen stays open.
		assertEquals("未找到该手机号和姓名的会员卡", toastAfter(screen, R.id.save));
		assertTrue(!screen.isFinishing());
	}
}
