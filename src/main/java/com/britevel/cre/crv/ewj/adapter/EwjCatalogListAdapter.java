/*
 * Shows the first-level catalog names as a list and marks one row, selectedIndex, as selected.
 * getView reuses recycled rows through an EwjCatalogListViewHolder tag and calls setHolder.
 * setHolder writes the name and picks the background and text color by comparing the position with
 * selectedIndex. Callers change the selection with setSelectedIndex and the data with
 * setmCatalogBeans, and neither refreshes the list on its own.
 */
package com.britevel.cre.crv.ewj.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.britevel.cre.crv.ewj.R;
import com.britevel.cre.crv.ewj.bean.CatalogBean;

import java.util.List;

/**
 * 名称： 商品分类一级分类 的adapter
 */
public class EwjCatalogListAdapter extends BaseAdapter {

    private Context mContext;
    private List<CatalogBean> mCatalogBeans;
    private CatalogBean mCatalogBean;
    /**
     * Starts at 0, so the first row is drawn as selected until setSelectedIndex is called.
     */
    private int selectedIndex = 0;

    public EwjCatalogListAdapter(Context ctx, List<CatalogBean> catalogBeans) {
        this.mContext = ctx;
        mCatalogBeans = catalogBeans;
    }

    private void setHolder(int position, EwjCatalogListViewHolder holder) {
        if (mCatalogBeans != null && mCatalogBeans.size() > 0) {
            mCatalogBean = mCatalogBeans.get(position);

        }
        holder.catalogName.setText(mCatalogBean.name);
        // Both branches set background and color, because a recycled row may still carry the other
        // style. With selectedIndex 2, position 0 gets the menu-list drawable and gray #555555,
        // while position 2 gets a white background and red #c14041.
        if (selectedIndex != position) {
            holder.backLayout
                    .setBackgroundResource(R.drawable.categories_menulist);
            holder.catalogName.setTextColor(Color.parseColor("#555555"));
        } else {
            holder.backLayout.setBackgroundColor(Color.WHITE);
            holder.catalogName.setTextColor(Color.parseColor("#c14041"));
        }
    }

    @Override
    public int getCount() {
        // A null list counts as zero rows.
        return mCatalogBeans == null ? 0 : mCatalogBeans.size();
    }

    @Override
    public Object getItem(int position) {
        return mCatalogBeans.get(position);
    }

    @Override
    public long getItemId(int position) {

        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        EwjCatalogListViewHolder holder = null;
        if (convertView == null) {
            convertView = View.inflate(mContext,
                    R.layout.ewj_catalog_fragment_list_item, null);
            holder = new EwjCatalogListViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (EwjCatalogListViewHolder) convertView.getTag();
        }
        setHolder(position, holder);
        return convertView;

    }

    public void setmCatalogBeans(List<CatalogBean> mCatalogBeans) {
        // Only swaps the reference; rows show the new data when they are next bound.
        this.mCatalogBeans = mCatalogBeans;
    }

    /**
     * Only stores the index; rows change style when they are next bound, so the caller has to
     * refresh the list.
     */
    public void setSelectedIndex(int selectedIndex) {
        this.selectedIndex = selectedIndex;
    }

    public class EwjCatalogListViewHolder {

        TextView catalogName;
        LinearLayout backLayout;

        public EwjCatalogListViewHolder(View view) {
            catalogName = (TextView) view
                    .findViewById(R.id.catalog_list_item_name);
            backLayout = (LinearLayout) view
                    .findViewById(R.id.catalog_list_item_layout);
        }
    }

}
