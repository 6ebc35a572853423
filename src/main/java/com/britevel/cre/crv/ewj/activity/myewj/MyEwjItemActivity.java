/*
 * Hosts a WebFragment for a page described by Intent extras, with a title bar whose edit and share
 * buttons depend on those extras. onViewsReady reads the id, name, URLs and flags, adds the
 * fragment, and picks the edit icon by url type. A tap on the edit button is routed by url type to
 * a collection popup menu, to an order popup menu that opens ApplyReturnOrderActivity, or to the
 * fragment's addAddress. Back goes through exitPage, which closes any CartPayActivity in the
 * application's activity list and lets the fragment handle back first. Image results for request 0
 * or 1, and handler messages with what 2, are posted on EventBus as a ResultBean.
 */
package com.britevel.cre.crv.ewj.activity.myewj;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.FragmentTransaction;
import android.content.ContentResolver;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup.LayoutParams;
import android.view.Window;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.britevel.cre.crv.ewj.R;
import com.britevel.cre.crv.ewj.activity.BaseActivity;
import com.britevel.cre.crv.ewj.activity.cart.CartPayActivity;
import com.britevel.cre.crv.ewj.application.EwjApplication;
import com.britevel.cre.crv.ewj.bean.AddressInfoBean;
import com.britevel.cre.crv.ewj.constants.AppConfig;
import com.britevel.cre.crv.ewj.event.ResultBean;
import com.britevel.cre.crv.ewj.fragment.WebFragment;
import com.britevel.cre.crv.ewj.utils.ImageUtils;
import com.britevel.cre.crv.ewj.utils.PathUtils;
import com.britevel.cre.crv.ewj.utils.StatsHelper;
import com.britevel.cre.crv.jsbridge.WebViewJsBridge;
import com.britevel.cre.crv.lib.manager.SessionManager;
import com.britevel.cre.crv.lib.common.Enums;
import com.britevel.cre.crv.lib.netmanager.response.BaseResponse;
import com.britevel.cre.crv.lib.netmanager.task.TaskObservable;
import com.britevel.cre.crv.lib.utils.DensityUtils;
import com.britevel.cre.crv.lib.utils.StringUtils;

import org.greenrobot.eventbus.EventBus;

import java.io.File;
import java.util.ArrayList;

/**--------------------------------------
 * @class description 在一个更多项中的某一项
 ----------------------------------------*/
@SuppressLint("NewApi")
public class MyEwjItemActivity extends BaseActivity implements
		OnClickListener {
	private TextView titleView;
	private RelativeLayout titleLayout;
	private WebFragment webFragment;
	private FragmentTransaction fragmentTransaction;
	private Handler handler;
	private PopupWindow popupWindow;
	private String urlType;
	private AddressInfoBean addressInfo;
	/**
	 * The photo from request code 1 is read back from the path PhotoPickDialog gives the camera.
	 */
	private static final String PHOTO_PATH = ImageUtils.CAMERA_PHOTO_PATH;

	private String itemId, itemName, itemUrl,itemShareUrl,itemImgUrl,itemContent;
	private boolean showTitle;
	private boolean shareEnabled;
	public final int requestCode=444;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.ewj_my_webview_item_detail);
		this.handler = getStateHandler();
	}

	@SuppressLint("NewApi")
	@Override
	protected void onViewsReady() {
		// Push-message clicks are counted only when the launching Intent carries the push flag set
		// to true.
		if(getIntent() != null && getIntent().getBooleanExtra(AppConfig.isFromPushKey, false) == true){
			//统计推送消息被点击的次数
			StatsHelper.getInstance().onEvent(MyEwjItemActivity.this, Enums.EventType.CLICK_PUSH_MSG);
		}
		
		this.itemId = getIntent().getStringExtra("item_id");
		this.itemName = getIntent().getStringExtra("item_name");
		this.itemUrl = getIntent().getStringExtra("item_url");
		this.itemShareUrl=getIntent().getStringExtra("item_share_url");
		this.itemImgUrl=getIntent().getStringExtra("item_img_url");
		this.showTitle = getIntent().getBooleanExtra("item_show", true);
		this.shareEnabled = getIntent().getBooleanExtra("item_share", false);
		this.itemContent=getIntent().getStringExtra("item_content");
		// The screen closes when there is neither an item id nor a URL to show.
		if((StringUtils.isEmpty(itemId) && StringUtils.isEmpty(itemUrl))){
			finish();
		}
		this.fragmentTransaction = getFragmentManager().beginTransaction();
		// This fragment instance is the one the edit actions and exitPage call into later.
		this.webFragment = new WebFragment().getInstance(this, itemUrl);
		this.fragmentTransaction.add(R.id.item_detail_webview, webFragment);
		this.fragmentTransaction.commit();
		titleView = (TextView) findViewById(R.id.ewj_title);
		if (!TextUtils.isEmpty(itemName)) {
			titleView.setText(itemName);
		}
		titleLayout = (RelativeLayout) findViewById(R.id.my_ewj_item_title);
		// showTitle defaults to true, so the bar is hidden only when the extra is explicitly
		// false.
		if (!this.showTitle) {
			titleLayout.setVisibility(View.GONE);
		}
		urlType = getIntent().getStringExtra("item_url_type");
		// Any non-empty url type makes the edit button visible, but only three types set an icon;
		// other types keep the image from the layout.
		if (!TextUtils.isEmpty(urlType)) {
			findViewById(R.id.ewj_title_edit_layout).setVisibility(View.VISIBLE);
			if (Enums.WebViewUrlType.WEBVIEW_COLLECTION_URL.value.equals(urlType)) {
				((ImageView) findViewById(R.id.ewj_title_edit)).setImageResource(R.drawable.edit);
			}
			
			if (Enums.WebViewUrlType.WEBVIEW_ADDRESS_URL.value.equals(urlType)) {
				((ImageView) findViewById(R.id.ewj_title_edit)).setImageResource(R.drawable.ic_address_add);
			}
			if (Enums.WebViewUrlType.WEBVIEW_ORDER_DETAIL_URL.value.equals(urlType)) {
				// addressInfo is read only for the order-detail type and is passed on to the
				// return and exchange requests in showOrderMenu.
				addressInfo = (AddressInfoBean) getIntent().getSerializableExtra("item_address");
				((ImageView) findViewById(R.id.ewj_title_edit)).setImageResource(R.drawable.ic_more_tag);
			}
		}
		// The share button needs both the flag, which defaults to false, and a non-empty share
		// URL; the share click relies on itemShareUrl being non-null.
		if (this.shareEnabled&&!TextUtils.isEmpty(itemShareUrl)) {
			findViewById(R.id.ewj_share_layout).setVisibility(View.VISIBLE);
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.ewj_back_layout:
		case R.id.ewj_back:
			exitPage();
			break;
		case R.id.ewj_share_layout:
		case R.id.ewj_share:
			// Every "_app" in the URL becomes "_web", and shareId is appended with the right
			// separator. For example, "a/p_app" becomes "a/p_web?shareId=42", and "a/p_app?x=1"
			// becomes "a/p_web?x=1&shareId=42".
			String shareUrl=itemShareUrl.replace("_app", "_web");
			Intent itemIntent=new Intent(MyEwjItemActivity.this, MyShareActivity.class);
			if(shareUrl.contains("?")){
				// The user id comes from EwjApplication.userId, and falls back to SessionManager
				// when that is empty.
				itemIntent.putExtra("shareUrl", shareUrl+"&shareId="+(TextUtils.isEmpty(EwjApplication.userId)?SessionManager.getInstance(this).getUserId():EwjApplication.userId));
			}else{
				itemIntent.putExtra("shareUrl", shareUrl+"?shareId="+(TextUtils.isEmpty(EwjApplication.userId)?SessionManager.getInstance(this).getUserId():EwjApplication.userId));
			}
			itemIntent.putExtra("shareTitle", itemName);
			itemIntent.putExtra("imgUrl", itemImgUrl);
			itemIntent.putExtra("item_content", itemContent);
			startActivity(itemIntent);
			break;
		case R.id.ewj_title_edit_layout:
		case R.id.ewj_title_edit:
			if (Enums.WebViewUrlType.WEBVIEW_COLLECTION_URL.value.equals(urlType)) {
				showCollectionMenu();
			}
			if (Enums.WebViewUrlType.WEBVIEW_ORDER_DETAIL_URL.value.equals(urlType)) {
				showOrderMenu();
			}
			if (Enums.WebViewUrlType.WEBVIEW_ADDRESS_URL.value.equals(urlType)) {
				webFragment.addAddress();
			}
			break;
		default:
			break;
		}

	}
	private void showCollectionMenu() {
		// collectionEdit runs on every tap, whether the tap opens or closes the menu.
		webFragment.collectionEdit();
		// The popup toggles: a showing popup is dismissed, otherwise a new one is built. The
		// popupWindow field is shared with the order menu.
		if (popupWindow != null && popupWindow.isShowing()) {
			popupWindow.dismiss();
		}else{
			createCollectionMenu();
			// The x offset is 80dp converted to pixels; the y offset is 10 raw pixels.
			popupWindow.showAsDropDown(findViewById(R.id.ewj_title_edit_layout), DensityUtils.dip2px(this, 80), 10);
		}
	}
	private void createCollectionMenu() {
		View contentView = layoutInflater.inflate(R.layout.ewj_product_collection_popup_menu, null);
		popupWindow = new PopupWindow(contentView,
				LayoutParams.WRAP_CONTENT,
				LayoutParams.WRAP_CONTENT);
		contentView.findViewById(R.id.ewj_delete).setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				webFragment.collectionDelete();
				popupWindow.dismiss();
			}
		});
		popupWindow.setBackgroundDrawable(this.getResources().getDrawable(R.color.transparent));
		popupWindow.setAnimationStyle(R.style.popwin_anim_down_style);
		popupWindow.setInputMethodMode(PopupWindow.INPUT_METHOD_NEEDED);
		// With outside touches off and no focus, this menu stays open until delete or another tap
		// on the edit button dismisses it.
		popupWindow.setOutsideTouchable(false);
		popupWindow.setFocusable(false);
	}
	private void showOrderMenu() {
		if (popupWindow != null && popupWindow.isShowing()) {
			popupWindow.dismiss();
		}else{
			// The order menu is rebuilt on each opening. Unlike the collection menu, it is
			// outside-touchable, so touching outside can close it.
			View contentView = layoutInflater.inflate(R.layout.ewj_order_detail_popup_menu, null);
			popupWindow = new PopupWindow(contentView,
					LayoutParams.WRAP_CONTENT,
					LayoutParams.WRAP_CONTENT);
			contentView.findViewById(R.id.return_apply).setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					Intent intent=new Intent(MyEwjItemActivity.this, ApplyReturnOrderActivity.class);
					// Both items open ApplyReturnOrderActivity with the same order id and address,
					// and differ only in applyType.
					intent.putExtra("orderId", itemId);
					intent.putExtra("address", addressInfo);
					intent.putExtra("applyType", "returnProduct");
					startActivity(intent);
					popupWindow.dismiss();
				}
			});
			contentView.findViewById(R.id.change_apply).setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					Intent intent=new Intent(MyEwjItemActivity.this, ApplyReturnOrderActivity.class);
					intent.putExtra("orderId", itemId);
					intent.putExtra("address", addressInfo);
					intent.putExtra("applyType", "barterProduct");
					startActivity(intent);
					popupWindow.dismiss();
				}
			});
			popupWindow.setBackgroundDrawable(this.getResources().getDrawable(R.color.transparent));
			popupWindow.setAnimationStyle(R.style.popwin_anim_down_style);
			popupWindow.setInputMethodMode(PopupWindow.INPUT_METHOD_NEEDED);
			popupWindow.setOutsideTouchable(true);
			popupWindow.showAsDropDown(findViewById(R.id.ewj_title_edit_layout), DensityUtils.dip2px(this, 80), 10);
		}
	}
	@Override
	public void update(TaskObservable observable, BaseResponse data) {
	}
	@Override
	public void onDestroy() {
		// The popup is dismissed before teardown so that its window is not left showing over a
		// destroyed activity.
		if (popupWindow != null && popupWindow.isShowing()) {
			popupWindow.dismiss();
		}
		super.onDestroy();
	}
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// The back key is routed through exitPage; returning true stops the default handling from
		// finishing the activity directly.
		if (keyCode == KeyEvent.KEYCODE_BACK
				&& event.getAction() == KeyEvent.ACTION_DOWN) {
			exitPage();
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}
	private void exitPage() {
		// Any CartPayActivity still in the application's activity list is finished on the way out.
		ArrayList<Activity> list = EwjApplication.getActivityList();
		if (list != null) {
			for (Activity activity : list) {
				if (activity instanceof CartPayActivity) {
					activity.finish();
				}
			}
		}
		// The activity finishes only when the fragment is absent or hidden, or when its onKeyDown
		// returns false. The fragment gets the first chance to handle back.
		if (webFragment == null || !webFragment.isVisible() || !webFragment.onKeyDown()) {
			finish();
		}
	}
	
	/**
	 * Request 0 carries a Uri in data; request 1 reads the file at PHOTO_PATH. Both results go to
	 * postImagePath, and every code still reaches super.
	 */
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		switch (requestCode) {
		case 0:
			if (data != null) {
				Uri uri = data.getData();
				String path = null;
				try {
					// Build.VERSION.SDK is a string parsed to pick the resolver for API 19 and
					// above. Any exception, including a parse or resolver failure, is logged and
					// nothing is posted.
					int version = Integer.valueOf(Build.VERSION.SDK)
							.intValue();
					if (version >= 19) {
						path = ImageUtils.getPath_above19(this, uri);
					} else {
						ContentResolver resolver = this.getContentResolver();
						path = ImageUtils.getFilePath_below19(resolver, uri);
					}

					postImagePath(path);
				} catch (Exception e) {
					Log.e("Exception", e.getMessage(), e);
				}
			}
			break;
		case 1:
			// Only the camera result checks resultCode; the request-0 branch relies on data being
			// non-null instead.
			if (resultCode != RESULT_OK) {
				break;
			}
			File file = new File(PHOTO_PATH);
			String path = PathUtils.getPath(MyEwjItemActivity.this,
					Uri.fromFile(file));
			postImagePath(path);
			break;
		default:
			break;
		}
		super.onActivityResult(requestCode, resultCode, data);
	}
	/**
	 * 发送图片到h5页面
	 * 
	 * @param url
	 */
	private void postImagePath(String url) {
		// A path is posted only when it is non-empty and the bridge holds an upload URL; otherwise
		// it is dropped silently.
		if (!TextUtils.isEmpty(url) && !TextUtils.isEmpty(WebViewJsBridge.uploadUrl)) {
			EventBus.getDefault().post(new ResultBean(url));
		}
	}
	@Override
	protected void handleStateMessage(Message msg) {
		super.handleStateMessage(msg);
		// Messages without obj are ignored. For what 2, obj's string is posted as the same
		// ResultBean event used for image paths.
		if (msg == null || msg.obj == null) {
			return;
		}
		switch (msg.what) {
		case 2:
			EventBus.getDefault().post(new ResultBean(msg.obj.toString()));
			break;
		default:
			break;
		}
	}
}
