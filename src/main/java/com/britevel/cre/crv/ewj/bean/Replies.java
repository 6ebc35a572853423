/*
 * Holds the text of one reply attached to a product review.
 */
package com.britevel.cre.crv.ewj.bean;

public class Replies {

	public Replies() {

	}

	public String comment;

}
