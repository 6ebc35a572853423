/*
 * Paged info-list request: the start offset and page size are turned into strings in the
 * constructor and sent as start and limit.
 */
package com.britevel.cre.crv.ewj.request.home;

import com.britevel.cre.crv.ewj.application.EwjApplication;
import com.britevel.cre.crv.ewj.request.EwjBaseRequest;
import com.britevel.cre.crv.lib.common.Enums;

public class GetFindListRequest extends EwjBaseRequest {
	private static final long serialVersionUID = -8356847536050579762L;

	public GetFindListRequest(int start, int limit) {
		super();
		this.start = String.valueOf(start);
		this.limit = String.valueOf(limit);
		buildParams();
	}

	@Override
	public String fetchUrl() {
		return EwjApplication.mConfigCaches.get(Enums.RequestMethod.INFO_LIST.value);
	}

	/**
	 * Has no initializer, so the value set in the constructor stands even though the field is
	 * declared after it.
	 */
	private String start;

	private String limit;


	@Override
	protected void buildParams() {
		addParam("start", start);
		addParam("limit", limit);
		
	}

}
