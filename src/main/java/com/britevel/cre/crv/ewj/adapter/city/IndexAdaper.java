/*
 * Backs an index list where each row shows the getCharactor() text of one IndexItem.
 * setIndexItemList copies the given items into a list the adapter owns. getView binds each item
 * into a new or recycled row and keeps the item on the row view under tag_first.
 */
package com.britevel.cre.crv.ewj.adapter.city;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.britevel.cre.crv.ewj.R;
import com.britevel.cre.crv.ewj.bean.IndexItem;

import java.util.ArrayList;
import java.util.List;

public class IndexAdaper extends BaseAdapter {

	private List<IndexItem> indexItemList;

	private LayoutInflater inflater;

	public IndexAdaper(Context context) {

		// The inflater is fetched once from the context and reused for every row.
		inflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

	}

	@Override
	public int getCount() {
		return indexItemList == null ? 0 : indexItemList.size();
	}

	@Override
	public Object getItem(int position) {
		return indexItemList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder viewHolder;
		if (convertView == null) {
			viewHolder = new ViewHolder();
			convertView = inflater.inflate(R.layout.index_item_layout, null);
			viewHolder.name = (TextView) convertView
					.findViewById(R.id.index_item_tv);
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) convertView.getTag();
		}

		IndexItem item = indexItemList.get(position);
		viewHolder.name.setText(item.getCharactor());
		convertView.setTag(R.id.tag_first, item);
		return convertView;
	}

	public void setIndexItemList(List<IndexItem> list) {
		// The list is created on first use and then refilled in place. Because clear plus addAll
		// copies the entries, later changes to the caller's list do not reach the adapter. The
		// argument must not be null, since addAll rejects it.
		if (indexItemList == null) {
			indexItemList = new ArrayList<IndexItem>();
		}
		indexItemList.clear();
		indexItemList.addAll(list);
	}

	private class ViewHolder {
		TextView name;
	}

}
