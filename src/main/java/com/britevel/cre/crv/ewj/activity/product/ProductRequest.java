/*
 * Static request helpers for product screens: cart, favourites and appraisal lists. Each method
 * gets an EwjManager from the application context and forwards its arguments unchanged.
 */
package com.britevel.cre.crv.ewj.activity.product;

import android.app.Application;
import android.content.Context;

import com.britevel.cre.crv.ewj.manager.EwjManager;
import com.britevel.cre.crv.lib.netmanager.task.TaskObserver;

/**
 * 商品相关请求，交给 EwjManager 发出
 */
public class ProductRequest {

	private static EwjManager manager(Context context) {
		// Called on every request; the cast needs the application context to be an Application.
		return EwjManager.createManager((Application) context.getApplicationContext());
	}

	public static void addProductToCart(Context context, int index, String productId, String skuId, int quantity,
			String type, String account, TaskObserver observer) {
		manager(context).addProductToCart(context, index, productId, skuId, quantity, type, account, observer);
	}

	public static void cancelCollectBaby(Context context, int index, String skuId, TaskObserver observer) {
		manager(context).cancelCollectBaby(context, index, skuId, observer);
	}

	public static void collectBaby(Context context, int index, String productId, String skuId,
			TaskObserver observer) {
		manager(context).collectBaby(context, index, productId, skuId, observer);
	}

	public static void getProductAppraiseList(Context context, int index, String productId, String skuId,
			String tag, int pageNo, int pagePer, TaskObserver observer) {
		manager(context).getProductAppraiseList(context, index, productId, skuId, tag, pageNo, pagePer, observer);
	}
}
