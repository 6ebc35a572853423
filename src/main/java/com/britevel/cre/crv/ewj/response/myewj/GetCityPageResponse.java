/*
 * Parses the pageData value into two city lists, hot cities and current cities. setData parses the
 * string as an object and hands each present sub-array to parseObject, which maps linkTo to id and
 * content to name. Parse failures are printed and swallowed, leaving the affected list null or
 * partly filled.
 */
package com.britevel.cre.crv.ewj.response.myewj;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.fastjson.annotation.JSONField;
import com.britevel.cre.crv.ewj.bean.CityInfoBean;
import com.britevel.cre.crv.ewj.response.EwjBaseResponse;

import java.util.ArrayList;
import java.util.List;

/**
 * 获取已开通的城市列表[页面显示数据]
 * 
 * 
 */
public class GetCityPageResponse extends EwjBaseResponse {

	private static final long serialVersionUID = 6320521237244517973L;
	
	public List<CityInfoBean> hotCities;
	public List<CityInfoBean> currCities;

	@JSONField(name = "pageData")
	public void setData(String data) {
		JSONObject allDoneJson = null;
		try {
			allDoneJson = JSONObject.parseObject(data);
		} catch (Exception e2) {
			allDoneJson = null;
			e2.printStackTrace();
		}

		if (allDoneJson != null) {
			// A missing key leaves the matching list null, while a present but unparsable value
			// yields an empty or partial list.
			if (allDoneJson.get("hotCities") != null) {
				this.hotCities = parseObject(allDoneJson.getString("hotCities"));
			}
			
			if (allDoneJson.get("currCities") != null) {
				this.currCities = parseObject(allDoneJson.getString("currCities"));
			}
		}
	}

	private List<CityInfoBean> parseObject(String data) {
		List<CityInfoBean> resultData = new ArrayList<CityInfoBean>();
		if (data != null) {
			JSONArray jsonArray = null;

			try {
				jsonArray = JSONArray.parseArray(data);
				if (jsonArray == null) {
					return resultData;
				}

				for (int i = 0; i < jsonArray.size(); i++) {
					CityInfoBean bean = new CityInfoBean();
					resultData.add(bean);

					// The bean is already in the list here, so an element that fails mid-read
					// stays as an empty entry and the catch ends the loop early; for
					// [{'linkTo':'12','content':'A'}] the result is one bean with id '12' and name
					// 'A'.
					JSONObject obj = jsonArray.getJSONObject(i);
					if (obj.get("linkTo") != null) {
						bean.id = obj.getString("linkTo");
					}
					if (obj.get("content") != null) {
						bean.name = obj.getString("content");
					}
				}
			} catch (Exception localException) {
				localException.printStackTrace();
			}
		}

		return resultData;
	}

	@Override
	public String toString() {
		super.toString();

		// Appends only the literal label, without either city list.
		return mBuilder.append("total:").toString();
	}
}
