/*
 * A bottom sheet with four share targets. The dialog itself is the click listener for all four
 * views; it routes each click by view id to one ShareViewComfirmCallback method and then
 * dismisses.
 */
package com.britevel.cre.crv.ewj.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.LinearLayout;

import com.britevel.cre.crv.ewj.R;

public class ShareDialog extends Dialog implements  View.OnClickListener  {

	private Context mContext;
	private ShareViewComfirmCallback callback;


	public ShareDialog(Context context) {
		super(context, R.style.ActionSheetDialog);
		this.mContext = context;
	}
	

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Window window = getWindow();
		window.setGravity(Gravity.BOTTOM);
		DisplayMetrics dm = new DisplayMetrics();
		getWindow().getWindowManager().getDefaultDisplay().getMetrics(dm);
		LinearLayout layout = (LinearLayout)LayoutInflater.from(mContext).inflate(R.layout.ewj_share_dialog_menu, null);
		setContentView(layout);

		// Every target uses this same listener, so adding a target needs both a registration here
		// and a matching case in onClick.
		layout.findViewById(R.id.share_to_wx_friend).setOnClickListener(this);
		layout.findViewById(R.id.share_to_wx_moment).setOnClickListener(this);
		layout.findViewById(R.id.share_to_sina).setOnClickListener(this);
		layout.findViewById(R.id.share_to_copy_link).setOnClickListener(this);
	}

	
	/**
	 * Read at click time; if none is set, a tap only closes the sheet.
	 */
	public void setShareViewComfirmCallback(ShareViewComfirmCallback callback){
		this.callback = callback;
	}
	public interface ShareViewComfirmCallback{
		public void wechat();//微信
		public void wechatMoments();//微信朋友圈
		public void sinaWeibo();//新浪微博
		public void clipboard();//复制

	}
	@Override
	public void onClick(View v) {
		// Each case dismisses whether or not a callback is set, and an id outside the four cases
		// leaves the dialog open.
		switch (v.getId()) {
			case R.id.share_to_wx_friend:
				if(callback != null){
					callback.wechat();
				}
				dismiss();
				break;
			case R.id.share_to_wx_moment:
				if(callback != null){
					callback.wechatMoments();
				}
				dismiss();
				break;
			case R.id.share_to_sina:
				if(callback != null){
					callback.sinaWeibo();
				}
				dismiss();
				break;
			case R.id.share_to_copy_link:
				if(callback != null){
					callback.clipboard();
				}
				dismiss();
				break;
		}
		
	}
}
