/*
 * Tests the order detail screen opened from the fast order list. open taps a row's top layout and
 * waits until content_layout becomes visible, which marks the end of the detail load. The tests
 * check each section of order o_1 and copying the serial number, and cancel the order through its
 * confirm dialog. They also check the buttons a cancelled order loses, and the dialog that
 * switches shop before opening a product sold elsewhere.
 */
package com.britevel.cre.crv.ewj.activity.product;

import static com.britevel.cre.crv.ewj.AppHarness.text;
import static com.britevel.cre.crv.ewj.activity.product.OrderSteps.row;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;

import com.britevel.cre.crv.ewj.AppHarness;
import com.britevel.cre.crv.ewj.R;
import com.britevel.cre.crv.ewj.activity.MainActivity;
import com.britevel.cre.crv.lib.utils.ActivityHelper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class OrderDetailActivityTest {

	private static OrderDetailActivity open(int listRow, int position) throws Exception {
		MainActivity main = OrderSteps.myTab();
		OrderListActivity list = OrderSteps.orderList(main, listRow);
		row(list, 0, position).findViewById(R.id.topLayout).performClick();
		OrderDetailActivity detail = (OrderDetailActivity) AppHarness.openNext(list);
		assertTrue(AppHarness.waitFor(() -> detail.findViewById(R.id.content_layout).getVisibility() == View.VISIBLE));
		return detail;
	}

	@Test
	public void showsEverySectionAndCancels() throws Exception {
		OrderDetailActivity detail = open(R.id.setting_fast_order, 0);
		View d = detail.getWindow().getDecorView();
		assertEquals("订单详情（待审核）", text(d, R.id.ewj_title));
		assertEquals("20240101000001", text(d, R.id.order_serial_number));
		// The total of ¥41.70 is goods ¥36.70 plus freight ¥5.00 minus the ¥0.00 coupon; the same
		// sum is shown as still to pay.
		assertEquals("¥41.70", text(d, R.id.order_money));
		assertEquals("(在线支付)", text(d, R.id.order_money_pay_way));
		assertEquals("城南店", text(d, R.id.order_shop_name));
		// The sign code's value is not fixed, so only its length of 6 is checked.
		assertEquals(6, text(d, R.id.order_sign_code).length());
		assertEquals("张三", text(d, R.id.order_user_name));
		assertEquals("13800000001", text(d, R.id.order_phone_num));
		assertEquals("广东省深圳市南山区科技园小区3栋1201", text(d, R.id.order_address));
		assertEquals("门店配送", text(d, R.id.order_dispatching_way));
		assertEquals("¥36.70", text(d, R.id.order_pay_product_money));
		assertEquals("+¥5.00", text(d, R.id.order_pay_freight));
		assertEquals("-¥0.00", text(d, R.id.order_pay_coupon));
		assertEquals("¥41.70", text(d, R.id.order_steel_need_to_pay));
		assertEquals("无", text(d, R.id.order_invoice_title));
		ListView products = (ListView) detail.findViewById(R.id.listView);
		assertEquals(2, products.getAdapter().getCount());

		detail.findViewById(R.id.tvCopy).performClick();
		ClipboardManager clip = (ClipboardManager) detail.getSystemService(Context.CLIPBOARD_SERVICE);
		assertEquals("20240101000001", clip.getPrimaryClip().getItemAt(0).getText().toString());

		assertEquals("取消订单", text(d, R.id.order_left_button));
		assertEquals("去支付", text(d, R.id.order_right_button));
		detail.findViewById(R.id.order_left_button).performClick();
		ShadowDialog.getLatestDialog().findViewById(R.id.bn_right).performClick();
		// The cancel runs on the server, so the test waits for its toast.
		assertTrue(AppHarness.waitFor(() -> "订单已取消".equals(AppHarness.lastToast())));
		assertEquals("订单详情（已取消）", text(d, R.id.ewj_title));
		// The screen reloads with the new status in the title and keeps both products.
		assertEquals(2, products.getAdapter().getCount());
		// The server's order record shows the cancellation as well.
		assertTrue(OrderSteps.request("order_detail?id=o_1", null).contains("已取消"));
	}

	@Test
	public void cancelledOrderOffersNoMorePayment() throws Exception {
		OrderDetailActivity detail = open(R.id.setting_fast_order, 0);
		detail.findViewById(R.id.order_left_button).performClick();
		ShadowDialog.getLatestDialog().findViewById(R.id.bn_right).performClick();
		assertTrue(AppHarness.waitFor(() -> "订单已取消".equals(AppHarness.lastToast())));
		// A cancelled order hides the pay button and the whole operate bar.
		assertEquals(View.GONE, detail.findViewById(R.id.order_right_button).getVisibility());
		assertEquals(View.GONE, detail.findViewById(R.id.order_operate_layout).getVisibility());
	}

	@Test
	public void productOfAnotherShopOffersToSwitchToIt() throws Exception {
		OrderDetailActivity detail = open(R.id.setting_fast_order, 1);
		ListView products = (ListView) detail.findViewById(R.id.listView);
		products.performItemClick(null, 0, 0);
		Dialog ask = ShadowDialog.getLatestDialog();
		// The product of the second order belongs to another shop, so tapping it first asks to
		// switch shop.
		assertTrue(text(ask.getWindow().getDecorView(), R.id.tv_dialog_text).contains("商品所在门店 ：城中店"));
		ask.findViewById(R.id.bn_right).performClick();
		Intent next = shadowOf(detail).getNextStartedActivity();
		assertEquals(ProductDetailActivity.class.getName(), next.getComponent().getClassName());
		// Confirming stores m_100002 as EWJ_SHOP_ID and starts the product detail screen.
		assertEquals("m_100002", new ActivityHelper(detail).getString("EWJ_SHOP_ID"));
	}
}
