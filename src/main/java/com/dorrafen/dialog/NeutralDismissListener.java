/*
 * Used when no neutral listener was given: a tap on the neutral button only dismisses the dialog.
 */
package com.dorrafen.dialog;

import android.view.View;

class NeutralDismissListener implements View.OnClickListener {
    final CustomDialogBuilder builder;
    final CustomDialog dialog;

    NeutralDismissListener(CustomDialogBuilder builder, CustomDialog dialog) {
        this.builder = builder;
        this.dialog = dialog;
    }

    @Override public void onClick(View v) {
        dialog.dismiss();
    }
}
