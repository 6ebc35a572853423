/*
 * Password-recovery-by-email request to the URL cached under the PASSWORD_BACK_BY_EMAIL key. The
 * constructor stores the email and adds it as the only parameter.
 */
package com.britevel.cre.crv.ewj.request.login;

import com.britevel.cre.crv.ewj.application.EwjApplication;
import com.britevel.cre.crv.ewj.request.EwjBaseRequest;
import com.britevel.cre.crv.lib.common.Enums;

/**
 * 根据邮箱找回密码请求
 */
public class SendEmailRequest extends EwjBaseRequest {
	private static final long serialVersionUID = 3865875329656804758L;
	public String email;

	public SendEmailRequest(String email) {
		this.email = email;
		// Needs email set first, since buildParams reads the field.
		buildParams();
	}

	@Override
	public String fetchUrl() {
		return EwjApplication.mConfigCaches.get(Enums.RequestMethod.PASSWORD_BACK_BY_EMAIL.value);
	}

	@Override
	protected void buildParams() {
		addParam("email", email);
	}
}
