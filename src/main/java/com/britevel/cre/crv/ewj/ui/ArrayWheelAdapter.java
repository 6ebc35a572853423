/*
 * Wraps an array for index lookup, returning each item's toString(), or null for an index outside
 * 0 to length-1.
 */
package com.britevel.cre.crv.ewj.ui;

/**
 * VerticalWheelView的数据, 每项显示toString()
 */
public class ArrayWheelAdapter<T> {

	private T[] items;

	public ArrayWheelAdapter(T[] items) {
		this.items = items;
	}

	public int getItemsCount() {
		return items.length;
	}

	public String getItem(int index) {
		if (index >= 0 && index < items.length) {
			return items[index].toString();
		}
		return null;
	}
}
