/*
 * Holds the result of adding a scanned item to the cart as two strings, state and error_code.
 */
package com.britevel.cre.crv.shop.response.product;

import com.britevel.cre.crv.shop.response.ShopBaseResponse;

/**
 * 门店扫码加入购物车响应：error_code 不为空时为失败提示
 */
public class AddToCartResponse extends ShopBaseResponse {
	private static final long serialVersionUID = -1190355807716934207L;
	public String state;
	public String error_code;
}
