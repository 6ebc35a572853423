/*
 * Drives the add-address screen's save button with the form filled in one field at a time. It
 * checks that each missing or malformed field raises its own toast, in a fixed order: name, phone,
 * phone format, city, area, small area, then detail address. The city and small-area pickers are
 * answered with result intents through AppHarness.answer. The area wheel is answered through its
 * dialog's ok button. The detail address is never typed, so every save is refused and the screen
 * stays open.
 */
package com.britevel.cre.crv.ewj.activity.myewj;

import static com.britevel.cre.crv.ewj.AppHarness.toastAfter;
import static com.britevel.cre.crv.ewj.AppHarness.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.content.Intent;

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

	@Test
	public void refusesAnIncompleteAddressInTheCodesOrder() throws Exception {
		AppHarness.start(true);
		// Stores an empty chosen city before the screen is built, so the city step below is
		// expected to find no city.
		new ActivityHelper(RuntimeEnvironment.getApplication()).put("EWJ_CHOICE_CITY", "");
		AddAddressActivity add = Robolectric.buildActivity(AddAddressActivity.class).setup().get();

		assertEquals(add.getString(R.string.setting_address_name_hint), toastAfter(add, R.id.save));
		// A name of spaces alone counts as empty, so the same name toast comes back.
		type(add, R.id.et_name, "  ");
		assertEquals(add.getString(R.string.setting_address_name_hint), toastAfter(add, R.id.save));
		type(add, R.id.et_name, "李四");
		assertEquals(add.getString(R.string.setting_address_phone_hint), toastAfter(add, R.id.save));
		// Seven digits pass the empty check but fail the format check; the eleven-digit number
		// typed next passes it.
		type(add, R.id.et_phone, "1380000");
		assertEquals(add.getString(R.string.user_account_phonenum_incorrect), toastAfter(add, R.id.save));
		type(add, R.id.et_phone, "13800000002");
		assertEquals(add.getString(R.string.setting_address_city_hint), toastAfter(add, R.id.save));
		// the area needs a city first
		add.findViewById(R.id.tv_area).performClick();
		// Tapping the area with no city toasts directly instead of opening the wheel, so the toast
		// is read with lastToast and not through save.
		assertEquals(add.getString(R.string.setting_address_city_hint), AppHarness.lastToast());

		add.findViewById(R.id.tv_city).performClick();
		// The intent is handed back as the city screen's result, with the city name and its id as
		// extras.
		AppHarness.answer(add, new Intent().putExtra("city", "深圳市").putExtra("cityId", "440300"));
		assertEquals(add.getString(R.string.setting_address_area_tag_hint), toastAfter(add, R.id.save));
		// Asking for the small area before an area is chosen gives the area hint instead.
		add.findViewById(R.id.et_small_area).performClick();
		assertEquals(add.getString(R.string.setting_address_area_hint), AppHarness.lastToast());
		add.findViewById(R.id.tv_area).performClick();
		// Confirming the wheel without scrolling takes its default area for the chosen city.
		ShadowDialog.getLatestDialog().findViewById(R.id.ok).performClick();
		assertEquals(add.getString(R.string.setting_address_small_area_hint), toastAfter(add, R.id.save));
		add.findViewById(R.id.et_small_area).performClick();
		// userLongitude holds both coordinates in one string, latitude first.
		AppHarness.answer(add, new Intent().putExtra("smallArea", "科技园大厦").putExtra("userLongitude", "22.54,113.95"));
		assertEquals(add.getString(R.string.setting_address_detail_hint), toastAfter(add, R.id.save));
		assertFalse(add.isFinishing());
	}
}
