/*
 * DiffUtil callback for ImageBean lists. The image url is the identity, and linkTo plus
 * description are the contents.
 */
package com.britevel.cre.crv.ewj.DiffUtil;

import android.text.TextUtils;

import com.britevel.cre.crv.ewj.bean.ImageBean;

import java.util.List;

/**
 * 图片列表的差异比较
 */
public class ImageDiff extends ListDiff<ImageBean> {

	public ImageDiff(List<ImageBean> oldList, List<ImageBean> newList) {
		super(oldList, newList);
	}

	@Override
	public boolean areItemsTheSame(int oldItemPosition, int newItemPosition) {
		ImageBean oldItem = oldList.get(oldItemPosition);
		ImageBean newItem = newList.get(newItemPosition);
		// A new url for the same slot counts as a removal plus an insertion, not as a change.
		return TextUtils.equals(oldItem.getImgUrl(), newItem.getImgUrl());
	}

	@Override
	public boolean areContentsTheSame(int oldItemPosition, int newItemPosition) {
		ImageBean oldItem = oldList.get(oldItemPosition);
		ImageBean newItem = newList.get(newItemPosition);
		return TextUtils.equals(oldItem.getLinkTo(), newItem.getLinkTo())
				&& TextUtils.equals(oldItem.getDescription(), newItem.getDescription());
	}
}
