/*
 * Asks the server to send a verification code to a phone. The constructor stores the fields,
 * builds the inherited code field from the mobile number and the session isid, then calls
 * buildParams. The mobile number is sent only inside code, not as its own parameter.
 */
package com.britevel.cre.crv.ewj.request.login;

import android.content.Context;

import com.britevel.cre.crv.ewj.application.EwjApplication;
import com.britevel.cre.crv.ewj.request.EwjBaseRequest;
import com.britevel.cre.crv.lib.common.Enums;
import com.britevel.cre.crv.lib.manager.SessionManager;
import com.britevel.cre.crv.lib.utils.StringEncoder;

/**
 * 获取手机验证码请求
 */
public class GetPhoneCodeRequest extends EwjBaseRequest {
	private static final long serialVersionUID = -3620164529478317790L;
	public String mobile;
	public String validateCode;
	public String type;

	/**
	 * type 为 register 或 login；手机号与 isid 一起编码后放在 code 中发送
	 */
	public GetPhoneCodeRequest(Context context, String mobile, String validateCode, String type) {
		this.mobile = mobile;
		this.validateCode = validateCode;
		this.type = type;
		// Example: mobile 12345 and isid abc give the text "12345,abc", which StringEncoder
		// encodes before it is sent. code must be set before buildParams reads it.
		code = StringEncoder.encodeString(String.format("%s,%s", mobile, SessionManager.getInstance(context).getIsid()));
		buildParams();
	}

	@Override
	public String fetchUrl() {
		return EwjApplication.mConfigCaches.get(Enums.RequestMethod.SEND_PHONE_VALIDATE_CODE.value);
	}

	@Override
	protected void buildParams() {
		addParam("type", type);
		addParam("code", code);
		addParam("validateCode", validateCode);
	}
}
