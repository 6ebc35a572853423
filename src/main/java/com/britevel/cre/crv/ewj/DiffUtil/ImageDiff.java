package com.britevel.cre.crv.ewj.DiffUtil;

import android.support.v7.util.DiffUtil;
import android.text.TextUtils;

import com.britevel.cre.crv.ewj.bean.ImageBean;

import java.util.List;

/**
 * 图片列表的差异比较
 */
public class ImageDiff extends DiffUtil.Callback {

	private List<ImageBean> oldList;
	private List<ImageBean> newList;

	public ImageDiff(List<ImageBean> oldList, List<ImageBean> newList) {
		this.oldList = oldList;
		this.newList = newList;
	}

	@Override
	public int getOldListSize() {
		return oldList == null ? 0 : oldList.size();
	}

	@Override
	public int getNewListSize() {
		return newList == null ? 0 : newList.size();
	}

	@Override
	public boolean areItemsTheSame(int oldItemPosition, int newItemPosition) {
		ImageBean oldItem = oldList.get(oldItemPosition);
		ImageBean newItem = newList.get(newItemPosition);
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
