/*
 * Fingerprint check dialog whose views exist only after onCreate, so showTip and showInputPassword
 * work only once it has been created. showTip reveals a tip on its first call and shakes it on
 * later calls. showInputPassword reveals a password option and a divider; clicking the option
 * dismisses the dialog and calls the callback. The authenticated flag is set only by
 * setAuthenticated and never cleared here.
 */
package com.dorrafen.dialog;

import android.animation.ObjectAnimator;
import android.annotation.TargetApi;
import android.content.Context;
import android.graphics.Path;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.view.animation.PathInterpolatorCompat;
import android.view.View;
import android.widget.TextView;

import com.dorrafen.superpayment.R;

@TargetApi(Build.VERSION_CODES.M) public class FingerprintDialog extends BaseDialog {
    private boolean authenticated = false;
    /**
     * Static, so every instance shares this count; onCreate resets it to 0, so each newly created
     * dialog starts by revealing the tip rather than shaking it.
     */
    private static int tipShowCount = 0;
    private TextView tipView;
    private TextView closeView;
    private TextView inputPwdView;
    private View line;
    FingerprintCallback callback;

    public FingerprintDialog(Context context) {
        super(context);
    }

    /**
     * Slides the view horizontally through -15, 15 and back to 0 pixels of translation over 300
     * ms, timed by a path-based interpolator. The path starts at the origin and ends at (1, 1), as
     * such an interpolator requires.
     */
    private void shake(TextView tipView) {
        Path path = new Path();
        path.quadTo(0.1F, -1F, 0.2F, 1F);
        path.quadTo(0.3F, 1F, 0.3F, 1F);
        path.quadTo(0.5F, -0.8F, 0.7F, 1F);
        path.quadTo(0.8F, 0.8F, 1F, 1F);
        path.lineTo(1F, 1F);
        ObjectAnimator animatorXY = ObjectAnimator.ofFloat(tipView, View.TRANSLATION_X, -15, 15, 0);
        animatorXY.setDuration(300);
        animatorXY.setInterpolator(PathInterpolatorCompat.create(path));
        animatorXY.start();
    }

    public void showTip() {
        if (tipShowCount == 0) {
            tipView.setVisibility(View.VISIBLE);
            ++tipShowCount;
        } else {
            shake(tipView);
        }
    }

    public void setCallback(FingerprintCallback cb) {
        this.callback = cb;
    }

    public void showInputPassword() {
        line.setVisibility(View.VISIBLE);
        inputPwdView.setVisibility(View.VISIBLE);
    }

    public void setAuthenticated() {
        this.authenticated = true;
    }

    public boolean isAuthenticated() {
        return authenticated;
    }

    @Override protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.sp_settings_fingerprint_checkdialog);
        tipShowCount = 0;
        tipView = (TextView) findViewById(R.id.sp_settings_fingerprint_checkdialog_tip_tv);
        closeView = (TextView) findViewById(R.id.sp_settings_fingerprint_checkdialog_close_tv);
        inputPwdView = (TextView) findViewById(R.id.sp_settings_fingerprint_checkdialog_inputpwd_tv);
        line = findViewById(R.id.sp_settings_fingerprint_checkdialog_line);
        closeView.setOnClickListener(new FingerprintCloseListener(this));
        inputPwdView.setOnClickListener(new FingerprintInputListener(this));
    }
}
