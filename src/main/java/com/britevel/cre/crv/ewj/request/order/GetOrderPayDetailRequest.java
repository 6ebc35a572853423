/*
 * Fetches pending-payment detail for the given order ids. The ids arrive as one string and are
 * sent unchanged as orderIds. The endpoint is read from mConfigCaches under ORDER_PAY_DETAIL.
 */
package com.britevel.cre.crv.ewj.request.order;

import com.britevel.cre.crv.ewj.application.EwjApplication;
import com.britevel.cre.crv.ewj.request.EwjBaseRequest;
import com.britevel.cre.crv.lib.common.Enums;

/**
 * 查询待支付订单详情
 */
public class GetOrderPayDetailRequest extends EwjBaseRequest {
    private static final long serialVersionUID = 8272595440159965823L;
    private String orderIds;

    public GetOrderPayDetailRequest(String orderIds) {
        this.orderIds = orderIds;
        // Called after the field is set, because buildParams reads orderIds.
        buildParams();
    }

    @Override
    public String fetchUrl() {
        return EwjApplication.mConfigCaches.get(Enums.RequestMethod.ORDER_PAY_DETAIL.value);
    }

    @Override
    protected void buildParams() {
        addParam("orderIds", orderIds);
    }
}
