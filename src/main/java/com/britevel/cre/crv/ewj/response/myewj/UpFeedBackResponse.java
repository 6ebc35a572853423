/*
 * Feedback submission response with isSaveDB turned off; the status value is routed into the base
 * state field, and msg is read by name.
 */
package com.britevel.cre.crv.ewj.response.myewj;

import com.alibaba.fastjson.annotation.JSONField;
import com.britevel.cre.crv.ewj.response.EwjBaseResponse;

/**
 * 意见反馈
 * 
 * 
 */
public class UpFeedBackResponse extends EwjBaseResponse {

	private static final long serialVersionUID = 8166031521217969176L;

	public String msg;

	public UpFeedBackResponse() {
		isSaveDB = false;
	}

	@JSONField(name = "status")
	public void setResult(String mState) {
		state = mState;
	}

	@Override
	public String toString() {
		super.toString();

		return mBuilder.append("status:").append(state).append("msg:").append(msg).toString();
	}
}
