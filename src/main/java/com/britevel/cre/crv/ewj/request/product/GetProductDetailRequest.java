/*
 * Builds a product detail request. The constructor turns the channel type into a bySku flag and
 * stores the product and shop ids. buildParams then sends all three, with a fixed 800X800 image
 * size, to the endpoint cached under the detail key.
 */
package com.britevel.cre.crv.ewj.request.product;

import android.text.TextUtils;

import com.britevel.cre.crv.ewj.application.EwjApplication;
import com.britevel.cre.crv.ewj.request.EwjBaseRequest;
import com.britevel.cre.crv.lib.common.Enums;

/**
 * 商品详情请求地址
 */
public class GetProductDetailRequest extends EwjBaseRequest {
    private static final long serialVersionUID = -8356847536050579762L;
    private String id;
    private boolean bySku;
    private String shopId;//店铺id
    
    public GetProductDetailRequest(String id, String channelType, String shopId) {
        this.id = id;
        // TextUtils.isEmpty covers both null and "", so a missing channel type gives bySku false
        // without equals ever being called on null.
        if (TextUtils.isEmpty(channelType)) {
            bySku = false;
        } else {
            // Only these two channel values set bySku to true. For example, the EWJ_OLE value
            // gives true, while any other non-empty string falls to false.
            if (channelType.equals(Enums.ChannelType.EWJ_WJS.value) || channelType.equals(Enums.ChannelType.EWJ_OLE.value)) {
                bySku = true;
            }else {
                bySku = false;
            }
        }
        this.shopId = shopId;
        buildParams();
    }

    @Override
    public String fetchUrl() {
        return EwjApplication.mConfigCaches.get(Enums.RequestMethod.GOOD_DETAIL.value);
    }

    @Override
    protected void buildParams() {
        addParam("id", id);// 商品id
        addParam("imageSize", "800X800");// 图片尺寸
        addParam("bySku", bySku);
        //维护店铺ID
        addParam("m", shopId);
    }


}
