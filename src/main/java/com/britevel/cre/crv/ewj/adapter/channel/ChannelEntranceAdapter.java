/*
 * Shows a list of channel entrance banners, one image per item, loaded with Fresco from each
 * bean's entranceImgUrl. Binding attaches a controller whose listener resizes the view when an
 * intermediate or final image arrives, so every banner spans the device width at the image's own
 * aspect ratio. Item taps go to the listener given to setOnItemClickListener. That listener must
 * be set before view holders are created, because each holder copies it when it is built.
 */
package com.britevel.cre.crv.ewj.adapter.channel;

import android.content.Context;
import android.graphics.drawable.Animatable;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.britevel.cre.crv.ewj.R;
import com.britevel.cre.crv.ewj.application.EwjApplication;
import com.britevel.cre.crv.ewj.bean.ChannelEntranceBean;
import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.controller.BaseControllerListener;
import com.facebook.drawee.interfaces.DraweeController;
import com.facebook.drawee.view.SimpleDraweeView;
import com.facebook.imagepipeline.image.ImageInfo;

import java.util.List;

public class ChannelEntranceAdapter extends RecyclerView.Adapter<ChannelEntranceAdapter.ViewHolder>{

	private Context context;
	private List<ChannelEntranceBean> beans;
	/**
	 * The list is kept by reference, not copied; a null list gives zero items.
	 */
	public ChannelEntranceAdapter(Context context,List<ChannelEntranceBean> beans){
		this.context = context;
		this.beans = beans;
	}

	@Override
	public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
		View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.channel_entrance_layout, parent, false);
		// The listener is copied into the holder here, so a listener set later reaches only
		// holders created after that.
		ViewHolder holder = new ChannelEntranceAdapter.ViewHolder(v,itemClickListener);
		holder.itemView.setTag(holder);
		return holder;
	}

	@Override
	public void onBindViewHolder(final ViewHolder holder, int position) {
		ChannelEntranceBean bean = beans.get(position);
		// Each bind builds a new controller, which replaces the one from the item this holder
		// showed before, so the resize callbacks follow the current item's image.
		DraweeController controller = Fresco.newDraweeControllerBuilder()
				.setUri(bean.entranceImgUrl)
				.setControllerListener(new BaseControllerListener<ImageInfo>() {

					@Override
					public void onFinalImageSet(String id, ImageInfo imageInfo, Animatable anim) {
						super.onFinalImageSet(id, imageInfo, anim);
						adjustImageSize(holder.image, imageInfo);
					}

					@Override
					public void onIntermediateImageSet(String id,ImageInfo imageInfo) {
						super.onIntermediateImageSet(id, imageInfo);
						// Resizing on intermediate images as well lets progressive loads take
						// their shape before the full image is in.
						adjustImageSize(holder.image, imageInfo);
					}
				})
				.build();
        holder.image.setController(controller);
	}

	@Override
	public int getItemCount() {
		return beans == null ? 0 : beans.size();
	}


	/**
	 * Replaces the list without copying it and redraws every item.
	 */
	public void setChannelBeans(List<ChannelEntranceBean> beans) {
		this.beans = beans;
		notifyDataSetChanged();
	}


	public class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

		SimpleDraweeView image;
		OnItemClickListener listener;

		public ViewHolder(View itemView,OnItemClickListener listener) {
			super(itemView);
			image = (SimpleDraweeView) itemView.findViewById(R.id.entrance_img);
			this.listener = listener;
			itemView.setOnClickListener(this);
		}

		@Override
		public void onClick(View v) {
			if(listener != null){
				// The position is read at tap time, so it reflects the item's current place in the
				// adapter.
				listener.onItemClick(v,getAdapterPosition());
			}
		}
	}

	// Stretch the image to the screen width and keep the loaded image's aspect ratio
	void adjustImageSize(SimpleDraweeView draweeView, ImageInfo imageInfo) {
		// A null info leaves the view at its current size.
		if (imageInfo == null) {
			return;
		}
		int screenWidth = EwjApplication.getDeviceWidth();
		draweeView.getLayoutParams().width = screenWidth;
		// -2 is ViewGroup.LayoutParams.WRAP_CONTENT; the aspect ratio set below then decides the
		// height from the fixed width.
		draweeView.getLayoutParams().height = -2;

		// Example: a 750 by 300 image gives a ratio of 2.5, so on a 1080-pixel-wide screen the
		// view becomes 432 pixels tall.
		float aspectRatio = (float)imageInfo.getWidth() / imageInfo.getHeight();
		draweeView.setAspectRatio(aspectRatio);
	}

	public interface OnItemClickListener {
		void onItemClick(View view, int position);
	}

	OnItemClickListener itemClickListener;

	public void setOnItemClickListener(OnItemClickListener listener) {
		this.itemClickListener = listener;
	}
}
