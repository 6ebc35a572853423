/*
 * Shows a strip of brand images, one per ProductInfoBean, loaded from its imgUrl. updateData
 * refills the adapter's list in place and redraws, while setmProductBeans swaps in the caller's
 * list without redrawing. Taps report the view and position through a listener that each holder
 * copies when it is created.
 */
package com.britevel.cre.crv.ewj.adapter.channel;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.britevel.cre.crv.ewj.R;
import com.britevel.cre.crv.ewj.bean.ProductInfoBean;
import com.facebook.drawee.view.SimpleDraweeView;

import java.util.ArrayList;
import java.util.List;

public class WjsMainBrandAdapter extends RecyclerView.Adapter<WjsMainBrandAdapter.ViewHolder> {

    private Context context;
    private List<ProductInfoBean> products;
    private ProductInfoBean currentProduct;

    public WjsMainBrandAdapter(Context context) {
        this.context = context;
    }

    public void updateData(List<ProductInfoBean> beans) {
        // Clearing and refilling keeps the same list object; if that object came from
        // setmProductBeans, the caller's list is emptied and refilled too.
        if (products != null) {
            products.clear();
        } else {
            products = new ArrayList<ProductInfoBean>();
        }
        // A null argument leaves the adapter empty but still redraws.
        if (beans != null) {
            products.addAll(beans);
        }
        notifyDataSetChanged();
    }

    public void setmProductBeans(List<ProductInfoBean> products) {
        // The list is shared by reference and nothing is redrawn, so the caller has to notify the
        // adapter itself.
        this.products = products;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.ewj_channel_wjs_brand_item, parent, false);

        ViewHolder holder = new WjsMainBrandAdapter.ViewHolder(v, itemClickListener);
        holder.itemView.setTag(holder);
        return holder;
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, final int position) {
        if (products != null && products.size() > 0) {
            // currentProduct holds the product bound most recently; it is one field shared by all
            // rows, not stored per holder.
            currentProduct = products.get(position);
        }
        holder.image.setImageURI(currentProduct.imgUrl);
    }

    @Override
    public int getItemCount() {
        return products == null ? 0 : products.size();
    }


    public class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        SimpleDraweeView image;



        OnItemClickListener listener;

        public ViewHolder(View itemView, OnItemClickListener listener) {
            super(itemView);
            image = (SimpleDraweeView) itemView.findViewById(R.id.ewj_wjs_brand_item_img);
            this.listener = listener;
            itemView.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            if (listener != null) {
                // The position is read at tap time, not when the row was bound.
                listener.onItemClick(v, getPosition());
            }
        }
    }

   public interface OnItemClickListener {
        void onItemClick(View view, int position);
    }

    /**
     * Copied into each holder in onCreateViewHolder, so setting it after holders exist affects
     * only newer holders.
     */
    OnItemClickListener itemClickListener;

    public void setOnItemClickListener(WjsMainBrandAdapter.OnItemClickListener listener) {
        this.itemClickListener = listener;
    }
}
