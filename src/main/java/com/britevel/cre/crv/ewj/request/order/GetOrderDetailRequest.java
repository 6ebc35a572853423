/*
 * Fetches one order's detail. The order id is sent under the key id, and a fixed image size is
 * requested. The endpoint is read from mConfigCaches under ORDER_DETAIL.
 */
package com.britevel.cre.crv.ewj.request.order;

import com.britevel.cre.crv.ewj.application.EwjApplication;
import com.britevel.cre.crv.ewj.request.EwjBaseRequest;
import com.britevel.cre.crv.lib.common.Enums;

public class GetOrderDetailRequest extends EwjBaseRequest {
    private static final long serialVersionUID = 8272595440159965823L;
    private String orderId;

    public GetOrderDetailRequest(String orderId) {
        this.orderId = orderId;
        buildParams();
    }

    @Override
    public String fetchUrl() {
        return EwjApplication.mConfigCaches.get(Enums.RequestMethod.ORDER_DETAIL.value);
    }

    @Override
    protected void buildParams() {
        addParam("id", orderId);
        // Fixed literal; callers cannot choose a different image size.
        addParam("imageSize", "250X250");
    }
}
