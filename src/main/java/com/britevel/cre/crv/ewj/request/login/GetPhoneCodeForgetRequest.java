/*
 * Phone-code request for password recovery. It reuses GetPhoneCodeRequest unchanged and only fixes
 * type to forgetPassword.
 */
package com.britevel.cre.crv.ewj.request.login;

import android.content.Context;

/**
 * 忘记密码获取手机验证码请求
 */
public class GetPhoneCodeForgetRequest extends GetPhoneCodeRequest {
	private static final long serialVersionUID = 6107853316455046023L;

	public GetPhoneCodeForgetRequest(Context context, String mobile, String validateCode) {
		super(context, mobile, validateCode, "forgetPassword");
	}
}
