/*
 * Response that maps the JSON status key onto result, sets the inherited isSaveDB flag to false on
 * construction, and adds result to the inherited toString text.
 */
package com.britevel.cre.crv.ewj.response.myewj;

import com.alibaba.fastjson.annotation.JSONField;
import com.britevel.cre.crv.ewj.response.EwjBaseResponse;

/**
 * 上传头像
 */

public class UploadHeadResponse extends EwjBaseResponse
{
    private static final long serialVersionUID = -4904357389418819344L;
    
    public String result;
    
    public UploadHeadResponse()
    {
        super();
        isSaveDB = false;
    }
    
    @JSONField(name="status")
    public void setResult(String result)
    {
        this.result = result;
    }
    
    @Override
    public String toString()
    {
        // The string returned here is not used; the method returns the inherited mBuilder contents
        // with result appended after it.
        super.toString();
        mBuilder.append("result:").append(result);
        
        return mBuilder.toString();
    }
}
