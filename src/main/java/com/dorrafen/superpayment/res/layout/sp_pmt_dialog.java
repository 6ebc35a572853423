/*
 * Builds the pay dialog's view with a numeric password field and a confirm button, each tagged
 * with an id for lookup.
 */
package com.dorrafen.superpayment.res.layout;

import android.content.Context;
import android.text.InputType;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.dorrafen.superpayment.R;
import com.dorrafen.superpayment.utils.ViewUtils;

/**
 * Payment password input and the pay button.
 */
public class sp_pmt_dialog {
    public static View getView(Context context) {
        LinearLayout layout = new LinearLayout(context);
        layout.setOrientation(LinearLayout.VERTICAL);
        // Truncates instead of rounding: at density 1.5 this is 420, and at 2.75 it is 770.
        int width = (int) (280 * context.getResources().getDisplayMetrics().density);
        // The width is carried on the root's own params.
        layout.setLayoutParams(new ViewGroup.LayoutParams(width, ViewGroup.LayoutParams.WRAP_CONTENT));
        layout.setBackgroundDrawable(ViewUtils.getDrawable(context, R.drawable.sp_shape_paydialog));
        EditText password = new EditText(context);
        password.setId(R.id.sp_pmt_dialog_pwd_et);
        // The number class plus the password variation brings up a numeric keypad and masks the
        // digits.
        password.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_VARIATION_PASSWORD);
        layout.addView(password);
        Button pay = new Button(context);
        pay.setId(R.id.custom_pay_btn);
        pay.setText("确定");
        layout.addView(pay);
        return layout;
    }
}
