/*
 * Plain data holder with public string fields for codes, messages, a card number and a remaining
 * amount; it adds no parsing logic of its own.
 */
package com.britevel.cre.crv.ewj.response.myewj;

import com.britevel.cre.crv.ewj.response.EwjBaseResponse;

public class ValidateMyPrepayCardResponse extends EwjBaseResponse
{
    private static final long serialVersionUID = 6637428368643736317L;
    
    public String code;
    
    public String msg;
    
    public String error_code;
    
    public String errorMsg;
    
    public String cardNo;
    
    public String remainAmount;
}
