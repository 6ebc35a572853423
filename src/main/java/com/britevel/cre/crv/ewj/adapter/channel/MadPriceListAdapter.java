/*
 * Lists products with image, name and member price and highlights one chosen row. getView reuses
 * inflated rows through a holder kept in the tag, binds the product at the position through
 * setHolder, and then sets the row's selected state by comparing the position to selectIndex.
 * setDatas and setSelectIndex only store new values.
 */
package com.britevel.cre.crv.ewj.adapter.channel;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.britevel.cre.crv.ewj.R;
import com.britevel.cre.crv.ewj.bean.ProductInfoBean;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

public class MadPriceListAdapter extends BaseAdapter {

    private Context mContext;
    private List<ProductInfoBean> list;
    /**
     * The most recently bound product; each setHolder call overwrites it.
     */
    private ProductInfoBean product;
    /**
     * -1 selects no row.
     */
    private int selectIndex = -1;
    private ImageLoader imageLoader;

    public MadPriceListAdapter(Context context, List<ProductInfoBean> list) {
        mContext = context;
        this.list = list;
        imageLoader = ImageLoader.getInstance();
    }

    /**
     * Shows the raw memberPrice string, with no placeholder for an empty value; a null or empty
     * list leaves the holder untouched.
     */
    private void setHolder(int position, ViewHolder holder) {
        if (list != null && list.size() > 0) {
            product = list.get(position);
            imageLoader.displayImage(product.imgUrl, holder.mImage);
            holder.mName.setText(product.name);
            holder.mPrice.setText(product.memberPrice);
        }
    }

    @Override
    public int getCount() {
        return list == null ? 0 : list.size();
    }

    @Override
    public Object getItem(int position) {
        // Returns the boxed position, not the product.
        return position;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;
        if (convertView == null) {
            convertView = View.inflate(mContext, R.layout.ewj_channel_ewj_send_item, null);
            viewHolder = new ViewHolder(convertView);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        setHolder(position, viewHolder);

        // Written in both directions so a recycled row drops a stale highlight.
        if (position == selectIndex) {
            convertView.setSelected(true);
        } else {
            convertView.setSelected(false);
        }

        return convertView;
    }

    public void setDatas(List<ProductInfoBean> list) {
        this.list = list;
    }

    public void setSelectIndex(int position) {
        this.selectIndex = position;
    }

    public class ViewHolder {
        LinearLayout mItemLayout;
        ImageView mImage;
        TextView mName;
        TextView mSellPoint;
        TextView mPrice;

        public ViewHolder(View view) {
            mItemLayout = (LinearLayout) view.findViewById(R.id.product_layout);
            mImage = (ImageView) view.findViewById(R.id.product_pic);
            mName = (TextView) view.findViewById(R.id.product_name);
            mSellPoint = (TextView) view.findViewById(R.id.product_sell_point);
            mPrice = (TextView) view.findViewById(R.id.product_price);
        }
    }
}
