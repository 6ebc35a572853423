/*
 * Shows a list of images in a RecyclerView, one image per row inflated from item_country_list, and
 * reports row taps to an optional listener. updateData replaces the contents and refreshes the
 * list. Each new holder gets the listener that is set when onCreateViewHolder runs, so
 * setOnItemClickListener must be called before rows are created for those rows to report taps.
 */
package com.britevel.cre.crv.ewj.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.britevel.cre.crv.ewj.R;
import com.britevel.cre.crv.ewj.bean.ImageBean;
import com.facebook.drawee.view.SimpleDraweeView;

import java.util.ArrayList;
import java.util.List;

public class CountryAdapter extends RecyclerView.Adapter<CountryAdapter.ViewHolder>{

	private Context context;
	private List<ImageBean> images;
	/**
	 * Read only when a holder is created, so each holder keeps whichever listener was set at that
	 * moment.
	 */
	CountryItemListener listener;

	/**
	 * Refills one backing list instead of replacing it: old entries are cleared and the new ones
	 * are copied in. A null argument leaves the list empty, so updateData(null) makes getItemCount
	 * return 0.
	 */
	public void updateData(List<ImageBean> images) {
		if(this.images != null) {
			this.images.clear();
		} else {
			this.images = new ArrayList<>();
		}
		if(images != null) {
			this.images.addAll(images);
		}
		notifyDataSetChanged();
	}

	public CountryAdapter(Context context) {
		super();
		this.context = context;
	}

	@Override
	public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
		View view = LayoutInflater.from(parent.getContext())
				.inflate(R.layout.item_country_list, parent, false);
		ViewHolder vh = new ViewHolder(view, viewType, listener);
		// The tag lets code that only has the row view get its holder back.
		vh.itemView.setTag(vh);
		return vh;
	}

	@Override
	public void onBindViewHolder(ViewHolder holder, int position) {
		final ImageBean img = images.get(position);
		holder.image.setImageURI(img.getImgUrl());
	}

	@Override
	public int getItemCount() {
		// Before the first updateData the list is null, so zero rows are shown.
		return images == null ? 0 : images.size();
	}

	public class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
		private SimpleDraweeView image;
		CountryAdapter.CountryItemListener listener;

		public ViewHolder(View view, int viewType, CountryAdapter.CountryItemListener listener) {
			super(view);
			image = (SimpleDraweeView) view.findViewById(R.id.imgMarket);
			this.listener = listener;
			view.setOnClickListener(this);
		}

		@Override
		public void onClick(View v) {
			if(listener != null) {
				listener.onItemClick(v, getPosition());
			}
		}
	}

	/**
	 * 设置item可点击回调
	 * @param listener
	 */
	public void setOnItemClickListener(CountryAdapter.CountryItemListener listener) {
		this.listener = listener;
	}

	public interface CountryItemListener {
		void onItemClick(View view, int position);
	}
}
