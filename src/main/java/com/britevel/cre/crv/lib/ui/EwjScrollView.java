/*
 * ScrollView that reports each vertical scroll change to one listener, set through the method
 * named OnScrollListener. A new listener replaces the old one, and null stops the reports.
 */
package com.britevel.cre.crv.lib.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ScrollView;

/**
 * Description:可以监听滚动位置的ScrollView
 */
public class EwjScrollView extends ScrollView {

    private OnScrollListener onScrollListener;

    public EwjScrollView(Context context) {
        super(context);
    }

    public EwjScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * 设置滚动监听
     */
    public void OnScrollListener(OnScrollListener onScrollListener) {
        this.onScrollListener = onScrollListener;
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        if (onScrollListener != null) {
            // Runs after super, so the view's own scroll handling is done first. Only t is passed
            // on; the horizontal and previous offsets are dropped.
            onScrollListener.onScroll(t);
        }
    }

    /**
     * 滚动监听, scrollY为滚动后的纵向位置
     */
    public interface OnScrollListener {
        void onScroll(int scrollY);
    }
}
