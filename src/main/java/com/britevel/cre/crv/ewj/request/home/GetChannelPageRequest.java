/*
 * Page request to the EARTH_HOME_PAGE address with m, rappId and pageId; the no-argument
 * constructor sends the defaults, while the other replaces rappId and pageId, even with null.
 */
package com.britevel.cre.crv.ewj.request.home;

import com.britevel.cre.crv.ewj.application.EwjApplication;
import com.britevel.cre.crv.ewj.request.EwjBaseRequest;
import com.britevel.cre.crv.lib.common.Enums;

public class GetChannelPageRequest extends EwjBaseRequest {
	private String module = "head_merchant";
	private String rappId = "ewjAppTemplate";
	private String pageId = "channelsPage";

	public GetChannelPageRequest() {
		super();
		buildParams();
	}

	public GetChannelPageRequest(String rappId, String pageId) {
		super();
		this.rappId = rappId;
		this.pageId = pageId;
		buildParams();
	}

	@Override
	public String fetchUrl() {
		return EwjApplication.mConfigCaches.get(Enums.RequestMethod.EARTH_HOME_PAGE.value);
	}

	@Override
	public void buildParams() {
		addParam("m", module);
		addParam("rappId", rappId);
		addParam("pageId", pageId);
	}

	@Override
	public String toString() {
		// Concatenates the three values with no separator, e.g. "head_merchant" + "ewjAppTemplate"
		// + "channelsPage" with the defaults.
		return "" + module + rappId + pageId;
	}
}
