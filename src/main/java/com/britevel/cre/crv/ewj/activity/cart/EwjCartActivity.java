/*
 * Shows the shopping cart as a web page inside a ViewPager. onViewsReady reads the cart URL and
 * channel from the intent, wires up the pager and registers this activity's state handler with
 * CartMsgCenter. initWebviews then creates one WebView through WebViewHelper, writes cookies and
 * loads the URL. The title's edit popup sends delete, move-to-favourites and select-all actions to
 * the page through the helper's JS bridge for the current tab. Handler messages either reload the
 * page or start a login and later replay a stored JavaScript callback, and each resume reloads the
 * cart once while the stored login time is recent enough.
 */
package com.britevel.cre.crv.ewj.activity.cart;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.Parcelable;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.britevel.cre.crv.ewj.R;
import com.britevel.cre.crv.ewj.activity.BaseActivity;
import com.britevel.cre.crv.ewj.application.EwjApplication;
import com.britevel.cre.crv.ewj.constants.AppConfig;
import com.britevel.cre.crv.ewj.constants.CartMsgCenter;
import com.britevel.cre.crv.ewj.utils.EwjUtils;
import com.britevel.cre.crv.ewj.utils.WebViewHelper;
import com.britevel.cre.crv.lib.common.Enums;
import com.britevel.cre.crv.lib.utils.LogUtils;
import com.britevel.cre.crv.lib.utils.StringUtils;
import com.britevel.cre.crv.lib.utils.ToastUtils;
import com.britevel.cre.crv.lib.utils.WebViewCookieUtils;
import com.maa.android.agent.instrumentation.Instrumented;
import com.mato.sdk.instrumentation.WebviewInstrumentation;

import java.util.ArrayList;

@Instrumented
public class EwjCartActivity extends BaseActivity implements View.OnClickListener{
    private final static String LOG_TAG = "CartFragment";
    /**
     * Index of the visible page; it also picks which WebViewHelper receives edit actions and
     * reloads, so it must stay below webControllers.size().
     */
    private int currentTab = 0;

    private ViewPager viewPager;
    /**
     * webViews and webControllers are filled together in initWebviews, so index i in one list
     * belongs with index i in the other.
     */
    private ArrayList<WebView> webViews;
    private ArrayList<WebViewHelper> webControllers;
    private CartPagerAdapter pagerAdapter;
    private TextView titleView;
    private PopupWindow editPopup;
    private LinearLayout titleEditLayout;
    private String cartUrl;
    private Handler handler;
    private String channelType;
    /**
     * JavaScript to run in the cart page; set by message 100016 and cleared by doWebCallback once
     * it has run.
     */
    private String jsCallback;

    @Override
    public void onCreate(Bundle bl) {
        super.onCreate(bl);
        setContentView(R.layout.ewj_cart_activity_layout);
    }

    @Override
    protected void onViewsReady() {
        if (getIntent() != null)
            cartUrl = getIntent().getStringExtra("cart_url");

        channelType = getIntent().getStringExtra(AppConfig.channelCatalogType);
        titleView = (TextView) findViewById(R.id.ewj_title);
        titleView.setText(getString(R.string.tab_car));
        titleEditLayout = (LinearLayout) findViewById(R.id.ewj_title_edit_layout);
        titleEditLayout.setVisibility(View.VISIBLE);
        viewPager = (ViewPager) findViewById(R.id.cart_pager);
        viewPager.setOnPageChangeListener(new PageChangeListener());
        pagerAdapter = new CartPagerAdapter();
        viewPager.setAdapter(pagerAdapter);
        viewPager.setCurrentItem(currentTab);
        // Reset so the select-all item in the edit popup starts with the select-all icon and text;
        // createEditPopup reads this flag each time it builds the menu.
        AppConfig.isInitialized = false;

        handler = getStateHandler();
        // The handler is removed-then-set here, and onResume repeats the same order.
        CartMsgCenter.getInstance(this).removeHandlers();
        CartMsgCenter.getInstance(this).setHandler(handler);

        // Must run after the adapter is attached, because initWebviews ends with
        // pagerAdapter.notifyDataSetChanged.
        initWebviews();
    }

    public void initWebviews() {
        webViews = new ArrayList<WebView>();
        webControllers = new ArrayList<WebViewHelper>();

        // One helper and one WebView are created into fresh lists, so after this call the pager
        // holds exactly one page.
        WebViewHelper webViewController = new WebViewHelper(this, handler);
        WebView webView = webViewController.getInstance();

        if (!TextUtils.isEmpty(cartUrl)) {
            // Cookies are written for the cart URL before it loads, so the load can send them;
            // with an empty URL the WebView is still added, just unloaded.
            WebViewCookieUtils.setCookies(this, cartUrl);
            if (webView instanceof WebView) {
                WebviewInstrumentation.loadUrl((WebView) webView, cartUrl);
            }else {
                webView.loadUrl(cartUrl);
            }
        }

        webViews.add(webView);
        webControllers.add(webViewController);
        // Makes the pager call getCount again and instantiate the newly added page.
        pagerAdapter.notifyDataSetChanged();
    }

    @Override
    protected void handleStateMessage(Message msg) {
        if (msg == null)
            return;

        switch (msg.what) {
            // Reloads the cart with fresh cookies, then replays the stored JS callback. jsCallback
            // is cleared once it has run, so a later 100010 does not replay it.
            case 100010: {
                if (webViews != null && webViews.size() > 0 && !TextUtils.isEmpty(cartUrl)) {
                    WebViewCookieUtils.setCookies(this, cartUrl);
                    if (webViews.get(0) instanceof WebView) {
                        WebviewInstrumentation.loadUrl((WebView) webViews.get(0), cartUrl);
                    }else {
                        webViews.get(0).loadUrl(cartUrl);
                    }
                    if (!StringUtils.isEmpty(jsCallback)) {
                        doWebCallback(webViews.get(0));
                    }
                }
                break;
            }

            case 100016:
                // The callback text arrives in msg.obj and is kept until a later 100010 message
                // replays it; login() comes from BaseActivity.
                jsCallback = (String)msg.obj;
                login();
                break;

            default:
                break;
        }
    }

    public void doWebCallback(WebView webView) {
        if (webView == null)
            return;

        // Posting queues the JavaScript call on the view after the loadUrl issued just before it.
        // The empty check inside run makes a second post do nothing once the first has cleared
        // jsCallback.
        webView.post(new Runnable() {
            @Override
            public void run() {
                if (!StringUtils.isEmpty(jsCallback)) {
                    LogUtils.d(LOG_TAG, "webCallback:" + jsCallback);

                    if (webView instanceof WebView) {
                        WebviewInstrumentation.loadUrl((WebView) webView, "javascript:" + jsCallback);
                    }else {
                        webView.loadUrl("javascript:" + jsCallback);
                    }
                    jsCallback = null;
                }
            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ewj_back_layout:
            case R.id.ewj_back:
                EwjCartActivity.this.finish();
                break;

            case R.id.ewj_title_edit_layout:
            case R.id.ewj_title_edit:
                showEditPopup();
                break;

            // Offline, a toast is shown and the break leaves the popup open; online, the delete
            // goes to the current tab's JS bridge and the popup is dismissed. edit_to_store
            // follows the same pattern.
            case R.id.edit_to_del:
                if (EwjUtils.isNetworkAvailable(this)) {
                    if (webControllers != null && webControllers.size() > 0)
                        webControllers.get(currentTab).getJsForWeb().cartDel();
                } else {
                    ToastUtils.show(this, R.string.network_error);
                    break;
                }

                dismissEditPopup();
                break;

            case R.id.edit_to_store:
                if (EwjUtils.isNetworkAvailable(this)) {
                    if (webControllers != null && webControllers.size() > 0)
                        webControllers.get(currentTab).getJsForWeb().cartRemove();
                } else {
                    ToastUtils.show(this, R.string.network_error);
                    break;
                }

                dismissEditPopup();
                break;

            // Select-all is sent without a network check and always closes the popup.
            case R.id.toggleAllChoose:
                if (webControllers != null && webControllers.size() > 0)
                    webControllers.get(currentTab).getJsForWeb().toggleAllChooseForCart();

                dismissEditPopup();
                break;

            default:
                break;
        }
    }

    private void showEditPopup() {
        // Works as a toggle: a visible popup is dismissed, otherwise a new one is built and shown
        // below titleEditLayout, offset 450 pixels right and 10 down.
        if (editPopup != null && editPopup.isShowing()) {
            editPopup.dismiss();
        } else {
            createEditPopup();
            editPopup.showAsDropDown(titleEditLayout, 450, 10);
        }
    }

    private void createEditPopup() {
        View view = null;

        view = layoutInflater.inflate(R.layout.ewj_cart_edit_popup_menu, null);
        LinearLayout delLayout = (LinearLayout) view.findViewById(R.id.edit_to_del);
        delLayout.setOnClickListener(this);
        LinearLayout storeLayout = (LinearLayout) view.findViewById(R.id.edit_to_store);
        LinearLayout toggleAllChooseLayout = (LinearLayout) view.findViewById(R.id.toggleAllChoose);
        storeLayout.setOnClickListener(this);
        toggleAllChooseLayout.setOnClickListener(this);
        // EWJ_WJS 频道隐藏移入收藏夹
        if (Enums.ChannelType.EWJ_WJS.value.equals(channelType))
            storeLayout.setVisibility(View.GONE);
        TextView toggleViewText = (TextView) view.findViewById(R.id.toggleAllChoose_tv);
        ImageView toggleImageView = (ImageView) view.findViewById(R.id.toggleAllChosse_iv);
        // When AppConfig.isInitialized is true the menu offers unselect-all, otherwise select-all.
        if (AppConfig.isInitialized) {
            toggleImageView.setImageResource(R.drawable.ic_all_unchoose);
            toggleViewText.setText(R.string.cart_edit_to_toggle_all_choose2);
        } else {
            toggleImageView.setImageResource(R.drawable.ic_all_choose);
            toggleViewText.setText(R.string.cart_edit_to_toggle_all_choose);
        }

        // The popup is one third of the device width, e.g. 360 pixels on a 1080-pixel-wide screen,
        // and as tall as its content.
        editPopup = new PopupWindow(view, EwjApplication.getDeviceWidth() / 3, ViewGroup.LayoutParams.WRAP_CONTENT);
        editPopup.setBackgroundDrawable(getResources().getDrawable(R.color.transparent));
        editPopup.setAnimationStyle(R.style.popwin_anim_down_style);
        editPopup.setInputMethodMode(PopupWindow.INPUT_METHOD_NEEDED);
        editPopup.setOutsideTouchable(false);
    }

    private void dismissEditPopup() {
        if (editPopup != null && editPopup.isShowing()) {
            editPopup.dismiss();
        }
    }

    @Override
    public void onResume() {
        // A handler is created here if none exists yet, and the CartMsgCenter registration is
        // repeated on every resume.
        if(handler == null){
              handler = getStateHandler();
        }
        CartMsgCenter.getInstance(this).removeHandlers();
        CartMsgCenter.getInstance(this).setHandler(handler);
        super.onResume();
        long cur = System.currentTimeMillis();
        long latelyLoginTime = preferences.getLong("lately_login_time");
        // A stored login time of 0, or one closer to now than sessionTimeout, reloads the current
        // tab; an older login leaves the page as it is.
        if (latelyLoginTime == 0 || cur - latelyLoginTime < sessionTimeout) {
            refreshTab(currentTab);
        }
    }

    @Override
    public void onPause() {
        // Clearing both flags lets the next onResume reload again, so each tab reloads at most
        // once between a pause and the following resume.
        tab0Refreshed = false;
        tab1Refreshed = false;
        super.onPause();
    }

    private boolean tab0Refreshed = false;
    private boolean tab1Refreshed = false;
    /**
     * tab only chooses which flag guards the reload, while the reload itself goes to
     * webControllers.get(currentTab); values other than 0 and 1 do nothing.
     */
    private void refreshTab(int tab) {
        LogUtils.d(LOG_TAG, "toRefresh tab:" + tab);
        if (webControllers != null && webControllers.size() > 0){
            if(tab == 0 && !tab0Refreshed){
                webControllers.get(currentTab).getJsForWeb().cartReload();
                tab0Refreshed=true;
            }else if(tab == 1 && !tab1Refreshed){
                webControllers.get(currentTab).getJsForWeb().cartReload();
                tab1Refreshed=true;
            }
        }
    }

    /**
     * Each page object is the WebView itself, which is why isViewFromObject compares by identity.
     */
    private class CartPagerAdapter extends PagerAdapter {
        @Override
        public int getCount() {
            return webViews != null ? webViews.size() : 0;
        }

        /**
         * Both the View and the ViewGroup forms of instantiateItem are overridden, and each adds
         * the same WebView for the position.
         */
        @Override
        public Object instantiateItem(View container, int position) {
            ((ViewPager) container).addView(webViews.get(position));
            return webViews.get(position);
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            ((ViewPager) container).addView(webViews.get(position));
            return webViews.get(position);
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }

        /**
         * The pager keeps no saved page state across recreation; restoreState ignores its input.
         */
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

        @Override
        public void finishUpdate(View arg0) {
        }

        @Override
        public void notifyDataSetChanged() {
            super.notifyDataSetChanged();
        }

        /**
         * Removing the view only detaches it from the pager; the WebView stays in webViews until
         * onDestroy.
         */
        @Override
        public void destroyItem(View container, int position, Object object) {
            ((ViewPager) container).removeView(webViews.get(position));
        }
    }

    /**
     * All three callbacks are empty, so swiping pages never updates currentTab.
     */
    private class PageChangeListener implements ViewPager.OnPageChangeListener {
        @Override
        public void onPageSelected(int i) {
        }

        @Override
        public void onPageScrolled(int i, float v, int i1) {
        }

        @Override
        public void onPageScrollStateChanged(int i) {
        }
    }
    @Override
    protected void onDestroy() {
        // Each helper's WebView is destroyed first, then every entry of webViews.
        for (int i = 0; i < webControllers.size(); i++) {
            webControllers.get(i).getWebView().destroy();
        }
        for (int i = 0; i < webViews.size(); i++) {
            webViews.get(i).destroy();
        }
        super.onDestroy();
    }
}
