/*
 * Shows the payment-success screen for one order. It fills the consignee block from the launching
 * intent, then asks the server for the order's activity info and redraws the address and sign-for
 * code block from the reply. Two asynchronous paths share fields. update() stores activityId,
 * merchantType and signCode from the info response. handleStateMessage() later uses activityId
 * when message 100032 arrives with arg1 of 1, and from then on the share button only shows a
 * dialog. Buttons lead to order detail, sharing or continued shopping, and merchantType decides
 * where continued shopping goes.
 */
package com.britevel.cre.crv.ewj.activity.cart;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.britevel.cre.crv.ewj.R;
import com.britevel.cre.crv.ewj.activity.BaseActivity;
import com.britevel.cre.crv.ewj.activity.channel.EwjChoiceActivity;
import com.britevel.cre.crv.ewj.activity.channel.EwjSendActivity;
import com.britevel.cre.crv.ewj.activity.channel.GlobalBuyActivity;
import com.britevel.cre.crv.ewj.activity.product.OrderDetailActivity;
import com.britevel.cre.crv.ewj.application.EwjApplication;
import com.britevel.cre.crv.ewj.bean.AddressInfoBean;
import com.britevel.cre.crv.ewj.constants.AppConfig;
import com.britevel.cre.crv.ewj.constants.CartMsgCenter;
import com.britevel.cre.crv.ewj.response.order.GetOrderActiveInfoResponse;
import com.britevel.cre.crv.ewj.response.order.SendOrderActiveResponse;
import com.britevel.cre.crv.ewj.utils.EwjUtils;
import com.britevel.cre.crv.ewj.utils.StatsHelper;
import com.britevel.cre.crv.lib.common.Enums;
import com.britevel.cre.crv.lib.netmanager.response.BaseResponse;
import com.britevel.cre.crv.lib.netmanager.task.TaskObservable;
import com.britevel.cre.crv.shop.activity.FindShopActivity;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

public class OrderPaySuccessActivity extends BaseActivity implements
		View.OnClickListener {
	/**
	 * Read from the "orderId" extra, passed to both server requests and forwarded to the share and
	 * detail screens.
	 */
	private String orderId;
	private Handler handler;
	private Intent intent;
	/**
	 * Set once message 100032 reports arg1 of 1. While true, the share button shows a completion
	 * dialog instead of opening ShareOrderActivity.
	 */
	private boolean orderShared = false;

	/**
	 * Filled only by an "ok" GetOrderActiveInfoResponse. While it is empty, message 100032 skips
	 * sendOrderActive but still logs the event and sets orderShared.
	 */
	private String activityId;
	/**
	 * First read from the intent, then replaced by the info response. It picks which sign-code
	 * views show and where continue-shopping navigates.
	 */
	private String merchantType;
	private String signCode;
	private AddressInfoBean addressInfo;
	private IWXAPI wxApi;

	private TextView userNameView;
	private TextView phoneView;
	private TextView addressView;
	private TextView signCodeView;

	@Override
	protected void handleStateMessage(Message msg) {
		if (msg == null) {
			return;
		}
		switch (msg.what) {
		// Only arg1 == 1 acts here; any other arg1 for this code is ignored, whereas
		// ShareOrderActivity toasts a failure.
		case 100032:
			if (msg.arg1 == 1) {
				if (!TextUtils.isEmpty(activityId)) {
					requestManager.sendOrderActive(this,
							R.string.data_loading, activityId, orderId, this);
				}
				StatsHelper.getInstance().onEvent(this,
						Enums.EventType.SHOW_ORDER_SUCC);
				orderShared = true;
			}
			break;
		}

	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.ewj_order_pay_success);

		// The same handler is registered here and removed in onDestroy, so CartMsgCenter can post
		// to this screen's state handler only while it lives.
		handler = getStateHandler();
		CartMsgCenter.getInstance(this).setHandler(handler);

	}

	@Override
	protected void onDestroy() {
		// The handler is removed before super.onDestroy so the center stops posting to a finishing
		// activity.
		CartMsgCenter.getInstance(this).removeHandler(getStateHandler());
		super.onDestroy();
	}

	@Override
	protected void onViewsReady() {

		((TextView) findViewById(R.id.ewj_title))
				.setText(getString(R.string.pay_success_hint));

		userNameView = (TextView) findViewById(R.id.order_user_name);
		phoneView = (TextView) findViewById(R.id.order_phone_num);
		addressView = (TextView) findViewById(R.id.order_address);
		signCodeView = (TextView) findViewById(R.id.order_sign_for_code);

		merchantType = getIntent().getStringExtra(AppConfig.channelCatalogType);
		orderId = getIntent().getStringExtra("orderId");
		addressInfo = (AddressInfoBean) getIntent().getSerializableExtra(
				"address");
		// The "size" extra defaults to 0, so an absent extra leaves continue-shopping visible, and
		// any positive value hides it.
		int curentSize = getIntent().getIntExtra("size", 0);
		if (curentSize > 0) {
			findViewById(R.id.order_shop_continue).setVisibility(View.GONE);
		} else {
			findViewById(R.id.order_shop_continue).setVisibility(View.VISIBLE);
		}

		if (addressInfo != null) {

			if (!TextUtils.isEmpty(addressInfo.userName)) {
				userNameView.setText(addressInfo.userName);
			}

			if (!TextUtils.isEmpty(addressInfo.mobile)) {
				phoneView.setText(addressInfo.mobile);
			}

			// Region and street are joined with no separator and a null part is skipped. For
			// example, region "A" with a null address gives "A", and both null gives empty text.
			String fullAddress = "";

			if (addressInfo.regionName != null) {
				fullAddress = addressInfo.regionName;
			}

			if (addressInfo.address != null) {
				fullAddress = fullAddress + addressInfo.address;
			}
			addressView.setText(fullAddress);

		}

		wxApi = WXAPIFactory.createWXAPI(this, AppConfig.weixinAppId, false);

		// The reply arrives in update() as a GetOrderActiveInfoResponse, which replaces the
		// intent's address and merchantType.
		requestManager.getOrderActiveInfo(this, R.string.data_loading, orderId,
				this);

	}

	/**
	 * Redraws the consignee block from addressInfo, then picks the sign-code layout by
	 * merchantType. An empty name or mobile leaves the previous text in place rather than clearing
	 * it.
	 */
	private void updateAddressAndSign() {

		if (addressInfo != null) {

			if (!TextUtils.isEmpty(addressInfo.userName)) {
				userNameView.setText(addressInfo.userName);
			}

			if (!TextUtils.isEmpty(addressInfo.mobile)) {
				phoneView.setText(addressInfo.mobile);
			}

			String fullAddress = "";

			if (addressInfo.regionName != null) {
				fullAddress = addressInfo.regionName;
			}

			if (addressInfo.address != null) {
				fullAddress = fullAddress + addressInfo.address;
			}
			addressView.setText(fullAddress);

		}

		// For EWJ_WJS and EWJ_OLE, a non-empty signCode is shown and an empty one shows the
		// warning instead. Any other merchantType, including null, hides the whole
		// sign_for_code_layout.
		if (Enums.ChannelType.EWJ_WJS.value.equals(merchantType)
				|| Enums.ChannelType.EWJ_OLE.value.equals(merchantType)) {
			if (!TextUtils.isEmpty(signCode)) {
				signCodeView.setText(signCode);

				findViewById(R.id.order_sign_for_code_warnning).setVisibility(
						View.GONE);
				findViewById(R.id.sign_for_code_layout_inner).setVisibility(
						View.VISIBLE);
			} else {
				findViewById(R.id.order_sign_for_code_warnning).setVisibility(
						View.VISIBLE);
				findViewById(R.id.sign_for_code_layout_inner).setVisibility(
						View.GONE);
			}
			// EWJ_OLE still sets the inner views above but then hides sign_for_code_layout, so
			// only EWJ_WJS shows this block.
			if (Enums.ChannelType.EWJ_OLE.value.equals(merchantType)) {
				findViewById(R.id.sign_for_code_layout).setVisibility(
						View.GONE);
			} else {
				findViewById(R.id.sign_for_code_layout).setVisibility(
						View.VISIBLE);
			}
		} else {

			findViewById(R.id.sign_for_code_layout).setVisibility(View.GONE);
		}

	}

	@Override
	public void update(TaskObservable arg0, BaseResponse response) {
		// super.update runs for every response, including null; only after it does a null response
		// stop here.
		super.update(arg0, response);

		if (response == null) {
			return;
		}
		if (response instanceof GetOrderActiveInfoResponse) {
			GetOrderActiveInfoResponse tempResponse = (GetOrderActiveInfoResponse) response;
			// Any state other than "ok" keeps the fields and views as set from the intent.
			if (TextUtils.equals("ok", tempResponse.state)) {

				activityId = tempResponse.ActivityId;

				// The server values replace the intent values even when null. With a null
				// addressInfo, updateAddressAndSign skips the address block, so the views keep the
				// intent's text.
				addressInfo = tempResponse.addressInfo;

				merchantType = tempResponse.merchantType;

				signCode = tempResponse.signCode;

				updateAddressAndSign();
			}

		} else if (response instanceof SendOrderActiveResponse) {
			SendOrderActiveResponse tempResponse = (SendOrderActiveResponse) response;
			if (TextUtils.equals("ok", tempResponse.state)) {

				// Any exception from showing the dialog is printed and not propagated out of
				// update.
				try {
					showSimpleDialog(getString(R.string.order_get_coupon_success),
							getString(R.string.ewj_wjs_main_cancel), null);
				} catch (Exception e) {
					e.printStackTrace();
				}

			} else {

				try {
					showSimpleDialog(getString(R.string.order_get_coupon_failed),
							getString(R.string.ewj_wjs_main_cancel), null);
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}

	}

	@Override
	public void onClick(View v) {

		switch (v.getId()) {
		case R.id.ewj_back_layout:
		case R.id.ewj_back:
			finishWithResult(false);
			break;
		case R.id.share_layout:
			if (!orderShared) {
				intent = new Intent(this, ShareOrderActivity.class);
				intent.putExtra("orderId", orderId);
				startActivity(intent);
			} else {
				showSimpleDialog(getString(R.string.order_share_has_complete),
						getString(R.string.ewj_wjs_main_cancel), null);
			}
			break;
		case R.id.order_detail:
			intent = new Intent(this, OrderDetailActivity.class);
			intent.putExtra("orderId", orderId);
			intent.putExtra(AppConfig.channelCatalogType, merchantType);
			startActivity(intent);
			// The result carries refresh true after opening the detail screen, while both back
			// buttons finish with false.
			finishWithResult(true);

			break;
		case R.id.order_shop_continue:
			// Each known channel calls gotoHomePageByName with a page name, then starts its
			// channel screen with FLAG_ACTIVITY_SINGLE_TOP. Any other or null merchantType falls
			// back to CartMsgCenter.goHomePage().
			if (Enums.ChannelType.EWJ_KJJP.value.equals(merchantType)) {
				// 跨境
				EwjApplication.gotoHomePageByName("MainActivity");
				intent = new Intent(this, GlobalBuyActivity.class);
				intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
				startActivity(intent);
			} else if (Enums.ChannelType.EWJ_WJS.value.equals(merchantType)) {

				// 门店
				EwjApplication.gotoHomePageByName("EwjSendActivity");

				// 判断闭店
				if (EwjUtils.shopOutSaleTime(this,
						Enums.ChannelType.EWJ_WJS.value)) {
					intent = new Intent(this, EwjSendActivity.class);
				} else {
					intent = new Intent(this, FindShopActivity.class);
				}
				intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
				startActivity(intent);
			} else if (Enums.ChannelType.EWJ_BDSH.value.equals(merchantType)) {
				// 品质生活
				EwjApplication.gotoHomePageByName("MainActivity");
				intent = new Intent(this, EwjChoiceActivity.class);
				intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
				startActivity(intent);
			} else {
				CartMsgCenter.getInstance(this).goHomePage();
			}
			break;
		default:
			break;
		}
	}

	/**
	 * Sets RESULT_OK with a boolean "refresh" extra on a fresh intent, then finishes.
	 */
	private void finishWithResult(boolean refresh) {
		Intent intent = new Intent();
		intent.putExtra("refresh", refresh);
		OrderPaySuccessActivity.this.setResult(RESULT_OK, intent);
		finish();
	}

}
