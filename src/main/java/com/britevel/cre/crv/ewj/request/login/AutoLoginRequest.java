/*
 * Logs in again with a saved token. The token is stored, then sent as the only parameter to the
 * URL cached under AUTO_LOGIN.
 */
package com.britevel.cre.crv.ewj.request.login;

import com.britevel.cre.crv.ewj.application.EwjApplication;
import com.britevel.cre.crv.ewj.request.EwjBaseRequest;
import com.britevel.cre.crv.lib.common.Enums;

/**
 * 自动登录请求
 */
public class AutoLoginRequest extends EwjBaseRequest {
	private static final long serialVersionUID = 7574918311415852851L;
	public String token;

	public AutoLoginRequest(String token) {
		this.token = token;
		buildParams();
	}

	@Override
	public String fetchUrl() {
		return EwjApplication.mConfigCaches.get(Enums.RequestMethod.AUTO_LOGIN.value);
	}

	@Override
	protected void buildParams() {
		addParam("token", token);
	}
}
