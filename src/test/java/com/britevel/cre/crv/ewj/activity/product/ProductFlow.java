package com.britevel.cre.crv.ewj.activity.product;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.CookieManager;
import android.webkit.WebView;
import android.widget.AdapterView;
import android.widget.CompoundButton;
import android.widget.ListView;
import android.widget.TextView;

import com.britevel.cre.crv.ewj.AppHarness;
import com.britevel.cre.crv.ewj.R;
import com.britevel.cre.crv.ewj.activity.MainActivity;
import com.britevel.cre.crv.ewj.activity.channel.EwjChoiceActivity;
import com.britevel.cre.crv.ewj.activity.myewj.AddressListActivity;
import com.britevel.cre.crv.ewj.adapter.product.ProductListAdapter;
import com.britevel.cre.crv.ewj.constants.AppConfig;
import com.britevel.cre.crv.ewj.ui.BadgeView;
import com.britevel.cre.crv.jsbridge.WebViewJsBridge;
import com.britevel.cre.crv.lib.manager.SessionManager;
import com.britevel.cre.crv.lib.ui.PullToRefreshListView;

import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.stream.Collectors;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

/** The way the product and cart tests reach their screens, and what they read off them. */
public final class ProductFlow {

	private ProductFlow() {
	}

	/** The local-life channel page, opened as the app opens it (a plain intent to EwjChoiceActivity). */
	public static EwjChoiceActivity channel(MainActivity main) throws Exception {
		EwjChoiceActivity choice = Robolectric.buildActivity(EwjChoiceActivity.class,
				new Intent(main, EwjChoiceActivity.class)).setup().get();
		AppHarness.waitFor(() -> withText(choice, "全麦苏打饼干 400g") != null);
		return choice;
	}

	/** Taps the product of that name on the channel page and opens its detail. */
	public static ProductDetailActivity detail(Activity from, String name) throws Exception {
		tap(withText(from, name));
		ProductDetailActivity detail = (ProductDetailActivity) AppHarness.openNext(from);
		AppHarness.waitFor(() -> name.equals(AppHarness.text(detail, R.id.productName)));
		AppHarness.settle();
		return detail;
	}

	/** The cart tab's page, once the tab has loaded it. */
	public static WebView cartPage(MainActivity main) throws Exception {
		AppHarness.showTab(main, 2);
		ViewGroup pager = (ViewGroup) main.findViewById(R.id.cart_pager);
		AppHarness.waitFor(() -> pager.getChildCount() > 0);
		return (WebView) pager.getChildAt(0);
	}

	/** What the page the WebView shows reaches as window.ewjApp. */
	public static WebViewJsBridge bridge(WebView web) {
		return (WebViewJsBridge) shadowOf(web).getJavascriptInterface("ewjApp");
	}

	/** Picks the address at the position in the address list, once the list holds the seed's two addresses. */
	public static void pickAddress(AddressListActivity list, int position) throws Exception {
		AppHarness.waitFor(() -> AppConfig.addressList.size() == 2);
		ListView rows = ((PullToRefreshListView) list.findViewById(R.id.listView)).getRefreshableView();
		rows.getAdapter().getView(position, null, rows).findViewById(R.id.ewj_receive_address_tag_layout).performClick();
	}

	public static View withText(Activity a, String text) {
		return withText(a.getWindow().getDecorView(), text);
	}

	public static View withText(View v, String text) {
		return AppHarness.find(v, TextView.class, t -> text.equals(t.getText().toString()));
	}

	/** Taps the view: the nearest parent that takes taps, or the list row it sits in. */
	public static void tap(View v) {
		while (!v.hasOnClickListeners() && !(v instanceof CompoundButton)) {
			if (v.getParent() instanceof AdapterView) {
				AdapterView<?> list = (AdapterView<?>) v.getParent();
				int position = list.getPositionForView(v);
				list.performItemClick(v, position, list.getItemIdAtPosition(position));
				return;
			}
			v = (View) v.getParent();
		}
		v.performClick();
	}

	/** The number a cart badge shows. */
	public static String badge(View v) {
		BadgeView badge = AppHarness.find(v, BadgeView.class);
		return badge == null ? null : badge.getText().toString();
	}

	/** The names of the products the screen's product list holds. */
	public static List<String> names(Activity screen) {
		RecyclerView products = (RecyclerView) screen.findViewById(R.id.recyclerView);
		return ((ProductListAdapter) products.getAdapter()).getData().stream().map(p -> p.name).collect(Collectors.toList());
	}

	/** The names the product list shows, once its answer is in. */
	public static List<String> shownNames(Activity list) throws Exception {
		RecyclerView products = (RecyclerView) list.findViewById(R.id.recyclerView);
		AppHarness.waitFor(() -> products.getAdapter().getItemCount() > 0);
		AppHarness.settle();
		return names(list);
	}

	/** Scrolls the scroll view to the end of its content, as the user's swipe up does. */
	public static void scrollToEnd(View scroll) {
		scroll.scrollTo(0, ((ViewGroup) scroll).getChildAt(0).getMeasuredHeight() - scroll.getHeight());
	}

	/** A page of the backend, for the app's session. */
	public static String page(String url) throws Exception {
		return page(url, null);
	}

	/** Asks the backend in the app's session: GET, or POST when a form is given. */
	public static String page(String url, String form) throws Exception {
		return fetch(url, "isid=" + SessionManager.getInstance(RuntimeEnvironment.getApplication()).getIsid(), form);
	}

	/** A page of the backend as the app's WebView loads it: with the cookies the WebView holds for it. */
	public static String webPage(String url) throws Exception {
		return fetch(url, CookieManager.getInstance().getCookie(url), null);
	}

	private static String fetch(String url, String cookie, String form) throws Exception {
		HttpURLConnection c = (HttpURLConnection) new URL(url).openConnection();
		if (cookie != null) {
			c.setRequestProperty("Cookie", cookie);
		}
		if (form != null) {
			c.setDoOutput(true);
			c.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
			try (OutputStream out = c.getOutputStream()) {
				out.write(form.getBytes(StandardCharsets.UTF_8));
			}
		}
		try (InputStream in = c.getInputStream()) {
			return new String(in.readAllBytes(), StandardCharsets.UTF_8);
		}
	}
}
