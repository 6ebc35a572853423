/*
 * Checks the logistics screen reached in two ways: from the paid row's comment button in the order
 * list, and from the JS bridge call that a web order page makes. The first test expects the
 * records newest first and a title that carries the order state. The second expects the server's
 * message as a toast and an empty record list.
 */
package com.britevel.cre.crv.ewj.activity.product;

import static com.britevel.cre.crv.ewj.AppHarness.text;
import static com.britevel.cre.crv.ewj.activity.product.OrderSteps.row;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.ListView;

import com.britevel.cre.crv.ewj.AppHarness;
import com.britevel.cre.crv.ewj.R;
import com.britevel.cre.crv.ewj.activity.MainActivity;
import com.britevel.cre.crv.ewj.bean.LogisticsInfoBean;
import com.britevel.cre.crv.jsbridge.WebViewJsBridge;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class OrderLogisticsActivityTest {

	@Test
	public void showsTheRecordsNewestFirst() throws Exception {
		MainActivity main = OrderSteps.myTab();
		OrderListActivity list = OrderSteps.orderList(main, R.id.setting_fast_order);
		// Row 1 of the first tab is the paid order, whose button opens tracking; row 0 would open
		// the cancel dialog instead.
		row(list, 0, 1).findViewById(R.id.order_comment).performClick();
		OrderLogisticsActivity track = (OrderLogisticsActivity) AppHarness.openNext(list);
		ListView records = (ListView) track.findViewById(R.id.logistic_list);
		// The records come from an asynchronous server answer, so the wait is for both of them.
		assertTrue(AppHarness.waitFor(() -> records.getAdapter().getCount() == 2));
		View v = track.getWindow().getDecorView();
		assertEquals("查看物流(备货中)", text(v, R.id.ewj_title));
		assertEquals("20240101000002", text(v, R.id.order_serial_number));
		// Newest first: the payment record at index 0 comes before the submission record it
		// followed.
		assertEquals("订单已支付，商品备货中", ((LogisticsInfoBean) records.getAdapter().getItem(0)).desc);
		assertEquals("订单已提交，等待付款", ((LogisticsInfoBean) records.getAdapter().getItem(1)).desc);
	}

	@Test
	public void anUnknownOrderShowsTheServersMessage() throws Exception {
		MainActivity main = OrderSteps.myTab();
		// a web order page asks to track an order the server does not know
		new WebViewJsBridge(main).nativeToOrderTrack("20240101000099", "o_99", "顺达快递");
		OrderLogisticsActivity track = (OrderLogisticsActivity) AppHarness.openNext(main);
		assertTrue(AppHarness.waitFor(() -> "订单不存在".equals(AppHarness.lastToast())));
		// An error answer adds no records, so the adapter stays empty.
		assertEquals(0, ((ListView) track.findViewById(R.id.logistic_list)).getAdapter().getCount());
	}
}
