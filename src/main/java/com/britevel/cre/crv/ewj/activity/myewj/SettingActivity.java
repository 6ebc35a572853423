/*
 * Settings screen that wires the clear-cache, phone, privacy-page, version and login/logout items
 * to their actions. onViewsReady creates the preference helper and looks up views. onResume reads
 * the stored "user_name" to label the bottom button and set isLoggedIn, so prefs and logoutButton
 * must already be assigned when it runs. Logout runs as a chain through the state handler.
 * Confirming the dialog sends message 1, and handleStateMessage runs logout2. A worker thread then
 * clears the stored login keys, cookies and session. Finally message 2 hides progress, posts an
 * event, opens LoginActivity and closes this screen.
 */
package com.britevel.cre.crv.ewj.activity.myewj;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.tencent.qq.QQ;

import com.britevel.cre.crv.ewj.R;
import com.britevel.cre.crv.ewj.activity.BaseActivity;
import com.britevel.cre.crv.ewj.activity.login.LoginActivity;
import com.britevel.cre.crv.ewj.application.EwjApplication;
import com.britevel.cre.crv.ewj.constants.AppConfig;
import com.britevel.cre.crv.ewj.constants.CartMsgCenter;
import com.britevel.cre.crv.ewj.event.ParamsHolder;
import com.britevel.cre.crv.ewj.response.login.GetSessionResponse;
import com.britevel.cre.crv.ewj.utils.EwjUtils;
import com.britevel.cre.crv.ewj.utils.StatsHelper;
import com.britevel.cre.crv.lib.manager.SessionManager;
import com.britevel.cre.crv.lib.common.Enums;
import com.britevel.cre.crv.lib.netmanager.response.BaseResponse;
import com.britevel.cre.crv.lib.netmanager.task.TaskObservable;
import com.britevel.cre.crv.lib.ui.ContextDialog;
import com.britevel.cre.crv.lib.utils.ActivityHelper;
import com.britevel.cre.crv.lib.utils.FileUtils;
import com.britevel.cre.crv.lib.utils.StringUtils;
import com.britevel.cre.crv.lib.utils.ToastUtils;
import com.britevel.cre.crv.lib.utils.WebViewCookieUtils;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import org.greenrobot.eventbus.EventBus;

public class SettingActivity extends BaseActivity implements View.OnClickListener {
	private TextView titleView;
	private Handler handler;
	private RelativeLayout clearCacheLayout;
	private Button logoutButton;

	/**
	 * Preference helper created in onViewsReady and set to null in onDestroy; it holds the user
	 * name, the new-version flag and the login keys that logout2 clears.
	 */
	private ActivityHelper prefs = null;
	private Intent intent = null;
	/**
	 * Set in onResume: true when the stored user name is empty, false otherwise; onClick uses it
	 * to choose between the network check and the logout confirmation.
	 */
	private boolean isLoggedIn = false;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.ewj_my_setting);

		// Messages 1 and 2 sent to this handler come back through handleStateMessage, which is how
		// the logout steps are put in order.
		handler = this.getStateHandler();
	}

	@Override
	protected void onResume() {
		if (StringUtils.isEmpty(prefs.getString("user_name"))) {
			isLoggedIn = true;
			logoutButton.setText(this.getResources().getString(R.string.user_login));
		} else {
			isLoggedIn = false;
			logoutButton.setText(this.getResources().getString(R.string.my_ewj_private_logout));
		}
		// The badge is only ever made visible here, never hidden.
		if (prefs.getBoolean("has_new_version")) {
			this.findViewById(R.id.new_image).setVisibility(View.VISIBLE);
		}
		super.onResume();
	}

	@Override
	protected void onDestroy() {
		// Any later use of prefs on this instance sees null from here on.
		prefs = null;
		super.onDestroy();
	}

	@Override
	protected void onViewsReady() {
		prefs = new ActivityHelper(this);
		titleView = (TextView) this.findViewById(R.id.ewj_title);
		titleView.setText(getResources().getString(R.string.my_ewj_setting));
		clearCacheLayout = (RelativeLayout) findViewById(R.id.ewj_setting_clear_cache_item_layout);
		clearCacheLayout.setOnClickListener(this);
		logoutButton = (Button) this.findViewById(R.id.ewj_setting_logout_btn);
	}

	/**
	 * A null response means a failed request and shows the network error. A session response
	 * stores its cookie as the session id. Any other response type requests a new session, but
	 * only when no session id is stored yet.
	 */
	@Override
	public void update(TaskObservable subject, BaseResponse data) {
		if (data == null) {
			ToastUtils.show(this, this.getString(R.string.network_error));
		} else if (data instanceof GetSessionResponse) {
			GetSessionResponse res = (GetSessionResponse) data;
			if (res != null && res.cookie != null) {
				SessionManager.getInstance(this).setIsid(res.cookie);
			}
		} else {
			if (StringUtils.isEmpty(SessionManager.getInstance(this).getIsid())) {
				requestManager.getSession(this, this);
			}
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.ewj_back_layout:
		case R.id.ewj_back:
			this.finish();
			break;
		case R.id.ewj_setting_clear_cache_item_layout:
			clearCache();
			break;
		case R.id.ewj_setting_phone_item_layout:
			showPhoneDialog();
			break;
		case R.id.ewj_setting_privacy_item_layout:
			// The page URL is looked up in the config cache under the agreement-page key and shown
			// under the register-protocol title.
			openWebPage(getResources().getString(R.string.user_register_protocol),
					EwjApplication.mConfigCaches.get(Enums.RequestMethod.AGREEMENT_PAGE.value));
			break;
		case R.id.ewj_setting_version_item_layout:
			// Cleared before the upgrade screen opens, so later onResume calls no longer turn the
			// new-version badge on.
			prefs.put("has_new_version", false);
			intent = new Intent(SettingActivity.this, UpgradeActivity.class);
			startActivity(intent);
			break;
		case R.id.ewj_setting_logout_btn:
			// With a stored user name this asks the user to confirm logout; with none it only
			// calls EwjUtils.checkNet.
			if (!isLoggedIn) {
				confirmLogout();
			} else {
				EwjUtils.checkNet(this, true);
			}
			break;
		}
	}

	/**
	 * Confirming dials the number from the ewj_phone string through callPhone; cancelling does
	 * nothing.
	 */
	private void showPhoneDialog() {
		ContextDialog.CancelSubmitCallback callback = new ContextDialog.CancelSubmitCallback() {
			@Override
			public void cancel() {
			}

			@Override
			public void submit() {
				callPhone(getResources().getString(R.string.ewj_phone));
			}
		};
		this.showDialog("", getStringById(R.string.my_ewj_phone_dialog_tip),
				getStringById(R.string.my_ewj_phone_dialog_left), getStringById(R.string.my_ewj_phone_dialog_right),
				getStringById(R.string.ewj_phone), true, callback);
	}

	/**
	 * Reuses the shared intent field; FLAG_ACTIVITY_SINGLE_TOP makes Android deliver the intent to
	 * a MyEwjItemActivity already on top of the stack instead of starting another one.
	 */
	private void openWebPage(String title, String url) {
		intent = new Intent(this, MyEwjItemActivity.class);
		intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
		intent.putExtra("item_name", title);
		intent.putExtra("item_url", url);
		intent.putExtra("item_show", true);
		this.startActivity(intent);
	}

	/**
	 * Nothing is removed until the dialog is confirmed. Then the temp and cache directories are
	 * deleted and the preference helper's delete runs. The data cache table is cleared when a
	 * cache exists, and a success toast is shown.
	 */
	private void clearCache() {
		this.showResDialog(R.string.my_ewj_cache_dialog_tip, new ContextDialog.CancelSubmitCallback() {

			@Override
			public void submit() {
				FileUtils.delete(AppConfig.tempDir);
				FileUtils.delete(AppConfig.appCacheDir);
				prefs.delete();
				if (dataCache != null) {
					dataCache.clearTableData();
				}
				ToastUtils.show(SettingActivity.this, R.string.my_ewj_cache_succ);
			}

			@Override
			public void cancel() {
			}

		});
	}

	/**
	 * 确认退出
	 */
	private void confirmLogout() {
		// The stats event is recorded as soon as the dialog is shown, whether or not the user
		// confirms; only confirming sends message 1 to start logout2.
		this.showResDialog(R.string.my_ewj_quit_dialog_tip, new ContextDialog.CancelSubmitCallback() {

			@Override
			public void submit() {
				if (handler != null) {
					handler.sendEmptyMessage(1);
				}
			}

			@Override
			public void cancel() {
			}

		});
		StatsHelper.getInstance().onEvent(this, Enums.EventType.LOGIN_EXIT);
	}

	/**
	 * Dashes are removed and spaces trimmed, so " 12-34 " becomes "1234", and an empty result
	 * places no call. ACTION_CALL starts the call directly rather than opening the dialer.
	 */
	private void callPhone(String phone) {
		phone = phone.replace("-", "");
		phone = phone.trim();
		if (!StringUtils.isEmpty(phone)) {
			Intent intent = new Intent(Intent.ACTION_CALL, Uri.parse("tel:" + phone));
			startActivity(intent);
		}
	}

	@Override
	protected void handleStateMessage(Message msg) {
		switch (msg.what) {
		case 1:
			logout2();
			break;
		case 2:
			this.hideProgress();
			EventBus.getDefault().post(new ParamsHolder(2));
			intent = new Intent(SettingActivity.this, LoginActivity.class);
			this.startActivity(intent);
			this.finish();
			break;
		}
		super.handleStateMessage(msg);
	}

	/**
	 * Shows the progress dialog and sends the logout request. Local login state is then cleared on
	 * a worker thread, while this thread resets cart state and third-party authorization.
	 */
	private void logout2() {
		showProgressDialog(R.string.logouting, false);
		requestManager.logout(this, this);
		// Copied to a final local so the worker keeps its own reference even if onDestroy sets the
		// field to null while the worker runs.
		final ActivityHelper logoutPrefs = prefs;
		// Calling shutdown right after execute still lets the queued task run; it only stops new
		// tasks, so the thread ends once the task finishes.
		ExecutorService logoutExecutor = Executors.newSingleThreadExecutor();
		logoutExecutor.execute(new Runnable() {
			@Override
			public void run() {
				logoutPrefs.put("user_auth_userID", "");
				logoutPrefs.put("tocken", "");
				logoutPrefs.put("EWJ_SHOP_ID", "");
				WebViewCookieUtils.clearCookie(SettingActivity.this);
				SessionManager.getInstance(SettingActivity.this).logout();
				// Sent only after every clear-up step above, handing control back to the handler
				// to open the login screen.
				handler.sendEmptyMessage(2);
			}
		});
		logoutExecutor.shutdown();
		// Runs as soon as the task is queued, without waiting for the worker to finish clearing.
		CartMsgCenter.getInstance(this).loginChanged();
		// 清除三方授权信息
		ShareSDK.initSDK(this);
		Platform qq = ShareSDK.getPlatform(QQ.NAME);
		qq.removeAccount();
		ShareSDK.removeCookieOnAuthorize(true);
	}

	@Override
	public void busEvent(ParamsHolder event) {
		// An event carrying 8 closes this screen.
		if (event.getParams() == 8) {
			this.finish();
		}
	}
}
