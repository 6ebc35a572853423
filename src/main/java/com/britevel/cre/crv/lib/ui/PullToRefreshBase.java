/*
 * Vertical pull-to-refresh container holding a header LoadingLayout, the subclass's content view
 * with weight 1, and a FooterLoadingLayout. onSizeChanged sets negative top and bottom padding
 * equal to the header and footer heights, so both are off screen at scrollY 0. A negative scrollY
 * shows the header and a positive one shows the footer. Once the finger passes the touch slop and
 * the subclass reports the content at the matching edge, a pull direction is chosen and the scroll
 * follows the finger at 1/2.5 speed. A release past the header or footer height starts the refresh
 * or load and posts the listener call; the Complete methods reset the state and animate back to 0.
 */
package com.britevel.cre.crv.lib.ui;

import android.animation.ValueAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.LinearLayout;

/**
 * Description:下拉刷新、上拉加载的基类。上下两端是LoadingLayout, 中间是可刷新的View,
 * 两端的布局平时在可见区域之外, 拉动时滚动整个布局把它们露出来。
 */
public abstract class PullToRefreshBase<T extends View> extends LinearLayout {

    /**
     * 刷新的回调
     */
    public interface OnRefreshListener<V extends View> {

        /**
         * 下拉松开后刷新
         */
        void onPullDownToRefresh(PullToRefreshBase<V> refreshView);

        /**
         * 上拉松开或滚动到底部后加载更多
         */
        void onPullUpToRefresh(PullToRefreshBase<V> refreshView);
    }

    /** 手指移动的距离和布局拉动的距离之比 */
    private static final float OFFSET_RADIO = 2.5f;
    /**
     * Length in milliseconds of every snap animation in smoothScrollTo.
     */
    private static final int SCROLL_DURATION = 150;

    private T mRefreshableView;
    private LoadingLayout mHeaderLayout;
    private LoadingLayout mFooterLayout;
    /**
     * Measured in onSizeChanged and 0 until the first layout. A refresh started before then
     * scrolls to 0 and leaves the header hidden.
     */
    private int mHeaderHeight;
    private int mFooterHeight;
    private OnRefreshListener mRefreshListener;
    private boolean mPullRefreshEnabled = true;
    private boolean mPullLoadEnabled = false;
    private boolean mScrollLoadEnabled = false;
    /**
     * Record only whether a refresh or load is running; the layouts' own states also track pull
     * progress.
     */
    private ILoadingLayout.State mPullDownState = ILoadingLayout.State.RESET;
    private ILoadingLayout.State mPullUpState = ILoadingLayout.State.RESET;
    private int mTouchSlop;
    /**
     * Y of the last handled event, so each move applies only the distance since the previous one.
     */
    private float mLastMotionY;
    /** 1: 下拉中, -1: 上拉中, 0: 没有拉动 */
    private int mPullDirection;
    private ValueAnimator mScrollAnimator;

    public PullToRefreshBase(Context context) {
        this(context, null);
    }

    public PullToRefreshBase(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public PullToRefreshBase(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        setOrientation(LinearLayout.VERTICAL);
        mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();

        mHeaderLayout = new LoadingLayout(context);
        mFooterLayout = new FooterLoadingLayout(context);
        // This subclass hook runs inside the base constructor, before the subclass's own field
        // initializers, so it must not rely on them.
        mRefreshableView = createRefreshableView(context, attrs);
        addView(mHeaderLayout, new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT,
                LayoutParams.WRAP_CONTENT));
        addView(mRefreshableView, new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, 0, 1.0f));
        addView(mFooterLayout, new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT,
                LayoutParams.WRAP_CONTENT));
    }

    /**
     * 创建可刷新的View
     */
    protected abstract T createRefreshableView(Context context, AttributeSet attrs);

    /**
     * 可刷新的View是否已在顶部, 可以下拉
     */
    protected abstract boolean isReadyForPullDown();

    /**
     * 可刷新的View是否已在底部, 可以上拉
     */
    protected abstract boolean isReadyForPullUp();

    public T getRefreshableView() {
        return mRefreshableView;
    }

    public LoadingLayout getFooterLoadingLayout() {
        return mFooterLayout;
    }

    public void setOnRefreshListener(OnRefreshListener<? super T> refreshListener) {
        mRefreshListener = refreshListener;
    }

    public void setPullRefreshEnabled(boolean pullRefreshEnabled) {
        mPullRefreshEnabled = pullRefreshEnabled;
    }

    public boolean isPullRefreshEnabled() {
        return mPullRefreshEnabled;
    }

    public void setPullLoadEnabled(boolean pullLoadEnabled) {
        mPullLoadEnabled = pullLoadEnabled;
    }

    public boolean isPullLoadEnabled() {
        return mPullLoadEnabled;
    }

    /**
     * 滚动到底部时自动加载, 由子类在到底时调用startLoading
     */
    public void setScrollLoadEnabled(boolean scrollLoadEnabled) {
        mScrollLoadEnabled = scrollLoadEnabled;
    }

    public boolean isScrollLoadEnabled() {
        return mScrollLoadEnabled;
    }

    protected boolean isPullRefreshing() {
        return mPullDownState == ILoadingLayout.State.REFRESHING;
    }

    protected boolean isPullLoading() {
        return mPullUpState == ILoadingLayout.State.REFRESHING;
    }

    public void setLastUpdatedLabel(CharSequence label) {
        mHeaderLayout.setLastUpdatedLabel(label);
    }

    /**
     * 不用手势, 直接开始下拉刷新
     *
     * @param smoothScroll 是否平滑地露出头部
     * @param delayMillis  延迟的毫秒数
     */
    public void doPullRefreshing(final boolean smoothScroll, final long delayMillis) {
        // Posting, even with delay 0, runs the refresh on a later message of the UI thread.
        postDelayed(new Runnable() {
            @Override
            public void run() {
                startRefreshing(smoothScroll);
            }
        }, delayMillis);
    }

    /**
     * 下拉刷新结束, 收起头部
     */
    public void onPullDownRefreshComplete() {
        if (isPullRefreshing()) {
            mPullDownState = ILoadingLayout.State.RESET;
            mHeaderLayout.setState(ILoadingLayout.State.RESET);
            smoothScrollTo(0);
        }
    }

    /**
     * 上拉加载结束, 收起底部
     */
    public void onPullUpRefreshComplete() {
        if (isPullLoading()) {
            mPullUpState = ILoadingLayout.State.RESET;
            smoothScrollTo(0);
        }
        // The footer is reset even when no load was running, which also clears a NO_MORE_DATA
        // hint.
        mFooterLayout.setState(ILoadingLayout.State.RESET);
    }

    private void startRefreshing(boolean smoothScroll) {
        // Repeat starts during a refresh are ignored, so the listener fires once per refresh.
        if (isPullRefreshing()) {
            return;
        }
        mPullDownState = ILoadingLayout.State.REFRESHING;
        mHeaderLayout.setState(ILoadingLayout.State.REFRESHING);
        if (smoothScroll) {
            smoothScrollTo(-mHeaderHeight);
        } else {
            scrollTo(0, -mHeaderHeight);
        }
        // Posted so that the callback runs after this method and the current touch event have
        // returned.
        post(new Runnable() {
            @Override
            public void run() {
                if (mRefreshListener != null) {
                    mRefreshListener.onPullDownToRefresh(PullToRefreshBase.this);
                }
            }
        });
    }

    /**
     * 开始加载更多。回调放到下一个消息里, 子类在这之后设置自己的底部状态
     */
    protected void startLoading() {
        if (isPullLoading()) {
            return;
        }
        mPullUpState = ILoadingLayout.State.REFRESHING;
        mFooterLayout.setState(ILoadingLayout.State.REFRESHING);
        // With pull loading off (for example scroll-to-bottom loading only), the footer is not
        // scrolled into view here.
        if (isPullLoadEnabled()) {
            smoothScrollTo(mFooterHeight);
        }
        post(new Runnable() {
            @Override
            public void run() {
                if (mRefreshListener != null) {
                    mRefreshListener.onPullUpToRefresh(PullToRefreshBase.this);
                }
            }
        });
    }

    /**
     * 头部和底部的高度确定后, 用负的内边距把它们移到可见区域之外
     */
    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // Children are already measured when the size changes. Example: a 60 px header gives top
        // padding -60, which hides it above the top edge until scrollY reaches -60.
        mHeaderHeight = mHeaderLayout.getMeasuredHeight();
        mFooterHeight = mFooterLayout.getMeasuredHeight();
        setPadding(getPaddingLeft(), -mHeaderHeight, getPaddingRight(), -mFooterHeight);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                mLastMotionY = event.getY();
                mPullDirection = 0;
                break;
            case MotionEvent.ACTION_MOVE:
                float deltaY = event.getY() - mLastMotionY;
                // The gesture is taken from the child only once a direction is set. If the
                // direction comes out 0 because the content is not at an edge, later moves try
                // again from the new Y. Resetting Y here also stops the slop distance from being
                // applied as a jump in onTouchEvent.
                if (mPullDirection == 0 && Math.abs(deltaY) > mTouchSlop) {
                    mPullDirection = getPullDirection(deltaY);
                    mLastMotionY = event.getY();
                }
                break;
            default:
                break;
        }
        return mPullDirection != 0;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                mLastMotionY = event.getY();
                mPullDirection = 0;
                // Reached only when no child took the down event. Claiming it when some pull is
                // enabled lets the rest of the gesture come here.
                return isPullRefreshEnabled() || isPullLoadEnabled();
            case MotionEvent.ACTION_MOVE:
                float deltaY = event.getY() - mLastMotionY;
                if (mPullDirection == 0) {
                    if (Math.abs(deltaY) <= mTouchSlop) {
                        return true;
                    }
                    mPullDirection = getPullDirection(deltaY);
                }
                // deltaY is measured per event, so a 25 px finger move pulls the layout 10 px
                // through OFFSET_RADIO.
                mLastMotionY = event.getY();
                if (mPullDirection > 0) {
                    pullHeaderLayout(deltaY / OFFSET_RADIO);
                } else if (mPullDirection < 0) {
                    pullFooterLayout(deltaY / OFFSET_RADIO);
                }
                // Returns false when the slop was passed but neither end can be pulled.
                return mPullDirection != 0;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (mPullDirection > 0) {
                    // A release past the header height starts refreshing and keeps the header
                    // open; shorter pulls reset and slide back.
                    if (mHeaderLayout.getState() == ILoadingLayout.State.RELEASE_TO_REFRESH) {
                        startRefreshing(true);
                    } else {
                        mHeaderLayout.setState(ILoadingLayout.State.RESET);
                        smoothScrollTo(0);
                    }
                } else if (mPullDirection < 0) {
                    if (mFooterLayout.getState() == ILoadingLayout.State.RELEASE_TO_REFRESH) {
                        startLoading();
                    } else {
                        mFooterLayout.setState(ILoadingLayout.State.RESET);
                        smoothScrollTo(0);
                    }
                }
                mPullDirection = 0;
                return true;
            default:
                return false;
        }
    }

    /**
     * 向下拉且在顶部时下拉, 向上拉且在底部时上拉; 正在刷新或加载的一端不再拉动
     */
    private int getPullDirection(float deltaY) {
        if (deltaY > 0 && isPullRefreshEnabled() && !isPullRefreshing() && isReadyForPullDown()) {
            return 1;
        }
        if (deltaY < 0 && isPullLoadEnabled() && !isPullLoading() && isReadyForPullUp()) {
            return -1;
        }
        return 0;
    }

    private void pullHeaderLayout(float delta) {
        // Clamped at 0, so dragging back stops at the rest position instead of showing the footer;
        // the float delta is truncated toward zero. Example: with a 60 px header, scrollY -50 and
        // delta 15 give -65, and since 65 > 60 the header switches to RELEASE_TO_REFRESH.
        int scrollY = Math.min(0, getScrollY() - (int) delta);
        scrollTo(0, scrollY);
        mHeaderLayout.setState(-scrollY > mHeaderHeight ? ILoadingLayout.State.RELEASE_TO_REFRESH
                : ILoadingLayout.State.PULL_TO_REFRESH);
    }

    private void pullFooterLayout(float delta) {
        // Mirror of the header case: an upward finger gives a negative delta and a larger scrollY,
        // clamped at 0 from below. With a 50 px footer, scrollY 40 and delta -12 give 52, past the
        // footer, so a release would start loading.
        int scrollY = Math.max(0, getScrollY() - (int) delta);
        scrollTo(0, scrollY);
        mFooterLayout.setState(scrollY > mFooterHeight ? ILoadingLayout.State.RELEASE_TO_REFRESH
                : ILoadingLayout.State.PULL_TO_REFRESH);
    }

    private void smoothScrollTo(int y) {
        if (mScrollAnimator != null) {
            // A running snap is cancelled first, so two animators never fight over the scroll
            // position.
            mScrollAnimator.cancel();
        }
        // Starts from the current position, so an interrupted animation continues smoothly to the
        // new target.
        mScrollAnimator = ValueAnimator.ofInt(getScrollY(), y);
        mScrollAnimator.setDuration(SCROLL_DURATION);
        mScrollAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                scrollTo(0, (Integer) animation.getAnimatedValue());
            }
        });
        mScrollAnimator.start();
    }
}
