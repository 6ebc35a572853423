/*
 * Builds a request for the products combined with one product, sending the product id, start and
 * limit to the endpoint cached under the combo key.
 */
package com.britevel.cre.crv.ewj.request.product;

import com.britevel.cre.crv.ewj.application.EwjApplication;
import com.britevel.cre.crv.ewj.request.EwjBaseRequest;
import com.britevel.cre.crv.lib.common.Enums;

/**
 * 获取关联商品
 */
public class GetProductsCombRequest extends EwjBaseRequest {
	private static final long serialVersionUID = -8356847536050579762L;

	private String productId;
	private int start = 0;
	private int limit ;

	public GetProductsCombRequest(String productId) {
		this.productId = productId;
		// A limit of -1 is sent so the list is not paged, and start stays fixed at 0.
		this.limit=-1; //不分页
		buildParams();
	}

	@Override
	public String fetchUrl() {
		return EwjApplication.mConfigCaches.get(Enums.RequestMethod.GOOD_COMBO.value);
	}

	@Override
	protected void buildParams() {
		addParam("productId", productId);
		addParam("start", start);
		addParam("limit", limit);
	}
}
