/*
 * Runs FindShopActivity against the AppHarness backend at two locations. Near a shop, it starts
 * EwjSendActivity with that shop's id and name and then finishes. At a location where the search
 * fails, it shows a retry view and a toast. After the retry it shows the no-shop view and starts
 * nothing.
 */
package com.britevel.cre.crv.shop.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;

import com.britevel.cre.crv.ewj.AppHarness;
import com.britevel.cre.crv.ewj.R;
import com.britevel.cre.crv.ewj.activity.channel.EwjSendActivity;

import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
public class FindShopActivityTest {

	/** Started as the store pages start it when no shop is known. */
	private FindShopActivity find() {
		// setup() takes the activity through create, start and resume, so the location search is
		// already running when the tests begin waiting.
		return Robolectric.buildActivity(FindShopActivity.class, new Intent().setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP)).setup().get();
	}

	@Test
	public void opensTheNearestShop() throws Exception {
		AppHarness.start(AppHarness.CENTRE, false);
		final FindShopActivity find = find();
		// the shop opens a moment after it is found
		assertTrue(AppHarness.waitFor(() -> {
			// The shop opens after a delay, so each poll advances the main looper by 100 ms of
			// scheduled time. Without this the delayed start would never run and isFinishing would
			// stay false.
			ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
			return find.isFinishing();
		}));
		Intent shop = shadowOf(find).getNextStartedActivity();
		assertEquals(EwjSendActivity.class.getName(), shop.getComponent().getClassName());
		assertEquals("m_100002", shop.getStringExtra("shop_id"));
		assertEquals("城中店", shop.getStringExtra("shop_name"));
	}

	@Test
	public void saysWhenNoShopIsNearOrTheSearchFails() throws Exception {
		AppHarness.start(new double[] { 39.9900, 116.4800 }, false);
		// Only the first search fails here. The retry below reaches the server normally and gets
		// an answer with no shop for this location.
		AppHarness.server().failNext("getNearbyMerchant");
		final FindShopActivity find = find();
		final View retry = find.findViewById(R.id.ewj_shop_positioning_again);
		assertTrue(AppHarness.waitFor(() -> retry.getVisibility() == View.VISIBLE));
		assertEquals(find.getString(R.string.ewj_shop_local_fail), AppHarness.lastToast());

		// located again, the search answers: no shop delivers here
		find.findViewById(R.id.ewj_shop_position_again_btn).performClick();
		final String none = find.getString(R.string.ewj_shop_local_null);
		assertTrue(AppHarness.waitFor(() -> none.equals(AppHarness.lastToast())));
		// After the retry, the retry view is hidden again and the no-shop view takes its place.
		assertEquals(View.GONE, retry.getVisibility());
		assertEquals(View.VISIBLE, find.findViewById(R.id.shop_near_null).getVisibility());
		// null means neither the failed search nor the empty answer started any activity.
		assertEquals(null, shadowOf(find).getNextStartedActivity());
	}
}
