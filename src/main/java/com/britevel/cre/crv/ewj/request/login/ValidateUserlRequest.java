/*
 * Sends a login id and a validation code to the URL cached under the PASSWORD_FORGOT key. The
 * constructor stores both values and then adds them as the loginId and validateCode parameters.
 */
package com.britevel.cre.crv.ewj.request.login;

import com.britevel.cre.crv.ewj.application.EwjApplication;
import com.britevel.cre.crv.ewj.request.EwjBaseRequest;
import com.britevel.cre.crv.lib.common.Enums;

/**
 * 校验用户和校验码请求
 */
public class ValidateUserlRequest extends EwjBaseRequest {
	private static final long serialVersionUID = 5134327459162675120L;
	public String loginId;
	public String validateCode;

	public ValidateUserlRequest(String loginId, String validateCode) {
		this.loginId = loginId;
		this.validateCode = validateCode;
		// Placed after both assignments because buildParams reads loginId and validateCode from
		// the fields.
		buildParams();
	}

	@Override
	public String fetchUrl() {
		return EwjApplication.mConfigCaches.get(Enums.RequestMethod.PASSWORD_FORGOT.value);
	}

	@Override
	protected void buildParams() {
		addParam("loginId", loginId);
		addParam("validateCode", validateCode);
	}
}
