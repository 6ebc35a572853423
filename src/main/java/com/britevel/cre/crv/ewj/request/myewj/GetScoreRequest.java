/*
 * Requests a page of shopping points for a user. The user id, page index and page size become
 * three parameters, with the two numbers passed through addParam's int form. The URL comes from
 * SHOPPING_POINTS in the config cache.
 */
package com.britevel.cre.crv.ewj.request.myewj;

import com.britevel.cre.crv.ewj.application.EwjApplication;
import com.britevel.cre.crv.ewj.request.EwjBaseRequest;
import com.britevel.cre.crv.lib.common.Enums;

public class GetScoreRequest extends EwjBaseRequest {
	private static final long serialVersionUID = -2899356279754118516L;
	public String userId;
	/**
	 * Both numbers are sent as given, with no range check made here.
	 */
	public int pageIndex;
	public int pageSize;

	/**
	 * Like most requests here, this constructor calls buildParams. The three fields are
	 * stored and added as parameters.
	 */
	public GetScoreRequest(String userId, int pageIndex, int pageSize) {
		this.userId = userId;
		this.pageIndex = pageIndex;
		this.pageSize = pageSize;
		buildParams();
	}

	@Override
	public String fetchUrl() {
		return EwjApplication.mConfigCaches.get(Enums.RequestMethod.SHOPPING_POINTS.value);
	}

	@Override
	protected void buildParams() {
		addParam("userId", userId);
		addParam("pageIndex", pageIndex);
		addParam("pageSize", pageSize);
	}

}
