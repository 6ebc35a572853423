/*
 * Holds the reply to a user and code check: a boolean state, errorCode, skey and showEmail.
 */
package com.britevel.cre.crv.ewj.response.login;

import com.alibaba.fastjson.annotation.JSONField;
import com.britevel.cre.crv.ewj.response.EwjBaseResponse;

/**
 * 校验用户和效益校验码响应
 * 
 * 
 */
public class ValidateUserResponse extends EwjBaseResponse {

	private static final long serialVersionUID = -1373020411675553797L;
	
	/**
	 * Inside this class this boolean hides any inherited state field, so toString prints true or
	 * false.
	 */
	public boolean state; 
	public String errorCode; 
	public String skey;
	public String showEmail;
	
	@JSONField(name = "state")
	public void setState(boolean state) {
		this.state = state;
	}
	
	@JSONField(name = "skey")
	public void setResult(String skey) {
		// A reply that carries an skey key also gets isSaveDB cleared; a reply without one keeps
		// the inherited value.
		isSaveDB = false;
		this.skey = skey;
	}

	@Override
	public String toString() {
		super.toString();
		mBuilder.append("state:").append(state);
		mBuilder.append("errorCode:").append(errorCode);
		mBuilder.append("skey:").append(skey);
		return mBuilder.toString();
	}
}
