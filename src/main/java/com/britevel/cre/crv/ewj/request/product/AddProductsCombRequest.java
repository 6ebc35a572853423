/*
 * Builds a request that links a product to the cart. The constructor stores the product id and
 * then calls buildParams, which sends it to the endpoint looked up under the
 * add-combination-product-to-cart key.
 */
package com.britevel.cre.crv.ewj.request.product;

import com.britevel.cre.crv.ewj.application.EwjApplication;
import com.britevel.cre.crv.ewj.request.EwjBaseRequest;
import com.britevel.cre.crv.lib.common.Enums;

/**
 * 关联商品
 */
public class AddProductsCombRequest extends EwjBaseRequest {
	private static final long serialVersionUID = -8356847536050579762L;
	private String productId;

	public AddProductsCombRequest(String productId) {
		this.productId = productId;
		buildParams();
	}

	@Override
	public String fetchUrl() {
		// The URL is read from the config cache each time this is called, keyed by the enum's
		// value string.
		return EwjApplication.mConfigCaches.get(Enums.RequestMethod.ADD_COMBIPRODUCT_TO_CART.value);
	}

	@Override
	protected void buildParams() {
		addParam("productId", productId);
	}
}
