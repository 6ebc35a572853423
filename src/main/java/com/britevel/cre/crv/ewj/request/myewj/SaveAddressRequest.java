/*
 * Saves an address. The constructor stores nine values and calls buildParams, which sends them as
 * parameters but leaves addressId out when it is null or empty. The URL comes from ADDRESS_SAVE in
 * the config cache.
 */
package com.britevel.cre.crv.ewj.request.myewj;

import android.text.TextUtils;

import com.britevel.cre.crv.ewj.application.EwjApplication;
import com.britevel.cre.crv.ewj.request.EwjBaseRequest;
import com.britevel.cre.crv.lib.common.Enums;

/**
 * 
 * @todo 保存地址请求
 */
public class SaveAddressRequest extends EwjBaseRequest {
	private static final long serialVersionUID = 6354390765586928871L;
	public String addressId;
	public String userName;
	public String mobile;
	public boolean isDefault;
	public String regionId;
	public String subdistrict;
	public String houseNumber;
	public String userLongitude;
	public String address;

	public SaveAddressRequest(String addressId, String userName, String mobile, boolean isDefault, String regionId, String subdistrict,
			String houseNumber, String userLongitude, String address) {
		this.addressId = addressId;
		this.userName = userName;
		this.mobile = mobile;
		this.isDefault = isDefault;
		this.regionId = regionId;
		this.subdistrict = subdistrict;
		this.houseNumber = houseNumber;
		this.userLongitude = userLongitude;
		this.address = address;
		// Called after every field is assigned, since buildParams reads all of them.
		buildParams();
	}

	@Override
	public String fetchUrl() {
		return EwjApplication.mConfigCaches.get(Enums.RequestMethod.ADDRESS_SAVE.value);
	}

	@Override
	protected void buildParams() {
		// TextUtils.isEmpty is true for both null and "", so an addressId of "" gives eight
		// parameters while "42" gives nine.
		if (!TextUtils.isEmpty(addressId)) {
			addParam("addressId", addressId);
		}
		addParam("userName", userName);
		addParam("mobile", mobile);
		addParam("isDefault", isDefault);
		addParam("regionId", regionId);
		addParam("subdistrict", subdistrict);
		addParam("houseNumber", houseNumber);
		addParam("userLongitude", userLongitude);
		addParam("address", address);
	}
}
