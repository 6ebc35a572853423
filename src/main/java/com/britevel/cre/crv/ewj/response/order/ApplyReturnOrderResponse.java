/*
 * Response holder that adds only public error_code and errorMsg string fields to the shared base
 * response type.
 */
package com.britevel.cre.crv.ewj.response.order;

import com.britevel.cre.crv.ewj.response.EwjBaseResponse;

/**
 * 申请退货
 */

public class ApplyReturnOrderResponse extends EwjBaseResponse
{
    private static final long serialVersionUID = 5483509317251648686L;
    
    public String error_code;
    
    public String errorMsg;
    
}
