/*
 * Popup that inflates a warning layout, fills its text, hides text2 and closes when text1 is
 * tapped. showPop then places it in the centre of the parent's window.
 */
package com.britevel.cre.crv.ewj.ui;

import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.britevel.cre.crv.ewj.R;

/**
 * 频道首页的提示, 点击"知道了"消失
 */
public class WarnPopup extends PopupWindow {

	public WarnPopup(Context context) {
		super(context);
		// Inflating with a null root drops the layout root's own layout params, so the
		// WRAP_CONTENT size set below applies.
		View view = LayoutInflater.from(context).inflate(R.layout.ewj_channel_wjs_warnnign_dialog, null);
		((TextView) view.findViewById(R.id.text)).setText(R.string.ewj_ole_main_shop_hint);
		view.findViewById(R.id.text2).setVisibility(View.GONE);
		view.findViewById(R.id.text1).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dismiss();
			}
		});
		setContentView(view);
		setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
		setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
	}

	/**
	 * 在parent中间显示
	 */
	public void showPop(View parent) {
		// Gravity.CENTER with zero offsets centres the popup in the window that holds parent;
		// parent only supplies that window.
		showAtLocation(parent, Gravity.CENTER, 0, 0);
	}
}
