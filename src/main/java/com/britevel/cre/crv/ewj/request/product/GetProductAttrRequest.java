/*
 * Builds a request for a product's attribute information, sending the product id to the endpoint
 * cached under the attribute key.
 */
package com.britevel.cre.crv.ewj.request.product;

import com.britevel.cre.crv.ewj.application.EwjApplication;
import com.britevel.cre.crv.ewj.request.EwjBaseRequest;
import com.britevel.cre.crv.lib.common.Enums;

/**
 * 商品属性信息请求地址
 */
public class GetProductAttrRequest extends EwjBaseRequest {
	private static final long serialVersionUID = -8356847536050579762L;
	private String productId;

	public GetProductAttrRequest(String productId) {
		this.productId = productId;
		// buildParams runs after the id is stored so the parameter is not null.
		buildParams();
	}

	@Override
	public String fetchUrl() {
		return EwjApplication.mConfigCaches.get(Enums.RequestMethod.GOOD_ARRT.value);
	}

	@Override
	protected void buildParams() {
		addParam("productId", productId);
	}
}
