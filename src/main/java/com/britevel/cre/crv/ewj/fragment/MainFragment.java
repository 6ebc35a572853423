/*
 * Drives the app's home screen: it builds a pull-to-refresh scroll page with a banner wheel, a
 * notice ticker, an icon row and several product sections, then asks `manager` for the home page,
 * flash-sale, server time, nearby shop and city list data. Every reply arrives in `update`, which
 * stores the home page reply in `AppConfig.homeMainPageResponse`, caches it and calls
 * `renderHome`. `renderHome` schedules short jobs on a small thread pool; these filter lists and
 * post message codes to `MessageHandler`, which redraws one section per message on the main
 * thread. One location fix starts reverse geocoding and the nearby shop lookup, and the shop reply
 * also releases any push message parked in `pendingPushMsg`. Pulling up pages the discovery list
 * locally, six more items per pull.
 */
package com.britevel.cre.crv.ewj.fragment;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.util.DiffUtil;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.FrameLayout.LayoutParams;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.core.PoiInfo;
import com.baidu.mapapi.search.core.SearchResult;
import com.baidu.mapapi.search.geocode.GeoCodeResult;
import com.baidu.mapapi.search.geocode.GeoCoder;
import com.baidu.mapapi.search.geocode.OnGetGeoCoderResultListener;
import com.baidu.mapapi.search.geocode.ReverseGeoCodeOption;
import com.baidu.mapapi.search.geocode.ReverseGeoCodeResult;
import com.britevel.cre.crv.ewj.R;
import com.britevel.cre.crv.ewj.DiffUtil.GoodsDiff;
import com.britevel.cre.crv.ewj.DiffUtil.ImageDiff;
import com.britevel.cre.crv.ewj.activity.CityChoiceActivity;
import com.britevel.cre.crv.ewj.activity.channel.EwjChoiceActivity;
import com.britevel.cre.crv.ewj.activity.channel.EwjSendActivity;
import com.britevel.cre.crv.ewj.activity.channel.FindShopFailActivity;
import com.britevel.cre.crv.ewj.activity.channel.GlobalBuyActivity;
import com.britevel.cre.crv.ewj.activity.myewj.MyEwjItemActivity;
import com.britevel.cre.crv.ewj.activity.product.ProductDetailActivity;
import com.britevel.cre.crv.ewj.activity.search.SearchActivity;
import com.britevel.cre.crv.ewj.adapter.DiscoveryAdapter;
import com.britevel.cre.crv.ewj.adapter.DiscoveryAdapter.OnDiscoveryItemListener;
import com.britevel.cre.crv.ewj.adapter.HandpickAdapter;
import com.britevel.cre.crv.ewj.adapter.HandpickAdapter.HandpickItemListener;
import com.britevel.cre.crv.ewj.adapter.HomeChannelAdapter;
import com.britevel.cre.crv.ewj.adapter.HomeChannelAdapter.OnHomeChannelItemClickListener;
import com.britevel.cre.crv.ewj.adapter.NewRmdAdapter;
import com.britevel.cre.crv.ewj.adapter.NewRmdAdapter.NewRmdItemClickListener;
import com.britevel.cre.crv.ewj.adapter.NiceGoodsAdapter;
import com.britevel.cre.crv.ewj.adapter.NiceGoodsAdapter.NiceGoodsItemClickListener;
import com.britevel.cre.crv.ewj.adapter.PreSaleAdapter;
import com.britevel.cre.crv.ewj.adapter.PreSaleAdapter.PreSaleItemClickListener;
import com.britevel.cre.crv.ewj.adapter.RmdActAdapter;
import com.britevel.cre.crv.ewj.adapter.RmdActAdapter.RmdActClickListener;
import com.britevel.cre.crv.ewj.adapter.SpecialMarketAdapter;
import com.britevel.cre.crv.ewj.adapter.SpecialMarketAdapter.OnSpecialItemClickListener;
import com.britevel.cre.crv.ewj.adapter.TopRmdAdapter;
import com.britevel.cre.crv.ewj.adapter.TopRmdAdapter.OnTopRmdItemClickListener;
import com.britevel.cre.crv.ewj.application.EwjApplication;
import com.britevel.cre.crv.ewj.bean.GoodsBean;
import com.britevel.cre.crv.ewj.bean.ImageBean;
import com.britevel.cre.crv.ewj.bean.LeaveTime;
import com.britevel.cre.crv.ewj.bean.NoticeInfoBean;
import com.britevel.cre.crv.ewj.bean.ProductInfoBean;
import com.britevel.cre.crv.ewj.bean.PushMsgBean;
import com.britevel.cre.crv.ewj.constants.AppConfig;
import com.britevel.cre.crv.ewj.event.ParamsHolder;
import com.britevel.cre.crv.ewj.response.home.GetHomeMainPageResponse;
import com.britevel.cre.crv.ewj.response.home.GetSeckillingDataResponse;
import com.britevel.cre.crv.ewj.response.myewj.GetCityPageResponse;
import com.britevel.cre.crv.ewj.response.myewj.GetServerTimeResponse;
import com.britevel.cre.crv.ewj.ui.TimeDownView;
import com.britevel.cre.crv.ewj.ui.TimeDownView.OnTimeFinishListener;
import com.britevel.cre.crv.ewj.ui.WheelView;
import com.britevel.cre.crv.ewj.ui.WheelView.OnWheelClickListener;
import com.britevel.cre.crv.ewj.ui.WheelView.WheelItem;
import com.britevel.cre.crv.ewj.utils.CacheUtils;
import com.britevel.cre.crv.ewj.utils.DateUtils;
import com.britevel.cre.crv.ewj.utils.EwjUtils;
import com.britevel.cre.crv.ewj.utils.SpacingDecoration;
import com.britevel.cre.crv.ewj.utils.StatsHelper;
import com.britevel.cre.crv.ewj.utils.Tracker;
import com.britevel.cre.crv.lib.common.Enums;
import com.britevel.cre.crv.lib.netmanager.response.BaseResponse;
import com.britevel.cre.crv.lib.netmanager.task.TaskObservable;
import com.britevel.cre.crv.lib.ui.EwjScrollView;
import com.britevel.cre.crv.lib.ui.PullToRefreshBase;
import com.britevel.cre.crv.lib.ui.PullToRefreshBase.OnRefreshListener;
import com.britevel.cre.crv.lib.ui.PullToRefreshScrollView;
import com.britevel.cre.crv.lib.ui.PushMessageSwitcher;
import com.britevel.cre.crv.lib.utils.ActivityHelper;
import com.britevel.cre.crv.lib.utils.DensityUtils;
import com.britevel.cre.crv.lib.utils.LogUtils;
import com.britevel.cre.crv.lib.utils.StringUtils;
import com.britevel.cre.crv.lib.utils.ToastUtils;
import com.britevel.cre.crv.shop.response.local.GetLocalShopResponse;
import com.qiyukf.unicorn.api.ConsultSource;
import com.qiyukf.unicorn.api.Unicorn;

import org.greenrobot.eventbus.EventBus;

import java.lang.ref.WeakReference;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Iterator;
import java.util.List;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

/**
 * 首页fragment
 */
@SuppressLint("NewApi")
public class MainFragment extends BaseFragment implements OnClickListener, OnWheelClickListener {

	/**
	 * Tag passed to `LogUtils` when a processed location fix is logged.
	 */
	private static String logTag = "MainFragment";
	/**
	 * Root of the inflated layout. It is built once in `onCreateView` and returned again on later
	 * calls, after being detached from any earlier parent.
	 */
	private LinearLayout rootView;

	private TextView cityView;
	private ImageView locationIcon;

	private EditText searchKeyView;
	private ImageButton scanButton;
	
	private TextView scanBuyView;
	private ImageView chartImage;

	/**
	 * Pull-to-refresh wrapper created in code. Once it is non-null, `onCreateView` treats the view
	 * tree as already built and skips rebuilding it.
	 */
	private PullToRefreshScrollView refreshLayout;
	private Button goTopButton;
	/**
	 * Scroll view owned by `refreshLayout`. The layout's `scrollContent` is moved into it, and
	 * `ScrollListener` reads its scroll position and height to detect the bottom.
	 */
	private EwjScrollView contentScrollView;
	private EwjScrollView scrollContent;

	/**
	 * Registered with the location client in `onCreate` and unregistered in `onDestroy`.
	 */
	public LocationReceiver locationReceiver;

	private LinearLayout pushNewsLayout;
	private PushMessageSwitcher pushMessageSwitcher;

	/**
	 * Main-thread handler that receives every section-update message from the scheduler jobs.
	 * `uiHandler` points to the same object.
	 */
	MessageHandler messageHandler;
	private Handler uiHandler;

	/**
	 * Push message waiting to be opened. It is held here while `waitingForShop` is true, until a
	 * nearby shop reply either opens it or shows the shop-failure screen.
	 */
	private PushMsgBean pendingPushMsg;
	/**
	 * Set by `MSG_PUSH` when neither the push nor the preferences name a shop. It is cleared in
	 * `update` as soon as a nearby shop reply is handled, whether that reply is ok or not.
	 */
	private boolean waitingForShop = false;
	private LocationClient locationClient = null;
	private Animation locationAnimation;
	/**
	 * Coordinates of the last processed fix, kept as strings because `requestNearShop` passes them
	 * on as strings.
	 */
	private String latitude, longitude; // 定位之后的经纬度
	
	/**
	 * Shop chosen from the first entry of the nearby shop reply. It is reset to empty when the
	 * reply state is not ok, and it is what the send screen receives from the icon row.
	 */
	private String shopId = ""; // 当前门店ID
	private String shopName = ""; // 当前门店名称
	private String shenzhenChannelId;
	private String currentCity;

	/**
	 * Static, so it is shared by every instance. `MSG_CHANNEL_UPDATE` rebuilds it from the reply
	 * minus filtered entries, and the icon click listener indexes it by adapter position, so both
	 * must see the same filtered order.
	 */
	private static List<ImageBean> indexIcons = new ArrayList<ImageBean>();
	private String globalBuyChannelId;

	TextView marketTitle;
	RecyclerView marketRecycler;
	SpecialMarketAdapter specialMarketAdapter;
	LinearLayout marketLayout;

	WheelView bannerWheel;
	/**
	 * Filled on a scheduler thread by `loadBanners`. `MSG_BANNER_UPDATE` hands the wheel a copy,
	 * not this list.
	 */
	ArrayList<WheelItem> bannerItems = new ArrayList<WheelItem>();

	TimeDownView countdownView;
	TextView niceGoodsTitle;
	RecyclerView niceGoodsRecycler;
	NiceGoodsAdapter niceGoodsAdapter;
	LinearLayout niceGoodsLayout;

	TextView preSaleTitle;
	RecyclerView preSaleRecycler;
	PreSaleAdapter preSaleAdapter;
	LinearLayout preSaleLayout;

	TextView activityTitle;
	RecyclerView activityRecycler;
	RmdActAdapter activityAdapter;
	LinearLayout activityLayout;

	TextView handpickTitle;
	RecyclerView handpickRecycler;
	HandpickAdapter handpickAdapter;
	LinearLayout handpickLayout;

	TextView newGoodsTitle;
	RecyclerView newGoodsRecycler;
	NewRmdAdapter newRmdAdapter;
	LinearLayout newGoodsLayout;

	TextView topRmdTitle;
	RecyclerView topRmdRecycler;
	TopRmdAdapter topRmdAdapter;
	LinearLayout topRmdLayout;

	TextView findTitle;
	RecyclerView findRecycler;
	DiscoveryAdapter discoveryAdapter;
	/**
	 * Prefix of `discoveryGoods` currently shown. It grows by one page per pull-up.
	 */
	List<GoodsBean> currentDiscoveryGoods = null; // 发现好货当前显示的商品列表

	HomeChannelAdapter channelAdapter;
	RecyclerView channelRecycler;

	/**
	 * Last flash-sale reply delivered through `MSG_NICE_GOODS_UPDATE`. The nice-goods click
	 * listener indexes its `niceGoods` list, so taps map to the order the handler drew.
	 */
	GetSeckillingDataResponse seckillingData;

	private int currentPage = 1; // 分页变量

	/*
	 * image switch message notice
	 */
	private List<NoticeInfoBean> noticeList = new ArrayList<NoticeInfoBean>();
	/**
	 * `homeNotices` is a copy of the reply's notices, rebuilt on each render. `noticeList` above
	 * holds one entry per displayed chunk, so its indexes follow the switcher's messages, not the
	 * notices.
	 */
	private List<NoticeInfoBean> homeNotices = new ArrayList<NoticeInfoBean>();

	LinearLayout findLayout;
	LinearLayout noMoreLayout;
	/**
	 * Discovery items added per pull-up. With 14 items the successive pages show 6, 12 and then 14
	 * items.
	 */
	private int pageSize = 6; // 滑动加载每页6个
	/**
	 * Size of `discoveryGoods`, set each time `MSG_DISCOVERY_UPDATE` draws the section.
	 */
	private int discoveryTotal = 0; // 发现好货总数
	/**
	 * One-based number of the next discovery page to show. It is reset to 1 whenever the discovery
	 * section is redrawn from a reply.
	 */
	private int discoveryPage = 1;

	StaggeredGridLayoutManager staggeredLayoutManager;
	/**
	 * Three-thread pool that runs the delayed render jobs. `shutdownNow` in `onDestroy` drops any
	 * still queued, so they cannot post to the handler afterwards.
	 */
	ScheduledExecutorService scheduler  = Executors.newScheduledThreadPool(3);

	/**
	 * Created lazily by `reverseGeocode`, reused across calls, and destroyed in `onDestroy`.
	 */
	private GeoCoder geoCoder = null;
	/**
	 * Pattern of month-day and hour:minute used for the pull-to-refresh "last updated" label.
	 */
	private SimpleDateFormat dateFormat = new SimpleDateFormat("MM-dd HH:mm");
	/**
	 * Starts true so the first `onResume` loads data, and is set false once a home reply is
	 * accepted. While it is true, `renderHome` draws only the top sections.
	 */
	private boolean needRefresh = true; // 是否需要重新加载
	/**
	 * Activity captured in `onCreate`. It is used for intents, requests and toasts throughout.
	 */
	private Context activityContext;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The handler is created here on the main thread, so its messages run on the main looper;
		// the scheduler jobs rely on this to touch views only from the handler.
		messageHandler = new MessageHandler(this);
		uiHandler = messageHandler;
		activityContext = getActivity();
		// The client must exist before `setLocationOption`, which writes the option into it. The
		// listener is registered before any start call.
		locationClient = new LocationClient(activityContext);
		locationReceiver = new LocationReceiver();
		locationClient.registerLocationListener(locationReceiver);
		setLocationOption();

		locationAnimation = AnimationUtils.loadAnimation(activityContext, R.anim.location_rotate);
		// A linear interpolator keeps the location icon spinning at a constant speed, without
		// easing at each turn.
		LinearInterpolator lir = new LinearInterpolator();
		locationAnimation.setInterpolator(lir);
		
		// Adapters are created before `onCreateView` because `bindViews` attaches them to the
		// recyclers and the handler cases update them.
		channelAdapter = new HomeChannelAdapter(getActivity());
		niceGoodsAdapter = new NiceGoodsAdapter(getActivity());
		preSaleAdapter = new PreSaleAdapter(getActivity());
		handpickAdapter = new HandpickAdapter(getActivity());
		newRmdAdapter = new NewRmdAdapter(getActivity());
		topRmdAdapter = new TopRmdAdapter(getActivity());
		discoveryAdapter = new DiscoveryAdapter(getActivity());
		activityAdapter = new RmdActAdapter(getActivity(), true, true);
		specialMarketAdapter = new SpecialMarketAdapter(getActivity());
		
		Tracker.track("$pageview_homepage");
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// On later calls this block is skipped and the cached `rootView` is returned as is.
		if (refreshLayout == null) {
			rootView = (LinearLayout) inflater.inflate(R.layout.ewj_main_fragment, container, false);
			cityView = (TextView) rootView.findViewById(R.id.ewj_at_city);
			locationIcon = (ImageView) rootView.findViewById(R.id.iv_location);
			searchKeyView = (EditText) rootView.findViewById(R.id.ewj_search_key);
			scanBuyView = (TextView) rootView.findViewById(R.id.ewj_shop_scan_buy);
			// The scan-buy text is hidden and the chart image shown; `onClick` sends both to
			// customer service.
			scanBuyView.setVisibility(View.GONE);
			
			chartImage = (ImageView) rootView.findViewById(R.id.imgChart);
			chartImage.setVisibility(View.VISIBLE);
			
			scanButton = (ImageButton) rootView.findViewById(R.id.ewj_search_scan);
			searchKeyView.setOnClickListener(this);
			cityView.setOnClickListener(this);
			scanButton.setOnClickListener(this);
			scanBuyView.setOnClickListener(this);
			chartImage.setOnClickListener(this);

			// The scrollable content from the layout is moved below into the pull-to-refresh view
			// created in code.
			scrollContent = (EwjScrollView) rootView.findViewById(R.id.main_page_pullto_refresh);

			FrameLayout frameLayout = new FrameLayout(activityContext);
			frameLayout.setLayoutParams(new FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));

			// Both pull-load and scroll-load are enabled so that reaching the end can call
			// `onPullUpToRefresh`.
			refreshLayout = new PullToRefreshScrollView(activityContext);
			LinearLayout.LayoutParams linearParams = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
			refreshLayout.setLayoutParams(linearParams);
			refreshLayout.setPullLoadEnabled(true);
			refreshLayout.setScrollLoadEnabled(true);
			refreshLayout.setOnRefreshListener(new OnRefreshListener<EwjScrollView>() {

				@Override
				public void onPullDownToRefresh(PullToRefreshBase<EwjScrollView> refreshView) {
					// Pull-down re-requests the home page with 0 as the loading message id; the
					// reply comes back through `update`.
					manager.getHomeMainPage(activityContext, 0, MainFragment.this);
				}

				@Override
				public void onPullUpToRefresh(PullToRefreshBase<EwjScrollView> refreshView) {
					// Pull-up makes no network call: it shows the next page of the already loaded
					// discovery list.
					loadDiscoveryPage(AppConfig.homeMainPageResponse);
				}
			});

			// A view can only be added while it has no parent. So `scrollContent` is detached from
			// the inflated layout, and from any other parent, before it goes into the refresh
			// view's scroll view.
			rootView.removeView(scrollContent);
			contentScrollView = refreshLayout.getRefreshableView();

			if (scrollContent.getParent() != null) {
				((ViewGroup) scrollContent.getParent()).removeView(scrollContent);
			}
			contentScrollView.addView(scrollContent);
			// The frame stacks the refresh view, then the go-top button and the no-more footer
			// drawn above it.
			rootView.addView(frameLayout);
			frameLayout.addView(refreshLayout);

			goTopButton = new Button(activityContext);
			LayoutParams buttonParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
			buttonParams.gravity = Gravity.BOTTOM | Gravity.RIGHT;
			// The button sits bottom-right, 18dp from the right edge and 80dp above the bottom.
			buttonParams.setMargins(0, 0,DensityUtils.dip2px(activityContext, 18), DensityUtils.dip2px(activityContext, 80));
			goTopButton.setLayoutParams(buttonParams);
			goTopButton.setBackgroundResource(R.drawable.go_top);
			// Hidden until `ScrollListener` sees the page scrolled past two screen heights.
			goTopButton.setVisibility(View.INVISIBLE);
			frameLayout.addView(goTopButton);
			goTopButton.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					goTop();
				}
			});

			// Footer pinned to the bottom of the frame. `loadDiscoveryPage` shows it after the
			// last page, and a delayed `MSG_NO_MORE_UPDATE` hides it again.
			View view = inflater.inflate(R.layout.layout_no_more, container, false);
			noMoreLayout = (LinearLayout) view.findViewById(R.id.layoutNoMore);
			FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
			params.gravity = Gravity.BOTTOM;
			view.setLayoutParams(params);
			frameLayout.addView(view);

			contentScrollView.OnScrollListener(new ScrollListener());
			contentScrollView.setVerticalScrollBarEnabled(false);
			// The label starts with the current time, even before any reply.
			updateRefreshTime();
			// `bindViews` must run before `renderHome`, because the handler cases write to the
			// views and recyclers it looks up.
			bindViews(contentScrollView);

			// A home reply already held in `AppConfig` with a non-empty banner list is drawn at
			// once. Since `needRefresh` is still true here, only the top sections appear until a
			// fresh reply arrives.
			if (AppConfig.homeMainPageResponse != null && AppConfig.homeMainPageResponse.banner != null
					&& AppConfig.homeMainPageResponse.banner.size() > 0) {
				renderHome(AppConfig.homeMainPageResponse);
			}

			ViewGroup prev = (ViewGroup) rootView.getParent();
			if (prev != null) {
				prev.removeView(rootView);
			}

			manager.getSession(activityContext, this);

			if (uiHandler != null) {
				// Message 1 makes the handler call `login()` one second later.
				uiHandler.sendEmptyMessageDelayed(1, 1000);
			}

			// Location starts with a spinning icon in place of the city label; `LocationReceiver`
			// swaps them back after its first callback.
			locationClient.start();
			locationIcon.setVisibility(View.VISIBLE);
			cityView.setVisibility(View.INVISIBLE);
			locationIcon.setAnimation(locationAnimation);
			locationAnimation.start();
		}

		// Returning a view that is still attached elsewhere would fail when the container adds it,
		// so any old parent is removed on every call, not only the first.
		ViewGroup prev = (ViewGroup) rootView.getParent();
		if (prev != null) {
			prev.removeView(rootView);
		}
		return rootView;
	}

	@Override
	public void onResume() {
		super.onResume();
		if (needRefresh) {
			if (AppConfig.homeMainPageResponse != null) {
				// With a cached page, a pull-down refresh is started on the refresh view over the
				// cached content.
				refreshLayout.doPullRefreshing(true, 0);
			} else {
				// No cached page yet, so the request shows a loading message.
				// `AppConfig.homeMainPageResponse` is null in this branch, so the ternary always
				// picks `data_product_loading`.
				manager.getHomeMainPage(activityContext, AppConfig.homeMainPageResponse == null ? R.string.data_product_loading : 0,
						MainFragment.this);
			}
			// The data load above happens only on the first resume after the flag is set.
			needRefresh = false;
		}
		// The banner wheel runs only between `onResume` and `onPause`, so it does not animate
		// while the fragment is hidden.
		bannerWheel.start();
	}

	@Override
	public void onPause() {
		super.onPause();
		bannerWheel.stop();
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		// Stops the render jobs first, then releases the location client, its listener and the
		// geocoder.
		scheduler.shutdownNow();

		if (locationClient != null) {
			locationClient.stop();
			locationClient.unRegisterLocationListener(locationReceiver);
		}
		if (geoCoder != null) {
			geoCoder.destroy();
		}
	}

	/**
	 * A key starting with "p_" is treated as a product id and opens the product page. Any other
	 * key is passed as the page URL to `MyEwjItemActivity`, with title, share image and the show
	 * and share flags.
	 */
	private void openPushDetail(PushMsgBean pushMsgBean) {
		if (pushMsgBean.pushKey.startsWith("p_")) { // 打开商品详情
			Intent intent = new Intent(activityContext, ProductDetailActivity.class);
			Bundle bundle = new Bundle();
			ProductInfoBean productInfoBean = new ProductInfoBean();
			productInfoBean.id = pushMsgBean.pushKey;
			productInfoBean.name = pushMsgBean.pushTitle;
			productInfoBean.showName = true;
			bundle.putSerializable("push_detail_product", productInfoBean);
			bundle.putBoolean(AppConfig.isFromPushKey, true);
			// Shop extras are added only when the push itself names a shop.
			if (!StringUtils.isEmpty(pushMsgBean.pushShopId)) {
				bundle.putString(AppConfig.shopIdKey, pushMsgBean.pushShopId);
				bundle.putString(AppConfig.shopNameKey, pushMsgBean.pushShopName);
				bundle.putString(AppConfig.channelCatalogType, pushMsgBean.pushChannelType);
			}
			bundle.putBoolean(AppConfig.isFromPushKey, true);
			intent.putExtras(bundle);
			startActivity(intent);
			// Tracks a product view with the fields set above; `memberPrice` is left as the new
			// bean's default.
			Tracker.trackProduct(Enums.EventType.GOODS_BROWSER_START.value, productInfoBean.name, productInfoBean.memberPrice, productInfoBean.id);
		} else {
			Intent intent = new Intent(activityContext, MyEwjItemActivity.class);
			intent.putExtra("item_name", pushMsgBean.pushShowTitle);
			intent.putExtra("item_img_url", pushMsgBean.pushShareImg);
			intent.putExtra("item_url", pushMsgBean.pushKey);
			intent.putExtra("item_show", true);
			intent.putExtra("item_share", true);
			startActivity(intent);
		}
	}

	@Override
	public void update(TaskObservable o, BaseResponse data) {
		super.update(o, data);
		// Every branch runs inside this try block, so an exception while handling any reply is
		// printed and dropped rather than crashing the screen.
		try {
			// A null reply is treated as a network failure. Both refresh directions are completed
			// so neither spinner is left running.
			if (data == null) {
				ToastUtils.show(activityContext, getString(R.string.network_error));

				refreshLayout.onPullDownRefreshComplete();
				refreshLayout.onPullUpRefreshComplete();
				return;
			} else {
				// City list reply: it is stored globally and cached only when non-empty, so an
				// empty reply keeps the previous list.
				if (data instanceof GetCityPageResponse) {
					GetCityPageResponse response = (GetCityPageResponse) data;
					if (response.currCities != null && response.currCities.size() > 0) {
						AppConfig.cityInfoList = response.currCities;

						// 主页开通城市列表 缓存
						CacheUtils.saveToCaches(EwjApplication.getInstance(), "KEY_CACHES_OPEN_CITY_LIST", response.currCities);
					}
				}
				if (data instanceof GetHomeMainPageResponse) { // 首页接口
					GetHomeMainPageResponse response = (GetHomeMainPageResponse) data;
					if (response == null) {
						ToastUtils.show(activityContext, getString(R.string.network_error));
					} else {
						// Only a reply with a non-empty result replaces the global reply and cache
						// and re-renders. `needRefresh` is cleared before `renderHome` so that
						// every section is drawn.
						if (!TextUtils.isEmpty(response.result)) {
							updateRefreshTime();

							AppConfig.homeMainPageResponse = response;
							CacheUtils.saveToCaches(EwjApplication.getInstance(), "KEY_CACHES_MAIN_HOME_PAGE_BEAN_NEW", response);

							needRefresh = false;

							renderHome(response);
							// Server time is requested after rendering so that `updateCountdown`
							// has a base time to compare against.
							requestServerTime();
						}
					}

					// These steps run for every home reply, even one with an empty result, so the
					// refresh indicators always close and flash-sale data is always requested.
					refreshLayout.onPullDownRefreshComplete();
					refreshLayout.onPullUpRefreshComplete();

					manager.getSeckillingData(activityContext, this);
				} else if (data instanceof GetLocalShopResponse) { // 本地门店
					GetLocalShopResponse response = (GetLocalShopResponse) data;

					// Marks that a nearby shop reply was received; after this,
					// `showNearShopLoading` no longer restarts location.
					preferences.put("EWJ_HAS_GET_NEAR_SHOP", true);
					if (response != null && response.state != null) {
						if (preferences == null) {
							preferences = new ActivityHelper(activityContext);
						}
						if (response.state == "ok" || response.state.equals("ok")) {
							EwjUtils.saveShopInfo(preferences, response);

							if (response.shopBeans != null && response.shopBeans.size() > 0) {
								// Only the first shop in the reply is used.
								shopId = response.shopBeans.get(0).id;
								shopName = response.shopBeans.get(0).name_cn;

								boolean shopValid = !TextUtils.isEmpty(shopId) && !TextUtils.isEmpty(shopName);
								// The event is posted only when both the id and the name of that
								// first shop are non-empty.
								if (shopValid) {
									EventBus.getDefault().post(new ParamsHolder(6));
								}
							}

							// Opens a push that `MSG_PUSH` parked because no shop was known yet.
							if (waitingForShop && pendingPushMsg != null) {
								waitingForShop = false;
								openPushDetail(pendingPushMsg);
							}
						} else {
							// When the state is not ok, the shop is cleared. A push that was
							// waiting leads to the shop-failure screen instead, started with
							// `FLAG_ACTIVITY_NEW_TASK`.
							shopId = "";
							shopName = "";
							if (waitingForShop) {
								waitingForShop = false;
								Intent intent = new Intent(activityContext, FindShopFailActivity.class);
								intent.putExtra(AppConfig.isFromPushKey, true);
								intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
								context.startActivity(intent);
							}
						}

						// Whatever the outcome, the id and name (possibly empty) are written under
						// both key pairs, and `AppConfig.currentCity` receives the shop id.
						AppConfig.currentCity = shopId;
						preferences.put("EWJ_SHOP_ID", shopId);
						preferences.put("EWJ_SHOP_NAME", shopName);
						preferences.put("EWJ_SHOP_ID2", shopId);
						preferences.put("EWJ_SHOP_NAME2", shopName);
					}
					// The open-city list is requested only while it is still missing.
					if (AppConfig.cityInfoList == null) {
						manager.getCityPage(getActivity(), 0, MainFragment.this);
					}

				} else if (data instanceof GetServerTimeResponse) { // 获取服务器时间
					GetServerTimeResponse response = (GetServerTimeResponse) data;
					// The server timestamp is kept as a string; `updateCountdown` parses it with
					// `Long.parseLong`.
					if (!StringUtils.isEmpty(response.t)) {
						AppConfig.startTimestamp = response.t;
						LogUtils.d("server time:", response.t);
					}
				} else if (data instanceof GetSeckillingDataResponse) { // 第一部分秒杀商品
					GetSeckillingDataResponse response = (GetSeckillingDataResponse) data;
					handleSeckilling(response);
				}
			}
		}catch (Exception e){
			e.printStackTrace();
		}
	}

	/**
	 * Parses and reorders the flash-sale reply on a scheduler thread, then hands it to
	 * `MSG_NICE_GOODS_UPDATE` for drawing. When `niceGoods` is null or empty nothing is posted, so
	 * the section keeps whatever it showed before.
	 */
	private void handleSeckilling(final GetSeckillingDataResponse response) {
		Runnable runnable = new Runnable() {
			@Override
			public void run() {
				response.parseData();
				
				// 将商品数量为0的商品移到列表末尾
				if (response != null && response.niceGoods != null && !response.niceGoods.isEmpty()){
					List<GoodsBean> tempList = new ArrayList<>();
					// A stable partition: items with a sales amount of 0 or less are removed in
					// order and appended at the end. For example, [A:3, B:0, C:5] becomes [A, C,
					// B].
					for (Iterator<GoodsBean> it = response.niceGoods.iterator(); it.hasNext(); ) {
						GoodsBean bean = it.next();
						if (bean.getSalesAmount() <= 0) {
							tempList.add(bean);
							it.remove();
						}
					}
					if (tempList != null && !tempList.isEmpty()) {
						response.niceGoods.addAll(tempList);
					}
					messageHandler.sendMessage(messageHandler.obtainMessage(MessageHandler.MSG_NICE_GOODS_UPDATE, response));
				}
			}
		};
		scheduler.schedule(runnable, 0, TimeUnit.MILLISECONDS);
	}
	
	/*
	 * 精选好货倒计时
	 */
	private void updateCountdown(LeaveTime timeBean) {
		if (timeBean != null) {
			long startLong = 0;
			long endLong = 0;
			// All three strings must be present and not the literal "null". Otherwise both offsets
			// stay 0, none of the branches below changes the view, and only the callback and run
			// steps happen.
			if (!StringUtils.isEmpty(timeBean.getStartDate()) && !TextUtils.equals("null", timeBean.getStartDate())
					&& !StringUtils.isEmpty(timeBean.getEndDate()) && !TextUtils.equals("null", timeBean.getEndDate())
					&& !StringUtils.isEmpty(AppConfig.startTimestamp) && !TextUtils.equals("null", AppConfig.startTimestamp)) {
				try {
					// `startLong` is start minus server time, and `endLong` is server time minus
					// end. With start 1000, end 5000 and server time 3000, both are -2000, and the
					// running branch counts down 2000.
					startLong = DateUtils.stringToLong(timeBean.getStartDate()) - Long.parseLong(AppConfig.startTimestamp);
					endLong = Long.parseLong(AppConfig.startTimestamp) - DateUtils.stringToLong(timeBean.getEndDate());
				} catch (NumberFormatException e) {
					e.printStackTrace();
				}
			}

			// A positive `startLong` means the start is still ahead, so the countdown runs to the
			// start time.
			if (startLong > 0) { // 还未开始
				countdownView.setTimeTag(R.string.ewj_main_active_begin);
				countdownView.setType(1);
				countdownView.setTime(startLong);
			} else if (startLong < 0 && endLong < 0) {
				countdownView.setTimeTag(R.string.ewj_main_active_running);
				countdownView.setType(2);
				countdownView.setWhich(2);
				countdownView.setTime(Math.abs(endLong));
			} else if (endLong > 0) { // 已经结束
				countdownView.setTimeTag(R.string.ewj_main_active_end);
			}

			// The callback is set on every call, while `run` is started only when the view is not
			// already running.
			countdownView.setCallback(countdownCallback);
			if (!countdownView.isRun()) {
				countdownView.setRun(true);
				countdownView.run();
			}
		}
	}

	/**
	 * An action of 1 refetches the flash-sale data and an action of 2 resyncs server time. Which
	 * action is reported, and when, is decided inside `TimeDownView`.
	 */
	private TimeDownView.OnTimeFinishListener countdownCallback = new OnTimeFinishListener() {
		@Override
		public void timeFinish(int action, int which) {
			switch (action) {
			case 1:
				manager.getSeckillingData(activityContext, MainFragment.this);
				break;
			case 2:
				requestServerTime();
				break;

			default:
				break;
			}
		}
	};

	/**
	 * 根据首页加载数据来渲染界面
	 * 
	 * @param response
	 */
	private void renderHome(GetHomeMainPageResponse response) {
		// Banners, notices, icons, pre-sale and activity recommendations are always drawn. The
		// remaining sections are drawn only when `needRefresh` is false, which is after `update`
		// has accepted a network reply.
		if (response != null) {
			loadBanners();

			// Notices are copied into the field so that the ticker never holds the reply's own
			// list.
			homeNotices.clear();
			if (response.homeNotice != null) {
				homeNotices.addAll(response.homeNotice);
			}
			showNotices(homeNotices); // 所有消息滚动显示

			// Each of these calls only schedules a job. The delays are 0 ms for banners, 100 ms
			// for icons and pre-sale, 300 ms for activity, hand-pick and new goods, 500 ms for tip
			// goods and the special market, and 800 ms for discovery, which staggers the
			// main-thread redraws.
			loadIndexIcons(response); // 金刚区
			showPreSale(response); // 超级预售
			parseActRecommend(response); // 特别推荐

			if (!needRefresh) {
				showNewRecommend(response); // 精选推荐
				filterNewGoods(response); // 新品推荐
				filterTipGoods(response); // 今日上新
				showSpecialMarket(response); // 品牌原产地馆
				showTopRecommend(response); // 发现好货
			}
		}
	}

	/**
	 * 加载banner
	 */
	private void loadBanners() {
		// Builds the wheel items from the image URLs of `AppConfig`'s banner list on a scheduler
		// thread, then posts `MSG_BANNER_UPDATE`. A null or empty list posts nothing, so the old
		// banners stay.
		Runnable runnable = new Runnable() {
			@Override
			public void run() {
				if (AppConfig.homeMainPageResponse.banner != null && AppConfig.homeMainPageResponse.banner.size() > 0) {
					bannerItems = new ArrayList<WheelView.WheelItem>();
					
					for (ImageBean imageBean : AppConfig.homeMainPageResponse.banner) {
						bannerItems.add(new WheelView.WheelItem(imageBean.getImgUrl()));
					}
					messageHandler.sendEmptyMessage(MessageHandler.MSG_BANNER_UPDATE);
				}
			}
		};
		scheduler.schedule(runnable, 0, TimeUnit.MILLISECONDS);
	}

	/**
	 * 加载金刚区
	 * 
	 * @param response
	 */
	private void loadIndexIcons(final GetHomeMainPageResponse response) {
		// Only posts `MSG_CHANNEL_UPDATE` after 100 ms; the icon filtering and diffing happen in
		// the handler on the main thread.
		Runnable runnable = new Runnable() {
			@Override
			public void run() {
				messageHandler.sendEmptyMessage(MessageHandler.MSG_CHANNEL_UPDATE);
			}
		};
		scheduler.schedule(runnable, 100, TimeUnit.MILLISECONDS);
	}

	/**
	 * 今日上新
	 * 
	 * @param response
	 */
	private void filterTipGoods(final GetHomeMainPageResponse response) {
		// Removes items whose sellable count is 0 or less from the reply's `tipGoods`, in place,
		// before posting. The top-recommend click listener indexes that same list, so positions
		// stay aligned with what is drawn.
		Runnable runnable = new Runnable() {
			@Override
			public void run() {
				// 剔除可售数量为0的商品
				if (response.tipGoods != null && !response.tipGoods.isEmpty()){
					for (Iterator<GoodsBean> it = response.tipGoods.iterator(); it.hasNext(); ) {
						GoodsBean bean = it.next();
						if (bean.getSellableCount() <= 0) {
							it.remove();
						}
					}
				}
				messageHandler.sendEmptyMessage(MessageHandler.MSG_TOP_RMD_UPDATE);
			}
		};
		scheduler.schedule(runnable, 500, TimeUnit.MILLISECONDS);
	}

	/**
	 * 品牌原产地馆 品牌
	 * 
	 * @param response
	 */
	private void showSpecialMarket(final GetHomeMainPageResponse response) {
		// Posts `MSG_SPECIAL_MARKET_UPDATE` after 500 ms; the visibility decision is made in the
		// handler.
		Runnable runnable = new Runnable() {
			@Override
			public void run() {
				messageHandler.sendEmptyMessage(MessageHandler.MSG_SPECIAL_MARKET_UPDATE);
			}
		};
		scheduler.schedule(runnable, 500, TimeUnit.MILLISECONDS);
	}

	/**
	 * 发现好货
	 * 
	 * @param response
	 */
	private void showTopRecommend(final GetHomeMainPageResponse response) {
		// Posts `MSG_DISCOVERY_UPDATE` after 800 ms; the handler resets paging and shows the first
		// page.
		Runnable runnable = new Runnable() {
			@Override
			public void run() {
				messageHandler.sendEmptyMessage(MessageHandler.MSG_DISCOVERY_UPDATE);
			}
		};

		scheduler.schedule(runnable, 800, TimeUnit.MILLISECONDS);
	}

	/**
	 * 加载发现好货数据
	 * 
	 * @param response
	 */
	private void loadDiscoveryPage(final GetHomeMainPageResponse response) {
		// The page count is a ceiling division: 14 items at 6 per page gives 2 + 1 = 3 pages, and
		// 0 items gives 0 pages.
		int toatlPages = discoveryTotal / pageSize + (discoveryTotal % pageSize > 0 ? 1 : 0);
		// Pages are growing prefixes of `discoveryGoods`: page 1 shows items 0-6 and page 2 items
		// 0-12. The last page stops at `discoveryTotal`, so `subList` never runs past the end.
		if (discoveryPage <= toatlPages) {
			if (discoveryPage == toatlPages) {
				currentDiscoveryGoods = AppConfig.homeMainPageResponse.discoveryGoods.subList(0, discoveryTotal);
			} else {
				currentDiscoveryGoods = AppConfig.homeMainPageResponse.discoveryGoods.subList(0, discoveryPage * pageSize);
			}
			discoveryPage++;

			Log.d("dev", "滑动到：" + discoveryPage);

			// The diff compares the adapter's current list with the new prefix before `updateData`
			// swaps it in. Dispatching it afterwards lets the grown prefix arrive as item
			// insertions.
			List<GoodsBean> currentGoods = discoveryAdapter.getData();
			DiffUtil.DiffResult diffResult = DiffUtil.calculateDiff(new GoodsDiff(currentGoods, currentDiscoveryGoods));
			discoveryAdapter.updateData(currentDiscoveryGoods, true, true);
			diffResult.dispatchUpdatesTo(discoveryAdapter);
			
			// The listener is set again on every page and only sends a tracking event with the
			// tapped position.
			discoveryAdapter.setOnItemClickListener(new OnDiscoveryItemListener() {
				@Override
				public void onItemClick(View view, int position) {
					trackPromotion(AppConfig.homeTabName, "flow_products", position);
				}
			});
			
			refreshLayout.onPullDownRefreshComplete();
			refreshLayout.onPullUpRefreshComplete();
		}else {
			// Past the last page the footer is shown and then hidden 300 ms later by
			// `MSG_NO_MORE_UPDATE`. With 0 pages nothing is shown; both refresh directions are
			// still completed.
			if (toatlPages > 0) {
				noMoreLayout.setVisibility(View.VISIBLE);
				messageHandler.sendEmptyMessageDelayed(MessageHandler.MSG_NO_MORE_UPDATE, 300);
			}
			refreshLayout.onPullDownRefreshComplete();
			refreshLayout.onPullUpRefreshComplete();
		}
	}

	/**
	 * 新品推荐可售数量
	 * 
	 * @param response
	 */
	private void filterNewGoods(final GetHomeMainPageResponse response) {
		// Applies the same in-place filter as `filterTipGoods`, but to
		// `AppConfig.homeMainPageResponse.newGoods`, which is the list the new-goods click
		// listener indexes.
		Runnable runnable = new Runnable() {
			@Override
			public void run() {
				// 剔除可售数量为0的商品
				if (AppConfig.homeMainPageResponse.newGoods != null && !AppConfig.homeMainPageResponse.newGoods.isEmpty()){
					for (Iterator<GoodsBean> it = AppConfig.homeMainPageResponse.newGoods.iterator(); it.hasNext(); ) {
						GoodsBean bean = it.next();
						if (bean.getSellableCount() <= 0) {
							it.remove();
						}
					}
				}
				messageHandler.sendEmptyMessage(MessageHandler.MSG_NEW_RMD_UPDATE);
			}
		};
		scheduler.schedule(runnable, 300, TimeUnit.MILLISECONDS);
	}

	/**
	 * 精选推荐
	 * 
	 * @param response
	 */
	private void showNewRecommend(final GetHomeMainPageResponse response) {
		// Posts `MSG_HAND_PICK_UPDATE` after 300 ms; the hand-pick section reads `crvBestActImg`
		// from the global reply.
		Runnable runnable = new Runnable() {
			@Override
			public void run() {
				messageHandler.sendEmptyMessage(MessageHandler.MSG_HAND_PICK_UPDATE);
			}
		};
		scheduler.schedule(runnable, 300, TimeUnit.MILLISECONDS);
	}

	/**
	 * 特别推荐
	 * 
	 * @param response
	 */
	private void parseActRecommend(final GetHomeMainPageResponse response) {
		// `parsecrvActRmdGoods` runs on the scheduler thread before `MSG_ACT_RECOMMEND_UPDATE`
		// reads `crvActNum` and `crvActs`.
		Runnable runnable = new Runnable() {
			@Override
			public void run() {
				response.parsecrvActRmdGoods();
				messageHandler.sendEmptyMessage(MessageHandler.MSG_ACT_RECOMMEND_UPDATE);
			}
		};
		scheduler.schedule(runnable, 300, TimeUnit.MILLISECONDS);
	}

	/**
	 * 超级预售
	 * 
	 * @param response
	 */
	private void showPreSale(final GetHomeMainPageResponse response) {
		// Posts `MSG_PRE_SALE_UPDATE` after 100 ms; the pre-sale text is parsed in the handler
		// just before drawing.
		Runnable runnable = new Runnable() {
			@Override
			public void run() {
				messageHandler.sendEmptyMessage(MessageHandler.MSG_PRE_SALE_UPDATE);
			}
		};
		scheduler.schedule(runnable, 100, TimeUnit.MILLISECONDS);
	}

	/**
	 * Copies the image URL, description and link into a `ProductInfoBean`, and lets `EwjUtils`
	 * choose the target screen from the link, tagged as a main-banner event.
	 */
	private void openBanner(ImageBean imageBean) {
		ProductInfoBean productInfoBean = new ProductInfoBean();
		productInfoBean.imgUrl = imageBean.getImgUrl();
		productInfoBean.description = imageBean.getDescription();
		productInfoBean.linkTo = imageBean.getLinkTo();
		
		EwjUtils.toActivityWithChannelParam(activityContext, productInfoBean, Enums.EventType.MAIN_BANNER);
	}

	@Override
	public void onWheelClick(int which, WheelItem item) {
		// `which` is bounds-checked against the banner list held in `AppConfig` before any entry
		// is read, so a tap on a position past that list does nothing.
		if (AppConfig.homeMainPageResponse != null && AppConfig.homeMainPageResponse.banner != null
				&& AppConfig.homeMainPageResponse.banner.size() > which) {
			ProductInfoBean productInfoBean = new ProductInfoBean();
			productInfoBean.imgUrl = AppConfig.homeMainPageResponse.banner.get(which).getImgUrl();
			productInfoBean.description = AppConfig.homeMainPageResponse.banner.get(which).getDescription();
			productInfoBean.linkTo = AppConfig.homeMainPageResponse.banner.get(which).getLinkTo();
			
			EwjUtils.toActivityWithChannelParam(activityContext, productInfoBean, Enums.EventType.MAIN_BANNER);
			trackPromotion(AppConfig.homeTabName, "banner", which);
		}
	}

	/**
	 * 检测定位的城市是否是开通的城市
	 */
	public Boolean checkCtiy() {
		// Returns true when the saved `EWJ_CHOICE_CITY` equals some open city's name with the city
		// suffix character appended. It returns false when the list is null, the saved city is
		// empty or nothing matches.
		Boolean isOpenSellCity = false;
		if (AppConfig.cityInfoList != null) {
			for (int st = 0; st < AppConfig.cityInfoList.size(); st++) {
				String hasCtiyName = preferences.getString("EWJ_CHOICE_CITY");
				if (!StringUtils.isEmpty(hasCtiyName) && (AppConfig.cityInfoList.get(st).name + "市").equals(hasCtiyName)) {
					isOpenSellCity = true;
					break;
				}
			}
		}
		return isOpenSellCity;
	}

	/**
	 * Acts only until a nearby shop reply has been received. It clears `locationDone` so that
	 * `LocationReceiver` processes the next fix, then restarts the client and spinner and shows a
	 * toast.
	 */
	private void showNearShopLoading() {
		if (!preferences.getBoolean("EWJ_HAS_GET_NEAR_SHOP")) {
			if (locationClient != null) {
				locationDone = false;
				locationClient.start();
				locationIcon.setAnimation(locationAnimation);
				locationAnimation.start();
				locationIcon.setVisibility(View.VISIBLE);
				cityView.setVisibility(View.INVISIBLE);
			}
			ToastUtils.show(context, R.string.setting_shop_getting);
		}
	}

	@Override
	public void onClick(View view) {
		Intent intent;
		// Search field taps go to `SearchActivity`, the city label to `CityChoiceActivity`, and
		// the scan-buy text and chart image to customer service; other ids do nothing.
		switch (view.getId()) {
		case R.id.ewj_search_key_layout:
		case R.id.ewj_search_key:
			intent = new Intent(activityContext, SearchActivity.class);
			startActivity(intent);
			break;
		case R.id.ewj_at_city:
			startActivity(new Intent(activityContext, CityChoiceActivity.class));
			break;
		case R.id.ewj_shop_scan_buy:
		case R.id.imgChart:
			openCustomerService();
			break;

		}
	}

	/**
	 * 打开客服
	 */
	private void openCustomerService() {
		// Opens the customer-service chat only when the service reports itself available;
		// otherwise the tap has no visible effect.
		if (Unicorn.isServiceAvailable()) {
			ConsultSource source = new ConsultSource("android", "你好", "欢迎咨询");
			Unicorn.openServiceActivity(context, "小e", source);
		}
	}
	
	/**
	 * Product id and image URL travel as string extras. `FLAG_ACTIVITY_SINGLE_TOP` keeps a product
	 * page that is already on top from being stacked again.
	 */
	private void openGoodsDetail(GoodsBean bean) {
		Tracker.trackProduct(Enums.EventType.GOODS_BROWSER_START.value, bean.getName(), bean.getMemberPrice(), bean.getId());
		Intent intent = new Intent(activityContext, ProductDetailActivity.class);
		Bundle bundle = new Bundle();
		bundle.putString("ProductId", bean.getId());
		bundle.putString("ProductImgUrl", bean.getImgUrl());
		bundle.putString("product_type", Enums.PageType.PAGE_HOME.value);
		
		intent.putExtras(bundle);
		intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
		startActivity(intent);
	}

	public void goTop() {
		// The button is hidden at once rather than waiting for `ScrollListener` to see the smaller
		// offset.
		goTopButton.setVisibility(View.INVISIBLE);
		contentScrollView.smoothScrollTo(0, 0);
	}

	private void updateRefreshTime() {
		long currentTime = System.currentTimeMillis();
		String time = formatTime(currentTime);
		refreshLayout.setLastUpdatedLabel(time);
	}

	private String formatTime(long time) {
		// A time of zero gives an empty label; any other time is formatted with `dateFormat`.
		return 0 == time ? "" : dateFormat.format(new Date(time));
	}

	/**
	 * Looks up the section views under `root` and gives each recycler a layout manager, spacing,
	 * adapter and click listener. The listeners index back into lists of
	 * `AppConfig.homeMainPageResponse` or `seckillingData`, so adapter positions must match those
	 * lists.
	 */
	private void bindViews(View root) {
		bannerWheel = (WheelView) root.findViewById(R.id.main_page_huge_adver);
		pushNewsLayout = (LinearLayout) root.findViewById(R.id.push_message_news_layout);
		pushMessageSwitcher = (PushMessageSwitcher) root.findViewById(R.id.push_message_news);

		channelRecycler = (RecyclerView) root.findViewById(R.id.recycChannel);

		niceGoodsTitle = (TextView) root.findViewById(R.id.ewj_main_quality_tv);
		countdownView = (TimeDownView) root.findViewById(R.id.ewj_main_tg_left_time);
		niceGoodsRecycler = (RecyclerView) root.findViewById(R.id.recycNiceGoods);
		niceGoodsLayout = (LinearLayout) root.findViewById(R.id.layoutQuality);

		preSaleTitle = (TextView) root.findViewById(R.id.ewj_main_advance_tv);
		preSaleRecycler = (RecyclerView) root.findViewById(R.id.recycPreSale);
		preSaleLayout = (LinearLayout) root.findViewById(R.id.layoutAdvance);
		
		activityLayout = (LinearLayout) root.findViewById(R.id.layoutRecommandActive);
		activityTitle = (TextView) root.findViewById(R.id.ewj_main_active_tv);
		activityRecycler = (RecyclerView) root.findViewById(R.id.recycAct);

		handpickTitle = (TextView) root.findViewById(R.id.ewj_main_special_tv);
		handpickRecycler = (RecyclerView) root.findViewById(R.id.recycSpecial);
		handpickLayout = (LinearLayout) root.findViewById(R.id.layoutSpecial);

		newGoodsTitle = (TextView) root.findViewById(R.id.ewj_main_new_tv);
		newGoodsRecycler = (RecyclerView) root.findViewById(R.id.recycNewRecommand);
		newGoodsLayout = (LinearLayout) root.findViewById(R.id.layoutNewRecommand);

		topRmdTitle = (TextView) root.findViewById(R.id.ewj_main_top_tv);
		topRmdRecycler = (RecyclerView) root.findViewById(R.id.recycTopRecommand);
		topRmdLayout = (LinearLayout) root.findViewById(R.id.layoutTopRecommand);

		marketTitle = (TextView) root.findViewById(R.id.ewj_main_market_tv);
		marketRecycler = (RecyclerView) root.findViewById(R.id.recycMarket);
		marketLayout = (LinearLayout) root.findViewById(R.id.layoutMarket);

		findTitle = (TextView) root.findViewById(R.id.ewj_main_find_tv);
		findRecycler = (RecyclerView) root.findViewById(R.id.recycFind);
		findLayout = (LinearLayout) root.findViewById(R.id.layoutFind);

		// The icon row scrolls horizontally; auto-measure lets it size itself to its items.
		LinearLayoutManager channelLayoutManager = new LinearLayoutManager(getActivity());
		channelLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
		channelLayoutManager.setAutoMeasureEnabled(true);

		channelRecycler.setLayoutManager(channelLayoutManager);
		channelRecycler.setAdapter(channelAdapter);
		channelAdapter.setOnItemClickListener(new OnHomeChannelItemClickListener() {

			@Override
			public void onItemClick(View view, int position) {
				// `position` indexes the filtered static `indexIcons`. Three special link types
				// open channel screens, and any other link goes through `openBanner`.
				ImageBean indexBean = indexIcons.get(position);
				if (indexBean.getLinkTo().equals("#type=EWJ_KJJP")) {
					StatsHelper.getInstance().onEvent(activityContext, Enums.EventType.MAIN_GLOBAL_BUY);
					Intent intent = new Intent(activityContext, GlobalBuyActivity.class);

					// 这里传递Channel ID
					intent.putExtra(AppConfig.channelTitleName, globalBuyChannelId);
					startActivity(intent);
				} else if (indexBean.getLinkTo().equals("#type=EWJ_BDSH")) {
					StatsHelper.getInstance().onEvent(activityContext, Enums.EventType.MAIN_ENJOY_SHENZHEN);
					Intent intent = new Intent(activityContext, EwjChoiceActivity.class);
					intent.putExtra(AppConfig.channelTitleName, shenzhenChannelId);
					activityContext.startActivity(intent);
				} else if (indexBean.getLinkTo().equals("#type=EWJ_WJS")) {
					// This branch needs a network connection. Then, if the open-city list is known
					// and the chosen city is not in it, the shop-failure screen opens. Otherwise
					// the nearby shop is fetched if it never was, and the send screen opens with
					// the current shop when `shopOutSaleTime` returns true.
					if (EwjUtils.checkNet(context,false)) {
						if (AppConfig.cityInfoList != null  && AppConfig.cityInfoList.size() > 0
								&& !checkCtiy()) {
							Intent Faildintent = new Intent(context, FindShopFailActivity.class);
							Faildintent.putExtra(AppConfig.channelCatalogType, Enums.ChannelType.EWJ_WJS.value);
							context.startActivity(Faildintent);
						} else {
							showNearShopLoading();
							if (EwjUtils.shopOutSaleTime(activityContext, Enums.ChannelType.EWJ_WJS.value)) {
								openWjsSend(shopId, shopName);
							}
						}
					}
				} else {
					openBanner(indexBean);
				}

			}
		});

		LinearLayoutManager llm = new LinearLayoutManager(getActivity());
		llm.setOrientation(LinearLayoutManager.HORIZONTAL);
		llm.setAutoMeasureEnabled(true);

		// Flash-sale goods scroll horizontally with 2.5dp of spacing between items.
		niceGoodsRecycler.addItemDecoration(new SpacingDecoration(DensityUtils.dip2px(getActivity(), 2.5f), 0, false));
		niceGoodsRecycler.setLayoutManager(llm);
		niceGoodsRecycler.setAdapter(niceGoodsAdapter);
		niceGoodsAdapter.setOnItemClickListener(new NiceGoodsItemClickListener() {
			@Override
			public void onItemClick(View view, int position) {
				StatsHelper.getInstance().onEvent(activityContext, Enums.EventType.MAIN_SECOND_SELL);
				// The item is taken from `seckillingData.niceGoods`, the same reordered list the
				// handler passed to the adapter.
				openGoodsDetail(seckillingData.niceGoods.get(position));
				trackPromotion(AppConfig.homeTabName, "second_kill", position);
			}
		});
		
		LinearLayoutManager preLayoutManager = new LinearLayoutManager(getActivity());
		preLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
		preLayoutManager.setAutoMeasureEnabled(true);

		preSaleRecycler.addItemDecoration(new SpacingDecoration(0, DensityUtils.dip2px(getActivity(), 7), false));
		preSaleRecycler.setLayoutManager(preLayoutManager);
		preSaleRecycler.setAdapter(preSaleAdapter);
		preSaleAdapter.setOnItemClickListener(new PreSaleItemClickListener() {
			@Override
			public void onItemClick(View view, int position) {
				// The pre-sale image is read from the global reply by position, and its link and
				// image drive navigation.
				ImageBean imageBean = AppConfig.homeMainPageResponse.preSaleImgs.get(position);
				ProductInfoBean bean = new ProductInfoBean();
				bean.linkTo = imageBean.getLinkTo();
				bean.imgUrl = imageBean.getImgUrl();

				EwjUtils.toActivityWithChannelParam(activityContext, bean, Enums.EventType.MAIN_BANNER);
			}
		});

		LinearLayoutManager actLayoutManager = new LinearLayoutManager(getActivity());
		actLayoutManager.setAutoMeasureEnabled(true);
		actLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);

		activityRecycler.addItemDecoration(new SpacingDecoration(0, DensityUtils.dip2px(getActivity(), 7), false));
		activityRecycler.setLayoutManager(actLayoutManager);
		activityRecycler.setAdapter(activityAdapter);

		activityAdapter.setOnItemClickListener(new RmdActClickListener() {

			@Override
			public void onAdviseClick(View view, int position) {
				// Floors are reported one-based, so row 0 is tracked as "1F".
				openBanner(AppConfig.homeMainPageResponse.crvActNum.get(position));
				trackPromotionWithFloor(AppConfig.homeTabName, "special_banner", position + 1 + "F", 1);
			}

			@Override
			public void onProductClick(View view, GoodsBean bean, int position, int childPosition) {
				StatsHelper.getInstance().onEvent(activityContext, Enums.EventType.MAIN_RECOMMEND);
				openGoodsDetail(bean);
				// Product taps report the row as the floor and the tapped child's position within
				// that row.
				trackPromotionWithFloor(AppConfig.homeTabName, "special_products", position + 1 + "F", childPosition);
			}
		});

		LinearLayoutManager handPick = new LinearLayoutManager(getActivity());
		handPick.setAutoMeasureEnabled(true);
		handPick.setOrientation(LinearLayoutManager.VERTICAL);

		handpickRecycler.addItemDecoration(new SpacingDecoration(0, DensityUtils.dip2px(getActivity(), 10), false));
		handpickRecycler.setLayoutManager(handPick);
		handpickRecycler.setAdapter(handpickAdapter);
		handpickAdapter.setOnItemClickListener(new HandpickItemListener() {

			@Override
			public void onItemClick(View view, int position) {
				openBanner(AppConfig.homeMainPageResponse.crvBestActImg.get(position));
				trackPromotionWithFloor(AppConfig.homeTabName, "select_banner", position + 1 + "F", 1);
			}
		});

		LinearLayoutManager newLayoutManager = new LinearLayoutManager(getActivity());
		newLayoutManager.setAutoMeasureEnabled(true);
		newLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);

		newGoodsRecycler.addItemDecoration(new SpacingDecoration(0, DensityUtils.dip2px(getActivity(), 7), false));
		newGoodsRecycler.setLayoutManager(newLayoutManager);
		newGoodsRecycler.setAdapter(newRmdAdapter);
		newRmdAdapter.setOnItemClickListener(new NewRmdItemClickListener() {

			@Override
			public void onItemClick(View view, int position) {
				StatsHelper.getInstance().onEvent(activityContext, Enums.EventType.MAIN_NEWGOODS);
				GoodsBean bean = AppConfig.homeMainPageResponse.newGoods.get(position);

				openGoodsDetail(bean);
				trackPromotion(AppConfig.homeTabName, "hot_products", position);
			}
		});

		LinearLayoutManager topLayoutManager = new LinearLayoutManager(getActivity());
		topLayoutManager.setAutoMeasureEnabled(true);
		topLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);

		topRmdRecycler.addItemDecoration(new SpacingDecoration(0, DensityUtils.dip2px(getActivity(), 10), false));
		topRmdRecycler.setLayoutManager(topLayoutManager);
		topRmdRecycler.setAdapter(topRmdAdapter);
		topRmdAdapter.setOnItemClickListener(new OnTopRmdItemClickListener() {
			@Override
			public void onItemClick(View view, int position) {
				StatsHelper.getInstance().onEvent(activityContext, Enums.EventType.MAIN_TIPGOODS);
				GoodsBean bean = AppConfig.homeMainPageResponse.tipGoods.get(position);

				openGoodsDetail(bean);
				trackPromotion(AppConfig.homeTabName, "new_products", position);
			}
		});

		// The brand market is a three-column vertical grid.
		GridLayoutManager marketGrid = new GridLayoutManager(getActivity(), 3);
		marketGrid.setAutoMeasureEnabled(true);
		marketGrid.setOrientation(LinearLayoutManager.VERTICAL);

		marketRecycler.setLayoutManager(marketGrid);
		marketRecycler.setAdapter(specialMarketAdapter);
		specialMarketAdapter.setOnItemClickListener(new OnSpecialItemClickListener() {
			@Override
			public void onItemClick(View view, int position) {
				openBanner(AppConfig.homeMainPageResponse.specialMarketImgs.get(position));
			}
		});

		// Discovery goods use a two-column staggered grid, so items of different heights pack into
		// columns.
		staggeredLayoutManager = new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL);

		findRecycler.addItemDecoration(new SpacingDecoration(DensityUtils.dip2px(getActivity(), 5), DensityUtils.dip2px(getActivity(), 5), false));
		staggeredLayoutManager.setAutoMeasureEnabled(true);

		// Nested scrolling is turned off so the grid lays out at full height inside the outer
		// scroll view, which does all the scrolling; `ScrollListener`'s bottom check depends on
		// that.
		findRecycler.setNestedScrollingEnabled(false);
		findRecycler.setLayoutManager(staggeredLayoutManager);
		findRecycler.setAdapter(discoveryAdapter);
		// Wheel taps arrive at `onWheelClick` with the tapped index.
		bannerWheel.setOnWheelClickListener(this);
	}

	/**
	 * 设置地图api参数配置
	 */
	private void setLocationOption() {
		// Requests high-accuracy mode with GPS, bd09ll coordinates, and the address and location
		// description, so the city, province, district and address fields are filled. The scan
		// span is 0, and the receiver also stops the client after every callback.
		LocationClientOption option = new LocationClientOption();
		option.setLocationMode(LocationClientOption.LocationMode.Hight_Accuracy);
		option.setCoorType("bd09ll");
		option.setScanSpan(0);
		option.setIsNeedAddress(true);
		option.setIsNeedLocationDescribe(true);
		option.setOpenGps(true);
		locationClient.setLocOption(option);
	}

	/**
	 * 时间同步
	 */
	private void requestServerTime() {
		// The reply returns to `update` as a `GetServerTimeResponse`.
		manager.getServerTime(activityContext, this);
	}

	private void requestNearShop(String latitude, String longitude) {
		// The reply returns to `update` as a `GetLocalShopResponse`, where shop fields and any
		// waiting push are handled.
		manager.getLocalShop(activityContext, 0, false, latitude, longitude, MainFragment.this);
	}

	private void openWjsSend(String shopID, String shopName) {
		StatsHelper.getInstance().onEvent(activityContext, Enums.EventType.MAIN_WJSEND);
		// EwjSendActivity opens the shop stored in the preferences.
		if (!TextUtils.isEmpty(shopID)) {
			preferences.put("EWJ_SHOP_ID", shopID);
			preferences.put("EWJ_SHOP_NAME", shopName);
		}
		startActivity(new Intent(activityContext, EwjSendActivity.class));
	}

	/**
	 * Each call replaces the listener on the shared geocoder. On success, the first POI's address
	 * plus name overwrites `EWJ_CURRENT_ADDRESS`, which the fix's address string filled just
	 * before. Errors and empty POI lists leave that value as it was.
	 */
	private void reverseGeocode(LatLng latlng) {
		try {
			if (geoCoder == null) {
				geoCoder = GeoCoder.newInstance();
			}
			OnGetGeoCoderResultListener listener = new OnGetGeoCoderResultListener() {

				@Override
				public void onGetReverseGeoCodeResult(ReverseGeoCodeResult result) {
					if (result != null && result.error == SearchResult.ERRORNO.NO_ERROR) {
						if (result.getPoiList() != null && result.getPoiList().size() > 0) {
							PoiInfo info = result.getPoiList().get(0);
							String aimAddress = info.address + info.name;
							if (!TextUtils.isEmpty(aimAddress)) {
								preferences.put("EWJ_CURRENT_ADDRESS", aimAddress);
							}
						}
					}
				}

				@Override
				public void onGetGeoCodeResult(GeoCodeResult result) {

				}
			};
			geoCoder.setOnGetGeoCodeResultListener(listener);

			ReverseGeoCodeOption reverseOption = new ReverseGeoCodeOption().location(latlng);
			geoCoder.reverseGeoCode(reverseOption);
		} catch (Exception exception) {
			// Any exception from creating or calling the geocoder is printed, and the previous
			// address stays saved.
			exception.printStackTrace();
		}
	}

	/**
	 * 一条一条消息显示
	 * 
	 * @param homeNotice
	 */
	private synchronized void showNotices(List<NoticeInfoBean> homeNotice) {
		noticeList.clear();
		// `maxNum` is how many widths of one sample character fit in the switcher width minus 8
		// px: 608 px at 30 px per character gives 20. Before layout the width is 0, so the result
		// is 0 and each notice is shown whole.
		int maxNum = (int) ((pushMessageSwitcher.getWidth() - 8) / EwjUtils.getTextWidth("测", DensityUtils.sp2px(context, pushMessageSwitcher.getSwitcherTextSize())));
		if (homeNotice != null) {
			// The bar is made visible first and hidden again below if no chunk was kept.
			pushNewsLayout.setVisibility(View.VISIBLE);
			for (NoticeInfoBean notice : homeNotice) {
				addNoticeMessage(notice.content, notice, maxNum);
			}
		}
		if (noticeList.size() == 0) {
			pushNewsLayout.setVisibility(View.GONE);
		} else {
			// Clicks are bound only after `noticeList` is complete, then the switcher is forced to
			// start cycling.
			bindNoticeClick(pushMessageSwitcher, noticeList);
			pushMessageSwitcher.forceStart();
		}
	}

	private void addNoticeMessage(String message, NoticeInfoBean noticeInfoBean, int maxLength) {
		// `count` is the ceiling of the content length over `maxLength`: 25 characters at 10 per
		// line give 3 chunks, covering 0-10, 10-20 and 20-25. When `maxLength` is 0 or less,
		// `count` stays 1.
		int count = 1;
		if (maxLength > 0) {
			if (noticeInfoBean.content.length() % maxLength == 0) {
				count = noticeInfoBean.content.length() / maxLength;
			} else {
				count = noticeInfoBean.content.length() / maxLength + 1;
			}
		}
		if (count > 1) {
			for (int i = 0; i < count; i++) {
				if (i == count - 1) {
					noticeInfoBean.showContent = noticeInfoBean.content.substring(i * maxLength);
				} else {
					noticeInfoBean.showContent = noticeInfoBean.content.substring(i * maxLength, (i + 1) * maxLength);
				}

				// A chunk that is only a single full-width or half-width period or comma is
				// dropped, so a line break just before trailing punctuation does not show a lone
				// mark.
				if (TextUtils.equals(noticeInfoBean.showContent, ".")
						|| TextUtils.equals(noticeInfoBean.showContent, "。")
						|| TextUtils.equals(noticeInfoBean.showContent, ",") 
						|| TextUtils.equals(noticeInfoBean.showContent, "，")) {
					continue;
				}
				pushMessageSwitcher.addMessage(noticeInfoBean.showContent);
				// The same bean is added once per shown chunk, which keeps `noticeList` indexes in
				// step with the switcher's messages for `bindNoticeClick`. `showContent` ends up
				// holding the last chunk processed.
				noticeList.add(noticeInfoBean);
			}
		} else {
			// Text that fits in one line, or any text before the width is known, is added unsplit.
			noticeInfoBean.showContent = noticeInfoBean.content;
			pushMessageSwitcher.addMessage(noticeInfoBean.content);
			noticeList.add(noticeInfoBean);
		}
	}

	/**
	 * Finds the notice by the switcher's current index. A notice without a shop id follows its
	 * link, and a URL link gets a fixed title description. A notice with a shop id opens the send
	 * screen for that shop.
	 */
	private void bindNoticeClick(final PushMessageSwitcher switcher, final List<NoticeInfoBean> notices) {
		switcher.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				NoticeInfoBean noticeBean = notices.get(switcher.getCurrentShow());
				if (noticeBean != null) {
					if (TextUtils.isEmpty(noticeBean.shopId)) {
						ProductInfoBean productInfoBean = new ProductInfoBean();
						productInfoBean.linkTo = notices.get(switcher.getCurrentShow()).linkTo;
						if (productInfoBean.linkTo != null && productInfoBean.linkTo.startsWith(Enums.ChannelType.EWJ_URL.value)) {
							productInfoBean.description = "title=公告详情";
						}
						EwjUtils.toActivityWithChannelParam(activityContext, productInfoBean, null);
					} else {
						openWjsSend(noticeBean.shopId, noticeBean.shopName);
					}
				}
			}

		});
	}

	/**
	 * Fills the city label and the saved location keys from a fix, then starts reverse geocoding
	 * and the nearby shop lookup. The label and spinner are restored even when a fix is skipped.
	 */
	public class LocationReceiver implements BDLocationListener {

		@Override
		public void onReceiveLocation(BDLocation bdLocation) {
			try {
				if (locationClient != null) {
					locationClient.stop();// 关闭定位.
				}

				// locationDone makes the first usable fix the only one that is processed until
				// location is restarted for a shop lookup. The client is stopped on every callback.
				if (bdLocation != null && getActivity() != null && !getActivity().isFinishing() && !locationDone) {
					locationDone = true;
					LogUtils.i(logTag, bdLocation.toString());
					// Fixed default city, province and district, used when the fix carries no city
					// name.
					String aimCity = "深圳市";
					String aimProvice = "广东省";
					String aimDistrict = "南山区";

					if (!TextUtils.isEmpty(bdLocation.getCity())) {
						aimCity = bdLocation.getCity();
						aimProvice = bdLocation.getProvince();
						aimDistrict = bdLocation.getDistrict();
					}

					// The label is set only while it is empty, so a city already shown is not
					// replaced by a later fix.
					if (TextUtils.isEmpty(cityView.getText().toString())) {
						currentCity = aimCity;
						cityView.setText(currentCity);
					}

					preferences.put("EWJ_CURRENT_CITY", aimCity);
					preferences.put("EWJ_CURRENT_PROVICE", aimProvice);
					preferences.put("EWJ_CURRENT_DISTRICT", aimDistrict);
					// The located city also becomes the chosen city, which `checkCtiy` compares
					// against the open-city list.
					preferences.put("EWJ_CHOICE_CITY", aimCity);
					
					// 定位后的经纬度
					latitude = String.valueOf(bdLocation.getLatitude());
					longitude = String.valueOf(bdLocation.getLongitude());

					// The fix's address is saved first; a successful reverse geocode then
					// overwrites it with the POI address.
					preferences.put("EWJ_CURRENT_ADDRESS", bdLocation.getAddrStr());

					StatsHelper.getInstance().onEvent(getActivity(), Enums.EventType.AUTO_POSITION);

					LatLng point = new LatLng(bdLocation.getLatitude(), bdLocation.getLongitude());
					reverseGeocode(point);
					// The shop reply decides in `update` whether a parked push opens or the
					// shop-failure screen appears.
					requestNearShop(latitude, longitude);
				}

				// This runs for skipped fixes too, so the spinner never stays up after any
				// callback.
				if (cityView != null) {
					cityView.setVisibility(View.VISIBLE);
				}

				if (locationAnimation != null) {
					locationAnimation.cancel();
					locationIcon.clearAnimation();
					locationIcon.setVisibility(View.GONE);
				}

			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	/**
	 * Starts false so the first fix after `onCreateView` is processed; only `showNearShopLoading`
	 * clears it again.
	 */
	private boolean locationDone = false; // 是否已处理过定位结果

	class ScrollListener implements EwjScrollView.OnScrollListener {

		@Override
		public void onScroll(int scrollY) {
			// The go-top button appears past two screen heights, for example 3840 px on a device
			// 1920 px high.
			if (scrollY > EwjApplication.getDeviceHeight() * 2) {
				goTopButton.setVisibility(View.VISIBLE);
			} else {
				goTopButton.setVisibility(View.INVISIBLE);
			}

			// 滑动加载数据
			View inner = contentScrollView.getChildAt(0);
			// The bottom is reached when the content's measured height equals the scroll offset
			// plus the visible height. Only an exact match counts, and then the refresh view is
			// asked for a pull-up, the path that loads the next discovery page.
			if (inner.getMeasuredHeight() == (contentScrollView.getScrollY() + contentScrollView.getHeight())) {
				refreshLayout.doPullUp();
			}
		}

	}

	/**
	 * Static handler that holds the fragment weakly, so queued messages do not keep a destroyed
	 * fragment alive. Each case redraws one section on the main thread, mostly from
	 * `AppConfig.homeMainPageResponse`.
	 */
	private static class MessageHandler extends Handler {

		public static final int MSG_HAND_PICK_UPDATE = 8; // 精选推荐
		private static final int MSG_ACT_RECOMMEND_UPDATE = 7; // 活动推荐
		public static final int MSG_NEW_RMD_UPDATE = 9; // 新品推荐
		private static final int MSG_PRE_SALE_UPDATE = 2; // 预售
		public static final int MSG_TOP_RMD_UPDATE = 12; // 上新推荐
		public static final int MSG_SPECIAL_MARKET_UPDATE = 11; // 品牌馆
		public static final int MSG_CHANNEL_UPDATE = 6; // 金刚区
		public static final int MSG_BANNER_UPDATE = 5; // banner
		public static final int MSG_NICE_GOODS_UPDATE = 13; // 秒杀商品
		public static final int MSG_DISCOVERY_UPDATE = 10; // 发现好货
		/**
		 * Hides the no-more footer that `loadDiscoveryPage` showed 300 ms earlier.
		 */
		public static final int MSG_NO_MORE_UPDATE = 18;
		/**
		 * Carries a `PushMsgBean` in `msg.obj`.
		 */
		public static final int MSG_PUSH = 100034; // 推送消息

		private final WeakReference<BaseFragment> fragmentRef;

		public MessageHandler(BaseFragment fragment) {
			fragmentRef = new WeakReference<BaseFragment>(fragment);
		}

		@Override
		public void handleMessage(Message msg) {
			MainFragment fragment = (MainFragment) fragmentRef.get();
			// Once the fragment has been collected, the message is dropped.
			if (fragment == null) {
				return;
			}

			switch (msg.what) {
			// Sent one second after the view is first built.
			case 1:
				fragment.login();
				break;
			case MSG_CHANNEL_UPDATE: // 金刚区
				// Icons linking to EWJ_BDSH are dropped from the static list. The diff runs
				// against the adapter's previous list before `updateData`, so DiffUtil sees both
				// versions.
				if (AppConfig.homeMainPageResponse.indexIcons != null && !AppConfig.homeMainPageResponse.indexIcons.isEmpty()) {
					fragment.channelRecycler.setVisibility(View.VISIBLE);
					List<ImageBean> currentIcons = fragment.channelAdapter.getData();
					indexIcons.clear();
					for (ImageBean icon: AppConfig.homeMainPageResponse.indexIcons) {
						// 过滤掉EWJ_BDSH入口
						if (!"#type=EWJ_BDSH".equals(icon.getLinkTo())) {
							indexIcons.add(icon);
						}
					}
					DiffUtil.DiffResult diffResult = DiffUtil.calculateDiff(new ImageDiff(currentIcons, indexIcons));
					fragment.channelAdapter.updateData(indexIcons);
					diffResult.dispatchUpdatesTo(fragment.channelAdapter);
				}else {
					fragment.channelRecycler.setVisibility(View.GONE);
				}
				break;
			case MSG_BANNER_UPDATE: // 轮播
				if (fragment.bannerWheel != null) {
					// The old wheel is stopped and emptied before the new items are added.
					fragment.bannerWheel.stop();
					fragment.bannerWheel.clear();
				}
				// The wheel gets a copy, so `loadBanners` can later replace `bannerItems` on a
				// scheduler thread without touching the list the wheel holds.
				fragment.bannerWheel.addWheel(new ArrayList<WheelItem>(fragment.bannerItems));
				fragment.bannerWheel.start();
				break;
			case MSG_NICE_GOODS_UPDATE:
				// `seckillingData` is assigned before the checks, so item taps always index the
				// newest delivered list.
				fragment.seckillingData = (GetSeckillingDataResponse) msg.obj;
				if (fragment.seckillingData != null && fragment.seckillingData.niceGoods != null && !fragment.seckillingData.niceGoods.isEmpty()) {
					fragment.niceGoodsLayout.setVisibility(View.VISIBLE);
					
					// The section title comes from `niceGoodText`'s "content" entry when that
					// entry is non-empty; otherwise the existing title stays.
					if (AppConfig.homeMainPageResponse != null && AppConfig.homeMainPageResponse.niceGoodText != null 
							&& !TextUtils.isEmpty((String) AppConfig.homeMainPageResponse.niceGoodText.get("content"))) {
						fragment.niceGoodsTitle.setText((String) AppConfig.homeMainPageResponse.niceGoodText.get("content"));
					}
					List<GoodsBean> currentNiceGoods = fragment.niceGoodsAdapter.getData();
					DiffUtil.DiffResult diffResult = DiffUtil.calculateDiff(new GoodsDiff(currentNiceGoods, fragment.seckillingData.niceGoods));
					fragment.niceGoodsAdapter.updateData(fragment.seckillingData.niceGoods, fragment.seckillingData.jingxuan);
					diffResult.dispatchUpdatesTo(fragment.niceGoodsAdapter);
					
					// 更新倒计时数据
					fragment.updateCountdown(fragment.seckillingData.leaveTime);
				}else {
					fragment.niceGoodsLayout.setVisibility(View.GONE);
				}

				break;
			case MSG_DISCOVERY_UPDATE: // 发现好货
				if (AppConfig.homeMainPageResponse.discoveryGoods != null && !AppConfig.homeMainPageResponse.discoveryGoods.isEmpty()) {
					fragment.findLayout.setVisibility(View.VISIBLE);

					if (AppConfig.homeMainPageResponse.discoveryText != null
							&& !TextUtils.isEmpty((String) AppConfig.homeMainPageResponse.discoveryText.get("content"))) {
						fragment.findTitle.setText((String) AppConfig.homeMainPageResponse.discoveryText.get("content"));
					}

					// Paging restarts, so each new reply shows the first six items again.
					fragment.discoveryPage = 1;
					fragment.discoveryTotal = AppConfig.homeMainPageResponse.discoveryGoods.size();
					fragment.loadDiscoveryPage(AppConfig.homeMainPageResponse);
				}else {
					fragment.findLayout.setVisibility(View.GONE);
				}
				
				break;
			case MSG_SPECIAL_MARKET_UPDATE: // 品牌馆
				// The market is shown only when the config's `isShowspecialMarket` entry has a
				// value that `Boolean.parseBoolean` reads as true (case-insensitive "true") and
				// images exist; a missing entry means hidden.
				boolean specialMarketVisibility = AppConfig.homeMainPageResponse.config != null
						&& AppConfig.homeMainPageResponse.config.get("isShowspecialMarket") != null ? Boolean
						.parseBoolean((String) AppConfig.homeMainPageResponse.config.get("isShowspecialMarket").get("value")) : false;
				if (specialMarketVisibility && AppConfig.homeMainPageResponse.specialMarketImgs != null
						&& !AppConfig.homeMainPageResponse.specialMarketImgs.isEmpty()) {
					fragment.marketLayout.setVisibility(View.VISIBLE);

					if (AppConfig.homeMainPageResponse.specialMarketText != null
							&& !TextUtils.isEmpty((String) AppConfig.homeMainPageResponse.specialMarketText.get("content"))) {
						fragment.marketTitle.setText((String) AppConfig.homeMainPageResponse.specialMarketText.get("content"));
					}

					fragment.specialMarketAdapter.updateData(AppConfig.homeMainPageResponse.specialMarketImgs);
				}else {
					fragment.marketLayout.setVisibility(View.GONE);
				}
				break;
			case MSG_TOP_RMD_UPDATE: // 上新推荐
				if (AppConfig.homeMainPageResponse.tipGoods != null && !AppConfig.homeMainPageResponse.tipGoods.isEmpty()) {
					fragment.topRmdLayout.setVisibility(View.VISIBLE);

					if (AppConfig.homeMainPageResponse.sharkGoodsText != null
							&& !TextUtils.isEmpty((String) AppConfig.homeMainPageResponse.sharkGoodsText.get("content"))) {
						fragment.topRmdTitle.setText((String) AppConfig.homeMainPageResponse.sharkGoodsText.get("content"));
					}

					fragment.topRmdAdapter.updateData(AppConfig.homeMainPageResponse.tipGoods, true, true);
				}else {
					fragment.topRmdLayout.setVisibility(View.GONE);
				}
				break;
			case MSG_PRE_SALE_UPDATE: // 预售
				if (AppConfig.homeMainPageResponse.preSaleImgs != null && !AppConfig.homeMainPageResponse.preSaleImgs.isEmpty()) {
					fragment.preSaleLayout.setVisibility(View.VISIBLE);

					if (AppConfig.homeMainPageResponse.preSale != null && !TextUtils.isEmpty((String) AppConfig.homeMainPageResponse.preSale.get("content"))) {
						fragment.preSaleTitle.setText((String) AppConfig.homeMainPageResponse.preSale.get("content"));
					}

					// The pre-sale image text is parsed here, before the adapter receives both
					// lists.
					AppConfig.homeMainPageResponse.parsePreSaleImgsText();
					fragment.preSaleAdapter.updateData(AppConfig.homeMainPageResponse.preSaleImgs, AppConfig.homeMainPageResponse.preSaleImgsText);
				}else {
					fragment.preSaleLayout.setVisibility(View.GONE);
				}
				break;
			case MSG_ACT_RECOMMEND_UPDATE: // 活动推荐
				if (AppConfig.homeMainPageResponse.crvActNum != null && !AppConfig.homeMainPageResponse.crvActNum.isEmpty()) {
					fragment.activityLayout.setVisibility(View.VISIBLE);

					if (AppConfig.homeMainPageResponse.crvActRmdText != null
							&& !TextUtils.isEmpty((String) AppConfig.homeMainPageResponse.crvActRmdText.get("content"))) {
						fragment.activityTitle.setText((String) AppConfig.homeMainPageResponse.crvActRmdText.get("content"));
					}
					fragment.activityAdapter.updateData(AppConfig.homeMainPageResponse.crvActNum, AppConfig.homeMainPageResponse.crvActs);
					// Setting the same adapter again makes the recycler drop and rebind all of its
					// item views.
					fragment.activityRecycler.setAdapter(fragment.activityAdapter);
				}else {
					fragment.activityLayout.setVisibility(View.GONE);
				}
				break;
			case MSG_HAND_PICK_UPDATE: // 精选推荐
				if (AppConfig.homeMainPageResponse.crvBestActImg != null && !AppConfig.homeMainPageResponse.crvBestActImg.isEmpty()) {
					fragment.handpickLayout.setVisibility(View.VISIBLE);

					if (AppConfig.homeMainPageResponse.crvBestActText != null
							&& !TextUtils.isEmpty((String) AppConfig.homeMainPageResponse.crvBestActText.get("content"))) {
						fragment.handpickTitle.setText((String) AppConfig.homeMainPageResponse.crvBestActText.get("content"));
					}
					fragment.handpickAdapter.updateData(AppConfig.homeMainPageResponse.crvBestActImg);
				}else {
					fragment.handpickLayout.setVisibility(View.GONE);
				}
				break;
			case MSG_NEW_RMD_UPDATE: // 新品推荐
				if (AppConfig.homeMainPageResponse.newGoods != null && !AppConfig.homeMainPageResponse.newGoods.isEmpty()) {
					fragment.newGoodsLayout.setVisibility(View.VISIBLE);

					if (AppConfig.homeMainPageResponse.newGoodsText != null
							&& !TextUtils.isEmpty((String) AppConfig.homeMainPageResponse.newGoodsText.get("content"))) {
						fragment.newGoodsTitle.setText((String) AppConfig.homeMainPageResponse.newGoodsText.get("content"));
					}
					fragment.newRmdAdapter.updateData(AppConfig.homeMainPageResponse.newGoods, true, true);
				}else {
					fragment.newGoodsLayout.setVisibility(View.GONE);
				}
				break;
			case MSG_PUSH:
				// Pushes with an empty key are ignored. With a shop id in the push, or a saved
				// `EWJ_SHOP_ID`, the detail opens at once. Otherwise the push is parked, a nearby
				// shop lookup is started, and `update` opens it or the shop-failure screen when
				// the reply arrives.
				fragment.pendingPushMsg = (PushMsgBean) msg.obj;
				if (!StringUtils.isEmpty(fragment.pendingPushMsg.pushKey)) {
					// 判断是否有门店ID
					if (!StringUtils.isEmpty(fragment.pendingPushMsg.pushShopId) || !StringUtils.isEmpty(fragment.preferences.getString("EWJ_SHOP_ID"))) {
						fragment.openPushDetail(fragment.pendingPushMsg);
					} else {
						fragment.waitingForShop = true;
						fragment.showNearShopLoading();
					}
				}
				break;
			case MSG_NO_MORE_UPDATE:
				fragment.noMoreLayout.setVisibility(View.GONE);
				break;
			default:
				break;
			}

		}
	}
}
