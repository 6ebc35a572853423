/*
 * Serves the pages of a ViewPager tutorial, one page per image bean, each inflated from
 * new_tutorial_item. Each page's image loads through a Fresco controller that resizes the view
 * once the image size is known. Inflated pages are kept in an array by position; destroyItem drops
 * the entry, so a returning page is inflated and loaded again. A tap on a page image becomes a
 * ProductInfoBean handed to the page click listener.
 */
package com.britevel.cre.crv.ewj.adapter;

import android.content.Context;
import android.graphics.drawable.Animatable;
import android.os.Parcelable;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;

import com.britevel.cre.crv.ewj.R;
import com.britevel.cre.crv.ewj.application.EwjApplication;
import com.britevel.cre.crv.ewj.bean.ImageBean;
import com.britevel.cre.crv.ewj.bean.ProductInfoBean;
import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.controller.AbstractDraweeController;
import com.facebook.drawee.controller.BaseControllerListener;
import com.facebook.drawee.view.SimpleDraweeView;
import com.facebook.imagepipeline.image.ImageInfo;

import java.util.List;

/**
 * 新手引导页面adapter
 */
public class NewTutorialImageAdapter extends PagerAdapter {

	/** 展示中的图片 */
	private List<ImageBean> images;
	/**
	 * Sized once from the image list in the constructor, so that list must not change size
	 * afterwards or positions would fall outside the array.
	 */
	private View[] pageViews;
	
	Context context;
	
	private LayoutInflater inflater;

	public NewTutorialImageAdapter(Context context, LayoutInflater mInflater, List<ImageBean> imageList) {
		super();
		this.inflater = mInflater;
		this.images = imageList;
		this.context = context;

		pageViews = new View[this.images.size()];
	}

	@Override
	public void destroyItem(View container, int position, Object object) {
		
		((ViewPager) container).removeView(pageViews[position]);
		pageViews[position] = null;
	}

	@Override
	public void finishUpdate(View view) {
	}

	@Override
	public int getCount() {

		return (images == null) ? 0 : images.size();
	}

	@Override
	public Object instantiateItem(View container, final int position) {
		
		// A cached page is reused as it is; only a missing one is inflated, loaded and given a
		// click handler.
		View curView = pageViews[position];
		
		if (null == curView) {
			
			curView = inflater.inflate(R.layout.new_tutorial_item, null);
			final SimpleDraweeView draweeView = (SimpleDraweeView) curView.findViewById(R.id.imgPic);
			final ImageBean imageBean = images.get(position);

			loadImage(draweeView, imageBean.getImgUrl());

			draweeView.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					
					// The listener is read when the tap happens, so setItemClickListener also
					// works for pages already built.
					if (pageClickListener != null) {
						
						ProductInfoBean productBean = new ProductInfoBean();
						productBean.imgUrl = imageBean.getImgUrl();
						productBean.description = imageBean.getDescription();
						productBean.linkTo = imageBean.getLinkTo();
						
						pageClickListener.onPageClick(v, productBean);
					}
				}
			});
		}

		((ViewPager) container).addView(curView);
		return curView;
	}

	/**
	 * Intermediate and final images both trigger a resize, so the view takes its shape as soon as
	 * any image is set. A null image info is skipped.
	 */
	private void loadImage(final SimpleDraweeView draweeView, String uri) {

		BaseControllerListener controllerListener = new BaseControllerListener() {
			@Override
			public void onFinalImageSet(String id, Object imageInfo, Animatable animatable) {
				super.onFinalImageSet(id, imageInfo, animatable);
				adjustAspectRatio(draweeView,
						(ImageInfo) imageInfo);
			}

			@Override
			public void onIntermediateImageSet(String id, Object imageInfo) {
				super.onIntermediateImageSet(id, imageInfo);
				adjustAspectRatio(draweeView,
						(ImageInfo) imageInfo);
			}
		};

		AbstractDraweeController draweeController = Fresco
				.newDraweeControllerBuilder().setUri(uri)
				.setControllerListener(controllerListener).build();
		draweeView.setController(draweeController);

	}

	void adjustAspectRatio(SimpleDraweeView draweeView,
			ImageInfo imageInfo) {
		if (imageInfo != null) {
			draweeView.getLayoutParams().width = EwjApplication.getDeviceWidth();
			draweeView.getLayoutParams().height = EwjApplication.getDeviceHeight();
			// Width over height as a float: a 1080 by 1920 image gives 0.5625.
			float ratio = imageInfo.getWidth() / (float) imageInfo.getHeight();
			draweeView.setAspectRatio(ratio);
		}
	}

	@Override
	public boolean isViewFromObject(View view, Object object) {

		// instantiateItem returns the page view itself as its key, so identity is the match.
		return view == object;
	}

	@Override
	public void restoreState(Parcelable arg0, ClassLoader arg1) {

	}

	@Override
	public Parcelable saveState() {
		// Nothing is saved and restoreState does nothing, so after a restore the pages are rebuilt
		// from the list.
		return null;
	}

	@Override
	public void startUpdate(View view) {

	}

	NewTutorialPageClickListener pageClickListener;

	public void setItemClickListener(NewTutorialPageClickListener listener) {
		this.pageClickListener = listener;
	}

	public interface NewTutorialPageClickListener {
		public void onPageClick(View view, ProductInfoBean productInfoBean);
	}
}
