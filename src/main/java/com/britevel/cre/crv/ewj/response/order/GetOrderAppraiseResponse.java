/*
 * Plain holder for a returnData list of appraisal beans on top of the shared base response, with
 * no parsing logic of its own.
 */
package com.britevel.cre.crv.ewj.response.order;

import com.britevel.cre.crv.ewj.bean.ProductAppraiseBean;
import com.britevel.cre.crv.ewj.response.EwjBaseResponse;

import java.util.List;

public class GetOrderAppraiseResponse extends EwjBaseResponse
{
    private static final long serialVersionUID = 5483509317251648686L;
    
    public List<ProductAppraiseBean> returnData;
}
