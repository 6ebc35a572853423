/*
 * Holds the detail of a return or exchange application. The "detailInfo" JSON text is parsed by
 * setDetailInfo, which copies each top-level value into the matching public field only when its
 * key is present, so absent keys leave fields as they were. The "items" array becomes a list of
 * AbleReturnProductInfoBean, one for each element, with text values copied as strings and the
 * exchanged and needed amounts read as ints. Any parsing error is printed and swallowed, and
 * whatever was set before it is kept.
 */
package com.britevel.cre.crv.ewj.response.order;

import android.text.TextUtils;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.fastjson.annotation.JSONField;
import com.britevel.cre.crv.ewj.bean.AbleReturnProductInfoBean;
import com.britevel.cre.crv.ewj.bean.ReasonInfoBean;
import com.britevel.cre.crv.ewj.response.EwjBaseResponse;

import java.util.ArrayList;
import java.util.List;

/**
 * 查询申请退货订单详细
 */
public class GetReturnOrderDetailResponse extends EwjBaseResponse {

    private static final long serialVersionUID = 5385280415163232584L;

    /**
     * Stays null unless detailInfo carries a non-empty items array.
     */
    public List<AbleReturnProductInfoBean> list;
    public String code;
    public String error_code;
    public String errorMsg;
    public List<ReasonInfoBean> reasonInfos;

    // 退货单号
    public String aliasCode;
    // 订单号
    public String orderAliasCode;
    // 受理状态
    public String processState;
    // 申请类型
    public String applyType;
    public String applyTypeName;
    // 申请时间
    public String createTimeFormat;
    // 运费
    public String deliveryPrice;
    // 退款总金额和实退金额
    public String totalExpensePrice;
    public String realRefundPrice;
    // 快递单号
    public String deliveryNo;
    // 快递公司
    public String deliveryName;
    // 换货产生的新订单
    public String newOrderAliasCode;
    // 换货产生的新单的退货单
    public String newReturnOrderAliasCode;

    @JSONField(name = "detailInfo")
    public void setDetailInfo(final String detailInfo) {
        // TextUtils.isEmpty is true for null or zero-length text, so such input returns at once
        // and leaves every field unchanged.
        if (TextUtils.isEmpty(detailInfo)) {
            return;
        }
        try {
            final JSONObject object = JSONObject.parseObject(detailInfo);
            // A null parse result skips all copying without error.
            if (object != null) {

                // Each key is checked for presence first, so an absent key does not overwrite a
                // value the field already holds with null.
                if (object.get("applyType") != null) {
                    this.applyType = object.getString("applyType");
                }
                if (object.get("applyTypeName") != null) {
                    this.applyTypeName = object.getString("applyTypeName");
                }
                if (object.get("aliasCode") != null) {
                    this.aliasCode = object.getString("aliasCode");
                }
                if (object.get("orderAliasCode") != null) {
                    this.orderAliasCode = object.getString("orderAliasCode");
                }
                if (object.get("createTimeFormat") != null) {
                    this.createTimeFormat = object.getString("createTimeFormat");
                }
                if (object.get("deliveryPrice") != null) {
                    this.deliveryPrice = object.getString("deliveryPrice");
                }
                if (object.get("totalExpensePrice") != null) {
                    this.totalExpensePrice = object.getString("totalExpensePrice");
                }
                if (object.get("realRefundPrice") != null) {
                    this.realRefundPrice = object.getString("realRefundPrice");
                }
                if (object.get("processState") != null) {
                    this.processState = object.getString("processState");
                }
                if (object.get("deliveryNo") != null) {
                    this.deliveryNo = object.getString("deliveryNo");
                }
                if (object.get("newReturnOrderAliasCode") != null) {
                    this.newReturnOrderAliasCode = object.getString("newReturnOrderAliasCode");
                }
                if (object.get("newOrderAliasCode") != null) {
                    this.newOrderAliasCode = object.getString("newOrderAliasCode");
                }
                if (object.get("deliveryName") != null) {
                    this.deliveryName = object.getString("deliveryName");
                }
                if (object.get("items") != null) {
                    final JSONArray items = JSONArray.parseArray(object.getString("items"));
                    // A null or empty array leaves list null rather than empty, so callers must
                    // handle null.
                    if ((items != null) && (items.size() > 0)) {

                        this.list = new ArrayList<AbleReturnProductInfoBean>();
                        for (int i = 0; i < items.size(); i++) {
                            final AbleReturnProductInfoBean item = new AbleReturnProductInfoBean();
                            // The bean joins the list before it is filled. A null or non-object
                            // element throws inside the loop, and the beans added so far,
                            // including this blank one, are kept while later elements are not
                            // read.
                            list.add(item);
                            final JSONObject producrItem = (JSONObject) items.get(i);
                            if (producrItem.get("itemId") != null) {
                                final String itemId = producrItem.getString("itemId");
                                item.itemId = itemId;
                            }
                            if (producrItem.get("productId") != null) {
                                final String productId = producrItem.getString("productId");
                                item.productId = productId;
                            }
                            if (producrItem.get("productName") != null) {
                                final String productName = producrItem.getString("productName");
                                item.productName = productName;
                            }
                            if (producrItem.get("merchantId") != null) {
                                final String merchantId = producrItem.getString("merchantId");
                                item.merchantId = merchantId;
                            }
                            if (producrItem.get("skuId") != null) {
                                final String skuId = producrItem.getString("skuId");
                                item.skuId = skuId;
                            }
                            if (producrItem.get("realSkuId") != null) {
                                final String realSkuId = producrItem.getString("realSkuId");
                                item.realSkuId = realSkuId;
                            }
                            if (producrItem.get("attrsValue") != null) {
                                final String attrsValue = producrItem.getString("attrsValue");
                                item.attrsValue = attrsValue;
                            }
                            if (producrItem.get("price") != null) {
                                final String price = producrItem.getString("price");
                                item.price = price;
                            }
                            if (producrItem.get("pic") != null) {
                                final String pic = producrItem.getString("pic");
                                item.pic = pic;
                            }
                            // The reason is copied for each item as text; reasonInfos is not
                            // filled by this method.
                            if (producrItem.get("reason") != null) {
                                final String reason = producrItem.getString("reason");
                                item.reason = reason;
                            }

                            if (producrItem.get("refundPrice") != null) {
                                final String refundPrice = producrItem.getString("refundPrice");
                                item.refundPrice = refundPrice;
                            }
                            if (producrItem.get("exchangedAmount") != null) {
                                // The two amounts are the only item values read as ints; every
                                // other item value is stored as text.
                                final int exchangedAmount = producrItem.getIntValue("exchangedAmount");
                                item.exchangedAmount = exchangedAmount;
                            }
                            if (producrItem.get("needAmount") != null) {
                                final int needAmount = producrItem.getIntValue("needAmount");
                                item.needAmount = needAmount;
                            }

                        }

                    }
                }
            }
        } catch (final Exception e) {
            // The error is printed and not rethrown, so the response keeps all fields set before
            // it.
            e.printStackTrace();
        }
    }
}
