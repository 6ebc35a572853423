/*
 * Holds the reply to an authorized login. fastjson hands the value of the "userid" key to
 * setStatus, which parses it as a JSON object and copies each present key into the matching field
 * as a string. createUserId is also stored as the user id in SessionManager, using the context
 * given to the constructor.
 */
package com.britevel.cre.crv.ewj.response.login;

import android.content.Context;

import com.alibaba.fastjson.JSONObject;
import com.alibaba.fastjson.annotation.JSONField;
import com.britevel.cre.crv.ewj.response.EwjBaseResponse;
import com.britevel.cre.crv.lib.manager.SessionManager;

public class AuthLoginResponse extends EwjBaseResponse {

	private static final long serialVersionUID = -970390205745569140L;

	public String userid;
	public String status;
	public String createUserId;
	public String id;
	public String lastModifiedTime;
	public String isEnable;
	public String createTime;
	public String source;
	public String lastModifiedUserId;
	public String source_entrance;
	public String nickName;
	public String openId;
	public String token;
	public Context mContext;

	public AuthLoginResponse() {
		// Both constructors clear the inherited isSaveDB flag.
		isSaveDB = false;
	}

	public AuthLoginResponse(Context context) {
		mContext = context;
		isSaveDB = false;
	}

	@JSONField(name = "userid")
	public void setStatus(String result) {
		// Absent keys leave their fields unchanged; every value is stored through toString, so a
		// number 12 becomes "12".
		JSONObject jsonObject = JSONObject.parseObject(result);
		if ((jsonObject.get("id") != null)) {
			id = jsonObject.get("id").toString();
		}
		if ((jsonObject.get("lastModifiedTime") != null)) {
			lastModifiedTime = jsonObject.get("lastModifiedTime").toString();
		}
		if ((jsonObject.get("isEnable") != null)) {
			isEnable = jsonObject.get("isEnable").toString();
		}
		if ((jsonObject.get("createTime") != null)) {
			createTime = jsonObject.get("createTime").toString();
		}
		if ((jsonObject.get("source") != null)) {
			source = jsonObject.get("source").toString();
		}
		if ((jsonObject.get("lastModifiedUserId") != null)) {
			lastModifiedUserId = jsonObject.get("lastModifiedUserId").toString();
		}
		if ((jsonObject.get("source_entrance") != null)) {
			source_entrance = jsonObject.get("source_entrance").toString();
		}
		if ((jsonObject.get("nickName") != null)) {
			nickName = jsonObject.get("nickName").toString();
		}
		if ((jsonObject.get("openId") != null)) {
			openId = jsonObject.get("openId").toString();
		}
		if ((jsonObject.get("createUserId") != null)) {
			createUserId = jsonObject.get("createUserId").toString();
			// mContext is null when the no-argument constructor was used.
			SessionManager.getInstance(mContext).setUserId(createUserId);
		}

	}

	@Override
	public String toString() {
		super.toString();

		mBuilder.append("status:").append(status);
		mBuilder.append("userid").append(userid);
		return mBuilder.toString();
	}

}
