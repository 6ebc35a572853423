/*
 * Binds product beans to the simple grid cell layout, reusing recycled cells through an
 * EwjGridViewHolder stored as the view tag. setHolder shows the image, name and member price. When
 * type is 1, it picks a store badge by finding the merchant id in one of four comma-separated id
 * lists read from string resources. The add-to-cart button appears only when a listener was passed
 * in, and tapping it hands the row's bean to OnClickItem.onClick.
 */
package com.britevel.cre.crv.ewj.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.britevel.cre.crv.ewj.R;
import com.britevel.cre.crv.ewj.bean.ProductInfoBean;
import com.britevel.cre.crv.lib.utils.StringUtils;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

/**
 * @Description: ewj_product_grid_jrbb_simple_item 对应的adapter
 */
@SuppressLint("NewApi")
public class EwjMainGridViewAdapter extends BaseAdapter {

    private List<ProductInfoBean> mProductBeans;// 每一个GridView中的数据

    private Context mContext;

    private ImageLoader imageLoader;

    /**
     * Reassigned on every bind, so it only refers to the row currently being filled.
     */
    private ProductInfoBean mProductInfoBean;

    private OnClickItem onClickItem;

    /**
     * Only the value 1 enables the store badge; any other value hides it on every row.
     */
    private int type; // 为1时显示店铺标识

    public interface OnClickItem {
        void onClick(ProductInfoBean mProductInfoBean);
    }

    public EwjMainGridViewAdapter(Context mContext, int type, List<ProductInfoBean> mProductBeans,
                                  OnClickItem onClickItem) {
        super();
        this.mContext = mContext;
        this.mProductBeans = mProductBeans;
        this.onClickItem = onClickItem;
        imageLoader = ImageLoader.getInstance();
        this.type = type;
    }

    @Override
    public int getCount() {
        return mProductBeans == null ? 0 : mProductBeans.size();
    }

    @Override
    public Object getItem(int position) {
        return mProductBeans.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        EwjGridViewHolder mEwjGridViewHolder = null;
        if (convertView == null) {

            convertView = View.inflate(mContext, R.layout.ewj_product_grid_jrbb_simple_item,
                    null);
            mEwjGridViewHolder = new EwjGridViewHolder(convertView);
            convertView.setTag(mEwjGridViewHolder);
        } else {
            mEwjGridViewHolder = (EwjGridViewHolder) convertView.getTag();
        }
        setHolder(position, mEwjGridViewHolder);
        return convertView;
    }

    private void setHolder(final int position, EwjGridViewHolder mEwjGridViewHolder) {
        if (mProductBeans != null && mProductBeans.size() > 0) {
            mProductInfoBean = mProductBeans.get(position);
            imageLoader.displayImage(mProductInfoBean.imgUrl, mEwjGridViewHolder.productPic);
            mEwjGridViewHolder.productName.setText(mProductInfoBean.name);

            // 活动价 / 原价
            if (StringUtils.isEmpty(mProductInfoBean.memberPriceString)) {
                mEwjGridViewHolder.productPrice.setText("暂无价格");
            } else {
                mEwjGridViewHolder.productPrice
                        .setText(String.valueOf(mProductInfoBean.memberPrice));
            }

            // The badge appears only for type 1 with a non-empty merchantId. Otherwise it is
            // hidden so that a recycled cell does not keep an old badge.
            if (!TextUtils.isEmpty(mProductInfoBean.merchantId) && type == 1) {
                mEwjGridViewHolder.shopLogo.setVisibility(View.VISIBLE);
                // Each resource is read as a comma-separated id list, and the search looks for the
                // whole id followed by a comma. Every id, including the last one, therefore needs a
                // trailing comma. For example, the list "12,34," matches merchantId "34".
                if (isListedId(mContext.getResources().getString(R.string.ewj_enjoy_shopids),
                        mProductInfoBean.merchantId)) {
                    // The lists are tried in the order enjoy, global, direct, oversee, and the
                    // first match wins. For example, an id listed in both the enjoy and direct
                    // lists gets ic_ewj_enjoy.
                    mEwjGridViewHolder.shopLogo.setImageResource(R.drawable.ic_ewj_enjoy);
                } else if (isListedId(mContext.getResources().getString(R.string.ewj_grobal_shopids),
                        mProductInfoBean.merchantId)) {
                    mEwjGridViewHolder.shopLogo.setImageResource(R.drawable.ic_ewj_global);
                } else if (isListedId(mContext.getResources().getString(R.string.ewj_direct_shopids),
                        mProductInfoBean.merchantId)) {
                    mEwjGridViewHolder.shopLogo.setImageResource(R.drawable.ic_ewj_shop_buy);
                } else if (isListedId(mContext.getResources().getString(R.string.ewj_oversee_email_shopids),
                        mProductInfoBean.merchantId)) {
                    mEwjGridViewHolder.shopLogo.setImageResource(R.drawable.ic_ewj_hwjs);
                } else {
                    // No list contains the id, so the badge made visible above is hidden again.
                    mEwjGridViewHolder.shopLogo.setVisibility(View.GONE);
                }
            } else {
                mEwjGridViewHolder.shopLogo.setVisibility(View.GONE);
            }

            // The listener is fixed at construction, so either every cell shows the button or none
            // does.
            if (onClickItem != null) {
                mEwjGridViewHolder.addCart.setVisibility(View.VISIBLE);
                mEwjGridViewHolder.addCart.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        if (onClickItem != null) {
                            // Reads the list at click time using the position captured at bind
                            // time, not the shared mProductInfoBean field.
                            onClickItem.onClick(mProductBeans.get(position));
                        }
                    }
                });
            } else {
                mEwjGridViewHolder.addCart.setVisibility(View.GONE);
            }

        }
    }

    /**
     * The leading comma makes the first id match like the others and stops partial matches. For
     * ids "12,34," and id "2", the search looks for ",2," in ",12,34," and finds nothing.
     */
    private static boolean isListedId(String ids, String id) {
        return ("," + ids).contains("," + id + ",");
    }

    /**
     * Only swaps the reference; callers must call notifyDataSetChanged to redraw.
     */
    public void setmProductBeans(List<ProductInfoBean> mProductBeans) {
        this.mProductBeans = mProductBeans;
    }

    /**
     * Caches one inflated cell's views and is kept in that cell's tag for reuse.
     */
    public class EwjGridViewHolder {
        // 自营logo
        ImageView shopLogo;
        // 商品图片
        ImageView productPic;
        // 商品名称
        TextView productName;
        // 现价
        TextView productPrice;
        // 市场价
        TextView productMarketPrice;
        // 加入购物车
        TextView addCart;

        public EwjGridViewHolder(View view) {
            shopLogo = (ImageView) view.findViewById(R.id.shop_logo);
            productPic = (ImageView) view.findViewById(R.id.product_pic);
            productName = (TextView) view.findViewById(R.id.product_name);
            productPrice = (TextView) view.findViewById(R.id.product_price);
            productMarketPrice = (TextView) view.findViewById(R.id.product_market_price);
            addCart = (TextView) view.findViewById(R.id.product_add_to_cart);
        }
    }
}
