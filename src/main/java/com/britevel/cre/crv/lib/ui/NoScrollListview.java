/*
 * ListView that measures tall enough for all its rows instead of scrolling. It passes an AT_MOST
 * height of Integer.MAX_VALUE >> 2, the largest size a MeasureSpec can store next to its two mode
 * bits.
 */
package com.britevel.cre.crv.lib.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ListView;

/**
 * Description:放在ScrollView里的ListView, 显示全部行, 自己不滚动
 */
public class NoScrollListview extends ListView {

    public NoScrollListview(Context context) {
        super(context);
    }

    public NoScrollListview(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2,
                MeasureSpec.AT_MOST));
    }
}
