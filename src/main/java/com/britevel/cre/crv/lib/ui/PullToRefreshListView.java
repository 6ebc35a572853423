/*
 * A pull-to-refresh list with no behavior of its own: each constructor funnels into
 * PullToRefreshDragsortListView's three-argument constructor.
 */
package com.britevel.cre.crv.lib.ui;

import android.content.Context;
import android.util.AttributeSet;

/**
 * Description:下拉刷新ListView, 同PullToRefreshDragsortListView
 */
public class PullToRefreshListView extends PullToRefreshDragsortListView {

    public PullToRefreshListView(Context context) {
        this(context, null);
    }

    public PullToRefreshListView(Context context, AttributeSet attrs) {
        // Chains with defStyle 0 so every constructor ends in the same super call.
        this(context, attrs, 0);
    }

    public PullToRefreshListView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }
}
