/*
 * Hosts the app's main tab screen. The tab arrays are built according to whether a home promotion
 * exists, and the tab host and cart badge are set up once the views are ready. A delayed state
 * message then routes any push extras in the launching intent to a product, web item or channel
 * page. The cart badge shows the sum of three per-channel counts kept in fields, which are
 * refreshed by a network request at creation, by bus events and by a reload signal. Back presses
 * return to the first tab before a double press exits, and on API 23+ location, storage and
 * phone-state permissions are requested at start.
 */
package com.britevel.cre.crv.ewj.activity;

import android.Manifest;
import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.TabHost;
import android.widget.TextView;

import com.baidu.android.pushservice.PushManager;
import com.britevel.cre.crv.ewj.R;
import com.britevel.cre.crv.ewj.constants.AppConfig;
import com.britevel.cre.crv.ewj.constants.CartMsgCenter;
import com.britevel.cre.crv.ewj.activity.myewj.MyEwjItemActivity;
import com.britevel.cre.crv.ewj.activity.product.ProductDetailActivity;
import com.britevel.cre.crv.ewj.application.EwjApplication;
import com.britevel.cre.crv.ewj.bean.HomePromotionBean;
import com.britevel.cre.crv.ewj.bean.ProductInfoBean;
import com.britevel.cre.crv.ewj.bean.PushMsgBean;
import com.britevel.cre.crv.ewj.event.IdName;
import com.britevel.cre.crv.ewj.event.PagingInfo;
import com.britevel.cre.crv.ewj.event.ParamsHolder;
import com.britevel.cre.crv.ewj.fragment.ChannelGoFragment;
import com.britevel.cre.crv.ewj.fragment.EwjCartFragment;
import com.britevel.cre.crv.ewj.fragment.EwjSendingFragment;
import com.britevel.cre.crv.ewj.fragment.MyEwjFragment;
import com.britevel.cre.crv.ewj.manager.EwjManager;
import com.britevel.cre.crv.ewj.response.home.GetCartNumResponse;
import com.britevel.cre.crv.ewj.ui.BadgeView;
import com.britevel.cre.crv.ewj.ui.EwjFragmentTabHost;
import com.britevel.cre.crv.ewj.utils.EwjUtils;
import com.britevel.cre.crv.ewj.utils.Tracker;
import com.britevel.cre.crv.imkfsdk.chat.ChatActivity;
import com.britevel.cre.crv.lib.common.Enums;
import com.britevel.cre.crv.lib.manager.MessageDispatcher;
import com.britevel.cre.crv.lib.netmanager.response.BaseResponse;
import com.britevel.cre.crv.lib.netmanager.task.TaskObservable;
import com.britevel.cre.crv.lib.netmanager.task.TaskObserver;
import com.britevel.cre.crv.lib.utils.LogUtils;
import com.britevel.cre.crv.lib.utils.StringUtils;
import com.britevel.cre.crv.lib.utils.ToastUtils;
import com.facebook.drawee.view.SimpleDraweeView;

import java.util.ArrayList;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import org.greenrobot.eventbus.Subscribe;

/**
 * 首页
 */
@SuppressLint("NewApi")
public class MainActivity extends BaseActivity implements View.OnClickListener {

	/**
	 * Tab host built in onViewsReady; the back-key handler and the tab-change listener switch its
	 * current tab.
	 */
	private EwjFragmentTabHost tabHost;

	/**
	 * Titles, icon drawables and fragment classes are parallel arrays indexed by tab position,
	 * filled by initTabs with either five or four entries.
	 */
	private String[] tabTitles;
	private int[] tabIcons;
	private Class[] tabFragments;
	private View tabView;
	private LayoutInflater inflater;
	/**
	 * Time of the last back press that showed the exit toast; 0 until the first such press.
	 */
	private long lastBackPressTime = 0;
	private SimpleDraweeView homeImage;
	/**
	 * Home promotion read from the application at creation; when non-null it adds a blank middle
	 * tab and enables the floating promotion image.
	 */
	HomePromotionBean promotion;
	private BadgeView cartBadge;
	/** 标识是否由推送进入 */
	private boolean fromPush = false;
	private ProductInfoBean pushProduct;
	/**
	 * Per-channel cart item counts; every badge update shows their sum.
	 */
	private int bdshCount;
	private int kjjpCount;
	private int wjsCount;

	/**
	 * Index of the last selected tab, -1 until a tab change is seen; used to undo a tap on the
	 * blank tab and by the back key.
	 */
	private int currentTab = -1;
	/**
	 * State handler from the base class, taken in onViewsReady and null before that.
	 */
	private Handler handler;

	/**
	 * Two worker threads for background work such as clearing saved shop data; shut down in
	 * onDestroy.
	 */
	ExecutorService executor = Executors.newFixedThreadPool(2);// 创建线程池

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Window features must be requested before content is added, so this precedes
		// setContentView.
		getWindow().requestFeature(Window.FEATURE_NO_TITLE);
		// Fills the tab arrays that onViewsReady reads when it builds the tabs.
		initTabs();
		clearShopInfo();

		setContentView(R.layout.activity_main);
		// Starts the cart-count request, then the login, and asks for runtime permissions last.
		loadCartNum();
		login();
		checkPermissions();
	}

	@Override
	public void onDestroy() {
		// Stops the pool from accepting new tasks; tasks already queued still run.
		executor.shutdown();
		super.onDestroy();
	}

	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		// A notification carrying this extra opens the chat screen. The intent is then replaced
		// with an empty one so that later getIntent reads, such as the push routing in
		// handleStateMessage, no longer see the old extras.
		if (intent.hasExtra("com.netease.nim.EXTRA.NOTIFY_CONTENT.UNICORN")) {
			startActivity( new Intent(this, ChatActivity.class));
			setIntent(new Intent());
		}
	}

	/**
	 * Clears the saved shop info on a pool thread instead of the UI thread.
	 */
	private void clearShopInfo() {
		executor.execute(new Runnable() {

			@Override
			public void run() {
				EwjUtils.clearShopInfo(preferences);
			}
		});
	}

	@Override
	protected void handleStateMessage(Message msg) {
		super.handleStateMessage(msg);

		switch (msg.what) {

		// Returns to the home page by name.
		case 100006:
			EwjApplication.gotoHomePageByName("MainActivity");
			break;

		// Posted 800 ms after onViewsReady to route a push that launched this activity; all fields
		// stay empty when there is no intent.
		case 100015:
			String url = "";
			String name = "";
			String imgurl = "";
			String channelType = "";
			String shopId = "";
			String shopName = "";
			String pushValues = "";
			if (getIntent() != null) {
				pushProduct = (ProductInfoBean) getIntent()
						.getSerializableExtra("push_detail_product");
				fromPush = getIntent().getBooleanExtra(
						AppConfig.isFromPushKey, false);
				url = getIntent().getStringExtra(AppConfig.extraKey);
				name = getIntent().getStringExtra(AppConfig.extraTitle);
				imgurl = getIntent().getStringExtra(AppConfig.extraImage);
				channelType = getIntent()
						.getStringExtra(AppConfig.channelCatalogType);
				shopId = getIntent().getStringExtra(AppConfig.shopIdKey);
				shopName = getIntent().getStringExtra(AppConfig.shopNameKey);
				pushValues = getIntent().getStringExtra(
						AppConfig.pushValuesKey);
			}
			// Routing runs only when the intent is flagged as coming from a push, carries a
			// product, and has a url or push values; push values take precedence over the url.
			if (fromPush && pushProduct != null
					&& (!StringUtils.isEmpty(url) || !StringUtils.isEmpty(pushValues))) {
				// Push values are treated as a link and handed to the shared channel navigation.
				if (!StringUtils.isEmpty(pushValues)) {
					ProductInfoBean item = new ProductInfoBean();
					item.linkTo = pushValues.trim();
					EwjUtils.toActivityWithChannelParam(this, item, null);
				} else {
					// A url starting with p_ names a product. The WJS channel gets a push page
					// with shop id and name, and other channels open the product detail after
					// tracking a browse-start event.
					if (url.startsWith("p_")) {
						if (Enums.ChannelType.EWJ_WJS.value.equals(channelType)) {
							PushMsgBean pushMsg = new PushMsgBean();
							pushMsg.pushKey = url;
							pushMsg.pushShopId = shopId;
							pushMsg.pushShopName = shopName;
							pushMsg.pushChannelType = channelType;
							CartMsgCenter.getInstance(this).goWJSPushPage(
									pushMsg);
						} else {
							// 直接跳页面
							Tracker.trackProduct(
									Enums.EventType.GOODS_BROWSER_START.value,
									pushProduct.name, pushProduct.memberPrice,
									pushProduct.id);
							// Passes the pushed product and the push flag, the same extras this
							// activity read.
							Intent intent = new Intent(MainActivity.this,
									ProductDetailActivity.class);
							Bundle b = new Bundle();
							b.putSerializable("push_detail_product",
									pushProduct);
							b.putBoolean(AppConfig.isFromPushKey, true);
							intent.putExtras(b);
							startActivity(intent);
						}
					} else {
						// Other urls are pages. The WJS channel gets a push page with title and
						// share image, and other channels open them in the item screen with
						// showing and sharing enabled.
						if (Enums.ChannelType.EWJ_WJS.value.equals(channelType)) {
							PushMsgBean pushMsg = new PushMsgBean();
							pushMsg.pushKey = url;
							pushMsg.pushTitle = name;
							pushMsg.pushShareImg = imgurl;
							pushMsg.pushKey = url;
							CartMsgCenter.getInstance(this).goWJSPushPage(
									pushMsg);
						} else {
							Intent intent = new Intent(this,
									MyEwjItemActivity.class);
							intent.putExtra("item_name", name);
							intent.putExtra("item_img_url", imgurl);
							intent.putExtra("item_url", url);
							intent.putExtra("item_show", true);
							intent.putExtra("item_share", true);
							startActivity(intent);
						}
					}
				}
			}
			break;

		case 100033:
			// Re-sends the payload as message 100034 through the global dispatcher, keeping
			// msg.obj.
			Message m = handler.obtainMessage();
			m.what = 100034;
			m.obj = msg.obj;
			MessageDispatcher.getInstance().sendMessage(m);
			break;

		default:
			break;
		}
	}

	@Override
	protected void onViewsReady() {
		// The promotion image is shown only when a promotion with a non-empty icon url exists.
		homeImage = (SimpleDraweeView) this
				.findViewById(R.id.imgHomeP);
		if (promotion != null
				&& !TextUtils.isEmpty(promotion.getIconUrl())) {
			homeImage.setVisibility(View.VISIBLE);
			homeImage.setImageURI(promotion.getIconUrl());
		}

		inflater = LayoutInflater.from(this);
		tabHost = (EwjFragmentTabHost) findViewById(android.R.id.tabhost);
		// Fragments for every tab are placed into the fragmentLayout container.
		tabHost.setup(this, getFragmentManager(), R.id.fragmentLayout);
		int count = tabFragments.length;
		for (int i = 0; i < count; i++) {
			try {

				TabHost.TabSpec tabSpec = tabHost.newTabSpec(tabTitles[i])
						.setIndicator(createTabView(i));
				// Selects the cart tab: index 2 of four tabs, or index 3 of five, where index 2 is
				// the blank tab. Only the cart fragment gets the FROM_MAIN argument.
				if (count == 4 && i == 2 || count == 5 && i == 3) {
					Bundle b = new Bundle();
					b.putInt("from", Enums.CartFromType.FROM_MAIN.value);
					tabHost.addTab(tabSpec, tabFragments[i], b);
				} else {
					tabHost.addTab(tabSpec, tabFragments[i], null);
				}
				tabHost.getTabWidget().setDividerDrawable(
						R.color.transparent);
				// On each change, a switch to the blank tab is undone by returning to currentTab,
				// or to tab 0 while currentTab is still -1; any other title records its index in
				// currentTab.
				tabHost.setOnTabChangedListener(new TabHost.OnTabChangeListener() {
					@Override
					public void onTabChanged(String arg0) {
						for (int i = 0; i < tabTitles.length; i++) {
							/**
							 * 当点击空的Tab时，不跳转
							 */
							if (getString(R.string.emptestr).equals(
									tabTitles[i])
									&& getString(R.string.emptestr)
											.equals(arg0)) {
								tabHost.setCurrentTab(Math.max(currentTab, 0));
								break;
							}
							if (tabTitles[i].equals(arg0)) {
								currentTab = i;
								break;
							}
						}
					}
				});
			} catch (Exception e) {
				e.printStackTrace();
			}
		}

		// createTabView gave the cart tab's label this id, so the badge attaches to the cart tab.
		TextView cartNumTxt = (TextView) findViewById(R.id.main_cart_num_txt);
		cartBadge = new BadgeView(this);
		cartBadge.setTargetView(cartNumTxt);
		cartBadge.setBadgeGravity(Gravity.RIGHT | Gravity.TOP);

		// Shares the state handler with the cart message center, then schedules the push routing
		// case 100015 800 ms later.
		handler = getStateHandler();
		CartMsgCenter.getInstance(this).setBaseHandler(handler);
		if(handler != null){
			// 延迟处理推送带入的跳转
			handler.sendEmptyMessageDelayed(100015, 800);
		}
		// Starts the push service with the key from AppConfig.
		PushManager.startWork(this, 0, AppConfig.apiSecret);

	}


	
	/**
	 * Inflates one tab indicator with its icon above the title; the cart position gets the fixed
	 * id that onViewsReady later uses for the badge. Each call overwrites tabView with the new
	 * view.
	 */
	private View createTabView(int position) {
		tabView = inflater.inflate(R.layout.item_tab_view, null);
		TextView tab = (TextView) tabView.findViewById(R.id.tabView);
		if(tabFragments.length == 4 && position == 2 || tabFragments.length == 5 && position == 3){
			tab.setId(R.id.main_cart_num_txt);
		}
		tab.setCompoundDrawables(
				null,
				EwjUtils.getResourceId(getResources().getDrawable(
						tabIcons[position])), null, null);
		tab.setText(tabTitles[position]);
		return tabView;
	}


	/**
	 * With a promotion the arrays get five entries, where index 2 has the blank title, a blank
	 * icon and a null fragment; without one they get four. The three arrays must keep the same
	 * length and order.
	 */
	private void initTabs() {
		promotion = EwjApplication.promotionBean;
		if (promotion != null) {
			tabTitles = new String[] { getString(R.string.tab_home_page),
					getString(R.string.tab_channer),
					getString(R.string.emptestr),
					getString(R.string.tab_shopping_cart),
					getString(R.string.tab_myewj_sth), };

			tabIcons = new int[] { R.drawable.ic_home, R.drawable.ic_channel,
					R.drawable.ic_blank, R.drawable.ic_shoppingcart,
					R.drawable.ic_my };

			tabFragments = new Class[] { EwjSendingFragment.class,
					ChannelGoFragment.class, null, EwjCartFragment.class,
					MyEwjFragment.class, };
		} else {
			tabTitles = new String[] { getString(R.string.tab_home_page),
					getString(R.string.tab_channer),
					getString(R.string.tab_shopping_cart),
					getString(R.string.tab_myewj_sth), };

			tabIcons = new int[] { R.drawable.ic_home, R.drawable.ic_channel,
					 R.drawable.ic_shoppingcart,
					R.drawable.ic_my };

			tabFragments = new Class[] { EwjSendingFragment.class,
					ChannelGoFragment.class,  EwjCartFragment.class,
					MyEwjFragment.class, };
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back from any tab but the first jumps to tab 0. On tab 0, or while no tab is recorded, a
		// first press shows a toast and a second press within 2000 ms exits. For example, presses
		// at 10000 and then 11500 give 1500, which is not over 2000, so is_running is set false
		// and the process ends.
		if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) {
			if (currentTab > 0) {
				tabHost.setCurrentTab(0);
			} else {
				if (System.currentTimeMillis() - lastBackPressTime > 2000) {
					ToastUtils.show(getApplicationContext(), "再按一次退出程序");
					lastBackPressTime = System.currentTimeMillis();
				} else {
					preferences.put("is_running", false);
					this.finish();
					System.exit(0);
				}

			}
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}

	@Override
	public void onClick(View v) {
		// Only the promotion image is handled. It opens the promotion content link, with title,
		// share url and share description packed as a query-style string in description, and the
		// share image in imgUrl.
		if (v.getId() == R.id.imgHomeP) {
			if (promotion != null) {
				ProductInfoBean pBean = new ProductInfoBean();
				pBean.linkTo = promotion.getContentUrl();
				pBean.description = "title=" + promotion.getTitle()
						+ "&shareUrl=" + promotion.getShareUrl()
						+ "&shareDescribe=" + promotion.getShareDescribe();
				pBean.imgUrl = promotion.getShareImgUrl();
				EwjUtils.toActivityWithChannelParam(this, pBean, Enums.EventType.CLICK_HOME_PROMOTION);
			}
		}
	}

	@Subscribe
	public void onEvent(PagingInfo event) {
		if (event != null) {
			bdshCount = event.left;
			kjjpCount = event.top;
			wjsCount = event.right;
			LogUtils.d("首页请求购物车数量：" + (event.left + event.top + event.right));
			cartBadge.setBadgeCount((bdshCount + kjjpCount + wjsCount));
		}
	}

	@Subscribe
	public void onEvent(IdName event) {
		if (event != null) {
			if (Enums.ChannelType.EWJ_BDSH.value.equals(event.label)) {
				bdshCount = event.index;
			} else if (Enums.ChannelType.EWJ_KJJP.value.equals(event.label)) {
				kjjpCount = event.index;
			} else if (Enums.ChannelType.EWJ_WJS.value.equals(event.label)) {
				wjsCount = event.index;
			}
			cartBadge.setBadgeCount((bdshCount + kjjpCount + wjsCount));
		}
	}

	/**
	 * 加载购物车数量
	 */
	private void loadCartNum() {
		// Requests counts for the shop id saved in preferences; only a response whose state is ok
		// replaces all three counts and the badge.
		EwjManager.createManager(getApplication()).getCartNum(this,
				preferences.getString("EWJ_SHOP_ID"), true,
				new TaskObserver() {

					@Override
					public void update(TaskObservable o, BaseResponse data) {
						if (data instanceof GetCartNumResponse) {
							GetCartNumResponse resp = (GetCartNumResponse) data;
							if (resp == null
									|| null == resp.state
									|| (resp.state != "ok" && !resp.state
											.equals("ok"))) {
								return;
							}
							bdshCount = resp.bdshCount;
							kjjpCount = resp.kjjpCount;
							wjsCount = resp.wjsCount;
							cartBadge.setBadgeCount((bdshCount + kjjpCount + wjsCount));
						}
					}
				});

	}

	@Override
	public void busEvent(ParamsHolder event) {
		// A bus event with params 6 reloads the cart counts.
		if (6 == event.getParams()) {
			loadCartNum();
		}
	}

	/**
	 * Gets one line for each storage or phone-state permission that addDeniedPermission did not
	 * queue.
	 */
	private String permissionInfo;
	/**
	 * Request code that identifies this permission request in results.
	 */
	private final int SDK_PERMISSION_REQUEST = 127;

	@TargetApi(23)
	private void checkPermissions() {

		// Runtime permissions exist only from API 23. Location permissions are queued whenever
		// they are not granted; storage and phone state are queued only when not granted and no
		// rationale is due.
		if (Build.VERSION.SDK_INT >= 23) {
			ArrayList<String> needRequestPermissonList = new ArrayList<String>();
			if (checkSelfPermission(Manifest.permission.ACCESS_FINE_LOCATION) !=
					PackageManager.PERMISSION_GRANTED ) {
				needRequestPermissonList.add(Manifest.permission.ACCESS_FINE_LOCATION);
			}
			if (checkSelfPermission(Manifest.permission.ACCESS_COARSE_LOCATION) !=
					PackageManager.PERMISSION_GRANTED  ) {
				needRequestPermissonList.add(Manifest.permission.ACCESS_COARSE_LOCATION);
			}

			if (addDeniedPermission(needRequestPermissonList, Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
				permissionInfo += "Manifest.permission.WRITE_EXTERNAL_STORAGE Deny \n";
			}

			if (addDeniedPermission(needRequestPermissonList, Manifest.permission.READ_PHONE_STATE)) {
				permissionInfo += "Manifest.permission.READ_PHONE_STATE Deny \n";
			}

			// Asks once for all queued permissions and skips the call when nothing is missing.
			if (needRequestPermissonList.size() > 0) {
				requestPermissions(needRequestPermissonList.toArray(new String[needRequestPermissonList.size()]),
						SDK_PERMISSION_REQUEST);
			}

		}
	}

	/**
	 * 权限未授予且无需解释时加入待申请列表并返回 false，否则返回 true
	 */
	@TargetApi(23)
	private boolean addDeniedPermission(ArrayList<String> needRequestPermissonList, String permission) {
		// A permission that needs a rationale is not queued and reports true, the same as a
		// granted one.
		if (checkSelfPermission(permission) != PackageManager.PERMISSION_GRANTED && !shouldShowRequestPermissionRationale(permission)) {
			needRequestPermissonList.add(permission);
			return false;
		}
		return true;
	}

	@TargetApi(23)
	@Override
	public void onRequestPermissionsResult(
			final int requestCode, 
			final String[] permissions, 
			final int[] grantResults) {
		// Results are only passed to the base class; nothing here reacts to them.
		super.onRequestPermissionsResult(requestCode, permissions, grantResults);
	}


}
