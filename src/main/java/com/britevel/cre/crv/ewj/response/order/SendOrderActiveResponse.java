/*
 * Carries the reply to an order activity check as an error code and a message.
 */
package com.britevel.cre.crv.ewj.response.order;

import com.britevel.cre.crv.ewj.response.EwjBaseResponse;

/**
 * 验证订单活动
 */

public class SendOrderActiveResponse extends EwjBaseResponse {

    private static final long serialVersionUID = 5483509317251648686L;
    public String error_code;
    public String msg;
}
