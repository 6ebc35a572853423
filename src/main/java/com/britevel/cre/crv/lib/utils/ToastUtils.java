/*
 * Adds nothing to EwjToast except a constructor that passes the context up.
 */
package com.britevel.cre.crv.lib.utils;

import android.content.Context;

public class ToastUtils extends EwjToast {

	public ToastUtils(Context context) {
		super(context);
	}
}
