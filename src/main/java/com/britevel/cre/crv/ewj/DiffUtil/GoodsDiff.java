/*
 * DiffUtil callback for GoodsBean lists. Id decides whether two items are the same item. Name,
 * image url, member price and market price decide whether its row changed. Null-safe equality
 * holds via TextUtils.equals.
 */
package com.britevel.cre.crv.ewj.DiffUtil;

import android.text.TextUtils;

import com.britevel.cre.crv.ewj.bean.GoodsBean;

import java.util.List;

/**
 * 商品列表的差异比较
 */
public class GoodsDiff extends ListDiff<GoodsBean> {

	public GoodsDiff(List<GoodsBean> oldList, List<GoodsBean> newList) {
		super(oldList, newList);
	}

	@Override
	public boolean areItemsTheSame(int oldItemPosition, int newItemPosition) {
		GoodsBean oldItem = oldList.get(oldItemPosition);
		GoodsBean newItem = newList.get(newItemPosition);
		return TextUtils.equals(oldItem.getId(), newItem.getId());
	}

	@Override
	public boolean areContentsTheSame(int oldItemPosition, int newItemPosition) {
		// Prices are compared as text, so "10" and "10.0" count as different contents.
		GoodsBean oldItem = oldList.get(oldItemPosition);
		GoodsBean newItem = newList.get(newItemPosition);
		return TextUtils.equals(oldItem.getName(), newItem.getName())
				&& TextUtils.equals(oldItem.getImgUrl(), newItem.getImgUrl())
				&& TextUtils.equals(oldItem.getMemberPrice(), newItem.getMemberPrice())
				&& TextUtils.equals(oldItem.getMarketPrice(), newItem.getMarketPrice());
	}
}
