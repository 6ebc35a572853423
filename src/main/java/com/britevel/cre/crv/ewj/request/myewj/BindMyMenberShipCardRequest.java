/*
 * Binds a membership card. The constructor stores the mobile number, user name and validation
 * code, then buildParams adds them as three parameters. fetchUrl reads the address from the config
 * cache under SHOP_MEMBER_CARD_BIND.
 */
package com.britevel.cre.crv.ewj.request.myewj;

import com.britevel.cre.crv.ewj.application.EwjApplication;
import com.britevel.cre.crv.ewj.request.EwjBaseRequest;
import com.britevel.cre.crv.lib.common.Enums;

public class BindMyMenberShipCardRequest extends EwjBaseRequest {
	private static final long serialVersionUID = -401484648018807190L;
	private String mobile;
	private String userName;
	private String validateCode;

	public BindMyMenberShipCardRequest(String mobile, String userName, String validateCode) {
		this.mobile = mobile;
		this.userName = userName;
		this.validateCode = validateCode;
		// Called last so that all three fields are set before they are read.
		buildParams();
	}

	@Override
	public String fetchUrl() {
		return EwjApplication.mConfigCaches.get(Enums.RequestMethod.SHOP_MEMBER_CARD_BIND.value);
	}

	@Override
	protected void buildParams() {
		addParam("mobile", this.mobile);
		addParam("userName", this.userName);
		addParam("validateCode", this.validateCode);
	}

}
