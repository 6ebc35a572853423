/*
 * Fetches logistics for one order. The order id is sent as orderId, and the endpoint is read from
 * mConfigCaches under WJS_ORDER_LOGISTICS.
 */
package com.britevel.cre.crv.ewj.request.order;

import com.britevel.cre.crv.ewj.application.EwjApplication;
import com.britevel.cre.crv.ewj.request.EwjBaseRequest;
import com.britevel.cre.crv.lib.common.Enums;

public class GetOrderLogisticsRequest extends EwjBaseRequest {
	private static final long serialVersionUID = -3162558403474184332L;
	private String orderId;
	
	public GetOrderLogisticsRequest(String orderId) {
		this.orderId = orderId;
		// Runs after the assignment so orderId is set when buildParams reads it.
		buildParams();
	}

	@SuppressWarnings("deprecation")
	@Override
	public String fetchUrl() {
		return EwjApplication.mConfigCaches.get(Enums.RequestMethod.WJS_ORDER_LOGISTICS.value);
	}

	@Override
	protected void buildParams() {
		addParam("orderId", orderId);
	}
}
