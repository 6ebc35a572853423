/*
 * Builds an add-to-cart request from an object id, SKU id, amount and flow type.
 */
package com.britevel.cre.crv.shop.request.product;

import com.britevel.cre.crv.shop.request.ShopBaseRequest;

public class AddToCartRequest extends ShopBaseRequest{

	/**
	 * 添加购物车
	 */
	private static final long serialVersionUID = 6371270823435669352L;
	public AddToCartRequest() {
	
	}
	/**
	 * The fields must be assigned before buildParams runs, because it copies their current values
	 * into the request parameters; the no-argument constructor registers no parameters.
	 */
	public AddToCartRequest(String objectId, String skuId,String amount,String flowType) {
		this.objectId = objectId;
		this.skuId = skuId;
		this.amount = amount;
		this.flowType = flowType;
		buildParams();
	}
	public String objectId;
	public String skuId;
	public String amount;
	public String flowType;
	@Override
	protected void buildParams() {
		addParam("objectId", objectId);
		addParam("skuId", skuId);
		addParam("amount", amount);
		addParam("flowType", flowType);
	}

	@Override
	public String fetchUrl() {
		return ADD_PRODUCT_INTO_CART_REQUEST;
	}
}
