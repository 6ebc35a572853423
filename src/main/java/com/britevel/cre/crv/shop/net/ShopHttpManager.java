/*
 * Shop request manager that passes each call to BaseHttpManager's HttpTask, with results delivered
 * to the caller's Observer. createManager keeps one shared instance and, on every call, makes sure
 * the inherited static db field holds a ShopDBHelper.
 */
package com.britevel.cre.crv.shop.net;

import android.app.Application;
import android.content.Context;

import com.britevel.cre.crv.lib.db.LibDBHelper;
import com.britevel.cre.crv.lib.net.BaseHttpManager;
import com.britevel.cre.crv.lib.net.Observer;
import com.britevel.cre.crv.shop.db.ShopDBHelper;
import com.britevel.cre.crv.shop.request.local.GetLocalShopRequest;
import com.britevel.cre.crv.shop.response.local.GetLocalShopResponse;

/**
 * 便民请求Manager类 只是调用 BaseHttpManager中的 HttpTask进行实际请求
 */
public class ShopHttpManager extends BaseHttpManager implements IShopManager {

    private static ShopHttpManager mManager = null;

    /**
     * Not synchronized, unlike getInstance. The manager is created once, but db is re-checked on
     * every call.
     */
    public static ShopHttpManager createManager(Application application) {
        if (mManager == null) {
            mManager = new ShopHttpManager();
        }
        db = getInstance(application);
        return mManager;
    }

    /**
     * Replaces db when it is null or is some other LibDBHelper subclass, so afterwards db is
     * always a ShopDBHelper.
     */
    public static synchronized LibDBHelper getInstance(Application application) {
        if (db == null || !(db instanceof ShopDBHelper)) {
            db = new ShopDBHelper(application);
        }
        return db;
    }

    @Override
    public void getLocalShop(Context context, int flowId, String lat, String lng, Observer observer) {
        // The lat and lng strings go into the request unchanged. The empty GetLocalShopResponse is
        // handed to HttpTask to be filled from the reply.
        new HttpTask(context, flowId, new GetLocalShopRequest(lat, lng), new GetLocalShopResponse(),
                observer).execute();
    }

    @Override
    public void getProInfoByBarCode(Context context, int flowId, String barCode, String imgSize, Observer observer) {
    }

    @Override
    public void addToCart(Context context, int flowId, String skuId, String quantity, String storeCode,
            String proType, Observer observer) {
    }

}
