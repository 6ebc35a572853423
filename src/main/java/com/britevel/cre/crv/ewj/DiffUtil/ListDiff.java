/*
 * Base DiffUtil callback that stores both lists as given. The size methods treat a null list as
 * empty, so DiffUtil never asks a subclass to compare positions in a null list.
 */
package com.britevel.cre.crv.ewj.DiffUtil;

import android.support.v7.util.DiffUtil;

import java.util.List;

/**
 * 新旧两个列表的差异比较，子类比较单项
 */
public abstract class ListDiff<T> extends DiffUtil.Callback {

	protected List<T> oldList;
	protected List<T> newList;

	public ListDiff(List<T> oldList, List<T> newList) {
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
}
