/*
 * Reply to a registration request with no fields of its own.
 */
package com.britevel.cre.crv.ewj.response.login;

import com.alibaba.fastjson.annotation.JSONField;
import com.britevel.cre.crv.ewj.response.EwjBaseResponse;

/**
 * 注册
 * 
 * 
 */
public class RegisterResponse extends EwjBaseResponse {

	private static final long serialVersionUID = 6210889742579911825L;

	/**
	 * The "result" key is routed here and stored in the inherited result field, which toString
	 * appends to mBuilder.
	 */
	@JSONField(name = "result")
	public void setResult(String result) {
		this.result = result;
	}

	@Override
	public String toString() {
		super.toString();
		mBuilder.append("result:").append(result == null ? null : result);
		return mBuilder.toString();
	}
}
