/*
 * Keeps the login session: the session id lives only in memory, while isid, user name and user id
 * are stored through ActivityHelper, with isid also cached in BaseApplication.isid. getCookie
 * joins session id and isid into one cookie value. logout clears both the in-memory values and the
 * stored keys.
 */
package com.britevel.cre.crv.lib.manager;

import android.content.Context;
import android.text.TextUtils;

import com.britevel.cre.crv.lib.application.BaseApplication;
import com.britevel.cre.crv.lib.utils.ActivityHelper;
import com.britevel.cre.crv.lib.utils.LogUtils;
import com.britevel.cre.crv.lib.utils.StringUtils;

/**
 * Session管理类
 * 
 */
public class SessionManager {

    private static SessionManager instance = null;

    private String TAG = "EwjCookie";
    private String sessionId = null;

    private ActivityHelper preferences = null;

    private SessionManager(Context context) {
        // The application context is kept, so the singleton does not hold on to an activity.
        this.preferences = new ActivityHelper(context.getApplicationContext());
    }

    public static synchronized SessionManager getInstance(Context context) {
        if (instance == null) {
            // A first call with a null context returns null; once the instance exists, the context
            // argument is ignored.
            if (context == null) {
                return null;
            }
            instance = new SessionManager(context);
        }
        return instance;
    }

    public String getCookie() {
        StringBuilder builder = new StringBuilder();
        String cookieSessionId = getSessionId();
        // With session "a1" and isid "b2" this yields "JSESSIONID=a1; isid=b2"; a null value is
        // appended as the text "null".
        builder.append("JSESSIONID=").append(cookieSessionId);
        String cookieIsid = getIsid();
        builder.append("; isid=").append(cookieIsid);
        return builder.toString();
    }

    public void setSessionId(String sessionId) {
        this.sessionId = sessionId;
        LogUtils.i(TAG, "set sessionId: " + sessionId);
    }
    
    public String getSessionId() {
        return sessionId;
    }

    public String getIsid() {
        String eid = BaseApplication.isid;
        // When the in-memory copy is empty, it is reloaded from preferences and cached back for
        // later calls.
        if (TextUtils.isEmpty(eid)) {
            eid = preferences.getString("user_isid");
            BaseApplication.isid = eid;
        }
        return eid;
    }

    public void setIsid(String isid) {
        // Empty values are ignored, so setIsid cannot clear the isid; logout does that.
        if(!StringUtils.isEmpty(isid)){
        	BaseApplication.isid = isid;
            preferences.put("user_isid", isid);
            LogUtils.i(TAG, "set isid: " + isid);
        }
    }

    public String getUserName() {
        return preferences.getString("user_name");
    }
    
    public void setUserName(String userName) {
    	preferences.put("user_name", userName);
    }

    public String getUserId() {
        return preferences.getString("user_id");
    }

    public void setUserId(String userId) {
        preferences.put("user_id", userId);
    }

    public void logout() {
        // The stored lately_login_time is left unchanged.
        sessionId = null;
        BaseApplication.isid = "";
        preferences.put("user_name", "");
        preferences.put("user_password", "");
        preferences.put("user_id", "");
        preferences.put("user_isid", "");
    }

    public void setLoginTime(long loginTime) {
        preferences.put("lately_login_time", loginTime);
    }

}
