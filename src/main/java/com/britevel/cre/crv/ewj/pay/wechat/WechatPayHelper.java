/*
 * Hands a server-prepared WeChat payment to the WeChat app. pay logs a statistics event, creates
 * and registers the API with the app id from AppConfig, and stops early if EwjUtils reports WeChat
 * missing or unsupported. It then copies the seven signed fields from the JSON into a PayReq and
 * sends it. The method returns once the request is sent, and the payment outcome does not come
 * back through it.
 */
package com.britevel.cre.crv.ewj.pay.wechat;

import android.content.Context;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.britevel.cre.crv.ewj.constants.AppConfig;
import com.britevel.cre.crv.ewj.utils.EwjUtils;
import com.britevel.cre.crv.ewj.utils.StatsHelper;
import com.britevel.cre.crv.lib.common.Enums;
import com.tencent.mm.sdk.modelpay.PayReq;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

/**
 * 微信支付：把服务端返回的支付参数交给微信
 */
public class WechatPayHelper {

	private Context context;

	public WechatPayHelper(Context context) {
		this.context = context;
	}

	/**
	 * @param paySign 支付参数 json：appid、partnerid、prepayid、package、noncestr、timestamp、sign
	 */
	public void pay(String paySign) {
		StatsHelper.getInstance().onEvent(context, Enums.EventType.PAY_WECHAT);
		IWXAPI api = WXAPIFactory.createWXAPI(context, AppConfig.weixinAppId);
		api.registerApp(AppConfig.weixinAppId);
		// 未安装或不支持时提示并结束
		if (!EwjUtils.isWXAppInstalledAndSupported(context, api)) {
			return;
		}
		// The "package" key goes into packageValue because package is a Java keyword. All values
		// are passed through unchanged, so they must match what the server signed.
		JSONObject json = JSON.parseObject(paySign);
		PayReq req = new PayReq();
		req.appId = json.getString("appid");
		req.partnerId = json.getString("partnerid");
		req.prepayId = json.getString("prepayid");
		req.packageValue = json.getString("package");
		req.nonceStr = json.getString("noncestr");
		req.timeStamp = json.getString("timestamp");
		req.sign = json.getString("sign");
		api.sendReq(req);
	}
}
