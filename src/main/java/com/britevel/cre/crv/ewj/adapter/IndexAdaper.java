/*
 * Lists index characters, one IndexItem per row, each row showing the item's character in a single
 * text view. Rows appear only after setIndexItemList is called with data; until then getCount
 * returns zero.
 */
package com.britevel.cre.crv.ewj.adapter;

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

    private LayoutInflater inflater;

    private List<IndexItem> indexItemList;

    /**
     * The inflater comes from the context's system service and is used for every row.
     */
    public IndexAdaper(Context context) {
        super();
        inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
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

    /*
     * (non-Javadoc)
     *
     * @see android.widget.Adapter#getView(int, android.view.View,
     * android.view.ViewGroup)
     */
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = inflater.inflate(R.layout.index_item_layout, null);
            holder.name = (TextView) convertView.findViewById(R.id.index_item_tv);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        IndexItem item = indexItemList.get(position);

        holder.name.setText(item.getCharactor());

        // The item is also stored under the tag_first key, apart from the holder tag, so code
        // holding the row view can read its IndexItem directly.
        convertView.setTag(R.id.tag_first, item);

        return convertView;
    }

    /**
     * Copies the given items into the adapter's own list, so later changes to the caller's list do
     * not show here. The argument must not be null, and the caller must call notifyDataSetChanged
     * to redraw.
     */
    public void setIndexItemList(List<IndexItem> indexItemList) {
        if (this.indexItemList == null) {
            this.indexItemList = new ArrayList<IndexItem>();
        }
        this.indexItemList.clear();
        this.indexItemList.addAll(indexItemList);
    }

    private class ViewHolder {
        TextView name;
    }

}
