/*
 * Requests the prepaid card details with no parameters of its own. fetchUrl looks up the address
 * under PRE_PAY_CARD_DETAIL in the application's config cache.
 */
package com.britevel.cre.crv.ewj.request.myewj;

import com.britevel.cre.crv.ewj.application.EwjApplication;
import com.britevel.cre.crv.ewj.request.EwjBaseRequest;
import com.britevel.cre.crv.lib.common.Enums;

public class GetMyPrepayCardRequest extends EwjBaseRequest {
	private static final long serialVersionUID = -392945250357456018L;

	@Override
	public String fetchUrl() {
		return EwjApplication.mConfigCaches.get(Enums.RequestMethod.PRE_PAY_CARD_DETAIL.value);
	}

	@Override
	protected void buildParams() {
	}
}
