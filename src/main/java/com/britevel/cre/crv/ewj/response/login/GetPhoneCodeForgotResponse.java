/*
 * Reply to a verification code request in the forgotten password flow, with msg and userId fields.
 */
package com.britevel.cre.crv.ewj.response.login;

import com.alibaba.fastjson.annotation.JSONField;
import com.britevel.cre.crv.ewj.response.EwjBaseResponse;

/**
 * 获取验证码
 * 
 * 
 */
public class GetPhoneCodeForgotResponse extends EwjBaseResponse {

	private static final long serialVersionUID = -7122099872852386863L;

	public String msg;
	
	public String userId;

	/**
	 * The JSON "state" key is routed here, so its value is kept as a string in the inherited state
	 * field, which toString prints.
	 */
	@JSONField(name = "state")
	public void setResult(String result) {
		this.state = result;
	}

	@Override
	public String toString() {
		super.toString();
		mBuilder.append("state:").append(state);
		mBuilder.append("msg:").append(msg);
		return mBuilder.toString();
	}
}
