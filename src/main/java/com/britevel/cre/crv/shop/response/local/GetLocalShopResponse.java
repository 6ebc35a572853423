/*
 * Result of a nearby-shop query. fastjson fills the list through the annotated setter, and that
 * setter also caches its first element as the nearest shop.
 */
package com.britevel.cre.crv.shop.response.local;

import com.alibaba.fastjson.annotation.JSONField;
import com.britevel.cre.crv.shop.bean.ShopBean;
import com.britevel.cre.crv.shop.response.ShopBaseResponse;

import java.util.List;

/**
 * 查询附近门店响应，门店按距离由近到远
 */
public class GetLocalShopResponse extends ShopBaseResponse {
	private static final long serialVersionUID = -2270858135262962101L;
	public String state;
	/** 是否不在营业时间 */
	public boolean outSaleTime;
	public List<ShopBean> shopBeans;
	/** 最近的门店 */
	public ShopBean shopBean;

	@JSONField(name = "shopBeans")
	public void setShopBeans(List<ShopBean> shopBeans) {
		this.shopBeans = shopBeans;
		// With a null or empty list, shopBean keeps its earlier value, which is null on a newly
		// parsed object.
		if (shopBeans != null && shopBeans.size() > 0) {
			shopBean = shopBeans.get(0);
		}
	}
}
