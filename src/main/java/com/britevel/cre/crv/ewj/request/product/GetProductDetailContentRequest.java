/*
 * Builds a request for a product's introduction content, sending the product id and a forApp flag
 * to the endpoint cached under the detail-images key.
 */
package com.britevel.cre.crv.ewj.request.product;

import com.britevel.cre.crv.ewj.application.EwjApplication;
import com.britevel.cre.crv.ewj.request.EwjBaseRequest;
import com.britevel.cre.crv.lib.common.Enums;

/**
 * 商品介绍信息请求地址
 */
public class GetProductDetailContentRequest extends EwjBaseRequest {
	private static final long serialVersionUID = -8356847536050579762L;
	private String productId;

	public GetProductDetailContentRequest(String productId) {
		this.productId = productId;
		buildParams();
	}

	@Override
	public String fetchUrl() {
		return EwjApplication.mConfigCaches.get(Enums.RequestMethod.GOOD_DETAIL_IMGS.value);
	}

	@Override
	protected void buildParams() {
		addParam("productId", productId);
		// forApp is always true for this request and is passed as a boolean rather than as a
		// string.
		addParam("forApp", true);
	}
}
