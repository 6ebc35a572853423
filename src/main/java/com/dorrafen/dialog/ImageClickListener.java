/*
 * Click handler for the info image: it calls the builder's info listener with the image view, then
 * dismisses the dialog.
 */
package com.dorrafen.dialog;

import android.view.View;

class ImageClickListener implements View.OnClickListener {
    final CustomDialogBuilder builder;
    final CustomDialog dialog;

    ImageClickListener(CustomDialogBuilder builder, CustomDialog dialog) {
        this.builder = builder;
        this.dialog = dialog;
    }

    @Override public void onClick(View v) {
        builder.infoImageListener.onClick(builder.infoImage);
        dialog.dismiss();
    }
}
