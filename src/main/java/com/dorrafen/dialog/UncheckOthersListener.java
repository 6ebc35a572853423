/*
 * Handler for the "never" box: it clears the other two boxes, then reports the value 1 to the
 * dialog's callback.
 */
package com.dorrafen.dialog;

import android.view.View;

class UncheckOthersListener implements View.OnClickListener {
    final PaymentFinishDialog dialog;

    UncheckOthersListener(PaymentFinishDialog dialog) {
        this.dialog = dialog;
    }

    @Override public void onClick(View v) {
        dialog.rightNowCheckBox.setChecked(false);
        dialog.nextTimeCheckBox.setChecked(false);
        dialog.callback.onSelect(1);
    }
}
