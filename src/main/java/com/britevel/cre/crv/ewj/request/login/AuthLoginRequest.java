/*
 * Third-party login request. The constructor stores the token, profile fields, openId and type,
 * then calls buildParams, which reads them and so must run after the assignments. The URL is
 * looked up in EwjApplication.mConfigCaches, so the configuration must already be loaded.
 */
package com.britevel.cre.crv.ewj.request.login;

import com.britevel.cre.crv.ewj.application.EwjApplication;
import com.britevel.cre.crv.ewj.request.EwjBaseRequest;
import com.britevel.cre.crv.lib.common.Enums;

/**
 * 第三方授权登录请求
 */
public class AuthLoginRequest extends EwjBaseRequest {
	private static final long serialVersionUID = 5375270654777870840L;
	public String accessToken;
	public String nickName;
	public String headImgUrl;
	public String openId;
	public int type;

	public AuthLoginRequest(String accessToken, String nickName, String headImgUrl, String openId, int type) {
		this.accessToken = accessToken;
		this.nickName = nickName;
		this.headImgUrl = headImgUrl;
		this.openId = openId;
		this.type = type;
		buildParams();
	}

	@Override
	public String fetchUrl() {
		return EwjApplication.mConfigCaches.get(Enums.RequestMethod.AUTH_SINA_LOGIN_REQUEST.value);
	}

	@Override
	protected void buildParams() {
		addParam("accessToken", accessToken);
		addParam("nickName", nickName);
		addParam("headImgUrl", headImgUrl);
		addParam("openId", openId);
		// type is sent as an int, and the same cached URL is used for every type value.
		addParam("type", type);
	}
}
