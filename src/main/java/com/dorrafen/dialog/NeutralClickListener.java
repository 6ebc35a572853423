/*
 * Passes a neutral-button tap to the builder's neutral listener with BUTTON_NEUTRAL, read at click
 * time. It does not dismiss, so the listener decides whether to.
 */
package com.dorrafen.dialog;

import android.content.DialogInterface;
import android.view.View;

class NeutralClickListener implements View.OnClickListener {
    final CustomDialogBuilder builder;
    final CustomDialog dialog;

    NeutralClickListener(CustomDialogBuilder builder, CustomDialog dialog) {
        this.builder = builder;
        this.dialog = dialog;
    }

    @Override public void onClick(View v) {
        builder.neutralListener.onClick(dialog, DialogInterface.BUTTON_NEUTRAL);
    }
}
