/*
 * Shows one product's details: images, name, price, specifications, sale tags, combo offers,
 * delivery status and a short list of reviews. Each time onCreateView runs it calls getData, which
 * asks the manager for the detail and the combos. update() then handles each response by its
 * runtime type. A detail response binds the view, preselects a specification and SKU, and,
 * depending on channelType, starts a delivery check and a review request. skuId, skuList,
 * standardList, taxNote and deliveryAreaId are shared across these steps, and the spec callback,
 * the price response and the address event all change them.
 */
package com.britevel.cre.crv.ewj.fragment;

import android.app.Activity;
import android.app.Fragment;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.britevel.cre.crv.ewj.R;
import com.britevel.cre.crv.ewj.activity.myEvaluate.LookPicActivity;
import com.britevel.cre.crv.ewj.activity.product.CombProductListActivity;
import com.britevel.cre.crv.ewj.activity.product.ProductAppraiseActivity;
import com.britevel.cre.crv.ewj.activity.product.ProductDetailActivity;
import com.britevel.cre.crv.ewj.adapter.product.ComboProductAdapter;
import com.britevel.cre.crv.ewj.adapter.product.ProductAppraiseAdapter;
import com.britevel.cre.crv.ewj.adapter.product.ProductStandardListAdapter;
import com.britevel.cre.crv.ewj.adapter.product.ProductWjsAttrAdapter;
import com.britevel.cre.crv.ewj.application.EwjApplication;
import com.britevel.cre.crv.ewj.bean.CityInfoBean;
import com.britevel.cre.crv.ewj.bean.ComboProductBean;
import com.britevel.cre.crv.ewj.bean.PhotoBean;
import com.britevel.cre.crv.ewj.bean.ProductAppraiseBean;
import com.britevel.cre.crv.ewj.bean.ProductAttrBean;
import com.britevel.cre.crv.ewj.bean.ProductStandardBean;
import com.britevel.cre.crv.ewj.bean.ProductStandardValueBean;
import com.britevel.cre.crv.ewj.bean.SkusInfoBean;
import com.britevel.cre.crv.ewj.constants.AppConfig;
import com.britevel.cre.crv.ewj.database.CacheDatabase;
import com.britevel.cre.crv.ewj.event.AddressInfo;
import com.britevel.cre.crv.ewj.event.DeliveryInfo;
import com.britevel.cre.crv.ewj.event.FavoriteFlag;
import com.britevel.cre.crv.ewj.response.product.GetPriceBySkuIdResponse;
import com.britevel.cre.crv.ewj.response.product.GetProductAppraisesResponse;
import com.britevel.cre.crv.ewj.response.product.GetProductDetailResponse;
import com.britevel.cre.crv.ewj.response.product.GetProductsCombResponse;
import com.britevel.cre.crv.ewj.response.product.ProductCanDeliveryResponse;
import com.britevel.cre.crv.ewj.selectAddress.SelectAddressActivity;
import com.britevel.cre.crv.ewj.ui.HorizontalListView2;
import com.britevel.cre.crv.ewj.ui.ImageWheelView;
import com.britevel.cre.crv.ewj.ui.PullToRefreshScrollView;
import com.britevel.cre.crv.ewj.utils.SpacingDecoration;
import com.britevel.cre.crv.ewj.utils.EwjUtils;
import com.britevel.cre.crv.ewj.widget.ProductAttrDialog;
import com.britevel.cre.crv.ewj.widget.ProductStandardDialog;
import com.britevel.cre.crv.lib.common.Enums;
import com.britevel.cre.crv.lib.netmanager.response.BaseResponse;
import com.britevel.cre.crv.lib.netmanager.task.TaskObservable;
import com.britevel.cre.crv.lib.ui.EwjGridView;
import com.britevel.cre.crv.lib.ui.FooterLoadingLayout;
import com.britevel.cre.crv.lib.ui.NoScrollListview;
import com.britevel.cre.crv.lib.ui.PullToRefreshBase;
import com.britevel.cre.crv.lib.utils.DensityUtils;
import com.britevel.cre.crv.lib.utils.StringUtils;
import com.britevel.cre.crv.lib.utils.ToastUtils;
import com.facebook.drawee.view.SimpleDraweeView;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * 商品详情 左右滑动时的左边
 *
 */
public class ProductDetailFragment extends BaseFragment implements
        View.OnClickListener, ImageWheelView.OnWheelClickListener {

    /**
     * 父控件
     */
    private RelativeLayout midLayout;
    /**
     * Built once in onCreateView. A non-null value there means the view tree already exists, so
     * rootLayout is reused rather than inflated again. Pulling it up hands control to the
     * activity's other page.
     */
    private PullToRefreshScrollView refreshScrollView;
    /**
     * 商品详情滚动控件
     */
    private ScrollView detailScrollView;
    /**
     * Inner ScrollView of refreshScrollView. detailScrollView is moved into it, so most child
     * views are looked up through this field.
     */
    private ScrollView refreshableScrollView;
    /**
     * Used to look up regions by id or by parent id and name when building the delivery address
     * text.
     */
    protected CacheDatabase cacheDatabase = (CacheDatabase) CacheDatabase
            .getInstance(EwjApplication.mEwjApplication);

    /**
     * 商品详情控件
     */
    private RelativeLayout rootLayout;
    /**
     * 商品图片
     */
    private ImageWheelView imageWheelView;
    /**
     * 商品id
     */
    private String productId;
    /**
     * Starts from the arguments. bindProductDetail may set it to the first shown SKU, and
     * selectSkuByStandards replaces it when a spec combination matches. It is sent with price
     * requests and to the reviews screen.
     */
    private String skuId;
    /**
     * Label for the footer's last-updated time, for example 3 March 14:05 becomes "03-03 14:05".
     */
    private SimpleDateFormat dateFormat = new SimpleDateFormat("MM-dd HH:mm");
    /**
     * Mirrors the images added to imageWheelView. It is rebuilt on every detail response and
     * handed to the full-screen picture viewer.
     */
    private ArrayList<PhotoBean> photoList = new ArrayList<PhotoBean>();

    /**
     * 商品标题
     */
    private TextView nameText;
    /**
     * 商品外文名称
     */
    private TextView enNameText;
    /**
     * 原产国、商品来自
     */
    private TextView nationText;
    /**
     * 卖点
     */
    private TextView sellPointText;
    /**
     * 商品价格
     */
    private TextView priceText;
    /**
     * 商品市场价
     */
    private TextView marketPriceText;
    /**
     * 商品参数--促销信息
     */
    private LinearLayout saleLayout;
    /**
     * 商品参数说明
     */
    private TextView parameterText;
    /**
     * Combo section, shown only when the combo response has at least one record.
     */
    private LinearLayout comboLayout;
    private LinearLayout comboMoreLayout;
    private TextView comboTotalText;
    /**
     * 组合商品最高节省金额
     */
    private TextView comboSavedPriceText;
    /**
     * 送至某个地方
     */
    private TextView sendToText;
    /**
     * 是否能配送
     */
    private TextView hasGoodsText;
    /**
     * 好评率
     */
    private TextView ratioText;
    /**
     * 商品价格--文字描述
     */
    private TextView priceTagText;
    /**
     * Holds at most four radio buttons, one per displayed combo. Checking a button moves the
     * adapter's selection flags to that combo.
     */
    private RadioGroup comboRadioGroup;
    /**
     * 组合商品
     */
    private HorizontalListView2 comboListView;
    /**
     * Recreated on every combo response. Radio listeners read this field when they fire, so they
     * reach the newest adapter.
     */
    private ComboProductAdapter comboAdapter;

    /**
     * Taken from the arguments, and overwritten by the merchant id when a WJS detail response
     * carries one.
     */
    private String shopId;
    /**
     * If empty, it is filled with the first detail image, which is then reported through
     * fragmentCallback.
     */
    private String productImgUrl;
    /**
     * Decides which sections are shown and which follow-up requests are made. A detail response
     * with a non-empty channel type replaces it.
     */
    private String channelType;
    private NoScrollListview standardListView;
    private ProductStandardListAdapter standardAdapter;
    /**
     * The same list instance is held by standardAdapter, so it is cleared and refilled in place,
     * never reassigned. Each group's standards carry the selected flags.
     */
    private List<ProductStandardBean> standardList = new ArrayList<ProductStandardBean>();
    /**
     * SKUs from the detail response. Each attrString is searched for selected spec ids, and a
     * price fetched later is cached back into the matching entry.
     */
    private List<SkusInfoBean> skuList;
    private EwjGridView paramGridView;
    private LinearLayout appraiseEmptyLayout;
    /**
     * 商品参数
     */
    private List<ProductAttrBean> attrList;
    /**
     * 展示的评论
     */
    private List<ProductAppraiseBean> appraiseList = new ArrayList<ProductAppraiseBean>();
    /**
     * 第一页评论
     */
    private List<ProductAppraiseBean> firstPageAppraiseList = new ArrayList<ProductAppraiseBean>();
    /**
     * Receives a copy of the first page of reviews on each successful review response.
     */
    private ProductAppraiseAdapter appraiseAdapter;
    /**
     * Optional link to the activity, null-checked before each use. It receives the product image,
     * the full detail, and the price with the SKU id.
     */
    private ProductDetailActivity.FragmentCallback fragmentCallback;
    private boolean firstLoad = true;
    /**
     * Set from the detail response. A value of 0 overrides the delivery result text, and it is
     * forwarded to the reviews screen.
     */
    int stock;
    /**
     * Rebuilt every time the parameters row is tapped.
     */
    private ProductAttrDialog attrDialog;

    private TextView warmPromptText;
    private TextView moreText;
    private RecyclerView appraiseRecyclerView;
    private LinearLayout deliveryLayout;
    private View deliverySplitLine;
    private TextView moveToSeeDetailText;
    /**
     * Captured in onCreate and used for requests, adapters and starting activities.
     */
    private Context activityContext;
    private LinearLayout shareLayout;
    /**
     * Set from the detail response, then kept current by FavoriteFlag events, and forwarded to the
     * reviews screen.
     */
    private boolean hasFav = false;
    /**
     * Every combo from the last response, including those beyond the four shown. It is passed to
     * the full combo list screen.
     */
    private ArrayList<ComboProductBean> comboProductList;
    private TextView taxPriceText;
    /**
     * Tax text from the detail or price response. When non-empty it makes taxPriceText visible,
     * and it is the popup content.
     */
    private String taxNote;
    private TaxNotePopup taxNotePopup;
    /**
     * Translucent overlay added to midLayout while the tax popup is open and removed in the
     * popup's dismiss listener.
     */
    private TextView maskView;
    /**
     * Raw state string of the last delivery check. It is posted on the EventBus and passed to the
     * reviews screen.
     */
    private String canDelivery;
    /**
     * Most specific region id known: the district, else the city, else the province. It is the
     * area sent to the delivery check.
     */
    private String deliveryAreaId;
    /** key_delivy_provice */
    private String deliveryProvinceId;
    /** key_delivy_city */
    private String deliveryCityId;
    /** key_delivy_district */
    private String deliveryDistrictId;
    private SimpleDraweeView countryFlagImage;
    private TextView tagDescText;
    private RelativeLayout tagLayout;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The arguments must exist with the keys written by getInstance. Note that the image and
        // shop keys are "mProductImgUrl" and "mShopId".
        super.onCreate(savedInstanceState);
        productId = getArguments().getString("productId");
        productImgUrl = getArguments().getString("mProductImgUrl");
        channelType = getArguments().getString("channelType");
        shopId = getArguments().getString("mShopId");
        skuId = getArguments().getString("skuId");
        activityContext = getActivity();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {
        // Lets the view tree be built only once per fragment instance. When onCreateView runs
        // again, the existing rootLayout is returned and only the data is reloaded.
        if (refreshScrollView == null) {
            rootLayout = (RelativeLayout) inflater.inflate(
                    R.layout.ewj_product_detail_fragment, container, false);
            detailScrollView = (ScrollView) rootLayout.findViewById(R.id.product_detail_pullto_refresh);

            shareLayout = (LinearLayout) rootLayout.findViewById(R.id.productShare);
            shareLayout.setOnClickListener(this);
            // The pull-to-refresh wrapper is made in code. The layout's own scroll view is later
            // moved inside it, so the wrapper supplies the pull-up footer around the detail
            // content.
            refreshScrollView = new PullToRefreshScrollView(activityContext);
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.FILL_PARENT,
                    LinearLayout.LayoutParams.FILL_PARENT);
            refreshScrollView.setLayoutParams(params);
            refreshScrollView.setPullLoadEnabled(true);
            refreshScrollView.setScrollLoadEnabled(true);
            refreshScrollView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ScrollView>() {

                // Pull-down is disabled below, so this never does any work.
                @Override
                public void onPullDownToRefresh(
                        PullToRefreshBase<ScrollView> refreshView) {
                    // No use。
                }

                @Override
                public void onPullUpToRefresh(
                        PullToRefreshBase<ScrollView> refreshView) {
                    // The page switch happens only when the activity is still attached and reports
                    // isEnjoyOrKuajian. In that case the footer is completed and re-armed at once.
                    // Otherwise the footer is completed only when a review response arrives.
                    if (((ProductDetailActivity) getActivity()) != null) {
                        if (((ProductDetailActivity) getActivity())
                                .isEnjoyOrKuajian()) {
                            ((ProductDetailActivity) getActivity())
                                    .switchFragment();
                            refreshScrollView.onPullUpRefreshComplete();
                            refreshScrollView.setPullLoadEnabled(true);
                        }
                    }
                }
            });
            midLayout = (RelativeLayout) rootLayout.findViewById(R.id.midLayout);
            // A view that already has a parent cannot be added to another, so it must leave
            // midLayout before going into the refreshable view.
            midLayout.removeView(detailScrollView);
            refreshableScrollView = (ScrollView) refreshScrollView.getRefreshableView();
            refreshableScrollView.addView(detailScrollView);
            midLayout.addView(refreshScrollView);
            refreshableScrollView.setVerticalScrollBarEnabled(false);
            // Only the pull-up gesture is used. The footer hint is replaced so pulling up reads as
            // a way to open the image detail.
            refreshScrollView.setPullRefreshEnabled(false);
            // 设置上拉刷新文本
            ((FooterLoadingLayout) refreshScrollView.getFooterLoadingLayout())
                    .setHintTextString(R.string.product_image_detail);
            // Sets the footer's first timestamp before any data arrives.
            refreshUpdateTime();
            imageWheelView = (ImageWheelView) refreshableScrollView.findViewById(R.id.product_images);
            LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) imageWheelView
                    .getLayoutParams();
            // Height equal to the device width gives a square image area, for example 1080 × 1080
            // pixels on a 1080-pixel-wide screen.
            layoutParams.height = EwjApplication.getDeviceWidth();
            imageWheelView.setLayoutParams(layoutParams);
            imageWheelView.setOnWheelClickListener(this);

            nameText = (TextView) refreshableScrollView.findViewById(R.id.productName);
            enNameText = (TextView) refreshableScrollView.findViewById(R.id.productEnName);
            nationText = (TextView) refreshableScrollView.findViewById(R.id.productNation);
            sellPointText = (TextView) refreshableScrollView.findViewById(R.id.productSellPoit);
            priceText = (TextView) refreshableScrollView.findViewById(R.id.productPrice);
            marketPriceText = (TextView) refreshableScrollView.findViewById(R.id.productMarketPrice);
            comboLayout = (LinearLayout) refreshableScrollView.findViewById(R.id.layout_comboproduct);
            comboMoreLayout = (LinearLayout) refreshableScrollView.findViewById(R.id.layout_combproduct_more);
            comboMoreLayout.setOnClickListener(this);
            comboRadioGroup = (RadioGroup) refreshableScrollView.findViewById(R.id.radio_group_combo);
            comboTotalText = (TextView) refreshableScrollView.findViewById(R.id.tvCombTotal);
            comboSavedPriceText = (TextView) refreshableScrollView.findViewById(R.id.tvPrice);
            sendToText = (TextView) refreshableScrollView.findViewById(R.id.tv_send_to);
            sendToText.setOnClickListener(this);
            hasGoodsText = (TextView) refreshableScrollView.findViewById(R.id.tv_has_goods);
            ratioText = (TextView) refreshableScrollView.findViewById(R.id.tvRatio);
            priceTagText = (TextView) refreshableScrollView.findViewById(R.id.price_text_tag);
            countryFlagImage = (SimpleDraweeView) refreshableScrollView.findViewById(R.id.imgCountryTag);
            tagDescText = (TextView) refreshableScrollView.findViewById(R.id.tvTagDesc);
            tagLayout = (RelativeLayout) refreshableScrollView.findViewById(R.id.layoutTag);
            // Must run after sendToText is found, because it writes the address text into that
            // view.
            initDeliveryAddress();
            comboListView = (HorizontalListView2) refreshableScrollView
                    .findViewById(R.id.ewj_product_details_fragment_horlistview);

            // The mask is built here but attached only when the tax price is tapped.
            maskView = new TextView(getActivity());
            maskView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT));
            // Semi-transparent black, with alpha 0x88 in ARGB form.
            maskView.setBackgroundColor(Color.parseColor("#88000000"));
            taxPriceText = (TextView) refreshableScrollView.findViewById(R.id.tax_price);
            taxPriceText.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    showTaxPop(taxPriceText);
                    midLayout.addView(maskView);
                }
            });

            saleLayout = (LinearLayout) refreshableScrollView.findViewById(R.id.product_sale_layout);
            parameterText = (TextView) refreshableScrollView.findViewById(R.id.product_parameter);

            warmPromptText = (TextView) refreshableScrollView.findViewById(R.id.product_warm_prompt);
            moreText = (TextView) refreshableScrollView.findViewById(R.id.tvMore);
            moreText.setOnClickListener(this);
            // Stays hidden until updatePriceDisplay gets a non-empty member price.
            refreshableScrollView.findViewById(R.id.priceLayout).setVisibility(View.GONE);
            standardListView = (NoScrollListview) refreshableScrollView.findViewById(R.id.stander_listView);
            // The adapter shares standardList and calls standardCallback. That field is
            // initialized when the fragment is constructed, so it is already set here.
            standardAdapter = new ProductStandardListAdapter(activityContext, standardList, standardCallback);
            standardListView.setAdapter(standardAdapter);

            appraiseEmptyLayout = (LinearLayout) refreshableScrollView
                    .findViewById(R.id.products_appraise_list_null);
            // Hidden until a review response shows that the first page is empty.
            appraiseEmptyLayout.setVisibility(View.GONE);

            rootLayout.findViewById(R.id.product_params).setOnClickListener(this);
            paramGridView = (EwjGridView) refreshableScrollView.findViewById(R.id.paramList);
            moveToSeeDetailText = (TextView) refreshableScrollView.findViewById(R.id.move_to_see_detail_tv);
            appraiseRecyclerView = (RecyclerView) refreshableScrollView.findViewById(R.id.recyclerAppraise);
            LinearLayoutManager layoutManager = new LinearLayoutManager(
                    getActivity());
            layoutManager
                    .setOrientation(LinearLayoutManager.VERTICAL);
            // Lets the RecyclerView measure its content inside the outer ScrollView instead of
            // depending on a fixed height.
            layoutManager.setAutoMeasureEnabled(true);
            // Adds a gap of 1 dp, converted to pixels, between review rows.
            appraiseRecyclerView.addItemDecoration(new SpacingDecoration(0, DensityUtils
                    .dip2px(getActivity(), 1f), false));
            appraiseRecyclerView.setLayoutManager(layoutManager);
            appraiseAdapter = new ProductAppraiseAdapter(activityContext);
            appraiseRecyclerView.setAdapter(appraiseAdapter);
            deliveryLayout = (LinearLayout) refreshableScrollView.findViewById(R.id.deliveryLayout);
            deliverySplitLine = refreshableScrollView.findViewById(R.id.deliverySplitLine);
            // At this point no detail has arrived, so attrList is null and the "no attributes"
            // branches apply. update() calls this again once data is bound.
            refreshParamVisibility();
        }
        // Runs on every onCreateView, including a reused view, so each show fires new detail and
        // combo requests with a loading message.
        getData(true);
        // A fresh popup is made each time. It is used only from showTaxPop.
        taxNotePopup = new TaxNotePopup(getActivity());
        return rootLayout;
    } 

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    public void setFragmentCallback(ProductDetailActivity.FragmentCallback callback) {
        this.fragmentCallback = callback;
    }

    /**
     * Builds the fragment with the argument keys that onCreate reads back. Callers must use this
     * instead of the constructor alone.
     */
    public static Fragment getInstance(String productId, String productImgUrl,
            String channelType, String mShopId, String skuId) {
        Fragment pCommentFragment = new ProductDetailFragment();
        Bundle args = new Bundle();
        args.putString("mShopId", mShopId);
        args.putString("productId", productId);
        args.putString("skuId", skuId);
        args.putString("mProductImgUrl", productImgUrl);
        args.putString("channelType", channelType);
        pCommentFragment.setArguments(args);
        return pCommentFragment;
    }

    /**
     * 初始化自定义配送地址
     */
    private void initDeliveryAddress() {
        // Saved delivery region ids. If no province was saved, the address falls back to the
        // current location names, resolved through the region database.
        deliveryProvinceId = preferences.getString("key_delivy_provice");
        deliveryCityId = preferences.getString("key_delivy_city");
        deliveryDistrictId = preferences.getString("key_delivy_district");
        if (TextUtils.isEmpty(deliveryProvinceId)) {
            setDeliveryAddressByName(
                    preferences.getString("EWJ_CURRENT_PROVICE"),
                    preferences.getString("EWJ_CURRENT_CITY"),
                    preferences.getString("EWJ_CURRENT_DISTRICT"));
        } else {
            // Each level found appends its name and overwrites deliveryAreaId, so the last level
            // found wins. For example, if the province and city are found but the district is
            // missing, the text is province+city and the area is the city id.
            CityInfoBean provice = cacheDatabase.queryCityByCityId(deliveryProvinceId);
            CityInfoBean city = cacheDatabase.queryCityByCityId(deliveryCityId);
            CityInfoBean district = cacheDatabase.queryCityByCityId(deliveryDistrictId);
            StringBuffer buffer = new StringBuffer();
            if (provice != null) {
                buffer.append(provice.getCityName());
                deliveryAreaId = provice.getId();
            }
            if (city != null) {
                buffer.append(city.getCityName());
                deliveryAreaId = city.getId();
            }
            if (district != null) {
                buffer.append(district.getCityName());
                deliveryAreaId = district.getId();
            }
            sendToText.setText(buffer.toString());
        }
    }

    /**
     * 设置自定义配送地址
     */
    private void setDeliveryAddressByName(String provicename, String cityname,
            String districtname) {
        // The top level is searched under a fixed parent key, and each lower level under its
        // parent's id. Resolution stops at the first name that is not found, and the text and
        // deliveryAreaId reflect the deepest level reached.
        CityInfoBean provice = cacheDatabase.queryCityByCityName(
                "c_region_1602", provicename);
        // If the province name does not match, sendToText, deliveryAreaId and the saved ids are
        // left unchanged.
        if (provice != null) {
            deliveryProvinceId = provice.getId();
            CityInfoBean city = cacheDatabase.queryCityByCityName(provice.getId(), cityname);
            if (city != null) {
                deliveryCityId = city.getId();
                CityInfoBean district = cacheDatabase.queryCityByCityName(city.getId(), districtname);
                if (district != null) {
                    deliveryDistrictId = district.getId();
                    sendToText.setText(provice.getCityName() + city.getCityName() + district.getCityName());
                    deliveryAreaId = district.getId();
                } else {
                    sendToText.setText(provice.getCityName() + city.getCityName());
                    deliveryAreaId = city.getId();
                }
            } else {
                sendToText.setText(provice.getCityName());
                deliveryAreaId = provice.getId();
            }
        }
    }

    /**
     * 根据不同的商品类型显示/隐藏参数部分
     */
    private void refreshParamVisibility() {
        // Three layouts. WJS and OLE show an attribute grid with no reviews, sale tags, parameter
        // row, delivery or pull-up. KJJP shows reviews and hides delivery. Every other channel
        // keeps delivery and pull-up and shows the parameter row only when attributes exist.
        if (Enums.ChannelType.EWJ_WJS.value.equals(channelType)
                || Enums.ChannelType.EWJ_OLE.value.equals(channelType)) {
            refreshScrollView.setPullLoadEnabled(false);
            refreshableScrollView.findViewById(R.id.product_appraise_detail_layout).setVisibility(View.GONE);
            refreshableScrollView.findViewById(R.id.product_active_layout).setVisibility(View.GONE);
            refreshableScrollView.findViewById(R.id.product_params).setVisibility(View.GONE);
            refreshableScrollView.findViewById(R.id.paramList).setVisibility(View.VISIBLE);
            // A new adapter with the current attrList is made on each call, so the grid reflects
            // the latest filtered attributes.
            ProductWjsAttrAdapter adapter = new ProductWjsAttrAdapter(activityContext, attrList);
            paramGridView.setAdapter(adapter);
            // With attributes the grid stands alone, with only a separator line. Without them the
            // tag header is shown instead.
            if (attrList != null && attrList.size() > 0) {
                refreshableScrollView.findViewById(R.id.param_tag_layout).setVisibility(View.GONE);
                refreshableScrollView.findViewById(R.id.param_line_tag).setVisibility(View.VISIBLE);
            } else {
                refreshableScrollView.findViewById(R.id.param_tag_layout).setVisibility(View.VISIBLE);
                refreshableScrollView.findViewById(R.id.product_params).setVisibility(View.GONE);
                refreshableScrollView.findViewById(R.id.param_line_tag).setVisibility(View.GONE);
            }
            moveToSeeDetailText.setVisibility(View.GONE);
            deliveryLayout.setVisibility(View.GONE);
            deliverySplitLine.setVisibility(View.GONE);

        } else if (Enums.ChannelType.EWJ_KJJP.value.equals(channelType)) {
            refreshableScrollView.findViewById(R.id.product_appraise_detail_layout).setVisibility(
                    View.VISIBLE);
            refreshScrollView.setPullLoadEnabled(true);
            refreshableScrollView.findViewById(R.id.param_tag_layout).setVisibility(View.VISIBLE);
            if (attrList != null && attrList.size() > 0) {
                refreshableScrollView.findViewById(R.id.product_params).setVisibility(View.VISIBLE);
            } else {
                refreshableScrollView.findViewById(R.id.product_params).setVisibility(View.GONE);
            }

            deliveryLayout.setVisibility(View.GONE);
            deliverySplitLine.setVisibility(View.GONE);
        } else {
            // Default channels: the parameter row appears only when at least one attribute
            // survived filtering.
            if (attrList != null && attrList.size() > 0) {
                refreshableScrollView.findViewById(R.id.product_params).setVisibility(View.VISIBLE);
            } else {
                refreshableScrollView.findViewById(R.id.product_params).setVisibility(View.GONE);
            }
            refreshableScrollView.findViewById(R.id.param_tag_layout)
                    .setVisibility(View.VISIBLE);
            refreshableScrollView.findViewById(R.id.product_appraise_detail_layout)
                    .setVisibility(View.VISIBLE);
            refreshScrollView.setPullLoadEnabled(true);
        }
    }

    /**
     * 获取商品详情数据
     */
    public void getData(boolean isLoading) {
        // Nothing is requested if manager or the context is missing. When isLoading is false, 0 is
        // passed in place of a loading message id.
        if(manager != null && activityContext != null) {
            manager.getProductDetail(activityContext,
                    isLoading ? R.string.get_products_loading : 0, productId, channelType, shopId, this);
            // The combo request runs beside the detail request. Its response is handled in its own
            // branch of update.
            manager.getProductCombo(activityContext, productId, this);
        }
    }

    /**
     * Keeps the spec groups in single-choice form and re-matches the SKU whenever the user picks a
     * value. The confirm callback does nothing here.
     */
    private ProductStandardDialog.StandardCallback standardCallback = new ProductStandardDialog.StandardCallback() {

        @Override
        public void comfirm(boolean hasStander, String productName,
                String productCount, int stockCount) {

        }

        @Override
        public void changeStandard(int standardGroupIndex,
                int standardIndex, String name, String value) {
            // Clears every flag in the group, then sets the chosen one. For example, with three
            // options and index 2 chosen, the flags become false, false, true.
            for (int i = 0; i < standardList.get(standardGroupIndex).standards.size(); i++) {
                standardList.get(standardGroupIndex).standards.get(i)
                .selected = false;
            }
            standardList.get(standardGroupIndex).standards
            .get(standardIndex).selected = true;
            standardAdapter.notifyDataSetChanged();
            selectSkuByStandards();
        }
    };

    /**
     * 根据已选规格匹配 SKU 并刷新价格
     */
    private void selectSkuByStandards() {
        // Collects the selected value ids of all groups in list order. Groups with no standards
        // list are skipped.
        List<String> selectedstandardIds = new ArrayList<String>();
        if (standardList == null) {
            return;
        }
        for (int i = 0; i < standardList.size(); i++) {
            if (standardList.get(i).standards == null) {
                continue;
            }
            for (int j = 0; j < standardList.get(i).standards.size(); j++) {
                if (standardList.get(i).standards.get(j).selected) {
                    selectedstandardIds.add(standardList.get(i).standards
                            .get(j).id);
                }
            }
        }

        if (skuList == null) {
            return;
        }
        // A SKU matches when every selected id occurs somewhere in its attrString, by substring
        // search. Checking stops at the first id that is missing, and the first matching SKU in
        // skuList wins. With ids [a, b], an attrString holding both gives count 2, which equals
        // the size. With nothing selected, the first SKU with a non-empty attrString matches.
        for (int i = 0; i < skuList.size(); i++) {
            if (TextUtils.isEmpty(skuList.get(i).attrString)) {
                continue;
            }
            int count = 0;
            for (int j = 0; j < selectedstandardIds.size(); j++) {
                if (skuList.get(i).attrString.lastIndexOf(selectedstandardIds
                        .get(j)) > -1) {
                    count++;
                    continue;
                }
                break;
            }
            if (count == selectedstandardIds.size()) {
                skuId = skuList.get(i).id;
                // A SKU without a cached price triggers a price request, handled in the
                // GetPriceBySkuIdResponse branch. Otherwise the cached price is shown at once.
                if (TextUtils.isEmpty(skuList.get(i).price)) {
                    manager.getPriceBySkuId(activityContext, R.string.get_product_price_loading, productId, skuId, shopId, this);
                } else {
                    updatePriceDisplay(skuList.get(i).price, skuList.get(i).marketPrice, null, skuId);
                }
                break;
            }
        }
    }

    @Override
    public void onWheelClick(int position, ImageWheelView.WheelImage wheelImage){
        // Opens the picture viewer at the tapped index, using photoList, which holds the same URLs
        // in the same order as the wheel.
        Intent intent = new Intent(activityContext, LookPicActivity.class);
        intent.putExtra("image_list", photoList);
        intent.putExtra("current_img_position", position);
        activityContext.startActivity(intent);
        ((Activity) activityContext).overridePendingTransition(android.R.anim.fade_in,
                android.R.anim.fade_out);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
        case R.id.productShare:
            shareProduct2();
            break;
        case R.id.product_params:
            showParamDialog();

            break;
        case R.id.layout_combproduct_more:
            Intent intent = new Intent(activityContext, CombProductListActivity.class);
            // Passes every combo from the last response, not only the four shown as radio buttons.
            intent.putParcelableArrayListExtra("COMBO_PRODUCTBEAN_LIST", comboProductList);
            intent.putExtra(AppConfig.channelCatalogType, channelType);
            activityContext.startActivity(intent);
            break;
        case R.id.tv_send_to:
            // Sends the three current region ids with request code 1.
            Intent select = new Intent(getActivity(), SelectAddressActivity.class);
            select.putExtra("province", deliveryProvinceId);
            select.putExtra("city", deliveryCityId);
            select.putExtra("district", deliveryDistrictId);
            startActivityForResult(select, 1);
            break;
        case R.id.tvMore:
            //查看更多商品评论
            Intent pCIntent = new Intent(activityContext, ProductAppraiseActivity.class);
            pCIntent.putExtra("productId", productId);
            pCIntent.putExtra("mShopId", shopId);
            pCIntent.putExtra("skuId", skuId);
            pCIntent.putExtra("stock", stock);
            pCIntent.putExtra("hasFav", hasFav);
            pCIntent.putExtra("canDelivery", canDelivery);
            pCIntent.putExtra("mProductPrice", priceText.getText().toString());
            pCIntent.putExtra(AppConfig.channelCatalogType, channelType);
            activityContext.startActivity(pCIntent);
            break;
        default:
            break;
        }
    }

    /**
     * 分享商品
     *
     */

    private void shareProduct2() {
        ((ProductDetailActivity) context).shareProduct();
    }

    @Override
    public void update(TaskObservable observable, BaseResponse data) {
        // Dispatches on the response's runtime type. A null response shows the network error
        // toast.
        super.update(observable, data);
        if (data != null) {
            if (data instanceof GetProductDetailResponse) {
                GetProductDetailResponse detailResponse = (GetProductDetailResponse) data;
                // A non-null state counts as a successful detail load.
                if (detailResponse != null && detailResponse.state != null) {
                    // This check uses channelType before the response may replace it, while the
                    // review request below uses the updated value.
                    if (!Enums.ChannelType.EWJ_WJS.value.equals(channelType)
                            && !Enums.ChannelType.EWJ_OLE.value.equals(channelType)) {
                        manager.productCanDelivery(activityContext, productId, deliveryAreaId, this);
                    }
                    this.taxNote = detailResponse.taxNote;
                    hasFav = detailResponse.hasFav;
                    stock = detailResponse.stock;
                    // Both the wheel and photoList are cleared first, so a repeated response does
                    // not duplicate images.
                    imageWheelView.clear();
                    photoList.clear();
                    if (detailResponse.images != null && detailResponse.images.length > 0) {
                        for (int i = 0; i < detailResponse.images.length; i++) {
                            String url = detailResponse.images[i];
                            imageWheelView.addWheel(new ImageWheelView.WheelImage(
                                    url));
                            PhotoBean bean = new PhotoBean();
                            bean.sourcePath = url;
                            bean.isNetResource = true;
                            photoList.add(bean);
                        }
                        if (TextUtils.isEmpty(productImgUrl)) {
                            productImgUrl = detailResponse.images[0];
                            if (fragmentCallback != null) {
                                fragmentCallback.setProductImage(productImgUrl, detailResponse.merchantId);
                            }
                        }
                    }
                    // Raw attributes are stored first. When the list is non-empty it is rebuilt
                    // with entries that have an empty value dropped. For WJS or OLE, values "."
                    // and "0" are also dropped. For example, values ["500g", "0", ""] keep only
                    // "500g" for WJS, and "500g" and "0" elsewhere.
                    attrList = detailResponse.attributes;
                    if (!TextUtils.isEmpty(detailResponse.channelType)) {
                        channelType = detailResponse.channelType;
                    }

                    if (detailResponse.attributes != null && detailResponse.attributes.size() > 0){
                        attrList = new ArrayList<ProductAttrBean>();
                        for (int i = 0; i < detailResponse.attributes.size(); i++) {
                            if(!TextUtils.isEmpty(detailResponse.attributes.get(i).value)){
                                if((!Enums.ChannelType.EWJ_WJS.value.equals(channelType) && !Enums.ChannelType.EWJ_OLE.value.equals(channelType)) ||
                                        (!TextUtils.equals(".", detailResponse.attributes.get(i).value) && !TextUtils.equals("0", detailResponse.attributes.get(i).value))) {
                                    attrList.add(detailResponse.attributes.get(i));
                                }
                            }
                        }
                    }
                    // WJS 渠道缓存商品对应的门店
                    if (detailResponse.channelType != null && Enums.ChannelType.EWJ_WJS.value.equals(detailResponse.channelType)) {
                        preferences.put("EWJ_HAS_GET_NEAR_SHOP", true);
                        if (!StringUtils.isEmpty(detailResponse.merchantId)) {
                            preferences.put("EWJ_SHOP_ID", detailResponse.merchantId);
                            shopId = detailResponse.merchantId;
                        }
                        if (!StringUtils.isEmpty(detailResponse.merchantName)) {
                            preferences.put("EWJ_SHOP_NAME", detailResponse.merchantName);
                        }
                    }
                    // Binding runs after attrList, channelType and shopId are final, and the
                    // visibility refresh runs after binding, so both see this response.
                    bindProductDetail(detailResponse);

                    if (fragmentCallback != null) {
                        fragmentCallback.setProductData(detailResponse);
                    }
                    refreshParamVisibility();
                } else {
                    ToastUtils.show(activityContext, getString(R.string.network_error));
                }
                // Reviews are requested for every channel except WJS and OLE, even when the detail
                // response failed.
                if (!Enums.ChannelType.EWJ_WJS.value.equals(channelType)
                        && !Enums.ChannelType.EWJ_OLE.value.equals(channelType)) {
                    manager.getProductAppraiseList(activityContext, 0, productId, "all", 1, 3, this);
                }
            } else if (data instanceof GetProductAppraisesResponse) {
                GetProductAppraisesResponse appraisesResponse = (GetProductAppraisesResponse) data;
                // Only state "ok" is treated as success here.
                if (appraisesResponse != null && "ok".equals(appraisesResponse.state)) {
                    if (appraisesResponse.result != null) {
                        if (appraisesResponse.result.getRecordList() != null) {
                            // The first-page list is replaced only when the result has records.
                            // Otherwise the earlier list is kept.
                            firstPageAppraiseList = new ArrayList<ProductAppraiseBean>();
                            firstPageAppraiseList.addAll(appraisesResponse.result.getRecordList());
                        }
                        if (appraisesResponse.result.getStatResult() != null) {
                            int total = appraisesResponse.result.getStatResult().getAllComment();
                            int high = appraisesResponse.result.getStatResult().getPositiveComment();
                            int rate = 0;
                            if (total > 0) {
                                // Integer percentage, truncated. For example, 7 positive out of 9
                                // gives 77.7, shown as 77. When the total is 0 the rate stays 0.
                                rate = (int) ((high / (float) total) * 100);
                            }
                            ratioText.setText("好评率(" + rate + "%)");
                        }
                    }
                    // With no reviews, the empty layout replaces the review block.
                    if (firstPageAppraiseList == null || firstPageAppraiseList.size() == 0) {
                        appraiseEmptyLayout.setVisibility(View.VISIBLE);
                        refreshableScrollView.findViewById(R.id.product_appraise_detail_layout)
                                .setVisibility(View.GONE);
                        refreshScrollView.setPullLoadEnabled(true);
                    } else {
                        appraiseList = new ArrayList<ProductAppraiseBean>();
                        appraiseList.addAll(firstPageAppraiseList);
                        refreshScrollView.setPullLoadEnabled(true);
                        appraiseEmptyLayout.setVisibility(View.GONE);
                        appraiseAdapter.updateData(appraiseList);
                        refreshUpdateTime();
                    }

                } else {
                    ToastUtils.show(activityContext, getString(R.string.network_error));
                }
                // Both footer states are completed whatever the outcome, which ends any pending
                // pull-up.
                refreshScrollView.onPullDownRefreshComplete();
                refreshScrollView.onPullUpRefreshComplete();
            } else if (data instanceof GetPriceBySkuIdResponse) {
                GetPriceBySkuIdResponse priceResponse = (GetPriceBySkuIdResponse) data;
                if (priceResponse == null || priceResponse.state == null) {
                    ToastUtils.show(activityContext, getString(R.string.network_error));
                    return;
                }
                // The price is cached in the matching SKU, so picking the same spec again shows it
                // without a new request. This branch only follows a request made after skuList was
                // checked non-null.
                for (int i = 0; i < skuList.size(); i++) {
                    if (skuList.get(i).id.equals(skuId)) {
                        skuList.get(i).price = priceResponse.price;
                        skuList.get(i).marketPrice = priceResponse.marketPrice;
                        break;
                    }
                }
                // taxNote is replaced before updatePriceDisplay, so the tax link's visibility
                // follows the selected SKU.
                this.taxNote = priceResponse.taxNote;
                updatePriceDisplay(priceResponse.price, priceResponse.marketPrice, null, skuId);

            } else if (data instanceof ProductCanDeliveryResponse) {
                ProductCanDeliveryResponse deliveryResponse = (ProductCanDeliveryResponse) data;
                if (deliveryResponse != null && deliveryResponse.state != null) {
                    // Zero stock takes precedence over the delivery state. Otherwise state "ok"
                    // picks the second text and any other state the third.
                    if (stock == 0) {
                        hasGoodsText.setText("无货");
                    } else if ("ok".equals(deliveryResponse.state)) {
                        hasGoodsText.setText("有货");
                    } else {
                        hasGoodsText.setText("该区域暂不支持配送");
                    }
                    // The raw state is kept for the reviews screen and broadcast to subscribers of
                    // DeliveryInfo.
                    canDelivery = deliveryResponse.state;
                    // 传递配送信息
                    EventBus.getDefault().post(new DeliveryInfo(canDelivery));
                } else {
                    ToastUtils.show(activityContext, getString(R.string.network_error));
                }
            } else if (data instanceof GetProductsCombResponse) {

                GetProductsCombResponse handle = (GetProductsCombResponse) data;
                if (handle == null || handle.state == null) {
                    ToastUtils.show(activityContext, getString(R.string.network_error));
                } else {
                    // A zero total or an empty list hides the whole combo section.
                    if (handle.total <= 0 || handle.data == null
                            || handle.data.isEmpty()) {
                        comboLayout.setVisibility(View.GONE);
                        comboMoreLayout.setVisibility(View.GONE);
                    } else {
                        comboLayout.setVisibility(View.VISIBLE);
                        comboMoreLayout.setVisibility(View.VISIBLE);
                        comboRadioGroup.removeAllViews();
                        ArrayList<ComboProductBean> list = new ArrayList<ComboProductBean>();
                        comboProductList = handle.data;
                        int len = comboProductList.size();
                        comboTotalText.setText(String.format(
                                getString(R.string.combo_product_total),
                                String.valueOf(handle.total)));
                        // At most four combos get radio buttons and go into the adapter. For
                        // example, 6 combos give 4 buttons, and the more link opens all 6.
                        int showRadioBtnSize = len > 4 ? 4 : len;
                        final boolean[] bool = new boolean[showRadioBtnSize];

                        // Keeps the largest saved price by numeric comparison over all combos,
                        // shown buttons or not, while keeping the original string. For example,
                        // "0" and "12.5" give "12.5".
                        String saveprice = "0";
                        for (int i = 0; i < len; i++) {
                            saveprice = Double.parseDouble(saveprice) < Double
                                    .parseDouble(comboProductList.get(
                                            i).getTotalSavedPrice()) ? comboProductList.get(i)
                                    .getTotalSavedPrice() : saveprice;
                            if (i < showRadioBtnSize) {
                                // Only the first combo starts selected.
                                bool[i] = (i == 0);

                                LayoutInflater infalter = (LayoutInflater) this.context
                                        .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                                final RadioButton rb = (RadioButton) (infalter
                                        .inflate(R.layout.radiobtn, null));
                                // Copies captured by the listener, which needs the button count
                                // and its own index after the loop ends.
                                final int size = showRadioBtnSize;
                                final int position = i;
                                rb.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

                                    @Override
                                    public void onCheckedChanged(
                                            CompoundButton buttonView,
                                            boolean isChecked) {
                                        if (rb.equals(buttonView)) {
                                            if (isChecked) {
                                                for (int j = 0; j < size; j++) {
                                                    bool[j] = position == j;
                                                }
                                                // Marks only this button's index true, then scrolls
                                                // the list to that combo.
                                                comboAdapter.updateSelect(bool);
                                                comboListView.setSelection(position);
                                            }
                                        }
                                    }
                                });
                                list.add(handle.data.get(i));
                                // The label uses a 1-based number, so the first button shows 1.
                                rb.setText(String.format(
                                        activityContext.getString(R.string.combo), i+1));
                                comboRadioGroup.addView(rb);
                            }
                        }
                        comboSavedPriceText.setText(saveprice);

                        // Built after the loop, so the list and flag array are complete.
                        comboAdapter = new ComboProductAdapter(this.context, list, productId, channelType,
                                bool);
                        comboListView.setAdapter(comboAdapter);
                        comboListView.setDividerWidth(DensityUtils.dip2px(activityContext, 8));
                        // The adapter is assigned before this check fires the listener, which
                        // relies on comboAdapter being set.
                        RadioButton rb = (RadioButton) comboRadioGroup.getChildAt(0);
                        rb.setChecked(true);
                    }
                }
            }
        } else {
            ToastUtils.show(activityContext, getString(R.string.network_error));
        }
    }

    /**
     * 刷新商品详情
     *
     * @param response
     */
    private void bindProductDetail(GetProductDetailResponse response) {
        // The origin tag is shown for BDSH, or for KJJP marked cross-border, and only when both
        // the flag URL and the tax mode are present. The text is the country plus a separator,
        // then one of two words chosen by tax mode "BS".
        if ((Enums.ChannelType.EWJ_BDSH.value.equals(response.channelType) || (Enums.ChannelType.EWJ_KJJP.value.equals(response.channelType) && response.isCrossBorder))
                && !TextUtils.isEmpty(response.flagUrl)
                && !TextUtils.isEmpty(response.taxMode)) {
            countryFlagImage.setImageURI(response.flagUrl);
            StringBuffer buffer = new StringBuffer();
            if (!TextUtils.isEmpty(response.countryName)) {
                buffer.append(response.countryName).append("|");
            }
            if ("BS".equals(response.taxMode)) {
                buffer.append("保税");
            } else {
                buffer.append("直邮");
            }
            tagDescText.setText(buffer.toString());
            tagLayout.setVisibility(View.VISIBLE);
        }
        // A null SKU is passed here, so the price callback is not fired at this point.
        updatePriceDisplay(response.memberPrice, response.marketPrice, response.marketPriceName, null);
        nameText.setText(response.productName);
        // Tax mode "BS" takes its own label first. Otherwise the label depends on whether a market
        // price is shown.
        if (!TextUtils.isEmpty(response.taxMode) && "BS".equals(response.taxMode)) {
            priceTagText.setText(R.string.product_price_txt_text);
        } else if (EwjUtils.showMarketPrice(response.marketPrice, response.memberPrice)) {
            priceTagText.setText(R.string.product_activity_price_text);
        } else {
            priceTagText.setText(R.string.product_price_text);
        }
        if (!TextUtils.isEmpty(response.foreignName)) {
            enNameText.setText(response.foreignName);
            enNameText.setVisibility(View.VISIBLE);
        } else {
            enNameText.setVisibility(View.GONE);
        }
        if (!TextUtils.isEmpty(response.nation)) {
            nationText.setText(response.nation + "原产");
            nationText.setVisibility(View.GONE);
        } else {
            nationText.setVisibility(View.GONE);
        }

        // 卖点
        sellPointText.setText(response.sellingPoint);

        // The strike-through flag is ORed in, so other paint flags are kept.
        marketPriceText.getPaint().setFlags(marketPriceText.getPaint().getFlags() | Paint.STRIKE_THRU_TEXT_FLAG);

        // The literal text "null" is treated the same as an empty value.
        if (!TextUtils.isEmpty(response.productParams)
                && !TextUtils.equals("null", response.productParams)) {
            parameterText.setText(response.productParams);
        }
        // Tags are cleared before being re-added, so repeated responses do not duplicate them.
        saleLayout.removeAllViews();
        // 活动
        if (!TextUtils.isEmpty(response.giftActiveTag)) {
            addSaleTag("活动", response.giftActiveTag);
        }
        if (!TextUtils.isEmpty(response.couponActiveTag)) {
            addSaleTag("活动", response.couponActiveTag);
        }
        if (!TextUtils.isEmpty(response.coreCouponActiveTag)) {
            addSaleTag("活动", response.coreCouponActiveTag);
        }

        // 换购
        if (!TextUtils.isEmpty(response.exchangeActiveTag)) {
            addSaleTag("换购", response.exchangeActiveTag);
        }

        // The sale block is visible only if at least one tag was added.
        if (saleLayout.getChildCount() > 0) {
            refreshableScrollView.findViewById(R.id.product_active_layout).setVisibility(View.VISIBLE);
        } else {
            refreshableScrollView.findViewById(R.id.product_active_layout).setVisibility(View.GONE);
        }
        if (TextUtils.isEmpty(response.productNotice)) {
            refreshableScrollView.findViewById(R.id.product_warm_prompt_layout).setVisibility(View.GONE);
        } else {
            refreshableScrollView.findViewById(R.id.product_warm_prompt_layout).setVisibility(View.VISIBLE);
            // Both spellings of the line-break tag are stripped before display.
            warmPromptText.setText(response.productNotice.replaceAll("<br/>", "").replaceAll("<br />", ""));
        }

        // Remains null unless an earlier skuId matches a SKU in this response.
        List<String> skuattrs = null;
        skuList = response.skuses;
        if (skuList != null && !skuList.isEmpty()) {
            // On first entry, the first SKU with isShow equal to 1 becomes current and is reported
            // with the member price. If none has that flag, skuId stays empty.
            if (TextUtils.isEmpty(skuId)) {// 首次进入商品详情
                for (SkusInfoBean skusInfoBean : skuList) {
                    if (skusInfoBean.isShow == 1) {
                        skuId = skusInfoBean.id;
                        break;
                    }
                }
                if (fragmentCallback != null && !TextUtils.isEmpty(skuId))
                    fragmentCallback.setProductPriceAndSkuId(
                            response.memberPrice, skuId);
            } else {
                for (SkusInfoBean skusInfoBean : skuList) {
                    if (skuId.equals(skusInfoBean.id)) {
                        skuattrs = skusInfoBean.attrs;
                        break;
                    }
                }
            }
        }

        // The incoming groups replace standardList in place. Groups with no options are left
        // without a preselection.
        if (response.inventoryAttrs != null
                && response.inventoryAttrs.size() > 0) {
            // inventoryAttrs replaces the contents of standardList, the same list the adapter displays.
            standardList.clear();
            standardList.addAll(response.inventoryAttrs);

            // In each group, the option whose id is among the current SKU's attrs is preselected,
            // otherwise the first option. For example, with attrs [x] and options [w, x], x is
            // selected.
            for (int i = 0; i < standardList.size(); i++) {
                if (standardList.get(i).standards != null
                        && standardList.get(i).standards.size() > 0) {
                    boolean bool = false;
                    if (skuattrs != null && !skuattrs.isEmpty()) {
                        if (standardList.get(i).standards != null
                                && !standardList.get(i).standards.isEmpty()) {
                            int n = 0;
                            for (ProductStandardValueBean standard : standardList.get(i).standards) {
                                if (skuattrs.contains(standard.id)) {
                                    standardList.get(i).standards.get(n).selected = true;
                                    bool = true;
                                    break;
                                }
                                n++;
                            }
                        }
                        if (!bool) {
                            standardList.get(i).standards.get(0).selected = true;
                        }
                    } else {
                        standardList.get(i).standards.get(0).selected = true;
                    }
                }
            }
            standardAdapter.notifyDataSetChanged();
            refreshableScrollView.findViewById(R.id.product_stander_layout).setVisibility(View.VISIBLE);
            refreshableScrollView.findViewById(R.id.product_stander_line).setVisibility(View.VISIBLE);

            // Runs after preselection, so the price and skuId match the preselected combination.
            // It may also start a price request.
            selectSkuByStandards();
        }
    }

    /**
     *  显示商品价格/市场价格
     *  @param memberPrice 商品价格
     *  @param marketPrice 市场价格
     *  @param markPriceName 商品价格文字描述
     */
    private void updatePriceDisplay(String memberPrice, String marketPrice, String markPriceName, String sku) {
        // The tax link appears only when taxNote is non-empty, which showTaxPop relies on.
        if (!TextUtils.isEmpty(taxNote)) {
            taxPriceText.setVisibility(View.VISIBLE);
        } else {
            taxPriceText.setVisibility(View.GONE);
        }
        if (!TextUtils.isEmpty(memberPrice)) {
            refreshableScrollView.findViewById(R.id.priceLayout).setVisibility(View.VISIBLE);
            priceText.setText(memberPrice);
        } else {
            priceText.setText("");
        }
        // The market price is shown only when EwjUtils.showMarketPrice accepts the pair. Otherwise
        // the field is blanked.
        if (EwjUtils.showMarketPrice(marketPrice, memberPrice)) {
            marketPriceText.setText("¥: " + marketPrice);
        } else {
            marketPriceText.setText("");
        }
        // Callers pass either null or the skuId field, so the id sent here matches the parameter
        // whenever the callback fires.
        if (fragmentCallback != null && !TextUtils.isEmpty(sku))
            fragmentCallback.setProductPriceAndSkuId(memberPrice, skuId);
    }

    /**
     * 添加促销标签
     * @param tag
     * @param content
     */
    private void addSaleTag(String tag, String content) {
        // Any failure while inflating or adding a tag is printed and skipped, so the other tags
        // still appear. Empty content adds nothing.
        try {
            if (!TextUtils.isEmpty(content)) {
                RelativeLayout view = (RelativeLayout) LayoutInflater.from(activityContext)
                        .inflate(R.layout.ewj_product_detail_sale_item, null);
                TextView tCode = (TextView) view.findViewById(R.id.text_tag);
                TextView text = (TextView) view.findViewById(R.id.text);
                tCode.setText(tag);
                text.setText(content);
                saleLayout.addView(view);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 商品参数对话框
     */
    private void showParamDialog() {
        // The window size can be set only after show creates the window. It is full width and
        // three quarters of the height, for example 1440 on a 1920-pixel-tall screen.
        attrDialog = new ProductAttrDialog(activityContext, attrList);
        attrDialog.show();
        WindowManager.LayoutParams lp = attrDialog.getWindow().getAttributes();
        lp.width = EwjApplication.getDeviceWidth();
        lp.height = EwjApplication.getDeviceHeight()
                * 3 / 4;
        attrDialog.getWindow().setAttributes(lp);
    }

    public void goTop() {
        // Scrolls the inner detail view back to its top.
        refreshableScrollView.smoothScrollTo(0, 0);
    }

    /**
     * 刷新更新时间
     */
    private void refreshUpdateTime() {
        // Stamps the footer with the current time in the dateFormat pattern.
        String time = formatTime(System.currentTimeMillis());
        refreshScrollView.setLastUpdatedLabel(time);
    }

    /**
     * 格式化时间
     *
     * @param date
     *            时间
     * @return 格式化之后的时间
     */
    private String formatTime(long date) {
        String time = "";
        // A time of 0 gives an empty label.
        if (0L == date) {
            return time;
        }
        time = dateFormat.format(new Date(date));
        return time;

    }

    private void showTaxPop(View view) {
        // The popup's mode flag is true when the price tag shows the bonded-price label set in
        // bindProductDetail.
        boolean price = getString(R.string.product_price_txt_text).equals(priceTagText.getText().toString());
        // Break tags become newlines, and full-width colons become ASCII colons, before the note
        // is shown.
        this.taxNotePopup.showPop(view, this.taxNote.replaceAll("<br>", "\n").replaceAll("<br/>", "\n").replaceAll("：", ":"), price);
        // Removes the mask added by the tax price click when the popup closes.
        taxNotePopup.setOnDismissListener(new PopupWindow.OnDismissListener() {

            @Override
            public void onDismiss() {
                midLayout.removeView(maskView);
            }
        });
    }
    
    @Subscribe
    public void onEvent(AddressInfo info) {
        // Takes the picked address and uses its most specific non-empty id as the area. If all
        // three are empty, the previous area is kept. It then re-runs the delivery check.
        if (info != null) {
            sendToText.setText(info.getAddress());
            deliveryProvinceId = info.getProviceId();
            deliveryCityId = info.getCityId();
            deliveryDistrictId = info.getDistricId();
            if (!TextUtils.isEmpty(deliveryDistrictId)) {
                deliveryAreaId = deliveryDistrictId;
            } else if (!TextUtils.isEmpty(deliveryCityId)) {
                deliveryAreaId = deliveryCityId;
            } else if (!TextUtils.isEmpty(deliveryProvinceId)) {
                deliveryAreaId = deliveryProvinceId;
            }
            manager.productCanDelivery(activityContext, productId, deliveryAreaId, this);
        }
    }
    @Subscribe
    public void changFav(FavoriteFlag ff) {
        // Keeps hasFav current for the reviews screen.
        hasFav = ff.isHasFav();
    }
}
