/*
 * Backs a product list whose rows show a picture, name, member price and an optional add-to-cart
 * button. getView inflates or recycles a row and passes its ViewHolder to setHolder, which fills
 * it from the bean at that position. The add-to-cart button appears only when an OnClickItem
 * callback was given, and a click passes the product at the row's position to onAddCartClick.
 * setDatas swaps the backing list that getCount, getItem and setHolder all read.
 */
package com.britevel.cre.crv.ewj.adapter.channel;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.britevel.cre.crv.ewj.R;
import com.britevel.cre.crv.ewj.adapter.OnClickItem;
import com.britevel.cre.crv.ewj.bean.ProductInfoBean;
import com.britevel.cre.crv.lib.utils.StringUtils;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

public class EwjFreshProductListAdapter extends BaseAdapter {
    // 上下文对象
    private Context mContext;
    // 商品介绍实体类
    private ProductInfoBean mProductInfoBean;
    // 商品列表实体类集合
    private List<ProductInfoBean> mProductBeans;
    private ImageLoader imageLoader;
    // 点击回调接口
    private OnClickItem onClickItem;

    public EwjFreshProductListAdapter(Context context,
                                      List<ProductInfoBean> beanList, OnClickItem onClickItem) {
        mContext = context;
        mProductBeans = beanList;
        this.onClickItem = onClickItem;
        init();
    }

    /**
     * 初始化
     */
    private void init() {
        imageLoader = ImageLoader.getInstance();
    }

    /**
     * 设置数据
     *
     * @param position    索引
     * @param itemViewTag ViewHolder
     */
    private void setHolder(final int position, ViewHolder itemViewTag) {
        // With a null or empty list the row is left as it is; getCount is zero then, so the list
        // normally asks for no rows.
        if (mProductBeans != null && mProductBeans.size() > 0) {
            mProductInfoBean = mProductBeans.get(position);
            imageLoader.displayImage(mProductInfoBean.imgUrl,
                    itemViewTag.productPic);
            itemViewTag.productName.setText(mProductInfoBean.name);
            // An empty memberPrice shows the fixed no-price text rather than a blank field.
            if (StringUtils.isEmpty(mProductInfoBean.memberPrice)) {
                itemViewTag.productPrice.setText("暂无价格");
            } else {
                itemViewTag.productPrice.setText(String
                        .valueOf(mProductInfoBean.memberPrice));
            }
            if (onClickItem != null) {
                itemViewTag.addCart.setVisibility(View.VISIBLE);
                // The listener reads mProductBeans when clicked, not when bound, so after setDatas
                // a click reports whatever item now sits at that position in the new list.
                itemViewTag.addCart.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (onClickItem != null) {
                            onClickItem.onAddCartClick(mProductBeans
                                    .get(position));
                        }
                    }
                });
            } else {
                // GONE rather than INVISIBLE, so the row keeps no space for the button when there
                // is no callback.
                itemViewTag.addCart.setVisibility(View.GONE);
            }
        }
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
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;
        if (convertView == null) {
            convertView = View.inflate(mContext,
                    R.layout.ewj_channel_choice_fresh_item, null);
            viewHolder = new ViewHolder(convertView);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        setHolder(position, viewHolder);
        return convertView;
    }

    public class ViewHolder {
        ImageView productPic;
        TextView productName;
        TextView productPrice;
        TextView addCart;

        public ViewHolder(View convertView) {
            productPic = (ImageView) convertView.findViewById(R.id.product_pic);
            productName = (TextView) convertView
                    .findViewById(R.id.product_name);
            productPrice = (TextView) convertView
                    .findViewById(R.id.product_price);
            addCart = (TextView) convertView.findViewById(R.id.product_add_to_cart);
        }
    }

    /**
     * Replaces the list by reference; getCount and getView read the new list on their next call.
     */
    public void setDatas(List<ProductInfoBean> beans) {
        mProductBeans = beans;
    }
}
