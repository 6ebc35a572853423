/*
 * Subclass of CartMsgCenter whose only constructor is private, so code outside this class cannot
 * create it.
 */
package com.britevel.cre.crv.ewj.constants;

import android.content.Context;

/**
 * 与 CartMsgCenter 相同
 */
public class EwjMsgManager extends CartMsgCenter {

    private EwjMsgManager(Context context) {
        super(context);
    }
}
