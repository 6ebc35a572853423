/*
 * Fills a grid of catalog entries, one cell per CatalogBean, showing the bean's icon through the
 * shared ImageLoader and its name. getView inflates ewj_catalog_fragment_grid_item only when no
 * recycled view is given. It keeps the looked-up views in an EwjGridViewHolder tag and then calls
 * setHolder to bind the position. The list can be swapped with setmCatalogBeans, which does not
 * redraw anything by itself.
 */
package com.britevel.cre.crv.ewj.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.britevel.cre.crv.ewj.R;
import com.britevel.cre.crv.ewj.bean.CatalogBean;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

/**
 * 名称： 商品分类中使用的gridview 的adapter
 */
@SuppressLint("NewApi")
public class EwjCatalogGridViewAdapter extends BaseAdapter {

    private Context mContext;
    private List<CatalogBean> mCatalogBeans;
    /**
     * The last bean bound by setHolder; it is overwritten on every bind and holds no per-row
     * state.
     */
    private CatalogBean mCatalogBean;
    private ImageLoader imageLoader;

    public EwjCatalogGridViewAdapter(Context ctx, List<CatalogBean> catalogBeans) {
        this.mContext = ctx;
        mCatalogBeans = catalogBeans;
        imageLoader = ImageLoader.getInstance();
    }

    private void setHolder(int position, EwjGridViewHolder holder) {
        // With a null or empty list nothing is bound, and getCount is zero in that case anyway.
        if (mCatalogBeans != null && mCatalogBeans.size() > 0) {
            mCatalogBean = mCatalogBeans.get(position);
            imageLoader.displayImage(mCatalogBean.icon,
                    holder.catalogPic);
            holder.catalogName.setText(mCatalogBean.name);

        }

    }

    @Override
    public int getCount() {
        // A null list counts as an empty grid.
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

        EwjGridViewHolder holder = null;
        if (convertView == null) {
            convertView = View.inflate(mContext,
                    R.layout.ewj_catalog_fragment_grid_item, null);
            holder = new EwjGridViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (EwjGridViewHolder) convertView.getTag();
        }
        setHolder(position, holder);
        return convertView;

    }

    public void setmCatalogBeans(List<CatalogBean> mCatalogBeans) {
        // Only swaps the reference; the grid shows the new list once the adapter is notified or
        // redrawn.
        this.mCatalogBeans = mCatalogBeans;
    }

    public class EwjGridViewHolder {

        ImageView catalogPic;
        TextView catalogName;

        public EwjGridViewHolder(View view) {
            catalogPic = (ImageView) view.findViewById(R.id.catalog_child_pic);
            catalogName = (TextView) view.findViewById(R.id.catalog_child_name);
        }
    }

}
