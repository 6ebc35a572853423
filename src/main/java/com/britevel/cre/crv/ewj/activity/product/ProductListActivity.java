/*
 * Shows a paginated two-column product grid inside a pull-to-refresh scroll view, with keyword
 * search, sorting, brand filtering and automatic loading of further pages. onViewsReady wires the
 * views, reads the intent extras and then the linkTo query string, and sends the first request
 * through loadProducts. update receives each GetProductsResponse, appends to products, advances
 * pageIndex and calls finishRefresh, which diffs the list into the adapter. The loading and
 * reloadPending flags let only one request run at a time, and a first-page reload asked for
 * meanwhile runs when the response arrives. Touch events and the go-top animation share the
 * topBarPending, gestureArmed and animating flags to slide the top bar back and reset the list
 * margin.
 */
package com.britevel.cre.crv.ewj.activity.product;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Message;
import android.support.v7.util.DiffUtil;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.britevel.cre.crv.ewj.DiffUtil.ProductInfoDiff;
import com.britevel.cre.crv.ewj.R;
import com.britevel.cre.crv.ewj.activity.BaseActivity;
import com.britevel.cre.crv.ewj.adapter.product.ProductListAdapter;
import com.britevel.cre.crv.ewj.application.EwjApplication;
import com.britevel.cre.crv.ewj.bean.BrandListBean;
import com.britevel.cre.crv.ewj.bean.ProductInfoBean;
import com.britevel.cre.crv.ewj.constants.AppConfig;
import com.britevel.cre.crv.ewj.event.ParamsHolder;
import com.britevel.cre.crv.ewj.response.product.GetProductsResponse;
import com.britevel.cre.crv.ewj.selectAddress.ProductListScreeningActivity;
import com.britevel.cre.crv.ewj.ui.ClearEditText;
import com.britevel.cre.crv.ewj.utils.SpacingDecoration;
import com.britevel.cre.crv.ewj.utils.Tracker;
import com.britevel.cre.crv.ewj.utils.EwjUtils;
import com.britevel.cre.crv.lib.common.Enums;
import com.britevel.cre.crv.lib.netmanager.response.BaseResponse;
import com.britevel.cre.crv.lib.netmanager.task.TaskObservable;
import com.britevel.cre.crv.lib.ui.EwjScrollView;
import com.britevel.cre.crv.lib.ui.PullToRefreshBase;
import com.britevel.cre.crv.lib.ui.PullToRefreshScrollView;
import com.britevel.cre.crv.lib.utils.DensityUtils;
import com.britevel.cre.crv.lib.utils.StringUtils;
import com.britevel.cre.crv.lib.utils.ToastUtils;
import com.nineoldandroids.animation.Animator;
import com.nineoldandroids.animation.ObjectAnimator;

import java.io.Serializable;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/***
 * 商品列表
 */
public class ProductListActivity extends BaseActivity implements
		View.OnClickListener, Animator.AnimatorListener {
	/**
	 * Formats the last-updated label of the pull-to-refresh header, for example 03-14 09:05.
	 */
	private SimpleDateFormat dateFormat = new SimpleDateFormat("MM-dd HH:mm");

	// 商品列表
	private List<ProductInfoBean> products = new ArrayList<ProductInfoBean>();
	private RadioGroup sortGroup;
	private RadioButton priceButton;
	private LinearLayout emptyLayout;
	private PullToRefreshScrollView refreshView;

	LinearLayout noMoreLayout;
	private EwjScrollView scrollView;// 刷新可以滑动
	/**
	 * Counts the pages already loaded; the request offset is AppConfig.pageSize * pageIndex, so
	 * with a page size of 20 and pageIndex 2 the request starts at item 40.
	 */
	private int pageIndex = 0;// 当前页数
	/**
	 * Taken from productTotal of each response and used for the page count and for ending pull-up
	 * loading.
	 */
	private int totalCount;// 总记录数
	/**
	 * Holds "" for the default order, "saleCount", "priceLow" or "priceHigh", or whatever value
	 * the linkTo string supplies.
	 */
	private String orderBy = "";// 默认""
	private String brandIds = "";// 筛选的品牌
	private String searchKey;
	private String channelType;// 频道类型
	private String nation;// 国家
	private String shopId;// 所属商家id
	private String cityId;
	private String catalogId;

	// 顶部搜索条
	private ClearEditText searchInput;
	private TextView searchButton;
	private RecyclerView productRecycler;
	private Button goTopButton;
	private int sortMode;// 排序模式---0为综合，1为价格，2为销量
	private ProductListAdapter productAdapter;
	private boolean topBarPending = false;// 当topBar弹回时为true
	private boolean gestureArmed = false;// 当Touch方向向下时，为作出引起topBar弹回的准备
	private boolean animating = false;// 动画（topbar滑进滑出）
	private LinearLayout topLayout;// 顶部搜索框和排序父布局
	private boolean loading = false;
	private boolean reloadPending = false;// 加载中又请求第一页时为true
	private float lastTouchX = 0f;
	private float lastTouchY = 0f;
	/**
	 * Values below 3 make handleTouch ignore every event and let setMarginTop apply any margin.
	 */
	private int scrollState = 0;

	private List<BrandListBean> brandList;// 品牌列表

	/**
	 * Forwards each touch seen by the activity to handleTouch; dispatchTouchEvent ignores the
	 * result.
	 */
	private DispatchTouchListener dispatchTouchListener = new DispatchTouchListener() {
		@Override
		public boolean dispatchTouchEvent(MotionEvent event) {
			return handleTouch(event);
		}
	};

	@SuppressLint("NewApi")
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// The no-title feature has to be requested before setContentView, otherwise Android
		// throws.
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.ewj_product_list);
	}

	/**
	 * Values read from the intent and linkTo must be in place before the loadProducts call at the
	 * end, because that request sends all of them.
	 */
	@Override
	protected void onViewsReady() {

		noMoreLayout = (LinearLayout) findViewById(R.id.layoutNoMore);
		productRecycler = (RecyclerView) findViewById(R.id.recyclerView);

		// Auto-measure and disabled nested scrolling let the grid take its full height, so the
		// outer EwjScrollView does all the scrolling and its scroll listener drives paging.
		GridLayoutManager manager = new GridLayoutManager(this, 2);
		manager.setAutoMeasureEnabled(true);
		manager.setOrientation(RecyclerView.VERTICAL);
		productRecycler.addItemDecoration(new SpacingDecoration(DensityUtils.dip2px(
				this, 5.0F),DensityUtils.dip2px(this, 5.0F),false));
		productRecycler.setLayoutManager(manager);
		productRecycler.setNestedScrollingEnabled(false);

		topLayout = (LinearLayout) findViewById(R.id.topLayout);
		searchInput = (ClearEditText) findViewById(R.id.ewj_search_key);
		searchButton = (TextView) findViewById(R.id.search_button);
		searchButton.setOnClickListener(this);
		searchInput
			.setOnEditorActionListener(new TextView.OnEditorActionListener() {
				@Override
				public boolean onEditorAction(TextView v, int actionId,
					KeyEvent event) {
					// Only the keyboard search action reloads; returning false leaves the default
					// editor handling in place.
					if (actionId == EditorInfo.IME_ACTION_SEARCH) {
						hideKeyboard();
						searchKey = searchInput.getText()
							.toString();
						reloadProducts();
						saveSearchKey(searchKey);
					}
					return false;
				}
			});
		goTopButton = (Button) findViewById(R.id.btn_go_top);

		findViewById(R.id.screeningLayout).setOnClickListener(this);

		sortGroup = (RadioGroup) findViewById(R.id.rgLayout);
		priceButton = (RadioButton) findViewById(R.id.rbPrice);
		priceButton.setOnClickListener(this);
		sortGroup
			.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
				@Override
				public void onCheckedChanged(RadioGroup group, int checkedId) {
					// The page is reset for every branch, but the price branch loads nothing here:
					// the price load comes from onClick on rbPrice, which also sets the price
					// direction.
					pageIndex = 0;
					switch (checkedId) {
					case R.id.rbDefault:// 综合
						orderBy = "";
						sortMode = 0;
						loadProducts();
						break;
					case R.id.rbSales:// 销量
						sortMode = 2;
						orderBy = "saleCount";
						loadProducts();
						break;
					case R.id.rbPrice:// 价格
						sortMode = 1;
						break;
					}
				}
			});

		emptyLayout = (LinearLayout) findViewById(R.id.products_list_null);
		emptyLayout.setVisibility(View.GONE);

		refreshView = (PullToRefreshScrollView) findViewById(R.id.listView);
		// scrollView is the inner view that the pull-to-refresh wrapper scrolls; later code
		// measures its first child to find the end of the content.
		scrollView = (EwjScrollView) refreshView.getRefreshableView();
		scrollView.setVerticalScrollBarEnabled(false);
		refreshView
			.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<EwjScrollView>() {

				@Override
				public void onPullDownToRefresh(
					PullToRefreshBase<EwjScrollView> refreshView) {
					// 下拉
					pageIndex = 0;
					loadProducts();
				}

				@Override
				public void onPullUpToRefresh(
					PullToRefreshBase<EwjScrollView> refreshView) {
					// 上拉
					int page = totalCount % AppConfig.pageSize == 0 ? totalCount
						/ AppConfig.pageSize : totalCount
						/ AppConfig.pageSize + 1;
					if (pageIndex < page) {
						loadProducts();
					} else {
						// The no-more banner is hidden again by message 18 in handleStateMessage
						// after 300 ms.
						noMoreLayout.setVisibility(View.VISIBLE);
						getStateHandler().sendEmptyMessageDelayed(18, 300);
						ProductListActivity.this.refreshView.onPullUpRefreshComplete();
					}
				}
			});
		refreshView.setPullLoadEnabled(true);

		scrollView.OnScrollListener(new ScrollListener());
		refreshView.setBackgroundColor(Color.WHITE);

		// Moves the grid from its layout parent into the scroll view, so the grid scrolls and
		// refreshes together with the pull-to-refresh content.
		ViewGroup parent = (ViewGroup) productRecycler.getParent();
		if (parent != null) {
			parent.removeView(productRecycler);
			scrollView.addView(productRecycler);
		}

		searchKey = this.getIntent()
			.getStringExtra("search_key");
		nation = this.getIntent()
			.getStringExtra("nation_key");
		channelType = this.getIntent()
			.getStringExtra(AppConfig.channelCatalogType);
		shopId = this.getIntent()
			.getStringExtra("search_shop_id");
		catalogId = this.getIntent()
			.getStringExtra("search_catalog_id");
		boolean isAllChannel = Enums.ChannelType.EWJ_ALL.value
			.equals(channelType);
		// The click handler indexes products, the same list the adapter is built from and is given
		// again in finishRefresh.
		productAdapter = new ProductListAdapter(this, products,
			new ProductListAdapter.OnItemClickListener() {
				@Override
				public void onItemClick(View view, int postion) {
					openProductDetail(products.get(postion));
				}
			}, isAllChannel);
		productRecycler.setAdapter(productAdapter);

		updateRefreshTime();

		// For the OLE channel the shop id from the intent is replaced by the cached config value;
		// a merchantId in linkTo can still override it below.
		if (Enums.ChannelType.EWJ_OLE.value.equals(channelType)) {
			shopId = EwjApplication.mConfigCaches.get(Enums.RequestMethod.OLE_SHOP_ID.value);
		}

		// Keys containing "c_" are still sent with the request but are not shown in the search
		// box.
		if (!StringUtils.isEmpty(searchKey) && searchKey.indexOf("c_") == -1) {
			searchInput.setText(searchKey);
		}

		// Parsed after the intent extras, so any non-empty link value overrides them.
		linkTo = getIntent().getStringExtra("linkTo");
		parseLinkParams();

		loadProducts();
	}

	private void hideKeyboard() {
		// 隐藏键盘
		InputMethodManager inputMethodManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
		inputMethodManager.hideSoftInputFromWindow(getCurrentFocus()
			.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
	}

	private String linkTo;
	private String otherParams;

	private void parseLinkParams() {
		// Splits a query such as "keyword=tea&orderBy=priceLow"; a piece that does not split into
		// exactly two parts, such as "x" or "a=b=c", is dropped. Empty or missing values leave the
		// current field unchanged.
		Map<String, String> paramMap = new HashMap<>();
		if (!TextUtils.isEmpty(linkTo)) {
			String[] params = linkTo.split("&");
			for (String param : params) {
				String[] kv = param.split("=");
				if (kv.length==2) {
					paramMap.put(kv[0], kv[1]);
				}
			}
			if (!TextUtils.isEmpty(paramMap.get("keyword"))) {
				searchKey = paramMap.get("keyword");
			}
			if (!TextUtils.isEmpty(paramMap.get("columnId"))) {
				catalogId = paramMap.get("columnId");
			}
			if (!TextUtils.isEmpty(paramMap.get("orderBy"))) {
				orderBy = paramMap.get("orderBy");
			}
			if (!TextUtils.isEmpty(paramMap.get("brandIds"))) {
				brandIds = paramMap.get("brandIds");
			}
			if (!TextUtils.isEmpty(paramMap.get("merchantId"))) {
				shopId = paramMap.get("merchantId");
			}
			if (!TextUtils.isEmpty(paramMap.get("nation"))) {
				nation = paramMap.get("nation");
			}
			if (!TextUtils.isEmpty(paramMap.get("otherParams"))) {
				otherParams = paramMap.get("otherParams");
			}
		}
	}

	// 筛选
	private void openScreening() {
		// brandList only arrives with a response, so before the first one arrives the filter does
		// nothing; each brand is unchecked before the list is sent to the filter screen.
		if (brandList != null && brandList.size() != 0) {
			for (BrandListBean temp : brandList) {
				temp.isChecked = false;
			}
			Intent intent = new Intent(ProductListActivity.this,
				ProductListScreeningActivity.class);
			intent.putExtra("brandList", (Serializable) brandList);
			intent.putExtra("channelType", channelType);
			intent.putExtra("cityId", cityId);
			startActivityForResult(intent, 0);
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Only result code -100 is handled, whatever the request code.
		if (resultCode == -100) {
			brandIds = data.getStringExtra("ids");
			cityId = data.getStringExtra("cityId");
			// In default order the reload runs directly; otherwise checking rbDefault fires
			// onCheckedChanged, which sets orderBy to "" and loads with the new brandIds.
			if (sortMode == 0) {
				// Re-parsing linkTo restores the link values, then the ids just returned by the
				// filter screen are applied again.
				parseLinkParams();
				// Set again because parseLinkParams may have put the link's brandIds back.
				brandIds = data.getStringExtra("ids");
				reloadProducts();
			} else {
				((RadioButton) findViewById(R.id.rbDefault)).setChecked(true);
			}
		}
	}

	/**
	 * 加载商品列表
	 */
	private void loadProducts() {
		// This guard drops overlapping requests, except that a first-page request is remembered
		// and sent when the pending response arrives. The flag is cleared only when a
		// GetProductsResponse arrives in update().
		if (loading) {
			if (pageIndex == 0) {
				reloadPending = true;
			}
			return;
		}
		// Set before the request so scroll events and taps that arrive while it runs are dropped
		// or deferred.
		loading = true;
		EwjUtils.hideInput(this);
		// A loading message is passed only for the first page, so background page loads show no
		// dialog.
		requestManager.getProducts(this, pageIndex == 0 ? R.string.get_products_loading
				: 0, AppConfig.pageSize * pageIndex, searchKey,
			orderBy, catalogId, brandIds, channelType, shopId, nation,otherParams,this, cityId);
	}

	private void reloadProducts() {
		// finishRefresh may have turned pull-up loading off once every page was loaded, so a new
		// search turns it back on.
		refreshView.setPullLoadEnabled(true);
		pageIndex = 0;
		loadProducts();
	}

	/***
	 * 商品详情
	 *
	 * @param info
	 */
	private void openProductDetail(ProductInfoBean info) {
		// 统计查看商品信息
		Tracker.trackProduct(Enums.EventType.GOODS_BROWSER_START.value,
			info.name, info.memberPrice, info.id);

		Intent intent = new Intent(this, ProductDetailActivity.class);
		Bundle bundle = new Bundle();
		// The detail screen receives the current channel, shop id and the whole product bean.
		bundle.putString(AppConfig.channelCatalogType, channelType);
		bundle.putString("search_shop_id", shopId);
		bundle.putSerializable("push_detail_product", info);
		intent.putExtras(bundle);
		startActivity(intent);
	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		// 搜索
		case R.id.search_button:
		case R.id.search_button_layout:
			searchKey = searchInput.getText()
				.toString();
			reloadProducts();
			saveSearchKey(searchKey);
			break;
		// 回到顶部
		case R.id.btn_go_top:
			// Hides the button, scrolls the content to the top and slides the top bar back in.
			goTopButton.setVisibility(View.GONE);
			scrollView.smoothScrollTo(0, 0);
			scrollToTop();
			break;
		// 筛选
		case R.id.screeningLayout:
			openScreening();
			break;
		// 返回
		case R.id.ewj_search_back_layout:
		case R.id.ewj_search_back:
			finish();
			break;
		case R.id.ewj_cart:
			EwjUtils.goToCartActivity(this, channelType, shopId);
			break;
		case R.id.rbPrice:// 价格
			// The first tap coming from another sort gives priceLow; later taps switch between
			// priceLow and priceHigh, and the arrow icon changes to match. Example: default order,
			// tap gives priceLow, tap again gives priceHigh.
			if (sortMode == 1 && (orderBy.equals("priceHigh") || orderBy.equals("priceLow"))) {
				if (orderBy.equals("priceHigh")) {
					orderBy = "priceLow";
					priceButton.setCompoundDrawablesWithIntrinsicBounds(null,
						null,
					getResources().getDrawable(R.drawable.ic_sort_asc), null);
				} else {
					priceButton.setCompoundDrawablesWithIntrinsicBounds(null, null, getResources().getDrawable(R.drawable.ic_sort_desc), null);
					orderBy = "priceHigh";
				}
			} else {
				orderBy = "priceLow";
				priceButton.setCompoundDrawablesWithIntrinsicBounds(null, null, getResources().getDrawable(R.drawable.ic_sort_asc), null);
			}
			sortMode = 1;
			reloadProducts();
			break;
		}
	}

	@Override
	public void update(TaskObservable taskObservable, BaseResponse response) {
		super.update(taskObservable, response);
		if (response == null) {
			return;
		}
		// Only product responses change the paging state; other responses go only to the base
		// class.
		if (response instanceof GetProductsResponse) {
			loading = false;
			// A deferred first-page request replaces this response: the response is discarded
			// without touching the list or finishing the refresh, and the fresh first page is
			// requested.
			if (reloadPending) {
				reloadPending = false;
				pageIndex = 0;
				loadProducts();
				return;
			}
			GetProductsResponse mResponse = (GetProductsResponse) response;

			// Success means response code 200 or a state of "ok"; anything else only shows a
			// network error toast.
			if (mResponse == null
				|| !(mResponse.responseCode == 200 || (mResponse.state != null && "ok"
					.equals(mResponse.state)))) {
				ToastUtils.show(this, getString(R.string.network_error));
			} else {
				// 获得商品数量
				if (mResponse.productBeans != null) {
					totalCount = mResponse.productTotal;
					if (pageIndex == 0) {
						products.clear();
					}
					products.addAll(mResponse.productBeans);
					// 取得下一页数据
					pageIndex++;
					// After the first page, the second is requested at once when more items exist.
					// Example: a total of 45 with 20 received triggers the next load while
					// finishRefresh runs below.
					if (pageIndex == 1 && mResponse.productBeans.size() < totalCount) {
						loadProducts();
					}
				}
				if (mResponse.searchCondition != null) {
					brandList = mResponse.searchCondition.brandList;
					// Puts an "unlimited" brand with an empty name at index 0 of the list from the
					// response, so the filter screen can offer no brand restriction.
					BrandListBean bean = new BrandListBean();
					bean.displayName = getStringById(R.string.unlimited);
					bean.name = "";
					if (brandList == null) {
						brandList = new ArrayList<>();
					}
					brandList.add(0, bean);
				}
				updateRefreshTime();
			}
			finishRefresh();
		}
	}

	private void finishRefresh() {
		refreshView.onPullDownRefreshComplete();
		refreshView.onPullUpRefreshComplete();
		updateRefreshTime();

		if (products == null || products.size() == 0) {
			emptyLayout.setVisibility(View.VISIBLE);
		} else {
			emptyLayout.setVisibility(View.GONE);
		}

		// With a page size of 20 and a total of 45, pageIndex 3 gives 40, which is below 45, so
		// pull-up stays enabled; the pull-up handler then shows the no-more banner instead of
		// loading.
		if ((pageIndex - 1) * AppConfig.pageSize >= totalCount) {
			refreshView.setPullLoadEnabled(false);
		}

		// The diff is computed against the adapter's current data before the new list is set, then
		// applied as item-level updates.
		List<ProductInfoBean> old = productAdapter.getData();
		DiffUtil.DiffResult diffResult = DiffUtil.calculateDiff(new ProductInfoDiff(old,products));
		productAdapter.setmProductBeans(products);
		diffResult.dispatchUpdatesTo(productAdapter);

		// Only a fresh first page scrolls back to the top; appended pages keep the position.
		if (pageIndex == 1) {
			scrollView.smoothScrollTo(0, 0);
		}
	}

	private void updateRefreshTime() {
		String label = formatTime(System.currentTimeMillis());
		refreshView.setLastUpdatedLabel(label);
	}

	private String formatTime(long time) {
		// A time of 0 gives an empty label.
		return 0 == time ? "" : dateFormat.format(new Date(time));
	}

	// 保存搜索关键词
	@SuppressLint("NewApi")
	private void saveSearchKey(String keyword) {
		EwjUtils.updateOrInSert(dataCache, keyword, channelType);
	}

	public void setMarginTop(int topMargin) {
		// 设置整个刷新控件的上边距
		if (scrollState < 3 || topMargin == 0) {
			// New RelativeLayout params replace the existing ones, so refreshView keeps full size
			// and only its top margin changes.
			RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
				ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.MATCH_PARENT);
			params.setMargins(0, topMargin, 0, 0);
			refreshView.setLayoutParams(params);
			refreshView.invalidate();
		}
	}

	@Override
	public boolean dispatchTouchEvent(MotionEvent event) {
		// The event always goes on to the normal dispatch, whatever the listener returns.
		dispatchTouchListener.dispatchTouchEvent(event);
		return super.dispatchTouchEvent(event);
	}

	/**
	 * 监听触屏事件
	 *
	 * @param e
	 */
	private boolean handleTouch(MotionEvent e) {
		// Events are ignored while the top bar animates or while scrollState is below 3.
		if (animating || scrollState < 3) {
			return false;
		}
		int action = e.getAction();

		float x = e.getX();
		float y = e.getY();
		switch (action) {
		case MotionEvent.ACTION_DOWN:
			// touch down 记录down的(x,y)坐标
			lastTouchY = y;
			lastTouchX = x;
			break;
		case MotionEvent.ACTION_MOVE:
			float yMoved = Math.abs(y - lastTouchY);
			float xMoved = Math.abs(x - lastTouchX);
			// True when the finger moves down the screen, because y grows downward.
			boolean up = y > lastTouchY;
			lastTouchY = y;
			lastTouchX = x;
			// x轴方向位移小于阈值、y轴方向位移大于阈值且方向向下时，topBar弹回
			topBarPending = xMoved < 16.0F && yMoved > 16.0F && gestureArmed && up;
			break;
		}
		return false;
	}

	private void scrollToTop() {
		// animating makes handleTouch ignore touches until onAnimationEnd clears it.
		animating = true;
		gestureArmed = false;
		topBarPending = true;
		// Slides the top bar from one bar height above its place back to 0 over 100 ms.
		ObjectAnimator animator = ObjectAnimator.ofFloat(topLayout, "translationY",
			-topLayout.getHeight(), 0);
		animator.setDuration(100);
		animator.setInterpolator(new AccelerateDecelerateInterpolator());
		animator.start();
		animator.addListener(this);
	}

	@Override
	public void onAnimationCancel(Animator animation) {

	}

	@Override
	public void onAnimationEnd(Animator animation) {
		// Pushes the list down by the bar's height so the bar does not cover it once it is back.
		if (topBarPending) {
			setMarginTop(topLayout.getHeight());
		}
		animating = false;
	}

	@Override
	public void onAnimationRepeat(Animator animation) {

	}

	@Override
	public void onAnimationStart(Animator animation) {

	}

	public interface DispatchTouchListener {
		public boolean dispatchTouchEvent(MotionEvent ev);
	}

	@Override
	protected void handleStateMessage(Message msg) {
		super.handleStateMessage(msg);

		switch (msg.what) {
		// Message 18 is sent 300 ms after the no-more banner is shown on pull-up.
		case 18:
			noMoreLayout.setVisibility(View.GONE);
			break;
		}
	}

	@Override
	public void busEvent(ParamsHolder holder) {
		super.busEvent(holder);
		// A bus event with parameter 10 closes this screen.
		if(holder.getParams() == 10){
			finish();
		}
	}

	/**
	 * 自定义的滚动监听事件
	 */
	private class ScrollListener implements EwjScrollView.OnScrollListener{

		@Override
		public void onScroll(int scrollY) {
			//当滚动控件的高度 等于 其实际可用高度+滚动距离时，加载更多
			int height = scrollView.getChildAt(0).getMeasuredHeight();
			Log.d("ProductList",height+","+scrollView.getScrollY()+","+scrollView.getHeight());
			// Exactly at the bottom, a pull-up is triggered. Otherwise, when less than two
			// viewport heights remain, the next page is preloaded. Example: content 3000, viewport
			// 800, scrollY 1500 leaves 1500, which is at most 1600, so a load starts. The loading
			// flag drops the repeats that each scroll event would cause.
			if (height == scrollView.getScrollY() + scrollView.getHeight()) {
				refreshView.doPullUp();
			}else if(scrollView.getScrollY() > 0){
				int tmpHeight = height - scrollView.getScrollY();
				if( tmpHeight <= scrollView.getHeight()*2){
					Log.d("ProductList","可以加载下一页");
					int page = totalCount % AppConfig.pageSize == 0 ? totalCount
							/ AppConfig.pageSize : totalCount
							/ AppConfig.pageSize + 1;
					if (pageIndex < page) {
						loadProducts();
					}
				}
			}
			// The go-top button shows once the scroll offset passes twice the device height.
			if (scrollY > EwjApplication.getDeviceHeight()*2) {
				goTopButton.setVisibility(View.VISIBLE);
			} else {
				goTopButton.setVisibility(View.INVISIBLE);
			}
		}
	}

}
