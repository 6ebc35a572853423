/*
 * Shows the Ole channel landing page: a pull-to-refresh scroll view holding a banner carousel, a
 * category strip, three promo images, a hot-price strip, brand products and logos, two activity
 * images and a recommended grid. Page data comes either from the copy cached in
 * EwjConstants.mainOlePageData or from requestManager.getOleMainPage, whose reply arrives in
 * update(). update() stores the page in that static field and calls paseShowMain, which fills the
 * top sections and posts message 100028 so that handleStateMessage fills the bottom sections 400
 * ms later from the same field. Taps lead to detail, catalog, search or cart screens, or to cart
 * requests whose replies also come back through update().
 */
package com.britevel.cre.crv.ewj.activity.channel;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.britevel.cre.crv.ewj.R;
import com.britevel.cre.crv.ewj.activity.BaseActivity;
import com.britevel.cre.crv.ewj.activity.catalog.CatalogActiviy;
import com.britevel.cre.crv.ewj.activity.product.ProductDetailActivity;
import com.britevel.cre.crv.ewj.activity.search.SearchActivity;
import com.britevel.cre.crv.ewj.adapter.OnClickItem;
import com.britevel.cre.crv.ewj.adapter.channel.EwjFreshProductListAdapter;
import com.britevel.cre.crv.ewj.adapter.channel.HotBrandGridViewAdapter;
import com.britevel.cre.crv.ewj.adapter.channel.MainPageListAdapter;
import com.britevel.cre.crv.ewj.application.EwjApplication;
import com.britevel.cre.crv.ewj.bean.MainPageBean;
import com.britevel.cre.crv.ewj.bean.ProductInfoBean;
import com.britevel.cre.crv.ewj.constants.EwjConstants;
import com.britevel.cre.crv.ewj.response.catalog.AddProductToCartResponse;
import com.britevel.cre.crv.ewj.response.home.GetCartNumResponse;
import com.britevel.cre.crv.ewj.response.home.GetOleMainPageResponse;
import com.britevel.cre.crv.ewj.response.product.GetProductAttrsResponse;
import com.britevel.cre.crv.ewj.ui.CartView;
import com.britevel.cre.crv.ewj.ui.HorizontalListView;
import com.britevel.cre.crv.ewj.utils.StatisticsUtil;
import com.britevel.cre.crv.ewj.utils.ToolUtils;
import com.britevel.cre.crv.lib.common.Enums;
import com.britevel.cre.crv.lib.netmanager.response.BaseResponse;
import com.britevel.cre.crv.lib.netmanager.task.TaskObservable;
import com.britevel.cre.crv.lib.ui.EwjGridView;
import com.britevel.cre.crv.lib.ui.EwjScrollView;
import com.britevel.cre.crv.lib.ui.PullToRefreshBase;
import com.britevel.cre.crv.lib.ui.PullToRefreshScrollView;
import com.britevel.cre.crv.lib.ui.WheelView;
import com.britevel.cre.crv.lib.utils.EwjToast;
import com.britevel.cre.crv.lib.utils.StringUtils;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * Acts as its own listener for banner, view and list-item clicks, and is passed as the callback to
 * every requestManager call, so all network replies reach update().
 */
@SuppressLint("NewApi")
public class EwjOleActivity extends BaseActivity implements WheelView.OnWheelClickListener,
	View.OnClickListener, AdapterView.OnItemClickListener {
    private EditText mSearchEditText;
    private TextView mCatalog;
    private WheelView mWheelAd;// 顶部轮播广告
    private TextView mThreeColumnName, mFourColumnName, mFiveColumnName;
    private EwjScrollView mEwjScrollView;
    private PullToRefreshScrollView mPullToRefreshScrollView;
    private LinearLayout mPullToRefreshLayout;
    private HorizontalListView mCatalogListView;// 目录
    private HorizontalListView mMadListView;// 惊喜价listview
    private HorizontalListView mBrandProductListView;
    private EwjGridView mBrandImgListView;// 品牌图标
    private EwjGridView mRecGridView;
    /**
     * The three promo images show newWjsActivityImgs entries 0, 1 and 2; the two activity images
     * show activeImgs entries 0 and 1.
     */
    private ImageView mLeftTopImageView, mRightTopImageView, mRightMidImageView,
    	mActiveImg1, mActiveImg2;
    /**
     * Each adapter is built with one of the lists below, which are later cleared and refilled in
     * place before the adapter is notified.
     */
    private EwjFreshProductListAdapter mRecGridAdapter;
    private HotBrandGridViewAdapter mBrandImgAdapter;
    private EwjFreshProductListAdapter mMadAdapter, mBrandProductAdapter;
    private MainPageListAdapter mCatalogAdapter;
    private ImageLoader imageLoader;
    private Button mGoTopBtn;
    /**
     * Ole shop id read from the config cache in onViewsReady; it goes with the page, cart-count
     * and add-to-cart requests and with every screen this page opens.
     */
    private String shopId;

    private CartView mCartView;

    /**
     * Key of the flag that makes the Ole warning dialog appear only while it is not yet stored
     * through preferences.
     */
    private final String HAS_SHOW_OLE_WARN_DIALOG = "hasShowOleWarnDialog";

    /**
     * Banner beans. paseShowMain replaces this reference with the response's own list, and
     * onWheelClick indexes into it by wheel position.
     */
    private List<ProductInfoBean> juwubaProductInfoBeans = new ArrayList<ProductInfoBean>();
    private List<ProductInfoBean> newWjsActivityImgs = new ArrayList<ProductInfoBean>();

    private List<ProductInfoBean> activeImgs = new ArrayList<ProductInfoBean>();
    private List<ProductInfoBean> jrbbProductInfoBeans = new ArrayList<ProductInfoBean>();
    private List<ProductInfoBean> mCatalogDatas = new ArrayList<ProductInfoBean>();
    /**
     * Hot-price products shown in mMadListView.
     */
    private List<ProductInfoBean> madPriceDate = new ArrayList<ProductInfoBean>();
    private List<ProductInfoBean> mBrandProductDatas = new ArrayList<ProductInfoBean>();
    private List<ProductInfoBean> mBrandImgDatas = new ArrayList<ProductInfoBean>();

    /**
     * Pattern for the pull-to-refresh "last updated" label: month, day, hour and minute, with no
     * year.
     */
    private SimpleDateFormat mDateFormat = new SimpleDateFormat("MM-dd HH:mm");

    /**
     * The codes posted to this handler (100004, 100005, 100028) are the ones handleStateMessage
     * switches on.
     */
    private Handler mParentHandler;

    /**
     * The reply arrives in update() as an AddProductToCartResponse, which shows a toast and
     * updates the cart badge.
     */
    private void addToCart(String productId, String skuId, int num) {
	requestManager.addProductToCart(this, R.string.adding_product_to_cart,
	    productId, skuId, num, Enums.ChannelType.EWJ_OLE.value, shopId, this);
    }

    private String formatDateTime(long time) {
	// Zero stands for no time, so it yields an empty label instead of the formatted epoch.
	if (0 == time) {
	    return "";
	}
	return mDateFormat.format(new Date(time));
    }

    /**
     * The whole bean is serialized under push_detail_product, together with the shop id and
     * channel type. When update() calls this on the multi-SKU path, the bean carries only its id.
     * SINGLE_TOP reuses a detail screen that is already on top instead of launching another.
     */
    private void goDetail(ProductInfoBean bean) {
	Intent productIntent = new Intent(this, ProductDetailActivity.class);
	Bundle productBundle = new Bundle();
	productBundle.putString("search_shop_id", shopId);
	productIntent.putExtra(EwjConstants.CHANNEL_CATALOG_TYPE,
	    Enums.ChannelType.EWJ_OLE.value);
	productBundle.putSerializable("push_detail_product", bean);
	productIntent.putExtras(productBundle);
	productIntent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
	startActivity(productIntent);
    }

    /**
     * Each image resolves to the bean at its position and a statistics event: the left-top image
     * gives OLE_CRAZY, the others OLE_ACTIVITIES. If the list is shorter than the position, say
     * only two promo images were loaded and the right-mid image is tapped, bean stays null and is
     * still passed to ToolUtils.
     */
    private void onChannelImageClick(View v) {
	Enums.EventType mEventType = null;
	ProductInfoBean bean = null;
	switch (v.getId()) {
	case R.id.wjs_main_left_top_img:
	    if (newWjsActivityImgs.size() > 0) {
		bean = newWjsActivityImgs.get(0);
	    }
	    mEventType = Enums.EventType.OLE_CRAZY;
	    break;
	case R.id.wjs_main_right_top_img:
	    if (newWjsActivityImgs.size() > 1) {
		bean = newWjsActivityImgs.get(1);
	    }
	    mEventType = Enums.EventType.OLE_ACTIVITIES;
	    break;
	case R.id.wjs_main_right_mid_img:
	    if (newWjsActivityImgs.size() > 2) {
		bean = newWjsActivityImgs.get(2);
	    }
	    mEventType = Enums.EventType.OLE_ACTIVITIES;
	    break;
	case R.id.ewj_send_active1:
	    if (activeImgs.size() > 0) {
		bean = activeImgs.get(0);
	    }
	    mEventType = Enums.EventType.OLE_ACTIVITIES;
	    break;
	case R.id.ewj_send_active2:
	    if (activeImgs.size() > 1) {
		bean = activeImgs.get(1);
	    }
	    mEventType = Enums.EventType.OLE_ACTIVITIES;
	    break;

	default:
	    break;
	}
	ToolUtils.toActivityWithChannelParamWithShopId(this, bean, mEventType,
	    shopId);
    }

    /**
     * 底部数据
     */
    private void paseShowBottomMain(MainPageBean mainPageBean) {
	// Called from handleStateMessage with the static cached page; a null page leaves every bottom
	// section as it was.
	if (mainPageBean != null) {
	    // The beans are kept so that later clicks resolve by index. An image view with no matching
	    // entry keeps whatever it showed before.
	    if (mainPageBean.activityImgs != null) {// 活动图片
		activeImgs.clear();
		activeImgs.addAll(mainPageBean.activityImgs);
		if (mainPageBean.activityImgs.size() > 0) {
		    imageLoader.displayImage(mainPageBean.activityImgs.get(0).imgUrl,
			mActiveImg1);
		}
		if (mainPageBean.activityImgs.size() > 1) {
		    imageLoader.displayImage(mainPageBean.activityImgs.get(1).imgUrl,
			mActiveImg2);
		}
	    }

	    if (!TextUtils.isEmpty(mainPageBean.wjsBrandText)) {
		mFourColumnName.setText(mainPageBean.wjsBrandText);
	    }

	    // The brand lists check only for null, so an empty list from the server empties the
	    // section.
	    if (mainPageBean.brandProductList != null) {// 品牌商品
		mBrandProductDatas.clear();
		mBrandProductDatas.addAll(mainPageBean.brandProductList);
		mBrandProductAdapter.notifyDataSetChanged();
	    }
	    if (mainPageBean.brandImgs != null) {// 品牌图标
		mBrandImgDatas.clear();
		mBrandImgDatas.addAll(mainPageBean.brandImgs);
		mBrandImgAdapter.notifyDataSetChanged();
	    }

	    if (!TextUtils.isEmpty(mainPageBean.wjspRecomProductText)) {// 推荐商品标题
		mFiveColumnName.setText(mainPageBean.wjspRecomProductText);
	    }

	    // This section needs at least one product, so an empty list keeps the previous
	    // recommendations instead of clearing them.
	    if (mainPageBean.wjsRecomProductList != null && mainPageBean.wjsRecomProductList.size() > 0) {// 推荐商品
		jrbbProductInfoBeans.clear();
		jrbbProductInfoBeans.addAll(mainPageBean.wjsRecomProductList);
		mRecGridAdapter.setDatas(jrbbProductInfoBeans);
		mRecGridAdapter.notifyDataSetChanged();
	    }
	}
    }

    /**
     * 顶部数据
     */
    private void paseShowMain(MainPageBean mainPageBean) {
	if (mainPageBean != null) {
	    // An empty or missing banner list leaves the current carousel as it is.
	    if (mainPageBean.banner != null
		&& mainPageBean.banner.size() > 0) {// 最上边轮播图片
		if (mWheelAd != null) {
		    mWheelAd.stop();
		    mWheelAd.clear();
		}
		// The wheel entries are added in the same order as this list, so wheel index i matches
		// banner bean i in onWheelClick.
		juwubaProductInfoBeans = mainPageBean.banner;
		for (ProductInfoBean b : juwubaProductInfoBeans) {
		    mWheelAd.addWheel(new WheelView.WheelInfo(b.imgUrl));
		}
		mWheelAd.start();
	    }

	    if (mainPageBean.categoryImgs != null) {// 目录显示
		mCatalogDatas.clear();
		mCatalogDatas.addAll(mainPageBean.categoryImgs);
		mCatalogAdapter.notifyDataSetChanged();
	    }

	    // Entries 0 to 2 fill the left-top, right-top and right-mid images. Fewer entries leave
	    // the remaining views unchanged but still shorten the list that onChannelImageClick reads.
	    if (mainPageBean.newWjsActivityImgs != null) {
		newWjsActivityImgs.clear();
		newWjsActivityImgs.addAll(mainPageBean.newWjsActivityImgs);
		if (mainPageBean.newWjsActivityImgs.size() > 0) {
		    imageLoader.displayImage(mainPageBean.newWjsActivityImgs
			.get(0).imgUrl, mLeftTopImageView);
		}
		if (mainPageBean.newWjsActivityImgs.size() > 1) {
		    imageLoader.displayImage(mainPageBean.newWjsActivityImgs
			.get(1).imgUrl, mRightTopImageView);
		}
		if (mainPageBean.newWjsActivityImgs.size() > 2) {
		    imageLoader.displayImage(mainPageBean.newWjsActivityImgs
			.get(2).imgUrl, mRightMidImageView);
		}
	    }

	    if (!TextUtils.isEmpty(mainPageBean.wjsProductText)) {
		mThreeColumnName.setText(mainPageBean.wjsProductText);
	    }

	    // As with the recommendations, an empty hot list keeps the earlier products.
	    if (mainPageBean.wjsHotProductList != null && mainPageBean.wjsHotProductList.size() > 0) {// 惊喜价
		madPriceDate.clear();
		madPriceDate.addAll(mainPageBean.wjsHotProductList);
		mMadAdapter.notifyDataSetChanged();
	    }

	    // The bottom pass reads EwjConstants.mainOlePageData, not the argument. update() stores
	    // that field before calling here, and onViewsReady passes the field itself, so both paths
	    // fill the bottom from the same page.
	    if (mParentHandler != null) {
		mParentHandler.sendEmptyMessageDelayed(100028, 400);// 底部数据回调
	    }

	    // The flag is stored right after the first show, so later loads and refreshes skip the
	    // dialog.
	    if (!preferences.getBoolean(HAS_SHOW_OLE_WARN_DIALOG)) {
		showWarningDialog();
		preferences.put(HAS_SHOW_OLE_WARN_DIALOG, true);
	    }
	    // The content is revealed only once a page has been applied. It is found through the
	    // scroll view because onViewsReady moved that layout into it.
	    mEwjScrollView.findViewById(R.id.channel_main_page_pullto_layout).setVisibility(
		View.VISIBLE);
	}
    }

    private void setLastUpdateTime() {
	// Called at setup and after each page reply that carries data.
	String text = formatDateTime(System.currentTimeMillis());
	mPullToRefreshScrollView.setLastUpdatedLabel(text);
    }

    /**
     * Builds the notice from the warning layout: text holds the hint, text1 shows the second text
     * and dismisses the dialog when tapped, and text2 is hidden. A touch outside does not close
     * it, and the window alpha is set to 0.9 once it is shown.
     */
    private void showWarningDialog() {
	final Dialog dialog = new Dialog(this, R.style.Dialog);
	View view = LayoutInflater.from(this).inflate(R.layout.ewj_channel_wjs_warnnign_dialog,
	    null);
	view.findViewById(R.id.text1).setOnClickListener(
	    new View.OnClickListener() {
		@Override
		public void onClick(View v) {
		    dialog.dismiss();
		}
	    });
	TextView text = (TextView) view.findViewById(R.id.text);
	text.setText(R.string.ewj_ole_main_shop_hint);
	text = (TextView) view.findViewById(R.id.text1);
	text.setText(R.string.ewj_ole_main_shop_text_hint);
	view.findViewById(R.id.text2).setVisibility(View.GONE);
	dialog.setContentView(view);

	dialog.setCanceledOnTouchOutside(false);
	dialog.show();

	WindowManager.LayoutParams attributes = dialog.getWindow()
	    .getAttributes();
	attributes.alpha = 0.9f;
	dialog.getWindow().setAttributes(attributes);
    }

    public void goTop() {
	// The button is hidden before scrolling. When the smooth scroll passes back under twice the
	// screen height, the scroll listener also posts the hide message.
	mGoTopBtn.setVisibility(View.GONE);
	mEwjScrollView.smoothScrollTo(0, 0);
    }

    /**
     * Handles code 100028 from paseShowMain and codes 100004 and 100005 from MyScrollListener,
     * then passes every message on to the base class.
     */
    @Override
    protected void handleStateMessage(Message msg) {
	switch (msg.what) {
	case 100028:
	    paseShowBottomMain(EwjConstants.mainOlePageData);
	    break;
	case 100004:
	    mGoTopBtn.setVisibility(View.VISIBLE);
	    break;
	case 100005:
	    mGoTopBtn.setVisibility(View.GONE);
	    break;
	default:
	    break;
	}
	super.handleStateMessage(msg);
    }

    @Override
    protected void onViewsReady() {
	// shopId is re-read on every call, but the views are set up only once, while
	// mPullToRefreshScrollView is still null.
	shopId = EwjApplication.mConfigCaches.get(Enums.RequestMethod.OLE_SHOP_ID.value);
	if (mPullToRefreshScrollView == null) {
	    TextView titleText = (TextView) findViewById(R.id.ewj_channel_title);
	    titleText.setText(com.britevel.cre.crv.ewj.R.string.home_page_ole_entry);
	    mSearchEditText = (EditText) findViewById(R.id.ewj_channel_search_key);
	    mCatalog = (TextView) findViewById(R.id.ewj_channel_catalog);
	    mCartView = (CartView) findViewById(R.id.ewj_cart);

	    mSearchEditText.setOnClickListener(this);
	    mCatalog.setOnClickListener(this);

	    mPullToRefreshScrollView = (PullToRefreshScrollView) findViewById(R.id.channel_main_page_pullto_refresh);
	    mPullToRefreshLayout = (LinearLayout) findViewById(R.id.channel_main_page_pullto_layout);
	    // Pull-up loading is off and scroll loading is on; only the pull-down callback does
	    // anything.
	    mPullToRefreshScrollView.setPullLoadEnabled(false);
	    mPullToRefreshScrollView.setScrollLoadEnabled(true);
	    // Pull-down reloads the page. The refresh indicator is completed in update(), on a null
	    // response or on any page response.
	    mPullToRefreshScrollView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<EwjScrollView>() {
		@Override
		public void onPullDownToRefresh(
			PullToRefreshBase<EwjScrollView> refreshView) {
		    requestManager.getOleMainPage(EwjOleActivity.this, 0, shopId,
			EwjOleActivity.this);
		    // The page is requested with 0 instead of a loading message, since the pull indicator
		    // already shows progress.
		    mPullToRefreshScrollView.setPullLoadEnabled(false);
		}

		@Override
		public void onPullUpToRefresh(
			PullToRefreshBase<EwjScrollView> refreshView) {
		}
	    });
	    mEwjScrollView = mPullToRefreshScrollView.getRefreshableView();
	    // Drives the go-top button through the state-handler messages.
	    mEwjScrollView.OnScrollListener(new MyScrollListener());
	    mEwjScrollView.setVerticalScrollBarEnabled(false);
	    setLastUpdateTime();
	    mGoTopBtn = (Button) findViewById(R.id.btn_go_top);
	    mThreeColumnName = (TextView) findViewById(R.id.channel_ewj_send_mad_tv);
	    mFourColumnName = (TextView) findViewById(R.id.channel_ewj_send_brand_tv);
	    mFiveColumnName = (TextView) findViewById(R.id.channel_ewj_send_recommend_tv);
	    mWheelAd = (WheelView) findViewById(R.id.channel_main_page_huge_adver);
	    mWheelAd.setOnWheelClickListener(this);

	    mLeftTopImageView = (ImageView) findViewById(R.id.wjs_main_left_top_img);
	    mRightTopImageView = (ImageView) findViewById(R.id.wjs_main_right_top_img);
	    mRightMidImageView = (ImageView) findViewById(R.id.wjs_main_right_mid_img);

	    mActiveImg1 = (ImageView) findViewById(R.id.ewj_send_active1);
	    mActiveImg2 = (ImageView) findViewById(R.id.ewj_send_active2);

	    mCatalogListView = (HorizontalListView) findViewById(R.id.channel_ewj_send_catalog_horlistview);
	    mCatalogAdapter = new MainPageListAdapter(this, mCatalogDatas);
	    mCatalogListView.setAdapter(mCatalogAdapter);
	    mCatalogListView.setOnItemClickListener(this);
	    mCatalogListView.setFocusable(false);
	    // 商品图片，添加购物车接口
	    OnClickItem onCartItem = new OnClickItem() {
		// A product without a SKU first fetches its attributes. update() then adds the product to
		// the cart if there is a single SKU, or opens the detail screen if there are several.
		@Override
		public void onAddCartClick(ProductInfoBean productInfoBean) {
		    if (TextUtils.isEmpty(productInfoBean.skuId)) {
			requestManager.getProductAttr(EwjOleActivity.this,
			    R.string.get_product_attrs,
			    productInfoBean.realProductId, EwjOleActivity.this);
		    } else {
			addToCart(productInfoBean.realProductId,
			    productInfoBean.skuId, 1);
		    }
		}

		@Override
		public void onItemClick(ProductInfoBean productInfoBean) {
		    goDetail(productInfoBean);
		}
	    };
	    mMadListView = (HorizontalListView) findViewById(R.id.channel_ewj_send_mad_horlistview);
	    // The hot-price adapter gets null instead of onCartItem. The brand-product and recommended
	    // adapters share onCartItem, so both add to the cart the same way.
	    mMadAdapter = new EwjFreshProductListAdapter(this, madPriceDate, null);
	    mMadListView.setAdapter(mMadAdapter);
	    mMadListView.setOnItemClickListener(this);
	    mMadListView.setFocusable(false);
	    mBrandProductListView = (HorizontalListView) findViewById(R.id.channel_ewj_send_brand_product_horlistview);
	    mBrandProductAdapter = new EwjFreshProductListAdapter(this, mBrandProductDatas,
		onCartItem);
	    mBrandProductListView.setAdapter(mBrandProductAdapter);
	    // The brand-product strip has no item click listener here, so its taps go through
	    // onCartItem.onItemClick to goDetail.
	    mBrandProductListView.setFocusable(false);
	    mBrandImgListView = (EwjGridView) findViewById(R.id.channel_ewj_send_brand_horlistview);
	    mBrandImgAdapter = new HotBrandGridViewAdapter(this, mBrandImgDatas);
	    mBrandImgListView.setAdapter(mBrandImgAdapter);
	    mBrandImgListView.setOnItemClickListener(this);
	    mBrandImgListView.setFocusable(false);

	    mRecGridView = (EwjGridView) findViewById(R.id.channel_ewj_send_recommend_gridview);
	    mRecGridView.setFocusable(false);

	    // Moves the content layout from its place in the inflated layout into the refreshable
	    // scroll view so that it scrolls with the pull-to-refresh. If it has no parent, nothing is
	    // moved.
	    final ViewGroup element = (ViewGroup) mPullToRefreshLayout.getParent();
	    if (element != null) {
		element.removeView(mPullToRefreshLayout);
		mEwjScrollView.addView(mPullToRefreshLayout);
	    }

	    mRecGridAdapter = new EwjFreshProductListAdapter(this, jrbbProductInfoBeans,
		onCartItem);
	    mRecGridView.setAdapter(mRecGridAdapter);
	    mRecGridView.setOnItemClickListener(this);

	    // A cached page with at least one banner is shown at once with no request. Otherwise,
	    // including a cached page with an empty banner, the page is fetched with a loading
	    // message.
	    if (EwjConstants.mainOlePageData != null
		&& EwjConstants.mainOlePageData.banner != null
		&& EwjConstants.mainOlePageData.banner.size() > 0) {
		paseShowMain(EwjConstants.mainOlePageData);
	    } else {
		requestManager.getOleMainPage(this, R.string.data_product_loading,
		    shopId, this);
	    }
	}
    }

    @Override
    public void onClick(View v) {
	// Of these ids, onViewsReady registers only the search box and the catalog label with this
	// listener.
	switch (v.getId()) {
	case R.id.btn_go_top:
	    goTop();
	    break;
	case R.id.ewj_channel_back_layout:// 返回
	case R.id.ewj_channel_back:
	    finish();
	    break;
	case R.id.ewj_cart:// 购物车图标
	    ToolUtils.goToCartActivity(this, Enums.ChannelType.EWJ_OLE.value,
		shopId);
	    break;
	case R.id.ewj_channel_search_key_layout:
	case R.id.ewj_channel_search_key:
	    Intent search = new Intent(this, SearchActivity.class);
	    search.putExtra(EwjConstants.CHANNEL_CATALOG_TYPE,
		Enums.ChannelType.EWJ_OLE.value);
	    search.putExtra("search_shop_id", shopId);
	    startActivity(search);
	    break;
	case R.id.ewj_channel_catalog:// 分类菜单
	    // Opens the catalog at level three with no category data, unlike a tap in the category
	    // strip, which adds a columnId.
	    Intent catalog = new Intent(this, CatalogActiviy.class);
	    catalog.putExtra("search_shop_id", shopId);
	    catalog.putExtra(EwjConstants.CHANNEL_CATALOG_TYPE,
		Enums.ChannelType.EWJ_OLE.value);
	    catalog.putExtra(EwjConstants.CHANNEL_CATALOG_LEVEL,
		Enums.CatalogLevel.LEVEL_THREE.value);
	    startActivity(catalog);
	    break;
	case R.id.wjs_main_left_top_img:
	case R.id.wjs_main_right_top_img:
	case R.id.wjs_main_right_mid_img:
	case R.id.ewj_send_active1:
	case R.id.ewj_send_active2:
	    onChannelImageClick(v);
	    break;
	default:
	    break;
	}
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
	super.onCreate(savedInstanceState);
	// paseShowMain and the scroll listener use both of these, so they are set before any page data
	// is shown.
	imageLoader = ImageLoader.getInstance();
	mParentHandler = getStateHandler();
	setContentView(R.layout.ewj_channel_ole);
    }

    @Override
    protected void onDestroy() {
	// Drops four of the data lists after the base teardown; onWheelClick checks its list for null.
	super.onDestroy();
	juwubaProductInfoBeans = null;
	newWjsActivityImgs = null;
	madPriceDate = null;
	jrbbProductInfoBeans = null;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
	switch (parent.getId()) {
	case R.id.channel_ewj_send_catalog_horlistview:
	    StatisticsUtil.getInstance().onEvent(this, Enums.EventType.OLE_CATALOG);
	    Intent catalog = new Intent(this, CatalogActiviy.class);
	    // Double quotes are stripped first, then everything after the last columnId= (9
	    // characters) is passed on. For example, a?columnId="55" becomes a?columnId=55, the index
	    // is 2, and substring(11) gives 55. A link without columnId= opens the catalog with no
	    // category data.
	    String str = mCatalogDatas.get(position).linkTo;
	    if (!TextUtils.isEmpty(str) && (str.lastIndexOf("columnId=") > -1)) {
		str = str.replaceAll("\"", "");
		catalog.putExtra(EwjConstants.CHANNEL_CATALOG_DATA,
		    str.substring(str.lastIndexOf("columnId=") + 9));
	    }
	    catalog.putExtra("search_shop_id", shopId);
	    catalog.putExtra(EwjConstants.CHANNEL_CATALOG_TYPE,
		Enums.ChannelType.EWJ_OLE.value);
	    catalog.putExtra(EwjConstants.CHANNEL_CATALOG_LEVEL,
		Enums.CatalogLevel.LEVEL_THREE.value);
	    startActivity(catalog);
	    break;
	case R.id.channel_ewj_send_mad_horlistview:
	    StatisticsUtil.getInstance().onEvent(this,
		Enums.EventType.OLE_SUPRISE_PRICE);
	    goDetail(madPriceDate.get(position));
	    break;
	case R.id.channel_ewj_send_brand_horlistview:
	    // Brand logos record no separate statistics event here; OLE_BRAND is handed to ToolUtils
	    // with the bean.
	    ToolUtils
		.toActivityWithChannelParamWithShopId(this,
		    mBrandImgDatas.get(position), Enums.EventType.OLE_BRAND,
		    shopId);
	    break;
	case R.id.channel_ewj_send_recommend_gridview:
	    StatisticsUtil.getInstance().onEvent(this, Enums.EventType.OLE_RECOMMEND);
	    goDetail(jrbbProductInfoBeans.get(position));
	    break;

	default:
	    break;
	}
    }

    @Override
    public void onPause() {
	super.onPause();
	// The carousel is stopped while the page is hidden and restarted in onResume.
	if (mWheelAd != null) {
	    mWheelAd.stop();
	}
	StatisticsUtil.getInstance().onPageEnd(this, getClass());
    }

    @Override
    public void onResume() {
	super.onResume();
	if (mWheelAd != null) {
	    mWheelAd.start();
	}
	// The cart count is re-read each time the page comes back, so the badge reflects changes made
	// on other screens.
	requestManager.getCartNum(this, shopId, false, this);
	StatisticsUtil.getInstance().onPageStart(this, getClass());
    }

    @Override
    public void onWheelClick(int index, WheelView.WheelInfo wheelInfo) {
	// index is the wheel position. Taps are ignored when the banner list is null or has no entry
	// at that index.
	if (juwubaProductInfoBeans != null
	    && juwubaProductInfoBeans.size() > index) {
	    ToolUtils.toActivityWithChannelParamWithShopId(this,
		juwubaProductInfoBeans.get(index), Enums.EventType.OLE_BANNER,
		shopId);
	}
    }

    @Override
    public void update(TaskObservable observable, BaseResponse data) {
	super.update(observable, data);
	// Any exception thrown while applying a reply is caught and printed, so one malformed reply
	// does not end the activity.
	try {
	    // A null reply means the request failed: an error toast is shown and both refresh
	    // indicators are ended so the pull view does not stay stuck.
	    if (data == null) {
		EwjToast.show(this, getString(R.string.network_error));
		mPullToRefreshScrollView.onPullDownRefreshComplete();
		mPullToRefreshScrollView.onPullUpRefreshComplete();
		return;
	    }
	    if (data instanceof GetOleMainPageResponse) {
		GetOleMainPageResponse dataBean = (GetOleMainPageResponse) data;
		// A page is applied only when it carries data. Both branches end the refresh indicators.
		if (dataBean.mainPageData != null) {
		    mPullToRefreshScrollView.onPullDownRefreshComplete();
		    mPullToRefreshScrollView.onPullUpRefreshComplete();
		    setLastUpdateTime();
		    // The data must be stored before paseShowMain, because the delayed bottom-section pass
		    // reads this static field. The stored copy is also reused by onViewsReady on the next
		    // launch.
		    EwjConstants.mainOlePageData = dataBean.mainPageData;
		    paseShowMain(dataBean.mainPageData);
		} else {
		    mPullToRefreshScrollView.onPullDownRefreshComplete();
		    mPullToRefreshScrollView.onPullUpRefreshComplete();
		    EwjToast.show(this, getString(R.string.network_error));
		}
	    } else if (data instanceof GetCartNumResponse) {
		GetCartNumResponse cartNumBean = (GetCartNumResponse) data;
		// The count is applied only when state is "ok"; other states leave the badge unchanged.
		if (cartNumBean != null && cartNumBean.state != null && (cartNumBean.state == "ok" || cartNumBean.state.equals("ok"))) {
		    mCartView.setNum(cartNumBean.count, false);
		}
	    } else if (data instanceof AddProductToCartResponse) {
		AddProductToCartResponse cartBean = (AddProductToCartResponse) data;
		if (cartBean != null) {
		    // On failure, the server's message is preferred, and the error code is mapped to a
		    // toast only when that message is empty.
		    if (cartBean.state) {
			EwjToast.show(this, R.string.add_product_to_cart_succ);
			mCartView.setNum(cartBean.currentCount, true);
		    } else {
			if (!StringUtils.isEmpty(cartBean.msg)) {
			    EwjToast.show(this, cartBean.msg);
			} else {
			    EwjToast.show(this,
				ToolUtils.toastMsg(cartBean.error_code));
			}
		    }
		}
	    } else if (data instanceof GetProductAttrsResponse) {
		GetProductAttrsResponse dataBean = (GetProductAttrsResponse) data;
		// state is compared case-insensitively. One SKU is added directly with quantity 1, several
		// open a detail screen built from productId alone, and no SKUs gives the generic error
		// toast.
		if (dataBean != null && dataBean.state != null && dataBean.state.equalsIgnoreCase("ok")) {
		    if (dataBean.skuses != null && dataBean.skuses.size() > 0) {
			if (dataBean.skuses.size() == 1) {
			    addToCart(dataBean.productId, dataBean.skuses.get(0).id,
				1);
			}
			if (dataBean.skuses.size() > 1) {
			    ProductInfoBean productInfo = new ProductInfoBean();
			    productInfo.id = dataBean.productId;
			    goDetail(productInfo);
			}
		    } else {
			EwjToast.show(this, ToolUtils.toastMsg("error"));
		    }
		} else {
		    EwjToast.show(this, ToolUtils.toastMsg("error"));
		}
	    }
	} catch (Exception e) {
	    e.printStackTrace();
	}
    }
    

    /**
     * 监听scroll滑动
     */
    class MyScrollListener implements EwjScrollView.OnScrollListener {
	@Override
	public void onScroll(int y) {
	    // The threshold is twice the device height: on a screen 1920 px tall, the button shows
	    // beyond y = 3840 and hides at or below it. A message is posted on every scroll callback,
	    // not only when the state changes.
	    if (y > EwjApplication.getDeviceHeight() * 2) {
		if (mParentHandler != null) {
		    mParentHandler.sendEmptyMessage(100004);// 返回顶部按钮显示
		}
	    } else {
		if (mParentHandler != null) {
		    mParentHandler.sendEmptyMessage(100005);// 返回顶部按钮隐藏
		}
	    }
	}
    }
}
