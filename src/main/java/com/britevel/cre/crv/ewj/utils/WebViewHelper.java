/*
 * Lazily creates one WebView for a context and configures it. It enables JavaScript with a bridge
 * named "ewjApp", turns off universal access from file URLs, picks a cache mode by connectivity
 * and appends app and shop details to the user agent. Its client shows a progress dialog while a
 * page loads, hands outside-host links to other apps, sets cookies before loading in-app links,
 * and shows a bundled error page on failure. The back key walks the page history, and
 * doWebCallback runs the stored JavaScript or reloads.
 */
package com.britevel.cre.crv.ewj.utils;

import android.annotation.SuppressLint;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.britevel.cre.crv.ewj.R;
import com.britevel.cre.crv.ewj.application.EwjApplication;
import com.britevel.cre.crv.ewj.constants.AppConfig;
import com.britevel.cre.crv.jsbridge.WebViewJsBridge;
import com.britevel.cre.crv.lib.common.Enums;
import com.britevel.cre.crv.lib.utils.BaseUtils;
import com.britevel.cre.crv.lib.utils.LogUtils;
import com.britevel.cre.crv.lib.utils.StringUtils;
import com.britevel.cre.crv.lib.utils.WebViewCookieUtils;
import com.maa.android.agent.instrumentation.Instrumented;
import com.mato.sdk.instrumentation.WebviewInstrumentation;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

/**
 * @title :web帮助类
 */
@SuppressLint("NewApi")
public class WebViewHelper implements View.OnKeyListener {

	/**
	 * Non-null only from a page start until that page finishes or the dialog is cancelled.
	 */
	private ProgressDialog progressDialog;
	private Context context;
	/**
	 * Null until getInstance runs, and onKey, onKeyDown and doWebCallback dereference it, so they
	 * must come after getInstance.
	 */
	private WebView webView = null;
    private Handler handler;
    private WebViewJsBridge jsBridge;
    /**
     * When non-empty, doWebCallback runs this as a javascript: URL in the current page.
     */
    private String jsCallback;

    public WebViewHelper(Context con, Handler handler){
		this.context = con;
        this.handler = handler;
    }

	/**
	 * Synchronized so that concurrent first calls build only one view; later calls return the same
	 * one.
	 */
	public synchronized WebView getInstance() {
		if (this.webView == null) {
			this.webView = createWebView();
		}
		return this.webView;
	}

	@SuppressLint({"SetJavaScriptEnabled", "InflateParams"})
	private WebView createWebView() {
        // Assigns the field as well as returning it, so listeners and the bridge below refer to
        // this view.
        webView = new WebView(context);
        webView.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                // Consuming long presses suppresses the default text selection and context menu.
                return true;
            }
        });
		WebSettings webSetting = webView.getSettings();
		webSetting.setJavaScriptEnabled(true);
		// 禁止file协议页面跨域访问（API 16及以上通过反射调用）
		try {
			int currentapiVersion = Build.VERSION.SDK_INT;
			// The setter is called by reflection only on API 16 and above; any failure is just
			// printed, leaving the setting at its default.
			if (currentapiVersion >= 16) {
				Method m = webView.getSettings().getClass()
						  .getMethod("setAllowUniversalAccessFromFileURLs", boolean.class);
				if (m != null) {
					m.invoke(webView.getSettings(), false);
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

        webSetting.setRenderPriority(WebSettings.RenderPriority.HIGH);
        // Online it uses normal HTTP caching; offline it uses cached pages even if expired and
        // goes to the network only on a cache miss.
        if (EwjUtils.isNetworkAvailable(context)) {
            webSetting.setCacheMode(WebSettings.LOAD_DEFAULT);
        } else {
            webSetting.setCacheMode(WebSettings.LOAD_CACHE_ELSE_NETWORK);
        }

        // 设置缓存
        webSetting.setDomStorageEnabled(true);
        webSetting.setDatabaseEnabled(true);
        webSetting.setDatabasePath(AppConfig.appCacheDir);
        webSetting.setAppCacheEnabled(true);
        webSetting.setAppCachePath(AppConfig.appCacheDir);
        // 28 * 1024 * 1024 is 29,360,128 bytes.
        webSetting.setAppCacheMaxSize(28 * 1024 * 1024);

		//设置是否可以访问本地文件
		webSetting.setAllowFileAccess(true);

		String webSettingUa = webSetting.getUserAgentString();

        if (webSettingUa == null) {
            // Guards against a null default, which would otherwise be appended as the text "null".
            webSettingUa = "";
        }
        // The result looks like "<default>/ewjApp PlatForm/android Version/<name> NetType/
        // wjsShopId/<city> oleShopId/<id>", with NetType left blank.
        String userAgent = webSettingUa
                + "/ewjApp" + " "
                + "PlatForm" + "/" + "android" + " "
                + "Version" + "/" + BaseUtils.getVersionName(context) + " "
                + "NetType" + "/" + " "
                + "wjsShopId" + "/" + AppConfig.currentCity + " "
                + "oleShopId" + "/" + EwjApplication.mConfigCaches.get(Enums.RequestMethod.OLE_SHOP_ID.value);

        webSetting.setUserAgentString(userAgent);
		//设置User Agent识别标示
		LogUtils.d("UserAgent: " + webSetting.getUserAgentString());

        // The bridge gets the same Handler passed to this helper.
        jsBridge = new WebViewJsBridge(context, webView, handler);
		// Page scripts reach the bridge as window.ewjApp.
		webView.addJavascriptInterface(jsBridge, "ewjApp");
        webView.setWebViewClient(new WebClient());
        webView.setHorizontalScrollBarEnabled(false);
		webView.setVerticalScrollBarEnabled(false);
		return webView;
	}

	public WebViewJsBridge getJsForWeb() {
		return jsBridge;
	}

	public WebView getWebView() {
		return webView;
	}

	@Override
	public boolean onKey(View v, int keyCode, KeyEvent event) {
		boolean isfinshi = false;
		// Only the key-down of BACK is handled; false when there is no history lets the activity
		// handle back itself.
		if ((event.getAction() == KeyEvent.ACTION_DOWN) && (keyCode == KeyEvent.KEYCODE_BACK)) {
			if (webView.canGoBack()) {
				webView.goBack();
				isfinshi = true;
			}
		}
		return isfinshi;
	}

	/**
	 * Does the same without a key event, for callers that handle back themselves; true means the
	 * WebView went back.
	 */
	public boolean onKeyDown() {
		boolean isfinshi = false;
		if (webView.canGoBack()) {
			webView.goBack();
			isfinshi = true;
		}
		return isfinshi;
	}

    public void doWebCallback() {
        // Posted to the WebView's thread because loadUrl and reload must run there, while callers
        // such as a Handler may be on another thread.
        webView.post(new Runnable() {
            @Override
            public void run() {
                if (!StringUtils.isEmpty(jsCallback)) {
                    LogUtils.d("EwjmWebView", "webCallback:" + jsCallback);
                    WebviewInstrumentation.loadUrl(webView,"javascript:" + jsCallback);
                } else {
                    webView.reload();
                }
            }
        });
    }

	/**
	 * <b>功能描述：</b>控制执行js 解析html state 回调函数实现类
	 */
	@Instrumented
	private class WebClient extends WebViewClient {

		@Override
		public void onPageStarted(WebView view, String url, Bitmap favicon) {
			//设置加载框
			if (progressDialog == null && context != null){
				// A dialog is created only when none exists, so redirects that start several pages
				// do not stack dialogs.
				progressDialog = new ProgressDialog(context);
				progressDialog.show();
				progressDialog.setMessage(context.getString(R.string.data_loading));
				// ProgressDialog builds its layout in show(), so the custom content view is set
				// after show.
				progressDialog.setContentView(R.layout.ewj_progress_dialog);
				progressDialog.setCancelable(true);
				// Cancelling clears the field and re-enables the view, so the next page start can
				// show a fresh dialog.
				progressDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
					@Override
					public void onCancel(DialogInterface dialog) {
						progressDialog.dismiss();
						webView.setEnabled(true);
						progressDialog = null;
					}
				});
				// The view takes no input while the dialog is up.
				webView.setEnabled(false);
			}

			super.onPageStarted(view, url, favicon);
		}

		@Override
		public void onPageFinished(WebView view, String url) {
			// Restores automatic image loading if something turned it off.
			if (!webView.getSettings().getLoadsImagesAutomatically()) {
				webView.getSettings().setLoadsImagesAutomatically(true);
			}
			// Finishing dismisses and clears the dialog the same way cancelling does.
			if (context != null && progressDialog != null && progressDialog.isShowing()){
				progressDialog.dismiss();
				webView.setEnabled(true);
				progressDialog = null;
			}
		}

		@Override
		public boolean shouldOverrideUrlLoading(WebView view, String url) {
			if (view != null && !StringUtils.isEmpty(url)) {
				// A URL that WebViewCookieUtils treats as outside the host is opened in another
				// app with ACTION_VIEW, and returning true stops the WebView from loading it.
				if (WebViewCookieUtils.isOutsideHost(url)) {
					context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
					return true;
				}
                // Cookies are set before the load so the request carries them; true is returned
                // because the page is loaded here by hand.
                WebViewCookieUtils.setCookies(context, url);
                WebviewInstrumentation.loadUrl(webView,url);
				return true;
			}
			// A null view or an empty URL gets the default handling.
			return super.shouldOverrideUrlLoading(view, url);
		}

        @Override
        public void onReceivedError(WebView view, int errorCode, String description,
                                    String failingUrl) {
            LogUtils.e("myUrl:" + failingUrl);
            // The failing page is replaced by a bundled asset page, and the failing URL is only
            // logged.
            WebviewInstrumentation.loadUrl(view, "file:///android_asset/html/loadingFailed.html");
        }

	}
}
