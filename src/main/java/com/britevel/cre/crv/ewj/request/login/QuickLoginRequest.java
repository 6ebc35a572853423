/*
 * Quick-login request that sends a mobile number and a validation code, to the URL cached under
 * the QUICK_LOGIN key. The constructor stores both values and then builds the two parameters from
 * them.
 */
package com.britevel.cre.crv.ewj.request.login;

import com.britevel.cre.crv.ewj.application.EwjApplication;
import com.britevel.cre.crv.ewj.request.EwjBaseRequest;
import com.britevel.cre.crv.lib.common.Enums;

/**
 * 快速登录请求
 */
public class QuickLoginRequest extends EwjBaseRequest {
	private static final long serialVersionUID = 9004364052552606364L;
	public String mobile;
	public String validateCode;

	public QuickLoginRequest(String mobile, String validateCode) {
		this.mobile = mobile;
		this.validateCode = validateCode;
		// Runs last, after both fields are assigned, because buildParams reads them; calling it
		// earlier would add null values.
		buildParams();
	}

	@Override
	public String fetchUrl() {
		return EwjApplication.mConfigCaches.get(Enums.RequestMethod.QUICK_LOGIN.value);
	}

	@Override
	protected void buildParams() {
		addParam("mobile", mobile);
		addParam("validateCode", validateCode);
	}
}
