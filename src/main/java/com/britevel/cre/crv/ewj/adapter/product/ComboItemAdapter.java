/*
 * Binds the product items of one combo to list rows in one of two layouts, chosen once at
 * construction. The vertical row shows name, selling point, price, quantity, logo and a
 * struck-through market price. The horizontal tile shows only the logo plus a joining view between
 * tiles. Each row's click records a browse event through Tracker and opens ProductDetailActivity
 * with the source string, the product id, the item itself as a Parcelable and its first SKU id.
 * Items are read from combo.getProductItems() on every call, so rows follow whatever list the bean
 * holds when they are bound.
 */
package com.britevel.cre.crv.ewj.adapter.product;

import android.content.Context;
import android.content.Intent;
import android.graphics.Paint;
import android.os.Parcelable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.britevel.cre.crv.ewj.R;
import com.britevel.cre.crv.ewj.activity.product.ProductDetailActivity;
import com.britevel.cre.crv.ewj.bean.ComboProductBean;
import com.britevel.cre.crv.ewj.bean.ProductItemsBean;
import com.britevel.cre.crv.ewj.constants.AppConfig;
import com.britevel.cre.crv.ewj.utils.Tracker;
import com.britevel.cre.crv.lib.common.Enums;
import com.facebook.drawee.view.SimpleDraweeView;

/**
 * 组合中产品列表项目
 */
public class ComboItemAdapter extends BaseAdapter {

    private Context context;
    /**
     * Fixed for the adapter's life, so every convertView handed back was inflated from the same
     * layout and its cached holder matches the branch taken in getView.
     */
    private boolean vertical;
    private ComboProductBean combo;
    /**
     * Forwarded unchanged to the detail screen under the AppConfig.channelCatalogType key.
     */
    private String source;

    public ComboItemAdapter(Context context, ComboProductBean combo, boolean vertical, String source) {
        this.context = context;
        this.source = source;
        this.combo = combo;
        this.vertical = vertical;
    }

    @Override
    public int getCount() {
        // Only the count guards against a null list; getItem and getView call get() on it directly
        // and rely on the count being zero in that case.
        return null == combo.getProductItems() ? 0 : combo.getProductItems().size();
    }

    @Override
    public Object getItem(int position) {
        return combo.getProductItems().get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ItemViewHolder holder;
        // A recycled row already carries its ItemViewHolder as its tag, so inflation and view
        // lookups happen only once per row view.
        if (null == convertView) {
            if (vertical)
                convertView = View.inflate(context, R.layout.combo_product_v_item, null);
            else
                convertView = View.inflate(context, R.layout.combo_product_h_item, null);
            // The holder looks up the ids of both row types, but each branch below touches only
            // the fields of its own layout, so each layout needs only its own ids.
            holder = new ItemViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ItemViewHolder) convertView.getTag();
        }
        if (vertical) {
            // Any exception, such as a non-numeric price from parseDouble, stops binding at that
            // line. The market price is cleared and the logo bound before it, so no view keeps old data.
            try {
                holder.titleView.setText(((ProductItemsBean) combo.getProductItems().get(position)).getName());
                holder.subTitleView.setText(((ProductItemsBean) combo.getProductItems().get(position)).getSellingPoint());
                holder.priceView.setText("\u00a5" + ((ProductItemsBean) combo.getProductItems().get(position)).getPrice());
                holder.amountView.setText("x" + ((ProductItemsBean) combo.getProductItems().get(position)).getNum());
                holder.logoView.setImageURI(((ProductItemsBean) combo.getProductItems().get(position)).getLogo());
                holder.originalPriceView.setText("");
                // Both strings are parsed as doubles: market "59.9" against price "49.9" shows
                // "¥59.9", while equal values leave the text empty as cleared above.
                if (Double.parseDouble(((ProductItemsBean) combo.getProductItems().get(position)).getMarketPrice()) > Double.parseDouble(((ProductItemsBean) combo
                        .getProductItems().get(position)).getPrice())) {
                    holder.originalPriceView.setText("\u00a5" + ((ProductItemsBean) combo.getProductItems().get(position)).getMarketPrice());
                }
                // The strike flag is ORed into the existing paint flags, so setting it again on a
                // recycled row changes nothing; it is reached only when both parses succeed.
                holder.originalPriceView.getPaint().setFlags(holder.originalPriceView.getPaint().getFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
            } catch (Exception e) {
            }
        } else {
            holder.hLogoView.setImageURI(((ProductItemsBean) combo.getProductItems().get(position)).getLogo());
            // With three items, positions 0 and 1 show the joining view and position 2 hides it,
            // so it appears only between tiles.
            if (position < getCount() - 1)
                holder.andView.setVisibility(View.VISIBLE);
            else
                holder.andView.setVisibility(View.GONE);
        }
        // A new listener replaces the previous one on each bind, and the final position captured
        // here ties the click to the item bound now.
        holder.rootView.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // The product id is passed as both the first and last argument, with the member
                // price between them.
                Tracker.trackProduct(
                        Enums.EventType.GOODS_BROWSER_START.value,
                        ((ProductItemsBean) combo.getProductItems().get(position)).getProductId(),
                        ((ProductItemsBean) combo.getProductItems().get(position)).getMemberPrice(),
                        ((ProductItemsBean) combo.getProductItems().get(position)).getProductId());
                Intent intent = new Intent(context, ProductDetailActivity.class);
                intent.putExtra(AppConfig.channelCatalogType, source);
                intent.putExtra("ProductId", ((ProductItemsBean) combo.getProductItems().get(position)).getProductId());
                // The extra named ProductImgUrl carries the whole item bean, so list elements must
                // implement Parcelable or this cast throws ClassCastException.
                intent.putExtra("ProductImgUrl", (Parcelable) combo.getProductItems().get(position));
                // Only the first SKU id is sent; getSkuIds() must be non-empty and its first
                // element a String.
                intent.putExtra("ProductSkuId", (String) ((ProductItemsBean) combo.getProductItems().get(position)).getSkuIds().get(0));
                context.startActivity(intent);
            }
        });
        return convertView;
    }

    public class ItemViewHolder {
        public final SimpleDraweeView logoView;
        public final TextView titleView;
        public final TextView subTitleView;
        public final TextView priceView;
        public final TextView originalPriceView;
        public final SimpleDraweeView hLogoView;
        public final TextView andView;
        public final TextView amountView;
        public final View rootView;

        public ItemViewHolder(View rootView) {
            logoView = (SimpleDraweeView) rootView.findViewById(R.id.imgProduct);
            titleView = (TextView) rootView.findViewById(R.id.tvTitle);
            subTitleView = (TextView) rootView.findViewById(R.id.tvSubTitle);
            priceView = (TextView) rootView.findViewById(R.id.tvPrice);
            originalPriceView = (TextView) rootView.findViewById(R.id.tvOriginalPrice);
            hLogoView = (SimpleDraweeView) rootView.findViewById(R.id.imgHProduct);
            andView = (TextView) rootView.findViewById(R.id.tvAnd);
            amountView = (TextView) rootView.findViewById(R.id.tvAmount);
            this.rootView = rootView;
        }
    }
}
