/*
 * Requests the city configuration. It has no constructor arguments and buildParams adds nothing,
 * so it differs from other requests only by the URL found under CITYS.
 */
package com.britevel.cre.crv.ewj.request.myewj;

import com.britevel.cre.crv.ewj.application.EwjApplication;
import com.britevel.cre.crv.ewj.request.EwjBaseRequest;
import com.britevel.cre.crv.lib.common.Enums;

/**
 * 
 * @todo 获取城市配置文件:普通请求
 */
public class GetCityRequest extends EwjBaseRequest {
	private static final long serialVersionUID = -8655184046058013708L;

	@Override
	public String fetchUrl() {
		return EwjApplication.mConfigCaches.get(Enums.RequestMethod.CITYS.value);
	}

	@Override
	protected void buildParams() {
	}
}
