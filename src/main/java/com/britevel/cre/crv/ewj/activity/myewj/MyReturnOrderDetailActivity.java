/*
 * Shows one return or exchange application, fetched by id, and in one process state lets the user
 * submit a courier name and number. onViewsReady binds the views and requests the detail. update
 * receives both the detail and the logistics responses: a detail is shown through showOrderDetail,
 * and a successful logistics submit triggers a fresh detail request so the screen follows the new
 * state. showOrderDetail stores applyType, which submitApply sends back later, so a submit needs a
 * loaded detail first. The five status check boxes form a step bar that resizeCheckBox restyles on
 * each load.
 */
package com.britevel.cre.crv.ewj.activity.myewj;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.britevel.cre.crv.ewj.R;
import com.britevel.cre.crv.ewj.activity.BaseActivity;
import com.britevel.cre.crv.ewj.adapter.list.RefundProductListAdapter;
import com.britevel.cre.crv.ewj.bean.AbleReturnProductInfoBean;
import com.britevel.cre.crv.ewj.response.order.GetReturnOrderDetailResponse;
import com.britevel.cre.crv.ewj.response.order.SetMyLogisticsResponse;
import com.britevel.cre.crv.lib.netmanager.response.BaseResponse;
import com.britevel.cre.crv.lib.netmanager.task.TaskObservable;
import com.britevel.cre.crv.lib.ui.NoScrollListview;
import com.britevel.cre.crv.lib.utils.DensityUtils;
import com.britevel.cre.crv.lib.utils.ToastUtils;

import java.util.ArrayList;
import java.util.List;

public class MyReturnOrderDetailActivity extends BaseActivity implements View.OnClickListener {

	private CheckBox submitCheckBox;
	private CheckBox auditCheckBox;
	private CheckBox receiveCheckBox;
	private CheckBox returnCheckBox;
	/**
	 * Step bar boxes in display order; each detail load resets all of them to small and unchecked,
	 * then enlarges and checks only the current step.
	 */
	private CheckBox finishCheckBox;
	
	private RelativeLayout returnStatusLayout;
	
	private TextView orderInfoTag;
	private TextView orderStatus;
	private TextView orderIdTag;
	private TextView orderId;
	private TextView orderNumTag;
	private TextView orderNum;
	private TextView createTimeTag; 
	private TextView createTime;
	private TextView freightTag;
	private TextView freight;
	private TextView intentMoneyTag;
	private TextView intentMoney;
	private TextView actualMoneyTag;
	private TextView actualMoney;
	private TextView courierInfoTag;
	private LinearLayout courierInfoLayout;
	private LinearLayout courierNumLayout, courierNameLayout;

	private TextView productTag;
	private NoScrollListview productList;
	
	private TextView courierName;
	private TextView courierNum;
	
	private EditText courierNameEdit;
	private EditText courierNumEdit;
	
	private RefundProductListAdapter productAdapter;
	private List<AbleReturnProductInfoBean> products;
	
	/**
	 * Read from the "id" intent extra and reused for every detail request and for the logistics
	 * submit.
	 */
	private String returnOrderId;
	
	/**
	 * Set from each loaded detail; "returnProduct" selects the return wording, any other value
	 * including null selects the exchange wording, and it is sent unchanged with the logistics
	 * submit.
	 */
	private String applyType;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.ewj_my_apply_return_detail);
	}
	
	@Override
	protected void onViewsReady() {
		TextView title = (TextView) findViewById(R.id.ewj_title);
		title.setText(R.string.my_return_apply_title);
		submitCheckBox = (CheckBox) findViewById(R.id.status_submit);
		auditCheckBox = (CheckBox) findViewById(R.id.status_audit);
		receiveCheckBox = (CheckBox) findViewById(R.id.status_receive);
		returnCheckBox = (CheckBox) findViewById(R.id.status_return);
		finishCheckBox = (CheckBox) findViewById(R.id.status_finish);
		returnStatusLayout = (RelativeLayout) findViewById(R.id.status_return_layout);
		
		orderInfoTag = (TextView) findViewById(R.id.return_order_info_tag);
		orderStatus = (TextView) findViewById(R.id.return_order_status);
		orderIdTag = (TextView) findViewById(R.id.return_order_id_tag);
		orderId = (TextView) findViewById(R.id.return_order_id);
		orderNumTag = (TextView) findViewById(R.id.return_order_num_tag);
		orderNum = (TextView) findViewById(R.id.return_order_num);
		createTimeTag = (TextView) findViewById(R.id.return_order_create_time_tag);
		createTime = (TextView) findViewById(R.id.return_order_create_time);
		
		freightTag = (TextView) findViewById(R.id.return_order_freight_tag);
		freight = (TextView) findViewById(R.id.return_order_freight);
		intentMoneyTag = (TextView) findViewById(R.id.return_order_intent_money_tag);
		intentMoney = (TextView) findViewById(R.id.return_order_intent_money);
		actualMoneyTag = (TextView) findViewById(R.id.return_order_fact_meney_tag);
		actualMoney = (TextView) findViewById(R.id.return_order_fact_meney);
		courierInfoTag = (TextView) findViewById(R.id.return_courier_info_tag);
		courierInfoLayout = (LinearLayout) findViewById(R.id.return_courier_info_layout);
		
		courierNumLayout = (LinearLayout) findViewById(R.id.return_order_courier_num_layout);
		courierNameLayout = (LinearLayout) findViewById(R.id.return_order_courier_name_layout);
		
		productTag = (TextView) findViewById(R.id.return_order_product_tag);
		productList = (NoScrollListview) findViewById(R.id.listView);
		
		// The adapter keeps this list instance, so later loads clear and refill it in place rather
		// than replacing it.
		products = new ArrayList<AbleReturnProductInfoBean>();
		productAdapter = new RefundProductListAdapter(this, products);
		productList.setAdapter(productAdapter);
		productList.setFocusable(false);
		
		courierName = (TextView) findViewById(R.id.return_order_courier_name);
		courierNum = (TextView) findViewById(R.id.return_order_courier_num);
		
		courierNameEdit = (EditText) findViewById(R.id.return_order_courier_name_et);
		courierNumEdit = (EditText) findViewById(R.id.return_order_courier_num_et);
		
		returnOrderId = getIntent().getStringExtra("id");
		// Passing this as the listener routes the reply into update; the string resource is the
		// loading message.
		MyEwjRequest.getReturnOrderDetail(this, R.string.get_loading_data, returnOrderId, this);
	}
	
	@Override
	public void onClick(View v) {
		// Only the back controls and the submit button are handled, and the submit button is made
		// visible only for the one state checked in showOrderDetail.
		switch(v.getId()){
		case R.id.ewj_back_layout:
		case R.id.ewj_back:
			finish();
			break;
		case R.id.submit_apply:
			submitApply();
			break;
		default:
			break;
		}
	}
	
	/**
	 * A null response leaves the screen unchanged.
	 */
	private void showOrderDetail(GetReturnOrderDetailResponse res){
		if(res != null){
			applyType = res.applyType;
			if("returnProduct".equals(res.applyType)){
				orderInfoTag.setText(R.string.my_apply_return_order_info);
				orderIdTag.setText(R.string.my_apply_return_order_num);
				orderNumTag.setText(R.string.my_apply_return_order_order_num);
				createTimeTag.setText(R.string.my_apply_return_time);
				freightTag.setText(R.string.my_apply_return_freight);
				intentMoneyTag.setText(R.string.my_apply_return_money_intent);
				actualMoneyTag.setText(R.string.my_apply_return_meney_actual);
				productTag.setText(R.string.my_apply_return_product);
				intentMoney.setText(res.totalExpensePrice);
				actualMoney.setText(res.realRefundPrice);
			}else{
				orderInfoTag.setText(R.string.my_apply_change_order_info);
				orderIdTag.setText(R.string.my_apply_change_order_num);
				orderNumTag.setText(R.string.my_apply_change_order_order_num);
				createTimeTag.setText(R.string.my_apply_change_time);
				freightTag.setText(R.string.my_apply_change_freight);
				intentMoneyTag.setText(R.string.my_apply_change_num);
				actualMoneyTag.setText(R.string.my_apply_change_new_num);
				productTag.setText(R.string.my_apply_change_product);
				// Exchanges have no refund step, so the return step and its label are hidden and
				// the last step is relabelled 4 to keep the numbering continuous.
				returnStatusLayout.setVisibility(View.GONE);
				findViewById(R.id.status_return_text).setVisibility(View.GONE);
				finishCheckBox.setText("4");
				// For exchanges the two amount rows show the new return-order code and the new
				// order code instead of money.
				intentMoney.setText(res.newReturnOrderAliasCode);
				actualMoney.setText(res.newOrderAliasCode);
			}
			orderStatus.setText(res.processState);
			orderId.setText(res.aliasCode);
			orderNum.setText(res.orderAliasCode);
			createTime.setText(res.createTimeFormat);
			freight.setText(res.deliveryPrice);

			courierName.setText(res.deliveryName);
			courierNum.setText(res.deliveryNo);
			// Only in this process state are the courier entry form and the submit button shown.
			// The two read-only courier rows are hidden here, but the deliveryNo check below runs
			// afterwards and decides their final visibility.
			if("\u8bf7\u9000\u8d27".equals(res.processState)){
				courierInfoTag.setVisibility(View.VISIBLE);
				courierInfoLayout.setVisibility(View.VISIBLE);
				findViewById(R.id.submit_apply).setVisibility(View.VISIBLE);
				
				courierNumLayout.setVisibility(View.GONE);
				courierNameLayout.setVisibility(View.GONE);
			}else{
				findViewById(R.id.submit_apply).setVisibility(View.GONE);
				courierInfoTag.setVisibility(View.GONE);
				courierInfoLayout.setVisibility(View.GONE);
			}
			
			// Runs after the state block, so a non-empty deliveryNo shows the saved courier rows
			// even in the entry state.
			if(TextUtils.isEmpty(res.deliveryNo)){
				courierNumLayout.setVisibility(View.GONE);
				courierNameLayout.setVisibility(View.GONE);
			}else{
				courierNumLayout.setVisibility(View.VISIBLE);
				courierNameLayout.setVisibility(View.VISIBLE);
			}
			
			// Every step starts at 12 and unchecked, so a reload never leaves an earlier step
			// highlighted.
			resizeCheckBox(submitCheckBox, false, 12);
			resizeCheckBox(auditCheckBox, false, 12);
			resizeCheckBox(receiveCheckBox, false, 12);
			resizeCheckBox(returnCheckBox, false, 12);
			resizeCheckBox(finishCheckBox, false, 12);
			// Maps the process state to the current step box and its label; two of the strings
			// share status_receive and two share status_finish. If no string matches, both ids
			// stay 0: resizeCheckBox skips a null view and the idText guard skips the label.
			int id = 0;
			int idText = 0;
			if("\u5f85\u5ba1\u6838".equals(res.processState))  {
				id = R.id.status_submit;
				idText = R.id.status_submit_text;
			}else if("\u8bf7\u9000\u8d27".equals(res.processState)) { 
				id = R.id.status_audit;
				idText = R.id.status_audit_text;
			}else if("\u9000\u8d27\u4e2d".equals(res.processState) 
					|| "\u6362\u8d27\u4e2d".equals(res.processState)) { 
				id = R.id.status_receive;
				idText = R.id.status_receive_text;
			}else if("\u9000\u6b3e\u4e2d".equals(res.processState)) { 
				id = R.id.status_return;
				idText = R.id.status_return_text;
			}else if("\u9000\u8d27\u9000\u6b3e\u5b8c\u6210".equals(res.processState)
					|| "\u6362\u8d27\u5b8c\u6210".equals(res.processState)) { 
				id = R.id.status_finish;
				idText = R.id.status_finish_text;
			}
			resizeCheckBox((CheckBox) findViewById(id), true, 24);
			if(idText > 0) { 
				((RadioButton) findViewById(idText)).setChecked(true);
			}
			// A null or empty product list only hides the product heading; the adapter keeps
			// whatever rows it already had.
			if(res.list != null && res.list.size() > 0){
				products.clear();
				products.addAll(res.list);
				productAdapter.notifyDataSetChanged();
				productTag.setVisibility(View.VISIBLE);
			}else{
				productTag.setVisibility(View.GONE);
			}
		}
	}
	
	/**
	 * Makes the box a square of px run through DensityUtils.dip2px, so the value is treated as
	 * dip, for example 24 for the current step and 12 for the rest. The cast assumes the box sits
	 * in a RelativeLayout; a null box is skipped.
	 */
	private void resizeCheckBox(CheckBox cb, boolean checked, int px){
		if(cb != null) { 
			RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) cb.getLayoutParams();
			params.width = DensityUtils.dip2px(this, px);
			params.height = DensityUtils.dip2px(this, px);
			cb.setChecked(checked);
			cb.setLayoutParams(params);
		}
	}
	
	/**
	 * Checks the trimmed entries in order, name before number, and shows the hint for the first
	 * empty one. Only when both are filled is the submit sent, carrying the stored applyType.
	 */
	private void submitApply(){
		if(TextUtils.isEmpty(courierNameEdit.getText().toString().trim())){
			ToastUtils.show(this, R.string.my_apply_return_courier_name_hint);
		}else if(TextUtils.isEmpty(courierNumEdit.getText().toString().trim())){
			ToastUtils.show(this, R.string.my_apply_return_courier_num_hint);
		}else{
			MyEwjRequest.setLogistics(this, R.string.loading_submit, returnOrderId, 
					courierNameEdit.getText().toString().trim(), courierNumEdit.getText().toString().trim(), 
					applyType, this);
		}
	}
	
	@Override
	public void update(TaskObservable observable, BaseResponse res) {
		// The base class handles the response first; a null response is treated here as a network
		// failure.
		super.update(observable, res);
		if (res != null) {
			if(res instanceof GetReturnOrderDetailResponse){
				GetReturnOrderDetailResponse getDetailRes = (GetReturnOrderDetailResponse) res;
				// A detail whose state is not "ok" is ignored without a message.
				if(TextUtils.equals("ok", getDetailRes.state)){
					showOrderDetail(getDetailRes);
				}
			}
			if(res instanceof SetMyLogisticsResponse){
				SetMyLogisticsResponse setLogisticsRes = (SetMyLogisticsResponse) res;
				if(TextUtils.equals("ok", setLogisticsRes.state)){
					// On success the detail is reloaded rather than edited locally, so the step
					// bar and courier rows come from the server's new state.
					MyEwjRequest.getReturnOrderDetail(this, R.string.get_loading_data, returnOrderId, this);
				}else{
					ToastUtils.show(this, setLogisticsRes.errorMsg);
				}
			}
		} else { 
			ToastUtils.show(this, getString(R.string.network_error));
		}
	}
	
}
