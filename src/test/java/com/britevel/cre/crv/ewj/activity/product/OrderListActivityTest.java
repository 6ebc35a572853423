/*
 * Drives the order list screen through OrderSteps: each test opens the signed-in My tab, taps its
 * order row, and reads rows from the per-tab adapters that OrderSteps.rows unwraps from the
 * pull-to-refresh list. The first tab's rows come from the seeded orders. A change made on one tab
 * is checked on the other after the pager switches. Server answers arrive asynchronously, so
 * checks after a tap or page change go through AppHarness.waitFor or settle.
 */
package com.britevel.cre.crv.ewj.activity.product;

import static com.britevel.cre.crv.ewj.AppHarness.text;
import static com.britevel.cre.crv.ewj.activity.product.OrderSteps.row;
import static com.britevel.cre.crv.ewj.activity.product.OrderSteps.rows;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.support.v4.view.ViewPager;
import android.view.View;

import com.britevel.cre.crv.ewj.AppHarness;
import com.britevel.cre.crv.ewj.R;
import com.britevel.cre.crv.ewj.activity.MainActivity;
import com.britevel.cre.crv.ewj.bean.OrderBean;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class OrderListActivityTest {

	@Test
	public void showsOrdersByStateAndCancelsAnUnpaidOne() throws Exception {
		MainActivity main = OrderSteps.myTab();
		OrderListActivity list = OrderSteps.orderList(main, R.id.setting_fast_order);
		// The first tab holds two seeded orders: row 0 is unpaid and row 1 is paid, and the later
		// steps rely on that order.
		assertEquals(2, rows(list, 0).getCount());
		View unpaid = row(list, 0, 0);
		assertEquals("20240101000001", text(unpaid, R.id.order_num));
		assertEquals("待支付", text(unpaid, R.id.order_state));
		assertEquals("41.70", text(unpaid, R.id.order_amount));
		assertEquals("共 3 件", text(unpaid, R.id.order_num_unit));
		// On an unpaid row the comment button carries the cancel text and the pay button is
		// visible; on the paid row below, the same button opens the logistics screen instead.
		assertEquals("取消订单", text(unpaid, R.id.order_comment));
		assertEquals(View.VISIBLE, unpaid.findViewById(R.id.order_pay).getVisibility());
		View paid = row(list, 0, 1);
		assertEquals("备货中", text(paid, R.id.order_state));
		assertEquals("签收码：582731", text(paid, R.id.order_sign_for_code));
		assertEquals("查看物流", text(paid, R.id.order_comment));

		// Showing the second tab makes its fragment load, and waitFor polls until its one row
		// arrives. Going back to tab 0 afterwards lets row(list, 0, 0) read the first tab again.
		ViewPager pager = (ViewPager) list.findViewById(R.id.pager);
		pager.setCurrentItem(1);
		assertTrue(AppHarness.waitFor(() -> rows(list, 1).getCount() == 1));
		pager.setCurrentItem(0);
		// settle lets the page switch finish before the row is tapped.
		AppHarness.settle();

		// Cancelling asks first: the tap opens a dialog, and clicking bn_right confirms it.
		row(list, 0, 0).findViewById(R.id.order_comment).performClick();
		Dialog confirm = ShadowDialog.getLatestDialog();
		assertEquals("确定要取消该订单吗？", text(confirm.getWindow().getDecorView(), R.id.tv_dialog_text));
		confirm.findViewById(R.id.bn_right).performClick();
		// row() builds a fresh view on every poll, so the wait ends as soon as the adapter's data
		// carries the new state.
		assertTrue(AppHarness.waitFor(() -> "已取消".equals(text(row(list, 0, 0), R.id.order_state))));
		assertEquals("订单已取消", AppHarness.lastToast());
		pager.setCurrentItem(1);
		// The cancelled order drops out of the second tab, which held it before the cancel.
		assertTrue(AppHarness.waitFor(() -> rows(list, 1).getCount() == 0));
	}

	@Test
	public void cancelRefusedByTheServerLeavesTheRow() throws Exception {
		MainActivity main = OrderSteps.myTab();
		OrderListActivity list = OrderSteps.orderList(main, R.id.setting_fast_order);
		// the order was cancelled meanwhile elsewhere; the list still shows it unpaid
		OrderSteps.request("orderstateupdate?orderId=o_1&toStateType=processState&toState=p111", null);
		// The row still offers cancel because it was loaded before the server-side change, so
		// confirming sends a cancel that the server refuses.
		row(list, 0, 0).findViewById(R.id.order_comment).performClick();
		ShadowDialog.getLatestDialog().findViewById(R.id.bn_right).performClick();
		assertTrue(AppHarness.waitFor(() -> "取消订单失败".equals(AppHarness.lastToast())));
		// On refusal the row keeps the state it was loaded with.
		assertEquals("待支付", text(row(list, 0, 0), R.id.order_state));
	}

	@Test
	public void loadsTheSecondPageRightAfterTheFirst() throws Exception {
		MainActivity main = OrderSteps.myTab();
		// Eleven new orders on top of the two seeded ones make 13, so the list has to fetch
		// another page by itself.
		for (int i = 0; i < 11; i++) {
			OrderSteps.placeOrder("301");
		}
		OrderListActivity list = OrderSteps.orderList(main, R.id.setting_fast_order);
		assertTrue(AppHarness.waitFor(() -> rows(list, 0).getCount() == 13));
		// The last of the 13 items is the paid seeded order, so the earlier pages did not replace
		// it.
		assertEquals("20240101000002", ((OrderBean) rows(list, 0).getItem(12)).orderNum);
	}
}
