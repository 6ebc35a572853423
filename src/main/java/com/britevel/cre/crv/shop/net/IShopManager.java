package com.britevel.cre.crv.shop.net;

import android.content.Context;

import com.britevel.cre.crv.lib.net.Observer;

/**
 * 便民管理接口
 */
public interface IShopManager {

    /**
     * Latitude and longitude are strings and are passed unchanged into GetLocalShopRequest.
     */
    public void getLocalShop(Context context, int flowId, String lat, String lng, Observer observer);

 // 根据商品条形码查询商品信息
    public void getProInfoByBarCode(Context context, int flowId, String barCode, String imgSize, Observer observer);
    // 扫码以后添加到购物车
    public void addToCart(Context context, int flowId, String skuId, String quantity, String storeCode, String proType,
            Observer observer);
}
