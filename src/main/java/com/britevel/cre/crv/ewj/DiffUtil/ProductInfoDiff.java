package com.britevel.cre.crv.ewj.DiffUtil;

import android.support.v7.util.DiffUtil;
import android.text.TextUtils;

import com.britevel.cre.crv.ewj.bean.ProductInfoBean;

import java.util.List;

/**
 * 商品列表的差异比较
 */
public class ProductInfoDiff extends DiffUtil.Callback {

	private List<ProductInfoBean> oldList;
	private List<ProductInfoBean> newList;

	public ProductInfoDiff(List<ProductInfoBean> oldList, List<ProductInfoBean> newList) {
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
		ProductInfoBean oldItem = oldList.get(oldItemPosition);
		ProductInfoBean newItem = newList.get(newItemPosition);
		return TextUtils.equals(oldItem.id, newItem.id);
	}

	@Override
	public boolean areContentsTheSame(int oldItemPosition, int newItemPosition) {
		ProductInfoBean oldItem = oldList.get(oldItemPosition);
		ProductInfoBean newItem = newList.get(newItemPosition);
		return TextUtils.equals(oldItem.name, newItem.name)
				&& TextUtils.equals(oldItem.imgUrl, newItem.imgUrl)
				&& TextUtils.equals(oldItem.memberPrice, newItem.memberPrice)
				&& TextUtils.equals(oldItem.marketPrice, newItem.marketPrice);
	}
}
