/*
 * Hosts one WebView for app pages, set up with cookies, an extended user agent, a JavaScript
 * bridge and a page client that shows a progress dialog while the first page loads. The WebView is
 * built once in onCreateView and reused on later calls. The fragment's handler is registered with
 * CartMsgCenter there and again in onResume, and the same handler is given to the bridge.
 * onMessage dispatches incoming messages by code to reload, go back, start a login, finish the
 * activity or pass values to the bridge. After a login request, update() handles the login,
 * auto-login and session responses, ending in doWebCallback, which runs the stored script or
 * reloads the page. Other screens drive page actions through public methods that forward to the
 * bridge.
 */
package com.britevel.cre.crv.ewj.fragment;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.baidu.mobstat.StatService;
import com.britevel.cre.crv.ewj.R;
import com.britevel.cre.crv.ewj.constants.AppConfig;
import com.britevel.cre.crv.ewj.constants.CartMsgCenter;
import com.britevel.cre.crv.ewj.activity.MainActivity;
import com.britevel.cre.crv.ewj.activity.login.LoginActivity;
import com.britevel.cre.crv.ewj.application.EwjApplication;
import com.britevel.cre.crv.ewj.bean.ProductInfoBean;
import com.britevel.cre.crv.ewj.event.ResultBean;
import com.britevel.cre.crv.ewj.response.login.AuthLoginResponse;
import com.britevel.cre.crv.ewj.response.login.AutoLoginResponse;
import com.britevel.cre.crv.ewj.response.login.GetSessionResponse;
import com.britevel.cre.crv.ewj.response.login.LoginResponse;
import com.britevel.cre.crv.ewj.utils.EwjUtils;
import com.britevel.cre.crv.jsbridge.WebViewJsBridge;
import com.britevel.cre.crv.lib.manager.SessionManager;
import com.britevel.cre.crv.lib.common.Enums;
import com.britevel.cre.crv.lib.netmanager.response.BaseResponse;
import com.britevel.cre.crv.lib.netmanager.task.TaskObservable;
import com.britevel.cre.crv.lib.utils.LogUtils;
import com.britevel.cre.crv.lib.utils.ToastUtils;
import com.britevel.cre.crv.lib.utils.StringUtils;
import com.britevel.cre.crv.lib.utils.BaseUtils;
import com.britevel.cre.crv.lib.utils.WebViewCookieUtils;
import com.maa.android.agent.instrumentation.Instrumented;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import org.greenrobot.eventbus.Subscribe;

@SuppressLint("NewApi")
@Instrumented
public class WebFragment extends BaseFragment implements View.OnKeyListener {

	/**
	 * Set when a finished page URL contains "payOrderPage"; onResume then clears the back history
	 * once, so going back cannot return to earlier pages.
	 */
	private boolean needClearHistory = false;
	private static String TAG = WebFragment.class.getSimpleName();

	/**
	 * Cached per fragment object, while cachedUrl is static and shared by every WebFragment.
	 */
	private WebFragment instance = null;

	private ProgressDialog progressDialog;
	private WebView webView;
	private String url;
	private Context mContext;
	private Handler mHandler;
	/**
	 * Set through setmDetHandler; on each finished page it receives message 100013 with arg1 4.
	 */
	private Handler detHandler;

	private WebViewJsBridge jsBridge;

	private static String cachedUrl = null;

	// 登录成功后需要执行的javascript回调
	private String callbackScript;

	public WebFragment getInstance(Context context, String url) {
		// Null-safe URL compare. getInstance(ctx, "a") twice returns the same fragment; a later
		// "b", or null after "a", builds a new one with "url" in its arguments.
		if (instance == null || (url == null ? cachedUrl != null : !url.equals(cachedUrl))) {
			instance = new WebFragment();
			Bundle bundle = new Bundle();
			bundle.putString("url", url);
			instance.setArguments(bundle);
			cachedUrl = url;
		}
		return instance;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		mContext = getActivity();
	}

	@Override
	protected void onMessage(Message message) {
		if (message != null) {
			try {
				// Any exception, such as a wrong message.obj type, is caught below, so one bad
				// message only logs.
				switch (message.what) {
				// ////////////// 跳转购物车 //////////////
				case 100002:
					LogUtils.d(TAG, "received cart msg arg1 :");
					break;
				// Cookies are set for the current url before reloading, so the request carries the
				// current session.
				case 100009:
					if (mContext != null && webView != null) {
						// 给webview 设置cookies
						WebViewCookieUtils.setCookies(mContext, url);

						webView.loadUrl(url);
					}
					break;
				case 100010:
					if (mContext != null && webView != null) {
						// 给webview 设置cookies
						WebViewCookieUtils.setCookies(mContext, url);

						webView.loadUrl(url);
					}
					break;

				case 100011: {
					// The WebView is disabled while the dialog shows, so it is re-enabled only
					// when a showing dialog is dismissed here.
					if (progressDialog != null && progressDialog.isShowing() && webView != null) {
						progressDialog.dismiss();
						// 去掉progress后设置为可点击状态
						webView.setEnabled(true);
					}

					break;
				}
				case 100014:
					if (webView != null && webView.canGoBack()) {
						webView.goBack();
					}
					break;
				case 100016:
					// message.obj must be a String. The script is kept until a login result
					// reaches doWebCallback.
					callbackScript = (String) message.obj;
					login();
					break;
				case 100023:
					// mContext is the activity captured in onCreate, so the cast holds while the
					// fragment is attached.
					if (mContext != null && !((Activity) mContext).isFinishing()) {
						((Activity) mContext).finish();
					}
					break;

				case 100024:
					setShippingAddress();
					break;

					case 100030:
						// A null amount becomes an empty string inside setPrepayCard.
						String money = (String) message.obj;
						setPrepayCard(money);
						break;
				}

			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// Setup runs once per fragment object; later calls skip to detaching and returning the
		// existing WebView.
		if (webView == null) {
			mHandler = getHandler();
			// Other handlers are removed first, so only this fragment's handler gets cart center
			// messages.
			CartMsgCenter.getInstance(mContext).removeHandlers();
			CartMsgCenter.getInstance(mContext).setHandler(mHandler);
			// init web view
			webView = new WebView(mContext);

			webView.setVerticalScrollBarEnabled(false);
			webView.setHorizontalScrollBarEnabled(false);
			webView.setBackgroundColor(Color.TRANSPARENT);

			// 设置长按不出现menu
			webView.setOnLongClickListener(new View.OnLongClickListener() {
				@Override
				public boolean onLongClick(View arg0) {
					return true;
				}
			});

			// 设置页面统计
			StatService.bindJSInterface(mContext, webView);

			Bundle bundle = getArguments();
			// url comes from the "url" argument written by getInstance and stays null without
			// arguments.
			if (bundle != null) {
				url = bundle.getString("url");
			}

			WebSettings webSettings = webView.getSettings();
			webSettings.setJavaScriptEnabled(true);
			webSettings.setPluginState(WebSettings.PluginState.ON);

			// 设置不允许通过 file url 加载的JavaScript访问其他的源
			try {
				// The setter is looked up by reflection and called with false; if any step fails
				// it is only logged and loading continues.
				if (Build.VERSION.SDK_INT >= 16) {
					Class<?> clazz = webView.getSettings().getClass();
					Method method = clazz.getMethod("setAllowUniversalAccessFromFileURLs", new Class[] { boolean.class });
					if (method != null) {
						method.invoke(webView.getSettings(), false);
					}
				}
			} catch (IllegalArgumentException e) {
				e.printStackTrace();
			} catch (NoSuchMethodException e) {
				e.printStackTrace();
			} catch (IllegalAccessException e) {
				e.printStackTrace();
			} catch (InvocationTargetException e) {
				e.printStackTrace();
			}

			webSettings.setRenderPriority(WebSettings.RenderPriority.HIGH);

			// Network state is checked only here; offline, cached pages are used first.
			if (EwjUtils.isNetworkAvailable(mContext)) {
				webSettings.setCacheMode(WebSettings.LOAD_DEFAULT);
			} else {
				webSettings.setCacheMode(WebSettings.LOAD_CACHE_ELSE_NETWORK);
			}
			webSettings.setDomStorageEnabled(true);
			webSettings.setDatabaseEnabled(true);
			LogUtils.i(TAG, "app cacheDirPath=" + AppConfig.WEB_CACHE_PATH);
			webSettings.setDatabasePath(AppConfig.WEB_CACHE_PATH);
			webSettings.setAppCacheEnabled(true);
			webSettings.setAppCachePath(AppConfig.WEB_CACHE_PATH);
			// 28 MB, that is 1024 * 1024 * 28 = 29,360,128 bytes.
			webSettings.setAppCacheMaxSize(1024 * 1024 * 28);
			// 设置允许访问文件数据
			webSettings.setAllowFileAccess(true);

			// 将js接口交给bridge来管理
			jsBridge = new WebViewJsBridge(mContext, webView, mHandler);
			// Page scripts reach the bridge as window.ewjApp.
			webView.addJavascriptInterface(jsBridge, "ewjApp");

			webView.setWebViewClient(new WebPageClient());

			// add webkey down
			webView.setOnKeyListener(this);

			// set web view UA (User-Agent)
			String agent = webSettings.getUserAgentString();
			// A null default agent becomes "". The result reads like "<default>/ewjApp
			// PlatForm/android Version/<name> NetType/ wjsShopId/<city> oleShopId/<id>", with
			// NetType left empty.
			agent = (agent == null ? "" : agent) + "/ewjApp PlatForm/android" + " Version/" + BaseUtils.getVersionName(mContext) + " NetType/";
			agent += " wjsShopId/" + AppConfig.currentCity + " oleShopId/" + EwjApplication.mConfigCaches.get(Enums.RequestMethod.OLE_SHOP_ID.value);
			webSettings.setUserAgentString(agent);

			LogUtils.d("UserAgent: " + webSettings.getUserAgentString());

			// 给webview 设置cookies
			WebViewCookieUtils.setCookies(mContext, url);

			
			webView.loadUrl(url);

			LogUtils.d(TAG, "open url :" + url);
		}
		// A reused WebView may still sit in the previous container; Android rejects adding a view
		// that already has a parent, so it is detached first.
		ViewGroup parent = (ViewGroup) webView.getParent();
		if (parent != null) {
			parent.removeView(webView);
		}

		return webView;
	}

	private class WebPageClient extends WebViewClient {
		@Override
		public void onPageStarted(WebView view, String url, Bitmap favicon) {
			// The dialog is created only while progressDialog is null. It is later dismissed but
			// never cleared, so only the first page start shows it and disables the WebView.
			if (progressDialog == null && getActivity() != null) {
				progressDialog = new ProgressDialog(getActivity());
				progressDialog.show();
				progressDialog.setMessage(getResources().getString(R.string.data_loading));
				progressDialog.setContentView(R.layout.ewj_progress_dialog);
				progressDialog.setCancelable(true);
				progressDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {

					@Override
					public void onCancel(DialogInterface dialog) {
						// Canceling tells the cart center when the host is MainActivity or gone,
						// then pops the fragment off the back stack.
						progressDialog.dismiss();
						if (getActivity() == null || getActivity() instanceof MainActivity) {
							CartMsgCenter.getInstance(mContext).goCartCanceled();
						}
						getFragmentManager().popBackStack();
					}
				});
				webView.setEnabled(false);
			}
			super.onPageStarted(view, url, favicon);
		}

		@Override
		public void onPageFinished(WebView view, String url) {
			try {
				if (!webView.getSettings().getLoadsImagesAutomatically()) {
					webView.getSettings().setLoadsImagesAutomatically(true);
				}
				if (null != mContext) {
					if (progressDialog != null && progressDialog.isShowing()) {
						progressDialog.dismiss();

						// 去掉progress后设置为可点击状态
						webView.setEnabled(true);
					}
				}
				// Each finished page, not only the first, notifies detHandler when one is set.
				if (null != detHandler) {
					Message detMsg = detHandler.obtainMessage();
					detMsg.what = 100013;
					// 4是页面完全显示
					detMsg.arg1 = 4;
					detHandler.sendMessage(detMsg);
				}
				if (!StringUtils.isEmpty(url) && url.indexOf("payOrderPage") != -1) {
					needClearHistory = true;
				}
			} catch (Exception e) {
				e.printStackTrace();
			}

		}

		@Override
		public boolean shouldOverrideUrlLoading(WebView view, String url) {
			boolean flag = false;
			if (null != view && !StringUtils.isEmpty(url)) {
				// Outside-host links go to an external app via ACTION_VIEW. Other links get
				// cookies and load in this WebView, and true marks the load as handled here.
				if (WebViewCookieUtils.isOutsideHost(url)) {
					startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
					return true;
				}
				// 给webview 设置cookies
				WebViewCookieUtils.setCookies(mContext, url);

				webView.loadUrl(url);
				flag = true;
			} else {
				// A null view or empty url falls back to the default decision.
				flag = super.shouldOverrideUrlLoading(view, url);
			}

			return flag;

		}

		@Override
		public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
			String myUrl = failingUrl;
			LogUtils.e("myUrl:" + myUrl);
			// Any load error replaces the page with the bundled failure page; the failing URL is
			// only logged.
			view.loadUrl("file:///android_asset/html/loadingFailed.html");
		}
	}

	public ProductInfoBean getWebDetail() {
		// The bridge exists only after onCreateView has run, so this must not be called before.
		return jsBridge.getProduct();
	}

	public void initProduct() {
		if (jsBridge != null) {
			jsBridge.initProduct();
		}
	}

	@Override
	public boolean onKey(View v, int keyCode, KeyEvent event) {
		// Back with history steps back in the page; returning false lets the activity handle back
		// when there is none.
		if (event.getAction() == KeyEvent.ACTION_DOWN) {
			if (keyCode == KeyEvent.KEYCODE_BACK) {
				if (webView.canGoBack()) {
					webView.goBack();
					return true;
				}
			}
		}
		return false;
	}

	/**
	 * Same step back for callers outside key dispatch; needs the WebView to exist.
	 */
	public boolean onKeyDown() {
		if (webView.canGoBack()) {
			webView.goBack();
			LogUtils.d("WebFragmet事件", "OK");
			return true;
		}
		return false;
	}

	@Override
	public void onResume() {
		super.onResume();

		if(needClearHistory){
			// Cleared on return, after the pay page set the flag, then the flag is reset so it
			// happens once.
			webView.clearHistory();
			needClearHistory = false;
		}

		if (mHandler == null) {
			mHandler = getHandler();
		}

		// Re-registering makes this fragment's handler the receiver again when it returns to the
		// front.
		CartMsgCenter.getInstance(mContext).removeHandlers();
		CartMsgCenter.getInstance(mContext).setHandler(mHandler);
	}

	@Override
	public void onPause() {
		super.onPause();
	}

	@Override
	public void onDestroy() {
		// The dialog is dismissed before its window goes away. The WebView is destroyed and set to
		// null, so a new fragment view would build a fresh one.
		if (progressDialog != null && progressDialog.isShowing()) {
			progressDialog.dismiss();
		}
		progressDialog = null;

		if (webView != null) {
			webView.destroyDrawingCache();
			webView.destroy();
			webView = null;
		}
		super.onDestroy();
	}

	public void setmDetHandler(Handler mDetHandler) {
		this.detHandler = mDetHandler;
	}

	@Override
	public void update(TaskObservable o, BaseResponse data) {
		if (null != data) {
			try {

				// 登录返回结果
				if (data instanceof LoginResponse) {
					LoginResponse response = (LoginResponse) data;
					// A status of 100 stores the user id and token. Without a session id, a
					// session request follows, and its GetSessionResponse comes back through
					// update; otherwise the callback runs now.
					if (null != response && response.status == 100) {
						SessionManager.getInstance(getActivity()).setUserId(response.id);
						preferences.put("tocken", response.token);
						if (StringUtils.isEmpty(SessionManager.getInstance(getActivity()).getIsid())) {
							manager.getSession(getActivity(), this);// 登陆成功后获取session
						} else {
							doWebCallback();
						}
					} else {
						// On failure the saved name and password are cleared before the login
						// screen opens.
						preferences.put("user_name", "");
						preferences.put("user_password", "");
						startLoginActivity();
					}
				} else if (data instanceof AuthLoginResponse) {
					AuthLoginResponse response = (AuthLoginResponse) data;
					if (null != response) {
						// "-1" shows a toast and opens login; otherwise a non-empty id follows the
						// same path as LoginResponse.
						if (response.status == "-1" || response.status.equals("-1")) {
							ToastUtils.show(getActivity(), R.string.auth_fail_cos_service);
							startLoginActivity();
						} else if (!StringUtils.isEmpty(response.id)) {
							SessionManager.getInstance(getActivity()).setUserId(response.id);
							preferences.put("tocken", response.token);
							if (StringUtils.isEmpty(SessionManager.getInstance(getActivity()).getIsid())) {
								manager.getSession(getActivity(), this);// 获取session
							} else {
								doWebCallback();
							}
						}
					}
				} else if (data instanceof AutoLoginResponse) {
					// login() 免登录的结果
					AutoLoginResponse response = (AutoLoginResponse) data;
					// An "ok" state carries both user id and session cookie, so no session request
					// is needed.
					if ("ok".equals(response.state)) {
						SessionManager.getInstance(getActivity()).setUserId(response.uerId);
						SessionManager.getInstance(getActivity()).setIsid(response.cookie);
						doWebCallback();
					} else {
						startLoginActivity();
					}
				} else if (data instanceof GetSessionResponse) {
					GetSessionResponse responseSession = (GetSessionResponse) data;
					// A null cookie leaves the session unset and runs no callback.
					if (null != responseSession && responseSession.cookie != null) {
						SessionManager.getInstance(getActivity()).setIsid(responseSession.cookie);
						doWebCallback();
					}
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}


	public void doWebCallback() {
		if (webView != null) {

			// Posting to the WebView runs the load on its UI thread, whatever thread update was
			// called on.
			webView.post(new Runnable() {
				@Override
				public void run() {
					// A stored script runs in the current page through a javascript: URL; without
					// one the page is reloaded.
					if (!StringUtils.isEmpty(callbackScript)) {
						LogUtils.d(TAG, "webCallback:" + callbackScript);
						webView.loadUrl("javascript:" + callbackScript);
					} else {
						webView.reload();
					}

				}
			});
		}
	}

	private void startLoginActivity() {
		if (mContext != null) {
			Intent intent = new Intent(mContext, LoginActivity.class);
			// LoginActivity receives this fragment's handler through a static setter before it is
			// started.
			LoginActivity.setmHandler(mHandler);
			mContext.startActivity(intent);
		}
	}
	
	/**
	 * 收藏编辑
	 */ 
	public void collectionEdit(){
		if(jsBridge!=null){
			jsBridge.collectionEdit();
		}
	}
	
	/**
	 * 收藏删除
	 */
	public void collectionDelete(){
		if(jsBridge!=null){
			jsBridge.collectionDelete();
		}
	}

	public void addAddress(){
		if(jsBridge != null){
			jsBridge.addNewAddress();
		}
	}

	public void setShippingAddress(){
		if(jsBridge != null){
			jsBridge.setAddress();
		}
	}

	public void setPrepayCard(String money){
		if (jsBridge != null){
			// A null amount is passed as an empty string.
			if (money == null)
				money = "";
			jsBridge.setPrepayCardFee(money);
		}
	}

	@Subscribe
	public void onEvent(ResultBean result) {
		if (jsBridge != null) {
			// Called by EventBus for each ResultBean; the result goes to the bridge with its
			// static uploadFileName.
			jsBridge.fetchUploadCallback(WebViewJsBridge.uploadFileName, result.getResult());
		}
	}
}
