/*
 * Checks that the My tab's entries open MyEwjItemActivity, and that its WebView loads exactly the
 * item_url passed in. The page fetched for that URL must show a marker of the signed-in account: a
 * coupon, a favourite, a rating, a login name or the help title. For the favourites page, the edit
 * menu and its delete button call page script functions by loading javascript: URLs. The second
 * test checks the WebViewClient: pages on the app's own server load in the WebView, while any
 * other link goes to the browser through an ACTION_VIEW intent.
 */
package com.britevel.cre.crv.ewj.activity.myewj;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.britevel.cre.crv.ewj.AppHarness;
import com.britevel.cre.crv.ewj.R;
import com.britevel.cre.crv.ewj.activity.MainActivity;
import com.britevel.cre.crv.ewj.activity.product.ProductFlow;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MyEwjItemActivityTest {

	@Test
	public void myPagesOpenWithTheSession() throws Exception {
		MainActivity main = AppHarness.start(true);
		AppHarness.showTab(main, 3);

		// entries and shows are parallel arrays: each entry's page must contain the marker at the
		// same index.
		int[] entries = { R.id.setting_my_coupon_layout, R.id.setting_my_collection_layout, R.id.setting_my_comment_layout,
				R.id.setting_security_center_layout, R.id.setting_help_center_layout };
		String[] shows = { "满100减10", "每日混合坚果", "★★★★★", "shopper01", "帮助中心" };
		for (int i = 0; i < entries.length; i++) {
			// Clears earlier started activities so openNext returns the screen this click opens.
			shadowOf(main).clearNextStartedActivities();
			main.findViewById(entries[i]).performClick();
			MyEwjItemActivity item = (MyEwjItemActivity) AppHarness.openNext(main);
			String url = item.getIntent().getStringExtra("item_url");
			WebView web = AppHarness.find(item.findViewById(R.id.item_detail_webview), WebView.class);
			assertEquals(url, shadowOf(web).getLastLoadedUrl());
			// Fetches the page for the same URL to check its content, which the shadow WebView
			// does not render.
			String html = ProductFlow.webPage(url);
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
			// Each item screen is closed before the next entry is tapped.
			item.finish();
		}
	}

	@Test
	public void linksToOtherSitesOpenInTheBrowser() throws Exception {
		MainActivity main = AppHarness.start(true);
		AppHarness.showTab(main, 3);
		main.findViewById(R.id.setting_help_center_layout).performClick();
		MyEwjItemActivity item = (MyEwjItemActivity) AppHarness.openNext(main);
		WebView web = AppHarness.find(item.findViewById(R.id.item_detail_webview), WebView.class);
		WebViewClient client = shadowOf(web).getWebViewClient();

		String own = AppHarness.server().baseUrl() + "help/more.html";
		// The client handles both links itself; an own-server link is loaded into the WebView.
		assertTrue(client.shouldOverrideUrlLoading(web, own));
		assertEquals(own, shadowOf(web).getLastLoadedUrl());
		assertTrue(client.shouldOverrideUrlLoading(web, "http://www.outside.example/offer.html"));
		// The last loaded URL is unchanged, so the outside link was not loaded in the WebView and
		// went to the browser intent read below.
		assertEquals(own, shadowOf(web).getLastLoadedUrl());
		Intent browser = shadowOf(item).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, browser.getAction());
		assertEquals("http://www.outside.example/offer.html", browser.getDataString());
	}
}
