/*
 * Maps a product-list response into beans. fastjson calls the annotated setters with the raw JSON
 * text of "total", "searchCondition" and "products", and each setter parses its own fragment by
 * hand. The products setter builds one ProductInfoBean per non-null array element through
 * parseProduct. parseProduct copies non-empty fields, nested SKUs and a delivery map, and fills in
 * defaults for stock and member price. The search-condition setter builds the brand list used for
 * filtering. toString appends the product list to the builder the base class fills.
 */
package com.britevel.cre.crv.ewj.response.product;

import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.fastjson.TypeReference;
import com.alibaba.fastjson.annotation.JSONField;
import com.britevel.cre.crv.ewj.bean.BrandListBean;
import com.britevel.cre.crv.ewj.bean.ProductInfoBean;
import com.britevel.cre.crv.ewj.bean.ProductSearchConditionBean;
import com.britevel.cre.crv.ewj.bean.SkusInfoBean;
import com.britevel.cre.crv.ewj.response.EwjBaseResponse;
import com.britevel.cre.crv.lib.utils.StringUtils;
import com.britevel.cre.crv.lib.utils.BaseUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 获取商品列表接口返回格式类
 */
public class GetProductsResponse extends EwjBaseResponse {

    private static final long serialVersionUID = 3203759750952536409L;

    /**
     * Stays null until a non-null "products" value is parsed; a null value leaves it untouched.
     */
    public List<ProductInfoBean> productBeans;

    public ProductSearchConditionBean searchCondition;

    /**
     * Stays 0 when the response carries no "total".
     */
    public int productTotal;

    public GetProductsResponse() {
        super.debug_data_order = 3;
    }

    @JSONField(name = "total")
    public void setProductTotal(String total) {
        // Integer.parseInt throws NumberFormatException for a null total or any text that is not a
        // plain integer.
        this.productTotal = Integer.parseInt(total);
    }

    /**
     * 设置过滤条件数据
     * 
     * @param str
     */
    @JSONField(name = "searchCondition")
    public void setProductSeachCondition(String str) {
        if (str != null) {
            // A new condition object is made for any non-null string, even one with no brand list,
            // so its brandList stays null in that case.
            searchCondition = new ProductSearchConditionBean();
            JSONObject obj = JSONObject.parseObject(str);
            if (obj != null && !StringUtils.isEmpty(obj.get("brandList"))) {
                List<BrandListBean> brandList = new ArrayList<BrandListBean>();
                // The list is attached before it is filled. Every array element must be a JSON
                // object, since the cast below fails on any other element type.
                this.searchCondition.brandList = brandList;
                JSONArray array = JSONArray.parseArray(obj.getString("brandList"));
                for (int i = 0; i < array.size(); i++) {
                    JSONObject brandobj = (JSONObject) array.get(i);
                    if (brandobj != null) {
                        BrandListBean brandListBean = new BrandListBean();
                        // The bean is added before its fields are set, so a brand with no name,
                        // value or displayName still appears, with those fields null.
                        brandList.add(brandListBean);
                        if (!StringUtils.isEmpty(brandobj.get("name"))) {
                            brandListBean.name = brandobj.getString("name");
                        }
                        if (!StringUtils.isEmpty(brandobj.get("value"))) {
                            brandListBean.value = brandobj.getString("value");
                        }
                        if (!StringUtils.isEmpty(brandobj.get("displayName"))) {
                            brandListBean.displayName = brandobj.getString("displayName");
                        }
                    }

                }
            }

        }

    }

    /**
     * 解析商品列表
     * 
     * @param str
     */
    @JSONField(name = "products")
    public void setProductBeans(String str) {
        if (str != null) {
            // Replaces any earlier list. Null elements are skipped, so the list can be shorter
            // than the array.
            productBeans = new ArrayList<ProductInfoBean>();
            JSONArray array = JSONArray.parseArray(str);
            for (int i = 0; i < array.size(); i++) {
                JSONObject obj = (JSONObject) array.get(i);
                if (obj != null) {
                    ProductInfoBean pbean = this.parseProduct(obj);
                    productBeans.add(pbean);
                }

            }
        }
    }

    /**
     * Copies a field only when its value is present and non-empty, so an absent key leaves the
     * bean's default. Several keys land in differently named fields: title goes to name,
     * sellingPoint to spec and logo to imgUrl.
     */
    private ProductInfoBean parseProduct(JSONObject productObj) {
        ProductInfoBean pbean = new ProductInfoBean();
        if (!StringUtils.isEmpty(productObj.get("id"))) {
            pbean.id = productObj.getString("id");
        }
        // The delivery value is parsed from its JSON text into a map of string keys to string
        // values.
        if (!StringUtils.isEmpty(productObj.getString("productCanDelivery"))) {
            pbean.productCanDelivery = JSON.parseObject(productObj.getString("productCanDelivery"),
                    new TypeReference<HashMap<String, String>>() {
                    });
        }
        if (!StringUtils.isEmpty(productObj.get("skus"))) {
            JSONArray skusArray = JSONArray.parseArray(productObj.getString("skus"));
            // The SKU list is created whenever "skus" is non-empty, and null entries inside it are
            // skipped.
            pbean.productSkus = new ArrayList<SkusInfoBean>();
            for (int j = 0; j < skusArray.size(); j++) {
                JSONObject sobj = (JSONObject) skusArray.get(j);
                if (sobj != null) {
                    SkusInfoBean sbean = new SkusInfoBean();
                    if (!StringUtils.isEmpty(sobj.get("id"))) {
                        sbean.id = sobj.getString("id");
                    }
                    sbean.isShow = sobj.getInteger("isShow");
                    pbean.productSkus.add(sbean);
                }
            }
        }
        if (!StringUtils.isEmpty(productObj.get("title"))) {
            pbean.name = productObj.getString("title");
        }
        if (!StringUtils.isEmpty(productObj.get("marketPrice"))) {
            pbean.marketPrice = productObj.getString("marketPrice");
        }
        if (!StringUtils.isEmpty(productObj.get("memberPrice"))) {
            pbean.memberPrice = productObj.getString("memberPrice");
        }
        if (!StringUtils.isEmpty(productObj.get("sellingPoint"))) {
            pbean.spec = productObj.getString("sellingPoint");
        }
        if (!StringUtils.isEmpty(productObj.get("logo"))) {
            pbean.imgUrl = productObj.getString("logo");
        }

        if (!StringUtils.isEmpty(productObj.get("tag"))) {
            pbean.tag = productObj.getString("tag");
        }
        // Stock is read whenever the key holds a non-null value, even zero; only an absent or null
        // stock falls back to 10. For example, a missing stock gives 10, while "stock":0 gives 0.
        if (productObj.get("stock") != null) {
            pbean.stock = productObj.getIntValue("stock");
        } else {
            pbean.stock = 10;
        }

        // A member price that is missing, empty or the literal text "null" becomes the no-price
        // label, so memberPrice is never empty after parsing.
        if (TextUtils.isEmpty(pbean.memberPrice) || pbean.memberPrice.equals("null")) {
            pbean.memberPrice = "暂无价格";
        }
        pbean.isCrossBorder = productObj.getBoolean("isCrossBorder");
        if (!StringUtils.isEmpty(productObj.get("bonded"))) {
            pbean.bonded = productObj.getString("bonded");
        }
        if (!StringUtils.isEmpty(productObj.get("countryName"))) {
            pbean.countryName = productObj.getString("countryName");
        }
        if (!StringUtils.isEmpty(productObj.get("channel_jx"))) {
            pbean.channel_jx = productObj.getString("channel_jx");
        }
        if (!StringUtils.isEmpty(productObj.get("flagUrl"))) {
            pbean.flagUrl = productObj.getString("flagUrl");
        }

        return pbean;
    }

    @Override
    public String toString() {
        // The base toString is called only for what it writes into mBuilder. Its return value is
        // dropped, and this class appends to the same builder.
        super.toString();
        mBuilder.append("productInfoBeans:").append(BaseUtils.arrayListToString(productBeans));

        return mBuilder.toString();
    }

}
