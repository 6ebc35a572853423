/*
 * Holds one specification group of a product, by id, name and product id, with its list of
 * selectable values.
 */
package com.britevel.cre.crv.ewj.bean;

import com.britevel.cre.crv.lib.bean.BaseBean;

import java.util.List;

public class ProductStandardBean extends BaseBean {

	private static final long serialVersionUID = -1135072095624973277L;

	/**
	 * 规格集合
	 */
	public List<ProductStandardValueBean> standards;

	public String id;

	public String name;

	public String productId;

}
