/*
 * Tests the pay-success screen for an order placed with "301". It waits for the pay screen to
 * forward, then checks the sign code (read from the server's order detail) and the consignee
 * fields. It then shares the items through ShareOrderActivity. messengerAnswers feeds the
 * messenger's reply through WXEntryActivity. The coupon counts from user_center show a cancelled
 * share earns nothing and a successful one earns one coupon only the first time. Last, the order
 * detail button opens the order.
 */
package com.britevel.cre.crv.ewj.activity.cart;

import static com.britevel.cre.crv.ewj.AppHarness.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ListView;

import com.alibaba.fastjson.JSON;
import com.britevel.cre.crv.ewj.AppHarness;
import com.britevel.cre.crv.ewj.R;
import com.britevel.cre.crv.ewj.activity.MainActivity;
import com.britevel.cre.crv.ewj.activity.product.OrderDetailActivity;
import com.britevel.cre.crv.ewj.activity.product.OrderSteps;
import com.britevel.cre.crv.ewj.wxapi.WXEntryActivity;
import com.tencent.mm.sdk.modelbase.BaseResp;
import com.tencent.mm.sdk.modelmsg.SendMessageToWX;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class OrderPaySuccessActivityTest {

	/** The messenger hands back its answer to the share, starting the app's result screen as it does. */
	private static void messengerAnswers(int errCode) throws Exception {
		// Builds a share response with the given code and writes it into a Bundle with toBundle,
		// the form WXEntryActivity reads from its extras.
		SendMessageToWX.Resp resp = new SendMessageToWX.Resp();
		resp.errCode = errCode;
		Bundle extras = new Bundle();
		resp.toBundle(extras);
		// The result screen must finish right after handling the answer.
		assertTrue(AppHarness.open(new Intent().setClassName("com.britevel.cre.crv.ewj", WXEntryActivity.class.getName()).putExtras(extras)).isFinishing());
	}

	@Test
	public void showsSignCodeAndAddressAndSharesTheItems() throws Exception {
		MainActivity main = OrderSteps.myTab();
		String id = OrderSteps.placeOrder("301");
		OrderPayActivity pay = OrderSteps.payScreen(main, id);
		AppHarness.waitFor(pay::isFinishing);
		OrderPaySuccessActivity done = (OrderPaySuccessActivity) AppHarness.openNext(pay);
		View v = done.getWindow().getDecorView();
		// The expected sign code is read from the server's order detail.
		String signCode = JSON.parseObject(OrderSteps.request("order_detail?id=" + id, null))
				.getJSONObject("data").getJSONObject("signInfo").getString("signCode");
		assertTrue(AppHarness.waitFor(() -> signCode.equals(text(v, R.id.order_sign_for_code))));
		assertEquals(View.VISIBLE, done.findViewById(R.id.sign_for_code_layout).getVisibility());
		assertEquals("张三", text(v, R.id.order_user_name));
		assertEquals("13800000001", text(v, R.id.order_phone_num));
		assertEquals("广东省深圳市南山区科技园小区3栋1201", text(v, R.id.order_address));
		assertEquals(View.VISIBLE, done.findViewById(R.id.order_shop_continue).getVisibility());

		done.findViewById(R.id.share_layout).performClick();
		ShareOrderActivity share = (ShareOrderActivity) AppHarness.openNext(done);
		ListView items = (ListView) share.findViewById(R.id.listView);
		// The adapter can still be null while the items load, hence the null check.
		assertTrue(AppHarness.waitFor(() -> items.getAdapter() != null && items.getAdapter().getCount() == 1));
		View item = items.getAdapter().getView(0, null, items);
		assertEquals("红富士苹果 1kg", text(item, R.id.product_name));
		share.findViewById(R.id.share_btn).performClick();
		// the messenger answers through the app's result screen: a cancelled share asks for no coupon
		assertEquals("分享失败", AppHarness.toastAfter(() -> messengerAnswers(BaseResp.ErrCode.ERR_USER_CANCEL)));
		assertFalse(share.isFinishing());
		// A cancelled share leaves the coupon count at 2.
		assertTrue(OrderSteps.request("user_center", null).contains("\"totalCouponCount\":\"2\""));
		// a share gets the order's coupon, once
		messengerAnswers(BaseResp.ErrCode.ERR_OK);
		assertTrue(AppHarness.dialogShows("优惠券领取成功"));
		assertTrue(share.isFinishing());
		// The first successful share raises the count from 2 to 3.
		assertTrue(OrderSteps.request("user_center", null).contains("\"totalCouponCount\":\"3\""));
		messengerAnswers(BaseResp.ErrCode.ERR_OK);
		// A second successful share shows the failure dialog and leaves the count at 3.
		assertTrue(AppHarness.dialogShows("优惠券领取失败"));
		assertTrue(OrderSteps.request("user_center", null).contains("\"totalCouponCount\":\"3\""));

		done.findViewById(R.id.order_detail).performClick();
		Intent detail = shadowOf(done).getNextStartedActivity();
		assertEquals(OrderDetailActivity.class.getName(), detail.getComponent().getClassName());
		assertEquals(id, detail.getStringExtra("orderId"));
		// Opening the order detail also finishes the success screen.
		assertTrue(done.isFinishing());
	}
}
