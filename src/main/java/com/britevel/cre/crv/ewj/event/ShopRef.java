/*
 * Wraps a shop id string, set at construction and replaceable through setShopId without any
 * checks.
 */
package com.britevel.cre.crv.ewj.event;

public class ShopRef {
    private String shopId;

    public String getShopId() {
        return shopId;
    }

    public void setShopId(String shopId) {
        this.shopId = shopId;
    }

    public ShopRef(String shopId) {
        this.shopId = shopId;
    }
}
