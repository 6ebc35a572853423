/*
 * Robolectric tests open the product list from the local-life channel's editors' picks against the
 * backend that AppHarness.backend() starts, and check sort order, paging, the empty view, and the
 * brand and delivery-region filters. Every test reaches the list through openFromLocalLife, which
 * passes through the channel's choice screen. Filters open through openFilter, and confirm hands
 * their result back by hand, because Robolectric does not deliver activity results between
 * activities by itself. assertShows waits for the expected names and then asserts, so a mismatch
 * fails with the names actually shown.
 */
package com.britevel.cre.crv.ewj.activity.product;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.britevel.cre.crv.ewj.AppHarness;
import com.britevel.cre.crv.ewj.R;
import com.britevel.cre.crv.ewj.activity.channel.EwjChoiceActivityTest;
import com.britevel.cre.crv.ewj.bean.CityInfoBean;
import com.britevel.cre.crv.ewj.selectAddress.ProductListScreeningActivity;
import com.britevel.cre.crv.lib.ui.PullToRefreshScrollView;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import backend.BackendServer;

@RunWith(RobolectricTestRunner.class)
public class ProductListActivityTest {

	/**
	 * The three products of the category behind pick 1; categoryListSorts checks their order under
	 * each sort.
	 */
	private static final String BISCUIT = "全麦苏打饼干 400g", NUTS = "每日混合坚果 500g", TEA = "冷泡红茶饮料 500ml*6";

	/** A category list from the local-life channel, sorted by sales and by price both ways. */
	@Test
	public void categoryListSorts() throws Exception {
		AppHarness.backend();
		ProductListActivity list = openFromLocalLife(1);
		assertShows(list, BISCUIT, NUTS, TEA);

		list.findViewById(R.id.rbSales).performClick();
		assertShows(list, NUTS, BISCUIT, TEA);
		// The first and second taps on the price sort give exactly opposite orders, so a second
		// tap reverses the direction.
		list.findViewById(R.id.rbPrice).performClick();
		assertShows(list, BISCUIT, TEA, NUTS);
		list.findViewById(R.id.rbPrice).performClick();
		assertShows(list, NUTS, TEA, BISCUIT);
		// The default sort brings back the order shown on opening.
		list.findViewById(R.id.rbDefault).performClick();
		assertShows(list, BISCUIT, NUTS, TEA);
	}

	/** Pages of ten: two at once, the rest on pull-up, then no more; a keyword with no match shows the empty view. */
	@Test
	public void pagesAndEmptyResult() throws Exception {
		BackendServer server = AppHarness.backend();
		// Twenty copies plus the category's three products make 23 items.
		server.copyProduct("p_1003", 20);
		ProductListActivity list = openFromLocalLife(1);
		RecyclerView products = (RecyclerView) list.findViewById(R.id.recyclerView);
		// Two pages of ten load on opening, so 20 of the 23 show before any scrolling.
		assertTrue(AppHarness.waitFor(() -> products.getAdapter().getItemCount() == 20));

		scrollToBottom(list);
		assertTrue(AppHarness.waitFor(() -> products.getAdapter().getItemCount() == 23));
		// Counting distinct names shows the third page appended the last three items and repeated
		// none of the first twenty.
		assertEquals(23, ProductFlow.names(list).stream().distinct().count());
		// A further pull-up finds nothing more: the no-more footer shows and the empty view stays
		// hidden.
		scrollToBottom(list);
		assertEquals(View.VISIBLE, list.findViewById(R.id.layoutNoMore).getVisibility());
		assertEquals(View.GONE, list.findViewById(R.id.products_list_null).getVisibility());

		AppHarness.type(list, R.id.ewj_search_key, "没有这种商品");
		list.findViewById(R.id.search_button).performClick();
		// A keyword that matches nothing clears the list to zero items and shows the empty view.
		assertTrue(AppHarness.waitFor(() -> products.getAdapter().getItemCount() == 0));
		assertEquals(View.VISIBLE, list.findViewById(R.id.products_list_null).getVisibility());
	}

	/** The filter screen narrows the list by brand, and by the region goods are delivered to. */
	@Test
	public void brandAndRegionFilters() throws Exception {
		AppHarness.backend();
		ProductListActivity list = openFromLocalLife(0);
		assertShows(list, "浓缩洗衣液 2kg", "三层抽纸 120抽*10包");

		Activity filter = openFilter(list);
		AdapterView<?> brands = (AdapterView<?>) filter.findViewById(R.id.gridview);
		// The brand grid offers three entries; position 1 is the second of them.
		assertEquals(3, brands.getAdapter().getCount());
		brands.performItemClick(null, 1, 1);
		confirm(filter, list);
		assertShows(list, "浓缩洗衣液 2kg");

		filter = openFilter(list);
		filter.findViewById(R.id.imgInto).performClick();
		Activity regions = AppHarness.openNext(filter);
		// The same name is offered at two successive levels before the district, so it is picked
		// twice.
		pick(regions, "北京市");
		pick(regions, "北京市");
		pick(regions, "朝阳区");
		// Picking at the last level closes the region screen without any further tap.
		assertTrue(regions.isFinishing());
		confirm(filter, list);
		assertShows(list, "三层抽纸 120抽*10包");
	}

	/** Once the region is set back to no limit, the filter sends no region, though a delivery region is stored. */
	@Test
	public void noLimitRegionStaysUnfiltered() throws Exception {
		AppHarness.backend();
		ProductListActivity list = openFromLocalLife(0);
		Activity filter = openFilter(list);
		filter.findViewById(R.id.imgInto).performClick();
		Activity regions = AppHarness.openNext(filter);
		pick(regions, "北京市");
		pick(regions, "北京市");
		pick(regions, "朝阳区");
		confirm(filter, list);
		assertShows(list, "三层抽纸 120抽*10包");

		filter = openFilter(list);
		// The no-limit entry resets the region, so both products show again.
		filter.findViewById(R.id.address_nolimit).performClick();
		confirm(filter, list);
		assertShows(list, "浓缩洗衣液 2kg", "三层抽纸 120抽*10包");

		filter = openFilter(list);
		((AdapterView<?>) filter.findViewById(R.id.gridview)).performItemClick(null, 1, 1);
		confirm(filter, list);
		assertShows(list, "浓缩洗衣液 2kg");
	}

	/** Opens the local-life channel by its link and taps its editors' pick with the given index. */
	private static ProductListActivity openFromLocalLife(int pick) throws Exception {
		Activity choice = EwjChoiceActivityTest.openByLink("EWJ_BDSH");
		RecyclerView picks = (RecyclerView) choice.findViewById(R.id.recycSpecial);
		// Both picks must be bound before one can be tapped.
		assertTrue(AppHarness.waitFor(() -> picks.getAdapter().getItemCount() == 2));
		// Settling lays out the rows; findViewHolderForAdapterPosition returns null for a position
		// with no bound view.
		AppHarness.settle();
		picks.findViewHolderForAdapterPosition(pick).itemView.performClick();
		return (ProductListActivity) AppHarness.openNext(choice);
	}

	private static Activity openFilter(ProductListActivity list) throws Exception {
		list.findViewById(R.id.screeningLayout).performClick();
		return AppHarness.openNext(list);
	}

	/** Presses the filter's confirm button and hands its result back to the list, as the system does. */
	private static void confirm(Activity filter, ProductListActivity list) {
		filter.findViewById(R.id.comfirm).performClick();
		assertTrue(filter.isFinishing());
		// This ensures the result handed back comes from the filter screen and not from some other
		// activity.
		assertTrue(filter instanceof ProductListScreeningActivity);
		// Passing the filter's own intent lets Robolectric match the result to the request code
		// the list used when it started the filter.
		shadowOf(list).receiveResult(filter.getIntent(), shadowOf(filter).getResultCode(), shadowOf(filter).getResultIntent());
	}

	private static void pick(Activity regions, String name) throws Exception {
		// Settling first lets the list for the current level finish loading before it is searched.
		AppHarness.settle();
		ListView places = (ListView) regions.findViewById(R.id.listView);
		for (int i = 0; i < places.getAdapter().getCount(); i++) {
			if (name.equals(((CityInfoBean) places.getAdapter().getItem(i)).getCityName())) {
				// The click goes to a row view freshly built by the adapter, so only a click
				// handler set on the row reacts to it, not the ListView's item listener.
				places.getAdapter().getView(i, null, places).performClick();
				return;
			}
		}
		fail(name + " is not offered");
	}

	private static void scrollToBottom(ProductListActivity list) throws Exception {
		AppHarness.settle();
		// The view that scrolls is the one inside the pull-to-refresh wrapper; settling before and
		// after lets pending loads end and the next page arrive.
		ProductFlow.scrollToEnd(((PullToRefreshScrollView) list.findViewById(R.id.listView)).getRefreshableView());
		AppHarness.settle();
	}

	private static void assertShows(ProductListActivity list, String... names) throws Exception {
		List<String> expected = List.of(names);
		// The result of waitFor is ignored on purpose; the assertEquals that follows reports the
		// actual names when they differ.
		AppHarness.waitFor(() -> expected.equals(ProductFlow.names(list)));
		assertEquals(expected, ProductFlow.names(list));
	}
}
