/*
 * Shows a brand's products as cards with an image, name, member price, struck-through market price
 * and add-to-cart button. updateData refills the adapter's own list and redraws. Two listeners
 * split the work: the ProductClickListener set through one setOnItemClickListener overload
 * receives whole-card and add-to-cart taps with the product, and whether it is set decides if the
 * cart button shows. The nested OnItemClickListener, copied into each holder at creation, receives
 * taps on the image or name with the view and position. Both overloads share a name, so a bare
 * null argument needs a cast to compile.
 */
package com.britevel.cre.crv.ewj.adapter.channel;

import android.content.Context;
import android.graphics.Paint;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.britevel.cre.crv.ewj.R;
import com.britevel.cre.crv.ewj.adapter.ProductClickListener;
import com.britevel.cre.crv.ewj.bean.ProductInfoBean;
import com.facebook.drawee.view.SimpleDraweeView;

import java.util.ArrayList;
import java.util.List;

public class WjsMainBrandProductAdapter extends RecyclerView.Adapter<WjsMainBrandProductAdapter.ViewHolder> {

    private Context context;
    private List<ProductInfoBean> products;
    private ProductClickListener productActionListener;

    public WjsMainBrandProductAdapter(Context context) {
        this.context = context;
    }


    /**
     * Items are copied into the adapter's own list, so later changes to the caller's list do not
     * reach it; a null argument leaves it empty.
     */
    public void updateData(List<ProductInfoBean> beans) {
        if (products != null) {
            products.clear();
        } else {
            products = new ArrayList<ProductInfoBean>();
        }
        if (beans != null) {
            products.addAll(beans);
        }
        notifyDataSetChanged();
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.ewj_channel_wjs_brand_product_item, parent, false);
        ViewHolder holder = new WjsMainBrandProductAdapter.ViewHolder(v, itemClickListener);
        holder.itemView.setTag(holder);
        return holder;
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, final int position) {
        // With a null or empty list nothing is bound.
        if (products != null && products.size() > 0) {
            holder.image.setImageURI(products.get(position).imgUrl);
            holder.name.setText(products.get(position).name);
            holder.price.setText(products.get(position).memberPrice);
            // OR-ing the flag keeps the paint's other flags, and repeating it on a recycled holder
            // changes nothing.
            holder.marketPrice.getPaint().setFlags(holder.marketPrice.getPaint().getFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
            String marketPrice = products.get(position).marketPrice;

            // Example: "128" is shown as "¥128", while null or "" clears the text so a recycled
            // row does not keep an old price.
            if(TextUtils.isEmpty(marketPrice)){
                holder.marketPrice.setText("");
            }else{
                holder.marketPrice.setText("\u00A5"+marketPrice);
            }

            // The cart button and card click are set again on every bind, because a recycled
            // holder would otherwise keep listeners tied to its earlier position.
            if (productActionListener != null) {
                holder.addToCartButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (productActionListener != null) {
                            // The product is looked up when the button is tapped, using the
                            // position captured at bind time.
                            productActionListener.onAddCartClick(products.get(position));
                        }
                    }
                });
                holder.addToCartLayout.setVisibility(View.VISIBLE);
            } else {
                // Without a ProductClickListener the whole cart area is hidden.
                holder.addToCartLayout.setVisibility(View.GONE);
            }

            // The image and name have their own click listeners from the holder, so taps on them
            // go to the nested OnItemClickListener and not here.
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (productActionListener != null) {
                        productActionListener.onItemClick(products.get(position));
                    }
                }
            });
        }
    }

    @Override
    public int getItemCount() {
        return products == null ? 0 : products.size();
    }


    public class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        /**
         * Hides the base class's itemView field but holds the same view.
         */
        View itemView;
        SimpleDraweeView image;
        TextView name;
        TextView price;
        TextView marketPrice;
        ImageView addToCartButton;
        RelativeLayout addToCartLayout;
        OnItemClickListener listener;

        public ViewHolder(View itemView, OnItemClickListener listener) {
            super(itemView);
            this.itemView = itemView;
            image = (SimpleDraweeView) itemView.findViewById(R.id.product_pic);
            name = (TextView) itemView.findViewById(R.id.product_name);
            marketPrice = (TextView) itemView.findViewById(R.id.product_market_price);
            price = (TextView) itemView.findViewById(R.id.product_price);
            addToCartButton = (ImageView) itemView.findViewById(R.id.product_add_to_cart);
            addToCartLayout = (RelativeLayout) itemView.findViewById(R.id.product_add_to_cart_layout);
            this.listener = listener;
            // Only the image and name are wired to the holder's listener; the rest of the card is
            // handled in onBindViewHolder.
            image.setOnClickListener(this);
            name.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            if (listener != null) {
                listener.onItemClick(v, getAdapterPosition());
            }
        }
    }

	public interface OnItemClickListener {
        void onItemClick(View view, int position);
    }

    public void setOnItemClickListener(ProductClickListener listener) {
        // Cart visibility is decided at bind time, so rows already on screen change only when they
        // are bound again.
        this.productActionListener = listener;
    }

    OnItemClickListener itemClickListener;

    public void setOnItemClickListener(WjsMainBrandProductAdapter.OnItemClickListener listener) {
        this.itemClickListener = listener;
    }
}
