/*
 * Looks up products by order number. The endpoint is read from mConfigCaches under
 * GET_PRODUCT_BY_ORDERNUM, and the number is sent as orderNumber.
 */
package com.britevel.cre.crv.ewj.request.order;

import com.britevel.cre.crv.ewj.application.EwjApplication;
import com.britevel.cre.crv.ewj.request.EwjBaseRequest;
import com.britevel.cre.crv.lib.common.Enums;

public class GetOrderListRequest extends EwjBaseRequest {
    private static final long serialVersionUID = 8272595440159965824L;
    private String orderNumber;

    public GetOrderListRequest(String orderNumber) {
        this.orderNumber = orderNumber;
        // Must follow the field assignment, since buildParams reads orderNumber.
        buildParams();
    }

    @Override
    public String fetchUrl() {
        return EwjApplication.mConfigCaches.get(Enums.RequestMethod.GET_PRODUCT_BY_ORDERNUM.value);
    }

    @Override
    protected void buildParams() {
        addParam("orderNumber", orderNumber);
    }
}
