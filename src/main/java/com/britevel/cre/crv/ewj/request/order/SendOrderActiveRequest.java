/*
 * Requests the coupon for an order's share activity. The constructor packs orderId and activityId
 * through JsonUtils.string2JSON and hands the result to buildEncryptParams. buildParams adds
 * nothing, so this class adds no other parameters of its own.
 */
package com.britevel.cre.crv.ewj.request.order;

import com.britevel.cre.crv.ewj.application.EwjApplication;
import com.britevel.cre.crv.ewj.request.EwjBaseRequest;
import com.britevel.cre.crv.ewj.utils.JsonUtils;
import com.britevel.cre.crv.lib.common.Enums;

public class SendOrderActiveRequest extends EwjBaseRequest {
    private static final long serialVersionUID = 8272595440159965823L;

    public SendOrderActiveRequest(String activityId, String orderId) {
        // The ids are not kept in fields and reach the base class only through this call.
        buildEncryptParams(JsonUtils.string2JSON("orderId", orderId, "activityId", activityId));
    }

    @Override
    public String fetchUrl() {
        return EwjApplication.mConfigCaches.get(Enums.RequestMethod.ORDER_SHARE_ACTIVITY_COUPON.value);
    }

    @Override
    protected void buildParams() {

    }
}
