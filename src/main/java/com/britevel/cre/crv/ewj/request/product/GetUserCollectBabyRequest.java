/*
 * Builds a request that holds a user id in a public field. The constructor does not call
 * buildParams, and buildParams adds nothing, so the request queues no parameters of its own.
 */
package com.britevel.cre.crv.ewj.request.product;

import com.britevel.cre.crv.ewj.request.EwjBaseRequest;

public class GetUserCollectBabyRequest extends EwjBaseRequest {

	private static final long serialVersionUID = 3513982523702974641L;

	public String userId;

	public GetUserCollectBabyRequest(String userId) {
		super();
		this.userId = userId;
	}

	@Override
	protected void buildParams() {
	}

	@Override
	public String fetchUrl() {
		return "http://www.mall.example/";
	}
}
