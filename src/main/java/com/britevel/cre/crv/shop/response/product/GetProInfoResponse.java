/*
 * Carries the product found for a scanned code in productBean, next to the ShopBaseResponse
 * fields.
 */
package com.britevel.cre.crv.shop.response.product;

import com.britevel.cre.crv.shop.bean.ProductInfoBean;
import com.britevel.cre.crv.shop.response.ShopBaseResponse;

/**
 * 门店扫码查询商品响应
 */
public class GetProInfoResponse extends ShopBaseResponse {
	private static final long serialVersionUID = 7601318232489712760L;
	public ProductInfoBean productBean;
}
