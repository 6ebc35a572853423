/*
 * Request for the OLE_CATATLOG address whose only parameter is the cached M_OLE value under "m",
 * added once in the constructor.
 */
package com.britevel.cre.crv.ewj.request.catalog;

import com.britevel.cre.crv.ewj.application.EwjApplication;
import com.britevel.cre.crv.ewj.request.EwjBaseRequest;
import com.britevel.cre.crv.lib.common.Enums;

public class GetOleCatalogRequest extends EwjBaseRequest {
	private static final long serialVersionUID = 7435431916162971441L;

	public GetOleCatalogRequest() {
		super();
		buildParams();
	}

	@Override
	public String fetchUrl() {
		// Read from the config cache on each call, so it follows later cache updates.
		return EwjApplication.mConfigCaches.get(Enums.RequestMethod.OLE_CATATLOG.value);		
	}

	@Override
	protected void buildParams() {
		addParam("m", EwjApplication.mConfigCaches.get(Enums.RequestMethod.M_OLE.value));
	}

}
