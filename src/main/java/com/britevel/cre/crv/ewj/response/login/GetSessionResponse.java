/*
 * Reply to a session request with no fields of its own; toString appends the inherited result to
 * mBuilder.
 */
package com.britevel.cre.crv.ewj.response.login;

import com.britevel.cre.crv.ewj.response.EwjBaseResponse;

/**
 * 获取Session
 * 
 * 
 */
public class GetSessionResponse extends EwjBaseResponse {

	private static final long serialVersionUID = 1034540902232961390L;

	@Override
	public String toString() {
		super.toString();
		mBuilder.append("result:").append(result == null ? null : result);
		return mBuilder.toString();
	}
}
