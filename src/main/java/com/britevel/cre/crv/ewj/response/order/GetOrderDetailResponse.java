/*
 * Builds one order bean from the data key of a reply, received as JSON text and parsed with
 * fastjson. setData reads the top-level fields and the nested invoice, price, rate, sign, creator,
 * delivery, merchant, state and item objects in turn, copying each value only when its key is
 * present. Delivery data goes through parseAddressInfo, and items produce a product list plus a
 * summed item count. No exception is caught, so malformed JSON or an unexpected value type reaches
 * the caller with the bean partly filled.
 */
package com.britevel.cre.crv.ewj.response.order;

import android.text.TextUtils;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.fastjson.annotation.JSONField;
import com.britevel.cre.crv.ewj.bean.AddressInfoBean;
import com.britevel.cre.crv.ewj.bean.OrderBean;
import com.britevel.cre.crv.ewj.bean.ProductInfoBean;
import com.britevel.cre.crv.ewj.response.EwjBaseResponse;
import com.britevel.cre.crv.ewj.utils.EwjUtils;

import java.util.ArrayList;

/**
 * 获取订单详情返回类
 * 
 */
public class GetOrderDetailResponse extends EwjBaseResponse
{
    private static final long serialVersionUID = 6742455644034000635L;
    
    /**
     * Created on the first non-empty setData call and reused on later calls, so fields a later
     * reply lacks keep their earlier values.
     */
    public OrderBean mOrderBean;
    
    @JSONField(name = "data")
    public void setData(String value)
    {
        // An empty or null value leaves mOrderBean untouched.
        if (!TextUtils.isEmpty(value))
        {
            JSONObject jsonObject = JSONObject.parseObject(value);
            
            if (mOrderBean == null)
            {
                mOrderBean = new OrderBean();
            }
            
            // The invoice fields are reset to the placeholder 无 on every call before invoiceInfo
            // is read, so any invoice key the reply lacks shows the placeholder instead of a stale
            // value.
            mOrderBean.invoiceTitle = "无";
            mOrderBean.invoiceContent = "无";
            mOrderBean.invoiceType = "无";
            // invoiceTitle
            if (jsonObject.get("invoiceInfo") != null)
            {
                // getJSONObject expects an object; a value of another type makes it throw and
                // stops the rest of setData.
                JSONObject invoiceInfo = jsonObject.getJSONObject("invoiceInfo");
                if (invoiceInfo != null)
                {
                    if (invoiceInfo.get("invoiceTitle") != null)
                    {
                        mOrderBean.invoiceTitle = invoiceInfo.getString("invoiceTitle");
                    }
                    if (invoiceInfo.get("invoiceType") != null)
                    {
                        mOrderBean.invoiceType = invoiceInfo.getString("invoiceType");
                    }
                    if (invoiceInfo.get("invoiceContent") != null)
                    {
                        mOrderBean.invoiceContent = invoiceInfo.getString("invoiceContent");
                    }
                }
            }
            // id
            if (jsonObject.get("id") != null)
            {
                // The id key is stored as orderId, while aliasCode below becomes orderNum.
                mOrderBean.orderId = jsonObject.getString("id");
            }
            // payType
            if (jsonObject.get("payType") != null)
            {
                mOrderBean.payType = jsonObject.getString("payType");
            }
            // isApply
            if (jsonObject.get("isApply") != null)
            {
                // isApply and isApproveStatus are read with getBoolean; the other flags are kept
                // as strings.
                mOrderBean.isApply = jsonObject.getBoolean("isApply");
            }
            // isApprise
            if (jsonObject.get("isApprise") != null)
            {
                mOrderBean.isApprise = jsonObject.getString("isApprise");
            }
            // hasRelAppraise
            if (jsonObject.get("hasRelAppraise") != null)
            {
                mOrderBean.hasRelAppraise = jsonObject.getString("hasRelAppraise");
            }
            // isApproveStatus
            if (jsonObject.get("isApproveStatus") != null)
            {
                mOrderBean.isApproveStatus = jsonObject.getBoolean("isApproveStatus");
            }
            // aliasCode
            if (jsonObject.get("aliasCode") != null)
            {
                mOrderBean.orderNum = jsonObject.getString("aliasCode");
            }
            // merchantId
            if (jsonObject.get("merchantId") != null)
            {
                mOrderBean.merchantId = jsonObject.getString("merchantId");
            }
            // priceInfo
            if (jsonObject.get("priceInfo") != null)
            {
                // Each price is copied as a string when present, so the bean keeps the reply's own
                // number formatting.
                JSONObject priceInfo = jsonObject.getJSONObject("priceInfo");
                if (priceInfo != null)
                {
                    if (priceInfo.get("fTotalOrderRealPrice") != null)
                    {
                        mOrderBean.fTotalOrderRealPrice = priceInfo.getString("fTotalOrderRealPrice");
                    }
                    if (priceInfo.get("fTotalOrderRealPrice") != null)
                    {
                        mOrderBean.fTotalOrderRealPrice = priceInfo.getString("fTotalOrderRealPrice");
                    }
                    if (priceInfo.get("fTotalTaxPrice") != null)
                    {
                        mOrderBean.fTotalTaxPrice = priceInfo.getString("fTotalTaxPrice");
                    }
                    if (priceInfo.get("fTotalProductPrice") != null)
                    {
                        mOrderBean.fTotalProductPrice = priceInfo.getString("fTotalProductPrice");
                    }
                    if (priceInfo.get("fTicketPayPrice") != null)
                    {
                        mOrderBean.fTicketPayPrice = priceInfo.getString("fTicketPayPrice");
                    }
                    if (priceInfo.get("fIntegralPayPrice") != null)
                    {
                        mOrderBean.fIntegralPayPrice = priceInfo.getString("fIntegralPayPrice");
                    }
                    if (priceInfo.get("fCardPayPrice") != null)
                    {
                        mOrderBean.fCardPayPrice = priceInfo.getString("fCardPayPrice");
                    }
                    if (priceInfo.get("fTotalDeliveryPrice") != null)
                    {
                        mOrderBean.fTotalDeliveryPrice = priceInfo.getString("fTotalDeliveryPrice");
                    }
                    if (priceInfo.get("fTotalOrderPrice") != null)
                    {
                        mOrderBean.fTotalOrderPrice = priceInfo.getString("fTotalOrderPrice");
                    }
                    if (priceInfo.get("fTotalOrderNeedPayPrice") != null)
                    {
                        mOrderBean.fTotalOrderNeedPayPrice = priceInfo.getString("fTotalOrderNeedPayPrice");
                    }
                    if (priceInfo.get("fStoredCardPayPrice") != null)
                    {
                        mOrderBean.fStoredCardPayPrice = priceInfo.getString("fStoredCardPayPrice");
                    }
                    if (priceInfo.get("fTotalOrderNeedPrice2") != null)
                    {
                        mOrderBean.fTotalOrderNeedPrice2 = priceInfo.getString("fTotalOrderNeedPrice2");
                    }
                }
            }
            
            // priceRateInfo
            if (jsonObject.get("priceRateInfo") != null)
            {
                // priceRateInfo is taken as text and parsed again, so it may arrive as an object
                // or as a string holding one.
                JSONObject priceRateInfo = JSONObject.parseObject(jsonObject.getString("priceRateInfo"));
                if (priceRateInfo.getString("RMB2INTEGRALRate") != null)
                {
                    mOrderBean.RMB2INTEGRALRate = priceRateInfo.getString("RMB2INTEGRALRate");
                }
            }
            
            // signCode
            if (jsonObject.get("signInfo") != null)
            {
                // Only signCode is taken from signInfo; like priceRateInfo, it is parsed from its
                // text form.
                JSONObject signInfo = JSONObject.parseObject(jsonObject.getString("signInfo"));
                if (signInfo.getString("signCode") != null)
                {
                    mOrderBean.signCode = signInfo.getString("signCode");
                }
            }
            
            // createTime时间
            if (jsonObject.get("creatorInfo") != null)
            {
                JSONObject creatorInfo = jsonObject.getJSONObject("creatorInfo");
                if (creatorInfo != null)
                {
                    if (creatorInfo.get("lastModifyTime") != null)
                    {
                    	String time = creatorInfo.getString("lastModifyTime");
                    	
                    	// The time string is passed through EwjUtils.getStringTime and the result
                    	// is stored as createTime, although it comes from lastModifyTime.
                    	mOrderBean.createTime = EwjUtils.getStringTime(time);
                        
                    }
                }
            }
            
            // deliveryInfo地址
            if (jsonObject.get("deliveryInfo") != null)
            {
                JSONObject addressInfo = jsonObject.getJSONObject("deliveryInfo");
                // parseAddressInfo returns null when deliveryInfo is not an object it can read, so
                // addressInfo may be replaced with null.
                mOrderBean.addressInfo = parseAddressInfo(addressInfo);
            }
            
            // merchantInfo门店
            if (jsonObject.get("merchantInfo") != null)
            {
                // merchantInfo is parsed from its text form; name_cn becomes shopName and objId
                // becomes shopId.
                JSONObject merchantInfo = JSONObject.parseObject(jsonObject.getString("merchantInfo"));
                if(merchantInfo != null)
                {
                    if(merchantInfo.get("name_cn") != null)
                    {
                        mOrderBean.shopName = merchantInfo.getString("name_cn");
                    }
                    
                    if(merchantInfo.get("objId") != null)
                    {
                        mOrderBean.shopId = merchantInfo.getString("objId");
                    }
                }
            }
            
            // 订单状态states
            if (jsonObject.get("states") != null)
            {
                // processState supplies orderState, and payState supplies both payStateName and
                // payState; each sub-object is checked for null separately, so a missing one skips
                // only its own fields.
                JSONObject statesJSON = jsonObject.getJSONObject("states");
                
                if (statesJSON != null)
                {
                    JSONObject processState = statesJSON.getJSONObject("processState");
                    if (processState != null && processState.get("state") != null)
                    {
                        mOrderBean.orderState = processState.getString("state");
                    }
                    
                    JSONObject payState = statesJSON.getJSONObject("payState");
                    if (payState != null && payState.get("payStateName") != null)
                    {
                        mOrderBean.payStateName = payState.getString("payStateName");
                    }
                    if (payState != null && payState.get("state") != null)
                    {
                        mOrderBean.payState = payState.getString("state");
                    }
                }
            }
            
            // 订单列表
            if (jsonObject.get("items") != null)
            {
                // A new product list replaces the old one whenever items is present, even if the
                // array turns out empty.
                mOrderBean.products = new ArrayList<ProductInfoBean>();
                JSONArray items = JSONArray.parseArray(jsonObject.getString("items"));
                int totalAmount = 0;
                // For example, items with amounts 2 and 3 give buyCount values "2" and "3" and a
                // totalAmount of 5; an item without amount adds 0 and leaves buyCount unset.
                for (int i = 0; i < items.size(); i++)
                {
                    // A null element is skipped, but a non-object element makes this cast throw.
                    JSONObject item = (JSONObject) items.get(i);
                    if (item != null)
                    {
                        ProductInfoBean productInfoBean = new ProductInfoBean();
                        if (item.get("imagePath") != null)
                        {
                            productInfoBean.imgUrl = item.getString("imagePath");
                        }
                        
                        if (item.get("name") != null)
                        {
                            productInfoBean.name = item.getString("name");
                        }
                        if (item.get("skuId") != null)
                        {
                            productInfoBean.skuId = item.getString("skuId");
                        }
                        if (item.get("amount") != null)
                        {
                            // getIntValue also converts numeric text, so an amount of "2" counts
                            // as 2.
                            int iTotal_ = totalAmount + item.getIntValue("amount");
                            totalAmount = iTotal_;
                            productInfoBean.buyCount = "" + item.getIntValue("amount");
                        }
                        
                        if (item.get("productId") != null)
                        {
                            productInfoBean.id = item.getString("productId");
                        }
                        
                        if (item.get("priceInfo") != null)
                        {
                            JSONObject jsonObject_ = item.getJSONObject("priceInfo");
                            if (jsonObject_ != null && jsonObject_.get("fUnitPrice") != null)
                            {
                                // The item's fUnitPrice from its own priceInfo becomes the
                                // product's memberPrice.
                                productInfoBean.memberPrice = jsonObject_.getString("fUnitPrice");
                            }
                        }
                        mOrderBean.products.add(productInfoBean);
                    }
                    // totalAmount is written inside the loop, so an empty items array leaves
                    // mOrderBean.totalAmount at its earlier value.
                    mOrderBean.totalAmount = totalAmount;
                }
            }
        }
    }
    
    /**
     * Copies the delivery fields into a new AddressInfoBean, or returns null for a null input;
     * keys missing from the object keep the bean's initial values.
     */
    private AddressInfoBean parseAddressInfo(JSONObject addressJSON)
    {
        AddressInfoBean addressInfo = null;
        if (addressJSON != null)
        {
            addressInfo = new AddressInfoBean();
            
            if (addressJSON.get("address") != null)
            {
                addressInfo.address = addressJSON.getString("address");
            }
            
            if (addressJSON.get("addressId") != null)
            {
                addressInfo.id = addressJSON.getString("addressId");
            }
            
            if (addressJSON.get("mobile") != null)
            {
                addressInfo.mobile = addressJSON.getString("mobile");
            }
            
            if (addressJSON.get("userName") != null)
            {
                // This object uses the key userName, unlike the lowercase username in the
                // coupon-activity response.
                addressInfo.userName = addressJSON.getString("userName");
            }
            
            if (addressJSON.get("regionId") != null)
            {
                addressInfo.regionId = addressJSON.getString("regionId");
            }
            
            if (addressJSON.get("regionPath") != null)
            {
                // The regionPath key is stored in regionName, the same mapping used by the
                // coupon-activity response.
                addressInfo.regionName = addressJSON.getString("regionPath");
            }
            //配送方式
            if(addressJSON.get("deliveryRuleName") != null){
            	// deliveryRuleName is copied into the address bean alongside the address fields.
            	addressInfo.deliveryRuleName = addressJSON.getString("deliveryRuleName");
            }
        }
        
        return addressInfo;
    }
}
