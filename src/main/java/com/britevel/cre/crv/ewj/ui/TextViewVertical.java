/*
 * TextView that stacks its text vertically, one character per line, centred horizontally by both
 * constructors.
 */
package com.britevel.cre.crv.ewj.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.TextView;

/**
 * 竖排文字, 每个字一行
 */
public class TextViewVertical extends TextView {

	public TextViewVertical(Context context) {
		super(context);
		setGravity(Gravity.CENTER_HORIZONTAL);
	}

	public TextViewVertical(Context context, AttributeSet attrs) {
		super(context, attrs);
		setGravity(Gravity.CENTER_HORIZONTAL);
	}

	/**
	 * Puts a newline between characters, so "abc" becomes "a\nb\nc". This overload takes a String,
	 * so calls with other CharSequence types reach TextView's own setText unchanged.
	 */
	public void setText(String text) {
		StringBuilder builder = new StringBuilder();
		for (int i = 0; i < text.length(); i++) {
			if (i > 0) {
				builder.append('\n');
			}
			builder.append(text.charAt(i));
		}
		super.setText(builder);
	}

	/**
	 * @param size 像素
	 */
	public void setTextSize(int size) {
		// Unlike TextView.setTextSize(float), which reads scaled sp, this int overload takes raw
		// pixels.
		super.setTextSize(TypedValue.COMPLEX_UNIT_PX, size);
	}
}
