/*
 * Holds one selectable specification value. Its number, price and position are strings, and
 * selected starts false.
 */
package com.britevel.cre.crv.ewj.bean;

import com.britevel.cre.crv.lib.bean.BaseBean;

public class ProductStandardValueBean extends BaseBean {

	private static final long serialVersionUID = -7251612000767041062L;

	public String id;
	public String name;
	public String value;
	public String num;
	public String price;
	public String pos;
	public boolean selected;

}
