/*
 * Requests the city page configuration with four fixed parameters set by field initialisers. Those
 * initialisers run before the constructor body, so buildParams sees their values when the
 * constructor calls it.
 */
package com.britevel.cre.crv.ewj.request.myewj;

import com.britevel.cre.crv.ewj.application.EwjApplication;
import com.britevel.cre.crv.ewj.request.EwjBaseRequest;
import com.britevel.cre.crv.lib.common.Enums;

/**
 * 
 * @todo 获取地球首页配置文件:普通请求
 */
public class GetCityPageRequest extends EwjBaseRequest {
	private static final long serialVersionUID = 5336208728319184794L;
	public String m = "head_merchant";
	public String rappId = "ewjAppTemplate";
	public String pageId = "citiesConfig";
	public String dataId = "";

	public GetCityPageRequest() {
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
		// The four values are joined with no separator, so the defaults give
		// "head_merchantewjAppTemplatecitiesConfig".
		String s = m + rappId + pageId + dataId;
		return s;
	}
}
