/*
 * Holds the account summary as plain public fields, all strings except the wjCard flag, filled by
 * name from the response JSON. It has no parsing of its own; toString appends most fields to the
 * base class's mBuilder for logging.
 */
package com.britevel.cre.crv.ewj.response.myewj;

import com.britevel.cre.crv.ewj.response.EwjBaseResponse;

/**
 * 获取我的易家帮
 * 
 * 
 */
public class GetMyEwjResponse extends EwjBaseResponse {

	private static final long serialVersionUID = 2299422355300419126L;

	public String success;
	public String successCode;

	public String stocking; // 我的备货
	public String status;
	public String accountName;
	public String userGrade;
	public String totalCode;
	public String cancel;
	public String deliveringCode;
	public String needPay; // 待支付
	public String prepayCardCount; // 预付费卡数量
	public String stockingCode;
	public String needPayCode;
	public String totalFavorCount;
	public String totalAddressCount;
	public String totalAppraiseCount;
	public String userId;
	public String totalCouponCount;
	public String cancelCode;
	public String delivering;
	public String loginId;
	public String totalIntegralValue; // 积分
	public String logo; // 头像
	public String total; // 全部订单

	/**
	 * These four values and wjCard are not written by toString, so they do not appear in logged
	 * output.
	 */
	public String crossNeedPay;
	public String bdshNeedPay;
	public String oleNeedPay;
	public String wjsNeedPay;
	public boolean wjCard;

	@Override
	public String toString() {
		// The base call's return value is discarded; fields are appended to the shared mBuilder
		// with no separator between one value and the next label.
		super.toString();

		return mBuilder.append("total:").append(total).append("totalIntegralValue:").append(totalIntegralValue).append("loginId:").append(loginId).append("logo:").append(logo).append("successCode:").append(successCode).append("stocking:").append(stocking).append("status:").append(status)
				.append("userGrade:").append(userGrade).append("totalCode:").append(totalCode)
				.append("cancel:").append(cancel).append("deliveringCode:").append(deliveringCode).append("needPay:").append(needPay).append("prepayCardCount:").append(prepayCardCount)
				.append("stockingCode:").append(stockingCode).append("needPayCode:").append(needPayCode).append("totalFavorCount:").append(totalFavorCount).append("totalAddressCount:")
				.append(totalAddressCount).append("totalAppraiseCount:").append(totalAppraiseCount).append("userId:").append(userId).append("totalCouponCount:").append(totalCouponCount)
				.append("accountName:").append(accountName).append("delivering:").append(delivering).append("cancelCode:").append(cancelCode).append("success:").append(success).toString();
	}
}
