/*
 * Holds one after-sales record for list display: its id and number, overall processing state, a
 * preformatted creation time, and the related order.
 */
package com.britevel.cre.crv.ewj.bean;

import com.britevel.cre.crv.lib.bean.BaseBean;

/**
 * 售后信息
 * 
 */

public class ReturnOrderBean extends BaseBean {

	private static final long serialVersionUID = -2039695050836794708L;
	// 售后单id
	public String id;
	// 售后单号
	public String aliasCode;
	// 总处理状态
	public String totalProcessState;
	// 格式化时间
	public String formatCreateTime;
	// 订单号
	public String orderAliasCode;
	// 货物类型
	public String orderTypeName;

}
