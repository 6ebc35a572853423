/*
 * Holds one SKU: its attribute values both as a list and as a single string, its prices as
 * strings, and an int show flag.
 */
package com.britevel.cre.crv.ewj.bean;

import com.britevel.cre.crv.lib.bean.BaseBean;

import java.util.List;

public class SkusInfoBean extends BaseBean {

	private static final long serialVersionUID = 3062861456802469809L;

	public String skuId;

	public List<String> attrs;

	public String attrString;

	public String id;

	public String price;

	public int isShow;

	public String marketPrice;

}
