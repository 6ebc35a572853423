/*
 * Covers the settings screen opened from the My tab, logged in or not. open is also used by
 * UpgradeActivityTest. confirm presses the right button of the newest dialog, so it must follow
 * the tap that raised that dialog. Logging out needs a confirmation; it then finishes the screen,
 * starts login, empties the stored token and user id, and makes the server drop the session. When
 * logged out, the same button starts login directly. The other rows call the hotline, open the
 * agreement page, and clear cached files, the city table and the default preferences.
 */
package com.britevel.cre.crv.ewj.activity.myewj;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.database.Cursor;
import android.preference.PreferenceManager;
import android.widget.Button;

import com.britevel.cre.crv.ewj.AppHarness;
import com.britevel.cre.crv.ewj.R;
import com.britevel.cre.crv.ewj.activity.MainActivity;
import com.britevel.cre.crv.ewj.activity.login.LoginActivity;
import com.britevel.cre.crv.ewj.application.EwjApplication;
import com.britevel.cre.crv.ewj.constants.AppConfig;
import com.britevel.cre.crv.ewj.database.CacheDatabase;
import com.britevel.cre.crv.lib.manager.SessionManager;
import com.britevel.cre.crv.lib.utils.ActivityHelper;

import java.io.File;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import backend.BackendServer;

@RunWith(RobolectricTestRunner.class)
public class SettingActivityTest {

	/** The app from its start (logged in or not) to the My tab, whose settings row opens the screen. */
	static SettingActivity open(boolean loggedIn) throws Exception {
		MainActivity main = AppHarness.start(loggedIn);
		AppHarness.showTab(main, 3);
		main.findViewById(R.id.setting_layout).performClick();
		return (SettingActivity) AppHarness.openNext(main);
	}

	/** Presses the confirming (right) button of the dialog the screen shows. */
	private static void confirm() {
		ShadowDialog.getLatestDialog().findViewById(R.id.bn_right).performClick();
	}

	private static String started(SettingActivity setting) {
		// Reads the next started intent and consumes it.
		return shadowOf(setting).getNextStartedActivity().getComponent().getClassName();
	}

	@Test
	public void logOutClearsTheUserAndReturnsToLogIn() throws Exception {
		SettingActivity setting = open(true);
		BackendServer server = AppHarness.server();
		Button logout = (Button) setting.findViewById(R.id.ewj_setting_logout_btn);
		assertEquals(setting.getString(R.string.my_ewj_private_logout), logout.getText().toString());
		// The session id is taken before logout, so the server side can be checked afterwards.
		String isid = SessionManager.getInstance(setting).getIsid();
		logout.performClick();
		confirm();
		assertTrue(AppHarness.waitFor(setting::isFinishing));
		assertEquals(LoginActivity.class.getName(), started(setting));
		assertEquals("", new ActivityHelper(setting).getString("tocken"));
		assertEquals("", SessionManager.getInstance(setting).getUserId());
		// The server forgets the session asynchronously, so the test polls.
		assertTrue(AppHarness.waitFor(() -> server.userOf(isid) == null));
	}

	@Test
	public void hotlineAgreementLogInAndClearCache() throws Exception {
		SettingActivity setting = open(false);
		setting.findViewById(R.id.ewj_setting_phone_item_layout).performClick();
		confirm();
		// Confirming the hotline dialog starts ACTION_CALL with the number as a tel URI.
		Intent call = shadowOf(setting).getNextStartedActivity();
		assertEquals(Intent.ACTION_CALL, call.getAction());
		assertEquals("tel:4000000000", call.getDataString());

		setting.findViewById(R.id.ewj_setting_privacy_item_layout).performClick();
		Intent agreement = shadowOf(setting).getNextStartedActivity();
		assertEquals(MyEwjItemActivity.class.getName(), agreement.getComponent().getClassName());
		// The agreement URL comes from the config cache and is passed as item_url.
		assertEquals(EwjApplication.mConfigCaches.get("agreementPage"), agreement.getStringExtra("item_url"));

		Button login = (Button) setting.findViewById(R.id.ewj_setting_logout_btn);
		// When logged out, the logout button reads as log in and starts login without a dialog.
		assertEquals(setting.getString(R.string.user_login), login.getText().toString());
		login.performClick();
		assertEquals(LoginActivity.class.getName(), started(setting));

		// A file in the app cache directory and the existing city rows give the clear action
		// something to remove.
		File cached = new File(AppConfig.appCacheDir, "page.html");
		cached.getParentFile().mkdirs();
		assertTrue(cached.createNewFile());
		assertTrue(rows(setting, CacheDatabase.CityTable.CITY_TABLE_NAME) > 0);
		setting.findViewById(R.id.ewj_setting_clear_cache_item_layout).performClick();
		confirm();
		assertEquals(setting.getString(R.string.my_ewj_cache_succ), AppHarness.lastToast());
		assertFalse(cached.exists());
		assertEquals(0, rows(setting, CacheDatabase.CityTable.CITY_TABLE_NAME));
		// Clearing the cache also empties the default shared preferences.
		assertTrue(PreferenceManager.getDefaultSharedPreferences(setting).getAll().isEmpty());
	}

	private static int rows(SettingActivity setting, String table) {
		// Counts all rows of the table through a cursor and closes the cursor before returning.
		Cursor cursor = CacheDatabase.getInstance(setting.getApplication()).queryAll(table);
		int n = cursor.getCount();
		cursor.close();
		return n;
	}
}
