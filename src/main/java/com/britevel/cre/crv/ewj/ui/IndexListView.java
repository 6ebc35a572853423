/*
 * Letter index strip that moves a linked city list to the row a letter points to while it is
 * pressed or dragged over. init installs an IndexAdapter. setIndexItemList replaces the data and
 * refreshes it, and setSourceListView names the list to move. Each row view must carry its
 * IndexItem under tag_first, because the touch handler reads the target position from that tag.
 */
package com.britevel.cre.crv.ewj.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListView;

import com.britevel.cre.crv.ewj.R;
import com.britevel.cre.crv.ewj.adapter.city.IndexAdapter;
import com.britevel.cre.crv.ewj.bean.IndexItem;

import java.util.List;

/**
 * 城市列表右边的字母索引, 按下或滑过一个字母时城市列表跳到这个字母的第一个城市
 */
public class IndexListView extends ListView {

	private IndexAdapter indexAdapter;
	/** 要跳转的城市列表 */
	private ListView sourceListView;

	public IndexListView(Context context) {
		super(context);
		init(context);
	}

	public IndexListView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context);
	}

	/**
	 * The adapter is created and attached once here, so setIndexItemList only has to swap the data
	 * and notify.
	 */
	private void init(Context context) {
		indexAdapter = new IndexAdapter(context);
		setAdapter(indexAdapter);
		setVerticalScrollBarEnabled(false);
	}

	public void setIndexItemList(List<IndexItem> list) {
		indexAdapter.setIndexItemList(list);
		indexAdapter.notifyDataSetChanged();
	}

	public void setSourceListView(ListView listView) {
		sourceListView = listView;
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		switch (ev.getAction()) {
			case MotionEvent.ACTION_DOWN:
			case MotionEvent.ACTION_MOVE:
				// Maps the touch point to an adapter position. getChildAt needs the index relative
				// to the first visible row: for example, position 7 with first visible position 3
				// reads child 3.
				int position = pointToPosition((int) ev.getX(), (int) ev.getY());
				if (position != INVALID_POSITION && sourceListView != null) {
					View view = getChildAt(position - getFirstVisiblePosition());
					IndexItem item = (IndexItem) view.getTag(R.id.tag_first);
					// 城市列表的头部占前面的位置
					sourceListView.setSelection(item.getPosition()
							+ sourceListView.getHeaderViewsCount());
				}
				// Every touch action is consumed, so the ListView's own scrolling and item clicks
				// never run on this strip.
				return true;
			default:
				return true;
		}
	}
}
