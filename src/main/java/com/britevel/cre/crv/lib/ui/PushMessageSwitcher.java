/*
 * Shows short messages one at a time, each sliding up and out as the next slides in from below.
 * addMessage only queues into a pending list. forceStart swaps that list in and restarts from the
 * first message. A self-reposting runnable then advances the index every three seconds, wrapping
 * to the start, while more than one message is showing.
 */
package com.britevel.cre.crv.lib.ui;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.FrameLayout;
import android.widget.TextSwitcher;
import android.widget.TextView;
import android.widget.ViewSwitcher;

import java.util.ArrayList;
import java.util.List;

/**
 * Description:消息一条一条向上滚动显示
 */
public class PushMessageSwitcher extends TextSwitcher implements ViewSwitcher.ViewFactory {

    /** 每条消息显示的时间 */
    private static final int SWITCH_INTERVAL = 3000;
    /** 文字大小, 单位sp */
    private static final int TEXT_SIZE = 14;

    /** 正在轮播的消息 */
    private List<String> mMessages = new ArrayList<String>();
    /** 上次开始轮播后加入的消息, 下次forceStart时换上 */
    private List<String> mNewMessages = new ArrayList<String>();
    /**
     * Index into mMessages of the message on screen. forceStart resets it to 0.
     */
    private int mCurrentShow;

    private final Runnable mSwitchTask = new Runnable() {
        @Override
        public void run() {
            // Wraps around, so with 3 messages the index goes 0, 1, 2, 0. This task is only posted
            // when mMessages has at least two entries, so size is never zero here.
            mCurrentShow = (mCurrentShow + 1) % mMessages.size();
            setText(mMessages.get(mCurrentShow));
            // Reposts itself, so the cycle runs until forceStart removes it.
            postDelayed(this, SWITCH_INTERVAL);
        }
    };

    public PushMessageSwitcher(Context context) {
        this(context, null);
    }

    public PushMessageSwitcher(Context context, AttributeSet attrs) {
        super(context, attrs);
        setFactory(this);
        // New text enters from one view-height below and old text leaves one view-height above,
        // each over 500 ms.
        setInAnimation(slide(1f, 0f));
        setOutAnimation(slide(0f, -1f));
    }

    private static Animation slide(float fromY, float toY) {
        Animation animation = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0f,
                Animation.RELATIVE_TO_SELF, 0f, Animation.RELATIVE_TO_SELF, fromY,
                Animation.RELATIVE_TO_SELF, toY);
        animation.setDuration(500);
        return animation;
    }

    @Override
    public View makeView() {
        TextView textView = new TextView(getContext());
        textView.setTextSize(TEXT_SIZE);
        textView.setTextColor(0xff333333);
        textView.setSingleLine();
        textView.setEllipsize(TextUtils.TruncateAt.END);
        textView.setGravity(Gravity.CENTER_VERTICAL);
        textView.setLayoutParams(new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT,
                FrameLayout.LayoutParams.MATCH_PARENT));
        return textView;
    }

    public void addMessage(String message) {
        mNewMessages.add(message);
    }

    /**
     * 换上新加入的消息, 从第一条开始轮播
     */
    public void forceStart() {
        // Cancels any pending switch first, so two cycles never run at once.
        removeCallbacks(mSwitchTask);
        mMessages = mNewMessages;
        mNewMessages = new ArrayList<String>();
        mCurrentShow = 0;
        // setCurrentText shows the first message without animation. An empty list blanks the view.
        setCurrentText(mMessages.isEmpty() ? "" : mMessages.get(0));
        if (mMessages.size() > 1) {
            postDelayed(mSwitchTask, SWITCH_INTERVAL);
        }
    }

    /**
     * 当前显示的消息的序号
     */
    public int getCurrentShow() {
        return mCurrentShow;
    }

    public int getSwitcherTextSize() {
        return TEXT_SIZE;
    }
}
