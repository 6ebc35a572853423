/*
 * Shared base for fragments that registers each instance with the event bus and the message
 * dispatcher in onCreate and undoes both in onDestroy. It also records page enter, exit, pause and
 * resume for statistics. As a task observer it handles login, auth-login, auto-login and session
 * replies, keeping the user id, token and session id in SessionManager and preferences and
 * refreshing the cart. The token it stores feeds login(), and a missing session id triggers
 * getSession, which is retried once after a reply without a cookie. Subclasses hook in through
 * onMessage, busEvent, and update overrides that call super.
 */
package com.britevel.cre.crv.ewj.fragment;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import com.britevel.cre.crv.ewj.database.CacheDatabase;
import com.britevel.cre.crv.ewj.constants.CartMsgCenter;
import com.britevel.cre.crv.ewj.event.ParamsHolder;
import com.britevel.cre.crv.ewj.manager.EwjManager;
import com.britevel.cre.crv.ewj.response.login.AuthLoginResponse;
import com.britevel.cre.crv.ewj.response.login.AutoLoginResponse;
import com.britevel.cre.crv.ewj.response.login.GetSessionResponse;
import com.britevel.cre.crv.ewj.response.login.LoginResponse;
import com.britevel.cre.crv.ewj.utils.StatsHelper;
import com.britevel.cre.crv.ewj.utils.Tracker;
import com.britevel.cre.crv.lib.manager.MessageDispatcher;
import com.britevel.cre.crv.lib.manager.SessionManager;
import com.britevel.cre.crv.lib.db.DownloadDbHelper;
import com.britevel.cre.crv.lib.fragment.LibBaseFragment;
import com.britevel.cre.crv.lib.netmanager.response.BaseResponse;
import com.britevel.cre.crv.lib.netmanager.task.TaskObservable;
import com.britevel.cre.crv.lib.netmanager.task.TaskObserver;
import com.britevel.cre.crv.lib.utils.ActivityHelper;
import com.britevel.cre.crv.lib.utils.StringUtils;
import com.umeng.analytics.MobclickAgent;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.json.JSONException;
import org.json.JSONObject;

@SuppressLint("NewApi")
public abstract class BaseFragment extends LibBaseFragment implements TaskObserver {
	protected Context context;
	protected EwjManager manager;
	protected DownloadDbHelper dataManager;
	protected Handler handler;
	protected ActivityHelper preferences;
	/**
	 * Set after one session request was re-sent following a reply without a cookie; a reply with a
	 * cookie clears it, so at most one retry runs per run of failures.
	 */
	private boolean sessionRetried;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		EventBus.getDefault().register(this);
		context = getActivity();
		// Reuses the helper inherited from LibBaseFragment; update and login read and write the
		// token under "tocken" through it.
		preferences = activityHelper;
		manager = EwjManager.createManager(getActivity().getApplication());
		dataManager = CacheDatabase.getInstance(getActivity().getApplication());
		MessageDispatcher.getInstance().addHandler(getHandler());
		Tracker.track("page_enter", getClass().getSimpleName());
	}
	
	protected void onMessage(Message msg) {}
	
	protected Handler getHandler() {
		if (handler == null) {
			// A no-argument Handler binds to the calling thread's looper; getHandler is first
			// called from onCreate, so onMessage runs on the main thread, and the single lazy
			// instance lets onDestroy remove exactly what was added.
			handler = new Handler() {
				@Override
				public void handleMessage(Message msg) {
					BaseFragment.this.onMessage(msg);
				}
			};
		}
		
		return handler;
	}
	
	@Override
	public void update(TaskObservable what, BaseResponse data) {
		if (data == null) return;

		// Exceptions from any branch are printed and swallowed, so a malformed reply cannot crash
		// the fragment.
		try {
			if (data instanceof LoginResponse) {
				LoginResponse loginResponse = (LoginResponse) data;
				// Only status 100 stores the user id and token; the cart refresh and the session
				// check below run for every login reply.
				if (loginResponse != null && loginResponse.status == 100) {
					SessionManager.getInstance(context).setUserId(loginResponse.id);
					preferences.put("tocken", loginResponse.token);
				}
				CartMsgCenter.getInstance(context).goRefresh();
				if (StringUtils.isEmpty(SessionManager.getInstance(context).getIsid())) {
					manager.getSession(context, this);
				}
				
			} else if (data instanceof AuthLoginResponse) {
				AuthLoginResponse loginResponse = (AuthLoginResponse) data;
				if (loginResponse != null ) {
					if (!StringUtils.isEmpty(loginResponse.id)) {
						SessionManager.getInstance(context).setUserId(loginResponse.id);
						CartMsgCenter.getInstance(context).goRefresh();
					}
					// Unlike a plain login, the token is saved even when the id is empty, and the
					// cart refresh runs only when an id is present.
					preferences.put("tocken", loginResponse.token);
				}

				if (StringUtils.isEmpty(SessionManager.getInstance(context).getIsid())) {
					manager.getSession(context, this);
				}
				
			} else if (data instanceof AutoLoginResponse) {
				// login() 的结果：保存服务端重新绑定的 isid 和登录时间
				AutoLoginResponse autoLoginResponse = (AutoLoginResponse) data;
				if ("ok".equals(autoLoginResponse.state)) {
					SessionManager.getInstance(context).setUserId(autoLoginResponse.uerId);
					SessionManager.getInstance(context).setIsid(autoLoginResponse.cookie);
					SessionManager.getInstance(context).setLoginTime(System.currentTimeMillis());
					CartMsgCenter.getInstance(context).goRefresh();
				}
				
			} else if (data instanceof GetSessionResponse) {
				GetSessionResponse getSessionResponse = (GetSessionResponse) data;
				if (getSessionResponse != null && (getSessionResponse.cookie != null)) {
					sessionRetried = false;
					SessionManager.getInstance(context).setIsid(getSessionResponse.cookie);
				} else if (!sessionRetried) {
					sessionRetried = true;
					manager.getSession(context, this);
				}
				
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * 免登录
	 */
	public void login() {
		// Reads the token stored by update; with no token nothing is sent, so auto-login depends
		// on an earlier login reply.
		String tocken = preferences.getString("tocken");
		if (!TextUtils.isEmpty(tocken)) {
			manager.autoLogin(context, 0, tocken, this);
		}
	}
	
	@Override
	public void onDestroy() {
		// Undoes each registration made in onCreate so the manager, dispatcher and bus stop
		// calling into a destroyed fragment.
		manager.deleteObserver(this);
		MessageDispatcher.getInstance().removeHandler(getHandler());
		EventBus.getDefault().unregister(this);
		Tracker.track("page_exit", getClass().getSimpleName());
		super.onDestroy();
	}
	
	@Subscribe()
	public void onEvent(ParamsHolder paramsHolder) {
		busEvent(paramsHolder);
	}
	
	public void busEvent(ParamsHolder event) { }

	@Override
	public void onPause() {
		super.onPause();
		// Ends in Umeng and StatsHelper the page visit that onResume started.
		MobclickAgent.onPause(context);
		StatsHelper.getInstance().onPageEnd(context, this.getClass());
	}

	@Override
	public void onResume() {
		super.onResume();
		MobclickAgent.onResume(context);
		StatsHelper.getInstance().onPageStart(context, this.getClass());
	}


	/**
	 * 上报站内推广事件（含楼层）
	 */
	protected void trackPromotionWithFloor(String eType,String title,String floor, int index) {
		// Example: ("banner", "Sale", "F1", 2) sends {channel: banner, promotion: Sale, floor: F1,
		// site: 2} as onsite_promotion; Android's JSONObject drops any key whose value is null.
		JSONObject jsonObject = new JSONObject();
		try {
			jsonObject.put("channel",eType);
			jsonObject.put("promotion",title);
			jsonObject.put("floor",floor);
			jsonObject.put("site",index);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		Tracker.track("onsite_promotion",jsonObject);
	}

	/**
	 * 上报站内推广事件
	 */
	protected void trackPromotion(String eType,String title, int index) {
		JSONObject jsonObject = new JSONObject();
		try {
			jsonObject.put("channel",eType);
			jsonObject.put("promotion",title);
			jsonObject.put("site",index);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		Tracker.track("onsite_promotion",jsonObject);
	}


}
