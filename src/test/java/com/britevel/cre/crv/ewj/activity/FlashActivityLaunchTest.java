package com.britevel.cre.crv.ewj.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.widget.TextView;

import com.britevel.cre.crv.ewj.AppHarness;
import com.britevel.cre.crv.ewj.R;
import com.britevel.cre.crv.ewj.database.CacheDatabase;
import com.britevel.cre.crv.lib.ui.ContextDialog;
import com.britevel.cre.crv.lib.utils.ActivityHelper;
import com.britevel.cre.crv.lib.utils.FileUtils;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import backend.BackendServer;

/** J01: the launcher loads the config and routes onward (DES3 config, first and later runs). */
@RunWith(RobolectricTestRunner.class)
public class FlashActivityLaunchTest {

	private final Application app = RuntimeEnvironment.getApplication();
	private BackendServer server;

	@Before
	public void setUp() throws Exception {
		server = AppHarness.backend();
		AppHarness.userAt(22.5340, 113.9310);
	}

	private String run() throws Exception {
		final StringBuilder screens = new StringBuilder();
		AppHarness.launch(a -> screens.append(a.getClass().getSimpleName()).append(' '));
		return screens.toString().trim();
	}

	@Test
	public void firstRunShowsTheGuideAndLaterRunsGoStraightToMain() throws Exception {
		final CacheDatabase db = (CacheDatabase) CacheDatabase.getInstance(app);
		db.clearTableData();
		assertEquals("FlashActivity TutorialActivity MainActivity", run());
		ActivityHelper prefs = new ActivityHelper(app);
		assertTrue(prefs.getBoolean("is_show_tutorial"));
		assertEquals(8, prefs.getString("has_config_version").length());
		assertTrue(FileUtils.readFile(app, "configCaches.json").contains(server.baseUrl()));
		assertTrue(AppHarness.waitFor(() -> !db.queryCityByCondition("type", "city", "pin_name desc ").isEmpty()));

		// The splash images the first run cached are shown once, on the second run.
		assertEquals("FlashActivity NewTutorialActivity MainActivity", run());
		assertEquals("FlashActivity MainActivity", run());
	}

	@Test
	public void configTheAppCannotDecryptShowsTheRestartDialog() throws Exception {
		server.sendConfigUnderOtherKey(true);
		AppHarness.runStartedServices();
		Intent launcher = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER);
		FlashActivity flash = Robolectric.buildActivity(FlashActivity.class, launcher).setup().get();
		assertTrue(AppHarness.waitFor(() -> ShadowDialog.getLatestDialog() != null));
		ContextDialog dialog = (ContextDialog) ShadowDialog.getLatestDialog();
		assertEquals(app.getString(R.string.restart_warnning),
				((TextView) dialog.getView().findViewById(R.id.tv_dialog_text)).getText().toString());
		assertNull(shadowOf(flash).getNextStartedActivity());
		assertFalse(flash.isFinishing());

		dialog.findViewById(R.id.bn_left).performClick();
		assertTrue(flash.isFinishing());
	}
}
