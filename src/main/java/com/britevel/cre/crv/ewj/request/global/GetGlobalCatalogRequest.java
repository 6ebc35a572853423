/*
 * Builds a request for the cross-border page's theme titles from the page-data handler. The
 * constructor calls buildParams once, so the four fixed literal parameters are queued before the
 * request is fetched.
 */
package com.britevel.cre.crv.ewj.request.global;

import com.britevel.cre.crv.ewj.request.EwjBaseRequest;

public class GetGlobalCatalogRequest extends EwjBaseRequest {

	private static final long serialVersionUID = -892700244295850038L;

	public String m;
	public String rappId;
	public String pageId;
	public String dataId;

	public GetGlobalCatalogRequest() {
		super();
		this.buildParams();
	}

	@Override
	protected void buildParams() {
		addParam("m", "head_merchant");
		addParam("rappId", "ewjAppTemplate");
		addParam("pageId", "crossBorderPage");
		addParam("dataId","themeTitles");
	}
	
	@Override
	public String fetchUrl() {
		return "http://www.mall.example/appEditor/handlers/getPageData.jsx";
	}

}
