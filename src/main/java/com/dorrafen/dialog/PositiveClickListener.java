/*
 * Passes a confirm-button tap to the builder's positive listener with BUTTON_POSITIVE, read at
 * click time. It does not dismiss, so the listener decides whether to.
 */
package com.dorrafen.dialog;

import android.content.DialogInterface;
import android.view.View;

class PositiveClickListener implements View.OnClickListener {
    final CustomDialogBuilder builder;
    final CustomDialog dialog;

    PositiveClickListener(CustomDialogBuilder builder, CustomDialog dialog) {
        this.builder = builder;
        this.dialog = dialog;
    }

    @Override public void onClick(View v) {
        builder.positiveListener.onClick(dialog, DialogInterface.BUTTON_POSITIVE);
    }
}
