/*
 * Binds a prepaid card by packing the card number and password into one JSON value and handing it
 * to the inherited buildEncryptParams. buildParams is empty, so no plain parameters are added.
 */
package com.britevel.cre.crv.ewj.request.myewj;

import com.britevel.cre.crv.ewj.application.EwjApplication;
import com.britevel.cre.crv.ewj.request.EwjBaseRequest;
import com.britevel.cre.crv.ewj.utils.JsonUtils;
import com.britevel.cre.crv.lib.common.Enums;

public class BindMyPrepayCardRequest extends EwjBaseRequest {
	private static final long serialVersionUID = -1982993574598975720L;

	public BindMyPrepayCardRequest(String cardNo, String cardPwd) {
		buildEncryptParams(JsonUtils.string2JSON("cardNo", cardNo, "cardPwd", cardPwd));
	}

	@Override
	public String fetchUrl() {
		return EwjApplication.mConfigCaches.get(Enums.RequestMethod.PRE_PAY_CARD_BIND.value);
	}

	@Override
	protected void buildParams() {

	}
}
