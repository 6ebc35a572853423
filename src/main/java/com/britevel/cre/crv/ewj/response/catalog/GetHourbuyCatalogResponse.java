/*
 * Turns the products JSON of a response into a tree of catalog beans. fastjson hands the raw
 * products string to setCatalogBeans, which parses each top-level object, and parse recurses
 * through every children array. toString appends the resulting list to mBuilder.
 */
package com.britevel.cre.crv.ewj.response.catalog;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.fastjson.annotation.JSONField;
import com.britevel.cre.crv.ewj.bean.HourBuyCatalogBean;
import com.britevel.cre.crv.ewj.response.EwjBaseResponse;
import com.britevel.cre.crv.lib.utils.StringUtils;

import java.util.ArrayList;

/**
 * 获取商品结构树
 * 
 * 
 */
public class GetHourbuyCatalogResponse extends EwjBaseResponse {

	private static final long serialVersionUID = -2468303364415380593L;

	public ArrayList<HourBuyCatalogBean> catalogList;

	/**
	 * Builds one node: id and name are copied only when present. childrens is always set, to an
	 * empty list for a leaf, so readers need no null check on it.
	 */
	private HourBuyCatalogBean parse(JSONObject object) {

		HourBuyCatalogBean catalogBean = new HourBuyCatalogBean();
		ArrayList<HourBuyCatalogBean> lis = new ArrayList<HourBuyCatalogBean>();

		if (!StringUtils.isEmpty(object.get("id"))) {
			catalogBean.id = object.getString("id");
		}
		if (!StringUtils.isEmpty(object.get("name"))) {
			catalogBean.name = object.getString("name");
		}

		JSONArray array = null;

		if (!StringUtils.isEmpty(object.get("children"))) {
			array = JSONArray.parseArray(object.getString("children"));
		}

		if (!StringUtils.isEmpty(array)) {

			for (int i = 0; i < array.size(); i++) {

				// A null element is skipped. A non-object element fails this cast.
				JSONObject hObj = (JSONObject) array.get(i);
				if (hObj != null) {
					lis.add(parse(hObj));
				}

			}
		}
		catalogBean.childrens = lis;

		return catalogBean;
	}

	@JSONField(name = "products")
	public void setCatalogBeans(String catalogBeans) {

		// A null payload leaves catalogList null rather than empty.
		if (catalogBeans != null) {
			catalogList = new ArrayList<HourBuyCatalogBean>();
			JSONArray array = JSONArray.parseArray(catalogBeans);
			for (int i = 0; i < array.size(); i++) {
				JSONObject obj = (JSONObject) array.get(i);
				if (obj != null) {
					catalogList.add(parse(obj));
				}
			}
		}
	}

	@Override
	public String toString() {
		// The return value is discarded. It is called first so that anything it writes into
		// mBuilder comes before the list.
		super.toString();
		mBuilder.append("catalogList:");
		mBuilder.append(catalogList == null ? null : catalogList.toString());
		return mBuilder.toString();
	}
}
