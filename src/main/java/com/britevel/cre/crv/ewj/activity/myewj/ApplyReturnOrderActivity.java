/*
 * Lets the user pick quantities of returnable products from one order, choose a reason and send a
 * return or exchange request. onViewsReady reads the address, orderId and applyType extras, fills
 * the contact fields and asks the server for the order's returnable detail. update then fills
 * productList and reasonList and switches the screen between return mode and exchange mode, which
 * is chosen when applyType is "barterProduct". Quantity changes from the list adapter are written
 * into productList and totals are recomputed by refreshTotals. submitApply checks the form and
 * sends only items with a positive quantity; an ok reply closes the screen.
 */
package com.britevel.cre.crv.ewj.activity.myewj;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.TextView;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.britevel.cre.crv.ewj.R;
import com.britevel.cre.crv.ewj.constants.CartMsgCenter;
import com.britevel.cre.crv.ewj.activity.BaseActivity;
import com.britevel.cre.crv.ewj.adapter.list.ApplyReturnProductAdapter;
import com.britevel.cre.crv.ewj.application.EwjApplication;
import com.britevel.cre.crv.ewj.bean.AbleReturnProductInfoBean;
import com.britevel.cre.crv.ewj.bean.AddressInfoBean;
import com.britevel.cre.crv.ewj.bean.ReasonInfoBean;
import com.britevel.cre.crv.ewj.widget.ReasonDialog;
import com.britevel.cre.crv.ewj.response.order.ApplyReturnOrderResponse;
import com.britevel.cre.crv.ewj.response.order.GetAbleReturnOrderDetailResponse;
import com.britevel.cre.crv.ewj.ui.ArithmeticView;
import com.britevel.cre.crv.ewj.utils.EwjUtils;
import com.britevel.cre.crv.lib.netmanager.response.BaseResponse;
import com.britevel.cre.crv.lib.netmanager.task.TaskObservable;
import com.britevel.cre.crv.lib.ui.NoScrollListview;
import com.britevel.cre.crv.lib.utils.ToastUtils;
import com.britevel.cre.crv.lib.utils.StringUtils;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

/**
 * 申请退货界面
 */
public class ApplyReturnOrderActivity extends BaseActivity implements View.OnClickListener {

    // ================申请修改订单参数================ //

    private final int addressRequestCode = 333;
    private TextView reasonView, reasonWarnView;
    private EditText detailReasonEdit;
    /**
     * Stays null until the reason dialog callback sets it, and submitApply refuses to send while
     * it is null.
     */
    private ReasonInfoBean selectedReason;
    /**
     * Sent as the applyFlag parameter of the request and never reassigned here.
     */
    private String applyFlag = "1";
    private EditText phoneEdit, nameEdit;
    private NoScrollListview listView;
    private AddressInfoBean addressInfo;
    private String orderId;
    private String applyType;
    /**
     * The same list instance is handed to the adapter, so clearing and refilling it followed by
     * notifyDataSetChanged updates the rows without a new adapter.
     */
    private List<AbleReturnProductInfoBean> productList;
    private TextView amountView, productNumView, goodsNumTag, goodsReasonTag;
    private ApplyReturnProductAdapter adapter;
    /**
     * Passed to ApplyReturnOrder as it stands; nothing in this class changes it.
     */
    private String oldBarterAddressKey = "oldBarterAddress";
    /**
     * Both totals are rebuilt from zero on every refreshTotals call, so they always reflect the
     * current productList.
     */
    private int totalCount = 0;
    private double totalAmount = 0.00;
    private TextView addressView, addressNameView, addressPhoneView;
    private TextView titleView;
    /**
     * Built on the first reason tap and reused afterwards, so the title chosen at that moment
     * stays with it.
     */
    private ReasonDialog reasonDialog;
    /**
     * Filled only from the detail response; until then a reason tap shows a refresh hint instead
     * of the dialog.
     */
    private List<ReasonInfoBean> reasonList = new ArrayList<ReasonInfoBean>();

    @Override
    protected void onCreate(Bundle arg0) {
        super.onCreate(arg0);
        // Must run before setContentView, because Android rejects window feature requests once
        // content has been added.
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.ewj_my_apply_return);

    }

    @Override
    protected void onViewsReady() {
        titleView = (TextView) findViewById(R.id.ewj_title);
        amountView = (TextView) findViewById(R.id.amount);
        productNumView = (TextView) findViewById(R.id.product_num);
        goodsNumTag = (TextView) findViewById(R.id.my_apply_return_goods_num_tag);
        goodsReasonTag = (TextView) findViewById(R.id.my_apply_return_goods_reason_tag);
        reasonView = (TextView) findViewById(R.id.my_apply_return_reason);
        reasonWarnView = (TextView) findViewById(R.id.reason_num_warnning);
        addressNameView = (TextView) findViewById(R.id.my_apply_return_address_name);
        addressPhoneView = (TextView) findViewById(R.id.my_apply_return_address_phone);
        addressView = (TextView) findViewById(R.id.my_apply_return_address);
        detailReasonEdit = (EditText) findViewById(R.id.my_apply_return_detail_reason);
        phoneEdit = (EditText) findViewById(R.id.phone);
        nameEdit = (EditText) findViewById(R.id.name);
        listView = (NoScrollListview) findViewById(R.id.listView);
        productList = new ArrayList<AbleReturnProductInfoBean>();
        // numberChangedListener is an instance field whose initializer has already run, so the
        // adapter receives a non-null listener.
        adapter = new ApplyReturnProductAdapter(ApplyReturnOrderActivity.this, productList, numberChangedListener);
        listView.setAdapter(adapter);

        Intent it = getIntent();
        // The address extra is optional; when it is absent the contact and address fields stay
        // empty.
        addressInfo = (AddressInfoBean) getIntent().getSerializableExtra("address");
        if (null != addressInfo) {
            if (null != addressInfo.mobile) {
                phoneEdit.setText(addressInfo.mobile);
                addressPhoneView.setText(addressInfo.mobile);
            }
            if (null != addressInfo.userName) {
                nameEdit.setText(addressInfo.userName);
                addressNameView.setText(addressInfo.userName);
            }
            // Region and street are joined with no separator and a null part is skipped, so region
            // "A" with a null street gives "A".
            String address = "";
            if (null != addressInfo.regionName) {
                address = address + addressInfo.regionName;
            }
            if (null != addressInfo.address) {
                address = address + addressInfo.address;
            }
            addressView.setText(address);
        }

        orderId = it.getStringExtra("orderId");
        applyType = it.getStringExtra("applyType");

        // =============申请修改订单初始化===============//

        detailReasonEdit.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Shows the characters left out of 100; after typing 30 characters the text is
                // "70/100".
                reasonWarnView
                        .setText((100 - detailReasonEdit.getText().toString().length()) + "/100");
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        // The reply arrives later in update, which fills the product and reason lists.
        requestManager.getReturnApplyOrderDetail(ApplyReturnOrderActivity.this,
                R.string.get_loading_data, orderId, ApplyReturnOrderActivity.this);
    }

    /**
     * Adds up quantity and quantity times price over every product, rounds the amount to two
     * places and writes both into colored labels.
     */
    private void refreshTotals() {
        totalCount = 0;
        totalAmount = 0.00;
        for (int i = 0; i < productList.size(); i++) {
            totalCount = totalCount + productList.get(i).productNum;
            // A price that does not parse drops that item from the amount but its quantity still
            // counts; quantities 2 at "3.50" and 1 at a bad price give count 3 and amount 7.0.
            try {
                totalAmount = totalAmount
                        + (productList.get(i).productNum * Double.parseDouble(productList.get(i).price));
            } catch (NumberFormatException e) {
                e.printStackTrace();
            }
        }

        // Rounds half up to two places to remove floating point noise from the sum before display.
        totalAmount = new BigDecimal(totalAmount).setScale(2, BigDecimal.ROUND_HALF_UP)
                .doubleValue();

        String num = "共退货 " + totalCount + " 件";
        if ("barterProduct".equals(applyType)) {
            num = "共换货 " + totalCount + " 件";
        }
        // Coloring starts at index 4, where the count begins; for count 3 the text "共退货 3 件" gets
        // the range 4 to 5, which covers the digit.
        productNumView.setText(EwjUtils.changeTextColor(num, getResources().getColor(R.color.text_red_color),
                4, ("" + totalCount).length() + 4));

        String amount = "计 ¥ " + totalAmount;
        // For an amount of 12.5 the text "计 ¥ 12.5" gets the range 1 to 8, and 8 is the full
        // length of that text.
        amountView.setText(EwjUtils.changeTextColor(amount, getResources().getColor(R.color.text_red_color),
                1, ("" + totalAmount).length() + 4));
    }

    private ArithmeticView.OnNumberChangedListener numberChangedListener = new ArithmeticView.OnNumberChangedListener() {

        @Override
        public void onNumberChanged(int position) {
        }

        @Override
        public void onNumberChanged(int position, int num) {
            // position indexes productList directly, so the adapter rows must stay in the same
            // order as this list.
            productList.get(position).productNum = num;
            refreshTotals();
        }

    };

    @Override
    public void onClick(View v) {

        switch (v.getId()) {
        case R.id.ewj_back:
        case R.id.ewj_back_layout:
            finish();
            break;

        // =================申请修改订单参数===============//
        case R.id.my_apply_return_reason:
            // Reasons arrive only with the detail response, so tapping before it has come back
            // shows a hint.
            if (reasonList == null || reasonList.size() == 0) {
                ToastUtils.show(ApplyReturnOrderActivity.this, R.string.please_refresh_data);
                return;
            }
            String title = getString(R.string.my_apply_return_reason);
            if ("barterProduct".equals(applyType)) {
                title = getString(R.string.my_apply_change_reason);
            }
            if (null == reasonDialog) {
                reasonDialog = new ReasonDialog(ApplyReturnOrderActivity.this, reasonList, title);
                reasonDialog.setReasonClickCallback(reasonSelectCallback);
            }
            reasonDialog.show();

            // The dialog window is set to full device width and half the device height on every
            // show.
            WindowManager.LayoutParams lParams = reasonDialog.getWindow().getAttributes();
            lParams.width = EwjApplication.getDeviceWidth();
            lParams.height = EwjApplication.getDeviceHeight() / 2;
            reasonDialog.getWindow().setAttributes(lParams);
            break;

        case R.id.submit_apply:
            submitApply();
            break;
        }

    }

    /**
     * Checks run in a fixed order (reason, detail text, phone, name, phone again, exchange
     * address, items) and the first failure shows a toast and returns without sending.
     */
    private void submitApply() {
        int applyModifyReasonToastWarnning = R.string.my_apply_return_reason_hint;
        String address_value = "";
        String phone = phoneEdit.getText().toString().trim();
        String name = nameEdit.getText().toString().trim();
        int title = R.string.my_apply_return_goods_num;
        int addressToastWarnning = 0;

        // In exchange mode name and phone come from the address views instead of the edit fields,
        // and an address becomes required.
        if (TextUtils.equals("barterProduct", applyType)) {
            title = R.string.my_apply_change_goods_num;
            phone = addressPhoneView.getText().toString().trim();
            name = addressNameView.getText().toString().trim();
            applyModifyReasonToastWarnning = R.string.my_apply_change_reason_hint;
            address_value = addressView.getText().toString().trim();
            addressToastWarnning = R.string.my_apply_change_address_hint;
        }

        if (null == selectedReason) {
            ToastUtils.show(ApplyReturnOrderActivity.this, applyModifyReasonToastWarnning);
            return;
        }

        if (TextUtils.isEmpty(detailReasonEdit.getText().toString().trim())) {
            applyModifyReasonToastWarnning = R.string.my_apply_return_goods_reason;
            if (TextUtils.equals("barterProduct", applyType)) {
                applyModifyReasonToastWarnning = R.string.my_apply_change_goods_reason;
            }
            ToastUtils.show(ApplyReturnOrderActivity.this, applyModifyReasonToastWarnning);
            return;
        }

        // This check sees the exchange address phone or the typed phone, depending on mode.
        if (!StringUtils.isPhoneNumber(phone)) {
            applyModifyReasonToastWarnning = R.string.user_account_phonenum_incorrect;
            ToastUtils.show(ApplyReturnOrderActivity.this, applyModifyReasonToastWarnning);
            return;
        }

        if (TextUtils.isEmpty(name)) {
            applyModifyReasonToastWarnning = R.string.please_input_name_hint2;
            ToastUtils.show(ApplyReturnOrderActivity.this, applyModifyReasonToastWarnning);
            return;
        }

        if (TextUtils.isEmpty(phone)) {
            applyModifyReasonToastWarnning = R.string.please_input_phone_hint2;
            ToastUtils.show(ApplyReturnOrderActivity.this, applyModifyReasonToastWarnning);
            return;
        }

        if (TextUtils.equals("barterProduct", applyType) && TextUtils.isEmpty(address_value)) {
            ToastUtils.show(ApplyReturnOrderActivity.this, addressToastWarnning);
            return;
        }

        // Items with quantity zero are left out; the array holds objects such as {"itemId": id,
        // "exchangedAmount": 2}.
        JSONArray itemJsonArr = new JSONArray();
        if (null != productList) {
            for (int i = 0; i < productList.size(); i++) {
                if (productList.get(i).productNum > 0) {
                    JSONObject item1 = new JSONObject();
                    item1.put("itemId", productList.get(i).itemId);
                    item1.put("exchangedAmount", productList.get(i).productNum);
                    itemJsonArr.add(item1);
                }
            }
        }

        // When every quantity is zero nothing is sent and the mode's quantity hint is shown.
        if (0 == itemJsonArr.size()) {
            ToastUtils.show(ApplyReturnOrderActivity.this, title);
            return;
        }
        // The detail text is trimmed again here, so the same trimmed text that passed the check is
        // sent.
        requestManager.ApplyReturnOrder(ApplyReturnOrderActivity.this, R.string.loading_submit,
                orderId, applyType, selectedReason.key, detailReasonEdit.getText().toString()
                        .trim(), name, phone, oldBarterAddressKey, applyFlag,
                itemJsonArr.toJSONString(), ApplyReturnOrderActivity.this);

    }

    /**
     * Handles two kinds of reply, the order detail and the submit result, and shows a network
     * error toast when the response is null.
     */
    @Override
    public void update(TaskObservable arg0, BaseResponse response) {
        super.update(arg0, response);
        if (response != null) {

            if (response instanceof GetAbleReturnOrderDetailResponse) {
                GetAbleReturnOrderDetailResponse resp = (GetAbleReturnOrderDetailResponse) response;

                if (TextUtils.equals("ok", resp.state)) {

                    // An empty product list leaves the earlier rows and totals as they were.
                    if (null != resp.list && resp.list.size() > 0) {
                        productList.clear();
                        productList.addAll(resp.list);
                        adapter.notifyDataSetChanged();

                        refreshTotals();
                    }

                    // =============申请修改订单刷新==========//
                    if (null != resp.reasonInfos) {
                        // Reasons are appended, so each ok detail reply adds its reasons to those
                        // already held.
                        reasonList.addAll(resp.reasonInfos);
                    }
                    // The two layouts are mutually exclusive: exchange mode shows the address
                    // block and hides the return contact block, and return mode does the opposite.
                    if ("barterProduct".equals(applyType)) {
                        findViewById(R.id.return_info_layout).setVisibility(View.GONE);
                        findViewById(R.id.return_address_layout).setVisibility(View.VISIBLE);

                        titleView.setText(R.string.my_apply_change_goods);
                        goodsNumTag.setText(R.string.my_apply_change_goods_num);
                        goodsReasonTag.setText(R.string.my_apply_change_reason_hint);

                    } else {

                        findViewById(R.id.return_info_layout).setVisibility(View.VISIBLE);
                        findViewById(R.id.return_address_layout).setVisibility(View.GONE);

                        titleView.setText(R.string.my_apply_return_goods);
                        goodsNumTag.setText(R.string.my_apply_return_goods_num);
                        goodsReasonTag.setText(R.string.my_apply_return_reason_hint);
                    }
                } else {
                    // A failed detail reply with no message shows nothing.
                    if (!TextUtils.isEmpty(resp.errorMsg)) {
                        ToastUtils.show(ApplyReturnOrderActivity.this, resp.errorMsg);
                    }
                }
            }

            if (response instanceof ApplyReturnOrderResponse) {
                ApplyReturnOrderResponse resp = (ApplyReturnOrderResponse) response;
                String suc = getString(R.string.my_apply_submit_success);
                String msg = "";
                if (!TextUtils.isEmpty(resp.errorMsg))
                    msg = resp.errorMsg;
                else if (TextUtils.equals("ok", resp.state))
                    msg = suc;
                // The server message is shown as it is; when absent, an ok state shows the success
                // message. Only an ok state closes this screen and calls finishWebViewBack.
                ToastUtils.show(ApplyReturnOrderActivity.this, msg);

                if (TextUtils.equals("ok", resp.state)) {
                    CartMsgCenter.getInstance(ApplyReturnOrderActivity.this).finishWebViewBack();
                    finish();
                }

            }
        } else {
            ToastUtils.show(ApplyReturnOrderActivity.this, R.string.network_error);
        }

    }

    private ReasonDialog.ReasonCallback reasonSelectCallback = new ReasonDialog.ReasonCallback() {

        @Override
        public void setReason(ReasonInfoBean searchReason2) {
            // The chosen bean is kept for submitApply, which sends its key, while its value is
            // shown to the user.
            selectedReason = searchReason2;
            reasonView.setText(searchReason2.value);
        }
    };

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Only the address views are updated, not the name and phone edits; those views are what
        // exchange mode reads when submitting.
        if (addressRequestCode == requestCode) {
            if (data != null) {
                AddressInfoBean addressInfo = (AddressInfoBean) data
                        .getSerializableExtra("address");

                if (null != addressInfo) {
                    addressNameView.setText(addressInfo.userName);
                    addressPhoneView.setText(addressInfo.mobile);
                    addressView.setText((null != addressInfo.regionName ? addressInfo.regionName : "")
                            + (null != addressInfo.address ? addressInfo.address : ""));
                }
            }
        }

    }

}
