/*
 * Entry point for shop network calls. Each public method wraps a request and an empty response
 * object in a CallTask and starts it, and the given observer receives the result through update.
 * One instance is shared through createManager, which also sets the inherited static db field to a
 * ShopDatabaseHelper.
 */
package com.britevel.cre.crv.shop.manager;

import android.app.Application;
import android.content.Context;

import com.britevel.cre.crv.lib.db.DownloadDbHelper;
import com.britevel.cre.crv.lib.netmanager.task.HttpTask;
import com.britevel.cre.crv.lib.netmanager.task.TaskObserver;
import com.britevel.cre.crv.shop.database.ShopDatabaseHelper;
import com.britevel.cre.crv.shop.request.local.GetLocalShopRequest;
import com.britevel.cre.crv.shop.request.product.AddToCartRequest;
import com.britevel.cre.crv.shop.request.product.GetProInfoRequest;
import com.britevel.cre.crv.shop.response.local.GetLocalShopResponse;
import com.britevel.cre.crv.shop.response.product.AddToCartResponse;
import com.britevel.cre.crv.shop.response.product.GetProInfoResponse;

public class ShopManager extends HttpTask {
	private static ShopManager instance = null;
	/**
	 * Not synchronized, unlike getInstance; the instance is built on the first call, while db is
	 * refreshed on every call.
	 */
	public static ShopManager createManager(Application mApplication) {
		if (instance == null) {
			instance = new ShopManager();
		}
		db = getInstance(mApplication);
		return instance;
	}

	public static synchronized DownloadDbHelper getInstance(
			Application mApplication) {
		// A db of any other DownloadDbHelper type is replaced, so afterwards db is a
		// ShopDatabaseHelper; this creates a new helper rather than using
		// ShopDatabaseHelper.getInstance.
		if (db == null || ! (db instanceof ShopDatabaseHelper))
			db = new ShopDatabaseHelper(mApplication);
		return db;
	}


	/**
	 * 获取本地门店信息
	 */
	public void getLocalShop(Context context, int msgContent, String lat,
			String lng, TaskObserver observer) {
		// msgContent is a string resource id passed on to CallTask; callers pass R.string loading
		// texts.
		new CallTask(context, msgContent, new GetLocalShopRequest(lat, lng),
				new GetLocalShopResponse(), observer).execute();
	}

	public void getProInfoByBarCode(Context context, int msgContent,
			String merchant_id, String barcode, TaskObserver observer) {
		new CallTask(context, msgContent, new GetProInfoRequest(merchant_id, barcode),
				new GetProInfoResponse(), observer).execute();
	}

	public void addToCart(Context context, int msgContent, String id,
			String skuId, String amount, String joinWay, TaskObserver observer) {
		// joinWay is passed through unchanged; the scan activity sends "normal_add2cart".
		new CallTask(context, msgContent, new AddToCartRequest(id, skuId, amount, joinWay),
				new AddToCartResponse(), observer).execute();
	}
}
