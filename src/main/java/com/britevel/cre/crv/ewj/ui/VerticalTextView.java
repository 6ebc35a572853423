/*
 * Draws a single string along a vertical or horizontal path instead of in rows. The constructor
 * reads text, colour, size and orientation from styled attributes. onMeasure swaps the axes so the
 * view is as wide as the text is tall. onDraw builds a path through the middle of the view for the
 * chosen orientation and draws the text along it with centre alignment.
 */
package com.britevel.cre.crv.ewj.ui;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Rect;
import android.text.TextPaint;
import android.util.AttributeSet;
import android.view.View;

import com.britevel.cre.crv.ewj.R;

public class VerticalTextView extends View {

	private TextPaint paint;
	private String text = "";
	Rect textBounds = new Rect();
	private int orientation;

	public VerticalTextView(Context context) {
		super(context);
		initPaint();
	}

	public VerticalTextView(Context context, AttributeSet attributeSet) {
		super(context, attributeSet);
		initPaint();
		TypedArray typedArray = context.obtainStyledAttributes(attributeSet,
				R.styleable.verticaltextview);
		// Indexes 0 to 3 are positions in the verticaltextview styleable array: text, colour,
		// size, orientation.
		CharSequence s = typedArray.getString(0);
		if (s != null) {
			text = s.toString();
		}
		// The default is 15 px when the size attribute is missing.
		int tSize = typedArray.getDimensionPixelOffset(2, 15);
		if (tSize > 0) {
			paint.setTextSize(tSize);
		}
		paint.setColor(typedArray.getColor(1, Color.BLACK));
		orientation = typedArray.getInt(3, 0);
		typedArray.recycle();

		requestLayout();
		invalidate();
	}

	private final void initPaint() {
		paint = new TextPaint();
		paint.setAntiAlias(true);
		paint.setTextSize(15.0F);
		paint.setColor(Color.BLACK);
		paint.setTextAlign(Paint.Align.CENTER);
	}

	public void setText(String text) {
		this.text = text;
		requestLayout();
		invalidate();
	}

	public void setTextSize(int size) {
		paint.setTextSize(size);
		requestLayout();
		invalidate();
	}

	public void setTextColor(int color) {
		paint.setColor(color);
		// Only redraws, because colour does not change the measured text bounds.
		invalidate();
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		// The text bounds are cached here and reused by onDraw, so onDraw must not run before a
		// measure pass.
		paint.getTextBounds(text, 0, text.length(), textBounds);
		// Width comes from the text's height and the width spec, and height from the text's length
		// and the height spec, which fits rotated text. With AT_MOST the text size is capped by
		// the spec; with EXACTLY the spec wins.
		setMeasuredDimension(measureHeight(widthMeasureSpec),
				measureWidth(heightMeasureSpec));
	}

	private int measureHeight(int measureSpec) {
		int specMode = MeasureSpec.getMode(measureSpec);
		int specSize = MeasureSpec.getSize(measureSpec);
		int result = specSize;
		if (specMode != MeasureSpec.EXACTLY) {
			result = textBounds.height();
			if (specMode == MeasureSpec.AT_MOST) {
				result = Math.min(result, specSize);
			}
		}
		return result;
	}

	private int measureWidth(int measureSpec) {
		int specMode = MeasureSpec.getMode(measureSpec);
		int specSize = MeasureSpec.getSize(measureSpec);
		int result = specSize;
		if (specMode != MeasureSpec.EXACTLY) {
			result = textBounds.width();
			if (specMode == MeasureSpec.AT_MOST) {
				result = Math.min(result, specSize);
			}
		}
		return result;
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		int mTop = 0;
		int mLeft = 0;
		// Holds the view height, used as the length of the vertical paths.
		int mWidth = getHeight();
		Path path = new Path();
		int sx = 0;
		switch (orientation) {
		case 0:// top to bottom
			// Shifts the baseline off centre by half the text height so the glyphs sit centred
			// across the width. With width 40 and text height 20, the path runs down x = 10.
			sx = (getWidth() >> 1) - (textBounds.height() >> 1);
			path.moveTo(sx, mTop);
			path.lineTo(sx, mWidth);
			break;
		case 1:// bottom to top
			sx = (getWidth() >> 1) + (textBounds.height() >> 1);
			path.moveTo(sx, mWidth);
			path.lineTo(sx, mTop);
			break;
		case 2:// horizontal
			sx = (getWidth() >> 1) + (textBounds.height() >> 1);
			// Runs from right to left at the height sx, using the view height as the starting x.
			// Any other orientation value leaves the path empty and nothing is drawn.
			path.moveTo(mWidth, sx);
			path.lineTo(mLeft, sx);
			break;
		}
		canvas.drawTextOnPath(text, path, 0, 0, paint);
	}
}
