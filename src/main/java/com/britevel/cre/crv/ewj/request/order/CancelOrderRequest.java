/*
 * Builds an order-cancel request. Only the order id comes from the caller; buildParams always adds
 * the fixed state pair processState / p111 alongside it. The endpoint comes from mConfigCaches
 * under ORDER_CANCEL.
 */
package com.britevel.cre.crv.ewj.request.order;

import com.britevel.cre.crv.ewj.application.EwjApplication;
import com.britevel.cre.crv.ewj.request.EwjBaseRequest;
import com.britevel.cre.crv.lib.common.Enums;

public class CancelOrderRequest extends EwjBaseRequest {
    private static final long serialVersionUID = 6929620688960821621L;
    public String orderId;

    public String toStateType;
    public String toState;

    /**
     * 取消订单接口
     */
    public CancelOrderRequest(String orderId) {
        this.orderId = orderId;
        buildParams();
    }

    @Override
    public String fetchUrl() {
        return EwjApplication.mConfigCaches.get(Enums.RequestMethod.ORDER_CANCEL.value);
    }

    @Override
    protected void buildParams() {
        addParam("orderId", orderId);
        // These two values are literals, so every cancel sends the same target state type and
        // state whatever the fields hold.
        addParam("toStateType", "processState");
        addParam("toState", "p111");
    }
}
