/*
 * Builds a request for a product's price under one SKU. The product id and SKU id are stored
 * first, then sent as parameters to the endpoint cached under the SKU-price key.
 */
package com.britevel.cre.crv.ewj.request.product;

import com.britevel.cre.crv.ewj.application.EwjApplication;
import com.britevel.cre.crv.ewj.request.EwjBaseRequest;
import com.britevel.cre.crv.lib.common.Enums;

/**
 * 请求某种SKU下的商品价格
 * */
public class GetPriceBySkuIdRequest extends EwjBaseRequest{
	private static final long serialVersionUID = 2187701288982544979L;
	private String productId;
	private String skuId;
	
	public GetPriceBySkuIdRequest(String productId, String skuId, String channelType){
		this.productId = productId;
		this.skuId = skuId;
		// buildParams runs last so that both ids are already set when it reads them.
		buildParams();
	}

	@Override
	public String fetchUrl() {
		return EwjApplication.mConfigCaches.get(Enums.RequestMethod.GOOD_SKU_PRICE.value);
	}

	@Override
	protected void buildParams() {
		addParam("productId", productId);
		addParam("skuId", skuId);
	}
	
}
