/*
 * Shows one shop's channel home page: a banner wheel, a category strip, fixed promo images, hot
 * and brand product rows, a brand grid and a recommendation grid that grows page by page as the
 * user pulls up. On create, a cached page for the shop id is read on a background thread and
 * handed to the main thread through ActivityHandler. Once the views are wired, that page is drawn
 * and a pull-down refresh fetches fresh data. The response arrives in update, where it replaces
 * mainPageBean, is cached under the same key and is redrawn. List item clicks index into
 * mainPageBean, so it must hold the lists the adapters were filled from. Cart counts and
 * add-to-cart results also come back through update, and two event-bus subscribers adjust the cart
 * badge.
 */
package com.britevel.cre.crv.ewj.activity.channel;

import android.annotation.SuppressLint;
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
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.fastjson.TypeReference;
import com.britevel.cre.crv.ewj.DiffUtil.ProductInfoDiff;
import com.britevel.cre.crv.ewj.R;
import com.britevel.cre.crv.ewj.activity.BaseActivity;
import com.britevel.cre.crv.ewj.activity.catalog.CatalogActiviy;
import com.britevel.cre.crv.ewj.activity.login.LoginActivity;
import com.britevel.cre.crv.ewj.activity.myewj.AddressListActivity;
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
import com.britevel.cre.crv.ewj.constants.AppConfig;
import com.britevel.cre.crv.ewj.event.IdName;
import com.britevel.cre.crv.ewj.event.PagingInfo;
import com.britevel.cre.crv.ewj.event.ShopRef;
import com.britevel.cre.crv.ewj.response.catalog.AddProductToCartResponse;
import com.britevel.cre.crv.ewj.response.home.GetCartNumResponse;
import com.britevel.cre.crv.ewj.response.home.GetWjsMainPageResponse;
import com.britevel.cre.crv.ewj.response.product.GetProductAttrsResponse;
import com.britevel.cre.crv.ewj.ui.CartView;
import com.britevel.cre.crv.ewj.ui.CityListPopup;
import com.britevel.cre.crv.ewj.ui.WarnPopup;
import com.britevel.cre.crv.ewj.ui.WheelView;
import com.britevel.cre.crv.ewj.utils.CacheUtils;
import com.britevel.cre.crv.ewj.utils.EwjUtils;
import com.britevel.cre.crv.ewj.utils.SpacingDecoration;
import com.britevel.cre.crv.ewj.utils.StatsHelper;
import com.britevel.cre.crv.ewj.utils.Tracker;
import com.britevel.cre.crv.lib.common.Enums;
import com.britevel.cre.crv.lib.netmanager.response.BaseResponse;
import com.britevel.cre.crv.lib.netmanager.task.TaskObservable;
import com.britevel.cre.crv.lib.manager.SessionManager;
import com.britevel.cre.crv.lib.ui.EwjScrollView;
import com.britevel.cre.crv.lib.ui.PullToRefreshBase;
import com.britevel.cre.crv.lib.ui.PullToRefreshScrollView;
import com.britevel.cre.crv.lib.utils.ActivityHelper;
import com.britevel.cre.crv.lib.utils.LogUtils;
import com.britevel.cre.crv.lib.utils.StringUtils;
import com.britevel.cre.crv.lib.utils.ToastUtils;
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

/**
 * Implements OnClickListener so onClick can route view clicks by id, and OnWheelClickListener so
 * onWheelClick receives banner taps.
 */
@SuppressLint("NewApi")
public class EwjSendActivity extends BaseActivity implements View.OnClickListener, WheelView.OnWheelClickListener {
    private SimpleDraweeView leftTopImage;
    private SimpleDraweeView rightTopImage;
    private SimpleDraweeView rightMidImage;
    private SimpleDraweeView active1Image;
    private SimpleDraweeView active2Image;

    private EditText searchKeyEdit;
    private CartView cartView;

    private TextView catalogTextView;
    private TextView cityTextView;
    private CityListPopup cityPopup;
    private WarnPopup warnPopup;

    private WheelView bannerView;
    private EwjScrollView scrollView;
    private PullToRefreshScrollView refreshView;
    private LinearLayout contentLayout;
    private Button goTopButton;

    private RecyclerView catalogRecyclerView;
    private WjsMainCalalogAdapter catalogAdapter;

    private RecyclerView maddenRecyclerView;
    private WjsMainBrandProductAdapter maddenAdapter;

    private RecyclerView bestsellerRecyclerView;
    private WjsMainBrandProductAdapter bestsellerAdapter;

    private RecyclerView brandRecyclerView;
    private WjsMainBrandAdapter brandAdapter;

    private RecyclerView recommendRecyclerView;
    private EwjMainRecGridViewAdapter recommendAdapter;

    private TextView madTextView;
    private TextView brandTextView;
    private TextView recommendTextView;

    /**
     * Runs UI work, posted from the cache thread or as delayed messages, on the thread that
     * created it, which is the main thread in onCreate. The activity is held weakly so pending
     * messages don't keep a finished activity alive; once it is collected, messages are dropped.
     */
    private static class ActivityHandler extends Handler {
        private final WeakReference<BaseActivity> activityRef;

        public ActivityHandler(BaseActivity activity) {
            activityRef = new WeakReference<BaseActivity>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            EwjSendActivity activity = (EwjSendActivity) activityRef.get();
            if (activity != null) {
                switch (msg.what) {
                    // Posted 6000 ms after each showMainPage call; it hides the warning strip.
                    case 1111:
                        activity.findViewById(R.id.channel_ewj_send_warnning_layout).setVisibility(View.GONE);
                        break;
                    // Posted by the cache loader. mainPageDrawn is false only when onViewsReady
                    // found no cached page, so this draws a page that arrived late; with null data
                    // showMainPage draws nothing.
                    case 19:
                        if (!activity.mainPageDrawn) {
                            activity.showMainPage(activity.mainPageBean);
                        }
                        // With a page in hand, a pull-down refresh is started, which fetches
                        // through the refresh listener, and it is skipped if the views are not
                        // wired yet. With nothing cached, the page is requested directly, and the
                        // ternary resolves to the loading message in this branch.
                        if (activity.mainPageBean != null) { //尝试刷新网络数据
                            if (activity.refreshView != null)
                                activity.refreshView.doPullRefreshing(true, 0);
                        } else {
                            activity.requestManager.getWjsMainPage(activity, activity.mainPageBean == null ? R.string.data_product_loading : 0, activity.shopId, activity);
                        }
                        break;
                    // Sent from PageScrollListener to show or hide the go-to-top button.
                    case 100004:
                        activity.goTopButton.setVisibility(View.VISIBLE);
                        break;
                    case 100005:
                        activity.goTopButton.setVisibility(View.GONE);
                        break;
                    // Posted 200 ms after showMainPage to fill the recommend grid.
                    case 100026:
                        activity.showRecommendPage(activity.mainPageBean);
                        break;
                }
            }
        }
    }

    /**
     * Preference key recording that the warn popup has already been shown.
     */
    private final String warnDialogKey = "hasShowWjsWarnDialog";
    /**
     * Format of the last-updated label on the pull-refresh header: month-day, then hour:minute.
     */
    private SimpleDateFormat dateFormat = new SimpleDateFormat("MM-dd HH:mm");
    ActivityHandler handler;

    /**
     * Three-thread pool; in this class it only runs the cache load, and onDestroy shuts it down.
     */
    ScheduledExecutorService executor = Executors.newScheduledThreadPool(3);

    private String shopName;
    private String shopId;

    /**
     * Page currently drawn or about to be drawn. The cache thread writes it, update replaces it,
     * and the list click handlers read it.
     */
    MainPageBean mainPageBean;
    /**
     * Starts true and is set false only by onViewsReady when no cached page existed yet. That
     * tells message 19 to draw the page once the cache arrives.
     */
    private boolean mainPageDrawn = true;

    /**
     * Recommendation paging: each pull-up adds pageSize items, totalRecommend is the list size set
     * in showRecommendPage, and currentPage is the next page to reveal, starting at 1.
     */
    private int pageSize = 6;
    private int totalRecommend = 0;
    private int currentPage = 1;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        ActivityHelper helper = new ActivityHelper(this);
        // The shop id keys the cache and is passed to every request made by this screen.
        shopId = helper.getString("EWJ_SHOP_ID");
        shopName = helper.getString("EWJ_SHOP_NAME");
        // The handler must exist before the cache load starts, because the background task sends
        // message 19 through it.
        handler = new ActivityHandler(this);
        // Starts the cache load before the layout exists; its result reaches the views only
        // through message 19 or onViewsReady.
        loadCachedMainPage(helper);

        // Adapters are created here and attached to their lists by the setup methods that
        // onViewsReady calls.
        catalogAdapter = new WjsMainCalalogAdapter(this);
        maddenAdapter = new WjsMainBrandProductAdapter(this);
        bestsellerAdapter = new WjsMainBrandProductAdapter(this);
        brandAdapter = new WjsMainBrandAdapter(this);
        recommendAdapter = new EwjMainRecGridViewAdapter(this, 0, productClickListener);

        setContentView(R.layout.ewj_channel_wjs);

        // Asks for the cart count; the answer arrives in update as a GetCartNumResponse.
        requestManager.getCartNum(EwjSendActivity.this, shopId, false, EwjSendActivity.this);
        trackPageView();
    }

    /**
     * Sends a channel page-view event, and a store page-view event with the shop name only when a
     * name is known. A JSONException from put is only printed, so the event is still sent without
     * that property.
     */
    private void trackPageView() {
        JSONObject properties = new JSONObject();
        try {
            properties.put("channel", AppConfig.WJS_CHANNEL);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        Tracker.track("$pageview_channel", properties);

        if (!TextUtils.isEmpty(shopName)) {
            JSONObject wjsProperty = new JSONObject();
            try {
                wjsProperty.put("store", shopName);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            Tracker.track("$pageview_wjsstore", wjsProperty);
        }
    }


    @Override
    public void onResume() {
        super.onResume();
        // bannerView is null until onViewsReady has run, so the rotation is started or stopped
        // only once the views exist.
        if (bannerView != null)
            bannerView.start();
    }

    @Override
    public void onPause() {
        super.onPause();
        if (bannerView != null)
            bannerView.stop();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // shutdown lets an in-flight cache load finish but accepts no new tasks.
        executor.shutdown();
    }

    /**
     * Reads the cached page on a pool thread, keyed by the prefix plus the shop id, then sends
     * message 19 so the rest runs on the main thread. If mainPageBean is already set, nothing is
     * read and message 19 is not sent.
     */
    private void loadCachedMainPage(final ActivityHelper helper) {
        executor.execute(new Runnable() {
            @Override
            public void run() {
                if (mainPageBean == null) {
                    mainPageBean = CacheUtils.getFromCaches(EwjApplication.getInstance(), "KEY_CACHES_WJS_NEW" + helper.getString("EWJ_SHOP_ID"), new TypeReference<MainPageBean>() {
                    });
                    handler.sendEmptyMessage(19);
                }
            }
        });
    }

    /**
     * Reveals the next recommendation page by handing the adapter a longer prefix of
     * wjsRecomProductList. It diffs that prefix against the adapter's current data so only the new
     * rows are inserted.
     */
    private void showNextRecommendPage() {

        // Pages are rounded up: 14 items with pageSize 6 give 14/6 = 2 with remainder 2, so 3
        // pages.
        int pageCount = totalRecommend / pageSize;
        pageCount = totalRecommend % pageSize > 0 ? pageCount + 1 : pageCount;

        // Trace for 14 items: page 1 shows items 0 to 6, page 2 shows 0 to 12, and page 3 equals
        // pageCount and shows all 14. The next call has currentPage 4 and falls to the else
        // branch. Using totalRecommend on the last page keeps subList inside the list.
        if (currentPage <= pageCount) {
            if (currentPage == pageCount) {
                displayedProducts = mainPageBean.wjsRecomProductList.subList(0, totalRecommend);
            } else {
                displayedProducts = mainPageBean.wjsRecomProductList.subList(0, pageSize * currentPage);
            }

            currentPage++;

            Log.d("ljf", "滑动到：" + currentPage);
            List<ProductInfoBean> products = recommendAdapter.getData();
            // The diff is computed against the old list before the adapter's list is replaced,
            // then dispatched afterwards, so the adapter reports insertions rather than a full
            // reload.
            DiffUtil.DiffResult diffResult = DiffUtil.calculateDiff(new ProductInfoDiff(products, displayedProducts));
            recommendAdapter.setmProductBeans(displayedProducts);
            diffResult.dispatchUpdatesTo(recommendAdapter);

            // Both refresh directions are closed because this runs after a pull-up and also from
            // showRecommendPage after a main-page draw.
            refreshView.onPullDownRefreshComplete();
            refreshView.onPullUpRefreshComplete();

        } else {
            // The no-more toast is skipped when there were no recommendations at all.
            if (pageCount > 0) ToastUtils.show(EwjSendActivity.this, "亲，没有更多数据了哦！");

            refreshView.onPullDownRefreshComplete();
            refreshView.onPullUpRefreshComplete();
        }
    }

    @Override
    protected void onViewsReady() {
        // A non-null refreshView means the views are already wired, so repeat calls return here.
        if (refreshView != null) {
            return;
        }

        TextView shopNameView = (TextView) findViewById(R.id.ewj_channel_title);
        // Nothing below is wired unless both the shop name and the shop id are present.
        if (null != shopName && null != shopId) {
            shopNameView.setText(shopName);

            searchKeyEdit = (EditText) findViewById(R.id.ewj_channel_search_key);
            cityTextView = (TextView) findViewById(R.id.ewj_at_city);
            catalogTextView = (TextView) findViewById(R.id.ewj_channel_catalog);
            cartView = (CartView) findViewById(R.id.ewj_cart);

            View changeShopLayout = findViewById(R.id.changeShopLayout);
            changeShopLayout.setVisibility(View.VISIBLE);

            searchKeyEdit.setOnClickListener(this);
            cityTextView.setOnClickListener(this);
            catalogTextView.setOnClickListener(this);

            refreshView = (PullToRefreshScrollView) findViewById(R.id.channel_main_page_pullto_refresh);
            contentLayout = (LinearLayout) findViewById(R.id.channel_main_page_pullto_layout);
            // Pull-up is enabled alongside pull-down. Pull-down refetches the page and pull-up
            // reveals the next recommendation page.
            refreshView.setPullLoadEnabled(true);
            refreshView.setScrollLoadEnabled(true);

            refreshView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<EwjScrollView>() {

                @Override
                public void onPullDownToRefresh(PullToRefreshBase<EwjScrollView> refreshView) {
                    // Refetches with no loading message (0); the result arrives in update.
                    requestManager.getWjsMainPage(EwjSendActivity.this, 0, EwjSendActivity.this.shopId, EwjSendActivity.this);
                }

                @Override
                public void onPullUpToRefresh(PullToRefreshBase<EwjScrollView> refreshView) {
                    EwjSendActivity.this.showNextRecommendPage();
                }
            });

            scrollView = refreshView.getRefreshableView();
            // The listener toggles the go-top button and triggers a pull-up at the bottom of the
            // content.
            scrollView.OnScrollListener(new PageScrollListener());
            scrollView.setVerticalScrollBarEnabled(false);
            // The header label starts at the current time.
            updateRefreshTime();

            goTopButton = (Button) findViewById(R.id.btn_go_top);
            madTextView = (TextView) findViewById(R.id.channel_ewj_send_mad_tv);
            brandTextView = (TextView) findViewById(R.id.channel_ewj_send_brand_tv);
            recommendTextView = (TextView) findViewById(R.id.channel_ewj_send_recommend_tv);
            bannerView = (WheelView) findViewById(R.id.channel_main_page_huge_adver);
            bannerView.setOnWheelClickListener(this);

            leftTopImage = (SimpleDraweeView) findViewById(R.id.wjs_main_left_top_img);
            rightTopImage = (SimpleDraweeView) findViewById(R.id.wjs_main_right_top_img);
            rightMidImage = (SimpleDraweeView) findViewById(R.id.wjs_main_right_mid_img);
            active1Image = (SimpleDraweeView) findViewById(R.id.ewj_send_active1);
            active2Image = (SimpleDraweeView) findViewById(R.id.ewj_send_active2);

            setupCatalogRecycler();
            setupMaddenRecycler();
            setupBestsellerRecycler();
            setupBrandRecycler();
            setupRecommendRecycler(productClickListener);


            // Moves the content layout from its place in the inflated layout into the refreshable
            // scroll view. Android rejects adding a view that still has a parent, so it is removed
            // first. The move is skipped when the layout has no parent.
            ViewGroup parent = (ViewGroup) contentLayout.getParent();
            if (parent != null) {
                parent.removeView(contentLayout);
                scrollView.addView(contentLayout);
            }

            // A page cached before this point is drawn now; otherwise mainPageDrawn set to false
            // lets message 19 draw it later.
            if (mainPageBean != null) {
                showMainPage(mainPageBean);
            } else {
                mainPageDrawn = false;
            }
        }
    }

    /**
     * Two-column grid inside the outer scroll view. Nested scrolling is off and auto-measure is
     * on, so the list lays out at full height and the scroll view does the scrolling. Item
     * positions index wjsRecomProductList directly, which matches because the adapter always shows
     * a prefix of that list.
     */
    private void setupRecommendRecycler(ProductClickListener productClickListener) {
        recommendRecyclerView = (RecyclerView) findViewById(R.id.recommendRecyclerView);
        GridLayoutManager layoutManager = new GridLayoutManager(EwjSendActivity.this,
                2, LinearLayoutManager.VERTICAL, false);
        layoutManager.setAutoMeasureEnabled(true);

        recommendRecyclerView.setNestedScrollingEnabled(false);
        recommendRecyclerView.addItemDecoration(new SpacingDecoration(1, 1, false));
        recommendRecyclerView.setLayoutManager(layoutManager);
        recommendRecyclerView.setAdapter(recommendAdapter);

        recommendAdapter.setOnItemClickListener(new EwjMainRecGridViewAdapter.EwjMainRecItemListener() {
            @Override
            public void onItemClick(View view, int position) {
                StatsHelper.getInstance().onEvent(EwjSendActivity.this, Enums.EventType.WJSOON_RECOMMEND);
                openProductDetail(mainPageBean.wjsRecomProductList.get(position));
                trackOnsitePromotion(AppConfig.WJS_CHANNEL, "flow_products", position);
            }
        });
    }

    /**
     * Four-column brand grid. A tap opens the brandImgs entry at the same position, so
     * brandAdapter must be fed that same list, as showMainPage does.
     */
    private void setupBrandRecycler() {
        brandRecyclerView = (RecyclerView) findViewById(R.id.brandRecyclerView);
        brandRecyclerView.setAdapter(brandAdapter);

        GridLayoutManager layoutManager = new GridLayoutManager(EwjSendActivity.this, 4, LinearLayoutManager.VERTICAL, false);
        layoutManager.setAutoMeasureEnabled(true);
        brandRecyclerView.setNestedScrollingEnabled(false);
        brandRecyclerView.setLayoutManager(layoutManager);

        brandAdapter.setOnItemClickListener(new WjsMainBrandAdapter.OnItemClickListener() {

            @Override
            public void onItemClick(View view, int position) {
                EwjUtils.toActivityWithChannelParam(EwjSendActivity.this, mainPageBean.brandImgs.get(position), Enums.EventType.WJSOON_BRAND);
            }
        });
    }

    /**
     * Horizontal row filled from brandProductList; a tap opens the product at the same index and
     * reports it as a top product.
     */
    private void setupBestsellerRecycler() {
        bestsellerRecyclerView = (RecyclerView) findViewById(R.id.bestsellerRecyclerView);

        bestsellerRecyclerView.setAdapter(bestsellerAdapter);
        LinearLayoutManager layoutManager = new LinearLayoutManager(EwjSendActivity.this);

        layoutManager.setAutoMeasureEnabled(true);
        layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        bestsellerRecyclerView.addItemDecoration(new SpacingDecoration(1, 0, false));

        bestsellerRecyclerView.setLayoutManager(layoutManager);

        bestsellerAdapter.setOnItemClickListener(new WjsMainBrandProductAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                StatsHelper.getInstance().onEvent(EwjSendActivity.this, Enums.EventType.WJSOON_SUPRISE_PRICE);
                openProductDetail(mainPageBean.brandProductList.get(position));
                trackOnsitePromotion(AppConfig.WJS_CHANNEL, "top_products", position);
            }
        });
    }

    /**
     * Horizontal row filled from wjsHotProductList. Its click handler checks the list and the
     * position before reading, so a tap after the list shrank or vanished is ignored, although the
     * stats event is still sent.
     */
    private void setupMaddenRecycler() {
        maddenRecyclerView = (RecyclerView) findViewById(R.id.maddenPromotionRecyclerView);

        maddenRecyclerView.setAdapter(maddenAdapter);
        LinearLayoutManager layoutManager = new LinearLayoutManager(EwjSendActivity.this);

        layoutManager.setAutoMeasureEnabled(true);
        layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        maddenRecyclerView.addItemDecoration(new SpacingDecoration(1, 0, false));

        maddenRecyclerView.setLayoutManager(layoutManager);

        maddenAdapter.setOnItemClickListener(new WjsMainBrandProductAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                StatsHelper.getInstance().onEvent(EwjSendActivity.this, Enums.EventType.WJSOON_SUPRISE_PRICE);
                if (mainPageBean.wjsHotProductList == null || position >= mainPageBean.wjsHotProductList.size())
                    return;
                openProductDetail(mainPageBean.wjsHotProductList.get(position));
                trackOnsitePromotion(AppConfig.WJS_CHANNEL, "hot_products", position);
            }
        });
    }

    /**
     * Horizontal category strip. A tap opens the level-three catalog for this shop, and a catalog
     * id is added only when the item's link contains columnId=.
     */
    private void setupCatalogRecycler() {
        catalogRecyclerView = (RecyclerView) findViewById(R.id.catalogRecyclerView);

        catalogRecyclerView.setAdapter(catalogAdapter);
        LinearLayoutManager layoutManager = new LinearLayoutManager(EwjSendActivity.this);

        layoutManager.setAutoMeasureEnabled(true);
        layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        catalogRecyclerView.setLayoutManager(layoutManager);
        catalogAdapter.setOnItemClickListener(new WjsMainCalalogAdapter.ItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                StatsHelper.getInstance().onEvent(EwjSendActivity.this, Enums.EventType.WJSOON_CATALOG);
                Intent intent = new Intent(EwjSendActivity.this, CatalogActiviy.class);
                String classifyId = mainPageBean.categoryImgs.get(position).linkTo;
                // The id is everything after the last columnId=, with double quotes removed first;
                // a link ending in ?columnId=42 gives 42. The index is taken again after the
                // quotes are stripped because removing them shifts positions. Without the marker
                // no id is put, and the catalog opens with only the shop, channel and level.
                if (!TextUtils.isEmpty(classifyId) && classifyId.lastIndexOf("columnId=") > -1) {
                    classifyId = classifyId.replaceAll("\"", "");
                    int columnIdIndex = classifyId.lastIndexOf("columnId=");
                    classifyId = classifyId.substring(columnIdIndex + "columnId=".length());

                    intent.putExtra(AppConfig.EXTRA_CATALOG_ID, classifyId);
                }
                intent.putExtra("search_shop_id", shopId);
                intent.putExtra(AppConfig.EXTRA_CHANNEL_TYPE, Enums.ChannelType.EWJ_WJS.value);
                intent.putExtra(AppConfig.EXTRA_CATALOG_LEVEL, Enums.CatalogLevel.LEVEL_THREE.value);
                startActivity(intent);
            }
        });
    }

    /**
     * Dispatches every network response by type. A null response is treated as a network error: a
     * toast is shown and any running refresh is closed. Any exception raised while handling a
     * response is caught and only printed, which leaves the page as it was.
     */
    @Override
    public void update(TaskObservable observable, BaseResponse res) {
        super.update(observable, res);
        try {
            if (res == null) {
                ToastUtils.show(this,
                        getString(R.string.network_error));
                refreshView.onPullDownRefreshComplete();
                refreshView.onPullUpRefreshComplete();
            } else {
                if (res instanceof GetWjsMainPageResponse) {
                    final GetWjsMainPageResponse indexCatalogResponse = (GetWjsMainPageResponse) res;
                    // A main-page response with data becomes the new mainPageBean, is cached under
                    // the key loadCachedMainPage reads, and is redrawn. Without data it is handled
                    // like a network error.
                    if (indexCatalogResponse.mainPageData != null) {
                        refreshView.onPullDownRefreshComplete();
                        refreshView.onPullUpRefreshComplete();
                        updateRefreshTime();

                        mainPageBean = indexCatalogResponse.mainPageData;
                        CacheUtils.saveToCaches(EwjApplication.getInstance(), "KEY_CACHES_WJS_NEW" + shopId, indexCatalogResponse.mainPageData);
                        showMainPage(indexCatalogResponse.mainPageData);
                    } else {
                        ToastUtils.show(this,
                                getString(R.string.network_error));
                        refreshView.onPullDownRefreshComplete();
                        refreshView.onPullUpRefreshComplete();
                    }
                } else if (res instanceof GetCartNumResponse) {
                    GetCartNumResponse getCartResponse = (GetCartNumResponse) res;
                    // Only an ok state updates the cart badge.
                    if (getCartResponse != null && getCartResponse.state != null && (getCartResponse.state == "ok" || getCartResponse.state.equals("ok"))) {
                        cartView.setNum(getCartResponse.count, false);
                    }
                } else if (res instanceof AddProductToCartResponse) {
                    AddProductToCartResponse addProductResponse = (AddProductToCartResponse) res;
                    if (addProductResponse != null) {
                        // On success the badge takes the new count and an IdName event announces
                        // it with this channel's type. On failure the server message is shown, or
                        // text looked up from the error code when the message is empty.
                        if (addProductResponse.state) {
                            ToastUtils.show(EwjSendActivity.this, R.string.add_product_to_cart_succ);
                            cartView.setNum(addProductResponse.currentCount, true);
                            EventBus.getDefault().post(new IdName(addProductResponse.currentCount, Enums.ChannelType.EWJ_WJS.value));
                        } else {
                            if (!StringUtils.isEmpty(addProductResponse.msg)) {
                                ToastUtils.show(EwjSendActivity.this, addProductResponse.msg);
                            } else {
                                ToastUtils.show(EwjSendActivity.this, EwjUtils.toastMsg(addProductResponse.error_code));
                            }
                        }
                    }
                } else if (res instanceof GetProductAttrsResponse) {
                    // Reached after onAddCartClick asked for the attributes of a product without a
                    // sku. A single sku adds one unit straight to the cart; several skus open the
                    // product detail, built from the product id alone, so the user can choose. No
                    // skus or a non-ok state shows the error toast.
                    GetProductAttrsResponse attrs = (GetProductAttrsResponse) res;
                    if (attrs != null && attrs.state != null && attrs.state.equalsIgnoreCase("ok")) {
                        if (attrs.skuses != null && attrs.skuses.size() > 0) {
                            if (attrs.skuses.size() == 1) {
                                addToCart(attrs.productId, attrs.skuses.get(0).id, 1);
                            }
                            if (attrs.skuses.size() > 1) {
                                ProductInfoBean bean = new ProductInfoBean();
                                bean.id = attrs.productId;
                                openProductDetail(bean);
                            }
                        } else {
                            ToastUtils.show(EwjSendActivity.this, EwjUtils.toastMsg("error"));
                        }
                    } else {
                        ToastUtils.show(EwjSendActivity.this, EwjUtils.toastMsg("error"));
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Fills each section from data, skipping sections whose fields are null or empty, so a partial
     * page keeps what was drawn before. Each call posts the warning-hide message and the recommend
     * fill again, so recommendations restart at page one after a redraw whenever the page has any.
     * Does nothing for null data.
     */
    private void showMainPage(MainPageBean data) {
        if (data != null) {

            handler.sendEmptyMessageDelayed(1111, 6000);


            // The wheel is stopped and cleared before items are added, so a refresh replaces the
            // banners rather than appending to them.
            if (data.banner != null && data.banner.size() > 0) {
                if (bannerView != null) {
                    bannerView.stop();
                    bannerView.clear();
                }
                for (final ProductInfoBean bean : data.banner) {
                    bannerView.addWheel(new WheelView.WheelItem(bean.imgUrl));
                }
                bannerView.start();
            }

            if (data.categoryImgs != null)
                catalogAdapter.updateData(data.categoryImgs);

            // Images are matched to slots by index; onFixedImageClick reads the same indexes, so
            // the slot order must agree in both places.
            if (data.newWjsActivityImgs != null) {
                if (data.newWjsActivityImgs.size() > 0)
                    leftTopImage.setImageURI(data.newWjsActivityImgs.get(0).imgUrl);
                if (data.newWjsActivityImgs.size() > 1)
                    rightTopImage.setImageURI(data.newWjsActivityImgs.get(1).imgUrl);
                if (data.newWjsActivityImgs.size() > 2)
                    rightMidImage.setImageURI(data.newWjsActivityImgs.get(2).imgUrl);
            }

            if (!TextUtils.isEmpty(data.wjsProductText))
                madTextView.setText(data.wjsProductText);

            if (data.wjsHotProductList != null)
                maddenAdapter.updateData(data.wjsHotProductList);

            if (data.activityImgs != null) {
                if (data.activityImgs.size() > 0)
                    active1Image.setImageURI(data.activityImgs.get(0).imgUrl);
                if (data.activityImgs.size() > 1)
                    active2Image.setImageURI(data.activityImgs.get(1).imgUrl);
            }

            if (!TextUtils.isEmpty(data.wjsBrandText))
                brandTextView.setText(data.wjsBrandText);
            if (data.brandProductList != null)
                bestsellerAdapter.updateData(data.brandProductList);

            if (data.brandImgs != null)
                brandAdapter.updateData(data.brandImgs);

            // The warn popup shows only while the stored flag is false. The flag is set right
            // after showing, so later draws skip the popup.
            if (!preferences.getBoolean(warnDialogKey)) {
                warnPopup = new WarnPopup(this);
                warnPopup.showPop(refreshView);
                preferences.put(warnDialogKey, true);
            }

            if (handler != null)
                handler.sendEmptyMessageDelayed(100026, 200);

            // The content layout becomes visible only after data has been applied.
            scrollView.findViewById(R.id.channel_main_page_pullto_layout).setVisibility(View.VISIBLE);

        }
    }

    /**
     * Prefix of wjsRecomProductList currently given to recommendAdapter; replaced on every page
     * step.
     */
    List<ProductInfoBean> displayedProducts = null;

    /**
     * Resets paging to page 1 and shows the first page. An empty or missing list leaves the
     * earlier paging state and grid untouched.
     */
    private void showRecommendPage(MainPageBean data) {
        if (data != null) {
            if (!TextUtils.isEmpty(data.wjspRecomProductText))
                recommendTextView.setText(data.wjspRecomProductText);
            if (data.wjsRecomProductList != null && data.wjsRecomProductList.size() > 0) {
                currentPage = 1;
                totalRecommend = data.wjsRecomProductList.size();

                showNextRecommendPage();
            }
        }
    }

    /**
     * Requests adding count units of a sku; the result comes back to update as an
     * AddProductToCartResponse.
     */
    private void addToCart(String objId, String skuId, int count) {
        LogUtils.d("EwjSendActivity", "add to cart obj id: " + objId + " skuIk: " + skuId);
        requestManager.addProductToCart(EwjSendActivity.this, R.string.adding_product_to_cart,
                objId, skuId, count, Enums.ChannelType.EWJ_WJS.value, shopId, EwjSendActivity.this);
    }

    /**
     * Adapter callbacks for recommend grid items. Add-to-cart goes straight to addToCart when the
     * item carries a skuId. Otherwise it first fetches the product's attributes so update can pick
     * the sku or open the detail.
     */
    ProductClickListener productClickListener = new ProductClickListener() {

        @Override
        public void onAddCartClick(ProductInfoBean bean) {
            if (TextUtils.isEmpty(bean.skuId))
                requestManager.getProductAttr(EwjSendActivity.this, R.string.get_product_attrs, bean.realProductId, EwjSendActivity.this);
            else
                addToCart(bean.realProductId, bean.skuId, 1);
        }

        @Override
        public void onItemClick(ProductInfoBean bean) {
            openProductDetail(bean);
        }


    };

    /**
     * Opens the banner entry at the tapped position, ignoring positions beyond the current banner
     * list.
     */
    @Override
    public void onWheelClick(int position, WheelView.WheelItem item) {
        if (mainPageBean.banner != null && mainPageBean.banner.size() > position) {
            EwjUtils.toActivityWithChannelParam(this, mainPageBean.banner.get(position), Enums.EventType.WJSOON_BANNER);
            trackOnsitePromotion(AppConfig.WJS_CHANNEL, "banner", position);
        }
    }

    @Override
    public void onClick(View v) {
        Intent intent = null;
        // Routes clicks by view id; ids not listed fall through with no action.
        switch (v.getId()) {
            case R.id.btn_go_top:
                goTop();
                break;
            case R.id.ewj_channel_back_layout:
            case R.id.ewj_channel_back:
                finish();
                break;
            case R.id.ewj_cart:
                EwjUtils.goToCartActivity(EwjSendActivity.this, Enums.ChannelType.EWJ_WJS.value, shopId);
                break;
            case R.id.wjs_main_left_top_img:
            case R.id.wjs_main_right_top_img:
            case R.id.wjs_main_right_mid_img:
            case R.id.ewj_send_active1:
            case R.id.ewj_send_active2:
                onFixedImageClick(v);
                break;
            case R.id.changeShopLayout:
                onChangeShop();
                break;
            case R.id.ewj_channel_search_key_layout:
            case R.id.ewj_channel_search_key:
                intent = new Intent(this, SearchActivity.class);
                intent.putExtra(AppConfig.EXTRA_CHANNEL_TYPE, Enums.ChannelType.EWJ_WJS.value);
                intent.putExtra("search_shop_id", shopId);
                startActivity(intent);
                break;
            case R.id.ewj_at_city:
                // Choosing a city only changes the label text; nothing is refetched.
                final String[] city = getResources().getStringArray(R.array.ewj_city_select);
                cityPopup = new CityListPopup(EwjSendActivity.this, city);
                cityPopup.show(cityTextView, -5, 15);
                cityPopup.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                        cityTextView.setText(city[position]);
                    }
                });
                break;
            case R.id.ewj_channel_catalog:
                intent = new Intent(this, CatalogActiviy.class);
                intent.putExtra("search_shop_id", shopId);
                intent.putExtra(AppConfig.EXTRA_CHANNEL_TYPE, Enums.ChannelType.EWJ_WJS.value);
                intent.putExtra(AppConfig.EXTRA_CATALOG_LEVEL, Enums.CatalogLevel.LEVEL_THREE.value);
                startActivity(intent);
                break;
            default:
                break;
        }
    }

    /**
     * Maps each fixed image to the index showMainPage loaded into it and reports its 1-based slot
     * number. A missing entry passes a null bean, and an unlisted id passes both a null bean and a
     * null event type.
     */
    private void onFixedImageClick(View view) {
        ProductInfoBean bean = null;
        Enums.EventType eventType = null;
        switch (view.getId()) {
            case R.id.wjs_main_left_top_img:
                bean = mainPageBean.newWjsActivityImgs.size() > 0 ? mainPageBean.newWjsActivityImgs.get(0) : null;
                eventType = Enums.EventType.WJSOON_CRAZY;
                trackOnsitePromotion(AppConfig.WJS_CHANNEL, "fix_enter", 1);
                break;
            case R.id.wjs_main_right_top_img:
                bean = mainPageBean.newWjsActivityImgs.size() > 1 ? mainPageBean.newWjsActivityImgs.get(1) : null;
                eventType = Enums.EventType.WJSOON_ACTIVITIES;
                trackOnsitePromotion(AppConfig.WJS_CHANNEL, "fix_enter", 2);
                break;
            case R.id.wjs_main_right_mid_img:
                bean = mainPageBean.newWjsActivityImgs.size() > 2 ? mainPageBean.newWjsActivityImgs.get(2) : null;
                eventType = Enums.EventType.WJSOON_ACTIVITIES;
                trackOnsitePromotion(AppConfig.WJS_CHANNEL, "fix_enter", 3);
                break;
            case R.id.ewj_send_active1:
                bean = mainPageBean.activityImgs.size() > 0 ? mainPageBean.activityImgs.get(0) : null;
                eventType = Enums.EventType.WJSOON_ACTIVITIES;
                trackOnsitePromotion(AppConfig.WJS_CHANNEL, "fix_banner", 1);
                break;
            case R.id.ewj_send_active2:
                bean = mainPageBean.activityImgs.size() > 1 ? mainPageBean.activityImgs.get(1) : null;
                eventType = Enums.EventType.WJSOON_ACTIVITIES;
                trackOnsitePromotion(AppConfig.WJS_CHANNEL, "fix_banner", 2);
                break;
        }

        EwjUtils.toActivityWithChannelParam(this, bean, eventType);
    }

    /**
     * Proceeds only when checkNet passes. Then, with no session id, it shows the hint and opens
     * login; otherwise it opens the address list in change-shop mode.
     */
    private void onChangeShop() {
        String notice = getString(R.string.channel_ewj_send_change_shop_hint);
        if (EwjUtils.checkNet(EwjSendActivity.this, true, notice)) {
            if (StringUtils.isEmpty(SessionManager.getInstance(EwjSendActivity.this).getIsid())) {   //检查是否登录
                ToastUtils.show(EwjSendActivity.this, notice);
                startActivity(new Intent(this, LoginActivity.class));
            } else {
                Intent changeShopIntent = new Intent(this, AddressListActivity.class);
                changeShopIntent.putExtra(AppConfig.EXTRA_CHANNEL_TYPE, Enums.ChannelType.EWJ_WJS.value);
                changeShopIntent.putExtra("fromType", Enums.AdrressListFromType.FROM_CHANGE_SHOP.value);
                startActivity(changeShopIntent);
            }
        }
    }

    public void goTop() {
        // The button is hidden at once rather than waiting for PageScrollListener to hide it
        // during the scroll back up.
        goTopButton.setVisibility(View.GONE);
        scrollView.smoothScrollTo(0, 0);
    }

    /**
     * Records a browse event and opens the detail screen for this bean. SINGLE_TOP reuses a detail
     * screen already on top instead of stacking another.
     */
    private void openProductDetail(ProductInfoBean bean) {
        Tracker.trackProduct(Enums.EventType.GOODS_BROWSER_START.value, bean.name, bean.memberPrice,bean.id);
        Intent intent = new Intent(this, ProductDetailActivity.class);
        Bundle bundle = new Bundle();
        bundle.putString("search_shop_id", shopId);
        intent.putExtra(AppConfig.EXTRA_CHANNEL_TYPE, Enums.ChannelType.EWJ_WJS.value);
        bundle.putSerializable("push_detail_product", bean);
        intent.putExtras(bundle);
        intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
        startActivity(intent);
    }

    /**
     * Each scroll sends one of the two button messages: the go-top button is shown once the offset
     * l passes twice the device height and hidden below that.
     */
    class PageScrollListener implements EwjScrollView.OnScrollListener {
        @Override
        public void onScroll(int l) {
            if (l > (EwjApplication.getDeviceHeight() * 2)) {
                if (handler != null)
                    handler.sendEmptyMessage(100004);
            } else {
                if (handler != null)
                    handler.sendEmptyMessage(100005);
            }
            // reaching the bottom of the content loads the next recommend page
            View view = scrollView.getChildAt(0);
            int h1 = view.getMeasuredHeight();
            int h2 = scrollView.getScrollY() + scrollView.getHeight();
            // Equality means the bottom edge of the viewport sits exactly on the end of the
            // content. The pull-up then runs showNextRecommendPage through the refresh listener.
            if (h1 == h2) {
                refreshView.doPullUp();
            }
        }
    }

    /**
     * Stamps the refresh header with the current time; called at setup and after each main-page
     * response that carries data.
     */
    private void updateRefreshTime() {
        String text = formatTime(System.currentTimeMillis());
        refreshView.setLastUpdatedLabel(text);
    }

    private String formatTime(long timestamp) {
        // A zero timestamp gives an empty label.
        return (0 == timestamp) ? "" : dateFormat.format(new Date(timestamp));
    }

    @Override
    public void onBackPressed() {
        // Back first closes the warn popup if it is showing, and only otherwise leaves the screen.
        if (warnPopup != null && warnPopup.isShowing()) {
            warnPopup.dismiss();
        } else {
            super.onBackPressed();
        }
    }

    /**
     * Event-bus subscriber: a shop reference with a non-empty id refreshes the cart count for that
     * shop, and the answer comes back through update.
     */
    @Subscribe
    public void onEvent(ShopRef shopRef) {
        if (shopRef != null && !TextUtils.isEmpty(shopRef.getShopId())) {
            requestManager.getCartNum(EwjSendActivity.this, shopRef.getShopId(), false, EwjSendActivity.this);
        }
    }

    @Subscribe
    public void onEvent(PagingInfo pagingInfo) {
        // Only type 2 paging events set the cart badge, using the event's right value, and only
        // once the cart view exists.
        if (pagingInfo != null && pagingInfo.type == 2 && cartView != null) {
            cartView.setNum(pagingInfo.right, true);
        }
    }

}
