/*
 * Reply to a logout request; its toString gives null when the inherited state is null.
 */
package com.britevel.cre.crv.ewj.response.login;

import com.alibaba.fastjson.annotation.JSONField;
import com.britevel.cre.crv.ewj.response.EwjBaseResponse;

public class LogoutResponse extends EwjBaseResponse{

	private static final long serialVersionUID = -2765382988725519857L;

	/**
	 * The "state" key is routed to this empty setter, so parsing never sets the inherited state.
	 */
	@JSONField(name = "state")
	public void setSession(String result) {
	}

	@Override
	public String toString() {
		super.toString();
		
		return state!=null? mBuilder.append("state:").append(state).toString():null;
	}
}
