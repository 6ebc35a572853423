/*
 * Subclass of AlipayPayHelper that adds only a Context constructor, so pay behaves exactly as in
 * the parent.
 */
package com.britevel.cre.crv.ewj.pay.zfb;

import android.content.Context;

import com.britevel.cre.crv.ewj.pay.alipay.AlipayPayHelper;

/**
 * 与 AlipayPayHelper 相同
 */
public class Pay extends AlipayPayHelper {

	public Pay(Context context) {
		super(context);
	}
}
