/*
 * Tests the cart, which shows the shop's cart as a web page built from the CART_URL config value
 * plus channel and shop id. The tests check the session cookie, the cart badges, the edit state
 * and count reported through the JS bridge, links to other sites, the cart screen opened from a
 * product detail, and the shop choice when no shop is stored. @Before starts the app logged in for
 * every test, and helpers from ProductFlow drive the screens and read the badges.
 */
package com.britevel.cre.crv.ewj.fragment;

import static com.britevel.cre.crv.ewj.AppHarness.text;
import static com.britevel.cre.crv.ewj.activity.product.ProductFlow.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.CookieManager;
import android.webkit.WebView;

import com.britevel.cre.crv.ewj.AppHarness;
import com.britevel.cre.crv.ewj.R;
import com.britevel.cre.crv.ewj.activity.MainActivity;
import com.britevel.cre.crv.ewj.activity.cart.CartActivity;
import com.britevel.cre.crv.ewj.activity.channel.FindShopFailActivity;
import com.britevel.cre.crv.ewj.activity.product.ProductDetailActivity;
import com.britevel.cre.crv.ewj.application.EwjApplication;
import com.britevel.cre.crv.jsbridge.WebViewJsBridge;
import com.britevel.cre.crv.lib.common.Enums;
import com.britevel.cre.crv.lib.manager.SessionManager;
import com.britevel.cre.crv.lib.utils.ActivityHelper;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class EwjCartFragmentTest {

	/**
	 * Set fresh by start() before each test.
	 */
	private MainActivity main;

	@Before
	public void start() throws Exception {
		main = AppHarness.start(true);
	}

	@Test
	public void opensTheShopsCartPageWithTheSessionAndShowsTheCounts() throws Exception {
		// One item comes from the channel's product and two from the store's apples, three added
		// in all.
		addToCart(detail(channel(main), "全麦苏打饼干 400g"), 1);
		AppHarness.waitFor(() -> withText(main, "红富士苹果 1kg") != null);
		addToCart(detail(main, "红富士苹果 1kg"), 2);

		WebView web = cartPage(main);
		String url = EwjApplication.mConfigCaches.get(Enums.RequestMethod.CART_URL.value) + "EWJ_WJS/m_100001";
		assertTrue(AppHarness.waitFor(() -> url.equals(shadowOf(web).getLastLoadedUrl())));
		// The cookie carries the session's isid, so the web page runs under the app's login.
		assertTrue(CookieManager.getInstance().getCookie(url).contains("isid=" + SessionManager.getInstance(main).getIsid()));
		assertTrue(webPage(url).contains("红富士苹果 1kg</td><td>¥15.90</td><td>2<"));

		// The store's cart badge counts only its own two items, while the tab badge shows all
		// three.
		assertTrue(AppHarness.waitFor(() -> "2".equals(badge(main.findViewById(R.id.cart_wjs_layout)))));
		assertEquals("3", badge(main.findViewById(android.R.id.tabs)));
		// The edit button is visible while the cart holds items.
		assertEquals(View.VISIBLE, main.findViewById(R.id.ewj_cart_title_right_txt).getVisibility());
	}

	@Test
	public void editAndCountFollowTheCartPage() throws Exception {
		WebView web = cartPage(main);
		WebViewJsBridge bridge = bridge(web);
		View edit = main.findViewById(R.id.ewj_cart_title_right_txt);

		tap(edit);
		// Tapping edit makes the page run its toggle script; the page then reports the new state
		// back through the bridge.
		assertTrue(AppHarness.waitFor(() -> "javascript:cartsPage.toggleGoodsEdit()".equals(shadowOf(web).getLastLoadedUrl())));
		bridge.notifyEditState(true);
		AppHarness.settle();
		assertEquals("完成", text(main, R.id.ewj_cart_title_right_txt));
		bridge.notifyEditState(false);
		// A reported total updates both badges at once.
		bridge.notifyCartTotalCount(4);
		AppHarness.settle();
		assertEquals("编辑", text(main, R.id.ewj_cart_title_right_txt));
		assertEquals("4", badge(main.findViewById(R.id.cart_wjs_layout)));
		assertEquals("4", badge(main.findViewById(android.R.id.tabs)));
		assertEquals(View.VISIBLE, edit.getVisibility());
		// A total of zero hides the edit button as INVISIBLE.
		bridge.notifyCartTotalCount(0);
		AppHarness.settle();
		assertEquals(View.INVISIBLE, edit.getVisibility());

		// goLogin ends with the page running the given script as a javascript: URL.
		bridge.goLogin("cartsPage.loadCarts()");
		assertTrue(AppHarness.waitFor(() -> "javascript:cartsPage.loadCarts()".equals(shadowOf(web).getLastLoadedUrl())));
	}

	@Test
	public void linksToOtherSitesOpenInTheBrowser() throws Exception {
		WebView web = cartPage(main);
		String own = EwjApplication.mConfigCaches.get(Enums.RequestMethod.CART_URL.value) + "EWJ_WJS/m_100002";
		// The shop's own cart URL is loaded in the web view, and true means the client handled the
		// load itself.
		assertTrue(shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, own));
		assertEquals(own, shadowOf(web).getLastLoadedUrl());
		// Earlier starts are cleared so that the next started activity can only come from the
		// outside link.
		shadowOf(main).clearNextStartedActivities();
		// A link to another site leaves the web view on its page and starts an activity with that
		// URL as its data.
		assertTrue(shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, "http://www.outside.example/offer.html"));
		assertEquals(own, shadowOf(web).getLastLoadedUrl());
		assertEquals("http://www.outside.example/offer.html", shadowOf(main).getNextStartedActivity().getDataString());
	}

	@Test
	public void opensOverTheDetailAndGoesBack() throws Exception {
		ProductDetailActivity detail = detail(channel(main), "全麦苏打饼干 400g");
		tap(detail.findViewById(R.id.ewj_cart));
		CartActivity cart = (CartActivity) AppHarness.openNext(detail);
		AppHarness.settle();
		// The cart page is the pager's first child.
		WebView web = (WebView) ((ViewGroup) cart.findViewById(R.id.cart_pager)).getChildAt(0);
		assertEquals(EwjApplication.mConfigCaches.get(Enums.RequestMethod.CART_URL.value) + "EWJ_WJS/m_100001",
				shadowOf(web).getLastLoadedUrl());
		tap(cart.findViewById(R.id.ewj_back_layout));
		assertTrue(cart.isFinishing());
	}

	@Test
	public void withoutAShopOpensTheShopChoiceOnce() throws Exception {
		// An empty stored shop id means no shop has been chosen.
		new ActivityHelper(main).put("EWJ_SHOP_ID", "");
		AppHarness.showTab(main, 2);
		AppHarness.settle();
		// Every started activity is drained, so the assertion holds however many times showing the
		// tab asks for a shop.
		int opened = 0;
		Intent next;
		while ((next = shadowOf(main).getNextStartedActivity()) != null) {
			if (FindShopFailActivity.class.getName().equals(next.getComponent().getClassName())) {
				opened++;
			}
		}
		assertEquals(1, opened);
	}

	private static void addToCart(ProductDetailActivity detail, int n) throws Exception {
		// The quantity starts at 1, so n - 1 taps on "+" reach n; for n = 2 there is one tap.
		for (int i = 1; i < n; i++) {
			tap(withText(detail.findViewById(R.id.arithmeticView), "+"));
		}
		tap(detail.findViewById(R.id.addToCartLayout));
		// The wait's result is ignored; callers check the badges themselves.
		AppHarness.waitFor(() -> String.valueOf(n).equals(badge(detail.findViewById(R.id.ewj_cart))));
	}
}
