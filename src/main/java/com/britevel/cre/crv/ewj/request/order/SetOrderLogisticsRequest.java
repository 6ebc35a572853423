/*
 * Submits the courier details the user enters for a return. The return id, courier name, tracking
 * number and apply type are stored by the constructor. buildParams then adds each one under its
 * field name. The endpoint is read from mConfigCaches under ORDER_ORDER_LOGISTICS_INFO.
 */
package com.britevel.cre.crv.ewj.request.order;

import com.britevel.cre.crv.ewj.application.EwjApplication;
import com.britevel.cre.crv.ewj.request.EwjBaseRequest;
import com.britevel.cre.crv.lib.common.Enums;

public class SetOrderLogisticsRequest extends EwjBaseRequest {
	private static final long serialVersionUID = -3162558403474184332L;
	private String id;//退货单号
	private String deliveryName;//物流名称
	private String deliveryNo;//物流单号
	private String applyType;//申请类型
	
	public SetOrderLogisticsRequest(String id, String deliveryName, String deliveryNo, String applyType) {
		this.id = id;
		this.deliveryName = deliveryName;
		this.deliveryNo = deliveryNo;
		this.applyType = applyType;
		// Must come after the four assignments, since buildParams reads every one of them.
		buildParams();
	}

	@SuppressWarnings("deprecation")
	@Override
	public String fetchUrl() {
		return EwjApplication.mConfigCaches.get(Enums.RequestMethod.ORDER_ORDER_LOGISTICS_INFO.value);
	}

	@Override
	protected void buildParams() {
		// Values are sent as given; nothing here checks that the tracking number or courier name
		// is non-empty.
		addParam("id", id);
		addParam("deliveryName", deliveryName);
		addParam("deliveryNo", deliveryNo);
		addParam("applyType", applyType);
	}
}
