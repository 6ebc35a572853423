/*
 * Builds the parameters for a membership card application. The constructor stores nine
 * caller-supplied strings and then calls buildParams, which adds each one under its own key.
 * fetchUrl looks up the target address in the application's config cache under the
 * SHOP_MEMBER_CARD_NEW value each time it is called.
 */
package com.britevel.cre.crv.ewj.request.myewj;

import com.britevel.cre.crv.ewj.application.EwjApplication;
import com.britevel.cre.crv.ewj.request.EwjBaseRequest;
import com.britevel.cre.crv.lib.common.Enums;

public class ApplyMyMenberShipCardRequest extends EwjBaseRequest {
	private static final long serialVersionUID = -401484648018807190L;
	private String IDCard;
	private String email;
	private String mobile;
	private String guestSex;
	private String guestName;
	private String RegionId;
	private String province;
	private String address;
	private String vcode;

	/**
	 * The arguments put province before regionId2, which is not the field order, so callers must
	 * pass them in this order. buildParams runs last because it reads the fields.
	 */
	public ApplyMyMenberShipCardRequest(String idCard, String email,
			String mobile, String guestSex, String guestName, String province,
			String regionId2, String address, String vcode) {
		this.IDCard = idCard;
		this.email = email;
		this.mobile = mobile;
		this.guestSex = guestSex;
		this.guestName = guestName;
		this.RegionId = regionId2;
		this.province = province;
		this.address = address;
		this.vcode = vcode;
		buildParams();
	}

	@Override
	public String fetchUrl() {
		return EwjApplication.mConfigCaches.get(Enums.RequestMethod.SHOP_MEMBER_CARD_NEW.value);
	}

	@Override
	protected void buildParams() {
		addParam("IDCard", this.IDCard);
		addParam("email", this.email);
		addParam("mobile", this.mobile);
		addParam("guestSex", this.guestSex);
		addParam("guestName", this.guestName);
		addParam("province", this.province);
		addParam("RegionId", this.RegionId);
		addParam("address", this.address);
		addParam("vcode", this.vcode);
	}

}
