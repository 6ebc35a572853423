/*
 * Shows a product's reviews as a paged, filterable list, with a bottom bar that adds the product
 * to the cart, toggles it as a favorite, shares it or returns to a channel home. onCreate reads
 * the product from intent extras, and onViewsReady wires the views; checking the "all" tab at its
 * end triggers the first review load. The filter tabs, pull handlers and scroll listener share
 * pageIndex, pageCount, scoreFilter and imageFilter, and all go through loadAppraises. Every
 * server reply comes back through update, which dispatches on the response type. Cart counts also
 * arrive as EventBus PagingInfo events.
 */
package com.britevel.cre.crv.ewj.activity.product;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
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
import com.britevel.cre.crv.ewj.adapter.product.ProductAppraiseAdapter;
import com.britevel.cre.crv.ewj.application.EwjApplication;
import com.britevel.cre.crv.ewj.bean.ProductAppraiseBean;
import com.britevel.cre.crv.ewj.event.PagingInfo;
import com.britevel.cre.crv.ewj.event.FavoriteFlag;
import com.britevel.cre.crv.ewj.event.IdName;
import com.britevel.cre.crv.ewj.response.catalog.AddProductToCartResponse;
import com.britevel.cre.crv.ewj.response.home.GetCartNumResponse;
import com.britevel.cre.crv.ewj.response.product.CancelCollectBabyResponse;
import com.britevel.cre.crv.ewj.response.product.CollectBabyResponse;
import com.britevel.cre.crv.ewj.response.product.GetProductAppraisesListResponse;
import com.britevel.cre.crv.ewj.ui.ArithmeticView;
import com.britevel.cre.crv.ewj.ui.CartView;
import com.britevel.cre.crv.ewj.utils.SpacingDecoration;
import com.britevel.cre.crv.ewj.utils.EwjUtils;
import com.britevel.cre.crv.lib.common.Enums;
import com.britevel.cre.crv.lib.manager.SessionManager;
import com.britevel.cre.crv.lib.netmanager.response.BaseResponse;
import com.britevel.cre.crv.lib.netmanager.task.TaskObservable;
import com.britevel.cre.crv.lib.ui.EwjScrollView;
import com.britevel.cre.crv.lib.ui.PullToRefreshBase;
import com.britevel.cre.crv.lib.ui.PullToRefreshScrollView;
import com.britevel.cre.crv.lib.utils.DensityUtils;
import com.britevel.cre.crv.lib.utils.ToastUtils;
import com.britevel.cre.crv.lib.utils.StringUtils;
import com.britevel.cre.crv.shop.activity.FindShopActivity;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.EventBus;

/**
 * The activity is its own click and tab listener, and it passes itself as the callback to every
 * ProductRequest call so that replies reach update.
 */
public class ProductAppraiseActivity extends BaseActivity implements View.OnClickListener,
		CompoundButton.OnCheckedChangeListener {

	private CartView cartView;
	private LinearLayout addToCartLayout, collectionLayout;
	private TextView soldOutText;
	private String shareUrl, productTitle = "", productPrice,
			productImgUrl, productId, channelType, shopId;
	private Intent shareIntent;
	private ArithmeticView arithmeticView;
	/**
	 * Upper bound for the quantity picker; the extra defaults to 0, which makes setupCartView
	 * treat the product as sold out.
	 */
	private int stock;
	private String skuId, canDelivery;

	/**
	 * favorited drives the star icon and decides whether the favorite button collects or cancels;
	 * goToCartAfterAdd, when true, makes a successful add open the cart.
	 */
	private boolean favorited = false, goToCartAfterAdd;
	private LinearLayout homeLayout, shareLayout;
	private ImageView collectionIcon, moreIcon;
	private Handler handler;
	private EwjScrollView scrollView;
	private PullToRefreshScrollView refreshLayout;
	LinearLayout noMoreLayout;
	/**
	 * Content height at the last scroll-triggered load, so that reaching the bottom starts only
	 * one load until the content grows.
	 */
	int lastContentHeight;
	private RecyclerView recyclerView;
	/**
	 * Reviews gathered across pages; a page-1 reply replaces the list instead of appending to it.
	 */
	private List<ProductAppraiseBean> appraises = new ArrayList<>();
	private ProductAppraiseAdapter appraiseAdapter;
	private RadioButton allRadio, goodRadio, middleRadio, lowRadio, imgRadio;
	/**
	 * pageIndex is 1-based; pageCount comes from the last successful reply and stays 0 until one
	 * arrives.
	 */
	private int pageIndex = 1, pageCount = 0;
	/**
	 * Set by onCheckedChanged: the score is "all", "1", "0" or "-1", and the image filter is "all"
	 * or "Y".
	 */
	private String scoreFilter, imageFilter;

	@SuppressLint("NewApi")
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		productId = getIntent().getStringExtra("productId");// 产品id
		
		productImgUrl = getIntent().getStringExtra("mProductImgUrl");
		channelType = getIntent().getStringExtra(AppConfig.channelCatalogType);
		shopId = getIntent().getStringExtra("mShopId");
		skuId = getIntent().getStringExtra("skuId");
		productPrice = getIntent().getStringExtra("mProductPrice");
		stock = getIntent().getIntExtra("stock", 0);
		canDelivery = getIntent().getStringExtra("canDelivery");
		favorited = getIntent().getBooleanExtra("hasFav", false);
		// Earlier handlers are removed before this one is registered, so cart messages reach only
		// this screen.
		handler = getStateHandler();
		CartMsgCenter.getInstance(this).removeHandlers();
		CartMsgCenter.getInstance(this).setHandler(handler);
		setContentView(R.layout.ewj_appraise_detail);
	}

	@Override
	protected void onViewsReady() {
		((TextView) findViewById(R.id.ewj_title)).setText("商品评价");
		refreshLayout = (PullToRefreshScrollView) findViewById(R.id.channel_main_page_pullto_refresh);
		// Both the pull gesture and scrolling can trigger a load of the next page.
		refreshLayout.setPullLoadEnabled(true);
		refreshLayout.setScrollLoadEnabled(true);
		refreshLayout
				.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<EwjScrollView>() {
					@Override
					public void onPullDownToRefresh(
							PullToRefreshBase<EwjScrollView> refreshView) {
						// Going back to page 1 makes the reply replace the list rather than append
						// to it.
						pageIndex = 1;
						loadAppraises();
					}

					@Override
					public void onPullUpToRefresh(
							PullToRefreshBase<EwjScrollView> refreshView) {
						// With pageIndex 2 and pageCount 3, page 3 is requested. With pageIndex 3,
						// no request is made, so the pull is completed here and the no-more banner
						// is shown.
						if (pageIndex + 1 <= pageCount) {
							pageIndex++;
							loadAppraises();
						} else {
							noMoreLayout.setVisibility(View.VISIBLE);
							// Message 18 reaches handleStateMessage after 300 ms and hides the
							// banner again.
							getStateHandler().sendEmptyMessageDelayed(18, 300);
							refreshLayout.onPullUpRefreshComplete();
						}
					}
				});
		scrollView = (EwjScrollView) refreshLayout.getRefreshableView();
		// Lets the list load more pages when it is scrolled to the bottom, not only when it is
		// pulled.
		scrollView.OnScrollListener(new ScrollToBottomListener());
		scrollView.setVerticalScrollBarEnabled(false);
		updateRefreshTime();
		noMoreLayout = (LinearLayout) findViewById(R.id.layoutNoMore);
		// 返回大厅
		homeLayout = (LinearLayout) findViewById(R.id.productBottomMain);
		homeLayout.setOnClickListener(this);
		shareLayout = (LinearLayout) findViewById(R.id.productBottomShare);
		shareLayout.setOnClickListener(this);
		collectionIcon = (ImageView) findViewById(R.id.productBottomCollection_iv);
		allRadio = (RadioButton) findViewById(R.id.rbAll);
		goodRadio = (RadioButton) findViewById(R.id.rbGood);
		middleRadio = (RadioButton) findViewById(R.id.rbMiddle);
		lowRadio = (RadioButton) findViewById(R.id.rbLow);
		imgRadio = (RadioButton) findViewById(R.id.rbImg);
		allRadio.setOnCheckedChangeListener(this);
		goodRadio.setOnCheckedChangeListener(this);
		middleRadio.setOnCheckedChangeListener(this);
		lowRadio.setOnCheckedChangeListener(this);
		imgRadio.setOnCheckedChangeListener(this);
		recyclerView = (RecyclerView) findViewById(R.id.recyclerView);
		// Move the list from its layout parent into the refreshable scroll view
		ViewGroup parent = (ViewGroup) recyclerView.getParent();
		if (parent != null) {
			parent.removeView(recyclerView);
			scrollView.addView(recyclerView);
		}
		LinearLayoutManager manager = new LinearLayoutManager(this);
		manager.setOrientation(LinearLayoutManager.VERTICAL);
		// Auto-measure and disabled nested scrolling let the list take its full content height
		// inside the scroll view. The outer scroll view then does the scrolling, which the bottom
		// check in ScrollToBottomListener relies on.
		manager.setAutoMeasureEnabled(true);
		recyclerView.addItemDecoration(new SpacingDecoration(0, DensityUtils.dip2px(this, 1), false));
		recyclerView.setLayoutManager(manager);
		recyclerView.setNestedScrollingEnabled(false);
		appraiseAdapter = new ProductAppraiseAdapter(this);
		recyclerView.setAdapter(appraiseAdapter);
		setupCartView();
		setupBottomBar();
		// Checking this tab fires onCheckedChanged, which sets the filters and loads page 1. The
		// adapter and the refresh layout must therefore be ready first.
		allRadio.setChecked(true);
		// Brings the star icon in line with the "hasFav" extra and broadcasts the state.
		updateFavoriteState();
	}

	private void updateRefreshTime() {
		String label = formatTime(System.currentTimeMillis());
		refreshLayout.setLastUpdatedLabel(label);
	}

	/**
	 * Returns "" for a time of 0; otherwise it gives month-day hour:minute in the default locale.
	 */
	private String formatTime(long mLastRefreshTime) {
		SimpleDateFormat simpleDateFormat = new SimpleDateFormat("MM-dd HH:mm",
				Locale.getDefault());
		return 0 == mLastRefreshTime ? "" : simpleDateFormat.format(new Date(
				mLastRefreshTime));
	}

	private void setupBottomBar() {
		collectionLayout = (LinearLayout) findViewById(R.id.productBottomCollection);
		collectionLayout.setOnClickListener(this);
		moreIcon = (ImageView) findViewById(R.id.iv_more);
		View lines = findViewById(R.id.lines);
		// For these two channel types, the favorite button and its divider are hidden and the more
		// icon is swapped.
		if (Enums.ChannelType.EWJ_WJS.value.equals(channelType)
				|| Enums.ChannelType.EWJ_OLE.value.equals(channelType)) {
			moreIcon.setImageResource(R.drawable.ic_wjs_main1);
			collectionLayout.setVisibility(View.GONE);
			lines.setVisibility(View.GONE);
		} else {
			collectionLayout.setVisibility(View.VISIBLE);
			lines.setVisibility(View.VISIBLE);
		}
	}

	private void setupCartView() {
		cartView = (CartView) findViewById(R.id.ewj_cart);
		cartView.setOnClickListener(this);
		addToCartLayout = (LinearLayout) findViewById(R.id.addToCartLayout);
		soldOutText = ((TextView) findViewById(R.id.content));
		arithmeticView = (ArithmeticView) findViewById(R.id.arithmeticView);
		arithmeticView.setOnNumberChangedListener(numberChangedListener);
		// Both picker buttons start disabled; only a product that is in stock and deliverable
		// enables the plus button.
		arithmeticView.setAddEnabled(false);
		arithmeticView.setReduceEnabled(false);
		if (stock > 0) {
			if ("ok".equals(canDelivery)) {
				findViewById(R.id.arithmeticView).setEnabled(true);
				arithmeticView.setAddEnabled(true);
				arithmeticView.setReduceEnabled(false);
				findViewById(R.id.addToCartLayout).setClickable(true);
			} else {
				addToCartLayout.setBackgroundColor(getResources().getColor(
						R.color.title_unselected));
				addToCartLayout.setEnabled(false);
			}
		} else {
			// No stock: the add button is greyed out, "sold out" text is shown and the picker is
			// hidden.
			addToCartLayout.setBackgroundColor(getResources().getColor(
					R.color.title_unselected));
			soldOutText.setText("已售罄");
			arithmeticView.setVisibility(View.GONE);

		}
	}

	private ArithmeticView.OnNumberChangedListener numberChangedListener = new ArithmeticView.OnNumberChangedListener() {

		@Override
		public void onNumberChanged(int currentNum) {
			// Clamps to stock. With stock 5, a change to 6 resets the number to 5 and disables
			// plus; reduce stays enabled only while the number is above 1.
			if (currentNum >= stock) {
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

		@Override
		public void onNumberChanged(int currentNum, int changedNum) {

		}
	};

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.ewj_back_layout:// 返回
			finish();
			break;
		case R.id.ewj_cart:// 购物车
			goToCart();
			break;
		// Title-bar home: the app first returns to its main page, then opens the home screen of
		// the current channel, if one is set. SINGLE_TOP reuses an instance that is already on
		// top.
		case R.id.ewj_main:// 返回大厅
			EwjApplication.gotoHomePageByName("MainActivity");
			if (!TextUtils.isEmpty(channelType)) {
				if (Enums.ChannelType.EWJ_BDSH.value.equals(channelType)) {
					Intent intent = new Intent(this, EwjChoiceActivity.class);
					intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
					startActivity(intent);
				}
				if (Enums.ChannelType.EWJ_WJS.value.equals(channelType)) {
					EwjApplication.gotoHomePageByName("EwjSendActivity");
					Intent intent;
					// Opens EwjSendActivity when shopOutSaleTime returns true and FindShopActivity
					// otherwise, then closes this screen.
					if (EwjUtils.shopOutSaleTime(this,
							Enums.ChannelType.EWJ_WJS.value)) {
						intent = new Intent(this, EwjSendActivity.class);
					} else {
						intent = new Intent(this, FindShopActivity.class);
					}
					intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
					startActivity(intent);
					finish();
				}
				if (Enums.ChannelType.EWJ_KJJP.value.equals(channelType)) {
					Intent intent = new Intent(this, GlobalBuyActivity.class);
					intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
					startActivity(intent);
				}
			}

			break;
		// Same flow for the bottom-bar home button, without the extra gotoHomePageByName step for
		// the send channel.
		case R.id.productBottomMain:// 返回大厅
			EwjApplication.gotoHomePageByName("MainActivity");
			if (!TextUtils.isEmpty(channelType)) {
				if (Enums.ChannelType.EWJ_BDSH.value.equals(channelType)) {
					Intent intent = new Intent(this, EwjChoiceActivity.class);
					intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
					startActivity(intent);
				}
				if (Enums.ChannelType.EWJ_WJS.value.equals(channelType)) {
					Intent intent;
					if (EwjUtils.shopOutSaleTime(this,
							Enums.ChannelType.EWJ_WJS.value)) {
						intent = new Intent(this, EwjSendActivity.class);
					} else {
						intent = new Intent(this, FindShopActivity.class);
					}
					intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
					startActivity(intent);
					finish();
				}
				if (Enums.ChannelType.EWJ_KJJP.value.equals(channelType)) {
					Intent intent = new Intent(this, GlobalBuyActivity.class);
					intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
					startActivity(intent);
				}
			}

			break;
		case R.id.addToCartLayout:// 加入购物车
			// Stays on this screen after a successful add; the reply is handled in update as
			// AddProductToCartResponse.
			goToCartAfterAdd = false;
			// A quantity of 0 (for example, a picker that is hidden because the product is sold
			// out) is rejected before any request is made.
			if (arithmeticView.getTextNum() == 0) {
				ToastUtils.show(this, R.string.product_num_format_error);
			} else {
				ProductRequest.addProductToCart(this,
						R.string.adding_product_to_cart, productId, skuId,
						arithmeticView.getTextNum(), channelType, shopId, this);
			}
			break;
		case R.id.productBottomCollection:// 收藏
			// The handler is given to the login screen before it may be opened.
			LoginActivity.setmHandler(handler);
			if (EwjUtils.checkNet(this, true)) {
				if (StringUtils
						.isEmpty(SessionManager.getInstance(this).getIsid())) {
					startActivity(new Intent(this, LoginActivity.class));
				} else {
					// The request goes out based on the current flag; favorited flips only in
					// update, when the reply reports success.
					if (favorited) {
						ProductRequest.cancelCollectBaby(this,
								R.string.loading, productId, this);
					} else {
						ProductRequest.collectBaby(this, R.string.loading,
								productId, skuId, this);
					}
				}
			}

			break;
		case R.id.productBottomShare:// 分享
			shareProduct();
			break;
		default:
			break;
		}
	}

	private void goToCart() {
		EwjUtils.goToCartActivity(this, channelType, shopId);
	}

	@Override
	public void handleStateMessage(Message msg) {
		switch (msg.what) {
		// Posted from the pull-up handler once the last page is reached; it hides the no-more
		// banner.
		case 18:
			noMoreLayout.setVisibility(View.GONE);
			break;
		}
	}

	public void shareProduct() {
		// The default share link is a configured base URL followed by productId.
		shareUrl = EwjApplication.mConfigCaches
				.get(Enums.RequestMethod.WAP_SHARE_WEB_URL.value) + productId;
		String copyUrl;
		// With a shop id and one of these two channels, both links also carry the shop. For
		// product p1, channel c and shop s, copyUrl becomes base +
		// "?id=p1&channelType=c&shopId=s".
		if (!(TextUtils.isEmpty(shopId))) {
			if (Enums.ChannelType.EWJ_OLE.value.equals(channelType)
					|| Enums.ChannelType.EWJ_WJS.value.equals(channelType)) {
				shareUrl = EwjApplication.mConfigCaches
						.get(Enums.RequestMethod.WJS_SHARE_WEB_URL.value)
						+ productId + "/" + shopId;
				copyUrl = EwjApplication.mConfigCaches
						.get(Enums.RequestMethod.COPY_URL.value)
						+ "?id="
						+ productId
						+ "&channelType="
						+ channelType
						+ "&shopId=" + shopId;
			} else {
				copyUrl = EwjApplication.mConfigCaches
						.get(Enums.RequestMethod.COPY_URL.value)
						+ "?id="
						+ productId
						+ "&channelType="
						+ channelType;
			}
		} else {
			copyUrl = EwjApplication.mConfigCaches
					.get(Enums.RequestMethod.COPY_URL.value)
					+ "?id="
					+ productId
					+ "&channelType=" + channelType;
		}
		shareIntent = new Intent(ProductAppraiseActivity.this,
				MyShareActivity.class);
		shareIntent.putExtra("shareUrl", shareUrl);
		shareIntent.putExtra("copyUrl", copyUrl);
		// productTitle starts as "", so the title is "  ¥ " plus the price unless the title is
		// set.
		shareIntent.putExtra("shareTitle", productTitle + "  ¥ " + productPrice);
		shareIntent.putExtra("imgUrl", productImgUrl);
		startActivity(shareIntent);
	}

	/**
	 * Each channel reads its own count field from the event, but only when the event type matches:
	 * left for type 0, top for type 1, right for type 2. Any other combination, such as channel
	 * WJS with type 0, sets the cart to 0.
	 */
	@Subscribe
	public void onEvent(PagingInfo event) {
		if (event != null && !TextUtils.isEmpty(channelType)) {
			if (cartView == null) {
				return;
			}
			int old = 0;
			if (Enums.ChannelType.EWJ_BDSH.value.equals(channelType)
					&& event.type == 0) {
				old = event.left;
			}
			if (Enums.ChannelType.EWJ_KJJP.value.equals(channelType)
					&& event.type == 1) {
				old = event.top;
			}
			if (Enums.ChannelType.EWJ_WJS.value.equals(channelType)
					&& event.type == 2) {
				old = event.right;
			}
			cartView.setNum(old, true);
		}
	}

	/**
	 * Dispatches on the response class; after any non-null reply, updateFavoriteState runs, so
	 * FavoriteFlag is posted again each time.
	 */
	@Override
	public void update(TaskObservable o, BaseResponse result) {
		super.update(o, result);
		if (result != null) {
			if (result instanceof CollectBabyResponse) {
				CollectBabyResponse r = (CollectBabyResponse) result;
				// A successful collect sets favorited, and the call below the chain then turns the
				// star on.
				if (r != null && r.state) {
					ToastUtils.show(this, getString(R.string.favorite_success));
					favorited = true;
				} else {
					ToastUtils.show(this, getString(R.string.favorite_fail));
				}
			} else if (result instanceof CancelCollectBabyResponse) {
				CancelCollectBabyResponse r = (CancelCollectBabyResponse) result;
				if (r != null
						&& r.result != null
						&& "ok".equalsIgnoreCase(r.result.replaceAll("\n", ""))) {
					ToastUtils.show(this,
							getString(R.string.favorite_cancel_success));
					favorited = false;
				} else {
					ToastUtils.show(this,
							getString(R.string.favorite_cancel_fail));
				}
			} else if (result instanceof GetCartNumResponse) {
				GetCartNumResponse r = (GetCartNumResponse) result;
				if (r != null
						&& (r.state != null && (r.state == "ok" || r.state
								.equals("ok")))) {
					cartView.setNum(r.count, false);
				}
			} else if (result instanceof AddProductToCartResponse) {
				AddProductToCartResponse r = (AddProductToCartResponse) result;
				if (r != null && r.state) {
					// On success, the badge gets the new count, the cart opens if requested, and
					// an IdName event carries the count and channel to other listeners.
					cartView.setNum(r.currentCount, true);
					if (goToCartAfterAdd) {
						goToCart();
					}
					ToastUtils.show(this, R.string.add_product_to_cart_succ);
					EventBus.getDefault().post(
							new IdName(r.currentCount, channelType));
				} else {
					// On failure, the server message is shown if present; otherwise the error code
					// is mapped to a message.
					if (!StringUtils.isEmpty(r.msg)) {
						ToastUtils.show(this, r.msg);
					} else {
						ToastUtils.show(this,
								EwjUtils.toastMsg(r.error_code));
					}
				}
			} else if (result instanceof GetProductAppraisesListResponse) {
				GetProductAppraisesListResponse r = (GetProductAppraisesListResponse) result;
				if (r != null && "ok".equals(r.state)) {
					if (r.result != null) {
						// pageCount is refreshed on every successful reply, so a filter change
						// also resets the page limit.
						pageCount = r.result.getPageCount();
						if (r.result.getRecordList() != null) {
							// Page 1 starts a fresh list, so results of a tab switch or a
							// pull-down never mix with the previous ones.
							if (pageIndex == 1) {
								appraises = new ArrayList<>();
							}
							appraises.addAll(r.result.getRecordList());
							appraiseAdapter.updateData(appraises);
						}
						// Tab labels show the counts per category, and the image tab shows its own
						// total.
						if (r.result.getStatResult() != null) {
							allRadio.setText(String.format(getString(R.string.all_comments), r.result.getStatResult().getAllComment()));
							goodRadio.setText(String.format(getString(R.string.good_comments), r.result.getStatResult().getPositiveComment()));
							middleRadio.setText(String.format(getString(R.string.middle_comments), r.result.getStatResult().getModerateComment()));
							lowRadio.setText(String.format(getString(R.string.bad_comments), r.result.getStatResult().getNegativeComment()));
							imgRadio.setText(String.format(getString(R.string.img_comments), r.result.getSaiDanTotalCount()));
						}
					}
				} else {
					ToastUtils.show(this, getString(R.string.network_error));
					// Rolls back the page that failed, so the next pull-up asks for it again; for
					// example, a failed page 3 leaves pageIndex at 2.
					if (pageIndex > 1) {
						pageIndex--;
					}
				}
				// Both completions are called, whichever gesture started the load, so neither
				// indicator is left spinning.
				refreshLayout.onPullDownRefreshComplete();
				refreshLayout.onPullUpRefreshComplete();
			}
			updateFavoriteState();
		}
	}

	/**
	 * Sets the star icon from favorited and tells EventBus listeners the current state.
	 */
	private void updateFavoriteState() {
		if (favorited) {
			collectionIcon
					.setImageResource(R.drawable.comments_fivestar_bright);
		} else {
			collectionIcon.setImageResource(R.drawable.comments_fivestar);
		}
		EventBus.getDefault().post(new FavoriteFlag(favorited));
	}

	private class ScrollToBottomListener implements EwjScrollView.OnScrollListener {

		@Override
		public void onScroll(int scrollY) {
			// Child 0 is the content. The bottom is reached when scrollY plus the viewport height
			// equals the content height, for example 1200 + 800 = 2000.
			View view = scrollView.getChildAt(0);
			int height = view.getMeasuredHeight();
			// Load the next page once per content height when scrolled to the bottom
			if (lastContentHeight != height
					&& height == scrollView.getScrollY() + scrollView.getHeight()) {
				lastContentHeight = height;
				Log.d("dev", "滑动到：" + lastContentHeight);
				refreshLayout.doPullUp();
			}
		}
	}

	@Override
	public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
		// Only the newly checked tab acts; the callback for the tab that gets unchecked is
		// ignored, so each switch loads once from page 1.
		if (isChecked) {
			pageIndex = 1;
			switch (buttonView.getId()) {
			case R.id.rbAll:
				scoreFilter = "all";
				imageFilter = "all";
				break;
			case R.id.rbGood:
				scoreFilter = "1";
				imageFilter = "all";
				break;
			case R.id.rbMiddle:
				scoreFilter = "0";
				imageFilter = "all";
				break;
			case R.id.rbLow:
				scoreFilter = "-1";
				imageFilter = "all";
				break;
			case R.id.rbImg:
				scoreFilter = "all";
				imageFilter = "Y";
				break;
			default:break;
			}
			// The active tab is shown in bold and all the others in the normal face.
			updateFilterTypeface(buttonView.getId());
			loadAppraises();
		}
	}

	private void updateFilterTypeface(int id) {
		allRadio.setTypeface(id == R.id.rbAll ? Typeface.DEFAULT_BOLD : Typeface.DEFAULT);
		goodRadio.setTypeface(id == R.id.rbGood ? Typeface.DEFAULT_BOLD : Typeface.DEFAULT);
		middleRadio.setTypeface(id == R.id.rbMiddle ? Typeface.DEFAULT_BOLD : Typeface.DEFAULT);
		lowRadio.setTypeface(id == R.id.rbLow ? Typeface.DEFAULT_BOLD : Typeface.DEFAULT);
		imgRadio.setTypeface(id == R.id.rbImg ? Typeface.DEFAULT_BOLD : Typeface.DEFAULT);
	}

	private void loadAppraises() {
		// Pages after the first pass 0 instead of R.string.loading as the message resource. Page
		// size is 10 for every request.
		if (pageIndex > 1) {
			ProductRequest.getProductAppraiseList(this, 0, productId,
					scoreFilter, imageFilter, pageIndex, 10, this);
		} else {
			ProductRequest.getProductAppraiseList(this, R.string.loading,
					productId, scoreFilter, imageFilter, pageIndex, 10, this);
		}
	}
}
