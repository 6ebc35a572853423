/*
 * Binds recommended products to grid cells showing the picture, name, member price, a
 * struck-through market price, a shop badge, a sold-out mark and an add-to-cart button. The
 * product list comes from setmProductBeans. The cart button appears only when a
 * ProductClickListener was passed to the constructor, and it calls that listener with the product
 * in its cell; taps elsewhere on the cell go to the optional item listener. Payload binds refresh
 * name, picture and member price from a Bundle without redoing the rest of the cell.
 */
package com.britevel.cre.crv.ewj.adapter;

import android.content.Context;
import android.graphics.Paint;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.britevel.cre.crv.ewj.R;
import com.britevel.cre.crv.ewj.bean.ProductInfoBean;
import com.britevel.cre.crv.ewj.utils.EwjUtils;
import com.britevel.cre.crv.lib.utils.StringUtils;
import com.facebook.drawee.view.SimpleDraweeView;

import java.util.ArrayList;
import java.util.List;

public class EwjMainRecGridViewAdapter extends RecyclerView.Adapter<EwjMainRecGridViewAdapter.ViewHolder>{

    private List<ProductInfoBean> products;
    private Context context;
    /**
     * When null, every cell hides its cart button.
     */
    private ProductClickListener addCartListener;
    /**
     * Overwritten on each bind, so it holds the product bound most recently, not one the user
     * picked.
     */
    private ProductInfoBean selectedProduct;
    EwjMainRecItemListener listener;
    private int spanCount;


    public EwjMainRecGridViewAdapter(Context context, int spanCount, ProductClickListener paddCartListener) {
        super();
        this.context = context;
        this.addCartListener = paddCartListener;
        this.spanCount = spanCount;

    }
    /**
     * Ids are the positions, so an id follows the slot rather than the product in it.
     */
    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public int getItemCount() {
        return products == null ? 0 : products.size();
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.ewj_main_recomment_grid_item, parent, false);

        ViewHolder vh = new ViewHolder(view, listener);
        vh.itemView.setTag(vh);
        return vh;
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, final int position) {
        // Guards against binds that arrive before setmProductBeans has supplied any items.
        if (products != null && products.size() > 0) {
            selectedProduct = products.get(position);
            holder.productPic.setImageURI(selectedProduct.imgUrl);
            holder.productName.setText(selectedProduct.name);
            // An empty price string shows a no-price placeholder and clears the market price text.
            // Clearing the text keeps a recycled cell from showing an old value.
            if (StringUtils.isEmpty(selectedProduct.memberPriceString)) {
                holder.productPrice.setText("暂无价格");
                holder.marketPrice.setText("");
            } else {
                holder.productPrice.setText(String.valueOf(selectedProduct.memberPrice));
                // EwjUtils.showMarketPrice decides whether the market price appears. The text is
                // formatted with the product_price string resource.
                if (EwjUtils.showMarketPrice(selectedProduct.marketPrice, selectedProduct.memberPrice)) {
                    holder.marketPrice.setText(String.format(context.getString(R.string.product_price), selectedProduct.marketPrice));
                    holder.marketPrice.getPaint().setFlags(holder.marketPrice.getPaint().getFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
                } else {
                    holder.marketPrice.setText("");
                }
            }

            if (TextUtils.isEmpty(selectedProduct.salemarker)) {
                holder.shopLogo.setVisibility(View.GONE);
            } else {
                holder.shopLogo.setVisibility(View.VISIBLE);
                holder.shopLogo.setImageURI(selectedProduct.salemarker);
            }

            if (addCartListener != null) {
                holder.cartLayout.setVisibility(View.VISIBLE);
                // The position is fixed when the cell is bound. The product at that index is
                // looked up in products when the button is tapped.
                holder.cartLayout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if (addCartListener != null)
                            addCartListener.onAddCartClick(products.get(position));
                    }
                });
            } else {
                holder.cartLayout.setVisibility(View.GONE);
            }

            // With zero or less stock, the cart icon turns gray, the sold-out logo shows and the
            // cart layout is disabled, so it does not deliver taps to the listener set above.
            if (products.get(position).sellableCount <= 0) {
                holder.cartIcon.setImageResource(R.drawable.hour_cart_gray);
                holder.saleLogo.setVisibility(View.VISIBLE);
                holder.cartLayout.setEnabled(false);
            } else {
                holder.cartIcon.setImageResource(R.drawable.hour_cart);
                holder.saleLogo.setVisibility(View.GONE);
                holder.cartLayout.setEnabled(true);
            }
        }
    }
    @Override
    public void onBindViewHolder(ViewHolder holder, int position, List<Object> payloads) {
        // The superclass default performs a full bind first, so the Bundle values below overwrite
        // fields already set.
        super.onBindViewHolder(holder, position, payloads);
        if (payloads.isEmpty()) {
            onBindViewHolder(holder, position);
        } else {
            Log.d("ljf","onBindViewHolder"+payloads.size());
            Bundle bundle = (Bundle) payloads.get(0);
            if (!TextUtils.isEmpty(bundle.getString("name"))) {
                holder.productName.setText(bundle.getString("name"));
            }
            if (!TextUtils.isEmpty(bundle.getString("imgUrl"))) {
                holder.productPic.setImageURI(bundle.getString("imgUrl"));
            }
            // An empty memberPrice in the payload shows the placeholder and clears the market
            // price. A non-empty one replaces only the price text, leaving the market price as it
            // was bound.
            if (StringUtils.isEmpty(bundle.getString("memberPrice"))) {
                holder.productPrice.setText("暂无价格");
                holder.marketPrice.setText("");
            } else {
                holder.productPrice.setText(String.valueOf(bundle.getString("memberPrice")));
            }
        }
    }

    /**
     * Stores a copy of the list without notifying RecyclerView, so the caller must follow with a
     * notify call. A null list throws NullPointerException.
     */
    public void setmProductBeans(List<ProductInfoBean> mProductBeans) {
        this.products = new ArrayList<>(mProductBeans);
    }

    /**
     * 设置item可点击回调
     * @param listener
     */
    public void setOnItemClickListener(EwjMainRecItemListener listener) {
        this.listener = listener;
    }

    /**
     * Returns the adapter's own list, so edits to it change what gets bound.
     */
    public List<ProductInfoBean> getData(){return this.products;}

    public class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        SimpleDraweeView shopLogo;
        ImageView saleLogo;
        SimpleDraweeView productPic;
        TextView productName;
        TextView productPrice;
        TextView marketPrice;
        ImageView cartIcon; // 购物车图标
        RelativeLayout cartLayout;
        EwjMainRecItemListener listener;

        public ViewHolder(View view ,EwjMainRecItemListener listener) {
            super(view);
            shopLogo = (SimpleDraweeView) view.findViewById(R.id.shop_logo);
            saleLogo = (ImageView) view.findViewById(R.id.sale_logo);
            productPic = (SimpleDraweeView) view.findViewById(R.id.product_pic);
            productName = (TextView) view.findViewById(R.id.product_name);
            productPrice = (TextView) view.findViewById(R.id.product_price);
            marketPrice = (TextView) view.findViewById(R.id.product_market_price);
            cartIcon = (ImageView) view.findViewById(R.id.product_add_to_cart);
            cartLayout = (RelativeLayout) view.findViewById(R.id.product_add_to_cart_layout);
            this.listener = listener;
            view.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            // getAdapterPosition gives RecyclerView.NO_POSITION (-1) when the holder is no longer
            // tied to an item, and that value is passed to the listener unchanged.
            if(listener != null){
                listener.onItemClick(v, getAdapterPosition());
            }
        }
    }
    public interface EwjMainRecItemListener{
        void onItemClick(View view, int position);
    }


}
