/*
 * Shows the user's score total and score records in a pull-to-refresh list that grows by one page
 * per pull-up. onCreate requests page 1 before the views are bound, and onViewsReady sets up the
 * list with a header that holds the total. update sets the total, appends each page's records, and
 * treats a page shorter than AppConfig.PAGE_SIZE as the end of the data.
 */
package com.britevel.cre.crv.ewj.activity.myewj;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.britevel.cre.crv.ewj.R;
import com.britevel.cre.crv.ewj.activity.BaseActivity;
import com.britevel.cre.crv.ewj.adapter.list.ScoreListAdapter;
import com.britevel.cre.crv.ewj.bean.ScoreBean;
import com.britevel.cre.crv.ewj.constants.AppConfig;
import com.britevel.cre.crv.ewj.response.myewj.GetScoreResponse;
import com.britevel.cre.crv.lib.manager.SessionManager;
import com.britevel.cre.crv.lib.netmanager.response.BaseResponse;
import com.britevel.cre.crv.lib.netmanager.task.TaskObservable;
import com.britevel.cre.crv.lib.ui.PullToRefreshBase;
import com.britevel.cre.crv.lib.ui.PullToRefreshListView;
import com.britevel.cre.crv.lib.utils.ToastUtils;

import java.util.ArrayList;
import java.util.List;

public class MyScoreActivity extends BaseActivity implements View.OnClickListener, AdapterView.OnItemClickListener{

	private PullToRefreshListView refreshListView;
	private ListView listView;
	private TextView totalScoreView;//总积分
	
	private ScoreListAdapter scoreAdapter;
	private List<ScoreBean> scoreBeans = new ArrayList<ScoreBean>();
	
	/**
	 * Page last requested; it starts at 1 and each pull-up pre-increments it, so the first pull-up
	 * asks for page 2.
	 */
	private int pageIndex = 1;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.ewj_my_score_list);
		// This request starts before the views are bound. It asks for page 1 with the session user
		// name, and update fills the views bound in onViewsReady; pull-up asks for the next page.
		MyEwjRequest.getMyScore(this, R.string.data_loading, 
			SessionManager.getInstance(this).getUserName(),pageIndex, AppConfig.PAGE_SIZE, this);
	}

	@Override
	protected void onViewsReady() {
		refreshListView = (PullToRefreshListView)findViewById(R.id.ewj_my_score_list);
		
		// Added as a list header so the total scrolls with the rows; header views count in the
		// positions the list reports to item clicks.
		View view = layoutInflater.inflate(R.layout.ewj_my_score_list_header, null);
		totalScoreView = (TextView) view.findViewById(R.id.ewj_my_score_total);
		
		listView = refreshListView.getRefreshableView();
		listView.addHeaderView(view);
		scoreAdapter = new ScoreListAdapter(this, scoreBeans);
		listView.setAdapter(scoreAdapter);
		listView.setOnItemClickListener(this);
		refreshListView.setPullLoadEnabled(true);
		refreshListView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {
			@Override
			public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
			}

			@Override
			public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
				// Passes 0 where onCreate passes a loading-message resource.
				MyEwjRequest.getMyScore(MyScoreActivity.this, 0, SessionManager.getInstance(MyScoreActivity.this)
						.getUserName(), ++pageIndex, AppConfig.PAGE_SIZE, MyScoreActivity.this);
			}
		});
	}
	
	@Override
	public void update(TaskObservable observable, BaseResponse res) {
		// Only a non-null response with _errorCode 0 is processed; otherwise the toast shows
		// errorMessage if it is present, else the network error text.
		if(res!=null && res._errorCode==0){
			if(res instanceof GetScoreResponse){
				refreshListView.onPullUpRefreshComplete();
				GetScoreResponse scoreRes = (GetScoreResponse)res;
				if(scoreRes != null){
					totalScoreView.setText(String.format(getString(R.string.my_ewj_score_total),scoreRes.scoreTotal)
					);
				}
				// An empty page changes neither the list nor the has-more flag.
				if(scoreRes.scoreBeans != null && scoreRes.scoreBeans.size()>0){
					// A full page means more may exist, and a shorter page stops loading, with a
					// toast only past page 1. For example, a page of PAGE_SIZE rows keeps pull-up
					// on, while one row fewer turns it off.
					if(scoreRes.scoreBeans.size()>=AppConfig.PAGE_SIZE){
						refreshListView.setHasMoreData(true);					
					}else{
						refreshListView.setHasMoreData(false);
						if(pageIndex>1){
							ToastUtils.show(this,"数据已全部加载完毕！");
						}
					}
					// Pages are appended and never cleared, so repeated pages would show twice.
					scoreBeans.addAll(scoreRes.scoreBeans);
					scoreAdapter.setmScoreBeans(scoreBeans);
					scoreAdapter.notifyDataSetChanged();
				}
				
			}
		}else{
			ToastUtils.show(this, res == null || TextUtils.isEmpty(res.errorMessage)?getString(R.string.network_error):res.errorMessage);
		}
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		
	}

	@Override
	public void onClick(View v) {
		// Both back ids finish the screen and then fall through to default, which does nothing
		// more.
		switch (v.getId()) {
		case R.id.ewj_back:
		case R.id.ewj_back_layout:
			finish();
		default:
			break;
		}
	}
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean result = true;
		switch (keyCode) {
			case KeyEvent.KEYCODE_BACK:
				result = false;
				this.finish();
			break;
		}
		if (result) {
			result = super.onKeyDown(keyCode, event);
		}
		return result;
	}
}
