/*
 * Two tests of the screen shown when the cart has no shop. In the first, choosing a new city
 * clears the stored shop id, and the cart tab then opens this screen. Its change-shop button opens
 * the address list in cart mode, and picking an address stores shop m_100002. A WebView under the
 * main window must then have loaded that shop's cart page. The second test builds the screen
 * directly and checks that change shop gives a toast and starts the login screen. loaded searches
 * the view tree for a WebView whose last URL ends with the given page.
 */
package com.britevel.cre.crv.ewj.activity.channel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.webkit.WebView;
import android.widget.GridView;

import com.britevel.cre.crv.ewj.AppHarness;
import com.britevel.cre.crv.ewj.R;
import com.britevel.cre.crv.ewj.activity.CityChoiceActivity;
import com.britevel.cre.crv.ewj.activity.MainActivity;
import com.britevel.cre.crv.ewj.activity.login.LoginActivity;
import com.britevel.cre.crv.ewj.activity.myewj.AddressListActivity;
import com.britevel.cre.crv.ewj.activity.product.ProductFlow;
import com.britevel.cre.crv.lib.common.Enums;
import com.britevel.cre.crv.lib.utils.ActivityHelper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class FindShopFailActivityTest {

	@Test
	public void cartWithoutAShopChangesItThroughAnAddress() throws Exception {
		MainActivity main = AppHarness.start(true);
		ActivityHelper prefs = new ActivityHelper(main);
		AppHarness.showTab(main, 3);

		// another city chosen: the shop of the old one is dropped
		prefs.put("EWJ_CURRENT_CITY", "深圳市");
		CityChoiceActivity city = Robolectric.buildActivity(CityChoiceActivity.class).setup().get();
		final GridView hot = (GridView) city.getWindow().getDecorView().findViewById(R.id.city_info_hot_city_gv);
		AppHarness.waitFor(() -> hot.getAdapter().getCount() == 3);
		// getView(2, null, hot) builds a fresh row for position 2, so the click works without the
		// grid having been laid out.
		hot.performItemClick(hot.getAdapter().getView(2, null, hot), 2, 0);
		assertEquals("北京市", prefs.getString("EWJ_CHOICE_CITY"));
		// The stored shop id is emptied, not removed, so reading it gives "".
		assertEquals("", prefs.getString("EWJ_SHOP_ID"));

		AppHarness.showTab(main, 2);
		FindShopFailActivity fail = (FindShopFailActivity) AppHarness.openNext(main);
		fail.findViewById(R.id.changeShop).performClick();
		AddressListActivity list = (AddressListActivity) AppHarness.openNext(fail);
		// getIntExtra falls back to 0 when the extra is missing, and the screen must pass the
		// FROM_CART value.
		assertEquals(Enums.AdrressListFromType.FROM_CART.value, list.getIntent().getIntExtra("fromType", 0));
		ProductFlow.pickAddress(list, 1);
		// The address list finishes once the chosen address has been handled, and only then is the
		// new shop id read.
		assertTrue(AppHarness.waitFor(list::isFinishing));
		assertEquals("m_100002", prefs.getString("EWJ_SHOP_ID"));
		// the cart page of the new shop is loaded
		assertTrue(loaded(main.getWindow().getDecorView(), "cartUrl/EWJ_WJS/m_100002"));
	}

	/** Whether a WebView under the view has loaded the page. */
	private static boolean loaded(View view, String page) {
		// find returns the first WebView that matches, or null. A WebView that has loaded nothing
		// has a null URL and does not match. Matching on the URL's end makes the host and path
		// prefix irrelevant.
		return AppHarness.find(view, WebView.class, w -> {
			String url = shadowOf(w).getLastLoadedUrl();
			return url != null && url.endsWith(page);
		}) != null;
	}

	@Test
	public void asksToLogInFirst() throws Exception {
		AppHarness.start(false);
		// The screen is built directly with fromType FROM_CART, without going through the cart
		// tab.
		FindShopFailActivity fail = Robolectric.buildActivity(FindShopFailActivity.class,
				new Intent().putExtra("fromType", Enums.AdrressListFromType.FROM_CART.value)).setup().get();
		fail.findViewById(R.id.changeShop).performClick();
		// The expected toast is literal text, not a resource string.
		assertEquals("我们需要您的收货地址，以便自动切换门店，请登录", AppHarness.lastToast());
		assertEquals(LoginActivity.class.getName(), shadowOf(fail).getNextStartedActivity().getComponent().getClassName());
	}
}
