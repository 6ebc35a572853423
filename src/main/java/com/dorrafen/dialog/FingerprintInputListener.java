/*
 * Click handler for the password option: it dismisses the fingerprint dialog, then calls its
 * callback, which must have been set beforehand.
 */
package com.dorrafen.dialog;

import android.view.View;

class FingerprintInputListener implements View.OnClickListener {
    final FingerprintDialog dialog;

    FingerprintInputListener(FingerprintDialog dialog) {
        this.dialog = dialog;
    }

    @Override public void onClick(View v) {
        dialog.dismiss();
        dialog.callback.onInputPassword();
    }
}
