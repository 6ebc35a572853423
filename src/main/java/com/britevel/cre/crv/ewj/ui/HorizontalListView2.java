/*
 * Horizontal list with the same behavior as HorizontalListView; only the two constructors are
 * added.
 */
package com.britevel.cre.crv.ewj.ui;

import android.content.Context;
import android.util.AttributeSet;

/**
 * 横向滚动的列表, 同HorizontalListView
 */
public class HorizontalListView2 extends HorizontalListView {

	public HorizontalListView2(Context context) {
		super(context);
	}

	public HorizontalListView2(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
}
