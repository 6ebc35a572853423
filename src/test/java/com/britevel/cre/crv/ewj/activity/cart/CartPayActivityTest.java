/*
 * Tests CartPayActivity, the order form. setUp starts the app logged in, adds a shop product from
 * its detail screen, and asks the cart page's JS bridge for the EWJ_WJS order form. It keeps the
 * form WebView and its bridge. The tests call the bridge's address method, pick an address in
 * AddressListActivity, and check which JavaScript callback the form is given.
 */
package com.britevel.cre.crv.ewj.activity.cart;

import static com.britevel.cre.crv.ewj.activity.product.ProductFlow.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.view.KeyEvent;
import android.view.ViewGroup;
import android.webkit.WebView;

import com.britevel.cre.crv.ewj.AppHarness;
import com.britevel.cre.crv.ewj.R;
import com.britevel.cre.crv.ewj.activity.MainActivity;
import com.britevel.cre.crv.ewj.activity.myewj.AddressListActivity;
import com.britevel.cre.crv.ewj.application.EwjApplication;
import com.britevel.cre.crv.jsbridge.WebViewJsBridge;
import com.britevel.cre.crv.lib.common.Enums;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class CartPayActivityTest {

	private CartPayActivity pay;
	private WebView form;
	private WebViewJsBridge bridge;

	/** From the cart tab, with an item of the shop in the cart, the page goes to the order form. */
	@Before
	public void openTheOrderForm() throws Exception {
		MainActivity main = AppHarness.start(true);
		AppHarness.waitFor(() -> withText(main, "红富士苹果 1kg") != null);
		tap(detail(main, "红富士苹果 1kg").findViewById(R.id.addToCartLayout));
		AppHarness.settle();
		// toOrderForm on the cart page's bridge starts CartPayActivity, which openNext then opens.
		bridge(cartPage(main)).toOrderForm("EWJ_WJS");
		pay = (CartPayActivity) AppHarness.openNext(main);
		// The form's WebView is the first child of the container.
		form = (WebView) ((ViewGroup) pay.findViewById(R.id.cart_to_pay_webview)).getChildAt(0);
		bridge = bridge(form);
	}

	@Test
	public void opensTheFormAndHandsItTheChosenAddress() throws Exception {
		// The form URL is the config's NEW_ORDER_FORM entry followed by the channel, e.g.
		// ...+"EWJ_WJS".
		String url = EwjApplication.mConfigCaches.get(Enums.RequestMethod.NEW_ORDER_FORM.value) + "EWJ_WJS";
		assertEquals(url, shadowOf(form).getLastLoadedUrl());
		String page = webPage(url);
		// The served form lists the added item at ¥15.90, quantity 1, with address a_1 checked.
		assertTrue(page.contains("红富士苹果 1kg</td><td>¥15.90</td><td>1<"));
		assertTrue(page.contains("value=\"a_1\" checked"));

		bridge.nativeToAddress("EWJ_WJS");
		chooseAddress(0);
		// After an address is chosen, the form is told through a javascript: URL loaded into the
		// WebView.
		assertTrue(AppHarness.waitFor(() -> "javascript:orderFormPage.consignee.callback()".equals(shadowOf(form).getLastLoadedUrl())));
	}

	@Test
	public void takesOnlyAnAddressTheShopReachesAndClosesOnBack() throws Exception {
		String url = shadowOf(form).getLastLoadedUrl();
		bridge.nativeToAddress("EWJ_WJS");
		AddressListActivity list = chooseAddress(1);
		// Address 1 is refused for the EWJ_WJS shop: a toast is shown, the list stays open, and
		// the form loads nothing new.
		assertEquals(pay.getString(R.string.setting_address_wrong_shop_hint), AppHarness.lastToast());
		assertFalse(list.isFinishing());
		assertEquals(url, shadowOf(form).getLastLoadedUrl());

		bridge.nativeToAddress("EWJ_BDSH");
		chooseAddress(1);
		assertTrue(AppHarness.waitFor(() -> "javascript:orderFormPage.consignee.callback()".equals(shadowOf(form).getLastLoadedUrl())));
		// For EWJ_BDSH the same address is accepted, and the server's form page now has a_2
		// checked.
		assertTrue(webPage(url).contains("value=\"a_2\" checked"));

		pay.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		assertTrue(pay.isFinishing());
	}

	/**
	 * Opens the address list the bridge call started, picks the given row, and lets the result
	 * reach the form.
	 */
	private AddressListActivity chooseAddress(int position) throws Exception {
		AddressListActivity list = (AddressListActivity) AppHarness.openNext(pay);
		pickAddress(list, position);
		AppHarness.settle();
		return list;
	}
}
