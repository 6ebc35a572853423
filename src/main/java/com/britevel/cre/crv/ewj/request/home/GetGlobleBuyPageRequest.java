/*
 * Request for the GLOBLE_BUY_HOME_PAGE address with an empty buildParams, so beyond the base
 * constructor's User-Agent header it adds nothing; the address is read from the config cache on
 * each fetchUrl call.
 */
package com.britevel.cre.crv.ewj.request.home;

import com.britevel.cre.crv.ewj.application.EwjApplication;
import com.britevel.cre.crv.ewj.request.EwjBaseRequest;
import com.britevel.cre.crv.lib.common.Enums;

public class GetGlobleBuyPageRequest extends EwjBaseRequest {
	private static final long serialVersionUID = 5336208728319184794L;

	public GetGlobleBuyPageRequest() {
		super();
		buildParams();
	}

	@Override
	public String fetchUrl() {
		return EwjApplication.mConfigCaches.get(Enums.RequestMethod.GLOBLE_BUY_HOME_PAGE.value);
	}

	@Override
	protected void buildParams() {
	}


}
