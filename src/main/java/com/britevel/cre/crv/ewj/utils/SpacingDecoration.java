/*
 * Item decoration that sets each item's margins from its position and the layout manager. Grid and
 * staggered-grid managers supply a span count and a column. Vertical linear lists act as a single
 * column, and horizontal linear lists take a separate path that handles column gaps plus optional
 * edges. The column offsets split each gap between neighbouring cells so that every cell loses the
 * same width.
 */
package com.britevel.cre.crv.ewj.utils;

import android.graphics.Rect;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.view.View;

/**
 * RecyclerView 条目间距：horizontalSpacing 为列间距，verticalSpacing 为行间距，
 * includeEdge 为 true 时四周也留出间距
 */
public class SpacingDecoration extends RecyclerView.ItemDecoration {

	private int horizontalSpacing;
	private int verticalSpacing;
	private boolean includeEdge;

	public SpacingDecoration(int horizontalSpacing, int verticalSpacing, boolean includeEdge) {
		this.horizontalSpacing = horizontalSpacing;
		this.verticalSpacing = verticalSpacing;
		this.includeEdge = includeEdge;
	}

	@Override
	public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
		int position = parent.getChildAdapterPosition(view);
		// Items being removed or not yet bound report -1 and get no offsets.
		if (position < 0) {
			return;
		}
		RecyclerView.LayoutManager manager = parent.getLayoutManager();
		int spanCount = 1;
		int column = 0;
		boolean horizontal = false;
		if (manager instanceof GridLayoutManager) {
			spanCount = ((GridLayoutManager) manager).getSpanCount();
			// The column assumes every item spans one cell; span sizes are not consulted.
			column = position % spanCount;
		} else if (manager instanceof StaggeredGridLayoutManager) {
			spanCount = ((StaggeredGridLayoutManager) manager).getSpanCount();
			// Staggered grids place items in any span, so the column comes from the item's layout
			// params rather than its position.
			column = ((StaggeredGridLayoutManager.LayoutParams) view.getLayoutParams()).getSpanIndex();
		} else if (manager instanceof LinearLayoutManager) {
			horizontal = ((LinearLayoutManager) manager).getOrientation() == LinearLayoutManager.HORIZONTAL;
		}

		if (horizontal) {
			// 横向列表：只有列间距
			outRect.left = position > 0 || includeEdge ? horizontalSpacing : 0;
			if (includeEdge && position == state.getItemCount() - 1) {
				outRect.right = horizontalSpacing;
			}
			if (includeEdge) {
				outRect.top = verticalSpacing;
				outRect.bottom = verticalSpacing;
			}
			return;
		}

		if (includeEdge) {
			// Spacing 30 with 3 columns gives column 0 left 30 right 10, column 1 left 20 right
			// 20, and column 2 left 10 right 30. Every gap, including the outer ones, is 30, and
			// each cell gives up 40.
			outRect.left = horizontalSpacing - column * horizontalSpacing / spanCount;
			outRect.right = (column + 1) * horizontalSpacing / spanCount;
			// Only the first row gets a top gap, but every row gets a bottom gap.
			if (position < spanCount) {
				outRect.top = verticalSpacing;
			}
			outRect.bottom = verticalSpacing;
		} else {
			// Spacing 30 with 3 columns gives column 0 left 0 right 20, column 1 left 10 right 10,
			// and column 2 left 20 right 0. Inner gaps are 30, there are no outer gaps, and each
			// cell gives up 20.
			outRect.left = column * horizontalSpacing / spanCount;
			outRect.right = horizontalSpacing - (column + 1) * horizontalSpacing / spanCount;
			// Rows after the first get a top gap, so there is no space above the first row or
			// below the last.
			if (position >= spanCount) {
				outRect.top = verticalSpacing;
			}
		}
	}
}
