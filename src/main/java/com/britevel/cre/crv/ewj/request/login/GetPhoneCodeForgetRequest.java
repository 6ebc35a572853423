package com.britevel.cre.crv.ewj.request.login;

import android.content.Context;

import com.britevel.cre.crv.ewj.application.EwjApplication;
import com.britevel.cre.crv.ewj.request.EwjBaseRequest;
import com.britevel.cre.crv.lib.common.Enums;
import com.britevel.cre.crv.lib.manager.SessionManager;
import com.britevel.cre.crv.lib.utils.StringEncoder;

/**
 * 忘记密码获取手机验证码请求
 */
public class GetPhoneCodeForgetRequest extends EwjBaseRequest {
	private static final long serialVersionUID = 6107853316455046023L;
	public String mobile;
	public String validateCode;

	public GetPhoneCodeForgetRequest(Context context, String mobile, String validateCode) {
		this.mobile = mobile;
		this.validateCode = validateCode;
		code = StringEncoder.encodeString(String.format("%s,%s", mobile, SessionManager.getInstance(context).getIsid()));
		buildParams();
	}

	@Override
	public String fetchUrl() {
		return EwjApplication.mConfigCaches.get(Enums.RequestMethod.SEND_PHONE_VALIDATE_CODE.value);
	}

	@Override
	protected void buildParams() {
		addParam("type", "forgetPassword");
		addParam("code", code);
		addParam("validateCode", validateCode);
	}
}
