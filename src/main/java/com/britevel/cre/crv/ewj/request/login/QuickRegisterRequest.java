/*
 * Quick-registration request to the URL cached under the QUICK_REGISTER key. The constructor
 * stores the mobile number, validation code, password and parentId, then adds them as four plain
 * parameters in that order.
 */
package com.britevel.cre.crv.ewj.request.login;

import com.britevel.cre.crv.ewj.application.EwjApplication;
import com.britevel.cre.crv.ewj.request.EwjBaseRequest;
import com.britevel.cre.crv.lib.common.Enums;

/**
 * 快速注册请求
 */
public class QuickRegisterRequest extends EwjBaseRequest {
	private static final long serialVersionUID = -5400666402170143951L;
	public String mobile;
	public String validateCode;
	public String password;
	public String parentId;

	public QuickRegisterRequest(String mobile, String validateCode, String password, String parentId) {
		this.mobile = mobile;
		this.validateCode = validateCode;
		this.password = password;
		this.parentId = parentId;
		// Must follow the four assignments, since buildParams reads every field when it adds the
		// parameters.
		buildParams();
	}

	@Override
	public String fetchUrl() {
		return EwjApplication.mConfigCaches.get(Enums.RequestMethod.QUICK_REGISTER.value);
	}

	@Override
	protected void buildParams() {
		addParam("mobile", mobile);
		addParam("validateCode", validateCode);
		addParam("password", password);
		addParam("parentId", parentId);
	}
}
