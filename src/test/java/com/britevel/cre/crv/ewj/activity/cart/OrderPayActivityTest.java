/*
 * Tests OrderPayActivity from two entries: the pay button on an order-list row, and an order just
 * placed through OrderSteps. The first test checks the order's code, amount and three pay options.
 * It checks that neither a missing app nor a cancelled SDK payment leaves the screen. The second
 * test checks that an order with nothing to pay forwards straight to OrderPaySuccessActivity.
 */
package com.britevel.cre.crv.ewj.activity.cart;

import static com.britevel.cre.crv.ewj.AppHarness.text;
import static com.britevel.cre.crv.ewj.activity.product.OrderSteps.row;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.GridView;
import android.widget.ListView;

import com.britevel.cre.crv.ewj.AppHarness;
import com.britevel.cre.crv.ewj.R;
import com.britevel.cre.crv.ewj.activity.MainActivity;
import com.britevel.cre.crv.ewj.activity.product.OrderListActivity;
import com.britevel.cre.crv.ewj.activity.product.OrderSteps;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class OrderPayActivityTest {

	@Test
	public void payingFromTheOrderListEndsNotPaid() throws Exception {
		MainActivity main = OrderSteps.myTab();
		OrderListActivity list = OrderSteps.orderList(main, R.id.setting_fast_order);
		row(list, 0, 0).findViewById(R.id.order_pay).performClick();
		OrderPayActivity pay = (OrderPayActivity) AppHarness.openNext(list);
		ListView orders = (ListView) pay.findViewById(R.id.listView);
		assertTrue(AppHarness.waitFor(() -> orders.getAdapter().getCount() == 1));
		View order = orders.getAdapter().getView(0, null, orders);
		assertEquals("20240101000001", text(order, R.id.ewj_order_pay_codenum));
		assertEquals("¥ 41.70", text(order, R.id.ewj_order_money_need_to_pay));
		GridView ways = (GridView) order.findViewById(R.id.ewj_order_pay_gridView);
		// Three pay options are shown; the item clicks below use positions 1 and 0.
		assertEquals(3, ways.getAdapter().getCount());

		// the messenger app is not installed: nothing is signed
		ways.performItemClick(null, 1, 1);
		assertEquals("未安装对应的应用，无法完成操作", AppHarness.lastToast());
		// the pay SDK gets the sign string and answers not paid
		ways.performItemClick(null, 0, 0);
		assertTrue(AppHarness.waitFor(() -> "交易取消".equals(AppHarness.lastToast())));
		assertFalse(pay.isFinishing());
		assertNull(shadowOf(pay).getNextStartedActivity());
		// After the cancelled payment, the order's pay detail from the server still offers
		// onlinePay.
		assertTrue(OrderSteps.request("order_pay_detail?orderIds=o_1", null).contains("\"onlinePay\""));
	}

	@Test
	public void anOrderWithNothingToPayGoesStraightToSuccess() throws Exception {
		MainActivity main = OrderSteps.myTab();
		// Per the test's name, the order placed with "301" has nothing to pay.
		String id = OrderSteps.placeOrder("301");
		OrderPayActivity pay = OrderSteps.payScreen(main, id);
		assertTrue(AppHarness.waitFor(pay::isFinishing));
		Intent next = shadowOf(pay).getNextStartedActivity();
		assertEquals(OrderPaySuccessActivity.class.getName(), next.getComponent().getClassName());
		assertEquals(id, next.getStringExtra("orderId"));
		// The success screen gets size 0; -1 is only the default if the extra is missing.
		assertEquals(0, next.getIntExtra("size", -1));
		// The pay screen sets refresh in its result before finishing.
		assertTrue(shadowOf(pay).getResultIntent().getBooleanExtra("refresh", false));
	}
}
