/*
 * Makes EwjToast available in this package; the constructor only passes the Context on and adds
 * nothing.
 */
package com.dorrafen.superpayment.utils;

import android.content.Context;

import com.britevel.cre.crv.lib.utils.EwjToast;

public class ToastUtils extends EwjToast {

    public ToastUtils(Context context) {
        super(context);
    }
}
