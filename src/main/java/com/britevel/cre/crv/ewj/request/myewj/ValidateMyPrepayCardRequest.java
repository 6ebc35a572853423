/*
 * Checks a prepaid card password by sending the card number and password as two plain parameters.
 * This differs from the bind and update requests, which pass card data through buildEncryptParams.
 * The URL comes from PRE_PAY_CARD_PWD_VALIDATE.
 */
package com.britevel.cre.crv.ewj.request.myewj;

import com.britevel.cre.crv.ewj.application.EwjApplication;
import com.britevel.cre.crv.ewj.request.EwjBaseRequest;
import com.britevel.cre.crv.lib.common.Enums;

public class ValidateMyPrepayCardRequest extends EwjBaseRequest {
	private static final long serialVersionUID = -1096462772296101919L;
	private String cardNo;
	private String password;

	public ValidateMyPrepayCardRequest(String cardNo, String password) {
		this.cardNo = cardNo;
		this.password = password;
		buildParams();
	}

	@Override
	public String fetchUrl() {
		return EwjApplication.mConfigCaches.get(Enums.RequestMethod.PRE_PAY_CARD_PWD_VALIDATE.value);
	}

	@Override
	protected void buildParams() {
		addParam("cardNo", cardNo);
		addParam("password", password);
	}

}
