/*
 * Fetches the existing appraisal of one order. The order id is sent as orderId, and the endpoint
 * is read from mConfigCaches under GET_ORDER_APPRAISE.
 */
package com.britevel.cre.crv.ewj.request.order;

import com.britevel.cre.crv.ewj.application.EwjApplication;
import com.britevel.cre.crv.ewj.request.EwjBaseRequest;
import com.britevel.cre.crv.lib.common.Enums;

public class GetOrderAppraiseRequest extends EwjBaseRequest {
    private static final long serialVersionUID = 6929620688960821621L;
    public String orderId;

    public GetOrderAppraiseRequest(String orderId) {
        this.orderId = orderId;
        // Called once the field is assigned, because buildParams reads it.
        buildParams();
    }

    @Override
    public String fetchUrl() {
        return EwjApplication.mConfigCaches.get(Enums.RequestMethod.GET_ORDER_APPRAISE.value);
    }

    @Override
    protected void buildParams() {
        addParam("orderId", orderId);
    }
}
