/*
 * Personal-center screen: a header that switches between login/register links and the user's
 * avatar and name, and a nine-cell grid whose labels come from a string array and whose counts
 * come from the server. Login state is read from the stored "user_name" preference in
 * showHeadOrlogin; when logged in it fetches a session id if the cookie lacks one and requests the
 * account data, which update() turns into grid counts. Tapping the avatar leads through album or
 * camera, system crop, a background upload and a handler message back to a data reload.
 */
package com.britevel.cre.crv.ewj.fragment;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.britevel.cre.crv.ewj.R;
import com.britevel.cre.crv.ewj.activity.login.LoginActivity;
import com.britevel.cre.crv.ewj.activity.myewj.FeedBackActivity;
import com.britevel.cre.crv.ewj.activity.myewj.MyEwjItemActivity;
import com.britevel.cre.crv.ewj.activity.myewj.SettingActivity;
import com.britevel.cre.crv.ewj.adapter.EwjMyAdapter;
import com.britevel.cre.crv.ewj.constants.EwjConstants;
import com.britevel.cre.crv.ewj.constants.EwjUrlConstants;
import com.britevel.cre.crv.ewj.dialog.ShowDialog;
import com.britevel.cre.crv.ewj.response.login.GetSessionResponse;
import com.britevel.cre.crv.ewj.response.myewj.GetMyEwjResponse;
import com.britevel.cre.crv.ewj.response.myewj.UploadHeadResponse;
import com.britevel.cre.crv.ewj.utils.ToolUtils;
import com.britevel.cre.crv.lib.net.EwjCookie;
import com.britevel.cre.crv.lib.netmanager.response.BaseResponse;
import com.britevel.cre.crv.lib.netmanager.task.TaskObservable;
import com.britevel.cre.crv.lib.ui.CircleImageView;
import com.britevel.cre.crv.lib.ui.EwjGridView;
import com.britevel.cre.crv.lib.ui.listener.AnimateFirstDisplayListener;
import com.britevel.cre.crv.lib.utils.EwjToast;
import com.britevel.cre.crv.lib.utils.FileImageUpload;
import com.britevel.cre.crv.lib.utils.PreferencesHelper;
import com.britevel.cre.crv.lib.utils.StringUtils;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageLoadingListener;
import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer;

import java.io.File;

/**
 * @ClassName MyEwjFragmentBackup
 * 个人中心界面
 */
@SuppressLint("NewApi")
public class MyEwjFragmentBackup extends BaseFragment implements View.OnClickListener, AdapterView.OnItemClickListener {

	/**
	 * Shown when no user name is stored; holds the login and register links.
	 */
	private LinearLayout mUnLoginLayout;
	/**
	 * Shown instead of mUnLoginLayout once a user name is stored.
	 */
	private LinearLayout mHasLoginLayout;
	private TextView mLogin;
	private TextView mRegister;
	
	private LinearLayout mSettingLayout;
	private CircleImageView mHeadImage;
	private TextView mUserName;
	
	private EwjGridView mEwjGridView;
	private EwjMyAdapter mEwjMyAdapter;
	
	/**
	 * Grid labels from R.array.my_ewj_nine_text; onItemClick indexes it by grid position.
	 */
	private String[] mMyEwjDatas;
	private PreferencesHelper mHelper = null;
	/**
	 * Icons for the nine grid cells in position order 0 to 8, matching the cases in onItemClick.
	 */
	private int imgId[] = null;
	/**
	 * Count suffixes for the nine cells, filled by update() from GetMyEwjResponse and replaced by
	 * a fresh all-null array on logout in showHeadOrlogin.
	 */
	private String[] mMyEwjNubs = new String[9];
	
	private String userName;
	private String userIconUrl;
	
	private Intent intent = null;
	/**
	 * Root view kept across onCreateView calls so the layout is inflated once per fragment
	 * instance.
	 */
	private View EntryView;
	
	private DisplayImageOptions options;
	private ImageLoadingListener animateFirstListener = new AnimateFirstDisplayListener();
	private ImageLoader imageLoader;
	/**
	 * Set in onPause and cleared by the next getMyEwjData, which then passes 0 instead of the
	 * loading message id.
	 */
	private boolean isPause =false;
	
	/**
	 * 请求个人中心数据
	 */
	private void getMyEwjData() {
		// Example: returning from another screen runs onPause then onResume, so the reload started
		// from showHeadOrlogin passes 0 as the message id.
		if(isPause){
			manager.getMyEwjDate(this.getActivity(),0, this);
		}else{
			manager.getMyEwjDate(this.getActivity(),R.string.data_product_loading, this);
		}
		isPause = false;
	}
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		// 初始化sharePreference
		mHelper = new PreferencesHelper(getActivity());
		// Read here, before onCreateView, so the labels exist when the adapter is built.
		mMyEwjDatas = getActivity().getResources().getStringArray(
				R.array.my_ewj_nine_text);
		imgId = new int[] { R.drawable.myewj_orderform,
							R.drawable.myewj_collect, 
							R.drawable.myewj_integral,
							R.drawable.myewj_security, 
							R.drawable.myewj_review,
							R.drawable.home_location_icon,
							R.drawable.myewj_coupon, 
							R.drawable.myewj_feedback,
							R.drawable.myewj_prepaid };
		initCallBack();
		
		// Avatar options: R.drawable.user_none when the URL is empty, drawn through
		// RoundedBitmapDisplayer(-180).
		options = new DisplayImageOptions.Builder()
			.showImageForEmptyUri(R.drawable.user_none)
			.displayer(new RoundedBitmapDisplayer(-180)).build();
	    imageLoader = ImageLoader.getInstance();	
	}
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		
		// Views are found and listeners wired only on the first call; later calls reuse the same
		// tree.
		if (EntryView == null) {
			EntryView = inflater.inflate(R.layout.ewj_fragment_account,container, false);
			
			mUnLoginLayout =(LinearLayout) EntryView.findViewById(R.id.ewj_my_user_not_login);
			mHasLoginLayout =(LinearLayout) EntryView.findViewById(R.id.ewj_my_user_has_login);
			mLogin = (TextView) EntryView.findViewById(R.id.ewj_my_user_login);
			mLogin.setOnClickListener(this);
			
			mRegister = (TextView) EntryView.findViewById(R.id.ewj_my_user_register);
			mRegister.setOnClickListener(this);
			// Called before mUserName and mEwjMyAdapter are assigned, which is why showHeadOrlogin
			// checks both for null; the two header layouts it toggles are already found above.
			showHeadOrlogin();
			

			LinearLayout mBackLayout =(LinearLayout) EntryView.findViewById(R.id.ewj_back_layout);
			mSettingLayout = (LinearLayout) EntryView.findViewById(R.id.ewj_setting_layout);
			mBackLayout.setVisibility(View.GONE);

			mSettingLayout.setVisibility(View.VISIBLE);
			mSettingLayout.setOnClickListener(this);
		
			mHeadImage = (CircleImageView) EntryView.findViewById(R.id.my_ewj_header_roundimage);
			mHeadImage.setOnClickListener(this);

			mUserName = (TextView) EntryView.findViewById(R.id.ewj_my_user_name);
			mUserName.setText(mHelper.getString("user_name"));
	
			mEwjGridView = (EwjGridView) EntryView.findViewById(R.id.ewj_my_nine_gridview);
			mEwjMyAdapter = new EwjMyAdapter(getActivity(), mMyEwjDatas, imgId, mMyEwjNubs);
			
			mEwjGridView.setAdapter(mEwjMyAdapter);
			mEwjGridView.setOnItemClickListener(this);
		}
		// 缓存的rootView需要判断是否已经被加过parent, 如果有parent需要从parent删除
		ViewGroup parent = (ViewGroup) EntryView.getParent();
		if (parent != null) {
			parent.removeView(EntryView);
		}
		return EntryView;
	}
	
	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		// The upload thread in setPicToView posts its result to this handler; while mHandler is
		// null the thread skips posting.
		mHandler = getHandler();
	}

	@Override
	public void update(TaskObservable host, BaseResponse response) {
		if(response != null && !"".equals(response)){
			if(response instanceof GetSessionResponse){
				//获取session后会在每一个请求的cookie上添加isid
				GetSessionResponse smsResponse = (GetSessionResponse)response;
				if(smsResponse!=null&&!StringUtils.isEmpty(smsResponse.result)){
					// Stores the session id in the shared cookie so later requests carry it, then
					// requests the account data.
					EwjCookie.getInstance(getActivity()).setIsid(smsResponse.result);
					getMyEwjData();
				}
			}else if(response instanceof GetMyEwjResponse){
				GetMyEwjResponse mManager = (GetMyEwjResponse)response;
				if(StringUtils.isEmpty(mManager)&&StringUtils.isEmpty(mManager.userGrade)){
					return;
				}
				userIconUrl = mManager.logo;
				userName = mManager.loginId;
				// Index i is the count label for grid cell i; for example total = 3 gives "(3个 )"
				// under the first cell.
				mMyEwjNubs[0] = "("+mManager.total+"个 )";
				mMyEwjNubs[1] = "("+mManager.totalFavorCount+"个 )";
				mMyEwjNubs[2] = "("+mManager.totalIntegralValue+"分 )";
				mMyEwjNubs[3] = "("+mManager.userGrade+" )";
				mMyEwjNubs[4] = "("+mManager.totalAppraiseCount+"条 )";
				mMyEwjNubs[5] = "("+mManager.totalAddressCount+"条 )";
				mMyEwjNubs[6] = "("+mManager.totalCouponCount+"张 )";
				mMyEwjNubs[7] = null;		//意见反馈不需要加载数据
				mMyEwjNubs[8] = "(即将上线)";
				imageLoader.displayImage(userIconUrl, mHeadImage,options, animateFirstListener);
				if(!StringUtils.isEmpty(userName))
					mUserName.setText(userName);
				// Hands the filled array to the adapter; needed because showHeadOrlogin may have
				// replaced the array the adapter was built with.
				mEwjMyAdapter.setmMyEwjNumArray(mMyEwjNubs);
				mEwjMyAdapter.notifyDataSetChanged();
			}else if(response instanceof UploadHeadResponse){
				UploadHeadResponse mManager = (UploadHeadResponse)response;
				// A null result shows the generic upload-failed string; otherwise the server's
				// message is shown as is.
				if(mManager.result == null){
					EwjToast.show(getActivity(), R.string.my_ewj_upload_head_fail);
				}else{
					EwjToast.show(getActivity(), mManager.result);
				}
			}
		}else{
			EwjToast.show(getActivity(),getString(R.string.network_error));
		}
	}


	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.ewj_setting_layout:
		case R.id.ewj_setting:
			intent = new Intent(this.getActivity(), SettingActivity.class);
			startActivity(intent);
			break;
		case R.id.ewj_my_user_login:
		case R.id.ewj_my_user_not_login:
		case R.id.ewj_my_user_register:
			// Login is not opened when ToolUtils.checkNet reports no network.
			if(!ToolUtils.checkNet(getActivity(), true)){
				return;
			}
			startActivity(new Intent(getActivity(), LoginActivity.class));
			break;
		case R.id.my_ewj_header_roundimage:
			if(ToolUtils.checkNet(getActivity(), true)){
				selectShowDialog = null;
				// A new dialog is built on each tap; the callback is set before show() so a choice
				// reaches the handler made in initCallBack.
				selectShowDialog = new ShowDialog(getActivity(), R.style.dialog, 1);
				selectShowDialog.setCanceledOnTouchOutside(true);
				selectShowDialog.setCallBack(selectShowCallBack);
				selectShowDialog.show();
			}
			break;
		default:
			break;
		}
	}
	
	@Override
	public void onDestroy() {
		// Drops the preferences helper; showHeadOrlogin reads it, so it must not run after this.
		mHelper = null;
		super.onDestroy();
	}
	
	/**
	 * Opens MyEwjItemActivity with the cell title, URL and flag as the extras "item_name",
	 * "item_url" and "item_show"; isShow is only forwarded to ToolUtils.checkNet. Without a
	 * session id in the cookie the login screen opens instead.
	 */
	private void goDetail(String title, String url,boolean flag,boolean isShow) {
		if(!ToolUtils.checkNet(this.getActivity(), isShow)){
			return;
		}
		// An empty isid means no session, even when a user name is stored.
		if(StringUtils.isEmpty(EwjCookie.getInstance(this.getActivity()).getIsid())){
			startActivity(new Intent(getActivity(),LoginActivity.class));
		}else{
			Intent intent = new Intent(this.getActivity().getApplicationContext(), MyEwjItemActivity.class);
	        // SINGLE_TOP keeps a repeated tap from stacking another copy when the item screen is
	        // already on top.
	        intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
	        intent.putExtra("item_name", title);
			intent.putExtra("item_url",url);
			intent.putExtra("item_show",flag);
			startActivity(intent);
			}
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// Positions follow the imgId and mMyEwjNubs order; cells 0 to 6 go through goDetail, 7
		// opens feedback directly, and 8 only shows a notice.
		switch (position) {
		case 0:// 我的订单
				goDetail(mMyEwjDatas[position], EwjUrlConstants.MY_ORDER,false,true);
			break;
		case 1:// 我的收藏
				goDetail(mMyEwjDatas[position], EwjUrlConstants.MY_FAVORITE,false,true);
			break;
		case 2:// 我的积分
			goDetail(mMyEwjDatas[position], EwjUrlConstants.MY_SCORE,true,true);
			break;
		case 3:// 我的安全
			goDetail(mMyEwjDatas[position], EwjUrlConstants.MY_SECURITY,true,true);
			break;
		case 4:// 我的评论
			goDetail(mMyEwjDatas[position], EwjUrlConstants.MY_EVALUATE,true,true);
			break;
		case 5:// 我的地址
			goDetail(mMyEwjDatas[position], EwjUrlConstants.MY_ADDRESS,false,true);
			break;
		case 6:// 我的优惠券
			goDetail(mMyEwjDatas[position], EwjUrlConstants.MY_COUPON,true,true);
			break;
		case 7:// 意见反馈
			if(!ToolUtils.checkNet(this.getActivity(), false)){
				//如果无网络，不跳转到意见反馈
				return;
			}else{
				Intent fdintent = new Intent(getActivity(), FeedBackActivity.class);
				startActivity(fdintent);
			}
			break;
		case 8:// 我是预付卡
			
			// No navigation happens; only a notice toast, matching the fixed count text that
			// update() sets for this cell.
			EwjToast.show(getActivity(), "即将上线，敬请期待");
			break;
		default:
			break;
		}
	}
	@Override
	public void onPause() {
		// Makes the next getMyEwjData call pass 0 as the message id.
		isPause =true;
		super.onPause();
	}
	
	@Override
	public void onResume() {
		// Re-reads the stored user name on every resume, so a login or logout done in another
		// activity updates the header and counts.
		showHeadOrlogin();
		super.onResume();
	}
	
	/**
	 * Request codes told apart in onActivityResult; CROP_PICTURE is private since only
	 * startPhotoZoom issues it.
	 */
	public static final int CHOOSE_PICTURE = 0;
	public static final int TAKE_PICTURE = 1;
	private static final int CROP_PICTURE = 2;
	/**
	 * One file serves as the camera output, the crop output and the upload source.
	 */
	private static final String HEADIMG_PATH = EwjConstants.TMP_PATH+File.separator+"head.png";
	/**
	 * setPicToView appends the user id after "u=".
	 */
	final String UPLOAD_HEAD_IMG = "http://www.shop.example/member/handle/logo_update_handler.jsp?u=";
	private ShowDialog selectShowDialog;
	private ShowDialog.DialogShowCallBack selectShowCallBack;
	private Handler mHandler;
	
	private void initCallBack() {
		// Index 0 opens the image picker and 1 the camera writing to TMP_PATH/head.png; the dialog
		// is dismissed before either starts, and other indexes do nothing.
		selectShowCallBack = new ShowDialog.DialogShowCallBack() {
			@Override
			public void select(int index) {
				switch (index) {
				case 0:
					selectShowDialog.dismiss();
					Intent openAlbumIntent = new Intent(Intent.ACTION_PICK,null);
					openAlbumIntent.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,"image/*");
					startActivityForResult(openAlbumIntent, CHOOSE_PICTURE);
					break;
				case 1:
					selectShowDialog.dismiss();
					Intent openCameraIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
					// Same path as HEADIMG_PATH, so the TAKE_PICTURE result can crop the file
					// without reading result data.
					openCameraIntent.putExtra(MediaStore.EXTRA_OUTPUT,Uri.fromFile(new File(EwjConstants.TMP_PATH,"head.png")));
					startActivityForResult(openCameraIntent, TAKE_PICTURE);
					break;
				}
			}
		};
	}
	
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Album results need data for the picked URI; camera results only need RESULT_OK since the
		// image is already in HEADIMG_PATH; crop results need data because setPicToView reads its
		// extras.
		switch (requestCode) {
		case CHOOSE_PICTURE:
			if(data!=null){
				startPhotoZoom(data.getData());
			}
			break;
		case TAKE_PICTURE:
			if(resultCode == Activity.RESULT_OK){
				startPhotoZoom(Uri.fromFile(new File(HEADIMG_PATH)));
			}
			break;
		case CROP_PICTURE:
			if (data!=null) {
				setPicToView(data);
			}
			break;
		default:
			break;
		}
		super.onActivityResult(requestCode, resultCode, data);
	}
	
	// 调用系统裁剪图片
	public void startPhotoZoom(Uri uri) {
		// Asks the system cropper for a 1:1 crop scaled to 200 by 200 PNG, written to HEADIMG_PATH
		// and also returned in the result extras; the reply arrives as CROP_PICTURE.
		Intent intent = new Intent("com.android.camera.action.CROP");
		intent.setDataAndType(uri, "image/*");
		// 设置裁剪
		intent.putExtra("crop", "true");
		// aspectX aspectY 是宽高的比例
		intent.putExtra("aspectX", 1);
		intent.putExtra("aspectY", 1);
		// outputX outputY 是裁剪图片宽高
		intent.putExtra("outputX", 200);
		intent.putExtra("outputY", 200);
		intent.putExtra("return-data", true);
		intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(new File(HEADIMG_PATH)));
		intent.putExtra("outputFormat", Bitmap.CompressFormat.PNG.toString());
		startActivityForResult(intent, CROP_PICTURE);
	}
	
	// 上传裁剪后的头像
	private void setPicToView(Intent data) {
		// The extras only gate the upload; the bytes sent are read from HEADIMG_PATH.
		Bundle extras = data.getExtras();
		if (extras != null) {
			// The upload runs on its own thread because Android does not allow network I/O on the
			// main thread.
			new Thread(){	
				public void run() {
					// The user id from the cookie goes into the u parameter, followed by a fixed d
					// parameter.
					String uploadServerUrl = UPLOAD_HEAD_IMG + EwjCookie.getInstance(getActivity()).getUserId() + "&d=Mon%20Mar%2016%202015%2018:37:53%20GMT+0800%20(CST";
			        String responseStr = FileImageUpload.uploadFile(HEADIMG_PATH, uploadServerUrl);
			        if(mHandler!=null){
			        	Message msg = mHandler.obtainMessage();
				        // what = 2 is the only case onMessage handles; obj carries the raw server
				        // reply, and the message is delivered after 1000 ms.
				        msg.what = 2;
				        msg.obj = responseStr;
			        	mHandler.sendMessageDelayed(msg, 1000);
			        }
					super.run();
				}
			}.start();
		}
	}
	
	@Override
	protected void onMessage(Message msg) {
		super.onMessage(msg);
		// A null reply from uploadFile arrives as a null obj and is dropped without any toast.
		if(msg == null || msg.obj == null){
			return;
		}
		switch (msg.what) {
		case 2:
			String responseStr = msg.obj.toString();
			// Only the exact text "ok" counts as success; success reloads the account data so the
			// new avatar is fetched.
			if(responseStr.equals("ok")){
				EwjToast.show(getActivity(), R.string.my_ewj_update_head_succ);
				getMyEwjData();
			}else{
				EwjToast.show(getActivity(), R.string.my_ewj_upload_head_fail);
			}
			break;
		default:
			break;
		}
	}
	
	private void showHeadOrlogin(){
		// A non-empty stored "user_name" is treated as logged in.
		userName = mHelper.getString("user_name");
		if(!StringUtils.isEmpty(userName)){
			mUnLoginLayout.setVisibility(View.GONE);
			mHasLoginLayout.setVisibility(View.VISIBLE);
			//登陆后,修改个人中心名字
			if(mUserName!=null && !StringUtils.isEmpty(userName))
			mUserName.setText(userName);
			// Without a session id a session request is sent; its response in update() stores the
			// id and requests the data again.
			if (StringUtils.isEmpty(EwjCookie.getInstance(this.getActivity()).getIsid())){
				manager.getSession(getActivity(),this);
		    }
			// The data is requested here whether or not a session request was just sent.
			getMyEwjData();
		}else{
			if(mEwjMyAdapter!=null){
				// A new all-null array clears every count, so a logged-out user sees no numbers.
				mMyEwjNubs = new String[9];
				mEwjMyAdapter.setmMyEwjNumArray(mMyEwjNubs);
				mEwjMyAdapter.notifyDataSetChanged();
			}
			mUnLoginLayout.setVisibility(View.VISIBLE);
			mHasLoginLayout.setVisibility(View.GONE);
		}
	}
}
