/*
 * Callback reporting a click on a list item by its position.
 */
package com.britevel.cre.crv.ewj.adapter;

public interface PositionClickListener {
	void onItemClick(int position);
}
