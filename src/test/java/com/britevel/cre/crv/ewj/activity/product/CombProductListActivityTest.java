/*
 * Opens the combo list from a product detail page and adds the combo to the cart twice. With stock
 * s_1002_1 set to 0, the server refuses and names the product without stock, and the cart stays
 * empty. With 120 in stock, both products land in the cart once each. The cart is checked by
 * fetching the cart page for the EWJ_BDSH channel.
 */
package com.britevel.cre.crv.ewj.activity.product;

import static com.britevel.cre.crv.ewj.AppHarness.text;
import static com.britevel.cre.crv.ewj.activity.product.ProductFlow.*;
import static org.junit.Assert.*;

import com.britevel.cre.crv.ewj.AppHarness;
import com.britevel.cre.crv.ewj.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import backend.BackendServer;

@RunWith(RobolectricTestRunner.class)
public class CombProductListActivityTest {

	@Test
	public void addsTheComboToTheCartOrSaysWhyNot() throws Exception {
		ProductDetailActivity detail = detail(channel(AppHarness.start(false)), "全麦苏打饼干 400g");
		BackendServer server = AppHarness.server();
		tap(detail.findViewById(R.id.layout_combproduct_more));
		CombProductListActivity combos = (CombProductListActivity) AppHarness.openNext(detail);
		// settle lets the combo load before its subtitle and total are read.
		AppHarness.settle();
		assertEquals("零食组合装", text(combos, R.id.tv_combo_subtitle));
		assertEquals("¥79.90", text(combos, R.id.tv_total_price));

		server.setStock("s_1002_1", 0);
		tap(combos.findViewById(R.id.btn_add_cast));
		assertTrue(AppHarness.waitFor(() -> "每日混合坚果 500g库存不足".equals(AppHarness.lastToast())));
		// A refused combo adds nothing, not even the product that has stock.
		assertTrue(page(ProductDetailActivityTest.cartUrl("EWJ_BDSH/EWJ_BDSH/")).contains("购物车是空的"));

		server.setStock("s_1002_1", 120);
		tap(combos.findViewById(R.id.btn_add_cast));
		assertTrue(AppHarness.waitFor(() -> combos.getString(R.string.add_product_to_cart_succ).equals(AppHarness.lastToast())));
		String cart = page(ProductDetailActivityTest.cartUrl("EWJ_BDSH/EWJ_BDSH/"));
		assertTrue(cart.contains("全麦苏打饼干 400g 原味</td><td>¥12.80</td><td>1<"));
		assertTrue(cart.contains("每日混合坚果 500g</td><td>¥69.00</td><td>1<"));
	}
}
