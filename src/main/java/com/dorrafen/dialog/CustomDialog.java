/*
 * BaseDialog subclass whose only addition is a constructor taking a context and a theme resource
 * ID.
 */
package com.dorrafen.dialog;

import android.content.Context;

public class CustomDialog extends BaseDialog {

    public CustomDialog(Context context, int theme) {
        super(context, theme);
    }
}
