/*
 * Builds one lazily created, fully configured WebView and handles its navigation, loading feedback
 * and back-key history. getInstance creates the view on first call through createWebview, which
 * sets storage, cache, user agent, the "ewjApp" script bridge and the inner EwjWebViewClient. That
 * client keeps in-app links inside the same view with cookies set, hands other hosts to the
 * system, and shows a blocking progress dialog from page start to page finish. The getters,
 * doWebCallback and the key handlers all use mWebView, so getInstance must run before them.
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

import com.britevel.cre.crv.common.js.JsForWebView;
import com.britevel.cre.crv.ewj.R;
import com.britevel.cre.crv.ewj.application.EwjApplication;
import com.britevel.cre.crv.ewj.constants.EwjConstants;
import com.britevel.cre.crv.lib.common.Enums;
import com.britevel.cre.crv.lib.utils.EwjLogUtils;
import com.britevel.cre.crv.lib.utils.StringUtils;
import com.britevel.cre.crv.lib.utils.ToolBaseUtils;
import com.britevel.cre.crv.lib.utils.WebViewCookieUtils;
import com.britevel.cre.crv.lib.utils.WebViewUtils;
import com.maa.android.agent.instrumentation.Instrumented;
import com.mato.sdk.instrumentation.WebviewInstrumentation;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

/**
 * WebView配置类
 */
@SuppressLint("NewApi")
public class EwjWebView implements View.OnKeyListener {

    private static final String TAG = "EwjmWebView";
    /**
     * 页面Web视图
     */
    private WebView mWebView = null;
    /**
     * 进度对话框
     */
    private ProgressDialog progressDialog;
    /**
     * 上下文对象
     */
    private Context mContext;
    /**
     * Handler句柄
     */
    private Handler mHandler;
    /**
     * web视图JS接口对象
     */
    private JsForWebView jsForWeb;
    /**
     * WebView回调
     */
    private String webCallback;

    /**
     * Only stores the context and handler; no WebView exists until getInstance, and the handler is
     * later passed on to the script bridge.
     */
    public EwjWebView(Context context, Handler mHandler) {
        this.mContext = context;
        this.mHandler = mHandler;
    }

    /**
     * 创建并配置WebView对象<br/>
     */
    @SuppressLint({ "SetJavaScriptEnabled", "InflateParams" })
    private WebView createWebview() {
        mWebView = new WebView(mContext);
        // Returning true consumes every long press, so the WebView's own long-press handling never
        // runs.
        mWebView.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                return true;
            }
        });
        WebSettings webSettings = mWebView.getSettings();
        // 设置能够解析Javascript
        webSettings.setJavaScriptEnabled(true);
        // 禁止文件URL的跨域访问权限
        try {
            // The setter is looked up and invoked by reflection on API 16 and above to turn off
            // universal access for file URLs; any reflection failure is only printed and
            // configuration carries on.
            if (Build.VERSION.SDK_INT >= 16) {
                Class<?> clazz = mWebView.getSettings().getClass();
                Method method = clazz.getMethod("setAllowUniversalAccessFromFileURLs", boolean.class);
                if (method != null) {
                    method.invoke(mWebView.getSettings(), false);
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

        // 设置web页面的显示模式
        webSettings.setRenderPriority(WebSettings.RenderPriority.HIGH);
        // When the network is down, cached content is served even if stale, so pages seen before
        // can still open offline.
        if (ToolUtils.isNetworkAvailable(mContext)) {
            webSettings.setCacheMode(WebSettings.LOAD_DEFAULT);
        } else {
            webSettings.setCacheMode(WebSettings.LOAD_CACHE_ELSE_NETWORK);
        }

        // 设置H5 DOM Storage
        webSettings.setDomStorageEnabled(true);
        // 设置H5 数据库
        webSettings.setDatabaseEnabled(true);
        // 设置H5数据库路径
        webSettings.setDatabasePath(EwjConstants.APP_CACHE_PATH);
        // The app cache shares APP_CACHE_PATH with the database, and its limit of 29360128 bytes
        // is 28 × 1024 × 1024.
        webSettings.setAppCacheEnabled(true);
        // 设置H5缓存路径
        webSettings.setAppCachePath(EwjConstants.APP_CACHE_PATH);
        // 设置H5 AppCache最大空间为28M
        webSettings.setAppCacheMaxSize(29360128L);
        // 设置允许WebView使用File协议
        webSettings.setAllowFileAccess(true);

        // 修改UserAgent
        String temp = webSettings.getUserAgentString();
        // A null default agent is treated as empty; the result is the default agent followed by
        // "/ewjApp PlatForm/android Version/<versionName> NetType/ wjsShopId/<WJS_SHOP_ID>/
        // oleShopId<cached value>".
        StringBuilder mUserAgentString = new StringBuilder(temp == null ? "" : temp);
        mUserAgentString.append("/ewjApp PlatForm/android Version/");
        mUserAgentString.append(ToolBaseUtils.getVersionName(mContext));
        mUserAgentString.append(" NetType/");
        mUserAgentString.append(" wjsShopId/");
        mUserAgentString.append(EwjConstants.WJS_SHOP_ID);
        mUserAgentString.append("/ oleShopId");
        mUserAgentString.append(EwjApplication.mConfigCaches.get(Enums.RequestMethod.OLE_SHOP_ID.value));
        webSettings.setUserAgentString(mUserAgentString.toString());
        EwjLogUtils.d("UserAgent: " + webSettings.getUserAgentString());

        // 设置JS接口
        jsForWeb = new JsForWebView(mContext, mWebView, mHandler);
        // Page scripts reach jsForWeb as the global "ewjApp"; jsForWeb is only set here, so
        // getJsForWeb returns null before getInstance.
        mWebView.addJavascriptInterface(jsForWeb, "ewjApp");

        // 设置WebView视图加载客户端对象
        mWebView.setWebViewClient(new EwjWebViewClient());
        // 设置滚动条
        mWebView.setHorizontalScrollBarEnabled(false);
        mWebView.setVerticalScrollBarEnabled(false);
        return mWebView;
    }

    /**
     * WebView回调，无回调脚本时重新加载页面 <br/>
     */
    public void doWebCallback() {
        // Posted to the view's message queue so it runs on the UI thread; with a non-empty
        // webCallback the text runs as a "javascript:" URL, otherwise the current page is
        // reloaded.
        mWebView.post(new Runnable() {
            public void run() {
                if (!StringUtils.isEmpty(webCallback)) {
                    EwjLogUtils.d(TAG, "webCallback:" + webCallback);
                    String url = "javascript:" + webCallback;
                    WebviewInstrumentation.loadUrl(mWebView, url);
                } else {
                    mWebView.reload();
                }
            }
        });
    }

    /**
     * 获取WebView实例，首次调用时创建
     */
    public synchronized WebView getInstance() {
        // Synchronized so two threads calling at once cannot both build a WebView.
        if (mWebView == null) {
            mWebView = createWebview();
        }
        return mWebView;
    }

    /**
     * 返回JS对象
     */
    public JsForWebView getJsForWeb() {
        return jsForWeb;
    }
    
    /**
     * 返回WebView
     */
    public WebView getWebView(){
    	return mWebView;
    }

    /**
     * WebView监听类，监听页面加载执行的操作
     */
    @Instrumented
    private class EwjWebViewClient extends WebViewClient {
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            // A null view or empty URL falls back to the default handling.
            if (view != null && !StringUtils.isEmpty(url)) {
                // Links to outside hosts open in an external app via ACTION_VIEW; other links get
                // cookies first and are loaded into this same view, and returning true stops the
                // WebView from loading the URL a second time.
                if (WebViewCookieUtils.isOutsideHost(url)) {
                    mContext.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
                    return true;
                }
                WebViewUtils.setCookies(mContext, url);
                WebviewInstrumentation.loadUrl(mWebView, url);

                return true;
            }
            return super.shouldOverrideUrlLoading(view, url);
        }

        @Override
        public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
            EwjLogUtils.e("myUrl:" + failingUrl);
            // Any load error replaces the page with the bundled failure page from the app assets.
            WebviewInstrumentation.loadUrl(view, "file:///android_asset/html/loadingFailed.html");
        }

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            // A dialog is built only when none exists, so redirects or nested loads during one
            // visit reuse it; the WebView stays disabled while it shows.
            if (progressDialog == null && mContext != null) {
                progressDialog = new ProgressDialog(mContext);
                progressDialog.show();
                progressDialog.setMessage(mContext.getString(R.string.data_loading));
                // show() runs the dialog's onCreate, which installs the standard progress layout,
                // so the custom layout is set afterwards to replace it.
                progressDialog.setContentView(R.layout.ewj_progress_dialog);
                progressDialog.setCancelable(true);
                progressDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
                    @Override
                    public void onCancel(DialogInterface dialog) {
                        // Cancelling re-enables the view and clears the field so the next page
                        // start can create a fresh dialog.
                        progressDialog.dismiss();
                        mWebView.setEnabled(true);
                        progressDialog = null;
                    }
                });
                mWebView.setEnabled(false);
            }
            super.onPageStarted(view, url, favicon);
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            // Images are switched back on once a page finishes if anything turned automatic image
            // loading off.
            if (!mWebView.getSettings().getLoadsImagesAutomatically()) {
                mWebView.getSettings().setLoadsImagesAutomatically(true);
            }
            if (mContext != null) {
                // Mirrors the cancel path: dismiss, re-enable, clear the field.
                if (progressDialog != null && progressDialog.isShowing()) {
                    progressDialog.dismiss();
                    mWebView.setEnabled(true);
                    progressDialog = null;
                }
            }
        }
    }

    /**
     * 按下返回键时WebView后退 <br/>
     */
    @Override
    public boolean onKey(View v, int keyCode, KeyEvent event) {
        boolean flag = false;
        // Only a back key press-down is consumed, and only while history exists; otherwise false
        // lets the activity handle back itself.
        if ((event.getAction() == KeyEvent.ACTION_DOWN) && (keyCode == KeyEvent.KEYCODE_BACK)
                && (mWebView.canGoBack())) {
            mWebView.goBack();
            flag = true;
        }
        return flag;
    }
    
    /**
     * 按后退时WebView返回上一页
     */
    public boolean onKeyDown(){
        boolean flag = false;
        // Same back navigation without any key check, for callers that have already identified the
        // back key; true means a page was popped.
        if (mWebView.canGoBack()) {
            mWebView.goBack();
            flag = true;
        }
        return flag;
    }
}
