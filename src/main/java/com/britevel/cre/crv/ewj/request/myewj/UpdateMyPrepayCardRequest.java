/*
 * Changes a prepaid card password by packing the card number, old password and new password into
 * one JSON value for the inherited buildEncryptParams. buildParams is empty, so no plain
 * parameters are added.
 */
package com.britevel.cre.crv.ewj.request.myewj;

import com.britevel.cre.crv.ewj.application.EwjApplication;
import com.britevel.cre.crv.ewj.request.EwjBaseRequest;
import com.britevel.cre.crv.ewj.utils.JsonUtils;
import com.britevel.cre.crv.lib.common.Enums;

public class UpdateMyPrepayCardRequest extends EwjBaseRequest {
	private static final long serialVersionUID = -5893305597943604515L;

	public UpdateMyPrepayCardRequest(String cardNo, String oldPwd, String newPwd) {
		buildEncryptParams(JsonUtils.string2JSON("cardNo", cardNo, "oldPwd", oldPwd, "newPwd", newPwd));
	}

	@Override
	public String fetchUrl() {
		return EwjApplication.mConfigCaches.get(Enums.RequestMethod.PRE_PAY_CARD_PWD_UPDATE.value);
	}

	@Override
	protected void buildParams() {
	}
}
