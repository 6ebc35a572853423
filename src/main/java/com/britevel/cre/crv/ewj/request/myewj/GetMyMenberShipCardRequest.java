/*
 * Requests the membership card details with no parameters of its own. fetchUrl looks up the
 * address under SHOP_MEMBER_CARD_DETAIL in the application's config cache.
 */
package com.britevel.cre.crv.ewj.request.myewj;

import com.britevel.cre.crv.ewj.application.EwjApplication;
import com.britevel.cre.crv.ewj.request.EwjBaseRequest;
import com.britevel.cre.crv.lib.common.Enums;

public class GetMyMenberShipCardRequest extends EwjBaseRequest {
	private static final long serialVersionUID = -401484648018807190L;

	@Override
	public String fetchUrl() {
		return EwjApplication.mConfigCaches.get(Enums.RequestMethod.SHOP_MEMBER_CARD_DETAIL.value);
	}

	@Override
	protected void buildParams() {
	}
}
