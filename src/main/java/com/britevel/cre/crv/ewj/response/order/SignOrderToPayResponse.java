/*
 * Holds the payment signature returned for an order.
 */
package com.britevel.cre.crv.ewj.response.order;

import com.alibaba.fastjson.annotation.JSONField;
import com.britevel.cre.crv.ewj.response.EwjBaseResponse;

/**
 * 获取订单支付签名
 */

public class SignOrderToPayResponse extends EwjBaseResponse {

    private static final long serialVersionUID = -8084465696055571985L;
    public String paySign;

    /**
     * Binds the reply key "PaySign", spelled with a capital P, to paySign through this setter.
     * toString lists the value under the label paySing.
     */
    @JSONField(name = "PaySign")
    public void setCodeNum(final String paySign) {
        this.paySign = paySign;
    }

    @Override
    public String toString() {
        super.toString();
        return mBuilder.append("paySing:").append(this.paySign).toString();
    }

}
