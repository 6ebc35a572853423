/*
 * Search-page request to EARTH_HOME_PAGE whose pageId is picked from the channel; the OLE channel
 * also overrides the given rappId and takes m from the cached M_OLE value.
 */
package com.britevel.cre.crv.ewj.request.home;

import com.britevel.cre.crv.ewj.application.EwjApplication;
import com.britevel.cre.crv.ewj.request.EwjBaseRequest;
import com.britevel.cre.crv.lib.common.Enums;

public class GetSearchKeyRequest extends EwjBaseRequest {
	private static final long serialVersionUID = -2513367041011421034L;

	public String m = "head_merchant";
	public String rappId;
	public String pageId;

	public GetSearchKeyRequest(String rappId, String channelSource) {
		super();
		this.rappId = rappId;
		// The constant is the receiver of equals, so a null channel falls through to the last
		// branch and gets "searchPage_330002".
		if (Enums.ChannelType.EWJ_BDSH.value.equals(channelSource)) {
			pageId = "searchPage_330000";
		} else if (Enums.ChannelType.EWJ_ALL.value.equals(channelSource)) {
			pageId = "mainCategoryPage";
		} else if (Enums.ChannelType.EWJ_WJS.value.equals(channelSource)) {
			pageId = "searchPage_330003";
		} else if (Enums.ChannelType.EWJ_OLE.value.equals(channelSource)) {
			pageId = "searchPage";
			this.rappId = "oleAppTemplate";
			m = EwjApplication.mConfigCaches.get(Enums.RequestMethod.M_OLE.value);
		} else {// 其他全部
			pageId = "searchPage_330002";
		}

		buildParams();
	}

	@Override
	public String fetchUrl() {
		return EwjApplication.mConfigCaches.get(Enums.RequestMethod.EARTH_HOME_PAGE.value);
	}

	@Override
	protected void buildParams() {
		addParam("m", m);
		addParam("rappId", rappId);
		addParam("pageId", pageId);
	}

	@Override
	public String toString() {
		// Joins m, rappId and pageId with no separator.
		return "" + m + rappId + pageId;
	}
}
