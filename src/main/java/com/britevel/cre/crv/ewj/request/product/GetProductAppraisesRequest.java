/*
 * Builds a paged request for a product's reviews. Either constructor stores the product id, review
 * filter, page and page size, then calls buildParams. buildParams sends those values, together
 * with a picture filter, to the endpoint cached under the comment-list key.
 */
package com.britevel.cre.crv.ewj.request.product;

import com.britevel.cre.crv.ewj.application.EwjApplication;
import com.britevel.cre.crv.ewj.request.EwjBaseRequest;
import com.britevel.cre.crv.lib.common.Enums;

/**
 * 获取商品评价列表请求类
 */
public class GetProductAppraisesRequest extends EwjBaseRequest {
	private static final long serialVersionUID = -4656076027320426810L;

	private String productId;
	private String appraise;
	/**
	 * The field starts as "all", and the four-argument constructor keeps that value. Only the
	 * five-argument constructor replaces it.
	 */
	private String hasPic = "all";//全部
	private int page;
	private int limit;

	public GetProductAppraisesRequest(String productId, String appraise, int page, int limit) {
		this.productId = productId;
		this.appraise = appraise;
		this.page = page;
		this.limit = limit;
		buildParams();
	}

	public GetProductAppraisesRequest(String productId, String appraise, String hasPic, int page, int limit) {
		this.productId = productId;
		this.appraise = appraise;
		this.page = page;
		this.hasPic = hasPic;
		this.limit = limit;
		// hasPic is assigned before this call, so the caller's filter is sent rather than the
		// "all" default.
		buildParams();
	}

	@Override
	public String fetchUrl() {
		return EwjApplication.mConfigCaches.get(Enums.RequestMethod.GOOD_COMMENT_LIST.value);
	}

	@Override
	protected void buildParams() {
		addParam("productId", productId);
		addParam("appraise", appraise);
		addParam("page", page);
		addParam("hasPic", hasPic);
		addParam("limit", limit);
	}
}
