package com.britevel.cre.crv.ewj.activity.cart;

import static com.britevel.cre.crv.ewj.AppHarness.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.ListView;

import com.alibaba.fastjson.JSON;
import com.britevel.cre.crv.ewj.AppHarness;
import com.britevel.cre.crv.ewj.R;
import com.britevel.cre.crv.ewj.activity.MainActivity;
import com.britevel.cre.crv.ewj.activity.product.OrderDetailActivity;
import com.britevel.cre.crv.ewj.activity.product.OrderSteps;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class OrderPaySuccessActivityTest {

	@Test
	public void showsSignCodeAndAddressAndSharesTheItems() throws Exception {
		MainActivity main = OrderSteps.myTab();
		String id = OrderSteps.placeOrder("301");
		OrderPayActivity pay = OrderSteps.payScreen(main, id);
		AppHarness.waitFor(pay::isFinishing);
		OrderPaySuccessActivity done = (OrderPaySuccessActivity) AppHarness.openNext(pay);
		View v = done.getWindow().getDecorView();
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
		assertTrue(AppHarness.waitFor(() -> items.getAdapter() != null && items.getAdapter().getCount() == 1));
		View item = items.getAdapter().getView(0, null, items);
		assertEquals("红富士苹果 1kg", text(item, R.id.product_name));
		// the messenger app is not installed: no share comes back, so no coupon is asked for
		share.findViewById(R.id.share_btn).performClick();
		AppHarness.settle();
		assertFalse(share.isFinishing());
		assertTrue(OrderSteps.request("user_center", null).contains("\"totalCouponCount\":\"2\""));

		done.findViewById(R.id.order_detail).performClick();
		Intent detail = shadowOf(done).getNextStartedActivity();
		assertEquals(OrderDetailActivity.class.getName(), detail.getComponent().getClassName());
		assertEquals(id, detail.getStringExtra("orderId"));
		assertTrue(done.isFinishing());
	}
}
