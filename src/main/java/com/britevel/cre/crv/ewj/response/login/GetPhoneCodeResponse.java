/*
 * Reply to a verification code request, with msg and errorCode fields.
 */
package com.britevel.cre.crv.ewj.response.login;

import com.alibaba.fastjson.annotation.JSONField;
import com.britevel.cre.crv.ewj.response.EwjBaseResponse;

/**
 * 获取验证码
 * 
 * 
 */
public class GetPhoneCodeResponse extends EwjBaseResponse {

	private static final long serialVersionUID = 1927805120000801211L;

	public String msg;
	
	public String errorCode;

	/**
	 * The "msg" key is routed here, and the setter only stores it in msg; toString prints it next
	 * to the inherited state.
	 */
	@JSONField(name = "msg")
	public void setCodeBeans(String result) {
		this.msg = result;
	}

	@Override
	public String toString() {
		super.toString();
		mBuilder.append("state:").append(state);
		mBuilder.append("msg:").append(msg);
		return mBuilder.toString();
	}
}
