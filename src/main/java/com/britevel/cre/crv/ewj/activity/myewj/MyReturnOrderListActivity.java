/*
 * Lists the user's return applications page by page in a pull-to-refresh list and opens the detail
 * screen for a tapped row. loadOrders asks for the page at pageIndex. update appends that page to
 * orders, clearing them first when pageIndex is 0, stores pageCount and advances pageIndex.
 * onLoadComplete then ends the refresh animations, toggles the empty view and turns off pull-load
 * once pageIndex reaches pageCount. Pull-down resets pageIndex to 0 to reload from the first page.
 */
package com.britevel.cre.crv.ewj.activity.myewj;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.britevel.cre.crv.ewj.R;
import com.britevel.cre.crv.ewj.activity.BaseActivity;
import com.britevel.cre.crv.ewj.adapter.list.ReturnOrderListAdapter;
import com.britevel.cre.crv.ewj.bean.ReturnOrderBean;
import com.britevel.cre.crv.ewj.response.order.GetMyReturnOrderListResponse;
import com.britevel.cre.crv.lib.netmanager.response.BaseResponse;
import com.britevel.cre.crv.lib.netmanager.task.TaskObservable;
import com.britevel.cre.crv.lib.ui.PullToRefreshBase;
import com.britevel.cre.crv.lib.ui.PullToRefreshListView;
import com.britevel.cre.crv.lib.utils.ToastUtils;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class MyReturnOrderListActivity extends BaseActivity implements View.OnClickListener {

	private PullToRefreshListView refreshListView;
	private ListView listView;
	private LinearLayout emptyView;
	private ReturnOrderListAdapter orderAdapter;
	
	/**
	 * Month-day hour:minute format, used only for the last-updated label.
	 */
	private SimpleDateFormat dateFormat = new SimpleDateFormat("MM-dd HH:mm");
	
	/**
	 * Next page to request, starting at 0; it advances only after an ok response, so a failed
	 * request asks for the same page again next time.
	 */
	private int pageIndex = 0;
	/**
	 * Total pages from the last ok response; onLoadComplete compares it with pageIndex.
	 */
	private int pageCount = 0;
	
	/**
	 * Shared with the adapter, so it is changed in place and then followed by
	 * notifyDataSetChanged.
	 */
	private List<ReturnOrderBean> orders = new ArrayList<ReturnOrderBean>();
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.ewj_my_return_order_list);
	}
	
	
	@Override
	protected void onViewsReady() {
		TextView title = (TextView) findViewById(R.id.ewj_title);
		title.setText(R.string.my_return_apply_title);
		emptyView = (LinearLayout) findViewById(R.id.data_list_null);
		emptyView.setVisibility(View.GONE);
		refreshListView = (PullToRefreshListView) findViewById(R.id.listView);
		refreshListView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {
			@Override
			public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
				refreshOrders();
			}
			@Override
			public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
				
			}
		});
		listView = refreshListView.getRefreshableView();
		refreshListView.setPullLoadEnabled(true);
		listView.setVerticalScrollBarEnabled(false);
		listView.setDividerHeight(0);
		listView.setItemsCanFocus(false);
		listView.setCacheColorHint(getResources().getColor(R.color.transparent));
		orderAdapter = new ReturnOrderListAdapter(this, orders);
		listView.setAdapter(orderAdapter);
		
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				Intent intent = new Intent(MyReturnOrderListActivity.this,
						MyReturnOrderDetailActivity.class);
				// position indexes orders directly; the detail screen opened here reads only the
				// "id" extra.
				intent.putExtra("id", orders.get(position).id);
				intent.putExtra("type", orders.get(position).orderTypeName);
				intent.putExtra("state", orders.get(position).totalProcessState);
				startActivity(intent);
			}
		});
		updateRefreshTime();
		//加载订单列表
		loadOrders();
	}
	
	private void loadOrders(){
		MyEwjRequest.getMyReturnOrderList(this, R.string.get_loading_data, pageIndex, this);
	}
	
	/**
	 * Re-enables the pull-load that onLoadComplete may have turned off, and page 0 makes the next
	 * ok response clear the old rows.
	 */
	private void refreshOrders(){
		refreshListView.setPullLoadEnabled(true);
		pageIndex = 0;
		loadOrders();
	}

	@Override
	public void onClick(View v) {
		switch(v.getId()) {
		case R.id.ewj_back_layout:
		case R.id.ewj_back:
			finish();
			break;
		default:
			break;
		}
	}
	
	@Override
	public void update(TaskObservable observable, BaseResponse res) {
		super.update(observable, res);
		if (res != null) {
			if(res instanceof GetMyReturnOrderListResponse){
				GetMyReturnOrderListResponse pageRes = (GetMyReturnOrderListResponse) res;
				if(TextUtils.equals("ok", pageRes.state)){
					// Clearing here rather than in refreshOrders keeps the old rows on screen
					// until the first page arrives.
					if(pageIndex == 0){
						orders.clear();
					}
					pageCount = pageRes.pageCount;
					if(pageRes.list != null && pageRes.list.size() > 0){
						orders.addAll(pageRes.list);
					}
					orderAdapter.notifyDataSetChanged();
					// Example: with pageCount 3, after three ok responses pageIndex is 3 and
					// onLoadComplete disables pull-load.
					pageIndex++;
				}
			}
		} else { 
			ToastUtils.show(this, getString(R.string.network_error));
		} 
		// Runs for every response, including failures, so the refresh indicators always stop.
		onLoadComplete();
	}
	
	private void onLoadComplete(){
		refreshListView.onPullDownRefreshComplete();
		refreshListView.onPullUpRefreshComplete();
		updateRefreshTime();
		//有没有数据
		if (orders == null || orders.size() == 0) {
			emptyView.setVisibility(View.VISIBLE);
		} else {
			emptyView.setVisibility(View.GONE);
		}
		//是否已经没有更多数据了
		if(pageIndex == pageCount){
			refreshListView.setPullLoadEnabled(false);
		}
	}
	
	private void updateRefreshTime(){
		String timeStr = formatTime(System.currentTimeMillis());
		refreshListView.setLastUpdatedLabel(timeStr);
		
	}
	
	/**
	 * Zero yields an empty label; the only caller passes the current time.
	 */
	private String formatTime(long time){
		if(0 == time){
			return "";
		}
		return dateFormat.format(new Date(time));
	}
}
