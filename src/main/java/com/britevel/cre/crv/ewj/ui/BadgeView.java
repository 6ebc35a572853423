/*
 * Draws a small red, rounded count label, hidden whenever the count is not positive. Its own
 * FrameLayout parameters put it in the top-right corner of whatever FrameLayout holds it.
 * setTargetView places it over another view: either directly in that view's FrameLayout parent, or
 * by wrapping the target in a new FrameLayout. Layout changes through setBadgeGravity assume those
 * FrameLayout parameters are still in place.
 */
package com.britevel.cre.crv.ewj.ui;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.britevel.cre.crv.ewj.R;

/**
 * 数字红点, 盖在目标控件的角上, 数量为0时不显示
 */
public class BadgeView extends TextView {

	public BadgeView(Context context) {
		this(context, null);
	}

	public BadgeView(Context context, AttributeSet attrs) {
		super(context, attrs);
		// Preset so that ViewGroup.addView(this) later reuses these parameters and the badge sits
		// at the right top corner.
		setLayoutParams(new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT,
				FrameLayout.LayoutParams.WRAP_CONTENT, Gravity.RIGHT | Gravity.TOP));
		setTextColor(Color.WHITE);
		setTextSize(TypedValue.COMPLEX_UNIT_SP, 10);
		setGravity(Gravity.CENTER);
		// Horizontal padding of 4dp, a 16dp minimum width and an 8dp corner radius make one digit
		// a circle and longer counts a pill.
		int padding = dip2Px(4);
		setPadding(padding, 0, padding, 0);
		setMinWidth(dip2Px(16));
		GradientDrawable background = new GradientDrawable();
		background.setCornerRadius(dip2Px(8));
		background.setColor(getResources().getColor(R.color.text_red_color));
		setBackground(background);
		// Starts at 0 so a new badge is hidden until a positive count is set.
		setBadgeCount(0);
	}

	public void setBadgeCount(int count) {
		setText(String.valueOf(count));
		// GONE rather than INVISIBLE, so a hidden badge takes no space; negative counts are hidden
		// too.
		setVisibility(count > 0 ? View.VISIBLE : View.GONE);
	}

	public int getBadgeCount() {
		try {
			// Reads back the shown text; anything that does not parse gives 0.
			return Integer.parseInt(getText().toString());
		} catch (NumberFormatException e) {
			return 0;
		}
	}

	public void setBadgeGravity(int gravity) {
		// The cast needs FrameLayout.LayoutParams, as set in the constructor or kept by the
		// parent.
		FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) getLayoutParams();
		params.gravity = gravity;
		setLayoutParams(params);
	}

	/**
	 * 把红点加到目标控件上: 目标控件换成一个FrameLayout, 里面放目标控件和红点
	 */
	public void setTargetView(View target) {
		// A view can have only one parent, so the badge is detached from any earlier target before
		// being attached again; a null target just removes it.
		if (getParent() != null) {
			((ViewGroup) getParent()).removeView(this);
		}
		if (target == null) {
			return;
		}
		ViewGroup parent = (ViewGroup) target.getParent();
		// Calling again for the same target finds the wrapper from the first call here, so the
		// target is not wrapped twice.
		if (parent instanceof FrameLayout) {
			parent.addView(this);
			return;
		}
		// The target leaves the tree before it joins the container, and the container takes its
		// old index and layout parameters, so the surrounding layout keeps its position and size.
		int index = parent.indexOfChild(target);
		ViewGroup.LayoutParams targetParams = target.getLayoutParams();
		parent.removeView(target);
		FrameLayout container = new FrameLayout(getContext());
		parent.addView(container, index, targetParams);
		container.addView(target, new FrameLayout.LayoutParams(
				FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
		container.addView(this);
	}

	/**
	 * Converts dp to pixels with the display density, truncating the fraction; e.g. 4dp at density
	 * 2.0 gives 8.
	 */
	private int dip2Px(float dip) {
		return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dip,
				getResources().getDisplayMetrics());
	}
}
