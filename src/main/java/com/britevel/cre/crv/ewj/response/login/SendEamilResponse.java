/*
 * Holds the reply to a send-email request: a success flag, an error code, an email login link, an
 * skey and a validTime.
 */
package com.britevel.cre.crv.ewj.response.login;

import com.alibaba.fastjson.annotation.JSONField;
import com.britevel.cre.crv.ewj.response.EwjBaseResponse;

/**
 * 发送邮件
 * 
 * 
 */
public class SendEamilResponse extends EwjBaseResponse {

	private static final long serialVersionUID = 5946727108635640234L;
	
	/**
	 * Inside this class this boolean hides any inherited state field, so toString prints true or
	 * false.
	 */
	public boolean state; 
	@JSONField(name = "state")
	public void setState(boolean state) {
		this.state = state;
	}

	public String errorCode;
	
	/**
	 * The "errorCode" key is routed here and only stored in errorCode.
	 */
	@JSONField(name = "errorCode")
	public void setResult(String errorCode) {
		this.errorCode = errorCode;
	}
	
	public String emailLoginLink;
	public String skey;
	public int validTime;

	@Override
	public String toString() {
		super.toString();
		mBuilder.append("state:").append(state);
		mBuilder.append("errorCode:").append(errorCode);
		mBuilder.append("emailLoginLink:").append(emailLoginLink);
		mBuilder.append("skey:").append(skey);
		mBuilder.append("validTime:").append(validTime);
		return mBuilder.toString();
	}
}
