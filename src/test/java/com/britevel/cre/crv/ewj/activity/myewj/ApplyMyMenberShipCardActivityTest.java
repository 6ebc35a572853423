package com.britevel.cre.crv.ewj.activity.myewj;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import com.britevel.cre.crv.ewj.AppHarness;
import com.britevel.cre.crv.ewj.R;
import com.britevel.cre.crv.lib.manager.SessionManager;
import com.britevel.cre.crv.lib.utils.ActivityHelper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import backend.BackendServer;

@RunWith(RobolectricTestRunner.class)
public class ApplyMyMenberShipCardActivityTest {

	private Activity screen;

	private void type(int id, String text) {
		((EditText) screen.findViewById(id)).setText(text);
	}

	private String save() throws Exception {
		screen.findViewById(R.id.save).performClick();
		AppHarness.settle();
		return AppHarness.lastToast();
	}

	@Test
	public void opensANewCardAfterCheckingTheForm() throws Exception {
		final BackendServer server = AppHarness.backend();
		AppHarness.userAt(22.5340, 113.9310);
		AppHarness.launch(a -> { });
		AppHarness.logIn("shopper01", "Pass1234");
		new ActivityHelper(org.robolectric.RuntimeEnvironment.getApplication()).put("EWJ_CHOICE_CITY", "");
		// as the bind screen's "new card" opens it
		BindMyMenberShipCardActivity bind = Robolectric.buildActivity(BindMyMenberShipCardActivity.class).setup().get();
		bind.findViewById(R.id.create_new_card).performClick();
		screen = AppHarness.openNext(bind);

		assertEquals(screen.getString(R.string.setting_menber_ship_card_username_hint), save());
		type(R.id.et_username, "王五");
		type(R.id.et_identity, "440305199001011234");
		assertEquals(screen.getString(R.string.identity_hint), save());
		type(R.id.et_identity, "44030519900101123X");
		type(R.id.et_email, "wangwu@");
		assertEquals(screen.getString(R.string.email_hint2), save());
		type(R.id.et_email, "wangwu@example.com");
		assertEquals(screen.getString(R.string.setting_address_city_hint), save());
		screen.findViewById(R.id.tv_city).performClick();
		Intent asked = shadowOf(screen).getNextStartedActivityForResult().intent;
		shadowOf(screen).receiveResult(asked, Activity.RESULT_OK, new Intent().putExtra("city", "深圳市").putExtra("cityId", "440300"));
		assertEquals(screen.getString(R.string.setting_address_area_tag_hint), save());
		screen.findViewById(R.id.tv_area).performClick();
		ShadowDialog.getLatestDialog().findViewById(R.id.ok).performClick();
		assertEquals(screen.getString(R.string.menber_ship_card_apply_detail_address_hint), save());
		type(R.id.et_detail_address, "科技路1号");
		type(R.id.et_phone, "138000");
		assertEquals(screen.getString(R.string.user_account_phonenum_incorrect), save());
		type(R.id.et_phone, "13800000009");
		assertEquals(screen.getString(R.string.user_code_cant_null), save());
		type(R.id.et_code, "000000");
		assertEquals("短信验证码错误或已过期", save());

		final String isid = SessionManager.getInstance(screen).getIsid();
		assertTrue(AppHarness.waitFor(() -> server.captcha(isid) != null));
		type(R.id.user_input_validate_code, server.captcha(isid));
		screen.findViewById(R.id.code_get).performClick();
		assertTrue(AppHarness.waitFor(() -> server.smsCode("13800000009") != null));
		type(R.id.et_code, server.smsCode("13800000009"));
		assertEquals("开通成功", save());
		assertTrue(screen.isFinishing());
		Activity card = AppHarness.openNext(screen);
		final TextView number = (TextView) card.findViewById(R.id.card_num);
		assertTrue(AppHarness.waitFor(() -> number.getText().toString().startsWith("66")));
		assertEquals("0", ((TextView) card.findViewById(R.id.card_score)).getText().toString());
	}
}
