/*
 * Adapts the library carousel to product images. It forwards both constructors, and it wraps the
 * caller's listener so that each clicked entry arrives cast to WheelImage. The cast only holds if
 * every entry added to the carousel is a WheelImage.
 */
package com.britevel.cre.crv.ewj.ui;

import android.content.Context;
import android.util.AttributeSet;

/**
 * 商品详情的商品图片轮播, 每页一张图片
 */
public class ImageWheelView extends com.britevel.cre.crv.lib.ui.WheelView {

	public ImageWheelView(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public ImageWheelView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	/**
	 * The parent reports plain WheelInfo, so an adapter listener is registered in place of the
	 * caller's listener, and it does the cast before delegating.
	 */
	public void setOnWheelClickListener(final OnWheelClickListener listener) {
		super.setOnWheelClickListener(new com.britevel.cre.crv.lib.ui.WheelView.OnWheelClickListener() {
			@Override
			public void onWheelClick(int position, WheelInfo wheelInfo) {
				listener.onWheelClick(position, (WheelImage) wheelInfo);
			}
		});
	}

	/**
	 * 点击图片的回调
	 */
	public interface OnWheelClickListener {
		void onWheelClick(int position, WheelImage wheelImage);
	}

	/**
	 * 一张商品图片
	 */
	public static class WheelImage extends WheelInfo {

		public WheelImage(String imgUrl) {
			super(imgUrl);
		}
	}
}
