/*
 * Shows pre-sale entries in a RecyclerView, one row per image, with the texts taken from a second
 * list at the same position. updateData copies both lists into adapter-owned lists and refreshes
 * once. Each bind builds a new Fresco controller whose listener stretches the image to screen
 * width and lets its aspect ratio set the height. Row clicks go to the listener each holder
 * captured at creation, so setOnItemClickListener must come before rows are built.
 */
package com.britevel.cre.crv.ewj.adapter;

import android.content.Context;
import android.graphics.drawable.Animatable;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.britevel.cre.crv.ewj.R;
import com.britevel.cre.crv.ewj.application.EwjApplication;
import com.britevel.cre.crv.ewj.bean.ContentBean;
import com.britevel.cre.crv.ewj.bean.ImageBean;
import com.britevel.cre.crv.lib.application.BaseApplication;
import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.controller.AbstractDraweeController;
import com.facebook.drawee.controller.BaseControllerListener;
import com.facebook.drawee.view.SimpleDraweeView;
import com.facebook.imagepipeline.image.ImageInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * 预售预约类Adapter
 */

public class PreSaleAdapter extends RecyclerView.Adapter<PreSaleAdapter.ViewHolder> {

	/** 预告图片列表 */
	private List<ImageBean> images;
	/** 预告商品文字 */
	private List<ContentBean> contents;
	private Context context;
	private int screenWidth;
	
	public PreSaleAdapter(Context context) {
		
		this.context = context;
		this.screenWidth = BaseApplication.getDeviceWidth();
	}
	
	/**
	 * A null argument leaves the matching list empty. Both lists are refilled before the single
	 * notifyDataSetChanged, so no row is bound with one list new and the other old.
	 */
	public void updateData(List<ImageBean> imageList, List<ContentBean> contentList) {
		
		if (images != null) {
			
			images.clear();
		} else {
			
			images = new ArrayList<ImageBean>();
		}
		
		if (imageList != null) {
			
			images.addAll(imageList);
		}
				
		if (contents != null) {
			
			contents.clear();
		} else {
			
			contents = new ArrayList<ContentBean>();
		}
		
		if (contentList != null) {
			
			contents.addAll(contentList);
		}
		
		notifyDataSetChanged();
	}
	
	@Override
	public ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {

		View itemView = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_pre_sale_list, viewGroup,	false);
		final ViewHolder vh = new ViewHolder(itemView, i, this.listener);
		vh.itemView.setTag(vh);

		return vh;
	}

	@Override
	public void onBindViewHolder(final ViewHolder holder, int j) {

		ImageBean imageBean = images.get(j);
		// A fresh controller is set on every bind; its listener resizes this holder's image view
		// whenever an intermediate or final image is set.
		AbstractDraweeController ctl = Fresco.newDraweeControllerBuilder().setUri(imageBean.getImgUrl()).setControllerListener(new BaseControllerListener() {
			@Override
			public void onFinalImageSet(String id, Object imageInfo, Animatable animatable) {
				super.onFinalImageSet(id, imageInfo, animatable);
				adjustAspectRatio(holder.productImage, (ImageInfo) imageInfo);
			}
			@Override
			public void onIntermediateImageSet(String id, Object imageInfo) {
				super.onIntermediateImageSet(id, imageInfo);
				adjustAspectRatio(holder.productImage, (ImageInfo) imageInfo);
			}
		}).build();
		holder.productImage.setController(ctl);
		// When contents has no entry at this position, the error is swallowed and both texts are
		// cleared.
		try {
			ContentBean contentBean = contents.get(j);
			holder.nameText.setText(contentBean.getContent());
			holder.descText.setText(contentBean.getLinkTo());
		} catch(Exception e) {
			holder.nameText.setText("");
			holder.descText.setText("");
		}
	}

	/** 根据图片宽高比，调整显示的图片大小 */
	void adjustAspectRatio(SimpleDraweeView draweeView, ImageInfo imageInfo) {
		if (imageInfo != null) {
			draweeView.getLayoutParams().width = EwjApplication.getDeviceWidth();
			draweeView.getLayoutParams().height = ViewGroup.LayoutParams.WRAP_CONTENT;
			float ratio = imageInfo.getWidth() / (float) imageInfo.getHeight();
			draweeView.setAspectRatio(ratio);
		}
	}
	
	@Override
	public int getItemCount() {
		// The row count follows the image list alone, so content entries beyond it are never
		// shown.
		return (images == null) ? 0 : images.size();
	}

	/**
	 * Holds a row's image and two texts, and reports row clicks with the holder's position at
	 * click time.
	 */
	public class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
		
		private SimpleDraweeView productImage;
		private TextView nameText;
		private TextView descText;

		PreSaleItemClickListener listener;

		public ViewHolder(View v, int type, PreSaleItemClickListener listener) {
			
			super(v);

			productImage = (SimpleDraweeView) v.findViewById(R.id.imgProduct);
			nameText = (TextView) v.findViewById(R.id.tvProName);
			descText = (TextView) v.findViewById(R.id.tvProDesc);

			this.listener = listener;
			v.setOnClickListener(this);

		}

		@Override
		public void onClick(View v) {

			if (listener != null) {
				listener.onItemClick(v, getPosition());
			}
		}
	}
	
	PreSaleItemClickListener listener;
	
	public void setOnItemClickListener(PreSaleItemClickListener listener) {
		this.listener = listener;
	}

	public interface PreSaleItemClickListener {

		public void onItemClick(View view, int position);
	}

}
