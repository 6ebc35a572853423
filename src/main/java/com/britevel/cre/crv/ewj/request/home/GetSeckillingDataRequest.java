/*
 * Sends fixed rappId and pageId values of "flashSale" plus the current time in milliseconds to the
 * SECKILLING_DATA address; the timestamp is taken once, in the constructor, not when the request
 * is sent.
 */
package com.britevel.cre.crv.ewj.request.home;

import com.britevel.cre.crv.ewj.application.EwjApplication;
import com.britevel.cre.crv.ewj.request.EwjBaseRequest;
import com.britevel.cre.crv.lib.common.Enums;

/**
 * 获取限时抢购数据
 */
public class GetSeckillingDataRequest extends EwjBaseRequest {
	private static final long serialVersionUID = 5336208728319184794L;
	private String rappId = "flashSale";
	private String pageId = "flashSale";

	public GetSeckillingDataRequest() {
		super();
		buildParams();
	}

	@Override
	public String fetchUrl() {
		return EwjApplication.mConfigCaches.get(Enums.RequestMethod.SECKILLING_DATA.value);
	}

	@Override
	protected void buildParams() {
		addParam("rappId", rappId);
		addParam("pageId", pageId);
		addParam("time", String.valueOf(System.currentTimeMillis()));
	}
}
