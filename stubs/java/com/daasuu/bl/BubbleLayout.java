// Stand-in for the bubble layout view : a plain FrameLayout (no bubble is drawn) that keeps the position of its arrow.
package com.daasuu.bl;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class BubbleLayout extends FrameLayout {

	private float arrowPosition;

	public BubbleLayout(Context context) {
		super(context);
	}

	public BubbleLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setArrowPosition(float arrowPosition) {
		this.arrowPosition = arrowPosition;
	}
}
