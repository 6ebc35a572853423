/*
 * Holds the result of uploading an evaluation: fastjson routes the JSON status value into the
 * inherited state field, msg is bound directly, and toString appends both.
 */
package com.britevel.cre.crv.ewj.response.myewj;

import com.alibaba.fastjson.annotation.JSONField;
import com.britevel.cre.crv.ewj.response.EwjBaseResponse;

public class UploadEvaluateResponse extends EwjBaseResponse {
	private static final long serialVersionUID = -656534017639360745L;

	public String msg;
	@JSONField(name = "status")
	public void setResult(String state) {
		this.state = state;
	}

	public String toString() {
		super.toString();
		mBuilder.append("state:").append(this.state).append("msg:").append(this.msg);
		return mBuilder.toString();
	}

}
