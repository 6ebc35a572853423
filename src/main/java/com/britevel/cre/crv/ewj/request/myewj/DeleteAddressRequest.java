/*
 * Sends the id of an address to delete. The constructor stores the id and calls buildParams, which
 * adds it under "id", and fetchUrl reads the address from the config cache under ADDRESS_DELETE.
 */
package com.britevel.cre.crv.ewj.request.myewj;

import com.britevel.cre.crv.ewj.application.EwjApplication;
import com.britevel.cre.crv.ewj.request.EwjBaseRequest;
import com.britevel.cre.crv.lib.common.Enums;

/**
 * 
 * @todo 删除地址请求
 */
public class DeleteAddressRequest extends EwjBaseRequest {
	private static final long serialVersionUID = 6929620688960821621L;
	public String id;

	public DeleteAddressRequest(String id) {
		this.id = id;
		buildParams();
	}

	@Override
	public String fetchUrl() {
		return EwjApplication.mConfigCaches.get(Enums.RequestMethod.ADDRESS_DELETE.value);
	}

	@Override
	protected void buildParams() {
		addParam("id", id);
	}
}
