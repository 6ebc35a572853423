/*
 * Checks the return detail screen. detailScreen goes from the My tab to the returns list, confirms
 * the single seeded return and opens it, waiting until its status has loaded. One test enters the
 * courier name and number and sees the status change and the input disappear. The other shows that
 * both fields are required and, through the order API, that the server stored no tracking number.
 */
package com.britevel.cre.crv.ewj.activity.myewj;

import static com.britevel.cre.crv.ewj.AppHarness.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.ListView;

import com.britevel.cre.crv.ewj.AppHarness;
import com.britevel.cre.crv.ewj.R;
import com.britevel.cre.crv.ewj.activity.MainActivity;
import com.britevel.cre.crv.ewj.activity.product.OrderSteps;
import com.britevel.cre.crv.lib.ui.PullToRefreshListView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MyReturnOrderDetailActivityTest {

	/** Opens My -> returns, checks the list, and opens the seed return r_1. */
	private static MyReturnOrderDetailActivity detailScreen() throws Exception {
		MainActivity main = OrderSteps.myTab();
		main.findViewById(R.id.setting_my_return_apply_layout).performClick();
		MyReturnOrderListActivity returns = (MyReturnOrderListActivity) AppHarness.openNext(main);
		ListView list = ((PullToRefreshListView) returns.findViewById(R.id.listView)).getRefreshableView();
		// The list loads from the server asynchronously, so the test waits for its one row.
		assertTrue(AppHarness.waitFor(() -> list.getAdapter().getCount() == 1));
		View row = list.getAdapter().getView(0, null, list);
		assertEquals("20240101000004", text(row, R.id.my_apply_order_num));
		assertEquals("请退货", text(row, R.id.my_apply_order_state));
		list.performItemClick(row, 0, 0);
		MyReturnOrderDetailActivity detail = (MyReturnOrderDetailActivity) AppHarness.openNext(returns);
		// Waiting for the status text makes sure the detail has loaded before callers read its
		// other fields.
		assertTrue(AppHarness.waitFor(() -> "请退货".equals(text(detail.getWindow().getDecorView(), R.id.return_order_status))));
		return detail;
	}

	@Test
	public void showsTheReturnAndTakesTheCourier() throws Exception {
		MyReturnOrderDetailActivity detail = detailScreen();
		View v = detail.getWindow().getDecorView();
		assertEquals("R20240101000001", text(v, R.id.return_order_id));
		assertEquals("20240101000004", text(v, R.id.return_order_num));
		assertEquals(1, ((ListView) detail.findViewById(R.id.listView)).getAdapter().getCount());
		assertEquals(View.VISIBLE, detail.findViewById(R.id.submit_apply).getVisibility());

		AppHarness.type(detail, R.id.return_order_courier_name_et, "顺达快递");
		AppHarness.type(detail, R.id.return_order_courier_num_et, "SD1234567890");
		detail.findViewById(R.id.submit_apply).performClick();
		// After submitting, the screen reloads with the new status and shows the entered courier
		// values as text.
		assertTrue(AppHarness.waitFor(() -> "退货中".equals(text(v, R.id.return_order_status))));
		assertEquals("顺达快递", text(v, R.id.return_order_courier_name));
		assertEquals("SD1234567890", text(v, R.id.return_order_courier_num));
		// Once the courier is known, the submit button is hidden.
		assertEquals(View.GONE, detail.findViewById(R.id.submit_apply).getVisibility());
	}

	@Test
	public void courierNameAndNumberAreRequired() throws Exception {
		MyReturnOrderDetailActivity detail = detailScreen();
		detail.findViewById(R.id.submit_apply).performClick();
		// The name is checked before the number.
		assertEquals("请输入快递公司名称", AppHarness.lastToast());
		AppHarness.type(detail, R.id.return_order_courier_name_et, "顺达快递");
		detail.findViewById(R.id.submit_apply).performClick();
		assertEquals("请输入快递单号", AppHarness.lastToast());
		// settle lets any pending request run. The server's record for r_1 still has an empty
		// deliveryNo, so nothing was submitted.
		AppHarness.settle();
		assertTrue(OrderSteps.request("order_logistics_hadReturn?id=r_1", null).contains("\"deliveryNo\":\"\""));
	}
}
