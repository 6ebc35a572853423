/*
 * Base screen for the app's activities. onCreate sets up a request manager, the cache database, a
 * message-dispatcher handler, the application's activity list and EventBus registration, and
 * onDestroy undoes them in turn. Network results come back through update, which handles the
 * login-family responses: it stores the user id, token and session id, refreshes the cart, and
 * requests a session when none is held. onResume calls login once the stored login time is older
 * than sessionTimeout; login sends the saved token and its AutoLoginResponse returns to update.
 * Subclasses hook in through handleStateMessage, busEvent and by calling super.update.
 */
package com.britevel.cre.crv.ewj.activity;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.widget.TextView;

import com.britevel.cre.crv.ewj.R;
import com.britevel.cre.crv.ewj.application.EwjApplication;
import com.britevel.cre.crv.ewj.constants.CartMsgCenter;
import com.britevel.cre.crv.ewj.database.CacheDatabase;
import com.britevel.cre.crv.ewj.event.ParamsHolder;
import com.britevel.cre.crv.ewj.manager.EwjManager;
import com.britevel.cre.crv.ewj.response.login.AuthLoginResponse;
import com.britevel.cre.crv.ewj.response.login.AutoLoginResponse;
import com.britevel.cre.crv.ewj.response.login.GetSessionResponse;
import com.britevel.cre.crv.ewj.response.login.LoginResponse;
import com.britevel.cre.crv.ewj.utils.StatsHelper;
import com.britevel.cre.crv.ewj.utils.Tracker;
import com.britevel.cre.crv.lib.activity.LibBaseActivity;
import com.britevel.cre.crv.lib.manager.MessageDispatcher;
import com.britevel.cre.crv.lib.manager.SessionManager;
import com.britevel.cre.crv.lib.netmanager.task.TaskObservable;
import com.britevel.cre.crv.lib.netmanager.task.TaskObserver;
import com.britevel.cre.crv.lib.netmanager.response.BaseResponse;
import com.britevel.cre.crv.lib.utils.StringUtils;
import com.umeng.analytics.MobclickAgent;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.json.JSONException;
import org.json.JSONObject;

public abstract class BaseActivity extends LibBaseActivity implements TaskObserver {
	protected EwjManager requestManager;
	protected CacheDatabase dataCache;
	protected ProgressDialog progressDialog;
	private Handler stateHandler;
	/**
	 * Allows one extra session request after a GetSessionResponse without a cookie; it is cleared
	 * again when a cookie arrives.
	 */
	private boolean sessionRetried;
	/**
	 * 48 * 60 * 1000 = 2,880,000 ms, i.e. 48 minutes; being public and static, it applies to every
	 * subclass.
	 */
	public static long sessionTimeout = 48 * 60 * 1000;

	@Override
	protected void onCreate(final Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.requestManager = EwjManager.createManager(this.getApplication());
		this.dataCache = (CacheDatabase) CacheDatabase.getInstance(this
				.getApplication());
		// getStateHandler creates its handler only once, so onDestroy removes the same instance
		// that is added here.
		MessageDispatcher.getInstance().addHandler(this.getStateHandler());
		EwjApplication.add(this);
		// Needed for the @Subscribe onEvent method to be called; matched by unregister in
		// onDestroy.
		EventBus.getDefault().register(this);
		Tracker.track("page_enter", getClass().getSimpleName());

	}

	@Override
	protected void onResume() {
		super.onResume();
		MobclickAgent.onResume(this);
		StatsHelper.getInstance().onPageStart(this, getClass());
		long currentTime = System.currentTimeMillis();
		long lastLoginTime = preferences.getLong("lately_login_time");
		// A stored time of 0 means no recorded login, so nothing is sent. Example: stored
		// 1,000,000 and now 3,880,000 gives a gap of 2,880,000, which is not below the timeout, so
		// login runs.
		if (lastLoginTime != 0 && currentTime - lastLoginTime >= sessionTimeout) {
			login();
		}
	}

	@Override
	protected void onPause() {
		super.onPause();
		MobclickAgent.onPause(this);
		StatsHelper.getInstance().onPageEnd(this, getClass());
	}

	@Override
	protected void onDestroy() {
		// All teardown shares one try block, so an exception in any step skips the later steps,
		// including super.onDestroy, and is only printed.
		try {
			EventBus.getDefault().unregister(this);
			EwjApplication.removeActivity(this);
			this.requestManager.deleteObserver(this);
			MessageDispatcher.getInstance().removeHandler(
					this.getStateHandler());
			Tracker.track("page_exit", getClass().getSimpleName());
			super.onDestroy();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * A resId of 0 or less gives an empty message, and one dialog instance is reused across calls.
	 */
	public void showProgressDialog(final int resId, boolean cancel) {
		String message = "";
		if (resId > 0) {
			message = getString(resId);
		}
		if (this.progressDialog == null) {
			this.progressDialog = new ProgressDialog(this);
		}
		if (!TextUtils.isEmpty(message)) {
			this.progressDialog.setMessage(message);
		}
		this.progressDialog.show();
		// The custom layout replaces the dialog's default view, so only the R.id.message TextView
		// in that layout shows the text, which is empty when no resId was given.
		progressDialog.setContentView(R.layout.ewj_progress_dialog);
		TextView textView = (TextView) progressDialog.findViewById(R.id.message);
		textView.setText(message);
		progressDialog.setCanceledOnTouchOutside(cancel);
		// The back key always cancels, while the cancel argument only controls touches outside the
		// dialog.
		progressDialog.setCancelable(true);
		progressDialog.show();
	}

	/**
	 * Does nothing if showProgressDialog was never called.
	 */
	public void hideProgress() {
		if (this.progressDialog != null) {
			this.progressDialog.dismiss();
		}
	}

	/**
	 * Default ignores dispatcher messages; the Handler is created with no looper argument, so it
	 * is bound to the thread that first calls getStateHandler, normally the UI thread via
	 * onCreate.
	 */
	protected void handleStateMessage(final Message message) {
	}

	protected Handler getStateHandler() {
		if (this.stateHandler == null) {
			this.stateHandler = new Handler() {
				@Override
				public void handleMessage(final Message msg) {
					BaseActivity.this.handleStateMessage(msg);
				}
			};
		}
		return this.stateHandler;
	}

	@Override
	public void update(final TaskObservable observable,
			final BaseResponse response) {
		try {
			if (response != null) {
				if (response instanceof LoginResponse) {
					LoginResponse loginResponse = (LoginResponse) response;
					if (loginResponse != null
							&& loginResponse.status == 100) {
						SessionManager.getInstance(this).setUserId(
								loginResponse.id);
						preferences.put("tocken", loginResponse.token);
					}
					// The cart is refreshed whatever the login status was.
					CartMsgCenter.getInstance(BaseActivity.this).goRefresh();
					// A session is requested only when no isid is held; the reply comes back to
					// this method as a GetSessionResponse.
					if (StringUtils.isEmpty(SessionManager.getInstance(this)
							.getIsid())) {
						requestManager.getSession(this, BaseActivity.this);
					}
				} else if (response instanceof AuthLoginResponse) {
					AuthLoginResponse authLoginResponse = (AuthLoginResponse) response;
					if (authLoginResponse != null) {
						if (!StringUtils.isEmpty(authLoginResponse.id)) {
							SessionManager.getInstance(this).setUserId(
									authLoginResponse.id);
							// 刷新购物车
							CartMsgCenter.getInstance(BaseActivity.this)
									.goRefresh();
						}
						preferences.put("tocken",
								authLoginResponse.token);
					}
					if (StringUtils.isEmpty(SessionManager.getInstance(this)
							.getIsid())) {
						requestManager.getSession(this, BaseActivity.this);
					}
				} else if (response instanceof AutoLoginResponse) {
					// login() 的结果：保存服务端重新绑定的 isid 和登录时间
					AutoLoginResponse autoLoginResponse = (AutoLoginResponse) response;
					// Only state "ok" is applied; the returned cookie becomes the new isid.
					if ("ok".equals(autoLoginResponse.state)) {
						SessionManager.getInstance(this).setUserId(
								autoLoginResponse.uerId);
						SessionManager.getInstance(this).setIsid(
								autoLoginResponse.cookie);
						SessionManager.getInstance(this).setLoginTime(
								System.currentTimeMillis());
						CartMsgCenter.getInstance(BaseActivity.this).goRefresh();
					}
				} else if (response instanceof GetSessionResponse) {
					GetSessionResponse getSessionResponse = (GetSessionResponse) response;
					if (getSessionResponse == null
							|| getSessionResponse.cookie == null) {
						// A second reply without a cookie sends nothing, because the flag stays
						// set until a reply with a cookie arrives.
						if (!sessionRetried) {
							sessionRetried = true;
							requestManager.getSession(this, BaseActivity.this);
						}
					} else {
						sessionRetried = false;
						SessionManager.getInstance(this).setIsid(
								getSessionResponse.cookie);
					}
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Sends nothing when no token was saved.
	 */
	public void login() {
		String oldTocken = preferences.getString("tocken");
		if (!TextUtils.isEmpty(oldTocken)) {
			requestManager.autoLogin(this, 0,
					oldTocken, BaseActivity.this);

		}
	}

	@Subscribe
	public void onEvent(ParamsHolder event) {
		this.busEvent(event);
	}

	public void busEvent(final ParamsHolder event) {
	}

	protected void trackOnsitePromotion(final String channel,
			final String promotion, final String floor, final int site) {
		// If a put fails, the partly filled object is still tracked.
		JSONObject obj = new JSONObject();
		try {
			obj.put("channel", channel);
			obj.put("promotion", promotion);
			obj.put("floor", floor);
			obj.put("site", site);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		Tracker.track("onsite_promotion", obj);
	}

	protected void trackOnsitePromotion(final String channel,
			final String promotion, final int site) {
		JSONObject obj = new JSONObject();
		try {
			obj.put("channel", channel);
			obj.put("promotion", promotion);
			obj.put("site", site);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		Tracker.track("onsite_promotion", obj);
	}
}
