/*
 * Cart summary with the same fields as AddProductToCardBean: product count, currency name, integer
 * total and saved prices, and formatted strings of both.
 */
package com.britevel.cre.crv.ewj.bean;

import com.britevel.cre.crv.lib.bean.BaseBean;

/**
 * Title: CartInfoBean.java Description: 购物车信息实体类
 */
public class CartInfoBean extends BaseBean {
    private static final long serialVersionUID = -5698445729754009136L;

    /** 节省总价 */
    public int totalSavedPrice;

    /** 商品总数量 */
    public int productAmount;

    /** 货币 */
    public String moneyTypeName;

    /** 总价 */
    public int totalProductPrice;

    /** 格式化后的总价 */
    public String formatTotalProductPrice;

    /** 格式化后的节省总价 */
    public String formatTotalSavedPrice;

}
