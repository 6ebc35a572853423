/*
 * Subclass of WechatPayHelper that adds only a constructor.
 */
package com.britevel.cre.crv.ewj.pay.wechat;

import android.content.Context;

/**
 * 与 WechatPayHelper 相同
 */
public class WechatPay extends WechatPayHelper {

	public WechatPay(Context context) {
		super(context);
	}
}
