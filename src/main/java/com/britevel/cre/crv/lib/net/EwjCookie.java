/*
 * Keeps one process-wide record of login state. The session id, cookie, user icon and status live
 * only in memory and are lost when the process ends. The user name, password, id and isid are kept
 * in preferences through PreferencesHelper. getInstance creates the single instance from the first
 * non-null context, and the HTTP wrapper reads and updates its session id and isid.
 */
package com.britevel.cre.crv.lib.net;

import android.content.Context;
import android.text.TextUtils;

import com.britevel.cre.crv.lib.utils.EwjLogUtils;
import com.britevel.cre.crv.lib.utils.PreferencesHelper;
import com.britevel.cre.crv.lib.utils.StringUtils;

public class EwjCookie {
	
	/***
	 * cookie
	 */
	private String cookie = null;
	/***
	 * session id
	 */
	private String sessionId = null;
	/***
	 * 用户头像地址
	 */
	private String userIcon = null;
	/***
	 * 登陆状态
	 */
	private int status = 0;
	
	private Context mContext;
	
	/**
	 * Created lazily inside the synchronized getInstance; until a non-null context is given,
	 * getInstance returns null.
	 */
	private static EwjCookie instance = null;
	
	private String TAG ="EwjCookie";
	
	private PreferencesHelper mHelper = null;
	
	private EwjCookie(Context context){
		// The application context is stored, so the singleton does not hold the caller's activity.
		mHelper = new PreferencesHelper(context.getApplicationContext()
				);
	}

	/***
	 * 获取单例对象
	 * @return
	 */
	public static synchronized EwjCookie getInstance(Context context){
		if(instance == null && context != null)
			instance = new EwjCookie(context);
		return instance;
	}
	
	public String getCookie() {
		// The header text is built from the session id and the stored isid, not from the cookie
		// field.
		return "JSESSIONID="+getSessionId()+"; isid="+getIsid();
	}

	public String getSessionId() {
		return sessionId;
	}
	
	public String getIsid() {
		String isid = mHelper.getString("user_isid");
		return isid;
	}
	
	public int getStatus() {
		return status;
	}

	public String getUserIcon() {
		return userIcon;
	}
	/**
	 * 获取用户名.<br>
	 * @return
	 */
	public String getUserName() {
		String name = mHelper.getString("user_name");
		return name;
	}
	/**
	 * 获取用户密码.<br>
	 * @return
	 */
	public String getUserPass() {
		String name = mHelper.getString("user_password");
		return name;
	}
	
	/**
	 * 获取用户ID.<br>
	 * @return
	 */
	public String getUserId(){
		String userId = mHelper.getString("user_id");
		return userId;
	}

	public boolean hasCookie() {
		// Checks only the cookie field set through setCookie, which getCookie does not use.
		return !TextUtils.isEmpty(cookie);
	}

	public boolean hasSessionID() {
		return !TextUtils.isEmpty(sessionId);
	}

	/**
	 * Memory fields are reset and stored values are blanked with "" rather than removed;
	 * lately_login_time is left as is.
	 */
	public void logout() {
		cookie = null;
		sessionId = null;
		mHelper.put("user_name", "");
		mHelper.put("user_password", "");
		mHelper.put("user_id", "");
		mHelper.put("user_isid", "");
		userIcon = null;
		status = 0;
	}

	public void setCookie(String cookie) {
		this.cookie = cookie;
		EwjLogUtils.i(TAG,"set cookie");
	}

	public void setSessionId(String sessionId) {
		this.sessionId = sessionId;
		EwjLogUtils.i(TAG,"set sessionId");
	}
	
	public void setLoginTime(long time) {
		mHelper.put("lately_login_time", time);
	}
	
	public void setIsid(String isid) {
		// An empty isid is ignored, so a stored value stays until logout.
		if(!StringUtils.isEmpty(isid)){
			mHelper.put("user_isid", isid);
			EwjLogUtils.i(TAG,"set isid");
		}
	}
	
	public void setStatus(int status) {
		this.status = status;
	}

	public void setUserIcon(String userIcon) {
		this.userIcon = userIcon;
	}
	/**
	 * 设置用户名，用于保存在本地
	 * @param name
	 */
	public void setUserName(String name) {
		mHelper.put("user_name", name);
	}
	
	/**
	 * 设置用户密码，用于保存在本地
	 * @param pass
	 */
	public void setUserPass(String pass) {
		mHelper.put("user_password", pass);
	}
	
	/**
	 * 设置用户ID，用于保存在本地
	 * @param str
	 */
	public void setUserId(String str) {
		mHelper.put("user_id", str);
	}
}
