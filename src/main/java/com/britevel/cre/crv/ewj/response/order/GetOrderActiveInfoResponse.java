/*
 * Fills an address bean and two coupon strings from the couponInfo and deliverInfo keys, each
 * received as JSON text and parsed with fastjson. Each value is copied only when its key is
 * present and non-null. Neither setter catches exceptions, so malformed JSON from parseObject
 * reaches the caller.
 */
package com.britevel.cre.crv.ewj.response.order;

import android.text.TextUtils;

import com.alibaba.fastjson.JSONObject;
import com.alibaba.fastjson.annotation.JSONField;
import com.britevel.cre.crv.ewj.bean.AddressInfoBean;
import com.britevel.cre.crv.ewj.response.EwjBaseResponse;

public class GetOrderActiveInfoResponse extends EwjBaseResponse
{
    private static final long serialVersionUID = 5483509317251648686L;
    
    public String error_code;
    
    /**
     * Created only by setDeliverInfo, so it stays null when deliverInfo is absent or empty.
     */
    public AddressInfoBean addressInfo;
    
    public String ActivityId;
    
    public String ActivityTitle;
    
    /**
     * signCode and merchantType have no custom setter here.
     */
    public String signCode;
    
    public String merchantType;
    
    @JSONField(name = "couponInfo")
    public void setCouponInfo(String value)
    {
        // An empty or null value leaves ActivityId and ActivityTitle as they were.
        if (!TextUtils.isEmpty(value))
        {
            JSONObject object = JSONObject.parseObject(value);
            if (object != null)
            {
                if (object.get("ActivityId") != null)
                {
                    ActivityId = object.getString("ActivityId");
                }

                if (object.get("ActivityTitle") != null)
                {
                    ActivityTitle = object.getString("ActivityTitle");
                }
            }
        }
    }
    
    @JSONField(name = "deliverInfo")
    public void setDeliverInfo(String value)
    {
        if (!TextUtils.isEmpty(value))
        {
            JSONObject object = JSONObject.parseObject(value);
            if (object != null)
            {
                // A fresh bean replaces any earlier addressInfo as soon as deliverInfo parses to
                // an object, even if none of the four keys are present.
                addressInfo = new AddressInfoBean();
                if (object.get("username") != null)
                {
                    // This reply uses the lowercase key username, unlike the userName key read in
                    // the order-detail address parser.
                    addressInfo.userName = object.getString("username");
                }

                if (object.get("mobile") != null)
                {
                    addressInfo.mobile = object.getString("mobile");
                }

                if (object.get("address") != null)
                {
                    addressInfo.address = object.getString("address");
                }
                
                if(object.get("regionPath") != null)
                {
                    // The regionPath key is stored in the bean's regionName field.
                    addressInfo.regionName = object.getString("regionPath");
                }
            }
        }
    }
}
