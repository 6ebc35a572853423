/*
 * Shows one order's details, looked up by an order id passed in the launching intent, and offers
 * the actions the order allows. onViewsReady finds the views, reads the intent extras, attaches
 * the product list adapter and starts the detail request, and update receives that response and
 * any cancel response. bindOrderDetail then fills every section from the shared orderBean and
 * picks the bottom button labels from orderState, payType and channelType. onBottomButtonClick
 * uses those labels to choose an action. Pay and comment screens report back through
 * onActivityResult, and returnWithResult hands the refresh flag and appraisal state to the caller.
 */
package com.britevel.cre.crv.ewj.activity.product;

import android.app.Activity;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import com.britevel.cre.crv.ewj.R;
import com.britevel.cre.crv.ewj.constants.AppConfig;
import com.britevel.cre.crv.ewj.activity.BaseActivity;
import com.britevel.cre.crv.ewj.activity.cart.OrderPayActivity;
import com.britevel.cre.crv.ewj.activity.login.LoginActivity;
import com.britevel.cre.crv.ewj.activity.myewj.AddressListActivity;
import com.britevel.cre.crv.ewj.activity.myewj.ApplyReturnOrderActivity;
import com.britevel.cre.crv.ewj.adapter.ProductClickListener;
import com.britevel.cre.crv.ewj.adapter.product.ProductItemAdapter;
import com.britevel.cre.crv.ewj.bean.AddressInfoBean;
import com.britevel.cre.crv.ewj.bean.OrderBean;
import com.britevel.cre.crv.ewj.bean.ProductInfoBean;
import com.britevel.cre.crv.ewj.response.order.CancelOrderResponse;
import com.britevel.cre.crv.ewj.response.order.GetOrderDetailResponse;
import com.britevel.cre.crv.ewj.utils.EwjUtils;
import com.britevel.cre.crv.ewj.utils.Tracker;
import com.britevel.cre.crv.lib.manager.SessionManager;
import com.britevel.cre.crv.lib.common.Enums;
import com.britevel.cre.crv.lib.netmanager.task.TaskObservable;
import com.britevel.cre.crv.lib.netmanager.response.BaseResponse;
import com.britevel.cre.crv.lib.ui.ContextDialog;
import com.britevel.cre.crv.lib.ui.ContextDialog.CancelSubmitCallback;
import com.britevel.cre.crv.lib.ui.NoScrollListview;
import com.britevel.cre.crv.lib.utils.DensityUtils;
import com.britevel.cre.crv.lib.utils.StringUtils;
import com.britevel.cre.crv.lib.utils.ToastUtils;
import com.britevel.cre.crv.shop.bean.ShopBean;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

/**
 *  <订单详情>
 */
public class OrderDetailActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Comes from the "orderId" intent extra and is the id sent to the detail, cancel, pay and
     * logistics screens.
     */
    private String orderId;// 订单Id
    private TextView titleView;
    private ScrollView scrollView;
    private TextView serialNumberView;// 流水号
    private TextView copyView;// 复制  
    private TextView moneyView; // 订单支付金额
    private TextView timeView; // 订单时间
    private TextView shopNameView;// 门店名称
    private TextView signCodeView;// 签收码
    private TextView payWayMoneyView;// 支付方式
    private TextView leftButtonView;
    private TextView rightButtonView;
    private TextView getMoreView;
    private TextView userNameView;
    private TextView phoneView;// 手机号
    private TextView addressView; // 门牌号信息
    private TextView payWayView;// 支付方式
    private TextView productMoneyView;// 商品总额  
    private TextView taxView; // 商品受限额度内税费
    private TextView couponView;// 优惠劵
    private TextView scoreView;// 积分
    private TextView prepayCardView;// 预付卡
    private TextView freightView;// 运费
    private TextView needToPayView;// 商品实付
    private TextView dispatchWayView;// 配送方式
    private TextView invoiceTypeView;// 发票类型 
    private TextView invoiceTitleView; // 发票抬头
    private TextView invoiceContentView; // 发票明细
    private NoScrollListview productListView;
    /**
     * Stays null until a detail response with state "ok" arrives in update; bindOrderDetail does
     * nothing while it is null, and the copy button checks it first.
     */
    private OrderBean orderBean;
    /**
     * Matched against requestCode in onActivityResult to tell a pay result from a comment result.
     */
    private final int payRequestCode = 229;// 去支付返回
    private final int commentRequestCode = 228;// 去品论返回
    /**
     * Set only from a pay result and passed back to the caller as the "refresh" extra.
     */
    private boolean needRefresh;// 是否需要刷新
    /**
     * Kept so a second tap on the more icon dismisses the open popup instead of opening another.
     */
    private PopupWindow popupWindow;

    /**
     * The adapter's backing list. It holds either the first three products or all of them, is
     * changed in place and then refreshed with notifyDataSetChanged.
     */
    private List<ProductInfoBean> productList = new ArrayList<ProductInfoBean>();
    private ProductItemAdapter productAdapter;
    /**
     * Read from the intent. It decides whether the shop rows appear, how product taps behave and
     * which button rules apply.
     */
    private String channelType; // 频道
    /**
     * Used only for the first title, until the detail response replaces it with the server state.
     */
    private String orderState;// 订单状态
    /**
     * Both callbacks do nothing; product taps are handled by the list's item click listener set in
     * onViewsReady.
     */
    private ProductClickListener productItemListener = new ProductClickListener() {

        @Override
        public void onItemClick(ProductInfoBean productInfo) {

        }

        @Override
        public void onAddCartClick(ProductInfoBean productInfo) {

        }
    };


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The views in this layout are looked up later, in onViewsReady.
        setContentView(R.layout.ewj_order_detail);

    }


    @Override
    protected void onViewsReady() {
        scrollView = (ScrollView) findViewById(R.id.order_detail_scrollview);
        serialNumberView = (TextView) findViewById(R.id.order_serial_number);// 流水号
        copyView = (TextView) findViewById(R.id.tvCopy);// 复制按钮
        moneyView = (TextView) findViewById(R.id.order_money);// 支付金额
        payWayMoneyView = (TextView) findViewById(R.id.order_money_pay_way);// 支付方式
        shopNameView = (TextView) findViewById(R.id.order_shop_name);// 门店名称
        signCodeView = (TextView) findViewById(R.id.order_sign_code);// 签收码
        timeView = (TextView) findViewById(R.id.order_time);// 订单时间
        leftButtonView = (TextView) findViewById(R.id.order_left_button);
        rightButtonView = (TextView) findViewById(R.id.order_right_button);
        getMoreView = (TextView) findViewById(R.id.order_get_more_product);
        userNameView = (TextView) findViewById(R.id.order_user_name);// 收货人
        phoneView = (TextView) findViewById(R.id.order_phone_num);// 手机号码
        addressView = (TextView) findViewById(R.id.order_address);// 收货地址
        payWayView = (TextView) findViewById(R.id.order_pay_way);// 支付方式
        productMoneyView = (TextView) findViewById(R.id.order_pay_product_money);// 商品总额  
        couponView = (TextView) findViewById(R.id.order_pay_coupon);// 优惠劵
        taxView = (TextView) findViewById(R.id.order_pay_tax); // 商品受限额度内税费
        scoreView = (TextView) findViewById(R.id.order_pay_score);// 积分
        prepayCardView = (TextView) findViewById(R.id.order_pay_prepay_card);// 预付卡
        freightView = (TextView) findViewById(R.id.order_pay_freight);// 快递
        needToPayView = (TextView) findViewById(R.id.order_steel_need_to_pay);// 商品实付价格
        dispatchWayView = (TextView) findViewById(R.id.order_dispatching_way);// 配送方式
        invoiceTypeView = (TextView) findViewById(R.id.order_invoice_type);// 发票类型
        invoiceTitleView = (TextView) findViewById(R.id.order_invoice_title);// 发票抬头
        invoiceContentView = (TextView) findViewById(R.id.order_invoice_content);// 发票明细
        productListView = (NoScrollListview) findViewById(R.id.listView);

        channelType = this.getIntent().getStringExtra(AppConfig.channelCatalogType);
        orderId = getIntent().getStringExtra("orderId");
        orderState = getIntent().getStringExtra("orderState");
        // The "showRightButtom" extra shows the more icon before the order loads; bindOrderDetail
        // can also show it for signed orders.
        if (getIntent().getBooleanExtra("showRightButtom", false)) {
            findViewById(R.id.ewj_title_edit_layout).setVisibility(View.VISIBLE);
            ((ImageView) findViewById(R.id.ewj_title_edit)).setImageResource(R.drawable.ic_more_tag);
        }
        titleView = (TextView) findViewById(R.id.ewj_title);
        // With a state extra the title reads "订单详情（X）", where X is that state; without one it is
        // the plain title.
        if (!TextUtils.isEmpty(orderState)) {
            titleView.setText("订单详情（" + orderState + "）");
        } else {
            titleView.setText("订单详情");
        }

        // The adapter keeps a reference to productList, so later clear/add calls followed by
        // notifyDataSetChanged update the rows.
        productAdapter = new ProductItemAdapter(OrderDetailActivity.this,
                productList, productItemListener);
        productListView.setAdapter(productAdapter);
        productListView.setFocusable(false);
        productListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> arg0, View arg1, int arg2, long arg3) {
                // Item taps do nothing for the EWJ_BDSH and EWJ_KJJP channels.
                if (!Enums.ChannelType.EWJ_BDSH.value.equals(channelType) && !Enums.ChannelType.EWJ_KJJP.value.equals(channelType)) {
                    ProductInfoBean productInfo = productList.get(arg2);
                    // && binds tighter than ||. The product opens when the stored shop id is
                    // non-empty and equals the order's shopId, or when the channel is not EWJ_WJS.
                    // Only an EWJ_WJS order from another shop, or with no stored shop, reaches the
                    // confirm dialog.
                    if (!TextUtils.isEmpty(preferences.getString("EWJ_SHOP_ID"))
                            && TextUtils.equals(preferences.getString("EWJ_SHOP_ID"), orderBean.shopId)
                            || !Enums.ChannelType.EWJ_WJS.value.equals(channelType)) {
                        // 进入商品详情
                        openProductDetail(productInfo);
                    } else {
                        // With both a stored shop id and a stored name, the text compares the
                        // current shop with the order's shop; otherwise it is the no-shop string.
                        // showComfirmChangeShop picks its dialog variant by comparing the message
                        // with that string.
                        String message = !TextUtils.isEmpty(preferences.getString("EWJ_SHOP_ID")) && !TextUtils.isEmpty(preferences.getString("EWJ_SHOP_NAME")) ?
                                "当前所在门店 ：" + preferences.getString("EWJ_SHOP_NAME") + "\n商品所在门店 ："
                                        + orderBean.shopName + "\n\n是否要切换到商品所在门店？" : getString(R.string.ewj_wjs_main_no_shop);
                        showComfirmChangeShop(message, productInfo);
                    }
                }
            }
        });

        // The activity is passed as the listener, so the response arrives later in update, which
        // binds the order.
        requestManager.getOrderDetail(this, R.string.data_loading, orderId, this);

        copyView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Taps before the detail loads are ignored.
                if (orderBean != null) {
                    copyOrderNumber(orderBean.orderNum);
                }
            }
        });
    }

    /**
     * Puts the order number on the clipboard as a plain-text clip, using it as both label and text
     * and replacing the current clip, then shows a confirmation toast.
     */
    private void copyOrderNumber(String key) {
        ClipboardManager cmb = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
        cmb.setPrimaryClip(ClipData.newPlainText(key, key));
        ToastUtils.show(OrderDetailActivity.this, "复制订单号成功");
    }

    /**
     * Called on first load, after a successful cancel and after a comment result, so it must be
     * repeatable. The product list is cleared before refilling. Later blocks overwrite
     * leftButtonView's text, so the order of these blocks decides which label wins.
     */
    private void bindOrderDetail() {

        if (orderBean != null) {
            // EWJ_WJS and EWJ_OLE orders show the shop name row, plus a sign code row.
            if (Enums.ChannelType.EWJ_WJS.value.equals(channelType) || Enums.ChannelType.EWJ_OLE.value.equals(channelType)) {
                findViewById(R.id.order_shop_name_layout).setVisibility(View.VISIBLE);
                if (orderBean.shopName != null) {
                    shopNameView.setText(orderBean.shopName);
                }

                // The sign code shows only when it is non-empty and the order is neither cancelled
                // nor waiting for payment; otherwise its row is hidden.
                if (!TextUtils.isEmpty(orderBean.signCode) && !orderBean.orderState.equals(Enums.OrderStateType.ORDER_HAS_CANCEL.value)
                        && !orderBean.orderState.equals(Enums.OrderStateType.ORDER_TO_BE_PAY.value)) {
                    signCodeView.setText(orderBean.signCode);
                    findViewById(R.id.order_sign_code_layout).setVisibility(View.VISIBLE);
                } else {
                    findViewById(R.id.order_sign_code_layout).setVisibility(View.GONE);
                }
            } else {
                // On other channels, a "已签收" order with isApply or isApproveStatus set shows the
                // more icon, which opens the return/exchange popup.
                if (TextUtils.equals("已签收", orderBean.orderState) && (orderBean.isApply || orderBean.isApproveStatus)) {
                    findViewById(R.id.ewj_title_edit_layout).setVisibility(View.VISIBLE);
                    ((ImageView) findViewById(R.id.ewj_title_edit)).setImageResource(R.drawable.ic_more_tag);
                }
            }

            // The server's state replaces any title set from the intent extra.
            titleView.setText("订单详情（" + orderBean.orderState + "）");
            serialNumberView.setText(orderBean.orderNum);
            moneyView.setText("¥" + orderBean.fTotalOrderRealPrice);
            timeView.setText(orderBean.createTime);

            // With more than three products, only the first three are listed and the toggle offers
            // more. For example, 5 products list 3, and a tap in onClick expands to 5. With three
            // or fewer, all are listed and the toggle is disabled.
            if (orderBean.products != null) {
                productList.clear();
                if (orderBean.products.size() > 3) {
                    productList.add(orderBean.products.get(0));
                    productList.add(orderBean.products.get(1));
                    productList.add(orderBean.products.get(2));
                    getMoreView.setText(R.string.get_more);
                    getMoreView.setTextColor(getResources().getColor(R.color.button_red_selector));
                } else {
                    productList.addAll(orderBean.products);
                    getMoreView.setText(R.string.no_more_product);
                    getMoreView.setEnabled(false);
                    getMoreView.setTextColor(Color.parseColor("#f14f4f"));
                }
                productAdapter.notifyDataSetChanged();
            }
            // The full address joins regionName and address, skipping either one when null. For
            // example, "A区" and "1号" give "A区1号", and two nulls give an empty string.
            AddressInfoBean addressInfoBean = orderBean.addressInfo;
            if (addressInfoBean != null) {
                if (addressInfoBean.mobile != null) {
                    phoneView.setText(addressInfoBean.mobile);
                }
                if (addressInfoBean.userName != null) {
                    userNameView.setText(addressInfoBean.userName);
                }
                String fullAddr = "";
                if (addressInfoBean.regionName != null) {
                    fullAddr += addressInfoBean.regionName;
                }
                if (addressInfoBean.address != null) {
                    fullAddr += addressInfoBean.address;
                }
                addressView.setText(fullAddr);

                if (!TextUtils.isEmpty(addressInfoBean.deliveryRuleName)) {
                    dispatchWayView.setText(addressInfoBean.deliveryRuleName);
                }
            }
            productMoneyView.setText("¥" + orderBean.fTotalProductPrice);

            // Each amount starts at 0 and is parsed from its string only when non-empty. A
            // NumberFormatException is logged and leaves that amount at 0.
            double tax = 0;
            double coupon = 0;
            double score = 0;
            double prepayCard = 0;
            double freight = 0;
            double needToPay = 0;

            if (!TextUtils.isEmpty(orderBean.fTotalTaxPrice)) {
                try {
                    tax = Double.parseDouble(orderBean.fTotalTaxPrice);
                } catch (NumberFormatException e) {
                    e.printStackTrace();
                }
            }
            if (!TextUtils.isEmpty(orderBean.fTicketPayPrice)) {
                try {
                    coupon = Double.parseDouble(orderBean.fTicketPayPrice);
                } catch (NumberFormatException e) {
                    e.printStackTrace();
                }
            }
            // Needs both strings. The points deduction is points paid times the rate, for example
            // 200 × 0.01 = 2.00, which displays as "-¥2.00".
            if (!TextUtils.isEmpty(orderBean.fIntegralPayPrice) && !TextUtils.isEmpty(orderBean.RMB2INTEGRALRate)) {
                try {
                    double integralPay = Double.parseDouble(orderBean.fIntegralPayPrice);
                    double score2Rmb = Double.parseDouble(orderBean.RMB2INTEGRALRate);
                    score = integralPay * score2Rmb;
                } catch (NumberFormatException e) {
                    e.printStackTrace();
                }
            }
            if (!TextUtils.isEmpty(orderBean.fStoredCardPayPrice)) {
                try {
                    prepayCard = Double.parseDouble(orderBean.fStoredCardPayPrice);
                } catch (NumberFormatException e) {
                    e.printStackTrace();
                }
            }
            if (!TextUtils.isEmpty(orderBean.fTotalDeliveryPrice)) {
                try {
                    freight = Double.parseDouble(orderBean.fTotalDeliveryPrice);
                } catch (NumberFormatException e) {
                    e.printStackTrace();
                }
            }
            if (!TextUtils.isEmpty(orderBean.fTotalOrderNeedPrice2)) {
                try {
                    needToPay = Double.parseDouble(orderBean.fTotalOrderNeedPrice2);
                } catch (NumberFormatException e) {
                    e.printStackTrace();
                }
            }

            // The pattern gives two decimals and at least one integer digit, with no grouping. For
            // example, 0 gives "0.00", 1234.5 gives "1234.50" and 3.456 gives "3.46".
            DecimalFormat dcmFmt = new DecimalFormat("######0.00");
            // A tax above 50 shows plainly. A tax above 0 up to 50 shows struck through, for
            // example 30 gives a struck "+¥30.00". Zero or less hides the row. The strike flag is
            // OR-ed into the paint and is not cleared here, so it stays on later rebinds.
            if (tax > 50) {
                taxView.setText("+¥" + dcmFmt.format(tax));
                findViewById(R.id.order_tax_layout).setVisibility(View.VISIBLE);
            } else if (tax > 0) {
                taxView.setText("+¥" + dcmFmt.format(tax));
                taxView.getPaint().setFlags(taxView.getPaint().getFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
                findViewById(R.id.order_tax_layout).setVisibility(View.VISIBLE);
            } else {
                findViewById(R.id.order_tax_layout).setVisibility(View.GONE);
            }

            // Deductions get a "-¥" prefix and freight gets "+¥". These rows are set even when the
            // amount is 0.00.
            couponView.setText("-¥" + dcmFmt.format(coupon));
            scoreView.setText("-¥" + dcmFmt.format(score));
            prepayCardView.setText("-¥" + dcmFmt.format(prepayCard));
            freightView.setText("+¥" + dcmFmt.format(freight));
            needToPayView.setText("¥" + dcmFmt.format(needToPay));
            
            if (!TextUtils.isEmpty(orderBean.invoiceType)) {
                invoiceTypeView.setText(orderBean.invoiceType);
            }
            if (!TextUtils.isEmpty(orderBean.invoiceTitle)) {
                invoiceTitleView.setText(orderBean.invoiceTitle);
            }
            if (!TextUtils.isEmpty(orderBean.invoiceContent)) {
                invoiceContentView.setText(orderBean.invoiceContent);
            }

            // A signed order's left button is logistics. Outside EWJ_WJS, when payStateName is not
            // to-be-paid and isApprise is non-empty: isApprise "false" gives the comment label;
            // otherwise hasRelAppraise "false" gives the follow-up comment label; otherwise the
            // right button is emptied and hidden.
            if (orderBean.orderState.equals(Enums.OrderStateType.ORDER_HAS_SIGN.value)) {
                leftButtonView.setText(R.string.order_logistic);
                if (!channelType.equals(Enums.ChannelType.EWJ_WJS.value)) {
                    if (!orderBean.payStateName.equals(Enums.OrderStateType.ORDER_TO_BE_PAY.value) && !TextUtils.isEmpty(orderBean.isApprise)) {
                        if ("false".equals(orderBean.isApprise)) {
                            rightButtonView.setText(R.string.order_comment_tag);
                        } else if (!TextUtils.isEmpty(orderBean.hasRelAppraise) && "false".equals(orderBean.hasRelAppraise)) {
                            rightButtonView.setText(R.string.order_relcomment_tag);
                        } else {
                            rightButtonView.setText("");
                            rightButtonView.setVisibility(View.GONE);
                        }
                    }
                }
            }

            // payType "300" uses the online label and, in the ORDER_TO_BE_APPROVAL state, sets
            // cancel on the left and pay on the right. "301" uses the offline label and sets
            // cancel in the four in-progress states, but only if the left button has no label yet.
            // Any other value leaves the pay type empty.
            String payType = "";
            if ("300".equals(orderBean.payType)) {
                payType = getString(R.string.order_pay_on_line);
                if (orderBean.orderState.equals(Enums.OrderStateType.ORDER_TO_BE_APPROVAL.value)) {
                    leftButtonView.setText(R.string.order_cancel_order);
                    rightButtonView.setText(R.string.order_pay);
                }
            } else if ("301".equals(orderBean.payType)) {
                payType = getString(R.string.order_pay_off_line);
                if (orderBean.orderState.equals(Enums.OrderStateType.ORDER_HAS_ORDER.value)
                        || orderBean.orderState.equals(Enums.OrderStateType.ORDER_IN_THE_STOCK.value)
                        || orderBean.orderState.equals(Enums.OrderStateType.ORDER_HAS_OUTBOUND.value)
                        || orderBean.orderState.equals(Enums.OrderStateType.ORDER_IN_THE_DISTRIBUTION.value)) {
                    if (TextUtils.isEmpty(leftButtonView.getText().toString())) {
                        leftButtonView.setText(R.string.order_cancel_order);
                    }
                }
            }
            // The amount line shows the pay type in parentheses only when there is one. The
            // pay-way row is always set, possibly to an empty string.
            if (!TextUtils.isEmpty(payType)) {
                payWayMoneyView.setText("(" + payType + ")");
            }
            payWayView.setText(payType);

            // This runs after the pay-type block, so it replaces a cancel label set there. For
            // example, an EWJ_WJS offline order that is in stock shows logistics, not cancel.
            // Other channels switch to logistics only when the order is in stock or has been sent
            // out.
            if (Enums.ChannelType.EWJ_WJS.value.equals(channelType)) {
                if (orderBean.orderState.equals(Enums.OrderStateType.ORDER_HAS_ORDER.value)
                        || orderBean.orderState.equals(Enums.OrderStateType.ORDER_IN_THE_STOCK.value)
                        || orderBean.orderState.equals(Enums.OrderStateType.ORDER_HAS_OUTBOUND.value) ||
                        orderBean.orderState.equals(Enums.OrderStateType.ORDER_IN_THE_DISTRIBUTION.value)) {
                    leftButtonView.setText(R.string.order_logistic);
                }
            } else {
                if (orderBean.orderState.equals(Enums.OrderStateType.ORDER_HAS_OUTBOUND.value) || orderBean.orderState.equals(Enums.OrderStateType.ORDER_IN_THE_STOCK.value)) {
                    leftButtonView.setText(R.string.order_logistic);
                }
            }

            // Buttons are only ever made visible here; the right one is hidden in the signed,
            // already-commented branch above, and both are hidden when an order is cancelled.
            if (!TextUtils.isEmpty(leftButtonView.getText().toString())) {
                leftButtonView.setVisibility(View.VISIBLE);
            }
            if (!TextUtils.isEmpty(rightButtonView.getText().toString())) {
                rightButtonView.setVisibility(View.VISIBLE);
            }
            // The bottom bar appears when either button is visible.
            if (leftButtonView.getVisibility() == View.VISIBLE || rightButtonView.getVisibility() == View.VISIBLE) {
                findViewById(R.id.order_operate_layout).setVisibility(View.VISIBLE);
            }
            // The content appears only after a bind with a loaded order.
            findViewById(R.id.content_layout).setVisibility(View.VISIBLE);
        }
    }

    /**
     * Dispatches clicks by view id; both the layout id and the inner view id lead to the same
     * action for the back and more controls.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ewj_back_layout:
            case R.id.ewj_back:
                returnWithResult();
                break;
            case R.id.ewj_title_edit_layout:
            case R.id.ewj_title_edit:
                showEditPopup();
                break;
            case R.id.order_left_button:
                // Each bottom button acts on its current label, so the text set in bindOrderDetail
                // is what selects the action.
                onBottomButtonClick(leftButtonView.getText().toString());
                break;
            case R.id.order_right_button:
                onBottomButtonClick(rightButtonView.getText().toString());
                break;
            case R.id.order_get_more_product_layout:
                // The toggle acts only when there are more than three products. It compares its
                // own label with the "get more" string to choose between expanding to every
                // product and collapsing back to the first three.
                if (orderBean != null && orderBean.products != null && orderBean.products.size() > 3) {
                    productList.clear();
                    if (getMoreView.getText().equals(getString(R.string.get_more))) {
                        productList.addAll(orderBean.products);
                        getMoreView.setText(R.string.no_more_product);
                        productAdapter.notifyDataSetChanged();
                        scrollView.scrollBy(0, 0);
                    } else {
                        productList.add(orderBean.products.get(0));
                        productList.add(orderBean.products.get(1));
                        productList.add(orderBean.products.get(2));
                        getMoreView.setText(R.string.get_more);
                        productAdapter.notifyDataSetChanged();
                    }
                }
                break;
        }
    }

    /**
     * Maps a button label to an action. The comment, follow-up comment and pay actions show a
     * suspended-service toast on the EWJ_KJJP channel instead of opening a screen.
     */
    private void onBottomButtonClick(String text) {
        if (Enums.OrderStateType.ORDER_TO_BE_DISCUSS.value.equals("text") || getString(R.string.order_comment_tag).equals(text)) {
            if (Enums.ChannelType.EWJ_KJJP.value.equals(channelType)) {
                Toast.makeText(OrderDetailActivity.this, "跨境购已暂停运营", Toast.LENGTH_SHORT).show();
            } else {
                // The comment screen gets the whole order and returns through commentRequestCode,
                // where the appraisal flags are read back.
                Intent i = new Intent(OrderDetailActivity.this, OrderCommentActivity.class);
                i.putExtra("orderBean", orderBean);
                startActivityForResult(i, commentRequestCode);
            }
        } else if (getString(R.string.order_relcomment_tag).equals(text)) {
            if (Enums.ChannelType.EWJ_KJJP.value.equals(channelType)) {
                Toast.makeText(OrderDetailActivity.this, "跨境购已暂停运营", Toast.LENGTH_SHORT).show();
            } else {
                Intent i = new Intent(OrderDetailActivity.this, OrderSecondCommentActivity.class);
                i.putExtra("orderBean", orderBean);
                startActivityForResult(i, commentRequestCode);
            }
        } else if (getString(R.string.order_cancel_order).equals(text)) {
            // Cancelling asks for confirmation first; the request is sent only from the dialog's
            // submit.
            showCancelConfirm();
        } else if (getString(R.string.order_pay).equals(text)) {
            if (Enums.ChannelType.EWJ_KJJP.value.equals(channelType)) {
                Toast.makeText(OrderDetailActivity.this, "跨境购已暂停运营", Toast.LENGTH_SHORT).show();
            } else {
                // The pay screen receives the order id, the channel and the address. Its result
                // returns through payRequestCode and can close this screen with a refresh.
                Intent i = new Intent(OrderDetailActivity.this, OrderPayActivity.class);
                i.putExtra("order_id_to_pay", orderId);
                i.putExtra(AppConfig.channelCatalogType, channelType);
                i.putExtra("address", orderBean.addressInfo);
                i.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
                startActivityForResult(i, payRequestCode);
            }
        } else if (getString(R.string.order_logistic).equals(text)) {
            // The logistics screen is started without waiting for a result, so it never triggers a
            // rebind.
            Intent intent = new Intent(OrderDetailActivity.this, OrderLogisticsActivity.class);
            intent.putExtra("orderId", orderId);
            intent.putExtra("orderNum", orderBean.orderNum);
            intent.putExtra("orderStatus", orderBean.orderState);
            startActivity(intent);
        }
    }

    /**
     * A null response is treated as a network error. The detail is bound only when its state
     * equals "ok" exactly, while a cancel accepts "ok" in any letter case.
     */
    @Override
    public void update(TaskObservable observable, BaseResponse data) {
        super.update(observable, data);
        if (data != null) {
            if (data instanceof GetOrderDetailResponse) {
                GetOrderDetailResponse result = (GetOrderDetailResponse) data;
                if (TextUtils.equals("ok", result.state)) {
                    orderBean = result.mOrderBean;
                    bindOrderDetail();
                }
            } else if (data instanceof CancelOrderResponse) {
                CancelOrderResponse cancelOrderResponse = (CancelOrderResponse) data;
                if (cancelOrderResponse != null && "ok".equalsIgnoreCase(cancelOrderResponse.state)) {
                    ToastUtils.show(OrderDetailActivity.this, getString(R.string.order_cancel_success));
                    // The state is changed locally to "已取消" instead of reloading. Both labels are
                    // cleared before rebinding because bindOrderDetail makes any button visible
                    // whose text is non-empty.
                    orderBean.orderState = "已取消";
                    leftButtonView.setText("");
                    leftButtonView.setVisibility(View.GONE);
                    rightButtonView.setText("");
                    rightButtonView.setVisibility(View.GONE);
                    findViewById(R.id.order_operate_layout).setVisibility(View.GONE);
                    bindOrderDetail();
                } else {
                    ToastUtils.show(OrderDetailActivity.this, getString(R.string.order_cancel_fail));
                }
            }
        } else {
            ToastUtils.show(OrderDetailActivity.this, R.string.network_error);
        }
    }

    /**
     * Always finishes with RESULT_OK. Once the order is loaded, it also sends the state and two
     * appraisal booleans, each true only when its string is exactly "true".
     */
    private void returnWithResult() {
        Intent intent = new Intent();
        intent.putExtra("refresh", needRefresh);
        if (orderBean != null) {
            intent.putExtra("orderState", orderBean.orderState);
            intent.putExtra("isApprise", TextUtils.equals("true", orderBean.isApprise));
            intent.putExtra("hasRelAppraise", TextUtils.equals("true", orderBean.hasRelAppraise));
        }
        setResult(Activity.RESULT_OK, intent);
        finish();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back is sent through returnWithResult so the caller gets the refresh and state extras;
        // super is not called for this key.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            returnWithResult();
            return false;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Toggles the popup. Each opening builds a new PopupWindow whose two entries open
     * ApplyReturnOrderActivity with applyType "returnProduct" or "barterProduct", then dismiss it.
     */
    private void showEditPopup() {
        if (null != popupWindow && popupWindow.isShowing()) {
            popupWindow.dismiss();
        } else {
            View popView = layoutInflater.inflate(R.layout.ewj_order_detail_popup_menu, null);
            popupWindow = new PopupWindow(popView, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            popView.findViewById(R.id.return_apply).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(OrderDetailActivity.this, ApplyReturnOrderActivity.class);
                    intent.putExtra("orderId", orderBean.orderId);
                    intent.putExtra("address", orderBean.addressInfo);
                    intent.putExtra("applyType", "returnProduct");
                    startActivity(intent);
                    popupWindow.dismiss();
                }
            });
            popView.findViewById(R.id.change_apply).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(OrderDetailActivity.this, ApplyReturnOrderActivity.class);
                    intent.putExtra("orderId", orderBean.orderId);
                    intent.putExtra("address", orderBean.addressInfo);
                    intent.putExtra("applyType", "barterProduct");
                    startActivity(intent);
                    popupWindow.dismiss();
                }
            });//显示PopupWindow
            // The background drawable together with outside-touchable lets a tap outside close the
            // popup.
            popupWindow.setBackgroundDrawable(getResources().getDrawable(R.color.transparent));
            popupWindow.setAnimationStyle(R.style.popwin_anim_down_style);
            popupWindow.setInputMethodMode(PopupWindow.INPUT_METHOD_NEEDED);
            popupWindow.setOutsideTouchable(true);
            // Anchored below the more icon's layout, shifted 80dp right and 10 pixels down.
            popupWindow.showAsDropDown(findViewById(R.id.ewj_title_edit_layout), DensityUtils.dip2px(this, 80), 10);
        }
    }

    /**
     * On submit the cancel request is sent with this activity as listener, and the answer comes
     * back to update as a CancelOrderResponse.
     */
    private void showCancelConfirm() {
        ContextDialog dialog = new ContextDialog(this, R.style.dialog);
        dialog.setText(getString(R.string.order_cancel_confirm));
        dialog.setCallback(new CancelSubmitCallback() {
            @Override
            public void submit() {
                requestManager.cancelOrder(OrderDetailActivity.this,
                        R.string.order_cancel_loading, orderId,
                        OrderDetailActivity.this);
            }

            @Override
            public void cancel() {
            }
        });
        dialog.show();
    }

    /**
     * Has two variants, chosen by whether the message is the no-shop string. In both, a confirm
     * either leads toward switching shops or opens the product.
     */
    public void showComfirmChangeShop(String message, final ProductInfoBean productInfo) {
        ContextDialog dialog = new ContextDialog(this, R.style.dialog);

        if (!TextUtils.isEmpty(message)) {
            dialog.setText(message);
        }
        // No-shop variant: submit first checks the network, then the session's isid. Without an
        // isid it shows a toast and opens login; otherwise it opens the address list in
        // change-shop mode for EWJ_WJS. Cancel does nothing.
        if (message.equals(getString(R.string.ewj_wjs_main_no_shop))) {
            dialog.setLeftBtn(getString(R.string.cancel));
            dialog.setRigthBtn(getString(R.string.ewj_wjs_main_change_shop));
            dialog.setCallback(new CancelSubmitCallback() {
                @Override
                public void submit() {
                    // 切换
                    String toastMsg = getString(R.string.channel_ewj_send_change_shop_hint);

                    if (EwjUtils.checkNet(OrderDetailActivity.this, true, toastMsg)) {
                        if (StringUtils.isEmpty(SessionManager.getInstance(OrderDetailActivity.this).getIsid())) {
                            ToastUtils.show(OrderDetailActivity.this, toastMsg);
                            // 未登录到登录页面
                            Intent intent = new Intent(OrderDetailActivity.this, LoginActivity.class);
                            startActivity(intent);
                        } else {
                            Intent intent = new Intent(OrderDetailActivity.this, AddressListActivity.class);
                            intent.putExtra(AppConfig.channelCatalogType, Enums.ChannelType.EWJ_WJS.value);
                            intent.putExtra("fromType", Enums.AdrressListFromType.FROM_CHANGE_SHOP.value);
                            startActivity(intent);
                        }
                    }
                }

                @Override
                public void cancel() {

                }
            });
        } else {
            // Shop-mismatch variant: submit saves the order's shop as the current shop, with blank
            // distance and coordinates, then opens the product. Cancel opens the product without
            // switching.
            dialog.setLeftBtn(getString(R.string.ewj_wjs_main_change_shop2));
            dialog.setRigthBtn(getString(R.string.ewj_wjs_main_change_shop));
            dialog.setCallback(new CancelSubmitCallback() {
                @Override
                public void submit() {
                    ShopBean mShopBean = new ShopBean();
                    mShopBean.id = orderBean.shopId;
                    mShopBean.name_cn = orderBean.shopName;
                    mShopBean.distance = "";
                    mShopBean.lat = "";
                    mShopBean.lng = "";

                    EwjUtils.saveShopInfo(preferences, mShopBean);
                    openProductDetail(productInfo);
                }

                @Override
                public void cancel() {
                    openProductDetail(productInfo);
                }
            });
        }
        dialog.setCanceledOnTouchOutside(true);
        dialog.show();
    }

    // 进入商品详情
    private void openProductDetail(ProductInfoBean productInfo) {
        // Records a browse event with the product's name, member price and id, then opens the
        // detail screen with the product serialized under "push_detail_product".
        Tracker.trackProduct(Enums.EventType.GOODS_BROWSER_START.value, productInfo.name, productInfo.memberPrice, productInfo.id);
        Intent i = new Intent(OrderDetailActivity.this, ProductDetailActivity.class);
        Bundle bundle = new Bundle();
        i.putExtra(AppConfig.channelCatalogType, channelType);
        bundle.putSerializable("push_detail_product", productInfo);
        i.putExtras(bundle);
        i.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
        startActivity(i);
    }

    /**
     * The result code is not checked. A pay result with refresh true closes this screen and passes
     * the refresh flag up.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == payRequestCode && data != null && data.getBooleanExtra("refresh", false)) {
            needRefresh = data.getBooleanExtra("refresh", false);
            returnWithResult();
        }

        // Comment results turn the booleans into "true"/"false" strings to match the string checks
        // in bindOrderDetail, then rebind so the right button follows the new appraisal state.
        if (requestCode == commentRequestCode && data != null) {
            orderBean.isApprise = data.getBooleanExtra("isApprise", false) + "";
            orderBean.hasRelAppraise = data.getBooleanExtra("hasRelAppraise", false) + "";
            bindOrderDetail();

        }
    }
}
