/*
 * Asks for a phone validation code. The constructor replaces the inherited code with an encoded
 * string built from the mobile number and the session id. buildParams then sends that code with
 * type "bindVipCard" and the validation code.
 */
package com.britevel.cre.crv.ewj.request.myewj;

import android.content.Context;

import com.britevel.cre.crv.ewj.application.EwjApplication;
import com.britevel.cre.crv.ewj.request.EwjBaseRequest;
import com.britevel.cre.crv.lib.manager.SessionManager;
import com.britevel.cre.crv.lib.common.Enums;
import com.britevel.cre.crv.lib.utils.StringEncoder;

public class GetMenberShipCardPhoneCodeRequest extends EwjBaseRequest {
	private static final long serialVersionUID = 4653591698972283086L;
	public String mobile;
	public String validateCode;

	public GetMenberShipCardPhoneCodeRequest(Context context, String mobile, String validateCode) {
		this.mobile = mobile;
		this.validateCode = validateCode;
		// 重置code
		code = StringEncoder.encodeString(String.format("%s,%s", mobile, SessionManager.getInstance(context).getIsid()));
		// Runs after code is set. For mobile "123" and session id "abc", the string encoded is
		// "123,abc".
		buildParams();
	}

	@Override
	public String fetchUrl() {
		return EwjApplication.mConfigCaches.get(Enums.RequestMethod.SEND_PHONE_VALIDATE_CODE.value);
	}

	@Override
	protected void buildParams() {
		addParam("type", "bindVipCard");
		addParam("code", code);
		addParam("validateCode", validateCode);
	}
}
