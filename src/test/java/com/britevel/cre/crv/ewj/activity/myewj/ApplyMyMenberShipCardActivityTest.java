/*
 * Opens the membership-card application from the bind screen's new-card button. It saves
 * repeatedly to check the refusal order: username, identity number, email, city, area, detail
 * address, phone format, SMS code, then a code the server never sent. Once the form is complete,
 * it fills the captcha through MyMenberShipCardActivityTest.captcha, requests an SMS code, and
 * reads that code back from the BackendServer. The right code opens the card, and the card screen
 * that follows shows a number starting with 66 and a score of 0.
 */
package com.britevel.cre.crv.ewj.activity.myewj;

import static com.britevel.cre.crv.ewj.AppHarness.toastAfter;
import static com.britevel.cre.crv.ewj.AppHarness.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.widget.TextView;

import com.britevel.cre.crv.ewj.AppHarness;
import com.britevel.cre.crv.ewj.R;
import com.britevel.cre.crv.lib.utils.ActivityHelper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import backend.BackendServer;

@RunWith(RobolectricTestRunner.class)
public class ApplyMyMenberShipCardActivityTest {

	@Test
	public void opensANewCardAfterCheckingTheForm() throws Exception {
		AppHarness.start(true);
		// Stores an empty chosen city before the screens open, so the city step below is expected
		// to find none.
		new ActivityHelper(org.robolectric.RuntimeEnvironment.getApplication()).put("EWJ_CHOICE_CITY", "");
		// as the bind screen's "new card" opens it
		BindMyMenberShipCardActivity bind = Robolectric.buildActivity(BindMyMenberShipCardActivity.class).setup().get();
		bind.findViewById(R.id.create_new_card).performClick();
		Activity screen = AppHarness.openNext(bind);

		assertEquals(screen.getString(R.string.setting_menber_ship_card_username_hint), toastAfter(screen, R.id.save));
		type(screen, R.id.et_username, "王五");
		// Both identity numbers have 18 characters but only the one ending in X is accepted, so
		// the check is on more than length.
		type(screen, R.id.et_identity, "440305199001011234");
		assertEquals(screen.getString(R.string.identity_hint), toastAfter(screen, R.id.save));
		type(screen, R.id.et_identity, "44030519900101123X");
		// An email with nothing after the @ is refused.
		type(screen, R.id.et_email, "wangwu@");
		assertEquals(screen.getString(R.string.email_hint2), toastAfter(screen, R.id.save));
		type(screen, R.id.et_email, "wangwu@example.com");
		assertEquals(screen.getString(R.string.setting_address_city_hint), toastAfter(screen, R.id.save));
		screen.findViewById(R.id.tv_city).performClick();
		AppHarness.answer(screen, new Intent().putExtra("city", "深圳市").putExtra("cityId", "440300"));
		assertEquals(screen.getString(R.string.setting_address_area_tag_hint), toastAfter(screen, R.id.save));
		screen.findViewById(R.id.tv_area).performClick();
		ShadowDialog.getLatestDialog().findViewById(R.id.ok).performClick();
		assertEquals(screen.getString(R.string.menber_ship_card_apply_detail_address_hint), toastAfter(screen, R.id.save));
		type(screen, R.id.et_detail_address, "科技路1号");
		// Six digits fail the phone format check.
		type(screen, R.id.et_phone, "138000");
		assertEquals(screen.getString(R.string.user_account_phonenum_incorrect), toastAfter(screen, R.id.save));
		type(screen, R.id.et_phone, "13800000009");
		assertEquals(screen.getString(R.string.user_code_cant_null), toastAfter(screen, R.id.save));
		type(screen, R.id.et_code, "000000");
		// A wrong SMS code reaches the server, and the server's own message is shown as the toast.
		assertEquals("短信验证码错误或已过期", toastAfter(screen, R.id.save));

		// The captcha must be filled in before the code button asks the server for an SMS code.
		type(screen, R.id.user_input_validate_code, MyMenberShipCardActivityTest.captcha(screen));
		screen.findViewById(R.id.code_get).performClick();
		BackendServer server = AppHarness.server();
		// The code is sent asynchronously, so the test waits until the server has recorded one for
		// this number.
		assertTrue(AppHarness.waitFor(() -> server.smsCode("13800000009") != null));
		type(screen, R.id.et_code, server.smsCode("13800000009"));
		assertEquals("开通成功", toastAfter(screen, R.id.save));
		assertTrue(screen.isFinishing());
		Activity card = AppHarness.openNext(screen);
		final TextView number = (TextView) card.findViewById(R.id.card_num);
		// The card screen loads its number asynchronously, so the test waits for the 66 prefix.
		assertTrue(AppHarness.waitFor(() -> number.getText().toString().startsWith("66")));
		assertEquals("0", AppHarness.text(card, R.id.card_score));
	}
}
