/*
 * Callbacks for a row's star rating and written review, keyed by position.
 */
package com.britevel.cre.crv.ewj.adapter;

public interface OnOrderItemOperate {
	public void onCommentStar(int pos, int star);
	public void onCommentDes(int pos, String res);
}
