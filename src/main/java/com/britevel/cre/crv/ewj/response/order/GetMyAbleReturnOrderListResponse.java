/*
 * Plain holder for a list of product entries plus code, error code and message strings; unlike the
 * detail response it defines no setter with its own parsing.
 */
package com.britevel.cre.crv.ewj.response.order;

import com.britevel.cre.crv.ewj.bean.AbleReturnProductInfoBean;
import com.britevel.cre.crv.ewj.response.EwjBaseResponse;

import java.util.List;

/**
 * 查询用户可退换货的订单列表
 */
public class GetMyAbleReturnOrderListResponse extends EwjBaseResponse
{
    private static final long serialVersionUID = -3472528467279510712L;
    
    public String error_code;
    
    public String code;
    
    public String errorMsg;
    
    public List<AbleReturnProductInfoBean> list;
}
