/*
 * Alipay payment for the native order page. It requires an Activity, which the parent's PayTask
 * needs, and lets the caller choose showLoading.
 */
package com.britevel.cre.crv.ewj.pay.alipay;

import android.app.Activity;

/**
 * 原生订单支付页的支付宝支付
 */
public class NativePayHelper extends AlipayPayHelper {

	public NativePayHelper(Activity activity) {
		super(activity);
	}

	/**
	 * @param paySign 服务端签好的订单信息
	 * @param showLoading 支付宝是否显示加载框
	 */
	public void nativePay(String paySign, boolean showLoading) {
		pay(paySign, showLoading);
	}
}
