/*
 * Starts an Alipay payment from a server-signed order string and reports the outcome. pay records
 * a statistics event, runs the blocking PayTask on a new worker thread, then posts the raw result
 * back to the main thread. There onPayResult extracts resultStatus with getValue and chooses a
 * toast, a tracking event and, on success only, the CartMsgCenter paySuccess broadcast.
 */
package com.britevel.cre.crv.ewj.pay.alipay;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.alipay.sdk.app.PayTask;
import com.britevel.cre.crv.ewj.R;
import com.britevel.cre.crv.ewj.constants.CartMsgCenter;
import com.britevel.cre.crv.ewj.utils.StatsHelper;
import com.britevel.cre.crv.ewj.utils.Tracker;
import com.britevel.cre.crv.lib.common.Enums;
import com.britevel.cre.crv.lib.utils.ToastUtils;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 支付宝支付：把服务端签好的订单信息交给支付宝，并提示支付结果
 */
public class AlipayPayHelper {

	/** 支付成功 */
	private static final String STATUS_SUCCESS = "9000";
	/** 支付结果确认中 */
	private static final String STATUS_PROCESSING = "8000";
	/** 用户取消 */
	private static final String STATUS_CANCEL = "6001";

	/**
	 * Must be an Activity, because it is cast to one when PayTask is created.
	 */
	private Context context;
	/**
	 * Bound to the main looper so that onPayResult, which shows toasts and notifies handlers, runs
	 * on the UI thread whichever thread started the payment.
	 */
	private Handler handler = new Handler(Looper.getMainLooper());

	public AlipayPayHelper(Context context) {
		this.context = context;
	}

	public void pay(String payInfo) {
		pay(payInfo, true);
	}

	protected void pay(final String payInfo, final boolean showLoading) {
		StatsHelper.getInstance().onEvent(context, Enums.EventType.PAY_ALI_PAY);
		// 支付宝要求在子线程中调用
		new Thread(new Runnable() {
			@Override
			public void run() {
				// Blocks until Alipay returns. A context that is not an Activity fails here with a
				// ClassCastException on the worker thread.
				final String result = new PayTask((Activity) context).pay(payInfo, showLoading);
				handler.post(new Runnable() {
					@Override
					public void run() {
						onPayResult(result);
					}
				});
			}
		}).start();
	}

	/**
	 * result 形如 resultStatus={9000};memo={...};result={...}
	 */
	private void onPayResult(String result) {
		// A null result or a missing resultStatus gives a null status, which falls through to the
		// failure branch.
		String status = getValue(result, "resultStatus");
		JSONObject data = new JSONObject();
		try {
			data.put("platform", "支付宝");
		} catch (JSONException e) {
			e.printStackTrace();
		}
		// Only 9000 counts as success. 8000 shows a toast but records no tracking event. Any other
		// code, including null, is tracked as a failure.
		if (STATUS_SUCCESS.equals(status)) {
			ToastUtils.show(context, R.string.pay_success_hint);
			Tracker.track(Enums.EventType.ORDER_PAY_SUCCESS.value, data);
			CartMsgCenter.getInstance(context).paySuccess();
		} else if (STATUS_PROCESSING.equals(status)) {
			ToastUtils.show(context, "交易处理中");
		} else if (STATUS_CANCEL.equals(status)) {
			ToastUtils.show(context, "交易取消");
			Tracker.track(Enums.EventType.ORDER_PAY_CANCEL.value, data);
		} else {
			ToastUtils.show(context, "交易失败");
			Tracker.track(Enums.EventType.ORDER_PAY_FAIL.value, data);
		}
	}

	/**
	 * Example: for the part "resultStatus={6001}", the key length 12 plus 2 skips "={", and
	 * substring(14, 18) returns "6001". The first matching part wins, and null is returned when no
	 * part matches.
	 */
	private static String getValue(String result, String key) {
		if (result == null) {
			return null;
		}
		for (String part : result.split(";")) {
			if (part.startsWith(key + "={") && part.endsWith("}")) {
				return part.substring(key.length() + 2, part.length() - 1);
			}
		}
		return null;
	}
}
