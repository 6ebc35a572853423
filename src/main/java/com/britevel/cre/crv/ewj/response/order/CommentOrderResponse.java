/*
 * Response holder adding only a public error_code string to the shared base response type, with no
 * parsing logic.
 */
package com.britevel.cre.crv.ewj.response.order;

import com.britevel.cre.crv.ewj.response.EwjBaseResponse;

public class CommentOrderResponse extends EwjBaseResponse
{
    private static final long serialVersionUID = 5483509317251648686L;
    
    public String error_code;
}
