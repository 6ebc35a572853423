package com.britevel.cre.crv.ewj.activity.cart;

import static com.britevel.cre.crv.ewj.activity.product.ProductFlow.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.view.KeyEvent;
import android.view.ViewGroup;
import android.webkit.CookieManager;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.ListView;

import com.britevel.cre.crv.ewj.AppHarness;
import com.britevel.cre.crv.ewj.R;
import com.britevel.cre.crv.ewj.activity.MainActivity;
import com.britevel.cre.crv.ewj.activity.myewj.AddressListActivity;
import com.britevel.cre.crv.ewj.activity.myewj.MyPrepayCardActivity;
import com.britevel.cre.crv.ewj.application.EwjApplication;
import com.britevel.cre.crv.ewj.constants.AppConfig;
import com.britevel.cre.crv.ewj.ui.EwjFragmentTabHost;
import com.britevel.cre.crv.jsbridge.WebViewJsBridge;
import com.britevel.cre.crv.lib.common.Enums;
import com.britevel.cre.crv.lib.ui.PullToRefreshListView;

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
		AppHarness.backend();
		AppHarness.userAt(22.5340, 113.9310);
		MainActivity main = AppHarness.launch(a -> { });
		AppHarness.logIn("shopper01", "Pass1234");
		AppHarness.waitFor(() -> withText(main, "红富士苹果 1kg") != null);
		tap(detail(main, "红富士苹果 1kg").findViewById(R.id.addToCartLayout));
		AppHarness.settle();
		((EwjFragmentTabHost) main.findViewById(android.R.id.tabhost)).setCurrentTab(2);
		AppHarness.settle();
		WebView cart = (WebView) ((ViewGroup) main.findViewById(R.id.cart_pager)).getChildAt(0);
		((WebViewJsBridge) shadowOf(cart).getJavascriptInterface("ewjApp")).toOrderForm("EWJ_WJS");
		pay = (CartPayActivity) AppHarness.openNext(main);
		form = (WebView) ((ViewGroup) pay.findViewById(R.id.cart_to_pay_webview)).getChildAt(0);
		bridge = (WebViewJsBridge) shadowOf(form).getJavascriptInterface("ewjApp");
	}

	@Test
	public void opensTheFormAndHandsItTheChosenAddressAndCards() throws Exception {
		String url = EwjApplication.mConfigCaches.get(Enums.RequestMethod.NEW_ORDER_FORM.value) + "EWJ_WJS";
		assertEquals(url, shadowOf(form).getLastLoadedUrl());
		String page = page(url, CookieManager.getInstance().getCookie(url));
		assertTrue(page.contains("红富士苹果 1kg</td><td>¥15.90</td><td>1<"));
		assertTrue(page.contains("value=\"a_1\" checked"));

		bridge.nativeToAddress("EWJ_WJS");
		chooseAddress(0);
		assertTrue(AppHarness.waitFor(() -> "javascript:orderFormPage.consignee.callback()".equals(shadowOf(form).getLastLoadedUrl())));

		bridge.nativeTogetAppPrePayCard("15.90", "");
		MyPrepayCardActivity cards = (MyPrepayCardActivity) AppHarness.openNext(pay);
		AppHarness.waitFor(() -> cards.findViewById(R.id.prepay_card_pwd) != null);
		((EditText) cards.findViewById(R.id.prepay_card_pwd)).setText("123456");
		tap(cards.findViewById(R.id.prepay_card_pwd_validate));
		assertTrue(AppHarness.waitFor(() -> cards.findViewById(R.id.prepay_card_pay).isEnabled()));
		((EditText) cards.findViewById(R.id.prepay_card_pay)).setText("10");
		tap(cards.findViewById(R.id.ewj_title_edit_layout));
		assertTrue(AppHarness.waitFor(() -> shadowOf(form).getLastLoadedUrl().startsWith("javascript:setPrepayCardFee([{")));
		String fee = shadowOf(form).getLastLoadedUrl();
		assertTrue(fee.contains("\"cardNo\":\"8800000000000001\"") && fee.contains("\"useAmount\":10.0") && fee.endsWith("}])"));
	}

	@Test
	public void takesOnlyAnAddressTheShopReachesAndClosesOnBack() throws Exception {
		String url = shadowOf(form).getLastLoadedUrl();
		bridge.nativeToAddress("EWJ_WJS");
		AddressListActivity list = chooseAddress(1);
		assertEquals(pay.getString(R.string.setting_address_wrong_shop_hint), AppHarness.lastToast());
		assertFalse(list.isFinishing());
		assertEquals(url, shadowOf(form).getLastLoadedUrl());

		bridge.nativeToAddress("EWJ_BDSH");
		chooseAddress(1);
		assertTrue(AppHarness.waitFor(() -> "javascript:orderFormPage.consignee.callback()".equals(shadowOf(form).getLastLoadedUrl())));
		assertTrue(page(url, CookieManager.getInstance().getCookie(url)).contains("value=\"a_2\" checked"));

		pay.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		assertTrue(pay.isFinishing());
	}

	private AddressListActivity chooseAddress(int position) throws Exception {
		AddressListActivity list = (AddressListActivity) AppHarness.openNext(pay);
		AppHarness.waitFor(() -> AppConfig.addressList.size() == 2);
		ListView rows = ((PullToRefreshListView) list.findViewById(R.id.listView)).getRefreshableView();
		rows.getAdapter().getView(position, null, rows).findViewById(R.id.ewj_receive_address_tag_layout).performClick();
		AppHarness.settle();
		return list;
	}
}
