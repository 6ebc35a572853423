package com.britevel.cre.crv.ewj.activity.myewj;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;

import com.britevel.cre.crv.ewj.AppHarness;
import com.britevel.cre.crv.ewj.R;
import com.britevel.cre.crv.lib.utils.ActivityHelper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class AddAddressActivityTest {

	private AddAddressActivity add;

	private String save() throws Exception {
		add.findViewById(R.id.save).performClick();
		AppHarness.settle();
		return AppHarness.lastToast();
	}

	private void type(int id, String text) {
		((EditText) add.findViewById(id)).setText(text);
	}

	@Test
	public void refusesAnIncompleteAddressInTheCodesOrder() throws Exception {
		AppHarness.backend();
		AppHarness.userAt(22.5340, 113.9310);
		AppHarness.launch(a -> { });
		AppHarness.logIn("shopper01", "Pass1234");
		new ActivityHelper(RuntimeEnvironment.getApplication()).put("EWJ_CHOICE_CITY", "");
		add = Robolectric.buildActivity(AddAddressActivity.class).setup().get();

		assertEquals(add.getString(R.string.setting_address_name_hint), save());
		type(R.id.et_name, "  ");
		assertEquals(add.getString(R.string.setting_address_name_hint), save());
		type(R.id.et_name, "李四");
		assertEquals(add.getString(R.string.setting_address_phone_hint), save());
		type(R.id.et_phone, "1380000");
		assertEquals(add.getString(R.string.user_account_phonenum_incorrect), save());
		type(R.id.et_phone, "13800000002");
		assertEquals(add.getString(R.string.setting_address_city_hint), save());
		// the area needs a city first
		add.findViewById(R.id.tv_area).performClick();
		assertEquals(add.getString(R.string.setting_address_city_hint), AppHarness.lastToast());

		add.findViewById(R.id.tv_city).performClick();
		Intent asked = shadowOf(add).getNextStartedActivityForResult().intent;
		shadowOf(add).receiveResult(asked, Activity.RESULT_OK, new Intent().putExtra("city", "深圳市").putExtra("cityId", "440300"));
		assertEquals(add.getString(R.string.setting_address_area_tag_hint), save());
		add.findViewById(R.id.et_small_area).performClick();
		assertEquals(add.getString(R.string.setting_address_area_hint), AppHarness.lastToast());
		add.findViewById(R.id.tv_area).performClick();
		ShadowDialog.getLatestDialog().findViewById(R.id.ok).performClick();
		assertEquals(add.getString(R.string.setting_address_small_area_hint), save());
		add.findViewById(R.id.et_small_area).performClick();
		asked = shadowOf(add).getNextStartedActivityForResult().intent;
		shadowOf(add).receiveResult(asked, Activity.RESULT_OK,
				new Intent().putExtra("smallArea", "科技园大厦").putExtra("userLongitude", "22.54,113.95"));
		assertEquals(add.getString(R.string.setting_address_detail_hint), save());
		assertFalse(add.isFinishing());
	}
}
