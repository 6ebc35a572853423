/*
 * Requests the detail of one order that can still be returned. The order id is added as orderId,
 * and the endpoint is read from mConfigCaches under ORDER_RETURN_DETAIL.
 */
package com.britevel.cre.crv.ewj.request.order;

import com.britevel.cre.crv.ewj.application.EwjApplication;
import com.britevel.cre.crv.ewj.request.EwjBaseRequest;
import com.britevel.cre.crv.lib.common.Enums;

public class GetMyAbleReturnOrderDetailRequest extends EwjBaseRequest {
    private static final long serialVersionUID = -3162558403474184332L;
    private String orderId;

    public GetMyAbleReturnOrderDetailRequest(String orderId) {
        this.orderId = orderId;
        // Called after the assignment because buildParams reads orderId.
        buildParams();
    }

    @SuppressWarnings("deprecation")
    @Override
    public String fetchUrl() {
        return EwjApplication.mConfigCaches.get(Enums.RequestMethod.ORDER_RETURN_DETAIL.value);
    }

    @Override
    protected void buildParams() {
        addParam("orderId", orderId);
    }
}
