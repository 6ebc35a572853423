/*
 * Runs the launch screen: onCreate starts the network proxy, reads the stored config version,
 * loads cached home and city data on a two-thread executor and reads the cached splash image list.
 * When the views are ready it copies any push-launch extras into fields and requests both the
 * config and the image list. update receives both responses: it caches or restores the config, may
 * wipe caches, refreshes the city table, then routes to a tutorial or the main screen, or shows a
 * dialog that closes the app. handleSchemeUri, run from onPause, reads a JSON payload after the
 * app's URI scheme and opens the matching product, channel, search, web, login or register screen.
 */
package com.britevel.cre.crv.ewj.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;

import com.alibaba.fastjson.TypeReference;
import com.britevel.cre.crv.ewj.R;
import com.britevel.cre.crv.ewj.activity.channel.EwjChoiceActivity;
import com.britevel.cre.crv.ewj.activity.channel.EwjSendActivity;
import com.britevel.cre.crv.ewj.activity.channel.GlobalBuyActivity;
import com.britevel.cre.crv.ewj.activity.login.LoginActivity;
import com.britevel.cre.crv.ewj.activity.login.RegisterActivity;
import com.britevel.cre.crv.ewj.activity.myewj.MyEwjItemActivity;
import com.britevel.cre.crv.ewj.activity.product.ProductDetailActivity;
import com.britevel.cre.crv.ewj.activity.product.ProductListActivity;
import com.britevel.cre.crv.ewj.application.EwjApplication;
import com.britevel.cre.crv.ewj.bean.AdvImage;
import com.britevel.cre.crv.ewj.bean.CityInfoBean;
import com.britevel.cre.crv.ewj.bean.ImageBean;
import com.britevel.cre.crv.ewj.bean.ProductInfoBean;
import com.britevel.cre.crv.ewj.bean.VersionBean;
import com.britevel.cre.crv.ewj.constants.AppConfig;
import com.britevel.cre.crv.ewj.response.home.GetHomeMainPageResponse;
import com.britevel.cre.crv.ewj.response.init.GetConfigInfoResponse;
import com.britevel.cre.crv.ewj.response.init.GetImgListResponse;
import com.britevel.cre.crv.ewj.utils.CacheUtils;
import com.britevel.cre.crv.ewj.utils.EwjUtils;
import com.britevel.cre.crv.ewj.utils.StatsHelper;
import com.britevel.cre.crv.ewj.utils.Tracker;
import com.britevel.cre.crv.lib.application.BaseApplication;
import com.britevel.cre.crv.lib.manager.SessionManager;
import com.britevel.cre.crv.lib.common.Enums;
import com.britevel.cre.crv.lib.netmanager.response.BaseResponse;
import com.britevel.cre.crv.lib.netmanager.task.TaskObservable;
import com.britevel.cre.crv.lib.ui.ContextDialog;
import com.britevel.cre.crv.lib.utils.FileUtils;
import com.britevel.cre.crv.lib.utils.ToastUtils;
import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.imagepipeline.request.ImageRequest;
import com.facebook.imagepipeline.request.ImageRequestBuilder;
import com.mato.sdk.proxy.Proxy;
import com.sensorsdata.analytics.android.sdk.SensorsDataAPI;

import java.util.List;
import java.util.UUID;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 应用程序启动类 显示欢迎界面并跳转到主界面
 *
 */

@SuppressLint("NewApi")
public class FlashActivity extends BaseActivity {
    /**
     * Version info from the latest config response; when it is null, update shows the restart
     * dialog instead of navigating.
     */
    private VersionBean versionBean;

    /**
     * Splash image list read from cache in onCreate, and null on first run. update compares it
     * with the fresh list by version, and in navigateToHome its hadShow flag decides whether
     * NewTutorialActivity opens.
     */
    GetImgListResponse cachedImageList;


    /**
     * Push-launch state captured in onViewsReady and forwarded by putPushExtras; stays false when
     * the launching intent lacks the push flag.
     */
    private boolean fromPush = false;
    private ProductInfoBean pushProduct;
    private String pushChannelType;
    private String pushShopId;
    private String pushValues;
    private String pushPageType;
    private String pushUrl;
    private String pushTitle;
    private String pushSource;


    /**
     * Config version saved by the last successful config response under has_config_version; sent
     * with getConfigInfo so the server can answer noChange.
     */
    public String configVersion = null;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // A brought-to-front intent means an existing task was re-launched, so the splash closes
        // at once without setup and the activity already at the top shows again.
        if (((getIntent().getFlags() & Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT) != 0)) {
            // 如果当前Act(上一个Act)已经启动,则直接关闭,返回上一个Act
            finish();
        } else {
            Proxy.supportWebview(getApplication()); // webview支持

            // 专网启动代码
            Proxy.start(getApplication());

            // 读取本地配置版本号
            configVersion = preferences
                    .getString("has_config_version");

            // Started before setContentView; the cache reads run on the executor so the UI thread
            // is not blocked, and they fill static AppConfig fields that later screens read.
            loadCachedData();//////初始化一些基础数据
            setContentView(R.layout.splash);// 加载引导界面
            StatsHelper.getInstance().onEvent(this, Enums.EventType.START_EWJ_APP);
            //注册神策的超级属性
            registerSensorsSuperProperties();

            Tracker.trackInstallation();

            ///////获取缓存的
            cachedImageList = CacheUtils.getFromCaches(this,
                    "KEY_CACHES_IMAGE_LIST", GetImgListResponse.class);

        }
    }

    /********************************************
     *
     * 注册一个超级属性
     *
     ********************************************/
    private void registerSensorsSuperProperties(){
        // The whole body is wrapped, so a failure from the JSON building or the analytics SDK only
        // prints a stack trace and never stops startup.
        try {
        JSONObject superProperties = new JSONObject();
        String isid = SessionManager.getInstance(this).getIsid();
        // A signed-in session id becomes the user id; without one, a new random UUID is generated,
        // so an anonymous user gets a different id on each launch.
        if(!TextUtils.isEmpty(isid)){
            superProperties.put("userid",isid);
        }else{
            String uuid = UUID.randomUUID().toString();
            superProperties.put("userid",uuid);
        }

        superProperties.put("platform","Android");
        // Super properties are attached by the Sensors Analytics SDK to every event tracked
        // afterwards, here userid and platform.
        SensorsDataAPI.sharedInstance(this).registerSuperProperties(superProperties);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    @Override
    protected void onPause() {
        // Scheme handling runs on every pause, including the pause caused by navigateToHome
        // starting the next screen and finishing, so a scheme link is acted on as the splash
        // leaves.
        super.onPause();
        // 处理schemeUri
        handleSchemeUri();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // shutdown lets already queued directory and cache tasks complete but rejects new ones; it
        // also runs when onCreate finished early.
        executor.shutdown();
    }

    @Override
    protected void onViewsReady() {
        createAppDirs();// 创建应用目录
        // The push flag on the launching intent gates copying the push extras into fields.
        if (null != getIntent() && getIntent().getBooleanExtra(AppConfig.isFromPushKey, false)) {
            /////////////吐泡点击  点击推送进入app
            StatsHelper.getInstance().onEvent(this, Enums.EventType.CLICK_PUSH_MSG);
            // Each value is read under an intent key that differs from the field it fills, e.g.
            // pushShopId from AppConfig.extraTitle; putPushExtras writes each one back under the
            // key it came from, so the receiver sees the same key-value pairs.
            pushProduct = (ProductInfoBean) getIntent().getSerializableExtra("push_detail_product");
            fromPush = getIntent().getBooleanExtra(AppConfig.isFromPushKey, false);
            pushChannelType = getIntent().getStringExtra(AppConfig.extraKey);
            pushShopId = getIntent().getStringExtra(AppConfig.extraTitle);
            pushValues = getIntent().getStringExtra(AppConfig.extraImage);
            pushPageType = getIntent().getStringExtra(AppConfig.channelCatalogType);
            pushUrl = getIntent().getStringExtra(AppConfig.shopIdKey);
            pushTitle = getIntent().getStringExtra(AppConfig.shopNameKey);
            pushSource = getIntent().getStringExtra(AppConfig.pushValuesKey);

        }
        // 请求配置信息及启动图列表
        requestManager.getConfigInfo(FlashActivity.this, configVersion, FlashActivity.this);
        // The two requests are independent and both answer through update, told apart by response
        // type; a null response from either one shows the restart dialog.
        requestManager.getImgList(FlashActivity.this, FlashActivity.this);

    }

    /**
     * Two worker threads shared by createAppDirs and loadCachedData; field initialisers run before
     * onCreate, so the executor exists when loadCachedData is first called.
     */
    ExecutorService executor = Executors.newFixedThreadPool(2);

    private void createAppDirs() {
        // Each launch clears the stored shop info and makes the temp, cache and patch directories
        // on a worker thread, with no ordering against the network responses.
        executor.execute(new Runnable() {
            @Override
            public void run() {
                EwjUtils.clearShopInfo(preferences);//////////清除存储的店铺信息
                FileUtils.createDir(AppConfig.tempDir);
                FileUtils.createDir(AppConfig.appCacheDir);
                FileUtils.createDir(AppConfig.patchDirectory);
            }
        });
    }

    /**
     * 读取缓存中的数据
     */
    private void loadCachedData() {
        // The TypeReference subclasses keep the generic type, e.g. List<CityInfoBean>, so fastjson
        // can rebuild typed elements; the statics are assigned from a worker thread and may still
        // be unset when the first response arrives.
        executor.execute(new Runnable() {
            @Override
            public void run() {
                // 缓存中读取主页首页实体类
                AppConfig.homeMainPageResponse = CacheUtils.getFromCaches(EwjApplication.getInstance(),
                        "KEY_CACHES_MAIN_HOME_PAGE_BEAN_NEW", new TypeReference<GetHomeMainPageResponse>() {
                        });

                // 缓存中读取主页开通城市列表
                AppConfig.cityInfoList = CacheUtils.getFromCaches(EwjApplication.getInstance(),
                        "KEY_CACHES_OPEN_CITY_LIST", new TypeReference<List<CityInfoBean>>() {
                        });

            }
        });

    }

    /**
     * Removes the temp and cache directories, the saved config JSON, the preferences and the data
     * cache tables.
     */
    private void clearAllCaches() {
        // run() is called directly, so all deletion happens synchronously on the calling thread,
        // inside update, before the city table is queried; it also deletes the configCaches.json
        // written earlier in the same update call.
        new Runnable() {
            @Override
            public void run() {
                // 清理缓存目录
                FileUtils.delete(AppConfig.tempDir);
                FileUtils.delete(AppConfig.appCacheDir);
                FileUtils.deleteFile(EwjApplication.getInstance(), "configCaches.json");
                preferences.delete();
                if (null != dataCache) {
                    dataCache.clearTableData();
                }
            }
        }.run();
    }

    @Override
    public void update(TaskObservable taskObservable, BaseResponse response) {
        // The whole handler is wrapped: an exception prints a trace, and the restart dialog is
        // shown only if the failing response was the config response, so an image list failure is
        // ignored.
        try{
        if (null == response) {
            showRestartDialog();
        } else if (response instanceof GetConfigInfoResponse) {
            GetConfigInfoResponse configInfo = (GetConfigInfoResponse) response;
            // noChange means the server kept the version sent as configVersion, so the body is
            // rebuilt from the saved configCaches.json; ok means new config, whose raw JSON and
            // version are saved for the next launch's request.
            if ("noChange".equals(configInfo.state) || "ok".equals(configInfo.state)) {
                if ("noChange".equals(configInfo.state)) {
                    String configInfoLocalCaches = FileUtils.readFile(EwjApplication.getInstance(),
                            "configCaches.json");
                    configInfo.parseFromCaches(configInfo, configInfoLocalCaches);
                } else {
                    if (!TextUtils.isEmpty(configInfo.jsonString) && "ok".equals(configInfo.state)){
                        FileUtils.writeFile(EwjApplication.getInstance(), "configCaches.json",
                                configInfo.jsonString);
                        preferences.put("has_config_version", configInfo.version);
                    }
                }
                versionBean = configInfo.versionBean;
                EwjApplication.promotionBean = configInfo.homePromotionBean;
                EwjApplication.mVersionBean = configInfo.versionBean;
                // 当启动接口返回clearCache字段有值时并与本地clearCaches字段值不相等时清除本地缓存
                String localClearCache = BaseApplication.mConfigCaches.get(Enums.RequestMethod.CLEAR_CACHES.value);
                // Caches are wiped only when the stored clearCache value and the server's value
                // are both non-empty, differ, and the server sends the string true; e.g. local
                // false and server true clears everything, while local true and server true does
                // not.
                if (null != localClearCache && !TextUtils.isEmpty(localClearCache)
                        && !TextUtils.isEmpty(configInfo.clearCache)
                        && !localClearCache.equals(configInfo.clearCache)) {
                    if ("true".equals(configInfo.clearCache)) {
                        clearAllCaches();
                    }
                }
                // Navigation needs a version bean and a code other than 400; otherwise the restart
                // dialog appears.
                if (versionBean != null && configInfo.code != 400) {
                    // 拉取服务城市
                    List<CityInfoBean> citys = dataCache.queryCityByCondition("type", "city", "pin_name desc ");

                    // The table is reloaded when it is empty or when the server's address library
                    // version is higher than the stored one, e.g. stored 3 and server 4; getCitys2
                    // is only fired, and navigateToHome runs without waiting for it.
                    if (null == citys || citys.size() == 0 ||
                            configInfo.addreseLibVer > preferences.getInt("addreseLibVer")) {
                        // 清理城市列表缓存
                        if (null != dataCache) {
                            // Cleared before the new version is stored, so the table is empty
                            // while getCitys2 refills it.
                            dataCache.clearTableData();
                        }
                        // 将新版本号存入
                        preferences.put("addreseLibVer", configInfo.addreseLibVer);
                        // 重新拉取城市列表
                        requestManager.getCitys2(FlashActivity.this, 0, FlashActivity.this);
                    }//////////////////////////获取城市列表
                    navigateToHome();
                } else {
                    showRestartDialog();
                }
            } else if (configInfo.code == 400 || configInfo.code == 0) {
                // Codes 400 and 0, with a state other than ok or noChange, show the restart
                // dialog.
                showRestartDialog();
            } else {
                // Any other code opens the config's url in MyEwjItemActivity with item_show false,
                // and the splash is not finished here.
                Intent intent = new Intent(FlashActivity.this, MyEwjItemActivity.class);
                intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
                intent.putExtra("item_url", configInfo.url);
                intent.putExtra("item_show", false);
                startActivity(intent);
            }
        } else if (response instanceof GetImgListResponse) {
            GetImgListResponse respose = (GetImgListResponse) response;//////////获取图片列表
            // Only an ok image list is handled; when the version changes, every general image is
            // prefetched into Fresco's disk cache with no callback, then the new list replaces the
            // cached one so the next launch compares against it.
            if ("ok".equals(respose.state)) {
                if (null != cachedImageList && null != respose) {
                    // Equal version strings mean the splash images are unchanged, so nothing is
                    // prefetched or saved and the cached list, including its hadShow flag, is
                    // kept.
                    if (!cachedImageList.varsion.equals(respose.varsion)) {
                        AdvImage images = respose.images;
                        if (null != images && null != images.getGeneral()) {
                            for (ImageBean imageBean : images.getGeneral()) {
                                ImageRequest imageRequest = ImageRequestBuilder
                                        .newBuilderWithSource(Uri.parse(imageBean.getImgUrl()))
                                        .setProgressiveRenderingEnabled(true)
                                        .build();
                                Fresco.getImagePipeline().prefetchToDiskCache(imageRequest, null);
                            }
                        }

                        CacheUtils.saveToCaches(this, "KEY_CACHES_IMAGE_LIST", respose);
                    }
                } else if (null == cachedImageList && null != respose) {
                    // First run with nothing cached: the list is stored without prefetching its
                    // images.
                    CacheUtils.saveToCaches(this, "KEY_CACHES_IMAGE_LIST", respose);
                }
            }
        }
        }catch (Exception e){
            e.printStackTrace();
            if (response instanceof GetConfigInfoResponse) {
                showRestartDialog();
            }
        }
    }

    /**
     * Both buttons finish the splash, so the app closes rather than retrying the requests.
     */
    private void showRestartDialog() {
        showSimpleDialog(getString(R.string.restart_warnning),
                getString(R.string.dialog_context_confirm),
                new ContextDialog.CancelSubmitCallback() {
                    @Override
                    public void submit() {
                        finish();
                    }

                    @Override
                    public void cancel() {
                        finish();
                    }
                });
    }


    /**
     * 跳转到主页
     */
    private void navigateToHome() {
        Intent intent = new Intent(FlashActivity.this, MainActivity.class);
        // A launch not from push, with a cached image list whose hadShow is false, leads to
        // NewTutorialActivity; on first launch there is no cached list, so this branch is skipped.
        if (!fromPush && null != cachedImageList && !cachedImageList.hadShow) {////////////看引导页有没有加载过   也就是图片有没有改变过
            intent = new Intent(FlashActivity.this, NewTutorialActivity.class);
        } else {
            // With is_show_tutorial set, MainActivity opens with the push extras and a cleared
            // task; otherwise TutorialActivity opens with no push extras.
            if (preferences.getBoolean("is_show_tutorial")) {

                // 如果当前app为正在运行,点击push,则强行跳转至首页,并内容更新界面
                putPushExtras(intent);

                // NEW_TASK together with CLEAR_TASK removes every existing activity in the task,
                // so MainActivity becomes the root even when the app was already running.
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);////////////启动时清空原有任务栈
            } else {
                // 引导页面
                intent = new Intent(FlashActivity.this, TutorialActivity.class);
            }
        }
        startActivity(intent);
        // Finishing triggers onPause, which then runs handleSchemeUri on this activity's intent.
        finish();// 结束当前Act
    }

    /**
     * 添加push的参数
     *
     * @param intent
     */
    private void putPushExtras(Intent intent) {
        // is_running is written whenever MainActivity is reached through this path, even without a
        // push.
        preferences.put("is_running", true);////放进去说明应用程序在运行
        // Push extras are forwarded only when a product was also attached; a push without
        // push_detail_product forwards nothing.
        if (fromPush && null != pushProduct) {//////////吐泡
            Bundle bundle = new Bundle();/////////////一个key value容器
            bundle.putSerializable("push_detail_product", pushProduct);
            bundle.putBoolean(AppConfig.isFromPushKey, true);
            intent.putExtra(AppConfig.extraKey, pushChannelType);///////////吐泡某些参数
            intent.putExtra(AppConfig.extraTitle, pushShopId);
            intent.putExtra(AppConfig.extraImage, pushValues);
            intent.putExtra(AppConfig.channelCatalogType, pushPageType);
            intent.putExtra(AppConfig.shopIdKey, pushUrl);
            intent.putExtra(AppConfig.shopNameKey, pushTitle);
            intent.putExtra(AppConfig.pushValuesKey, pushSource);
            // The product and the push flag travel in a Bundle merged into the intent, alongside
            // the plain string extras.
            intent.putExtras(bundle);
        }
    }


    /**
     * 处理外部启动的schemeUri   ewjapp://
     */
    private void handleSchemeUri() {
        Intent startSchemeIntent = getIntent();/////用于获取外部启动schemeUri的intent数据  有些外部应用程序如果需要打开这个外部程序里面的一些页面的话，那么就会构建出一个uri ewjapp://跳转到自己的外面应用程序来
        // Only VIEW intents with data are considered; the scheme prefix is stripped and the rest
        // is parsed as JSON, e.g. {pageType:productDetail,channelType:EWJ_WJS,values:123} opens
        // the product with id 123.
        if (Intent.ACTION_VIEW.equals(startSchemeIntent.getAction())) {
            Uri uri = startSchemeIntent.getData();
            if (null != uri) {
                String schemeUriStr = uri.toString();
                if (null != schemeUriStr && schemeUriStr.contains("ewjapp://")) {//////ewjapp://
                    schemeUriStr = schemeUriStr.replace("ewjapp://", "");
                    if (!TextUtils.isEmpty(schemeUriStr)) {
                        try {
                            // getString throws JSONException when a key is missing; the catch
                            // below only prints it, so an incomplete payload opens nothing.
                            JSONObject jsonObject = new JSONObject(schemeUriStr);
                            String pageType = jsonObject.getString("pageType");////"productDetail",
                            if (null != pageType && "productDetail".equals(pageType)) {
                                String channelType = jsonObject.getString("channelType");//channelType
                                String values = jsonObject.getString("values");

                                // Only the id comes from values, so name and memberPrice are still
                                // at their defaults when the tracking event is sent.
                                ProductInfoBean vo = new ProductInfoBean();

                                if (!TextUtils.isEmpty(values)) {
                                    vo.id = values;

                                    //商品详情上报事件---从push启动页面
                                    Tracker.trackProduct(Enums.EventType.GOODS_BROWSER_START.value, vo.name, vo.memberPrice, vo.id);

                                    // The three known channels all open ProductDetailActivity the
                                    // same way; any other channel type opens nothing, though the
                                    // tracking event has already been sent.
                                    if (null != channelType && "EWJ_BDSH".equals(channelType)) {
                                        // EWJ_BDSH 频道的商品详情
                                        Intent intent = new Intent(FlashActivity.this, ProductDetailActivity.class);
                                        Bundle bundle = new Bundle();
                                        bundle.putSerializable("push_detail_product", vo);
                                        intent.putExtras(bundle);
                                        intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
                                        startActivity(intent);
                                        finish();// 结束当前Act
                                    } else if (null != channelType && "EWJ_KJJP".equals(channelType)) {
                                        // EWJ_KJJP 频道的商品详情
                                        Intent intent = new Intent(FlashActivity.this, ProductDetailActivity.class);
                                        Bundle bundle = new Bundle();
                                        bundle.putSerializable("push_detail_product", vo);
                                        intent.putExtras(bundle);
                                        intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
                                        startActivity(intent);
                                        finish();// 结束当前Act
                                    } else if (null != channelType && "EWJ_WJS".equals(channelType)) {
                                        // EWJ_WJS 频道的商品详情
                                        Intent intent = new Intent(FlashActivity.this, ProductDetailActivity.class);
                                        Bundle bundle = new Bundle();
                                        bundle.putSerializable("push_detail_product", vo);
                                        intent.putExtras(bundle);
                                        intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
                                        startActivity(intent);
                                        finish();// 结束当前Act
                                    }
                                }
                            } else if (null != pageType && "indexPage".equals(pageType)) {
                                String values = jsonObject.getString("values");

                                // values names the channel; EWJ_WJS also needs
                                // EWJ_HAS_GET_NEAR_SHOP in preferences, otherwise only a toast is
                                // shown and the splash is not finished.
                                if (null != values && !TextUtils.isEmpty(values) && !"indexPage".equals(values)) {
                                    if ("EWJ_BDSH".equals(values)) {
                                        // EWJ_BDSH 频道页
                                        Intent intent = new Intent(FlashActivity.this, EwjChoiceActivity.class);
                                        startActivity(intent);
                                        finish();// 结束当前Act
                                    } else if ("EWJ_KJJP".equals(values)) {
                                        // EWJ_KJJP 频道首页
                                        Intent intent = new Intent(FlashActivity.this, GlobalBuyActivity.class);
                                        startActivity(intent);
                                        finish();// 结束当前Act
                                    } else if ("EWJ_WJS".equals(values)) {
                                        // EWJ_WJS 频道页，需已获取附近门店
                                        if (!preferences.getBoolean("EWJ_HAS_GET_NEAR_SHOP")) {//////没获取到最近的店铺
                                            ToastUtils.show(FlashActivity.this, R.string.setting_shop_getting);
                                        } else {
                                            Intent intent = new Intent(FlashActivity.this, EwjSendActivity.class);
                                            startActivity(intent);
                                            finish();// 结束当前Act
                                        }
                                    }
                                }
                            } else if (null != pageType && "searchList".equals(pageType)) {
                                String channelType = jsonObject.getString("channelType");
                                String values = jsonObject.getString("values");
                                // values must be exactly two &-separated key=value pairs, the
                                // first giving the shop id and the second the search key, e.g.
                                // shopId=12&key=milk gives search_shop_id 12 and search_key milk;
                                // the names before = are not checked.
                                if (null != values && values.contains("&")) {
                                    String[] valuesArray = values.split("&");

                                    if (null != valuesArray && 2 == valuesArray.length
                                            && null != valuesArray[0] && null != valuesArray[1]
                                            && valuesArray[0].contains("=")
                                            && valuesArray[1].contains("=")) {
                                        String[] idsStr = valuesArray[0].split("=");
                                        String[] keyStr = valuesArray[1].split("=");
                                        // split drops trailing empty strings, so a pair such as
                                        // key= yields one element and is rejected, as is a=b=c
                                        // with three elements.
                                        if (null != idsStr && 2 == idsStr.length &&
                                                null != keyStr && 2 == keyStr.length) {
                                            if (null != channelType && "EWJ_KJJP".equals(channelType)) {
                                                // EWJ_KJJP 频道的搜索结果页
                                                Intent intent = new Intent(FlashActivity.this, ProductListActivity.class);
                                                intent.putExtra("search_key", keyStr[1]);////////////传递给ProductListActivity 搜索的关键字
                                                intent.putExtra("search_shop_id", idsStr[1]);
                                                intent.putExtra(AppConfig.channelCatalogType, channelType);
                                                intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
                                                startActivity(intent);
                                                finish();// 结束当前Act
                                            } else if (null != channelType && "EWJ_WJS".equals(channelType)) {
                                                // EWJ_WJS 频道的搜索结果页     也是跳转到ProductListActivity
                                                Intent intent = new Intent(FlashActivity.this, ProductListActivity.class);
                                                intent.putExtra("search_key", keyStr[1]);
                                                intent.putExtra("search_shop_id", idsStr[1]);
                                                intent.putExtra(AppConfig.channelCatalogType, channelType);
                                                intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
                                                startActivity(intent);
                                                finish();// 结束当前Act
                                            } else if (null != channelType && "EWJ_BDSH".equals(channelType)) {
                                                // EWJ_BDSH 频道的搜索结果页
                                                Intent intent = new Intent(FlashActivity.this, ProductListActivity.class);
                                                intent.putExtra("search_key", keyStr[1]);
                                                intent.putExtra("search_shop_id", idsStr[1]);
                                                intent.putExtra(AppConfig.channelCatalogType, channelType);
                                                intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
                                                startActivity(intent);
                                                finish();// 结束当前Act
                                            }
                                        }
                                    }
                                }
                            } else if (null != pageType && "pageDataList".equals(pageType)) {
                                String channelType = jsonObject.getString("channelType");//////////获取 channelType
                                String values = jsonObject.getString("values");
                                // The channel page is reached by handing
                                // toActivityWithChannelParam a linkTo of the form
                                // #type=<channel>&dataUrl=<values>; the splash is not finished
                                // here.
                                if (!TextUtils.isEmpty(values)) {
                                    ProductInfoBean vo = new ProductInfoBean();
                                    if (null != channelType && "EWJ_BDSH".equals(channelType)) {
                                        // EWJ_BDSH 频道页
                                        vo.linkTo = "#type=EWJ_BDSH&dataUrl=" + values;
                                        EwjUtils.toActivityWithChannelParam(FlashActivity.this, vo, null);//////////去通配模板
                                    } else if (null != channelType && "EWJ_WJS".equals(channelType)) {
                                        // EWJ_WJS 频道页
                                        vo.linkTo = "#type=EWJ_WJS&dataUrl=" + values;
                                        EwjUtils.toActivityWithChannelParam(FlashActivity.this, vo, null);
                                    } else if (null != channelType && "EWJ_KJJP".equals(channelType)) {
                                        // EWJ_KJJP 频道页
                                        vo.linkTo = "#type=EWJ_KJJP&dataUrl=" + values;
                                        EwjUtils.toActivityWithChannelParam(FlashActivity.this, vo, null);
                                    }
                                }
                            } else if (null != pageType && "webPage".equals(pageType)) {
                                String values = jsonObject.getString("values");
                                ProductInfoBean vo = new ProductInfoBean();
                                // Every url= in values becomes #url=, e.g. url=x becomes #url=x;
                                // values without url= open nothing.
                                if (!TextUtils.isEmpty(values) && values.contains("url=")) {
                                    vo.linkTo = values.replace("url=", "#url=");
                                    EwjUtils.toActivityWithChannelParam(FlashActivity.this, vo, null);
                                }
                            } else if (null != pageType && "loginPage".equals(pageType)) {
                                // Login and register pages need nothing from the payload except
                                // pageType.
                                Intent intent = new Intent(FlashActivity.this, LoginActivity.class);
                                startActivity(intent);
                                finish();// 结束当前Act
                            } else if (null != pageType && "registerPage".equals(pageType)) {
                                Intent intent = new Intent(FlashActivity.this, RegisterActivity.class);
                                startActivity(intent);
                                finish();// 结束当前Act
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                }
            }
        }
    }

}
