/*
 * Builds rows for a hot-items list in which the product at each position is paired with an
 * optional background entry at the same position in a second list. The background entry supplies
 * an image and, in its description, comma-separated color strings that override the name, price
 * and tag text colors. The holder records each label's original colors when it is inflated, and
 * every bind restores them before any override is applied, so recycled rows do not carry over
 * another row's colors. Both buy controls report the row's product through the HotOnClickItem
 * callback, and setmProductBeans replaces both lists together.
 */
package com.britevel.cre.crv.ewj.adapter.channel;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.britevel.cre.crv.ewj.R;
import com.britevel.cre.crv.ewj.bean.ProductInfoBean;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

public class GlobalHotListAdapter extends BaseAdapter {

    private Context mContext;
    /**
     * Scratch fields for the row being bound; each setHolder call reassigns them.
     */
    private ProductInfoBean productBean;
    private ProductInfoBean backgroundBean;
    private List<ProductInfoBean> productBeans;
    /**
     * Parallel to productBeans by index; it may be shorter or null, and rows past its end get no
     * background.
     */
    private List<ProductInfoBean> backgroundBeans;
    private HotOnClickItem onClickItem;
    private ImageLoader imageLoader;

    public GlobalHotListAdapter(Context context, List<ProductInfoBean> productBeans,
            List<ProductInfoBean> backgroundBeans, HotOnClickItem onClickItem) {
        mContext = context;
        this.productBeans = productBeans;
        this.backgroundBeans = backgroundBeans;
        this.onClickItem = onClickItem;
        imageLoader = ImageLoader.getInstance();
    }

    /**
     * Binds the product at the position and the background entry that matches it by index.
     */
    private void setHolder(final int position, final ProdutViewHolder holder) {

        if (productBeans != null && productBeans.size() > 0) {
            productBean = productBeans.get(position);
        }
        // The size is checked against the position, not just for emptiness: with 5 products and 3
        // backgrounds, positions 3 and 4 get a null background. The explicit null keeps the
        // previous row's background from being reused.
        if (backgroundBeans != null && backgroundBeans.size() > position) {
            backgroundBean = backgroundBeans.get(position);
        } else {
            backgroundBean = null;
        }
        holder.name.setText(productBean.name);
        // Restores the colors captured when the cell was inflated, so only this row's description
        // can change them.
        holder.name.setTextColor(holder.nameColors);
        holder.price.setTextColor(holder.priceColors);
        holder.tag.setTextColor(holder.tagColors);
        if (backgroundBean != null) {
            imageLoader.displayImage(backgroundBean.imgUrl, holder.backgroundImg);
            // Color.parseColor throws IllegalArgumentException on a string it cannot parse. The
            // catch keeps whatever colors were already set before the failure. For
            // "#333333,#FF0000", the name gets the first color and the price and tag get the
            // second; any further parts are ignored.
            try {
                if (!TextUtils.isEmpty(backgroundBean.description)) {
                    String[] split = backgroundBean.description.split(",");
                    if (split.length > 0) {
                        holder.name.setTextColor(Color.parseColor(split[0]));
                    }
                    if (split.length > 1) {
                        holder.price.setTextColor(Color.parseColor(split[1]));
                        holder.tag.setTextColor(Color.parseColor(split[1]));
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            // With no background, any pending image load for this view is cancelled and the image
            // is cleared, so a recycled cell neither shows nor later receives an earlier row's
            // background.
            imageLoader.cancelDisplayTask(holder.backgroundImg);
            holder.backgroundImg.setImageDrawable(null);
        }
        imageLoader.displayImage(productBean.flagUrl, holder.flag);
        holder.price.setText(productBean.memberPrice);
        // The whole buy area and the button fire the same callback with the product at this
        // position, read from the list at click time.
        holder.buyLayout.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                onClickItem.onClick(productBeans.get(position));

            }
        });
        holder.buyBtn.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                onClickItem.onClick(productBeans.get(position));

            }
        });
    }

    @Override
    public int getCount() {
        return productBeans == null ? 0 : productBeans.size();
    }

    @Override
    public Object getItem(int position) {
        return productBeans.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ProdutViewHolder viewHolder;
        if (convertView == null) {
            convertView = View.inflate(mContext, R.layout.ewj_global_buy_hot_list_item, null);
            viewHolder = new ProdutViewHolder(convertView);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ProdutViewHolder) convertView.getTag();
        }
        setHolder(position, viewHolder);

        return convertView;
    }

    /**
     * Replaces the product list and its parallel background list in one call, keeping their
     * indexes paired.
     */
    public void setmProductBeans(List<ProductInfoBean> mBeans, List<ProductInfoBean> mBeans2) {
        this.productBeans = mBeans;

        this.backgroundBeans = mBeans2;

    }

    public interface HotOnClickItem {
        void onClick(ProductInfoBean bean);
    }

    /**
     * Holds the row's child views together with the default text colors read from the inflated
     * layout; setHolder uses those colors to undo per-row color overrides.
     */
    public class ProdutViewHolder {
        LinearLayout backLayout;
        TextView tag;
        TextView name;
        ImageView backgroundImg;
        ImageView productImg;
        TextView price;
        ImageView flag;
        RelativeLayout buyLayout;
        TextView buyBtn;
        ColorStateList nameColors;
        ColorStateList priceColors;
        ColorStateList tagColors;

        public ProdutViewHolder(View view) {
            backLayout = (LinearLayout) view.findViewById(R.id.product_list_item_layout);
            tag = (TextView) view.findViewById(R.id.tv_tag);
            name = (TextView) view.findViewById(R.id.product_name);
            backgroundImg = (ImageView) view.findViewById(R.id.bg_img);
            productImg = (ImageView) view.findViewById(R.id.product_img);
            price = (TextView) view.findViewById(R.id.product_price);
            flag = (ImageView) view.findViewById(R.id.nation_img_tag);
            buyLayout = (RelativeLayout) view.findViewById(R.id.product_buy_btn_layout);
            buyBtn = (TextView) view.findViewById(R.id.product_buy_btn);
            nameColors = name.getTextColors();
            priceColors = price.getTextColors();
            tagColors = tag.getTextColors();

        }
    }
}
