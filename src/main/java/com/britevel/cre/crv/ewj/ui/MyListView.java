/*
 * Subclass of the library NoScrollListview that only forwards its two constructors and adds no
 * behaviour of its own.
 */
package com.britevel.cre.crv.ewj.ui;

import android.content.Context;
import android.util.AttributeSet;

import com.britevel.cre.crv.lib.ui.NoScrollListview;

/**
 * 显示全部行的ListView, 同NoScrollListview
 */
public class MyListView extends NoScrollListview {

	public MyListView(Context context) {
		super(context);
	}

	public MyListView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
}
