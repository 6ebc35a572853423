/*
 * Builds a request asking whether a product can be delivered within a region. The product id and
 * region id are stored, then sent to the endpoint cached under the can-deliver key.
 */
package com.britevel.cre.crv.ewj.request.product;

import com.britevel.cre.crv.ewj.application.EwjApplication;
import com.britevel.cre.crv.ewj.request.EwjBaseRequest;
import com.britevel.cre.crv.lib.common.Enums;

/**
 * 判斷某個區域內 某種商品是否可以配送
 */
public class ProductCanDeliveryRequest extends EwjBaseRequest {
	private static final long serialVersionUID = -8356847536050579762L;
	private String productId;
	private String regionId;

	public ProductCanDeliveryRequest(String productId, String regionId) {
		this.productId = productId;
		this.regionId = regionId;
		// buildParams comes after both assignments because it reads the two fields.
		buildParams();
	}

	@Override
	public String fetchUrl() {
		return EwjApplication.mConfigCaches.get(Enums.RequestMethod.PRODUCTCANDELIVERY.value);
	}

	@Override
	protected void buildParams() {
		addParam("productId", productId);
		addParam("regionId", regionId);
	}
}
