/*
 * Feeds the category menu list with one text row per category. The row at selectedIndex is drawn
 * on white with red text, and every other row on the menu drawable with grey text. selectedIndex
 * starts at 0 and changes only through setSelectedIndex. Neither that method nor setmCatalogBeans
 * redraws the list, so callers must notify the adapter afterwards.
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
 * 分类菜单列表的数据适配器
 */

public class CatalogMenuAdapter extends BaseAdapter {
    private Context context = null;
    private List<CatalogBean> catalogs;
    /**
     * Index of the highlighted row; it is not checked against the list size, so an index past the
     * end highlights nothing.
     */
    private int selectedIndex = 0;
    /**
     * Holds the category bound last; bindView reads its name for the row.
     */
    private CatalogBean selectedCatalog;

    public CatalogMenuAdapter(Context context, List<CatalogBean> catalogBeans) {
        this.context = context;
        this.catalogs = catalogBeans;
    }


    @Override
    public int getCount() {
        return catalogs == null? 0 : catalogs.size();
    }

    @Override
    public Object getItem(int position) {
        return catalogs.get(position);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }


    @Override
    public View getView(int i, View convertView, ViewGroup viewGroup) {

        MenuViewHolder menuViewHolder;
        if (convertView == null) {
            convertView = View.inflate(context, R.layout.ewj_catalog_fragment_list_item, null);
            menuViewHolder = new MenuViewHolder(convertView);
            convertView.setTag(menuViewHolder);
        } else {
            menuViewHolder = (MenuViewHolder) convertView.getTag();
        }
        bindView(i, menuViewHolder);
        return convertView;
    }


    private void bindView(int pos, MenuViewHolder menuViewHolder) {
        // With a null or empty list the previously bound category would be used, but getCount is
        // then 0, so the list view makes no such call.
        if (catalogs != null && catalogs.size() > 0) {
            selectedCatalog = catalogs.get(pos);
        }
        menuViewHolder.name.setText(selectedCatalog.name);
        // Both branches set the background and the colour, because a recycled row may come from
        // the selected position.
        if (selectedIndex != pos) {
            menuViewHolder.layout.setBackgroundResource(R.drawable.categories_menulist);
            menuViewHolder.name.setTextColor(Color.parseColor("#555555"));
        } else {
            menuViewHolder.layout.setBackgroundColor(Color.WHITE);
            menuViewHolder.name.setTextColor(Color.parseColor("#c14041"));
        }
    }

    public void setmCatalogBeans(List<CatalogBean> beans) {
        catalogs = beans;
    }

    /**
     * For example, after setSelectedIndex(2) and a notify, row 2 turns white and row 0 goes back
     * to the drawable.
     */
    public void setSelectedIndex(int index) {
        selectedIndex = index;
    }

    public class MenuViewHolder {
        TextView name;
        LinearLayout layout;

        public MenuViewHolder(View convertView) {
            name = (TextView) convertView.findViewById(R.id.catalog_list_item_name);
            layout = (LinearLayout) convertView.findViewById(R.id.catalog_list_item_layout);
        }
    }

}
