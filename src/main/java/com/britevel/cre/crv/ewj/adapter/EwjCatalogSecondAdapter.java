/*
 * Builds the second-level catalog page, where each row holds a heading and an EwjGridView of
 * entries backed by EwjCatalogGridViewAdapter. In LEVEL_TWO mode there is a single row whose grid
 * holds every bean in the list, and the heading is hidden. Otherwise each bean gets its own row,
 * showing a grid of its children or, when it has none, a clickable heading. Every click goes
 * through isUrlEmpty, which opens the bean's link when it has one. Only entries without a link
 * reach goToSearch, which starts ProductListActivity and records the column name through
 * ToolUtils.updateOrInSert. showLevel must be non-null, because getCount and setHolder call equals
 * on it.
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
import com.britevel.cre.crv.ewj.constants.EwjConstants;
import com.britevel.cre.crv.ewj.db.EwjDBHelper;
import com.britevel.cre.crv.ewj.utils.ToolUtils;
import com.britevel.cre.crv.lib.common.Enums;
import com.britevel.cre.crv.lib.ui.EwjGridView;

import java.util.List;

/**
 * 名称： 商品分类中的二级分类 的adapter
 */
@SuppressLint("NewApi")
public class EwjCatalogSecondAdapter extends BaseAdapter {

    private Context mContext;
    private List<CatalogBean> mCatalogBeans;

    private EwjDBHelper mDB;
    /**
     * Compared with Enums.CatalogLevel.LEVEL_TWO.value to choose between the single-grid layout
     * and the per-bean layout.
     */
    private String showLevel;
    private String channelType;
    private String shopId;

    public EwjCatalogSecondAdapter(Context ctx, EwjDBHelper mDB,
                                   List<CatalogBean> catalogBeans, String type, String showLevel,
                                   String shopId) {
        this.mContext = ctx;
        this.mDB = mDB;
        mCatalogBeans = catalogBeans;
        this.showLevel = showLevel;
        this.channelType = type;
        this.shopId = shopId;

    }

    /**
     * 去搜索
     */
    private void goToSearch(String columnId, String columnName) {
        // The search screen receives the column id, the channel type and the shop id given to the
        // constructor.
        Intent intent = new Intent(mContext, ProductListActivity.class);
        intent.putExtra("search_catalog_id", columnId);
        intent.putExtra(EwjConstants.CHANNEL_CATALOG_TYPE, channelType);
        intent.putExtra("search_shop_id", shopId);
        // SINGLE_TOP reuses a ProductListActivity already at the top of the stack instead of
        // stacking another one.
        intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
        mContext.startActivity(intent);
        // Runs after startActivity, so the column name is recorded for each search launched here.
        ToolUtils.updateOrInSert(mDB, columnName, channelType);
    }

    private void setHolder(final int position, EwjGridViewHolder holder) {

        if (mCatalogBeans != null && mCatalogBeans.size() > 0) {

            // The padding view is shown only on the final row; any other row, recycled or new,
            // hides it.
            if (position == getCount() - 1) {
                holder.paddingView.setVisibility(View.VISIBLE);
            } else {
                holder.paddingView.setVisibility(View.GONE);
            }
            final CatalogBean catalogBean = mCatalogBeans.get(position);
            holder.catalogName.setText(catalogBean.name);

            if (showLevel.equals(Enums.CatalogLevel.LEVEL_TWO.value)) {

                holder.catalogName.setVisibility(View.GONE);

                // A new grid adapter is made on each bind and covers the whole list, so the single
                // row shows every bean.
                EwjCatalogGridViewAdapter eCatalogGridViewAdapter = new EwjCatalogGridViewAdapter(
                        mContext, mCatalogBeans);
                holder.mGridView.setAdapter(eCatalogGridViewAdapter);
                holder.mGridView.setVisibility(View.VISIBLE);
                holder.mGridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

                    @Override
                    public void onItemClick(AdapterView<?> parent, View view,
                                            int pos, long id) {
                        // pos indexes the whole list here because this grid's adapter was given
                        // mCatalogBeans.
                        if(isUrlEmpty(mCatalogBeans.get(pos).url)) {
                            goToSearch(mCatalogBeans.get(pos).columnId, mCatalogBeans.get(pos).name);
                        }
                    }
                });
            } else {

                holder.catalogName.setVisibility(View.VISIBLE);
                // Clearing the listener first keeps a recycled row from holding on to a heading
                // click from an earlier bean that had no children.
                holder.catalogName.setOnClickListener(null);
                if (catalogBean.children != null
                        && catalogBean.children.size() > 0) {

                    EwjCatalogGridViewAdapter eCatalogGridViewAdapter = new EwjCatalogGridViewAdapter(
                            mContext, catalogBean.children);
                    holder.mGridView.setAdapter(eCatalogGridViewAdapter);
                    holder.mGridView.setVisibility(View.VISIBLE);

                    holder.mGridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

                        @Override
                        public void onItemClick(AdapterView<?> parent,
                                                View view, int pos, long id) {
                            // Children are looked up in mCatalogBeans at click time, using the row
                            // position captured at bind time.
                            if(isUrlEmpty(mCatalogBeans.get(position).children.get(pos).url)) {
                                goToSearch(mCatalogBeans.get(position).children
                                        .get(pos).columnId, mCatalogBeans.get(position).children
                                        .get(pos).name);
                            }
                        }
                    });
                } else {

                    // With no children, the grid is hidden and the heading itself becomes the
                    // search target.
                    holder.mGridView.setVisibility(View.GONE);
                    holder.catalogName.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if(isUrlEmpty(mCatalogBeans.get(position).url)) {
                                goToSearch(mCatalogBeans.get(position).columnId, mCatalogBeans.get(position).name);
                            }
                        }
                    });

                }
            }

        }

    }

    @Override
    public int getCount() {
        int size = 0;
        // LEVEL_TWO gives one row whenever the list is non-null, even an empty one; setHolder then
        // binds nothing for an empty list. For example, a list of 5 beans gives 1 row in LEVEL_TWO
        // mode and 5 rows otherwise.
        if (showLevel.equals(Enums.CatalogLevel.LEVEL_TWO.value)) {

            if (mCatalogBeans != null) {
                size = 1;
            }
        } else {

            size = mCatalogBeans == null ? 0 : mCatalogBeans.size();
        }

        return size;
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

        EwjGridViewHolder holder = null;
        if (convertView == null) {
            convertView = View.inflate(mContext,
                    R.layout.ewj_catalog_fragment_grid_item2, null);
            holder = new EwjGridViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (EwjGridViewHolder) convertView.getTag();
        }
        setHolder(position, holder);
        return convertView;

    }

    public void setmCatalogBeans(List<CatalogBean> mCatalogBeans) {
        // Only swaps the reference. Listeners that are already bound read mCatalogBeans when
        // clicked, so they see the new list.
        this.mCatalogBeans = mCatalogBeans;
    }

    public class EwjGridViewHolder {

        EwjGridView mGridView;
        TextView catalogName;
        View paddingView;

        public EwjGridViewHolder(View view) {
            mGridView = (EwjGridView) view
                    .findViewById(R.id.ewj_catalog_three_gridView);
            catalogName = (TextView) view.findViewById(R.id.catalog_child_name);
            paddingView = view.findViewById(R.id.paddingBottomLayout);
        }
    }

    /**
     * Returns true when the link is empty; otherwise opens the linked page and returns false.
     */
    public boolean isUrlEmpty(String url) {
        boolean isEmpty = true;
        if (TextUtils.isEmpty(url)) {
            isEmpty = true;
        } else {
            // The url is wrapped as the linkTo of a fresh ProductInfoBean so
            // ToolUtils.toActivityWithChannelParam can route it, with null as its third argument.
            ProductInfoBean bean = new ProductInfoBean();
            bean.linkTo = url;
            ToolUtils.toActivityWithChannelParam(mContext, bean,null);
            isEmpty = false;
        }
        return isEmpty;
    }
}
