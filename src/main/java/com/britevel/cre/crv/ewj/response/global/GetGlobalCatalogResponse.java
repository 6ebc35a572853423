/*
 * Turns the JSON string bound to pageData into a list of CatalogBean entries, one per element of
 * its themeTitles array, with each entry's name taken from that element's content value. Fastjson
 * calls the annotated setters during deserialization, and toString appends the parsed list to the
 * inherited builder.
 */
package com.britevel.cre.crv.ewj.response.global;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.fastjson.annotation.JSONField;
import com.britevel.cre.crv.ewj.bean.CatalogBean;
import com.britevel.cre.crv.ewj.response.EwjBaseResponse;
import com.britevel.cre.crv.lib.utils.ToolBaseUtils;

import java.util.ArrayList;
import java.util.List;

public class GetGlobalCatalogResponse extends EwjBaseResponse {
	private static final long serialVersionUID = 3734969401460114309L;

	public List<CatalogBean> catalogBeans;

	public String pageData;
	
	/**
	 * Adds one bean per element even when content is absent, so positions match the source array;
	 * an element that is not a JSON object fails the cast.
	 */
	private List<CatalogBean> parse(JSONArray array){
		List<CatalogBean> cataloglist = new ArrayList<CatalogBean>();
		for (int i = 0; i < array.size(); i++) {
			CatalogBean catalogBean =new CatalogBean();
			JSONObject jsonObject = (JSONObject)array.get(i);
			if(jsonObject.get("content")!=null){
				catalogBean.name=jsonObject.get("content").toString();
			}
			cataloglist.add(catalogBean);
		}
		return cataloglist;
	}

	@JSONField(name = "pageData")
	public void setProductInfoBeans(String objStr) {
		JSONObject obj = JSONObject.parseObject(objStr);
		// An empty array "[]" still passes this check and yields an empty list.
		if (obj.get("themeTitles") != null
				&& obj.get("themeTitles").toString().length() > 0) {
			catalogBeans = this.parse(JSONArray.parseArray(obj.get("themeTitles").toString()));
		}
	}

	@JSONField(name = "state")
	public void setState(String state) {
		this.state = state;
	}

	public String toString() {
		super.toString();
		mBuilder.append("catalogBeans:")
				.append(ToolBaseUtils.arrayListToString(this.catalogBeans));
		return mBuilder.toString();
	}

}
