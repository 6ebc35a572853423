/*
 * RecyclerView adapter that shows one image per ProductInfoBean. updateData replaces the list
 * contents and refreshes every row. Each ViewHolder listens for its own clicks and passes the view
 * and adapter position to the listener set through setOnItemClickListener.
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

/**
 * 到家频道首页分类图标
 */
public class WjsMainCalalogAdapter extends RecyclerView.Adapter<WjsMainCalalogAdapter.ViewHolder> {

    private Context context;
    /**
     * The adapter's own list: beans are copied in, so later changes to the caller's list do not
     * show until the next updateData.
     */
    private List<ProductInfoBean> catalogs;
    private ItemClickListener itemClickListener;

    public WjsMainCalalogAdapter(Context context) {
        this.context = context;
    }

    public void updateData(List<ProductInfoBean> beans) {
        // The existing list is reused and cleared. Passing null leaves the adapter with zero
        // items.
        if (catalogs != null) {
            catalogs.clear();
        } else {
            catalogs = new ArrayList<ProductInfoBean>();
        }
        if (beans != null) {
            catalogs.addAll(beans);
        }
        // A full refresh with no per-item change animations.
        notifyDataSetChanged();
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.ewj_channel_wjs_brand_item, parent, false);
        ViewHolder holder = new ViewHolder(v);
        holder.itemView.setTag(holder);
        return holder;
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        holder.image.setImageURI(catalogs.get(position).imgUrl);
    }

    @Override
    public int getItemCount() {
        // Zero until the first updateData call.
        return catalogs == null ? 0 : catalogs.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        SimpleDraweeView image;

        public ViewHolder(View itemView) {
            super(itemView);
            image = (SimpleDraweeView) itemView.findViewById(R.id.ewj_wjs_brand_item_img);
            itemView.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            if (itemClickListener != null) {
                // getAdapterPosition can be RecyclerView.NO_POSITION (-1) while a data change is
                // pending layout, and the listener then receives -1.
                itemClickListener.onItemClick(v, getAdapterPosition());
            }
        }
    }

    public interface ItemClickListener {
        void onItemClick(View view, int position);
    }

    public void setOnItemClickListener(ItemClickListener listener) {
        // The listener is read at click time, so it can be set after binding; a null listener
        // makes clicks do nothing.
        this.itemClickListener = listener;
    }
}
