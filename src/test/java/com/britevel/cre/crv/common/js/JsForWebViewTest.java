/*
 * Robolectric test that calls the 'ewjApp' JavaScript object of EwjWebView as a page would. It
 * checks the activities it starts, the messages it sends to the fragment handler, the JavaScript
 * it loads back into the view and the toast a cancelled payment shows.
 */
package com.britevel.cre.crv.common.js;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.webkit.WebView;

import com.britevel.cre.crv.ewj.AppHarness;
import com.britevel.cre.crv.ewj.activity.MainActivity;
import com.britevel.cre.crv.ewj.activity.cart.CartPayActivity;
import com.britevel.cre.crv.ewj.activity.login.LoginActivity;
import com.britevel.cre.crv.ewj.constants.AppConfig;
import com.britevel.cre.crv.ewj.utils.EwjWebView;
import com.britevel.cre.crv.lib.utils.ActivityHelper;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** JsForWebView, the older 'ewjApp' object of EwjWebView, does the same native parts as WebViewJsBridge. */
@RunWith(RobolectricTestRunner.class)
public class JsForWebViewTest {

	@Test
	public void olderPageObjectOpensScreensLogsInAndPays() throws Exception {
		MainActivity main = AppHarness.start(false);
		final List<String> messages = new ArrayList<String>();
		// Stands in for the fragment: each message is recorded as what:obj, so the login callback
		// can be checked as one string.
		Handler fragment = new Handler(Looper.getMainLooper()) {
			@Override
			public void handleMessage(Message msg) {
				messages.add(msg.what + ":" + msg.obj);
			}
		};
		WebView view = new EwjWebView(main, fragment).getInstance();
		main.addContentView(view, new android.view.ViewGroup.LayoutParams(100, 100));
		// Robolectric's WebView shadow keeps the objects added through addJavascriptInterface, so
		// the test gets the same object the page would call.
		JsForWebView page = (JsForWebView) shadowOf(view).getJavascriptInterface("ewjApp");

		page.toNativeDetail("EWJ_KJJP", "p_2001", "奶粉", null);
		// toNativeDetail is expected to put the channel type into the started intent under
		// AppConfig.channelCatalogType.
		assertEquals("EWJ_KJJP", shadowOf(main).getNextStartedActivity().getStringExtra(AppConfig.channelCatalogType));
		page.toOrderForm("EWJ_BDSH");
		Intent form = shadowOf(main).getNextStartedActivity();
		assertEquals(CartPayActivity.class.getName(), form.getComponent().getClassName());
		assertEquals("EWJ_BDSH", form.getStringExtra("cart_to_pay"));

		// without a saved account the page sends the user to log in; with one, the fragment logs in and calls back
		page.goLogin("orderFormPage.init()");
		assertEquals(LoginActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
		ActivityHelper prefs = new ActivityHelper(main);
		prefs.put("user_name", AppHarness.ACCOUNT);
		prefs.put("user_password", AppHarness.PASSWORD);
		page.goLogin("orderFormPage.init()");
		AppHarness.settle();
		assertEquals("[100016:orderFormPage.init()]", messages.toString());

		page.setPrepayCardFee("[]");
		AppHarness.settle();
		// The JSON argument passes unchanged into a javascript: URL that calls the page function
		// of the same name.
		assertEquals("javascript:setPrepayCardFee([])", shadowOf(view).getLastLoadedUrl());

		page.goAlipay("order=o_1", null);
		// The payment outcome arrives asynchronously, so the test waits up to ten seconds for a
		// toast.
		AppHarness.waitFor(() -> AppHarness.lastToast() != null);
		assertEquals("交易取消", AppHarness.lastToast());
	}
}
