/*
 * Holds the reply to a phone validation code check, with returnCode and msg fields; toString
 * appends the inherited result to mBuilder.
 */
package com.britevel.cre.crv.ewj.response.login;

import com.britevel.cre.crv.ewj.response.EwjBaseResponse;

/**
 * 校验验证码响应
 * 
 * 
 */
public class CheckPhoneValidateCodeResponse extends EwjBaseResponse {

	private static final long serialVersionUID = 6210889742579911825L;

	public String returnCode; 

	public String msg;

	@Override
	public String toString() {
		super.toString();
		mBuilder.append("result:").append(result == null ? null : result);
		return mBuilder.toString();
	}
}
