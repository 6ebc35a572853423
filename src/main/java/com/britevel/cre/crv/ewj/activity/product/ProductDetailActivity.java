/*
 * Shows one product's detail screen, with a quantity picker, a favorite toggle, sharing, a cart
 * badge and add-to-cart, and takes its input from intent extras and from ProductDetailFragment.
 * initViews reads the product, SKU, channel and shop, then setupViewPager builds either one detail
 * page or, outside the WJS and OLE channels, a second image-detail page. The detail fragment
 * reports loaded data back through FragmentCallback, which unlocks the buttons, records stock and
 * price, may replace channelType and requests the cart count. Network replies arrive in update,
 * and EventBus events adjust the cart badge, delivery availability and the favorite state held in
 * hasFav.
 */
package com.britevel.cre.crv.ewj.activity.product;

import android.annotation.SuppressLint;
import android.app.Fragment;
import android.content.Intent;
import android.graphics.PixelFormat;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.view.ViewPager.OnPageChangeListener;
import android.text.TextUtils;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup.LayoutParams;
import android.view.Window;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.britevel.cre.crv.ewj.R;
import com.britevel.cre.crv.ewj.constants.AppConfig;
import com.britevel.cre.crv.ewj.constants.CartMsgCenter;
import com.britevel.cre.crv.ewj.activity.BaseActivity;
import com.britevel.cre.crv.ewj.activity.channel.EwjChoiceActivity;
import com.britevel.cre.crv.ewj.activity.channel.EwjSendActivity;
import com.britevel.cre.crv.ewj.activity.channel.GlobalBuyActivity;
import com.britevel.cre.crv.ewj.activity.login.LoginActivity;
import com.britevel.cre.crv.ewj.activity.myewj.MyShareActivity;
import com.britevel.cre.crv.ewj.adapter.MyViewPagerAdapter;
import com.britevel.cre.crv.ewj.application.EwjApplication;
import com.britevel.cre.crv.ewj.bean.ProductInfoBean;
import com.britevel.cre.crv.ewj.bean.SkusInfoBean;
import com.britevel.cre.crv.ewj.event.DeliveryInfo;
import com.britevel.cre.crv.ewj.event.FavoriteFlag;
import com.britevel.cre.crv.ewj.event.IdName;
import com.britevel.cre.crv.ewj.event.PagingInfo;
import com.britevel.cre.crv.ewj.event.ParamsHolder;
import com.britevel.cre.crv.ewj.fragment.ProductDetailFragment;
import com.britevel.cre.crv.ewj.fragment.ProductImgDetailFragment;
import com.britevel.cre.crv.ewj.response.catalog.AddProductToCartResponse;
import com.britevel.cre.crv.ewj.response.home.GetCartNumResponse;
import com.britevel.cre.crv.ewj.response.product.CancelCollectBabyResponse;
import com.britevel.cre.crv.ewj.response.product.CollectBabyResponse;
import com.britevel.cre.crv.ewj.response.product.GetProductDetailResponse;
import com.britevel.cre.crv.ewj.ui.ArithmeticView;
import com.britevel.cre.crv.ewj.ui.CartView;
import com.britevel.cre.crv.ewj.utils.Tracker;
import com.britevel.cre.crv.ewj.utils.StatsHelper;
import com.britevel.cre.crv.ewj.utils.EwjUtils;
import com.britevel.cre.crv.lib.common.Enums;
import com.britevel.cre.crv.lib.netmanager.task.TaskObservable;
import com.britevel.cre.crv.lib.netmanager.response.BaseResponse;
import com.britevel.cre.crv.lib.ui.CustomViewPager;
import com.britevel.cre.crv.lib.ui.PagerSlidingTabStrip;
import com.britevel.cre.crv.lib.utils.DensityUtils;
import com.britevel.cre.crv.lib.utils.StringUtils;
import com.britevel.cre.crv.lib.utils.ToastUtils;
import com.britevel.cre.crv.lib.manager.SessionManager;
import com.britevel.cre.crv.shop.activity.FindShopActivity;

import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 商品详情
 */
public class ProductDetailActivity extends BaseActivity  implements
		OnClickListener {

	private ImageView moreIcon, collectionIcon;
	private CartView cartView;
	private LinearLayout bottomMainLayout, collectionLayout, addToCartLayout,
			shareLayout;
	/**
	 * Handler from getStateHandler, given to CartMsgCenter and to LoginActivity so that their
	 * messages reach handleStateMessage.
	 */
	private Handler handler;

	private String imgUrl, channelType, shopId, skuId;
	private String productId, memberPrice;
	/**
	 * Stock from the last detail response. It caps the quantity picker and decides whether
	 * add-to-cart is unlocked, and it stays 0 until the detail arrives.
	 */
	private int stock;
	private TextView soldOutView;
	public String marketPrice;
	// 加入购物车后是否跳转到购物车
	private boolean goToCartAfterAdd;
	// 分享页面url
	private String shareUrl;
	private String productName = "";

	/**
	 * Rebuilt each time the menu opens; null until the first open.
	 */
	private PopupWindow popupMenu;

	private CustomViewPager viewPager;
	private PagerSlidingTabStrip tabStrip;
	private MyViewPagerAdapter pagerAdapter;
	// 购买数量选择
	private ArithmeticView arithmeticView;
	/**
	 * Index 0 always holds the ProductDetailFragment. Index 1 holds the ProductImgDetailFragment
	 * and exists only outside WJS and OLE; the casts elsewhere rely on this order.
	 */
	private ArrayList<Fragment> fragments = new ArrayList();
	private Intent intent;
	// 用于判断是否收藏
	private boolean hasFav = false;

	/**
	 * Replaces any handler CartMsgCenter held with this screen's handler. initViews must follow
	 * setContentView because it looks up views from that layout.
	 */
	@SuppressLint("NewApi")
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);

		handler = getStateHandler();
		CartMsgCenter.getInstance(this).removeHandlers();
		CartMsgCenter.getInstance(this).setHandler(handler);

		setContentView(R.layout.ewj_product_detail);

		initViews();
		this.getWindow().setFormat(PixelFormat.TRANSLUCENT);
	}

	/**
	 * Refreshes the cart badge each time the screen returns and logs a per-channel detail-view
	 * statistic; any other channel value logs nothing.
	 */
	@Override
	protected void onResume() {
		super.onResume();
		loadCartNum();

		// 进入热销详情
		if (Enums.ChannelType.EWJ_BDSH.value.equals(channelType)) {
			StatsHelper.getInstance().onEvent(this, Enums.EventType.GOODS_DETAIL_ENJOY);
		}
		// 进入全球热跑详情
		else if (Enums.ChannelType.EWJ_KJJP.value.equals(channelType)) {
			StatsHelper.getInstance().onEvent(this, Enums.EventType.GOODS_DETAIL_GLOBAL);
		}
		// OLE详情
		else if (Enums.ChannelType.EWJ_OLE.value.equals(channelType)) {
			StatsHelper.getInstance().onEvent(this, Enums.EventType.GOODS_DETAIL_OLE);
		}
		// 外送到家详情
		else if (Enums.ChannelType.EWJ_WJS.value.equals(channelType)) {
			StatsHelper.getInstance().onEvent(this, Enums.EventType.GOODS_DETAIL_WJS);
		}
	}

	/**
	 * Resolves the product inputs before setupViewPager, because the detail fragment is created
	 * from productId, imgUrl, channelType, shopId and skuId as they stand at that point.
	 */
	protected void initViews() {
		if  (getIntent()!=null) {
			ProductInfoBean bean =(ProductInfoBean)getIntent().getSerializableExtra("push_detail_product");
			// A pushed bean takes priority over the plain string extras.
			if (bean!=null) {
				// 从推送消息跳转进入商品详情界面
				productId = bean.id;
				imgUrl  = bean.imgUrl;
				if (!TextUtils.isEmpty(bean.skuId)) {
					skuId = bean.skuId;
				} else {
					// With no explicit SKU, the first SKU whose isShow is 1 is picked; if none
					// matches, skuId stays null.
					if (bean.productSkus!=null&&bean.productSkus.size()>0) {
						for (SkusInfoBean sinfo : bean.productSkus) {
							if (sinfo.isShow==1) {
								skuId = sinfo.id;
								break;
							}
						}
					}
				}
			}else {
				productId = getIntent().getStringExtra("ProductId");
				imgUrl = getIntent().getStringExtra("ProductImgUrl");
				skuId = getIntent().getStringExtra("ProductSkuId");
			}
			channelType = getIntent().getStringExtra(AppConfig.channelCatalogType);
			if (getIntent().getBooleanExtra(AppConfig.isFromPushKey, false)) {
				StatsHelper.getInstance().onEvent(ProductDetailActivity.this, Enums.EventType.CLICK_PUSH_MSG);
			}
		}

		// OLE频道从配置中取店铺id
		if (Enums.ChannelType.EWJ_OLE.value.equals(channelType)) {
            // OLE takes its shop from the cached config, while all other channels reuse the shop
            // saved in preferences.
            shopId = EwjApplication.mConfigCaches.get(Enums.RequestMethod.OLE_SHOP_ID.value);
		}
		else {
			shopId = preferences.getString("EWJ_SHOP_ID");
		}

		// A push that names a shop overrides the shop chosen above and saves it to preferences as
		// the current nearby shop.
		if (getIntent()!=null&& getIntent().getBooleanExtra(AppConfig.isFromPushKey, false)
				&& !StringUtils.isEmpty(getIntent().getStringExtra(AppConfig.shopIdKey))){
			shopId = getIntent().getStringExtra(AppConfig.shopIdKey);
			String shopName = getIntent().getStringExtra(AppConfig.shopNameKey);
			preferences.put("EWJ_HAS_GET_NEAR_SHOP", true);
			preferences.put("EWJ_SHOP_ID", shopId);
			preferences.put("EWJ_SHOP_NAME", shopName);
		}



		addToCartLayout = (LinearLayout) findViewById(R.id.addToCartLayout);
		soldOutView = (TextView) findViewById(R.id.content);
		bottomMainLayout = (LinearLayout) findViewById(R.id.productBottomMain);

		collectionLayout = (LinearLayout) findViewById(R.id.productBottomCollection);
		shareLayout = (LinearLayout) findViewById(R.id.productBottomShare);

		collectionIcon = (ImageView) findViewById(R.id.productBottomCollection_iv);

		// The popup menu's rows also route to this same onClick.
		bottomMainLayout.setOnClickListener(this);
		collectionLayout.setOnClickListener(this);
		shareLayout.setOnClickListener(this);

		moreIcon = (ImageView) findViewById(R.id.iv_more);
		// toolBar上购物车
		cartView = (CartView) findViewById(R.id.ewj_cart);
		cartView.setOnClickListener(this);

		viewPager = (CustomViewPager) findViewById(R.id.pager);
		tabStrip = (PagerSlidingTabStrip) findViewById(R.id.tabs);
		tabStrip.setShouldExpand(true);
		tabStrip.setTextSize(DensityUtils.dip2px(this, 16.0F));
		tabStrip.setTextColor(this.getResources().getColor(R.color.title_unselected));
		tabStrip.setTabBackground(R.color.transparent);
		tabStrip.setSelectedTextColorResource(R.color.black);

		arithmeticView = (ArithmeticView) findViewById(R.id.arithmeticView);
		arithmeticView.setOnNumberChangedListener(numberChangedListener);

		// setupViewPager reads moreIcon and collectionLayout, so it must run after they are looked
		// up.
		setupViewPager();

		// 商品详情没有加载之前
		tabStrip.setScanScroll(true);
		// The quantity buttons and add-to-cart stay locked until setProductData reports the stock.
		arithmeticView.setAddEnabled(false);
		arithmeticView.setReduceEnabled(false);
		findViewById(R.id.addToCartLayout).setClickable(false);

		// hasFav is still false here, so the star starts unlit.
		updateCollectIcon();
	}

	/**
	 * Builds the pages from channelType as it is now; a later change of channelType in
	 * setProductData does not rebuild them.
	 */
	private void setupViewPager() {
		fragments.add(ProductDetailFragment.getInstance(productId, imgUrl,
				channelType, shopId, skuId));
		((ProductDetailFragment) fragments.get(0))
				.setFragmentCallback(fragmentCallback);
		String [] titles = this.getResources().getStringArray(R.array.ewj_product_detail_wjs_titles);
		View lines = findViewById(R.id.lines);  //分割线

		// WJS and OLE get a single page with their own titles and no favorite button.
		if (Enums.ChannelType.EWJ_WJS.value.equals(channelType)||Enums.ChannelType.EWJ_OLE.value.equals(channelType)) {
			moreIcon.setImageResource(R.drawable.ic_wjs_main1);
			collectionLayout.setVisibility(View.GONE);
			lines.setVisibility(View.GONE);

		} else {
			fragments.add(ProductImgDetailFragment.getInstance(productId));
			titles = this.getResources().getStringArray(R.array.ewj_product_detail_titles);
			collectionLayout.setVisibility(View.VISIBLE);
			lines.setVisibility(View.VISIBLE);
		}
		tabStrip.setUnderlineHeight(0);
		tabStrip.setIndicatorHeight(0);


		pagerAdapter = new MyViewPagerAdapter(getFragmentManager(), fragments,
				titles);
		viewPager.setAdapter(pagerAdapter);
		tabStrip.setViewPager(viewPager);

		// 选中第二页时还原图文详情的缩放状态
		tabStrip.setOnPageChangeListener(new OnPageChangeListener() {
			@Override
			public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
			}

			@Override
			public void onPageScrollStateChanged(int state) {
			}

			@Override
			public void onPageSelected(int position) {
				// Index 1 exists only when the image page was added, which is why the size is
				// checked before the cast. When that page is selected while zoomed in, its zoom is
				// reset and its layout height recomputed.
				if (position == 1) {
					if (fragments.size() > 1) {
						if (((ProductImgDetailFragment) fragments.get(1))
								.getScaleBig()) {
							((ProductImgDetailFragment) fragments.get(1))
									.setScaleBig(false);
							((ProductImgDetailFragment) fragments.get(1))
									.initLayoutHeight();
						}
					}
				}
			}

		});
	}

	/**
	 * Handles the bottom bar, the toolbar and the popup-menu rows.
	 */
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		// Goes home first, then opens the channel's landing screen on top; only the WJS branch
		// also finishes this screen.
		case R.id.productBottomMain:
			EwjApplication.gotoHomePageByName("MainActivity");
			if (!TextUtils.isEmpty(channelType)) {
				if (Enums.ChannelType.EWJ_BDSH.value
						.equals(channelType)) {
					intent = new Intent(ProductDetailActivity.this, EwjChoiceActivity.class);
					intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
					startActivity(intent);
				}
				// 返回首页之外送到家开启分类下，首页“外送到家”tab状态
				if (Enums.ChannelType.EWJ_WJS.value.equals(
						channelType)) {
					// WJS opens the delivery channel when EwjUtils.shopOutSaleTime returns true,
					// and the shop finder otherwise.
					if (EwjUtils.shopOutSaleTime(this, Enums.ChannelType.EWJ_WJS.value)) {
						intent = new Intent(this, EwjSendActivity.class);
					}else{
						intent = new Intent(this, FindShopActivity.class);
					}
					intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
					startActivity(intent);
					this.finish();
				}
				// 返回首页之全球热跑开启分类下，首页“全球热跑”tab状态
				if (Enums.ChannelType.EWJ_KJJP.value.equals(
						channelType)) {
					intent = new Intent(ProductDetailActivity.this, GlobalBuyActivity.class);
					intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
					startActivity(intent);
				}
			}
			break;
		// Same as the bottom home button, except that WJS also asks the app to show
		// EwjSendActivity before starting the screen.
		case R.id.ewj_main:
			EwjApplication.gotoHomePageByName("MainActivity");
			if (!TextUtils.isEmpty(channelType)) {
				if (Enums.ChannelType.EWJ_BDSH.value.equals(
						channelType)) {
					intent = new Intent(ProductDetailActivity.this, EwjChoiceActivity.class);
					intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
					startActivity(intent);
				}
				// 返回首页之外送到家开启分类下，首页“外送到家”tab状态
				if (Enums.ChannelType.EWJ_WJS.value.equals(
						channelType)) {
					EwjApplication.gotoHomePageByName("EwjSendActivity");
					if (EwjUtils.shopOutSaleTime(this, Enums.ChannelType.EWJ_WJS.value)) {
						intent = new Intent(this, EwjSendActivity.class);
					}else{
						intent = new Intent(this, FindShopActivity.class);
					}
					intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
					startActivity(intent);
					this.finish();
				}
				// 返回首页之全球热跑开启分类下，首页“全球热跑”tab状态
				if (Enums.ChannelType.EWJ_KJJP.value.equals(
						channelType)) {
					intent = new Intent(ProductDetailActivity.this, GlobalBuyActivity.class);
					intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
					startActivity(intent);
				}
			}
			break;

		// 处理分享
		case R.id.productBottomShare:
		case R.id.shareLayout:
			shareProduct();
			break;

		// 处理收藏/取消收藏商品
		case R.id.productBottomCollection:
		case R.id.collectLayout:
			// Registered before the network and login checks, so a login started from here can
			// message this screen.
			LoginActivity.setmHandler(handler);
			if (!EwjUtils.checkNet(ProductDetailActivity.this, true)) {
				dismissPopMenu();
				return;
			}
			// An empty session id means the user is not logged in, so login opens instead of the
			// favorite request.
			if(StringUtils.isEmpty(SessionManager.getInstance(this)
					.getIsid())){
				intent = new Intent(ProductDetailActivity.this, LoginActivity.class);
				startActivity(intent);
			}else{
				// hasFav picks the request: cancel when the product is already a favorite, add
				// otherwise. The reply lands in update.
				if (hasFav) {
					requestManager.cancelCollectBaby(ProductDetailActivity.this,
							R.string.loading, productId, this);
				} else {
					requestManager.collectBaby(ProductDetailActivity.this, R.string.loading,
							productId, skuId, this);
				}
			}
			dismissPopMenu();
			break;

		// 加入购物车
		case R.id.addToCartLayout:
			// Cleared so that a successful add only updates the badge and does not open the cart.
			goToCartAfterAdd = false;
			int num = arithmeticView.getTextNum();
			// A quantity of 0 is rejected locally with a toast, and no request is sent.
			if (0 != num) {
				requestManager.addProductToCart(
						ProductDetailActivity.this,
						R.string.adding_product_to_cart,
						productId, skuId,
						arithmeticView.getTextNum(), channelType,
						shopId, this);
			} else {
				ToastUtils.show(this, R.string.product_num_format_error);
			}
			break;
		case R.id.ewj_back_layout:
			ProductDetailActivity.this.finish();
			break;
		case R.id.ewj_cart:
			goToCart();
			break;
		case R.id.ewj_more_layout:
			// WJS has no popup menu; the more button leads straight to the delivery channel or the
			// shop finder and closes this screen.
			if (Enums.ChannelType.EWJ_WJS.value.equals(channelType)) {
				EwjApplication.gotoHomePageByName("EwjSendActivity");
				if (EwjUtils.shopOutSaleTime(this, Enums.ChannelType.EWJ_WJS.value)) {
					intent = new Intent(this, EwjSendActivity.class);
				}else{
					intent = new Intent(this, FindShopActivity.class);
				}

				intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);

				startActivity(intent);
				this.finish();


			} else {
				showPopMenu();
			}
			break;
		}
	}

	/**
	 * WJS and OLE carts are counted per shop and other channels per channel type; with no
	 * channelType no request is sent.
	 */
	private void loadCartNum() {
		if (!TextUtils.isEmpty(channelType)) {
			if (Enums.ChannelType.EWJ_WJS.value.equals(
					channelType)
					|| Enums.ChannelType.EWJ_OLE.value.equals(
							channelType)
			) {
				requestManager.getCartNum(ProductDetailActivity.this, shopId,
						false, this);
			} else {
				requestManager.getCartNum(ProductDetailActivity.this,
						channelType, false, this);
			}
		}
	}

	private void goToCart() {
		EwjUtils.goToCartActivity(this,channelType,shopId);

	}

	// 处理网络请求返回的数据，并根据结果弹出提示信息
	@Override
	public void update(TaskObservable observable, BaseResponse data) {
		// Dispatches on the response class. Every non-null response also refreshes the favorite
		// star at the end.
		super.update(observable, data);
		if (null != data) {

			if (data instanceof CollectBabyResponse) {
				CollectBabyResponse collectBabyResponse = (CollectBabyResponse) data;

				// Success sets hasFav and posts FavoriteFlag so other bus subscribers pick up the
				// new state.
				if (collectBabyResponse != null && collectBabyResponse.state) {
					ToastUtils.show(ProductDetailActivity.this,
							getString(R.string.favorite_success));
					hasFav = true;
					EventBus.getDefault().post(new FavoriteFlag(hasFav));
				} else {
					ToastUtils.show(ProductDetailActivity.this,
							getString(R.string.favorite_fail));
				}
			} else if (data instanceof CancelCollectBabyResponse) {
				CancelCollectBabyResponse cancelCollectBabyResponse = (CancelCollectBabyResponse) data;

				// The cancel reply counts as success when its result, with newlines removed,
				// equals "ok" ignoring case; for example "OK\n" passes.
				if (cancelCollectBabyResponse != null
						&& cancelCollectBabyResponse.result != null
						&& "ok".equalsIgnoreCase(cancelCollectBabyResponse.result.replaceAll("\n","")))
				{
					ToastUtils.show(ProductDetailActivity.this,
							getString(R.string.favorite_cancel_success));
					hasFav = false;
					EventBus.getDefault().post(new FavoriteFlag(hasFav));
				} else {
					ToastUtils.show(ProductDetailActivity.this,
							getString(R.string.favorite_cancel_fail));
				}
			} else if (data instanceof GetCartNumResponse) {
				GetCartNumResponse getCartNumResponse = (GetCartNumResponse) data;
				// The badge updates only when state is "ok"; any other reply leaves the old count.
				if (getCartNumResponse != null && getCartNumResponse.state!=null && (getCartNumResponse.state=="ok"||getCartNumResponse.state.equals("ok"))) {
					cartView.setNum(getCartNumResponse.count, false);
				}
			} else if (data instanceof AddProductToCartResponse) {
				AddProductToCartResponse addToCartResponse = null;
				addToCartResponse = (AddProductToCartResponse) data;
				// On success the badge is set, with animation flag true, to the server's current
				// count, and IdName carries that count with the channel to other subscribers.
				if (addToCartResponse != null  && addToCartResponse.state) {
					if (fragmentCallback != null) {
						cartView.setNum(addToCartResponse.currentCount, true);
						if (goToCartAfterAdd) {
							goToCart();
						}
					}
					ToastUtils.show(ProductDetailActivity.this,
							R.string.add_product_to_cart_succ);

					EventBus.getDefault().post(
							new IdName(addToCartResponse.currentCount,
									channelType));

				} else {
					// On failure the server message is shown when present; otherwise
					// EwjUtils.toastMsg turns the error code into text.
					if (!StringUtils.isEmpty(addToCartResponse.msg)) {
						ToastUtils.show(
								ProductDetailActivity.this,
								addToCartResponse.msg);
					} else {
						ToastUtils.show(ProductDetailActivity.this,
								EwjUtils.toastMsg(addToCartResponse.error_code));
					}
				}
			}
			updateCollectIcon();
		}
	}

	/**
	 * Lit star when the product is a favorite, plain star otherwise.
	 */
	private void updateCollectIcon() {
		if (hasFav) {
			collectionIcon
					.setImageResource(R.drawable.comments_fivestar_bright);
		} else {
			collectionIcon.setImageResource(R.drawable.comments_fivestar);
		}
	}

	/**
	 * 展示更多
	 */
	public void showPopMenu() {
		// Acts as a toggle: a visible menu is dismissed; otherwise a new one is built and shown
		// below the more button, offset 450 px right and 10 px down.
		if (popupMenu != null && popupMenu.isShowing()) {
			popupMenu.dismiss();
		} else {
			createPopMenu();
			popupMenu.showAsDropDown(
					findViewById(R.id.ewj_more_layout),
					450, 10);
		}
	}

	/**
	 * Builds a fresh popup whose rows route to onClick. The favorite label follows hasFav and also
	 * resets the bottom-bar star.
	 */
	private void  createPopMenu(){
		View popMenu = layoutInflater.inflate(
				R.layout.ewj_product_detail_popup_menu, null);
		RelativeLayout mainLayout = (RelativeLayout) popMenu
				.findViewById(R.id.ewj_main);
		RelativeLayout collectLayout = (RelativeLayout) popMenu
				.findViewById(R.id.collectLayout);
		RelativeLayout shareLayout = (RelativeLayout) popMenu
				.findViewById(R.id.shareLayout);
		mainLayout.setOnClickListener(this);
		collectLayout.setOnClickListener(this);
		shareLayout.setOnClickListener(this);

		TextView collectionTv = (TextView) popMenu
				.findViewById(R.id.collectLayout_tv);
		if (hasFav) {
			collectionTv.setText(R.string.favorite_cancel_tag);
			collectionIcon
					.setImageResource(R.drawable.comments_fivestar_bright);
		} else {
			collectionTv.setText(R.string.favorite_tag);
			collectionIcon.setImageResource(R.drawable.comments_fivestar);
		}

		// Sharing is hidden in the menu for WJS and OLE.
		if (Enums.ChannelType.EWJ_WJS.value.equals(channelType)||Enums.ChannelType.EWJ_OLE.value.equals(channelType)) {
			shareLayout.setVisibility(View.GONE);
		}

		// The menu is one third of the device width; it is focusable and outside-touchable, so a
		// tap outside closes it.
		popupMenu = new PopupWindow(popMenu,
				EwjApplication.getDeviceWidth() / 3,
				LayoutParams.WRAP_CONTENT);
		popupMenu.setBackgroundDrawable(this.getResources().getDrawable(
				R.color.transparent));
		popupMenu.setAnimationStyle(R.style.popwin_anim_down_style);
		popupMenu.setInputMethodMode(PopupWindow.INPUT_METHOD_NEEDED);
		popupMenu.setOutsideTouchable(true);
		popupMenu.setFocusable(true);
	}

	/**
	 * Does nothing when the menu was never created or is already hidden.
	 */
	private void dismissPopMenu() {
		if (popupMenu != null && popupMenu.isShowing()) {
			popupMenu.dismiss();
		}
	}

	@Override
	public void handleStateMessage(Message message) {
		// Requires at least the detail page, because code 100010 casts index 0.
		if (message != null && fragments != null && fragments.size() > 0) {
			switch (message.what) {
			// For code 100010 the detail is reloaded, and the image page, when present, drops its
			// cached image URLs so it reloads too.
			case 100010:
				// 刷新商品详情数据及图文详情
				((ProductDetailFragment) fragments.get(0)).getData(false);
				if (fragments.size() > 1) {
					((ProductImgDetailFragment) fragments.get(1))
							.clearImageUrlData();
				}
				break;
			default:
				break;
			}
		}
	}

	@Override
	protected void onViewsReady() {

	}

	/**
	 * Sends the product id, name, both prices and the stock state under the given event key; stock
	 * above 0 reports "有货", otherwise "无货". A JSON error is only printed, and the partly filled
	 * object is still sent.
	 */
	private void trackEvent(String key) {
		JSONObject jsonObject = new JSONObject();
		try {
			jsonObject.put("product_id", productId);
			jsonObject.put("product_name", productName);
			jsonObject.put("product_outprice", marketPrice);
			jsonObject.put("product_price", memberPrice);
			jsonObject.put("inwentory", stock > 0 ? "有货" : "无货");
		} catch (JSONException e) {
			e.printStackTrace();
		}
        Tracker.track(key, jsonObject);

	}

	/**
	 * Jumps to the image page; does nothing when only the detail page exists.
	 */
	public void switchFragment() {
		// 切换fragment
		if (fragments == null || fragments.size() <= 1)
			return;
		tabStrip.setCurrentItem(1);
	}

	/**
	 * True exactly when the image-detail page exists, that is, when the channel was neither WJS
	 * nor OLE at the time the pages were built.
	 */
	public boolean isEnjoyOrKuajian() {
		// 判断当前进入的频道是热销还是海淘
		if (fragments == null || fragments.size() <= 1)
			return false;
		return true;
	}

	/**
	 * Keeps the quantity within 1..stock. With stock 3 and a typed 5, the number is set back to 3
	 * and plus is disabled; minus stays enabled because 3 is above 1.
	 */
	private ArithmeticView.NumberChangedListener numberChangedListener = new ArithmeticView.NumberChangedListener() {

		@Override
		public void onNumberChanged(int oldNum, int newNum) {
		}

		@Override
		public void onNumberChanged(int num) {
			if (num >= stock) {
				arithmeticView.setNum(stock);
				arithmeticView.setAddEnabled(false);
			} else {
				arithmeticView.setAddEnabled(true);
			}
			if (arithmeticView.getTextNum() <= 1) {
				arithmeticView.setReduceEnabled(false);
			} else {
				arithmeticView.setReduceEnabled(true);
			}
		}
	};

	/**
	 * Receives data from ProductDetailFragment; setProductData is the point at which the screen
	 * becomes usable.
	 */
	private FragmentCallback fragmentCallback = new FragmentCallback() {
		@Override
		public void setProductData(GetProductDetailResponse genericData) {
			// Copies the state that later share, track and add-to-cart calls read.
			hasFav = genericData.hasFav;
			stock = genericData.stock;
			memberPrice = genericData.memberPrice;
			productName = genericData.productName;
			marketPrice = genericData.marketPrice;
			// 根据库存控制"加入购物车"是否可点击
			if (stock > 0) {
				// In stock, the picker and add-to-cart are unlocked, with minus disabled.
				findViewById(R.id.arithmeticView)
						.setEnabled(true);
				arithmeticView.setAddEnabled(true);
				arithmeticView.setReduceEnabled(false);
				findViewById(R.id.addToCartLayout).setClickable(true);
			} else {
				// Out of stock, the button greys out and shows a sold-out label, and the picker is
				// hidden; add-to-cart keeps the non-clickable state set in initViews.
				addToCartLayout.setBackgroundColor(getResources().getColor(
						R.color.title_unselected));
				soldOutView.setText("已售罄");
				arithmeticView.setVisibility(View.GONE);
			}
			// 根据接口刷新浏览频道
			if (!TextUtils.isEmpty(genericData.channelType)
					&& !genericData.channelType.equals(channelType)) {
				// The server's channel replaces the one from the intent when they differ. It then
				// drives the cart, share and navigation logic, but not the pages already built.
				channelType = genericData.channelType;
			}
			// 显示底部栏
			findViewById(R.id.bottomLayout).setVisibility(View.VISIBLE);

			// 加载购物车数量
			if (!TextUtils.isEmpty(channelType)) {
				loadCartNum();
			}

			// The page view is tracked after the fields are filled, so trackEvent sends the loaded
			// values.
			trackEvent("$pageview_product");
		}

		// The new SKU and price feed later add-to-cart requests and the share title.
		@Override
		public void setProductPriceAndSkuId(String price, String sku) {
			memberPrice = price;
			skuId = sku;
		}

		@Override
		public void setPagerCanScroll(boolean trueOrFalse) {
			tabStrip.setScanScroll(trueOrFalse);
		}

		// imgUrl becomes the share image. The fragment's shop only fills an empty shopId and never
		// replaces an existing one.
		@Override
		public void setProductImage(String img, String shop) {
			// 取得分享的图片地址
			imgUrl = img;
			if (StringUtils.isEmpty(shopId) && !StringUtils.isEmpty(shop)) {
				shopId = shop;
			}
		}
	};

	/**
	 * Contract through which ProductDetailFragment pushes data back to this activity.
	 */
	public interface FragmentCallback {
		public void setProductData(GetProductDetailResponse data);

		public void setProductPriceAndSkuId(String price, String sku);

		public void setProductImage(String img, String shop);

		public void setPagerCanScroll(boolean trueOrFalse);
	}

	/**
	 * Builds two links and opens MyShareActivity. For example, product "123", shop "45" and
	 * channel WJS give shareUrl = WJS share base + "123/45" and copyUrl = copy base +
	 * "?id=123&channelType=" + the WJS value + "&shopId=45". Without a shop, or in other channels,
	 * shareUrl is the WAP base + productId and copyUrl has no shopId.
	 */
	public void shareProduct() {

		shareUrl = EwjApplication.mConfigCaches.get(Enums.RequestMethod.WAP_SHARE_WEB_URL.value)  + productId;
		String copyUrl = "";

		if(!TextUtils.isEmpty(shopId)){
			if((Enums.ChannelType.EWJ_OLE.value.equals(channelType))||(Enums.ChannelType.EWJ_WJS.value.equals(channelType))){
				shareUrl  = EwjApplication.mConfigCaches.get(Enums.RequestMethod.WJS_SHARE_WEB_URL.value)  + productId + "/" + shopId ;
				copyUrl = EwjApplication.mConfigCaches.get(Enums.RequestMethod.COPY_URL.value) + "?id=" + productId + "&channelType=" + channelType + "&shopId=" + shopId;
			}else{
				copyUrl = EwjApplication.mConfigCaches.get(Enums.RequestMethod.COPY_URL.value) + "?id=" + productId + "&channelType=" + channelType;
			}
		}else{
			copyUrl = EwjApplication.mConfigCaches.get(Enums.RequestMethod.COPY_URL.value) + "?id=" + productId + "&channelType=" + channelType;
		}

		intent = new Intent(
				ProductDetailActivity.this,
				MyShareActivity.class);
		intent.putExtra("shareUrl",shareUrl);
		intent.putExtra("copyUrl",copyUrl);
		// The title joins the name and the current member price, for example "Tea  ¥ 12.00".
		intent.putExtra("shareTitle", productName + "  ¥ " + memberPrice);
		intent.putExtra("imgUrl", imgUrl);
		startActivity(intent);
		dismissPopMenu();
	}

	/**
	 * Refreshes the badge from a PagingInfo broadcast. Each channel reads its own field only for
	 * its own type: BDSH type 0 uses left, KJJP type 1 uses top and WJS type 2 uses right. Any
	 * other pairing, including OLE, sets the badge to 0.
	 */
	@Subscribe
	public void onEvent(PagingInfo pageingInfo) {
		if (pageingInfo!=null&&!TextUtils.isEmpty(channelType) && cartView!=null) {
			// 解决支付结束后，购物车数量不变
			int num = 0;
			if (Enums.ChannelType.EWJ_BDSH.value.equals(channelType)) {
				if (pageingInfo.type==0) {
					num = pageingInfo.left;
				}
			}
			if (Enums.ChannelType.EWJ_KJJP.value.equals(channelType)) {
				if (pageingInfo.type==1) {
					num = pageingInfo.top;
				}
			}
			if (Enums.ChannelType.EWJ_WJS.value.equals(channelType)) {
				if (pageingInfo.type==2) {
					num = pageingInfo.right;
				}
			}
			cartView.setNum(num, true);
		}
	}
	/**
	 * With "ok", add-to-cart is re-enabled only while in stock and is left as is otherwise; any
	 * other delivery state greys it out and disables it.
	 */
	@Subscribe
	public void onEvent(DeliveryInfo deliveryInfo) {
		if("ok".equals(deliveryInfo.getCanDelivery())){
			if(stock>0){
				addToCartLayout.setBackgroundResource(R.drawable.shap_conner_red_selector);
				addToCartLayout.setEnabled(true);
			}
		}else{
			addToCartLayout.setBackgroundColor(getResources().getColor(
					R.color.title_unselected));
			addToCartLayout.setEnabled(false);
		}
	}

	/**
	 * Keeps hasFav in step with FavoriteFlag posts from any source, including this screen's own
	 * posts.
	 */
	@Subscribe
	public void changFav(FavoriteFlag favorite) {
		hasFav = favorite.isHasFav();
		updateCollectIcon();
	}

	/**
	 * A params value of 12 records a share tracking event for this product.
	 */
	@Override
	public void busEvent(ParamsHolder holder) {
		if (holder.getParams()==12) {
			trackEvent(AppConfig.goodsShareKey);
		}
	}
}
