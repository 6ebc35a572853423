/*
 * Checks the verification code in the forgot-password flow by sending mobile and validateCode to
 * the URL cached under PASSWORD_FORGOT_V2. Fields are assigned before buildParams, which reads
 * them.
 */
package com.britevel.cre.crv.ewj.request.login;

import com.britevel.cre.crv.ewj.application.EwjApplication;
import com.britevel.cre.crv.ewj.request.EwjBaseRequest;
import com.britevel.cre.crv.lib.common.Enums;

/**
 * 忘记密码校验手机验证码请求
 */
public class ForgotPwdValidateCodeRequest extends EwjBaseRequest {
	private static final long serialVersionUID = -5082513832886728665L;
	public String mobile;
	public String validateCode;

	public ForgotPwdValidateCodeRequest(String mobile, String validateCode) {
		this.mobile = mobile;
		this.validateCode = validateCode;
		buildParams();
	}

	@Override
	public String fetchUrl() {
		return EwjApplication.mConfigCaches.get(Enums.RequestMethod.PASSWORD_FORGOT_V2.value);
	}

	@Override
	protected void buildParams() {
		addParam("mobile", mobile);
		addParam("validateCode", validateCode);
	}
}
