/*
 * Sends a logout request with no parameters, to the URL stored in EwjApplication.mConfigCaches
 * under the LOGOUT key. buildParams is left empty, so this class adds nothing to the request.
 */
package com.britevel.cre.crv.ewj.request.login;

import com.britevel.cre.crv.ewj.application.EwjApplication;
import com.britevel.cre.crv.ewj.request.EwjBaseRequest;
import com.britevel.cre.crv.lib.common.Enums;

/**
 * 用户注销请求
 */
public class LogoutRequest extends EwjBaseRequest {
	private static final long serialVersionUID = 4680268584103075220L;

	@Override
	public String fetchUrl() {
		return EwjApplication.mConfigCaches.get(Enums.RequestMethod.LOGOUT.value);
	}

	@Override
	protected void buildParams() {
	}
}
