/*
 * Row of page-indicator dots, one ImageView per page, centered horizontally. setPointers rebuilds
 * the dots and selects the first, and checkPointer marks the dot at an index red and all others
 * gray.
 */
package com.britevel.cre.crv.ewj.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.britevel.cre.crv.ewj.R;

/**
 * 翻页的圆点指示, 当前页为红点
 */
public class ImagePointer extends LinearLayout {

	public ImagePointer(Context context) {
		super(context);
		init();
	}

	public ImagePointer(Context context, AttributeSet attrs) {
		super(context, attrs);
		init();
	}

	private void init() {
		setOrientation(HORIZONTAL);
		setGravity(Gravity.CENTER);
	}

	/**
	 * 设置圆点个数, 第一个选中
	 */
	public void setPointers(int count) {
		removeAllViews();
		LayoutInflater inflater = LayoutInflater.from(getContext());
		for (int i = 0; i < count; i++) {
			// The layout's root must be an ImageView; passing this as parent with attachToRoot
			// false gives LinearLayout parameters without adding it twice.
			ImageView imageView = (ImageView) inflater.inflate(R.layout.wheel_point, this, false);
			// 9 raw pixels per side, not scaled for density.
			imageView.setPadding(9, 0, 9, 0);
			addView(imageView);
		}
		// A count of 0 leaves the row empty, and this call then changes nothing.
		checkPointer(0);
	}

	/**
	 * 选中第index个圆点
	 */
	public void checkPointer(int index) {
		// An index outside 0 to count-1 leaves every dot gray.
		for (int i = 0; i < getChildCount(); i++) {
			((ImageView) getChildAt(i)).setImageResource(i == index
					? R.drawable.ic_red_circle : R.drawable.ic_gray_circle_icon);
		}
	}
}
