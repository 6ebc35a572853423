/*
 * Runs a shopping channel screen: a banner carousel, several recommendation sections and a tabbed
 * product grid, all inside one pull-to-refresh scroll view. Data comes either from a cached
 * GetGlobleBuyResponse read on a background thread at start, or from a network response delivered
 * to update(); both end up in the shared response field. showResponse then schedules parsing and
 * filtering tasks on a small thread pool, and each task posts a message to PageHandler so that
 * views change only on the main thread. The grid reveals one tab's products in slices of pageSize
 * on pull-up or on reaching the bottom, and flings or tab clicks switch tabs. The new-goods,
 * top-goods, country and tab sections appear only after a network response, because firstLoad
 * stays true for cached data.
 */
package com.britevel.cre.crv.ewj.activity.channel;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.view.GestureDetectorCompat;
import android.support.v4.view.ViewPager;
import android.support.v7.util.DiffUtil;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.text.TextUtils;
import android.util.Log;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.fastjson.TypeReference;
import com.britevel.cre.crv.ewj.R;
import com.britevel.cre.crv.ewj.DiffUtil.GoodsDiff;
import com.britevel.cre.crv.ewj.activity.BaseActivity;
import com.britevel.cre.crv.ewj.activity.product.ProductDetailActivity;
import com.britevel.cre.crv.ewj.adapter.CountryAdapter;
import com.britevel.cre.crv.ewj.adapter.DiscoveryAdapter;
import com.britevel.cre.crv.ewj.adapter.HandpickAdapter;
import com.britevel.cre.crv.ewj.adapter.NewRmdAdapter;
import com.britevel.cre.crv.ewj.adapter.RmdActAdapter;
import com.britevel.cre.crv.ewj.adapter.TopRmdAdapter;
import com.britevel.cre.crv.ewj.adapter.channel.ClassTypeFragmentAdapter;
import com.britevel.cre.crv.ewj.application.EwjApplication;
import com.britevel.cre.crv.ewj.bean.GoodsBean;
import com.britevel.cre.crv.ewj.bean.ImageBean;
import com.britevel.cre.crv.ewj.bean.ProductInfoBean;
import com.britevel.cre.crv.ewj.constants.AppConfig;
import com.britevel.cre.crv.ewj.event.PagingInfo;
import com.britevel.cre.crv.ewj.event.ParamsHolder;
import com.britevel.cre.crv.ewj.response.home.GetCartNumResponse;
import com.britevel.cre.crv.ewj.response.home.GetGlobleBuyResponse;
import com.britevel.cre.crv.ewj.ui.CartView;
import com.britevel.cre.crv.ewj.ui.WheelView;
import com.britevel.cre.crv.ewj.utils.SpacingDecoration;
import com.britevel.cre.crv.ewj.utils.CacheUtils;
import com.britevel.cre.crv.ewj.utils.Tracker;
import com.britevel.cre.crv.ewj.utils.StatsHelper;
import com.britevel.cre.crv.ewj.utils.EwjUtils;
import com.britevel.cre.crv.lib.common.Enums;
import com.britevel.cre.crv.lib.netmanager.task.TaskObservable;
import com.britevel.cre.crv.lib.netmanager.response.BaseResponse;
import com.britevel.cre.crv.lib.ui.CustomViewPager;
import com.britevel.cre.crv.lib.ui.EwjScrollView;
import com.britevel.cre.crv.lib.ui.PagerSlidingTabStrip;
import com.britevel.cre.crv.lib.ui.PullToRefreshBase;
import com.britevel.cre.crv.lib.ui.PullToRefreshScrollView;
import com.britevel.cre.crv.lib.utils.DensityUtils;
import com.britevel.cre.crv.lib.utils.LogUtils;
import com.britevel.cre.crv.lib.utils.ToastUtils;
import com.britevel.cre.crv.lib.utils.StringUtils;

import java.lang.ref.WeakReference;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Random;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

import org.greenrobot.eventbus.Subscribe;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 环球购
 */
@SuppressLint("NewApi")
public class GlobalBuyActivity extends BaseActivity implements ViewPager.OnPageChangeListener, View.OnClickListener, WheelView.WheelClickListener {
    /**
     * Cache key under which each network GetGlobleBuyResponse is saved in update() and from which
     * loadCachedData reads it back on the next start.
     */
    private static final String KEY_CACHES = "KEY_CACHES_MAIN_KJJP_PAGE_DATA_NEW";
    private String channelTitle;

    private PullToRefreshScrollView pullToRefresh;
    private CartView cartView;
    private WheelView bannerWheel;
    private EwjScrollView scrollView;
    CountryAdapter countryAdapter;
    DiscoveryAdapter discoveryAdapter;
    TextView activeTitle;
    RecyclerView activeRecycler;
    LinearLayout activeLayout;
    TextView specialTitle;
    RecyclerView specialRecycler;
    LinearLayout specialLayout;
    TextView countryTitle;
    RecyclerView countryRecycler;
    LinearLayout countryLayout;
    TextView newGoodsTitle;
    RecyclerView newGoodsRecycler;
    LinearLayout newGoodsLayout;
    TextView topGoodsTitle;
    RecyclerView topGoodsRecycler;
    RecyclerView discoveryRecycler;
    LinearLayout topGoodsLayout;
    LinearLayout classTypeLayout;
    LinearLayout noMoreLayout;
    private LinearLayout tripTopLayout;
    private Button goTopButton;
    RmdActAdapter activityAdapter;
    HandpickAdapter handpickAdapter;
    NewRmdAdapter newGoodsAdapter;
    TopRmdAdapter topRmdAdapter;
    private ClassTypeFragmentAdapter classTypeAdapter;
    private CustomViewPager contentPager;
    private PagerSlidingTabStrip classTypeTabs;
    private PagerSlidingTabStrip floatingTabs;
    /**
     * Created in onCreate on the main thread, so its messages run there; every background task
     * reaches the views only through it.
     */
    PageHandler pageHandler;
    /**
     * Shared page data, written by the cache-loading task and by update(), and read by the
     * scheduled tasks, the click handlers and PageHandler; the scheduled tasks use this field
     * rather than their parameter.
     */
    GetGlobleBuyResponse response;
    /**
     * Replaced as a whole list by the banner task on a pool thread, then read by the
     * UPDATE_BANNERS message on the main thread.
     */
    ArrayList<WheelView.WheelItem> bannerItems = new ArrayList<WheelView.WheelItem>();
    private List<String> titleList = new ArrayList<String>();
    /**
     * Stays true while only cached data has been shown; update() clears it so showResponse also
     * fills the new goods, top goods, countries and tabs.
     */
    private boolean firstLoad = true;
    /**
     * Number of products revealed per slice in the discovery grid.
     */
    private int pageSize = 6;
    /**
     * Size of the selected tab's product list, set each time loadMoreProducts runs.
     */
    private int loadedCount = 0;
    /**
     * Index of the selected tab; set to -1 by UPDATE_TAB_TYPE so the next onPageSelected call
     * always counts as a change.
     */
    private int currentPage;
    /**
     * One-based number of the next slice to reveal for the current tab; reset to 1 on every tab
     * change.
     */
    private int pageIndex = 1;
    GestureDetectorCompat gestureDetector;
    /**
     * Three pool threads run the cache read and the delayed parse tasks; onDestroy shuts it down,
     * and PageHandler then ignores messages.
     */
    ScheduledExecutorService scheduler = Executors.newScheduledThreadPool(3);
    /**
     * Set to false when the views are ready before any cached response exists, so the later
     * UPDATE_VIEW_CACHES message knows it must render the cache itself.
     */
    private boolean dataReady = true;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The handler must exist before loadCachedData, because the background task posts to it as
        // soon as the cache is read.
        pageHandler = new PageHandler(this);
        // The cache read starts at once on a pool thread and can finish before or after
        // onViewsReady; dataReady and the null check in onViewsReady cover both orders.
        loadCachedData();
        // Adapters are created here because initRecyclers attaches these same instances to the
        // recyclers and the click handlers use them later.
        newGoodsAdapter = new NewRmdAdapter(this);
        handpickAdapter = new HandpickAdapter(this);
        countryAdapter = new CountryAdapter(this);
        topRmdAdapter = new TopRmdAdapter(this);
        discoveryAdapter = new DiscoveryAdapter(this);
        activityAdapter = new RmdActAdapter(this, false, true);
        setContentView(R.layout.ewj_channel_global);
        // Asks for the cart count of this channel; the GetCartNumResponse comes back through
        // update().
        requestManager.getCartNum(this, Enums.ChannelType.EWJ_KJJP.value, false, GlobalBuyActivity.this);
        trackPageView();
    }

    private void trackPageView() {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("channel", AppConfig.channelCode);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // Records one page-view event carrying the channel code; a failed put only prints the
        // stack trace and the event is still sent.
        Tracker.track("$pageview_channel", jsonObject);
    }

    private void loadCachedData() {
        scheduler.execute(new Runnable() {
            @Override
            public void run() {
                // Skips the cache when a network response has already been stored, so the newer
                // data is not overwritten and no cache message is posted.
                if (response == null) {
                    response = CacheUtils.getFromCaches(EwjApplication.getInstance(), KEY_CACHES, new TypeReference<GetGlobleBuyResponse>() {
                    });
                    // 19 is PageHandler.UPDATE_VIEW_CACHES; the message is sent even when the
                    // cache is empty, and the handler then falls back to a network request.
                    pageHandler.sendEmptyMessage(19);
                }
            }
        });

    }

    @Override
    protected void onResume() {
        super.onResume();
        // The wheel is bound in onViewsReady, so it can still be null here; rotation only runs
        // while the screen is in the foreground.
        if (bannerWheel != null) {
            bannerWheel.start();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (bannerWheel != null) {
            bannerWheel.stop();
        }
    }

    @Override
    protected void onDestroy() {
        // Title list cleared; the scheduler shutdown comes before super.onDestroy so queued
        // PageHandler messages see isShutdown() and do nothing.
        titleList = null;
        // shutdownNow drops tasks that are scheduled but not yet run and interrupts running ones.
        scheduler.shutdownNow();
        super.onDestroy();
    }

    /**
     * Reveals the next pageSize products of the selected tab (currentPage) in the discovery grid.
     * It reads productGPItems, which scheduleTabParse fills. It ends the pull-to-refresh
     * animations whenever the selected tab exists in that list, and the pull-up one otherwise.
     */
    private void loadMoreProducts() {
        // Tab index out of range or no parsed product lists: only the pull-up animation is ended.
        if (response == null || response.productGPItems == null || response.productGPItems.size() <= currentPage) {
            pullToRefresh.onPullUpRefreshComplete();
            return;
        }
        if (response != null) {
            if (response.productGPItems != null && !response.productGPItems.isEmpty()) {
                if (response.productGPItems.size() > currentPage) {
                    loadedCount = response.productGPItems.get(currentPage).size();
                    // Ceiling division. For example, 14 products with pageSize 6 give 14/6 = 2
                    // plus 1 for the remainder 2, so pageCount is 3.
                    int pageCount = loadedCount / pageSize + (loadedCount % pageSize > 0 ? 1 : 0);
                    // With 14 products, pageIndex 1, 2 and 3 reveal prefixes of 6, 12 and 14
                    // items; at pageIndex 4 the else branch shows the no-more layout. An empty tab
                    // gives pageCount 0, so it goes straight to the else branch.
                    if (pageIndex <= pageCount && response.productGPItems != null && response.productGPItems.size() > currentPage) {
                        List<GoodsBean> loadedData = null;
                        // The last slice stops at loadedCount, because pageIndex * pageSize would
                        // run past the end; for 14 items, 3 * 6 = 18.
                        if (pageIndex == pageCount) {
                            loadedData = response.productGPItems.get(currentPage).subList(0, loadedCount);
                        } else {
                            // Each slice is a prefix from index 0, so the adapter always gets
                            // every product revealed so far, not only the new ones.
                            loadedData = response.productGPItems.get(currentPage).subList(0, pageIndex * pageSize);
                        }
                        // Advanced after the slice is taken, so after a call pageIndex - 1 is the
                        // slice just shown.
                        pageIndex++;
                        Log.d("ljf", "滑动到：" + pageIndex);
                        if (currentPage == 0) {
                            // Tab 0 replaces the adapter data directly; other tabs compute a
                            // GoodsDiff between the old and new lists so only changed rows are
                            // redrawn.
                            discoveryAdapter.resetData(loadedData, false, true);
                        } else {
                            List<GoodsBean> oldData = discoveryAdapter.getData();
                            // The diff is computed before updateData, while getData still returns
                            // the previous list.
                            DiffUtil.DiffResult diffResult = DiffUtil.calculateDiff(new GoodsDiff(oldData, loadedData));
                            discoveryAdapter.updateData(loadedData, false, true);
                            diffResult.dispatchUpdatesTo(discoveryAdapter);
                        }
                        // Set again on every slice; pageIndex is read when the click happens, so
                        // the floor label is the latest slice revealed, not the slice that holds
                        // the item.
                        discoveryAdapter.setOnItemClickListener(new DiscoveryAdapter.DiscoveryItemListener() {
                            @Override
                            public void onItemClick(View view, int position) {
                                trackOnsitePromotion(AppConfig.channelCode, "flow_products", pageIndex - 1 + "F", position);
                            }
                        });
                        pullToRefresh.onPullDownRefreshComplete();
                        pullToRefresh.onPullUpRefreshComplete();
                    } else {
                        // Only a tab with products shows the no-more notice; it is hidden again
                        // 300 ms later through RELOAD_MORE_LAYOUT_HIDE.
                        if (pageCount > 0) {
                            noMoreLayout.setVisibility(View.VISIBLE);
                            pageHandler.sendEmptyMessageDelayed(PageHandler.RELOAD_MORE_LAYOUT_HIDE, 300);
                        }
                        pullToRefresh.onPullDownRefreshComplete();
                        pullToRefresh.onPullUpRefreshComplete();
                    }

                }
            }
        }
    }

    @Override
    protected void onViewsReady() {
        // The title comes from the launching intent, with a string resource used when it is
        // missing or empty.
        if (getIntent() != null) {
            channelTitle = getIntent().getStringExtra(AppConfig.channelTitleName);
        }
        if (StringUtils.isEmpty(channelTitle)) {
            channelTitle = getString(R.string.home_page_global_entry);
        }
        // pullToRefresh is assigned below, so views are bound and listeners set only once even if
        // this runs again.
        if (pullToRefresh == null) {
            ((TextView) findViewById(R.id.ewj_channel_title)).setText(channelTitle);
            tripTopLayout = (LinearLayout) findViewById(R.id.tripTopLayout);
            goTopButton = (Button) findViewById(R.id.btn_go_top);
            cartView = (CartView) findViewById(R.id.ewj_cart);
            findViewById(R.id.layoutSearch).setOnClickListener(this);
            bannerWheel = (WheelView) findViewById(R.id.channel_main_page_huge_adver);
            bannerWheel.setOnWheelClickListener(this);
            initRecyclers();
            pullToRefresh = (PullToRefreshScrollView) findViewById(R.id.channel_main_page_pullto_refresh);
            // Enables both pulling up and loading on scroll; either path ends in loadMoreProducts
            // through onPullUpToRefresh.
            pullToRefresh.setPullLoadEnabled(true);
            pullToRefresh.setScrollLoadEnabled(true);
            pullToRefresh.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<EwjScrollView>() {
                @Override
                public void onPullDownToRefresh(PullToRefreshBase<EwjScrollView> refreshView) {
                    // A pull-down asks for the whole page again; the answer goes to update(),
                    // which ends the refresh animation.
                    requestManager.getGlobleBuyPage(GlobalBuyActivity.this, 0, GlobalBuyActivity.this);
                }

                @Override
                public void onPullUpToRefresh(PullToRefreshBase<EwjScrollView> refreshView) {
                    loadMoreProducts();
                }
            });
            scrollView = pullToRefresh.getRefreshableView();
            // ScrollListener drives the go-top button, the switch between the two tab strips and
            // the automatic pull-up at the bottom.
            scrollView.OnScrollListener(new ScrollListener());
            scrollView.setVerticalScrollBarEnabled(false);
            updateRefreshTime();
            // The content layout is moved from its place in the inflated layout into the
            // refreshable scroll view, so all sections scroll as one.
            LinearLayout layout = (LinearLayout) findViewById(R.id.channel_main_page_pullto_layout);
            ViewGroup p = (ViewGroup) layout.getParent();
            if (p != null) {
                p.removeView(layout);
                scrollView.addView(layout);
            }
            // If the cache task has already filled response, it is shown now; otherwise dataReady
            // = false tells the later cache message to show it.
            if (response != null) {
                showResponse(response);
            } else {
                dataReady = false;
            }
        }

    }

    private void initRecyclers() {
        activeTitle = (TextView) findViewById(R.id.ewj_main_active_tv);
        activeRecycler = (RecyclerView) findViewById(R.id.recycAct);
        activeLayout = (LinearLayout) findViewById(R.id.layoutRecommandActive);

        specialTitle = (TextView) findViewById(R.id.ewj_main_special_tv);
        specialRecycler = (RecyclerView) findViewById(R.id.recycSpecial);
        specialLayout = (LinearLayout) findViewById(R.id.layoutSpecial);

        countryTitle = (TextView) findViewById(R.id.tvCountry);
        countryRecycler = (RecyclerView) findViewById(R.id.recycCountry);
        countryLayout = (LinearLayout) findViewById(R.id.layoutCountry);

        newGoodsTitle = (TextView) findViewById(R.id.ewj_main_new_tv);
        newGoodsRecycler = (RecyclerView) findViewById(R.id.recycNewRecommand);
        newGoodsLayout = (LinearLayout) findViewById(R.id.layoutNewRecommand);

        topGoodsTitle = (TextView) findViewById(R.id.ewj_main_top_tv);
        topGoodsRecycler = (RecyclerView) findViewById(R.id.recycTopRecommand);
        discoveryRecycler = (RecyclerView) findViewById(R.id.recycFind);
        topGoodsLayout = (LinearLayout) findViewById(R.id.layoutTopRecommand);
        classTypeLayout = (LinearLayout) findViewById(R.id.layoutClasType);
        noMoreLayout = (LinearLayout) findViewById(R.id.layoutNoMore);

        LinearLayoutManager activeManager = new LinearLayoutManager(this);
        activeManager.setAutoMeasureEnabled(true);
        activeManager.setOrientation(LinearLayoutManager.VERTICAL);
        activeRecycler.addItemDecoration(new SpacingDecoration(0, DensityUtils.dip2px(this, 7), false));
        // Nested scrolling is turned off on each recycler so that only the outer scroll view
        // scrolls, and each list is measured to its full height.
        activeRecycler.setNestedScrollingEnabled(false);
        activeRecycler.setLayoutManager(activeManager);
        activeRecycler.setAdapter(activityAdapter);
        activityAdapter.setOnItemClickListener(new RmdActAdapter.RmdActClickListener() {
            @Override
            public void onAdviseClick(View view, int position) {
                // Position indexes response.crvActNum, the same list handed to the adapter in
                // UPDATE_ACT_RMD.
                openBanner(response.crvActNum.get(position));
                // Floors are labelled one-based, so position 0 is tracked as "1F".
                trackOnsitePromotion(AppConfig.channelCode, "special_banner", position + 1 + "F", 1);
            }

            @Override
            public void onProductClick(View view, GoodsBean productInfoBean, int activePisition, int position) {
                StatsHelper.getInstance().onEvent(GlobalBuyActivity.this, Enums.EventType.GLOBAL_RECOMMANDACTIVE);
                openProduct(productInfoBean);
                // activePisition is the activity block and position the product inside it; only
                // the block is turned into a floor label.
                trackOnsitePromotion(AppConfig.channelCode, "special_products", activePisition + 1 + "F", position);
            }
        });

        LinearLayoutManager specialManager = new LinearLayoutManager(this);
        specialManager.setAutoMeasureEnabled(true);
        specialManager.setOrientation(LinearLayoutManager.VERTICAL);
        specialRecycler.addItemDecoration(new SpacingDecoration(0, DensityUtils.dip2px(this, 10), false));
        specialRecycler.setNestedScrollingEnabled(false);
        specialRecycler.setLayoutManager(specialManager);
        specialRecycler.setAdapter(handpickAdapter);
        handpickAdapter.setOnItemClickListener(new HandpickAdapter.HandpickItemListener() {
            @Override
            public void onItemClick(View view, int position) {
                // Position indexes response.crvBestActImg, the list passed to handpickAdapter in
                // UPDATE_ACT_BEST.
                openBanner(response.crvBestActImg.get(position));
                trackOnsitePromotion(AppConfig.channelCode, "select_banner", position + 1 + "F", 1);
            }
        });

        // Country tiles are laid out two per row, with 10 dp spacing both ways.
        GridLayoutManager countryManager = new GridLayoutManager(this, 2, GridLayoutManager.VERTICAL, false);
        countryManager.setAutoMeasureEnabled(true);
        countryRecycler.setNestedScrollingEnabled(false);
        countryRecycler.addItemDecoration(new SpacingDecoration(DensityUtils.dip2px(this, 10), DensityUtils.dip2px(this, 10), false));
        countryRecycler.setLayoutManager(countryManager);
        countryRecycler.setAdapter(countryAdapter);
        countryAdapter.setOnItemClickListener(new CountryAdapter.CountryItemListener() {
            @Override
            public void onItemClick(View view, int position) {
                StatsHelper.getInstance().onEvent(GlobalBuyActivity.this, Enums.EventType.MAIN_RECOMMEND);
                // Position indexes response.countriesImg, the list shown in UPDATE_COUNTRY.
                openBanner(response.countriesImg.get(position));
                trackOnsitePromotion(AppConfig.channelCode, "national_pavilion", position);
            }
        });

        LinearLayoutManager newGoodsManager = new LinearLayoutManager(this);
        newGoodsManager.setAutoMeasureEnabled(true);
        newGoodsManager.setOrientation(LinearLayoutManager.VERTICAL);
        newGoodsRecycler.setNestedScrollingEnabled(false);
        newGoodsRecycler.addItemDecoration(new SpacingDecoration(0, DensityUtils.dip2px(this, 7), false));
        newGoodsRecycler.setLayoutManager(newGoodsManager);
        newGoodsRecycler.setAdapter(newGoodsAdapter);
        newGoodsAdapter.setOnItemClickListener(new NewRmdAdapter.NewRmdItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                // Position indexes response.newGoods after scheduleNewGoods has removed unsellable
                // items, the same list that UPDATE_NEW_GOODS shows.
                openProduct(response.newGoods.get(position));
                trackOnsitePromotion(AppConfig.channelCode, "hot_products", position);
            }
        });

        LinearLayoutManager topGoodsManager = new LinearLayoutManager(this);
        topGoodsManager.setAutoMeasureEnabled(true);
        topGoodsManager.setOrientation(LinearLayoutManager.VERTICAL);
        topGoodsRecycler.setNestedScrollingEnabled(false);
        topGoodsRecycler.addItemDecoration(new SpacingDecoration(0, DensityUtils.dip2px(this, 10), false));
        topGoodsRecycler.setLayoutManager(topGoodsManager);
        topGoodsRecycler.setAdapter(topRmdAdapter);
        topRmdAdapter.setOnItemClickListener(new TopRmdAdapter.OnTopRmdItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                // Position indexes response.tipGoods after scheduleTipGoods has filtered it, the
                // list that UPDATE_TOP_GOODS shows.
                openProduct(response.tipGoods.get(position));
                trackOnsitePromotion(AppConfig.channelCode, "new_products", position);
            }
        });

        // Two-column staggered grid for the tab products that loadMoreProducts fills.
        StaggeredGridLayoutManager discoveryManager = new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL);
        discoveryRecycler.addItemDecoration(new SpacingDecoration(DensityUtils.dip2px(this, 5), DensityUtils.dip2px(this, 5), false));
        discoveryManager.setAutoMeasureEnabled(true);
        discoveryRecycler.setNestedScrollingEnabled(false);
        discoveryRecycler.setLayoutManager(discoveryManager);
        discoveryRecycler.setAdapter(discoveryAdapter);
        // Horizontal flings switch product tabs: a move of more than 200 px with a horizontal
        // speed of more than 200 changes the page by one.
        gestureDetector = new GestureDetectorCompat(this, new GestureDetector.SimpleOnGestureListener() {
            private int minDistance = 200;
            private int minVelocity = 200;

            @Override
            public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
                // Finger moved right to left: go to the next tab.
                if (e1 != null && e2 != null && e1.getX() - e2.getX() > minDistance && Math.abs(velocityX) > minVelocity) {
                    LogUtils.d("ljf", "向左滑");
                    contentPager.setCurrentItem(currentPage + 1);
                }
                // Finger moved left to right: go to the previous tab.
                if (e1 != null && e2 != null && e2.getX() - e1.getX() > minDistance && Math.abs(velocityX) > minVelocity) {
                    LogUtils.d("ljf", "向右滑");
                    contentPager.setCurrentItem(currentPage - 1);
                }
                return super.onFling(e1, e2, velocityX, velocityY);
            }
        });
        discoveryRecycler.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Returning false leaves the touch to the recycler, so the detector only watches
                // and never consumes it.
                gestureDetector.onTouchEvent(event);
                return false;
            }
        });
        contentPager = (CustomViewPager) findViewById(R.id.customViewPager);
        // Keeps one fragment on each side of the current tab alive.
        contentPager.setOffscreenPageLimit(1);
        // The pager adapter is attached only in UPDATE_TAB_TYPE, once the tab titles have been
        // parsed.
        classTypeAdapter = new ClassTypeFragmentAdapter(getFragmentManager());
        classTypeTabs = (PagerSlidingTabStrip) findViewById(R.id.pagerSlidingTabStrip);
        classTypeTabs.setTextColor(0xff666666);
        classTypeTabs.setTabBackground(R.color.transparent);
        classTypeTabs.setSelectedTextColorResource(R.color.black);
        // Second tab strip used while the inline strip has scrolled out of view; ScrollListener
        // binds one strip or the other to contentPager.
        floatingTabs = (PagerSlidingTabStrip) findViewById(R.id.global_buy_pst_top);
        floatingTabs.setTextColor(0xff666666);
        floatingTabs.setTabBackground(R.color.transparent);
        floatingTabs.setSelectedTextColorResource(R.color.black);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Every touch on the screen also goes to the fling detector before normal dispatch, so a
        // swipe anywhere can change tabs.
        gestureDetector.onTouchEvent(ev);
        return super.dispatchTouchEvent(ev);
    }

    private void showResponse(GetGlobleBuyResponse response) {
        if (response != null) {
            // Banners and the two activity sections are shown for both cached and network data;
            // the remaining sections wait for a network response.
            scheduleBanners();
            scheduleActRmd(response);
            scheduleBestAct(response);
            if (!firstLoad) {
                scheduleNewGoods(response);
                scheduleTipGoods(response);
                scheduleCountries(response);
                scheduleTabParse();
            }
            // Content stays hidden until the first response, cached or network, has been handed
            // over.
            scrollView.findViewById(R.id.channel_main_page_pullto_layout).setVisibility(View.VISIBLE);
        }
    }

    private void scheduleTabParse() {
        // Runs 1000 ms later, after the section tasks, and parses the tab titles and per-tab
        // product lists that UPDATE_TAB_TYPE and loadMoreProducts read.
        scheduler.schedule(new Runnable() {
            @Override
            public void run() {
                response.parseTabTitles();
                response.parseProductGPItem();
                pageHandler.sendEmptyMessage(PageHandler.UPDATE_TAB_TYPE);
            }
        }, 1000, TimeUnit.MILLISECONDS);
    }

    private void scheduleBanners() {
        scheduler.schedule(new Runnable() {
            @Override
            public void run() {
                // With no banners, no message is sent and the wheel keeps its current items.
                if (response.banner != null && response.banner.size() > 0) {
                    ArrayList<WheelView.WheelItem> items = new ArrayList<WheelView.WheelItem>();
                    for (ImageBean bannerBean : response.banner) {
                        items.add(new WheelView.WheelItem(bannerBean.getImgUrl()));
                    }
                    // A fresh list is built and then swapped in, so the main thread never reads a
                    // list that is still being filled.
                    bannerItems = items;
                    pageHandler.sendEmptyMessage(PageHandler.UPDATE_BANNERS);
                }
            }
        }, 0, TimeUnit.MILLISECONDS);
    }

    private void scheduleActRmd(GetGlobleBuyResponse response) {
        scheduler.schedule(new Runnable() {
            @Override
            public void run() {
                // Parses the field, not the parameter; the handler parses again before filling the
                // adapter.
                GlobalBuyActivity.this.response.parseCrvActRmdGoods();
                pageHandler.sendEmptyMessage(PageHandler.UPDATE_ACT_RMD);
            }
        }, 300, TimeUnit.MILLISECONDS);
    }

    /**
     * Copies image, description and link from the banner into a ProductInfoBean, which EwjUtils
     * uses to open the matching screen.
     */
    private void openBanner(ImageBean bean) {
        ProductInfoBean bannerInfoBean = new ProductInfoBean();
        bannerInfoBean.imgUrl = bean.getImgUrl();
        bannerInfoBean.description = bean.getDescription();
        bannerInfoBean.linkTo = bean.getLinkTo();
        EwjUtils.toActivityWithChannelParam(this, bannerInfoBean, Enums.EventType.MAIN_GLOBAL_BUY);
    }

    private void scheduleBestAct(GetGlobleBuyResponse response) {
        scheduler.schedule(new Runnable() {
            @Override
            public void run() {
                // No work in the background; the delay only spreads this section's update across
                // frames after the others.
                pageHandler.sendEmptyMessage(PageHandler.UPDATE_ACT_BEST);
            }
        }, 300, TimeUnit.MILLISECONDS);
    }

    private void scheduleNewGoods(GetGlobleBuyResponse response) {
        scheduler.schedule(new Runnable() {
            @Override
            public void run() {
                if (GlobalBuyActivity.this.response.newGoods != null && !GlobalBuyActivity.this.response.newGoods.isEmpty()) {
                    Iterator<GoodsBean> iterator = GlobalBuyActivity.this.response.newGoods.iterator();
                    while (iterator.hasNext()) {
                        GoodsBean goodBean = iterator.next();
                        // Items with a sellable count of zero or less are removed in place, before
                        // the handler hands the list to the adapter.
                        if (goodBean.getSellableCount() <= 0) {
                            iterator.remove();
                        }
                    }
                }
                pageHandler.sendEmptyMessage(PageHandler.UPDATE_NEW_GOODS);
            }
        }, 300, TimeUnit.MILLISECONDS);

    }

    private void scheduleTipGoods(GetGlobleBuyResponse response) {
        scheduler.schedule(new Runnable() {
            @Override
            public void run() {
                if (GlobalBuyActivity.this.response.tipGoods != null && !GlobalBuyActivity.this.response.tipGoods.isEmpty()) {
                    Iterator<GoodsBean> iterator = GlobalBuyActivity.this.response.tipGoods.iterator();
                    while (iterator.hasNext()) {
                        GoodsBean goodBean = iterator.next();
                        // Same in-place removal of unsellable items as for new goods, 200 ms
                        // later.
                        if (goodBean.getSellableCount() <= 0) {
                            iterator.remove();
                        }
                    }
                }
                pageHandler.sendEmptyMessage(PageHandler.UPDATE_TOP_GOODS);
            }
        }, 500, TimeUnit.MILLISECONDS);

    }

    private void scheduleCountries(GetGlobleBuyResponse response) {
        scheduler.schedule(new Runnable() {
            @Override
            public void run() {
                // Only a delayed trigger; UPDATE_COUNTRY reads countriesImg directly.
                pageHandler.sendEmptyMessage(PageHandler.UPDATE_COUNTRY);
            }
        }, 500, TimeUnit.MILLISECONDS);


    }

    private void openProduct(GoodsBean bean) {
        // Sends a browse-start event with name, member price and id before opening the detail
        // page.
        Tracker.trackProduct(Enums.EventType.GOODS_BROWSER_START.value, bean.getName(), bean.getMemberPrice(), bean.getId());
        Intent intent = new Intent(this, ProductDetailActivity.class);
        Bundle bundle = new Bundle();
        // The detail screen gets the product id and image URL in a bundle, plus the channel type
        // as an intent extra.
        bundle.putString("ProductId", bean.getId());
        bundle.putString("ProductImgUrl", bean.getImgUrl());
        intent.putExtra(AppConfig.channelCatalogType, Enums.ChannelType.EWJ_KJJP.value);
        intent.putExtras(bundle);
        // SINGLE_TOP reuses a ProductDetailActivity already at the top of the task instead of
        // stacking a second one.
        intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
        startActivity(intent);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_go_top:
                // The button is hidden right away; ScrollListener shows it again once the view
                // scrolls past twice the device height.
                goTopButton.setVisibility(View.GONE);
                scrollView.smoothScrollTo(0, 0);
                break;
            case R.id.ewj_channel_back_layout:
            case R.id.ewj_channel_back:
                finish();
                break;
            case R.id.ewj_cart:
                EwjUtils.goToCartActivity(this, Enums.ChannelType.EWJ_KJJP.value, "");
                break;
            case R.id.layoutSearch:
                // Opens the catalog for this channel at the second catalog level.
                Intent intent = new Intent(this, com.britevel.cre.crv.ewj.activity.catalog.CatalogActiviy.class);
                intent.putExtra(AppConfig.channelCatalogType, Enums.ChannelType.EWJ_KJJP.value);
                intent.putExtra(AppConfig.channelCatalogLevel, Enums.CatalogLevel.LEVEL_TWO.value);
                startActivity(intent);
                break;
            default:
                break;
        }
    }

    @Override
    public void onWheelClick(final int index, WheelView.WheelItem item) {
        if (response != null) {
            // The index is checked against the banner list, so a click is ignored when the wheel
            // holds more items than the current response.
            if (response.banner != null && response.banner.size() > index) {
                ProductInfoBean b = new ProductInfoBean();
                b.imgUrl = response.banner.get(index).getImgUrl();
                b.description = response.banner.get(index).getDescription();
                b.linkTo = response.banner.get(index).getLinkTo();
                EwjUtils.toActivityWithChannelParam(this, b, Enums.EventType.GLOBAL_BANNER);
                trackOnsitePromotion(AppConfig.channelCode, "banner", index);
            }
        }
    }

    @Override
    public void update(TaskObservable observable, BaseResponse response) {
        try {
            // super.update runs first; any exception from it or below is logged and dropped, so a
            // bad response cannot crash the screen.
            super.update(observable, response);
            // A null response means a failed request: show a network error and end only the
            // pull-down animation.
            if (response == null) {
                ToastUtils.show(this, getString(R.string.network_error));
                pullToRefresh.onPullDownRefreshComplete();
                return;
            }
            if (response instanceof GetCartNumResponse) {
                GetCartNumResponse cartResponse = (GetCartNumResponse) response;
                // The cart count is updated only when state equals "ok", without animation.
                if (null != cartResponse.state && cartResponse.state.equals("ok")) {
                    cartView.setNum(cartResponse.count, false);
                }
            } else if (response instanceof GetGlobleBuyResponse) {
                GetGlobleBuyResponse global = (GetGlobleBuyResponse) response;
                // The network data replaces the cached copy, is written back to the cache and,
                // with firstLoad cleared, is shown with every section.
                this.response = global;
                CacheUtils.saveToCaches(EwjApplication.getInstance(), GlobalBuyActivity.KEY_CACHES, (GetGlobleBuyResponse) response);
                firstLoad = false;
                showResponse(global);
                pullToRefresh.onPullDownRefreshComplete();
                pullToRefresh.onPullUpRefreshComplete();
                updateRefreshTime();
            }
        } catch (Exception e) {
            // Logs the full stack trace.
            LogUtils.e(Log.getStackTraceString(e));
        }
    }

    private void updateRefreshTime() {
        String time = formatTime(System.currentTimeMillis());
        // The pull-to-refresh header shows the time of the last successful load.
        pullToRefresh.setLastUpdatedLabel(time);
    }

    private String formatTime(long dateTime) {
        SimpleDateFormat dateFormat = new SimpleDateFormat("MM-dd HH:mm", Locale.getDefault());
        // Zero gives an empty label; any other value uses a month-day hour:minute pattern in the
        // device locale.
        return 0 == dateTime ? "" : dateFormat.format(new Date(dateTime));
    }

    public void setCartViewNumber(int num, boolean anim) {
        cartView.setNum(num, anim);
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int position) {
        // Selecting the tab that is already shown does nothing; a new tab starts again at its
        // first slice.
        if (this.currentPage != position) {
            currentPage = position;
            pageIndex = 1;
            if (response != null && response.productGPItems != null) {
                loadMoreProducts();
            } else {
                // Without parsed product lists, the grid is emptied instead of keeping the
                // previous tab's items.
                discoveryAdapter.resetData(new ArrayList<GoodsBean>(), false, true);
            }
        }
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }

    @Subscribe
    public void onEvent(PagingInfo pagingInfo) {
        if (pagingInfo != null) {
            // Only type 0 events carry a cart count; it is shown with animation.
            if (pagingInfo.type == 0) {
                if (cartView != null) {
                    cartView.setNum(pagingInfo.left, true);
                }
            }
        }
    }

    @Subscribe
    public void loadComplete(ParamsHolder params) {
        // A ParamsHolder whose value equals REQUEST_COMPLETE ends both refresh animations.
        if (params != null && params.getParams() == PageHandler.REQUEST_COMPLETE) {
            pullToRefresh.onPullDownRefreshComplete();
            pullToRefresh.onPullUpRefreshComplete();
        }
    }

    private class ScrollListener implements EwjScrollView.OnScrollListener {
        @Override
        public void onScroll(int scrollY) {
            // The go-top button shows after scrolling more than twice the device height and hides
            // otherwise, with a message sent on every scroll event.
            if (scrollY > EwjApplication.getDeviceHeight() * 2) {
                if (pageHandler != null) {
                    pageHandler.sendEmptyMessage(PageHandler.UPDATE_SHOW_BUTTON);
                }
            } else {
                if (pageHandler != null) {
                    pageHandler.sendEmptyMessage(PageHandler.UPDATE_HIDE_BUTTON);
                }
            }
            // Inline tabs apply while scrollY is below tripTopLayout's height plus 30 dp; for
            // example, with a height of 600 px and 30 dp = 90 px, up to 689 px. The strips swap
            // only on a change of visibility, and the newly used strip is rebound to contentPager
            // and the current tab.
            if (tripTopLayout.getMeasuredHeight() - scrollY + DensityUtils.dip2px(GlobalBuyActivity.this, 30) > 0) {
                if (floatingTabs.getVisibility() == View.VISIBLE) {
                    floatingTabs.setVisibility(View.GONE);
                    classTypeTabs.setViewPager(contentPager);
                    classTypeTabs.setScanScroll(true);
                    classTypeTabs.setCurrentItem(currentPage);
                }

            }
            // Past that threshold the floating strip takes over; at exactly the threshold neither
            // branch runs, so the strip in use stays.
            if (tripTopLayout.getMeasuredHeight() - scrollY + DensityUtils.dip2px(GlobalBuyActivity.this, 30) < 0) {
                if (floatingTabs.getVisibility() == View.GONE) {
                    floatingTabs.setVisibility(View.VISIBLE);
                    floatingTabs.setViewPager(contentPager);
                    floatingTabs.setScanScroll(true);
                    floatingTabs.setCurrentItem(currentPage);
                }
            }
            // When the scroll position plus the viewport height equals the content height, the
            // view is at the bottom and a pull-up load starts on its own.
            if (scrollView.getChildAt(0).getMeasuredHeight() == scrollView.getScrollY()
                    + scrollView.getHeight()) {
                pullToRefresh.doPullUp();
            }
        }
    }

    /**
     * Static, with only a weak reference to the activity, so queued messages do not keep a
     * finished activity alive.
     */
    private static class PageHandler extends Handler {
        public static final int UPDATE_SHOW_BUTTON = 100004;
        public static final int UPDATE_HIDE_BUTTON = 100005;
        public static final int UPDATE_BANNERS = 5;
        public static final int UPDATE_ACT_RMD = 7;
        public static final int UPDATE_ACT_BEST = 8;
        public static final int UPDATE_NEW_GOODS = 14;
        public static final int RELOAD_MORE_LAYOUT_HIDE = 18;
        public static final int UPDATE_COUNTRY = 17;
        public static final int UPDATE_TOP_GOODS = 12;
        /**
         * Compared only with the ParamsHolder value in loadComplete; it is never posted to this
         * handler.
         */
        public static final int REQUEST_COMPLETE = 7;
        public static final int UPDATE_TAB_TYPE = 16;
        public static final int UPDATE_VIEW_CACHES = 19;
        private final WeakReference<BaseActivity> activityWeakReference;

        public PageHandler(BaseActivity activity) {
            activityWeakReference = new WeakReference<BaseActivity>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            GlobalBuyActivity activity = (GlobalBuyActivity) activityWeakReference.get();
            // Messages that arrive after the activity is collected or after onDestroy shut down
            // the scheduler are ignored.
            if (activity != null && !activity.scheduler.isShutdown()) {
                switch (msg.what) {
                    case UPDATE_HIDE_BUTTON:
                        activity.goTopButton.setVisibility(View.GONE);
                        break;
                    case UPDATE_SHOW_BUTTON:
                        activity.goTopButton.setVisibility(View.VISIBLE);
                        break;
                    case UPDATE_VIEW_CACHES:
                        // Renders the cache when onViewsReady ran before it was loaded;
                        // showResponse does nothing when response is still null.
                        if (!activity.dataReady) {
                            activity.showResponse(activity.response);
                        }
                        if (activity.response != null) {
                            // With cached data on screen, a pull-down refresh is started, which
                            // requests fresh data through the refresh listener.
                            activity.pullToRefresh.doPullRefreshing(true, 0);
                        } else {
                            // With no cache, the page is requested directly and a loading-text
                            // resource is passed instead of the 0 used by pull-down.
                            activity.requestManager.getGlobleBuyPage(activity,
                                    activity.response == null ? R.string.data_product_loading : 0, activity);
                        }
                        break;
                    case UPDATE_COUNTRY:
                        // Each section follows the same rule: hidden when its list is null or
                        // empty, otherwise shown, with its title taken from the "content" entry of
                        // its text map when that entry is not empty.
                        if (activity.response.countriesImg != null && !activity.response.countriesImg.isEmpty()) {
                            activity.countryLayout.setVisibility(View.VISIBLE);
                            if (activity.response.countriesText != null && !TextUtils.isEmpty((String) activity.response.countriesText.get("content"))) {
                                activity.countryTitle.setText((String) activity.response.countriesText.get("content"));
                            }
                            activity.countryAdapter.updateData(activity.response.countriesImg);
                        } else {
                            activity.countryLayout.setVisibility(View.GONE);
                        }
                        break;
                    case UPDATE_TOP_GOODS:
                        if (activity.response.tipGoods != null && !activity.response.tipGoods.isEmpty()) {
                            activity.topGoodsLayout.setVisibility(View.VISIBLE);
                            if (activity.response.sharkGoodsText != null && !TextUtils.isEmpty((String) activity.response.sharkGoodsText.get("content"))) {
                                activity.topGoodsTitle.setText((String) activity.response.sharkGoodsText.get("content"));
                            }
                            activity.topRmdAdapter.updateData(activity.response.tipGoods, false, true);
                        } else {
                            activity.topGoodsLayout.setVisibility(View.GONE);
                        }
                        break;
                    case UPDATE_NEW_GOODS:
                        if (activity.response.newGoods != null && !activity.response.newGoods.isEmpty()) {
                            activity.newGoodsLayout.setVisibility(View.VISIBLE);
                            if (activity.response.newGoodsText != null && !TextUtils.isEmpty((String) activity.response.newGoodsText.get("content"))) {
                                activity.newGoodsTitle.setText((String) activity.response.newGoodsText.get("content"));
                            }
                            activity.newGoodsAdapter.updateData(activity.response.newGoods, false, true);
                        } else {
                            activity.newGoodsLayout.setVisibility(View.GONE);
                        }
                        break;
                    case UPDATE_BANNERS:
                        // The old banners are stopped and cleared before the new list is added, so
                        // a refresh does not append to the previous items.
                        if (activity.bannerWheel != null) {
                            activity.bannerWheel.stop();
                            activity.bannerWheel.clear();
                        }
                        activity.bannerWheel.addWheel(activity.bannerItems);
                        activity.bannerWheel.start();
                        break;
                    case UPDATE_ACT_RMD:
                        if (activity.response.crvActNum != null && !activity.response.crvActNum.isEmpty()) {
                            activity.activeLayout.setVisibility(View.VISIBLE);
                            if (activity.response.avtRmdText != null && !TextUtils.isEmpty((String) activity.response.avtRmdText.get("content"))) {
                                activity.activeTitle.setText((String) activity.response.avtRmdText.get("content"));
                            }
                            // Parsed again here on the main thread, right before the adapter gets
                            // both crvActNum and crvActs.
                            activity.response.parseCrvActRmdGoods();
                            activity.activityAdapter.updateData(activity.response.crvActNum, activity.response.crvActs);
                        } else {
                            activity.activeLayout.setVisibility(View.GONE);
                        }
                        break;
                    case UPDATE_ACT_BEST:
                        if (activity.response.crvBestActImg != null && !activity.response.crvBestActImg.isEmpty()) {
                            activity.specialLayout.setVisibility(View.VISIBLE);
                            if (activity.response.niceAvtRmdText != null && !TextUtils.isEmpty((String) activity.response.niceAvtRmdText.get("content"))) {
                                activity.specialTitle.setText((String) activity.response.niceAvtRmdText.get("content"));
                            }
                            activity.handpickAdapter.updateData(activity.response.crvBestActImg);
                        } else {
                            activity.specialLayout.setVisibility(View.GONE);
                        }
                        break;
                    case RELOAD_MORE_LAYOUT_HIDE:
                        activity.noMoreLayout.setVisibility(View.GONE);
                        break;
                    case UPDATE_TAB_TYPE:
                        // Binds the title list, the pager and the inline strip; both strips report
                        // page changes to the activity's onPageSelected.
                        if (activity.response.titleList != null && !activity.response.titleList.isEmpty()) {
                            activity.classTypeLayout.setVisibility(View.VISIBLE);
                            activity.classTypeAdapter.setTitleList(activity.response.titleList);
                            activity.contentPager.setAdapter(activity.classTypeAdapter);
                            activity.classTypeTabs.setViewPager(activity.contentPager);
                            activity.classTypeTabs.setScanScroll(true);
                            activity.classTypeTabs.setOnPageChangeListener(activity);
                            activity.floatingTabs.setOnPageChangeListener(activity);
                            // A random tab is opened first, and currentPage is set to -1 so
                            // onPageSelected always treats it as new and loads its first slice;
                            // for 4 titles, tab is 0 to 3.
                            int tab = new Random().nextInt(activity.response.titleList.size());
                            activity.currentPage = -1;
                            activity.onPageSelected(tab);
                            activity.classTypeTabs.setCurrentItem(tab);
                        } else {
                            activity.classTypeLayout.setVisibility(View.GONE);
                        }
                        break;
                }
            }
        }
    }
}
