// Stand-in for the payment service's plug-in: no payment can be made here, so every payment comes back to the caller as not paid (cancelled).
package com.dorrafen.superpayment;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;

import java.lang.reflect.Method;

public class SuperPaymentPlugin {
    private static Context appContext;

    public static void init(Context context) {
        appContext = context.getApplicationContext();
    }

    public static Context getAppContext() {
        return appContext;
    }

    /**
     * Answers later on the caller's onActivityResult(requestCode, RESULT_OK, data) with the extras
     * resultCode 0 (cancelled) and resultMessage, as the payment screen does when it is left
     * without paying.
     */
    public static void startPayment(final Activity activity, int type, String tradeNo, int payType, String userId,
            String appId, final int requestCode) {
        init(activity);
        final Intent data = new Intent();
        data.putExtra("resultCode", 0);
        data.putExtra("resultMessage", "交易取消");
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                try {
                    Method onActivityResult =
                            Activity.class.getDeclaredMethod("onActivityResult", int.class, int.class, Intent.class);
                    onActivityResult.setAccessible(true);
                    onActivityResult.invoke(activity, requestCode, Activity.RESULT_OK, data);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }
}
