/*
 * Returns a fresh vertical LinearLayout holding one empty TextView; there is no wheel or list
 * widget in the tree it builds.
 */
package com.dorrafen.superpayment.res.layout;

import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

public class sp_realname_byschool_wheel_view {
    public static View getView(Context context) {
        LinearLayout layout = new LinearLayout(context);
        layout.setOrientation(LinearLayout.VERTICAL);
        layout.addView(new TextView(context));
        return layout;
    }
}
