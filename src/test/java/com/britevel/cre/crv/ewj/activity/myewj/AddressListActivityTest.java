/*
 * Exercises the address-list screen from start to finish, with KnownPlaces standing in for the
 * device geocoder. The first test adds an address through the city, area-wheel and place-search
 * screens, then edits it, switches the default, deletes one, and reloads. The other two change the
 * shop, once by picking an address and once by searching a place in a city. Results are read from
 * the shared AppConfig.addressList or from preferences, behind AppHarness.waitFor, because loading
 * and saving finish after the click returns. The row helpers build views straight from the
 * adapter, so they reflect the adapter's current data even before the list is laid out.
 */
package com.britevel.cre.crv.ewj.activity.myewj;

import static com.britevel.cre.crv.ewj.AppHarness.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.britevel.cre.crv.ewj.AppHarness;
import com.britevel.cre.crv.ewj.R;
import com.britevel.cre.crv.ewj.activity.CityChoiceActivity;
import com.britevel.cre.crv.ewj.activity.MainActivity;
import com.britevel.cre.crv.ewj.activity.channel.EwjSendActivity;
import com.britevel.cre.crv.ewj.activity.product.ProductFlow;
import com.britevel.cre.crv.ewj.constants.AppConfig;
import com.britevel.cre.crv.lib.common.Enums;
import com.britevel.cre.crv.lib.ui.PullToRefreshListView;
import com.britevel.cre.crv.lib.utils.ActivityHelper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowApplication;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = KnownPlaces.class)
public class AddressListActivityTest {

	/**
	 * A null convertView makes the adapter inflate a fresh row for that position, so no recycled
	 * view can show stale data.
	 */
	static View row(AdapterView<?> list, int position) {
		return list.getAdapter().getView(position, null, list);
	}

	static String rowText(AdapterView<?> list, int position, int id) {
		return AppHarness.text(row(list, position), id);
	}

	/**
	 * Opens the list from the My tab (index 3) and waits for the two addresses the tests below
	 * expect at the start.
	 */
	private AddressListActivity openFromMyPage() throws Exception {
		MainActivity main = AppHarness.start(true);
		AppHarness.showTab(main, 3);
		main.findViewById(R.id.setting_my_address_layout).performClick();
		AddressListActivity list = (AddressListActivity) AppHarness.openNext(main);
		AppHarness.waitFor(() -> AppConfig.addressList.size() == 2);
		return list;
	}

	@Test
	public void addsEditsDeletesAndSetsDefault() throws Exception {
		KnownPlaces.clear();
		// With this as the only known place, the search for 科技园 below yields exactly one row.
		KnownPlaces.add("深圳市", "科技园大厦", "深圳市南山区科技路10号", 22.5400, 113.9500);
		final AddressListActivity list = openFromMyPage();
		// The pull-to-refresh widget wraps the real ListView; its header views shift click
		// positions, which the edit step allows for.
		final ListView rows = ((PullToRefreshListView) list.findViewById(R.id.listView)).getRefreshableView();
		assertEquals(2, rows.getAdapter().getCount());
		assertEquals("张三", rowText(rows, 0, R.id.ewj_receive_name));
		assertTrue(((CheckBox) row(rows, 0).findViewById(R.id.ewj_receive_address_tag)).isChecked());

		// add: name, phone, city from the city screen, area from the wheel, small area from the search
		list.findViewById(R.id.ewj_setting_layout).performClick();
		AddAddressActivity add = (AddAddressActivity) AppHarness.openNext(list);
		type(add, R.id.et_name, "李四");
		type(add, R.id.et_phone, "13800000002");
		add.findViewById(R.id.tv_city).performClick();
		final CityChoiceActivity city = (CityChoiceActivity) AppHarness.openNext(add);
		// The hot-city grid is looked up from the root view rather than under the list view.
		final GridView hot = (GridView) city.findViewById(R.id.city_info_list_lv).getRootView().findViewById(R.id.city_info_hot_city_gv);
		AppHarness.waitFor(() -> hot.getAdapter().getCount() > 0);
		hot.performItemClick(row(hot, 0), 0, 0);
		// Delivers the city screen's result to the add screen, as its onActivityResult would
		// receive it.
		AppHarness.returnResult(add, city);
		assertEquals("深圳市", AppHarness.text(add, R.id.tv_city));
		add.findViewById(R.id.tv_area).performClick();
		Dialog wheel = ShadowDialog.getLatestDialog();
		wheel.findViewById(R.id.ok).performClick();
		// The wheel's default area for 深圳市 is 南山区.
		assertEquals("南山区", AppHarness.text(add, R.id.tv_area));
		add.findViewById(R.id.et_small_area).performClick();
		final SearchAreaAddressActivity search = (SearchAreaAddressActivity) AppHarness.openNext(add);
		type(search, R.id.ewj_search_key, "科技园");
		final ListView places = (ListView) search.findViewById(R.id.listView);
		AppHarness.waitFor(() -> places.getAdapter().getCount() == 1);
		places.performItemClick(row(places, 0), 0, 0);
		AppHarness.returnResult(add, search);
		type(add, R.id.et_detail_address, "A座801");
		add.findViewById(R.id.save).performClick();
		// Saving finishes asynchronously, so the toast is checked only once the screen is
		// finishing.
		AppHarness.waitFor(add::isFinishing);
		assertEquals(add.getString(R.string.save_success), AppHarness.lastToast());
		AppHarness.returnResult(list, add);
		assertTrue(AppHarness.waitFor(() -> AppConfig.addressList.size() == 3));
		assertEquals("李四", rowText(rows, 2, R.id.ewj_receive_name));
		assertEquals("13800000002", rowText(rows, 2, R.id.ewj_receive_num));
		// The address line is built as province, city and area followed by the rest.
		assertTrue(rowText(rows, 2, R.id.ewj_receive_address).startsWith("广东省深圳市南山区"));

		// edit the new address: its row, once picked, offers edit and delete
		rows.performItemClick(row(rows, 2), 2 + rows.getHeaderViewsCount(), 0);
		row(rows, 2).findViewById(R.id.ewj_receive_address_edit).performClick();
		AddAddressActivity edit = (AddAddressActivity) AppHarness.openNext(list);
		assertEquals("李四", AppHarness.text(edit, R.id.et_name));
		type(edit, R.id.et_name, "王五");
		edit.findViewById(R.id.save).performClick();
		AppHarness.waitFor(edit::isFinishing);
		AppHarness.returnResult(list, edit);
		// The size stays at 3: saving an edit replaces the entry rather than appending one.
		assertTrue(AppHarness.waitFor(() -> AppConfig.addressList.size() == 3 && "王五".equals(AppConfig.addressList.get(2).userName)));

		// make the second one the default
		row(rows, 1).findViewById(R.id.ewj_receive_address_tag_layout).performClick();
		// Setting row 1 as default also clears row 0, so at most one address is the default.
		assertTrue(AppHarness.waitFor(() -> AppConfig.addressList.get(1).isDefault && !AppConfig.addressList.get(0).isDefault));

		// delete the first one
		row(rows, 0).findViewById(R.id.ewj_receive_address_delete).performClick();
		assertTrue(AppHarness.waitFor(() -> AppConfig.addressList.size() == 2));

		// what the stand-in keeps: a new list screen loads it again
		list.finish();
		// Emptying the in-memory list means the two rows the new screen shows must come from the
		// server.
		AppConfig.addressList.clear();
		AddressListActivity again = Robolectric.buildActivity(AddressListActivity.class).setup().get();
		assertTrue(AppHarness.waitFor(() -> AppConfig.addressList.size() == 2));
		// With the first address deleted, a_2 (made default above) moves to the front, and the
		// edited address keeps the coordinates from the place search.
		assertEquals("a_2", AppConfig.addressList.get(0).id);
		assertTrue(AppConfig.addressList.get(0).isDefault);
		assertEquals("王五", AppConfig.addressList.get(1).userName);
		assertEquals("22.54,113.95", AppConfig.addressList.get(1).userLongitude);
		again.finish();
	}

	@Test
	public void changesTheShopFromTheStorePageThroughAnAddress() throws Exception {
		MainActivity main = AppHarness.start(true);
		ActivityHelper prefs = new ActivityHelper(main);
		assertEquals("m_100001", prefs.getString("EWJ_SHOP_ID"));
		// Clears earlier started activities so the list screen opened by this click is the next
		// one taken.
		shadowOf(main).clearNextStartedActivities();
		main.findViewById(R.id.changeShopLayout).performClick();
		AddressListActivity list = (AddressListActivity) AppHarness.openNext(main);
		// Opened from the change-shop entry, the screen shows the address search layout.
		assertEquals(View.VISIBLE, list.findViewById(R.id.address_layout).getVisibility());

		// the second address lies near the central shop
		ProductFlow.pickAddress(list, 1);
		assertTrue(AppHarness.waitFor(list::isFinishing));
		assertEquals("m_100002", prefs.getString("EWJ_SHOP_ID"));
		assertEquals("城中店", prefs.getString("EWJ_SHOP_NAME"));
		assertTrue(AppConfig.addressList.get(1).isDefault);
		assertEquals(EwjSendActivity.class.getName(), shadowOf(list).getNextStartedActivity().getComponent().getClassName());
	}

	@Test
	public void changesTheShopThroughAPlaceSearchedInTheCity() throws Exception {
		// Both places contain 东 but lie in different cities, so the chosen city decides which one
		// the search can return.
		KnownPlaces.clear();
		KnownPlaces.add("北京市", "东湖花园", "北京市朝阳区东湖路1号", 39.9900, 116.4800);
		KnownPlaces.add("深圳市", "东门花园", "深圳市罗湖区东门路8号", 22.5560, 114.1200);
		MainActivity main = AppHarness.start(true);
		// Opens the list directly in change-shop mode through the fromType extra.
		Intent change = new Intent(main, AddressListActivity.class).putExtra("fromType", Enums.AdrressListFromType.FROM_CHANGE_SHOP.value);
		AddressListActivity list = Robolectric.buildActivity(AddressListActivity.class, change).setup().get();
		final TextView city = (TextView) list.findViewById(R.id.tv_city);
		EditText area = (EditText) list.findViewById(R.id.et_area);

		// no city chosen yet: the search asks for one
		city.setText("");
		area.setText("东");
		assertEquals(list.getString(R.string.setting_address_city_hint), AppHarness.lastToast());

		// a place where no shop delivers
		city.setText("北京市");
		area.setText("东湖");
		// Only the Beijing place contains 东湖, so the popup has one row, and no shop delivers
		// there.
		ListView popup = waitForPopup(list);
		assertEquals(1, popup.getAdapter().getCount());
		row(popup, 0).performClick();
		AppHarness.settle();
		assertEquals(list.getString(R.string.setting_shop_hint), AppHarness.lastToast());
		assertFalse(list.isFinishing());

		city.setText("深圳市");
		area.setText("东门");
		popup = waitForPopup(list);
		// Only the Shenzhen place contains 东门; picking it closes the screen and stores shop
		// m_100003.
		assertEquals("东门花园", rowText(popup, 0, R.id.text));
		row(popup, 0).performClick();
		assertTrue(AppHarness.waitFor(list::isFinishing));
		assertEquals("m_100003", new ActivityHelper(list).getString("EWJ_SHOP_ID"));
	}

	/** The place list that drops down under the search field once a search answers. */
	private static ListView waitForPopup(Activity list) throws Exception {
		final ShadowApplication app = shadowOf(list.getApplication());
		final PopupWindow old = app.getLatestPopupWindow();
		// Dismissing the previous popup means the wait below can pass only once a new search has
		// shown its own popup.
		if (old != null) {
			old.dismiss();
		}
		assertTrue(AppHarness.waitFor(() -> app.getLatestPopupWindow() != null && app.getLatestPopupWindow().isShowing()));
		return (ListView) app.getLatestPopupWindow().getContentView().findViewById(R.id.listView);
	}
}
