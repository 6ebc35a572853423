/*
 * Maps calls from a WebView page's JavaScript onto native actions through methods annotated with
 * @JavascriptInterface. These actions include starting activities with extras, showing dialogs,
 * reading session values and sending Handler messages to the hosting screen. Many methods work the
 * other way: they post a "javascript:" URL to the WebView so a function in the page runs on the UI
 * thread. Each instance keeps its own state: the current product, the loading dialog, the upload
 * dialog and the payment URL. It also writes static fields shared app-wide, such as uploadUrl,
 * uploadFileName, EwjApplication.userId and AppConfig.pushUrl. Methods that use webView or handler
 * need the three-argument constructor, and several cast context to Activity or LibBaseActivity.
 */
package com.britevel.cre.crv.jsbridge;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;
import android.widget.TextView;

import com.britevel.cre.crv.ewj.R;
import com.britevel.cre.crv.ewj.activity.MainActivity;
import com.britevel.cre.crv.ewj.activity.cart.CartPayActivity;
import com.britevel.cre.crv.ewj.activity.cart.OrderPayActivity;
import com.britevel.cre.crv.ewj.activity.channel.EwjChoiceActivity;
import com.britevel.cre.crv.ewj.activity.channel.EwjSendActivity;
import com.britevel.cre.crv.ewj.activity.channel.GlobalBuyActivity;
import com.britevel.cre.crv.ewj.activity.login.LoginActivity;
import com.britevel.cre.crv.ewj.activity.myewj.AddressListActivity;
import com.britevel.cre.crv.ewj.activity.myewj.MyPrepayCardActivity;
import com.britevel.cre.crv.ewj.activity.myewj.MyShareActivity;
import com.britevel.cre.crv.ewj.activity.product.OrderLogisticsActivity;
import com.britevel.cre.crv.ewj.activity.product.ProductDetailActivity;
import com.britevel.cre.crv.ewj.application.EwjApplication;
import com.britevel.cre.crv.ewj.bean.ProductInfoBean;
import com.britevel.cre.crv.ewj.constants.AppConfig;
import com.britevel.cre.crv.ewj.constants.CartMsgCenter;
import com.britevel.cre.crv.ewj.pay.alipay.AlipayPayHelper;
import com.britevel.cre.crv.ewj.pay.wechat.WechatPayHelper;
import com.britevel.cre.crv.ewj.utils.StatsHelper;
import com.britevel.cre.crv.ewj.utils.EwjUtils;
import com.britevel.cre.crv.ewj.utils.Tracker;
import com.britevel.cre.crv.ewj.widget.PhotoPickDialog;
import com.britevel.cre.crv.lib.activity.LibBaseActivity;
import com.britevel.cre.crv.lib.manager.SessionManager;
import com.britevel.cre.crv.lib.common.Enums;
import com.britevel.cre.crv.lib.ui.ContextDialog;
import com.britevel.cre.crv.lib.utils.ActivityHelper;
import com.britevel.cre.crv.lib.utils.BaseUtils;
import com.britevel.cre.crv.lib.utils.LogUtils;
import com.britevel.cre.crv.lib.utils.StringUtils;
import com.britevel.cre.crv.lib.utils.ToastUtils;
import com.britevel.cre.crv.shop.activity.FindShopActivity;

import java.util.ArrayList;

/**
 * 网页js调用原生方法接口类
 * */
@SuppressLint("NewApi")
public class WebViewJsBridge {
    /**
     * Used to start every intent and cast to Activity or LibBaseActivity in several methods, so it
     * must be the hosting activity for those calls to work.
     */
    private Context context;
    /**
     * Filled only by setProductDetail and returned by getProduct; null until the page has called
     * setProductDetail.
     */
    private ProductInfoBean product;
    private WebView webView;
    /**
     * Receives messages with what codes 100016, 100035 and 100036; every sender checks it for null
     * and silently does nothing without it.
     */
    private Handler handler;
    /**
     * Rebuilt on every call that uses it (setNewPass, goLogin, gologin), so nothing is carried
     * between calls through this field.
     */
    private ActivityHelper prefs;
    /**
     * Static, so all bridge instances share the last values written by nativeUploadFile; a later
     * call overwrites an earlier one.
     */
    public static String uploadUrl;
    public static String uploadFileName;
    private PhotoPickDialog uploadDialog;
    /**
     * Created lazily by loading, reused by later loading calls and dismissed but kept by
     * hideLoading.
     */
    protected ProgressDialog loadingDialog;

    /**
     * Leaves webView and handler null, so only methods that touch neither, such as the session
     * getters or simple activity starts, work on an instance built this way.
     */
    public WebViewJsBridge(Context context) {
        super();
        this.context = context;
    }

    /**
     * Supplies the WebView that script callbacks are posted to and the Handler that receives state
     * messages from the page.
     */
    public WebViewJsBridge(Context context, WebView webView, Handler handler) {
        super();
        this.context = context;
        this.webView = webView;
        this.handler = handler;
    }

    /**
     * 购物车通知（图片地址替换的结果未被使用）
     */
    @JavascriptInterface
    public void notifCart(String content, boolean isShowNotice, int cartCount,
                          int cartStatus, int hasEditCart, int isWananCart,
                          String imgUrl) {
        LogUtils.d("JsForWebView", " webview --has notifCart---" + content);
        if (imgUrl != null) {
            imgUrl.replace("640X640", "300X300");
        }
    }


    /**
     * 获取平台类型
     */
    @JavascriptInterface
    public String getPlatForm() {
        // Fixed string the page can use to branch on platform.
        return "android";
    }

    /**
     * 获取客户端build号
     */
    @JavascriptInterface
    public String getBuildCode(final String platForm,
                               final String callbackName) {
        // Returns the build code at once and also posts a call to the named JS function on the UI
        // thread. For callbackName "onBuild" and build "123" the page runs
        // onBuild("android","123").
        webView.post(new Runnable() {
            @Override
            public void run() {
                // An empty or null callback name skips the script call; any exception from loadUrl
                // is swallowed, so the page just gets no callback.
                boolean empty = StringUtils.isEmpty(callbackName);
                try {
                    if (!empty)
                        webView.loadUrl("javascript:" + callbackName + "(" + '"'
                                + "android" + '"' + "," + '"'
                                + BaseUtils.getVersionBuild(context) + '"' + ")");
                } catch (Exception ex) {
                }
            }
        });
        // This value reaches the caller before the posted callback runs, since the Runnable
        // executes later on the UI thread.
        return BaseUtils.getVersionBuild(context);
    }

    @JavascriptInterface
    public String getBuildCode() {
        return BaseUtils.getVersionBuild(context);
    }

    /**
     * 分享活动
     */
    @JavascriptInterface
    public void shareEvent(String shareUrl, String imgUrl, String shareTitle,
                           String itemContent) {

        // String.replace swaps every "_app" for "_web", so "p_app?a=1" becomes "p_web?a=1". A null
        // shareUrl throws here before any intent is built.
        shareUrl = shareUrl.replace("_app", "_web");

        Intent intent = new Intent(context, MyShareActivity.class);
        // Picks the separator from the existing query: "p_web?a=1" gets "&shareId=42", while
        // "p_web" gets "?shareId=42". EwjApplication.userId, set by setUserId, wins; the session
        // user id is used only when it is empty.
        if (shareUrl.contains("?")) {
            intent.putExtra("shareUrl", shareUrl + "&shareId="
                    + (TextUtils.isEmpty(EwjApplication.userId) ? SessionManager.getInstance(
                    context).getUserId() : EwjApplication.userId));
        } else {
            intent.putExtra("shareUrl", shareUrl + "?shareId="
                    + (TextUtils.isEmpty(EwjApplication.userId) ? SessionManager.getInstance(
                    context).getUserId() : EwjApplication.userId));
        }
        // 标题
        intent.putExtra("shareTitle", shareTitle);
        // 图片地址
        intent.putExtra("imgUrl", imgUrl);
        intent.putExtra("item_content", itemContent);
        context.startActivity(intent);
    }

    /**
     * 获取用户名
     */
    @JavascriptInterface
    public String getUserName() {
        // Read through the SessionManager singleton on every call, so the page always sees the
        // current session's value.
        return SessionManager.getInstance(context).getUserName();
    }

    /**
     * 获取sessionid
     */
    @JavascriptInterface
    public String getSessionId() {
        LogUtils.d("JsForWebView", "EwjCookie.getSessionId");
        // Same session lookup as getUserName; the log line only marks that the page asked.
        return SessionManager.getInstance(context).getSessionId();
    }

    /**
     * 设置新密码
     */
    @JavascriptInterface
    public void setNewPass(String newPass) {
        // 存储用户密码
        LogUtils.d("JsForWebView", "mHelper set new password");
        // The password is stored under "user_password" before CartMsgCenter is asked to leave the
        // WebView screen, so the value is saved even if that navigation ends this activity.
        prefs = new ActivityHelper(context);
        prefs.put("user_password", newPass);
        CartMsgCenter.getInstance(context).finishWebViewBack();
    }

    /**
     * 获取全部cookie
     */
    @JavascriptInterface
    public String getCookie() {
        // Returns the whole cookie string held by SessionManager, not a single cookie.
        return SessionManager.getInstance(context).getCookie();
    }

    /**
     * 获取isid
     */
    @JavascriptInterface
    public String getIsid() {
        LogUtils.d("JsForWebView", "EwjCookie.getIsid()...");
        // Another SessionManager read; logged like getSessionId.
        return SessionManager.getInstance(context).getIsid();
    }


    /**
     * 跳转原生列表
     */
    @JavascriptInterface
    public void toNativeList(String webTitle, String webUrl) {
        // Builds a link string of the form #type=<title>&list="<url>" with the URL in double
        // quotes. For example, webTitle "fresh" and webUrl "u" give #type=fresh&list="u", which
        // EwjUtils.toActivityWithChannelParam receives.
        ProductInfoBean pushBean = new ProductInfoBean();
        pushBean.linkTo = "#type=" + webTitle + "&list=\"" + webUrl + "\"";
        EwjUtils.toActivityWithChannelParam(context, pushBean, null);
    }

    /**
     * webview中的气泡提示信息
     */
    @JavascriptInterface
    public void toast(String message) {
        // Shown through ToastUtils with the bridge's context.
        ToastUtils.show(context, message);
    }

    /**
     * webview中的alert提示，原生弹框处理
     */
    @JavascriptInterface
    public void alert(final String title, final String alertMsg, final String callbackName) {
        // Stops when there is no context or the activity is finishing, so no dialog is attached to
        // a closing window. The cast sits outside the try, so context must be an Activity.
        if (context == null || ((Activity) context).isFinishing()) return;
        try {
            // Only submit does work. It posts callbackName as raw script, so the page must pass a
            // full expression such as "page.onOk()"; a bare name alone is not called. Cancel is
            // empty because the dialog has one button.
            ContextDialog.CancelSubmitCallback o = new ContextDialog.CancelSubmitCallback() {
                @Override
                public void submit() {
                    try {
                        webView.post(new Runnable() {
                            @Override
                            public void run() {
                                LogUtils.d("JsForWebView",
                                        "alert received callBackName: "
                                                + callbackName);
                                if (!StringUtils.isEmpty(callbackName)) {
                                    webView.loadUrl("javascript:" + callbackName);
                                }
                            }
                        });
                    } catch (Exception ex) {
                        ex.printStackTrace();
                    }
                }

                @Override
                public void cancel() {

                }
            };
            ((LibBaseActivity) context).showDialogOneBtn(title, alertMsg, o);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * 跳转登录
     */
    @JavascriptInterface
    public void goLogin() {
        // Hands the WebView's own Handler to LoginActivity through its static setter before the
        // activity starts, so it is set by the time LoginActivity runs.
        Intent intent = new Intent(context, LoginActivity.class);
        LoginActivity.setmHandler(webView.getHandler());
        context.startActivity(intent);
    }

    /**
     * 跳转登录
     */
    @JavascriptInterface
    public void gologin() {
        // Lower-case spelling with the same body as goLogin(), so pages using either name reach
        // the same flow.
        Intent intent = new Intent(context, LoginActivity.class);
        LoginActivity.setmHandler(webView.getHandler());
        context.startActivity(intent);
    }

    /**
     * 已登录时通过handler传递web回调，未登录时跳转登录
     */
    @JavascriptInterface
    public void goLogin(String callback) {
        // Being logged in means a non-empty "tocken" value in ActivityHelper. When logged in,
        // handler gets what=100016 with the callback as obj; the literal "none" leaves obj null. A
        // null handler sends nothing. When not logged in, LoginActivity opens, and a null callback
        // makes equals throw, which the catch swallows.
        try {
            prefs = new ActivityHelper(context);
            String token = prefs.getString("tocken");
            if (!TextUtils.isEmpty(token)) {
                if (handler != null) {
                    LogUtils.d("JsForWebView", "callback from web:" + callback);
                    Message msg = handler.obtainMessage();
                    msg.what = 100016;
                    if (!callback.equals("none"))
                        msg.obj = callback;
                    handler.sendMessage(msg);
                }
            } else {
                Intent intent = new Intent(context, LoginActivity.class);
                LoginActivity.setmHandler(webView.getHandler());
                context.startActivity(intent);
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * 已登录时通过handler传递web回调，未登录时跳转登录
     */
    @JavascriptInterface
    public void gologin(String callback) {
        // Same flow as goLogin(String): a token sends what=100016 (obj null for "none"), and no
        // token opens LoginActivity.
        try {
            prefs = new ActivityHelper(context);
            String token = prefs.getString("tocken");
            if (!TextUtils.isEmpty(token)) {
                if (handler != null) {
                    LogUtils.d("JsForWebView", "callback from web:" + callback);
                    Message msg = handler.obtainMessage();
                    msg.what = 100016;
                    if (!callback.equals("none"))
                        msg.obj = callback;
                    handler.sendMessage(msg);
                }
            } else {
                Intent intent = new Intent(context, LoginActivity.class);
                LoginActivity.setmHandler(webView.getHandler());
                context.startActivity(intent);
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * 去支付
     */
    @JavascriptInterface
    public void nativeToPay(String orderNo) {
        // SINGLE_TOP reuses an OrderPayActivity already on top. The current activity is then
        // finished, so the WebView screen leaves the back stack after the pay screen starts.
        Intent intent = new Intent(context, OrderPayActivity.class);
        intent.putExtra("order_id_to_pay", orderNo);
        intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
        context.startActivity(intent);
        ((Activity) context).finish();
    }

    /**
     * 去支付
     */
    @JavascriptInterface
    public void nativeToPay(String orderNo, String channelType) {
        // Each channel is compared by exact equality, so at most one stats event fires; empty,
        // null or unknown channels fire none but still open the pay screen.
        if (!TextUtils.isEmpty(channelType)) {
            if (channelType.equals(Enums.ChannelType.EWJ_BDSH.value))
                StatsHelper.getInstance().onEvent(context, Enums.EventType.ORDER_LOCAL_LIFE_OK);
            if (channelType.equals(Enums.ChannelType.EWJ_WJS.value))
                StatsHelper.getInstance().onEvent(context, Enums.EventType.ORDER_EWJ_SOON_OK);
            if (channelType.equals(Enums.ChannelType.EWJ_KJJP.value))
                StatsHelper.getInstance().onEvent(context, Enums.EventType.ORDER_EARTH_OK);
        }
        Intent intent = new Intent(context, OrderPayActivity.class);
        // The channel goes along unchanged, including null, under the same key the detail screens
        // use.
        intent.putExtra(AppConfig.channelCatalogType, channelType);
        intent.putExtra("order_id_to_pay", orderNo);
        intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
        context.startActivity(intent);
        ((Activity) context).finish();
    }

    /**
     * 跳转结算页
     */
    @JavascriptInterface
    public void toOrderForm(String channelType) {
        // Uses substring matching checked in order BDSH, KJJP, OLE, WJS, and the first match wins.
        // For example "EWJ_KJJP_2" fires CLICK_PAY_BTN_KJ. The cart screen opens even when no
        // event fires.
        if (channelType != null && !"".equals(channelType)) {
            if (channelType.contains("EWJ_BDSH")) {
                StatsHelper.getInstance().onEvent(context, Enums.EventType.CLICK_PAY_BTN_ENJOYSZ);
            } else if (channelType.contains("EWJ_KJJP")) {
                StatsHelper.getInstance().onEvent(context, Enums.EventType.CLICK_PAY_BTN_KJ);
            } else if (channelType.contains("EWJ_OLE")) {
                StatsHelper.getInstance().onEvent(context, Enums.EventType.CLICK_PAY_BTN_OLE);
            } else if (channelType.contains("EWJ_WJS")) {
                StatsHelper.getInstance().onEvent(context, Enums.EventType.CLICK_PAY_BTN_WJS);
            }
        }
        LogUtils.d("JsForWebView", "webview called goToPay");
        Intent intent = new Intent(context, CartPayActivity.class);
        // The raw channelType, null included, is the only extra CartPayActivity gets.
        intent.putExtra("cart_to_pay", channelType);
        context.startActivity(intent);
    }

    /**
     * 跳转原生地址列表选择
     */
    @JavascriptInterface
    public void nativeToAddress(String channelType) {
        LogUtils.d("JsForWebView", "webview called nativeToAddress");
        Intent intent = new Intent(context, AddressListActivity.class);
        // equals is called on the constant, so a null channelType is allowed. Only an exact WJS
        // value picks FROM_PAY_WJS; every other value, null included, picks FROM_PAY_ENJOY_GROBAL.
        if (Enums.ChannelType.EWJ_WJS.value.equals(channelType))
            intent.putExtra("fromType", Enums.AdrressListFromType.FROM_PAY_WJS.value);
        else
            intent.putExtra("fromType", Enums.AdrressListFromType.FROM_PAY_ENJOY_GROBAL.value);


        context.startActivity(intent);
    }


    //支付成功地址
    private String paySuccUrl = null;

    /**
     * Holds the URL passed to goAlipay; stays null until that method runs.
     */
    public String getPaySuccUrl() {
        return paySuccUrl;
    }

    public void setPaySuccUrl(String paySuccUrl) {
        this.paySuccUrl = paySuccUrl;
    }

    @JavascriptInterface
    public void setUserId(String userId) {
        // Writes a static application field, which shareEvent then prefers over the session user
        // id for the shareId parameter.
        EwjApplication.userId = userId;
    }

    /**
     * 调起支付宝支付
     */
    @JavascriptInterface
    public void goAlipay(String params, String url) {

        // A new helper is built per call. The success URL is stored after pay returns, replacing
        // any earlier value.
        AlipayPayHelper helper = new AlipayPayHelper(context);
        helper.pay(params);
        setPaySuccUrl(url);
    }

    /**
     * 调起微信支付
     */
    @JavascriptInterface
    public void goWechatpay(String params, String url) {

        // Unlike goAlipay, the URL goes to the static AppConfig.pushUrl rather than to paySuccUrl.
        WechatPayHelper helper = new WechatPayHelper(context);
        helper.pay(params);
        AppConfig.pushUrl = url;
    }

    /**
     * 加载等待
     */
    @JavascriptInterface
    public void loading(final String message, boolean overTime, final String callbackName) {
        // JavascriptInterface methods are invoked off the UI thread, so dialog work is posted to
        // the main looper. An empty message does nothing, and a dialog already showing is left as
        // is.
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                try {
                    if (!StringUtils.isEmpty(message)) {
                        // When both loadingDialog and context are null nothing is created, and the
                        // context check below returns before show is reached.
                        if (loadingDialog == null && context != null)
                            loadingDialog = new ProgressDialog(context);
                        else if (loadingDialog != null && loadingDialog.isShowing())
                            return;

                        if (context == null || ((Activity) context).isFinishing()) return;

                        // show comes before setContentView, so the custom layout replaces the
                        // default view the ProgressDialog sets up when first shown; the layout
                        // must contain a TextView with id message.
                        loadingDialog.show();
                        loadingDialog.setContentView(R.layout.ewj_progress_dialog);
                        TextView tvLoading = (TextView) loadingDialog.findViewById(R.id.message);
                        tvLoading.setText(message);
                        loadingDialog.setCancelable(true);
                        // Cancelling, for example with the back key, runs callbackName as raw
                        // script; an empty name skips it, and a null webView skips the post.
                        loadingDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
                            @Override
                            public void onCancel(DialogInterface dialog) {
                                if (webView != null)
                                    webView.post(new Runnable() {
                                        @Override
                                        public void run() {
                                            if (!StringUtils.isEmpty(callbackName)) {
                                                LogUtils.d(
                                                        "JsForWebView",
                                                        "confirmDialog received callBackName: "
                                                                + callbackName);
                                                webView.loadUrl("javascript:" + callbackName);
                                            }
                                        }
                                    });
                            }
                        });
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * 加载等待取消
     */
    @JavascriptInterface
    public void hideLoading() {
        // Also posted to the main looper. dismiss keeps the instance, so the next loading call
        // reuses it; before any loading call this does nothing.
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (loadingDialog != null) {

                    loadingDialog.dismiss();
                }
            }
        });
    }

    @JavascriptInterface
    public void loadWebFinish() {
        LogUtils.d("JsForWebView", "loading web page finished");
        // Forwards to the CartMsgCenter singleton; this bridge keeps no state about it.
        CartMsgCenter.getInstance(context).loadingFinished();
    }

    /**
     * 进入我的收藏界面管理
     */
    @JavascriptInterface
    public void collectionEdit() {
        try {
            webView.post(new Runnable() {
                @Override
                public void run() {
                    // Runs a fixed function that must exist in the current page; loadUrl with a
                    // javascript: URL evaluates it without navigating away.
                    webView.loadUrl("javascript:myFavorPage.showCheckBoxClick()");
                }
            });
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * 删除收藏的商品列表
     */
    @JavascriptInterface
    public void collectionDelete() {
        try {
            webView.post(new Runnable() {
                @Override
                public void run() {
                    // Same pattern as collectionEdit, calling the page's delete-mode function.
                    webView.loadUrl("javascript:myFavorPage.showCheckBoxClick1()");
                }
            });
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * 收货地址管理回调处理
     */
    @JavascriptInterface
    public void setAddress() {
        try {
            webView.post(new Runnable() {
                @Override
                public void run() {
                    // Asks the order form page to refresh its consignee section through its own
                    // callback.
                    webView.loadUrl("javascript:orderFormPage.consignee.callback()");
                }
            });
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * HTML5中增加自定义收货地址回调处理
     */
    @JavascriptInterface
    public void addNewAddress() {
        try {
            webView.post(new Runnable() {
                @Override
                public void run() {
                    // Triggers the page's own add-address function.
                    webView.loadUrl("javascript:consignee.addAddress()");
                }
            });
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * HTML5中购物车中全选与非全选按钮
     */
    @JavascriptInterface
    public void toggleAllChooseForCart() {
        try {
            webView.post(new Runnable() {
                @Override
                public void run() {
                    // Calls a global page function rather than one on cartsPage.
                    webView.loadUrl("javascript:toggleAllChooseForApp()");
                }
            });
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    @JavascriptInterface
    public void toggleGoodsEdit() {
        try {
            webView.post(new Runnable() {
                @Override
                public void run() {
                    // Toggles edit mode in the page; the page can report the result back through
                    // notifyEditState.
                    webView.loadUrl("javascript:cartsPage.toggleGoodsEdit()");
                }
            });
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    @JavascriptInterface
    public void notifyEditState(boolean isEdit) {
        // isEdit is boxed to a Boolean in obj under what=100035; nothing is sent without a
        // handler.
        if (handler != null) {
            Message msg = handler.obtainMessage();
            msg.what = 100035;
            msg.obj = isEdit;
            handler.sendMessage(msg);
        }
    }

    @JavascriptInterface
    public void notifyCartTotalCount(int totalCount) {
        LogUtils.i("notifyCartTotalCount:" + totalCount);
        // The count is boxed to an Integer in obj under what=100036.
        if (handler != null) {
            Message msg = handler.obtainMessage();
            msg.what = 100036;
            msg.obj = totalCount;
            handler.sendMessage(msg);
        }
    }

    /**
     * 购物车下的购物车列表区块更新
     */
    @JavascriptInterface
    public void cartReload() {
        try {
            webView.post(new Runnable() {
                @Override
                public void run() {
                    // Runs the same script as hourCartReload.
                    webView.loadUrl("javascript:cartsPage.loadCarts()");
                }
            });
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    @JavascriptInterface
    public void cartReload(final String url) {
        try {
            webView.post(new Runnable() {
                @Override
                public void run() {
                    // Loads whatever string the page passed, either a page URL or a javascript:
                    // URL. The log below runs right after posting, before the load happens.
                    webView.loadUrl(url);
                }
            });
            LogUtils.d("cartReload", url);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * 预付卡-金额设置
     */
    @JavascriptInterface
    public void setPrepayCardFee(final String feeStr) {

        try {
            webView.post(new Runnable() {
                @Override
                public void run() {
                    // feeStr is inserted without quotes, so "12.5" becomes setPrepayCardFee(12.5)
                    // and the page receives a JS number; non-numeric text is read as script.
                    webView.loadUrl("javascript:" + "setPrepayCardFee(" + feeStr + ")");
                }
            });
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * 跳转我的预付卡
     *
     * @param totalFee 金额
     * @param data     页面数据
     */
    @JavascriptInterface
    public void nativeTogetAppPrePayCard(String totalFee, String data) {

        // fromWeb=true marks the launch source; totalFee and data go through as raw strings.
        if (context != null) {
            Intent it = new Intent(context, MyPrepayCardActivity.class);
            it.putExtra("fromWeb", true);
            it.putExtra("totalFee", totalFee);
            it.putExtra("data", data);
            context.startActivity(it);
        }
    }

    /**
     * 查看订单物流信息
     */
    @JavascriptInterface
    public void nativeToOrderTrack(String lcOrderId, String orderId, String deliveryCompany) {

        if (context != null) {
            // The extra names differ from the parameters: lcOrderId goes under "orderNum" and
            // deliveryCompany under "orderStatus".
            Intent it = new Intent(context, OrderLogisticsActivity.class);
            it.putExtra("orderId", orderId);
            it.putExtra("orderNum", lcOrderId);
            it.putExtra("orderStatus", deliveryCompany);
            context.startActivity(it);
        }

    }

    /**
     * 微家送频道跳转
     */
    @JavascriptInterface
    public void gotoWJS() {
        LogUtils.i("gotoWJS");
        if (context != null) {
            // The application is first asked to return to the home page by EwjSendActivity's
            // simple name. EwjSendActivity opens when EwjUtils.shopOutSaleTime returns true for
            // the WJS channel, and FindShopActivity opens otherwise.
            EwjApplication.gotoHomePageByName(EwjSendActivity.class.getSimpleName());
            Intent it;
            if (EwjUtils.shopOutSaleTime(context, Enums.ChannelType.EWJ_WJS.value)) {
                it = new Intent(context, EwjSendActivity.class);
            } else {
                it = new Intent(context, FindShopActivity.class);
            }
            it.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
            context.startActivity(it);
        }

    }

    /**
     * 跨境频道跳转
     */
    @JavascriptInterface
    public void gotoEWJCross() {
        LogUtils.i("gotoEWJCross");
        if (context != null) {
            // Returns to the home page by MainActivity's name, then opens GlobalBuyActivity;
            // SINGLE_TOP avoids a second copy when it is already on top.
            EwjApplication.gotoHomePageByName(MainActivity.class.getSimpleName());
            Intent it = new Intent(context, GlobalBuyActivity.class);
            it.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
            context.startActivity(it);
        }

    }

    /**
     * 本地生活频道跳转
     */
    @JavascriptInterface
    public void gotoEnjoySZ() {
        LogUtils.i("gotoEnjoySZ");
        if (context != null) {
            // Same sequence as gotoEWJCross but opens EwjChoiceActivity.
            EwjApplication.gotoHomePageByName(MainActivity.class.getSimpleName());
            Intent it = new Intent(context, EwjChoiceActivity.class);
            it.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
            context.startActivity(it);
        }

    }


    /**
     * 设置通知状态
     */
    @JavascriptInterface
    public void nativeToNocticeStates(boolean states) {
        // Writes the page's flag straight into the static AppConfig.isInitialized field.
        AppConfig.isInitialized = states;
    }

    /**
     * 跳转我的购物车界面
     */
    @JavascriptInterface
    public void goCart() {
        LogUtils.d("JsForWebView", "webview called goCart");
        // After CartMsgCenter is told, every tracked activity is finished unless this screen is
        // MainActivity. finish posts each close to the WebView, so they run later on the UI
        // thread, while removeAll clears the list right away.
        CartMsgCenter.getInstance(context).goCart();
        if (!(context instanceof MainActivity)) {
            ArrayList<Activity> list = EwjApplication.getActivityList();
            if (list != null) {
                for (Activity activity : list) {
                    finish(activity);
                }
                EwjApplication.removeAll();
            }
        }
    }

    /**
     * 跳转购物车列表
     */
    @JavascriptInterface
    public void goToCart(String channelCatalog) {
        // Skipped entirely when context is null.
        if (context != null)
            EwjUtils.goCartActivity(context, channelCatalog);
    }

    /**
     * 跳转首页
     */
    @JavascriptInterface
    public void goHomePage() {
        LogUtils.d("JsForWebView", "webview called goHomePage");
        // Only this screen is closed, and only when it is not MainActivity, so MainActivity stays
        // to show the home page.
        CartMsgCenter.getInstance(context).goHomePage();
        if (!(context instanceof MainActivity))
            finish(context);
    }

    /**
     * 跳转跨境购频道
     */
    @JavascriptInterface
    public void goGlobalPage() {
        LogUtils.d("JsForWebView", "webview called goGlobalPage()");
        // Same pattern as goHomePage, routed through CartMsgCenter.goGlobalPage.
        CartMsgCenter.getInstance(context).goGlobalPage();
        if (!(context instanceof MainActivity))
            finish(context);
    }

    /**
     * 重新加载页面
     */
    @JavascriptInterface
    public void loadingAgain() {
        LogUtils.d("JsForWebView", "loading web page again");
        // Forwarded to CartMsgCenter; the reload itself happens there.
        CartMsgCenter.getInstance(context).loadingAgain();
    }

    /**
     * WEBAPP跳转到原生商品详情
     */
    @JavascriptInterface
    public void toNativeDetail(String channelCatalogType, String goodsId, String goodsName, String imgUrl) {
        // The product bean goes in as Serializable under "push_detail_product"; the channel goes
        // under AppConfig.channelCatalogType.
        ProductInfoBean spBean = new ProductInfoBean();
        spBean.id = goodsId;
        spBean.name = goodsName;
        spBean.url = imgUrl;
        Intent intent = new Intent(context, ProductDetailActivity.class);
        Bundle bundle = new Bundle();
        bundle.putSerializable("push_detail_product", spBean);
        bundle.putString(AppConfig.channelCatalogType, channelCatalogType);
        intent.putExtras(bundle);
        context.startActivity(intent);
    }

    /**
     * WEBAPP跳转到微家送商品详情
     */
    @JavascriptInterface
    public void goWJSDetail(String goodsId, String goodsName, String imgUrl) {
        ProductInfoBean spBean = new ProductInfoBean();
        spBean.id = goodsId;
        spBean.name = goodsName;
        spBean.url = imgUrl;
        Intent intent = new Intent(context, ProductDetailActivity.class);
        Bundle bundle = new Bundle();
        bundle.putSerializable("push_detail_product", spBean);
        // Same as toNativeDetail, but the channel is always the WJS value.
        bundle.putString(AppConfig.channelCatalogType, Enums.ChannelType.EWJ_WJS.value);
        intent.putExtras(bundle);
        context.startActivity(intent);
    }

    /**
     * 跳转商品详情
     */
    @JavascriptInterface
    public void goDetail(String productId, String skuId, String imgUrl) {
        ProductInfoBean spBean = new ProductInfoBean();
        spBean.id = productId;
        // skuId is kept only when it is non-empty and contains "sku_" anywhere. For example
        // "sku_88" is kept, while "88" is dropped and the bean's initial value stays.
        if (!StringUtils.isEmpty(skuId) && skuId.indexOf("sku_") != -1)
            spBean.skuId = skuId;// 有SKUID需要传递SKUID
        spBean.url = imgUrl;
        Intent intent = new Intent(context, ProductDetailActivity.class);
        Bundle bundle = new Bundle();
        bundle.putSerializable("push_detail_product", spBean);
        intent.putExtras(bundle);
        context.startActivity(intent);
        // Tracking runs after the activity is started, with name and memberPrice read from the
        // bean, which this method does not assign.
        Tracker.trackProduct(Enums.EventType.GOODS_BROWSER_START.value, spBean.name, spBean.memberPrice,
                spBean.id);
    }

    /**
     * 设置当前商品信息
     */
    @JavascriptInterface
    public void setProductDetail(String productId, String productName, String memberPrice, String productUrl, String shareImgUrl, boolean isGlobal) {
        // Each call replaces the whole bean, so fields omitted in a later call do not keep earlier
        // values. url holds productUrl and imgUrl holds the share image.
        product = new ProductInfoBean();
        product.id = productId;
        product.name = productName;
        product.memberPrice = memberPrice;
        product.url = productUrl;
        product.imgUrl = shareImgUrl;
        product.isGlobal = isGlobal;
    }

    @JavascriptInterface
    public ProductInfoBean getProduct() {
        // Returns null until setProductDetail has been called on this instance.
        return product;
    }

    /**
     * 调用页面的商品分享脚本
     */
    public void initProduct() {
        // Not annotated, so the page cannot call it; native code uses it to make the page's
        // productDetailPage.share() run on the UI thread.
        try {
            webView.post(new Runnable() {
                @Override
                public void run() {
                    webView.loadUrl("javascript:productDetailPage.share()");
                }
            });
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /***
     * 编辑状态下 购物车删除
     */
    @JavascriptInterface
    public void cartDel() {
        try {
            webView.post(new Runnable() {
                @Override
                public void run() {
                    // Removes the items checked in the page's cart edit mode.
                    webView.loadUrl("javascript:cartsPage.removeChecked()");
                }
            });
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /***
     * 编辑状态下 购物车点击移入收藏
     */
    @JavascriptInterface
    public void cartRemove() {
        try {
            webView.post(new Runnable() {
                @Override
                public void run() {
                    // Moves the checked cart items to favorites through the page's own function.
                    webView.loadUrl("javascript:cartsPage.favoriteProductByChecked()");
                }
            });
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * 设置购物车webview的尺寸
     */
    @JavascriptInterface
    public void setCartWebViewHeight(String webHeight, String webWidth, String webOffset) {
        // The size values are passed on as unparsed strings; CartMsgCenter decides how to apply
        // them.
        CartMsgCenter.getInstance(context).changeCartHeight(webHeight, webWidth, webOffset);
    }

    /***
     * 重新加载购物车列表
     */
    @JavascriptInterface
    public void hourCartReload() {
        try {
            webView.post(new Runnable() {
                @Override
                public void run() {
                    // Same script as cartReload(); a separate name for another page to call.
                    webView.loadUrl("javascript:cartsPage.loadCarts()");
                }
            });
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * finish avitivty
     */
    @JavascriptInterface
    public void finish(final Context activity) {
        // Posted to the WebView so finish runs on the UI thread. The argument must be an Activity,
        // and webView must be set.
        webView.post(new Runnable() {
            @Override
            public void run() {
                Activity a = (Activity) activity;
                a.finish();
            }
        });
    }

    @JavascriptInterface
    public void goBack() {
        // The WebView's history comes first, so a page with an earlier entry goes back in place;
        // only when there is no history, or no webView, does the host activity close.
        webView.post(new Runnable() {
            @Override
            public void run() {
                if (webView != null && webView.canGoBack())
                    webView.goBack();
                else
                    ((Activity) context).finish();
            }
        });
    }

    /**
     * 确认对话框，确定与取消分别执行对应的js回调
     */
    @JavascriptInterface
    public void confirmDialog(String title, String alertMsg, String cBtnText, String sBtnText, final String submitCallback, final String cancelCallback) {
        // Same guard as alert, but showDialog is outside any try, so a context that is not a
        // LibBaseActivity throws to the caller.
        if (context == null || ((Activity) context).isFinishing()) return;
        // submit and cancel each run their own raw script callback on the UI thread; an empty
        // callback for a button means that button only closes the dialog.
        ContextDialog.CancelSubmitCallback o = new ContextDialog.CancelSubmitCallback() {
            @Override
            public void submit() {
                try {
                    webView.post(new Runnable() {
                        @Override
                        public void run() {
                            if (!StringUtils.isEmpty(submitCallback)) {
                                LogUtils.d(
                                        "JsForWebView",
                                        "confirmDialog received callBackName: "
                                                + submitCallback);
                                webView.loadUrl("javascript:" + submitCallback);
                            }
                        }
                    });
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
            }

            @Override
            public void cancel() {
                try {
                    webView.post(new Runnable() {
                        @Override
                        public void run() {
                            if (!StringUtils.isEmpty(cancelCallback)) {
                                LogUtils.d(
                                        "JsForWebView",
                                        "confirmDialog received callBackName: "
                                                + cancelCallback);
                                webView.loadUrl("javascript:" + cancelCallback);
                            }
                        }
                    });
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
            }
        };
        ((LibBaseActivity) context).showDialog(title, alertMsg, cBtnText, sBtnText, null, true, o);
    }

    /**
     * 弹出上传文件选择框
     */
    @JavascriptInterface
    public void nativeUploadFile(String uploadUrl, String uploadFileName) {
        // The static values are written before the dialog is shown, and a new dialog is built on
        // every call.
        WebViewJsBridge.uploadUrl = uploadUrl;
        WebViewJsBridge.uploadFileName = uploadFileName;
        uploadDialog = new PhotoPickDialog(context, R.style.dialog, PhotoPickDialog.TYPE_UPLOAD);
        uploadDialog.setCanceledOnTouchOutside(true);
        uploadDialog.show();
    }

    /**
     * 上传结果回调给页面
     */
    public void fetchUploadCallback(final String callbackName, final String result) {
        // Not annotated; native code calls it with an upload result. An empty or null result means
        // the page is never called back.
        try {
            webView.post(new Runnable() {
                @Override
                public void run() {
                    // Backslashes are escaped first so the backslashes added for quotes are not
                    // doubled. For example a'b\c becomes a\'b\\c, so the page receives a'b\c
                    // inside callbackName('...'); line breaks become \n and \r.
                    if (!TextUtils.isEmpty(result)) {
                        // 转义后作为js字符串参数传入
                        String safeResult = result.replace("\\", "\\\\").replace("'", "\\'")
                                .replace("\n", "\\n").replace("\r", "\\r");
                        webView.loadUrl("javascript:" + callbackName + "('" + safeResult + "')");
                    }
                }
            });
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }
}
