/*
 * Fetches a WeChat user's profile with the access token and openid. The path sns/userinfo is
 * appended to the cached DOMAIN value, which therefore needs a trailing slash.
 */
package com.britevel.cre.crv.ewj.request.login;

import com.britevel.cre.crv.ewj.application.EwjApplication;
import com.britevel.cre.crv.ewj.request.EwjBaseRequest;
import com.britevel.cre.crv.lib.common.Enums;

/**
 * 根据用户授权获取微信用户的基本信息
 */
public class GetWeixinUserInfoRequest extends EwjBaseRequest {
	private static final long serialVersionUID = -7513722850212036658L;
	public String accessToken;
	public String openId;

	public GetWeixinUserInfoRequest(String accessToken, String openId) {
		this.accessToken = accessToken;
		this.openId = openId;
		buildParams();
	}

	@Override
	public String fetchUrl() {
		return EwjApplication.mConfigCaches.get(Enums.RequestMethod.DOMAIN.value) + "sns/userinfo";
	}

	@Override
	protected void buildParams() {
		addParam("access_token", accessToken);
		addParam("openid", openId);
	}
}
