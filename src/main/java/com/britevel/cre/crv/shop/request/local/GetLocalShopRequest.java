/*
 * Request for nearby shops. The two-argument constructor stores the coordinates and builds lat,
 * lng and a fixed distance of 3000 as parameters. The URL comes from the application's config
 * cache.
 */
package com.britevel.cre.crv.shop.request.local;

import com.britevel.cre.crv.ewj.application.EwjApplication;
import com.britevel.cre.crv.lib.common.Enums;
import com.britevel.cre.crv.shop.request.ShopBaseRequest;

/**
 * 查询附近门店请求
 */
public class GetLocalShopRequest extends ShopBaseRequest {
	private static final long serialVersionUID = -6537193871272087697L;
	/** 纬度 */
	public String lat;
	/** 经度 */
	public String lng;

	public GetLocalShopRequest(){
		super();
	}
	public GetLocalShopRequest(String lat,String lng) {
		this.lat = lat;
		this.lng = lng;
		// Called after the fields are set because buildParams reads lat and lng.
		buildParams();
	}

	@Override
	public String fetchUrl() {
		return EwjApplication.mConfigCaches.get(Enums.RequestMethod.GET_NEAR_BY_MERCHANT
				.value);
	}

	@Override
	protected void buildParams() {
		addParam("lat", lat);
		addParam("lng", lng);
		addParam("distance","3000");
	}
}
