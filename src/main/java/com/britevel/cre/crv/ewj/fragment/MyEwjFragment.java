/*
 * Shows the signed-in user's personal center: each resume requests the user summary through the
 * inherited manager, and update() either fills order counts, tallies, avatar and name or switches
 * to the not-logged-in layout. Most clicks pass a network check and, when SessionManager holds no
 * session id, go to LoginActivity; otherwise they open order lists, web item pages or other
 * screens. Tapping the avatar opens a photo dialog, and onActivityResult chains gallery or camera
 * (requests 0 and 1) into a square crop (request 2) and then an upload whose outcome reaches
 * onMessage through the handler. onPause sets needRefresh, which changes the argument of the next
 * summary request.
 */
package com.britevel.cre.crv.ewj.fragment;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.britevel.cre.crv.ewj.R;
import com.britevel.cre.crv.ewj.activity.login.LoginActivity;
import com.britevel.cre.crv.ewj.activity.myewj.AddressListActivity;
import com.britevel.cre.crv.ewj.activity.myewj.MyEwjItemActivity;
import com.britevel.cre.crv.ewj.activity.myewj.MyPrepayCardActivity;
import com.britevel.cre.crv.ewj.activity.myewj.MyQrCodeActivity;
import com.britevel.cre.crv.ewj.activity.myewj.MyReturnOrderListActivity;
import com.britevel.cre.crv.ewj.activity.myewj.SettingActivity;
import com.britevel.cre.crv.ewj.activity.product.OrderListActivity;
import com.britevel.cre.crv.ewj.application.EwjApplication;
import com.britevel.cre.crv.ewj.constants.AppConfig;
import com.britevel.cre.crv.ewj.response.login.GetSessionResponse;
import com.britevel.cre.crv.ewj.response.myewj.GetMyEwjResponse;
import com.britevel.cre.crv.ewj.response.myewj.UploadHeadResponse;
import com.britevel.cre.crv.ewj.utils.EwjUtils;
import com.britevel.cre.crv.ewj.utils.ImageUtils;
import com.britevel.cre.crv.ewj.widget.PhotoPickDialog;
import com.britevel.cre.crv.imkfsdk.chat.ChatActivity;
import com.britevel.cre.crv.lib.manager.SessionManager;
import com.britevel.cre.crv.lib.common.Enums;
import com.britevel.cre.crv.lib.netmanager.response.BaseResponse;
import com.britevel.cre.crv.lib.netmanager.task.TaskObservable;
import com.britevel.cre.crv.lib.utils.ActivityHelper;
import com.britevel.cre.crv.lib.utils.StringUtils;
import com.britevel.cre.crv.lib.utils.ToastUtils;
import com.facebook.drawee.view.SimpleDraweeView;

import java.io.File;

/**
 * 个人中心---个人信息
 *
 */
@SuppressLint("NewApi")
public class MyEwjFragment extends BaseFragment implements View.OnClickListener {
	/**
	 * Activity captured in onCreate and used for intents, toasts, session lookups and network
	 * checks.
	 */
	private Context activityContext;
	
	/**
	 * Inflated once and reused whenever the fragment's view is recreated, so the looked-up views
	 * and their last texts survive.
	 */
	private View rootView;
	
	private SimpleDraweeView headerImage;

	private TextView userNameView;
	
	private TextView ewjOrderCountView;
	
	private TextView fastOrderCountView;
	
	private TextView globalOrderCountView;
	
	private TextView oleOrderCountView;

	private TextView scoreView;

	private TextView collectionCountView;

	private TextView commentCountView;

	private TextView addressCountView;

	private TextView prepayCardView;

	private TextView couponCountView;

	private TextView membershipCardView;

	private TextView securityCenterView;
	
	private TextView registerView;
	
	private LinearLayout notLoginLayout;
	
	private LinearLayout hasLoginLayout;

	private Intent intent;

	/**
	 * Name shown in userNameView; taken from the response's loginId, else its userId, and stored
	 * under "user_name".
	 */
	private String loginId;
	
	/**
	 * Key-value store read and written under "user_name"; set in onCreate and nulled in onDestroy.
	 */
	private ActivityHelper preferences = null;

	private String logoUrl;
	
	/**
	 * Set by onPause and cleared by refreshData; false on first display, so the first load passes
	 * R.string.data_loading.
	 */
	private boolean needRefresh = false;
	
	private ImageView topImageView;

	/**
	 * Obtained from the base class in onActivityCreated and handed to the upload so its result
	 * returns as a Message to onMessage.
	 */
	private Handler handler;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		activityContext = getActivity();
		preferences = new ActivityHelper(activityContext);
		// The callback must exist before an avatar tap hands it to a new PhotoPickDialog.
		initPhotoPickListener();
	}
	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		handler = getHandler();
	}
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {

		// Views are looked up and listeners attached only on first inflation; later calls reuse
		// the same tree.
		if (rootView == null) {
			rootView = inflater.inflate(R.layout.ewj_fragment_center_info, container, false);
			notLoginLayout = (LinearLayout) rootView
					.findViewById(R.id.ewj_my_user_not_login);
			hasLoginLayout = (LinearLayout) rootView
					.findViewById(R.id.ewj_my_user_has_login);
			registerView = (TextView) rootView
					.findViewById(R.id.ewj_my_user_register);
			registerView.setOnClickListener(this);
			notLoginLayout.setOnClickListener(this);
			headerImage = (SimpleDraweeView) rootView
					.findViewById(R.id.my_ewj_header_roundimage);
			headerImage.setOnClickListener(this);

			userNameView = (TextView) rootView.findViewById(R.id.ewj_my_user_name);
			// Shows the cached name at once, before the summary request answers.
			userNameView.setText(preferences.getString("user_name"));
			ewjOrderCountView = (TextView) rootView.findViewById(R.id.ewj_order_num);
			globalOrderCountView = (TextView) rootView.findViewById(R.id.global_order_num);
			oleOrderCountView = (TextView) rootView.findViewById(R.id.ole_order_num);
			fastOrderCountView = (TextView) rootView.findViewById(R.id.fast_order_num);
			
			collectionCountView = (TextView) rootView
					.findViewById(R.id.setting_my_collection);
			commentCountView = (TextView) rootView.findViewById(R.id.setting_my_comment);
			addressCountView = (TextView) rootView.findViewById(R.id.setting_my_address);
			scoreView = (TextView) rootView.findViewById(R.id.setting_my_score);
			membershipCardView = (TextView) rootView.findViewById(R.id.setting_my_membership_card);
			prepayCardView = (TextView) rootView.findViewById(R.id.setting_my_prepay_card);
			couponCountView = (TextView) rootView.findViewById(R.id.setting_my_coupon);
			securityCenterView = (TextView) rootView.findViewById(R.id.setting_security_center);

			rootView.findViewById(R.id.setting_my_collection_layout).setOnClickListener(
					this);
			rootView.findViewById(R.id.setting_my_comment_layout).setOnClickListener(this);
			rootView.findViewById(R.id.setting_my_address_layout).setOnClickListener(this);
			rootView.findViewById(R.id.setting_my_prepay_card_layout).setOnClickListener(
					this);
			rootView.findViewById(R.id.setting_my_return_apply_layout).setOnClickListener(
					this);
			rootView.findViewById(R.id.setting_ewj_order).setOnClickListener(this);
			rootView.findViewById(R.id.setting_ole_order).setOnClickListener(this);
			rootView.findViewById(R.id.setting_global_order).setOnClickListener(this);
			rootView.findViewById(R.id.setting_fast_order).setOnClickListener(this);
			
			rootView.findViewById(R.id.setting_my_score_layout).setOnClickListener(this);
			rootView.findViewById(R.id.setting_my_coupon_layout).setOnClickListener(this);
			rootView.findViewById(R.id.setting_my_membership_card_layout).setOnClickListener(
					this);
			rootView.findViewById(R.id.setting_security_center_layout).setOnClickListener(
					this);
			rootView.findViewById(R.id.setting_help_center_layout).setOnClickListener(this);
			rootView.findViewById(R.id.setting_feedback_layout).setOnClickListener(this);
			rootView.findViewById(R.id.setting_layout).setOnClickListener(this);
			rootView.findViewById(R.id.setting_qr_code_layout).setOnClickListener(this);
			topImageView = (ImageView) rootView.findViewById(R.id.topImageView);
			
		}
		// A reused view may still be attached to its previous container, and adding a child that
		// already has a parent throws IllegalStateException, so it is detached first.
		ViewGroup parent = (ViewGroup) rootView.getParent();
		if (parent != null) {
			parent.removeView(rootView);
		}
		return rootView;

	}
	@Override
	public void update(TaskObservable o, BaseResponse baseResponse) {
		if(baseResponse != null){
			if(baseResponse instanceof GetSessionResponse){
				GetSessionResponse rsp = (GetSessionResponse) baseResponse;
				// A new cookie is saved as the isid and the summary is fetched again, which closes
				// the loop started by updateLoginState asking for a session.
				if(rsp != null && !StringUtils.isEmpty(rsp.cookie)){
					SessionManager.getInstance(activityContext).setIsid(rsp.cookie);
					refreshData();
				}
			}else if(baseResponse instanceof GetMyEwjResponse){
				GetMyEwjResponse rsp = (GetMyEwjResponse)baseResponse;
				// Any status other than "noUser" is treated as signed in; status "noUser" calls
				// updateLoginState(false), which blanks every count.
				if(rsp != null && !"noUser".equals(rsp.status)){
					logoUrl = rsp.logo;
					// An unpaid line appears only for a non-empty value other than "0":
					// bdshNeedPay "3" gives "共有 3 " followed by the setting_not_pay_order_num
					// string, while "0" or empty clears the view.
					if (!TextUtils.isEmpty(rsp.bdshNeedPay)
							&& !"0".equals(rsp.bdshNeedPay)
							&& !TextUtils.isEmpty(rsp.bdshNeedPay)) {
						String bdshNeedPay = "共有 " + rsp.bdshNeedPay + " "
								+ getString(R.string.setting_not_pay_order_num);
						SpannableStringBuilder style = new SpannableStringBuilder(bdshNeedPay);

						ewjOrderCountView.setText(style);
					} else {
						ewjOrderCountView.setText("");
					}
					if (!TextUtils.isEmpty(rsp.wjsNeedPay) && !"0".equals(rsp.wjsNeedPay)) {
						String wjsNeedPay = "共有 " + rsp.wjsNeedPay + " "
								+ getString(R.string.setting_not_pay_order_num);
						SpannableStringBuilder style = new SpannableStringBuilder(wjsNeedPay);

						fastOrderCountView.setText(style);
					} else {
						fastOrderCountView.setText("");
					}
					if (!TextUtils.isEmpty(rsp.crossNeedPay) && !"0".equals(rsp.crossNeedPay)) {
						String crossNeedPay = "共有 " + rsp.crossNeedPay + " "
								+ getString(R.string.setting_not_pay_order_num);
						SpannableStringBuilder style = new SpannableStringBuilder(crossNeedPay);

						globalOrderCountView.setText(style);
					} else {
						globalOrderCountView.setText("");
					}
					if (!TextUtils.isEmpty(rsp.oleNeedPay) && !"0".equals(rsp.oleNeedPay)) {
						String oleNeedPay = "共有 " + rsp.oleNeedPay + " "
								+ getString(R.string.setting_not_pay_order_num);
						SpannableStringBuilder style = new SpannableStringBuilder(oleNeedPay);

						oleOrderCountView.setText(style);
					} else {
						oleOrderCountView.setText("");
					}
					// Empty tallies are written back onto the response as "0" before display; the
					// coupon and grade views below instead keep their previous text when the value
					// is empty.
					if(StringUtils.isEmpty(rsp.totalFavorCount)){
						rsp.totalFavorCount = "0";
					}
					collectionCountView.setText(rsp.totalFavorCount);
					if(StringUtils.isEmpty(rsp.totalAppraiseCount)){
						rsp.totalAppraiseCount = "0";
					}
					commentCountView.setText(rsp.totalAppraiseCount);
					if(StringUtils.isEmpty(rsp.totalAddressCount)){
						rsp.totalAddressCount = "0";
					}
					addressCountView.setText(rsp.totalAddressCount);
					if(StringUtils.isEmpty(rsp.totalIntegralValue)){
						rsp.totalIntegralValue = "0";
					}
					scoreView.setText(rsp.totalIntegralValue);
					if(StringUtils.isEmpty(rsp.prepayCardCount)){
						rsp.prepayCardCount = "0";
					}
					prepayCardView.setText(rsp.prepayCardCount);
					// The wjCard flag is shown as a count of "1" or "0".
					if(rsp.wjCard){
						membershipCardView.setText("1");
					}else{
						membershipCardView.setText("0");
					}
					if (!StringUtils.isEmpty(rsp.totalCouponCount)) {
						couponCountView.setText(rsp.totalCouponCount);
					}
					if (!StringUtils.isEmpty(rsp.userGrade)) {
						securityCenterView.setText(rsp.userGrade);
					}
					if(!StringUtils.isEmpty(logoUrl)){
						headerImage.setImageURI(logoUrl);
					}else{
						headerImage.setImageResource(R.drawable.user_none);
					}
					// loginId wins over userId; when both are empty the field and the stored name
					// keep their previous values.
					if(!StringUtils.isEmpty(rsp.loginId)){
						loginId = rsp.loginId;
						preferences.put("user_name", loginId);
					}else if(StringUtils.isEmpty(rsp.loginId) && !StringUtils.isEmpty(rsp.userId)){
						loginId = rsp.userId;
						preferences.put("user_name", loginId);
					}
					userNameView.setText(loginId);
					// updateLoginState(true) rereads "user_name", so the name shown is the stored
					// one, and it also requests a session when no isid is held.
					updateLoginState(true);
				}else{
					updateLoginState(false);
				}
			}else if(baseResponse instanceof UploadHeadResponse){
				UploadHeadResponse rsp = (UploadHeadResponse)baseResponse;
				// A null result shows the fixed failure string; otherwise the server's text is
				// shown as is.
				if(rsp.result == null){
				 ToastUtils.show(activityContext,R.string.my_ewj_upload_head_fail);
				}else{
				 ToastUtils.show(activityContext,rsp.result);
				}
				
			}
		}else{
			ToastUtils.show(activityContext, getString(R.string.network_error));
		}
		
	}
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.ewj_my_user_not_login:
		case R.id.ewj_my_user_register:
			// Opens LoginActivity only when no session id is stored, so once signed in this tap
			// does nothing.
			if (EwjUtils.checkNet(activityContext, true)) {
				if(StringUtils.isEmpty(SessionManager.getInstance(activityContext).getIsid())){
					intent = new Intent(activityContext, LoginActivity.class);
					startActivity(intent);
				}
			}
			break;
		case R.id.my_ewj_header_roundimage:
			if (EwjUtils.checkNet(activityContext, true)) {
				// A fresh dialog is built on each tap; the callback dismisses whichever dialog
				// this field holds, so the field must be assigned before show().
				photoPickDialog = null;
				photoPickDialog = new PhotoPickDialog(activityContext, R.style.dialog, 1);
				photoPickDialog.setCanceledOnTouchOutside(true);
				photoPickDialog.setCallBack(photoPickListener);
				photoPickDialog.show();
				
			}
			break;
		case R.id.setting_my_score_layout:
			// Score and membership card taps only show a three-second notice and open nothing.
			ToastUtils.show(getActivity(), "系统升级，该功能暂时无法使用",3000);
			
			break;
		case R.id.setting_my_coupon_layout:
			startItemActivity(getString(R.string.setting_my_coupon),
					EwjApplication.mConfigCaches
							.get(Enums.RequestMethod.MY_COUPON_PAGE.value), true,
					true, "");
			break;
		case R.id.setting_my_membership_card_layout:
			ToastUtils.show(getActivity(), "系统升级，该功能暂时无法使用",3000);
			break;
		case R.id.setting_my_prepay_card_layout:
			// The prepay text is filled only by a signed-in load; when it is empty the user is
			// sent to log in if no isid exists, or told data is still loading.
			if (!TextUtils.isEmpty(prepayCardView.getText().toString().trim())) {
				startActivityWithCount(MyPrepayCardActivity.class, prepayCardView.getText()
						.toString());
			}else{
				if (EwjUtils.checkNet(activityContext, true)) {
					if(StringUtils.isEmpty(SessionManager.getInstance(activityContext).getIsid())){
						startActivity(new Intent(activityContext, LoginActivity.class));
					}else{
						ToastUtils.show(activityContext, R.string.get_loading_data);
					}
				}
			}
			break;
		case R.id.setting_ewj_order:
			startOrderList(getString(R.string.setting_ewj_order), Enums.ChannelType.EWJ_BDSH.value);

			break;
		case R.id.setting_global_order:
			startOrderList(getString(R.string.setting_global_order), Enums.ChannelType.EWJ_KJJP.value);

			break;
		case R.id.setting_fast_order:
			startOrderList(getString(R.string.setting_fast_order), Enums.ChannelType.EWJ_WJS.value);

			break;
		case R.id.setting_ole_order:
			startOrderList(getString(R.string.setting_ole_order), Enums.ChannelType.EWJ_OLE.value);

			break;
		case R.id.setting_my_return_apply_layout:
			// The return list gets an empty count rather than a displayed value.
			startActivityWithCount(MyReturnOrderListActivity.class, "");
			break;
		case R.id.setting_my_comment_layout:
			startItemActivity(getString(R.string.setting_my_comment),
					EwjApplication.mConfigCaches
							.get(Enums.RequestMethod.MY_ACCESS_PAGE_URL.value), true,
					true, "");
			break;
		case R.id.setting_my_collection_layout:
			startItemActivity(getString(R.string.setting_my_collection),
					EwjApplication.mConfigCaches
							.get(Enums.RequestMethod.FAVOR_PAGE_URL.value), true,
							true, Enums.WebViewUrlType.WEBVIEW_COLLECTION_URL.value);
			break;
		case R.id.setting_my_address_layout:
			startActivityWithCount(AddressListActivity.class, addressCountView.getText()
					.toString());
			break;
		case R.id.setting_security_center_layout:
			startItemActivity(getString(R.string.setting_security_center),
					EwjApplication.mConfigCaches
							.get(Enums.RequestMethod.MY_SAFE_CENTER_PAGE_URL.value), true,
							true, "");

			break;
		case R.id.setting_help_center_layout:
			// The only item page started with false as both its show flag and checkNet's second
			// argument.
			startItemActivity(getString(R.string.my_ewj_help_center), EwjApplication.mConfigCaches
					.get(Enums.RequestMethod.MY_HELP_CENTER.value), true, false, "");

			break;
		case R.id.setting_feedback_layout:
			// Uses the inherited context field and, unlike most targets, checks neither network
			// nor session.
			context.startActivity(new Intent(context, ChatActivity.class));
			break;
		case R.id.setting_layout:
			intent = new Intent(activityContext, SettingActivity.class);
			startActivity(intent);
			break;
		case R.id.setting_qr_code_layout:
			intent = new Intent(activityContext, MyQrCodeActivity.class);
			startActivity(intent);
			break;
		}
	}

	/**
	 * Title and channel value go into the intent, e.g. setting_ewj_order with EWJ_BDSH.value under
	 * AppConfig.channelCatalogType.
	 */
	private void startOrderList(String title, String channelCatalog) {
		if (EwjUtils.checkNet(activityContext, true)) {
			if(StringUtils.isEmpty(SessionManager.getInstance(activityContext).getIsid())){
				Intent intent = new Intent(activityContext, LoginActivity.class);
				startActivity(intent);
			}else{
				Intent intent = new Intent(activityContext,
						OrderListActivity.class);
				intent.putExtra(AppConfig.channelCatalogType, channelCatalog);
				intent.putExtra("title", title);
				startActivity(intent);
			}
		}
	}

	/**
	 * Opens MyEwjItemActivity with a title, a URL from the config cache, a type and a show flag;
	 * SINGLE_TOP reuses that activity if it is already on top instead of stacking a copy.
	 */
	private void startItemActivity(String title, String url, boolean isShow,
			boolean net,String type) {
		if (EwjUtils.checkNet(activityContext, net)) {
			if(StringUtils.isEmpty(SessionManager.getInstance(activityContext).getIsid())){
				Intent intent = null;
				intent = new Intent(activityContext, LoginActivity.class);
				startActivity(intent);
			}else{
				Intent intent = null;
				intent = new Intent(activityContext, MyEwjItemActivity.class);
				intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
				intent.putExtra("item_name", title);
				intent.putExtra("item_url", url);
				intent.putExtra("item_url_type", type);
				intent.putExtra("item_show", isShow);
				startActivity(intent);
			}
		}
	}

	/**
	 * Passes the count string as extra "count"; for addresses it is whatever addressCountView
	 * shows, which is "" while logged out.
	 */
	private void startActivityWithCount(@SuppressWarnings("rawtypes") Class activityClass,
			String count) {
		if (EwjUtils.checkNet(activityContext, true)) {
			if(StringUtils.isEmpty(SessionManager.getInstance(activityContext).getIsid())){
				Intent intent = new Intent(activityContext, LoginActivity.class);
				startActivity(intent);
			}else{
				Intent intent = new Intent(activityContext, activityClass);
				intent.putExtra("count", count);
				startActivity(intent);
			}
		}
	}

	private PhotoPickDialog.PhotoCallback photoPickListener;
	private PhotoPickDialog photoPickDialog;
	/**
	 * Builds the dialog callback: choice 1 starts a camera capture (request 1), choice 0 a gallery
	 * pick (request 0), and other values do nothing.
	 */
	private void initPhotoPickListener(){
		// 0: pick from gallery, 1: take a photo with the camera
		photoPickListener = new PhotoPickDialog.PhotoCallback() {
			@Override
			public void select(int which) {
				switch (which) {
				case 1:
					photoPickDialog.dismiss();
					Intent intent1 = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
					// The camera writes the full image to ImageUtils.photoPath, so request 1 is
					// handled by reading that path rather than the returned intent.
					intent1.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(new File(
							ImageUtils.photoPath)));
					startActivityForResult(intent1, 1);
					break;
				case 0:
					photoPickDialog.dismiss();
					Intent intent2 = new Intent(Intent.ACTION_PICK, null);
					intent2.setDataAndType(
							MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*");
					startActivityForResult(intent2, 0);
					break;
				default:
					break;
				}
			
			}
		};
	}
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		switch (requestCode) {
		case 0: {
			// picked from gallery
			if (data != null) {
				cropImage(data.getData());
			}
			break;
		}
		case 1: {
			// taken with the camera
			File photo = new File(ImageUtils.photoPath);
			if (photo.exists()) {
				cropImage(Uri.fromFile(photo));
			}
			break;
		}
		case 2: {
			// cropped, upload the new head image
			if (resultCode == Activity.RESULT_OK) {
			// Upload URL is the LOGO_UPDATE config value plus the session user id as u and a fixed
			// d parameter; completion is posted to handler.
			ImageUtils.setPicToView(
					activityContext,
					EwjApplication.mConfigCaches
							.get(Enums.RequestMethod.LOGO_UPDATE.value)
							+ "?u="
							+ SessionManager.getInstance(activityContext).getUserId() + "&d=Mon%20Mar%2016%202015%2018:37:53%20GMT+0800%20(CST",
					handler);
			}
			// The camera file is deleted after the crop step whatever its result, so a later
			// capture does not find it left over.
			File photo = new File(ImageUtils.photoPath);
			if (photo.exists()) {
				photo.delete();
			}
			break;
		}
		default:
			break;
		}
		super.onActivityResult(requestCode, resultCode, data);
	}

    /**
     * Requests a 1:1 crop scaled to 200 by 200, written as PNG to ImageUtils.cropPath, with its
     * result returning as request 2.
     */
    private void cropImage(Uri uri) {
            Intent intent = new Intent("com.android.camera.action.CROP");
            intent.setDataAndType(uri, "image/*");
            intent.putExtra("crop", "true");
            intent.putExtra("aspectX", 1);
            intent.putExtra("aspectY", 1);
            intent.putExtra("outputX", 200);
            intent.putExtra("outputY", 200);
            intent.putExtra("output", Uri.fromFile(new File(ImageUtils.cropPath)));
            intent.putExtra("outputFormat",
                            Bitmap.CompressFormat.PNG.toString());
            startActivityForResult(intent, 2);
    }

	/**
	 * true rereads the stored name, shows the logged-in layout and, if no isid is held, asks for a
	 * session whose response re-enters update() and refreshes the data. false shows the login
	 * prompt and blanks every count view, which the prepay click relies on to detect missing data.
	 */
	private void updateLoginState(boolean flag) {
		if (flag) {
			loginId = preferences
					.getString("user_name");
			userNameView.setText(loginId);
			notLoginLayout.setVisibility(View.GONE);
			hasLoginLayout.setVisibility(View.VISIBLE);
			if(StringUtils.isEmpty(SessionManager.getInstance(activityContext).getIsid())){
				manager.getSession(activityContext, this);
			}
		} else {
			notLoginLayout.setVisibility(View.VISIBLE);
			hasLoginLayout.setVisibility(View.GONE);
		    ewjOrderCountView.setText("");
		    fastOrderCountView.setText("");
			globalOrderCountView.setText("");
			oleOrderCountView.setText("");
			collectionCountView.setText("");
			commentCountView.setText("");
			addressCountView.setText("");
			scoreView.setText("");
			couponCountView.setText("");
			securityCenterView.setText("");
			prepayCardView.setText("");
			membershipCardView.setText("");
			
		}
	}
	@Override
	protected void onMessage(Message msg) {
		super.onMessage(msg);
		if(msg != null){
			Object obj = msg.obj;
			if(obj != null){
				// result of the head image upload
				switch(msg.what){
				case 10000:
					
					if(msg.obj.toString().replaceAll("\n", "").equals("ok")){
						ToastUtils.show(activityContext, R.string.my_ewj_update_head_succ);
						refreshData();
					}else{
						ToastUtils.show(activityContext,R.string.my_ewj_upload_head_fail);
					}
					break;
				case 10001:
					ToastUtils.show(activityContext,R.string.my_ewj_upload_head_fail);
					break;
				}
			}
		}
	}

	/**
	 * Only the second argument varies: 0 after a pause, R.string.data_loading otherwise. First
	 * resume: needRefresh false, data_loading; pause then resume: 0. Clearing the flag makes a
	 * call that is not preceded by a pause use data_loading again.
	 */
	private void refreshData() {
		if(needRefresh){
			manager.getMyEwjDate(activityContext, 0, this);
		}else{
			manager.getMyEwjDate(activityContext, R.string.data_loading, this);
		}
		needRefresh = false;
	}
	
	
	@Override
	public void onPause() {
		// Marks that the next resume is a return to this screen rather than its first display.
		needRefresh = true;
		super.onPause();
	}
	@Override
	public void onDestroy() {
		preferences = null;
		super.onDestroy();
	}
	@Override
	public void onResume() {
		super.onResume();
		// Reloads on every resume, so counts changed in child activities are shown on return.
		refreshData();
	}
}
