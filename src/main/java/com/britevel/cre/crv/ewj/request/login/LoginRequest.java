/*
 * Builds a login request. The constructor stores the login id, password and validation code, then
 * queues each one as a parameter under the same name for the HTTPS login handler.
 */
package com.britevel.cre.crv.ewj.request.login;

import com.britevel.cre.crv.ewj.request.EwjBaseRequest;

public class LoginRequest extends EwjBaseRequest {

	private static final long serialVersionUID = -4789039954983767251L;

	public String loginId;
	public String password;
	public String validateCode;

	public LoginRequest(String loginId, String password, String validateCode) {
		super();
		this.loginId = loginId;
		this.password = password;
		this.validateCode = validateCode;
		// buildParams runs after every field is assigned, so the queued values are the caller's
		// arguments and not unset fields.
		this.buildParams();
	}

	@Override
	protected void buildParams() {
		addParam("loginId", loginId);
		addParam("password", password);
		addParam("validateCode", validateCode);
	}

	@Override
	public String fetchUrl() {
		return "https://www.mall.example/login/handle/phone/login_handler.jsp";
	}

}
