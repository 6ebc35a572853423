/*
 * Sends an item id and a click type to the INFO_LIKE address, both passed straight through from
 * the constructor as "id" and "type".
 */
package com.britevel.cre.crv.ewj.request.home;

import com.britevel.cre.crv.ewj.application.EwjApplication;
import com.britevel.cre.crv.ewj.request.EwjBaseRequest;
import com.britevel.cre.crv.lib.common.Enums;

public class SupportOrNotRequest extends EwjBaseRequest {
	private static final long serialVersionUID = -8356847536050579762L;

	public SupportOrNotRequest(String id, String type) {
		super();
		this.id = id;
		clickType = type;
		buildParams();
	}

	@Override
	public String fetchUrl() {
		return EwjApplication.mConfigCaches.get(Enums.RequestMethod.INFO_LIKE.value);
	}

	/**
	 * No initializer, so the constructor's assignment stands though the field is declared after
	 * it.
	 */
	private String id;

	private String clickType;


	@Override
	protected void buildParams() {
		addParam("id", id);
		addParam("type", clickType);
	}

}
