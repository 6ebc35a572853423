/*
 * Holds a payment request for an order: the order, amount, close time and signature as strings,
 * plus the list of payment platforms offered.
 */
package com.britevel.cre.crv.ewj.bean;

import com.britevel.cre.crv.lib.bean.BaseBean;

import java.util.List;

public class PayOrderBean extends BaseBean {

	private static final long serialVersionUID = -5698445729754009136L;

	public String order;

	public String type;

	public String totalFee;

	public String closeTime;

	public String signCode;

	public String payOrder;

	public List<PayPlatBean> orderPayWay;

}
