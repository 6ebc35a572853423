/*
 * Response holder that adds one public error_code string field to the shared base response type.
 */
package com.britevel.cre.crv.ewj.response.order;

import com.britevel.cre.crv.ewj.response.EwjBaseResponse;

/**
 * 取消订单
 */

public class CancelOrderResponse extends EwjBaseResponse
{
    private static final long serialVersionUID = 5483509317251648686L;
    
    public String error_code;
}
