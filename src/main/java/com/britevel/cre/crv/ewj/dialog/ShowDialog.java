/*
 * A dialog that offers two photo sources, the album or the camera. The constructor inflates the
 * content, sets the title by type and calls show itself, so creating an instance displays it. A
 * tap is reported as 0 (album) or 1 (camera) through DialogShowCallBack, and the dialog does not
 * dismiss itself. onCreate attaches the content at two thirds of the device width.
 */
package com.britevel.cre.crv.ewj.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.britevel.cre.crv.ewj.R;
import com.britevel.cre.crv.ewj.application.EwjApplication;

public class ShowDialog extends Dialog implements
		View.OnClickListener {
	/**
	 * A type of 1 selects the head-photo title; any other value gets the evaluation title.
	 */
	private static int SHOW_TYPE_HEAD = 1;
	private static int SHOW_TYPE_EVALUATE = 2;
	private int showType;

	private Context mContext;
	private DialogShowCallBack callback;
	private View mContentView;
	private View documentView;// 从相册选择
	private View videoView;// 拍照

	public ShowDialog(Context context, int theme, int type) {
		super(context, theme);
		mContext = context;
		showType = type;
		mContentView = View.inflate(mContext, R.layout.ewj_dialog_screen_show,
				null);
		// The content is inflated and wired before show(), because show() leads to onCreate, which
		// attaches mContentView.
		initView();
		show();
	}

	private void initView() {
		if (showType == SHOW_TYPE_HEAD) {
			((TextView) mContentView.findViewById(R.id.tv_title)).setText(R.string.my_ewj_update_head);
		} else {
			((TextView) mContentView.findViewById(R.id.tv_title)).setText(R.string.ewj_my_evalute_add_pic);
		}
		documentView = (LinearLayout) mContentView
				.findViewById(R.id.layout_popup_select_photo);
		videoView = (View) mContentView
				.findViewById(R.id.layout_popup_take_photo);
		documentView.setOnClickListener(this);
		videoView.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		// Without a callback, taps do nothing, and in either case the dialog stays open.
		if (callback != null) {
			switch (v.getId()) {
			case R.id.layout_popup_select_photo:
				callback.select(0);
				break;
			case R.id.layout_popup_take_photo:
				callback.select(1);
				break;
			default:
				break;
			}
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		LinearLayout.LayoutParams mflp = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
		// Integer arithmetic: a reported width of 1080 gives 2160 / 3 = 720 pixels, and 1081 also
		// gives 720.
		mflp.width = EwjApplication.getDeviceWidth()*2/3;
		setContentView(mContentView, mflp);
	}

	/**
	 * The dialog is already showing when the constructor returns, so taps made before this call
	 * are ignored.
	 */
	public void setCallBack(DialogShowCallBack callback) {
		this.callback = callback;
	}

	/**
	 * select: 0 相册, 1 拍照
	 */
	public interface DialogShowCallBack {
		void select(int type);
	}
}
