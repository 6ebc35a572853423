/*
 * Callback for a tap on a row, identified by its adapter position.
 */
package com.britevel.cre.crv.ewj.adapter;

public interface OnItemOperate {
	public void onItemClick(int position);
}
