/*
 * Plain public-field holder for cart totals: product count, currency name, integer total and saved
 * prices, and preformatted string forms of both prices.
 */
package com.britevel.cre.crv.ewj.bean;

import com.britevel.cre.crv.lib.bean.BaseBean;

/**
 * Title: AddProductToCardBean
 * Description: 加入到购物车
 */
public class AddProductToCardBean extends BaseBean {
	private static final long serialVersionUID = -565938524732284512L;
	
	/** 节省总价*/
	public int totalSavedPrice;
	
	/** 商品数量*/
	public int productAmount;
	
	/** 货币名称*/
	public String moneyTypeName;
	
	/** 总价*/
	public int totalProductPrice;
	
	/** 格式化后的总价*/
	public String formatTotalProductPrice;
	
	/** 格式化后的节省总价*/
	public String formatTotalSavedPrice;
	
}
