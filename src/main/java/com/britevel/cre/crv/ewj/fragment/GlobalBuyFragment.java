/*
 * Shows the global-purchase screen: a row of category tabs over a swipeable pager of web pages,
 * plus a search bar and an add-to-cart fly-in animation. The category list comes either from the
 * cached EwjConstants.globalBuybeans or from an asynchronous request answered in update(), and
 * either way iniController, iniListener and iniVariable then run in that order. Tabs and pages
 * share one index, because each tab's id is its position. Tab clicks and page swipes each drive
 * the other, with mIsClick marking which side started the switch. Cart messages reach onMessage
 * through the handler registered with CartMsgManager; they load a thumbnail whose completion runs
 * the animation on an overlay added to the window's decor view.
 */
package com.britevel.cre.crv.ewj.fragment;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.Parcelable;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.LinearInterpolator;
import android.view.animation.ScaleAnimation;
import android.view.animation.TranslateAnimation;
import android.webkit.WebView;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.HorizontalScrollView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.baidu.mobstat.StatService;
import com.britevel.cre.crv.ewj.R;
import com.britevel.cre.crv.ewj.activity.search.ScanSearchActivity;
import com.britevel.cre.crv.ewj.activity.search.SearchActivity;
import com.britevel.cre.crv.ewj.application.EwjApplication;
import com.britevel.cre.crv.ewj.bean.CatalogBean;
import com.britevel.cre.crv.ewj.bean.PositionBean;
import com.britevel.cre.crv.ewj.constants.CartMsgManager;
import com.britevel.cre.crv.ewj.constants.EwjConstants;
import com.britevel.cre.crv.ewj.constants.EwjUrlConstants;
import com.britevel.cre.crv.ewj.response.global.GetGlobalCatalogResponse;
import com.britevel.cre.crv.ewj.ui.EwjPopupWindow;
import com.britevel.cre.crv.ewj.utils.EwjWebView;
import com.britevel.cre.crv.ewj.utils.ToolUtils;
import com.britevel.cre.crv.lib.netmanager.response.BaseResponse;
import com.britevel.cre.crv.lib.netmanager.task.TaskObservable;
import com.britevel.cre.crv.lib.utils.EwjLogUtils;
import com.britevel.cre.crv.lib.utils.EwjToast;
import com.britevel.cre.crv.lib.utils.StringUtils;
import com.maa.android.agent.instrumentation.Instrumented;
import com.mato.sdk.instrumentation.WebviewInstrumentation;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.assist.ImageLoadingListener;

import java.util.ArrayList;
import java.util.List;

/**
 * @title GlobalBuyFragment.java
 * @package com.britevel.cre.crv.ewj.fragment
 * @description 环球专购
 */
@Instrumented
public class GlobalBuyFragment extends BaseFragment implements RadioGroup.OnCheckedChangeListener, View.OnClickListener {
	private static String TAG = GlobalBuyFragment.class.getSimpleName();
	private LinearLayout EntryView; // 加载的主页面
	private ImageView mImageView; // 标签下方的游标
	private RadioGroup mRadioGroup; // 分类标签
	/**
	 * Computed once, when the class is initialised, as a quarter of the device width, so four tabs
	 * fit across the screen; for example 1080 px gives 270 px per tab.
	 */
	private static final int TAB_WIDTH = EwjApplication.getDeviceWidth() / 4;
	private int mCurrentTabIndex = 0; // 当前Tab页面索引
	private float mCurrentCheckedRadioLeft; // 当前复选框距离左边位置:
											// 用来移动底部的游标
	private int mPerViewPagerIndex = 0;
	private HorizontalScrollView mHorizontalScrollView;
	private ViewPager mViewPager; // 横向滑动的ViewPager
	private ArrayList<WebView> mViews;
	private MyPagerAdapter mPagerAdapter; // ViewPager适配器
	/**
	 * Set by onCheckedChanged and cleared at the end of onPageSelected, so a page change caused by
	 * a tab click does not adjust mCurrentTabIndex a second time; mPerViewPagerIndex keeps the
	 * last selected page, which gives the swipe direction.
	 */
	private boolean mIsClick = false; // 是否由点击标签触发的切换

	private EditText mSearchEditText;
	private TextView mSelectCity;
	private ImageButton mScanSearch;
	private EwjPopupWindow  mPopupWindow;
	private WebView mWebView;
	private EwjWebView ewjWebView;
	private Handler mHandler;
	private TextView mScanBuy;
	private List<CatalogBean> beans;
	private ImageLoader imageLoader;
	private ViewGroup anim_mask_layout ;//动画层
	private ImageView buyImg  ; //动画对象
	private PositionBean  positinoBean ;
	
	/**
	 * Callback for the catalog request. An "ok" state with a non-empty list builds the tabs and
	 * pages. An "ok" state with an empty list does nothing. Any other state, or any exception,
	 * shows the catalog-failure toast, and a null response shows the network-error toast.
	 */
	@Override
	public void update(TaskObservable observable, BaseResponse response) {
		try {
			if (null != response && !"".equals(response)) {
				Object obj = response;
				if (obj instanceof GetGlobalCatalogResponse) {
					GetGlobalCatalogResponse  res= (GetGlobalCatalogResponse )obj;
					if(res != null && res.state.equals("ok")){
						if(res.catalogBeans != null&&res.catalogBeans.size()>0){
							beans = res.catalogBeans ;
							iniController(beans);
							iniListener();
							iniVariable();
						}
					}else {
						EwjToast.show(getActivity(),getString(R.string.get_global_catalog_fail));
					}
				}
			} else {
				EwjToast.show(getActivity(), getString(R.string.network_error));
			}
		} catch (Exception e) {
			e.printStackTrace();
			EwjToast.show(getActivity(), getString(R.string.get_global_catalog_fail));
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		 imageLoader = ImageLoader.getInstance();
		// The same handler is registered again in onResume, where the manager's other handlers are
		// removed first, so cart messages reach whichever fragment resumed last.
		mHandler = getHandler();
		CartMsgManager.getInstance(getActivity()).removeHandlers();
		CartMsgManager.getInstance(getActivity()).setHandler(mHandler);
	}
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// The inflated view is cached in EntryView, so a later call returns the same view
		// hierarchy with its tabs and web pages instead of rebuilding them.
		if (EntryView == null) {
			EntryView = (LinearLayout) inflater.inflate(R.layout.ewj_global_buy_fragment, container, false);
			mRadioGroup = (RadioGroup) EntryView.findViewById(R.id.radioGroup);
			mImageView = (ImageView) EntryView.findViewById(R.id.img1);
			mHorizontalScrollView = (HorizontalScrollView) EntryView
					.findViewById(R.id.horizontalScrollView);
			mViewPager = (ViewPager) EntryView.findViewById(R.id.pager);
			
			mPagerAdapter = new MyPagerAdapter();
			mViewPager.setAdapter(mPagerAdapter);
			// Primes the cursor position for tab 0 (one TAB_WIDTH), the value moveTabImg animates
			// from.
			mCurrentCheckedRadioLeft = getCurrentCheckedRadioLeft(mCurrentTabIndex);

			mSearchEditText = (EditText) EntryView.findViewById(R.id.ewj_search_key);
			mSelectCity= (TextView) EntryView.findViewById(R.id.ewj_at_city);
			mSelectCity.setOnClickListener(this);
			mSelectCity.setText("全国");
			mScanSearch= (ImageButton) EntryView.findViewById(R.id.ewj_search_scan);
			mScanBuy = (TextView) EntryView.findViewById(R.id.ewj_shop_scan_buy);
			
			mSearchEditText.setOnClickListener(this);
			mScanSearch.setOnClickListener(this);
			mScanBuy.setOnClickListener(this);
			
			// A non-empty cached catalog is used directly; otherwise the request result comes back
			// later through update().
			if(EwjConstants.globalBuybeans != null && EwjConstants.globalBuybeans.size()>0){
				beans =EwjConstants.globalBuybeans; 
				iniController(beans);
				iniListener();
				iniVariable();
			}else{
				manager.getGlobalBuy(getActivity(),this);
			}
			
			
			ViewGroup parent = (ViewGroup) EntryView.getParent();
			if (parent != null) {
				parent.removeView(EntryView);
			}

		}
		return EntryView;
	}
	/**
	 * 控制器初始化
	 * @param beans 分类列表
	 */
	@SuppressLint("InflateParams")
	private void iniController(List<CatalogBean> beans) {
		// Each button's id is set to its list index. onCheckedChanged relies on this to treat the
		// checked id as the page number. The first button is checked before iniListener registers
		// the listener, so that initial check does not call onCheckedChanged.
		if(beans != null){
			int size = beans.size();
			for (int i = 0; i < size; i++) {
				RadioButton  mRadioButton  = (RadioButton) LayoutInflater.from(getActivity()).inflate(R.layout.ewj_global_buy_radiobutton, null);
				mRadioButton.setId(i);
				mRadioButton.setText(beans.get(i).name);
				// 17 is Gravity.CENTER, horizontal and vertical centring combined.
				mRadioButton.setGravity(17);
				LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
						LinearLayout.LayoutParams.FILL_PARENT,
						LinearLayout.LayoutParams.FILL_PARENT);
				params.width = TAB_WIDTH;
				mRadioGroup.addView(mRadioButton, params);
			}
		
			if (mRadioGroup.getChildCount() > 0) {
				RadioButton radioButton = (RadioButton) mRadioGroup.getChildAt(0);
				radioButton.setChecked(true);
				mCurrentTabIndex = 0;
				mViewPager.setCurrentItem(0);
			}
			
		}
	}
	
	

	/**
	 * 添加事件监听
	 */
	private void iniListener() {
		mRadioGroup.setOnCheckedChangeListener(this);
		mViewPager.setOnPageChangeListener(new MyPagerOnPageChangeListener());
		// Keeping as many offscreen pages as there are categories means every web page stays
		// attached once created, so a loaded page is not destroyed and reloaded when the user
		// swipes away.
		if(beans !=null)mViewPager.setOffscreenPageLimit(beans.size());
	}

	/**
	 * 初始化变量
	 */
	private void iniVariable() {
		// Creates one web view per category, each tied to mHandler. Only the first is given a URL
		// now, "productList0"; the others stay blank until onPageSelected first shows them.
		mViews = new ArrayList<WebView>();
		if (null != beans && beans.size() > 0) {
			for (int i = 0; i < beans.size(); i++) {
				ewjWebView = new EwjWebView(getActivity(), mHandler);
				WebView webview = ewjWebView.getInstance();
				if(i==0){
					String url = EwjUrlConstants.EWJ_GLOBAL_BUY +"productList0";
					WebviewInstrumentation.loadUrl(webview, url);
					mWebView = webview;
				}
				
				mViews.add(webview);
				// The adapter is notified after each web view is added, which also resets its
				// forced-refresh count (see getItemPosition).
				mPagerAdapter.notifyDataSetChanged();
			}
		}
	}
	@Override
	public void onClick(View v) {
		// The city option opens a popup whose only choice is "全国". The search field opens the
		// search screen, and both scan controls open the scan search screen.
		switch (v.getId()) {
		case R.id.ewj_at_city:
			String [] datas =  { "全国"};
			String [] citys = getResources().getStringArray(R.array.ewj_city_select);
			mPopupWindow = new EwjPopupWindow(this.getActivity(), datas);
			mPopupWindow.show(mSelectCity, -5, 15);
			mPopupWindow.setOnItemClickListener(new AdapterView.OnItemClickListener() {
				@Override
				public void onItemClick(AdapterView<?> adapterView, View view,
						int position, long id) {
					mSelectCity.setText(datas[position]);
				}
			}); 
			break;
		case R.id.ewj_search_key_layout:
		case R.id.ewj_search_key:
			Intent searchItent = new Intent(getActivity(), SearchActivity.class);
			startActivity(searchItent);
			break;
		case R.id.ewj_search_scan:
		case R.id.ewj_shop_scan_buy:
			Intent intent = new Intent(getActivity(), ScanSearchActivity.class);
			startActivity(intent);
			break;
		}
	}
	/**
	 * 页面切换动画
	 */
	private void moveTabImg() {
		// Slides the cursor image from the previous tab's offset to the current one, keeping the
		// final position. For example, going from tab 1 to tab 2 with 270 px tabs moves it from
		// 270 to 540.
		if (mRadioGroup != null && mRadioGroup.getChildCount() > 0) {
			TranslateAnimation animation = null;
			AnimationSet animationSet = new AnimationSet(true);
			animation = new TranslateAnimation(mCurrentCheckedRadioLeft - TAB_WIDTH,
					TAB_WIDTH * mCurrentTabIndex, 0f, 0f);
			animationSet.addAnimation(animation);
			animationSet.setFillBefore(false);
			animationSet.setFillAfter(true);
			animationSet.setDuration(100);
			mImageView.startAnimation(animationSet);
			
		}
		// Stores the new right edge of the current tab for the next animation, then scrolls the
		// tab strip so the current tab's left edge sits at the left side of the view.
		mCurrentCheckedRadioLeft = getCurrentCheckedRadioLeft(mCurrentTabIndex);
		mHorizontalScrollView.smoothScrollTo(
				(int) mCurrentCheckedRadioLeft - TAB_WIDTH, 0);
	}

	/**
	 * 获取游标位置
	 * 
	 * @param position
	 *            :当前TAB
	 * @return 返回当前标签右侧的位置
	 */
	private float getCurrentCheckedRadioLeft(int position) {
		// Returns the right edge of a tab, not its left. For example, position 2 with 270 px tabs
		// gives 2*270+270 = 810.
		float index = position;
		return index * TAB_WIDTH + TAB_WIDTH;
	}

	/**
	 * 适配器：提供View
	 * 
	 */
	private class MyPagerAdapter extends PagerAdapter {

		/**
		 * Pages come straight from mViews, and the page object is the WebView itself, which is why
		 * isViewFromObject compares them by identity.
		 */
		@Override
		public void destroyItem(View container, int position, Object view) {
			((ViewPager) container).removeView(mViews.get(position));
		}

		@Override
		public void finishUpdate(View container) {
		}

		@Override
		public int getCount() {
			int count = 0;
			if (null != mViews) {
				count = mViews.size();
			}
			return count;
		}

		/**
		 * Set to the page count on every notifyDataSetChanged. For that many following calls
		 * getItemPosition answers POSITION_NONE, so the pager drops and rebuilds its existing
		 * pages instead of keeping them.
		 */
		private int mChildCount = 0;

		@Override
		public int getItemPosition(Object object) {
			if (mChildCount > 0) {
				mChildCount--;
				return POSITION_NONE;
			}
			return super.getItemPosition(object);
		}

		@Override
		public Object instantiateItem(ViewGroup container, int position) {
			((ViewPager) container).addView(mViews.get(position));
			return mViews.get(position);
		}

		@Override
		public Object instantiateItem(View container, int position) {
			((ViewPager) container).addView(mViews.get(position));
			return mViews.get(position);
		}

		@Override
		public boolean isViewFromObject(View view, Object arg1) {
			return view == arg1;
		}

		@Override
		public void notifyDataSetChanged() {
			mChildCount = getCount();
			super.notifyDataSetChanged();
		}

		@Override
		public void restoreState(Parcelable arg0, ClassLoader arg1) {
		}

		@Override
		public Parcelable saveState() {
			return null;
		}

		@Override
		public void startUpdate(View arg0) {
		}
	}

	/**
	 * Tab页面切换事件
	 * 
	 */
	@Instrumented
	private class MyPagerOnPageChangeListener implements ViewPager.OnPageChangeListener {
		@Override
		public void onPageScrollStateChanged(int arg0) {

		}

		@Override
		public void onPageScrolled(int idx, float positionOffset, int offset) {
		}

	
		@Override
		public void onPageSelected(int position) {
			
			// Any cart animation overlay still showing is hidden when the page changes.
			if(anim_mask_layout != null && anim_mask_layout.isShown()){
				anim_mask_layout.setVisibility(View.GONE);
			}
			
			if (!mIsClick) {
				// On a swipe, the tab index moves one step toward the new page and is then clamped
				// at zero. Checking the radio button at the new position fires onCheckedChanged,
				// which sets the index to that button's id, which is the position itself.
				if (mPerViewPagerIndex <= position)
					mCurrentTabIndex++;
				else
					mCurrentTabIndex--;

				if (mRadioGroup != null
						&& mCurrentTabIndex > mRadioGroup.getChildCount())
					mCurrentTabIndex = mRadioGroup.getChildCount() - 1;
				if (mRadioGroup != null && position < mRadioGroup.getChildCount()) {
					RadioButton radioButton = (RadioButton) mRadioGroup.getChildAt(position);
					radioButton.setChecked(true);
				}
				if (mCurrentTabIndex < 0)
					mCurrentTabIndex = 0;
			}
			// The selected page becomes mWebView, the view that message 100011 re-enables. A page
			// loads "productList" followed by its position the first time it is shown, when its
			// URL is still empty; for example, page 3 loads "productList3".
			if (mViews != null) {
				mWebView = mViews.get(position);
				// 首次切换到该页时才加载内容
				if (StringUtils.isEmpty(mViews.get(position).getUrl())) {
					String url = EwjUrlConstants.EWJ_GLOBAL_BUY + "productList" + position;
					WebviewInstrumentation.loadUrl(mWebView, url);
				}
			}

			// Remembers the page for the next swipe-direction check and clears the click flag for
			// the next change.
			mPerViewPagerIndex = position;
			mIsClick = false;
			moveTabImg();
		}

	}


	/**
	 * 标签选中事件
	 */
	@Override
	@SuppressLint("NewApi")
	public void onCheckedChanged(RadioGroup group, int checkedId) {
		Log.i(TAG, "checkedid=" + checkedId);
		// The checked id is the tab index set in iniController. Setting mIsClick before switching
		// pages tells onPageSelected not to step the index again.
		mCurrentTabIndex = checkedId;
		mIsClick = true;
		mViewPager.setCurrentItem(mCurrentTabIndex);
		moveTabImg();

	}

	@Override
	public void onResume() {
		super.onResume();
		// Re-applies the cursor position on return, then registers this fragment's handler as the
		// manager's only one and reports the page start to the statistics service.
		moveTabImg();
		if(mHandler  == null) mHandler = getHandler(); 
		CartMsgManager.getInstance(getActivity()).removeHandlers();
		CartMsgManager.getInstance(getActivity()).setHandler(mHandler);
		StatService.onPageStart(getActivity(), ToolUtils.getClassName(getClass().getName()));
	}

	@Override
	protected void onMessage(Message msg) {
		switch (msg.what) {
		// Message 100002 carries a PositionBean in msg.obj. When its show flag is set, a hidden
		// ImageView loads the resized thumbnail, with ".jpg" replaced by "_200X200.jpg" (so
		// "a.jpg" becomes "a_200X200.jpg"), and animateFirstListener starts the animation once it
		// loads.
		case 100002:
			EwjLogUtils.d(TAG, "received cart msg arg1 :");
			positinoBean = (PositionBean) msg.obj ;
			PositionBean bean = positinoBean ;
			if(bean.show){
				buyImg  = new ImageView(getActivity());
				buyImg.setVisibility(View.GONE);
				String url = bean.imgUrl.replace(".jpg", "_200X200.jpg");
				imageLoader.displayImage(url, buyImg, null, animateFirstListener);
			}
			break;
		case 100011:
			// mWebView is the first page until onPageSelected assigns another.
			mWebView.setEnabled(true);
			break;
		}
	}
	//图片加载完成后播放购物车动画
	private ImageLoadingListener animateFirstListener = new ImageLoadingListener() {

		@Override
		public void onLoadingStarted(String imageUri, View view) {
			
		}

		@Override
		public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
			
		}

		@Override
		public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
			// Uses the PositionBean stored by onMessage. A start point whose x is non-zero and
			// equal to its y is replaced by (0, width/3), with an end of (width/2, screen height);
			// any other start keeps its position and ends at (width/4, screen height). For
			// example, on a 1080x1920 screen this gives a start of (0, 360) and an end of (540,
			// 1920).
			PositionBean bean = positinoBean ;
			if(bean != null){
				if(bean.startLocation[0] != 0 && bean.startLocation[0] == bean.startLocation[1]){
					positinoBean.startLocation[0] = 0;
					positinoBean.startLocation[1] = EwjApplication.getDeviceWidth()/3 ;
					positinoBean.endX = EwjApplication.getDeviceWidth()/2 ;
					positinoBean.endY= EwjApplication.getDeviceHeight() ;
				}else{
					positinoBean.endX=EwjApplication.getDeviceWidth()/4 ;
					positinoBean.endY= EwjApplication.getDeviceHeight() ;
				}
				setAnim(buyImg, positinoBean.startLocation, positinoBean.endX, positinoBean.endY);
			}
			
		}

		@Override
		public void onLoadingCancelled(String imageUri, View view) {
			
		}
	};
	
	/**
	 * 设置购物车动画
	 */
	private void setAnim(final View v, int[] start_location,int endX, int endY){
		try{
			int[] end_location = new int[] { endX, endY };// 这是用来存储动画结束位置的X、Y坐标
			
			// A visible image on an existing overlay causes the overlay to be hidden, emptied and
			// dropped; a missing overlay is created. Only the second case continues to the
			// animation below.
			if(anim_mask_layout !=null && buyImg != null && buyImg.isShown()){
				anim_mask_layout .setVisibility(View.GONE);
				anim_mask_layout.removeAllViews();
				anim_mask_layout = null;
			}else if (anim_mask_layout == null) {
				anim_mask_layout = createAnimLayout();
			}

			if(anim_mask_layout != null){
				anim_mask_layout.setVisibility(View.VISIBLE);
				ViewGroup parent = (ViewGroup) v.getParent();
				if (parent != null) parent.removeView(v);
				// addViewToAnimLayout then clears the overlay, adds the image again and places it
				// at the start point using margins.
				anim_mask_layout.addView(v);// 把动画小图片添加到动画层
				View view = addViewToAnimLayout(anim_mask_layout, v, start_location);
				 

				// Shrinks the image from 1.5x to 0.1x around its horizontal centre and a point 10%
				// down from its top.
				ScaleAnimation animation = new ScaleAnimation(1.5f, 0.1f, 1.5f,  
				          0.1f, Animation.RELATIVE_TO_SELF, 0.5f,  
				          Animation.RELATIVE_TO_SELF, 0.1f);  
				animation.setDuration(1000);  
				animation.setFillAfter(true);  

				// The end coordinates act as offsets from the start point, not as screen
				// positions. X moves linearly while Y accelerates, which gives a falling, curved
				// path.
				TranslateAnimation translateAnimationX = new TranslateAnimation(0, end_location[0],0, 0);
				translateAnimationX.setInterpolator(new LinearInterpolator());
				translateAnimationX.setRepeatCount(0);// 动画重复执行的次数
				translateAnimationX.setFillAfter(true);
				TranslateAnimation translateAnimationY = new TranslateAnimation(0, 0,0, end_location[1]);
				translateAnimationY.setInterpolator(new AccelerateInterpolator());
				translateAnimationY.setRepeatCount(0);// 动画重复执行的次数
				translateAnimationX.setFillAfter(true);

				// The set does not share one interpolator, so each child keeps its own. Its 700 ms
				// duration applies to all children, overriding the scale's 1000 ms.
				AnimationSet set = new AnimationSet(false);
                set.addAnimation(animation);//缩放动画
                set.setFillAfter(false);
                set.addAnimation(translateAnimationY);//y轴动画
                set.addAnimation(translateAnimationX);//x轴动画
                set.setDuration(700);// 动画的执行时间
                view.startAnimation(set);
                // 动画监听事件
                set.setAnimationListener(new Animation.AnimationListener() {
                    // 动画的开始
                    @Override
                    public void onAnimationStart(Animation animation) {
                        // The image is shown only while the animation runs and is hidden again
                        // when it ends.
                        v.setVisibility(View.VISIBLE);
                    }
                    @Override
                    public void onAnimationRepeat(Animation animation) {
                    }

                    @Override
                    public void onAnimationEnd(Animation animation) {
                        v.setVisibility(View.GONE);
                    }
                });

			
			}

		}catch (Exception e){
			e.printStackTrace();
		}
	}

	//添加view 到动画层
	private View addViewToAnimLayout(final ViewGroup vg, final View view,
			int[] location) {
		// location holds x at index 0 and y at index 1, applied as left and top margins inside the
		// full-screen overlay.
		int x = location[0];
		int y = location[1];

		vg.removeAllViews();
		vg.addView(view);
		LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.WRAP_CONTENT,
				LinearLayout.LayoutParams.WRAP_CONTENT);
		lp.leftMargin = x;
		lp.topMargin = y;
		view.setLayoutParams(lp);

		return view;
	}
	
	private ViewGroup createAnimLayout() {
		LinearLayout animLayout = null;
		try{
			// The overlay is a full-screen transparent LinearLayout added to the window's decor
			// view, so the animation draws above the fragment's own views. Any exception is
			// printed and the overlay is returned anyway, not added to the window if the failure
			// came before that step.
			ViewGroup rootView = (ViewGroup) getActivity().getWindow().getDecorView();
			animLayout = new LinearLayout(getActivity());
			LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
					LinearLayout.LayoutParams.MATCH_PARENT,
					LinearLayout.LayoutParams.MATCH_PARENT);
			animLayout.setLayoutParams(params);
			animLayout.setId(Integer.MAX_VALUE);
			animLayout.setBackgroundResource(android.R.color.transparent);
			if(rootView!=null){
				rootView.addView(animLayout);
			}
		}catch(Exception e){
			e.printStackTrace();
		}
		return animLayout;
	}
}
