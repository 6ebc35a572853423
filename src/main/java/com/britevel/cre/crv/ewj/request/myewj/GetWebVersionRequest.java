/*
 * Request type that adds no parameters: its constructor sets nothing and its buildParams is empty.
 */
package com.britevel.cre.crv.ewj.request.myewj;

import android.content.Context;

import com.britevel.cre.crv.ewj.request.EwjBaseRequest;

public class GetWebVersionRequest extends EwjBaseRequest {
	private static final long serialVersionUID = -5614106964995526106L;

	public GetWebVersionRequest(Context context) {

	}

	@Override
	public String fetchUrl() {
		return "";
	}

	@Override
	protected void buildParams() {
	}
}
