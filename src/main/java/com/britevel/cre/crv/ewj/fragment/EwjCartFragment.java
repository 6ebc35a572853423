/*
 * Shows the shopping cart as one WebView page inside a ViewPager, with an edit button in the title
 * bar, channel tabs that carry count badges, and an underline that slides under the selected tab.
 * onCreateView builds the views once, registers the fragment's handler with CartMsgCenter,
 * requests cart counts and creates the WebView. The cart URL is loaded later, by updateTabs, when
 * a page is selected. Messages from the web layer arrive in onMessage and set the edit state,
 * badge counts, reloads and stored JavaScript callbacks. Any path that sets urlLoaded to false
 * makes the next updateTabs load the cart URL again.
 */
package com.britevel.cre.crv.ewj.fragment;

import android.animation.ObjectAnimator;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.Parcelable;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.britevel.cre.crv.ewj.R;
import com.britevel.cre.crv.ewj.activity.channel.FindShopFailActivity;
import com.britevel.cre.crv.ewj.application.EwjApplication;
import com.britevel.cre.crv.ewj.constants.AppConfig;
import com.britevel.cre.crv.ewj.constants.CartMsgCenter;
import com.britevel.cre.crv.ewj.event.IdName;
import com.britevel.cre.crv.ewj.event.PagingInfo;
import com.britevel.cre.crv.ewj.event.ParamsHolder;
import com.britevel.cre.crv.ewj.event.ShopRef;
import com.britevel.cre.crv.ewj.response.home.GetCartNumResponse;
import com.britevel.cre.crv.ewj.ui.BadgeView;
import com.britevel.cre.crv.ewj.utils.WebViewHelper;
import com.britevel.cre.crv.lib.common.Enums;
import com.britevel.cre.crv.lib.netmanager.response.BaseResponse;
import com.britevel.cre.crv.lib.netmanager.task.TaskObservable;
import com.britevel.cre.crv.lib.netmanager.task.TaskObserver;
import com.britevel.cre.crv.lib.ui.CustomViewPager;
import com.britevel.cre.crv.lib.utils.LogUtils;
import com.britevel.cre.crv.lib.utils.StringUtils;
import com.britevel.cre.crv.lib.utils.WebViewCookieUtils;
import com.maa.android.agent.instrumentation.Instrumented;
import com.mato.sdk.instrumentation.WebviewInstrumentation;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * 购物车页面：顶部标签、购物车网页以及各频道购物车数量红点。
 */
@Instrumented
public class EwjCartFragment extends BaseFragment implements View.OnClickListener {

	/** 编辑按钮 */
	private TextView editText;
	/** 全球code、物价生活、物价生活国际馆 的文本*/
	private TextView ewjText,globalText,wjsText;
	/** 全球code、物价生活、物价生活国际馆 的布局*/
	private LinearLayout ewjLayout,globalLayout,wjsLayout;
	/** 购物车页面的ViewPager */
	private CustomViewPager cartPager;
	/**
	 * Pages of the pager, index-aligned with urls and webHolders, so index 0 of each list always
	 * refers to the same cart page.
	 */
	private ArrayList<WebView> webViews;
	/** 购物车ViewPager适配器 */
	private CartPagerAdapter pagerAdapter;
	/** domView是顶部的下划线，用来标志当前选中tab */
	private View domView; 
	/**
	 * Screen width and underline width in pixels. domWidth is 100dp converted by dip2px in
	 * onCreate.
	 */
	private int deviceWidth,domWidth;
	/**
	 * Gap in pixels between the start of a half-screen tab slot and the underline that is centred
	 * in it. pageX uses it for every page offset.
	 */
	private float domSpaceWidth;
	/** 手指滑动结束，动画停下时，下划线的位置。*/
	private float domTargetX;
	/** 当前显示的选项卡 */
	private int currentPage = 0;
	/** 红点：物价生活、全球code、物价生活国际馆。 */
	private BadgeView globalBadge,wjsBadge,ewjBadge;
	/** 物价生活、全球code不同链接。 */
	private List<String> urls = new ArrayList<String>();
	/** 购物车的编辑状态 */
	private boolean editMode = false;
	/**
	 * urlLoaded guards the one-time load in updateTabs. Event handlers clear it so that the next
	 * tab update reloads the cart page.
	 */
	private boolean reloadPending = false, refreshPending = false, urlLoaded = false;
	/** h5回调脚本 */
	private String callbackScript;
	/** 当前activity的handler */
	private Handler handler2;
	/**
	 * Channel passed in the fragment arguments. When it is null, refreshCartNum chooses the start
	 * page on its first successful response.
	 */
	private String channelType = null;
	/**
	 * True until the first successful count response has selected a page. After that, onResume
	 * reselects the current page itself.
	 */
	private boolean firstLoad = true;
	/**
	 * Holders that created each WebView. They give access to the page's JavaScript bridge for edit
	 * toggling and reloads.
	 */
	private ArrayList<WebViewHelper> webHolders;
	/**
	 * Cached so that repeated onCreateView calls return the same view tree without inflating again
	 * or re-registering anything.
	 */
	private View rootView;
	/** 查看来源 */
	private int fromType;
	/**
	 * 上一次的X偏移位
	 */
	float pageOffset = 0.0f;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		deviceWidth = EwjApplication.getDeviceWidth();
		
		//判断动态tab顶部的滑动块宽带
		domWidth = dip2px(100.0f);
		// Integer arithmetic on the half screen. Example: width 1080 at density 3 gives domWidth
		// 300, so the gap is (540 - 300) / 2 = 120.
		domSpaceWidth =( deviceWidth/2-domWidth)/2;
		domTargetX = domSpaceWidth;
		LogUtils.i("domWidth："+domWidth);
		LogUtils.i("domSpaceWidth："+domSpaceWidth);
		Bundle args = getArguments();
		if(args!=null){
			// Source of the screen. onCreateView compares it with FROM_MAIN to hide the back
			// button, and it is sent inside every PagingInfo post.
			this.fromType = args.getInt("from");
			//频道参数
			this.channelType = args.getString(AppConfig.channelCatalogType);
		}
		//首页默认进入直接进入某频道
		if(!TextUtils.isEmpty(channelType)){
			// Only the channel with the international-store type selects a page here. Any other
			// channel keeps the default page 0.
			if(Enums.ChannelType.EWJ_WJS.value.equals(channelType)){
				currentPage = 0;
			}
		}
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		if(rootView == null){
			rootView = inflater.inflate(R.layout.ewj_cart_fragment, container,false);
			domView = rootView.findViewById(R.id.cart_tab_dom);
			// Puts the underline at its resting position before any animation runs, so the first
			// slideToPage starts from the right place.
			domView.setX(pageX(currentPage));
			//从首页底部进入时隐藏返回按钮
			if(this.fromType==Enums.CartFromType.FROM_MAIN.value){
				rootView.findViewById(R.id.ewj_back_layout).setVisibility(View.INVISIBLE);
			}else{
				rootView.findViewById(R.id.ewj_back_layout).setVisibility(View.VISIBLE);
			}
			//title
			((TextView)rootView.findViewById(R.id.ewj_title)).setText(getString(R.string.tab_car));
			//editText
			editText = ((TextView) rootView.findViewById(R.id.ewj_cart_title_right_txt));
			editText.setOnClickListener(this);

			ewjLayout = (LinearLayout) rootView.findViewById(R.id.cart_ewj_layout);
			globalLayout = (LinearLayout) rootView.findViewById(R.id.cart_global_layout);
			wjsLayout = (LinearLayout) rootView.findViewById(R.id.cart_wjs_layout);
			ewjLayout.setOnClickListener(this);
			globalLayout.setOnClickListener(this);
			wjsLayout.setOnClickListener(this);
			
			ewjText = (TextView) rootView.findViewById(R.id.cart_ewj);
			globalText = (TextView) rootView.findViewById(R.id.cart_global);
			wjsText = (TextView) rootView.findViewById(R.id.cart_wjs);
			//物价生活红点
			ewjBadge = new BadgeView(context);
			ewjBadge.setTargetView(ewjText);
			ewjBadge.setBadgeGravity(Gravity.TOP|Gravity.RIGHT);
			//全球code红点
			globalBadge = new BadgeView(context);
			globalBadge.setTargetView(globalText);
			globalBadge.setBadgeGravity(Gravity.TOP|Gravity.RIGHT);
			//物价生活国际馆红点
			wjsBadge = new BadgeView(context);
			wjsBadge.setTargetView(wjsText);
			wjsBadge.setBadgeGravity(Gravity.TOP|Gravity.RIGHT);
			//购物车ViewPager
			cartPager = (CustomViewPager) rootView.findViewById(R.id.cart_pager);
			// Allows the user to swipe between pages. A limit of 2 keeps up to two neighbouring
			// pages alive, so their WebViews are not re-added.
			cartPager.setScanScroll(true);
			cartPager.setOnPageChangeListener(new PageChangeListener());
			pagerAdapter = new CartPagerAdapter();
			cartPager.setAdapter(pagerAdapter);
			cartPager.setOffscreenPageLimit(2);

			// Clears the global initialized flag each time a new cart view tree is built.
			AppConfig.isInitialized = false;
			if (handler2 == null) {
				handler2 = getHandler(); 
			}
			// 注册当前handler接收消息
			CartMsgCenter.getInstance(getActivity()).removeHandlers();
			// Earlier handlers are removed first, so cart messages are delivered to handler2.
			// handler2 is also passed to every WebViewHelper.
			CartMsgCenter.getInstance(getActivity()).setHandler(handler2);
			//请求网络，刷新购物车数量
			refreshCartNum();
			//初始化网页
			initWebviews();
		}
		return rootView;
	}
	/**
	 * 初始化购物车网页。
	 */
	public void initWebviews() {
		webViews = new ArrayList<WebView>();
		webHolders = new ArrayList<WebViewHelper>();
		//目前购物车网页数组为1
		for (int i = 0; i < 1; i++) {
			WebViewHelper wvHolder = new WebViewHelper(getActivity(), handler2);
			WebView webview = wvHolder.getInstance();
			String url = "";
			if (i == 0) {
				url = EwjApplication.mConfigCaches.get(Enums.RequestMethod.CART_URL.value)
						+ channelPath(i) + "/"
						+ preferences.getString("EWJ_SHOP_ID");
			}
			LogUtils.i(i+"购物车加载的地址："+url);
			urls.add(url);
			webViews.add(webview);
			webHolders.add(wvHolder);
		}
		// The adapter reads webViews, so this call makes the pager create the newly added page. No
		// URL is loaded at this point.
		pagerAdapter.notifyDataSetChanged();
	}
	/**
	 * 通过滑动手势，更新上面tab的UI样式，并且加载网页
	 */
	private void updateTabs() {
		switch (currentPage) {
		case 0:
			// Page 0 belongs to the international-store tab, so that label is drawn black and
			// larger while the other two are grey.
			ewjText.setTextColor(Color.parseColor("#666666"));
			globalText.setTextColor(Color.parseColor("#666666"));
			wjsText.setTextColor(Color.parseColor("#000000"));
			ewjText.setTextSize(17.333333333f);
			globalText.setTextSize(17.333333333f);
			wjsText.setTextSize(18.666666667f);
			// The cart URL is loaded once per cycle. The no-shop redirect is checked at the same
			// time, but the URL is still loaded afterwards if it is not empty.
			if (!urlLoaded) {
				//记录是否绑定商店，如果没有，跳转没有绑定商店的页面。
				if (!TextUtils.isEmpty(preferences.getString("user_name"))
						&& TextUtils.isEmpty(preferences.getString("EWJ_SHOP_ID"))) {
					Intent intent = new Intent(getActivity(),
							FindShopFailActivity.class);
					// 购物车：没有选中商店时，来源标记为购物车
					intent.putExtra("fromType",
							Enums.AdrressListFromType.FROM_CART.value);
					startActivity(intent);
				}
				//第一个购物车页面，如果连接不为空。加载网页
				if (!TextUtils.isEmpty(urls.get(0))) {
					//首先添加cookie
			        WebViewCookieUtils.setCookies(getActivity(), urls.get(0)); 
			        
					WebView webView = webViews.get(0);
					String url = urls.get(0);
					if (webView instanceof WebView){
					    WebviewInstrumentation.loadUrl(webView, url);
					}else{
					    webView.loadUrl(url);
					}
				}
				urlLoaded = true;
			}
			// Shows the edit button only when the current badge count is above zero. A count of
			// zero hides it but keeps its space.
			if(wjsBadge.getBadgeCount() > 0){
				//编辑按钮
				editText.setVisibility(View.VISIBLE);
			}else{
				editText.setVisibility(View.INVISIBLE);
			}
			break;
		default:
			break;
		}
	}

	private class PageChangeListener implements ViewPager.OnPageChangeListener {
		@Override
		public void onPageScrollStateChanged(int state) {
		}
		@Override
		public void onPageScrolled(int position, float positionOffset,int positionOffsetPixels) {
		}
		// 手指滑动之后调用
		@Override
		public void onPageSelected(int position) {
			// Fires for swipes as well as for setCurrentItem calls that change the page, for
			// example from onClick or refreshCartNum.
			handlePageSelected(position);
		}
	}

	/**
	 * 翻页成功后处理。 通过滑动手势，更新上面tab的UI样式，并且根据页面加载网页
	 */
	private void handlePageSelected(int position) {
		LogUtils.i("onPageSelected："+position);
		// A logged-in user with no shop id is redirected, and the method returns before
		// slideToPage, so the tabs and underline are not updated.
		if (position == 0 && !TextUtils.isEmpty(preferences.getString("user_name"))
				&& TextUtils.isEmpty(preferences.getString("EWJ_SHOP_ID"))) {
			Intent intent = new Intent(getActivity(), FindShopFailActivity.class);
			// 购物车：没有选中商店时，来源标记为购物车
			intent.putExtra("fromType",Enums.AdrressListFromType.FROM_CART.value);
			startActivity(intent);
			currentPage = 0;
			cartPager.setCurrentItem(currentPage);
			position = currentPage;
			return;
		} else {
			// currentPage still holds the page being left, so this toggles edit mode off on that
			// page before the selection moves.
			if (editMode) {
				WebViewHelper webViewHelper = webHolders.get(currentPage);
				webViewHelper.getJsForWeb().toggleGoodsEdit();
			}
		}
		slideToPage(position);
	}
	
	private void slideToPage(int position) {
		currentPage = position;
		updateTabs();
		float toX = pageX(currentPage);
		LogUtils.i("toX："+toX);
		float frX = domView.getTranslationX();
		float ptX = domTargetX;
		// Animates through three keyframes: from the current translation, through the last target,
		// to the new target. An animation interrupted mid-swipe therefore still ends at toX.
		ObjectAnimator animator = ObjectAnimator.ofFloat(domView, "translationX", frX,ptX,toX);
		animator.setDuration(300);
		animator.start();
		// Stored as the next animation's middle keyframe.
		domTargetX = toX;
		pageOffset = 0.0f;
	}
	
	/**
	 * 
	 * @param page 当前第几页
	 * @return page对应的下划线偏移位
	 */
	private float pageX(int page) {
		// Centres the underline in its half-screen slot. With a gap of 120 and a width of 300,
		// page 0 gives 2*1*120 - 120 = 120 and page 1 gives 2*2*120 - 120 + 300 = 660.
		return 2*(page+1)*domSpaceWidth-domSpaceWidth+page*domWidth;
	}

	/**
	 * 粗放尺寸转换为像素
	 * 
	 * @param dpValue 输入的粗放尺寸
	 * @return int 输出的像素大小
	 */
	public int dip2px(float dpValue) {
		final float scale = getActivity().getResources().getDisplayMetrics().density;
		// Adding 0.5 before truncation rounds to the nearest pixel. For example, 100dp at density
		// 2.75 gives 275.5, which becomes 275.
		return (int) (dpValue * scale + 0.5f);
	}

	/** 处理handler传来的消息 */
	@Override
	protected void onMessage(Message msg) {
		if (msg != null) {
			switch (msg.what) {
			//初始化handle传递信息模式
			case 100010: {
				editText.setText("编辑");
				editMode = false;
				if (webViews != null && webViews.size() > 0) {
					refreshCartNum();
					// 没绑定商店的指定
					if (currentPage == 0
							&& !TextUtils.isEmpty(preferences.getString("user_name"))
							&& TextUtils.isEmpty(preferences
									.getString("EWJ_SHOP_ID"))) {
						Intent intent = new Intent(context,
								FindShopFailActivity.class);
						intent.putExtra("fromType",
								Enums.AdrressListFromType.FROM_CART.value);
						context.startActivity(intent);
						// Leaves the switch early, so updateTabs and the callback script are
						// skipped until the next reset message.
						break;
					}
					updateTabs();
					doWebCallback(webViews.get(0));
				}
				break;
			}
			//保存回调脚本并重新登录
			case 100016: {
				// The script is kept until doWebCallback runs and clears it. Within this class,
				// that call is made only when message 100010 arrives.
				callbackScript = (String) msg.obj;
				login();
				break;
			}
			//是否处于编辑状态
			case 100035: {
				// The web page reports its edit state, and the title button shows 编辑 or 完成 to
				// match it.
				Boolean isEnable = (Boolean) msg.obj;
				editMode = isEnable;
				if (!editMode) {
					editText.setText("编辑");
				} else {
					editText.setText("完成");
				}
				break;
			}
			//更新购物车数量
			case 100036: {
				// The badge changes only while page 0 is shown, but the edit button visibility
				// follows goodsNum on every page.
				int goodsNum = (Integer) msg.obj;
				if (currentPage == 0) {
					wjsBadge.setBadgeCount(goodsNum);
				}
				if (goodsNum > 0) {// 在物价生活国际馆标签情况下，有商品，就显示编辑功能
					editText.setVisibility(View.VISIBLE);
				} else {
					editText.setVisibility(View.INVISIBLE);
				}
				//发送通知，在首页显示购物车小红点
				EventBus.getDefault().post(
						new PagingInfo(currentPage, ewjBadge.getBadgeCount(), globalBadge
								.getBadgeCount(), wjsBadge.getBadgeCount(), fromType));
				break;
			}
			//网页重新加载
			case 100037: {
				// The reload goes through the page's JavaScript bridge and uses the URL stored for
				// page 0.
				webHolders.get(0).getJsForWeb().cartReload(urls.get(0));
				break;
			}
			default:
				break;
			}
		}
	}

	/** 获取购物车数量，重绘红点 */
	private void refreshCartNum() {
		// Requests the counts for the stored shop id. The observer then updates all three badges
		// from one GetCartNumResponse.
		manager.getCartNum(getActivity(),
				preferences.getString("EWJ_SHOP_ID"), true, new TaskObserver() {
					@Override
					public void update(TaskObservable o, BaseResponse response) {
						if (response instanceof GetCartNumResponse) {
							GetCartNumResponse responses = (GetCartNumResponse) response;
							if (responses != null && responses.state != null) {
								if (responses.state == "ok" || responses.state.equals("ok") && ewjBadge != null) {
									LogUtils.e("购物车请求购物车数量：" + responses.result);
									ewjBadge.setBadgeCount(responses.bdshCount);
									globalBadge.setBadgeCount(responses.kjjpCount);
									wjsBadge.setBadgeCount(responses.wjsCount);
									// Runs only on the first successful response when no channel
									// was passed in. handlePageSelected loads the page and
									// firstLoad stops this from running again.
									if(firstLoad && channelType==null){
										//默认显示物价生活国际馆 
										if(responses.wjsCount>0){
											currentPage = 0;
										}
										firstLoad = false;
										handlePageSelected(currentPage);
										// Keeps the pager in step with the page just handled. If
										// the pager is already on that page, nothing more is
										// fired.
										cartPager.setCurrentItem(currentPage);
									}
									// 发送通知，在首页显示购物车小红点
									EventBus.getDefault().post(
											new PagingInfo(currentPage, ewjBadge
													.getBadgeCount(), globalBadge
													.getBadgeCount(), wjsBadge
													.getBadgeCount(), fromType));
								}
							}
						}
					}
				});
	}

	private class CartPagerAdapter extends PagerAdapter {

		@Override
		public void notifyDataSetChanged() {
			super.notifyDataSetChanged();
		}
		@Override
		public void destroyItem(View container, int position, Object object) {
			((ViewPager) container).removeView(webViews.get(position));
		}
		@Override
		public void finishUpdate(View container) {
		}

		@Override
		public int getCount() {
			// The pager shows no pages until initWebviews has filled webViews.
			return webViews != null ? webViews.size() : 0;
		}
		@Override
		public Object instantiateItem(View container, int position) {
			((ViewPager) container).addView(webViews.get(position));
			return (webViews.get(position));
		}

		@Override
		public Object instantiateItem(ViewGroup container, int position) {
			((ViewPager) container).addView(webViews.get(position));
			return (webViews.get(position));
		}

		@Override
		public boolean isViewFromObject(View arg0, Object arg1) {
			return arg0 == (arg1);
		}

		@Override
		public void restoreState(Parcelable arg0, ClassLoader arg1) {
		}

		@Override
		public Parcelable saveState() {
			// No state is saved, so the pages are rebuilt from webViews after a restore.
			return null;
		}
		@Override
		public void startUpdate(View container) {
		}
	}

	/**
	 * 在主线程中调用web回调方法来刷新页面
	 */
	public void doWebCallback(final WebView webView) {
		if (webView != null) {
			// post runs the script on the WebView's UI thread once. Nothing happens when no callback
			// script is stored.
			webView.post(new Runnable() {
				@Override
				public void run() {
					if (!StringUtils.isEmpty(callbackScript)) {
						LogUtils.d("webCallback:" + callbackScript);
						// The javascript: prefix makes the WebView run the script in the page that
						// is already loaded, instead of opening a new document.
						String url = "javascript:" + callbackScript;
						if (webView instanceof WebView){
						    WebviewInstrumentation.loadUrl(webView,url);
						}else{
						    webView.loadUrl(url);
						}
						callbackScript = null;
					}
				}
			});
		}
	}
	/**
	 * 点击事件
	 */
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			// Toggles edit mode in the current page's web content. The page then reports the new
			// state back through message 100035.
			case R.id.ewj_cart_title_right_txt:	{// 编辑按钮
				if (webHolders != null && webHolders.size() > 0) {
					WebViewHelper webViewHelper = webHolders.get(currentPage);
					webViewHelper.getJsForWeb().toggleGoodsEdit();
				}
				break;
			}
			case R.id.cart_wjs_layout: {	// 物价生活国际馆
				// Without a bound shop, this tab opens FindShopFailActivity. Otherwise it moves to
				// page 0 only if another page is showing.
				if (!TextUtils.isEmpty(preferences.getString("user_name"))	&& TextUtils.isEmpty(preferences.getString("EWJ_SHOP_ID"))) {
					Intent intent = new Intent(context,FindShopFailActivity.class);
					// 购物车：没有选中商店时，来源标记为购物车
					intent.putExtra("fromType",Enums.AdrressListFromType.FROM_CART.value);
					context.startActivity(intent);
				} else {
					if (currentPage != 0) {
						cartPager.setCurrentItem(0);
					}
				}
				break;
			}
			default: {
				break;
			}
		}
	}
	/**
	 * 页面对应的频道路径
	 */
	private String channelPath(int currentPage) {
		// Every page index maps to the same channel path.
		switch (currentPage) {
		case 0:
			return Enums.ChannelType.EWJ_WJS.value;
		default:
			return Enums.ChannelType.EWJ_WJS.value;
		}
	}
	//页面恢复时重新注册handler
	@Override
	public void onResume() {
		super.onResume();
		if (handler2 == null) {
			handler2 = getHandler();
		}
		// Registers handler2 again, so cart messages reach this fragment after it returns to the
		// screen.
		CartMsgCenter.getInstance(getActivity()).removeHandlers();
		CartMsgCenter.getInstance(getActivity()).setHandler(handler2);
		//距离上一次登陆时间较长，重新登陆
		long now = System.currentTimeMillis();
		long lately = preferences.getLong("lately_login_time");
		// A value of 0 means no login time is stored, so the time check is skipped. At 48 minutes,
		// that is 2,880,000 ms or more since the last login, login is called again.
		if (lately != 0) {
			long delta_time = now - lately;
			if (delta_time >= 1000 * 60 * 48) {// 48分钟=1000 * 60 * 48
				login();
			}
		}
		// 频道页及后退时加载对应标签
		if (!firstLoad || !TextUtils.isEmpty(channelType)) {
			handlePageSelected(currentPage);
			cartPager.setCurrentItem(currentPage);
		}
	}
	/**
	 * 页面暂停时退出编辑状态
	 */
	@Override
	public void onPause() {
		super.onPause();
		// Leaving the screen turns edit mode off by toggling it. editMode itself is updated when
		// the page sends message 100035.
		if (webHolders != null && webHolders.size() > 0) {
			if (editMode) {
				WebViewHelper webViewHelper = webHolders.get(currentPage);
				webViewHelper.getJsForWeb().toggleGoodsEdit();
			}
		}
	}
	/**
	 * 销毁网页
	 */
	@Override
	public void onDestroy() {
		// Each holder's WebView is destroyed, followed by each list entry. All of this happens
		// before super.onDestroy.
		if (webHolders != null) {
			for(int i=0;i<webHolders.size();i++){
				webHolders.get(i).getWebView().destroy();
			}
		}
		if (webViews != null) {
			for(int i=0;i<webViews.size();i++){
				webViews.get(i).destroy();
			}
		}
		super.onDestroy();
	}
	//商店变更后重新加载购物车网页
	@Subscribe  
    public void onEvent(ShopRef ref) {  
		// Only an event with a non-empty shop id reloads the page. The new URL uses the shop id
		// from preferences, not the one in the event.
		if (ref != null && !TextUtils.isEmpty(ref.getShopId())) {
			//重新刷新购物车网页
			String url = EwjApplication.mConfigCaches.get(Enums.RequestMethod.CART_URL.value)
					+ channelPath(0) + "/"
					+ preferences.getString("EWJ_SHOP_ID");
			// Replaces the single URL while keeping index 0 aligned with webViews.
			urls.remove(0);
			urls.add(url);
			cartPager.setCurrentItem(0);
			WebView webView = webViews.get(0);
			String url1 = urls.get(0);
			if (webView instanceof WebView){
			    WebviewInstrumentation.loadUrl(webView,url1);
			}else{
			    webView.loadUrl(url1);
			}
			// Cleared after the immediate load, so the next updateTabs loads the URL once more.
			urlLoaded = false;
		}
        
    }  
	@Override
	public void busEvent(final ParamsHolder params) {
		if (params != null) {
			switch (params.getParams()) {
			// Event type 0 rebuilds the cart URL from the current shop id. Loading waits for the
			// next updateTabs.
			case 0: {
				refreshCartNum();
				urlLoaded = false;
				urls.remove(0);
				urls.add(EwjApplication.mConfigCaches
						.get(Enums.RequestMethod.CART_URL.value)
						+ channelPath(0) + "/" + preferences.getString("EWJ_SHOP_ID"));
				break;
			}
			case 2:
			case 3: 
			// Event types 2, 3 and 5 clear the pending flags, mark the page for reload and refresh
			// the counts.
			case 5: {
				reloadPending = false;
				refreshPending = false;
				urlLoaded = false;
				refreshCartNum();
				break;
			}
			default:
				break;
			}
		}
	}
	//频道购物车数量变化事件
	@Subscribe
	public void onEvent(IdName ref) {
		if (ref != null) {
			// Only events labelled with the international-store channel are used. index becomes
			// that badge count, and the next tab update reloads page 0.
			if (Enums.ChannelType.EWJ_WJS.value.equals(ref.label)) {
				wjsBadge.setBadgeCount(ref.index);
				urlLoaded = false;
				currentPage = 0;
			}
		}
	}
	//改变红点信息
	@Subscribe
	public void onEvent(PagingInfo ref) {
		if (ref != null) {
			// Skips events whose bottom field equals this fragment's fromType and accepts only
			// type 0. For accepted events, right becomes the international-store badge count.
			if (ref.bottom != fromType && ref.type == 0) {
				wjsBadge.setBadgeCount(ref.right);
				urlLoaded = false;
				currentPage = 0;
			}
		}
	}
}
