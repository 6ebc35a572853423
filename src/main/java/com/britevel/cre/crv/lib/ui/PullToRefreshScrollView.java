/*
 * Wraps an EwjScrollView in PullToRefreshBase and answers the base class's readiness checks from
 * the scroll position. Pull-down is ready at scroll offset zero, and pull-up is ready once the
 * first child's bottom is reached. doPullUp lets callers start loading directly, guarded by the
 * same enable flags.
 */
package com.britevel.cre.crv.lib.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

/**
 * Description:下拉刷新的ScrollView, 包装EwjScrollView
 */
public class PullToRefreshScrollView extends PullToRefreshBase<EwjScrollView> {

    public PullToRefreshScrollView(Context context) {
        this(context, null);
    }

    public PullToRefreshScrollView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public PullToRefreshScrollView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    protected EwjScrollView createRefreshableView(Context context, AttributeSet attrs) {
        // attrs is not forwarded, so the inner view is built from the context alone.
        return new EwjScrollView(context);
    }

    @Override
    protected boolean isReadyForPullDown() {
        return getRefreshableView().getScrollY() == 0;
    }

    @Override
    protected boolean isReadyForPullUp() {
        EwjScrollView scrollView = getRefreshableView();
        View child = scrollView.getChildAt(0);
        // Ready at the bottom: for example, a 1500 px child in a 600 px view is ready at scrollY
        // 900 or more, and a view with no child always counts as ready.
        return child == null || scrollView.getScrollY() >= child.getHeight() - scrollView.getHeight();
    }

    /**
     * 滚动到底部时加载更多, 上拉加载或滚动加载打开时才加载
     */
    public void doPullUp() {
        if (isPullLoadEnabled() || isScrollLoadEnabled()) {
            startLoading();
        }
    }
}
