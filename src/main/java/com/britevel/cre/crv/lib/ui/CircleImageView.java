/*
 * ImageView that clips all its drawing to the largest circle centered in its bounds. The clip is
 * set before super.onDraw, so the image itself is cut. Example: a 200x100 view gets a circle of
 * radius 50 centered at (100, 50).
 */
package com.britevel.cre.crv.lib.ui;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Path;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * Description:圆形的ImageView, 图片裁成内切圆显示
 */
public class CircleImageView extends ImageView {

    /**
     * Reset and refilled on every onDraw instead of being allocated each time.
     */
    private final Path mClipPath = new Path();

    public CircleImageView(Context context) {
        super(context);
    }

    public CircleImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        mClipPath.reset();
        mClipPath.addCircle(getWidth() / 2f, getHeight() / 2f, Math.min(getWidth(), getHeight()) / 2f,
                Path.Direction.CW);
        canvas.clipPath(mClipPath);
        super.onDraw(canvas);
    }
}
