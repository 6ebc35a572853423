/*
 * Click handler for PaymentFinishDialog. It unchecks the other two checkboxes, then reports choice
 * 2 through the dialog's callback, which must not be null.
 */
package com.dorrafen.dialog;

import android.view.View;

class NextTimeClickListener implements View.OnClickListener {
    final PaymentFinishDialog dialog;

    NextTimeClickListener(PaymentFinishDialog dialog) {
        this.dialog = dialog;
    }

    @Override public void onClick(View v) {
        dialog.rightNowCheckBox.setChecked(false);
        dialog.neverCheckBox.setChecked(false);
        dialog.callback.onSelect(2);
    }
}
