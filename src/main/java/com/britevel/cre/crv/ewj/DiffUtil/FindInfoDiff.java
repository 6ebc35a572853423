package com.britevel.cre.crv.ewj.DiffUtil;

import android.support.v7.util.DiffUtil;
import android.text.TextUtils;

import com.britevel.cre.crv.ewj.bean.FindInfoBean;

import java.util.List;

/**
 * 发现资讯列表的差异比较
 */
public class FindInfoDiff extends DiffUtil.Callback {

	private List<FindInfoBean> oldList;
	private List<FindInfoBean> newList;

	public FindInfoDiff(List<FindInfoBean> oldList, List<FindInfoBean> newList) {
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
		FindInfoBean oldItem = oldList.get(oldItemPosition);
		FindInfoBean newItem = newList.get(newItemPosition);
		return TextUtils.equals(oldItem.getId(), newItem.getId());
	}

	@Override
	public boolean areContentsTheSame(int oldItemPosition, int newItemPosition) {
		FindInfoBean oldItem = oldList.get(oldItemPosition);
		FindInfoBean newItem = newList.get(newItemPosition);
		return TextUtils.equals(oldItem.getTitle(), newItem.getTitle())
				&& TextUtils.equals(oldItem.getInfoBanner(), newItem.getInfoBanner())
				&& TextUtils.equals(oldItem.getIsLike(), newItem.getIsLike())
				&& TextUtils.equals(oldItem.getLikeAmount(), newItem.getLikeAmount())
				&& TextUtils.equals(oldItem.getDay(), newItem.getDay());
	}
}
