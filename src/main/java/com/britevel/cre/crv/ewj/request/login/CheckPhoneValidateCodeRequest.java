/*
 * Sends a mobile number and the code the user entered to the URL cached under
 * CHECK_PHONE_VALIDATECODE. Both fields are assigned before buildParams reads them, and both are
 * sent as given with no format check here.
 */
package com.britevel.cre.crv.ewj.request.login;

import com.britevel.cre.crv.ewj.application.EwjApplication;
import com.britevel.cre.crv.ewj.request.EwjBaseRequest;
import com.britevel.cre.crv.lib.common.Enums;

/**
 * 注册校验手机验证码请求
 */
public class CheckPhoneValidateCodeRequest extends EwjBaseRequest {
	private static final long serialVersionUID = 644302575743358107L;
	public String mobile;
	public String validateCode;

	public CheckPhoneValidateCodeRequest(String mobile, String validateCode) {
		this.mobile = mobile;
		this.validateCode = validateCode;
		buildParams();
	}

	@Override
	public String fetchUrl() {
		return EwjApplication.mConfigCaches.get(Enums.RequestMethod.CHECK_PHONE_VALIDATECODE.value);
	}

	@Override
	protected void buildParams() {
		addParam("mobile", mobile);
		addParam("validateCode", validateCode);
	}
}
