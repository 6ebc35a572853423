/*
 * Bridges a WebView page and the native app: page scripts call the @JavascriptInterface methods to
 * read session and cookie values, show native dialogs and a loading indicator, open native
 * screens, start payments and record statistics events. Calls back into the page are made by
 * posting a "javascript:" URL to mWebView, so they run on the view's thread rather than the bridge
 * thread. State is shared between methods: setProductDetail fills product for getProduct, loading
 * creates progressDialog for hideLoading, and goAlipay stores paySuccUrl for getPaySuccUrl.
 * mContext is cast to Activity or LibBaseActivity in several methods, and methods that post to
 * mWebView need the three-argument constructor.
 */
package com.britevel.cre.crv.common.js;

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
import com.britevel.cre.crv.ewj.activity.product.OrderLogisticsActivity;
import com.britevel.cre.crv.ewj.activity.product.ProductDetailActivity;
import com.britevel.cre.crv.ewj.application.EwjApplication;
import com.britevel.cre.crv.ewj.bean.ProductInfoBean;
import com.britevel.cre.crv.ewj.constants.EwjConstants;
import com.britevel.cre.crv.ewj.constants.EwjMsgManager;
import com.britevel.cre.crv.ewj.pay.wechat.WechatPay;
import com.britevel.cre.crv.ewj.pay.zfb.Pay;
import com.britevel.cre.crv.ewj.utils.StatisticsUtil;
import com.britevel.cre.crv.ewj.utils.ToolUtils;
import com.britevel.cre.crv.lib.activity.LibBaseActivity;
import com.britevel.cre.crv.lib.common.Enums;
import com.britevel.cre.crv.lib.net.EwjCookie;
import com.britevel.cre.crv.lib.ui.ConfirmDialog;
import com.britevel.cre.crv.lib.utils.EwjLogUtils;
import com.britevel.cre.crv.lib.utils.EwjToast;
import com.britevel.cre.crv.lib.utils.PreferencesHelper;
import com.britevel.cre.crv.lib.utils.StringUtils;
import com.britevel.cre.crv.lib.utils.ToolBaseUtils;
import com.britevel.cre.crv.shop.activity.FindShopActivity;
import com.mato.sdk.instrumentation.WebviewInstrumentation;

import java.util.ArrayList;

@SuppressLint("NewApi")
public class JsForWebView {
	/**
	 * Target of every posted callback and of goBack; stays null when the one-argument constructor
	 * is used.
	 */
	private WebView mWebView;
	private static final String TAG = "JsForWebView";
	/**
	 * Cast to Activity by the dialog, finish and pay methods and to LibBaseActivity by the dialog
	 * methods, so callers pass an activity of that kind.
	 */
	private Context mContext;
	/**
	 * Last product set by setProductDetail; null until that call, and untouched by the navigation
	 * methods, which build their own local beans.
	 */
	private ProductInfoBean product;
	/**
	 * Receives message 100016 from goLogin(String) and gologin(String) when saved login data
	 * exists; those methods check it for null.
	 */
	private Handler mHandler;
	private PreferencesHelper mHelper;
	/**
	 * Created lazily by loading and reused across calls; hideLoading dismisses it.
	 */
	protected ProgressDialog progressDialog;
	/**
	 * Set by goAlipay after the payment starts and read back through getPaySuccUrl.
	 */
	private String paySuccUrl = null;//支付成功之后的URL
	
	/**
	 * Leaves mWebView and mHandler null, so only methods that touch neither work with this form.
	 */
	public JsForWebView(Context mContext){
		this.mContext = mContext;
	}
	public JsForWebView(Context mContext,WebView mWebView,Handler mHandler) {
		this.mContext = mContext;
		this.mWebView = mWebView;
		this.mHandler = mHandler;
	}
	/**
	 * 新增地址
	 */
	@JavascriptInterface
	public void addNewAddress(){
		// Bridge methods run on a WebView background thread, so page scripts are posted to the
		// view's thread; this try only covers the post call, not the Runnable, which runs later.
		try{
			mWebView.post(new Runnable() {
				@Override
				public void run() {
					// mWebView is declared as WebView, so for any non-null view this test is false
					// and the WebviewInstrumentation.loadUrl branch is the one taken.
					if (!(mWebView instanceof WebView)) {
						mWebView.loadUrl("javascript:consignee.addAddress()");
					} else {
						WebviewInstrumentation.loadUrl((WebView)mWebView,"javascript:consignee.addAddress()");
					}
				}
			});
		} catch(Exception e){
			e.printStackTrace();
		}
	}
	/**
	 * 一个按钮的提示框
	 * @param titile 
	 * @param message 提示信息
	 * @param callBackName 确定回调
	 */
	@JavascriptInterface
	public void alert(String titile,String message,final String callBackName){
		// Returns without showing anything when there is no context or the activity is finishing,
		// so no dialog is attached to a closing window.
		if((mContext==null) || ((Activity)mContext).isFinishing()){
			return;
		}
		try{
			// cancel is empty, so only the confirm button runs page script.
			ConfirmDialog.DialogCallback dialogCallback = new ConfirmDialog.DialogCallback() {

				@Override
				public void cancel() {
					
				}

				@Override
				public void submit() {
					try {
						mWebView.post(new Runnable() {
							@Override
							public void run() {
								EwjLogUtils.d(TAG, "alert received callBackName: "+callBackName);
								// An empty name means confirming just closes the dialog; the name
								// is appended verbatim after "javascript:", so the page passes a
								// full expression such as "onOk()".
								if(!StringUtils.isEmpty(callBackName)){
									if(!(mWebView instanceof WebView)){
										mWebView.loadUrl("javascript:" + callBackName);
									}else{
										WebviewInstrumentation.loadUrl((WebView)mWebView,"javascript:" + callBackName);
									}
								}
							}
						});
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
				
			};
			((LibBaseActivity)mContext).showDialogOneBtn(titile, message, dialogCallback);
		}catch(Exception e){
			e.printStackTrace();
		}
	}
	/**
	 * web接口方法，删除选中的购物车数据
	 * 
	 */
	@JavascriptInterface
	public void cartDel(){
		try{
			// Runs cartsPage.removeChecked() in the page using the same posting pattern as
			// addNewAddress.
			mWebView.post(new Runnable() {
				@Override
				public void run() {
					if (!(mWebView instanceof WebView)) {
						mWebView.loadUrl("javascript:cartsPage.removeChecked()");
					} else {
						WebviewInstrumentation.loadUrl((WebView)mWebView,"javascript:cartsPage.removeChecked()");
					}
				}
			});
		}catch(Exception e){
			e.printStackTrace();
		}
	}
	/**
	 * 购物车刷新
	 * 
	 */
	@JavascriptInterface
	public void cartReload(){
		try{
			// Same script as hourCartReload: both reload the cart list through
			// cartsPage.loadCarts().
			mWebView.post(new Runnable() {
				@Override
				public void run() {
					if (!(mWebView instanceof WebView)) {
						mWebView.loadUrl("javascript:cartsPage.loadCarts()");
					} else {
						WebviewInstrumentation.loadUrl((WebView)mWebView,"javascript:cartsPage.loadCarts()");
					}
				}
			});
		}catch(Exception e){
			e.printStackTrace();
		}
	}
	/**
	 * 批量收藏购物车数据
	 * 
	 */
	@JavascriptInterface
	public void cartRemove(){
		try{
			mWebView.post(new Runnable() {
				@Override
				public void run() {
					if (!(mWebView instanceof WebView)) {
						mWebView.loadUrl("javascript:cartsPage.favoriteProductByChecked()");
					} else {
						WebviewInstrumentation.loadUrl((WebView)mWebView,"javascript:cartsPage.favoriteProductByChecked()");
					}
				}
			});
		}catch(Exception e){
			e.printStackTrace();
		}
	}
	/**
	 * 取消搜藏调用web接口方法
	 * 
	 */
	@JavascriptInterface
	public void collectionDelete(){
		try{
			mWebView.post(new Runnable() {
				@Override
				public void run() {
					if (!(mWebView instanceof WebView)) {
						mWebView.loadUrl("javascript:myFavorPage.showCheckBoxClick1()");
					} else {
						WebviewInstrumentation.loadUrl((WebView)mWebView,"javascript:myFavorPage.showCheckBoxClick1()");
					}
				}
			});
		}catch(Exception e){
			e.printStackTrace();
		}
	}
	/**
	 * 我的收藏编辑时调用web接口方法
	 * 
	 */
	@JavascriptInterface
	public void collectionEdit(){
		try{
			mWebView.post(new Runnable() {
				@Override
				public void run() {
					if (!(mWebView instanceof WebView)) {
						mWebView.loadUrl("javascript:myFavorPage.showCheckBoxClick()");
					} else {
						WebviewInstrumentation.loadUrl((WebView)mWebView,"javascript:myFavorPage.showCheckBoxClick()");
					}
				}
			});
		}catch(Exception e){
			e.printStackTrace();
		}
	}
	/**
	 * 两个按钮选择对话框
	 * @param callBackSubmit 确定回调
	 * @param callBackCancel 取消回调
	 */
	@JavascriptInterface
	public void confirmDialog(String title,String msg,String positiveButton,String negativeBnRes,final String callBackSubmit,final String callBackCancel){
		// Unlike alert there is no outer try, so an exception from the cast or showDialog reaches
		// the bridge caller.
		if((mContext==null) || ((Activity)mContext).isFinishing()){
			return;
		}
		// Each button posts its own callback; an empty name for either button means that button
		// runs no script.
		ConfirmDialog.DialogCallback dialogCallback = new ConfirmDialog.DialogCallback() {

			@Override
			public void cancel() {
				try {
					mWebView.post(new Runnable() {
						@Override
						public void run() {
							if(!StringUtils.isEmpty(callBackCancel)){
								EwjLogUtils.d(TAG, "confirmDialog received callBackName: "+callBackCancel);
								if(!(mWebView instanceof WebView)){
									mWebView.loadUrl("javascript:" + callBackCancel);
								}else{
									WebviewInstrumentation.loadUrl((WebView)mWebView,"javascript:" + callBackCancel);
								}
							}
						}
					});
				} catch (Exception e) {
					e.printStackTrace();
				}
			}

			@Override
			public void submit() {
				try {
					mWebView.post(new Runnable() {
						@Override
						public void run() {
							if(!StringUtils.isEmpty(callBackSubmit)){
								EwjLogUtils.d(TAG, "confirmDialog received callBackName: "+callBackSubmit);
								if(!(mWebView instanceof WebView)){
									mWebView.loadUrl("javascript:" + callBackSubmit);
								}else{
									WebviewInstrumentation.loadUrl((WebView)mWebView,"javascript:" + callBackSubmit);
								}
							}
						}
					});
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
			
		};
		((LibBaseActivity)mContext).showDialog(title, msg, positiveButton, negativeBnRes, null, true, dialogCallback);
		
	}
	/**
	 * 销毁界面
	 * @param context
	 */
	@JavascriptInterface
	public void finish(final Context context){
		// Finishes the given context, not mContext; goCart, goGlobalPage and goHomePage call it
		// from Java, and the finish is deferred to the view's thread.
		mWebView.post(new Runnable() {
			@Override
			public void run() {
				((Activity)context).finish();
			}
		});
	}
	/**
	 *获取android 的build号
	 */
	@JavascriptInterface
	public String getBuildCode(){
		// Returns the build value synchronously to the calling script.
		return ToolBaseUtils.getVersionBuild(mContext);
	}
	/**
	 *获取android 的build号
	 */
	@JavascriptInterface
	public String getBuildCode(final String type,final String callBack){
		// Also calls back into the page: with callBack "onBuild" and build "123" the posted URL is
		// javascript:onBuild("android","123"); an empty callBack skips the post.
		mWebView.post(new Runnable() {
			@Override
			public void run() {
				if(!StringUtils.isEmpty(callBack)){
					if (!(mWebView instanceof WebView)) {
						mWebView.loadUrl("javascript:" + callBack +"(\"android\",\"" + ToolBaseUtils.getVersionBuild(mContext) + "\")");
					} else {
						WebviewInstrumentation.loadUrl((WebView)mWebView,"javascript:" + callBack +"(\"android\",\"" + ToolBaseUtils.getVersionBuild(mContext) + "\")");
					}
				}
			}
		});
		
		// Returned directly as well, so the page may use either the return value or the callback.
		return ToolBaseUtils.getVersionBuild(mContext);
	}
	/**
	 *获取cookie
	 */
	@JavascriptInterface
	public String getCookie(){
		// Read from the EwjCookie singleton on every call, so the page always sees the current
		// value.
		return EwjCookie.getInstance(mContext).getCookie();
	}
	/**
	 *获取isid
	 */
	@JavascriptInterface
	public String getIsid(){
		EwjLogUtils.d(TAG, "EwjCookie.getIsid()..."+EwjCookie.getInstance(mContext).getIsid());
		return EwjCookie.getInstance(mContext).getIsid();
	}
	public String getPaySuccUrl() {
		return paySuccUrl;
	}
	/**
	 *获取平台类型
	 */
	@JavascriptInterface
	public String getPlatForm(){
		// Fixed value that lets shared page script branch on the platform.
		return "android";
	}
	/**
	 *获取商品
	 */
	@JavascriptInterface
	public ProductInfoBean getProduct(){
		return product;
	}
	/**
	 *获取session ID
	 */
	@JavascriptInterface
	public String getSessionId(){
		EwjLogUtils.d(TAG, "EwjCookie.getSessionId called");
		return EwjCookie.getInstance(mContext).getSessionId();
	}
	/**
	 *获取用户名
	 */
	@JavascriptInterface
	public String getUserName(){
		return EwjCookie.getInstance(mContext).getUserName();
	}
	/**
	 * 去阿里支付
	 */
	@JavascriptInterface
	public void goAlipay(String payInfo,String succUrl){
		// Starts the payment first, then records succUrl in paySuccUrl for later retrieval by
		// getPaySuccUrl.
		new Pay(mContext).pay(payInfo);
		setPaySuccUrl(succUrl);
	}
	/**
	 *返回上一页
	 * 
	 */
	@JavascriptInterface
	public void goBack(){
		// History checks must run on the view's thread; with no page to go back to, the hosting
		// activity is finished instead.
		mWebView.post(new Runnable() {
			@Override
			public void run() {
				if(mWebView != null && mWebView.canGoBack()){
					mWebView.goBack();
				}else{
					((Activity)mContext).finish();
				}
			}
		});
	}
	/**
	 * 去购物车
	 */
	@JavascriptInterface
	public void goCart(){
		EwjLogUtils.d(TAG, "webview called goCart");
		// Asks EwjMsgManager to switch to the cart; outside MainActivity it then queues a finish
		// for every activity in the application's list and clears that list, while the finishes
		// themselves run later on the view's thread.
		EwjMsgManager.getInstance(mContext).goCart();
		if(!(mContext instanceof MainActivity)){
			ArrayList<Activity> list = EwjApplication.getActivityList();
			if(list!=null){
				for(Activity at : list){
					finish(at);
				}	
				EwjApplication.removeAll();
			}
		}
	}
	/**
	 * 去原生商品详情页
	 * @param id
	 * @param name
	 * @param url
	 */
	@JavascriptInterface
	public void goDetail(String id,String name,String url){
		// Builds a bean with only id, name and url and passes it under "push_detail_product"; this
		// local shadows the product field, so getProduct is unaffected.
		ProductInfoBean product = new ProductInfoBean();
		product.id = id;
		product.name = name;
		product.url = url;
		Intent intent = new Intent(mContext,ProductDetailActivity.class);
		Bundle bundle = new Bundle();
		bundle.putSerializable("push_detail_product", product);
		intent.putExtras(bundle);
        mContext.startActivity(intent);
	}
	/**
	 * 去环球购
	 */
	@JavascriptInterface
	public void goGlobalPage(){
		EwjLogUtils.d(TAG, "webview called goGlobalPage()");
		// Only the current activity is finished, and only when it is not MainActivity.
		EwjMsgManager.getInstance(mContext).goGlobalPage();
		if(!(mContext instanceof MainActivity)){
			finish(mContext);
		}
	}
	/**
	 * 去首页
	 */
	@JavascriptInterface
	public void goHomePage(){
		EwjLogUtils.d(TAG, "webview called goHomePage");
		EwjMsgManager.getInstance(mContext).goHomePage();
		if(!(mContext instanceof MainActivity)){
			finish(mContext);
		}
	}
	/**
	 *去登陆
	 * 
	 */
	@JavascriptInterface
	public void goLogin(){
		// Hands the WebView's own Handler to LoginActivity through its static setter before
		// starting the screen.
		Intent intent = new Intent(mContext, LoginActivity.class);
		LoginActivity.setmHandler(mWebView.getHandler());
		mContext.startActivity(intent);
	}
	/**
	 *去登陆，会判断有没有保存密码和帐号，有就直接取登录。
	 * 
	 */
	@JavascriptInterface
	public void goLogin(String web2Java) {
		// Saved login counts when either user name and password are both non-empty or auth token
		// and platform are both non-empty; for example an empty password but token "t" and
		// platform "p" still takes the saved branch.
		try{
			mHelper = new PreferencesHelper(mContext);
			String userName = mHelper.getString("user_name");
			String userPassword = mHelper.getString("user_password");
			String userAuthToken = mHelper.getString("user_auth_token");
			String userAuthPlat = mHelper.getString("user_auth_plat");
			if((!StringUtils.isEmpty(userName) && !StringUtils.isEmpty(userPassword)) 
					|| (!StringUtils.isEmpty(userAuthToken) && !StringUtils.isEmpty(userAuthPlat))){
				//有就直接取登录回调callback
				if(mHandler != null){
					// With mHandler null the saved branch does nothing: no message is sent and no
					// login screen opens.
					EwjLogUtils.d(TAG, "callback from web:"+web2Java);
					Message msg = mHandler.obtainMessage();
					msg.what = 100016;
					// "none" sends the message with a null obj; any other value becomes obj, and a
					// null web2Java throws here and is caught below.
					if(!web2Java.equals("none")){
						msg.obj = web2Java;
					}
					mHandler.sendMessage(msg);
				}
			}else{
				Intent intent = new Intent(mContext, LoginActivity.class);
				LoginActivity.setmHandler(mWebView.getHandler());
				mContext.startActivity(intent);
			}
		}catch(Exception e){
			e.printStackTrace();
		}
	}
	/**
	 * 
	 * 去购物车
	 * @param channel
	 */
	@JavascriptInterface
	public void goToCart(String channel){
		// Delegates to ToolUtils with the channel unchanged; a null context does nothing.
		if(mContext!=null){
			ToolUtils.goCartActivity(mContext, channel);
		}
	}
	/**
	 * 去原生商品详情页--沃家速
	 * @param id
	 * @param name
	 * @param url
	 */
	@JavascriptInterface
	public void goWJSDetail(String id,String name,String url){
		ProductInfoBean product = new ProductInfoBean();
		product.id = id;
		product.name = name;
		product.url = url;
		Intent intent = new Intent(mContext,ProductDetailActivity.class);
		Bundle bundle = new Bundle();
		bundle.putSerializable("push_detail_product", product);
		bundle.putString(EwjConstants.CHANNEL_CATALOG_TYPE, Enums.ChannelType.EWJ_WJS.value);
		intent.putExtras(bundle);
        mContext.startActivity(intent);
	}
	/**
	 *去微信
	 * 
	 */
	@JavascriptInterface
	public void goWechatpay(String payInfo,String succUrl){
		// The success URL goes into the static EwjConstants.WECHAT_PAY_SUCC_URL, shared app-wide,
		// not into paySuccUrl, so getPaySuccUrl does not return it.
		new WechatPay(mContext).pay(payInfo);
		EwjConstants.WECHAT_PAY_SUCC_URL = succUrl;
	}
	/**
	 *去登陆
	 * 
	 */
	@JavascriptInterface
	public void gologin(){
		// Behaves like goLogin(); both spellings are exposed to the page.
		Intent intent = new Intent(mContext, LoginActivity.class);
		LoginActivity.setmHandler(mWebView.getHandler());
		mContext.startActivity(intent);
	}
	/**
	 * 去登陆，会判断有没有保存密码和帐号，有就直接取登录。
	 * 
	 */
	@JavascriptInterface
	public void gologin(String web2Java) {
		// Same saved-login check and message as goLogin(String), under the lower-case name.
		try{
			mHelper = new PreferencesHelper(mContext);
			String userName = mHelper.getString("user_name");
			String userPassword = mHelper.getString("user_password");
			String userAuthToken = mHelper.getString("user_auth_token");
			String userAuthPlat = mHelper.getString("user_auth_plat");
			if((!StringUtils.isEmpty(userName) && !StringUtils.isEmpty(userPassword)) 
					|| (!StringUtils.isEmpty(userAuthToken) && !StringUtils.isEmpty(userAuthPlat))){
				//有就直接取登录回调callback
				if(mHandler != null){
					EwjLogUtils.d(TAG, "callback from web:"+web2Java);
					Message msg = mHandler.obtainMessage();
					msg.what = 100016;
					if(!web2Java.equals("none")){
						msg.obj = web2Java;
					}
					mHandler.sendMessage(msg);
				}
			}else{
				Intent intent = new Intent(mContext, LoginActivity.class);
				LoginActivity.setmHandler(mWebView.getHandler());
				mContext.startActivity(intent);
			}
		}catch(Exception e){
			e.printStackTrace();
		}
	}
	@JavascriptInterface
	public void gotoEWJCross(){
		if(mContext!=null){
			// Returns to the named home page first, then starts GlobalBuyActivity with SINGLE_TOP
			// so an instance already at the top of the task is reused instead of stacked.
			EwjApplication.gotoHomePageByName("MainActivity");
			Intent intent = new Intent(mContext, GlobalBuyActivity.class);
			intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
	        mContext.startActivity(intent);
		}
	}
	@JavascriptInterface
	public void gotoEnjoySZ(){
		if(mContext!=null){
			EwjApplication.gotoHomePageByName("MainActivity");
			Intent intent = new Intent(mContext, EwjChoiceActivity.class);
			intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
	        mContext.startActivity(intent);
		}
	}
	@JavascriptInterface
	public void gotoWJS(){
		if(mContext!=null){
			// The target depends on ToolUtils.shopOutSaleTime for the EWJ_WJS channel: true opens
			// EwjSendActivity, false opens FindShopActivity.
			EwjApplication.gotoHomePageByName("EwjSendActivity");
			Intent intent = null;
			if(ToolUtils.shopOutSaleTime(mContext,Enums.ChannelType.EWJ_WJS.value)){
				intent = new Intent(mContext, EwjSendActivity.class);
			}else{
				intent = new Intent(mContext, FindShopActivity.class);
			}
			intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
	        mContext.startActivity(intent);
		}
	}
	/**
	 * 隐藏loading
	 */
	@JavascriptInterface
	public void hideLoading(){
		// Dialogs must be touched on the main thread; the call is a no-op if loading never created
		// a dialog, and dismissing does not fire the cancel listener set in loading.
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			@Override
			public void run() {
				if(progressDialog != null){
					progressDialog.dismiss();
				}
			}
		});
	}
	/**
	 * web接口方法,计时购物车刷新
	 * 
	 */
	@JavascriptInterface
	public void hourCartReload(){
		try{
			mWebView.post(new Runnable() {
				@Override
				public void run() {
					if (!(mWebView instanceof WebView)) {
						mWebView.loadUrl("javascript:cartsPage.loadCarts()");
					} else {
						WebviewInstrumentation.loadUrl((WebView)mWebView,"javascript:cartsPage.loadCarts()");
					}
				}
			});
		}catch(Exception e){
			e.printStackTrace();
		}
	}
	
	/**
	 * 分享
	 */
	public void initProduct(){
		// Not annotated for JavaScript, so only Java code can trigger productDetailPage.share() in
		// the page.
		try{
			mWebView.post(new Runnable() {
				@Override
				public void run() {
					if (!(mWebView instanceof WebView)) {
						mWebView.loadUrl("javascript:productDetailPage.share()");
					} else {
						WebviewInstrumentation.loadUrl((WebView)mWebView,"javascript:productDetailPage.share()");
					}
					
				}
			});
		}catch(Exception e){
			e.printStackTrace();
		}
	}
	/**
	 * 页面加载完成时的回调
	 */
	@JavascriptInterface
	public void loadWebFinish(){
		EwjLogUtils.d(TAG, "loading web page finished");
		// Forwards the page's load-complete signal to EwjMsgManager.
		EwjMsgManager.getInstance(mContext).loadingFinished();
	}
	/**
	 * loading
	 * @param message 提示信息
	 * @param callBackName web api h5 执行方法向原生传递js名字
	 */
	@JavascriptInterface
	public void loading(final String message,boolean outside,final String callBackName){
		// An empty message shows nothing; while a dialog is already showing the call returns
		// early, so its text is not replaced by a second message.
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			@Override
			public void run() {
				try{
					if(StringUtils.isEmpty(message))return;
					// With both the dialog and mContext null nothing is created, and the check
					// below returns before show.
					if(progressDialog == null && mContext!=null){
						progressDialog = new ProgressDialog(mContext);
					}else if(progressDialog!=null && progressDialog.isShowing()){
						return;
					}
					if((mContext==null) || ((Activity)mContext).isFinishing()){
						return;
					}
					// Shown before setContentView because the dialog builds its default layout
					// when first shown, which would replace a layout set earlier; the message
					// TextView is looked up only after that.
					progressDialog.show();
					progressDialog.setContentView(R.layout.ewj_progress_dialog);  
			        TextView msg=(TextView)progressDialog.findViewById(R.id.message);   
			        msg.setText(message);   
			        // Back-key cancellation is allowed; the listener is set again on every show,
			        // so the callBackName of the latest call is the one posted to the page.
			        progressDialog.setCancelable(true);
			        progressDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
				
						@Override
						public void onCancel(DialogInterface dialog) {
							if(mWebView!=null){
								mWebView.post(new Runnable() {
									@Override
									public void run() {
										if(!StringUtils.isEmpty(callBackName)){
											EwjLogUtils.d(TAG, "confirmDialog received callBackName: "+callBackName);
											if (!(mWebView instanceof WebView)) {
												mWebView.loadUrl("javascript:" + callBackName);
											} else {
												WebviewInstrumentation.loadUrl((WebView)mWebView,"javascript:" + callBackName);
											}
										}
									}
								});
							}
						}
					});
				}catch(Exception e){
					e.printStackTrace();
				}
			}
		});
	}
	/**
	 * 页面再次加载时的回调
	 */
	@JavascriptInterface
	public void loadingAgain(){
		EwjLogUtils.d(TAG, "loading web page again");
		// Forwards the page's reload signal to EwjMsgManager.
		EwjMsgManager.getInstance(mContext).loadingAgain();
	}
	/**
	 * 去地址
	 * @param channel 频道类型
	 */
	@JavascriptInterface
	public void nativeToAddress(String channel){
		EwjLogUtils.d(TAG, "webview called nativeToAddress");
		Intent intent = new Intent(mContext, AddressListActivity.class);
		// Comparing from the constant side tolerates a null channel; any value other than EWJ_WJS,
		// null included, selects FROM_PAY_ENJOY_GROBAL.
		if(Enums.ChannelType.EWJ_WJS.value.equals(channel)){
			intent.putExtra("fromType", Enums.AdrressListFromType.FROM_PAY_WJS.value);
		}else{
			intent.putExtra("fromType", Enums.AdrressListFromType.FROM_PAY_ENJOY_GROBAL.value);
		}
		mContext.startActivity(intent);
	}
	/**
	 * 编辑面向native提供接口方法
	 * @param currentCartIsAllChoose 全选状态保存
	 */
	@JavascriptInterface
	public void nativeToNocticeStates(boolean currentCartIsAllChoose){
		// Stored in a static field, so the state is shared by every bridge instance and screen.
		EwjConstants.currentCartIsAllChoose = currentCartIsAllChoose;
	}	
	
	/**
	 * 订单轨迹
	 * @param orderNum 订单编号
	 */
	@JavascriptInterface
	public void nativeToOrderTrack(String orderNum,String orderId,String orderStatus){
		if(mContext!=null){
			// Passes the three order values as strings under their own extra names.
			Intent intent = new Intent(mContext, OrderLogisticsActivity.class);
			intent.putExtra("orderId", orderId);
			intent.putExtra("orderNum", orderNum);
			intent.putExtra("orderStatus", orderStatus);
			mContext.startActivity(intent);
		}
	}
	/**
	 * 
	 * 去支付了
	 */
	@JavascriptInterface
	public void nativeToPay(String orderId){
			// Starts the pay screen and then finishes the current activity, which must be an
			// Activity.
			Intent intent = new Intent(mContext, OrderPayActivity.class);
			intent.putExtra("order_id_to_pay", orderId);
			intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP); 
			mContext.startActivity(intent);
			((Activity)mContext).finish();
	}
	/**
	 * 
	 * 去支付了
	 */
	@JavascriptInterface
	public void nativeToPay(String orderId,String channelCatalog){
		// Records at most one statistics event per known channel before navigating; an empty or
		// unknown channel records nothing but still opens the pay screen.
		if (!TextUtils.isEmpty(channelCatalog)) {
			if(channelCatalog.equals(Enums.ChannelType.EWJ_BDSH.value)) {
	    		StatisticsUtil.getInstance().onEvent(mContext,
	    				Enums.EventType.ORDER_LOCAL_LIFE_OK);
	    	}
    		if(channelCatalog.equals(Enums.ChannelType.EWJ_WJS.value)) {
	    		StatisticsUtil.getInstance().onEvent(mContext,
	    				Enums.EventType.ORDER_EWJ_SOON_OK);
	    	}
			if(channelCatalog.equals(Enums.ChannelType.EWJ_KJJP.value)) {
				StatisticsUtil.getInstance().onEvent(mContext,
						Enums.EventType.ORDER_EARTH_OK);
			}
		}
			Intent intent = new Intent(mContext, OrderPayActivity.class);
			intent.putExtra(EwjConstants.CHANNEL_CATALOG_TYPE, channelCatalog);
			intent.putExtra("order_id_to_pay", orderId);
			intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP); 
			mContext.startActivity(intent);
			((Activity)mContext).finish();
	}
	/**
	 * App内充值现金券
	 * @param totalPrice
	 * @param prePayCardList
	 */
	@JavascriptInterface
	public void nativeTogetAppPrePayCard(String totalPrice,String prePayCardList){
		if(mContext!=null){
			// Both values are forwarded as raw strings for MyPrepayCardActivity to parse, with
			// fromWeb set to true.
			Intent intent = new Intent(mContext, MyPrepayCardActivity.class);
			intent.putExtra("fromWeb", true);
			intent.putExtra("totalFee", totalPrice);
			intent.putExtra("data", prePayCardList);
			mContext.startActivity(intent);
		}
	}
	
	/**
	 * 购物车信息通知，只记录日志
	 * @param categoryType 类别
	 * @param imgUrl 商品主图信息，为null忽略
	 */
	@JavascriptInterface
	public void notifCart(String categoryType,boolean self,int optType,int value,int total,int data,String imgUrl){
		// Only the category is logged; no native cart state is changed.
		EwjLogUtils.d(TAG, " webview --has notifCart---"+categoryType);
		if(imgUrl!=null){
			imgUrl = imgUrl.replace("640X640", "300X300");
		}
	}
	/**
	 * 选中地址 提供native 方法
	 */
	@JavascriptInterface
	public void setAddress(){
		try{
			mWebView.post(new Runnable() {
				@Override
				public void run() {
					if (!(mWebView instanceof WebView)) {
						// Tells the page's order form that an address was chosen, with the same
						// posting pattern as addNewAddress.
						mWebView.loadUrl("javascript:orderFormPage.consignee.callback()");
					} else {
						WebviewInstrumentation.loadUrl((WebView)mWebView,"javascript:orderFormPage.consignee.callback()");
					}
				}
			});
		}catch(Exception e){
			e.printStackTrace();
		}
	}
	/**
	 * cp传递购物车高度信息
	 * @param h
	 * @param fixedV
	 * @param maxV
	 */
	@JavascriptInterface
	public void setCartWebViewHeight(String h,String fixedV,String maxV){
		// The three height values pass to EwjMsgManager as strings without parsing.
		EwjMsgManager.getInstance(mContext).changeCartHeight(h,fixedV,maxV);
		
	}
	/**
	 * 修改新密码
	 * @param newpass 新密码
	 */
	@JavascriptInterface
	public void setNewPass(String newpass){
		EwjLogUtils.d(TAG, "mHelper set new password");
		// Overwrites the stored password that goLogin(String) later checks, then asks
		// EwjMsgManager to leave the web view.
		mHelper = new PreferencesHelper(mContext);
		mHelper.put("user_password", newpass);
		EwjMsgManager.getInstance(mContext).finishWebViewBack();
	}
	public void setPaySuccUrl(String paySuccUrl) {
		this.paySuccUrl = paySuccUrl;
	}
	/**
	 * 传递用户选择代金券金额
	 */
	@JavascriptInterface
	public void setPrepayCardFee(final String data){
		try{
			mWebView.post(new Runnable() {
				@Override
				public void run() {
					if (!(mWebView instanceof WebView)) {
						// data is inserted raw as the argument, so it must already be a script
						// literal: "12.5" gives javascript:setPrepayCardFee(12.5), while a string
						// value must carry its own quotes.
						mWebView.loadUrl("javascript:" + "setPrepayCardFee(" + data + ")");
					} else {
						WebviewInstrumentation.loadUrl((WebView)mWebView,"javascript:" + "setPrepayCardFee(" + data + ")");
					}
				}
			});
		}catch(Exception e){
			e.printStackTrace();
		}
	}
	/**
	 * 设置商品
	 * @param id
	 * @param name
	 * @param memberPrice
	 * @param url
	 * @param imgUrl
	 * @param isGlobal
	 */
	@JavascriptInterface
	public void setProductDetail(String id,String name,String memberPrice,String url,String imgUrl,boolean isGlobal){
		// Replaces the whole bean on each call, so fields not passed here, such as linkTo, hold
		// their defaults.
		product = new ProductInfoBean();
		product.id = id;
		product.name = name ;
		product.memberPrice = memberPrice;
		product.url = url;
		product.imgUrl = imgUrl;
		product.isGlobal = isGlobal;
	}

	@JavascriptInterface
	public void toNativeDetail(String channel,String id,String name,String url){
		// Like goDetail, but the caller's channel is also passed under CHANNEL_CATALOG_TYPE;
		// goWJSDetail is the same with EWJ_WJS fixed.
		ProductInfoBean product = new ProductInfoBean();
		product.id = id;
		product.name = name;
		product.url = url;
		Intent intent = new Intent(mContext,ProductDetailActivity.class);
		Bundle bundle = new Bundle();
		bundle.putSerializable("push_detail_product", product);
		bundle.putString(EwjConstants.CHANNEL_CATALOG_TYPE, channel);
		intent.putExtras(bundle);
        mContext.startActivity(intent);
	}
	@JavascriptInterface
	public void toNativeList(String id,String name){
		ProductInfoBean product = new ProductInfoBean();
		// Builds a link fragment: id "12" and name "Fruit" give #type=12&list="Fruit", which
		// ToolUtils then resolves with a null third argument.
		product.linkTo = "#type=" + id + "&list=\"" + name + "\"";
		ToolUtils.toActivityWithChannelParam(mContext, product, null);
	}
	/**
	 * 去结算
	 */
	@JavascriptInterface
	public void toOrderForm(String cartToPay){
		// The substring checks run in order and the first match wins, so a value containing both
		// EWJ_BDSH and EWJ_WJS records only the EWJ_BDSH event; null or empty skips statistics.
		if(cartToPay!=null&&!("".equals(cartToPay))){
			if(cartToPay.contains("EWJ_BDSH")){
				StatisticsUtil.getInstance().onEvent(mContext,Enums.EventType.CLICK_PAY_BTN_ENJOYSZ);
			}else if(cartToPay.contains("EWJ_KJJP")){
				StatisticsUtil.getInstance().onEvent(mContext, Enums.EventType.CLICK_PAY_BTN_KJ);
			}else if(cartToPay.contains("EWJ_OLE")){
				StatisticsUtil.getInstance().onEvent(mContext, Enums.EventType.CLICK_PAY_BTN_OLE);
			}else if(cartToPay.contains("EWJ_WJS")){
				StatisticsUtil.getInstance().onEvent(mContext, Enums.EventType.CLICK_PAY_BTN_WJS);
			}
		}
		
		EwjLogUtils.d(TAG, "webview called goToPay");
		// CartPayActivity opens in every case, with the raw cartToPay string as its extra.
		Intent intent = new Intent(mContext,CartPayActivity.class);
		intent.putExtra("cart_to_pay", cartToPay);
    	mContext.startActivity(intent);
	}

	/**
	 * toast
	 * @param message 
	 */
	@JavascriptInterface
	public void toast(String message){
		EwjToast.show(mContext, message);
	}
	/**
	 * 全选
	 */
	@JavascriptInterface
	public void toggleAllChooseForCart(){
		try{
			// Makes the page toggle its select-all state through toggleAllChooseForApp().
			mWebView.post(new Runnable() {
				@Override
				public void run() {
					if (!(mWebView instanceof WebView)) {
						mWebView.loadUrl("javascript:" + "toggleAllChooseForApp()");
					} else {
						WebviewInstrumentation.loadUrl((WebView)mWebView,"javascript:" + "toggleAllChooseForApp()");
					}
				}
			});
		}catch(Exception e){
			e.printStackTrace();
		}
	}
	
}
