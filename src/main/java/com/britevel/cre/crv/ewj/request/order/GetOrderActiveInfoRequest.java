/*
 * Queries the share activity linked to an order number. The endpoint is read from mConfigCaches
 * under ORDER_SHARE_ACTIVITY, and the number is sent as orderNumber.
 */
package com.britevel.cre.crv.ewj.request.order;

import com.britevel.cre.crv.ewj.application.EwjApplication;
import com.britevel.cre.crv.ewj.request.EwjBaseRequest;
import com.britevel.cre.crv.lib.common.Enums;

public class GetOrderActiveInfoRequest extends EwjBaseRequest {
    private static final long serialVersionUID = 8272595440159965823L;
    private String orderNumber;

    public GetOrderActiveInfoRequest(String orderNumber) {
        this.orderNumber = orderNumber;
        // buildParams reads orderNumber, so it runs after the field is set.
        buildParams();
    }

    @SuppressWarnings("deprecation")
    @Override
    public String fetchUrl() {
        return EwjApplication.mConfigCaches.get(Enums.RequestMethod.ORDER_SHARE_ACTIVITY.value);
    }

    @Override
    protected void buildParams() {
        addParam("orderNumber", orderNumber);
    }
}
