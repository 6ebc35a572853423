/*
 * Shows one tab of the user's orders in a pull-to-refresh list, filtered by the type and channel
 * given to getInstance, with an OrderListAdapter that shares the orders list. onCreate fills the
 * list from the cache saved by the last first-page response, and becoming visible then reloads
 * from page 1. Every order-list response arrives in update, which clears the list on page 1,
 * appends rows, advances pageIndex and, after page 1, requests page 2. Scrolling or pull-up fetch
 * later pages, and loadingMore with refreshPending keeps a refresh from overlapping a page
 * request. Row actions go through adapterCallback, which opens payment, detail, tracking or
 * comment screens; onActivityResult patches rows from their results.
 */
package com.britevel.cre.crv.ewj.fragment;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.alibaba.fastjson.TypeReference;
import com.britevel.cre.crv.ewj.R;
import com.britevel.cre.crv.ewj.activity.cart.OrderPayActivity;
import com.britevel.cre.crv.ewj.activity.product.OrderCommentActivity;
import com.britevel.cre.crv.ewj.activity.product.OrderDetailActivity;
import com.britevel.cre.crv.ewj.activity.product.OrderHadCommentActivity;
import com.britevel.cre.crv.ewj.activity.product.OrderLogisticsActivity;
import com.britevel.cre.crv.ewj.activity.product.OrderSecondCommentActivity;
import com.britevel.cre.crv.ewj.adapter.product.OrderListAdapter;
import com.britevel.cre.crv.ewj.application.EwjApplication;
import com.britevel.cre.crv.ewj.bean.OrderBean;
import com.britevel.cre.crv.ewj.constants.AppConfig;
import com.britevel.cre.crv.ewj.response.order.CancelOrderResponse;
import com.britevel.cre.crv.ewj.response.order.GetOrdersResponse;
import com.britevel.cre.crv.ewj.utils.CacheUtils;
import com.britevel.cre.crv.lib.common.Enums;
import com.britevel.cre.crv.lib.netmanager.response.BaseResponse;
import com.britevel.cre.crv.lib.netmanager.task.TaskObservable;
import com.britevel.cre.crv.lib.ui.ContextDialog;
import com.britevel.cre.crv.lib.ui.PullToRefreshBase;
import com.britevel.cre.crv.lib.ui.PullToRefreshListView;
import com.britevel.cre.crv.lib.utils.DensityUtils;
import com.britevel.cre.crv.lib.utils.ToastUtils;

import java.io.Serializable;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * 我的订单列表fragment
 *
 */
public class OrderListFragment extends BaseFragment implements
        AdapterView.OnItemClickListener {
    // 上下文
    private Context context6;
    // 列表
    private PullToRefreshListView refreshListView;
    private ListView listView;
    private LinearLayout emptyView;
    // 适配器
    private OrderListAdapter adapter;
    // 页数
    private int pageIndex = 1, pageCount;
    /**
     * Set by loadPage and pull-up and cleared by every order-list response, so scrolling or pull-up
     * cannot issue a second page request while one is in flight. A refresh asked for meanwhile
     * waits for that response.
     */
    private boolean loadingMore;
    // 等待进行中的分页请求返回后再刷新
    private boolean refreshPending;
    // 跳转至支付的返回码
    private final int payRequestCode = 111;
    // 跳转至详情页的请求码
    private final int detailRequestCode = 112;
    // 跳转至评论页的请求码
    private final int commentRequestCode = 222;
    // 数据列表
    private List<OrderBean> orders = new ArrayList<OrderBean>();
    /**
     * Row index of the last order acted on through cancel, detail or comment; onActivityResult
     * uses it to patch that row after checking it is still inside the list.
     */
    private int clickedPosition;
    /**
     * Both are read from the arguments in onCreate and sent with every order-list request, and
     * both are appended to the cache key, so each type and channel pair keeps its own cached list.
     */
    private String orderType;
    private String channelType;

    private RelativeLayout rootView;

    /**
     * Row chosen when a cancel is confirmed; the cancel response in update marks that row. It is
     * set only on confirm, so dismissing the dialog leaves it unchanged.
     */
    private int pendingCancelPosition;

    // 刷新时间格式
    private SimpleDateFormat dateFormat = new SimpleDateFormat("MM-dd HH:mm");

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        context6 = getActivity();
        orderType = getArguments().getString("type");
        channelType = getArguments().getString("channelType");

        // 首页获取最后一次请求的数据
        List<OrderBean> tmp = CacheUtils.getFromCaches(
                EwjApplication.getInstance(), "KEY_CACHES_ORDER_LIST"
                        + orderType + channelType, new TypeReference<List<OrderBean>>() {
                });
        // A cached list is shown at once and replaced when page 1 arrives; without one an empty
        // list is used, so later code never sees null here.
        if (tmp != null) {
            orders = tmp;
        }else{
            orders = new ArrayList<OrderBean>();
        }

    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The pager marks the first tab visible before the fragment is added, so it loads here.
        if (getUserVisibleHint()) {
            // Sending the hint again repeats its load now that isAdded() is true; otherwise the
            // first tab would keep the cached or empty list until it became visible again.
            setUserVisibleHint(true);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        rootView = (RelativeLayout) inflater.inflate(R.layout.ewj_order_list_fragment,
                container, false);
        // Hidden until a response comes back with no orders, so it does not flash before the first
        // load.
        emptyView = (LinearLayout) rootView.findViewById(R.id.products_list_null);
        emptyView.setVisibility(View.GONE);
        refreshListView = (PullToRefreshListView) rootView
                .findViewById(R.id.listView);
        refreshListView.setOnScrollListener(new OrderListScrollListener());
        // 设置下拉刷新回调事件
        refreshListView
                .setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {
                    @Override
                    public void onPullDownToRefresh(
                            PullToRefreshBase<ListView> refreshView) {
                        loadOrders(true);// 下拉刷新
                    }

                    @Override
                    public void onPullUpToRefresh(
                            PullToRefreshBase<ListView> refreshView) {
                        // Pull-up asks directly for pageIndex, the next unloaded page, unless a
                        // page load is already running.
                        if (loadingMore) {
                            // Ends the gesture without a new request; the request already running
                            // will still append its page in update.
                            refreshListView.onPullUpRefreshComplete();
                            return;
                        }
                        loadingMore = true;
                        // Unlike loadPage, this passes a loading text id, so a pull-up shows
                        // progress; update appends the page and advances pageIndex.
                        manager.getOrderList(context6,
                                R.string.get_orders_loading, pageIndex,
                                orderType, channelType, OrderListFragment.this);
                    }
                });
        listView = refreshListView.getRefreshableView();
        // Enables the pull-up gesture that asks for the next page.
        refreshListView.setPullLoadEnabled(true);
        refreshListView.setBackgroundColor(Color.WHITE);
        listView.setVerticalScrollBarEnabled(false);
        listView.setDivider(new ColorDrawable(context6.getResources().getColor(
                R.color.line_color)));
        listView.setDividerHeight(DensityUtils.dip2px(context6, 1));
        listView.setItemsCanFocus(false);
        listView.setCacheColorHint(Color.WHITE);
        listView.setOnItemClickListener(this);

        // The adapter receives the same list object as orders. orders is not reassigned after
        // onCreate, so the clear and addAll calls in update are what the adapter shows once it is
        // notified.
        adapter = new OrderListAdapter(context6, orders, channelType, adapterCallback);
        listView.setAdapter(adapter);
        // The label starts at the view's creation time, before any response arrives.
        updateRefreshTime();
        return rootView;
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // An empty list asks for a loading message, while a cached list refreshes quietly behind
        // the rows already shown. The isAdded() check keeps requests from starting before
        // attachment, and onActivityCreated makes up for it.
        if (isVisibleToUser && orders != null && isAdded()) {
            if (orders.size() == 0) {
                loadOrders(true);
            } else {
                loadOrders(false);
            }
        }
    }

    /**
     * 加载订单数据
     */
    private void loadOrders(boolean isRefresh) {
        // While a page request is out, the refresh is only recorded. The next order-list response
        // in update drops its own data and calls loadOrders(true).
        if (loadingMore) {
            refreshPending = true;
            return;
        }
        // Resetting to 1 makes update treat the next response as a first page: it clears the list,
        // saves the cache and chains page 2.
        pageIndex = 1;
        if (isRefresh) {
            // A non-zero message id is passed only when the list is empty; otherwise 0 is passed,
            // as in the quiet branch below.
            manager.getOrderList(context6, (orders == null || orders.size() == 0) ? R.string.data_product_loading : 0,
                    pageIndex, orderType, channelType, OrderListFragment.this);
        } else {
            manager.getOrderList(context6, 0, pageIndex, orderType, channelType,
                    OrderListFragment.this);
        }
    }

    /**
     * Requests the given page with message id 0 and sets loadingMore, so scrolling and pull-up
     * hold back until update clears it.
     */
    private void loadPage(int index) {
        if (!loadingMore) {
            loadingMore = true;
            manager.getOrderList(context6, 0, index, orderType, channelType,
                    OrderListFragment.this);
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position,
                            long id) {
        // 跳转至订单详情
        if (adapterCallback != null) {
            // The clicked list position is used directly as the index into orders.
            adapterCallback.goOrderDetail(position, orders.get(position).orderState);
        }
    }

    private void showCancelDialog(final int position, final String orderId) {
        ContextDialog dialog = new ContextDialog(context6, R.style.dialog);
        dialog.setText(getString(R.string.order_cancel_confirm));
        dialog.setCallback(new ContextDialog.CancelSubmitCallback() {
            @Override
            public void submit() {
                // Recorded only on confirm, so the cancel response in update can find the row.
                pendingCancelPosition = position;
                // 取消点击确认后，开始向服务器发出取消的请求
                manager.cancelOrder(context6, R.string.order_cancel_loading,
                        orderId, OrderListFragment.this);
            }

            @Override
            public void cancel() {

            }
        });
        dialog.show();
    }

    class OrderListScrollListener implements AbsListView.OnScrollListener {

        @Override
        public void onScrollStateChanged(AbsListView view, int scrollState) {

        }

        @Override
        public void onScroll(AbsListView view, int firstVisibleItem,
                             int visibleItemCount, int totalItemCount) {
            int curPage = 0;
            // curPage is the 1-based page holding the last visible row, rounded up. With a page
            // size of 10 and rows 0 to 24 visible, 25 / 10 is 2 with a remainder, so curPage is 3;
            // an exact 20 gives 2.
            if ((firstVisibleItem + visibleItemCount) % AppConfig.pageSize == 0) {
                curPage = (firstVisibleItem + visibleItemCount)
                        / AppConfig.pageSize;
            } else {
                curPage = (firstVisibleItem + visibleItemCount)
                        / AppConfig.pageSize + 1;
            }
            // A load starts only when that page is pageIndex (the next one not yet loaded), lies
            // below pageCount and no page request is running.
            if ((curPage == pageIndex) && (curPage < pageCount)
                    && !loadingMore) {
                loadPage(pageIndex);
            }
        }
    }

    /**
     * onCreate reads back the arguments under these same keys, so the fragment must be built here
     * or be given both keys.
     */
    public static OrderListFragment getInstance(String orderType, String channelType) {
        OrderListFragment fragment = new OrderListFragment();
        Bundle arg = new Bundle();
        arg.putString("type", orderType);
        arg.putString("channelType", channelType);
        fragment.setArguments(arg);
        return fragment;
    }

    @Override
    public void update(TaskObservable observable, BaseResponse response) {
        super.update(observable, response);
        if (response == null) {
            return;
        }
        if (response instanceof GetOrdersResponse) {
            // Cleared first so the chained loadPage below and later scrolls are allowed to start.
            loadingMore = false;// 标记加载已经完毕
            // A refresh asked for during the request takes over: this response is dropped without
            // touching the list or pageIndex, and page 1 is requested again.
            if (refreshPending) {
                refreshPending = false;
                loadOrders(true);
                return;
            }
            GetOrdersResponse tmpRes = (GetOrdersResponse) response;
            pageCount = tmpRes.pageCount;
            // 说明是刷新的时候,把之前的数据清空
            if (pageIndex == 1) {
                orders.clear();
                // 设为缓存数据
                AppConfig.orderList = tmpRes.orderBeans;
                // Only the first page is saved, under the same key onCreate reads, so a cold start
                // shows at most one page.
                CacheUtils.saveToCaches(EwjApplication.getInstance(),
                        "KEY_CACHES_ORDER_LIST" + orderType + channelType,
                        tmpRes.orderBeans);
                // With pageCount 3, for example, page 1 arrives and page 2 is requested here.
                // pageIndex becomes 2 below, and the page-2 response then adds its rows and makes
                // it 3.
                if (pageIndex < pageCount) {
                    loadPage(pageIndex + 1); // 刷新第一次后加载第二页
                }
            }
            if (tmpRes.orderBeans != null) {
                orders.addAll(tmpRes.orderBeans);
            }
            adapter.notifyDataSetChanged();

            // The empty view is attached to the list only when there are no orders; otherwise it
            // is hidden.
            if (orders.size() > 0) {
                emptyView.setVisibility(View.GONE);
            }else{
                emptyView.setVisibility(View.VISIBLE);
                listView.setEmptyView(emptyView);
            }

            // pageIndex now names the next page not yet loaded, which the scroll listener and
            // pull-up request.
            pageIndex++;
            updateRefreshTime();

            // Both indicators are ended, because the response may come from either gesture or from
            // neither.
            refreshListView.onPullDownRefreshComplete();
            refreshListView.onPullUpRefreshComplete();
        } else if (response instanceof CancelOrderResponse) {
            CancelOrderResponse tmpRes = (CancelOrderResponse) response;
            if (tmpRes != null
                    && "ok".equalsIgnoreCase(tmpRes.state)) {
                ToastUtils.show(context6,
                        getString(R.string.order_cancel_success));
                // The row is set to the cancelled state literal and redrawn, with no reload.
                orders.get(pendingCancelPosition).orderState = "已取消";
                adapter.notifyDataSetChanged();
            } else {
                ToastUtils.show(context6,
                        getString(R.string.order_cancel_fail));
            }
        }
    }

    /**
     * 刷新以后更新刷新时间
     */
    private void updateRefreshTime() {
        // Formats the current time as month-day hour:minute for the pull-to-refresh label; it runs
        // on view creation and after each handled order-list response.
        String label = dateFormat.format(new Date(System.currentTimeMillis()));
        refreshListView
                .setLastUpdatedLabel(label);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        Log.i("info", "requestCode = " + requestCode);
        // The request codes are final fields with constant initializers, so Java accepts them as
        // case labels.
        switch (requestCode) {
            case payRequestCode:// 返回订单
                // When the payment screen returns the refresh flag, the list reloads from page 1
                // with message id 0.
                if (data != null && data.getBooleanExtra("refresh", false)) {
                    loadOrders(false);
                }
                break;
            case detailRequestCode:// 返回订单详情
                // The size check guards against clickedPosition pointing past a list that shrank
                // after a refresh.
                if (orders != null && orders.size() > clickedPosition && data != null) {
                    if (data.getBooleanExtra("refresh", false)) {// 返回时刷新订单列表
                        loadOrders(false);
                    } else {
                        // The booleans are stored as the strings "true" or "false", which matches
                        // the string checks in commentOrder.
                        orders.get(clickedPosition).isApprise = data
                                .getBooleanExtra("isApprise", false) + "";
                        orders.get(clickedPosition).hasRelAppraise = data.getBooleanExtra(
                                "hasRelAppraise", false)
                                + "";
                        // An empty state extra leaves the row's state as it was.
                        if (!TextUtils.isEmpty(data.getStringExtra("orderState"))) {
                            orders.get(clickedPosition).orderState = data.getStringExtra("orderState");
                        }
                        adapter.notifyDataSetChanged();
                    }
                }
                break;
            case commentRequestCode:// 返回评论
                // The comment screens return only the two appraisal flags, and these are written
                // onto the same row.
                if (orders != null && orders.size() > clickedPosition && data != null) {
                    orders.get(clickedPosition).isApprise = data
                            .getBooleanExtra("isApprise", false) + "";
                    orders.get(clickedPosition).hasRelAppraise = data.getBooleanExtra(
                            "hasRelAppraise", false)
                            + "";
                    adapter.notifyDataSetChanged();
                }
                break;
        }
    }


    /**
     * Adapter rows call back here with their position, and each handler reads the order from
     * orders by that index.
     */
    private OrderListAdapter.OrderActionListener adapterCallback = new OrderListAdapter.OrderActionListener() {
        // 取消订单
        @Override
        public void cancelOrder(final int position, final String orderId) {
            // Kept for onActivityResult; the cancel outcome itself uses pendingCancelPosition.
            clickedPosition = position;
            showCancelDialog(position, orderId);
        }

        // 立即支付
        @Override
        public void payOrder(int position, String orderId) {
            // Orders in the EWJ_KJJP channel cannot be paid; a toast notice is shown instead.
            if (Enums.ChannelType.EWJ_KJJP.value.equals(channelType)) {
                Toast.makeText(context6, "跨境购已暂停运营", Toast.LENGTH_SHORT).show();
            } else {
                Intent intent = new Intent(context6, OrderPayActivity.class);
                intent.putExtra("order_id_to_pay", orderId);
                intent.putExtra(AppConfig.channelCatalogType, channelType);
                // The order's address info is passed along to the payment screen.
                intent.putExtra("address", orders.get(position).addressInfo);
                intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
                startActivityForResult(intent, payRequestCode);
            }
        }

        // 订单详情
        @Override
        public void goOrderDetail(int position, String orderStatus) {
            clickedPosition = position;
            Intent intentDetail = new Intent(context6,
                    OrderDetailActivity.class);
            intentDetail.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
            intentDetail
                    .putExtra("orderId", orders.get(position).orderId);
            intentDetail
                    .putExtra("orderState", orders.get(position).orderState);
            intentDetail.putExtra(AppConfig.channelCatalogType, channelType);
            // The right-button extra is added only outside the WJS and OLE channels, only when the
            // status equals the literal checked here, and only when the order has isApply or
            // isApproveStatus set.
            if (!(Enums.ChannelType.EWJ_WJS.value.equals(channelType) || Enums.ChannelType.EWJ_OLE.value.equals(channelType))) {
                if (TextUtils.equals("已签收", orderStatus)) {
                    if (orders.get(position).isApply
                        || orders.get(position).isApproveStatus) {
                    intentDetail.putExtra("showRightButtom", true);
                    }
                }
            }
            startActivityForResult(intentDetail, detailRequestCode);
        }

        // 查看物流
        @Override
        public void goOrderTracking(int position, String orderId) {
            Intent intent = new Intent(context6, OrderLogisticsActivity.class);
            intent.putExtra("orderId", orderId);
            intent.putExtra("orderNum", orders.get(position).orderNum);
            intent.putExtra("orderStatus", orders.get(position).orderState);
            // Started without a result, so tracking never changes the list.
            startActivity(intent);
        }

        // 订单评论
        @Override
        public void commentOrder(int position) {
            clickedPosition = position;
            OrderBean order = orders.get(position);
            if (Enums.ChannelType.EWJ_KJJP.value.equals(channelType)) {
                Toast.makeText(context6, "跨境购已暂停运营", Toast.LENGTH_SHORT).show();
                return;
            }
            // Three routes follow. Both flags "true" opens the read-only screen without a result.
            // Only isApprise "true" opens the second comment screen, and any other value opens the
            // first one; these two report back to commentRequestCode.
            if ("true".equals(order.isApprise)) {
                if ("true".equals(order.hasRelAppraise)) {// 已评论
                    Intent intent6 = new Intent(context6, OrderHadCommentActivity.class);
                    // The order is passed as a Serializable extra, so the cast fails unless
                    // OrderBean is serializable.
                    intent6.putExtra("orderBean", (Serializable) orders.get(position));
                    startActivity(intent6);
                } else {
                    Intent intent6 = new Intent(context6, OrderSecondCommentActivity.class);
                    intent6.putExtra("orderBean", (Serializable) orders.get(position));
                    startActivityForResult(intent6, commentRequestCode);
                }
            } else {
                // 正常一级评论走这里
                Intent intent6 = new Intent(context6, OrderCommentActivity.class);
                intent6.putExtra("orderBean", (Serializable) orders.get(position));
                startActivityForResult(intent6, commentRequestCode);
            }
        }
    };
}
