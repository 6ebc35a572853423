/*
 * Holds one order as used for order lists and details: identifiers, state and payment texts, shop,
 * invoice fields, delivery address, the ordered products, and a set of price figures.
 */
package com.britevel.cre.crv.ewj.bean;

import com.britevel.cre.crv.lib.bean.BaseBean;

import java.util.List;

public class OrderBean extends BaseBean {

	public OrderBean() {

	}

	private static final long serialVersionUID = 9217675371723074442L;

	public String orderId;

	public String orderNum;

	public String orderState;

	public String payState;

	public String payStateName;

	public String signCode;

	public String payType;

	public String createTime;

	public String imagePath;

	public String isApprise;

	public String shopId;

	public String shopName;

	/**
	 * The only numeric amount in the class; every f-prefixed price is a string, so compare or sum
	 * those only after parsing them.
	 */
	public int totalAmount;

	/**
	 * Like isApproveStatus, this is a plain boolean that starts false until it is set.
	 */
	public boolean isApply;

	public String fTotalProductPrice;

	public String fTotalOrderNeedPayPrice;

	public String fTotalOrderPrice;

	public String fTotalOrderNeedPrice2;

	public String merchantId;

	public List<ProductInfoBean> products;

	/** 是否已经申请售后 */
	public boolean isApproveStatus;

	public String fTicketPayPrice;

	public String fCardPayPrice;

	public String fStoredCardPayPrice;

	public String invoiceTitle;

	public String invoiceContent;

	public String invoiceType;

	/** 是否有关联点评 */
	public String hasRelAppraise;

	public String fIntegralPayPrice;

	/**
	 * Null until it is assigned, so readers must check it before reading address fields.
	 */
	public AddressInfoBean addressInfo;

	public String fTotalDeliveryPrice;

	public String fTotalOrderRealPrice;

	public String fTotalTaxPrice;

	/**
	 * Kept as a string like the prices, so it must be parsed before use in any conversion.
	 */
	public String RMB2INTEGRALRate;

}
