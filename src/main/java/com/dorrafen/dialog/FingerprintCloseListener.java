/*
 * Click handler for the fingerprint dialog's close text; it just dismisses the dialog.
 */
package com.dorrafen.dialog;

import android.view.View;

class FingerprintCloseListener implements View.OnClickListener {
    final FingerprintDialog dialog;

    FingerprintCloseListener(FingerprintDialog dialog) {
        this.dialog = dialog;
    }

    @Override public void onClick(View v) {
        dialog.dismiss();
    }
}
