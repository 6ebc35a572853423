/*
 * Shows one product's detail page in a WebFragment, offers a share popup whose copy-link entry
 * puts a product link on the clipboard, and turns share-SDK callbacks into toasts. onCreate reads
 * a ProductInfoBean and flags from the intent, picks the page URL, sets the title and attaches the
 * fragment. Tapping share runs showPopMenu, which first calls initWebData to rebuild shareTitle
 * and shareUrl from the bean, refreshing the bean from the web page if it lacks a name or image.
 * The SDK callbacks post messages whose arg1 is 1, 2 or 3 (complete, error, cancel) to mHandler,
 * and the handler methods pick the toast from it. initWebData needs mWebFragment and mUrl, so it
 * only works after onCreate.
 */
package com.britevel.cre.crv.ewj.activity.product;

import android.annotation.SuppressLint;
import android.app.FragmentTransaction;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.ClipboardManager;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;

import com.alipay.sdk.util.LogUtils;
import com.britevel.cre.crv.ewj.R;
import com.britevel.cre.crv.ewj.activity.BaseActivity;
import com.britevel.cre.crv.ewj.application.EwjApplication;
import com.britevel.cre.crv.ewj.bean.ProductInfoBean;
import com.britevel.cre.crv.ewj.constants.EwjConstants;
import com.britevel.cre.crv.ewj.constants.EwjUrlConstants;
import com.britevel.cre.crv.ewj.fragment.WebFragment;
import com.britevel.cre.crv.lib.common.GlobalConstants;
import com.britevel.cre.crv.lib.net.EwjCookie;
import com.britevel.cre.crv.lib.utils.EwjToast;
import com.britevel.cre.crv.lib.utils.StringUtils;

import java.io.File;
import java.util.HashMap;

/**
 * 产品详情 说明传值:PUSH_DETAIL_PRODUCT:商品msg，商品名，url，CANSHARE:是否允许共享(默认允许)）
 * 
 */
public class ProductDetailActivityBackup extends BaseActivity implements
		View.OnClickListener, PlatformActionListener, Handler.Callback {
	
	public static final String PRODUCT_DEATIL_PIC_PATH = EwjConstants.TMP_PATH+File.separator+"p_detail.jpg"; 

	private TextView mTextView;
	private String mProductName;
	private Button mCartBtn;
	private String mProductId;
	private String mProductUrl;
	private String shareUrl;
	private String mUrl;
	private WebFragment mWebFragment;
	/**
	 * Starts true and is cleared only when the product_can_share extra is false; it decides
	 * whether the share layout is visible.
	 */
	private boolean canShare = true;
	private PopupWindow mShareWindow;
	private LinearLayout mShareLayout;
	private FragmentTransaction transaction;
	protected PlatformActionListener paListener;
	/**
	 * Every share callback uses this what value and puts the outcome in arg1: 1 complete, 2 error,
	 * 3 cancel.
	 */
	private final static int MSG_ACTION_CCALLBACK = 2;
	/**
	 * Rebuilt from scratch on every initWebData call.
	 */
	private String shareTitle = "";
	private Handler mHandler;
	private ProductInfoBean productBean;
	private String shopId;
	/**
	 * Set only by the search_from_hour_buy extra; when it is true, shopId is also read and later
	 * appended to the detail URL.
	 */
	private boolean isFromHourbuy = false;

	@SuppressLint("NewApi")
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.ewj_product_detail_backup);
		if (getIntent() != null) {
			productBean = (ProductInfoBean) getIntent().getSerializableExtra(
					"push_detail_product");
			if (!getIntent().getBooleanExtra("product_can_share",
					true)) {
				canShare = false;
			}
			if (productBean != null) {
				mProductId = productBean.id;
				mProductName = productBean.name;
				mProductUrl = productBean.url;
			}
			if(getIntent().getBooleanExtra("search_from_hour_buy", false)){
				isFromHourbuy = true;
				shopId = getIntent().getStringExtra(EwjConstants.CHANNEL_CATALOG_TYPE);
			}
		}
		//小时购增加ShopId
		if (StringUtils.isEmpty(mProductUrl)) {
			// A non-empty bean url is used as it is. Otherwise the URL is built from the id: id
			// "123" gives DETAIL+"123", or DETAIL+"123/7" when coming from hour-buy with shopId
			// "7".
			mUrl = EwjUrlConstants.DETAIL + mProductId;
			if(isFromHourbuy&&shopId!=null){
				mUrl = EwjUrlConstants.DETAIL + mProductId+"/"+shopId;
			}
		} else {
			mUrl = mProductUrl;
		}
		mTextView = (TextView) findViewById(R.id.ewj_title);
		// The title is the product name when the bean asks for it or the id starts with "file";
		// otherwise it is the generic product-detail string.
		if (productBean != null && productBean.showName) {
			mProductName = productBean.name;
		} else if (mProductId != null && mProductId.startsWith("file")) {
			// 短信中的商品详情也显示名字
			mProductName = productBean.name;
		} else {
			mProductName = getString(R.string.ewj_product_detail);
		}
		mTextView.setText(mProductName);
		mCartBtn = (Button) findViewById(R.id.ewj_cart);
		mCartBtn.setVisibility(View.VISIBLE);
		mShareLayout = (LinearLayout) findViewById(R.id.ewj_share_layout);
		if (!canShare) {
			mShareLayout.setVisibility(View.GONE);
		} else {
			mShareLayout.setVisibility(View.VISIBLE);
		}
		// The WebFragment gets mUrl through getInstance and fills the product_detail_webview
		// container.
		transaction = this.getFragmentManager().beginTransaction();
		mWebFragment = new WebFragment().getInstance(this, mUrl);
		transaction.add(R.id.product_detail_webview, mWebFragment);
		transaction.commit();
		// Must be set before any share callback runs, because onCancel, onComplete and onError all
		// post through mHandler.
		mHandler = getStateHandler();
		if (EwjCookie.getInstance(this).getIsid() != null) {
			LogUtils.d("before detail  get session:" + EwjCookie.getInstance(this).getIsid());
		}
		EwjApplication.add(this);
	}

	/**
	 * Uses the android.text ClipboardManager; the getText result is discarded, setText replaces
	 * the clipboard contents, and a toast confirms the copy.
	 */
	public void sendToClipboard(String paramString) {
		ClipboardManager manager = (ClipboardManager) getSystemService(CLIPBOARD_SERVICE);
		manager.getText();
		manager.setText(paramString);
		EwjToast.show(this, R.string.share_to_has_copy_link);
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// On back press the activity finishes, and the event is still passed to the superclass.
		if (keyCode == KeyEvent.KEYCODE_BACK
				&& event.getAction() == KeyEvent.ACTION_DOWN) {
			finish();
		}
		return super.onKeyDown(keyCode, event);
	}

	/**
	 * Refreshes the share data before showing the menu. The popup window is created only once and
	 * reused, and any copy already showing is dismissed before it is shown again below the share
	 * layout.
	 */
	private void showPopMenu() {
		initWebData();
		if (mShareWindow != null && mShareWindow.isShowing()) {
			mShareWindow.dismiss();
		}
		if (mShareWindow == null) {
			initPopWindow();
		}
		mShareWindow.showAsDropDown(mShareLayout, 450, 10);
	}

	private void initPopWindow() {
		// All four menu entries route to this activity's onClick; the window is one third of the
		// device width wide.
		View view = layoutInflater
				.inflate(R.layout.ewj_product_detail_popup_menu, null);
		LinearLayout shareToSinaBtn = (LinearLayout) view
				.findViewById(R.id.share_to_sina);
		LinearLayout shareToFriendBtn = (LinearLayout) view
				.findViewById(R.id.share_to_wx_friend);
		LinearLayout shareToWxMomentBtn = (LinearLayout) view
				.findViewById(R.id.share_to_wx_moment);
		LinearLayout shareToCopyLinkBtn = (LinearLayout) view
				.findViewById(R.id.share_to_copy_link);
		shareToFriendBtn.setOnClickListener(this);
		shareToWxMomentBtn.setOnClickListener(this);
		shareToSinaBtn.setOnClickListener(this);
		shareToCopyLinkBtn.setOnClickListener(this);

		mShareWindow = new PopupWindow(view, EwjApplication.getDeviceWidth() / 3,
				650);
		// A background drawable together with setOutsideTouchable lets a tap outside the popup
		// dismiss it.
		mShareWindow.setBackgroundDrawable(getResources().getDrawable(
				R.color.transparent));
		mShareWindow.setAnimationStyle(R.style.popwin_anim_down_style);
		mShareWindow.setInputMethodMode(PopupWindow.INPUT_METHOD_NEEDED);
		mShareWindow.setOutsideTouchable(true);

	}

	private void dismissPopWindow() {
		if (mShareWindow != null && mShareWindow.isShowing()) {
			mShareWindow.dismiss();
		}
	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.ewj_back_layout:
		case R.id.ewj_back:
			finish();
			break;
		case R.id.ewj_cart:
			EwjToast.show(this, "cart");
			break;
		case R.id.ewj_share_layout:
		case R.id.ewj_share:
			showPopMenu();
			break;
		// Recomputes shareUrl just before copying; if it is empty, nothing is copied, but the
		// popup is still closed.
		case R.id.share_to_copy_link:
			initWebData();
			if (!StringUtils.isEmpty(shareUrl)) {
				sendToClipboard(shareUrl);
			}
			dismissPopWindow();
			break;
		}
	}

	@Override
	public void onCancel(Platform platform, int action) {
		// Posting through mHandler, instead of showing a toast here, delivers the outcome on the
		// handler's thread.
		Message msg = this.mHandler.obtainMessage();
		msg.what = MSG_ACTION_CCALLBACK;
		msg.arg1 = 3;
		msg.arg2 = action;
		msg.obj = platform;
		this.mHandler.sendMessage(msg);
	}

	@Override
	public void onComplete(Platform platform, int action,
			HashMap<String, Object> res) {
		Message msg = this.mHandler.obtainMessage();
		msg.what = MSG_ACTION_CCALLBACK;
		msg.arg1 = 1;
		msg.arg2 = action;
		msg.obj = platform;
		this.mHandler.sendMessage(msg);
	}

	@Override
	public void onError(Platform platform, int action, Throwable t) {
		// error callback,ouput error detail
		LogUtils.e("share Sdk :" + t.toString());
		Message msg = this.mHandler.obtainMessage();
		msg.what = MSG_ACTION_CCALLBACK;
		msg.arg1 = 2;
		msg.arg2 = action;
		// Unlike the other two callbacks, this one puts the Throwable in obj rather than the
		// platform.
		msg.obj = t;
		this.mHandler.sendMessage(msg);
	}

	/**
	 * If the bean has no name or no image URL, the fragment is asked to read the product from the
	 * page, and the bean is replaced only if getWebDetail returns something. Example: name "Tea",
	 * an image URL and memberPrice 9.9 give "Tea  ¥9.9"; with no image, the title is just "
	 * ¥9.9".
	 */
	private void initWebData() {
		// 尝试一次获取Js商品详情
		if (StringUtils.isEmpty(productBean.name)
				|| StringUtils.isEmpty(productBean.imgUrl)) {
			mWebFragment.initProduct();
			if (mWebFragment.getWebDetail() != null) {
				productBean = mWebFragment.getWebDetail();
			}
		}
		// shareTitle is the name only when both the name and the image url are present. The price is
		// added whenever memberPrice is set.
		shareTitle = "";
		if (!StringUtils.isEmpty(productBean.name)
				&& !StringUtils.isEmpty(productBean.imgUrl)) {
			shareTitle = productBean.name;
		}
		if (productBean.memberPrice != null) {
			shareTitle += "  ¥" + productBean.memberPrice;
		}
		// For a file-prefixed bean id, "_app" in mUrl is swapped for "_web"; for an empty product
		// id, mUrl is used as it is. Otherwise the link is MOBILE_REQUEEST_URL plus the bean id,
		// e.g. id "123" gives MOBILE_REQUEEST_URL+"123".
		if (StringUtils.isEmpty(mProductId)||productBean.id.startsWith("file")) {
			if(productBean.id != null && productBean.id.startsWith("file")){
				shareUrl = mUrl.replace("_app", "_web");
			}else{
				shareUrl = mUrl;
			}
		} else {
			shareUrl = GlobalConstants.MOBILE_REQUEEST_URL + productBean.id;
		}
	}

	@Override
	public boolean handleMessage(Message msg) {
		// Returning false from a Handler.Callback lets the Handler's own handleMessage run as
		// well.
		int state = msg.arg1;
		switch (state) {
		case 1:
			// 成功
			EwjToast.show(this, R.string.transfer_ok);
			break;
		case 2:
			// 失败
			EwjToast.show(this, R.string.transfer_fail);
			break;
		case 3:
			EwjToast.show(this, R.string.transfer_canceled);
			break;
		}
		return false;
	}

	@Override
	protected void onViewsReady() {
	}

	@Override
	public void handleStateMessage(Message msg) {
		int state = msg.arg1;
		switch (state) {
		case 1:
			// 成功
			EwjToast.show(this, R.string.transfer_ok);
			break;
		case 2:
			// 失败
			EwjToast.show(this, R.string.transfer_fail);
			break;
		case 3:
			EwjToast.show(this, R.string.transfer_canceled);
			break;
		default:
			break;
		}

	}
}
