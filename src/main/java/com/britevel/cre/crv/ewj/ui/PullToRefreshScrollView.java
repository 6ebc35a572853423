/*
 * Same-named subclass of the library pull-to-refresh scroll view that only forwards its two
 * constructors and adds nothing else.
 */
package com.britevel.cre.crv.ewj.ui;

import android.content.Context;
import android.util.AttributeSet;

/**
 * 下拉刷新的ScrollView, 即lib的PullToRefreshScrollView
 */
public class PullToRefreshScrollView extends com.britevel.cre.crv.lib.ui.PullToRefreshScrollView {

	public PullToRefreshScrollView(Context context) {
		super(context);
	}

	public PullToRefreshScrollView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
}
