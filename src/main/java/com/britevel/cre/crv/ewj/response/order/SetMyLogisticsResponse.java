/*
 * Carries the reply to setting the user's own courier as an error code and an error message.
 */
package com.britevel.cre.crv.ewj.response.order;

import com.britevel.cre.crv.ewj.response.EwjBaseResponse;

/**
 * 设置我的快递
 */
public class SetMyLogisticsResponse extends EwjBaseResponse {

    private static final long serialVersionUID = 5483509317251648686L;

    public String error_code;
    public String errorMsg;
}
