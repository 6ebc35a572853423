/*
 * Request for the ENJOY_CITY_HOME_PAGE address that adds no parameters of its own; the base
 * constructor only adds its User-Agent header.
 */
package com.britevel.cre.crv.ewj.request.home;

import com.britevel.cre.crv.ewj.application.EwjApplication;
import com.britevel.cre.crv.ewj.request.EwjBaseRequest;
import com.britevel.cre.crv.lib.common.Enums;

public class GetEnjoyCityPageRequest extends EwjBaseRequest {
	private static final long serialVersionUID = 5336208728319184794L;

	public GetEnjoyCityPageRequest() {
		super();
		buildParams();
	}

	@Override
	public String fetchUrl() {
		return EwjApplication.mConfigCaches.get(Enums.RequestMethod.ENJOY_CITY_HOME_PAGE.value);
	}

	@Override
	protected void buildParams() {
	}


}
