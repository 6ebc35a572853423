/*
 * Fills a grid with one icon-and-name cell per category from the list it was given, such as a
 * parent's children in CatalogGridAdapter. getView inflates a cell or reuses a recycled one, and
 * bindView copies the category's icon URI and name into it. setmCatalogBeans swaps the list
 * without refreshing the grid.
 */
package com.britevel.cre.crv.ewj.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.britevel.cre.crv.ewj.R;
import com.britevel.cre.crv.ewj.bean.CatalogBean;
import com.facebook.drawee.view.SimpleDraweeView;

import java.util.List;

/**
 * 显示分类图标和名称的适配器
 */
@SuppressLint("NewApi")
public class CatalogIconAdapter extends BaseAdapter {
    private Context context = null;
    private List<CatalogBean> catalogs;
    /**
     * Scratch field overwritten by every bindView call; it holds only the most recently bound
     * category.
     */
    private CatalogBean currentCatalog;

    public CatalogIconAdapter(Context context, List<CatalogBean> catalogBeans) {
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
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        IconViewHolder iconViewHolder;
        if (convertView == null) {
            convertView = View.inflate(context, R.layout.ewj_catalog_fragment_grid_item, null);
            //通过convertView获取控件并关联到生成的IconViewHolder对象中
            iconViewHolder = new IconViewHolder(convertView);
            convertView.setTag(iconViewHolder);
        } else {
            iconViewHolder = (IconViewHolder) convertView.getTag();
        }
        bindView(position, iconViewHolder);
        return convertView;
    }

    private void bindView(int position, IconViewHolder iconViewHolder) {
        if (catalogs != null && catalogs.size() > 0) {
            currentCatalog = catalogs.get(position);
            // A null entry leaves the cell untouched, so a recycled cell keeps the previous
            // category's icon and name.
            if (currentCatalog != null) {
                // The icon string is handed to the image view as a URI, and the view loads the
                // image from it.
                iconViewHolder.icon.setImageURI(currentCatalog.icon);
                iconViewHolder.name.setText(currentCatalog.name);
            }
        }

    }

    /**
     * No notify happens here; callers must call notifyDataSetChanged themselves.
     */
    public void setmCatalogBeans(List<CatalogBean> beans) {
        catalogs = beans;
    }

    public class IconViewHolder {
        SimpleDraweeView icon;
        TextView name;

        public IconViewHolder(View convertView) {
            icon = (SimpleDraweeView) convertView.findViewById(R.id.catalog_child_pic);
            name = (TextView) convertView.findViewById(R.id.catalog_child_name);
        }
    }

}
