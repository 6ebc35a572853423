/*
 * Parses the items list of a share response into ShareItem objects. fastjson routes the items
 * property to setItem, which parses it as a JSON array and copies four string fields per element.
 */
package com.britevel.cre.crv.ewj.request.order;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.fastjson.annotation.JSONField;
import com.britevel.cre.crv.ewj.response.EwjBaseResponse;
import com.britevel.cre.crv.lib.utils.StringUtils;

import java.util.ArrayList;
import java.util.List;

public class ShareListResponse extends EwjBaseResponse {
    private static final long serialVersionUID = 5483509317251648687L;
    public List<ShareItem> item;

    @JSONField(name = "items")
    public void setItem(String jsonstr) {
        // If parsing yields null, the method returns without touching item, so item stays as it
        // was.
        JSONArray array = JSONArray.parseArray(jsonstr);

        if (array != null) {
            // A fresh list replaces any earlier one on each call.
            item = new ArrayList<ShareItem>();
            JSONObject jo = null;
            for (int i = 0; i < array.size(); i++) {
                // Each element is cast to JSONObject, and null elements are skipped, so they add
                // no entry.
                jo = (JSONObject) array.get(i);
                if (jo != null) {
                    ShareItem mItem = new ShareItem();
                    // The item is added before its fields are filled. A non-null element whose
                    // four values StringUtils.isEmpty reports as empty still yields an entry, with
                    // all fields null.
                    item.add(mItem);
                    // Each value is copied only when StringUtils.isEmpty says it is not empty;
                    // otherwise that field stays null.
                    if (!StringUtils.isEmpty(jo.get("name"))) {
                        mItem.name = jo.getString("name");
                    }
                    if (!StringUtils.isEmpty(jo.get("logoUrl"))) {
                        mItem.logoUrl = jo.getString("logoUrl");
                    }
                    if (!StringUtils.isEmpty(jo.get("unitPrice"))) {
                        mItem.unitPrice = jo.getString("unitPrice");
                    }
                    if (!StringUtils.isEmpty(jo.get("amount"))) {
                        mItem.amount = jo.getString("amount");
                    }
                }
            }
        }
    }
}
