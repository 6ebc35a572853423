/*
 * Builds the rows of a category screen. Each row is inflated from a layout holding a title, a
 * nested grid of category icons and a bottom spacer, and bindView decides per row which of these
 * to show. At level two the whole list collapses into one row whose grid, fed by
 * CatalogIconAdapter, shows every category. At other levels each category is a row, with its
 * children in the grid or, if it has none, a clickable title. Every click first goes through
 * isUrlEmpty, which follows a non-empty link itself; only for categories without a link does
 * openProductList start the product list and record the name in the cache database.
 */
package com.britevel.cre.crv.ewj.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.britevel.cre.crv.ewj.R;
import com.britevel.cre.crv.ewj.activity.product.ProductListActivity;
import com.britevel.cre.crv.ewj.bean.CatalogBean;
import com.britevel.cre.crv.ewj.bean.ProductInfoBean;
import com.britevel.cre.crv.ewj.constants.AppConfig;
import com.britevel.cre.crv.ewj.database.CacheDatabase;
import com.britevel.cre.crv.ewj.utils.EwjUtils;
import com.britevel.cre.crv.lib.common.Enums;
import com.britevel.cre.crv.lib.ui.EwjGridView;

import java.util.List;

/**
 * 分类展示的适配器，每项包含一个子分类 GridView
 */

@SuppressLint("NewApi")
public class CatalogGridAdapter extends BaseAdapter {
    private Context context;
    private String level;
    private List<CatalogBean> catalogs;
    private String searchParam;
    private String shopId;
    /**
     * Cache database passed to EwjUtils.updateOrInSert after each product-list launch.
     */
    private CacheDatabase listener;


    public CatalogGridAdapter(Context context, CacheDatabase listener,
                              List<CatalogBean> catalogBeans, String searchParam,
                              String level, String shopId) {
        this.context = context;
        this.listener = listener;
        this.catalogs = catalogBeans;
        this.level = level;
        this.searchParam = searchParam;
        this.shopId = shopId;
    }

    @Override
    public int getCount() {
        // At level two the adapter reports a single row whenever the list is non-null, even if it
        // is empty; that row is inflated, but bindView leaves it unbound because the list has no
        // entries. Otherwise there is one row per category, and zero for a null list.
        int count = 0;
        if (level.equals(Enums.CatalogLevel.LEVEL_TWO.value)) {
            count = catalogs == null? 0 : 1;
        } else {
            count = catalogs == null? 0 : catalogs.size();
        }

        return count;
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

        GridViewHolder holder;
        // Reuses a recycled row when the list view supplies one; the holder stored as its tag
        // saves repeating the view lookups.
        if (convertView == null) {
            convertView = View.inflate(context, R.layout.ewj_catalog_fragment_grid_item2, null);
            holder = new GridViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (GridViewHolder) convertView.getTag();
        }
        bindView(position, holder);
        return convertView;
    }

    private void bindView(int position, GridViewHolder holder) {
        // Only the row at getCount() - 1 shows the spacer; at level two that is row 0, the single
        // row. Every other row hides it explicitly, because a recycled row may still have it
        // visible.
        if (catalogs != null && catalogs.size() > 0) {
            //最后一项显示底部空白布局
            if (position == getCount() - 1) {
                holder.paddingBottom.setVisibility(View.VISIBLE);
            } else {
                holder.paddingBottom.setVisibility(View.GONE);
            }
            final CatalogBean bean = catalogs.get(position);
            holder.name.setText(bean.name);

            // At level two the title is hidden and the single row's grid lists the entire catalogs
            // list, so position is 0 here and bean only fills a hidden title.
            if (level.equals(Enums.CatalogLevel.LEVEL_TWO.value)) {
                holder.name.setVisibility(View.GONE);
                final CatalogIconAdapter iconAdapter =
                        new CatalogIconAdapter(context, catalogs);
                holder.gridView.setAdapter(iconAdapter);
                holder.gridView.setVisibility(View.VISIBLE);
                holder.gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                        // The grid position indexes catalogs directly because the grid's adapter
                        // was given that same list; the list is read at click time, so a list
                        // swapped in by setmCatalogBeans is the one indexed.
                        if (isUrlEmpty(catalogs.get(position).url)) {
                            openProductList(catalogs.get(position).columnId, catalogs.get(position).name);
                        }
                    }
                });
            } else {
                holder.name.setVisibility(View.VISIBLE);
                if (bean.children != null && bean.children.size() > 0) {
                    // Clears any title listener a recycled row kept from a leaf category, so
                    // tapping a parent's title does nothing.
                    holder.name.setOnClickListener(null);
                    final CatalogIconAdapter iconAdapter = new CatalogIconAdapter(context, bean.children);
                    holder.gridView.setAdapter(iconAdapter);
                    holder.gridView.setVisibility(View.VISIBLE);
                    holder.gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                        @Override
                        public void onItemClick(AdapterView<?> parent, View view, int position2, long id) {
                            // position picks the row's category and position2 the child within its
                            // grid; both are looked up in catalogs when the click happens.
                            if (isUrlEmpty(catalogs.get(position).children.get(position2).url)) {
                                openProductList(catalogs.get(position).children.get(position2).columnId,
                                        catalogs.get(position).children.get(position2).name);
                            }
                        }
                    });
                } else {
                    // Leaf category: the grid is hidden and the title itself opens the category.
                    holder.gridView.setVisibility(View.GONE);
                    holder.name.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (isUrlEmpty(catalogs.get(position).url)) {
                                openProductList(catalogs.get(position).columnId,
                                        catalogs.get(position).name);
                            }
                        }
                    });
                }
            }
        }
    }

    // 链接不为空时直接跳转并返回 false
    public boolean isUrlEmpty(String url) {

        // Null and empty links both count as empty via TextUtils.isEmpty, and only then does the
        // caller go on to open the product list.
        if (TextUtils.isEmpty(url)) {
            return true;
        }
        ProductInfoBean bean = new ProductInfoBean();
        bean.linkTo = url;
        EwjUtils.toActivityWithChannelParam(context, bean, null);
        return false;
    }

    private void openProductList(String catalogs_id, String catlalog_name) {
        // Sends the category id, the searchParam and the shop id. FLAG_ACTIVITY_SINGLE_TOP makes a
        // ProductListActivity already on top receive the intent instead of a new instance being
        // stacked.
        Intent intent = new Intent(context, ProductListActivity.class);
        intent.putExtra("search_catalog_id", catalogs_id);
        intent.putExtra(AppConfig.channelCatalogType, searchParam);//上个页面传过来的参数
        intent.putExtra("search_shop_id", shopId);
        intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
        context.startActivity(intent);
        // The category name is recorded with searchParam only after the activity has been started.
        EwjUtils.updateOrInSert(listener, catlalog_name, searchParam);
    }

    /**
     * Replaces the list without notifying, so callers must call notifyDataSetChanged for the rows
     * to change; click listeners already read the new list.
     */
    public void setmCatalogBeans(List<CatalogBean> beans) {
        catalogs = beans;
    }

    /**
     * Cached as each row's tag so findViewById runs once per inflated row.
     */
    public class GridViewHolder {
        TextView name;
        EwjGridView gridView;
        View paddingBottom;

        public GridViewHolder(View convertView) {
            gridView = (EwjGridView) convertView.findViewById(R.id.ewj_catalog_three_gridView);
            name = (TextView) convertView.findViewById(R.id.catalog_child_name);
            paddingBottom = convertView.findViewById(R.id.paddingBottomLayout);
        }
    }
}
