/*
 * Marks an address as the default by sending its id under "id". Apart from the ADDRESS_SET_DEFAULT
 * lookup in fetchUrl, it is built the same way as the delete-address request.
 */
package com.britevel.cre.crv.ewj.request.myewj;

import com.britevel.cre.crv.ewj.application.EwjApplication;
import com.britevel.cre.crv.ewj.request.EwjBaseRequest;
import com.britevel.cre.crv.lib.common.Enums;

/**
 * 
 * @todo 设置默认地址请求
 */
public class SetDefaultAddressRequest extends EwjBaseRequest {
	private static final long serialVersionUID = 6929620688960821621L;
	public String id;

	public SetDefaultAddressRequest(String id) {
		this.id = id;
		buildParams();
	}

	@Override
	public String fetchUrl() {
		return EwjApplication.mConfigCaches.get(Enums.RequestMethod.ADDRESS_SET_DEFAULT.value);
	}

	@Override
	protected void buildParams() {
		addParam("id", id);
	}
}
