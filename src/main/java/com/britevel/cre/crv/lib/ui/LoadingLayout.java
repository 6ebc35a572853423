/*
 * Pull-to-refresh header built in code: a centered row holding a small progress bar, then a column
 * with the hint text and a last-updated line. setState records the state and chooses which of four
 * hint fields to show; the progress bar is visible only while refreshing. Texts are copied into
 * the view only when a state is applied, so subclasses that change the protected hint fields must
 * call setState again.
 */
package com.britevel.cre.crv.lib.ui;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

/**
 * Description:下拉刷新的头部布局, 显示提示文字、进度和最后更新时间
 */
public class LoadingLayout extends FrameLayout implements ILoadingLayout {

    private LinearLayout mContainer;
    private ProgressBar mProgressBar;
    private TextView mHintView;
    private TextView mTimeView;
    private State mState = State.RESET;

    /** 各状态的提示文字, 底部布局换成自己的 */
    protected CharSequence mPullHint = "下拉可以刷新";
    protected CharSequence mReleaseHint = "松开后刷新";
    protected CharSequence mRefreshingHint = "正在刷新...";
    protected CharSequence mNoMoreDataHint = "没有更多数据了";

    public LoadingLayout(Context context) {
        this(context, null);
    }

    public LoadingLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        // 10 dp converted to pixels with the screen density (30 px at density 3). It is used as
        // the row's vertical padding and as the gap before the text column.
        int padding = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 10,
                getResources().getDisplayMetrics());

        mContainer = new LinearLayout(context);
        mContainer.setOrientation(LinearLayout.HORIZONTAL);
        mContainer.setGravity(Gravity.CENTER);
        mContainer.setPadding(0, padding, 0, padding);

        // Uses the platform's small spinner style and stays hidden until the REFRESHING state.
        mProgressBar = new ProgressBar(context, null, android.R.attr.progressBarStyleSmall);
        mProgressBar.setVisibility(View.GONE);
        mContainer.addView(mProgressBar);

        LinearLayout textLayout = new LinearLayout(context);
        textLayout.setOrientation(LinearLayout.VERTICAL);
        textLayout.setGravity(Gravity.CENTER_HORIZONTAL);
        textLayout.setPadding(padding, 0, 0, 0);
        mHintView = new TextView(context);
        mHintView.setTextSize(14);
        mHintView.setTextColor(0xff666666);
        textLayout.addView(mHintView);
        mTimeView = new TextView(context);
        mTimeView.setTextSize(12);
        mTimeView.setTextColor(0xff999999);
        // Hidden until setLastUpdatedLabel gets a non-empty label.
        mTimeView.setVisibility(View.GONE);
        textLayout.addView(mTimeView);
        mContainer.addView(textLayout);

        addView(mContainer, new FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT,
                LayoutParams.WRAP_CONTENT, Gravity.CENTER));
        // Sets the initial RESET text. At this point a subclass's own hint assignments have not
        // run yet.
        setState(State.RESET);
    }

    /**
     * 显示或隐藏布局的内容, 隐藏后高度为0
     */
    public void show(boolean show) {
        mContainer.setVisibility(show ? View.VISIBLE : View.GONE);
    }

    @Override
    public void setState(State state) {
        mState = state;
        mProgressBar.setVisibility(state == State.REFRESHING ? View.VISIBLE : View.GONE);
        switch (state) {
            case RELEASE_TO_REFRESH:
                mHintView.setText(mReleaseHint);
                break;
            case REFRESHING:
                mHintView.setText(mRefreshingHint);
                break;
            case NO_MORE_DATA:
                mHintView.setText(mNoMoreDataHint);
                break;
            // RESET and PULL_TO_REFRESH both show the pull hint.
            default:
                mHintView.setText(mPullHint);
                break;
        }
    }

    @Override
    public State getState() {
        return mState;
    }

    @Override
    public void setLastUpdatedLabel(CharSequence label) {
        // An empty or null label hides the time line.
        mTimeView.setVisibility(TextUtils.isEmpty(label) ? View.GONE : View.VISIBLE);
        mTimeView.setText("最后更新：" + label);
    }
}
