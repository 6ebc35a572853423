/*
 * Binds product beans to the three-column grid cell layout, reusing recycled cells through an
 * EwjGridViewHolder kept as the view tag. setHolder shows the image, name and description, sizes a
 * stock bar ImageView to the bean's stockWidth, and shows either the member price or a no-price
 * text. The holder records the price view's original text size, so a cell switched to the smaller
 * no-price text gets its normal size back when it is reused.
 */
package com.britevel.cre.crv.ewj.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.britevel.cre.crv.ewj.R;
import com.britevel.cre.crv.ewj.bean.ProductInfoBean;
import com.britevel.cre.crv.lib.utils.StringUtils;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

/** 
 * @Description: ewj_product_grid_3_item 对应的adapter
 */

@SuppressLint("NewApi")
public class EwjQxGridViewAdapter extends BaseAdapter {

    private List<ProductInfoBean> mProductBeans;//每一个GridVieW中的数据

    private Context mContext;

    private ImageLoader imageLoader;

    private ProductInfoBean mProductInfoBean;

    public EwjQxGridViewAdapter(Context mContext, List<ProductInfoBean> mProductBeans) {
        super();
        this.mContext = mContext;
        this.mProductBeans = mProductBeans;
        imageLoader = ImageLoader.getInstance();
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
            convertView = View.inflate(mContext, R.layout.ewj_product_grid_3_item, null);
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
            // Reassigned on every bind, so it only holds the row currently being filled.
            mProductInfoBean = mProductBeans.get(position);
            imageLoader.displayImage(mProductInfoBean.imgUrl, mEwjGridViewHolder.productPic);
            mEwjGridViewHolder.productName.setText(mProductInfoBean.name);

            mEwjGridViewHolder.productSellPoi.setText(mProductInfoBean.description);

            mEwjGridViewHolder.stockNum.setVisibility(View.VISIBLE);
            // The cast requires the stock view to sit inside a LinearLayout, whose params type it
            // then changes.
            LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) mEwjGridViewHolder.stockNum.getLayoutParams();
            // stockWidth is used directly as a width in pixels, and zero or negative values give
            // an empty bar. For example, 120 gives 120 px and -5 gives 0.
            if (mProductInfoBean.stockWidth <= 0) {
                layoutParams.width = 0;
            } else {
                layoutParams.width = mProductInfoBean.stockWidth;
            }


            // The height always fills the parent, whatever the width, and setLayoutParams applies
            // both changes.
            layoutParams.height = LinearLayout.LayoutParams.MATCH_PARENT;
            mEwjGridViewHolder.stockNum.setLayoutParams(layoutParams);

            if (StringUtils.isEmpty(mProductInfoBean.memberPrice)) {
                mEwjGridViewHolder.productPrice.setText("暂无价格");
                // The single-argument setTextSize takes scaled sp units, so the no-price text is
                // 10sp.
                mEwjGridViewHolder.productPrice.setTextSize(10);
            } else {
                // getTextSize returned pixels, so the saved size is restored with COMPLEX_UNIT_PX;
                // passing it as sp would scale it a second time.
                mEwjGridViewHolder.productPrice.setTextSize(TypedValue.COMPLEX_UNIT_PX, mEwjGridViewHolder.productPriceSize);
                mEwjGridViewHolder.productPrice
                        .setText(String.valueOf(mProductInfoBean.memberPrice));
            }

        }
    }

    /**
     * Only swaps the list; notifyDataSetChanged is needed for the grid to update.
     */
    public void setmProductBeans(List<ProductInfoBean> mProductBeans) {
        this.mProductBeans = mProductBeans;
    }

    public class EwjGridViewHolder {

        private LinearLayout bg;

        ImageView productPic;
        TextView productName;
        TextView productSellPoi;
        TextView productPriceText;
        TextView productPrice;
        float productPriceSize;

        ImageView stockNum;

        public EwjGridViewHolder(View view) {
            this.bg = (LinearLayout) view.findViewById(R.id.product_layout);
            productPic = (ImageView) view.findViewById(R.id.product_pic);
            productName = (TextView) view.findViewById(R.id.product_name);
            productSellPoi = (TextView) view.findViewById(R.id.product_sell_point);

            productPriceText = (TextView) view.findViewById(R.id.product_price_text);
            productPrice = (TextView) view.findViewById(R.id.product_price);
            // Read once at inflation, before any bind can shrink the text.
            productPriceSize = productPrice.getTextSize();
            stockNum = (ImageView) view.findViewById(R.id.product_stock);
        }
    }
}
