/*
 * Holds one product attribute as an id, a name and a value, all strings.
 */
package com.britevel.cre.crv.ewj.bean;

import com.britevel.cre.crv.lib.bean.BaseBean;

public class ProductAttrBean extends BaseBean {

	private static final long serialVersionUID = 284327638150391967L;

	public String id;
	public String name;
	public String value;

	public ProductAttrBean() {
	}

}
