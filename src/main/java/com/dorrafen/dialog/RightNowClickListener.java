/*
 * Click handler for PaymentFinishDialog. It unchecks the other two checkboxes, then sends choice 0
 * to the dialog's callback.
 */
package com.dorrafen.dialog;

import android.view.View;

class RightNowClickListener implements View.OnClickListener {
    final PaymentFinishDialog dialog;

    RightNowClickListener(PaymentFinishDialog dialog) {
        this.dialog = dialog;
    }

    @Override public void onClick(View v) {
        dialog.neverCheckBox.setChecked(false);
        dialog.nextTimeCheckBox.setChecked(false);
        dialog.callback.onSelect(0);
    }
}
