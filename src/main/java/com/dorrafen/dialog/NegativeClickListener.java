/*
 * Passes a cancel-button tap to the builder's negative listener with BUTTON_NEGATIVE, read at
 * click time. It does not dismiss, so the listener decides whether to.
 */
package com.dorrafen.dialog;

import android.content.DialogInterface;
import android.view.View;

class NegativeClickListener implements View.OnClickListener {
    final CustomDialogBuilder builder;
    final CustomDialog dialog;

    NegativeClickListener(CustomDialogBuilder builder, CustomDialog dialog) {
        this.builder = builder;
        this.dialog = dialog;
    }

    @Override public void onClick(View v) {
        builder.negativeListener.onClick(dialog, DialogInterface.BUTTON_NEGATIVE);
    }
}
