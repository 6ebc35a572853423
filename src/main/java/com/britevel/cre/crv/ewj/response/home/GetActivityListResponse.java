/*
 * Turns an activity response into a theme name and a list of ProductInfoBean objects. fastjson
 * hands the raw "theme" and "actProductList" values to the two annotated setters. The first setter
 * pulls the title out of a nested "content" key, and the second sends each array element through
 * parse. Any field whose key is missing keeps its default. toString adds the product list to the
 * inherited mBuilder after the base class has written its own part.
 */
package com.britevel.cre.crv.ewj.response.home;

import android.text.TextUtils;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.fastjson.annotation.JSONField;
import com.britevel.cre.crv.ewj.bean.ProductInfoBean;
import com.britevel.cre.crv.ewj.response.EwjBaseResponse;
import com.britevel.cre.crv.lib.utils.StringUtils;

import java.util.ArrayList;
import java.util.List;

public class GetActivityListResponse extends EwjBaseResponse {
    private static final long serialVersionUID = 9046827147073115680L;

    public List<ProductInfoBean> productList;

    public String themeName;

    /**
     * fastjson routes the "theme" key here as JSON text, and themeName changes only when that
     * object holds a non-null "content" value.
     */
    @JSONField(name = "theme")
    public void setTheme(String jsonString) {
        JSONObject object = JSONObject.parseObject(jsonString);
        if (object.get("content") != null) {
            themeName = object.getString("content");
        }
    }

    /**
     * Only a non-empty array replaces productList, so an absent key or "[]" leaves it null and
     * callers must check for null rather than expect an empty list.
     */
    @JSONField(name = "actProductList")
    public void setMainPageData(String jsonString) {
        JSONArray jsonArray = JSONArray.parseArray(jsonString);
        if (jsonArray != null && jsonArray.size() > 0) {
            productList = parse(jsonArray);
        }
    }

    /**
     * 解析活动商品列表
     */
    private List<ProductInfoBean> parse(JSONArray arr) {
        // A fresh list is built on every call, with one bean per array element in array order.
        List<ProductInfoBean> listMainPageBeans = new ArrayList<ProductInfoBean>();
        for (int i = 0; i < arr.size(); i++) {
            ProductInfoBean product = new ProductInfoBean();

            // Each element must be a JSON object, because any other element type fails this cast
            // with a ClassCastException that nothing here catches.
            JSONObject js_item = (JSONObject)arr.get(i);
            // Each key is copied only when present and non-null, so a missing key leaves that bean
            // field at its default.
            if (js_item.get("id") != null) {
                product.id = js_item.getString("id");
            }

            if (js_item.get("imgUrl") != null) {
                product.imgUrl = js_item.getString("imgUrl");
            }

            if (js_item.get("selected") != null) {
                product.selected = js_item.getBooleanValue("selected");
            }

            if (js_item.get("marketPrice") != null) {
                product.marketPrice = js_item.getString("marketPrice");
            }

            if (js_item.get("weight") != null) {
                product.weight = js_item.getString("weight");
            }

            if (js_item.get("name") != null) {
                product.name = js_item.getString("name");
            }

            if (js_item.get("memberPriceString") != null) {
                product.memberPriceString = js_item.getString("memberPriceString");
            }

            if (js_item.get("merchantName") != null) {
                product.merchantName = js_item.getString("merchantName");
            }

            if (js_item.get("merchantId") != null) {
                product.merchantId = js_item.getString("merchantId").toString();
            }

            // The server's "sellingPoint" is stored in spec here, while GetMainPageResponse's
            // parser reads "spec" and "sellingPoint" into separate fields.
            if (js_item.get("sellingPoint") != null) {
                product.spec = js_item.getString("sellingPoint");
            }

            if (js_item.get("memberPrice") != null) {
                product.memberPrice = js_item.getString("memberPrice");
            }

            // salesAmount is tested with the project's StringUtils.isEmpty on the raw value
            // instead of the plain null check the other keys use.
            if (!StringUtils.isEmpty(js_item.get("salesAmount"))) {
                product.salesAmount = js_item.getString("salesAmount");
            }

            if (js_item.get("marketPriceString") != null) {
                product.marketPriceString = js_item.getString("marketPriceString");
            }

            if (js_item.get("merchantId") != null) {
                product.merchantId = js_item.getString("merchantId");
            }

            if (js_item.get("flagUrl") != null) {
                product.flagUrl = js_item.getString("flagUrl");
            }

            if (js_item.get("description") != null) {
                product.description = js_item.getString("description").toString();
            }

            if (js_item.get("stockWidth") != null) {
                product.stockWidth = js_item.getIntValue("stockWidth");
            }

            if (js_item.get("realProductId") != null) {
                product.realProductId = js_item.get("realProductId").toString();
            }

            if (js_item.get("fileId") != null) {
                product.fileId = js_item.get("fileId").toString();
            }

            // sellableCount and stock always end up equal: {"sellableCount":3} sets both to 3, and
            // a missing key sets both to the default 11.
            if (js_item.get("sellableCount") != null) {
                product.sellableCount = js_item.getIntValue("sellableCount");
                product.stock = js_item.getIntValue("sellableCount");
            }
            else {
                // 数据中没有sellableCount字段时，客户端默认为11
                product.sellableCount = 11;
                product.stock = 11;
            }

            // The check runs after all copying, so a missing key, an empty string and the literal
            // text "null" all become the fixed placeholder, and every bean leaves with a non-empty
            // memberPrice.
            if (TextUtils.isEmpty(product.memberPrice) || product.memberPrice.equals("null")) {
                product.memberPrice = "暂无价格";
            }

            listMainPageBeans.add(product);

        }
        return listMainPageBeans;
    }

    @Override
    public String toString() {
        super.toString();
        // The output depends on super.toString() having filled mBuilder first, and a null list
        // prints as empty text.
        mBuilder.append("productList:").append(productList == null ? "" : productList.toString());
        return mBuilder.toString();
    }
}
