/*
 * Holds cart counts from a response: fastjson routes "count", "wjsCount", "kjjpCount" and
 * "bdshCount" through the setters, and count is kept as text.
 */
package com.britevel.cre.crv.ewj.response.home;

import com.alibaba.fastjson.annotation.JSONField;
import com.britevel.cre.crv.ewj.response.EwjBaseResponse;

public class GetCartNumResponse extends EwjBaseResponse {
    private static final long serialVersionUID = -6722726426875173261L;

    public String count;

    public int wjsCount;

    public int kjjpCount;

    public int bdshCount;

    public int oleCount;

    @JSONField(name = "count")
    public void setCartNum(int cartNum) {
        // The int is stored as decimal text, so 5 becomes "5".
        count = cartNum + "";
    }

    @JSONField(name = "wjsCount")
    public void setWjsCartNum(int cartNum) {
        wjsCount = cartNum;
    }

    @JSONField(name = "kjjpCount")
    public void setKjjpCartNum(int cartNum) {
        kjjpCount = cartNum;
    }

    @JSONField(name = "bdshCount")
    public void setBdshCartNum(int cartNum) {
        bdshCount = cartNum;
    }

    @Override
    public String toString() {
        super.toString();
        // Only count is added to the base class's text; the per-channel counts are not printed.
        mBuilder.append("count:").append(count);
        return mBuilder.toString();
    }

}
