/*
 * Parses the recordList key, received as JSON text, into logistics beans and one display string.
 * Each record supplies an optional time and description. The bean list is built newest-first by
 * inserting at the front, while the text keeps the reply's order. Exceptions are caught and
 * printed.
 */
package com.britevel.cre.crv.ewj.response.order;

import android.text.TextUtils;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.fastjson.annotation.JSONField;
import com.britevel.cre.crv.ewj.bean.LogisticsInfoBean;
import com.britevel.cre.crv.ewj.response.EwjBaseResponse;

import java.util.ArrayList;
import java.util.List;

/**
 * 订单物流
 */

public class GetOrderLogisticsResponse extends EwjBaseResponse
{
    private static final long serialVersionUID = 5483509317251648686L;
    
    public String error_code;
    
    public String errorMsg;
    
    /**
     * recordList holds the beans in reverse of the reply's order; records holds the same entries
     * as text in the reply's order.
     */
    public List<LogisticsInfoBean> recordList;
    
    public String records;
    
    @JSONField(name = "recordList")
    public void setReasonList(String value)
    {
        // An empty or null value leaves both recordList and records as they were.
        if (!TextUtils.isEmpty(value))
        {
            // The list is replaced before parsing, so malformed JSON leaves it empty and records
            // unchanged.
            recordList = new ArrayList<LogisticsInfoBean>();
            
            StringBuffer recordSb = new StringBuffer();
            try
            {
                JSONArray recordListJSON = JSONArray.parseArray(value);
                
                for (int i = 0; i < recordListJSON.size(); i++)
                {
                    // A non-object element makes this cast throw, ending parsing through the catch
                    // below.
                    JSONObject recordJSON = (JSONObject) recordListJSON.get(i);
                    LogisticsInfoBean logisticsInfoBean = new LogisticsInfoBean();
                    
                    if (recordJSON.get("time") != null)
                    {
                        logisticsInfoBean.time = recordJSON.getString("time");
                        // A record with a time but no description adds its time with no separator,
                        // so the next record's text runs straight on.
                        recordSb.append(logisticsInfoBean.time);
                    }
                    
                    if (recordJSON.get("desc") != null)
                    {
                        logisticsInfoBean.desc = recordJSON.getString("desc");
                        recordSb.append("     ");
                        recordSb.append(logisticsInfoBean.desc);
                        // For example, time t1 and desc d1 add "t1", five spaces, "d1" and two
                        // newlines.
                        recordSb.append("\n\n");
                    }
                    // Inserting at index 0 reverses the order: records A, B, C end up as C, B, A.
                    recordList.add(0, logisticsInfoBean);
                }
                
                // records is set only after the loop finishes, so a failure partway leaves it at
                // its earlier value while recordList keeps the beans added so far.
                records = recordSb.toString();
            }
            catch (Exception e)
            {
                e.printStackTrace();
            }
        }
    }
}
