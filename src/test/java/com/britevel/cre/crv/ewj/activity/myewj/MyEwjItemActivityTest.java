package com.britevel.cre.crv.ewj.activity.myewj;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.view.ViewGroup;
import android.webkit.CookieManager;
import android.webkit.WebView;

import com.britevel.cre.crv.ewj.AppHarness;
import com.britevel.cre.crv.ewj.R;
import com.britevel.cre.crv.ewj.activity.MainActivity;
import com.britevel.cre.crv.ewj.ui.EwjFragmentTabHost;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MyEwjItemActivityTest {

	static WebView webView(View view) {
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

	/** The page as the stand-in serves it to a browser holding the WebView's cookies for it. */
	static String page(String url) throws Exception {
		HttpURLConnection c = (HttpURLConnection) new URL(url).openConnection();
		String cookie = CookieManager.getInstance().getCookie(url);
		if (cookie != null) {
			c.setRequestProperty("Cookie", cookie);
		}
		try (InputStream in = c.getInputStream()) {
			return new String(in.readAllBytes(), StandardCharsets.UTF_8);
		}
	}

	@Test
	public void myPagesOpenWithTheSession() throws Exception {
		AppHarness.backend();
		AppHarness.userAt(22.5340, 113.9310);
		MainActivity main = AppHarness.launch(a -> { });
		AppHarness.logIn("shopper01", "Pass1234");
		((EwjFragmentTabHost) main.findViewById(android.R.id.tabhost)).setCurrentTab(3);
		AppHarness.settle();

		int[] entries = { R.id.setting_my_coupon_layout, R.id.setting_my_collection_layout, R.id.setting_my_comment_layout,
				R.id.setting_security_center_layout, R.id.setting_help_center_layout };
		String[] shows = { "满100减10", "每日混合坚果", "★★★★★", "shopper01", "帮助中心" };
		for (int i = 0; i < entries.length; i++) {
			shadowOf(main).clearNextStartedActivities();
			main.findViewById(entries[i]).performClick();
			MyEwjItemActivity item = (MyEwjItemActivity) AppHarness.openNext(main);
			String url = item.getIntent().getStringExtra("item_url");
			WebView web = webView(item.findViewById(R.id.item_detail_webview));
			assertEquals(url, shadowOf(web).getLastLoadedUrl());
			String html = page(url);
			assertTrue(html, html.contains(shows[i]));
			if (entries[i] == R.id.setting_my_collection_layout) {
				// the favourites' edit menu hands edit and delete to the page's script
				item.findViewById(R.id.ewj_title_edit_layout).performClick();
				AppHarness.settle();
				assertEquals("javascript:myFavorPage.showCheckBoxClick()", shadowOf(web).getLastLoadedUrl());
				shadowOf(item.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.ewj_delete).performClick();
				AppHarness.settle();
				assertEquals("javascript:myFavorPage.showCheckBoxClick1()", shadowOf(web).getLastLoadedUrl());
			}
			item.finish();
		}
	}
}
