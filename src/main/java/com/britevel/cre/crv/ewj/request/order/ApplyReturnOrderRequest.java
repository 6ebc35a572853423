/*
 * Builds a return or exchange application. The constructor copies nine caller-supplied strings
 * into fields and then calls buildParams, which adds each one unchanged as a parameter named after
 * its field. fetchUrl looks up the endpoint in EwjApplication.mConfigCaches under
 * ORDER_RETURN_PLEASE. No value is checked or transformed here, so formatting (for example of
 * returnProductInfo or barterAddress) is up to the caller.
 */
package com.britevel.cre.crv.ewj.request.order;

import com.britevel.cre.crv.ewj.application.EwjApplication;
import com.britevel.cre.crv.ewj.request.EwjBaseRequest;
import com.britevel.cre.crv.lib.common.Enums;

public class ApplyReturnOrderRequest extends EwjBaseRequest {
    private static final long serialVersionUID = -3162558403474184332L;
    /**
     * Id of the order the return is filed against, sent as orderId.
     */
    private String orderId;
    /**
     * 申请类型
     */
    private String applyType;
    /**
     * 退货理由
     */
    private String reason;
    /**
     * 退货原因描述
     */
    private String remark;
    /**
     * 联系人
     */
    private String contactPerson;
    /**
     * Contact phone, passed through as mobilePhone without any format check.
     */
    private String mobilePhone;
    /**
     * 退货地址信息
     */
    private String barterAddress;
    /**
     * 退货方式种类
     */
    private String deliveryType;
    /**
     * 退货商品信息
     */
    private String returnProductInfo;

    public ApplyReturnOrderRequest(String orderId, String applyType, String reason, String remark, String contactPerson, String mobilePhone, String barterAddress, String deliveryType, String returnProductInfo) {
        this.orderId = orderId;
        this.applyType = applyType;
        this.reason = reason;
        this.remark = remark;
        this.contactPerson = contactPerson;
        this.mobilePhone = mobilePhone;
        this.barterAddress = barterAddress;
        this.deliveryType = deliveryType;
        this.returnProductInfo = returnProductInfo;
        // Must come last: buildParams reads every field, so calling it before the assignments
        // would add unset values.
        buildParams();
    }

    @SuppressWarnings("deprecation")
    @Override
    public String fetchUrl() {
        return EwjApplication.mConfigCaches.get(Enums.RequestMethod.ORDER_RETURN_PLEASE.value);
    }

    @Override
    protected void buildParams() {
        // The order of these calls only fixes insertion order; each key matches the field name one
        // to one.
        addParam("orderId", orderId);
        addParam("applyType", applyType);
        addParam("reason", reason);
        addParam("remark", remark);
        addParam("contactPerson", contactPerson);
        addParam("mobilePhone", mobilePhone);
        addParam("barterAddress", barterAddress);
        addParam("deliveryType", deliveryType);
        addParam("returnProductInfo", returnProductInfo);
    }
}
