/*
 * Parses the webSource array of H5 resource entries into WebResVersionBean objects, with isSaveDB
 * turned off. setVersionBean parses the string, and parseWevResList copies six keys per element,
 * keeping array order.
 */
package com.britevel.cre.crv.ewj.response.myewj;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.fastjson.annotation.JSONField;
import com.britevel.cre.crv.ewj.bean.WebResVersionBean;
import com.britevel.cre.crv.ewj.response.EwjBaseResponse;
import com.britevel.cre.crv.lib.utils.StringUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 获取H5 下载链接及版本信息
 * 
 * 
 */
public class GetWebVersionResponse extends EwjBaseResponse {

	private static final long serialVersionUID = 7736595455423826287L;

	/**
	 * Remains null when webSource is missing or empty, so callers must handle null as well as an
	 * empty list.
	 */
	public List<WebResVersionBean> webVersionList;

	public GetWebVersionResponse() {

		isSaveDB = false;
	}

	@JSONField(name = "webSource")
	public void setVersionBean(String data) {
		if (!StringUtils.isEmpty(data)) {
			JSONArray array = JSONArray.parseArray(data);
			this.webVersionList = parseWevResList(array);
		}

	}

	/**
	 * Each element is cast to JSONObject and becomes exactly one bean, so list index i matches
	 * array index i; absent keys leave the bean's fields at their defaults.
	 */
	private List<WebResVersionBean> parseWevResList(JSONArray array) {

		List<WebResVersionBean> list = new ArrayList<WebResVersionBean>();
		for (int i = 0; i < array.size(); i++) {
			WebResVersionBean bean = new WebResVersionBean();
			JSONObject obj = (JSONObject) array.get(i);
			if (obj.get("buildVer") != null) {
				bean.buildVer = obj.getString("buildVer");
			}
			if (obj.get("name") != null) {
				bean.name = obj.getString("name");
			}
			if (obj.get("bulidTime") != null) {
				bean.bulidTime = obj.getString("bulidTime");
			}
			if (obj.get("min4Ver") != null) {
				bean.min4Ver = obj.getString("min4Ver");
			}
			if (obj.get("max4Ver") != null) {
				bean.max4Ver = obj.getString("max4Ver");
			}
			if (obj.get("dowmUrl") != null) {
				bean.dowmUrl = obj.getString("dowmUrl");
			}
			list.add(bean);
		}
		return list;
	}

	@Override
	public String toString() {
		super.toString();

		// Uses the list's own toString, or an empty string when no list was parsed.
		return mBuilder.append("webVersionList:").append(webVersionList != null ? webVersionList.toString() : "").toString();
	}
}
