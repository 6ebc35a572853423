/*
 * Turns a reply into two lists: reason key/value pairs and product entries. fastjson calls
 * setReasonList for the reasonList key and setProductList for itemList, passing each value as JSON
 * text. The first is parsed with org.json, the second with fastjson. Each product copies only the
 * fields present in its object and gets a starting productNum of 1 or 0 from needAmount. Parse
 * failures are printed and swallowed, so either list may be left partial, empty or null.
 */
package com.britevel.cre.crv.ewj.response.order;

import android.text.TextUtils;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.annotation.JSONField;
import com.britevel.cre.crv.ewj.bean.AbleReturnProductInfoBean;
import com.britevel.cre.crv.ewj.bean.ReasonInfoBean;
import com.britevel.cre.crv.ewj.response.EwjBaseResponse;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 获取订单可退换货详情
 */

public class GetAbleReturnOrderDetailResponse extends EwjBaseResponse
{
    private static final long serialVersionUID = 5385280415163232584L;
    
    public String error_code;
    
    public String code;
    
    public String errorMsg;
    
    /**
     * One entry per key of the reasonList object, each holding that key and its value as a string;
     * null until a non-empty reasonList arrives.
     */
    public List<ReasonInfoBean> reasonInfos;
    
    /**
     * Filled only by setProductList and only when itemList is a non-empty array; otherwise it
     * keeps its earlier value, null by default.
     */
    public List<AbleReturnProductInfoBean> list;
    
    @JSONField(name="reasonList")
    public void setReasonList(String value)
    {   
        // An empty or null value leaves reasonInfos untouched.
        if (!TextUtils.isEmpty(value))
        {
            // The list is created before parsing, so malformed JSON leaves an empty list rather
            // than null, and an error partway through keeps the pairs added so far.
            reasonInfos = new ArrayList<ReasonInfoBean>();
            
            try
            {
                JSONObject reasonJSON = new JSONObject(value);
                // Entries follow the order keys() yields; for example {"1":"A","2":"B"} gives
                // beans with key 1/value A and key 2/value B.
                Iterator<String> iterator = reasonJSON.keys();
                while(iterator.hasNext())
                {
                    String key = iterator.next();
                    ReasonInfoBean reasonInfoBean = new ReasonInfoBean();
                    reasonInfoBean.key = key;
                    // getString returns the value as a string, so a numeric value such as 3 is
                    // stored as its text.
                    reasonInfoBean.value = reasonJSON.getString(key);
                    reasonInfos.add(reasonInfoBean);
                }
            }
            catch (JSONException e)
            {
                e.printStackTrace();
            }
        }
    }

    /**
     * Receives the itemList value as JSON text and rebuilds list from it with fastjson; any
     * exception inside is caught and printed.
     */
    @JSONField(name = "itemList")
    public void setProductList(String value)
    {
        try
        {
            if (!TextUtils.isEmpty(value))
            {
                JSONArray jsons = JSONArray.parseArray(value);

                // An empty array such as [] skips list creation, so list stays as it was (null by
                // default) rather than becoming empty.
                if (jsons != null && jsons.size() > 0)
                {
                    list = new ArrayList<AbleReturnProductInfoBean>();
                    for (int i = 0; i < jsons.size(); i++)
                    {
                        AbleReturnProductInfoBean productInfoBean = new AbleReturnProductInfoBean();
                        // The bean is added before its fields are set, so if a later step throws,
                        // the partly filled bean stays in list and the remaining elements are
                        // skipped.
                        list.add(productInfoBean);
                        // The cast assumes each element is an object; a plain value throws and
                        // ends parsing through the outer catch, and a null element throws on the
                        // first get.
                        com.alibaba.fastjson.JSONObject object = (com.alibaba.fastjson.JSONObject) jsons.get(i);

                        // Each field is copied only when its key is present and non-null, so
                        // missing keys keep the new bean's initial values.
                        if(object.get("itemId") != null)
                        {
                        	productInfoBean.itemId = object.getString("itemId");
                        }
                        
                        if(object.get("productId") != null)
                        {
                        	productInfoBean.productId = object.getString("productId");
                        }
                        
                        if(object.get("productName") != null)
                        {
                        	productInfoBean.productName = object.getString("productName");
                        }
                        
                        if(object.get("merchantId") != null)
                        {
                        	productInfoBean.merchantId = object.getString("merchantId");
                        }
                        
                        if(object.get("skuId") != null)
                        {
                        	productInfoBean.skuId = object.getString("skuId");
                        }
                        
                        if(object.get("realSkuId") != null)
                        {
                        	productInfoBean.realSkuId = object.getString("realSkuId");
                        }
                        
                        if(object.get("attrsValue") != null)
                        {
                        	productInfoBean.attrsValue = object.getString("attrsValue");
                        }
                        
                        if(object.get("price") != null)
                        {
                        	productInfoBean.price = object.getString("price");
                        }
                        
                        if(object.get("pic") != null)
                        {
                        	productInfoBean.pic = object.getString("pic");
                        }
                        
                        if(object.get("amount") != null)
                        {
                        	// getIntValue converts numeric text as well as numbers, so "2" and 2
                        	// both give 2.
                        	productInfoBean.amount = object.getIntValue("amount");
                        }
                        
                        if(object.get("needAmount") != null)
                        {
                        	// needAmount drives the productNum choice below; when the key is
                        	// missing the check uses the bean's initial value.
                        	productInfoBean.needAmount = object.getIntValue("needAmount");
                        }
                        
                        //可退数量大于0时默认1个,否则0个
                        if(productInfoBean.needAmount > 0)
                        {
                        	// For example, needAmount 3 starts productNum at 1, while needAmount 0
                        	// or a negative value sets it to 0.
                        	productInfoBean.productNum = 1;
                        }
                        else
                        {
                        	productInfoBean.productNum = 0;
                        }
                    }
                }
            }
        }
        catch (Exception e)
        {
            // Catching every Exception means a malformed itemList never propagates to the caller;
            // list simply holds whatever was built before the failure.
            e.printStackTrace();
        }
    }
}
