/*
 * Dialog that inflates a password layout and finds its input field. Its confirm button gets a
 * PasswordConfirmListener that holds this dialog and the callback set here.
 */
package com.dorrafen.dialog;

import android.content.Context;
import android.os.Bundle;
import android.widget.EditText;

import com.dorrafen.superpayment.R;

public class PasswordDialog extends BaseDialog {
    EditText passwordInput;
    PasswordCallback callback;

    public PasswordDialog(Context context) {
        super(context);
    }

    /**
     * May be called before or after show, because the value is stored in the field and read at
     * click time.
     */
    public void setCallback(PasswordCallback cb) {
        this.callback = cb;
    }

    @Override protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.sp_pmt_dialog);
        // Valid only after setContentView above, and passwordInput stays null until onCreate runs.
        passwordInput = (EditText) findViewById(R.id.sp_pmt_dialog_pwd_et);
        findViewById(R.id.custom_pay_btn).setOnClickListener(new PasswordConfirmListener(this));
    }
}
