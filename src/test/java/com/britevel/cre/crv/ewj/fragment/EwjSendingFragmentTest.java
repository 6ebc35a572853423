/*
 * Tests the store tab of MainActivity for a user at a given location: which shop is chosen and
 * stored under EWJ_SHOP_ID, its hot and recommended lists, paging of the recommended products, and
 * quick add to cart. idle lets answers arrive and then advances the main looper by 300 ms, because
 * the recommended list loads only after a delayed step.
 */
package com.britevel.cre.crv.ewj.fragment;

import static com.britevel.cre.crv.ewj.AppHarness.text;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;

import com.britevel.cre.crv.ewj.AppHarness;
import com.britevel.cre.crv.ewj.R;
import com.britevel.cre.crv.ewj.activity.MainActivity;
import com.britevel.cre.crv.ewj.activity.product.ProductDetailActivity;
import com.britevel.cre.crv.ewj.activity.product.ProductFlow;
import com.britevel.cre.crv.ewj.bean.ProductInfoBean;
import com.britevel.cre.crv.lib.ui.PullToRefreshScrollView;
import com.britevel.cre.crv.lib.utils.ActivityHelper;

import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
public class EwjSendingFragmentTest {

	/** The store tab as the user near the city-centre shop sees it: page, paging, quick add. */
	@Test
	public void nearestShopPagePagesAndQuickAddCountsInBadge() throws Exception {
		// Copies are added before launch so the first page already includes them: three products
		// plus eight copies make 11.
		AppHarness.boot(AppHarness.CENTRE);
		AppHarness.server().copyProduct("p_3002", 8);
		// The launch callback does nothing; the activity is used as it starts.
		MainActivity main = AppHarness.launch(a -> { });
		idle();

		assertEquals("城中店", text(main, R.id.ewj_channel_title));
		assertEquals("m_100002", new ActivityHelper(main).getString("EWJ_SHOP_ID"));
		RecyclerView recommend = recycler(main, R.id.recommendRecyclerView);
		// The first page holds 6 of the 11 products; the next scroll brings the other 5.
		assertEquals(6, recommend.getAdapter().getItemCount());

		scrollToBottom(main);
		assertEquals(11, recommend.getAdapter().getItemCount());
		scrollToBottom(main);
		// A third scroll finds nothing more and says so in a toast.
		assertEquals("亲，没有更多数据了哦！", AppHarness.lastToast());

		// Scrolling back to the top binds the first row again before it is tapped.
		recycler(main, R.id.recommendRecyclerView).scrollToPosition(0);
		idle();
		recommend.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.product_add_to_cart_layout).performClick();
		assertTrue(AppHarness.waitFor(() -> "1".equals(badge(main))));
		assertEquals(main.getString(R.string.add_product_to_cart_succ), AppHarness.lastToast());
	}

	/** A product with several SKUs cannot be added from the list: its detail page opens instead. */
	@Test
	public void quickAddOfProductWithSeveralSkusOpensItsDetail() throws Exception {
		MainActivity main = AppHarness.start(AppHarness.CENTRE, false);
		idle();
		// the shop does not carry p_3003: two hot goods, three recommended
		assertEquals(2, recycler(main, R.id.maddenPromotionRecyclerView).getAdapter().getItemCount());
		RecyclerView recommend = recycler(main, R.id.recommendRecyclerView);
		assertEquals(3, recommend.getAdapter().getItemCount());
		// The third recommended product has several SKUs, so quick add opens its detail with the
		// shop id instead of adding it.
		recommend.findViewHolderForAdapterPosition(2).itemView.findViewById(R.id.product_add_to_cart_layout).performClick();
		AppHarness.waitFor(() -> shadowOf(main).peekNextStartedActivity() != null);
		Intent next = shadowOf(main).getNextStartedActivity();
		assertEquals(ProductDetailActivity.class.getName(), next.getComponent().getClassName());
		assertEquals("p_3004", ((ProductInfoBean) next.getSerializableExtra("push_detail_product")).id);
		assertEquals("m_100002", next.getStringExtra("search_shop_id"));
		// Nothing was added, so the badge stays at zero.
		assertEquals("0", badge(main));
	}

	/** With no shop near the user the fixed fallback shop is kept; the stand-in has no page for it. */
	@Test
	public void noShopNearbyKeepsTheFallbackShop() throws Exception {
		// These coordinates are near no shop, so the fallback shop is chosen, and it has no
		// recommended products.
		MainActivity main = AppHarness.start(new double[] { 39.9087, 116.3975 }, false);
		idle();
		assertEquals("翠竹大卖场", text(main, R.id.ewj_channel_title));
		assertEquals("m_130000", new ActivityHelper(main).getString("EWJ_SHOP_ID"));
		assertEquals(0, recycler(main, R.id.recommendRecyclerView).getAdapter().getItemCount());
	}

	private static void scrollToBottom(MainActivity main) throws Exception {
		// The view that scrolls is the one inside the page's pull-to-refresh wrapper.
		ProductFlow.scrollToEnd(((PullToRefreshScrollView) main.findViewById(R.id.channel_main_page_pullto_refresh)).getRefreshableView());
		idle();
	}

	/** Lets answers arrive and the page's delayed steps (the recommended list) run. */
	private static void idle() throws Exception {
		AppHarness.settle();
		ShadowLooper.idleMainLooper(300, TimeUnit.MILLISECONDS);
	}

	private static RecyclerView recycler(MainActivity main, int id) {
		return (RecyclerView) main.findViewById(id);
	}

	/**
	 * The badge on the cart entry of the main screen.
	 */
	private static String badge(MainActivity main) {
		return ProductFlow.badge(main.findViewById(R.id.ewj_cart));
	}
}
