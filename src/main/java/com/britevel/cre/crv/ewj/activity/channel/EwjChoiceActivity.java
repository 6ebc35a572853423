/*
 * Shows a shopping channel home page: a banner carousel, activity, editor, hottest and top
 * recommendation sections, and a tabbed two-column goods grid, all inside a pull-to-refresh scroll
 * view. Page data first comes from a disk cache read on a background executor, then from the
 * network through update, which saves it back to the cache. renderPage schedules per-section work
 * on the executor, and each task posts a message to ActivityHandler, which binds that section's
 * views on the main thread. The grid is paged locally from the per-tab lists already in the
 * response, driven by pull-up, scroll-to-bottom and tab changes.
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
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.fastjson.TypeReference;
import com.britevel.cre.crv.ewj.DiffUtil.GoodsDiff;
import com.britevel.cre.crv.ewj.R;
import com.britevel.cre.crv.ewj.activity.BaseActivity;
import com.britevel.cre.crv.ewj.activity.catalog.CatalogActiviy;
import com.britevel.cre.crv.ewj.activity.product.ProductDetailActivity;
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
import com.britevel.cre.crv.ewj.response.home.GetEnjoyCityResponse;
import com.britevel.cre.crv.ewj.ui.CartView;
import com.britevel.cre.crv.ewj.ui.WheelView;
import com.britevel.cre.crv.ewj.utils.CacheUtils;
import com.britevel.cre.crv.ewj.utils.EwjUtils;
import com.britevel.cre.crv.ewj.utils.SpacingDecoration;
import com.britevel.cre.crv.ewj.utils.StatsHelper;
import com.britevel.cre.crv.ewj.utils.Tracker;
import com.britevel.cre.crv.lib.common.Enums;
import com.britevel.cre.crv.lib.netmanager.response.BaseResponse;
import com.britevel.cre.crv.lib.netmanager.task.TaskObservable;
import com.britevel.cre.crv.lib.ui.CustomViewPager;
import com.britevel.cre.crv.lib.ui.EwjScrollView;
import com.britevel.cre.crv.lib.ui.PagerSlidingTabStrip;
import com.britevel.cre.crv.lib.ui.PullToRefreshBase;
import com.britevel.cre.crv.lib.ui.PullToRefreshScrollView;
import com.britevel.cre.crv.lib.utils.DensityUtils;
import com.britevel.cre.crv.lib.utils.LogUtils;
import com.britevel.cre.crv.lib.utils.StringUtils;
import com.britevel.cre.crv.lib.utils.ToastUtils;

import java.lang.ref.WeakReference;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Iterator;
import java.util.List;
import java.util.Random;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

import org.greenrobot.eventbus.Subscribe;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Handles page changes from both tab strips, clicks on the search bar and other views, and banner
 * clicks; lint API-level warnings are suppressed for the whole class.
 */
@SuppressLint("NewApi")
public class EwjChoiceActivity extends BaseActivity implements ViewPager.OnPageChangeListener,
        View.OnClickListener, WheelView.WheelClickListener {


    /**
     * Message codes for ActivityHandler; each one tells it which section's data a background task
     * has finished preparing and which views to bind.
     */
    private static final int ACT_RMD_LOADED_FLAG = 7;// 活动推荐
    private static final int MOD_IMG_LOADED_FLAG = 8;// 编辑推荐

    private static final int NEW_RMD_LOADED_FLAG = 14;// 最热单品

    private static final int TIP_GOOD_LOADED_FLAG = 12;// 顶礼单品
    private static final int TAP_LAYOUT_LOADED_FLAG = 16;//tab加载

    /**
     * SHOW_LOAD_MORE_FLAG hides the no-more footer again, and RESET_PAGE_FLAG follows the cache
     * read to render cached data and start the network refresh.
     */
    private static final int SHOW_LOAD_MORE_FLAG = 18;
    private static final int RESET_PAGE_FLAG = 19;
    /**
     * Created in onCreate on the main thread, so every message sent from executor tasks is handled
     * there; it holds the activity only weakly.
     */
    ActivityHandler handler;
    private LinearLayout tripTopLayout;
    private WheelView bannerWheel;
    private CustomViewPager viewPager;//viewpager
    private ClassTypeFragmentAdapter classTypeAdapter;
    private PagerSlidingTabStrip tabStrip; // tab button
    private RelativeLayout searchLayout;
    private CartView cartView;
    private TextView titleView; // 顶部标题栏上的文字
    private EwjScrollView scrollView;
    private PullToRefreshScrollView pullRefreshView; // 下拉刷新view;
    private LinearLayout contentLayout; // 下拉刷新后的主内容layout
    private Button goTopButton; // 返回顶部按钮
    TextView activeTitle;//活动推荐
    RecyclerView actRecycler;
    LinearLayout actLayout;

    TextView specialTitle;//编辑推荐
    RecyclerView specialRecycler;
    LinearLayout specialLayout;

    TextView newTitle;//最热单品
    RecyclerView newRecycler;
    LinearLayout newLayout;

    TextView topTitle;//顶礼推荐
    RecyclerView topRecycler;
    RecyclerView discoveryRecycler;
    LinearLayout topRecommendLayout;
    LinearLayout classTypeLayout;
    LinearLayout noMoreLayout;

    RmdActAdapter actAdapter;
    HandpickAdapter handpickAdapter;
    NewRmdAdapter newAdapter;
    TopRmdAdapter topAdapter;
    DiscoveryAdapter discoveryAdapter;
    GestureDetectorCompat gestureDetector;


    /**
     * Last page response, from the cache or the network. Executor tasks and the handler both read
     * and modify its lists, so each section is bound only after its task posts its message.
     */
    GetEnjoyCityResponse pageData;
    /**
     * Replaced as a whole by the banner task before it posts message 5, which then hands the list
     * to the carousel.
     */
    ArrayList<WheelView.WheelItem> bannerWheelItems = new ArrayList<WheelView.WheelItem>();

    private String channelTitle;
    /**
     * Index of the tab whose goods fill the grid; -1 is set briefly to force a reload on the next
     * selection.
     */
    private int currentTab = 0;//当前选中的tab
    private SimpleDateFormat dateFormat = new SimpleDateFormat("MM-dd HH:mm");
    /**
     * True until the first network response arrives; while true, renderPage skips the stock
     * filtering and the tab grid, so cached data only fills the banner, activity and editor
     * sections.
     */
    private boolean initialLoad = true;
    private PagerSlidingTabStrip topTabStrip;
    /**
     * Grid paging: pageIndex is the 1-based page the next loadMoreProducts call will show,
     * itemCount the size of the current tab's list, and each page adds pageSize goods.
     */
    private int pageSize = 6;
    private int itemCount = 0;
    private int pageIndex = 1;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The handler must exist before loadCache, because the cache task posts RESET_PAGE_FLAG to
        // it as soon as it finishes.
        handler = new ActivityHandler(this);
        // Starts the cache read early, in parallel with view setup, so cached content can appear
        // before the network answers.
        loadCache();
        //初始化
        newAdapter = new NewRmdAdapter(this);
        handpickAdapter = new HandpickAdapter(this);
        topAdapter = new TopRmdAdapter(this);
        discoveryAdapter = new DiscoveryAdapter(this);
        // The adapters exist before initRecyclers attaches them to their lists.
        actAdapter = new RmdActAdapter(this, false, false);
        setContentView(R.layout.ewj_channel_choice);
        // The cart count arrives later in update as a GetCartNumResponse and sets the badge on the
        // cart view.
        requestManager.getCartNum(this, Enums.ChannelType.EWJ_BDSH.value, false, this);
        trackPageView();
    }

    /**
     * 发送 channel 埋点
     */
    private void trackPageView(){
        // Sends one page-view event tagged with the configured channel name.
        JSONObject pageViewParams = new JSONObject();
        try {
            pageViewParams.put("channel", AppConfig.enjoyCityName);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        Tracker.track("$pageview_channel", pageViewParams);
    }

    /**
     * Runs the cache read and all per-section preparation off the main thread; shut down in
     * onDestroy, after which the handler ignores messages.
     */
    ScheduledExecutorService executor = Executors.newScheduledThreadPool(3);

    private void loadCache() {

        executor.execute(new Runnable() {
            @Override
            public void run() {
                // Skips the read when pageData is already set, so a network response stored first
                // is not replaced by cached data.
                if (pageData == null) {
                    // The cache key is shared with update, which writes each network response
                    // under it.
                    pageData = CacheUtils.getFromCaches(EwjApplication.getInstance(), "KEY_CACHES_MAIN_EWJ_PAGE_DATA_NEW",
                            new TypeReference<GetEnjoyCityResponse>() {
                            });
                    // Posted even when nothing was cached and pageData stays null, so
                    // RESET_PAGE_FLAG can request the page from the network.
                    handler.sendEmptyMessage(RESET_PAGE_FLAG);
                }
            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();
        // The carousel rotates only while the page is in the foreground; onPause stops it again.
        if (null != bannerWheel) {
            bannerWheel.start();
        }

    }

    @Override
    protected void onPause() {
        super.onPause();
        if (null != bannerWheel) {
            bannerWheel.stop();
        }

    }

    @Override
    public void onDestroy() {
        // Stopping the executor first cancels pending section tasks and makes ActivityHandler drop
        // any messages still queued.
        executor.shutdownNow();
        super.onDestroy();
    }

    /**
     * Set to false by onViewsReady when the views are built before the cache read has finished;
     * RESET_PAGE_FLAG then renders the cached data itself, otherwise onViewsReady has already
     * rendered it.
     */
    private boolean cacheLoaded = true;

    @Override
    protected void onViewsReady() {

        // The channel title comes from the starting intent and falls back to the default entry
        // name when missing or empty.
        if (getIntent() != null) {
            channelTitle = getIntent().getStringExtra(AppConfig.channelTitleName); // 渠道名
        }

        if (StringUtils.isEmpty(channelTitle)) {
            channelTitle = getString(R.string.home_page_ewj_entry);
        }

        // Views are built only once; a later call finds pullRefreshView set and only reassigns
        // channelTitle.
        if (null == pullRefreshView) { // 构建内容布局

            titleView = (TextView) findViewById(R.id.ewj_channel_title);
            tripTopLayout = (LinearLayout) findViewById(R.id.tripTopLayout);
            noMoreLayout = (LinearLayout) findViewById(R.id.layoutNoMore);

            titleView.setText(channelTitle); //设置标题
            searchLayout = (RelativeLayout) findViewById(R.id.layoutSearch);

            cartView = (CartView) findViewById(R.id.ewj_cart);

            searchLayout.setOnClickListener(this);
            goTopButton = (Button) findViewById(R.id.btn_go_top);
            pullRefreshView = (PullToRefreshScrollView) findViewById(R.id.main_page_pullto_refresh);
            contentLayout = (LinearLayout) findViewById(R.id.channel_main_page_pullto_layout); //下拉刷新内容布局
            pullRefreshView.setPullLoadEnabled(true);//上拉加载更多
            pullRefreshView.setScrollLoadEnabled(true); //显示页脚
            pullRefreshView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<EwjScrollView>() {
                @Override
                public void onPullDownToRefresh(PullToRefreshBase<EwjScrollView> refreshView) {

                    // Pull-down requests the whole page again; the answer arrives in update, which
                    // ends the refresh and re-renders.
                    requestManager.getEnjoyCityPage(EwjChoiceActivity.this, 0, EwjChoiceActivity.this);// 刷新
                }

                @Override
                public void onPullUpToRefresh(PullToRefreshBase<EwjScrollView> refreshView) {
                    // Pull-up needs no request: the next page is cut from the per-tab lists
                    // already held in pageData.
                    loadMoreProducts();
                }
            });
            scrollView = pullRefreshView.getRefreshableView();
            // Drives the go-to-top button, the sticky tab strip and the scroll-to-bottom load; see
            // ScrollListener.
            scrollView.OnScrollListener(new ScrollListener()); // 监听滚动
            scrollView.setVerticalScrollBarEnabled(false);//关闭滚动条
            // Labels the refresh header with the time the views were built; update relabels it
            // after each network response.
            updateRefreshTime();
            bannerWheel = (WheelView) findViewById(R.id.main_page_huge_adver);
            bannerWheel.setOnWheelClickListener(this);
            initRecyclers();
            // The content layout is inflated outside the scroll view and moved into it here, so it
            // scrolls together with the pull-to-refresh header; a ScrollView holds a single child.
            ViewGroup parent = (ViewGroup) contentLayout.getParent();

            if (parent != null) {
                parent.removeView(contentLayout);
                scrollView.addView(contentLayout);
            }

            requestManager.getSession(EwjChoiceActivity.this, this);

            if (null != handler) {
                handler.sendEmptyMessageDelayed(1, 1000);
            }
            // If the cache read finished first, the cached data is shown now; otherwise
            // RESET_PAGE_FLAG shows it when the read completes.
            if (pageData != null) {
                renderPage(pageData);
            } else {
                cacheLoaded = false;
            }

        }
    }

    /**
     * Shows the next page of the current tab's goods in the two-column grid. It is called on
     * pull-up and on tab change, and only ends the pull-up until pageData has per-tab lists and
     * currentTab is in range.
     */
    private void loadMoreProducts() {

        if (pageData != null && pageData.productGPItems != null && !pageData.productGPItems.isEmpty() && pageData.productGPItems.size() > currentTab) {
            itemCount = pageData.productGPItems.get(currentTab).size();
            // Rounds up to whole pages: itemCount 14 with pageSize 6 gives max = 2 + 1 = 3.
            int max = itemCount / pageSize + (itemCount % pageSize > 0 ? 1 : 0);

            // Each page shows a prefix of the tab's list: pageIndex 1 shows items 0 to 5, 2 shows
            // 0 to 11, and 3, the last, shows all 14; the grid grows by replacing its whole list,
            // not by appending.
            if (pageIndex <= max && pageData.productGPItems != null && currentTab < pageData.productGPItems.size()) {
                List<GoodsBean> list;
                if (pageIndex == max) { // 最后一页数据
                    list = pageData.productGPItems.get(currentTab).subList(0, itemCount);
                } else {
                    list = pageData.productGPItems.get(currentTab).subList(0, pageIndex * pageSize);
                }

                pageIndex++;
                Log.d("ewjlog", "滑动到：" + pageIndex);
                // Tab 0 replaces the adapter's data outright; other tabs diff the old and new
                // lists with GoodsDiff and dispatch only the changes after storing the new list.
                if (currentTab == 0) {

                    discoveryAdapter.resetData(list, false, false);
                } else {
                    List<GoodsBean> old = discoveryAdapter.getData();
                    DiffUtil.DiffResult diffResult = DiffUtil.calculateDiff(new GoodsDiff(old, list));
                    discoveryAdapter.updateData(list, false, false);
                    diffResult.dispatchUpdatesTo(discoveryAdapter);
                }
                // The listener is set again on each page; pageIndex has already moved on, so
                // pageIndex - 1 is the page just shown and the floor label reads, for example, 2F
                // after the second page.
                discoveryAdapter.setOnItemClickListener(new DiscoveryAdapter.DiscoveryItemListener() {
                    @Override
                    public void onItemClick(View view, final int position) {
                        //埋点
                        trackOnsitePromotion(AppConfig.enjoyCityName, "flow_products", pageIndex - 1 + "F", position);
                    }
                });
                // Ends both indicators because this method also runs from tab changes and the
                // initial tab pick, not just from pull-up.
                pullRefreshView.onPullDownRefreshComplete();
                pullRefreshView.onPullUpRefreshComplete();

            } else {
                // Past the last page a non-empty tab shows the no-more footer, which
                // SHOW_LOAD_MORE_FLAG hides 300 ms later; an empty tab, with max 0, only ends the
                // refresh.
                if (max > 0) {
                    noMoreLayout.setVisibility(View.VISIBLE);
                    handler.sendEmptyMessageDelayed(SHOW_LOAD_MORE_FLAG, 300);
                }

                pullRefreshView.onPullDownRefreshComplete();
                pullRefreshView.onPullUpRefreshComplete();
            }


        } else {
            // Without per-tab lists, or with currentTab out of range, only the pull-up state is
            // cleared and the paging fields stay as they are.
            pullRefreshView.onPullUpRefreshComplete();
        }
    }

    /**
     * Finds the section views and sets up one list per section. Every list turns nested scrolling
     * off and auto-measures, so it lays out at full height and the outer scroll view does all
     * scrolling. Click listeners read the clicked item back from pageData by position, so they
     * rely on pageData holding the same lists the adapters were given.
     */
    private void initRecyclers() {
        activeTitle = (TextView) findViewById(R.id.ewj_main_active_tv);
        actRecycler = (RecyclerView) findViewById(R.id.recycAct);
        actLayout = (LinearLayout) findViewById(R.id.layoutRecommandActive);

        specialTitle = (TextView) findViewById(R.id.ewj_main_special_tv);
        specialRecycler = (RecyclerView) findViewById(R.id.recycSpecial);
        specialLayout = (LinearLayout) findViewById(R.id.layoutSpecial);

        newTitle = (TextView) findViewById(R.id.ewj_main_new_tv);
        newRecycler = (RecyclerView) findViewById(R.id.recycNewRecommand);
        newLayout = (LinearLayout) findViewById(R.id.layoutNewRecommand);

        topTitle = (TextView) findViewById(R.id.ewj_main_top_tv);
        topRecycler = (RecyclerView) findViewById(R.id.recycTopRecommand);
        discoveryRecycler = (RecyclerView) findViewById(R.id.recycFind);
        topRecommendLayout = (LinearLayout) findViewById(R.id.layoutTopRecommand);
        classTypeLayout = (LinearLayout) findViewById(R.id.layoutClasType);

        /********* 活动推荐 ***************/
        LinearLayoutManager manager = new LinearLayoutManager(this);
        manager.setAutoMeasureEnabled(true);
        manager.setOrientation(LinearLayoutManager.VERTICAL);
        actRecycler.addItemDecoration(new SpacingDecoration(0, DensityUtils.dip2px(this, 7), false));
        actRecycler.setNestedScrollingEnabled(false);
        actRecycler.setLayoutManager(manager);
        actRecycler.setAdapter(actAdapter);
        actAdapter.setOnItemClickListener(new RmdActAdapter.RmdActClickListener() {
            @Override
            public void onAdviseClick(View view, int position) {

                // The activity section's banners are the entries of crvActNum; position picks the
                // one clicked, and the floor label is 1-based.
                openBannerLink(pageData.crvActNum.get(position));
                trackOnsitePromotion(AppConfig.enjoyCityName, "special_banner", position + 1 + "F", 1);
            }

            @Override
            public void onProductClick(View view, GoodsBean bean, int activity, int position) {
                // Product clicks inside an activity also count a main-recommend stats event;
                // activity is the activity's index, shown 1-based as the floor label.
                StatsHelper.getInstance().onEvent(EwjChoiceActivity.this, Enums.EventType.MAIN_RECOMMEND);
                openProductDetail(bean);
                trackOnsitePromotion(AppConfig.enjoyCityName, "special_products", activity + 1 + "F", position);
            }
        });
        /********* 活动推荐 ***************/

        /********* 编辑推荐 ***************/
        LinearLayoutManager manager1 = new LinearLayoutManager(this);
        manager1.setAutoMeasureEnabled(true);
        manager1.setOrientation(LinearLayoutManager.VERTICAL);
        specialRecycler.addItemDecoration(new SpacingDecoration(0, DensityUtils.dip2px(this, 10), false));
        specialRecycler.setNestedScrollingEnabled(false);
        specialRecycler.setLayoutManager(manager1);
        specialRecycler.setAdapter(handpickAdapter);
        handpickAdapter.setOnItemClickListener(new HandpickAdapter.HandpickItemListener() {
            @Override
            public void onItemClick(View view, int position) {
                // Editor picks are banner images from modImgs and open through the same link
                // handling as the other banners.
                openBannerLink(pageData.modImgs.get(position));
                trackOnsitePromotion(AppConfig.enjoyCityName, "select_banner", position + 1 + "F", 1);
            }
        });
        /********* 编辑推荐 ***************/


        /********* 最热单品***************/
        LinearLayoutManager newLayoutManager = new LinearLayoutManager(this);
        newLayoutManager.setAutoMeasureEnabled(true);
        newLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        newRecycler.setNestedScrollingEnabled(false);
        newRecycler.addItemDecoration(new SpacingDecoration(0, DensityUtils.dip2px(this, 7), false));
        newRecycler.setLayoutManager(newLayoutManager);
        newRecycler.setAdapter(newAdapter);
        newAdapter.setOnItemClickListener(new NewRmdAdapter.NewRmdItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                // Position indexes newRmdProducts after the sold-out goods were removed, the same
                // list the adapter was given.
                openProductDetail(pageData.newRmdProducts.get(position));
                trackOnsitePromotion(AppConfig.enjoyCityName, "hot_products", position);
            }
        });
        /********* 最热单品***************/


        /********* 顶礼推荐***************/
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        linearLayoutManager.setAutoMeasureEnabled(true);
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        topRecycler.setNestedScrollingEnabled(false);
        topRecycler.addItemDecoration(new SpacingDecoration(0, DensityUtils.dip2px(this, 10), false));
        topRecycler.setLayoutManager(linearLayoutManager);
        topRecycler.setAdapter(topAdapter);
        topAdapter.setOnItemClickListener(new TopRmdAdapter.OnTopRmdItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                // Position indexes tipGoods after the sold-out goods were removed, matching the
                // adapter's list.
                openProductDetail(pageData.tipGoods.get(position));
                trackOnsitePromotion(AppConfig.enjoyCityName, "new_products", position);
            }
        });
        /********* 顶礼推荐***************/


        /********* activity的瀑布流***************/
        StaggeredGridLayoutManager layoutManager = new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL);
        discoveryRecycler.addItemDecoration(new SpacingDecoration(DensityUtils.dip2px(this, 5), DensityUtils.dip2px(this, 5), false));
        layoutManager.setAutoMeasureEnabled(true);
        discoveryRecycler.setNestedScrollingEnabled(false);
        discoveryRecycler.setLayoutManager(layoutManager);
        discoveryRecycler.setAdapter(discoveryAdapter);

        /********* activity的瀑布流***************/
        gestureDetector = new GestureDetectorCompat(this, new GestureDetector.SimpleOnGestureListener() {
            //##滑动距离 和速度
            private int minDistance = 200;
            private int minVelocity = 200;

            // A leftward fling of more than 200 px with horizontal speed above 200 px per second
            // selects the next tab, a rightward one the previous tab; both checks need both
            // events, since e1 can be null.
            @Override
            public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX,
                                   float velocityY) {
                if (e1 != null && e2 != null && e1.getX() - e2.getX() > minDistance
                        && Math.abs(velocityX) > minVelocity) {
                    LogUtils.d("ewjlog", "向左滑");
                    viewPager.setCurrentItem(currentTab + 1);
                }

                if (e1 != null && e2 != null && e2.getX() - e1.getX() > minDistance
                        && Math.abs(velocityX) > minVelocity) {
                    LogUtils.d("ewjlog", "向右滑");
                    viewPager.setCurrentItem(currentTab - 1);

                }
                return super.onFling(e1, e2, velocityX, velocityY);
            }
        });

        // Feeds the grid's touches to the same detector and returns false so the list still
        // handles them normally.
        discoveryRecycler.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {

                gestureDetector.onTouchEvent(event);
                return false;
            }
        });
        /******************** viewpager**************************************/
        viewPager = (CustomViewPager) findViewById(R.id.customViewPager);
        // Keeps one page on either side of the current tab alive.
        viewPager.setOffscreenPageLimit(1);
        // Titles are given to the adapter only when TAP_LAYOUT_LOADED_FLAG arrives, which is also
        // when the adapter is attached to the pager.
        classTypeAdapter = new ClassTypeFragmentAdapter(getFragmentManager());
        tabStrip = (PagerSlidingTabStrip) findViewById(R.id.pagerSlidingTabStrip);
        // Styles both strips alike; the top one is the sticky copy ScrollListener shows once the
        // in-content strip scrolls out of view.
        tabStrip.setTextColor(0xff666666);
        tabStrip.setTabBackground(R.color.transparent);
        tabStrip.setSelectedTextColorResource(R.color.black);

        topTabStrip = (PagerSlidingTabStrip) findViewById(R.id.global_buy_pst_top);
        topTabStrip.setTextColor(0xff666666);
        topTabStrip.setTabBackground(R.color.transparent);
        topTabStrip.setSelectedTextColorResource(R.color.black);

        /******************** viewpager**************************************/


    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Every touch in the window reaches the gesture detector first, so a fling anywhere can
        // switch tabs; the event is then dispatched as usual.
        gestureDetector.onTouchEvent(ev); //使手势录入，判断是否是左右滑动
        return super.dispatchTouchEvent(ev);
    }

    @Override
    public void update(TaskObservable o, BaseResponse obj) {
        // Runs the base class handling first, then sorts responses by type; any exception while
        // binding is caught and printed.
        super.update(o, obj);

        GetEnjoyCityResponse data;

        try {

            // A null response is treated as a network failure: a toast is shown and both refresh
            // indicators are reset.
            if (obj == null) {
                ToastUtils.show(EwjChoiceActivity.this, getString(R.string.network_error));
                pullRefreshView.onPullDownRefreshComplete();
                pullRefreshView.onPullUpRefreshComplete();
            } else if (obj instanceof GetEnjoyCityResponse) {
                data = (GetEnjoyCityResponse) obj;
                if (data == null) {
                    ToastUtils.show(EwjChoiceActivity.this, getString(R.string.network_error));
                } else {
                    if (data != null) {
                        pullRefreshView.onPullDownRefreshComplete();
                        pullRefreshView.onPullUpRefreshComplete();
                        updateRefreshTime();
                        // The network data replaces pageData and the cache, and clearing
                        // initialLoad lets renderPage also filter stock and build the tabs.
                        pageData = data; //首页数据
                        CacheUtils.saveToCaches(EwjApplication.getInstance(), "KEY_CACHES_MAIN_EWJ_PAGE_DATA_NEW", data);
                        initialLoad = false;
                        renderPage(data);
                    }


                }
            } else if (obj instanceof GetCartNumResponse) {
                GetCartNumResponse getCartNumResponse = (GetCartNumResponse) obj;
                // The badge is set only when the state string is ok.
                if (getCartNumResponse != null && getCartNumResponse.state != null && (getCartNumResponse.state == "ok" || getCartNumResponse.state.equals("ok"))) {
                    cartView.setNum(getCartNumResponse.count, false);
                }
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Schedules each section's preparation on the executor at staggered delays: banner at once,
     * activity, editor and hottest sections after 300 ms, top goods after 500 ms and tabs after
     * 1000 ms. Each task posts its own message, so sections appear one by one. Finally the content
     * layout is made visible.
     */
    private void renderPage(GetEnjoyCityResponse data) {

        if (data != null) {
            scheduleBanner();
            scheduleActRmd(data);
            scheduleModImgs(data);
            if (!initialLoad) {
                filterNewRmd(data);
                filterTipGoods(data);
                scheduleTabParsing();
            }
            scrollView.findViewById(R.id.channel_main_page_pullto_layout).setVisibility(View.VISIBLE);
        }

    }

    private void scheduleTabParsing() {
        // Parses the tab titles and per-tab goods into pageData off the main thread; the message
        // then builds the tabs and loads a random tab's first page.
        executor.schedule(new Runnable() {
            @Override
            public void run() {
                pageData.parseTabTitles();
                pageData.parseProductGPItem();
                handler.sendEmptyMessage(TAP_LAYOUT_LOADED_FLAG);
            }
        }, 1000, TimeUnit.MILLISECONDS);
    }

    private void scheduleBanner() {
        executor.schedule(new Runnable() {
            @Override
            public void run() {
                // An empty or missing banner list posts nothing, so the carousel keeps what it
                // showed before.
                if (pageData.banner != null && pageData.banner.size() > 0) {
                    ArrayList<WheelView.WheelItem> items = new ArrayList<WheelView.WheelItem>();
                    // 广告信息填充
                    for (ImageBean imageBean : pageData.banner) {
                        items.add(new WheelView.WheelItem(imageBean.getImgUrl()));
                    }
                    bannerWheelItems = items;
                    handler.sendEmptyMessage(5);
                }

            }
        }, 0, TimeUnit.MILLISECONDS);
    }

    private void scheduleActRmd(GetEnjoyCityResponse data) {
        executor.schedule(new Runnable() {
            @Override
            public void run() {
                // The activity goods are parsed here and again by the handler before binding.
                pageData.parseCrvActRmdGoods();
                handler.sendEmptyMessage(ACT_RMD_LOADED_FLAG);
            }
        }, 300, TimeUnit.MILLISECONDS);
    }

    private void scheduleModImgs(GetEnjoyCityResponse data) {
        executor.schedule(new Runnable() {
            @Override
            public void run() {
                // Does no work itself; it only posts after 300 ms so the editor section binds
                // alongside the activity section.
                handler.sendEmptyMessage(MOD_IMG_LOADED_FLAG);
            }
        }, 300, TimeUnit.MILLISECONDS);
    }

    private void filterNewRmd(GetEnjoyCityResponse data) {
        executor.schedule(new Runnable() {
            @Override
            public void run() {

                // Removes goods with no sellable stock from the list in place, so the section and
                // its click positions both use the filtered list.
                if (pageData.newRmdProducts != null && !pageData.newRmdProducts.isEmpty()) {
                    Iterator<GoodsBean> it = pageData.newRmdProducts.iterator();
                    while (it.hasNext()) {
                        if (it.next().getSellableCount() <= 0) {
                            it.remove();
                        }
                    }
                }

                // 发送模块加载完成消息
                handler.sendEmptyMessage(NEW_RMD_LOADED_FLAG);
            }
        }, 300, TimeUnit.MILLISECONDS);
    }

    private void filterTipGoods(GetEnjoyCityResponse data) {
        executor.schedule(new Runnable() {
            @Override
            public void run() {

                // Same in-place filtering as filterNewRmd, scheduled 200 ms later.
                if (pageData.tipGoods != null && !pageData.tipGoods.isEmpty()) {

                    // 不显示没有库存的商品
                    Iterator<GoodsBean> it = pageData.tipGoods.iterator();
                    while (it.hasNext()) {
                        if (it.next().getSellableCount() <= 0) {
                            it.remove();
                        }
                    }
                }

                // 发送模块加载完成消息
                handler.sendEmptyMessage(TIP_GOOD_LOADED_FLAG);
            }
        }, 500, TimeUnit.MILLISECONDS);
    }

    /**
     * Copies a banner's image, description and link into a ProductInfoBean and lets EwjUtils open
     * the target, tagged with the channel's event type.
     */
    private void openBannerLink(ImageBean imageBean) {
        ProductInfoBean productInfoBean = new ProductInfoBean();
        productInfoBean.imgUrl = imageBean.getImgUrl();
        productInfoBean.description = imageBean.getDescription();
        productInfoBean.linkTo = imageBean.getLinkTo();
        EwjUtils.toActivityWithChannelParam(this, productInfoBean, Enums.EventType.MAIN_ENJOY_SHENZHEN); // 通过链接去掉用跳转方法
    }


    @Override
    public void onWheelClick(int position, WheelView.WheelItem wheelItem) {

        // Reads the clicked entry from pageData.banner by position rather than from wheelItem; a
        // position outside the list does nothing.
        if (null != pageData && null != pageData.banner && pageData.banner.size() > position) {
            ProductInfoBean productInfoBean = new ProductInfoBean();
            productInfoBean.imgUrl = pageData.banner.get(position).getImgUrl();
            productInfoBean.description = pageData.banner.get(position).getDescription();
            productInfoBean.linkTo = pageData.banner.get(position).getLinkTo();
            EwjUtils.toActivityWithChannelParam(this, productInfoBean, Enums.EventType.ENJOY_SZ_BANNER);
            trackOnsitePromotion(AppConfig.enjoyCityName, "banner", position);
        }
    }

    @Override
    public void onClick(View v) {

        // The two back views share one case and close the page; the search bar opens the catalog
        // at level three for this channel.
        switch (v.getId()) {

            case R.id.btn_go_top:
                goTop(); // 返回顶部
                break;
            case R.id.ewj_channel_back_layout: // 返回
            case R.id.ewj_channel_back:
                finish();
                break;
            case R.id.ewj_cart:
                EwjUtils.goToCartActivity(EwjChoiceActivity.this, Enums.ChannelType.EWJ_BDSH.value, "");
                break;
            case R.id.layoutSearch: //进入搜索页
                Intent intent = new Intent(this, CatalogActiviy.class);
                intent.putExtra(AppConfig.channelCatalogType, Enums.ChannelType.EWJ_BDSH.value);
                intent.putExtra(AppConfig.channelCatalogLevel, Enums.CatalogLevel.LEVEL_THREE.value);
                startActivity(intent);
                break;

        }

    }


    /**
     * 返回顶部
     */
    public void goTop() {
        // Hides the button at once; the scroll listener would otherwise hide it only after the
        // smooth scroll drops below twice the device height.
        goTopButton.setVisibility(View.GONE);
        scrollView.smoothScrollTo(0, 0);
    }

    /**
     * 进入商品详情页
     */
    private void openProductDetail(GoodsBean bean) {
        // Records a browse-start event with the product's name, member price and id before opening
        // the detail page.
        Tracker.trackProduct(Enums.EventType.GOODS_BROWSER_START.value, bean.getName(), bean.getMemberPrice(), bean.getId());
        Intent intent = new Intent(this, ProductDetailActivity.class);
        Bundle bundle = new Bundle();
        // Passes the product id and image URL under these bundle keys, plus the channel type as an
        // extra.
        bundle.putString("ProductId", bean.getId());
        bundle.putString("ProductImgUrl", bean.getImgUrl());
        intent.putExtra(AppConfig.channelCatalogType, Enums.ChannelType.EWJ_BDSH.value);
        intent.putExtras(bundle);
        // SINGLE_TOP reuses the detail activity when it is already on top of the stack instead of
        // stacking another copy.
        intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
        startActivity(intent);
    }


    /**
     * Binds section data to views on the main thread. It keeps only a weak reference, so queued
     * messages do not keep a finished activity alive, and it drops messages once the activity is
     * gone or its executor is shut down.
     */
    private static class ActivityHandler extends Handler {

        private final WeakReference<EwjChoiceActivity> activityRef;

        public ActivityHandler(EwjChoiceActivity outerclass) {
            activityRef = new WeakReference<EwjChoiceActivity>(outerclass);
        }

        @Override
        public void handleMessage(Message msg) {
            EwjChoiceActivity activity = activityRef.get();
            if (activity == null || activity.executor.isShutdown()) return;

            switch (msg.what) {
                case 100004: // 返回顶部按钮显示

                    activity.goTopButton.setVisibility(View.VISIBLE);
                    break;
                case 100005: // 返回顶部按钮隐藏

                    activity.goTopButton.setVisibility(View.GONE);
                    break;
                // Replaces the carousel contents with the list the banner task built, then
                // restarts rotation.
                case 5: // 图片轮播

                    if (activity.bannerWheel != null) {
                        activity.bannerWheel.stop();
                        activity.bannerWheel.clear();
                    }
                    activity.bannerWheel.addWheel(activity.bannerWheelItems);
                    activity.bannerWheel.start();

                    break;

                case ACT_RMD_LOADED_FLAG:
                    if (activity.pageData.crvActNum != null && !activity.pageData.crvActNum.isEmpty()) {
                            activity.actLayout.setVisibility(View.VISIBLE);

                        // A non-empty content string from the section's text map replaces the
                        // title; otherwise the layout's own title stays.
                        if (activity.pageData.crvActRmdText != null && !TextUtils.isEmpty((String) activity.pageData.crvActRmdText.get("content"))) {
                            activity.activeTitle.setText((String) activity.pageData.crvActRmdText.get("content"));
                        }
                        activity.pageData.parseCrvActRmdGoods();
                        activity.actAdapter.updateData(activity.pageData.crvActNum, activity.pageData.crvActs);
                    } else {
                            activity.actLayout.setVisibility(View.GONE);
                    }
                    break;
                case MOD_IMG_LOADED_FLAG:
                    if (activity.pageData.modImgs != null && !activity.pageData.modImgs.isEmpty()) {
                            activity.specialLayout.setVisibility(View.VISIBLE);

                        if (activity.pageData.modText != null && !TextUtils.isEmpty((String) activity.pageData.modText.get("content"))) {
                            activity.specialTitle.setText((String) activity.pageData.modText.get("content"));
                        }
                        activity.handpickAdapter.updateData(activity.pageData.modImgs);
                    } else {
                            activity.specialLayout.setVisibility(View.GONE);
                    }
                    break;
                case NEW_RMD_LOADED_FLAG:
                    // The list was already filtered by filterNewRmd; if every item was sold out
                    // the section is hidden.
                    if (activity.pageData.newRmdProducts != null && !activity.pageData.newRmdProducts.isEmpty()) {
                            activity.newLayout.setVisibility(View.VISIBLE);

                        if (activity.pageData.newRmdTex != null && !TextUtils.isEmpty((String) activity.pageData.newRmdTex.get("content"))) {
                            activity.newTitle.setText((String) activity.pageData.newRmdTex.get("content"));
                        }
                        activity.newAdapter.updateData(activity.pageData.newRmdProducts, false, false);
                    } else {
                            activity.newLayout.setVisibility(View.GONE);
                    }
                    break;
                case TIP_GOOD_LOADED_FLAG:
                    // As with the hottest section, an empty list after filtering hides the top
                    // recommendations.
                    if (activity.pageData.tipGoods != null && !activity.pageData.tipGoods.isEmpty()) {
                            activity.topRecommendLayout.setVisibility(View.VISIBLE);

                        if (activity.pageData.tipGoodText != null && !TextUtils.isEmpty((String) activity.pageData.tipGoodText.get("content"))) {
                            activity.topTitle.setText((String) activity.pageData.tipGoodText.get("content"));
                        }
                        activity.topAdapter.updateData(activity.pageData.tipGoods, false, false);
                    } else {
                            activity.topRecommendLayout.setVisibility(View.GONE);
                    }
                    break;

                case TAP_LAYOUT_LOADED_FLAG:
                    // With no tab titles the whole tab area stays hidden and the grid is not
                    // filled here.
                    if (activity.pageData.titleList != null && !activity.pageData.titleList.isEmpty()) {

                            activity.classTypeLayout.setVisibility(View.VISIBLE);

                        activity.classTypeAdapter.setTitleList(activity.pageData.titleList);
                        activity.viewPager.setAdapter(activity.classTypeAdapter);
                        activity.tabStrip.setViewPager(activity.viewPager);
                        activity.tabStrip.setScanScroll(true);
                        // Both strips report selections to this activity, so either one drives
                        // onPageSelected.
                        activity.tabStrip.setOnPageChangeListener(activity);
                        activity.topTabStrip.setOnPageChangeListener(activity);
                        // Starts on a random tab. The pager reports no change when it already
                        // shows that tab, so the tab's goods are loaded here.
                        int tab = new Random().nextInt(activity.pageData.titleList.size());
                        // Without this, a random tab equal to the old currentTab would fail the
                        // guard in onPageSelected and load nothing.
                        activity.currentTab = -1;
                        activity.onPageSelected(tab);
                        activity.tabStrip.setCurrentItem(tab);
                    } else {
                            activity.classTypeLayout.setVisibility(View.GONE);
                    }
                    break;
                case  SHOW_LOAD_MORE_FLAG:
                        activity.noMoreLayout.setVisibility(View.GONE);

                    break;
                case RESET_PAGE_FLAG:
                    // When the views were ready before the cache arrived, the cached data is
                    // rendered now.
                    if (!activity.cacheLoaded) {
                        activity.renderPage(activity.pageData);
                    }

                    if (null != activity.pageData) {
                        // With cached data on screen, the refresh is started through the
                        // pull-to-refresh view instead of a plain request.
                        activity.pullRefreshView.doPullRefreshing(true, 0);
                    } else {
                        // Nothing cached: the page is requested directly; pageData is null in this
                        // branch, so the loading text resource is passed.
                        activity.requestManager.getEnjoyCityPage(activity, null == activity.pageData ? R.string.data_product_loading : 0, activity); // 首页数据
                    }
                    break;
            }
        }
    }


    /**
     * Stamps the pull-to-refresh header with the current time, for example 03-14 09:05.
     */
    private void updateRefreshTime() {
        String lastRefreshTime = formatTime(System.currentTimeMillis());
        pullRefreshView.setLastUpdatedLabel(lastRefreshTime);
    }

    private String formatTime(long time) {
        // Zero means no time and gives an empty label; other values are formatted as month-day
        // hour:minute.
        return 0L == time ? "" : dateFormat.format(new Date(time));
    }

    /**
     * Reacts to every scroll position of the outer scroll view.
     */
    class ScrollListener implements EwjScrollView.OnScrollListener { // 下滑监听

        @Override
        public void onScroll(int scrollY) {

            // Beyond twice the device height the go-to-top button is shown, otherwise hidden; a
            // message is sent on every scroll event, even when the state is unchanged.
            if (scrollY > EwjApplication.getDeviceHeight() * 2) {
                if (null != handler) {
                    handler.sendEmptyMessage(100004);
                }
            } else {
                if (null != handler) {
                    handler.sendEmptyMessage(100005);
                }
            }

            // The sticky strip appears once the scroll passes 30 dp beyond the bottom of
            // tripTopLayout and hides when it comes back; with tripTopLayout 600 px high and 30 dp
            // equal to 90 px, it shows past scrollY 690. The visibility checks make each switch
            // happen once, and the visible strip is rebound to the pager and set to currentTab.
            if (tripTopLayout.getMeasuredHeight() - scrollY + DensityUtils.dip2px(EwjChoiceActivity.this, 30) > 0
                    && topTabStrip.getVisibility() == View.VISIBLE) {
                topTabStrip.setVisibility(View.GONE);
                tabStrip.setViewPager(viewPager);
                tabStrip.setScanScroll(true);
                tabStrip.setCurrentItem(currentTab);
            }
            if (tripTopLayout.getMeasuredHeight() - scrollY + DensityUtils.dip2px(EwjChoiceActivity.this, 30) < 0
                    && topTabStrip.getVisibility() == View.GONE) {
                topTabStrip.setVisibility(View.VISIBLE);
                topTabStrip.setViewPager(viewPager);
                topTabStrip.setScanScroll(true);
                topTabStrip.setCurrentItem(currentTab);
            }

            //判断scrollview是否滑动到底部
            if (scrollView.getChildAt(0).getMeasuredHeight() == scrollView.getScrollY() + scrollView.getHeight()) {
                // Reached when the content's height equals scroll position plus viewport height,
                // the exact bottom; the pull-up then runs loadMoreProducts.
                pullRefreshView.doPullUp();
            }

        }

    }


    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }


    @Override
    public void onPageSelected(int position) {
        // Selecting the tab already shown does nothing; a new tab restarts paging at page 1 and
        // shows its first page, or empties the grid when no per-tab lists are loaded.
        if (currentTab != position) {
            currentTab = position;
            pageIndex = 1;
            if (pageData != null && pageData.productGPItems != null) {
                loadMoreProducts(); //加载第一页数据
            } else {
                discoveryAdapter.resetData(new ArrayList<GoodsBean>(), false, false);
            }
        }

    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }

    @Subscribe
    public void onEvent(PagingInfo pagingInfo) {
        // Only events of type 0 update the cart badge, with the count taken from left.
        if (pagingInfo != null && pagingInfo.type == 0) {
            if (cartView != null) {
                cartView.setNum(pagingInfo.left, true);
            }
        }
    }

    @Subscribe
    public void loadComplete(ParamsHolder paramsHolder) {
        // A holder whose params equal 7 ends both refresh indicators; other values are ignored.
        if (paramsHolder != null && paramsHolder.getParams() == 7) {
            pullRefreshView.onPullDownRefreshComplete();
            pullRefreshView.onPullUpRefreshComplete();

        }
    }
}
