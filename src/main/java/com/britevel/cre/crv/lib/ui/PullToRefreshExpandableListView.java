/*
 * Pull-to-refresh wrapper around an ExpandableListView that also loads more data when scrolling
 * reaches the end. It sets itself as the inner list's scroll listener and passes every event on to
 * an optional listener given through setOnScrollListener. When the list goes idle or flings with
 * the last row fully shown, loading starts and the footer shows refreshing. setHasMoreData(false)
 * moves the footer to NO_MORE_DATA, which blocks automatic loads until onPullUpRefreshComplete
 * resets it.
 */
package com.britevel.cre.crv.lib.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.AbsListView;
import android.widget.Adapter;
import android.widget.ExpandableListView;

/**
 * Description:下拉刷新ListView, 包装LoadingLayout
 */
public class PullToRefreshExpandableListView extends PullToRefreshBase<ExpandableListView> implements AbsListView.OnScrollListener {

    private ExpandableListView mListView;
    private LoadingLayout mLoadMoreFooterLayout;
    private AbsListView.OnScrollListener mScrollListener;

    public PullToRefreshExpandableListView(Context context) {
        this(context, null);
    }

    public PullToRefreshExpandableListView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public PullToRefreshExpandableListView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        // Turns off pull-up loading; more data is loaded through the scroll footer once
        // setScrollLoadEnabled(true) is called.
        setPullLoadEnabled(false);
    }

    private boolean hasMoreData() {
        // True when there is no footer yet or its state is anything but NO_MORE_DATA.
        return mLoadMoreFooterLayout == null ||
                mLoadMoreFooterLayout.getState() != ILoadingLayout.State.NO_MORE_DATA;
    }

    private boolean isFirstItemVisible() {
        final Adapter adapter = mListView.getAdapter();

        // A missing or empty adapter counts as being at the top, as does a list that has no
        // children yet.
        if (null == adapter || adapter.isEmpty()) {
            return true;

        } else {
            if (mListView.getChildCount() > 0) {
                final int top = mListView.getChildAt(0).getTop();
                // Ready only when the first child's top has not moved above the list's top edge.
                return top >= 0;
            }
        }

        return true;
    }

    private boolean isLastItemVisible() {
        final Adapter adapter = mListView.getAdapter();

        if (null == adapter || adapter.isEmpty()) {
            return true;
        }

        // The count includes the footer: 20 items plus a footer give 21, so lastItemPosition is 20
        // and the check below passes once position 19 is visible.
        final int lastItemPosition = adapter.getCount() - 1;
        final int lastVisiblePosition = mListView.getLastVisiblePosition();
        // Allow one position of slack for the footer view; the bottom edge check decides.
        if (lastVisiblePosition >= lastItemPosition - 1) {
            // Maps the last visible position to a child index, clamped to the child count: first
            // visible 12, last 19 and 8 children give min(7, 7) = 7.
            final int childIndex = Math.min(lastVisiblePosition - mListView.getFirstVisiblePosition(),
                    mListView.getChildCount() - 1);
            final View lastVisibleChild = mListView.getChildAt(childIndex);
            if (lastVisibleChild != null) {
                final int edge = lastVisibleChild.getBottom();
                final int end = mListView.getBottom();
                // The last row's bottom must not pass the list's bottom, so the row is fully
                // shown.
                return edge <= end;
            }
        }

        // Also returned when that child is null.
        return false;
    }

    /**
     * Creates the list without attrs, so XML attributes apply only to the wrapper; mListView feeds
     * the visibility checks and setScrollLoadEnabled.
     */
    @Override
    protected ExpandableListView createRefreshableView(Context context, AttributeSet attrs) {
        ExpandableListView listView = new ExpandableListView(context);
        mListView = listView;
        listView.setOnScrollListener(this);
        return listView;
    }

    @Override
    public LoadingLayout getFooterLoadingLayout() {
        // With scroll loading on, this footer stands in for the base footer, so setHasMoreData may
        // update one layout twice.
        return isScrollLoadEnabled() ? mLoadMoreFooterLayout : super.getFooterLoadingLayout();
    }

    @Override
    protected boolean isReadyForPullDown() {
        return isFirstItemVisible();
    }

    @Override
    protected boolean isReadyForPullUp() {
        return isLastItemVisible();
    }

    @Override
    public void onPullUpRefreshComplete() {
        super.onPullUpRefreshComplete();
        // Resetting the footer clears NO_MORE_DATA as well, so hasMoreData is true again once a
        // pull-up completes.
        if (mLoadMoreFooterLayout != null) {
            mLoadMoreFooterLayout.setState(ILoadingLayout.State.RESET);
        }
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        if (mScrollListener != null) {
            mScrollListener.onScroll(view, firstVisibleItem, visibleItemCount, totalItemCount);
        }
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        // Loads only when the list stops or flings with its last row fully visible; the outer
        // listener is called afterwards either way.
        if (isScrollLoadEnabled() && hasMoreData()) {
            if (scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE
                    || scrollState == AbsListView.OnScrollListener.SCROLL_STATE_FLING) {
                if (isReadyForPullUp()) {
                    startLoading();
                }
            }
        }
        if (mScrollListener != null) {
            mScrollListener.onScrollStateChanged(view, scrollState);
        }
    }

    public void setHasMoreData(boolean hasMoreData) {
        // Passing true does nothing; only the reset in onPullUpRefreshComplete lifts the
        // no-more-data state.
        if (!hasMoreData) {
            if (mLoadMoreFooterLayout != null) {
                mLoadMoreFooterLayout.setState(ILoadingLayout.State.NO_MORE_DATA);
            }
            LoadingLayout footerLoadingLayout = getFooterLoadingLayout();
            if (footerLoadingLayout != null) {
                footerLoadingLayout.setState(ILoadingLayout.State.NO_MORE_DATA);
            }
        }
    }

    public void setOnScrollListener(AbsListView.OnScrollListener listener) {
        // Required because the inner list's listener is this class; a listener set straight on the
        // list would bypass auto-loading.
        mScrollListener = listener;
    }

    @Override
    public void setScrollLoadEnabled(boolean scrollLoadEnabled) {
        super.setScrollLoadEnabled(scrollLoadEnabled);
        if (scrollLoadEnabled) {
            // Built once and added only while it has no parent, so repeated enabling never adds a
            // second footer; it is not selectable.
            if (mLoadMoreFooterLayout == null) {
                mLoadMoreFooterLayout = new FooterLoadingLayout(getContext());
            }
            if (mLoadMoreFooterLayout.getParent() == null) {
                mListView.addFooterView(mLoadMoreFooterLayout, null, false);
            }
            mLoadMoreFooterLayout.show(true);
        } else {
            if (mLoadMoreFooterLayout != null) {
                // Disabling hides the footer without removing it from the list.
                mLoadMoreFooterLayout.show(false);
            }
        }
    }

    @Override
    protected void startLoading() {
        super.startLoading();
        // Shows the footer as refreshing after the base has started loading.
        if (mLoadMoreFooterLayout != null) {
            mLoadMoreFooterLayout.setState(ILoadingLayout.State.REFRESHING);
        }
    }
}
