/*
 * Checks the guide shown on the second run. setUp starts the app once, so splash images get
 * cached, then launches FlashActivity again and builds NewTutorialActivity from the Intent it
 * started. The tests either tap the single cached page or advance the main looper's clock, then
 * read the next activity the guide starts.
 */
package com.britevel.cre.crv.ewj.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.support.v4.view.ViewPager;

import com.britevel.cre.crv.ewj.AppHarness;
import com.britevel.cre.crv.ewj.R;
import com.britevel.cre.crv.ewj.bean.ProductInfoBean;
import com.britevel.cre.crv.ewj.activity.product.ProductDetailActivity;
import com.britevel.cre.crv.ewj.response.init.GetImgListResponse;
import com.britevel.cre.crv.ewj.utils.CacheUtils;

import java.util.concurrent.TimeUnit;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;

/** New splash images, cached on one run, are shown as guide pages on the next. */
@RunWith(RobolectricTestRunner.class)
public class NewTutorialActivityTest {

	private final Application app = RuntimeEnvironment.getApplication();
	/**
	 * Kept as a controller so a test can take the guide through pause, stop and destroy.
	 */
	private ActivityController<NewTutorialActivity> guide;

	@Before
	public void secondRun() throws Exception {
		AppHarness.start(false);
		final FlashActivity flash = AppHarness.fromLauncher();
		// Waits until the launcher finishes so that the Intent it last started is the guide's.
		assertTrue(AppHarness.waitFor(flash::isFinishing));
		guide = Robolectric.buildActivity(NewTutorialActivity.class, shadowOf(flash).getNextStartedActivity()).setup();
	}

	private String nextScreen() {
		Intent next = shadowOf(guide.get()).getNextStartedActivity();
		// Returns the class name relative to the package, e.g. ".activity.MainActivity", or null
		// when nothing was started.
		return next == null ? null : next.getComponent().getShortClassName();
	}

	@Test
	public void tapOnAPageOpensMainThenItsLink() throws Exception {
		ViewPager pager = (ViewPager) guide.get().findViewById(R.id.viewPager);
		// Exactly one cached image becomes one page, and the cache entry is marked hadShow so the
		// next launch skips this guide.
		assertEquals(1, pager.getAdapter().getCount());
		assertTrue(CacheUtils.getFromCaches(app, "KEY_CACHES_IMAGE_LIST", GetImgListResponse.class).hadShow);

		pager.getChildAt(0).findViewById(R.id.imgPic).performClick();
		// A tap first starts the page's linked product, p_1002, and then MainActivity, read by the
		// nextScreen call below.
		Intent link = shadowOf(guide.get()).getNextStartedActivity();
		assertEquals(ProductDetailActivity.class.getName(), link.getComponent().getClassName());
		assertEquals("p_1002", ((ProductInfoBean) link.getSerializableExtra("push_detail_product")).id);
		assertEquals(".activity.MainActivity", nextScreen());
		assertTrue(guide.get().isFinishing());

		// Closed, the guide's 6 s skip timer opens nothing more.
		guide.pause().stop().destroy();
		// Seven seconds is past the 6 s timer, so nothing started now would mean the timer
		// outlived the destroyed guide.
		ShadowLooper.idleMainLooper(7, TimeUnit.SECONDS);
		assertNull(nextScreen());
	}

	@Test
	public void untouchedPagesGiveWayToMainAfterSixSeconds() throws Exception {
		// At 5 s the timer has not fired; one more second reaches 6 s and MainActivity opens.
		ShadowLooper.idleMainLooper(5, TimeUnit.SECONDS);
		assertNull(nextScreen());
		ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
		assertEquals(".activity.MainActivity", nextScreen());
		assertTrue(guide.get().isFinishing());
	}
}
