/*
 * Builds a request for a home page's data from the page-data handler. The constructor sets default
 * values, applies the caller's app id and optional page id, then queues all four fields as
 * parameters.
 */
package com.britevel.cre.crv.ewj.request.home;

import android.text.TextUtils;

import com.britevel.cre.crv.ewj.request.EwjBaseRequest;

/**
 * 获取首页详细数据
 * 
 * 
 */
public class GetMainPageRequest extends EwjBaseRequest {

	private static final long serialVersionUID = 5336208728319184794L;

	public String m;
	public String rappId;
	public String pageId;
	public String dataId;

	public GetMainPageRequest(String id,String pId) {
		super();
		m = "head_merchant";
		rappId = "ewjAppTemplate";
		pageId = "newHomePage";
		dataId = "";
		
		// rappId is always replaced by id, including a null id, so the default assigned above is
		// never sent.
		this.rappId = id;
		// A null or empty pId keeps the default newHomePage.
		if(!TextUtils.isEmpty(pId)){
			pageId = pId;
		}
		
		this.buildParams();
	}

	@Override
	protected void buildParams() {
		addParam("m", m);
		addParam("rappId", rappId);
		addParam("pageId", pageId);
		addParam("dataId", dataId);
	}
	
	@Override
	public String fetchUrl() {
		return "http://www.mall.example/appEditor/handlers/getPageData.jsx";
	}

}
