/*
 * Tests the city choice screen reached from the address list: its hot and open city grids, the
 * city list indexed by pinyin initials, pinyin search and returning the chosen city id. They also
 * check that locating the user picks the current city and nearest shop, and that switching city
 * leads back to the address list to change shop.
 */
package com.britevel.cre.crv.ewj.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.britevel.cre.crv.ewj.AppHarness;
import com.britevel.cre.crv.ewj.R;
import com.britevel.cre.crv.ewj.activity.myewj.AddressListActivity;
import com.britevel.cre.crv.ewj.activity.myewj.KnownPlaces;
import com.britevel.cre.crv.ewj.bean.CityInfoBean;
import com.britevel.cre.crv.lib.common.Enums;
import com.britevel.cre.crv.lib.utils.ActivityHelper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/**
 * KnownPlaces is installed as a shadow; the third test fills it with the named places the location
 * lookups should find.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = KnownPlaces.class)
public class CityChoiceActivityTest {

	/**
	 * Reads the CityInfoBean the adapter tags onto a row's view under tag_first; positions include
	 * header rows, so callers add the header count.
	 */
	private static String name(ListView list, int position) {
		return ((CityInfoBean) list.getAdapter().getView(position, null, list).getTag(R.id.tag_first)).name;
	}

	@Test
	public void picksACityForTheAddressSearchFromTheIndexedList() throws Exception {
		MainActivity main = AppHarness.start(true);
		// Cleared so that openNext returns the address list this click starts, not a screen
		// started during launch.
		shadowOf(main).clearNextStartedActivities();
		main.findViewById(R.id.changeShopLayout).performClick();
		AddressListActivity addresses = (AddressListActivity) AppHarness.openNext(main);
		addresses.findViewById(R.id.tv_city).performClick();
		CityChoiceActivity city = (CityChoiceActivity) AppHarness.openNext(addresses);
		// When opened from the address list, the switch-city row is hidden.
		assertEquals(View.GONE, city.findViewById(R.id.city_info_switch_city_layout).getVisibility());

		View root = city.getWindow().getDecorView();
		final GridView hot = (GridView) root.findViewById(R.id.city_info_hot_city_gv);
		final GridView open = (GridView) root.findViewById(R.id.city_info_current_open_city_gv);
		assertTrue(AppHarness.waitFor(() -> hot.getAdapter().getCount() == 3 && open.getAdapter().getCount() == 1));
		// the whole list in pinyin order, one index letter for each initial
		ListView cities = (ListView) city.findViewById(R.id.city_info_list_lv);
		ListView index = (ListView) city.findViewById(R.id.city_info_index_lv);
		// Header rows come first in the adapter, so counts and positions are offset by them: three
		// cities give an adapter count of header + 3.
		int header = cities.getHeaderViewsCount();
		assertEquals(3, cities.getAdapter().getCount() - header);
		// In pinyin order bei (北京) precedes guang (广州), which precedes shen (深圳), so Shenzhen sits
		// two rows after Beijing; the three distinct initials b, g and s give three index letters.
		assertEquals("北京市", name(cities, header));
		assertEquals("深圳市", name(cities, header + 2));
		assertEquals(3, index.getAdapter().getCount());

		// typing pinyin narrows the list
		AppHarness.type(city, R.id.ewj_search_key, "guang");
		// Only 广州市 matches "guang", leaving one row and one index letter.
		assertEquals(1, cities.getAdapter().getCount() - header);
		assertEquals(1, index.getAdapter().getCount());
		// performItemClick takes the clicked row's view; choosing a city sets its id as the result
		// and finishes the screen.
		cities.performItemClick(cities.getAdapter().getView(header, null, cities), header, 0);
		assertTrue(city.isFinishing());
		assertEquals("440100", shadowOf(city).getResultIntent().getStringExtra("cityId"));
		// Hands the city screen's result to the address list, which then shows the chosen city's
		// name.
		AppHarness.returnResult(addresses, city);
		assertEquals("广州市", AppHarness.text(addresses, R.id.tv_city));
	}

	@Test
	public void findsACityByItsFullPinyin() throws Exception {
		MainActivity main = AppHarness.start(true);
		main.findViewById(R.id.changeShopLayout).performClick();
		AddressListActivity addresses = (AddressListActivity) AppHarness.openNext(main);
		addresses.findViewById(R.id.tv_city).performClick();
		CityChoiceActivity city = (CityChoiceActivity) AppHarness.openNext(addresses);
		ListView cities = (ListView) city.findViewById(R.id.city_info_list_lv);
		int header = cities.getHeaderViewsCount();
		// No grids are checked here, so wait only for the three cities to load before searching.
		assertTrue(AppHarness.waitFor(() -> cities.getAdapter().getCount() - header == 3));

		// 广 has a second reading, which must not end up in the city's pinyin
		AppHarness.type(city, R.id.ewj_search_key, "guangzhou");
		assertEquals(1, cities.getAdapter().getCount() - header);
		assertEquals("广州市", name(cities, header));
	}

	@Test
	public void locatesTheCurrentCityAndItsShop() throws Exception {
		// Only two places are known: one at the south shop's coordinates and one at 东门, whose
		// coordinates the test moves the user to later.
		KnownPlaces.clear();
		KnownPlaces.add("深圳市", "科技园", "深圳市南山区科技路1号", AppHarness.SOUTH[0], AppHarness.SOUTH[1]);
		KnownPlaces.add("深圳市", "东门", "深圳市罗湖区东门路6号", 22.5550, 114.1240);
		MainActivity main = AppHarness.start(true);
		ActivityHelper prefs = new ActivityHelper(main);
		// Emptying the current city and shop makes the screen locate as soon as it is created.
		prefs.put("EWJ_CURRENT_CITY", "");
		prefs.put("EWJ_SHOP_ID", "");

		// opened with no current city, it locates at once
		CityChoiceActivity city = Robolectric.buildActivity(CityChoiceActivity.class).setup().get();
		final TextView current = (TextView) city.findViewById(R.id.ewj_at_city);
		// The user stands at AppHarness.SOUTH, so locating should pick the south shop m_100001.
		assertTrue(AppHarness.waitFor(() -> "m_100001".equals(prefs.getString("EWJ_SHOP_ID"))));
		assertEquals("深圳市", current.getText().toString());
		assertEquals("深圳市", prefs.getString("EWJ_CURRENT_CITY"));
		assertTrue(AppHarness.text(city, R.id.city_info_address_tv).contains("科技路1号"));

		// located again elsewhere: the nearest shop there
		AppHarness.userAt(22.5550, 114.1240);
		// Tapping the current city locates again from the 东门 position, where the nearest shop is
		// expected to be m_100003.
		current.performClick();
		assertTrue(AppHarness.waitFor(() -> "m_100003".equals(prefs.getString("EWJ_SHOP_ID"))));
		assertTrue(AppHarness.text(city, R.id.city_info_address_tv).contains("东门路6号"));

		// switching city goes to the addresses, to change the shop
		city.findViewById(R.id.city_info_switch_city_layout).performClick();
		Intent next = shadowOf(city).getNextStartedActivity();
		assertEquals(AddressListActivity.class.getName(), next.getComponent().getClassName());
		// The started address list is told, through fromType, that it was opened to change the
		// shop.
		assertEquals(Enums.AdrressListFromType.FROM_CHANGE_SHOP.value, next.getIntExtra("fromType", 0));
	}
}
