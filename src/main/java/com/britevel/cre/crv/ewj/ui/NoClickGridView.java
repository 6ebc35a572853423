/*
 * Grid built on EwjGridView that refuses every touch.
 */
package com.britevel.cre.crv.ewj.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import com.britevel.cre.crv.lib.ui.EwjGridView;

/**
 * 显示全部行、不接收点击的GridView, 点击交给它所在的列表项
 */
public class NoClickGridView extends EwjGridView {

	public NoClickGridView(Context context) {
		super(context);
	}

	public NoClickGridView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	public boolean dispatchTouchEvent(MotionEvent ev) {
		// Returning false means the grid took no part in the gesture, so the touch goes to the
		// enclosing list item and no cell ever sees it.
		return false;
	}
}
