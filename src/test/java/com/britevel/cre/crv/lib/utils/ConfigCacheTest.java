package com.britevel.cre.crv.lib.utils;

import static org.junit.Assert.assertEquals;

import com.britevel.cre.crv.ewj.AppHarness;
import com.britevel.cre.crv.lib.application.BaseApplication;
import com.britevel.cre.crv.lib.common.Enums;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The config's URLs, saved by the app's start, are found again when memory has lost them. */
@RunWith(RobolectricTestRunner.class)
public class ConfigCacheTest {

	@Test
	public void urlsComeBackFromTheSavedConfig() throws Exception {
		AppHarness.start(false);
		String base = AppHarness.server().baseUrl();
		String detail = Enums.RequestMethod.GOOD_DETAIL.value;
		assertEquals(base + "good_detail", BaseApplication.mConfigCaches.get(detail));

		// the process restarts with nothing in memory: the saved config answers
		ConfigCache.caches.clear();
		assertEquals(base + "good_detail", BaseApplication.mConfigCaches.get(detail));
		assertEquals(base + "cartUrl/", BaseApplication.mConfigCaches.get(Enums.RequestMethod.CART_URL.value));
	}
}
