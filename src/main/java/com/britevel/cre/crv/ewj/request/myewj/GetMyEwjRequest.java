/*
 * Requests the user centre data. This class adds no parameters, and the URL is read from the
 * config cache under USER_CENTER on each fetchUrl call.
 */
package com.britevel.cre.crv.ewj.request.myewj;

import com.britevel.cre.crv.ewj.application.EwjApplication;
import com.britevel.cre.crv.ewj.request.EwjBaseRequest;
import com.britevel.cre.crv.lib.common.Enums;

public class GetMyEwjRequest extends EwjBaseRequest {
	private static final long serialVersionUID = -401484648018807190L;

	@Override
	public String fetchUrl() {
		return EwjApplication.mConfigCaches.get(Enums.RequestMethod.USER_CENTER.value);
	}

	@Override
	protected void buildParams() {
	}
}
