/*
 * Shows a two-column grid of products for one promotional activity. The products are loaded from
 * the server using the activity type, link target and shop id passed in the starting intent.
 * Requests go through requestManager with this activity as listener, and each response comes back
 * through update, which branches on the response's class. The activity list refills the shared
 * productList and is diffed into the adapter. Cart-count and add-to-cart responses refresh the
 * CartView badge, and a product-attributes response either adds its single SKU to the cart or
 * opens the detail screen. PagingInfo events delivered by EventBus to onEvent also set the badge.
 */
package com.britevel.cre.crv.ewj.activity.product;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.util.DiffUtil;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.OrientationHelper;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.britevel.cre.crv.ewj.DiffUtil.ProductInfoDiff;
import com.britevel.cre.crv.ewj.R;
import com.britevel.cre.crv.ewj.constants.AppConfig;
import com.britevel.cre.crv.ewj.activity.BaseActivity;
import com.britevel.cre.crv.ewj.adapter.product.ProductListAdapter;
import com.britevel.cre.crv.ewj.bean.ProductInfoBean;
import com.britevel.cre.crv.ewj.event.IdName;
import com.britevel.cre.crv.ewj.event.PagingInfo;
import com.britevel.cre.crv.ewj.response.catalog.AddProductToCartResponse;
import com.britevel.cre.crv.ewj.response.home.GetActivityListResponse;
import com.britevel.cre.crv.ewj.response.home.GetCartNumResponse;
import com.britevel.cre.crv.ewj.response.product.GetProductAttrsResponse;
import com.britevel.cre.crv.ewj.ui.CartView;
import com.britevel.cre.crv.ewj.utils.EwjUtils;
import com.britevel.cre.crv.ewj.utils.SpacingDecoration;
import com.britevel.cre.crv.ewj.utils.Tracker;
import com.britevel.cre.crv.lib.common.Enums;
import com.britevel.cre.crv.lib.common.Enums.ActivityType;
import com.britevel.cre.crv.lib.common.Enums.ChannelType;
import com.britevel.cre.crv.lib.common.Enums.EventType;
import com.britevel.cre.crv.lib.netmanager.task.TaskObservable;
import com.britevel.cre.crv.lib.netmanager.response.BaseResponse;
import com.britevel.cre.crv.lib.utils.DensityUtils;
import com.britevel.cre.crv.lib.utils.LogUtils;
import com.britevel.cre.crv.lib.utils.StringUtils;
import com.britevel.cre.crv.lib.utils.ToastUtils;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class ProductActiveListActivity extends BaseActivity implements
        View.OnClickListener {

    private TextView titleView;

    private ProductListAdapter adapter;
    private RecyclerView productsRecyclerView;
    private Button goTopButton;
    private LinearLayout emptyView;

    private CartView cartView;


    /**
     * Created in the constructor and handed to the adapter. update clears and refills it in place,
     * so the click listener, which indexes this list directly, sees the same order the adapter
     * shows.
     */
    private List<ProductInfoBean> productList;

    /**
     * Channel value from the intent. It picks which cart getCartNum queries and which PagingInfo
     * field onEvent shows, and it is passed to cart requests and the detail screen. When empty, no
     * cart count is fetched on resume.
     */
    private String currentCartType;
    /**
     * For the EWJ_WJS channel this replaces the channel value as the cart key in getCartNum.
     */
    private String search_shop_id;

    private Enums.ActivityType activityType;
    private String linkTo;

    public ProductActiveListActivity() {
        super();
        // Allocated before onCreate so the list already exists when onViewsReady builds the
        // adapter around it.
        productList = new ArrayList<ProductInfoBean>();
    }

    @SuppressLint("NewApi")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must come before setContentView; Android rejects window feature requests once content
        // has been added.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.ewj_product_active_list);
    }

    @Override
    protected void onViewsReady() {
        titleView = (TextView) findViewById(R.id.ewj_title);
        // Starts blank and is replaced by the response's themeName only when that name is
        // non-empty.
        titleView.setText("");

        goTopButton = (Button) findViewById(R.id.btn_go_top);

        cartView = (CartView) findViewById(R.id.ewj_cart);

        emptyView = (LinearLayout) findViewById(R.id.products_list_null);
        // Stays hidden until an activity-list response shows there are no products.
        emptyView.setVisibility(View.GONE);

        productsRecyclerView = (RecyclerView) findViewById(R.id.recyclerView);
        // Two columns; the decoration adds 5dp, converted to pixels, as spacing on both axes.
        GridLayoutManager layoutManager = new GridLayoutManager(this, 2);

        layoutManager.setAutoMeasureEnabled(true);
        layoutManager.setOrientation(OrientationHelper.VERTICAL);
        productsRecyclerView.addItemDecoration(new SpacingDecoration(DensityUtils.dip2px(this, 5.0F), DensityUtils.dip2px(this, 5.0F), false));
        productsRecyclerView.setLayoutManager(layoutManager);

        adapter = new ProductListAdapter(this, productList, new ProductListAdapter.OnItemClickListener() {

            @Override
            public void onItemClick(View view, int prosition) {
                // The position comes from the adapter but is looked up in productList, which
                // relies on the two holding the same list.
                openProductDetail(productList.get(prosition));
            }
        });

        productsRecyclerView.setAdapter(adapter);


        // The extras are read before loadActivityProducts because the request sends activityType,
        // linkTo and search_shop_id.
        currentCartType = getIntent().getStringExtra(AppConfig.channelCatalogType);
        search_shop_id = getIntent().getStringExtra("search_shop_id");
        activityType = (ActivityType) getIntent().getSerializableExtra(AppConfig.channelActivityListType);
        linkTo = getIntent().getStringExtra("linkTo");
        loadActivityProducts();
    }

    private void loadActivityProducts() {
        // Asynchronous; the result arrives in update as a GetActivityListResponse.
        requestManager.getActivityList(this, R.string.get_products_loading,
                activityType, linkTo, search_shop_id, this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every resume, not just once, so the badge is queried again when the user comes
        // back to this screen. It is skipped when no channel was passed.
        if (!TextUtils.isEmpty(currentCartType)) {
            // EWJ_WJS carts are keyed by the shop id; every other channel uses the channel value
            // itself.
            if (ChannelType.EWJ_WJS.value.equals(currentCartType)) {
                requestManager.getCartNum(ProductActiveListActivity.this,
                        search_shop_id, false,
                        ProductActiveListActivity.this);
            } else {
                requestManager.getCartNum(ProductActiveListActivity.this,
                        currentCartType, false, ProductActiveListActivity.this);
            }
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    private void addProductToCart(String objectId, String skuId, int amount) {
        LogUtils.d("ProductActiveListActivity", "add to cart obj id: " + objectId + " skuIk: " + skuId
                + " num: " + amount);
        // The outcome arrives in update as an AddProductToCartResponse. The channel and shop id go
        // with the request to pick the cart.
        requestManager.addProductToCart(this, R.string.adding_product_to_cart,
                objectId, skuId, amount, currentCartType, search_shop_id, this);
    }


    private void openProductDetail(ProductInfoBean mproductInfo) {
        // Recorded before navigating. The detail screen receives the same channel and shop id,
        // plus the bean under "push_detail_product".
        Tracker.trackProduct(EventType.GOODS_BROWSER_START.value,
                mproductInfo.name, mproductInfo.memberPrice,
                mproductInfo.id);

        Intent intent = new Intent(this, ProductDetailActivity.class);
        Bundle bundle = new Bundle();
        bundle.putString(AppConfig.channelCatalogType, currentCartType);
        bundle.putString("search_shop_id", search_shop_id);
        bundle.putSerializable("push_detail_product", mproductInfo);
        intent.putExtras(bundle);
        startActivity(intent);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_go_top:
                // The button hides itself when pressed, and the grid jumps back to the first item.
                goTopButton.setVisibility(View.GONE);
                productsRecyclerView.scrollToPosition(0);
                break;
            case R.id.ewj_back_layout:
            case R.id.ewj_back:
                finish();
                break;
            case R.id.ewj_cart:
                EwjUtils.goToCartActivity(this, currentCartType, search_shop_id);
                break;
        }
    }

    @Override
    public void update(TaskObservable taskObservable, BaseResponse response) {
        // The base class sees every response first; the type checks below then act only on the
        // kinds this screen handles.
        super.update(taskObservable, response);
        if (response != null && response instanceof GetActivityListResponse) {
            GetActivityListResponse getActivityListResponse = (GetActivityListResponse) response;
            // A missing productList is only reported with a toast. The old contents stay, yet the
            // empty-view check and the diff below still run on them.
            if (getActivityListResponse == null
                    || getActivityListResponse.productList == null) {
                ToastUtils.show(this, getString(R.string.network_error));
            } else {
                if (!TextUtils.isEmpty(getActivityListResponse.themeName)) {
                    titleView.setText(getActivityListResponse.themeName);
                }
                if (getActivityListResponse.productList != null) {

                    // Refilled in place rather than replaced, which keeps the reference shared
                    // with the adapter and the click listener valid.
                    productList.clear();
                    productList.addAll(getActivityListResponse.productList);
                }
            }
            // Shows the empty view when nothing is loaded, for example when the server returns
            // zero products on the first request.
            if (productList == null || productList.size() == 0) {
                emptyView.setVisibility(View.VISIBLE);
            } else {
                emptyView.setVisibility(View.GONE);
            }
            // DiffUtil compares the adapter's current data with productList. The adapter is
            // pointed at the new list before dispatchUpdatesTo sends the item-level insert, remove
            // and change notifications.
            List<ProductInfoBean> oldDatas = adapter.getData();
            DiffUtil.DiffResult diffResult = DiffUtil.calculateDiff(new ProductInfoDiff(oldDatas, productList));
            adapter.setmProductBeans(productList);
            diffResult.dispatchUpdatesTo(adapter);
        }
        if (response instanceof GetCartNumResponse) {
            GetCartNumResponse getCartNumResponse = (GetCartNumResponse) response;
            if (getCartNumResponse != null) {
                // The badge changes only when state is exactly "ok", so case matters here, unlike
                // the attributes branch below, which uses equalsIgnoreCase.
                if (getCartNumResponse.state != null
                        && (getCartNumResponse.state == "ok"
                        || getCartNumResponse.state.equals("ok"))) {
                    cartView.setNum(getCartNumResponse.count, false);
                }
            }
        }

        if (response instanceof AddProductToCartResponse) {
            AddProductToCartResponse addProductToCartResponse = (AddProductToCartResponse) response;
            if (addProductToCartResponse != null) {
                // On success, the new total is shown with the badge's second argument set to true,
                // and it is posted as an IdName with the channel for other EventBus subscribers.
                if (addProductToCartResponse.state) {
                    ToastUtils.show(this, R.string.add_product_to_cart_succ);
                    cartView.setNum(addProductToCartResponse.currentCount, true);
                    EventBus.getDefault().post(new IdName(addProductToCartResponse.currentCount, currentCartType));
                } else {
                    // The server's message is shown when present; otherwise the error code is
                    // turned into text by EwjUtils.toastMsg.
                    if (!StringUtils.isEmpty(addProductToCartResponse.msg)) {
                        ToastUtils.show(this, addProductToCartResponse.msg);
                    } else {
                        ToastUtils.show(this, EwjUtils
                                .toastMsg(addProductToCartResponse.error_code));
                    }
                }
            }
        }

        if (response instanceof GetProductAttrsResponse) {
            GetProductAttrsResponse attrsResponse = (GetProductAttrsResponse) response;
            // A null or non-"ok" state, in any letter case, gives a generic error toast, and no
            // cart action follows.
            if (attrsResponse == null || attrsResponse.state == null
                    || !attrsResponse.state.equalsIgnoreCase("ok")) {
                ToastUtils.show(this, EwjUtils.toastMsg("error"));
            } else {
                if (attrsResponse.skuses != null) {
                    int size = attrsResponse.skuses.size();
                    // With exactly one SKU, one unit is added straight to the cart. With more than
                    // one, the detail screen opens with a new bean that carries only the product
                    // id. An empty SKU list does nothing and shows no toast.
                    if (size == 1) {
                        addProductToCart(attrsResponse.productId,
                                attrsResponse.skuses.get(0).id, 1);
                    }
                    if (size > 1) {
                        ProductInfoBean mproductInfoBean = new ProductInfoBean();
                        mproductInfoBean.id = attrsResponse.productId;
                        openProductDetail(mproductInfoBean);
                    }
                } else {
                    ToastUtils.show(this, EwjUtils.toastMsg("error"));
                }
            }
        }
    }

    // Shows the cart count of the channel this list belongs to
    @Subscribe
    public void onEvent(PagingInfo event) {
        // Only the field that matches both the channel and the event type counts: BDSH with type 0
        // takes left, KJJP with type 1 takes top, and WJS with type 2 takes right. For example, a
        // KJJP list receiving type 1 with top 4 shows 4, but a type 0 event sets the badge to 0.
        // Nothing happens when the channel is empty or cartView is not yet assigned.
        if (event != null && !TextUtils.isEmpty(currentCartType)) {
            if (cartView != null) {
                int left = 0;
                int top = 0;
                int right = 0;
                int num = 0;
                if (ChannelType.EWJ_BDSH.value.equals(currentCartType)) {
                    if (event.type == 0) {
                        left = event.left;
                    }
                }
                if (ChannelType.EWJ_KJJP.value.equals(currentCartType)) {
                    if (event.type == 1) {
                        top = event.top;
                    }
                }
                if (ChannelType.EWJ_WJS.value.equals(currentCartType)) {
                    if (event.type == 2) {
                        right = event.right;
                    }
                }
                num = left + top + right;
                cartView.setNum(num, true);
            }
        }
    }
}
