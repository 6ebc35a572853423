package com.britevel.cre.crv.ewj.activity.product;

import android.app.Activity;
import android.app.Fragment;
import android.view.View;
import android.widget.HeaderViewListAdapter;
import android.widget.ListAdapter;
import android.widget.ListView;

import com.britevel.cre.crv.ewj.AppHarness;
import com.britevel.cre.crv.ewj.R;
import com.britevel.cre.crv.ewj.activity.MainActivity;
import com.britevel.cre.crv.ewj.activity.cart.OrderPayActivity;
import com.britevel.cre.crv.jsbridge.WebViewJsBridge;
import com.britevel.cre.crv.lib.ui.PullToRefreshListView;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/** Steps the order tests share: the signed-in My tab, the order lists, orders placed as the web order form does. */
public final class OrderSteps {

	private static MainActivity main;

	private OrderSteps() {
	}

	/** Starts the app, logs the seed user in through the login screen and shows the My tab. */
	public static MainActivity myTab() throws Exception {
		main = AppHarness.start(true);
		AppHarness.showTab(main, 3);
		return main;
	}

	/** The main screen myTab() opened. */
	public static MainActivity main() {
		return main;
	}

	/** Taps an order row of the My tab (e.g. R.id.setting_fast_order) and waits for the first tab's orders. */
	public static OrderListActivity orderList(MainActivity main, int row) throws Exception {
		main.findViewById(row).performClick();
		OrderListActivity list = (OrderListActivity) AppHarness.openNext(main);
		AppHarness.waitFor(() -> rows(list, 0).getCount() > 0);
		return list;
	}

	/** The rows (adapter) of the order list on the given tab. */
	public static ListAdapter rows(Activity list, int tab) {
		Fragment page = list.getFragmentManager().getFragments().get(tab);
		ListView view = ((PullToRefreshListView) page.getView().findViewById(R.id.listView)).getRefreshableView();
		ListAdapter adapter = view.getAdapter();
		return adapter instanceof HeaderViewListAdapter ? ((HeaderViewListAdapter) adapter).getWrappedAdapter() : adapter;
	}

	/** A row's view as the list shows it. */
	public static View row(Activity list, int tab, int position) {
		return rows(list, tab).getView(position, null, null);
	}

	/**
	 * Places an order for the signed-in session as the web order form does: puts one apple of the
	 * first shop in the cart, then submits the form with the default address. Returns the order id.
	 */
	public static String placeOrder(String payType) throws Exception {
		request("good_add2cart?objectId=p_3001&skuId=s_3001_1&amount=1&m=m_100001", null);
		String page = request("submitOrder", "channel=EWJ_WJS&shopId=m_100001&addressId=a_1&payType=" + payType);
		Matcher m = Pattern.compile("id=\"orderId\">([^<]+)<").matcher(page);
		if (!m.find()) {
			throw new AssertionError(page);
		}
		return m.group(1);
	}

	/** The pay screen as the web order form opens it once the order is submitted (JS toOrderForm, then nativeToPay). */
	public static OrderPayActivity payScreen(MainActivity main, String orderId) throws Exception {
		new WebViewJsBridge(main).toOrderForm("EWJ_WJS");
		Activity form = AppHarness.openNext(main);
		new WebViewJsBridge(form).nativeToPay(orderId, "EWJ_WJS");
		return (OrderPayActivity) AppHarness.openNext(form);
	}

	/** Asks the backend stand-in directly in the app's session (GET, or POST when a form is given). */
	public static String request(String path, String form) throws Exception {
		return ProductFlow.page(AppHarness.server().baseUrl() + path, form);
	}
}
