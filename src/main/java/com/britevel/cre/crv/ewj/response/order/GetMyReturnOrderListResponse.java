/*
 * Reads the lists key of a reply as JSON text with fastjson, taking three paging counters from its
 * top level and building list from its recordList array. Each record copies only the fields
 * present in its object. All exceptions are caught and printed, so a bad reply leaves the fields
 * partly set instead of failing the caller.
 */
package com.britevel.cre.crv.ewj.response.order;

import android.text.TextUtils;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.fastjson.annotation.JSONField;
import com.britevel.cre.crv.ewj.bean.ReturnOrderBean;
import com.britevel.cre.crv.ewj.response.EwjBaseResponse;

import java.util.ArrayList;
import java.util.List;

/**
 * 获取退货单列表
 */

public class GetMyReturnOrderListResponse extends EwjBaseResponse
{
    private static final long serialVersionUID = -3472528467279510712L;
    
    public String error_code;
    
    public String code;
    
    public String errorMsg;
    
    /**
     * curPage, totalCount and pageCount are set only by setProductList; getIntValue gives 0 when a
     * key is missing, so an absent counter reads 0 rather than keeping an old value.
     */
    public int curPage;
    
    public int totalCount;
    
    public int pageCount;
    
    /**
     * Rebuilt only when recordList is a non-empty array; otherwise it keeps its earlier value,
     * null by default.
     */
    public List<ReturnOrderBean> list;
    
    /**
     * Receives the lists value as JSON text; an empty or null value changes none of the fields.
     */
    @JSONField(name = "lists")
    public void setProductList(String value)
    {
        try
        {
            if (!TextUtils.isEmpty(value))
            {
                JSONObject object = JSONObject.parseObject(value);
                // The counters are read before recordList, so they are set even if parsing the
                // records later throws.
                curPage = object.getIntValue("curPage");
                totalCount = object.getIntValue("totalCount");
                pageCount = object.getIntValue("pageCount");
                
                if(object.get("recordList") != null)
                {
                    // The array is taken as text and parsed again, so recordList may arrive either
                    // as an array or as a string holding one.
                    String recordList = object.getString("recordList");
                    JSONArray jsons = JSONArray.parseArray(recordList);

                    // A missing, null or empty recordList leaves list untouched, for example []
                    // keeps a previous list.
                    if (jsons != null && jsons.size() > 0)
                    {
                        list = new ArrayList<ReturnOrderBean>();
                        for (int i = 0; i < jsons.size(); i++)
                        {
                            ReturnOrderBean returnOrderBean = new ReturnOrderBean();
                            // The bean joins the list before its fields are filled; if a later
                            // step throws, that partial bean remains and any records after it are
                            // dropped.
                            list.add(returnOrderBean);
                            // A non-object element makes this cast throw, which ends parsing
                            // through the outer catch.
                            JSONObject object_sub = (JSONObject) jsons.get(i);
                            // Each field is copied only when present and non-null, so a missing
                            // key keeps the new bean's initial value.
                            if(object_sub.get("id") != null)
                            {
                                returnOrderBean.id = object_sub.getString("id");
                            }
                            
                            if(object_sub.get("aliasCode") != null)
                            {
                                returnOrderBean.aliasCode = object_sub.getString("aliasCode");
                            }
                            
                            if(object_sub.get("orderAliasCode") != null)
                            {
                                returnOrderBean.orderAliasCode = object_sub.getString("orderAliasCode");
                            }
                            
                            if(object_sub.get("formatCreateTime") != null)
                            {
                                returnOrderBean.formatCreateTime = object_sub.getString("formatCreateTime");
                            }
                            
                            if(object_sub.get("orderTypeName") != null)
                            {
                                returnOrderBean.orderTypeName = object_sub.getString("orderTypeName");
                            }
                            
                            if(object_sub.get("totalProcessState") != null)
                            {
                                returnOrderBean.totalProcessState = object_sub.getString("totalProcessState");
                            }
                        }
                    }
                }
            }
        }
        catch (Exception e)
        {
            // Swallowing the exception keeps any counters and records set before the failure.
            e.printStackTrace();
        }
    }
}
