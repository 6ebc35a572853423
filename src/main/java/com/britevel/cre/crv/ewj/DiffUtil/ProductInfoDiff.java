/*
 * DiffUtil callback for ProductInfoBean lists. It reads the public fields directly: id for
 * identity, and name, image url and both prices for contents.
 */
package com.britevel.cre.crv.ewj.DiffUtil;

import android.text.TextUtils;

import com.britevel.cre.crv.ewj.bean.ProductInfoBean;

import java.util.List;

/**
 * 商品列表的差异比较
 */
public class ProductInfoDiff extends ListDiff<ProductInfoBean> {

	public ProductInfoDiff(List<ProductInfoBean> oldList, List<ProductInfoBean> newList) {
		super(oldList, newList);
	}

	@Override
	public boolean areItemsTheSame(int oldItemPosition, int newItemPosition) {
		ProductInfoBean oldItem = oldList.get(oldItemPosition);
		ProductInfoBean newItem = newList.get(newItemPosition);
		return TextUtils.equals(oldItem.id, newItem.id);
	}

	@Override
	public boolean areContentsTheSame(int oldItemPosition, int newItemPosition) {
		ProductInfoBean oldItem = oldList.get(oldItemPosition);
		ProductInfoBean newItem = newList.get(newItemPosition);
		// Prices are compared as strings with TextUtils.equals, so two null prices count as equal.
		return TextUtils.equals(oldItem.name, newItem.name)
				&& TextUtils.equals(oldItem.imgUrl, newItem.imgUrl)
				&& TextUtils.equals(oldItem.memberPrice, newItem.memberPrice)
				&& TextUtils.equals(oldItem.marketPrice, newItem.marketPrice);
	}
}
