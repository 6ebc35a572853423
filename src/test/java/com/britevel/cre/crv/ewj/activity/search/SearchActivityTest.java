/*
 * Tests the search screen as opened from the search boxes: the channel's hot words, typed searches
 * that open the product list with the channel and shop as extras, and search history kept
 * separately per channel. open clicks a search box and returns the started SearchActivity after it
 * settles. searchFor types a keyword and fires the keyboard's search action, and keys reads the
 * keyName of each row of a grid or list.
 */
package com.britevel.cre.crv.ewj.activity.search;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;

import com.britevel.cre.crv.ewj.AppHarness;
import com.britevel.cre.crv.ewj.R;
import com.britevel.cre.crv.ewj.activity.MainActivity;
import com.britevel.cre.crv.ewj.activity.channel.EwjChoiceActivityTest;
import com.britevel.cre.crv.ewj.activity.product.ProductFlow;
import com.britevel.cre.crv.ewj.activity.product.ProductListActivity;
import com.britevel.cre.crv.ewj.bean.SearchBean;
import com.britevel.cre.crv.ewj.constants.AppConfig;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class SearchActivityTest {

	/** Search from the store tab: the channel's hot words, a typed keyword, its results and history. */
	@Test
	public void hotWordsKeywordResultsAndHistory() throws Exception {
		MainActivity main = AppHarness.start(AppHarness.CENTRE, false);
		SearchActivity search = open(main, R.id.ewj_channel_search_key);
		GridView hot = (GridView) search.findViewById(R.id.search_history_peoples_gridView);
		// The channel serves three hot words; the grid is read only once all three have arrived.
		assertTrue(AppHarness.waitFor(() -> hot.getAdapter().getCount() == 3));
		assertEquals(List.of("苹果", "大米", "香蕉"), keys(hot));
		assertEquals(main.getString(R.string.home_page_ewjs_entry), AppHarness.text(search, R.id.channel_textview));
		// The clear button stays hidden while there is no history yet.
		assertEquals(View.GONE, search.findViewById(R.id.search_history_clear).getVisibility());

		searchFor(search, "苹果");
		ProductListActivity list = (ProductListActivity) AppHarness.openNext(search);
		// The result list carries the channel type and the shop id of the channel it was searched
		// from.
		assertEquals("EWJ_WJS", list.getIntent().getStringExtra(AppConfig.channelCatalogType));
		assertEquals("m_100002", list.getIntent().getStringExtra("search_shop_id"));
		assertEquals(List.of("红富士苹果 1kg"), ProductFlow.shownNames(list));
		// The keyword appears again in the list's own search box.
		assertEquals("苹果", AppHarness.text(list, R.id.ewj_search_key));

		// Tapping the second hot word searches for it at once, with nothing typed.
		hot.performItemClick(null, 1, 1);
		assertEquals("大米", AppHarness.openNext(search).getIntent().getStringExtra("search_key"));

		SearchActivity again = open(main, R.id.ewj_channel_search_key);
		// History lists the newest search first, and a search started from a hot word is recorded
		// too.
		assertEquals(List.of("大米", "苹果"), keys((ListView) again.findViewById(R.id.search_history_listView)));
	}

	/** History is kept per channel; clearing one channel's history leaves the others'. */
	@Test
	public void historyPerChannelAndClear() throws Exception {
		MainActivity main = AppHarness.start(AppHarness.CENTRE, false);
		searchFor(open(main, R.id.ewj_channel_search_key), "苹果");

		// The local-life channel's search area leads to its catalog screen, and that screen's
		// search box opens the search for this channel.
		Activity choice = EwjChoiceActivityTest.openByLink("EWJ_BDSH");
		choice.findViewById(R.id.layoutSearch).performClick();
		Activity catalog = AppHarness.openNext(choice);
		SearchActivity local = open(catalog, R.id.ewj_search_key);
		// The earlier store-tab search is not in this channel's history, so its clear button is
		// hidden.
		assertEquals(View.GONE, local.findViewById(R.id.search_history_clear).getVisibility());
		searchFor(local, "饼干");

		local = open(catalog, R.id.ewj_search_key);
		assertEquals(List.of("饼干"), keys((ListView) local.findViewById(R.id.search_history_listView)));
		local.findViewById(R.id.search_history_clear).performClick();
		// Clearing hides the list as INVISIBLE rather than GONE.
		assertEquals(View.INVISIBLE, local.findViewById(R.id.search_history_listView).getVisibility());
		AppHarness.settle();

		// Opened again after clearing, this channel has no history, while the store tab's history
		// still holds its keyword.
		assertEquals(View.GONE, open(catalog, R.id.ewj_search_key).findViewById(R.id.search_history_clear).getVisibility());
		assertEquals(List.of("苹果"), keys((ListView) open(main, R.id.ewj_channel_search_key).findViewById(R.id.search_history_listView)));
	}

	private static SearchActivity open(Activity from, int searchBox) throws Exception {
		from.findViewById(searchBox).performClick();
		SearchActivity search = (SearchActivity) AppHarness.openNext(from);
		AppHarness.settle();
		return search;
	}

	/** Types the keyword into the search box and presses the keyboard's search key. */
	private static void searchFor(SearchActivity search, String keyword) {
		EditText key = (EditText) search.findViewById(R.id.ewj_search_key);
		key.requestFocus();
		// The shadow's current focus is set too, so code that reads the activity's focused view
		// finds the search box.
		shadowOf(search).setCurrentFocus(key);
		key.setText(keyword);
		// The editor action goes straight to the box's action listener, just as the keyboard's
		// search key would send it.
		key.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
	}

	private static List<String> keys(android.widget.AdapterView<?> view) {
		List<String> keys = new ArrayList<>();
		for (int i = 0; i < view.getAdapter().getCount(); i++) {
			keys.add(((SearchBean) view.getAdapter().getItem(i)).keyName);
		}
		return keys;
	}
}
