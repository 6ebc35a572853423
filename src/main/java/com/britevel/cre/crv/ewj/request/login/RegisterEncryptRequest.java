/*
 * User-registration request to the URL cached under the USER_REGISTER key. Unlike the other login
 * requests, it does not add plain parameters, so buildParams stays empty. Instead, the constructor
 * packs all seven values into one JSON value with JsonUtils.string2JSON and hands that to
 * buildEncryptParams. The fields keep copies of the values but are not read again by this class.
 */
package com.britevel.cre.crv.ewj.request.login;

import com.britevel.cre.crv.ewj.application.EwjApplication;
import com.britevel.cre.crv.ewj.request.EwjBaseRequest;
import com.britevel.cre.crv.ewj.utils.JsonUtils;
import com.britevel.cre.crv.lib.common.Enums;

/**
 * 用户注册请求（加密）
 */
public class RegisterEncryptRequest extends EwjBaseRequest {
	private static final long serialVersionUID = 6003810849197860622L;
	public String password;
	public String nickName;
	public String mobile;
	public String email;
	public String validateCode;
	public String loginId;
	public String forLogin;

	public RegisterEncryptRequest(String password, String nickName, String mobile, String email, String validateCode, String loginId, String forLogin) {
		this.password = password;
		this.nickName = nickName;
		this.mobile = mobile;
		this.email = email;
		this.validateCode = validateCode;
		this.loginId = loginId;
		this.forLogin = forLogin;
		// Arguments alternate key, value; loginId is placed first here although it is sixth in the
		// constructor, so key order follows this list, not the signature.
		buildEncryptParams(JsonUtils.string2JSON("loginId", loginId, "password", password, "nickName", nickName, "mobile", mobile, "email", email, "validateCode", validateCode, "forLogin", forLogin));
	}

	@Override
	public String fetchUrl() {
		return EwjApplication.mConfigCaches.get(Enums.RequestMethod.USER_REGISTER.value);
	}

	@Override
	protected void buildParams() {
	}
}
