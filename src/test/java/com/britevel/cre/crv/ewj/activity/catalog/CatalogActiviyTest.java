/*
 * Robolectric tests that walk the category screen through the app's own navigation, either from
 * the home tab's catalog button or from a channel's search bar. Each test waits for the
 * first-level list to fill, clicks rows by position, and then checks the extras and shown product
 * names of the product list that opens next. The private helpers click and name act on ListViews
 * by adapter position. click settles after every click so that the second list and any started
 * screen reflect it before the assertions read them.
 */
package com.britevel.cre.crv.ewj.activity.catalog;

import static org.junit.Assert.*;

import android.widget.AdapterView;
import android.widget.ListView;

import com.britevel.cre.crv.ewj.AppHarness;
import com.britevel.cre.crv.ewj.R;
import com.britevel.cre.crv.ewj.activity.MainActivity;
import com.britevel.cre.crv.ewj.activity.channel.EwjChoiceActivity;
import com.britevel.cre.crv.ewj.activity.channel.EwjChoiceActivityTest;
import com.britevel.cre.crv.ewj.activity.product.ProductFlow;
import com.britevel.cre.crv.ewj.activity.product.ProductListActivity;
import com.britevel.cre.crv.ewj.bean.CatalogBean;
import com.britevel.cre.crv.ewj.constants.AppConfig;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class CatalogActiviyTest {

	/** The store's category tree from the home tab: first level, its second level, a leaf's product list. */
	@Test
	public void storeTreeDownToALeafList() throws Exception {
		MainActivity main = AppHarness.start(AppHarness.CENTRE, false);
		main.findViewById(R.id.ewj_channel_catalog).performClick();
		CatalogActiviy catalog = (CatalogActiviy) AppHarness.openNext(main);
		ListView first = (ListView) catalog.findViewById(R.id.ewj_catalog_first_listView);
		ListView second = (ListView) catalog.findViewById(R.id.ewj_catalog_second_listView);
		// The first list fills only after loading, so the test waits until it holds both
		// categories before reading any names.
		assertTrue(AppHarness.waitFor(() -> first.getAdapter().getCount() == 2));
		assertEquals("生鲜", name(first, 0));
		assertEquals("粮油", name(first, 1));
		// Before any click the second list already has two entries. Clicking the second category
		// leaves it with one ("大米"), so its content follows the selected first-level row.
		assertEquals(2, second.getAdapter().getCount());

		click(first, 1);
		assertEquals(1, second.getAdapter().getCount());
		assertEquals("大米", name(second, 0));
		// The leaf categories sit in a grid inside the second list's first row, so that row's grid
		// is found and its first cell clicked.
		AdapterView<?> leaves = (AdapterView<?>) second.getChildAt(0).findViewById(R.id.ewj_catalog_three_gridView);
		leaves.performItemClick(leaves.getChildAt(0), 0, 0);

		ProductListActivity list = (ProductListActivity) AppHarness.openNext(catalog);
		// The leaf's catalog id and the stored shop id both reach the product list as intent
		// extras.
		assertEquals("c_3111", list.getIntent().getStringExtra("search_catalog_id"));
		assertEquals("m_100002", list.getIntent().getStringExtra("search_shop_id"));
		assertEquals(List.of("东北大米 5kg"), ProductFlow.shownNames(list));
	}

	/** A first-level category without children opens the product list of that category. */
	@Test
	public void childlessFirstLevelOpensItsProducts() throws Exception {
		// The backend is set up before openByLink, as the other link-opened channel tests also do.
		AppHarness.backend();
		EwjChoiceActivity choice = (EwjChoiceActivity) EwjChoiceActivityTest.openByLink("EWJ_BDSH");
		choice.findViewById(R.id.layoutSearch).performClick();
		CatalogActiviy catalog = (CatalogActiviy) AppHarness.openNext(choice);
		ListView first = (ListView) catalog.findViewById(R.id.ewj_catalog_first_listView);
		assertTrue(AppHarness.waitFor(() -> first.getAdapter().getCount() == 3));
		// Queued work is settled after the count is reached and before the third row is clicked.
		AppHarness.settle();
		click(first, 2);

		ProductListActivity list = (ProductListActivity) AppHarness.openNext(catalog);
		assertEquals("c_12", list.getIntent().getStringExtra("search_catalog_id"));
		// The channel code given in the link is carried through to the product list.
		assertEquals("EWJ_BDSH", list.getIntent().getStringExtra(AppConfig.channelCatalogType));
		assertEquals(List.of("手工米糕 400g"), ProductFlow.shownNames(list));
		// The search field stays empty because the list was opened by category, not by typed text.
		assertEquals("", AppHarness.text(list, R.id.ewj_search_key));
	}

	/**
	 * Passes the position as both position and id. ListView.getChildAt counts from the first
	 * visible row, so the row view matches the position only while the top of the list is on
	 * screen.
	 */
	private static void click(ListView list, int position) throws Exception {
		list.performItemClick(list.getChildAt(position), position, position);
		AppHarness.settle();
	}

	/**
	 * Casts the adapter item to CatalogBean and throws ClassCastException if the adapter holds
	 * anything else.
	 */
	private static String name(ListView list, int position) {
		return ((CatalogBean) list.getAdapter().getItem(position)).name;
	}
}
