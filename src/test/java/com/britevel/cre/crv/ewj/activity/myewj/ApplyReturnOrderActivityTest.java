/*
 * Tests the return application for delivered order o_3, opened from the order list, then its
 * detail screen, then the return entry of the title-bar menu popup. The first test lowers one
 * product's quantity, picks the first reason, adds a note and submits. It then queries the
 * server's return list and return detail to confirm that one item went in with the chosen reason.
 * The second test checks the refusal order: reason, then note, then a zero quantity. It also
 * checks the server's return count after a refused submit. The helpers build rows from the adapter
 * and tap buttons on them.
 */
package com.britevel.cre.crv.ewj.activity.myewj;

import static com.britevel.cre.crv.ewj.AppHarness.text;
import static com.britevel.cre.crv.ewj.activity.product.OrderSteps.row;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.PopupWindow;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.britevel.cre.crv.ewj.AppHarness;
import com.britevel.cre.crv.ewj.R;
import com.britevel.cre.crv.ewj.activity.product.OrderDetailActivity;
import com.britevel.cre.crv.ewj.activity.product.OrderListActivity;
import com.britevel.cre.crv.ewj.activity.product.OrderSteps;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class ApplyReturnOrderActivityTest {

	/** Opens the return application of the delivered order o_3 from its detail screen's menu. */
	private static ApplyReturnOrderActivity applyScreen() throws Exception {
		// The first row of the first group in the order list is o_3.
		OrderListActivity list = OrderSteps.orderList(OrderSteps.myTab(), R.id.setting_ewj_order);
		row(list, 0, 0).findViewById(R.id.topLayout).performClick();
		OrderDetailActivity detail = (OrderDetailActivity) AppHarness.openNext(list);
		AppHarness.waitFor(() -> detail.findViewById(R.id.content_layout).getVisibility() == View.VISIBLE);
		detail.findViewById(R.id.ewj_title_edit_layout).performClick();
		// The title-bar menu is a popup window, so it is found as the application's latest one.
		PopupWindow menu = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
		menu.getContentView().findViewById(R.id.return_apply).performClick();
		ApplyReturnOrderActivity apply = (ApplyReturnOrderActivity) AppHarness.openNext(detail);
		ListView products = (ListView) apply.findViewById(R.id.listView);
		// The return screen lists both of the order's products, loaded asynchronously.
		assertTrue(AppHarness.waitFor(() -> products.getAdapter().getCount() == 2));
		return apply;
	}

	/** Taps "-" on the quantity of the n-th product. */
	private static void fewer(ApplyReturnOrderActivity apply, int n) {
		ListView products = (ListView) apply.findViewById(R.id.listView);
		// Child 0 of the quantity widget is the minus button.
		View item = products.getAdapter().getView(n, null, products);
		((ViewGroup) item.findViewById(R.id.arithmeticView)).getChildAt(0).performClick();
	}

	private static void chooseReason(ApplyReturnOrderActivity apply) {
		apply.findViewById(R.id.my_apply_return_reason).performClick();
		// An item click with a null view at position 0 picks the first reason in the dialog.
		Dialog reasons = ShadowDialog.getLatestDialog();
		((ListView) reasons.findViewById(R.id.listview)).performItemClick(null, 0, 0);
	}

	@Test
	public void anApplicationForOneProductReachesTheServer() throws Exception {
		ApplyReturnOrderActivity apply = applyScreen();
		View v = apply.getWindow().getDecorView();
		assertEquals("申请退货", text(v, R.id.ewj_title));
		// The total is 37.7 for both products; one tap on the second product lowers it to 12.8, so
		// that product's line came to 24.9.
		assertEquals("计 ¥ 37.7", text(v, R.id.amount));
		assertEquals("张三", text(apply, R.id.name));
		fewer(apply, 1);
		assertEquals("计 ¥ 12.8", text(v, R.id.amount));
		chooseReason(apply);
		// The reason text is read back from the screen so it can be compared with what the server
		// stored.
		String reason = text(v, R.id.my_apply_return_reason);
		AppHarness.type(apply, R.id.my_apply_return_detail_reason, "饼干碎了一半");
		apply.findViewById(R.id.submit_apply).performClick();
		assertTrue(AppHarness.waitFor(apply::isFinishing));
		assertEquals("申请已提交，请等待审核", AppHarness.lastToast());

		// The newest return comes first in recordList.
		JSONObject mine = JSON.parseObject(OrderSteps.request("order_list_hadReturn?page=0&limit=15", null)).getJSONObject("lists");
		JSONObject made = mine.getJSONArray("recordList").getJSONObject(0);
		assertEquals("20240101000003", made.getString("orderAliasCode"));
		assertEquals("待审核", made.getString("totalProcessState"));
		JSONObject detail = JSON.parseObject(OrderSteps.request("order_logistics_hadReturn?id=" + made.getString("id"), null))
				.getJSONObject("detailInfo");
		// Only the product with quantity left is sent, so the return holds one item.
		assertEquals(1, detail.getJSONArray("items").size());
		assertEquals(reason, detail.getJSONArray("items").getJSONObject(0).getString("reason"));
	}

	@Test
	public void missingReasonDetailOrQuantityIsRefused() throws Exception {
		ApplyReturnOrderActivity apply = applyScreen();
		apply.findViewById(R.id.submit_apply).performClick();
		assertEquals("请选择退货原因", AppHarness.lastToast());
		chooseReason(apply);
		apply.findViewById(R.id.submit_apply).performClick();
		assertEquals("请填写退货说明", AppHarness.lastToast());
		AppHarness.type(apply, R.id.my_apply_return_detail_reason, "饼干碎了一半");
		// Two taps on the first product and one on the second leave nothing to return, which draws
		// the quantity toast.
		fewer(apply, 0);
		fewer(apply, 0);
		fewer(apply, 1);
		apply.findViewById(R.id.submit_apply).performClick();
		assertEquals("退货数量", AppHarness.lastToast());
		// Lets pending work run before confirming that the refused screen did not close.
		AppHarness.settle();
		assertFalse(apply.isFinishing());
		// The server's return count is checked directly, not the screen, to see what the refused
		// submit left behind.
		assertEquals(1, JSON.parseObject(OrderSteps.request("order_list_hadReturn?page=0&limit=15", null))
				.getJSONObject("lists").getIntValue("totalCount"));
	}
}
