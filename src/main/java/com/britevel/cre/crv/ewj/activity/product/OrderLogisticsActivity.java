/*
 * Shows the delivery tracking records of one order. onViewsReady reads orderNum, orderId and
 * orderStatus from the intent, shows the number and status, and puts the status in parentheses
 * after the title text. It then binds a LogisticsAdapter to a list the activity owns and requests
 * the records for orderId. update adds the returned records to that list and tells the adapter to
 * refresh, or toasts the server's error message.
 */
package com.britevel.cre.crv.ewj.activity.product;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.widget.ListView;
import android.widget.TextView;

import com.britevel.cre.crv.ewj.R;
import com.britevel.cre.crv.ewj.activity.BaseActivity;
import com.britevel.cre.crv.ewj.adapter.product.LogisticsAdapter;
import com.britevel.cre.crv.ewj.bean.LogisticsInfoBean;
import com.britevel.cre.crv.ewj.response.order.GetOrderLogisticsResponse;
import com.britevel.cre.crv.lib.netmanager.response.BaseResponse;
import com.britevel.cre.crv.lib.netmanager.task.TaskObservable;
import com.britevel.cre.crv.lib.utils.ToastUtils;

import java.util.ArrayList;
import java.util.List;

public class OrderLogisticsActivity extends BaseActivity implements View.OnClickListener {

	private ListView listView;
	private LogisticsAdapter adapter;
	private TextView serialNumberView;
	private TextView statusView;
	
	private String orderId;
	private String orderNum;
	private String orderStatus;

	private List<LogisticsInfoBean> logisticsList;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.ewj_order_logistics);
        
	}
	
	@Override
	protected void onViewsReady() {
		TextView titleView = (TextView) findViewById(R.id.ewj_title);
		listView = (ListView) findViewById(R.id.logistic_list);
		serialNumberView = (TextView) findViewById(R.id.order_serial_number);
		statusView = (TextView) findViewById(R.id.order_status);
		
		orderNum = getIntent().getStringExtra("orderNum"); 
		orderId = getIntent().getStringExtra("orderId"); 
		orderStatus = getIntent().getStringExtra("orderStatus"); 
		titleView.setText(getString(R.string.order_logistic) + "("+orderStatus+")"); 
		
		// The list starts empty; the adapter is built over it so that records added in update show
		// after notifyDataSetChanged.
		logisticsList = new ArrayList<LogisticsInfoBean>();
		adapter = new LogisticsAdapter(this, logisticsList);
		serialNumberView.setText(orderNum);
		statusView.setText(orderStatus);
		listView.setAdapter(adapter);
		
        requestManager.getOrderLogistics(this, R.string.get_loading_data, orderId, this);
	}
	
	@Override
	public void onClick(View v) {
		// Both back ids finish the screen; other ids are ignored.
		switch (v.getId()) {
		case R.id.ewj_back_layout:
		case R.id.ewj_back:
			finish();
			break;
		default:
			break;
		}
	}
	
	@Override
	public void update(TaskObservable oberser, BaseResponse response) {
		// Base handling runs first; a null response is then ignored here, with no toast.
		super.update(oberser, response);

		if (response == null) {
			return;
		}
		
		if (response instanceof GetOrderLogisticsResponse) {
			GetOrderLogisticsResponse res = (GetOrderLogisticsResponse)response;

			// TextUtils.equals accepts a null state, and a null state is treated as failure.
			if (TextUtils.equals("ok", res.state)) {
				if (res.recordList!=null) {
					// Records are appended, so a second response would list its records after
					// those already shown rather than replace them.
					logisticsList.addAll(res.recordList);
					adapter.notifyDataSetChanged();
				}
			}else{
				// A null message becomes empty text, and an empty message shows no toast.
				res.errorMsg = (res.errorMsg==null)? "": res.errorMsg;
				if (!TextUtils.isEmpty(res.errorMsg)) {
					ToastUtils.show(this,res.errorMsg);
				}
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
