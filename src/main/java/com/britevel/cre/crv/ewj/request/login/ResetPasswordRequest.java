/*
 * Password-reset request to the URL cached under the PASSWORD_RESET_V2 key, carrying one
 * parameter, the new password. The parameter is added in the constructor once the field is set.
 */
package com.britevel.cre.crv.ewj.request.login;

import com.britevel.cre.crv.ewj.application.EwjApplication;
import com.britevel.cre.crv.ewj.request.EwjBaseRequest;
import com.britevel.cre.crv.lib.common.Enums;

/**
 * 重设密码请求
 */
public class ResetPasswordRequest extends EwjBaseRequest {
	private static final long serialVersionUID = 7626364756775001526L;
	public String password;

	public ResetPasswordRequest(String password) {
		this.password = password;
		// Called after the assignment so that the password parameter takes the passed value
		// instead of null.
		buildParams();
	}

	@Override
	public String fetchUrl() {
		return EwjApplication.mConfigCaches.get(Enums.RequestMethod.PASSWORD_RESET_V2.value);
	}

	@Override
	protected void buildParams() {
		addParam("password", password);
	}
}
