/*
 * Tests the local-life channel screen, reached the way another app would reach it: through a
 * channel link handled by AppHarness.follow. The test waits for the tab strip and the goods list,
 * switches tabs and compares goods counts, then clicks a recommended product and reads the
 * recorded detail intent. openByLink is public and static so that the catalog and cross-border
 * channel tests can open their screens the same way.
 */
package com.britevel.cre.crv.ewj.activity.channel;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;

import com.britevel.cre.crv.ewj.AppHarness;
import com.britevel.cre.crv.ewj.R;
import com.britevel.cre.crv.ewj.activity.product.ProductDetailActivity;
import com.britevel.cre.crv.ewj.constants.AppConfig;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class EwjChoiceActivityTest {

	/** The local-life channel, opened by its app link: sections, tabbed goods, a product's detail. */
	@Test
	public void channelSectionsTabsAndDetail() throws Exception {
		AppHarness.backend();
		EwjChoiceActivity choice = (EwjChoiceActivity) openByLink("EWJ_BDSH");
		RecyclerView fresh = (RecyclerView) choice.findViewById(R.id.recycNewRecommand);
		RecyclerView tips = (RecyclerView) choice.findViewById(R.id.recycTopRecommand);
		RecyclerView goods = (RecyclerView) choice.findViewById(R.id.recycFind);
		// The tab views are children of the strip's first child, so tabs are counted and clicked
		// on that inner ViewGroup.
		ViewGroup tabs = (ViewGroup) ((ViewGroup) choice.findViewById(R.id.pagerSlidingTabStrip)).getChildAt(0);
		// The waitFor requires both conditions, because the tabs and the goods arrive after the
		// screen opens.
		assertTrue(AppHarness.waitFor(() -> tabs.getChildCount() == 2 && goods.getAdapter().getItemCount() > 0));
		assertEquals(2, fresh.getAdapter().getItemCount());
		assertEquals(2, tips.getAdapter().getItemCount());

		// The second tab shows 2 goods and returning to the first shows 3. Each settle lets the
		// reload finish before the count is read.
		tabs.getChildAt(1).performClick();
		AppHarness.settle();
		assertEquals(2, goods.getAdapter().getItemCount());
		tabs.getChildAt(0).performClick();
		AppHarness.settle();
		assertEquals(3, goods.getAdapter().getItemCount());

		fresh.findViewHolderForAdapterPosition(0).itemView.performClick();
		// Robolectric records the started intent without creating the detail screen, so only its
		// target and extras are checked.
		Intent detail = shadowOf(choice).getNextStartedActivity();
		assertEquals(ProductDetailActivity.class.getName(), detail.getComponent().getClassName());
		assertEquals("p_1003", detail.getStringExtra("ProductId"));
		assertEquals("EWJ_BDSH", detail.getStringExtra(AppConfig.channelCatalogType));
	}

	/** Starts the app by an ewjapp:// link to a channel, as another app would, and opens the channel screen. */
	public static Activity openByLink(String channel) throws Exception {
		AppHarness.runStartedServices();
		// The link payload is JSON whose values field carries the channel code. For example,
		// "EWJ_BDSH" gives {"pageType":"indexPage","values":"EWJ_BDSH"}.
		Intent next = AppHarness.follow("{\"pageType\":\"indexPage\",\"values\":\"" + channel + "\"}", 0);
		// Fails with a plain message when the link resolves to nothing, or to a class outside a
		// .channel. package. Otherwise a caller's cast would fail with a less clear error.
		if (next == null || !next.getComponent().getClassName().contains(".channel.")) {
			throw new AssertionError("the link opened no channel");
		}
		Activity screen = AppHarness.open(next);
		// Settles after opening so the channel's first load is done before the caller reads views.
		AppHarness.settle();
		return screen;
	}
}
