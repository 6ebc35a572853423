/*
 * Finds the user's position and opens the nearest shop. onViewsReady sets up the shop list and
 * starts the location client. The listener stops the client on its first fix and sends the
 * latitude and longitude to the shop manager, with this activity as the observer. update then
 * handles the reply. When shops come back, the first one is posted as message 100022 with a 300 ms
 * delay, and onShopMessage opens it and finishes this screen. An empty reply shows an out-of-hours
 * or no-shop image; a failed or missing reply shows the re-locate layout. Its button restarts the
 * location client.
 */
package com.britevel.cre.crv.shop.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.britevel.cre.crv.ewj.R;
import com.britevel.cre.crv.ewj.activity.channel.EwjSendActivity;
import com.britevel.cre.crv.ewj.constants.CartMsgCenter;
import com.britevel.cre.crv.lib.netmanager.response.BaseResponse;
import com.britevel.cre.crv.lib.netmanager.task.TaskObservable;
import com.britevel.cre.crv.lib.netmanager.task.TaskObserver;
import com.britevel.cre.crv.lib.utils.LogUtils;
import com.britevel.cre.crv.lib.utils.ToastUtils;
import com.britevel.cre.crv.shop.adapter.ShopListAdapter;
import com.britevel.cre.crv.shop.bean.ShopBean;
import com.britevel.cre.crv.shop.response.local.GetLocalShopResponse;

import java.util.ArrayList;
import java.util.List;

public class FindShopActivity extends BaseShopActivity implements View.OnClickListener, AdapterView.OnItemClickListener, TaskObserver {
    private TextView titleView;//标题

    private LinearLayout positioningLayout;
    private LinearLayout positionAgainLayout;
    private ListView shopListView;
    private TextView nearNullView;

    private List<ShopBean> shopBeans = new ArrayList<>();
    private ShopListAdapter shopAdapter;

    /**
     * Holds the base class's cached Handler, so messages sent through it arrive in onShopMessage.
     */
    private  Handler handler6;

    private LocationClient locationClient = null;

    public ShopLocationListener locationListener;

    //纬度
    private String latitude;
    //经度
    private String longitude;

    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.shop_location_search_list);
    }

    @Override
    protected void onViewsReady() {
        titleView = (TextView) findViewById(R.id.ewj_title);
        titleView.setText(getResources().getString(R.string.ewj_shop_position));
        positioningLayout = (LinearLayout) findViewById(R.id.ewj_shop_positioning);
        positionAgainLayout = (LinearLayout) findViewById(R.id.ewj_shop_positioning_again);


        shopListView = (ListView) findViewById(R.id.shop_position_list);
        nearNullView = (TextView) findViewById(R.id.shop_near_null);

        // The adapter takes the same list object that the retry button later clears.
        shopAdapter = new ShopListAdapter(this,shopBeans);
        shopListView.setAdapter(shopAdapter);
        shopListView.setOnItemClickListener(this);


        //初始化定位client
        locationClient = new LocationClient(this);
        locationListener = new ShopLocationListener();
        locationClient.registerLocationListener(locationListener);
        // Options have to be set before start() for them to apply to this run.
        configureLocationClient();
        locationClient.start();

        // update relies on this field being set to post the delayed shop message.
        handler6 = getHandler();
    }

    @Override
    protected void onShopMessage(Message msg) {
        switch (msg.what){
            //进入定位到的门店
            case 100022: {
                if (msg.obj != null) {
                    openShop((ShopBean) msg.obj);
                }
                break;
            }
            default:
                break;
        }
    }

    @Override
    public void update(TaskObservable o, BaseResponse response) {
        // A null response is treated as a network failure, and the user is offered the retry
        // layout.
        if (response == null) {
            ToastUtils.show(this, getString(R.string.network_error));
            positionAgainLayout.setVisibility(View.VISIBLE);
        } else if (response instanceof GetLocalShopResponse ) {
            GetLocalShopResponse getLocalShopResponse = (GetLocalShopResponse) response;
            if (getLocalShopResponse != null && getLocalShopResponse.state != null) {
                // Only state "ok" counts as success; any other non-null state goes to the failure
                // branch below.
                if ( getLocalShopResponse.state == "ok" || (getLocalShopResponse.state.equals("ok"))) {
                    // With one or more shops, the first one is opened after 300 ms. For example, a
                    // reply [A, B] opens A.
                    if ( getLocalShopResponse.shopBeans != null && getLocalShopResponse.shopBeans.size() >= 1 ) {
                        //根据搜索结果返回门店数量判断
                        if (getLocalShopResponse.shopBeans != null && getLocalShopResponse.shopBeans.size() > 0) {
                            if (getLocalShopResponse.shopBeans.size()>=1) {
                                //延迟进入第一个门店
                                Message m = handler6.obtainMessage();
                                m.what = 100022;
                                m.obj = getLocalShopResponse.shopBeans.get(0);
                                handler6.sendMessageDelayed(m, 300);
                            }else {
                                shopListView.setVisibility(View.VISIBLE);
                                nearNullView.setVisibility(View.GONE);
                                shopBeans = getLocalShopResponse.shopBeans;
                                shopAdapter.setmShopBeans(shopBeans);
                                shopAdapter.notifyDataSetChanged();
                            }
                        }
                    } else {
                        // When no shop is returned, outSaleTime decides which message the user
                        // sees: outside service hours, or no shop nearby. Both hide the list and
                        // show nearNullView.
                        if (getLocalShopResponse.outSaleTime){
                            shopListView.setVisibility(View.GONE);
                            nearNullView.setVisibility(View.VISIBLE);
                            nearNullView.setBackgroundResource(R.drawable.position_not_intime);
                            ToastUtils.show(this, R.string.ewj_shop_local_not_in_time);
                        }else {
                            shopListView.setVisibility(View.GONE);
                            nearNullView.setVisibility(View.VISIBLE);
                            nearNullView.setBackgroundResource(R.drawable.position_null);
                            ToastUtils.show(this, R.string.ewj_shop_local_null);
                        }

                    }
                    // A successful reply always hides the retry layout, even when the list is
                    // empty.
                    positionAgainLayout.setVisibility(View.GONE);
                } else {
                    // The state is not "ok": show the failure image and make retry available.
                    shopListView.setVisibility(View.GONE);
                    nearNullView.setVisibility(View.VISIBLE);
                    positionAgainLayout.setVisibility(View.VISIBLE);
                    nearNullView.setBackgroundResource(R.drawable.position_fail);
                    ToastUtils.show(this, R.string.ewj_shop_local_fail);
                }
            }
        }
    }

    /**
     * The shop name and id travel as the "shop_name" and "shop_id" extras. finish() takes this
     * screen off the back stack.
     */
    private void openShop(ShopBean shopBean){
        Intent intent = new Intent(this,EwjSendActivity.class);
        intent.putExtra("shop_name", shopBean.name_cn);
        intent.putExtra("shop_id", shopBean.id);
        LogUtils.d("go into shop:"+shopBean.name_cn + " [ " + shopBean.id + " ] ");
        startActivity(intent);
        FindShopActivity.this.finish();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ewj_back_layout:
            case R.id.ewj_back:
                // Back goes to the home page and closes this screen rather than returning to the
                // previous one.
                CartMsgCenter.getInstance(this).goHomePage();
                FindShopActivity.this.finish();
                break;
            case R.id.ewj_shop_position_again_btn://再次定位
                // A retry restarts the location client and clears the old results, so stale shops
                // are not shown while the new fix is pending.
                if (locationClient != null){
                    locationClient.start();
                    //清空之前逻辑
                    shopBeans.clear();
                    shopAdapter.setmShopBeans(shopBeans);
                    shopAdapter.notifyDataSetChanged();

                    positioningLayout.setVisibility(View.VISIBLE);
                    positionAgainLayout.setVisibility(View.GONE);
                    nearNullView.setVisibility(View.GONE);
                }
                break;
            default:
                break;
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view,int position, long id) {
    }

    //配置location服务
    private void configureLocationClient(){
        // High-accuracy mode, gcj02 coordinates, a 1000 ms scan span and address lookup. Because
        // the listener stops the client on the first fix, the span only matters until that fix
        // arrives.
        LocationClientOption option = new LocationClientOption();
        //高精度定位模式
        option.setLocationMode(LocationClientOption.LocationMode.Hight_Accuracy);
        //使用gcj02坐标系
        option.setCoorType("gcj02");
        //定位间隔
        option.setScanSpan(1000);
        option.setIsNeedAddress(true);
        locationClient.setLocOption(option);
    }

    public class ShopLocationListener implements BDLocationListener {

        @Override
        public void onReceiveLocation(BDLocation bdLocation) {
            LogUtils.i("FindLocationActivity", String.valueOf(bdLocation));
            // Stopping at once means each start() produces exactly one shop request, whatever the
            // scan span.
            locationClient.stop();
            positioningLayout.setVisibility(View.GONE);
            // A fix that arrives after the screen has begun finishing sends no request.
            if (bdLocation != null && !isFinishing()) {
                latitude = String.valueOf(bdLocation.getLatitude());
                longitude = String.valueOf(bdLocation.getLongitude());
                requestLocalShop(latitude, longitude);
            }
        }
    }

    //根据经纬度请求附近门店
    private void requestLocalShop(String latitude, String longitude) {
        // Passing this as the observer routes the response to update().
        shopManager.getLocalShop(this,  R.string.ewj_shop_loading,latitude, longitude, this);
    }

    @Override
    protected void onResume() {
        super.onResume();

    }

    @Override
    protected void onPause() {
        // The client is stopped while paused. onResume does not restart it; the retry button does.
        locationClient.stop();
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        // The listener is unregistered before teardown so the client no longer calls into this
        // destroyed screen.
        if (locationClient != null) {
            locationClient.unRegisterLocationListener(locationListener);
        }
        super.onDestroy();
    }
}
