/*
 * Drives the search entry page. It shows hot keywords and the recent-search history for one
 * channel, lets the user change channel, and launches ProductListActivity for a chosen or typed
 * keyword. channelType is the shared state that ties these together: it picks the hot-keyword
 * cache key and server request, the history rows read from and deleted in dataCache, and the
 * channel sent with each search. Hot keywords are first loaded from a per-channel cache in
 * onCreate. They are replaced when update receives a non-empty GetSearchKeyResponse, which is also
 * written back to that cache. Every search is recorded in dataCache, and history is reloaded in
 * onResume and whenever the channel changes.
 */
package com.britevel.cre.crv.ewj.activity.search;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.alibaba.fastjson.TypeReference;
import com.britevel.cre.crv.ewj.R;
import com.britevel.cre.crv.ewj.activity.BaseActivity;
import com.britevel.cre.crv.ewj.activity.product.ProductListActivity;
import com.britevel.cre.crv.ewj.adapter.SearchGridAdapter;
import com.britevel.cre.crv.ewj.adapter.SearchListAdapter;
import com.britevel.cre.crv.ewj.application.EwjApplication;
import com.britevel.cre.crv.ewj.bean.SearchBean;
import com.britevel.cre.crv.ewj.constants.AppConfig;
import com.britevel.cre.crv.ewj.response.home.GetSearchKeyResponse;
import com.britevel.cre.crv.ewj.utils.CacheUtils;
import com.britevel.cre.crv.ewj.utils.EwjUtils;
import com.britevel.cre.crv.lib.common.Enums;
import com.britevel.cre.crv.lib.netmanager.response.BaseResponse;
import com.britevel.cre.crv.lib.netmanager.task.TaskObservable;
import com.britevel.cre.crv.lib.ui.EwjGridView;
import com.britevel.cre.crv.lib.utils.ActivityHelper;
import com.britevel.cre.crv.lib.utils.StringUtils;
import com.britevel.cre.crv.lib.utils.ToastUtils;

import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * 搜索页面,
 */
public class SearchActivity extends BaseActivity implements View.OnClickListener,
		AdapterView.OnItemClickListener {

	private EditText searchEdit;
	/** 热搜列表 */
	private EwjGridView hotGridView;
	/** 热搜Adapter */
	private SearchGridAdapter hotAdapter;
	/** 搜索关键字 */
	private String keyword;
	/** 最近搜索列表 */
	private ListView historyListView;
	/** 最近搜索列表Adapter */
	private SearchListAdapter historyAdapter;
	/** 最近搜索数据 */
	private List<SearchBean> searchHistory = null;
	/** 最近搜索标题 */
	private TextView historyTitleText;
	/** 清除搜索记录按钮 */
	private Button clearHistoryButton;
	/** 热搜和最近搜索显示控件 */
	private LinearLayout contentLayout;
	/** 渠道类型 */
	private String channelType;
	/**
	 * Template name sent with each hot-keyword request. It is also part of the cache key
	 * KEY_CACHES_HOT_SEARCH + appTemplate + channel.
	 */
	private String appTemplate = "ewjAppTemplate";

	// 切换渠道的textview
	private TextView channelTextView;
	// 切换渠道选中的Popupwindow
	private PopupWindow channelPopup;
	/**
	 * Optional channel labels passed in the intent. When one is empty, the matching string
	 * resource is shown instead.
	 */
	private String wjsText, ewjText, globalText, oleText;
	/**
	 * Shop id sent with each search. It is read from the saved EWJ_SHOP_ID value, or replaced by
	 * the configured OLE shop id for the OLE channel. The WJS option in the popup is shown only
	 * when it is non-empty.
	 */
	private String shopId;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Intent fromIntent = getIntent();
		// This may be null here. The default channel is applied only later, in onViewsReady, so
		// the cache key below falls back to the default channel.
		channelType = fromIntent.getStringExtra(AppConfig.channelCatalogType);
		String cacheChannel = TextUtils.isEmpty(channelType) ? Enums.ChannelType.EWJ_KJJP.value
				: channelType;
		// 取出缓存热搜列表
		// AppConfig.searchList is static. It is reloaded from the cache for the current channel
		// each time this page is created.
		AppConfig.searchList = CacheUtils
				.getFromCaches(
						EwjApplication.getInstance(),
						"KEY_CACHES_HOT_SEARCH"
								+ appTemplate + cacheChannel,
						new TypeReference<List<SearchBean>>() {
						});
		setContentView(R.layout.ewj_search_list);

		searchEdit.requestFocus();
		searchEdit.setFocusable(true);
		final InputMethodManager inputManager = (InputMethodManager) this
				.getSystemService(Context.INPUT_METHOD_SERVICE);
		// Showing the keyboard is posted to the field's queue rather than done at once, so it runs
		// after the current setup step finishes.
		searchEdit.post(new Runnable() {
			@Override
			public void run() {
				inputManager.showSoftInput(searchEdit, InputMethodManager.SHOW_IMPLICIT);
			}
		});
	}

	@Override
	protected void onResume() {
		super.onResume();
		// 更新最近搜索信息
		refreshHistory();
	}

	@SuppressLint("NewApi")
	@Override
	protected void onViewsReady() {

		searchEdit = (EditText) findViewById(R.id.ewj_search_key);
		// 热搜控件初始化
		hotGridView = (EwjGridView) findViewById(R.id.search_history_peoples_gridView);
		// A transparent selector removes the default highlight on pressed grid cells.
		hotGridView.setSelector(new ColorDrawable(Color.TRANSPARENT));
		hotAdapter = new SearchGridAdapter(this, AppConfig.searchList);
		hotGridView.setAdapter(hotAdapter);
		hotGridView.setOnItemClickListener(this);

		contentLayout = (LinearLayout) findViewById(R.id.layoutContent);

		historyTitleText = (TextView) findViewById(R.id.search_history_text);
		// 最近搜索控件初始化
		historyListView = (ListView) findViewById(R.id.search_history_listView);
		historyListView.setVerticalScrollBarEnabled(false);
		// The adapter starts with whatever searchHistory holds; refreshHistory replaces its rows
		// later.
		historyAdapter = new SearchListAdapter(this, searchHistory);
		historyListView.setAdapter(historyAdapter);
		historyListView.setOnItemClickListener(this);

		clearHistoryButton = (Button) findViewById(R.id.search_history_clear);

		// 监听软键盘的搜索键
		searchEdit.setOnEditorActionListener(new TextView.OnEditorActionListener() {
			@Override
			public boolean onEditorAction(TextView arg0, int actionId,
					KeyEvent event) {
				// Only the keyboard's search action starts a search, with the text as typed, even
				// when empty. Returning false leaves the event to the default handling.
				if (actionId == EditorInfo.IME_ACTION_SEARCH) {
					hideKeyboard();
					keyword = searchEdit.getText().toString();
					startSearch(keyword);
				}
				return false;
			}
		});

		channelTextView = (TextView) findViewById(R.id.channel_textview);

		Intent intent = getIntent();
		wjsText = intent.getStringExtra("mWjsTextView");
		ewjText = intent.getStringExtra("mEwjTextView");
		globalText = intent.getStringExtra("mGrobalTextView");
		oleText = intent.getStringExtra("mOleTextView");
		ActivityHelper activityHelper = new ActivityHelper(this);
		shopId = activityHelper.getString("EWJ_SHOP_ID");
		// With no channel in the intent, the page defaults to EWJ_KJJP and only then makes the
		// label clickable. The channel popup is reachable only in that case.
		if (TextUtils.isEmpty(channelType)) {
			channelType = Enums.ChannelType.EWJ_KJJP.value;
			channelTextView.setOnClickListener(this);
		}

		// The label follows channelType. EWJ_KJJP and any unlisted value fall through to the
		// global label.
		if (Enums.ChannelType.EWJ_BDSH.value.equals(channelType)) {
			channelTextView.setText(R.string.home_page_ewj_entry);
		} else if (Enums.ChannelType.EWJ_WJS.value.equals(channelType)) {
			channelTextView.setText(R.string.home_page_ewjs_entry);
		} else if (Enums.ChannelType.EWJ_OLE.value.equals(channelType)) {
			channelTextView.setText(R.string.home_page_ole_entry);
			// For OLE, the search shop id comes from the configured OLE shop id instead of the
			// saved one.
			shopId = EwjApplication.mConfigCaches
					.get(Enums.RequestMethod.OLE_SHOP_ID.value);
		} else {
			channelTextView.setText(R.string.home_page_global_entry);
		}

		// 向服务器请求搜索热词
		requestManager.getPeopleSearch(this, appTemplate, channelType, this);
	}

	// 获取热词
	@Override
	public void update(TaskObservable o, BaseResponse response) {
		if (null == response) {
			ToastUtils.show(this, getString(R.string.network_error));
			return;
		}
		if (response instanceof GetSearchKeyResponse) {
			GetSearchKeyResponse keyResponse = (GetSearchKeyResponse) response;
			// A missing or empty list is ignored, so the cached keywords stay on screen.
			if (keyResponse.searchBeans == null
					|| keyResponse.searchBeans.size() <= 0) {
				return;
			}
			AppConfig.searchList = keyResponse.searchBeans;
			// The list is saved under the current channelType, the same key form onCreate reads,
			// so the next visit to this channel starts with these words.
			CacheUtils
					.saveToCaches(
							EwjApplication.getInstance(),
							"KEY_CACHES_HOT_SEARCH"
									+ appTemplate + channelType,
							keyResponse.searchBeans);
			hotAdapter.setmSearchBeans(AppConfig.searchList);
			hotAdapter.notifyDataSetChanged();

		}
	}

	@Override
	protected void handleStateMessage(Message msg) {
		super.handleStateMessage(msg);
		switch (msg.what) {
		// Message code 0 reloads the history rows. Other codes get only the superclass handling.
		case 0:
			// 更新最近搜索记录
			refreshHistory();
			break;
		default:
			break;
		}

	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		// Both the search button and its icon close the page instead of starting a search.
		case R.id.search_button:// 搜索按钮
		case R.id.search_button_layout:// 搜索按钮图标
			finish();
			// 隐藏键盘
			hideKeyboard();
			break;
		case R.id.search_history_clear:// 清除搜索记录
			// The delete runs on a one-off single thread. shutdown() lets the queued task finish
			// and then lets the thread end. The views below are hidden at once, without waiting
			// for the delete.
			ExecutorService clearExecutor = Executors.newSingleThreadExecutor();
			clearExecutor.execute(new Runnable() {
				@Override
				public void run() {
					dataCache.deleteAll("search_history", "searck_type",
							channelType);
					dataCache.close();
				}
			});
			clearExecutor.shutdown();
			// INVISIBLE keeps the space of the hidden views, unlike the GONE used by
			// refreshHistory. contentLayout is hidden here as well, which refreshHistory does not
			// do when history is empty.
			historyTitleText.setVisibility(View.INVISIBLE);
			historyListView.setVisibility(View.INVISIBLE);
			clearHistoryButton.setVisibility(View.INVISIBLE);
			contentLayout.setVisibility(View.INVISIBLE);
			break;
		case R.id.channel_textview:
			showChannelPopup();
			break;

		default:
			break;
		}
	}

	@Override
	public void onItemClick(AdapterView<?> list, View arg1, int nameIndex,
			long arg3) {
		// The source list is chosen by the clicked view's id, and the row's keyName becomes the
		// search keyword.
		List<SearchBean> nameArray = null;
		switch (list.getId()) {
		case R.id.search_history_peoples_gridView:// 热搜
			nameArray = AppConfig.searchList;
			break;
		case R.id.search_history_listView:// 最近搜索
			nameArray = searchHistory;
			break;
		}
		startSearch(nameArray.get(nameIndex).keyName);// 直接取名称为搜索关键字进行搜索
	}

	private void startSearch(String key) {
		Intent intent = new Intent(SearchActivity.this,
				ProductListActivity.class);
		intent.putExtra("search_key", key);// 搜索关键字
		intent.putExtra("search_shop_id", shopId);
		intent.putExtra(AppConfig.channelCatalogType, channelType);
		intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
		startActivity(intent);
		// The keyword is stored for the current channel after the list page is launched. The
		// history shown here is reloaded in onResume when the user returns.
		EwjUtils.updateOrInSert(dataCache, key, channelType);// 保存搜索记录
	}

	private void showChannelPopup() {
		final View popupView = layoutInflater.inflate(
				R.layout.ewj_channel_search_type_popup_menu, null);

		// The popup width is one third of the device width, e.g. 240 px on a 720 px screen; its
		// height wraps its content.
		channelPopup = new PopupWindow(popupView,
				EwjApplication.getDeviceWidth() / 3, ViewGroup.LayoutParams.WRAP_CONTENT);
		// 设置查询的点击事件
		popupView.findViewById(R.id.grobalLayout).setOnClickListener(
				new View.OnClickListener() {

					@Override
					public void onClick(View arg0) {
						// Each option follows the same steps. It sets channelType and shows its
						// label, taken from the intent text or the resource default. It then
						// reloads that channel's history and asks the server for its hot words,
						// which update puts into the grid.
						channelType = Enums.ChannelType.EWJ_KJJP.value;
						if (!TextUtils.isEmpty(globalText)) {
							channelTextView.setText(globalText);
						} else {
							channelTextView
									.setText(R.string.home_page_global_entry);
						}
						refreshHistory();
						requestManager.getPeopleSearch(SearchActivity.this,
								appTemplate, channelType, SearchActivity.this);
						channelPopup.dismiss();
					}

				});

		popupView.findViewById(R.id.ewjLayout).setOnClickListener(
				new View.OnClickListener() {

					@Override
					public void onClick(View arg0) {
						channelType = Enums.ChannelType.EWJ_BDSH.value;
						if (!TextUtils.isEmpty(ewjText)) {
							channelTextView.setText(ewjText);
						} else {
							channelTextView
									.setText(R.string.home_page_ewj_entry);
						}
						refreshHistory();
						requestManager.getPeopleSearch(SearchActivity.this,
								appTemplate, channelType, SearchActivity.this);
						channelPopup.dismiss();
					}
				});

		popupView.findViewById(R.id.wjsLayout).setOnClickListener(
				new View.OnClickListener() {

					@Override
					public void onClick(View arg0) {
						channelType = Enums.ChannelType.EWJ_WJS.value;
						if (!TextUtils.isEmpty(wjsText)) {
							channelTextView.setText(wjsText);
						} else {
							channelTextView
									.setText(R.string.home_page_ewjs_entry);
						}
						refreshHistory();
						requestManager.getPeopleSearch(SearchActivity.this,
								appTemplate, channelType, SearchActivity.this);
						channelPopup.dismiss();
					}

				});

		popupView.findViewById(R.id.oleLayout).setOnClickListener(
				new View.OnClickListener() {

					@Override
					public void onClick(View arg0) {
						channelType = Enums.ChannelType.EWJ_OLE.value;
						if (!TextUtils.isEmpty(oleText)) {
							channelTextView.setText(oleText);
						} else {
							channelTextView
									.setText(R.string.home_page_ole_entry);
						}
						refreshHistory();
						requestManager.getPeopleSearch(SearchActivity.this,
								appTemplate, channelType, SearchActivity.this);
						channelPopup.dismiss();
					}

				});
		// The WJS option is offered only when a shop id is known.
		if (!StringUtils.isEmpty(shopId)) {
			popupView.findViewById(R.id.wjsLayout).setVisibility(View.VISIBLE);
		} else {
			popupView.findViewById(R.id.wjsLayout).setVisibility(View.GONE);
		}

		TextView grobal = (TextView) popupView
				.findViewById(R.id.main_grobal_tv);
		TextView ewj = (TextView) popupView.findViewById(R.id.main_ewj_tv);
		TextView wjs = (TextView) popupView.findViewById(R.id.main_wjs_tv);

		// Only three of the four option labels take intent text. The OLE option keeps its layout
		// text.
		if (!TextUtils.isEmpty(globalText)) {
			grobal.setText(globalText);
		}

		if (!TextUtils.isEmpty(ewjText)) {
			ewj.setText(ewjText);
		}

		if (!TextUtils.isEmpty(wjsText)) {
			wjs.setText(wjsText);
		}

		// A background drawable, together with the outside-touchable and focusable settings, lets
		// a tap outside the popup or the back key close it.
		channelPopup.setBackgroundDrawable(getResources().getDrawable(
				R.color.transparent));
		channelPopup.setAnimationStyle(R.style.popwin_anim_down_style);
		channelPopup.setInputMethodMode(PopupWindow.INPUT_METHOD_NEEDED);
		channelPopup.setOutsideTouchable(true);
		channelPopup.setFocusable(true);
		channelPopup.showAsDropDown(channelTextView, 0, 0);
	}

	/**
	 * 更新最近搜索记录
	 */
	private void refreshHistory() {
		// 更新最近搜索记录
		searchHistory = dataCache.querySearchHistory("searck_type", channelType);
		// Rows are swapped in and the list is resized before the adapter is notified, so the new
		// height matches the new row count.
		historyAdapter.setmSearchBeans(searchHistory);
		fixListHeight(historyListView);
		historyAdapter.notifyDataSetChanged();
		// With no rows, the history title, list and clear button are removed from the layout.
		// contentLayout keeps its current visibility.
		if (searchHistory != null && searchHistory.size() > 0) {
			historyTitleText.setVisibility(View.VISIBLE);
			historyListView.setVisibility(View.VISIBLE);
			clearHistoryButton.setVisibility(View.VISIBLE);
			contentLayout.setVisibility(View.VISIBLE);
		} else {
			historyTitleText.setVisibility(View.GONE);
			historyListView.setVisibility(View.GONE);
			clearHistoryButton.setVisibility(View.GONE);
		}
	}

	/**
	 * 隐藏键盘
	 */
	private void hideKeyboard() {
		InputMethodManager imm = (InputMethodManager) searchEdit.getContext()
				.getSystemService(Context.INPUT_METHOD_SERVICE);
		// HIDE_NOT_ALWAYS hides the keyboard unless it was opened explicitly. The window token
		// comes from the currently focused view.
		imm.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(),
				InputMethodManager.HIDE_NOT_ALWAYS);
	}

	// 按所有子项高度设置ListView的高度，最高800
	private void fixListHeight(ListView listView) {
		// 获取ListView对应的Adapter
		SearchListAdapter listAdapter = (SearchListAdapter) listView
				.getAdapter();

		int totalHeight = 0;
		if (listAdapter != null) {
			// Each row is built and measured with unspecified specs (0, 0) to get its natural
			// height.
			for (int i = 0; i < listAdapter.getCount(); i++) {
				// listAdapter.getCount()返回数据项的数目
				View listItem = listAdapter.getView(i, null, listView);
				listItem.measure(0, 0);
				// 统计所有子项的总高度
				totalHeight += listItem.getMeasuredHeight();
			}

			ViewGroup.LayoutParams params = listView.getLayoutParams();

			int divHeight = listView.getDividerHeight();
			// Height is the sum of the rows plus the dividers between them, capped at 800 px. For
			// example, 3 rows of 100 with a divider of 2 give 300 + 2*2 = 304, while 10 such rows
			// give 1018 and are cut to 800.
			params.height = totalHeight + (listAdapter.getCount() - 1)
					* divHeight;
			if (params.height >= 800) {
				params.height = 800;
			}
			listView.setLayoutParams(params);
		}
	}

}
