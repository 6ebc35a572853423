/*
 * Category tree node: an id, a name and a childrens list of the same type, which can nest to any
 * depth.
 */
package com.britevel.cre.crv.ewj.bean;

import com.britevel.cre.crv.lib.bean.BaseBean;

import java.util.List;

/**
 * Title: HourBuyCatalogBean.java Description: 分类
 */
public class HourBuyCatalogBean extends BaseBean {
	private static final long serialVersionUID = -4138405504369741177L;
	
	/** ID */
	public String id;
	
	/** 名称*/
	public String name;
	
	/** 子类目*/
	public List<HourBuyCatalogBean> childrens;

}
