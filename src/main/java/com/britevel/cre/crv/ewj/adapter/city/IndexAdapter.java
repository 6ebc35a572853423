/*
 * Fills a column of index letters, one row per IndexItem showing its getCharactor text.
 * setIndexItemList copies the items into a list owned by the adapter. getView reuses a holder from
 * the view's tag and tags each row with its IndexItem under R.id.tag_first, so a touch or click
 * handler can find the item behind a row.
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

public class IndexAdapter extends BaseAdapter {
    private LayoutInflater inflater;

    public IndexAdapter(Context context) {
        inflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    private List<IndexItem> items;

    /**
     * 设置数据
     */
    public void setIndexItemList(List<IndexItem> list) {
        // The internal list is created on first use and then cleared and refilled, so later
        // changes to the caller's list don't reach the adapter. No notify is made here, and a null
        // argument makes addAll throw.
        if (null == items)
            items = new ArrayList<IndexItem>();
        items.clear();
        items.addAll(list);
    }

    @Override
    public int getCount() {
        return null == items ? 0 : items.size();
    }

    @Override
    public Object getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        IndexHolder holder = null;
        if (null == convertView) {
            holder = new IndexHolder();
            // Inflated with a null parent, so the row's root layout params come from the list, not
            // from the layout file.
            convertView = inflater.inflate(R.layout.index_item_layout, null);
            holder.letterView = (TextView) convertView
                    .findViewById(R.id.index_item_tv);
            convertView.setTag(holder);
        } else {
            holder = (IndexHolder) convertView.getTag();
        }
        // The position must be within the list; the item shown and the item tagged are the same.
        IndexItem item = items.get(position);
        holder.letterView.setText(item.getCharactor());
        convertView.setTag(R.id.tag_first, item);
        return convertView;
    }

    private class IndexHolder {
        TextView letterView;
    }

}
