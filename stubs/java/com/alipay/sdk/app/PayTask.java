// Stand-in for the Alipay payment SDK (PayTask): no payment service is reachable here, so every payment ends unpaid, as cancelled.
package com.alipay.sdk.app;

import android.app.Activity;

public class PayTask {

    public PayTask(Activity activity) {
    }

    /**
     * Returns the SDK's result string; here always status 6001 (payment not completed).
     */
    public String pay(String orderInfo, boolean isShowPayLoading) {
        return "resultStatus={6001};memo={payment service not available};result={}";
    }
}
