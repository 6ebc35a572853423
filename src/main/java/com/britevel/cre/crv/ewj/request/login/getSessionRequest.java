/*
 * Session-fetch request with no parameters, sent to the URL cached under the SESSION_GET key.
 * buildParams is empty and there is no constructor, so this class adds nothing.
 */
package com.britevel.cre.crv.ewj.request.login;

import com.britevel.cre.crv.ewj.application.EwjApplication;
import com.britevel.cre.crv.ewj.request.EwjBaseRequest;
import com.britevel.cre.crv.lib.common.Enums;

/**
 * 获取Session请求
 */
public class getSessionRequest extends EwjBaseRequest {
	private static final long serialVersionUID = -792723338049442008L;

	@Override
	public String fetchUrl() {
		return EwjApplication.mConfigCaches.get(Enums.RequestMethod.SESSION_GET.value);
	}

	@Override
	protected void buildParams() {
	}
}
