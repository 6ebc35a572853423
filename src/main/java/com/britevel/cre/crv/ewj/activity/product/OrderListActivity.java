/*
 * Builds the tabbed order list screen: a view pager with two OrderListFragment pages, all orders
 * first and unpaid orders second. Both pages get the same filter, read from the intent extra keyed
 * by AppConfig.channelCatalogType. The fragment list is created in the constructor, filled in
 * onViewsReady, and handed with the titles from ewj_order_titles_2 to MyViewPagerAdapter. The tab
 * strip is then bound to the pager, and the screen title comes from the title extra.
 */
package com.britevel.cre.crv.ewj.activity.product;

import android.annotation.SuppressLint;
import android.app.Fragment;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import com.britevel.cre.crv.ewj.R;
import com.britevel.cre.crv.ewj.activity.BaseActivity;
import com.britevel.cre.crv.ewj.adapter.MyViewPagerAdapter;
import com.britevel.cre.crv.ewj.constants.AppConfig;
import com.britevel.cre.crv.ewj.fragment.OrderListFragment;
import com.britevel.cre.crv.lib.common.Enums;
import com.britevel.cre.crv.lib.ui.CustomViewPager;
import com.britevel.cre.crv.lib.ui.PagerSlidingTabStrip;
import com.britevel.cre.crv.lib.utils.DensityUtils;

import java.util.ArrayList;

/**
 * 我的订单页面
 *
 */
public class OrderListActivity extends BaseActivity implements View.OnClickListener{

    private TextView titleView;
    private CustomViewPager viewPager;
    private MyViewPagerAdapter pagerAdapter;
    private PagerSlidingTabStrip tabStrip;

    private ArrayList<Fragment> fragments;

    private String filterValue;

    public OrderListActivity() {
        fragments = new ArrayList<Fragment>();
    }

    @SuppressLint("NewApi")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Window features must be requested before content is added, so this call has to stay
        // ahead of setContentView.
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);

        setContentView(R.layout.ewj_order_list);
    }

    @Override
    protected void onViewsReady() {
        titleView = (TextView) findViewById(R.id.ewj_title);
        titleView.setText(getIntent().getStringExtra("title"));

        viewPager = (CustomViewPager) findViewById(R.id.pager);
        // This is null when the extra is absent; it is passed to both fragments unchanged.
        filterValue = getIntent().getStringExtra(AppConfig.channelCatalogType);

        // 生成页面列表
        tabStrip = (PagerSlidingTabStrip) findViewById(R.id.tabs);
        tabStrip.setShouldExpand(true);
        // The text size is given as 16dp converted to pixels.
        tabStrip.setTextSize(DensityUtils.dip2px(this, 16.0F));
        tabStrip.setSelectedTextColorResource(R.color.tab_select_color);

        String[] orderTitles = getResources().getStringArray(R.array.ewj_order_titles_2);

        // 全部订单
        OrderListFragment orderList0 = OrderListFragment.getInstance(Enums.OrderType.ORDER_ALL.value, filterValue);

        // 待付款订单
        OrderListFragment orderList3 = OrderListFragment.getInstance(Enums.OrderType.ORDER_UNPAY.value, filterValue);

        // The add order sets the page order: index 0 holds all orders and index 1 holds unpaid
        // orders.
        fragments.add(orderList0);
        fragments.add(orderList3);

        pagerAdapter = new MyViewPagerAdapter(
                getFragmentManager(), fragments, orderTitles);

        viewPager.setAdapter(pagerAdapter);

        // The strip is bound only after the pager has its adapter.
        tabStrip.setViewPager(viewPager);
        tabStrip.setScanScroll(true);
    }

    @Override
    public void onClick(View v) {
        // Both back ids finish the activity; other ids do nothing.
        switch (v.getId()) {
            case R.id.ewj_back_layout:
            case R.id.ewj_back:
                finish();
                break;
            default:
                break;
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
    }
}
