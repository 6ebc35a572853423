/*
 * Requests one slice of the order list, filtered by state and main column. The start offset comes
 * from the caller, while the limit and image size are fixed. toString joins the three inputs.
 */
package com.britevel.cre.crv.ewj.request.order;

import com.britevel.cre.crv.ewj.application.EwjApplication;
import com.britevel.cre.crv.ewj.request.EwjBaseRequest;
import com.britevel.cre.crv.lib.common.Enums;

/**
 * 获取订单列表的请求。
 */
public class GetOrdersRequest extends EwjBaseRequest {
    private static final long serialVersionUID = -2145016693330332752L;
    private String mainColumnId;
    private int start;
    private String orderState;

    public GetOrdersRequest(int start, String orderState, String mainColumnId) {
        this.start = start;
        this.orderState = orderState;
        this.mainColumnId = mainColumnId;
        buildParams();
    }

    @Override
    public String fetchUrl() {
        return EwjApplication.mConfigCaches.get(Enums.RequestMethod.ORDER_LIST.value);
    }

    @Override
    protected void buildParams() {
        // start is an offset paired with a fixed limit of 10, so start 20 with limit 10 asks for
        // the block after the first 20 orders.
        addParam("start", start);
        addParam("limit", "10");
        addParam("orderState", orderState);
        addParam("imageSize", "150X150");
        addParam("mainColumnId", mainColumnId);
    }

    @Override
    public String toString() {
        // int plus String is concatenation, so start 0, orderState "a" and mainColumnId "b" give
        // "0ab". A null state or column appears as the text null.
        return start + orderState + mainColumnId;
    }
}
