/*
 * Packages a return order's logistics details (id, delivery name, delivery number, apply type) as
 * named request parameters and sends them to one fixed endpoint. The constructor stores the four
 * values, then registers them through buildParams.
 */
package com.britevel.cre.crv.ewj.request.order;

import com.britevel.cre.crv.ewj.request.EwjBaseRequest;

public class SetMyLogisticsRequest extends EwjBaseRequest {

    private static final long serialVersionUID = -3162558403474184332L;
    private String id;
    private String deliveryName;
    private String deliveryNo;
    private String applyType;

    public SetMyLogisticsRequest(String id, String deliveryName, String deliveryNo,String applyType) {
        this.id = id;
        this.deliveryName = deliveryName;
        this.deliveryNo = deliveryNo;
        this.applyType = applyType;
        // Runs only after all four fields are assigned, so each addParam gets the constructor's
        // values rather than null.
        buildParams();
    }

    @Override
    protected void buildParams() {
        addParam("id", id);
        addParam("deliveryName", deliveryName);
        addParam("deliveryNo", deliveryNo);
        addParam("applyType", applyType);
    }

    @Override
    public String fetchUrl() {
        // The URL is constant and carries no query values; the parameters added in buildParams
        // travel separately.
        return "http://www.store.example/returnOrdersInterface/pages/open/returnOrderLogisticsInfo.jsx";
    }
}
