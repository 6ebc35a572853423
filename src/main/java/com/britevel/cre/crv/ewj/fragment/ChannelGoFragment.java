/*
 * Shows the list of channel entrances and routes a tapped entry to its channel page. The list
 * lives in the static AppConfig.channelEntranceList, which all instances share. onCreate fills it
 * from the disk cache when it is empty, and onCreateView builds the view once and requests a fresh
 * list. update filters the reply, stores it in the static field and the cache, and hands it to the
 * adapter. onItemClick reads the same static list by position, and the WJS entry checks network,
 * chosen city and sale time before opening the order page.
 */
package com.britevel.cre.crv.ewj.fragment;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.fastjson.TypeReference;
import com.baidu.location.LocationClient;
import com.britevel.cre.crv.ewj.R;
import com.britevel.cre.crv.ewj.activity.channel.EwjChoiceActivity;
import com.britevel.cre.crv.ewj.activity.channel.EwjSendActivity;
import com.britevel.cre.crv.ewj.activity.channel.FindShopFailActivity;
import com.britevel.cre.crv.ewj.adapter.channel.ChannelEntranceAdapter;
import com.britevel.cre.crv.ewj.application.EwjApplication;
import com.britevel.cre.crv.ewj.bean.ChannelEntranceBean;
import com.britevel.cre.crv.ewj.bean.CityInfoBean;
import com.britevel.cre.crv.ewj.bean.ProductInfoBean;
import com.britevel.cre.crv.ewj.constants.AppConfig;
import com.britevel.cre.crv.ewj.response.home.GetChannelPageResponse;
import com.britevel.cre.crv.ewj.utils.CacheUtils;
import com.britevel.cre.crv.ewj.utils.EwjUtils;
import com.britevel.cre.crv.ewj.utils.StatsHelper;
import com.britevel.cre.crv.lib.common.Enums;
import com.britevel.cre.crv.lib.netmanager.response.BaseResponse;
import com.britevel.cre.crv.lib.netmanager.task.TaskObservable;
import com.britevel.cre.crv.lib.utils.ActivityHelper;
import com.britevel.cre.crv.lib.utils.StringUtils;
import com.britevel.cre.crv.lib.utils.ToastUtils;

import java.util.ArrayList;
import java.util.List;

public class ChannelGoFragment extends BaseFragment
        implements ChannelEntranceAdapter.OnItemClickListener {
    private Context context2;
    private View rootView;
    private View titleView;
    private TextView titleText;
    private View backLayout;
    private List<CityInfoBean> cityList;
    private ChannelEntranceAdapter adapter;
    private RecyclerView recyclerView;
    //定位
    private LocationClient locationClient = null;
    private String sendChannel = "";
    private String sendPromotion = "";
    private ImageView locateIcon;
    private Animation locateAnimation;
    /**
     * Cleared only once a channel list reply arrives, after which loadChannels sends nothing more
     * for this instance; a new instance starts with it set again.
     */
    private boolean needLoadChannels = true; //默认需要加载数据

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        context2 = getActivity();
        // Replaces the helper that BaseFragment.onCreate assigned with one built on the activity;
        // BaseFragment's token reads and writes then go through this one.
        preferences = new ActivityHelper(context2);

        // Loads the list that update cached, so the adapter can show the last known entries before
        // the network replies; when the field is already set, no disk read happens.
        if (AppConfig.channelEntranceList == null) {
            AppConfig.channelEntranceList = CacheUtils.getFromCaches(EwjApplication.getInstance(), "KEY_CACHES_CHANNEL_LIST",
                    new TypeReference<List<ChannelEntranceBean>>() {
                    });
        }
    }

    @Override
    public View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        // The view is built once per instance; later calls return the cached root and send no new
        // list request.
        if (rootView == null) {
            rootView = (LinearLayout) layoutInflater.inflate(R.layout.ewj_channel_entrance, viewGroup, false);
            titleView = rootView.findViewById(R.id.entrance_title);
            titleText = (TextView) titleView.findViewById(R.id.ewj_title);
            titleText.setText(R.string.tab_channer);
            backLayout = titleView.findViewById(R.id.ewj_back_layout);
            backLayout.setVisibility(View.GONE);
            recyclerView = (RecyclerView) rootView.findViewById(R.id.recyclerView);
            LinearLayoutManager layoutManager = new LinearLayoutManager(context2);
            layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
            layoutManager.setAutoMeasureEnabled(true);
            recyclerView.setNestedScrollingEnabled(false);
            recyclerView.setLayoutManager(layoutManager);
            // The list can still be null here when nothing is cached; update pushes the real list
            // to the adapter later.
            adapter = new ChannelEntranceAdapter(getActivity(), AppConfig.channelEntranceList);
            recyclerView.setAdapter(adapter);
            adapter.setOnItemClickListener(this);
            loadChannels();
        }
        return rootView;
    }


    @Override
    public void update(TaskObservable what, BaseResponse data) {
        // Runs the base login and session handling first, so this override only adds the channel
        // reply.
        super.update(what, data);
        try {
            if (data != null) {
                if (data instanceof GetChannelPageResponse) {
                    GetChannelPageResponse res = (GetChannelPageResponse) data;
                    if (res != null && res.channelList != null) {
                        if (res.channelList != null) {
                            List<ChannelEntranceBean> channelLists = new ArrayList<ChannelEntranceBean>();
                            for (ChannelEntranceBean bean : res.channelList) {
                                // equals is called on the constant, so entries with a null link
                                // are kept; e.g. a reply of A, B (EWJ_BDSH), C is stored as A, C.
                                if (!"EWJ_BDSH".equals(bean.linkTo)) {
                                    channelLists.add(bean);
                                }
                            }
                            AppConfig.channelEntranceList = channelLists;
                            CacheUtils.saveToCaches(EwjApplication.getInstance(), "KEY_CACHES_CHANNEL_LIST", channelLists);
                            needLoadChannels = false;
                        }
                    } else {
                        // A reply without a list keeps the previous shared list, which is still
                        // pushed to the adapter below.
                        ToastUtils.show(context, getString(R.string.network_error));
                    }
                    adapter.setChannelBeans(AppConfig.channelEntranceList);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * True when any loaded city's name followed by 市 equals the saved choice, e.g. name X matches
     * saved X市; a null list or an empty saved city gives false.
     */
    public Boolean checkCtiy() {
        if (cityList != null) {
            for (int j = 0; j < cityList.size(); j++) {
                String city = preferences.getString("EWJ_CHOICE_CITY");
                if (!StringUtils.isEmpty(city) && (cityList.get(j).name + "市").equals(city)) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * 精准查询附近门店
     */
    private void locateNearShop() {
        // Runs only until the preference EWJ_HAS_GET_NEAR_SHOP is set; the toast shows even
        // without a location client, but the spinner starts only with one.
        if (!preferences.getBoolean("EWJ_HAS_GET_NEAR_SHOP")) { //如果没有完成查询 则进行转圈
            if (locationClient != null) {
                locationClient.start();
                locateIcon.setAnimation(locateAnimation);
                locateAnimation.start();
                locateIcon.setVisibility(View.VISIBLE);
            }
            ToastUtils.show(context, R.string.setting_shop_getting);
        }
    }


    /**
     * 进入微捷送下单页面
     */
    private void openSendPage(String sendChannel2, String sendPromotion2) {
        StatsHelper.getInstance().onEvent(context2, Enums.EventType.MAIN_WJSEND);
        Intent intent = new Intent(context2, EwjSendActivity.class);
        startActivity(intent);
    }

    private void loadChannels() {
        if (needLoadChannels) {
            // A loading text id is passed only when nothing is cached to show; otherwise the
            // request goes out with 0.
            int loadingMsgId = 0;
            if (AppConfig.channelEntranceList == null) {
                loadingMsgId = R.string.data_product_loading;
            }
            manager.getChannelList(context, loadingMsgId, "ewjAppTemplate", "channelsPage", this);
        }
    }

    @Override
    public void onItemClick(final View view, int position) {
        // Position indexes the shared list, which update replaces just before handing it to the
        // adapter, so both stay aligned; a null or empty link ignores the tap.
        if (AppConfig.channelEntranceList.get(position).linkTo == null) {
            return;
        }
        String channel = AppConfig.channelEntranceList.get(position).linkTo.toString();
        if (StringUtils.isEmpty(channel)) {
            return;
        }

        if (channel.equals(Enums.ChannelType.EWJ_BDSH.value)) {
            StatsHelper.getInstance().onEvent(context2, Enums.EventType.CHANNEL_ENJOY_CITY);
            startActivity(new Intent(context, EwjChoiceActivity.class));
        }

        // Builds a one-off product bean whose link is the fixed promotion page prefixed with #url=
        // and whose image comes from the tapped entry, then lets EwjUtils open it under the
        // GLOBAL_BANNER event.
        if (channel.equals(Enums.ChannelType.EWJ_KJJP.value)) {
            ProductInfoBean productInfoBean = new ProductInfoBean();
            String KJJP_LINK = "https://cloud.shop.example/web/activity/promotion/index.html?url="+"promotion1222ewjgg";
            productInfoBean.linkTo = "#url=" + KJJP_LINK;
            productInfoBean.imgUrl = AppConfig.channelEntranceList.get(position).entranceImgUrl;
            productInfoBean.description = "跨境迁移";
            EwjUtils.toActivityWithChannelParam(context2, productInfoBean, Enums.EventType.GLOBAL_BANNER);
        }

        if (channel.equals(Enums.ChannelType.EWJ_WJS.value)) {
            if (EwjUtils.checkNet(context, false)) {
                StatsHelper.getInstance().onEvent(context2, Enums.EventType.CHANNEL_WJS);

                // Only a loaded, non-empty city list can reroute the tap; with no list the chosen
                // city is not checked and the locate-and-open path runs.
                if (cityList != null && cityList.size() > 0 && !checkCtiy()) { //判断当前城市是否开通微捷送 否则调到定位页
                    Intent intent = new Intent(context, FindShopFailActivity.class);
                    intent.putExtra(AppConfig.channelCatalogType, Enums.ChannelType.EWJ_WJS.value);
                    context.startActivity(intent);
                } else {
                    locateNearShop();
                    // Locating runs first either way; the order page opens only when
                    // shopOutSaleTime returns true.
                    if (EwjUtils.shopOutSaleTime(context2, Enums.ChannelType.EWJ_WJS.value)) {
                        openSendPage(sendChannel, sendPromotion);
                    }
                }

            }
        }
    }


}
