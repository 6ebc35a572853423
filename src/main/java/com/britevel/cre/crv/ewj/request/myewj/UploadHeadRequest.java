/*
 * Holds a user id and a byte array for the LOGO_UPDATE address. buildParams is empty, so this
 * class puts neither value into the parameters.
 */
package com.britevel.cre.crv.ewj.request.myewj;

import com.britevel.cre.crv.ewj.application.EwjApplication;
import com.britevel.cre.crv.ewj.request.EwjBaseRequest;
import com.britevel.cre.crv.lib.common.Enums;

public class UploadHeadRequest extends EwjBaseRequest {

	private static final long serialVersionUID = 8705826929494235545L;
	public String userId;
	public byte[] headString;

	public UploadHeadRequest(String userId, byte[] headString) {
		this.userId = userId;
		this.headString = headString;
		buildParams();
	}

	@Override
	public String fetchUrl() {
		return EwjApplication.mConfigCaches.get(Enums.RequestMethod.LOGO_UPDATE.value);
	}

	@Override
	protected void buildParams() {
	}
}
