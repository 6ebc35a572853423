/*
 * Builds a request for a shop's page. The constructor stores the shopId it is given, then queues
 * it with a fixed m value for the HTML address returned by fetchUrl.
 */
package com.britevel.cre.crv.ewj.request.home;

import com.britevel.cre.crv.ewj.request.EwjBaseRequest;

/**
 * 获取首页详细数据
 * 
 * 
 */
public class GetWjsMainPageRequest extends EwjBaseRequest {

	private static final long serialVersionUID = 5336208728319184794L;

	public String shopId;

	public GetWjsMainPageRequest(String shopId) {
		super();
		this.shopId = shopId;

		this.buildParams();
	}

	@Override
	protected void buildParams() {
		addParam("shopId", shopId);
		addParam("m", "m_110000");
	}

	@Override
	public String fetchUrl() {
		return "http://www.mall.example/wjsApp/wjs.html";
	}

}
