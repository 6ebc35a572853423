/*
 * Tests the store page that opens from the channel tab. The shared helper openFromChannelTab
 * starts the main screen, switches to tab 1, clicks the first channel row, settles, and advances
 * the clock by 300 ms. The three tests cover the store title and list sizes, quick add with the
 * cart badge, and the intent a catalog row starts. They also check the prices on a best-seller row
 * and the login redirect when changing shop.
 */
package com.britevel.cre.crv.ewj.activity.channel;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.britevel.cre.crv.ewj.AppHarness;
import com.britevel.cre.crv.ewj.R;
import com.britevel.cre.crv.ewj.activity.MainActivity;
import com.britevel.cre.crv.ewj.activity.catalog.CatalogActiviy;
import com.britevel.cre.crv.ewj.activity.login.LoginActivity;
import com.britevel.cre.crv.ewj.activity.product.ProductFlow;
import com.britevel.cre.crv.ewj.constants.AppConfig;

import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
public class EwjSendActivityTest {

	/** The store page opened from the channel tab shows the stored shop; quick add counts in its badge. */
	@Test
	public void storePageOfTheStoredShop() throws Exception {
		EwjSendActivity send = openFromChannelTab();
		assertEquals("城中店", AppHarness.text(send, R.id.ewj_channel_title));
		RecyclerView recommend = (RecyclerView) send.findViewById(R.id.recommendRecyclerView);
		assertEquals(3, recommend.getAdapter().getItemCount());
		assertEquals(1, ((RecyclerView) send.findViewById(R.id.brandRecyclerView)).getAdapter().getItemCount());

		// Uses the add-to-cart layout of the second recommended row; the badge must then read "1".
		recommend.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.product_add_to_cart_layout).performClick();
		assertTrue(AppHarness.waitFor(() -> "1".equals(ProductFlow.badge(send.findViewById(R.id.ewj_cart)))));

		RecyclerView catalog = (RecyclerView) send.findViewById(R.id.catalogRecyclerView);
		// Clicking the second catalog row starts the category screen. The category id goes in
		// channelCatalogData, together with the channel code EWJ_WJS and the stored shop id
		// m_100002.
		catalog.findViewHolderForAdapterPosition(1).itemView.performClick();
		Intent next = shadowOf(send).getNextStartedActivity();
		assertEquals(CatalogActiviy.class.getName(), next.getComponent().getClassName());
		assertEquals("c_31", next.getStringExtra(AppConfig.channelCatalogData));
		assertEquals("EWJ_WJS", next.getStringExtra(AppConfig.channelCatalogType));
		assertEquals("m_100002", next.getStringExtra("search_shop_id"));
	}

	/** A best seller shows its own market price beside the member price. */
	@Test
	public void bestSellerShowsItsMarketPrice() throws Exception {
		EwjSendActivity send = openFromChannelTab();
		RecyclerView best = (RecyclerView) send.findViewById(R.id.bestsellerRecyclerView);
		View row = best.findViewHolderForAdapterPosition(0).itemView;
		// The member price is shown as a bare number, while the market price carries the "¥" sign,
		// as in "49.90" beside "¥59.90".
		assertEquals("49.90", AppHarness.text(row, R.id.product_price));
		assertEquals("¥59.90", AppHarness.text(row, R.id.product_market_price));
	}

	/** Changing the shop asks a guest to log in first. */
	@Test
	public void changingShopNeedsLogin() throws Exception {
		EwjSendActivity send = openFromChannelTab();
		send.findViewById(R.id.changeShopLayout).performClick();
		// One click both starts the login screen and shows the change-shop hint as a toast, and
		// both are checked.
		assertEquals(LoginActivity.class.getName(), shadowOf(send).getNextStartedActivity().getComponent().getClassName());
		assertEquals(send.getString(R.string.channel_ewj_send_change_shop_hint), AppHarness.lastToast());
	}

	private static EwjSendActivity openFromChannelTab() throws Exception {
		MainActivity main = AppHarness.start(AppHarness.CENTRE, false);
		// Tab 1 of the main screen holds the channel list whose first row opens this store page.
		AppHarness.showTab(main, 1);
		RecyclerView channels = (RecyclerView) main.findViewById(R.id.recyclerView);
		channels.findViewHolderForAdapterPosition(0).itemView.performClick();
		EwjSendActivity send = (EwjSendActivity) AppHarness.openNext(main);
		AppHarness.settle();
		// Advances the main looper by 300 ms so that work the store page posts with a delay has
		// run before the caller's checks.
		ShadowLooper.idleMainLooper(300, TimeUnit.MILLISECONDS);
		return send;
	}
}
