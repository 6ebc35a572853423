/*
 * Reply to a forgotten password request with no fields of its own; toString appends the inherited
 * result to mBuilder.
 */
package com.britevel.cre.crv.ewj.response.login;

import com.britevel.cre.crv.ewj.response.EwjBaseResponse;

/**
 * 找回登陆密码 
 * 
 * 
 */
public class ForgetPasswordResponse extends EwjBaseResponse {

	private static final long serialVersionUID = 8878334251865150238L;

	@Override
	public String toString() {
		super.toString();
		mBuilder.append("result:").append(result);
		return mBuilder.toString();
	}
}
