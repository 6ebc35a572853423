/*
 * Holds one row of a return or exchange list as four strings: the order number, state, application
 * time and application type.
 */
package com.britevel.cre.crv.ewj.bean;

import com.britevel.cre.crv.lib.bean.BaseBean;

public class MyReturnChangeListBean extends BaseBean {

	public MyReturnChangeListBean() {

	}

	private static final long serialVersionUID = -5179196160090102411L;
	public String orderNum;// 订单号
	public String orderState;
	public String orderApplyTime;
	public String orderApplyType;// 退货或换货

}
