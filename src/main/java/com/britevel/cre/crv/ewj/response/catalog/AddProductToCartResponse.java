/*
 * Holds the result of adding a product to the cart, filled by fastjson through annotated setters.
 * currentCount and state map straight onto fields. The "data" key arrives as a JSON string, which
 * the second setState overload parses into a new CartInfoBean. The boolean state declared here
 * hides the String state inherited from EwjBaseResponse, and toString reports the boolean.
 */
package com.britevel.cre.crv.ewj.response.catalog;

import com.alibaba.fastjson.JSONObject;
import com.alibaba.fastjson.annotation.JSONField;
import com.britevel.cre.crv.ewj.bean.CartInfoBean;
import com.britevel.cre.crv.ewj.response.EwjBaseResponse;

public class AddProductToCartResponse extends EwjBaseResponse {

    private static final long serialVersionUID = -5125726675555949226L;
    public int currentCount;
    /**
     * This boolean hides the inherited String state, so within this class state always means this
     * field.
     */
    public boolean state;
    public String error_code;
    public String msg;
    public CartInfoBean cartInfo;

    public AddProductToCartResponse() {
    }

    @JSONField(name = "currentCount")
    public void setCurrentCount(int currentCount) {
        this.currentCount = currentCount;
    }

    @JSONField(name = "state")
    public void setState(boolean state) {
        this.state = state;
    }

    @JSONField(name = "data")
    public void setState(String jsonValue) {
        JSONObject data = (JSONObject) JSONObject.parse(jsonValue);
        if (data != null) {
            cartInfo = new CartInfoBean();
            // Each key is copied only when present, so absent keys leave the new CartInfoBean's
            // defaults in place; for example, data {"productAmount":3} sets productAmount to 3 and
            // nothing else.
            if (data.get("formatTotalProductPrice") != null) {
                cartInfo.formatTotalProductPrice = data.getString("formatTotalProductPrice");
            }
            if (data.get("formatTotalSavedPrice") != null) {
                cartInfo.formatTotalSavedPrice = data.getString("formatTotalSavedPrice");
            }
            if (data.get("moneyTypeName") != null) {
                cartInfo.moneyTypeName = data.getString("moneyTypeName");
            }
            if (data.get("totalProductPrice") != null) {
                cartInfo.totalProductPrice = data.getIntValue("totalProductPrice");
            }
            if (data.get("totalSavedPrice") != null) {
                cartInfo.totalSavedPrice = data.getIntValue("totalSavedPrice");
            }
            if (data.get("productAmount") != null) {
                cartInfo.productAmount = data.getIntValue("productAmount");
            }
        }
    }

    @Override
    public String toString() {
        // The parent's return value is discarded and the text is read from mBuilder, so parent
        // output appears only if the parent wrote into mBuilder.
        super.toString();
        mBuilder.append("state:").append(state);
        return mBuilder.toString();
    }

}
