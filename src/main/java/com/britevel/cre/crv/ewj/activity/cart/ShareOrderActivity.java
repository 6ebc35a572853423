/*
 * Lists the products of one order and shares a link to that order to the WeChat timeline. onCreate
 * registers the state handler with CartMsgCenter, reads the order id and requests the item list,
 * and update() loads the reply into a ShareListAdapter. When message 100032 then arrives, arg1 of
 * 1 logs success and closes the screen. Any other arg1 shows a toast and logs a failure.
 */
package com.britevel.cre.crv.ewj.activity.cart;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.britevel.cre.crv.ewj.R;
import com.britevel.cre.crv.ewj.activity.BaseActivity;
import com.britevel.cre.crv.ewj.application.EwjApplication;
import com.britevel.cre.crv.ewj.constants.AppConfig;
import com.britevel.cre.crv.ewj.constants.CartMsgCenter;
import com.britevel.cre.crv.ewj.request.order.ShareItem;
import com.britevel.cre.crv.ewj.request.order.ShareListResponse;
import com.britevel.cre.crv.ewj.utils.StatsHelper;
import com.britevel.cre.crv.lib.common.Enums;
import com.britevel.cre.crv.lib.netmanager.response.BaseResponse;
import com.britevel.cre.crv.lib.netmanager.task.TaskObservable;
import com.britevel.cre.crv.lib.utils.ToastUtils;
import com.tencent.mm.sdk.modelmsg.SendMessageToWX;
import com.tencent.mm.sdk.modelmsg.WXMediaMessage;
import com.tencent.mm.sdk.modelmsg.WXWebpageObject;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

import java.util.ArrayList;
import java.util.List;

public class ShareOrderActivity extends BaseActivity{
	
	private IWXAPI wxApi;
	private LinearLayout backLayout;
	private ListView listView;
	private ShareListAdapter adapter;
	private List<ShareItem> shareItems = new ArrayList<ShareItem>();
	private Button shareButton;
	private Bitmap shareThumb; 
	/**
	 * Read from the "orderId" extra. It is used for the list request, appended to the share URL
	 * and passed as the second id to sendOrderActive.
	 */
	private String shareOrderId;
	
	private String orderId;
	
	@Override
	protected void handleStateMessage(Message msg) {
		if (msg == null) {
			return;
		}
		// Both outcomes of this code are handled here, and success finishes this screen.
		switch (msg.what) {
		case 100032:
			if (msg.arg1 == 1) {
				if (!TextUtils.isEmpty(orderId)) {
					requestManager.sendOrderActive(this, R.string.data_loading, orderId,
							shareOrderId, this);
				}
				StatsHelper.getInstance().onEvent(this,
						Enums.EventType.SHOW_ORDER_SUCC);
				finish();
			} else {
				ToastUtils.show(this, R.string.order_share_failed);
				StatsHelper.getInstance().onEvent(this,
						Enums.EventType.SHOW_ORDER_FAIL);
			}
			break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.share_order_activity);
		CartMsgCenter.getInstance(this).setHandler(getStateHandler());
		// bindListeners dereferences backLayout and shareButton, so onViewsReady must already have
		// assigned them by this call.
		initData();
		bindListeners();
	}

	@Override
	protected void onDestroy() {
		CartMsgCenter.getInstance(this).removeHandler(getStateHandler());
		super.onDestroy();
	}

	@Override
	protected void onViewsReady() {
		backLayout = (LinearLayout) findViewById(R.id.ewj_back_layout);
		listView = (ListView) findViewById(R.id.listView);
		shareButton = (Button) findViewById(R.id.share_btn);
		// Dividers are removed, and setItemsCanFocus(false) keeps row children from taking focus.
		listView.setDivider(null);
		listView.setDividerHeight(0);
		listView.setItemsCanFocus(false);
	}

	private void initData() {
		shareOrderId = getIntent().getStringExtra("orderId");
		wxApi = WXAPIFactory.createWXAPI(this,
				AppConfig.weixinAppId, false);
		
		// The reply comes back to update() as a ShareListResponse.
		requestManager.getOrderList(this, R.string.data_loading, shareOrderId, this);
		
	}

	private void bindListeners() {
		
		backLayout.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
			  finish();
			}
		});
		
		shareButton.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				shareToWeChat();
			}
		});
		
	}
	
	/**
	 * Builds a webpage message and sends it to WeChat. The URL is the cached ORDER_SHARE_URL
	 * config value with shareOrderId appended, the share icon is the thumbnail, and the same
	 * string serves as title and description.
	 */
	private void shareToWeChat() {
		shareThumb = BitmapFactory.decodeResource(getResources(), R.drawable.ic_share_order_icon);
		WXWebpageObject textObj = new WXWebpageObject();
		textObj.webpageUrl = EwjApplication.mConfigCaches.get(Enums.RequestMethod.ORDER_SHARE_URL.value) + shareOrderId;
		WXMediaMessage msg = new WXMediaMessage();
		msg.mediaObject = textObj;
		msg.setThumbImage(shareThumb);
		msg.title=getString(R.string.ewj_share_order);
		msg.description = getString(R.string.ewj_share_order);
		//构造一个Req
        SendMessageToWX.Req req = new SendMessageToWX.Req();
        req.transaction = "img" +String.valueOf(System.currentTimeMillis()); //用于唯一标识一个请求
        req.message = msg;
        // WXSceneTimeline targets the WeChat moments timeline rather than a chat.
        req.scene = SendMessageToWX.Req.WXSceneTimeline;
        wxApi.sendReq(req);
	}

	@Override
	public void update(TaskObservable arg0, BaseResponse response) {
		super.update(arg0, response);

		if (response == null) {
			return;
		}
		if (response instanceof ShareListResponse) {
			ShareListResponse tempResponse = (ShareListResponse) response;
			// A non-"ok" state keeps the previous shareItems, which start as an empty list. An
			// "ok" reply with a null item list gives the adapter a count of zero.
			if (TextUtils.equals("ok", tempResponse.state)) {
				shareItems = tempResponse.item;
			}
		}
		
		// A new adapter is built and set after every non-null response, not only a
		// ShareListResponse.
		adapter = new ShareListAdapter(this, shareItems);
		listView.setAdapter(adapter);
		adapter.notifyDataSetChanged();
		
		
	}

}
