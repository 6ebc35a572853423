/*
 * DiffUtil callback for FindInfoBean lists. Two items are the same when their ids match.
 * TextUtils.equals is used throughout, so two null values count as equal.
 */
package com.britevel.cre.crv.ewj.DiffUtil;

import android.text.TextUtils;

import com.britevel.cre.crv.ewj.bean.FindInfoBean;

import java.util.List;

/**
 * 发现资讯列表的差异比较
 */
public class FindInfoDiff extends ListDiff<FindInfoBean> {

	public FindInfoDiff(List<FindInfoBean> oldList, List<FindInfoBean> newList) {
		super(oldList, newList);
	}

	@Override
	public boolean areItemsTheSame(int oldItemPosition, int newItemPosition) {
		FindInfoBean oldItem = oldList.get(oldItemPosition);
		FindInfoBean newItem = newList.get(newItemPosition);
		return TextUtils.equals(oldItem.getId(), newItem.getId());
	}

	@Override
	public boolean areContentsTheSame(int oldItemPosition, int newItemPosition) {
		// Only title, banner, like flag, like count and day are compared. A change to columnName,
		// tag or link alone is not reported as a change.
		FindInfoBean oldItem = oldList.get(oldItemPosition);
		FindInfoBean newItem = newList.get(newItemPosition);
		return TextUtils.equals(oldItem.getTitle(), newItem.getTitle())
				&& TextUtils.equals(oldItem.getInfoBanner(), newItem.getInfoBanner())
				&& TextUtils.equals(oldItem.getIsLike(), newItem.getIsLike())
				&& TextUtils.equals(oldItem.getLikeAmount(), newItem.getLikeAmount())
				&& TextUtils.equals(oldItem.getDay(), newItem.getDay());
	}
}
