/*
 * Response to requesting the verification code for binding a membership card; the server's msg
 * value is stored in errorMsg.
 */
package com.britevel.cre.crv.ewj.response.myewj;

import com.alibaba.fastjson.annotation.JSONField;
import com.britevel.cre.crv.ewj.response.EwjBaseResponse;

/**
 * 获取绑定会员卡验证码
 *
 */
public class GetMyMenberShipCardPhoneCodeResponse extends EwjBaseResponse {
    
	private static final long serialVersionUID = 1927805120000801211L;
	
	public String errorMsg;
	
	@JSONField(name = "msg")
	public void setCodeBeans(String msg) {
		errorMsg = msg;
	}
    
	@Override
	public String toString() {
		super.toString();

		// state is a base-class field and is logged alongside the message text.
		return mBuilder.append("state:").append(state)
				.append("errorMsg:").append(errorMsg).toString();
	}
}
