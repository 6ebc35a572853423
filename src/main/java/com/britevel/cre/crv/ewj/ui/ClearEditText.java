/*
 * Text box with a clear icon on the right, shown only while it has focus and holds text; tapping
 * that icon empties the box. The left drawable can be swapped for a separate focused icon. Every
 * change goes through updateDrawables, which picks the left and right drawables from focus and
 * text length and keeps the top and bottom drawables from XML. Focus changes and text changes
 * drive those updates.
 */
package com.britevel.cre.crv.ewj.ui;

import android.content.Context;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.EditText;

/**
 * 右边带清除按钮的输入框: 有焦点且有内容时显示清除按钮, 点击清空内容;
 * 有焦点时左边显示setLeftFoucsDrawable设置的图标
 */
public class ClearEditText extends EditText implements TextWatcher {

	/** 清除按钮 */
	private Drawable clearDrawable;
	/** 左边图标 */
	private Drawable leftDrawable;
	/** 有焦点时的左边图标 */
	private Drawable leftFocusDrawable;

	public ClearEditText(Context context) {
		this(context, null);
	}

	public ClearEditText(Context context, AttributeSet attrs) {
		this(context, attrs, android.R.attr.editTextStyle);
	}

	public ClearEditText(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		// Compound drawables are ordered left, top, right, bottom; a right drawable from XML is
		// used as the clear icon.
		Drawable[] drawables = getCompoundDrawables();
		leftDrawable = drawables[0];
		clearDrawable = drawables[2];
		if (clearDrawable == null) {
			clearDrawable = getResources().getDrawable(android.R.drawable.ic_menu_close_clear_cancel);
			// setCompoundDrawables draws at each drawable's own bounds, so the fallback icon gets
			// a square the size of the text, e.g. 42x42 for a 42px text size.
			int size = (int) getTextSize();
			clearDrawable.setBounds(0, 0, size, size);
		}
		addTextChangedListener(this);
		// Hidden at first, since no text has been typed yet.
		setClearIconVisible(false);
	}

	public void setLeftFoucsDrawable(Drawable drawable) {
		// Passed to setCompoundDrawables without resizing, so bounds must already be set on the
		// drawable.
		leftFocusDrawable = drawable;
		updateDrawables(hasFocus(), hasFocus() && length() > 0);
	}

	private void setClearIconVisible(boolean visible) {
		updateDrawables(hasFocus(), visible);
	}

	private void updateDrawables(boolean focused, boolean clearVisible) {
		Drawable[] drawables = getCompoundDrawables();
		Drawable left = focused && leftFocusDrawable != null ? leftFocusDrawable : leftDrawable;
		// Index 2 is null whenever the icon is hidden, and onTouchEvent checks for that.
		setCompoundDrawables(left, drawables[1], clearVisible ? clearDrawable : null, drawables[3]);
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		if (event.getAction() == MotionEvent.ACTION_UP && getCompoundDrawables()[2] != null) {
			Rect bounds = getCompoundDrawables()[2].getBounds();
			// Only the x range is checked: with width 600, right padding 20 and a 42px icon, an up
			// event between 538 and 580 clears the text at any height.
			boolean touched = event.getX() > getWidth() - getPaddingRight() - bounds.width()
					&& event.getX() < getWidth() - getPaddingRight();
			if (touched) {
				// Emptying the text fires onTextChanged, which hides the icon again.
				setText("");
			}
		}
		// The event still goes to EditText so cursor and focus handling go on as usual.
		return super.onTouchEvent(event);
	}

	@Override
	protected void onFocusChanged(boolean focused, int direction, Rect previouslyFocusedRect) {
		super.onFocusChanged(focused, direction, previouslyFocusedRect);
		// Losing focus hides the icon and restores the plain left drawable; gaining it shows the
		// icon only if there is text.
		updateDrawables(focused, focused && length() > 0);
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count, int after) {
	}

	@Override
	public void onTextChanged(CharSequence s, int start, int count, int after) {
		// Changes made while unfocused leave the icons alone; onFocusChanged sets them on the next
		// focus.
		if (hasFocus()) {
			setClearIconVisible(s.length() > 0);
		}
	}

	@Override
	public void afterTextChanged(Editable s) {
	}
}
