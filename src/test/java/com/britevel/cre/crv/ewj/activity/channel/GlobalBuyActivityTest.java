/*
 * Opens the cross-border channel through the shared link helper with code EWJ_KJJP. The test waits
 * for two tabs and exactly one goods item. It then checks the intents started by clicking the
 * second country pavilion and the first new product. Only the recorded intents are read; neither
 * target screen is created.
 */
package com.britevel.cre.crv.ewj.activity.channel;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;

import com.britevel.cre.crv.ewj.AppHarness;
import com.britevel.cre.crv.ewj.R;
import com.britevel.cre.crv.ewj.activity.product.ProductDetailActivity;
import com.britevel.cre.crv.ewj.activity.product.ProductListActivity;
import com.britevel.cre.crv.ewj.constants.AppConfig;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class GlobalBuyActivityTest {

	/** The cross-border channel by its app link: pavilions, tabbed goods, a product's detail. */
	@Test
	public void channelPavilionsTabsAndDetail() throws Exception {
		AppHarness.backend();
		// openByLink only checks that a .channel. class opened, so this cast throws
		// ClassCastException if the link leads to another channel screen.
		GlobalBuyActivity global = (GlobalBuyActivity) EwjChoiceActivityTest.openByLink("EWJ_KJJP");
		RecyclerView countries = (RecyclerView) global.findViewById(R.id.recycCountry);
		RecyclerView fresh = (RecyclerView) global.findViewById(R.id.recycNewRecommand);
		RecyclerView goods = (RecyclerView) global.findViewById(R.id.recycFind);
		ViewGroup tabs = (ViewGroup) ((ViewGroup) global.findViewById(R.id.pagerSlidingTabStrip)).getChildAt(0);
		// Here the goods list must hold exactly 1 item, not merely be non-empty.
		assertTrue(AppHarness.waitFor(() -> tabs.getChildCount() == 2 && goods.getAdapter().getItemCount() == 1));
		assertEquals(2, countries.getAdapter().getItemCount());

		countries.findViewHolderForAdapterPosition(1).itemView.performClick();
		Intent list = shadowOf(global).getNextStartedActivity();
		assertEquals(ProductListActivity.class.getName(), list.getComponent().getClassName());
		// The second pavilion passes its country filter as the linkTo string "nation=FR", not as a
		// catalog id.
		assertEquals("nation=FR", list.getStringExtra("linkTo"));
		assertEquals("EWJ_KJJP", list.getStringExtra(AppConfig.channelCatalogType));

		fresh.findViewHolderForAdapterPosition(0).itemView.performClick();
		Intent detail = shadowOf(global).getNextStartedActivity();
		assertEquals(ProductDetailActivity.class.getName(), detail.getComponent().getClassName());
		// The detail screen gets the product id as a plain ProductId string, as in the local-life
		// channel.
		assertEquals("p_2002", detail.getStringExtra("ProductId"));
		assertEquals("EWJ_KJJP", detail.getStringExtra(AppConfig.channelCatalogType));
	}
}
