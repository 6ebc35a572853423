/*
 * Shows a cart screen with two tabs, each a WebView page in a ViewPager, plus an edit popup menu.
 * The first page loads its cart URL as soon as the views are built; the second starts empty and
 * loads on its first selection. Tab buttons and swipes both lead to onPageSelected, which keeps
 * mCurrentTabIndex, mWebView, the button colours and a once-per-pause cartReload in step. On view
 * creation and on each resume the fragment registers its handler as the only one in
 * CartMsgManager, so refresh broadcasts reach onMessage. A resume 48 minutes or more after the
 * stored login time calls login instead of refreshing.
 */
package com.britevel.cre.crv.ewj.fragment;

import android.annotation.SuppressLint;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Message;
import android.os.Parcelable;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.baidu.mobstat.StatService;
import com.britevel.cre.crv.ewj.R;
import com.britevel.cre.crv.ewj.application.EwjApplication;
import com.britevel.cre.crv.ewj.constants.CartMsgManager;
import com.britevel.cre.crv.ewj.constants.EwjUrlConstants;
import com.britevel.cre.crv.ewj.utils.EwjWebView;
import com.britevel.cre.crv.ewj.utils.ToolUtils;
import com.britevel.cre.crv.lib.utils.EwjLogUtils;
import com.britevel.cre.crv.lib.utils.StringUtils;
import com.britevel.cre.crv.lib.utils.WebViewUtils;
import com.maa.android.agent.instrumentation.Instrumented;
import com.mato.sdk.instrumentation.WebviewInstrumentation;

import java.util.ArrayList;

@Instrumented
public class CartFragment extends BaseFragment implements View.OnTouchListener, View.OnClickListener {

    private static String TAG = CartFragment.class.getSimpleName();

    /**
     * Root view built once by onCreateView and returned again on later calls, so the tabs'
     * WebViews and their loaded pages survive view recreation.
     */
    private LinearLayout EntryView;

    private TextView mTitle;
    private LinearLayout mEditLayout;
    private TextView mEdit;

    private ViewPager mViewPager;
    private MyPagerAdapter mPagerAdapter;
    
    private TextView mCartEwj;
    private TextView mCartGlobal;
    /**
     * Index of the shown tab: 0 for the first cart page, 1 for the second. It also selects the
     * entry used in mViews and ewjWebViews.
     */
    private int mCurrentTabIndex = 0;
    

    private LinearLayout mEditMenuLayout;
    private PopupWindow mEditMenu;// 编辑

    /**
     * mViews and ewjWebViews are parallel lists: position i in both belongs to tab i, and the
     * pager's pages are the mViews entries.
     */
    private ArrayList<WebView> mViews;
    private ArrayList<EwjWebView> ewjWebViews;
    /**
     * Page that onKeyDown steps back in; it is assigned only in onPageSelected and is null until
     * that runs.
     */
    private WebView mWebView;
    /**
     * Per-tab flags that let toRefresh call cartReload at most once per tab between pauses;
     * onPause clears both.
     */
    private boolean ewjCartRefreshed = false;
    private boolean globalRefreshed = false;
    private String carEwjUrl = EwjUrlConstants.CART_EWJ;
    private String carCrossUrl = EwjUrlConstants.CART_CROSS;
    /**
     * 2,880,000 ms = 48 × 60,000 ms.
     */
    private static long AUTO_LOGIN_TIME = 2880000L;  // 自动登录时间 48分钟

    /**
     * Index 0 highlights the first tab button and any other index highlights the second, so the
     * two buttons always show opposite colours.
     */
    private void changeColor(int index) {
        if(index == 0) {
            mCartEwj.setBackgroundColor(Color.parseColor("#E14041"));
            mCartEwj.setTextColor(Color.WHITE);
            mCartGlobal.setBackgroundColor(Color.WHITE);
            mCartGlobal.setTextColor(Color.parseColor("#555555"));
        } else {
            mCartEwj.setBackgroundColor(Color.WHITE);
            mCartEwj.setTextColor(Color.parseColor("#555555"));
            mCartGlobal.setBackgroundColor(Color.parseColor("#E14041"));
            mCartGlobal.setTextColor(Color.WHITE);
        }
    }

    /**
     * Serves the WebViews in mViews as pages. Each page's key object is the WebView itself, which
     * is why isViewFromObject compares by identity.
     */
    private class MyPagerAdapter extends PagerAdapter {

        private int mChildCount = 0;

        @Override
        public void destroyItem(View container, int position, Object object) {
            ((ViewPager) container).removeView(mViews.get(position));
        }

        @Override
        public void finishUpdate(View container) {
        }

        @Override
        public int getCount() {
            return mViews != null ? mViews.size() : 0;
        }

        /**
         * Both overloads add the same WebView, so the page is added whichever form, View or
         * ViewGroup, the pager calls.
         */
        @Override
        public Object instantiateItem(View container, int position) {
            ((ViewPager) container).addView(mViews.get(position));
            return mViews.get(position);
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            ((ViewPager) container).addView(mViews.get(position));
            return mViews.get(position);
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }

        @Override
        public void notifyDataSetChanged() {
            mChildCount = getCount();
            super.notifyDataSetChanged();
        }

        @Override
        public void restoreState(Parcelable state, ClassLoader loader) {
        }

        @Override
        public Parcelable saveState() {
            // No page state is saved, so the pager restores nothing itself; the WebViews stay
            // alive in the fragment's mViews instead.
            return null;
        }

        @Override
        public void startUpdate(View container) {
        }
    }

    @Instrumented
    private class MyPagerOnPageChangeListener implements
            ViewPager.OnPageChangeListener {

        @Override
        public void onPageScrollStateChanged(int state) {
        }

        @Override
        public void onPageScrolled(int position, float positionOffset,
                                   int positionOffsetPixels) {
        }

        @Override
        public void onPageSelected(int position) {
            if(mViews != null && mViews.size() > 0) {
                // Keeps the index and the current WebView matched to the shown page. A page whose
                // WebView has no URL yet gets the second cart URL here, with its cookies set
                // first. Only the second page starts without a URL, because initWebviews loads
                // null into it.
                mCurrentTabIndex = position;
                mWebView = mViews.get(position);
                if (StringUtils.isEmpty(mWebView.getUrl())) {
                    WebViewUtils.setCookies(getActivity(), carCrossUrl);
                    WebviewInstrumentation.loadUrl(mWebView, carCrossUrl);
                }
                // Reloads only when this tab's refreshed flag is still clear.
                toRefresh(mCurrentTabIndex);
            }
            changeColor(position);
        }
    }

    /**
     * For the host's back key: returns true when the shown page went back in its own history, and
     * false so the host handles the key itself.
     */
    public boolean onKeyDown() {
        if (mWebView != null && mWebView.canGoBack()) {
            mWebView.goBack();
            return true;
        }
        return false;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Builds the layout only on the first call; later calls go straight to returning the
        // cached EntryView.
        if (EntryView == null) {
            EntryView = (LinearLayout) inflater.inflate(
                    R.layout.ewj_cart_fragment, container, false);
            EntryView.findViewById(R.id.ewj_back_layout).setVisibility(View.GONE);
            mTitle = (TextView) EntryView.findViewById(R.id.ewj_title);
            mTitle.setText(getString(R.string.tab_car));
            mEditLayout = (LinearLayout) EntryView.findViewById(R.id.ewj_title_edit_layout);
            mEdit = (TextView) EntryView.findViewById(R.id.ewj_title_edit);

            mEditLayout.setVisibility(View.VISIBLE);
            mEditLayout.setOnClickListener(this);
            mEdit.setOnClickListener(this);

            mCartEwj = (TextView) EntryView.findViewById(R.id.cart_ewj);
            mCartGlobal = (TextView) EntryView.findViewById(R.id.cart_global);
            mCartEwj.setOnClickListener(this);
            mCartEwj.setOnTouchListener(this);
            mCartGlobal.setOnClickListener(this);
            mCartGlobal.setOnTouchListener(this);

            changeColor(0);
            
            mEditMenuLayout = (LinearLayout) EntryView.findViewById(R.id.ewj_title_edit_layout);
            mViewPager = (ViewPager) EntryView.findViewById(R.id.cart_pager);
            mViewPager.setOnPageChangeListener(new MyPagerOnPageChangeListener());
            // The adapter must be set before initWebviews, because that method calls
            // mPagerAdapter.notifyDataSetChanged.
            mPagerAdapter = new MyPagerAdapter();
            mViewPager.setAdapter(mPagerAdapter);
            mViewPager.setCurrentItem(mCurrentTabIndex);

            initWebviews();

            // A view can have only one parent, so the cached root is detached from any earlier
            // container before it is returned.
            ViewGroup parent = (ViewGroup)EntryView.getParent();
            if(parent != null) {
                parent.removeView(EntryView);
            }
            // 消息处理
            handler = getHandler();
            // Clearing the list and then adding makes this fragment's handler the only one
            // registered with CartMsgManager, so its broadcasts arrive in onMessage.
            CartMsgManager.getInstance(getActivity()).removeHandlers();
            CartMsgManager.getInstance(getActivity()).setHandler(handler);
        }
        return EntryView;
    }
    
    public void initWebviews() {
    	mViews = new ArrayList<WebView>();
    	ewjWebViews = new ArrayList<EwjWebView>();
    	
        // The first tab loads its cart URL at once, with cookies set for that URL beforehand.
        EwjWebView mEwjWebViewOne = new EwjWebView(getActivity(), handler);
        WebView webViewOne = mEwjWebViewOne.getInstance();
        WebViewUtils.setCookies(getActivity(), carEwjUrl);
        WebviewInstrumentation.loadUrl(webViewOne, carEwjUrl);
        mViews.add(webViewOne);
        ewjWebViews.add(mEwjWebViewOne);
        
        EwjWebView mEwjWebViewTwo = new EwjWebView(getActivity(), handler);
        WebView webViewTwo = mEwjWebViewTwo.getInstance();
        // Loading null leaves the second page without a URL, which onPageSelected treats as not
        // yet loaded.
        WebviewInstrumentation.loadUrl(webViewTwo, null);
        mViews.add(webViewTwo);
        ewjWebViews.add(mEwjWebViewTwo);
        
        // Lets the pager pick up the two new pages.
        mPagerAdapter.notifyDataSetChanged();
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public boolean onTouch(View v, MotionEvent event) {
        switch (v.getId()) {
            case R.id.cart_ewj:
                // Only a press-down turns the touched button gray.
                if(event.getAction() == MotionEvent.ACTION_DOWN) {
                    mCartEwj.setBackgroundResource(R.color.bg_gray);
                }
                break;
            case R.id.cart_global:
                if(event.getAction() == MotionEvent.ACTION_DOWN) {
                    mCartGlobal.setBackgroundResource(R.color.bg_gray);
                }
                break;
        }
        // Returning false lets the tap still reach onClick. The gray press colour is cleared when
        // the press ends, and changeColor runs again for a newly selected page.
        if(event.getAction() == MotionEvent.ACTION_UP || event.getAction() == MotionEvent.ACTION_CANCEL) {
            changeColor(mCurrentTabIndex);
        }
        return false;
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.edit_to_del:
            	if(ewjWebViews != null && ewjWebViews.size() > 0) {
            		// Calls the delete action through the current tab page's JavaScript bridge,
            		// then closes the menu.
            		ewjWebViews.get(mCurrentTabIndex).getJsForWeb().cartDel();
            	}
                dismissPopWindow();
                break;
            case R.id.edit_to_store:
            	if(ewjWebViews != null && ewjWebViews.size() > 0) {
            		// Same as delete, but calls the bridge's cartRemove for the current tab.
            		ewjWebViews.get(mCurrentTabIndex).getJsForWeb().cartRemove();
            	}
                dismissPopWindow();
                break;
            case R.id.cart_ewj:
                // setCurrentItem fires onPageSelected only when the page actually changes, and
                // that handler does the loading, refresh and recolouring.
                mCurrentTabIndex = 0;
                mViewPager.setCurrentItem(mCurrentTabIndex);
                break;
            case R.id.cart_global:
                mCurrentTabIndex = 1;
                mViewPager.setCurrentItem(mCurrentTabIndex);
                break;
            case R.id.ewj_title_edit_layout:
            case R.id.ewj_title_edit:
                // The edit button toggles the popup: a showing menu is closed, otherwise it is
                // shown.
                if (mEditMenu != null && mEditMenu.isShowing()) {
                    mEditMenu.dismiss();
                } else {
                    showPopMenu();
                }
                break;
        }
    }

    private void initPopWindow() {
        View view = layoutInflater.inflate(R.layout.ewj_cart_edit_popup_menu, null);
        LinearLayout edit_to_del = (LinearLayout) view.findViewById(R.id.edit_to_del);
        LinearLayout edit_to_store = (LinearLayout) view.findViewById(R.id.edit_to_store);
        edit_to_del.setOnClickListener(this);
        edit_to_store.setOnClickListener(this);
        // Sized one third of the screen width by 650 pixels. With the transparent background and
        // outside touch enabled, a tap outside the menu closes it.
        mEditMenu = new PopupWindow(view, EwjApplication.getDeviceWidth() / 3, 650);
        mEditMenu.setBackgroundDrawable(getResources().getDrawable(R.color.transparent));
        mEditMenu.setAnimationStyle(R.style.popwin_anim_down_style);
        mEditMenu.setInputMethodMode(PopupWindow.INPUT_METHOD_NEEDED);
        mEditMenu.setOutsideTouchable(true);
    }

    private void showPopMenu() {
        if (mEditMenu != null && mEditMenu.isShowing()) {
            mEditMenu.dismiss();
        }
        // Built lazily on first use and reused after that.
        if(mEditMenu == null) {
            initPopWindow();
        }
        // Dropped below the title edit layout, shifted 450 px right and 10 px down.
        mEditMenu.showAsDropDown(mEditMenuLayout, 450, 10);
    }

    private void dismissPopWindow() {
        if (mEditMenu != null && mEditMenu.isShowing()) {
            mEditMenu.dismiss();
        }
    }

    @Override
    public void onPause() {
        // Clearing the flags makes the next onResume reload the shown tab, and makes the other tab
        // reload on its next selection.
        ewjCartRefreshed = false;
        globalRefreshed = false;
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
        // 消息处理
        if (handler == null) {
            handler = getHandler();
        }
        // Re-registering on each resume makes this fragment's handler the sole registered one
        // again, whatever was registered in the meantime.
        CartMsgManager.getInstance(getActivity()).removeHandlers();
        CartMsgManager.getInstance(getActivity()).setHandler(handler);
        long now = System.currentTimeMillis();
        long last = preferences.getLong("lately_login_time");
        // A stored time of 0 counts as no login record and leads to a refresh. Example: last =
        // 1,000,000 and now = 3,900,000 give 2,900,000 ms, which is at least 2,880,000, so login()
        // runs instead of toRefresh.
        if (last != 0 && now - last >= AUTO_LOGIN_TIME) {
            login();
        } else {
            toRefresh(mCurrentTabIndex);
        }
        StatService.onPageStart(getActivity(), ToolUtils.getClassName(this.getClass().getName()));
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    private void toRefresh(int index) {
    	EwjLogUtils.d(TAG, "toRefresh tab:" + index);
        if(ewjWebViews != null && ewjWebViews.size() > 0) {
            if(index == 0 && !ewjCartRefreshed) {
            	// The reload goes to the ewjWebViews entry at mCurrentTabIndex; both callers pass
            	// that same value as index. Example after a pause: resuming on tab 0 reloads it
            	// and sets ewjCartRefreshed, swiping to tab 1 reloads that tab, and swiping back
            	// to tab 0 reloads nothing.
            	ewjWebViews.get(mCurrentTabIndex).getJsForWeb().cartReload();
                ewjCartRefreshed = true;
            } else if(index == 1 && !globalRefreshed) {
            	ewjWebViews.get(mCurrentTabIndex).getJsForWeb().cartReload();
                globalRefreshed = true;
            }
        }
    }

    @Override
    protected void onMessage(Message msg) {
        switch (msg.what) {
            // Code 100010 is what CartMsgManager.goRefresh posts. Both pages are reloaded from
            // their URLs, with cookies set again, whichever tab is shown, and the refreshed flags
            // are left as they are.
            case 100010:
                if(mViews != null) {
                    if(mViews.size() > 0) {
                    	WebViewUtils.setCookies(getActivity(), carEwjUrl);
                        WebviewInstrumentation.loadUrl(mViews.get(0), carEwjUrl);
                    }
                    if(mViews.size() > 1) {
                    	WebViewUtils.setCookies(getActivity(), carCrossUrl);
                        WebviewInstrumentation.loadUrl(mViews.get(1), carCrossUrl);
                    }
                }
                break;
        }
    }

}
