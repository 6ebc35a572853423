/*
 * Copies the app version record from the data value into a VersionBean created in the constructor,
 * with isSaveDB turned off for this response.
 */
package com.britevel.cre.crv.ewj.response.myewj;

import com.alibaba.fastjson.JSONObject;
import com.alibaba.fastjson.annotation.JSONField;
import com.britevel.cre.crv.ewj.bean.VersionBean;
import com.britevel.cre.crv.ewj.response.EwjBaseResponse;

/**
 * 获取版本信息
 * 
 * 
 */
public class GetVersionResponse extends EwjBaseResponse {

	private static final long serialVersionUID = 4891067797237418729L;

	public VersionBean versionBean;

	public GetVersionResponse() {

		isSaveDB = false;
		// Created up front so setVersionBean can write into it directly; if data is absent or
		// parses to null, the bean keeps its defaults.
		versionBean = new VersionBean();

	}

	@JSONField(name = "data")
	public void setVersionBean(String data) {
		JSONObject obj = JSONObject.parseObject(data);
		if (obj == null) {
			return;
		}

		if (obj.get("version") != null) {
			// Values are turned into strings with toString, so a numeric version such as 12 is
			// stored as '12'; downLoad goes to appUrl and description goes to mark.
			versionBean.versionCode = obj.get("version").toString();
		}

		if (obj.get("buildVersion") != null) {
			versionBean.buildVersion = obj.get("buildVersion").toString();
		}

		if (obj.get("platform") != null) {
			versionBean.platform = obj.get("platform").toString();
		}

		if (obj.get("downLoad") != null) {
			versionBean.appUrl = obj.get("downLoad").toString();
		}

		if (obj.get("description") != null) {
			versionBean.mark = obj.get("description").toString();
		}

		if (obj.get("id") != null) {
			versionBean.id = obj.get("id").toString();
		}

	}

	@Override
	public String toString() {
		super.toString();

		return mBuilder.append("versionBean:").append(versionBean != null ? versionBean.toString() : "").toString();
	}
}
