/*
 * A plain ListView with only the two-argument constructor, so it can be inflated from XML but not
 * built from a Context alone.
 */
package com.britevel.cre.crv.lib.ui.dragsortlist;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ListView;

/**
 * Description:PullToRefreshDragsortListView里的ListView
 */
public class DragSortListView extends ListView {

    public DragSortListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
