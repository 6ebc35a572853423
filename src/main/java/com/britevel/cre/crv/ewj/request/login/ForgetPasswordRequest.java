/*
 * Sends the mobile number and verification code to recover a password, using the URL cached under
 * FIND_PASSWORD_HANDLER. It sends the same two parameters as ForgotPwdValidateCodeRequest but to a
 * different configured address.
 */
package com.britevel.cre.crv.ewj.request.login;

import com.britevel.cre.crv.ewj.application.EwjApplication;
import com.britevel.cre.crv.ewj.request.EwjBaseRequest;
import com.britevel.cre.crv.lib.common.Enums;

/**
 * 找回登录密码请求
 */
public class ForgetPasswordRequest extends EwjBaseRequest {
	private static final long serialVersionUID = 2059016035965341789L;
	public String mobile;
	public String validateCode;

	public ForgetPasswordRequest(String mobile, String validateCode) {
		this.mobile = mobile;
		this.validateCode = validateCode;
		buildParams();
	}

	@Override
	public String fetchUrl() {
		return EwjApplication.mConfigCaches.get(Enums.RequestMethod.FIND_PASSWORD_HANDLER.value);
	}

	@Override
	protected void buildParams() {
		addParam("mobile", mobile);
		addParam("validateCode", validateCode);
	}
}
