/*
 * Activity that the WeChat SDK opens with a result. onCreate hands the intent to the SDK, which
 * reports through onResp on this object, and then finishes the activity at once. Only share
 * responses are forwarded.
 */
package com.britevel.cre.crv.ewj.wxapi;

import android.app.Activity;
import android.os.Bundle;

import com.britevel.cre.crv.ewj.constants.AppConfig;
import com.britevel.cre.crv.ewj.constants.CartMsgCenter;
import com.tencent.mm.sdk.modelbase.BaseResp;
import com.tencent.mm.sdk.modelmsg.SendMessageToWX;
import com.tencent.mm.sdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

/**
 * 微信回调页：分享结果以 100032 通知已注册的页面
 */
public class WXEntryActivity extends Activity implements IWXAPIEventHandler {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		WXAPIFactory.createWXAPI(this, AppConfig.weixinAppId, false).handleIntent(getIntent(), this);
		finish();
	}

	@Override
	public void onResp(BaseResp resp) {
		if (resp instanceof SendMessageToWX.Resp) {
			// Any errCode other than ERR_OK, including a user cancel, is reported as a failure.
			CartMsgCenter.getInstance(this).shareResult(resp.errCode == BaseResp.ErrCode.ERR_OK);
		}
	}
}
