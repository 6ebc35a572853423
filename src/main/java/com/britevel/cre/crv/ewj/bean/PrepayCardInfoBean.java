/*
 * Holds one stored-value card: its number, password and validity, plus three amounts as doubles
 * for the default use, the amount applied and the balance left.
 */
package com.britevel.cre.crv.ewj.bean;

import com.britevel.cre.crv.lib.bean.BaseBean;

/**
 * 储值卡信息
 * 
 */

public class PrepayCardInfoBean extends BaseBean {

	private static final long serialVersionUID = -5698445729754009136L;
	// 会员卡三字码
	public String cardId;

	// 储值卡号
	public String cardno;

	// 储值卡密码
	public String cardPwd;

	// 使用期限
	public String cardDate;

	// 是否有效期
	public boolean cardHasValidate;

	// 默认使用金额
	public double cardDefaultUseAmount;

	// CardUseAmount
	public double cardUseAmount;

	// CardRemainAmount
	public double cardRemainAmount;

}
