/*
 * Shows product cards in a RecyclerView. A card shows name, image, member price and an optional
 * tag. It also shows a struck-through market price when EwjUtils.showMarketPrice allows it, a
 * sold-out logo, and a badge area with either the cross-border flag and text or a flag with a
 * fixed label. Of the three constructors, the first and third copy the list and the second keeps
 * the caller's list and sets mode. Each holder passes clicks to the OnItemClickListener with its
 * adapter position. A payload overload patches name, image and price from a Bundle, and
 * setmProductBeans swaps the list.
 */
package com.britevel.cre.crv.ewj.adapter.product;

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
import com.facebook.drawee.view.SimpleDraweeView;

import java.util.ArrayList;
import java.util.List;

/**
 * 商品列表Adapter
 */
public class ProductListAdapter extends RecyclerView.Adapter<ProductListAdapter.ViewHolder> {

    private Context context;
    private List<ProductInfoBean> products;
    /**
     * Shared across all binds and overwritten per row; it is only assigned when the list is
     * non-empty, and the fields below read whatever it last held.
     */
    private ProductInfoBean currentProduct;
    OnItemClickListener listener;

    public ProductListAdapter(Context context, List<ProductInfoBean> products, OnItemClickListener listener) {
        this.context = context;
        // Copying means later changes to the caller's list do not reach the rows until
        // setmProductBeans replaces this copy.
        this.products = new ArrayList<>(products);
        this.listener = listener;
    }
    // 为1时库存不足也不显示售罄标识
    private int mode;

    /**
     * Unlike the other two constructors, this one keeps the caller's list itself, so edits made
     * through that reference show after a notify; the other constructors leave mode at 0.
     */
    public ProductListAdapter(Context context, List<ProductInfoBean> products, OnItemClickListener listener, int mode) {
        this.context = context;
        this.products = products;
        this.listener = listener;
        this.mode = mode;
    }

    /**
     * Used only for products that are not cross-border, where it decides whether the badge area is
     * visible at all.
     */
    private boolean showTag = false;

    public ProductListAdapter(Context context, List<ProductInfoBean> products, OnItemClickListener listener, boolean isShowTag) {
        this.context = context;
        this.products = new ArrayList<>(products);
        this.listener = listener;
        this.showTag = isShowTag;
    }


    @Override
    public int getItemCount() {
        return products == null ? 0 : products.size();
    }


    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.ewj_product_list_item, viewGroup, false);
        ViewHolder holder = new ViewHolder(view, listener);
        holder.itemView.setTag(holder);
        return holder;
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int i) {
        // When the list is empty getItemCount is 0, so the guard only matters if binding were
        // requested anyway.
        if (products != null && products.size() > 0)
            currentProduct = products.get(i);

        //标题
        holder.nameView.setText(currentProduct.name);
        //图片
        holder.imageView.setImageURI(currentProduct.imgUrl);
        //会员价
        holder.priceView.setText("\u00a5" + currentProduct.memberPrice);
        //产品标签
        if (!TextUtils.isEmpty(currentProduct.tag)) {
            holder.tagView.setText(currentProduct.tag);
            holder.tagView.setVisibility(View.VISIBLE);
        } else {
            holder.tagView.setVisibility(View.GONE);
        }


        //原价
        if (EwjUtils.showMarketPrice(currentProduct.marketPrice, currentProduct.memberPrice)) {
            holder.marketPriceView.setText("\u00a5" + currentProduct.marketPrice);
            // The strike-through flag is added to the existing paint flags of this view.
            holder.marketPriceView.setPaintFlags(holder.marketPriceView.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
        } else {
            // Only the text is cleared; a strike flag set by an earlier bind stays on the recycled
            // view but has nothing to draw.
            holder.marketPriceView.setText("");
        }

        // Stock 0 with mode 0 shows the sold-out logo, stock 0 with mode 1 hides it, and stock 5
        // hides it in either mode.
        if (currentProduct.stock <= 0 && mode != 1) {
            holder.saleLogo.setVisibility(View.VISIBLE);
        } else {
            holder.saleLogo.setVisibility(View.GONE);
        }

        //显示国旗，国家名字，进口、保税
        if (currentProduct.isCrossBorder) {
            //国旗
            if (!TextUtils.isEmpty(currentProduct.flagUrl)) {
                holder.countryFlag.setImageURI(currentProduct.flagUrl);
            } else {
                // The cast picks the String overload of setImageURI, and passing null clears a
                // flag left on a recycled view.
                holder.countryFlag.setImageURI((String) null);
            }
            //国家名字，进口，保税
            StringBuffer sb = new StringBuffer();
            if (!TextUtils.isEmpty(currentProduct.countryName)) {
                // With countryName "A" and bonded "B" the text is "A|B"; with no bonded it is
                // "A|"; with no country it is just "B".
                sb.append(currentProduct.countryName).append("|");
            }
            if (!TextUtils.isEmpty(currentProduct.bonded)) {
                sb.append(currentProduct.bonded);
            }
            holder.countryDescView.setText(sb.toString());
            holder.countryLayout.setVisibility(View.VISIBLE);

        } else {

            // Contents below are filled either way; showTag only decides whether the area is
            // displayed for these products.
            if (showTag) {
                holder.countryLayout.setVisibility(View.VISIBLE);
            } else {
                holder.countryLayout.setVisibility(View.GONE);
            }

            if (!TextUtils.isEmpty(currentProduct.channel_jx)) {
                holder.countryFlag.setImageURI(currentProduct.channel_jx);
            } else {
                holder.countryFlag.setImageURI((String) null);
            }
            holder.countryDescView.setText("万家精选");

        }

    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position, List<Object> payloads) {
        // The base three-argument method runs the full two-argument bind, so any payload fields
        // below are applied on top of a complete bind.
        super.onBindViewHolder(holder, position, payloads);

        if (payloads.isEmpty()) {
            onBindViewHolder(holder, position);
        } else {

            Log.d("ljf", "onBindViewHolder" + payloads.size());
            // Only the first payload is read, and it must be a Bundle or the cast throws; missing
            // or empty values for "name", "imgUrl" or "memberPrice" leave those views as bound.
            Bundle bundle = (Bundle) payloads.get(0);

            if (!TextUtils.isEmpty(bundle.getString("name"))) {
                holder.nameView.setText(bundle.getString("name"));
            }

            if (!TextUtils.isEmpty(bundle.getString("imgUrl"))) {
                holder.imageView.setImageURI(bundle.getString("imgUrl"));
            }

            if (!TextUtils.isEmpty(bundle.getString("memberPrice"))) {
                holder.priceView.setText("\u00a5" + bundle.getString("memberPrice"));
            }
        }
    }

    /**
     * The click listener is attached once per holder, and the position is resolved at click time
     * rather than captured at bind time.
     */
    public class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        private View rootView;
        TextView tagView;
        TextView nameView;
        SimpleDraweeView imageView;
        ImageView saleLogo;
        TextView priceView;
        TextView marketPriceView;
        private SimpleDraweeView countryFlag;
        private TextView countryDescView;
        private RelativeLayout countryLayout;
        OnItemClickListener listener;

        public ViewHolder(View itemView, OnItemClickListener listener) {
            super(itemView);
            rootView = itemView;
            this.listener = listener;
            tagView = (TextView) itemView.findViewById(R.id.product_tag);
            nameView = (TextView) itemView.findViewById(R.id.product_name);
            imageView = (SimpleDraweeView) itemView.findViewById(R.id.product_img);
            saleLogo = (ImageView) itemView.findViewById(R.id.sale_logo);
            priceView = (TextView) itemView.findViewById(R.id.product_price);
            marketPriceView = (TextView) itemView.findViewById(R.id.product_market_price);
            countryFlag = (SimpleDraweeView) itemView.findViewById(R.id.imgCountryTag);
            countryDescView = (TextView) itemView.findViewById(R.id.tvTagDesc);
            countryLayout = (RelativeLayout) itemView.findViewById(R.id.layoutCounrtyTag);
            itemView.setOnClickListener(this);

        }

        @Override
        public void onClick(View view) {
            if (listener != null) {
                // getAdapterPosition() returns NO_POSITION (-1) for an item no longer in the
                // adapter, and that value is passed through to the listener unchanged.
                listener.onItemClick(view, getAdapterPosition());
            }
        }
    }

    public List<ProductInfoBean> getData() {
        // Returns the adapter's own list, so changes made through it alter what later binds show.
        return products;
    }

    /**
     * 更新数据源
     */
    public void setmProductBeans(List<ProductInfoBean> infoBeanList) {

        // A copy replaces the list, but no notify is issued here, so rows change only after the
        // caller triggers a refresh.
        products = new ArrayList<>(infoBeanList);
    }

    /**
     * Receives the clicked view and its adapter position.
     */
    public interface OnItemClickListener {
        void onItemClick(View view, int position);
    }

}
