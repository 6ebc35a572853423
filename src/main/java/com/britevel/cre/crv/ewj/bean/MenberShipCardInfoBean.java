/*
 * Holds one membership card as text fields. Even the point balance is a string, so callers must
 * parse it before doing any arithmetic.
 */
package com.britevel.cre.crv.ewj.bean;

import com.britevel.cre.crv.lib.bean.BaseBean;

/**
 * 会员卡信息
 * 
 */

public class MenberShipCardInfoBean extends BaseBean {

	private static final long serialVersionUID = -5698445729754009136L;
	// 会员卡三字码
	public String shopid;

	// 18位卡号
	public String cardno;

	// 会员卡Id
	public String memberid;

	// 积分值
	public String point;

	// 会员卡店名
	public String merchangeName;

}
