/*
 * Requests a single product by barcode, sending m and barcode along with a fixed image size of
 * "200".
 */
package com.britevel.cre.crv.shop.request.product;

import com.britevel.cre.crv.shop.request.ShopBaseRequest;

public class GetProInfoRequest extends ShopBaseRequest{

	/**
	 * 获取单个商品信息请求
	 */
	private static final long serialVersionUID = -6265653817460541012L;
	
	public GetProInfoRequest() {
	
	}
	/**
	 * Parameters are captured only when buildParams runs here, so m and barcode must be set first.
	 */
	public GetProInfoRequest(String m, String barcode) {
		this.m = m;
		this.barcode = barcode;
		buildParams();
	}
	public String m;
	public String barcode;
	public String imageSize;
	@Override
	protected void buildParams() {
		addParam("m", m);
		addParam("barcode", barcode);
		addParam("imageSize", "200");
	}

	@Override
	public String fetchUrl() {
		return GET_PRODUCT_INFO_BY_BARCODE_REQUEST;
	}
}
