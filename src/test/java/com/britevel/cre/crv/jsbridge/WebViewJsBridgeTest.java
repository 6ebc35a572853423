/*
 * Calls the WebViewJsBridge methods that web pages reach as window.ewjApp directly, and checks
 * their native effects: screens started, extras passed, JavaScript loaded back into the page,
 * toasts, dialogs and stored settings. Each test reaches a page through the harness: the cart page
 * from the main screen, the order form it opens, or the help centre page. Results come back either
 * as started intents, read with next, or as the WebView's last loaded URL, read only after pending
 * work settles. setUp clears EwjApplication.userId so no user id carries over between tests.
 */
package com.britevel.cre.crv.jsbridge;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.provider.MediaStore;
import android.webkit.WebView;
import android.widget.TextView;

import com.britevel.cre.crv.ewj.AppHarness;
import com.britevel.cre.crv.ewj.R;
import com.britevel.cre.crv.ewj.activity.MainActivity;
import com.britevel.cre.crv.ewj.activity.cart.CartPayActivity;
import com.britevel.cre.crv.ewj.activity.cart.OrderPayActivity;
import com.britevel.cre.crv.ewj.activity.channel.EwjChoiceActivity;
import com.britevel.cre.crv.ewj.activity.channel.EwjSendActivity;
import com.britevel.cre.crv.ewj.activity.channel.GlobalBuyActivity;
import com.britevel.cre.crv.ewj.activity.login.LoginActivity;
import com.britevel.cre.crv.ewj.activity.myewj.MyEwjItemActivity;
import com.britevel.cre.crv.ewj.activity.myewj.MyPrepayCardActivity;
import com.britevel.cre.crv.ewj.activity.myewj.MyShareActivity;
import com.britevel.cre.crv.ewj.activity.product.OrderLogisticsActivity;
import com.britevel.cre.crv.ewj.activity.product.ProductDetailActivity;
import com.britevel.cre.crv.ewj.activity.product.ProductFlow;
import com.britevel.cre.crv.ewj.activity.product.ProductListActivity;
import com.britevel.cre.crv.ewj.application.EwjApplication;
import com.britevel.cre.crv.ewj.bean.ProductInfoBean;
import com.britevel.cre.crv.ewj.constants.AppConfig;
import com.britevel.cre.crv.lib.utils.ActivityHelper;

import java.io.File;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowWebView;

/** The 'ewjApp' object the app's web pages call does its native part of each call. */
@RunWith(RobolectricTestRunner.class)
public class WebViewJsBridgeTest {

	/**
	 * Base URL of the harness server; expected page URLs are built on it.
	 */
	private String base;
	private MainActivity main;

	@Before
	public void setUp() throws Exception {
		main = AppHarness.start(false);
		base = AppHarness.server().baseUrl();
		EwjApplication.userId = null;
	}

	private static WebView webView(Activity screen) {
		// Searches the whole window, so it finds the page's WebView wherever the screen's layout
		// puts it.
		return AppHarness.find(screen.getWindow().getDecorView(), WebView.class);
	}

	/** What the screen's page reaches as window.ewjApp. */
	private static WebViewJsBridge page(Activity screen) {
		return ProductFlow.bridge(webView(screen));
	}

	private static String lastUrl(Activity screen) throws Exception {
		// Bridge calls may post work or load pages asynchronously, so pending work runs before the
		// last URL is read.
		AppHarness.settle();
		return shadowOf(webView(screen)).getLastLoadedUrl();
	}

	/** The cart page's checkout button: the order form page. */
	private Activity orderForm() throws Exception {
		// The checkout call opens the order form for the given channel, whose URL ends with that
		// channel.
		ProductFlow.bridge(ProductFlow.cartPage(main)).toOrderForm("EWJ_BDSH");
		Activity form = AppHarness.openNext(main);
		assertTrue(form instanceof CartPayActivity);
		assertEquals(base + "newOrderForm/EWJ_BDSH", lastUrl(form));
		return form;
	}

	private static Intent next(Activity from) {
		// Pops the next started intent, so each call sees a new one, and returns null when none
		// was started.
		return shadowOf(from).getNextStartedActivity();
	}

	@Test
	public void orderFormPageTakesCardsAndHandsPaymentOn() throws Exception {
		AppHarness.logIn(AppHarness.ACCOUNT, AppHarness.PASSWORD);
		Activity form = orderForm();
		WebViewJsBridge page = page(form);

		// The page passes the amount due and the cards it holds as JSON, and the card screen opens
		// from the form.
		page.nativeTogetAppPrePayCard("50", "[{\"cardNo\":\"8800000000000001\",\"remainAmount\":\"200\",\"useAmount\":\"30\"}]");
		Activity cards = AppHarness.openNext(form);
		assertTrue(cards instanceof MyPrepayCardActivity);
		AppHarness.settle();
		// Confirming on the card screen hands the cards back to the form, which passes them to the
		// page's setPrepayCardFee. The amounts come back as doubles (200 becomes 200.0) and the
		// key order changes, so the check is on the exact text.
		cards.findViewById(R.id.ewj_title_edit_layout).performClick();
		assertEquals("javascript:setPrepayCardFee([{\"remainAmount\":200.0,\"cardNo\":\"8800000000000001\",\"useAmount\":30.0}])",
				lastUrl(form));

		// the pay services are not available here: the user is told, nothing is paid
		page.goAlipay("order=o_1", base + "paySucc");
		// The Alipay result arrives asynchronously, hence the wait for a toast; the WeChat call
		// fails at once because no such app is installed.
		AppHarness.waitFor(() -> AppHarness.lastToast() != null);
		assertEquals("交易取消", AppHarness.lastToast());
		page.goWechatpay("{}", base + "paySucc");
		assertEquals("未安装对应的应用，无法完成操作", AppHarness.lastToast());

		// Handing payment on opens the pay screen with the order id and channel, and closes the
		// form.
		page.nativeToPay("o_1", "EWJ_BDSH");
		Intent pay = next(form);
		assertEquals(OrderPayActivity.class.getName(), pay.getComponent().getClassName());
		assertEquals("o_1", pay.getStringExtra("order_id_to_pay"));
		assertEquals("EWJ_BDSH", pay.getStringExtra(AppConfig.channelCatalogType));
		assertTrue(form.isFinishing());
	}

	/** A device's WebView answers getHandler() with its window's handler, as any attached view does. */
	@Implements(WebView.class)
	public static class ShadowDeviceWebView extends ShadowWebView {
		/**
		 * The real WebView that this shadow wraps.
		 */
		@RealObject
		private WebView real;

		@Implementation
		protected Handler getHandler() {
			// Returns the root view's handler only while the WebView is attached, and null
			// otherwise; the @Config on the login test applies this to that test alone.
			return real.isAttachedToWindow() ? real.getRootView().getHandler() : null;
		}
	}

	@Test
	@Config(shadows = ShadowDeviceWebView.class)
	public void pageSendsTheUserToLogInAndThenRunsItsCallback() throws Exception {
		Activity form = orderForm();
		WebViewJsBridge page = page(form);
		// Without a session, the call opens the login screen.
		page.goLogin("orderFormPage.init()");
		final Activity login = AppHarness.openNext(form);
		assertTrue(login instanceof LoginActivity);
		// setAddress answers the page through its consignee callback.
		page.setAddress();
		assertEquals("javascript:orderFormPage.consignee.callback()", lastUrl(form));
		// Logging in on the opened screen returns to the form, which loads its URL again.
		AppHarness.logIn(login, AppHarness.ACCOUNT, AppHarness.PASSWORD);
		// logged in, the page is loaded again with the session
		assertEquals(base + "newOrderForm/EWJ_BDSH", lastUrl(form));

		// with a session, the page's callback runs once the stand-in has renewed it
		page.goLogin("orderFormPage.init()");
		// With a session no screen opens; the callback script loads only once the session is
		// renewed, which happens asynchronously.
		AppHarness.waitFor(() -> "javascript:orderFormPage.init()".equals(lastUrl(form)));
		assertEquals("javascript:orderFormPage.init()", lastUrl(form));
		assertNull(next(form));

		// The new password is saved under user_password, and the form closes.
		page.setNewPass("Pass5678");
		AppHarness.settle();
		assertEquals("Pass5678", new ActivityHelper(form).getString("user_password"));
		assertTrue(form.isFinishing());
	}

	@Test
	public void pageOpensNativeScreensAndShares() throws Exception {
		AppHarness.logIn(AppHarness.ACCOUNT, AppHarness.PASSWORD);
		WebViewJsBridge cart = ProductFlow.bridge(ProductFlow.cartPage(main));

		// Arguments are channel, product id, name and image URL; only the channel is checked on
		// the intent.
		cart.toNativeDetail("EWJ_KJJP", "p_2001", "奶粉", base + "img/p_2001.png");
		Intent detail = next(main);
		assertEquals("EWJ_KJJP", detail.getStringExtra(AppConfig.channelCatalogType));
		// Building the screen from the intent loads the product by id, and its name appears once
		// that request completes.
		final Activity product = Robolectric.buildActivity(ProductDetailActivity.class, detail).setup().get();
		AppHarness.waitFor(() -> "婴幼儿配方奶粉 800g".equals(AppHarness.text(product, R.id.productName)));
		assertEquals("婴幼儿配方奶粉 800g", AppHarness.text(product, R.id.productName));

		cart.goWJSDetail("p_3001", "苹果", null);
		assertEquals("EWJ_WJS", next(main).getStringExtra(AppConfig.channelCatalogType));
		cart.goDetail("p_1001", "sku_1", null);
		assertEquals("sku_1", ((ProductInfoBean) next(main).getSerializableExtra("push_detail_product")).skuId);
		// An id such as "s_1001_1" is not passed on as skuId, while "sku_1" is.
		cart.goDetail("p_1001", "s_1001_1", null);
		assertNull(((ProductInfoBean) next(main).getSerializableExtra("push_detail_product")).skuId);

		// The list path is passed on unchanged as linkTo.
		cart.toNativeList("EWJ_BDSH", "goodList?catalogId=c_1011");
		Intent list = next(main);
		assertEquals(ProductListActivity.class.getName(), list.getComponent().getClassName());
		assertEquals("goodList?catalogId=c_1011", list.getStringExtra("linkTo"));
		cart.gotoEWJCross();
		assertEquals(GlobalBuyActivity.class.getName(), next(main).getComponent().getClassName());
		cart.gotoEnjoySZ();
		assertEquals(EwjChoiceActivity.class.getName(), next(main).getComponent().getClassName());
		cart.gotoWJS();
		assertEquals(EwjSendActivity.class.getName(), next(main).getComponent().getClassName());
		// Arguments are order number, order id and carrier; the screen gets the first two as
		// orderNum and orderId.
		cart.nativeToOrderTrack("LC0003", "o_3", "顺丰");
		Intent track = next(main);
		assertEquals(OrderLogisticsActivity.class.getName(), track.getComponent().getClassName());
		assertEquals("o_3", track.getStringExtra("orderId"));
		assertEquals("LC0003", track.getStringExtra("orderNum"));

		// the share link carries the user the page set, else the logged-in user
		cart.shareEvent(base + "act_app.html?id=1", base + "img/a.png", "活动", "好物");
		// The share link swaps act_app.html for act_web.html and appends shareId, after "&" when a
		// query exists (id=1) and after "?" when none does (below).
		Intent share = next(main);
		assertEquals(MyShareActivity.class.getName(), share.getComponent().getClassName());
		assertEquals(base + "act_web.html?id=1&shareId=u_10001", share.getStringExtra("shareUrl"));
		assertEquals("活动", share.getStringExtra("shareTitle"));
		// A user id set by the page overrides the logged-in user's id for later shares.
		cart.setUserId("u_20002");
		cart.shareEvent(base + "act_app.html", null, "活动", "好物");
		assertEquals(base + "act_web.html?shareId=u_20002", next(main).getStringExtra("shareUrl"));
	}

	/** The page calls loading and hideLoading on the bridge's own thread, as a WebView does. */
	@Test
	public void pageShowsAndHidesTheLoadingDialog() throws Exception {
		AppHarness.logIn(AppHarness.ACCOUNT, AppHarness.PASSWORD);
		WebViewJsBridge cart = ProductFlow.bridge(ProductFlow.cartPage(main));
		// Shows and then hides from one non-main thread; the dialog work lands on the main thread,
		// so the check waits for it.
		onBridgeThread(() -> {
			cart.loading("加载中", false, null);
			cart.hideLoading();
		});
		// Passes whether the dialog never showed or was hidden again.
		assertTrue(AppHarness.waitFor(() -> ShadowDialog.getLatestDialog() == null || !ShadowDialog.getLatestDialog().isShowing()));

		onBridgeThread(() -> cart.loading("加载中", false, null));
		assertTrue(AppHarness.waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()));
		// The dialog shows the text the page passed.
		assertEquals("加载中", ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.message)).getText().toString());
	}

	private static void onBridgeThread(Runnable call) throws Exception {
		// JavaScript interface calls reach the bridge on a thread other than the main one; join
		// makes the call finish before the test goes on.
		Thread thread = new Thread(call);
		thread.start();
		thread.join();
	}

	@Test
	public void pageGetsThePathOfAPickedOrTakenPhoto() throws Exception {
		AppHarness.logIn(AppHarness.ACCOUNT, AppHarness.PASSWORD);
		// Tab 3 holds the help centre entry, whose page is a web item screen with the bridge.
		AppHarness.showTab(main, 3);
		main.findViewById(R.id.setting_help_center_layout).performClick();
		Activity item = AppHarness.openNext(main);
		assertTrue(item instanceof MyEwjItemActivity);
		AppHarness.settle();
		WebViewJsBridge page = page(item);

		// Opens the photo source dialog; the second argument names the page function that receives
		// the path.
		page.nativeUploadFile(base + "upload_file", "onPicked");
		ShadowDialog.getLatestDialog().findViewById(R.id.layout_popup_select_photo).performClick();
		ShadowActivity.IntentForResult pick = shadowOf(item).getNextStartedActivityForResult();
		assertEquals(Intent.ACTION_PICK, pick.intent.getAction());
		// An 8x8 image file that the picker result points at; the bridge answers with that file's
		// path.
		File picked = AppHarness.photo(new File(item.getCacheDir(), "picked.png"), 8, 8, 0);
		shadowOf(item).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picked)));
		assertEquals("javascript:onPicked('" + picked.getPath() + "')", lastUrl(item));

		page.nativeUploadFile(base + "upload_file", "onPicked");
		ShadowDialog.getLatestDialog().findViewById(R.id.layout_popup_take_photo).performClick();
		ShadowActivity.IntentForResult camera = shadowOf(item).getNextStartedActivityForResult();
		assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.intent.getAction());
		// the camera writes the photo where it is asked to
		File taken = AppHarness.photo(new File(((Uri) camera.intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT)).getPath()), 8, 8, 0);
		// The camera returns no data intent, so the path comes from the EXTRA_OUTPUT file that the
		// bridge chose.
		shadowOf(item).receiveResult(camera.intent, Activity.RESULT_OK, null);
		assertEquals("javascript:onPicked('" + taken.getPath() + "')", lastUrl(item));
	}
}
