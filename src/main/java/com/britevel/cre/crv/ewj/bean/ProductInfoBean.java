/*
 * Channel product data that extends the shop module's class with the same simple name, which is
 * why the parent is written fully qualified. The fields are public and assigned directly. Counts
 * such as buyCount and times such as remainingTime are kept as strings, while stock and
 * sellableCount are ints.
 */
package com.britevel.cre.crv.ewj.bean;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * 商品信息：门店商品 bean 的字段加上频道商品用到的字段
 */
public class ProductInfoBean extends com.britevel.cre.crv.shop.bean.ProductInfoBean {
    /**
     * A new value here stops objects serialized with the old value from being read back.
     */
    private static final long serialVersionUID = 2L;
    public String realProductId;
    public String merchantId;
    public String linkTo;
    public String tag;
    public String sellingPoint;
    public String salemarker;
    public String flagUrl;
    public String flagUrl_86X48;
    public String countryName;
    public String bonded;
    public String channel_jx;
    public String buyCount;
    public String startTime;
    public String remainingTime;
    public int stock;
    public int sellableCount;
    public boolean isCrossBorder;
    public boolean isGlobal;
    public boolean unSetChange;
    public HashMap<String, String> productCanDelivery;
    public ArrayList<SkusInfoBean> productSkus;
}
