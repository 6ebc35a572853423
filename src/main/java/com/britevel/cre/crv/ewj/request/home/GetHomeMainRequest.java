/*
 * Requests a static HTML page with no parameters. buildParams adds nothing, so only the fixed
 * address from fetchUrl decides what is loaded.
 */
package com.britevel.cre.crv.ewj.request.home;

import com.britevel.cre.crv.ewj.request.EwjBaseRequest;

/**
 * 静态页面html
 * 
 */
public class GetHomeMainRequest extends EwjBaseRequest {

	private static final long serialVersionUID = 5336208728319184794L;

	@Override
	protected void buildParams() {

	}

	@Override
	public String fetchUrl() {
		return "http://www.mall.example/ewjApp/appIndex.html";
	}
}
