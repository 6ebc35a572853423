/*
 * Asks the server to sign orders for payment. The constructor stores a payment id and an order id
 * string, then buildParams adds both. The endpoint is read from mConfigCaches under
 * ORDER_PAY_SIGN.
 */
package com.britevel.cre.crv.ewj.request.order;

import com.britevel.cre.crv.ewj.application.EwjApplication;
import com.britevel.cre.crv.ewj.request.EwjBaseRequest;
import com.britevel.cre.crv.lib.common.Enums;

public class SignOrderToPayRequest extends EwjBaseRequest {
    private static final long serialVersionUID = -7854995269750319048L;
    private String payId;//支付编号
    private String orderIds;//订单ID

    public SignOrderToPayRequest(String payId, String orderIds) {
        this.payId = payId;
        this.orderIds = orderIds;
        // Runs after both assignments because buildParams reads them.
        buildParams();
    }

    @SuppressWarnings("deprecation")
    @Override
    public String fetchUrl() {
        return EwjApplication.mConfigCaches.get(Enums.RequestMethod.ORDER_PAY_SIGN.value);
    }

    @Override
    protected void buildParams() {
        // The field is payId, but the server key is payi; orderIds goes out unchanged as one
        // string.
        addParam("payi", payId);
        addParam("orderIds", orderIds);
    }
}
