/*
 * Requests the server time with no parameters of its own. buildParams is empty, and the URL is
 * read from the config cache under GET_SERVER_TIME.
 */
package com.britevel.cre.crv.ewj.request.myewj;

import android.content.Context;

import com.britevel.cre.crv.ewj.application.EwjApplication;
import com.britevel.cre.crv.ewj.request.EwjBaseRequest;
import com.britevel.cre.crv.lib.common.Enums;

public class GetServerTimeRequest extends EwjBaseRequest {
	private static final long serialVersionUID = 5588615164307127396L;

	public GetServerTimeRequest(Context context) {

	}

	@Override
	public String fetchUrl() {
		return EwjApplication.mConfigCaches.get(Enums.RequestMethod.GET_SERVER_TIME.value);
	}

	@Override
	protected void buildParams() {
	}

}
