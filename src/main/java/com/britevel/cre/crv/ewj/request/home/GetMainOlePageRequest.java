/*
 * Fetches the OLE_HOME_PAGE content for one shop: the constructor stores the shop ID and
 * immediately adds it with the cached M_OLE value as "m".
 */
package com.britevel.cre.crv.ewj.request.home;

import com.britevel.cre.crv.ewj.application.EwjApplication;
import com.britevel.cre.crv.ewj.request.EwjBaseRequest;
import com.britevel.cre.crv.lib.common.Enums;

public class GetMainOlePageRequest extends EwjBaseRequest {
	private static final long serialVersionUID = 6294861799063715840L;

	public String shopId = "";

	/**
	 * 根据门店ID 拉取首页信息
	 * 
	 * @param shopId
	 */
	public GetMainOlePageRequest(String shopId) {
		super();
		// Replaces the "" default, so a null argument is what gets passed to addParam.
		this.shopId = shopId;
		buildParams();
	}

	@Override
	public String fetchUrl() {
		return  EwjApplication.mConfigCaches.get(Enums.RequestMethod.OLE_HOME_PAGE.value);
	}

	@Override
	protected void buildParams() {
		addParam("shopId", shopId);
		addParam("m", EwjApplication.mConfigCaches.get(Enums.RequestMethod.M_OLE.value));
	}

}
