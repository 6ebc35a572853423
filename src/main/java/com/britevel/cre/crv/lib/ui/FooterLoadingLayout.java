/*
 * Footer variant of LoadingLayout: it sets its own pull, release and refreshing hints and lets
 * callers replace the pull hint from a string resource.
 */
package com.britevel.cre.crv.lib.ui;

import android.content.Context;
import android.util.AttributeSet;

/**
 * Description:上拉加载更多的底部布局
 */
public class FooterLoadingLayout extends LoadingLayout {

    public FooterLoadingLayout(Context context) {
        this(context, null);
    }

    public FooterLoadingLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        mPullHint = "上拉加载更多";
        mReleaseHint = "松开后加载";
        mRefreshingHint = "正在加载...";
        // The parent constructor already showed the header hints, so the current state is applied
        // again to show these texts.
        setState(getState());
    }

    /**
     * 设置上拉时的提示文字
     */
    public void setHintTextString(int resId) {
        mPullHint = getContext().getString(resId);
        setState(getState());
    }
}
