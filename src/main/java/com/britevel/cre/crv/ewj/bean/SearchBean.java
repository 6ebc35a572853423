/*
 * Holds one search history entry with an id, keyword, search time and an optional link.
 */
package com.britevel.cre.crv.ewj.bean;

import com.britevel.cre.crv.lib.bean.BaseBean;

public class SearchBean extends BaseBean {

	private static final long serialVersionUID = 6276392577309207747L;
	public int id;

	public String keyName;

	public String searchTime;

	public String linkTo;

	public SearchBean() {

	}

	/**
	 * Sets every field except linkTo, which stays null.
	 */
	public SearchBean(int id, String keyName, String searchTime) {
		super();
		this.id = id;
		this.keyName = keyName;
		this.searchTime = searchTime;
	}

}
