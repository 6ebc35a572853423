/*
 * Opens the version screen from settings while logged out. It checks that the screen shows V1.0_1,
 * shows the info text instead of the upgrade button when no newer version is known, and opens a
 * dialog when the barcode is tapped.
 */
package com.britevel.cre.crv.ewj.activity.myewj;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.britevel.cre.crv.ewj.AppHarness;
import com.britevel.cre.crv.ewj.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class UpgradeActivityTest {

	@Test
	public void showsTheVersionAndThatNoUpgradeIsKnown() throws Exception {
		SettingActivity setting = SettingActivityTest.open(false);
		setting.findViewById(R.id.ewj_setting_version_item_layout).performClick();
		UpgradeActivity upgrade = (UpgradeActivity) AppHarness.openNext(setting);

		assertEquals("V1.0_1", AppHarness.text(upgrade, R.id.current_version));
		assertTrue(upgrade.findViewById(R.id.upgrade_info).isShown());
		assertFalse(upgrade.findViewById(R.id.upgrade_btn).isShown());
		upgrade.findViewById(R.id.wej_version_barcode).performClick();
		assertTrue(ShadowDialog.getLatestDialog().isShowing());
	}
}
