/*
 * Confirm handler for the password dialog. Empty input shows a toast and leaves the dialog open.
 * Otherwise the typed text goes to the dialog's callback first, and the dialog is dismissed after.
 */
package com.dorrafen.dialog;

import android.text.TextUtils;
import android.view.View;

import com.dorrafen.superpayment.R;
import com.dorrafen.superpayment.utils.ToastUtils;

class PasswordConfirmListener implements View.OnClickListener {
    final PasswordDialog dialog;

    PasswordConfirmListener(PasswordDialog dialog) {
        this.dialog = dialog;
    }

    @Override public void onClick(View v) {
        if (TextUtils.isEmpty(dialog.passwordInput.getText())) {
            ToastUtils.show(dialog.getContext(), R.string.sp_toast_nopmtpwd);
        } else {
            dialog.callback.onPasswordInput(dialog.passwordInput.getText().toString());
            dialog.dismiss();
        }
    }
}
