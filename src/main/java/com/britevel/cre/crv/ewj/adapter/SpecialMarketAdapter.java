/*
 * Lists special-sale entries in a RecyclerView, each showing an image and a description.
 * updateData copies the given images into the adapter's own list and refreshes all rows. Each
 * holder forwards a tap on its whole item to the OnSpecialItemClickListener, passing only the
 * position.
 */
package com.britevel.cre.crv.ewj.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.britevel.cre.crv.ewj.R;
import com.britevel.cre.crv.ewj.bean.ImageBean;
import com.facebook.drawee.view.SimpleDraweeView;

import java.util.ArrayList;
import java.util.List;

/**
 * 专场列表适配器
 */

public class SpecialMarketAdapter extends RecyclerView.Adapter<SpecialMarketAdapter.ViewHolder> {

    private Context context;
    /**
     * Stays null until the first updateData; getItemCount treats null as empty, so binding never
     * reads it before then.
     */
    private List<ImageBean> images;

    OnSpecialItemClickListener itemClickListener;

    public SpecialMarketAdapter(Context context) {
        this.context = context;
    }

    public void updateData(List<ImageBean> tempImages) {
        // Contents are copied, so later changes to the caller's list don't reach the adapter until
        // the next updateData; a null argument just empties the list.
        if (images != null) {
            images.clear();
        } else {
            images = new ArrayList<>();
        }
        if (tempImages != null) {
            images.addAll(tempImages);
        }
        notifyDataSetChanged();
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        View v = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_special_market_list, viewGroup, false);
        // The holder takes the listener set at this moment, so setOnItemClickListener must run
        // before holders are created for them to use it.
        ViewHolder holder = new ViewHolder(v, viewType, itemClickListener);
        holder.itemView.setTag(holder);
        return holder;
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, int i) {
        ImageBean bean = images.get(i);
        holder.nameText.setText(bean.getDescription());
        holder.imageView.setImageURI(bean.getImgUrl());
    }

    @Override
    public int getItemCount() {
        return images == null ? 0 : images.size();
    }

    public void setOnItemClickListener(OnSpecialItemClickListener listener) {
        this.itemClickListener = listener;
    }

    public class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        private SimpleDraweeView imageView;
        private TextView nameText;

        OnSpecialItemClickListener itemClickListener;

        public ViewHolder(View view, int type, OnSpecialItemClickListener listener) {
            super(view);
            imageView = (SimpleDraweeView) view.findViewById(R.id.imgMarket);
            nameText = (TextView) view.findViewById(R.id.tvName);
            this.itemClickListener = listener;
            view.setOnClickListener(this);
        }

        @Override
        public void onClick(View view) {
            if (itemClickListener != null) {
                // Only the position is passed; the listener has to look up the entry in the data
                // it supplied.
                itemClickListener.onItemClick(view, getPosition());
            }
        }

    }

    public interface OnSpecialItemClickListener {
        void onItemClick(View v, int pos);
    }
}
