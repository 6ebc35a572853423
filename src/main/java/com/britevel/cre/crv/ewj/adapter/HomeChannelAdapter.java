/*
 * Shows channel images in cells one third of the device width, and resizes each cell to its
 * image's aspect ratio once Fresco reports the decoded size. updateData copies the list without
 * refreshing. A payload bind reloads the image only when a new imgUrl is given. Row taps go to the
 * optional listener that is set before holders are created.
 */
package com.britevel.cre.crv.ewj.adapter;

import android.content.Context;
import android.graphics.drawable.Animatable;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.britevel.cre.crv.ewj.R;
import com.britevel.cre.crv.ewj.application.EwjApplication;
import com.britevel.cre.crv.ewj.bean.ImageBean;
import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.controller.AbstractDraweeController;
import com.facebook.drawee.controller.BaseControllerListener;
import com.facebook.drawee.view.SimpleDraweeView;
import com.facebook.imagepipeline.image.ImageInfo;

import java.util.ArrayList;
import java.util.List;

public class HomeChannelAdapter extends RecyclerView.Adapter<HomeChannelAdapter.ViewHolder>{
	private List<ImageBean> channels;
	private Context context;
	HomeChannelItemListener listener;
	/**
	 * One third of the device width, taken at construction. For example, 1080 pixels gives 360;
	 * integer division drops any remainder.
	 */
	int itemWidth;

	public HomeChannelAdapter(Context context) {
		super();
		this.context = context;
		itemWidth = EwjApplication.getDeviceWidth() / 3;
	}

	/**
	 * Copies the list without notifying RecyclerView, so the caller must issue a notify call. A
	 * null list throws NullPointerException.
	 */
	public void updateData(List<ImageBean> images) {
		this.channels = new ArrayList<>(images);
	}

	public List<ImageBean> getData() {
		return this.channels;
	}

	@Override
	public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
		View view = LayoutInflater.from(parent.getContext())
				.inflate(R.layout.item_home_channel_list, parent, false);
		ViewHolder vh = new ViewHolder(view, viewType, listener);
		vh.itemView.setTag(vh);
		return vh;
	}

	@Override
	public void onBindViewHolder(ViewHolder holder, int position) {
		final ImageBean channel = channels.get(position);
		loadImage(holder, channel.getImgUrl());
	}

	// 图片加载完成后按实际宽高比调整显示尺寸
	private void loadImage(final ViewHolder holder, String imgUrl){
		// Both intermediate and final images resize the view, so a progressive image takes its
		// shape from the first scan and again when it is complete.
		BaseControllerListener controllerListener = new BaseControllerListener(){
			@Override
			public void onFinalImageSet(String id, Object imageInfo, Animatable animatable) {
				super.onFinalImageSet(id, imageInfo, animatable);
				applyImageAspect(holder.channelImage, (ImageInfo) imageInfo);
			}

			@Override
			public void onIntermediateImageSet(String id, Object imageInfo) {
				super.onIntermediateImageSet(id, imageInfo);
				applyImageAspect(holder.channelImage, (ImageInfo) imageInfo);
			}
		};

		AbstractDraweeController controller = Fresco.newDraweeControllerBuilder()
				.setUri(imgUrl)
				.setControllerListener(controllerListener)
				.build();

		// Gives the recycled view a new controller, so it loads this URL and reports its size to
		// this holder's listener.
		holder.channelImage.setController(controller);
	}

	@Override
	public void onBindViewHolder(HomeChannelAdapter.ViewHolder holder, int position, List<Object> payloads) {
		super.onBindViewHolder(holder, position, payloads);

		if (payloads.isEmpty()) {
			onBindViewHolder(holder, position);
		} else {
			Bundle bundle = (Bundle) payloads.get(0);
			// Only a non-empty imgUrl in the first payload, which must be a Bundle, triggers a
			// reload; otherwise the image stays as it was bound.
			if (!TextUtils.isEmpty(bundle.getString("imgUrl"))) {
				loadImage(holder, bundle.getString("imgUrl"));
			}
		}
	}

	/**
	 * Sets the width to a third of the device width, the height to wrap content and the ratio to
	 * image width over image height. For example, a 600 by 300 image gives ratio 2.0, so a
	 * 360-pixel cell is 180 pixels tall. Null info leaves the view unchanged.
	 */
	void applyImageAspect(SimpleDraweeView imageView, ImageInfo imageInfo) {
		if (imageInfo != null) {
			imageView.getLayoutParams().width = EwjApplication.getDeviceWidth() / 3;
			imageView.getLayoutParams().height = ViewGroup.LayoutParams.WRAP_CONTENT;
			imageView.setAspectRatio((float) imageInfo.getWidth() / (float) imageInfo.getHeight());
		}
	}

	@Override
	public int getItemCount() {
		return channels == null ? 0 : channels.size();
	}

	public class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
		private SimpleDraweeView channelImage;
		HomeChannelItemListener listener;

		public ViewHolder(View view, int viewType, HomeChannelItemListener listener) {
			super(view);
			channelImage = (SimpleDraweeView) view.findViewById(R.id.imgChannel);
			// Fixes each cell's width before any image has loaded.
			channelImage.setLayoutParams(new LinearLayout.LayoutParams(itemWidth, ViewGroup.LayoutParams.WRAP_CONTENT));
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
	public void setOnItemClickListener(HomeChannelItemListener listener) {
		this.listener = listener;
	}

	public interface HomeChannelItemListener {
		void onItemClick(View view, int position);
	}

	/**
	 * Adds no methods, so its implementations can be passed to setOnItemClickListener.
	 */
	public interface OnHomeChannelItemClickListener extends HomeChannelItemListener {
	}
}
