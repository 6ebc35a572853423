package com.britevel.cre.crv.jsbridge;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Handler;
import android.provider.MediaStore;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.ListView;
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
import com.britevel.cre.crv.ewj.activity.myewj.AddressListActivity;
import com.britevel.cre.crv.ewj.activity.myewj.MyEwjItemActivity;
import com.britevel.cre.crv.ewj.activity.myewj.MyPrepayCardActivity;
import com.britevel.cre.crv.ewj.activity.myewj.MyShareActivity;
import com.britevel.cre.crv.ewj.activity.product.OrderLogisticsActivity;
import com.britevel.cre.crv.ewj.activity.product.ProductDetailActivity;
import com.britevel.cre.crv.ewj.activity.product.ProductListActivity;
import com.britevel.cre.crv.ewj.application.EwjApplication;
import com.britevel.cre.crv.ewj.bean.ProductInfoBean;
import com.britevel.cre.crv.ewj.constants.AppConfig;
import com.britevel.cre.crv.ewj.ui.BadgeView;
import com.britevel.cre.crv.ewj.ui.EwjFragmentTabHost;
import com.britevel.cre.crv.lib.ui.PullToRefreshListView;
import com.britevel.cre.crv.lib.utils.ActivityHelper;

import java.io.File;
import java.io.FileOutputStream;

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
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWebView;

/** J57: the 'ewjApp' object the app's web pages call does its native part of each call. */
@RunWith(RobolectricTestRunner.class)
public class WebViewJsBridgeTest {

	private String base;
	private MainActivity main;

	@Before
	public void setUp() throws Exception {
		base = AppHarness.backend().baseUrl();
		AppHarness.userAt(22.5340, 113.9310);
		main = AppHarness.launch(a -> { });
		EwjApplication.userId = null;
	}

	private static WebView webView(View view) {
		if (view instanceof WebView) {
			return (WebView) view;
		}
		if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				WebView found = webView(((ViewGroup) view).getChildAt(i));
				if (found != null) {
					return found;
				}
			}
		}
		return null;
	}

	/** What the screen's page reaches as window.ewjApp. */
	private static WebViewJsBridge page(Activity screen) {
		return (WebViewJsBridge) shadowOf(webView(screen.getWindow().getDecorView())).getJavascriptInterface("ewjApp");
	}

	private static String lastUrl(Activity screen) throws Exception {
		AppHarness.settle();
		return shadowOf(webView(screen.getWindow().getDecorView())).getLastLoadedUrl();
	}

	/** The cart tab's page. */
	private WebViewJsBridge cartPage() throws Exception {
		EwjFragmentTabHost tabs = (EwjFragmentTabHost) main.findViewById(android.R.id.tabhost);
		tabs.setCurrentTab(2);
		AppHarness.settle();
		return page(main);
	}

	/** The cart page's checkout button: the order form page. */
	private Activity orderForm() throws Exception {
		cartPage().toOrderForm("EWJ_BDSH");
		Activity form = AppHarness.openNext(main);
		assertTrue(form instanceof CartPayActivity);
		assertEquals(base + "newOrderForm/EWJ_BDSH", lastUrl(form));
		return form;
	}

	private static Intent next(Activity from) {
		return shadowOf(from).getNextStartedActivity();
	}

	@Test
	public void orderFormPageChoosesTheShippingAddress() throws Exception {
		AppHarness.logIn("shopper01", "Pass1234");
		Activity form = orderForm();
		page(form).nativeToAddress("EWJ_BDSH");
		final Activity list = AppHarness.openNext(form);
		assertTrue(list instanceof AddressListActivity);
		AppHarness.settle();
		ListView rows = ((PullToRefreshListView) list.findViewById(R.id.listView)).getRefreshableView();
		rows.getAdapter().getView(1, null, rows).findViewById(R.id.ewj_receive_address_tag_layout).performClick();
		AppHarness.waitFor(list::isFinishing);
		assertTrue(list.isFinishing());
		assertEquals("a_2", AppConfig.addressList.get(1).id);
		assertTrue(AppConfig.addressList.get(1).isDefault);
		assertEquals("javascript:orderFormPage.consignee.callback()", lastUrl(form));
	}

	@Test
	public void orderFormPageTakesCardsAndHandsPaymentOn() throws Exception {
		AppHarness.logIn("shopper01", "Pass1234");
		Activity form = orderForm();
		WebViewJsBridge page = page(form);

		page.nativeTogetAppPrePayCard("50", "[{\"cardNo\":\"8800000000000001\",\"remainAmount\":\"200\",\"useAmount\":\"30\"}]");
		Activity cards = AppHarness.openNext(form);
		assertTrue(cards instanceof MyPrepayCardActivity);
		AppHarness.settle();
		cards.findViewById(R.id.ewj_title_edit_layout).performClick();
		assertEquals("javascript:setPrepayCardFee([{\"remainAmount\":200.0,\"cardNo\":\"8800000000000001\",\"useAmount\":30.0}])",
				lastUrl(form));

		// the pay services are not available here: the user is told, nothing is paid
		page.goAlipay("order=o_1", base + "paySucc");
		AppHarness.waitFor(() -> ShadowToast.getLatestToast() != null);
		assertEquals("交易取消", ((TextView) ShadowToast.getLatestToast().getView().findViewById(R.id.message)).getText().toString());
		page.goWechatpay("{}", base + "paySucc");
		assertEquals("未安装对应的应用，无法完成操作", ShadowToast.getTextOfLatestToast());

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
		@RealObject
		private WebView real;

		@Implementation
		protected Handler getHandler() {
			return real.isAttachedToWindow() ? real.getRootView().getHandler() : null;
		}
	}

	@Test
	@Config(shadows = ShadowDeviceWebView.class)
	public void pageSendsTheUserToLogInAndThenRunsItsCallback() throws Exception {
		Activity form = orderForm();
		WebViewJsBridge page = page(form);
		page.goLogin("orderFormPage.init()");
		final Activity login = AppHarness.openNext(form);
		assertTrue(login instanceof LoginActivity);
		page.setAddress();
		assertEquals("javascript:orderFormPage.consignee.callback()", lastUrl(form));
		((EditText) login.findViewById(R.id.user_login_account)).setText("shopper01");
		((EditText) login.findViewById(R.id.user_login_pass)).setText("Pass1234");
		login.findViewById(R.id.user_login_btn_text).performClick();
		AppHarness.waitFor(login::isFinishing);
		// logged in, the page is loaded again with the session
		assertEquals(base + "newOrderForm/EWJ_BDSH", lastUrl(form));

		// with a session, the page's callback runs once the stand-in has renewed it
		page.goLogin("orderFormPage.init()");
		AppHarness.waitFor(() -> "javascript:orderFormPage.init()".equals(lastUrl(form)));
		assertEquals("javascript:orderFormPage.init()", lastUrl(form));
		assertNull(next(form));

		page.setNewPass("Pass5678");
		AppHarness.settle();
		assertEquals("Pass5678", new ActivityHelper(form).getString("user_password"));
		assertTrue(form.isFinishing());
	}

	@Test
	public void cartPageCountAndEditStateShowOnTheTabs() throws Exception {
		WebViewJsBridge cart = cartPage();
		cart.notifyCartTotalCount(3);
		AppHarness.settle();
		View cartTab = main.findViewById(R.id.main_cart_num_txt);
		BadgeView badge = null;
		ViewGroup holder = (ViewGroup) cartTab.getParent();
		for (int i = 0; i < holder.getChildCount(); i++) {
			if (holder.getChildAt(i) instanceof BadgeView) {
				badge = (BadgeView) holder.getChildAt(i);
			}
		}
		assertEquals(3, badge.getBadgeCount());

		TextView edit = (TextView) main.findViewById(R.id.ewj_cart_title_right_txt);
		assertEquals(View.VISIBLE, edit.getVisibility());
		cart.notifyEditState(true);
		AppHarness.settle();
		assertEquals("完成", edit.getText().toString());
		cart.notifyEditState(false);
		AppHarness.settle();
		assertEquals("编辑", edit.getText().toString());
	}

	@Test
	public void pageOpensNativeScreensAndShares() throws Exception {
		AppHarness.logIn("shopper01", "Pass1234");
		WebViewJsBridge cart = cartPage();

		cart.toNativeDetail("EWJ_KJJP", "p_2001", "奶粉", base + "img/p_2001.png");
		Intent detail = next(main);
		assertEquals("EWJ_KJJP", detail.getStringExtra(AppConfig.channelCatalogType));
		final Activity product = Robolectric.buildActivity(ProductDetailActivity.class, detail).setup().get();
		AppHarness.waitFor(() -> "婴幼儿配方奶粉 800g".equals(((TextView) product.findViewById(R.id.productName)).getText().toString()));
		assertEquals("婴幼儿配方奶粉 800g", ((TextView) product.findViewById(R.id.productName)).getText().toString());

		cart.goWJSDetail("p_3001", "苹果", null);
		assertEquals("EWJ_WJS", next(main).getStringExtra(AppConfig.channelCatalogType));
		cart.goDetail("p_1001", "sku_1", null);
		assertEquals("sku_1", ((ProductInfoBean) next(main).getSerializableExtra("push_detail_product")).skuId);
		cart.goDetail("p_1001", "s_1001_1", null);
		assertNull(((ProductInfoBean) next(main).getSerializableExtra("push_detail_product")).skuId);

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
		cart.nativeToOrderTrack("LC0003", "o_3", "顺丰");
		Intent track = next(main);
		assertEquals(OrderLogisticsActivity.class.getName(), track.getComponent().getClassName());
		assertEquals("o_3", track.getStringExtra("orderId"));
		assertEquals("LC0003", track.getStringExtra("orderNum"));

		// the share link carries the user the page set, else the logged-in user
		cart.shareEvent(base + "act_app.html?id=1", base + "img/a.png", "活动", "好物");
		Intent share = next(main);
		assertEquals(MyShareActivity.class.getName(), share.getComponent().getClassName());
		assertEquals(base + "act_web.html?id=1&shareId=u_10001", share.getStringExtra("shareUrl"));
		assertEquals("活动", share.getStringExtra("shareTitle"));
		cart.setUserId("u_20002");
		cart.shareEvent(base + "act_app.html", null, "活动", "好物");
		assertEquals(base + "act_web.html?shareId=u_20002", next(main).getStringExtra("shareUrl"));
	}

	@Test
	public void pageGetsThePathOfAPickedOrTakenPhoto() throws Exception {
		AppHarness.logIn("shopper01", "Pass1234");
		EwjFragmentTabHost tabs = (EwjFragmentTabHost) main.findViewById(android.R.id.tabhost);
		tabs.setCurrentTab(tabs.getTabWidget().getTabCount() - 1);
		AppHarness.settle();
		main.findViewById(R.id.setting_help_center_layout).performClick();
		Activity item = AppHarness.openNext(main);
		assertTrue(item instanceof MyEwjItemActivity);
		AppHarness.settle();
		WebViewJsBridge page = page(item);

		page.nativeUploadFile(base + "upload_file", "onPicked");
		ShadowDialog.getLatestDialog().findViewById(R.id.layout_popup_select_photo).performClick();
		ShadowActivity.IntentForResult pick = shadowOf(item).getNextStartedActivityForResult();
		assertEquals(Intent.ACTION_PICK, pick.intent.getAction());
		File picked = photo(new File(item.getCacheDir(), "picked.png"));
		shadowOf(item).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picked)));
		assertEquals("javascript:onPicked('" + picked.getPath() + "')", lastUrl(item));

		page.nativeUploadFile(base + "upload_file", "onPicked");
		ShadowDialog.getLatestDialog().findViewById(R.id.layout_popup_take_photo).performClick();
		ShadowActivity.IntentForResult camera = shadowOf(item).getNextStartedActivityForResult();
		assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.intent.getAction());
		// the camera writes the photo where it is asked to
		File taken = photo(new File(((Uri) camera.intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT)).getPath()));
		shadowOf(item).receiveResult(camera.intent, Activity.RESULT_OK, null);
		assertEquals("javascript:onPicked('" + taken.getPath() + "')", lastUrl(item));
	}

	private static File photo(File file) throws Exception {
		file.getParentFile().mkdirs();
		FileOutputStream out = new FileOutputStream(file);
		Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
		out.close();
		return file;
	}
}
