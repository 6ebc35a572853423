/*
 * Popup that shows red text on white with 8dp padding, dropped below an anchor view. The
 * constructor builds the TextView and configures the window once. setContent changes the shown
 * text and showPop opens it under the anchor.
 */
package com.britevel.cre.crv.ewj.ui;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.britevel.cre.crv.ewj.R;

/**
 * 输入框下方的提示, 点击外面消失
 */
public class TipPopup extends PopupWindow {

	private TextView contentText;

	public TipPopup(Context context) {
		super(context);
		contentText = new TextView(context);
		// Converts 8dp to pixels for the screen density, for example 16px at density 2.
		int padding = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 8,
				context.getResources().getDisplayMetrics());
		contentText.setPadding(padding, padding, padding, padding);
		contentText.setTextColor(context.getResources().getColor(R.color.text_red_color));
		contentText.setBackgroundColor(Color.WHITE);
		setContentView(contentText);
		setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
		setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
		setOutsideTouchable(true);
		// Together with outside-touchable, setting a background drawable lets a touch outside the
		// window dismiss the popup.
		setBackgroundDrawable(new ColorDrawable(Color.WHITE));
	}

	public void setContent(String content) {
		contentText.setText(content);
	}

	public void showPop(View anchor) {
		showAsDropDown(anchor);
	}
}
