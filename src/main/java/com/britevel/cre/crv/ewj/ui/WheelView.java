/*
 * Carousel for home and channel images built on the library WheelView. addWheel(List) adds each
 * WheelItem in order through the inherited single-item addWheel. setOnWheelClickListener wraps the
 * caller's listener so clicks arrive typed as WheelItem, a cast that relies on every entry being a
 * WheelItem.
 */
package com.britevel.cre.crv.ewj.ui;

import android.content.Context;
import android.util.AttributeSet;

import java.util.List;

/**
 * 首页、频道页的图片轮播, 每页一张图片, 翻页和自动轮播都用lib的WheelView
 */
public class WheelView extends com.britevel.cre.crv.lib.ui.WheelView {

	public WheelView(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public WheelView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	public void addWheel(List<WheelItem> wheelItems) {
		for (WheelItem wheelItem : wheelItems) {
			addWheel(wheelItem);
		}
	}

	public void setOnWheelClickListener(final OnWheelClickListener listener) {
		super.setOnWheelClickListener(new com.britevel.cre.crv.lib.ui.WheelView.OnWheelClickListener() {
			@Override
			public void onWheelClick(int position, WheelInfo wheelInfo) {
				listener.onWheelClick(position, (WheelItem) wheelInfo);
			}
		});
	}

	/**
	 * 点击图片的回调
	 */
	public interface OnWheelClickListener {
		void onWheelClick(int position, WheelItem wheelItem);
	}

	/**
	 * Adds no methods, so any WheelClickListener can also be passed to setOnWheelClickListener.
	 */
	public interface WheelClickListener extends OnWheelClickListener {
	}

	/**
	 * 一张图片
	 */
	public static class WheelItem extends WheelInfo {

		public WheelItem(String imgUrl) {
			super(imgUrl);
		}
	}
}
