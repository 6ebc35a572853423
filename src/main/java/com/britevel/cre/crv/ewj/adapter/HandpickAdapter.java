/*
 * Shows a list of images in a RecyclerView, one image per row inflated from item_handpick_list,
 * and reports row taps to an optional listener. updateData replaces the contents and refreshes the
 * list. Each holder takes the listener that is set at creation time, so setOnItemClickListener
 * must be called before rows are created for those rows to report taps.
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

public class HandpickAdapter extends RecyclerView.Adapter<HandpickAdapter.ViewHolder>{

	private List<ImageBean> images;
	private Context context;
	/**
	 * Read only when a holder is created, so each holder keeps whichever listener was set at that
	 * moment.
	 */
	HandpickItemListener listener;

	/**
	 * Reuses one backing list: it is cleared, then filled from the argument. A null argument
	 * leaves it empty, so getItemCount returns 0.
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

	public HandpickAdapter(Context context) {
		super();
		this.context = context;
	}

	@Override
	public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
		View view = LayoutInflater.from(parent.getContext())
				.inflate(R.layout.item_handpick_list, parent, false);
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
		// The list stays null until the first updateData, so zero rows are shown before then.
		return images == null ? 0 : images.size();
	}

	public class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
		private SimpleDraweeView image;
		HandpickItemListener listener;

		public ViewHolder(View view, int viewType, HandpickItemListener listener) {
			super(view);
			image = (SimpleDraweeView) view.findViewById(R.id.imgAct);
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
	public void setOnItemClickListener(HandpickItemListener listener) {
		this.listener = listener;
	}

	public interface HandpickItemListener {
		void onItemClick(View view, int position);
	}
}
