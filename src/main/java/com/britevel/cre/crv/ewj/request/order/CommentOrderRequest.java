/*
 * Builds a POST request that submits an order review. The constructor stores the order id,
 * merchant id and per-product comments, then calls buildParams. That method sends the comment list
 * as one fastjson string and adds three fixed rating values. The endpoint is read from
 * mConfigCaches under ORDER_APPRAISAL_ADD.
 */
package com.britevel.cre.crv.ewj.request.order;

import com.alibaba.fastjson.JSON;
import com.britevel.cre.crv.ewj.application.EwjApplication;
import com.britevel.cre.crv.ewj.bean.ProductComments;
import com.britevel.cre.crv.ewj.request.EwjBaseRequest;
import com.britevel.cre.crv.lib.common.Enums;
import com.britevel.cre.crv.lib.netmanager.TaskEnum;

import java.util.List;

/**
 * 提交订单评价接口
 *
 */
public class CommentOrderRequest extends EwjBaseRequest {
    private static final long serialVersionUID = 6929620688960821621L;
    public String orderId;
    //商户id
    public String merchantId;
    public List<ProductComments> productComments;

    /**
     * 提交订单评价接口
     * @param orderId
     * @param merchantId 商户号
     * @param productComments
     */
    public CommentOrderRequest(String orderId, String merchantId, List<ProductComments> productComments) {
        requestMethod = TaskEnum.TaskRequestMothed.POST;
        this.orderId = orderId;
        this.merchantId = merchantId;
        this.productComments = productComments;
        // Runs after requestMethod and all three fields are set, since buildParams reads them.
        buildParams();
    }

    @Override
    public String fetchUrl() {
        return EwjApplication.mConfigCaches.get(Enums.RequestMethod.ORDER_APPRAISAL_ADD.value);
    }

    @Override
    protected void buildParams() {
        // The whole list goes into a single parameter as a JSON array string, not as separate
        // parameters per product.
        addParam("productComments", JSON.toJSONString(productComments));
        // The field is merchantId, but the server key is merId.
        addParam("merId", merchantId);
        addParam("orderId", orderId);
        //总评固定为5
        addParam("servStar", "5");
        // Like servStar, these are string literals that do not depend on productComments.
        addParam("rateStar", "5");
        addParam("descStar", "5");
    }
}
