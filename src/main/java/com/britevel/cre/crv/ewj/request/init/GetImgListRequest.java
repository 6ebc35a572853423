/*
 * Request for the launch image list. Its URL is joined to CONFIG_HOST at call time and it sends no
 * parameters, so it needs no cached configuration.
 */
package com.britevel.cre.crv.ewj.request.init;

import com.britevel.cre.crv.ewj.constants.EwjUrlConstants;
import com.britevel.cre.crv.ewj.request.EwjBaseRequest;

/**
 * 获取启动图列表请求
 */
public class GetImgListRequest extends EwjBaseRequest {
	private static final long serialVersionUID = -5863404127364582170L;

	@Override
	public String fetchUrl() {
		return EwjUrlConstants.CONFIG_HOST + "appConfig/getImgList";
	}

	@Override
	protected void buildParams() {
	}
}
