package com.britevel.cre.crv.ewj.bean;

import com.britevel.cre.crv.lib.bean.BaseBean;

/**
 * Title:AbleReturnProductInfoBean
 * Description: 可退货商品信息
 */
public class AbleReturnProductInfoBean extends BaseBean {
    /**
     * Fixed serialization ID; changing it makes instances serialized earlier unreadable. The int
     * quantities default to 0 and the strings to null until filled.
     */
    private static final long serialVersionUID = -1784511536541977468L;

    /** 商品名称*/
    public String productName;

    /** 商品编号*/
    public String productId;

    /** skuId*/
    public String skuId;

    /** 库存Id*/
    public String itemId;

    /** 购买数量*/
    public int productNum;

    /** 已退货数量*/
    public int exchangedAmount;

    /** 可退数量*/
    public int amount;

    /** 图片*/
    public String pic;

    /** 商家Id*/
    public String merchantId;

    /** 商品原价*/
    public String price;

    /** 商品退款价格 */
    public String refundPrice;

    /** 属性值 */
    public String attrsValue;

    /** 原因*/
    public String reason;

    /** 需要数量*/
    public int needAmount;

    /** 实际skuId*/
    public String realSkuId;


}
