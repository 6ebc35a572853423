/*
 * Request for the HOME_PAGE address; it has no constructor of its own and its buildParams is
 * empty, so it carries only what the base constructor sets up.
 */
package com.britevel.cre.crv.ewj.request.home;

import com.britevel.cre.crv.ewj.application.EwjApplication;
import com.britevel.cre.crv.ewj.request.EwjBaseRequest;
import com.britevel.cre.crv.lib.common.Enums;

public class GetMainHomePageRequest extends EwjBaseRequest {
	private static final long serialVersionUID = 5336208728319184794L;

	@Override
	public String fetchUrl() {
		return EwjApplication.mConfigCaches.get(Enums.RequestMethod.HOME_PAGE.value);
	}

	@Override
	protected void buildParams() {
	}


}
