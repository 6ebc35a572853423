/*
 * Requests the address list. It takes no arguments and buildParams adds nothing, so only the URL,
 * looked up under ADDRESS_LIST in the config cache, varies.
 */
package com.britevel.cre.crv.ewj.request.myewj;

import com.britevel.cre.crv.ewj.application.EwjApplication;
import com.britevel.cre.crv.ewj.request.EwjBaseRequest;
import com.britevel.cre.crv.lib.common.Enums;

/**
 * 
 * @todo 地址列表请求
 */
public class GetAddressesRequest extends EwjBaseRequest {
	private static final long serialVersionUID = 2280006082204649672L;

	@Override
	public String fetchUrl() {
		return EwjApplication.mConfigCaches.get(Enums.RequestMethod.ADDRESS_LIST.value);
	}

	@Override
	protected void buildParams() {
	}
}
