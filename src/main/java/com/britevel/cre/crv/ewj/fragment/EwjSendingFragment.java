/*
 * Drives a shop home tab: it gets a location fix from the Baidu location SDK, asks the server for
 * the nearest shop, then loads, caches and renders that shop's main page into a banner wheel,
 * image tiles and several RecyclerView lists inside a pull-to-refresh scroll view. Every network
 * reply comes back through update(), which branches on the response type. Deferred and
 * cross-thread work is routed as FragmentHandler messages registered with MessageDispatcher. The
 * nearest-shop reply stores the shop in preferences and triggers loadCachedMainPage, whose handler
 * message renders the cache and then refreshes or fetches from the server. Recommended products
 * are paged in locally, six at a time, from the already loaded main page.
 */
package com.britevel.cre.crv.ewj.fragment;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.util.DiffUtil;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.fastjson.TypeReference;
import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.baidu.mapapi.model.LatLng;
import com.britevel.cre.crv.ewj.DiffUtil.ProductInfoDiff;
import com.britevel.cre.crv.ewj.R;
import com.britevel.cre.crv.ewj.activity.catalog.CatalogActiviy;
import com.britevel.cre.crv.ewj.activity.channel.FindShopFailActivity;
import com.britevel.cre.crv.ewj.activity.login.LoginActivity;
import com.britevel.cre.crv.ewj.activity.myewj.AddressListActivity;
import com.britevel.cre.crv.ewj.activity.myewj.MyEwjItemActivity;
import com.britevel.cre.crv.ewj.activity.product.ProductDetailActivity;
import com.britevel.cre.crv.ewj.activity.search.SearchActivity;
import com.britevel.cre.crv.ewj.adapter.EwjMainRecGridViewAdapter;
import com.britevel.cre.crv.ewj.adapter.ProductClickListener;
import com.britevel.cre.crv.ewj.adapter.channel.WjsMainBrandAdapter;
import com.britevel.cre.crv.ewj.adapter.channel.WjsMainBrandProductAdapter;
import com.britevel.cre.crv.ewj.adapter.channel.WjsMainCalalogAdapter;
import com.britevel.cre.crv.ewj.application.EwjApplication;
import com.britevel.cre.crv.ewj.bean.MainPageBean;
import com.britevel.cre.crv.ewj.bean.ProductInfoBean;
import com.britevel.cre.crv.ewj.bean.PushMsgBean;
import com.britevel.cre.crv.ewj.constants.AppConfig;
import com.britevel.cre.crv.ewj.event.IdName;
import com.britevel.cre.crv.ewj.event.ParamsHolder;
import com.britevel.cre.crv.ewj.event.PagingInfo;
import com.britevel.cre.crv.ewj.event.ShopRef;
import com.britevel.cre.crv.ewj.response.catalog.AddProductToCartResponse;
import com.britevel.cre.crv.ewj.response.home.GetCartNumResponse;
import com.britevel.cre.crv.ewj.response.home.GetWjsMainPageResponse;
import com.britevel.cre.crv.ewj.response.product.GetProductAttrsResponse;
import com.britevel.cre.crv.ewj.ui.CartView;
import com.britevel.cre.crv.ewj.ui.CityListPopup;
import com.britevel.cre.crv.ewj.ui.WheelView;
import com.britevel.cre.crv.ewj.utils.CacheUtils;
import com.britevel.cre.crv.ewj.utils.EwjUtils;
import com.britevel.cre.crv.ewj.utils.SpacingDecoration;
import com.britevel.cre.crv.ewj.utils.StatsHelper;
import com.britevel.cre.crv.ewj.utils.Tracker;
import com.britevel.cre.crv.lib.common.Enums;
import com.britevel.cre.crv.lib.netmanager.response.BaseResponse;
import com.britevel.cre.crv.lib.netmanager.task.TaskObservable;
import com.britevel.cre.crv.lib.manager.MessageDispatcher;
import com.britevel.cre.crv.lib.manager.SessionManager;
import com.britevel.cre.crv.lib.ui.EwjScrollView;
import com.britevel.cre.crv.lib.ui.PullToRefreshBase;
import com.britevel.cre.crv.lib.ui.PullToRefreshScrollView;
import com.britevel.cre.crv.lib.utils.ActivityHelper;
import com.britevel.cre.crv.lib.utils.LogUtils;
import com.britevel.cre.crv.lib.utils.StringUtils;
import com.britevel.cre.crv.lib.utils.ToastUtils;
import com.britevel.cre.crv.shop.response.local.GetLocalShopResponse;
import com.facebook.drawee.view.SimpleDraweeView;

import java.lang.ref.WeakReference;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.json.JSONException;
import org.json.JSONObject;

public class EwjSendingFragment extends BaseFragment implements View.OnClickListener, WheelView.WheelClickListener {

    /**
     * Holds the fragment only through a WeakReference, so queued or delayed messages do not keep a
     * destroyed fragment alive. Each message is dropped once the fragment has been collected. It
     * is registered with MessageDispatcher, so it can also receive codes sent from outside this
     * class, such as the push message case.
     */
    private static class FragmentHandler extends Handler {
        private final WeakReference<BaseFragment> fragmentRef;

        public FragmentHandler(BaseFragment fragment) {
            this.fragmentRef = new WeakReference<BaseFragment>(fragment);
        }

        @Override
        public void handleMessage(Message msg) {
            // The cast assumes the handler was built with an EwjSendingFragment, which is how
            // onCreateView constructs it.
            EwjSendingFragment fragment = (EwjSendingFragment)fragmentRef.get();
            if (fragment != null) {
                int resID = 0;
                switch (msg.what) {
                // Sent 200 ms after renderMainPage, so the recommend grid is filled after the rest
                // of the page.
                case 100026:
                    fragment.showRecommendSection(fragment.mainPage);
                    break;
                case 1:
                    fragment.login();
                    break;
                // Posted by loadCachedMainPage after the cache read on the executor thread. This
                // case renders the cached page, if the view was set up without one, and then gets
                // fresh data.
                case 19: {
                    if (!fragment.mainPageRendered) {
                        fragment.renderMainPage(fragment.mainPage);
                    }

                    // With a cached page on screen, a silent pull-down refresh is started. Without
                    // one, the page is fetched directly and R.string.data_product_loading is
                    // passed as the loading text, while resID stays 0 in the other path.
                    if (fragment.mainPage != null) {
                        fragment.pullRefresh.doPullRefreshing(true, 0L);
                    } else {
                        if (fragment.mainPage == null) {
                            resID = R.string.data_product_loading;
                        }

                        fragment.manager.getWjsMainPage(fragment.context3, resID,
                                fragment.shopId, fragment);
                    }
                    break;
                }
                case 100004:
                    fragment.goTopButton.setVisibility(View.VISIBLE);
                    break;
                case 100005:
                    fragment.goTopButton.setVisibility(View.GONE);
                    break;
                // Hides the warning banner; renderMainPage schedules this six seconds after each
                // render.
                case 1111:
                    fragment.rootView.findViewById(R.id.channel_ewj_send_warnning_layout).setVisibility(View.GONE);
                    break;

                // Push payload: it is kept in pendingPushMsg. When the push names no shop and no
                // shop has been saved yet, opening it is postponed until the nearest-shop reply
                // arrives in update(). Login is requested in every case, even when pushKey is
                // empty.
                case 100034:
                    PushMsgBean pushMsg = (PushMsgBean) msg.obj;
                    fragment.pendingPushMsg = pushMsg;
                    if (!StringUtils.isEmpty(fragment.pendingPushMsg.pushKey)) {
                        if (StringUtils.isEmpty(fragment.pendingPushMsg.pushShopId)
                                && StringUtils.isEmpty(fragment.preferences.getString("EWJ_SHOP_ID"))) {
                            fragment.pushPending = true;
                            fragment.waitForShopLocation();
                        } else {
                            fragment.openPushMessage(fragment.pendingPushMsg);
                        }
                    }
                    fragment.login();
                    break;
                }

            }
        }
    }


	/**
	 * Adapter for the two-column recommend grid; its data grows page by page through
	 * appendRecommendPage.
	 */
	private EwjMainRecGridViewAdapter recommendAdapter;
    private TextView maddenTitle, brandTitle, recommendTitle;
    private EwjScrollView scrollView;
    /**
     * Host activity captured in onCreate and used as the Context for every view, request and
     * Intent in this class.
     */
    private Context context3;
    private Button goTopButton;
    /**
     * Current dispatcher-registered handler. It is replaced and re-registered on each onCreateView
     * and unregistered in onDestroy.
     */
    FragmentHandler handler3;
    private WheelView bannerWheel;
    private View rootView;
    private EditText searchEdit;
    private TextView cityText, catalogButton;
    private CartView cartView;
    private TextView titleView;
    private CityListPopup cityPopup;
    private LinearLayout pullLayout;
    private PullToRefreshScrollView pullRefresh;
    private final String warnDialogKey = "hasShowWjsWarnDialog";


    private RecyclerView catalogRecycler,maddenRecycler,bestsellerRecycler,brandRecycler,recommendRecycler;
    private WjsMainCalalogAdapter catalogAdapter;
    private WjsMainBrandProductAdapter maddenAdapter,bestsellerAdapter;
    private WjsMainBrandAdapter brandAdapter;
    private SimpleDraweeView leftTopImage,rightTopImage,rightMidImage,activeImage1,activeImage2;

	/**
	 * Start empty and are filled from the nearest-shop reply. Because they are never null here,
	 * initViews always takes its main branch.
	 */
	private String shopId = "";
    private String shopName = "";
    /**
     * Last main page shown, whether it came from the cache or the server. Click handlers index
     * into its lists by adapter position.
     */
    MainPageBean mainPage;
    /**
     * Format for the "last updated" label, for example month 03, day 07 at 09:05 gives "03-07
     * 09:05".
     */
    private SimpleDateFormat timeFormat = new SimpleDateFormat("MM-dd HH:mm");
    /**
     * Three-thread pool used only for the cache read in loadCachedMainPage; onDestroy shuts it
     * down.
     */
    ScheduledExecutorService executor = Executors.newScheduledThreadPool(3);
    
    public EwjSendingFragment() {
    }

    @Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Read once here because the inflation and setup in onCreateView all depend on this
		// context.
		context3 = getActivity();
	}



    @Override
    public View onCreateView(LayoutInflater infater, ViewGroup parent, Bundle savedInstance) {
        // Inflated with no parent, so the passed container is not used.
        rootView = LayoutInflater.from(this.context3).inflate(R.layout.ewj_channel_wjs_new, null);

        // The location client, listener and animation must exist before initViews, which starts
        // the client and runs the animation.
        locationClient = new LocationClient(context3);
        locationReceiver = new LocationReceiver();
        locationClient.registerLocationListener(locationReceiver);
        setupLocationOption();

        locationAnimation = AnimationUtils.loadAnimation(this.context3, R.anim.location_rotate);
        LinearInterpolator lin = new LinearInterpolator();
        locationAnimation.setInterpolator(lin);
        // A recreated view would otherwise leave the old handler registered with the dispatcher
        // next to the new one.
        if (handler3 != null) {
            MessageDispatcher.getInstance().removeHandler(handler3);
        }
        handler3 = new FragmentHandler(this);
        MessageDispatcher.getInstance().addHandler(handler3);
        // Adapters are created before initViews because the setup methods it calls attach them to
        // their RecyclerViews.
        catalogAdapter = new WjsMainCalalogAdapter(this.context3);
        maddenAdapter = new WjsMainBrandProductAdapter(this.context3);
        bestsellerAdapter = new WjsMainBrandProductAdapter(this.context3);
        brandAdapter = new WjsMainBrandAdapter(this.context3);
        recommendAdapter = new  EwjMainRecGridViewAdapter(this.context3,0,itemListener);


		initViews();
        // shopId is still empty on first creation, so this first cart count request is made for no
        // shop. The count is requested again once a shop is known.
        manager.getCartNum(context3, shopId, false, this);

        // Records a channel page view. A store page view is added only when a shop name is already
        // known.
        JSONObject properties = new JSONObject();
        try {
            properties.put("channel", AppConfig.wanJiaSongTabName);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        Tracker.track("$pageview_channel", properties);
        if (!TextUtils.isEmpty(shopName)) {
            properties = new JSONObject();
            try {
                properties.put("store", shopName);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            Tracker.track("$pageview_wjsstore", properties);
        }
		return rootView;
	}


    @Override
    public void onResume() {
        super.onResume();
        // needsRefresh starts true and is cleared after a successful main-page load. Returning to
        // the tab before then refreshes the page and the cart count for the saved shop, and
        // restarts the location fix with its spinning icon.
        if (needsRefresh) {
            pullRefresh.doPullRefreshing(true, 0L);
            manager.getCartNum(context3, preferences.getString("EWJ_SHOP_ID"), false,
                    EwjSendingFragment.this);
            locationClient.start();
            locationIcon.setVisibility(View.VISIBLE);
            cityText.setVisibility(View.GONE);
            locationIcon.setAnimation(locationAnimation);
            locationAnimation.start();
            needsRefresh = false;
        }

        // The banner wheel is stopped in onPause and restarted here, so it only cycles while the
        // tab is visible.
        if (bannerWheel != null) {
            bannerWheel.start();
        }
    }


    @Override
    public void onPause() {
        super.onPause();
        if (bannerWheel != null) {
            bannerWheel.stop();
        }
    }

    @Override
    public void onDestroy() {
        // Unregistering first stops dispatcher messages from reaching a fragment that is going
        // away.
        MessageDispatcher.getInstance().removeHandler(handler3);
        executor.shutdown();
        super.onDestroy();
    }

    /**
     * Reads the cached main page for the saved shop on a worker thread, but only when none is in
     * memory, then posts message 19. Rendering happens back on the handler's thread. The cache key
     * is "KEY_CACHES_WJS_NEW" plus the shop id, matching the key update() saves under.
     */
    private void loadCachedMainPage(final ActivityHelper helper) {
        executor.execute(new Runnable() {

            @Override
            public void run() {
                if (mainPage == null) {
                    mainPage = CacheUtils.getFromCaches(EwjApplication.getInstance(),
                            "KEY_CACHES_WJS_NEW" + helper.getString("EWJ_SHOP_ID"),
                            new TypeReference<MainPageBean>() {
                            });
                }
                handler3.sendEmptyMessage(19);
            }
        });
    }

    /**
     * Paging state for the recommend grid. pageIndex is the next page to show, and totalCount is
     * the size of the whole recommended list.
     */
    List<ProductInfoBean> recommendProducts = null;
    private int pageIndex = 1;
    private int pageSize = 6;
    private int totalCount = 0;

    /**
     * Shows one more page by widening a prefix of the recommended list. With totalCount 14 and
     * pageSize 6, totalPage is 2 + 1 = 3. Pages 1 and 2 show 6 and 12 items, page 3 shows all 14,
     * and a fourth call only toasts that there is no more data. When totalCount is 0, totalPage is
     * 0 and no toast appears. Both refresh indicators are closed on every path.
     */
    private void appendRecommendPage() {
        int totalPage = totalCount / pageSize + ((totalCount % pageSize > 0) ? 1 : 0);
        if (pageIndex <= totalPage) {
            if (pageIndex == totalPage) {
                // subList returns a view backed by mainPage's list, not a copy. A new mainPage
                // replaces it through showRecommendSection.
                this.recommendProducts = mainPage.wjsRecomProductList.subList(0, totalCount);
            } else {
                this.recommendProducts = mainPage.wjsRecomProductList.subList(0, pageIndex * pageSize);
                
            }
            pageIndex++;
            Log.d("dev", "滑动到：" + pageIndex);
            List<ProductInfoBean> old = recommendAdapter.getData();
            // The diff must be computed against the adapter's old data before setmProductBeans
            // replaces it. Dispatching it then animates only the appended rows instead of
            // redrawing the whole grid.
            final DiffUtil.DiffResult result = DiffUtil.calculateDiff(new ProductInfoDiff(old, this.recommendProducts));
            recommendAdapter.setmProductBeans(this.recommendProducts);
            result.dispatchUpdatesTo(recommendAdapter);
            pullRefresh.onPullDownRefreshComplete();
            pullRefresh.onPullUpRefreshComplete();
        } else {
            if (totalPage > 0) {
                ToastUtils.show(context3, "亲，没有更多数据了哦！");
            }
            pullRefresh.onPullDownRefreshComplete();
            pullRefresh.onPullUpRefreshComplete();
        }
    }

    /*
     * 初始化界面参数
     */
    protected void initViews() {
        rootView.findViewById(R.id.ewj_channel_back).setVisibility(View.GONE);
        locationIcon = (ImageView) rootView.findViewById(R.id.iv_location);
        titleView = (TextView) this.rootView.findViewById(R.id.ewj_channel_title);

        // All view lookup and wiring sits inside this check. With the field initializers it always
        // runs, and it ends by starting location and requesting the session.
        if (shopName != null && shopId != null) {
            titleView.setText(shopName);

            searchEdit = (EditText) this.rootView.findViewById(R.id.ewj_channel_search_key);
            cityText = (TextView) this.rootView.findViewById(R.id.ewj_at_city);
            catalogButton = (TextView) this.rootView.findViewById(R.id.ewj_channel_catalog);
            cartView = (CartView) this.rootView.findViewById(R.id.ewj_cart);
            cartView.setOnClickListener(this);
            rootView.findViewById(R.id.changeShopLayout).setVisibility(View.VISIBLE);
            rootView.findViewById(R.id.changeShopLayout).setOnClickListener(this);
            searchEdit.setOnClickListener(this);
            cityText.setOnClickListener(this);
            catalogButton.setOnClickListener(this);
            pullRefresh = (PullToRefreshScrollView) rootView.findViewById(R.id.channel_main_page_pullto_refresh);
            pullLayout = (LinearLayout) rootView.findViewById(R.id.channel_main_page_pullto_layout);
            pullRefresh.setPullLoadEnabled(true);
            pullRefresh.setScrollLoadEnabled(true);
            // A pull-down refetches the main page for the current shopId. A pull-up only reveals
            // more of the recommendations already loaded, without a network call.
            pullRefresh.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<EwjScrollView>() {

                @Override
                public void onPullDownToRefresh(PullToRefreshBase<EwjScrollView> refreshView) {
                    manager.getWjsMainPage(context3, 0, shopId, EwjSendingFragment.this);
                }

                @Override
                public void onPullUpToRefresh(PullToRefreshBase<EwjScrollView> refreshView) {
                    appendRecommendPage();
                }
            });
            this.scrollView = ((EwjScrollView) this.pullRefresh.getRefreshableView());
            this.scrollView.OnScrollListener(new ScrollListener());
            this.scrollView.setVerticalScrollBarEnabled(false);
            updateRefreshTime();
            this.goTopButton = ((Button) this.rootView.findViewById(R.id.btn_go_top));
            this.goTopButton.setOnClickListener(this);

            maddenTitle = (TextView)this.rootView.findViewById(R.id.channel_ewj_send_mad_tv);
            brandTitle = (TextView)this.rootView.findViewById(R.id.channel_ewj_send_brand_tv);
            recommendTitle = (TextView)this.rootView.findViewById(R.id.channel_ewj_send_recommend_tv);

            bannerWheel = (WheelView) this.rootView.findViewById(R.id.channel_main_page_huge_adver);
            bannerWheel.setOnWheelClickListener(this);
            leftTopImage = (SimpleDraweeView)rootView.findViewById(R.id.wjs_main_left_top_img);
            rightTopImage = (SimpleDraweeView)rootView.findViewById(R.id.wjs_main_right_top_img);
            rightMidImage = (SimpleDraweeView)rootView.findViewById(R.id.wjs_main_right_mid_img);
            activeImage1 = (SimpleDraweeView)rootView.findViewById(R.id.ewj_send_active1);
            activeImage2 = (SimpleDraweeView)rootView.findViewById(R.id.ewj_send_active2);
            leftTopImage.setOnClickListener(this);
            rightTopImage.setOnClickListener(this);
            rightMidImage.setOnClickListener(this);
            activeImage1.setOnClickListener(this);
            activeImage2.setOnClickListener(this);


            setupCatalogList();
            setupMaddenList();
            setupBestsellerList();
            setupBrandList();
            setupRecommendList(itemListener);

            // Moves the content layout out of the inflated tree into the scroll view that the
            // pull-to-refresh wrapper created. A repeat run finds no parent and leaves it in
            // place.
            ViewGroup parentViewGroup = (ViewGroup)pullLayout.getParent();
            if (parentViewGroup != null) {
                parentViewGroup.removeView(pullLayout);
                scrollView.addView(pullLayout);
            }

            // mainPageRendered is lowered only here. Message 19 checks it to render the cached
            // page when the view was built before any data existed.
            if (mainPage != null) {
                renderMainPage(mainPage);
            } else {
                mainPageRendered = false;
            }

            locationClient.start();
            locationIcon.setVisibility(View.VISIBLE);
            cityText.setVisibility(View.GONE);
            locationIcon.setAnimation(locationAnimation);
            locationAnimation.start();

            manager.getSession(context3, this);
            // Uses the handler inherited from BaseFragment, not handler3, to send message 1 after
            // one second.
            if (handler != null) {
                handler.sendEmptyMessageDelayed(1, 1000L);
            }
        }

    }

    /**
     * Two-column vertical grid. Nested scrolling is off so it scrolls with the outer scroll view
     * instead of on its own.
     */
    private void setupRecommendList(ProductClickListener productClickListener) {
        recommendRecycler = (RecyclerView)rootView.findViewById(R.id.recommendRecyclerView);

        GridLayoutManager manager = new GridLayoutManager(context3, 2, LinearLayoutManager.VERTICAL, false);
        manager.setAutoMeasureEnabled(true);
        recommendRecycler.setNestedScrollingEnabled(false);
        recommendRecycler.addItemDecoration(new SpacingDecoration(1, 1, false));
        recommendRecycler.setLayoutManager(manager);
        recommendRecycler.setAdapter(recommendAdapter);

        recommendAdapter.setOnItemClickListener(new EwjMainRecGridViewAdapter.EwjMainRecItemListener() {
            @Override
            public void onItemClick(View v, int pos) {
                StatsHelper.getInstance().onEvent(context3, Enums.EventType.WJSOON_RECOMMEND);
                // pos indexes the full recommended list. The grid shows a prefix of that same
                // list, so the positions line up.
                openProductDetail(mainPage.wjsRecomProductList.get(pos));
                trackPromotion(AppConfig.wanJiaSongTabName, "flow_products", pos);
            }
        });

    }

    private void setupBrandList() {
        brandRecycler = (RecyclerView)rootView.findViewById(R.id.brandRecyclerView);
        brandRecycler.setAdapter(brandAdapter);

        // Four-column brand grid; a click opens the brand entry through the shared channel link
        // helper.
        GridLayoutManager manager = new GridLayoutManager(context3, 4, LinearLayoutManager.VERTICAL, false);
        manager.setAutoMeasureEnabled(true);
        brandRecycler.setNestedScrollingEnabled(false);
        brandRecycler.setLayoutManager(manager);

        brandAdapter.setOnItemClickListener(new WjsMainBrandAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                EwjUtils.toActivityWithChannelParam(context3, mainPage.brandImgs.get(position), Enums.EventType.WJSOON_BRAND);
            }
        });

    }

    private void setupBestsellerList() {
        bestsellerRecycler = (RecyclerView)rootView.findViewById(R.id.bestsellerRecyclerView);
        bestsellerRecycler.setAdapter(bestsellerAdapter);

        LinearLayoutManager manager = new LinearLayoutManager(context3);
        manager.setAutoMeasureEnabled(true);
        manager.setOrientation(LinearLayoutManager.HORIZONTAL);
        bestsellerRecycler.addItemDecoration(new SpacingDecoration(1, 0, false));
        bestsellerRecycler.setLayoutManager(manager);

        // The best-seller strip reads from brandProductList, the same list renderMainPage gives to
        // bestsellerAdapter.
        bestsellerAdapter.setOnItemClickListener(new WjsMainBrandProductAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                StatsHelper.getInstance().onEvent(context3, Enums.EventType.WJSOON_SUPRISE_PRICE);
                openProductDetail(mainPage.brandProductList.get(position));
                trackPromotion(AppConfig.wanJiaSongTabName, "top_products", position);
            }
        });

    }

    private void setupMaddenList() {
        maddenRecycler = (RecyclerView)rootView.findViewById(R.id.maddenPromotionRecyclerView);
        maddenRecycler.setAdapter(maddenAdapter);

        LinearLayoutManager manager = new LinearLayoutManager(context3);
        manager.setAutoMeasureEnabled(true);
        manager.setOrientation(LinearLayoutManager.HORIZONTAL);
        maddenRecycler.addItemDecoration(new SpacingDecoration(1, 0, false));
        maddenRecycler.setLayoutManager(manager);

        maddenAdapter.setOnItemClickListener(new WjsMainBrandProductAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                StatsHelper.getInstance().onEvent(context3, Enums.EventType.WJSOON_SUPRISE_PRICE);
                // Ignores clicks whose position falls outside the current hot-product list, for
                // example after a refresh shortened it.
                if (mainPage.wjsHotProductList == null || position >= mainPage.wjsHotProductList.size())
                    return;
                openProductDetail(mainPage.wjsHotProductList.get(position));
                trackPromotion(AppConfig.wanJiaSongTabName, "hot_products", position);
            }
        });

    }

    private void setupCatalogList() {
        catalogRecycler = (RecyclerView) rootView.findViewById(R.id.catalogRecyclerView);
        catalogRecycler.setAdapter(catalogAdapter);

        LinearLayoutManager manager = new LinearLayoutManager(context3);
        manager.setAutoMeasureEnabled(true);
        manager.setOrientation(LinearLayoutManager.HORIZONTAL);
        catalogRecycler.setLayoutManager(manager);

        catalogAdapter.setOnItemClickListener(new WjsMainCalalogAdapter.ItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                StatsHelper.getInstance().onEvent(context3, Enums.EventType.WJSOON_CATALOG);

                Intent intent = new Intent(EwjSendingFragment.this.context3, CatalogActiviy.class);
                // Takes everything after the last "columnId=" once double quotes are removed. For
                // example, a link ending in columnId="42" gives 42, and columnId=42&x=1 gives
                // 42&x=1. Links without that marker open the catalog with no column extra.
                String linkTo = mainPage.categoryImgs.get(position).linkTo;
                if (!TextUtils.isEmpty(linkTo)) {
                    int columnIndex = linkTo.lastIndexOf("columnId=");
                    if (columnIndex > -1) {
                        String linkToProcessed = linkTo.replaceAll("\"", "");
                        columnIndex = linkToProcessed.lastIndexOf("columnId=");
                        String columnIdPart = linkToProcessed.substring(columnIndex + "columnId=".length());
                        intent.putExtra(AppConfig.channelCatalogData, columnIdPart);
                    }
                }

                intent.putExtra("search_shop_id", shopId);
                intent.putExtra(AppConfig.channelCatalogType, Enums.ChannelType.EWJ_WJS.value);
                intent.putExtra(AppConfig.channelCatalogLevel, Enums.CatalogLevel.LEVEL_THREE.value);
                startActivity(intent);
            }
        });
    }

    /**
     * Single callback for every request this fragment starts. Replies are told apart by response
     * class. A null response means a network failure and only closes the refresh indicators. Any
     * exception thrown while handling a reply is caught and printed, so a partly applied update is
     * possible.
     */
    @Override
    public void update(TaskObservable taskObservable, BaseResponse response) {
        super.update(taskObservable, response);

        try {
            if (response == null) {
                ToastUtils.show(this.context3, getString(R.string.network_error));
                this.pullRefresh.onPullDownRefreshComplete();
                this.pullRefresh.onPullUpRefreshComplete();
            } else if ((response instanceof GetWjsMainPageResponse)) {
                GetWjsMainPageResponse resp = (GetWjsMainPageResponse) response;
                // Only a reply that carries data is cached per shop and rendered. A successful
                // load also clears needsRefresh, so onResume does not reload.
                if (resp.mainPageData != null) {
                    this.pullRefresh.onPullDownRefreshComplete();
                    this.pullRefresh.onPullUpRefreshComplete();
                    updateRefreshTime();
                    this.mainPage = resp.mainPageData;
                    CacheUtils.saveToCaches(EwjApplication.getInstance(), "KEY_CACHES_WJS_NEW" + this.shopId, resp.mainPageData);

                    renderMainPage(resp.mainPageData);
                    this.needsRefresh = false;
                } else {
                    ToastUtils.show(this.context3, getString(R.string.network_error));
                    this.pullRefresh.onPullDownRefreshComplete();
                    this.pullRefresh.onPullUpRefreshComplete();
                }

			} else if ((response instanceof GetCartNumResponse)) {
                GetCartNumResponse resp = (GetCartNumResponse) response;
                if ((resp != null) && (resp.state != null)) {
                    if ((resp.state == "ok") || resp.state.equals("ok")) {
                        // The cart badge is updated only for an "ok" state; other states are
                        // ignored without a message.
                        cartView.setNum(resp.count, false);
                    }
                }
			} else if ((response instanceof AddProductToCartResponse)) {
                AddProductToCartResponse resp = (AddProductToCartResponse) response;
                if (resp != null) {
                    if (resp.state) {
                        ToastUtils.show(this.context3, R.string.add_product_to_cart_succ);
                        cartView.setNum(resp.currentCount, true);
                        // Besides the local badge, the new cart count is broadcast on the EventBus
                        // tagged with this channel's type.
                        EventBus.getDefault().post(new IdName(resp.currentCount, Enums.ChannelType.EWJ_WJS.value));
                    } else if (!StringUtils.isEmpty(resp.msg)) {
                        ToastUtils.show(context3, resp.msg);
                    } else {
                        ToastUtils.show(context3, EwjUtils.toastMsg(resp.error_code));
                    }
                }
			} else if ((response instanceof GetProductAttrsResponse)) {
				GetProductAttrsResponse resp = (GetProductAttrsResponse) response;
                // Decides how a quick add proceeds after attributes were fetched for an item
                // without a skuId. One SKU is added with quantity 1. Several SKUs open the product
                // page, with only the id set, so the user can pick one. No SKUs, or a failed
                // state, shows an error toast.
                if ((resp != null) && (resp.state != null) && (resp.state.equalsIgnoreCase("ok"))) {
                    if ((resp.skuses != null) && (resp.skuses.size() > 0)) {
                        if (resp.skuses.size() == 1) {
                            addToCart(resp.productId, resp.skuses.get(0).id, 1);
                        }

                        if (resp.skuses.size() > 1) {
                            ProductInfoBean product = new ProductInfoBean();
                            product.id = resp.productId;
                            openProductDetail(product);
                        }

                    } else {
                        ToastUtils.show(context3, EwjUtils.toastMsg("error"));
                    }
                } else {
					ToastUtils.show(context3, EwjUtils.toastMsg("error"));
				}


			} else  if ((response instanceof GetLocalShopResponse)) {
                GetLocalShopResponse resp = (GetLocalShopResponse)response;
                // Marks that a nearest-shop lookup has returned, whatever its result;
                // waitForShopLocation checks this flag.
                preferences.put("EWJ_HAS_GET_NEAR_SHOP", true);
                if (resp != null && resp.state != null) {
                    if (preferences == null) {
                        preferences = new ActivityHelper(context3);
                    }
                    // On success the first shop in the list becomes the current shop. An event is
                    // posted only when it has both an id and a name, and a postponed push is
                    // opened now that a shop exists.
                    if (resp.state == "ok" || resp.state.equals("ok")) {
                        EwjUtils.saveShopInfo(preferences, resp);

                        if (resp.shopBeans != null && resp.shopBeans.size() > 0)
                        {
                            shopId = resp.shopBeans.get(0).id;
                            shopName = resp.shopBeans.get(0).name_cn;
							boolean isValid = (!TextUtils.isEmpty(shopId)) && (!TextUtils.isEmpty(shopName));
                            if (isValid) {
                                EventBus.getDefault().post(new ParamsHolder(6));
                            }
                        }

                        if (this.pushPending && this.pendingPushMsg != null) {
                            this.pushPending = false;
                            this.openPushMessage(this.pendingPushMsg);
                        }
                    } else{
                        // On failure the shop is cleared. A postponed push sends the user to
                        // FindShopFailActivity instead, started as a new task from the base class
                        // context.
                        shopId = "";
                        shopName = "";
                        if (this.pushPending) {
                            this.pushPending = false;

                            Intent intent = new Intent(this.context3, FindShopFailActivity.class);
                            intent.putExtra(AppConfig.isFromPushKey, true);
                            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            this.context.startActivity(intent);
                        }
                    }

                    // Any empty id or name, on success or failure, falls back to a fixed default
                    // shop id and name. Everything below therefore always has a shop to use.
                    if (TextUtils.isEmpty(shopId) || TextUtils.isEmpty(shopName)) {
                        shopId = "m_130000";
                        shopName = "翠竹大卖场";
                    }

                    AppConfig.currentCity = shopId;
                    // The shop is written under both key pairs. Later code reads EWJ_SHOP_ID, and
                    // loadCachedMainPage builds its cache key from it.
                    preferences.put("EWJ_SHOP_ID", shopId);
                    preferences.put("EWJ_SHOP_NAME", shopName);
                    preferences.put("EWJ_SHOP_ID2", shopId);
                    preferences.put("EWJ_SHOP_NAME2", shopName);
                    titleView.setText(preferences.getString("EWJ_SHOP_NAME"));
                    manager.getCartNum(context3, preferences.getString("EWJ_SHOP_ID"), false, this);

                    // Loads the cached page for this shop; the resulting message 19 then refreshes
                    // it from the server.
                    loadCachedMainPage(preferences);
                }

                // The city list is requested only while AppConfig has none, so normally once per
                // process.
                if (AppConfig.cityInfoList == null) {
                    manager.getCityPage(this.getActivity(), 0, this);
                }

			}
		} catch (Exception localException) {
			localException.printStackTrace();
		}
	}

    /**
     * Starts true so message 19 does not render before initViews has run.
     */
    private boolean mainPageRendered = true;

    /**
     * Pushes each non-null part of the page into its view. Missing sections keep what they showed
     * before. Tiles are filled by index, so a list with one image sets only the first tile. The
     * recommend grid is filled separately, 200 ms later, through message 100026.
     */
    private void renderMainPage(MainPageBean mainPage) {
        if (mainPage != null) {
            handler3.sendEmptyMessageDelayed(1111, 6000L);

            if (mainPage.banner != null && mainPage.banner.size() > 0) {
                if (bannerWheel != null) {
                    // The wheel is stopped and emptied before rebuilding, so repeated renders do
                    // not pile up duplicate banners.
                    bannerWheel.stop();
                    bannerWheel.clear();
                }
                for (ProductInfoBean bannerBean : mainPage.banner) {
                    WheelView.WheelItem imgItem = new WheelView.WheelItem(bannerBean.imgUrl);
                    bannerWheel.addWheel(imgItem);
                }
                bannerWheel.start();
            }

            if (mainPage.categoryImgs != null)
            catalogAdapter.updateData(mainPage.categoryImgs);

            if (mainPage.newWjsActivityImgs != null) {
                if (mainPage.newWjsActivityImgs.size() > 0) {
                    leftTopImage.setImageURI(mainPage.newWjsActivityImgs.get(0).imgUrl);
                }
                if (mainPage.newWjsActivityImgs.size() > 1) {
                    rightTopImage.setImageURI(mainPage.newWjsActivityImgs.get(1).imgUrl);
                }
                if (mainPage.newWjsActivityImgs.size() > 2) {
                    rightMidImage.setImageURI(mainPage.newWjsActivityImgs.get(2).imgUrl);
                }
            }
            if (!TextUtils.isEmpty(mainPage.wjsProductText)) {
                maddenTitle.setText(mainPage.wjsProductText);
            }
            if (mainPage.wjsHotProductList != null) {
                maddenAdapter.updateData(mainPage.wjsHotProductList);
            }

            if (mainPage.activityImgs != null) {
                if (mainPage.activityImgs.size() > 0) {
                    activeImage1.setImageURI(mainPage.activityImgs.get(0).imgUrl);
                }
                if (mainPage.activityImgs.size() > 1) {
                    activeImage2.setImageURI(mainPage.activityImgs.get(1).imgUrl);
                }
            }
            if (!TextUtils.isEmpty(mainPage.wjsBrandText)) {
                brandTitle.setText(mainPage.wjsBrandText);
            }
            if (mainPage.brandProductList != null) {
                bestsellerAdapter.updateData(mainPage.brandProductList);
            }
            if (mainPage.brandImgs != null) {
                brandAdapter.updateData(mainPage.brandImgs);
            }


            /*准备显示recommendList*/
            if (handler3 != null) {
                handler3.sendEmptyMessageDelayed(100026, 200L);
            }

            // The content layout is made visible only once there is data to show.
            scrollView.findViewById(R.id.channel_main_page_pullto_layout).setVisibility(View.VISIBLE);
        }

    }


    /**
     * Restarts recommend paging from page 1 for the new list and shows its first page. An empty or
     * null list leaves the grid unchanged.
     */
    private void showRecommendSection(MainPageBean mainPageData) {
        if (mainPageData != null) {
            if (!TextUtils.isEmpty(mainPageData.wjspRecomProductText)) {
                recommendTitle.setText(mainPageData.wjspRecomProductText);
            }
            if (mainPageData.wjsRecomProductList != null && mainPageData.wjsRecomProductList.size() > 0) {

                pageIndex = 1;
                totalCount = mainPageData.wjsRecomProductList.size();
                appendRecommendPage();
            }
        }
    }

    /**
     * 添加购物车
     *
     * @param objectId 商品id 或者活动link
     * @param skuId sku id
     * @param quantity 数量
     */
    private void addToCart(String objectId, String skuId, int quantity) {
        LogUtils.d("EwjSendingFragment", "add to cart obj id: " + objectId + " skuIk: " + skuId);
        manager.addProductToCart(context3, R.string.adding_product_to_cart, objectId,
                skuId, quantity, Enums.ChannelType.EWJ_WJS.value, shopId, this);
    }

	/**
	 * position comes from the wheel, and the bounds check covers a banner list that changed since
	 * the wheel was filled.
	 */
	@Override
	public void onWheelClick(int position, WheelView.WheelItem wheelItem) {
        if (mainPage.banner != null && mainPage.banner.size() > position) {
            EwjUtils.toActivityWithChannelParam(context3, mainPage.banner.get(position), Enums.EventType.WJSOON_BANNER);
            trackPromotion(AppConfig.wanJiaSongTabName, "banner", position);
        }
    }



    /**
     * Routes clicks from every view this fragment registered. The five promo images share one
     * handler, and the city popup only changes the displayed city text.
     */
    @Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.ewj_channel_catalog: {
            Intent intent = new Intent(context3, CatalogActiviy.class);
            intent.putExtra("search_shop_id", shopId);
            intent.putExtra(AppConfig.channelCatalogType, Enums.ChannelType.EWJ_WJS.value);
            intent.putExtra(AppConfig.channelCatalogLevel, Enums.CatalogLevel.LEVEL_THREE.value);
            startActivity(intent);
			break;
        }
        case R.id.ewj_cart:
            EwjUtils.goToCartActivity(context3, Enums.ChannelType.EWJ_WJS.value, this.shopId);
            break;


        case  R.id.ewj_channel_search_key_layout:
		case R.id.ewj_channel_search_key:
			Intent intent = new Intent(EwjSendingFragment.this.context3,
					SearchActivity.class);
            intent.putExtra(AppConfig.channelCatalogType, Enums.ChannelType.EWJ_WJS.value);
            intent.putExtra("search_shop_id", this.shopId);
			startActivity(intent);
			break;

		case R.id.ewj_at_city:
			final String[] cities = getResources().getStringArray(R.array.ewj_city_select);
			cityPopup = new CityListPopup(context3, cities);
			cityPopup.show(cityText, -5, 15);
			cityPopup.setOnItemClickListener(new AdapterView.OnItemClickListener() {

				@Override
				public void onItemClick(AdapterView<?> parent, View view,
										int position, long id) {
					cityText.setText(cities[position]);
				}
			});
			break;

        case R.id.btn_go_top:
            this.goTop();
            break;

        case R.id.wjs_main_left_top_img:
        case R.id.wjs_main_right_top_img:
        case R.id.wjs_main_right_mid_img:
        case R.id.ewj_send_active1:
        case R.id.ewj_send_active2:
            openPromoImage(v);
            break;


        case R.id.changeShopLayout:
            changeShop();
            break;
        }
    }

    /**
     * Maps each promo image to its list entry and event type. The tracked index is 1-based while
     * the list index is 0-based, so the right-middle tile is list item 2 and tracked as 3. When
     * the list is too short, promo stays null and is still passed on.
     */
    private void openPromoImage(View v) {
        Enums.EventType type = null;
        ProductInfoBean promo = null;
        switch (v.getId()) {
            case R.id.wjs_main_left_top_img:
                if (mainPage != null && mainPage.newWjsActivityImgs != null && mainPage.newWjsActivityImgs.size() > 0) {
                    promo = mainPage.newWjsActivityImgs.get(0);
                }
                type = Enums.EventType.WJSOON_CRAZY;
                trackPromotion(AppConfig.wanJiaSongTabName, "fix_enter", 1);
                break;
            case R.id.wjs_main_right_top_img:
                if (mainPage != null && mainPage.newWjsActivityImgs != null && mainPage.newWjsActivityImgs.size() > 1) {
                    promo = mainPage.newWjsActivityImgs.get(1);
                }
                type = Enums.EventType.WJSOON_ACTIVITIES;
                trackPromotion(AppConfig.wanJiaSongTabName, "fix_enter", 2);
                break;
            case R.id.wjs_main_right_mid_img:
                if (mainPage != null && mainPage.newWjsActivityImgs != null && mainPage.newWjsActivityImgs.size() > 2) {
                    promo = mainPage.newWjsActivityImgs.get(2);
                }
                type = Enums.EventType.WJSOON_ACTIVITIES;
                trackPromotion(AppConfig.wanJiaSongTabName, "fix_enter", 3);
                break;
            case R.id.ewj_send_active1:
                if (mainPage != null && mainPage.activityImgs != null && mainPage.activityImgs.size() > 0) {
                    promo = mainPage.activityImgs.get(0);
                }
                type = Enums.EventType.WJSOON_ACTIVITIES;
                trackPromotion(AppConfig.wanJiaSongTabName, "fix_banner", 1);
                break;
            case R.id.ewj_send_active2:
                if (mainPage != null && mainPage.activityImgs != null && mainPage.activityImgs.size() > 1) {
                    promo = mainPage.activityImgs.get(1);
                }
                type = Enums.EventType.WJSOON_ACTIVITIES;
                trackPromotion(AppConfig.wanJiaSongTabName, "fix_banner", 2);
                break;
        }
        EwjUtils.toActivityWithChannelParam(context3, promo, type);
    }

    /**
     * Needs a network connection. Without a session id the user is sent to log in with a hint.
     * Otherwise the address list opens in change-shop mode.
     */
    private void changeShop() {

        String hint = getString(R.string.channel_ewj_send_change_shop_hint);
        if (EwjUtils.checkNet(context3, true, hint)) {

            if (StringUtils.isEmpty(SessionManager.getInstance(context3).getIsid())) {
                ToastUtils.show(context3, hint);
                Intent intent = new Intent(context3, LoginActivity.class);
                startActivity(intent);
            } else {
                Intent intent = new Intent(context3, AddressListActivity.class);
                intent.putExtra(AppConfig.channelCatalogType, Enums.ChannelType.EWJ_WJS.value);
                intent.putExtra("fromType", Enums.AdrressListFromType.FROM_CHANGE_SHOP.value);
                startActivity(intent);
            }
        }

    }

    /**
     * Hides the button at once; the scroll listener shows it again once the view is scrolled past
     * two screen heights.
     */
    public void goTop() {
        this.goTopButton.setVisibility(View.GONE);
		scrollView.smoothScrollTo(0, 0);
	}


    /**
     * Records a product view, then opens the detail page with the current shop and the product
     * bean. SINGLE_TOP reuses the activity if it is already on top.
     */
    private void openProductDetail(ProductInfoBean productInfo) {
        Tracker.trackProduct(Enums.EventType.GOODS_BROWSER_START.value, productInfo.name, productInfo.memberPrice, productInfo.id);

        Intent intent = new Intent(context3, ProductDetailActivity.class);
        Bundle bundle = new Bundle();
        bundle.putString("search_shop_id", shopId);
        intent.putExtra(AppConfig.channelCatalogType, Enums.ChannelType.EWJ_WJS.value);
        bundle.putSerializable("push_detail_product", productInfo);
        intent.putExtras(bundle);
        intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
        startActivity(intent);
    }

    private void updateRefreshTime() {
        String text = formatTime(System.currentTimeMillis());
        pullRefresh.setLastUpdatedLabel(text);
    }

    /**
     * A time of 0 yields an empty label instead of a formatted date.
     */
    private String formatTime(long time) {
        return 0L == time ? "" : timeFormat.format(new Date(time));
    }

    /**
     * Shared with the recommend adapter. An item without a skuId first needs its attributes, and
     * update() then adds it or opens its detail page. An item with a skuId is added at once with
     * quantity 1.
     */
    ProductClickListener itemListener = new ProductClickListener() {
        @Override
        public void onAddCartClick(ProductInfoBean item) {
            if (TextUtils.isEmpty(item.skuId)) {
                manager.getProductAttr(context3, R.string.get_product_attrs, item.realProductId, EwjSendingFragment.this);
            } else {
                addToCart(item.realProductId, item.skuId, 1);
            }
        }

        @Override
        public void onItemClick(ProductInfoBean item) {
            openProductDetail(item);
        }
    };


    /**
     * On every scroll it toggles the go-top button at twice the device height, and it starts a
     * pull-up load when the bottom edge is reached.
     */
    class ScrollListener implements EwjScrollView.OnScrollListener {
    	ScrollListener(){}
		@Override
		public void onScroll(int scrollY) {
            if (scrollY > EwjApplication.getDeviceHeight() * 2) {
                if (handler3 != null) {
                    handler3.sendEmptyMessage(100004);
                }
            } else {
                if (handler3 != null) {
                    handler3.sendEmptyMessage(100005);
                }
            }

            View child = (View)scrollView.getChildAt(0); //中间的那个 linearlayout
            // The bottom is reached exactly when the content height equals the scroll offset plus
            // the visible height. The pull-up callback set in initViews is what reveals the next
            // recommend page.
            if(child.getMeasuredHeight() == scrollView.getScrollY() + scrollView.getHeight()) //滑到底部了
            {
                pullRefresh.doPullUp();
            }

		}
			
		
	}

    /**
     * Handles the location fix. The client is stopped on each callback, so each start yields one
     * fix.
     */
    public class LocationReceiver implements BDLocationListener {

        @Override
        public void onReceiveLocation(BDLocation location) {
            try {
                if (locationClient != null) {
                    locationClient.stop();
                }
                // locationHandled is set here and never cleared, so only the first usable fix for
                // this fragment instance saves location data and requests the nearest shop. Later
                // fixes only stop the spinner.
                if (location != null && getActivity() != null
                        && !getActivity().isFinishing() && !locationHandled) {
                    locationHandled = true;
                    LogUtils.i("EwjSendingFragment", location.toString());
                    // Fixed city, province and district defaults apply when the fix has no city.
                    // Province and district are taken from the fix only when it has a city.
                    String currentCity = "深圳市";
                    String currentProvice = "广东省";
                    String currentDistrict = "南山区";
                    if (!TextUtils.isEmpty(location.getCity())) {
                        currentCity = location.getCity();
                        currentProvice = location.getProvince();
                        currentDistrict = location.getDistrict();
                    }

                    // The city label is filled only while empty, so a city the user picked in the
                    // popup is kept.
                    String _city = cityText.getText().toString();
                    if (TextUtils.isEmpty(_city)) {
                        EwjSendingFragment.this.currentCity = currentCity;
                        EwjSendingFragment.this.cityText.setText(EwjSendingFragment.this.currentCity);
                    }

                    preferences.put("EWJ_CURRENT_CITY", currentCity);
                    preferences.put("EWJ_CURRENT_PROVICE", currentProvice);
                    preferences.put("EWJ_CURRENT_DISTRICT", currentDistrict);
                    preferences.put("EWJ_CHOICE_CITY", currentCity);

                    latitude = String.valueOf(location.getLatitude());
                    longitude = String.valueOf(location.getLongitude());
                    preferences.put("EWJ_CURRENT_ADDRESS", location.getAddrStr());
                    StatsHelper.getInstance().onEvent(getActivity(),
                            Enums.EventType.AUTO_POSITION);
                    LatLng ptCenter = new LatLng(location.getLatitude(),
                            location.getLongitude());

                    // Coordinates are passed as strings; the reply arrives in update() as a
                    // GetLocalShopResponse.
                    requestLocalShop(latitude, longitude);
                }
                // The spinning icon is stopped and hidden after every callback, including ignored
                // ones.
                if(locationAnimation!=null){
                    locationAnimation.cancel();
                    locationIcon.clearAnimation();
                    locationIcon.setVisibility(View.GONE);
                }
           }catch (Exception e) {
                e.printStackTrace();
            }
        }

    }

    private LocationClient locationClient = null;
    public LocationReceiver locationReceiver;
    private String currentCity;
    private ImageView locationIcon;
    private Animation locationAnimation;

    private PushMsgBean pendingPushMsg;
    private boolean pushPending = false;
    /**
     * Last fix as decimal strings, in the bd09ll coordinate type set in setupLocationOption.
     */
    private String latitude, longitude;

    private boolean locationHandled = false;
    private boolean needsRefresh = true;

    /**
     * High-accuracy mode with GPS and address lookup. A scan span of 0 asks for a single fix per
     * start instead of periodic updates.
     */
    private void setupLocationOption() {
        LocationClientOption option = new LocationClientOption();
        option.setLocationMode(LocationClientOption.LocationMode.Hight_Accuracy);
        option.setCoorType("bd09ll");
        option.setScanSpan(0);
        option.setIsNeedAddress(true);
        option.setIsNeedLocationDescribe(true);
        option.setOpenGps(true);
        locationClient.setLocOption(option);
    }

    private void requestLocalShop(String latitude, String longitude) {
        manager.getLocalShop(context3, 0, false, latitude, longitude, this);
    }

    /**
     * A pushKey starting with "p_" is treated as a product id and opens its detail page, with the
     * push title as the name. Shop and channel extras are added only when the push names a shop.
     * Any other key is passed as the URL of a MyEwjItemActivity page with showing and sharing
     * enabled.
     */
    private void openPushMessage(PushMsgBean msg) {
        if (msg.pushKey.startsWith("p_")) {
            Intent intent = new Intent(context3, ProductDetailActivity.class);
            Bundle bundle = new Bundle();
            ProductInfoBean productInfo = new ProductInfoBean();
            productInfo.id = msg.pushKey;
            productInfo.name = msg.pushTitle;
            productInfo.showName = true;
            bundle.putSerializable("push_detail_product", productInfo);
            bundle.putBoolean(AppConfig.isFromPushKey, true);
            if (!StringUtils.isEmpty(msg.pushShopId)) {
                bundle.putString(AppConfig.shopIdKey, msg.pushShopId);
                bundle.putString(AppConfig.shopNameKey, msg.pushShopName);
                bundle.putString(AppConfig.channelCatalogType, msg.pushChannelType);
            }
            bundle.putBoolean(AppConfig.isFromPushKey, true);
            intent.putExtras(bundle);
            startActivity(intent);
            Tracker.trackProduct(Enums.EventType.GOODS_BROWSER_START.value, productInfo.name, productInfo.memberPrice, productInfo.id);
        } else {
            Intent intent = new Intent(context3, MyEwjItemActivity.class);
            intent.putExtra("item_name", msg.pushTitle);
            intent.putExtra("item_img_url", msg.pushShareImg);
            intent.putExtra("item_url", msg.pushKey);
            intent.putExtra("item_show", true);
            intent.putExtra("item_share", true);
            startActivity(intent);
        }
    }



    /**
     * Restarts the location fix only when no nearest-shop reply has come back yet. The postponed
     * push then opens from update(). If a reply already came, nothing restarts, and the push stays
     * pending.
     */
    private void waitForShopLocation() {
        if (!preferences.getBoolean("EWJ_HAS_GET_NEAR_SHOP")) {
            if (locationClient != null) {
                locationClient.start();
                locationIcon.setAnimation(locationAnimation);
                locationAnimation.start();
                locationIcon.setVisibility(View.VISIBLE);
                cityText.setVisibility(View.GONE);
            }

            ToastUtils.show(context, R.string.setting_shop_getting);
        }
    }


    /**
     * A shop change from elsewhere refreshes the cart count for that shop; events without a shop
     * id are ignored.
     */
    @Subscribe
    public void onEvent(ShopRef shopRef) {

        if (shopRef != null && !TextUtils.isEmpty(shopRef.getShopId())) {
            this.manager.getCartNum(context3, shopRef.getShopId(), false, this);
        }
    }

	/**
	 * Only paging events of type 2 change the badge, which takes its count from right. Events that
	 * arrive before initViews has set cartView are ignored.
	 */
	@Subscribe
	public void onEvent(PagingInfo paging) {
	    if (paging != null && paging.type == 2 && this.cartView != null) {
	        cartView.setNum(paging.right, true);
		}
	}

}
