/*
 * Result of saving an address: one addressId field, appended after the base class's mBuilder
 * contents in toString.
 */
package com.britevel.cre.crv.ewj.response.myewj;

import com.britevel.cre.crv.ewj.response.EwjBaseResponse;

/**
 * 保存地址
 * 
 * 
 */
public class SaveAddressResponse extends EwjBaseResponse {

	private static final long serialVersionUID = -9162605482736139639L;

	public String addressId;

	@Override
	public String toString() {
		super.toString();

		return mBuilder.append("addressId:" + addressId).toString();
	}
}
