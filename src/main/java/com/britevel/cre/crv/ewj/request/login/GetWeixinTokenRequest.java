/*
 * Exchanges a WeChat authorization code for an access_token and openid. It sends the app id from
 * AppConfig, the code and grant_type authorization_code.
 */
package com.britevel.cre.crv.ewj.request.login;

import com.britevel.cre.crv.ewj.application.EwjApplication;
import com.britevel.cre.crv.ewj.constants.AppConfig;
import com.britevel.cre.crv.ewj.request.EwjBaseRequest;
import com.britevel.cre.crv.lib.common.Enums;

/**
 * 根据微信授权code获取access_token、openid
 */
public class GetWeixinTokenRequest extends EwjBaseRequest {
	private static final long serialVersionUID = 1822934466183437365L;
	public String authCode;

	public GetWeixinTokenRequest(String authCode) {
		this.authCode = authCode;
		buildParams();
	}

	@Override
	public String fetchUrl() {
		// The path is appended directly to the cached DOMAIN value, so that value must end with a
		// slash.
		return EwjApplication.mConfigCaches.get(Enums.RequestMethod.DOMAIN.value) + "sns/oauth2/access_token";
	}

	@Override
	protected void buildParams() {
		addParam("appid", AppConfig.weixinAppId);
		addParam("code", authCode);
		addParam("grant_type", "authorization_code");
	}
}
