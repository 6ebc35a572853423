/*
 * Static request helpers for "my" account screens. Each method gets an EwjManager from the
 * application context and forwards all its arguments unchanged, including the caller's own
 * context, the index and the observer. Nothing is checked or transformed here.
 */
package com.britevel.cre.crv.ewj.activity.myewj;

import android.app.Application;
import android.content.Context;

import com.britevel.cre.crv.ewj.manager.EwjManager;
import com.britevel.cre.crv.lib.netmanager.task.TaskObserver;

/**
 * 我的易购相关请求，交给 EwjManager 发出
 */
public class MyEwjRequest {

	private static EwjManager manager(Context context) {
		// createManager runs again on every request. The application context must be an
		// Application, or the cast throws.
		return EwjManager.createManager((Application) context.getApplicationContext());
	}

	public static void feedback(Context context, int index, String content, String phone, TaskObserver observer) {
		manager(context).feedback(context, index, content, phone, observer);
	}

	public static void getMyMenberShipCard(Context context, int index, TaskObserver observer) {
		manager(context).getMyMenberShipCard(context, index, observer);
	}

	public static void getMyReturnOrderList(Context context, int index, int page, TaskObserver observer) {
		manager(context).getMyReturnOrderList(context, index, page, observer);
	}

	/**
	 * pageopt and pageSize are passed as given, with no range check here.
	 */
	public static void getMyScore(Context context, int index, String memberNo, int pageopt, int pageSize,
			TaskObserver observer) {
		manager(context).getMyScore(context, index, memberNo, pageopt, pageSize, observer);
	}

	public static void getReturnOrderDetail(Context context, int index, String salesCode, TaskObserver observer) {
		manager(context).getReturnOrderDetail(context, index, salesCode, observer);
	}

	public static void saveAddress(Context context, int index, String id, String address, String receiver,
			boolean defaultFlg, String province, String city, String county, String mobile, String phone,
			TaskObserver observer) {
		manager(context).saveAddress(context, index, id, address, receiver, defaultFlg, province, city, county,
				mobile, phone, observer);
	}

	public static void setLogistics(Context context, int index, String orderId, String logisticsCompany,
			String logisticsNo, String state, TaskObserver observer) {
		manager(context).setLogistics(context, index, orderId, logisticsCompany, logisticsNo, state, observer);
	}
}
