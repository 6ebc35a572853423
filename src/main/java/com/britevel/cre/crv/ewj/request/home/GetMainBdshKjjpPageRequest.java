/*
 * Page request to the EARTH_HOME_PAGE address sending m, rappId, pageId and dataId, which is ""
 * when sent. rappId is taken as given, even if null, while a null or empty pageId keeps the
 * "newHomePage" default.
 */
package com.britevel.cre.crv.ewj.request.home;

import android.text.TextUtils;

import com.britevel.cre.crv.ewj.application.EwjApplication;
import com.britevel.cre.crv.ewj.request.EwjBaseRequest;
import com.britevel.cre.crv.lib.common.Enums;

public class GetMainBdshKjjpPageRequest extends EwjBaseRequest {
	private static final long serialVersionUID = 5336208728319184794L;

	public String m = "head_merchant";
	public String rappId = "ewjAppTemplate";
	public String pageId = "newHomePage";
	public String dataId = "";

	public GetMainBdshKjjpPageRequest(String rappId, String pageId) {
		super();
		this.rappId = rappId;
		if (!TextUtils.isEmpty(pageId)) {
			this.pageId = pageId;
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
		addParam("dataId", dataId);
	}

	@Override
	public String toString() {
		// Joins the four values with no separator; with the empty dataId it equals m + rappId +
		// pageId.
		return "" + m + rappId + pageId + dataId;
	}

}
