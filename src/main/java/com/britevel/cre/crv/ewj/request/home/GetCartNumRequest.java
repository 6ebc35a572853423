/*
 * Cart item count request: sends mids, with null sent as an empty string, and sends
 * allChannelCount only when it is true.
 */
package com.britevel.cre.crv.ewj.request.home;

import com.britevel.cre.crv.ewj.application.EwjApplication;
import com.britevel.cre.crv.ewj.request.EwjBaseRequest;
import com.britevel.cre.crv.lib.common.Enums;

public class GetCartNumRequest extends EwjBaseRequest {
	private static final long serialVersionUID = -8799000567261371578L;
	public String mids;
	public boolean allChannelCount;

	/**
	 * 
	 * @param mids null 为default
	 * @param isAll
	 *            是否查询所有渠道商品数量
	 */
	public GetCartNumRequest(String mids, boolean isAll) {
		super();
		this.mids = mids;
		this.allChannelCount = isAll;
		buildParams();
	}

	@Override
	public String fetchUrl() {
		return EwjApplication.mConfigCaches.get(Enums.RequestMethod.CART_COUNT.value);
	}

	@Override
	protected void buildParams() {
		addParam("mids", mids == null ? "" : mids);
		// When false the parameter is left out entirely rather than sent as false, so the request
		// carries no allChannelCount field.
		if (allChannelCount) {
			addParam("allChannelCount", allChannelCount);
		}
		
	}
}
