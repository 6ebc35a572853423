/*
 * Post-payment dialog with three check boxes, each given its own click listener, built with this
 * dialog, in onCreate. The check box and callback fields are package-visible so those listeners
 * can read them. The boxes are null until onCreate runs, and the callback must be set before a box
 * is tapped.
 */
package com.dorrafen.dialog;

import android.content.Context;
import android.os.Bundle;
import android.widget.CheckBox;

import com.dorrafen.superpayment.R;

public class PaymentFinishDialog extends BaseDialog {
    CheckBox rightNowCheckBox;
    CheckBox neverCheckBox;
    CheckBox nextTimeCheckBox;
    PaymentCallback callback;

    public PaymentFinishDialog(Context context) {
        super(context);
    }

    public void setCallback(PaymentCallback cb) {
        this.callback = cb;
    }

    @Override protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.sp_pmt_finish_dialog);

        rightNowCheckBox = (CheckBox) findViewById(R.id.sp_pmt_finish_dialog_rightnow_btn);
        neverCheckBox = (CheckBox) findViewById(R.id.sp_pmt_finish_dialog_nerver_btn);
        nextTimeCheckBox = (CheckBox) findViewById(R.id.sp_pmt_finish_nexttime_btn);

        nextTimeCheckBox.setOnClickListener(new NextTimeClickListener(this));

        neverCheckBox.setOnClickListener(new UncheckOthersListener(this));

        rightNowCheckBox.setOnClickListener(new RightNowClickListener(this));
    }
}
