/*
 * Horizontal tab strip bound to a CustomViewPager. setViewPager builds one TextView per adapter
 * page and installs an inner listener as the pager's page-change listener. That listener records
 * the left page and the swipe offset, keeps the active tab centered and recolors the selected tab,
 * then forwards each event to the delegate. onDraw slides the indicator between neighboring tabs
 * by that offset and draws a thin underline under all tabs. The style setters store a value and
 * then restyle every tab or redraw.
 */
package com.britevel.cre.crv.lib.ui;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * Description:ViewPager的标签栏。标签取自adapter的页标题, 选中的标签换文字颜色, 下面画指示条,
 * 翻页时跟着滚动, 翻页事件转给setOnPageChangeListener设置的监听。
 */
public class PagerSlidingTabStrip extends HorizontalScrollView {

    private final PageListener pageListener = new PageListener();
    /**
     * Gets every page event after the strip has handled it; null means none.
     */
    private ViewPager.OnPageChangeListener delegatePageListener;

    private LinearLayout tabsContainer;
    private CustomViewPager pager;

    /**
     * Set from the adapter count when a pager is attached; while it is 0, onDraw draws nothing.
     */
    private int tabCount;
    /** 翻页过程中左边那页的位置和偏移, 用来画指示条 */
    private int currentPosition;
    private float currentPositionOffset;
    /**
     * Tab shown in the selected color. It changes only in onPageSelected or setViewPager, unlike
     * currentPosition, which follows the swipe.
     */
    private int selectedPosition;

    private Paint rectPaint;
    private int indicatorColor = 0xff666666;
    private int underlineColor = 0x1a000000;
    private int indicatorHeight;
    private int underlineHeight;
    /**
     * When true, each tab gets width 0 and weight 1, so the tabs share the strip width equally.
     */
    private boolean shouldExpand;
    private int tabPadding;
    /**
     * Kept in pixels and applied with COMPLEX_UNIT_PX; the default is 14 sp converted for this
     * screen.
     */
    private int tabTextSize;
    private int tabTextColor = 0xff666666;
    private int selectedTabTextColor = 0xff000000;
    private int tabBackgroundResId;

    public PagerSlidingTabStrip(Context context) {
        this(context, null);
    }

    public PagerSlidingTabStrip(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Fill viewport makes the tab row at least as wide as the strip, which the equal-weight
        // mode needs. Drawing is enabled because a ViewGroup otherwise skips onDraw.
        setFillViewport(true);
        setHorizontalScrollBarEnabled(false);
        setWillNotDraw(false);

        tabsContainer = new LinearLayout(context);
        tabsContainer.setOrientation(LinearLayout.HORIZONTAL);
        addView(tabsContainer, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));

        DisplayMetrics dm = getResources().getDisplayMetrics();
        indicatorHeight = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 2, dm);
        underlineHeight = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 1, dm);
        tabPadding = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 12, dm);
        tabTextSize = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 14, dm);

        rectPaint = new Paint();
        rectPaint.setAntiAlias(true);
        rectPaint.setStyle(Paint.Style.FILL);
    }

    /**
     * 跟随pager, 按它的adapter建标签。pager只有一个翻页监听, 后设置的标签栏跟随它
     */
    public void setViewPager(CustomViewPager pager) {
        // The pager must already have an adapter, because its count and titles are read right
        // away. This call replaces any page-change listener the pager had, so other code must use
        // this strip's setOnPageChangeListener.
        this.pager = pager;
        pager.setOnPageChangeListener(pageListener);

        // All tabs are rebuilt, so calling setViewPager again picks up changed adapter pages.
        tabsContainer.removeAllViews();
        PagerAdapter adapter = pager.getAdapter();
        tabCount = adapter.getCount();
        for (int i = 0; i < tabCount; i++) {
            addTab(i, adapter.getPageTitle(i));
        }
        currentPosition = selectedPosition = pager.getCurrentItem();
        currentPositionOffset = 0f;
        updateTabStyles();
        invalidate();
    }

    private void addTab(final int position, CharSequence title) {
        TextView tab = new TextView(getContext());
        tab.setText(title);
        tab.setGravity(Gravity.CENTER);
        tab.setSingleLine();
        tab.setPadding(tabPadding, 0, tabPadding, 0);
        tab.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // The click only changes the pager; highlighting and scrolling follow from the
                // listener callbacks.
                pager.setCurrentItem(position);
            }
        });
        tabsContainer.addView(tab);
    }

    /**
     * Reapplies layout params, background, size and color to every tab, so style setters work
     * before or after setViewPager.
     */
    private void updateTabStyles() {
        for (int i = 0; i < tabsContainer.getChildCount(); i++) {
            TextView tab = (TextView) tabsContainer.getChildAt(i);
            tab.setLayoutParams(shouldExpand
                    ? new LinearLayout.LayoutParams(0, LayoutParams.MATCH_PARENT, 1.0f)
                    : new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT));
            tab.setBackgroundResource(tabBackgroundResId);
            tab.setTextSize(TypedValue.COMPLEX_UNIT_PX, tabTextSize);
            tab.setTextColor(i == selectedPosition ? selectedTabTextColor : tabTextColor);
        }
    }

    /**
     * 让位置为position的标签(加上偏移)停在中间
     */
    private void scrollToChild(int position, int offset) {
        View tab = tabsContainer.getChildAt(position);
        // Centers the tab. Example: tab left 300, tab width 100, strip width 400 and offset 0 give
        // scrollTo(300 - 150) = 150, which puts the tab at 150..250 of the visible 400 px.
        // HorizontalScrollView clamps the value, so the first and last tabs stop at the ends.
        scrollTo(tab.getLeft() + offset - (getWidth() - tab.getWidth()) / 2, 0);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (tabCount == 0) {
            return;
        }
        final int height = getHeight();

        // The indicator starts at the left page's tab and moves toward the next tab by the swipe
        // fraction. With tabs at 0..100 and 100..250 and offset 0.5, it spans 50..175.
        View currentTab = tabsContainer.getChildAt(currentPosition);
        float lineLeft = currentTab.getLeft();
        float lineRight = currentTab.getRight();
        // On the last page there is no next tab to slide toward.
        if (currentPositionOffset > 0f && currentPosition < tabCount - 1) {
            View nextTab = tabsContainer.getChildAt(currentPosition + 1);
            lineLeft += currentPositionOffset * (nextTab.getLeft() - lineLeft);
            lineRight += currentPositionOffset * (nextTab.getRight() - lineRight);
        }
        rectPaint.setColor(indicatorColor);
        canvas.drawRect(lineLeft, height - indicatorHeight, lineRight, height, rectPaint);

        // The underline is drawn after the indicator, so it paints on top where the two overlap.
        rectPaint.setColor(underlineColor);
        canvas.drawRect(0, height - underlineHeight, tabsContainer.getWidth(), height, rectPaint);
    }

    public void setCurrentItem(int item) {
        // Needs setViewPager to have been called first, since it uses the stored pager.
        pager.setCurrentItem(item);
    }

    /**
     * 是否可以滑动翻页
     */
    public void setScanScroll(boolean scanScroll) {
        pager.setScanScroll(scanScroll);
    }

    /**
     * Use this instead of the pager's own setter, which would replace the strip's listener.
     */
    public void setOnPageChangeListener(ViewPager.OnPageChangeListener listener) {
        this.delegatePageListener = listener;
    }

    public void setIndicatorHeight(int indicatorHeightPx) {
        this.indicatorHeight = indicatorHeightPx;
        invalidate();
    }

    public void setUnderlineHeight(int underlineHeightPx) {
        this.underlineHeight = underlineHeightPx;
        invalidate();
    }

    public void setShouldExpand(boolean shouldExpand) {
        this.shouldExpand = shouldExpand;
        updateTabStyles();
    }

    public void setTextSize(int textSizePx) {
        this.tabTextSize = textSizePx;
        updateTabStyles();
    }

    public void setTextColor(int textColor) {
        this.tabTextColor = textColor;
        updateTabStyles();
    }

    public void setSelectedTextColorResource(int resId) {
        this.selectedTabTextColor = getResources().getColor(resId);
        updateTabStyles();
    }

    public void setTabBackground(int resId) {
        this.tabBackgroundResId = resId;
        updateTabStyles();
    }

    private class PageListener implements ViewPager.OnPageChangeListener {

        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            // position is the page left of the swipe, and positionOffset is its fraction from 0 to
            // 1 toward the next page.
            currentPosition = position;
            currentPositionOffset = positionOffset;
            // The pixel offset is that fraction of the current tab's width, so the strip scrolls
            // smoothly with the finger.
            scrollToChild(position, (int) (positionOffset * tabsContainer.getChildAt(position).getWidth()));
            invalidate();
            if (delegatePageListener != null) {
                delegatePageListener.onPageScrolled(position, positionOffset, positionOffsetPixels);
            }
        }

        @Override
        public void onPageScrollStateChanged(int state) {
            if (state == ViewPager.SCROLL_STATE_IDLE) {
                // When the swipe settles, the strip snaps so that the final page's tab is centered
                // with no offset.
                scrollToChild(pager.getCurrentItem(), 0);
            }
            if (delegatePageListener != null) {
                delegatePageListener.onPageScrollStateChanged(state);
            }
        }

        @Override
        public void onPageSelected(int position) {
            selectedPosition = position;
            updateTabStyles();
            if (delegatePageListener != null) {
                delegatePageListener.onPageSelected(position);
            }
        }
    }
}
