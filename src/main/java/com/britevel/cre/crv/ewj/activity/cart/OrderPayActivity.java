/*
 * Pays one or more orders. onViewsReady reads the address, channel and order id from the intent
 * and requests the payment detail, and update fills the list with the returned orders. A pay tap
 * on a row goes through payListener, which stores the pay type and row index and requests a
 * signature. The signed response is routed to the Alipay helper, the WeChat helper or
 * SuperPaymentPlugin by that stored pay type. Message 100031 opens OrderPaySuccessActivity for the
 * selected order and removes it, and the screen finishes with a refresh flag once the list is
 * empty or the user goes back.
 */
package com.britevel.cre.crv.ewj.activity.cart;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.britevel.cre.crv.ewj.R;
import com.britevel.cre.crv.ewj.activity.BaseActivity;
import com.britevel.cre.crv.ewj.adapter.pay.PayOrderAdapter;
import com.britevel.cre.crv.ewj.bean.AddressInfoBean;
import com.britevel.cre.crv.ewj.bean.PayOrderBean;
import com.britevel.cre.crv.ewj.constants.AppConfig;
import com.britevel.cre.crv.ewj.constants.CartMsgCenter;
import com.britevel.cre.crv.ewj.event.ParamsHolder;
import com.britevel.cre.crv.ewj.pay.alipay.NativePayHelper;
import com.britevel.cre.crv.ewj.pay.wechat.WechatPayHelper;
import com.britevel.cre.crv.ewj.response.order.GetOrderPayDetailResponse;
import com.britevel.cre.crv.ewj.response.order.SignOrderToPayResponse;
import com.britevel.cre.crv.ewj.utils.EwjUtils;
import com.britevel.cre.crv.ewj.utils.StatsHelper;
import com.britevel.cre.crv.ewj.utils.Tracker;
import com.britevel.cre.crv.lib.common.Enums;
import com.britevel.cre.crv.lib.netmanager.response.BaseResponse;
import com.britevel.cre.crv.lib.netmanager.task.TaskObservable;
import com.britevel.cre.crv.lib.utils.StringUtils;
import com.britevel.cre.crv.lib.utils.ToastUtils;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;
import com.dorrafen.superpayment.SuperPaymentPlugin;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;
import org.json.JSONObject;

public class OrderPayActivity extends BaseActivity implements View.OnClickListener {

    private List<PayOrderBean> orders = new ArrayList<>();
    private PayOrderAdapter orderAdapter;

    private ListView orderListView;
    private Handler handler;

    private AddressInfoBean address;
    private String fromType;

    private String orderId = "";

    private String payType = "";
    private IWXAPI wxApi;

    /**
     * Becomes true once handleStateMessage has handled a payment success, and finishWithResult
     * returns it as the "refresh" extra.
     */
    private boolean refreshed = false;
    /**
     * Results that arrive with this request code and a true "refresh" extra close this screen as
     * well.
     */
    private final int requestCode = 444;
    /**
     * Row index from the last signToPay call; handleStateMessage uses it to pick the paid order.
     */
    private int selectedIndex;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ewj_order_pay_layout);
        // Used later to check that WeChat is installed and supported before a WECHAT or YIJIPAY
        // payment starts.
        wxApi = WXAPIFactory.createWXAPI(this, AppConfig.weixinAppId, false);
        EventBus.getDefault().post(new ParamsHolder(5));
    }

    @Override
    protected void onViewsReady() {
        TextView titleView = (TextView) findViewById(R.id.ewj_title);
        titleView.setText(getString(R.string.order_selected_to_pay));

        orderAdapter = new PayOrderAdapter(this, orders, payListener);
        orderListView = (ListView) findViewById(R.id.listView);
        orderListView.setAdapter(orderAdapter);

        address = (AddressInfoBean) getIntent().getSerializableExtra("address");
        fromType = getIntent().getStringExtra(AppConfig.channelCatalogType);
        orderId = getIntent().getStringExtra("order_id_to_pay");
        // Without an order id no detail is requested and the list stays empty.
        if (orderId != null) {
            loadOrderDetail(orderId);
        }

        handler = getStateHandler();
        CartMsgCenter.getInstance(this).setHandler(handler);
    }

    @Override
    protected void onDestroy() {
        CartMsgCenter.getInstance(this).removeHandler(getStateHandler());
        super.onDestroy();
    }

    @SuppressWarnings("unused")
    @Override
    public void update(TaskObservable taskObservable, BaseResponse baseResponse) {
        super.update(taskObservable, baseResponse);

        try {

            if (baseResponse instanceof GetOrderPayDetailResponse) {
                GetOrderPayDetailResponse data = (GetOrderPayDetailResponse) baseResponse;
                if (data != null && data.state != null && (data.state == "ok" || data.state.equals("ok"))) {
                    if (data.ordersPays != null && data.ordersPays.size() > 0) {
                        // Sign codes are matched to orders by position: with three orders and two
                        // codes, orders 0 and 1 get codes and order 2 keeps its own signCode.
                        if (data.signCodes != null && data.signCodes.length > 0) {
                            for (int i = 0; i < data.ordersPays.size(); i++) {
                                if (data.signCodes.length > i) {
                                    data.ordersPays.get(i).signCode = data.signCodes[i];
                                }
                            }
                        }
                        orders.addAll(data.ordersPays);
                    }
                    orderAdapter.notifyDataSetChanged();
                    // The cash-on-delivery event is sent at most once per response, for the first
                    // order that lists no pay way.
                    for (int i = 0; i < orders.size(); i++) {
                        if (orders.get(i).orderPayWay == null || orders.get(i).orderPayWay.size() == 0) {
                            StatsHelper.getInstance().onEvent(OrderPayActivity.this, Enums.EventType.CASH_ON_DELIVERY);
                            break;
                        }
                    }
                    // A single order whose totalFee parses to 0, such as "0.00", is treated as
                    // paid through CartMsgCenter.paySuccess; a fee that does not parse is only
                    // logged.
                    if (orders != null && orders.size() == 1) {
                        try {
                            if (Double.parseDouble(orders.get(0).totalFee) == 0) {
                                CartMsgCenter.getInstance(this).paySuccess();
                            }
                        } catch (NumberFormatException e) {
                            e.printStackTrace();
                        }
                    }
                }
            } else if (baseResponse instanceof SignOrderToPayResponse) {
                SignOrderToPayResponse data = (SignOrderToPayResponse) baseResponse;

                if (data != null && data.state != null && (data.state == "ok" || data.state.equals("ok"))) {
                    // The pay type stored by payListener chooses the channel; any other type does
                    // nothing.
                    if (payType.equals(Enums.PayType.ALIPAY.value)) {
                        payWithAlipay(data.paySign);
                    } else if (payType.equals(Enums.PayType.WECHAT.value)) {
                        payWithWechat(data.paySign);
                    } else if (payType.equals(Enums.PayType.YIJIPAY.value)) {
                        payWithYiji(data.paySign);
                    }
                }
            }
        } catch (Exception e) {
            // Any exception while handling a response is printed and swallowed, so a bad response
            // does not close the screen.
            e.printStackTrace();
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ewj_back_layout:
            case R.id.ewj_back:
                finishWithResult();
                break;
            default:
                break;
        }
    }

    private PayOrderAdapter.SignToPayListener payListener = new PayOrderAdapter.SignToPayListener() {

        @Override
        public void signToPay(String payType, String signCode, int index) {
            // The request goes ahead when payType is empty, is neither WECHAT nor YIJIPAY, or
            // WeChat is installed and supported. payType and selectedIndex are stored before the
            // network check, so they change even when checkNet stops the request.
            if (StringUtils.isEmpty(payType) || (!payType.equals(Enums.PayType.WECHAT.value) && !payType.equals(Enums.PayType.YIJIPAY.value)) ||
                    EwjUtils.isWXAppInstalledAndSupported(OrderPayActivity.this, wxApi)) {

                OrderPayActivity.this.payType = payType;
                selectedIndex = index;
                if (EwjUtils.checkNet(OrderPayActivity.this, false)) {
                    requestManager.signToPay(OrderPayActivity.this, R.string.data_loading, true, payType, signCode,
                            OrderPayActivity.this);
                }
            }
        }
    };

    private void loadOrderDetail(String orderId) {
        requestManager.getOrderPayDetail(this, R.string.data_loading, orderId, this);
    }

    private void payWithAlipay(String paySign) {
        new NativePayHelper(this).nativePay(paySign, true);
    }

    private void payWithWechat(String paySign) {
        WechatPayHelper wechatPayHelper = new WechatPayHelper(this);
        wechatPayHelper.pay(paySign);
    }

    private void payWithYiji(String sign) {
        // An empty sign does nothing. Otherwise the sign is read as JSON and its tradeNo is passed
        // to SuperPaymentPlugin with 11 as the last argument, the value onActivityResult checks.
        if (!TextUtils.isEmpty(sign)) {
            try {
                JSONObject resultPrarm = new JSONObject(sign);
                SuperPaymentPlugin.startPayment(this, 2, resultPrarm.getString("tradeNo"), 2, null, AppConfig.weixinPayAppId, 11);
            } catch (JSONException e) {
                // A sign that is not JSON or has no tradeNo is only logged, and no payment starts.
                e.printStackTrace();
            }
        }
    }

    @Override
    protected void handleStateMessage(Message msg) {
        if (msg == null)
            return;

        switch (msg.what) {
            case 100031: {
                refreshed = true;
                Intent orderPaySuccess = new Intent(this, OrderPaySuccessActivity.class);
                orderPaySuccess.putExtra(AppConfig.channelCatalogType, fromType);
                orderPaySuccess.putExtra("address", address);
                // Example: with three orders and selectedIndex 1, "size" is 2, order 1 is removed
                // and two rows remain. An index at or past the end of the list skips the success
                // screen.
                if (orders != null && orders.size() > selectedIndex) {
                    // For a lone order with no payOrder value, the order id from the intent is
                    // sent instead.
                    if (orders.size() == 1 && TextUtils.isEmpty(orders.get(selectedIndex).payOrder)) {
                        orderPaySuccess.putExtra("orderId", orderId);
                    } else {
                        orderPaySuccess.putExtra("orderId", orders.get(selectedIndex).payOrder);
                    }
                    orderPaySuccess.putExtra("size", orders.size() - 1);
                    orders.remove(selectedIndex);
                    startActivity(orderPaySuccess);
                }
                orderAdapter.notifyDataSetChanged();
                // Once every order is paid, the screen closes with refresh set to true.
                if (orders != null && orders.size() == 0) {
                    finishWithResult();
                }
                break;
            }

            default:
                break;
        }
    }

    /**
     * Always reports RESULT_OK; the caller learns whether anything was paid only from the
     * "refresh" extra.
     */
    private void finishWithResult() {
        Intent i = new Intent();
        i.putExtra("refresh", refreshed);
        setResult(RESULT_OK, i);
        finish();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        if (requestCode == this.requestCode) {
            if (data != null) {
                if (data.getBooleanExtra("refresh", false))
                    finishWithResult();
            }
        } else if (requestCode == 11 && resultCode == RESULT_OK) {
            // resultCode 10 counts as success, 11 shows a processing notice, 0 a cancel notice and
            // anything else a failure notice. Every case except 11 is sent to Tracker with a fixed
            // platform label.
            int code = data.getIntExtra("resultCode", -1);
            Log.d("ewj", "code : " + code + "  message : " + data.getStringExtra("resultMessage"));
            if (code == 10) {
                ToastUtils.show(this, getString(R.string.pay_success_hint));

                //统计支付成功
                JSONObject data1 = new JSONObject();
                try {
                    data1.put("platform", "易极付");
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                Tracker.track(Enums.EventType.ORDER_PAY_SUCCESS.value, data1);
                // Success goes through CartMsgCenter.paySuccess, the same call update uses for a
                // zero-total order.
                CartMsgCenter.getInstance(this).paySuccess();
            } else if (code == 11) {
                Toast.makeText(this, "交易处理中", Toast.LENGTH_SHORT).show();
            } else if (code == 0) {
                Toast.makeText(this, "交易取消", Toast.LENGTH_SHORT).show();

                //统计支付取消
                JSONObject data1 = new JSONObject();
                try {
                    data1.put("platform", "易极付");
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                Tracker.track(Enums.EventType.ORDER_PAY_CANCEL.value, data1);
            } else {
                Toast.makeText(this, "交易失败", Toast.LENGTH_SHORT).show();
                //统计支付失败
                JSONObject data1 = new JSONObject();
                try {
                    data1.put("platform", "易极付");
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                Tracker.track(Enums.EventType.ORDER_PAY_FAIL.value, data1);
            }
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
    }
}
