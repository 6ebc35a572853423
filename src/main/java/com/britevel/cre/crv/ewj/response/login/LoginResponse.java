/*
 * Holds a login reply with user and session fields. fastjson hands the value of the "cookie" key
 * to setSession, which reads it as a JSON array of objects. For each element, any JSESSIONID or
 * isid value is kept in a field and also written to SessionManager, and the current time is saved
 * as the login time. The database hooks are overridden so this reply is neither stored nor read
 * back.
 */
package com.britevel.cre.crv.ewj.response.login;

import android.content.Context;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.fastjson.annotation.JSONField;
import com.britevel.cre.crv.ewj.application.EwjApplication;
import com.britevel.cre.crv.ewj.response.EwjBaseResponse;
import com.britevel.cre.crv.lib.db.DownloadDbHelper;
import com.britevel.cre.crv.lib.netmanager.d.BaseRequest;
import com.britevel.cre.crv.lib.manager.SessionManager;

public class LoginResponse extends EwjBaseResponse{

	private static final long serialVersionUID = -4789039954983767252L;

	public String StatusDes;	
    
	public String cookie;         // sessionid
	
	public String JSESSIONID; // session
	public String isid; // session
	public String username;
	public String id;
	public int integral;
	public Context mContext;
	public String deposit;
	public int status;
	public String token;



	public LoginResponse() {
		// Only this constructor sets debug_data_order; the Context constructor leaves it at its
		// inherited value.
		isSaveDB = false;
		
		debug_data_order = 5;
	}
	
	public LoginResponse(Context context) {
		mContext = context;
		isSaveDB = false;
	}
	
	@JSONField(name = "cookie")
	public void setSession(String result) {
		JSONArray session = JSONArray.parseArray(result);
		// parseArray gives null for null or empty input; in that case no session data and no login
		// time are written.
		if (session == null) {
			return;
		}
		for (int i = 0; i < session.size(); i++) {
			// Each element must be a JSON object; any other element type makes the cast throw.
			JSONObject jsonObject = (JSONObject) session.get(i);
			if ((jsonObject.get("JSESSIONID") != null)) {
				JSESSIONID = jsonObject.get("JSESSIONID").toString();
				// SessionManager is reached through the application instance, not through
				// mContext.
				SessionManager.getInstance(EwjApplication.getInstance()).setSessionId(JSESSIONID);
			}
			if ((jsonObject.get("isid") != null)) {
				isid = jsonObject.get("isid").toString();
				SessionManager.getInstance(EwjApplication.getInstance()).setIsid(isid);
			}
			
			// Written once per element, so the last element's time remains; an empty array writes
			// none.
			long loginTime = System.currentTimeMillis();
			SessionManager.getInstance(EwjApplication.getInstance()).setLoginTime(loginTime);
		}
	}

	@Override
	public String toString() {
		super.toString();
		mBuilder.append("status:").append(status);
		mBuilder.append("id:").append(id);
		mBuilder.append("username:").append(username);
		mBuilder.append("cookie:").append(cookie);
		
		mBuilder.append("JSESSIONID:").append(JSESSIONID);
		mBuilder.append("isid:").append(isid);
		return mBuilder.toString();
	}

	@Override
	public boolean saveToDB(DownloadDbHelper mDbHelper, BaseRequest request,
			String responseJson) {
		
		// Returns false without writing, so the login reply is not stored through
		// DownloadDbHelper.
		return false;
	}

	@Override
	public String getResponseByDB(DownloadDbHelper mDbHelper,
			BaseRequest request) {
		
		// Returns null, so no stored login reply is read back from the database.
		return null;
	}

}
