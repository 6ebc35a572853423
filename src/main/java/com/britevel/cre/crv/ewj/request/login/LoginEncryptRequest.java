/*
 * Password login whose parameters come from buildEncryptParams, built from a JSON of loginId and
 * password. buildParams is left empty and is not called by the constructor, so the plain fields
 * are not added as separate parameters. The URL comes from the cached LOGIN_ACTION entry.
 */
package com.britevel.cre.crv.ewj.request.login;

import com.britevel.cre.crv.ewj.application.EwjApplication;
import com.britevel.cre.crv.ewj.request.EwjBaseRequest;
import com.britevel.cre.crv.ewj.utils.JsonUtils;
import com.britevel.cre.crv.lib.common.Enums;

/**
 * 用户登录请求（加密）
 */
public class LoginEncryptRequest extends EwjBaseRequest {
	private static final long serialVersionUID = 8742514861359412280L;
	public String loginId;
	public String password;

	public LoginEncryptRequest(String loginId, String password) {
		this.loginId = loginId;
		this.password = password;
		buildEncryptParams(JsonUtils.string2JSON("loginId", loginId, "password", password));
	}

	@Override
	public String fetchUrl() {
		return EwjApplication.mConfigCaches.get(Enums.RequestMethod.LOGIN_ACTION.value);
	}

	@Override
	protected void buildParams() {
	}
}
