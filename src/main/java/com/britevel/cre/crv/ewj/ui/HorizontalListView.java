/*
 * Horizontal list that makes one child view per adapter item, with no view reuse, and places them
 * left to right with dividerWidth between them. Scrolling is done with the view's own scrollX,
 * kept between 0 and getMaxScrollX. Drags, flings through OverScroller and taps that become item
 * clicks all use that range. The dataChanged flag links the parts. Adapter changes set it and
 * request layout. onMeasure rebuilds the children while it is set. onLayout clears it and scrolls
 * to the saved selection.
 */
package com.britevel.cre.crv.ewj.ui;

import android.content.Context;
import android.database.DataSetObserver;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListAdapter;
import android.widget.OverScroller;

/**
 * 横向滚动的列表, 每一项都从adapter取一次View, 横向排开, 左右滑动
 */
public class HorizontalListView extends AdapterView<ListAdapter> {

	private ListAdapter adapter;
	/**
	 * Stays true until onLayout, so every measure pass before that rebuilds all children again.
	 */
	private boolean dataChanged;
	/** 每两项之间的间隔 */
	private int dividerWidth;
	/**
	 * Index into the children; set by setSelection and applied at once or after the next layout.
	 */
	private int selection;

	private OverScroller scroller;
	private VelocityTracker velocityTracker;
	private int touchSlop;
	private int minFlingVelocity;
	private int maxFlingVelocity;
	private float downX;
	private float lastX;
	private boolean dragging;

	/**
	 * Both callbacks only mark the data as stale; the actual rebuild is left to the next measure
	 * pass.
	 */
	private DataSetObserver dataObserver = new DataSetObserver() {
		@Override
		public void onChanged() {
			dataChanged = true;
			requestLayout();
			invalidate();
		}

		@Override
		public void onInvalidated() {
			dataChanged = true;
			requestLayout();
			invalidate();
		}
	};

	public HorizontalListView(Context context) {
		super(context);
		init(context);
	}

	public HorizontalListView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context);
	}

	private void init(Context context) {
		scroller = new OverScroller(context);
		ViewConfiguration configuration = ViewConfiguration.get(context);
		touchSlop = configuration.getScaledTouchSlop();
		minFlingVelocity = configuration.getScaledMinimumFlingVelocity();
		maxFlingVelocity = configuration.getScaledMaximumFlingVelocity();
	}

	@Override
	public ListAdapter getAdapter() {
		return adapter;
	}

	@Override
	public void setAdapter(ListAdapter adapter) {
		// The old adapter is unregistered so its later changes no longer trigger layouts here.
		if (this.adapter != null) {
			this.adapter.unregisterDataSetObserver(dataObserver);
		}
		this.adapter = adapter;
		if (adapter != null) {
			adapter.registerDataSetObserver(dataObserver);
		}
		dataChanged = true;
		// A new adapter starts at the left edge.
		scrollTo(0, 0);
		requestLayout();
	}

	public void setDividerWidth(int dividerWidth) {
		this.dividerWidth = dividerWidth;
		requestLayout();
	}

	@Override
	public View getSelectedView() {
		// getChildAt gives null when selection is outside the current children.
		return getChildAt(selection);
	}

	/**
	 * 滚动到第position项
	 */
	@Override
	public void setSelection(int position) {
		selection = position;
		// With current children, e.g. 100px items, a 10px divider and no padding, item 3 has left
		// 330, so scrollX becomes 330, clamped to the max. Otherwise the scroll waits for
		// onLayout.
		if (!dataChanged && position >= 0 && position < getChildCount()) {
			scrollTo(clampScrollX(getChildAt(position).getLeft() - getPaddingLeft()), 0);
		} else {
			requestLayout();
		}
	}

	/**
	 * 重新从adapter取所有项
	 */
	private void fillViews() {
		// The InLayout variants change children without asking for another layout while one is
		// running.
		removeAllViewsInLayout();
		if (adapter == null) {
			return;
		}
		for (int i = 0; i < adapter.getCount(); i++) {
			// convertView is always null, so each rebuild creates every item view anew.
			View child = adapter.getView(i, null, this);
			ViewGroup.LayoutParams params = child.getLayoutParams();
			if (params == null) {
				params = generateDefaultLayoutParams();
			}
			// Index -1 appends, keeping children in adapter order.
			addViewInLayout(child, -1, params, true);
		}
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		if (dataChanged) {
			fillViews();
		}
		int verticalPadding = getPaddingTop() + getPaddingBottom();
		int maxHeight = 0;
		for (int i = 0; i < getChildCount(); i++) {
			View child = getChildAt(i);
			ViewGroup.LayoutParams params = child.getLayoutParams();
			// A fixed width is measured exactly; wrap_content or match_parent is measured
			// unbounded so the item takes its natural width.
			int childWidthSpec = params.width >= 0
					? MeasureSpec.makeMeasureSpec(params.width, MeasureSpec.EXACTLY)
					: MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED);
			// Height follows this view's height spec less vertical padding, as for a normal child.
			int childHeightSpec = getChildMeasureSpec(heightMeasureSpec, verticalPadding, params.height);
			child.measure(childWidthSpec, childHeightSpec);
			maxHeight = Math.max(maxHeight, child.getMeasuredHeight());
		}
		// Unless the height is exact, it is the tallest child plus padding, limited by the spec.
		int height = MeasureSpec.getMode(heightMeasureSpec) == MeasureSpec.EXACTLY
				? MeasureSpec.getSize(heightMeasureSpec)
				: resolveSize(maxHeight + verticalPadding, heightMeasureSpec);
		// Width comes only from the spec, not from the children.
		setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec), height);
	}

	@Override
	protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
		// With padding 8, divider 10 and widths 100 and 150, the lefts are 8 and 118 and the last
		// right edge is 268.
		int x = getPaddingLeft();
		int y = getPaddingTop();
		for (int i = 0; i < getChildCount(); i++) {
			View child = getChildAt(i);
			child.layout(x, y, x + child.getMeasuredWidth(), y + child.getMeasuredHeight());
			x += child.getMeasuredWidth() + dividerWidth;
		}
		// After a rebuild the saved selection is scrolled into place once; then the flag is
		// cleared.
		if (dataChanged) {
			dataChanged = false;
			if (selection >= 0 && selection < getChildCount()) {
				scrollTo(clampScrollX(getChildAt(selection).getLeft() - getPaddingLeft()), 0);
				return;
			}
		}
		// Re-clamps the current scroll so shrunken content leaves no blank gap on the right.
		scrollTo(clampScrollX(getScrollX()), 0);
	}

	private int getMaxScrollX() {
		if (getChildCount() == 0) {
			return 0;
		}
		// Continuing the layout example: content right is 268 + 8 = 276; in a 200px-wide view the
		// max scroll is 76, and 0 when the content fits.
		int contentRight = getChildAt(getChildCount() - 1).getRight() + getPaddingRight();
		return Math.max(0, contentRight - getWidth());
	}

	private int clampScrollX(int x) {
		return Math.max(0, Math.min(x, getMaxScrollX()));
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		switch (ev.getAction()) {
			case MotionEvent.ACTION_DOWN:
				downX = lastX = ev.getX();
				// A touch that lands while a fling is still running is taken as a drag at once and
				// stops the fling.
				dragging = !scroller.isFinished();
				scroller.forceFinished(true);
				break;
			case MotionEvent.ACTION_MOVE:
				// Horizontal movement beyond touch slop starts a drag; lastX is reset so scrolling
				// starts from here, and the parent is told not to take the gesture.
				if (Math.abs(ev.getX() - downX) > touchSlop) {
					dragging = true;
					lastX = ev.getX();
					getParent().requestDisallowInterceptTouchEvent(true);
				}
				break;
			case MotionEvent.ACTION_UP:
			case MotionEvent.ACTION_CANCEL:
				dragging = false;
				break;
		}
		// True takes the gesture away from the children, after which onTouchEvent handles it.
		return dragging;
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		// One tracker per gesture, created lazily and released in endTouch.
		if (velocityTracker == null) {
			velocityTracker = VelocityTracker.obtain();
		}
		velocityTracker.addMovement(ev);
		switch (ev.getAction()) {
			case MotionEvent.ACTION_DOWN:
				downX = lastX = ev.getX();
				scroller.forceFinished(true);
				break;
			case MotionEvent.ACTION_MOVE:
				if (!dragging && Math.abs(ev.getX() - downX) > touchSlop) {
					dragging = true;
					getParent().requestDisallowInterceptTouchEvent(true);
				}
				if (dragging) {
					// The finger's step becomes scroll in the opposite sense: from lastX 300 to x
					// 280, scrollX grows by 20, so content follows the finger left.
					scrollTo(clampScrollX(getScrollX() + (int) (lastX - ev.getX())), 0);
				}
				lastX = ev.getX();
				break;
			case MotionEvent.ACTION_UP:
				if (dragging) {
					// Velocity in pixels per second, capped at the platform maximum fling speed.
					velocityTracker.computeCurrentVelocity(1000, maxFlingVelocity);
					int velocity = (int) velocityTracker.getXVelocity();
					if (Math.abs(velocity) > minFlingVelocity) {
						// The velocity is negated for the same reason as the drag step, and the
						// fling is bounded to 0 through the max scroll.
						scroller.fling(getScrollX(), 0, -velocity, 0, 0, getMaxScrollX(), 0, 0);
						postInvalidateOnAnimation();
					}
				} else {
					// An up event without a drag counts as a tap on an item.
					performClickAt(ev.getX(), ev.getY());
				}
				endTouch();
				break;
			case MotionEvent.ACTION_CANCEL:
				endTouch();
				break;
		}
		// Always true, so this view gets the rest of any gesture that reaches it.
		return true;
	}

	private void endTouch() {
		dragging = false;
		if (velocityTracker != null) {
			// Released here and set to null so the next gesture gets a fresh tracker.
			velocityTracker.recycle();
			velocityTracker = null;
		}
	}

	/**
	 * 点到的项回调OnItemClickListener
	 */
	private void performClickAt(float x, float y) {
		// Adds scrollX to convert the touch into content coordinates: with scrollX 76, a tap at x
		// 50 is at 126, inside the item spanning 118 to 268; taps in divider gaps hit no item.
		int contentX = (int) x + getScrollX();
		for (int i = 0; i < getChildCount(); i++) {
			View child = getChildAt(i);
			if (contentX >= child.getLeft() && contentX < child.getRight()
					&& y >= child.getTop() && y < child.getBottom()) {
				// Passes the item's position and the adapter's id to AdapterView's click handling.
				performItemClick(child, i, adapter.getItemId(i));
				return;
			}
		}
	}

	@Override
	public void computeScroll() {
		// Runs while drawing; each step moves to the scroller's position and asks for another
		// frame until the fling ends.
		if (scroller.computeScrollOffset()) {
			scrollTo(clampScrollX(scroller.getCurrX()), 0);
			postInvalidateOnAnimation();
		}
	}
}
