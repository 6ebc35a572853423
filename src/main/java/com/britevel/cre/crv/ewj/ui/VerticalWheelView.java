/*
 * Picker that draws adapter strings in rows and treats the middle row as the selection. Touch goes
 * through a GestureDetector: drags call doScroll directly, and flings start the Scroller, whose
 * progress computeScroll feeds back into doScroll frame by frame. doScroll keeps currentItem plus
 * a scrollOffset smaller than one row. When motion stops, justify animates the leftover offset to
 * the nearest row boundary. Measuring, drawing and scrolling all use getRowHeight, so changing a
 * text size or the item height changes every one of them.
 */
package com.britevel.cre.crv.ewj.ui;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Scroller;

/**
 * 竖直滚动的选择器, 中间一行为当前选中项
 */
public class VerticalWheelView extends View {

	/** 行高在文字高度之外多出的高度 */
	public int ADDITIONAL_ITEM_HEIGHT;
	/** 两侧文字大小 */
	public int TEXT_SIZE;
	/** 当前项文字大小 */
	public int TEXT_SIZE_CURRENT;

	/** 同TEXT_SIZE_CURRENT, 设置了(大于0)时用它 */
	public int centerTextSize;
	/** 同TEXT_SIZE, 设置了(大于0)时用它 */
	public int sideTextSize;
	/** 同ADDITIONAL_ITEM_HEIGHT, 设置了(大于0)时用它 */
	public int itemHeight;

	/**
	 * Source of the row strings; null counts as zero items.
	 */
	private ArrayWheelAdapter<?> adapter;
	/**
	 * Index of the row drawn in the centre. When items exist, doScroll keeps it within 0..count-1
	 * by wrapping or clamping.
	 */
	private int currentItem;
	/**
	 * Number of rows the measured height holds. onDraw also draws one extra row above and one
	 * below.
	 */
	private int visibleItems = 5;
	private boolean cyclic;

	/** 当前项偏离中间的距离, 向上为正 */
	private int scrollOffset;
	/**
	 * Scroller Y already applied, so computeScroll passes only the change since the last frame. It
	 * is reset to 0 before each fling or snap, because both start at 0.
	 */
	private int lastScrollY;
	private Scroller scroller;
	private GestureDetector gestureDetector;
	private Paint textPaint;
	private Paint linePaint;

	public VerticalWheelView(Context context) {
		super(context);
		init(context);
	}

	public VerticalWheelView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context);
	}

	private void init(Context context) {
		// Pixel defaults. The public fields centerTextSize, sideTextSize and itemHeight override
		// them when greater than 0.
		ADDITIONAL_ITEM_HEIGHT = dip2px(15);
		TEXT_SIZE = dip2px(16);
		TEXT_SIZE_CURRENT = dip2px(20);
		textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
		textPaint.setTextAlign(Paint.Align.CENTER);
		linePaint = new Paint();
		linePaint.setColor(Color.LTGRAY);
		scroller = new Scroller(context);
		gestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
			@Override
			public boolean onDown(MotionEvent e) {
				// Touching down stops any fling or snap, so the finger takes over at once.
				scroller.forceFinished(true);
				return true;
			}

			@Override
			public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
				// distanceY is the change since the previous event and is positive when the finger
				// moves up, which advances to later items.
				doScroll((int) distanceY);
				return true;
			}

			@Override
			public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
				lastScrollY = 0;
				// Starts from 0 with effectively unbounded limits. The velocity is negated so that
				// an upward fling, which has negative velocityY, makes Y grow in the same
				// direction as an upward drag.
				scroller.fling(0, 0, 0, (int) -velocityY, 0, 0, -0x7FFFFFFF, 0x7FFFFFFF);
				invalidate();
				return true;
			}
		});
	}

	private int dip2px(float dip) {
		return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dip,
				getResources().getDisplayMetrics());
	}

	private int getCenterTextSize() {
		return centerTextSize > 0 ? centerTextSize : TEXT_SIZE_CURRENT;
	}

	private int getSideTextSize() {
		return sideTextSize > 0 ? sideTextSize : TEXT_SIZE;
	}

	/**
	 * Row height is the larger text size plus the extra height, for example 20dp + 15dp = 35dp
	 * with the defaults.
	 */
	private int getRowHeight() {
		int additional = itemHeight > 0 ? itemHeight : ADDITIONAL_ITEM_HEIGHT;
		return Math.max(getCenterTextSize(), getSideTextSize()) + additional;
	}

	/**
	 * Selection returns to the first item and any motion stops, because the old index may not fit
	 * the new data.
	 */
	public void setAdapter(ArrayWheelAdapter<?> adapter) {
		this.adapter = adapter;
		currentItem = 0;
		scrollOffset = 0;
		scroller.forceFinished(true);
		requestLayout();
		invalidate();
	}

	public void setVisibleItems(int count) {
		visibleItems = count;
		requestLayout();
	}

	public void setCyclic(boolean cyclic) {
		this.cyclic = cyclic;
		invalidate();
	}

	public int getCurrentItem() {
		return currentItem;
	}

	private int getItemsCount() {
		return adapter == null ? 0 : adapter.getItemsCount();
	}

	/**
	 * 滚动delta像素, 每过一行换一次当前项
	 */
	private void doScroll(int delta) {
		// With no items there is nothing to select, so the delta is dropped.
		int count = getItemsCount();
		if (count == 0) {
			return;
		}
		int rowHeight = getRowHeight();
		scrollOffset += delta;
		// Counts the whole rows passed. Integer division truncates toward zero, so the remainder
		// keeps the sign of scrollOffset. With 35px rows, an offset of 10 plus a delta of 70 is
		// 80, giving 2 steps and 10 left over; an offset of -80 gives -2 steps and -10 left over.
		int steps = scrollOffset / rowHeight;
		int item = currentItem + steps;
		scrollOffset -= steps * rowHeight;
		if (cyclic) {
			// The double modulo also wraps negatives: item -1 with 5 items gives ((-1 % 5) + 5) %
			// 5 = 4.
			item = ((item % count) + count) % count;
		} else if (item < 0 || (item == 0 && scrollOffset < 0)) {
			// Moving before the first item, or sitting on it with a negative remainder, pins the
			// wheel to item 0 with no offset and stops the scroller, so a fling ends at the edge.
			item = 0;
			scrollOffset = 0;
			scroller.forceFinished(true);
		} else if (item > count - 1 || (item == count - 1 && scrollOffset > 0)) {
			// The same pinning happens at the last item for moves beyond it.
			item = count - 1;
			scrollOffset = 0;
			scroller.forceFinished(true);
		}
		currentItem = item;
		invalidate();
	}

	/**
	 * 停下后滚到最近的一项
	 */
	private void justify() {
		int rowHeight = getRowHeight();
		// By default the wheel moves back to the current row; past half a row it moves on to the
		// neighbour instead. With 35px rows, an offset of 20 (more than 17) gives a distance of
		// 15, while an offset of 10 gives -10.
		int distance = -scrollOffset;
		if (scrollOffset > rowHeight / 2) {
			distance = rowHeight - scrollOffset;
		} else if (scrollOffset < -rowHeight / 2) {
			distance = -rowHeight - scrollOffset;
		}
		if (distance != 0) {
			lastScrollY = 0;
			// Animates over 200 ms. computeScroll turns the animation into doScroll deltas, and
			// the current item changes inside doScroll when the offset reaches a full row.
			scroller.startScroll(0, 0, 0, distance, 200);
			invalidate();
		}
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		boolean handled = gestureDetector.onTouchEvent(event);
		// Snaps on release only if no fling is running; a fling is snapped from computeScroll when
		// it finishes.
		if (event.getAction() == MotionEvent.ACTION_UP && scroller.isFinished()) {
			justify();
		}
		return handled || super.onTouchEvent(event);
	}

	@Override
	public void computeScroll() {
		// computeScrollOffset stays true while a fling or snap animates; each frame hands the
		// change in Y to doScroll.
		if (scroller.computeScrollOffset()) {
			int y = scroller.getCurrY();
			doScroll(y - lastScrollY);
			lastScrollY = y;
			if (scroller.isFinished()) {
				// After a fling, this starts the snap. After a snap, the offset is 0, so justify
				// computes a distance of 0 and starts nothing.
				justify();
			}
			// Schedules the next frame so that computeScroll runs again until the scroller is
			// done.
			postInvalidateOnAnimation();
		}
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		// Asks for visibleItems rows plus padding, and resolveSize lets an exact or smaller parent
		// limit win. For example, 5 rows of 35px with no padding asks for 175px.
		int height = getRowHeight() * visibleItems + getPaddingTop() + getPaddingBottom();
		setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec),
				resolveSize(height, heightMeasureSpec));
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		int rowHeight = getRowHeight();
		int centerY = getHeight() / 2;
		int centerX = getWidth() / 2;
		// The two lines bound the centre row, half a row above and below the middle.
		canvas.drawLine(0, centerY - rowHeight / 2, getWidth(), centerY - rowHeight / 2, linePaint);
		canvas.drawLine(0, centerY + rowHeight / 2, getWidth(), centerY + rowHeight / 2, linePaint);

		int count = getItemsCount();
		// Draws visibleItems/2 + 1 rows on each side, one more than fit, so rows sliding in during
		// a scroll are already drawn. For example, 5 visible rows gives i from -3 to 3.
		int half = visibleItems / 2 + 1;
		for (int i = -half; i <= half; i++) {
			int index = currentItem + i;
			if (cyclic && count > 0) {
				index = ((index % count) + count) % count;
			} else if (index < 0 || index >= count) {
				continue;
			}
			// Shifts the row centre up by scrollOffset, because a positive offset means the
			// content has moved up.
			int y = centerY + i * rowHeight - scrollOffset;
			if (i == 0) {
				textPaint.setTextSize(getCenterTextSize());
				textPaint.setColor(Color.BLACK);
			} else {
				textPaint.setTextSize(getSideTextSize());
				textPaint.setColor(Color.GRAY);
			}
			Paint.FontMetrics metrics = textPaint.getFontMetrics();
			// Ascent is negative and descent positive, so this baseline puts the text's vertical
			// centre on y.
			float baseline = y - (metrics.ascent + metrics.descent) / 2;
			canvas.drawText(adapter.getItem(index), centerX, baseline, textPaint);
		}
	}
}
