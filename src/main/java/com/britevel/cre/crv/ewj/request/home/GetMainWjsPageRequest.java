/*
 * Fetches the WJS_HOME_PAGE content for one shop, sending the shop ID and the cached M value as
 * "m"; both parameters are added once in the constructor.
 */
package com.britevel.cre.crv.ewj.request.home;

import com.britevel.cre.crv.ewj.application.EwjApplication;
import com.britevel.cre.crv.ewj.request.EwjBaseRequest;
import com.britevel.cre.crv.lib.common.Enums;

public class GetMainWjsPageRequest extends EwjBaseRequest {
	private static final long serialVersionUID = 5336208728319184794L;

	public String shopId;

	/**
	 * 
	 * @param shopId
	 *            门店ID
	 */
	public GetMainWjsPageRequest(String shopId) {
		super();
		this.shopId = shopId;
		buildParams();
	}

	@Override
	public String fetchUrl() {
		return EwjApplication.mConfigCaches.get(Enums.RequestMethod.WJS_HOME_PAGE.value);
	}

	@Override
	protected void buildParams() {
		addParam("shopId", shopId);
		addParam("m", EwjApplication.mConfigCaches.get(Enums.RequestMethod.M.value));
	}

	@Override
	public String toString() {
		// Reads the cached M value again at call time, so the text matches the sent "m" only while
		// that cache entry is unchanged; e.g. M "x" and shop "12" give "x12".
		return EwjApplication.mConfigCaches.get(Enums.RequestMethod.M.value) + shopId;
	}
}
