/*
 * Gives app screens one shared entry point for calling the shop server. Each public request method
 * builds a request object from its arguments, pairs it with a new response object and the caller's
 * TaskObserver in a CallTask, then calls execute() and returns nothing. CallTask is built in three
 * forms: without an index, with an index, or with an index and a boolean flag placed before the
 * request. createManager is the shown way to get the shared instance; it also stores the
 * Application, the TaskManager and the cache database in static fields. No method here reads the
 * response object after execute(), so the caller's observer is the hook for outcomes.
 */
package com.britevel.cre.crv.ewj.manager;

import android.app.Application;
import android.content.Context;
import android.text.TextUtils;

import com.britevel.cre.crv.ewj.bean.ProductComments;
import com.britevel.cre.crv.ewj.bean.RelComment;
import com.britevel.cre.crv.ewj.constants.AppConfig;
import com.britevel.cre.crv.ewj.database.CacheDatabase;
import com.britevel.cre.crv.ewj.request.catalog.AddProductToCartRequest;
import com.britevel.cre.crv.ewj.request.catalog.GetCatalogRequest;
import com.britevel.cre.crv.ewj.request.catalog.GetOleCatalogRequest;
import com.britevel.cre.crv.ewj.request.catalog.GetWjsCatalogRequest;
import com.britevel.cre.crv.ewj.request.global.GetGlobalCatalogRequest;
import com.britevel.cre.crv.ewj.request.home.GetActivityListRequest;
import com.britevel.cre.crv.ewj.request.home.GetCartNumRequest;
import com.britevel.cre.crv.ewj.request.home.GetChannelPageRequest;
import com.britevel.cre.crv.ewj.request.home.GetEnjoyCityPageRequest;
import com.britevel.cre.crv.ewj.request.home.GetFindListRequest;
import com.britevel.cre.crv.ewj.request.home.GetGlobleBuyPageRequest;
import com.britevel.cre.crv.ewj.request.home.GetMainBdshKjjpPageRequest;
import com.britevel.cre.crv.ewj.request.home.GetMainHomePageRequest;
import com.britevel.cre.crv.ewj.request.home.GetMainOlePageRequest;
import com.britevel.cre.crv.ewj.request.home.GetMainWjsPageRequest;
import com.britevel.cre.crv.ewj.request.home.GetSearchKeyRequest;
import com.britevel.cre.crv.ewj.request.home.GetSeckillingDataRequest;
import com.britevel.cre.crv.ewj.request.home.SupportOrNotRequest;
import com.britevel.cre.crv.ewj.request.init.GetConfigInfoRequest;
import com.britevel.cre.crv.ewj.request.init.GetImgListRequest;
import com.britevel.cre.crv.ewj.request.login.AuthLoginRequest;
import com.britevel.cre.crv.ewj.request.login.AutoLoginRequest;
import com.britevel.cre.crv.ewj.request.login.CheckPhoneValidateCodeRequest;
import com.britevel.cre.crv.ewj.request.login.ForgetPasswordRequest;
import com.britevel.cre.crv.ewj.request.login.ForgotPwdValidateCodeRequest;
import com.britevel.cre.crv.ewj.request.login.GetPhoneCodeForgetRequest;
import com.britevel.cre.crv.ewj.request.login.GetPhoneCodeRequest;
import com.britevel.cre.crv.ewj.request.login.GetWeixinTokenRequest;
import com.britevel.cre.crv.ewj.request.login.GetWeixinUserInfoRequest;
import com.britevel.cre.crv.ewj.request.login.LoginEncryptRequest;
import com.britevel.cre.crv.ewj.request.login.LogoutRequest;
import com.britevel.cre.crv.ewj.request.login.QuickLoginRequest;
import com.britevel.cre.crv.ewj.request.login.QuickRegisterRequest;
import com.britevel.cre.crv.ewj.request.login.RegisterEncryptRequest;
import com.britevel.cre.crv.ewj.request.login.ResetPasswordRequest;
import com.britevel.cre.crv.ewj.request.login.SendEmailRequest;
import com.britevel.cre.crv.ewj.request.login.ValidateUserlRequest;
import com.britevel.cre.crv.ewj.request.login.getSessionRequest;
import com.britevel.cre.crv.ewj.request.myewj.ApplyMyMenberShipCardRequest;
import com.britevel.cre.crv.ewj.request.myewj.BindMyMenberShipCardRequest;
import com.britevel.cre.crv.ewj.request.myewj.BindMyPrepayCardRequest;
import com.britevel.cre.crv.ewj.request.myewj.DeleteAddressRequest;
import com.britevel.cre.crv.ewj.request.myewj.GetAddressesRequest;
import com.britevel.cre.crv.ewj.request.myewj.GetCityPageRequest;
import com.britevel.cre.crv.ewj.request.myewj.GetCityRequest;
import com.britevel.cre.crv.ewj.request.myewj.GetMenberShipCardPhoneCodeRequest;
import com.britevel.cre.crv.ewj.request.myewj.GetMyEwjRequest;
import com.britevel.cre.crv.ewj.request.myewj.GetMyMenberShipCardRequest;
import com.britevel.cre.crv.ewj.request.myewj.GetMyPrepayCardRequest;
import com.britevel.cre.crv.ewj.request.myewj.GetScoreRequest;
import com.britevel.cre.crv.ewj.request.myewj.GetServerTimeRequest;
import com.britevel.cre.crv.ewj.request.myewj.GetVersionRequest;
import com.britevel.cre.crv.ewj.request.myewj.GetWebVersionRequest;
import com.britevel.cre.crv.ewj.request.myewj.SaveAddressRequest;
import com.britevel.cre.crv.ewj.request.myewj.SetDefaultAddressRequest;
import com.britevel.cre.crv.ewj.request.myewj.UpEvaluateRequest;
import com.britevel.cre.crv.ewj.request.myewj.UpFeedBackRequest;
import com.britevel.cre.crv.ewj.request.myewj.UpdateMyPrepayCardRequest;
import com.britevel.cre.crv.ewj.request.myewj.UploadHeadRequest;
import com.britevel.cre.crv.ewj.request.myewj.ValidateMyPrepayCardRequest;
import com.britevel.cre.crv.ewj.request.order.AddRelAppraiseRequest;
import com.britevel.cre.crv.ewj.request.order.ApplyReturnOrderRequest;
import com.britevel.cre.crv.ewj.request.order.CancelOrderRequest;
import com.britevel.cre.crv.ewj.request.order.CommentOrderRequest;
import com.britevel.cre.crv.ewj.request.order.GetMyAbleReturnOrderDetailRequest;
import com.britevel.cre.crv.ewj.request.order.GetMyReturnOrderDetailRequest;
import com.britevel.cre.crv.ewj.request.order.GetMyReturnOrderListRequest;
import com.britevel.cre.crv.ewj.request.order.GetOrderActiveInfoRequest;
import com.britevel.cre.crv.ewj.request.order.GetOrderAppraiseRequest;
import com.britevel.cre.crv.ewj.request.order.GetOrderDetailRequest;
import com.britevel.cre.crv.ewj.request.order.GetOrderListRequest;
import com.britevel.cre.crv.ewj.request.order.GetOrderLogisticsRequest;
import com.britevel.cre.crv.ewj.request.order.GetOrderPayDetailRequest;
import com.britevel.cre.crv.ewj.request.order.GetOrdersRequest;
import com.britevel.cre.crv.ewj.request.order.SendOrderActiveRequest;
import com.britevel.cre.crv.ewj.request.order.SetOrderLogisticsRequest;
import com.britevel.cre.crv.ewj.request.order.ShareListResponse;
import com.britevel.cre.crv.ewj.request.order.SignOrderToPayRequest;
import com.britevel.cre.crv.ewj.request.product.AddProductsCombRequest;
import com.britevel.cre.crv.ewj.request.product.CancelCollectBabyRequest;
import com.britevel.cre.crv.ewj.request.product.CollectBabyRequest;
import com.britevel.cre.crv.ewj.request.product.GetPriceBySkuIdRequest;
import com.britevel.cre.crv.ewj.request.product.GetProductAppraisesRequest;
import com.britevel.cre.crv.ewj.request.product.GetProductAttrRequest;
import com.britevel.cre.crv.ewj.request.product.GetProductDetailContentRequest;
import com.britevel.cre.crv.ewj.request.product.GetProductDetailRequest;
import com.britevel.cre.crv.ewj.request.product.GetProductsCombRequest;
import com.britevel.cre.crv.ewj.request.product.GetProductsRequest;
import com.britevel.cre.crv.ewj.request.product.ProductCanDeliveryRequest;
import com.britevel.cre.crv.ewj.request.search.GetProByBarcodeRequest;
import com.britevel.cre.crv.ewj.response.catalog.AddProductToCartResponse;
import com.britevel.cre.crv.ewj.response.catalog.GetCatalogResponse;
import com.britevel.cre.crv.ewj.response.catalog.GetOleCatalogResponse;
import com.britevel.cre.crv.ewj.response.catalog.GetWjsCatalogResponse;
import com.britevel.cre.crv.ewj.response.global.GetGlobalCatalogResponse;
import com.britevel.cre.crv.ewj.response.home.GetActivityListResponse;
import com.britevel.cre.crv.ewj.response.home.GetCartNumResponse;
import com.britevel.cre.crv.ewj.response.home.GetChannelPageResponse;
import com.britevel.cre.crv.ewj.response.home.GetEnjoyCityResponse;
import com.britevel.cre.crv.ewj.response.home.GetFindListResponse;
import com.britevel.cre.crv.ewj.response.home.GetGlobleBuyResponse;
import com.britevel.cre.crv.ewj.response.home.GetHomeMainPageResponse;
import com.britevel.cre.crv.ewj.response.home.GetMainPageResponse;
import com.britevel.cre.crv.ewj.response.home.GetOleMainPageResponse;
import com.britevel.cre.crv.ewj.response.home.GetSearchKeyResponse;
import com.britevel.cre.crv.ewj.response.home.GetSeckillingDataResponse;
import com.britevel.cre.crv.ewj.response.home.GetWjsMainPageResponse;
import com.britevel.cre.crv.ewj.response.home.SupportOrNotResponse;
import com.britevel.cre.crv.ewj.response.init.GetConfigInfoResponse;
import com.britevel.cre.crv.ewj.response.init.GetImgListResponse;
import com.britevel.cre.crv.ewj.response.login.AuthLoginResponse;
import com.britevel.cre.crv.ewj.response.login.AutoLoginResponse;
import com.britevel.cre.crv.ewj.response.login.CheckPhoneValidateCodeResponse;
import com.britevel.cre.crv.ewj.response.login.ForgetPasswordResponse;
import com.britevel.cre.crv.ewj.response.login.ForgotPwdValidateCodeResponse;
import com.britevel.cre.crv.ewj.response.login.GetPhoneCodeForgotResponse;
import com.britevel.cre.crv.ewj.response.login.GetPhoneCodeResponse;
import com.britevel.cre.crv.ewj.response.login.GetSessionResponse;
import com.britevel.cre.crv.ewj.response.login.GetWeixinTokenResponse;
import com.britevel.cre.crv.ewj.response.login.GetWeixinUserInfoResponse;
import com.britevel.cre.crv.ewj.response.login.LoginResponse;
import com.britevel.cre.crv.ewj.response.login.LogoutResponse;
import com.britevel.cre.crv.ewj.response.login.QuickLoginResponse;
import com.britevel.cre.crv.ewj.response.login.QuickRegisterResponse;
import com.britevel.cre.crv.ewj.response.login.RegisterResponse;
import com.britevel.cre.crv.ewj.response.login.ResetPasswordResponse;
import com.britevel.cre.crv.ewj.response.login.SendEamilResponse;
import com.britevel.cre.crv.ewj.response.login.ValidateUserResponse;
import com.britevel.cre.crv.ewj.response.myewj.ApplyMyMenberShipCardResponse;
import com.britevel.cre.crv.ewj.response.myewj.BindMyMenberShipCardResponse;
import com.britevel.cre.crv.ewj.response.myewj.BindMyPrepayCardResponse;
import com.britevel.cre.crv.ewj.response.myewj.DeleteAddressResponse;
import com.britevel.cre.crv.ewj.response.myewj.GetAddressesResponse;
import com.britevel.cre.crv.ewj.response.myewj.GetCityPageResponse;
import com.britevel.cre.crv.ewj.response.myewj.GetCitysResponse;
import com.britevel.cre.crv.ewj.response.myewj.GetMyEwjResponse;
import com.britevel.cre.crv.ewj.response.myewj.GetMyMenberShipCardPhoneCodeResponse;
import com.britevel.cre.crv.ewj.response.myewj.GetMyMenberShipCardResponse;
import com.britevel.cre.crv.ewj.response.myewj.GetMyPrepayCardResponse;
import com.britevel.cre.crv.ewj.response.myewj.GetScoreResponse;
import com.britevel.cre.crv.ewj.response.myewj.GetServerTimeResponse;
import com.britevel.cre.crv.ewj.response.myewj.GetVersionResponse;
import com.britevel.cre.crv.ewj.response.myewj.GetWebVersionResponse;
import com.britevel.cre.crv.ewj.response.myewj.SaveAddressResponse;
import com.britevel.cre.crv.ewj.response.myewj.SetDefaultAddressResponse;
import com.britevel.cre.crv.ewj.response.myewj.UpFeedBackResponse;
import com.britevel.cre.crv.ewj.response.myewj.UpdateMyPrepayCardResponse;
import com.britevel.cre.crv.ewj.response.myewj.UploadEvaluateResponse;
import com.britevel.cre.crv.ewj.response.myewj.UploadHeadResponse;
import com.britevel.cre.crv.ewj.response.myewj.ValidateMyPrepayCardResponse;
import com.britevel.cre.crv.ewj.response.order.ApplyReturnOrderResponse;
import com.britevel.cre.crv.ewj.response.order.CancelOrderResponse;
import com.britevel.cre.crv.ewj.response.order.CommentOrderResponse;
import com.britevel.cre.crv.ewj.response.order.GetAbleReturnOrderDetailResponse;
import com.britevel.cre.crv.ewj.response.order.GetMyReturnOrderListResponse;
import com.britevel.cre.crv.ewj.response.order.GetOrderActiveInfoResponse;
import com.britevel.cre.crv.ewj.response.order.GetOrderAppraiseResponse;
import com.britevel.cre.crv.ewj.response.order.GetOrderDetailResponse;
import com.britevel.cre.crv.ewj.response.order.GetOrderLogisticsResponse;
import com.britevel.cre.crv.ewj.response.order.GetOrderPayDetailResponse;
import com.britevel.cre.crv.ewj.response.order.GetOrdersResponse;
import com.britevel.cre.crv.ewj.response.order.GetReturnOrderDetailResponse;
import com.britevel.cre.crv.ewj.response.order.SendOrderActiveResponse;
import com.britevel.cre.crv.ewj.response.order.SetMyLogisticsResponse;
import com.britevel.cre.crv.ewj.response.order.SignOrderToPayResponse;
import com.britevel.cre.crv.ewj.response.product.AddProductComboResponse;
import com.britevel.cre.crv.ewj.response.product.CancelCollectBabyResponse;
import com.britevel.cre.crv.ewj.response.product.CollectBabyResponse;
import com.britevel.cre.crv.ewj.response.product.GetPriceBySkuIdResponse;
import com.britevel.cre.crv.ewj.response.product.GetProductAppraisesListResponse;
import com.britevel.cre.crv.ewj.response.product.GetProductAppraisesResponse;
import com.britevel.cre.crv.ewj.response.product.GetProductAttrsResponse;
import com.britevel.cre.crv.ewj.response.product.GetProductDetailContentResponse;
import com.britevel.cre.crv.ewj.response.product.GetProductDetailResponse;
import com.britevel.cre.crv.ewj.response.product.GetProductsCombResponse;
import com.britevel.cre.crv.ewj.response.product.GetProductsResponse;
import com.britevel.cre.crv.ewj.response.product.ProductCanDeliveryResponse;
import com.britevel.cre.crv.ewj.response.search.GetProInfoResponse;
import com.britevel.cre.crv.lib.common.Enums;
import com.britevel.cre.crv.lib.db.DownloadDbHelper;
import com.britevel.cre.crv.lib.netmanager.TaskManager;
import com.britevel.cre.crv.lib.netmanager.task.HttpTask;
import com.britevel.cre.crv.lib.netmanager.task.TaskObserver;
import com.britevel.cre.crv.shop.request.local.GetLocalShopRequest;
import com.britevel.cre.crv.shop.response.local.GetLocalShopResponse;

import java.util.List;

/**
 * Kept as one shared object in a static field. The db field that createManager and getInstance
 * assign is not declared in this class, so by Java rules it is inherited through HttpTask, and it
 * must be static because static methods write it.
 */
public class EwjManager extends HttpTask
{
    /**
     * Overwritten on every createManager call, so it holds the Application from the most recent
     * call, not the first.
     */
    protected static Application application;
    /**
     * Reloaded from TaskManager.getInstance() on each createManager call instead of being set
     * once.
     */
    protected static TaskManager netManager;
    /**
     * Stays null until the first createManager call; nothing in this class resets it afterward.
     */
    private static EwjManager instance = null;

    /**
     * Returns the shared manager. On every call it also refreshes application, netManager and db,
     * so calling it again with another Application updates application but does not change the
     * manager object.
     */
    public static EwjManager createManager(Application app)
    {
        application = app;
        // The null test means only the first call runs the constructor; later calls return the
        // same object. Unlike getInstance, this method is not synchronized.
        if (instance == null)
        {
            instance = new EwjManager();
        }
        // Read again on each call, so the field follows whatever TaskManager.getInstance() returns
        // at that moment.
        netManager = TaskManager.getInstance();
        // This goes through getInstance, so an existing CacheDatabase is kept. A database built on
        // the first call survives later calls that pass a different Application.
        db = EwjManager.getInstance(app);
        return instance;
    }

    /**
     * Despite its name, this returns the cache database, not the manager. It is synchronized on
     * the class, so concurrent callers cannot each build a database. Three cases: db null gives a
     * new CacheDatabase; db already a CacheDatabase is returned untouched, whatever Application is
     * passed; db of another DownloadDbHelper type is replaced.
     */
    public static synchronized DownloadDbHelper getInstance(Application application)
    {
        // The instanceof test also makes a non-CacheDatabase helper count as absent, so it gets
        // swapped for a CacheDatabase rather than returned.
        if (null == db || !(db instanceof CacheDatabase))
        {
            db = new CacheDatabase(application);
        }
        return db;
    }

    /**
     * 获取配置项
     * @param context
     * @param taskobserver
     */
    public void getConfigInfo(Context context, String code,
            TaskObserver taskobserver)
    {
        // Uses the four-argument CallTask with no index. The request gets the Context along with
        // the code, so the caller's context reaches both the task and the request.
        CallTask task = new CallTask(context, new GetConfigInfoRequest(context,
                code), new GetConfigInfoResponse(), taskobserver);
        task.execute();
    }
    /**
     * 获取配置图
     * @param context
     * @param taskobserver
     */
    public void getImgList(Context context,
            TaskObserver taskobserver)
    {
        // GetImgListRequest takes no arguments, so every call sends the same request; only the
        // observer differs from call to call.
        CallTask task = new CallTask(context, new GetImgListRequest(), new GetImgListResponse(), taskobserver);
        task.execute();
    }

    /**
     * 获取更新信息
     * @param context
     * @param taskobserver
     */
    public void getVersion(Context context, TaskObserver taskobserver)
    {
        // The version request is one of the few requests here built with the Context. The response
        // starts empty and is handed to the task for it to fill.
        CallTask task = new CallTask(context, new GetVersionRequest(context),
                new GetVersionResponse(), taskobserver);
        task.execute();
    }

    /**
     * 获取服务器时间
     * @param context
     * @param taskobserver
     */
    public void getServerTime(Context context, TaskObserver taskobserver)
    {
        // Same shape as getVersion: the request gets the Context and no index is passed, so the
        // short CallTask form is used.
        CallTask task = new CallTask(context, new GetServerTimeRequest(context),
                new GetServerTimeResponse(), taskobserver);
        task.execute();
    }

    /**
     * 获取全球购分类
     * @param context
     * @param taskobserver
     */
    public void getGlobalBuy(Context context, TaskObserver taskobserver)
    {
        // No index parameter exists here, so callers cannot tell this call apart by index the way
        // they can with getGlobleBuyPage.
        CallTask task = new CallTask(context, new GetGlobalCatalogRequest(),
                new GetGlobalCatalogResponse(), taskobserver);
        task.execute();
    }

    /**
     * 获取webview版本
     * @param context
     * @param taskobserver
     */
    public void getWebVersion(Context context, int index,
            TaskObserver taskobserver)
    {
        // The index is forwarded unchanged as the second CallTask argument. This manager never
        // reads or checks it, so its meaning comes from the task and the observer.
        CallTask task = new CallTask(context, index, new GetWebVersionRequest(
                context), new GetWebVersionResponse(), taskobserver);
        task.execute();
    }

    /**
     * 获取首页主页面信息
     * @param context
     * @param taskobserver
     */
    public void getHomeMainPage(Context context, int index,
            TaskObserver taskobserver)
    {
        // The request has no parameters. The index is the only value that sets this call apart
        // from another home-page request.
        CallTask task = new CallTask(context, index, new GetMainHomePageRequest(),
                new GetHomeMainPageResponse(), taskobserver);
        task.execute();
    }
    /**
     * 获取限时抢购数据
     * @param context
     * @param taskobserver
     */
    public void getSeckillingData(Context context, TaskObserver taskobserver)
    {
        // Uses the form without an index, unlike the other home-page loaders around it that take
        // one.
        CallTask task = new CallTask(context, new GetSeckillingDataRequest(),
                new GetSeckillingDataResponse(), taskobserver);
        task.execute();
    }

    /**
     * 获取频道主页面信息
     * @param context
     * @param taskobserver
     */
    public void getMainPage(Context context, int index, String channelId,
            String modifyTime, TaskObserver taskobserver)
    {
        // channelId and modifyTime go to the request in that order. The response type is the
        // general GetMainPageResponse, not a channel-specific one like the Wjs and Ole loaders
        // use.
        CallTask task = new CallTask(context, index, new GetMainBdshKjjpPageRequest(
                channelId, modifyTime), new GetMainPageResponse(), taskobserver);
        task.execute();
    }

    /**
     * getEnjoyCityPage
     * @param context
     * @param index
     * @param taskobserver
     */
    public void getEnjoyCityPage(Context context, int index,
            TaskObserver taskobserver)
    {
        // The request has no parameters, so each call asks for the same page; only index and
        // observer vary.
        CallTask task = new CallTask(context, index, new GetEnjoyCityPageRequest(),
                new GetEnjoyCityResponse(), taskobserver);
        task.execute();
    }

    /**
     * getGlobleBuyPage
     * @param context
     * @param index
     * @param taskobserver
     */
    public void getGlobleBuyPage(Context context, int index,
            TaskObserver taskobserver)
    {
        // Same pattern as getEnjoyCityPage, but with its own request and response types. Swapping
        // these two methods would make the observer receive the other page's result type.
        CallTask task = new CallTask(context, index, new GetGlobleBuyPageRequest(),
                new GetGlobleBuyResponse(), taskobserver);
        task.execute();
    }

    /**
     * 获取飞机票、汽车票、火车票频道主页面信息
     * @param context
     * @param taskobserver
     */
    public void getWjsMainPage(Context context, int index, String channelId,
            TaskObserver taskobserver)
    {
        // Only channelId reaches the request. Unlike getMainPage, no modifyTime is sent.
        CallTask task = new CallTask(context, index, new GetMainWjsPageRequest(
                channelId), new GetWjsMainPageResponse(), taskobserver);
        task.execute();
    }

    /**
     * 获取E百货频道主页面信息
     * @param context
     * @param taskobserver
     */
    public void getOleMainPage(Context context, int index, String channelId,
            TaskObserver taskobserver)
    {
        // Same shape as getWjsMainPage, with the Ole request and response pair. Keep the pair
        // together when editing so the parsed type matches the request.
        CallTask task = new CallTask(context, index, new GetMainOlePageRequest(
                channelId), new GetOleMainPageResponse(), taskobserver);
        task.execute();
    }

    /**
     * 搜索关键字
     * @param context
     * @param name
     * @param taskobserver
     */
    public void getPeopleSearch(Context context,
            String name, String type, TaskObserver taskobserver)
    {
        // name and type go to GetSearchKeyRequest in that order. There is no index, so the short
        // CallTask form is used.
        CallTask task = new CallTask(context,
                new GetSearchKeyRequest(name, type), new GetSearchKeyResponse(),
                taskobserver);
        task.execute();
    }

    /**
     * 搜索或获取商品分类列表
     * @param categoryId
     * @param taskobserver
     */
    public void getCatalog(Context context, int index,
            String categoryId, String channelId, TaskObserver taskobserver)
    {
        // The parameter order is categoryId, then channelId, both in the signature and in the
        // request call. Callers passing literals must keep that order.
        CallTask task = new CallTask(context, index, new GetCatalogRequest(
                categoryId, channelId), new GetCatalogResponse(), taskobserver);
        task.execute();
    }
    /**
     * 获取wjs分类
     * @param context
     * @param index
     * @param taskobserver
     */
    public void getWjsCatalog(Context context, int index,
            TaskObserver taskobserver)
    {
        // The request has no arguments. Only index and observer vary between calls.
        CallTask task = new CallTask(context, index, new GetWjsCatalogRequest(),
                new GetWjsCatalogResponse(), taskobserver);
        task.execute();
    }
    /**
     * 获取E百货分类
     * @param context
     * @param index
     * @param taskobserver
     */
    public void getOleCatalog(Context context, int index,
            TaskObserver taskobserver)
    {
        // Same shape as getWjsCatalog but with the Ole pair. The two differ only in the request
        // and response classes.
        CallTask task = new CallTask(context, index, new GetOleCatalogRequest(),
                new GetOleCatalogResponse(), taskobserver);
        task.execute();
    }

    /**
     * 获取登录
     * @param context
     * @param memberNo
     * @param psw
     * @param taskobserver
     */
    public void loginEncrypt(Context context, int index,
            String memberNo, String psw, TaskObserver taskobserver)
    {
        // memberNo and psw go to the request. LoginResponse is one of two response types here
        // built with the Context; AuthLoginResponse is the other.
        CallTask task = new CallTask(context, index, new LoginEncryptRequest(
                memberNo, psw), new LoginResponse(context), taskobserver);
        task.execute();
    }
    /**
     * 自动登录
     * @param context
     * @param account
     * @param taskObserver
     */
    public void autoLogin(Context context, int index,
            String account, TaskObserver taskObserver)
    {
        // Only the account string reaches the request. Nothing else from the caller is sent
        // besides index and observer.
        CallTask task = new CallTask(context, index, new AutoLoginRequest(
                account), new AutoLoginResponse(), taskObserver);
        task.execute();
    }

    /**
     * 微信登录
     * @param context
     * @param index
     * @param openId
     * @param accessToken
     * @param nickName
     * @param face
     * @param sex
     * @param taskObserver
     */
    public void authLogin(Context context, int index,
            String openId, String accessToken, String nickName, String face,
            int sex, TaskObserver taskObserver)
    {
        // All five user fields go to AuthLoginRequest in signature order, with sex as an int. The
        // response gets the Context, like LoginResponse in loginEncrypt.
        CallTask task = new CallTask(context, index, new AuthLoginRequest(
                openId, accessToken, nickName, face, sex), new AuthLoginResponse(
                context), taskObserver);
        task.execute();
    }
    /**
     * 根据微信提供的code获取access_token（注意，不是易家的token）、openid,这两个值要保存下来，之后调用会员服务端
     * 中获取微信用户个人信息都要用到
     * @param context
     * @param index
     * @param code
     * @param taskObserver
     */
    public void getWeixinToken(Context context, int index, String code,
            TaskObserver taskObserver)
    {
        // Only the code is sent. Whatever this call yields is what a later getWeixinUserInfo call
        // needs as its two string arguments.
        CallTask task = new CallTask(context, index, new GetWeixinTokenRequest(
                code), new GetWeixinTokenResponse(), taskObserver);
        task.execute();
    }

    /**
     * 根据用户授权，获取用户的基本信息。
     * @param context
     * @param index
     * @param access_token
     * @param openid
     * @param taskObserver
     */
    public void getWeixinUserInfo(Context context, int index,
            String access_token, String openid, TaskObserver taskObserver)
    {
        // The arguments go in as access_token first, then openid. Swapping them at the call site
        // compiles fine, since both are Strings, but sends the values in the wrong slots.
        CallTask task = new CallTask(context, index,
                new GetWeixinUserInfoRequest(access_token, openid),
                new GetWeixinUserInfoResponse(), taskObserver);
        task.execute();
    }

    /**
     * logout
     * @param taskobserver
     */
    public void logout(Context context, TaskObserver taskobserver)
    {
        // There is no index parameter and the request has no fields, so every logout call sends
        // the same request.
        CallTask task = new CallTask(context, new LogoutRequest(),
                new LogoutResponse(), taskobserver);
        task.execute();
    }

    /**
     * 获取手机验证码昵称+memberNo(也可以只传memberNo)
     * @param context
     * @param memberNo
     * @param taskobserver
     */
    public void getPhoneCode(Context context, String nickName,
            String memberNo, String mobile, TaskObserver taskobserver)
    {
        // The request gets the Context plus nickName, memberNo and mobile, in that order. No index
        // is passed.
        CallTask task = new CallTask(context, new GetPhoneCodeRequest(context,
                nickName, memberNo, mobile), new GetPhoneCodeResponse(),
                taskobserver);
        task.execute();
    }
    /**
     * 获取验证码
     * @param context
     * @param index
     * @param nickName
     * @param memberNo
     * @param taskobserver
     */
    public void getPhoneCodeForgetPass(Context context, int index,
            String nickName, String memberNo, TaskObserver taskobserver)
    {
        // Unlike getPhoneCode, this request takes no mobile number, only the Context, nickName and
        // memberNo, and it is sent with an index.
        CallTask task = new CallTask(context, index,
                new GetPhoneCodeForgetRequest(context, nickName, memberNo),
                new GetPhoneCodeForgotResponse(), taskobserver);
        task.execute();
    }

    /**
     * 核对用户名密码
     * @param context
     * @param index
     * @param account
     * @param id
     * @param taskobserver
     */
    public void validateUser(Context context, int index,
            String account, String id, TaskObserver taskobserver)
    {
        // account and id are passed in that order. The request class name is spelled
        // ValidateUserlRequest.
        CallTask task = new CallTask(context, index, new ValidateUserlRequest(
                account, id), new ValidateUserResponse(), taskobserver);
        task.execute();
    }
    /**
     * 获取重置密码的邮箱
     * @param context
     * @param index
     * @param mail
     * @param taskobserver
     */
    public void getPassByEmail(Context context, int index,
            String mail, TaskObserver taskobserver)
    {
        // The single mail string goes to SendEmailRequest. The response class is spelled
        // SendEamilResponse.
        CallTask task = new CallTask(context, index,
                new SendEmailRequest(mail), new SendEamilResponse(), taskobserver);
        task.execute();
    }
    /**
     * 用户注册
     * @param context
     * @param index
     * @param account
     * @param password
     * @param nickName
     * @param phoneNumber
     * @param emailAddress
     * @param verificationCode
     * @param forLogin
     * @param taskobserver
     */
    public void registerEncrypt(Context context, int index,
            String password, String nickName, String phoneNumber,
            String emailAddress, String verificationCode, String account,
            String forLogin, TaskObserver taskobserver)
    {
        // The arguments are passed to the request in exactly the signature order: password,
        // nickName, phoneNumber, emailAddress, verificationCode, account, forLogin. account comes
        // after the verification code, so all seven Strings must line up positionally.
        CallTask task = new CallTask(context, index,
                new RegisterEncryptRequest(password, nickName, phoneNumber,
                        emailAddress, verificationCode, account, forLogin),
                new RegisterResponse(), taskobserver);
        task.execute();
    }
    /**
     * 快速注册
     * @param context
     * @param index
     * @param memberNo
     * @param checkCode
     * @param userPwd
     * @param source
     * @param taskObserver
     */
    public void quickRegister(Context context, int index,
            String memberNo, String checkCode, String userPwd, String source,
            TaskObserver taskObserver)
    {
        // memberNo, checkCode, userPwd and source are forwarded in signature order. All four are
        // Strings, so the compiler cannot catch a swap.
        CallTask task = new CallTask(context, index,
                new QuickRegisterRequest(memberNo, checkCode, userPwd, source),
                new QuickRegisterResponse(), taskObserver);
        task.execute();
    }
    /**
     * 注册验证手机号与验证码
     * @param context
     * @param index
     * @param mobile
     * @param checkCode
     * @param taskObserver
     */
    public void checkPhoneValidateCode(Context context, int index,
            String mobile, String checkCode, TaskObserver taskObserver)
    {
        // Same parameter shape as forgotPwdValidateCode. Only the request and response classes
        // differ, and they decide which check is made.
        CallTask task = new CallTask(context, index,
                new CheckPhoneValidateCodeRequest(mobile, checkCode),
                new CheckPhoneValidateCodeResponse(), taskObserver);
        task.execute();
    }
    /**
     * 忘记密码验证手机号与验证码
     * @param context
     * @param index
     * @param mobile
     * @param checkCode
     * @param taskObserver
     */
    public void forgotPwdValidateCode(Context context, int index,
            String mobile, String checkCode, TaskObserver taskObserver)
    {
        // Mirrors checkPhoneValidateCode with the forgot-password request and response pair. The
        // mobile and checkCode order is the same.
        CallTask task = new CallTask(context, index,
                new ForgotPwdValidateCodeRequest(mobile, checkCode),
                new ForgotPwdValidateCodeResponse(), taskObserver);
        task.execute();
    }

    /**
     * 快速登录
     * @param context
     * @param index
     * @param account
     * @param verifyCode
     * @param taskobserver
     */
    public void quickLogin(Context context, int index,
            String account, String verifyCode, TaskObserver taskobserver)
    {
        // account and verifyCode are passed in that order to QuickLoginRequest. The index goes to
        // the task.
        CallTask task = new CallTask(context, index, new QuickLoginRequest(
                account, verifyCode), new QuickLoginResponse(), taskobserver);
        task.execute();
    }

    /**
     * 上传用户头像
     * @param context
     * @param memberNo
     * @param image
     * @param taskObserver
     */
    public void uploadUserHead(Context context, String memberNo, byte[] image,
            TaskObserver taskObserver)
    {
        // The image bytes go straight into UploadHeadRequest. This method does no size or null
        // check on them, and it uses the CallTask form without an index.
        CallTask task = new CallTask(context, new UploadHeadRequest(memberNo,
                image), new UploadHeadResponse(), taskObserver);
        task.execute();
    }

    /**
     * 忘记密码
     * @param context
     * @param index
     * @param account
     * @param id
     * @param taskObserver
     */
    public void forgetPassword(Context context, int index,
            String account, String id, TaskObserver taskObserver)
    {
        // account and id are passed as in validateUser, but to ForgetPasswordRequest and its own
        // response type.
        CallTask task = new CallTask(context, index, new ForgetPasswordRequest(
                account, id), new ForgetPasswordResponse(), taskObserver);
        task.execute();
    }

    /**
     * 重置密码
     * @param context
     * @param index
     * @param token
     * @param taskObserver
     */
    public void resetPassword(Context context, int index,
            String token, TaskObserver taskObserver)
    {
        // Only the token string is sent. The index is forwarded to the task like in the other
        // login calls.
        CallTask task = new CallTask(context, index, new ResetPasswordRequest(
                token), new ResetPasswordResponse(), taskObserver);
        task.execute();
    }

    /**
     * getCartNum
     * @param context
     * @param memberNo
     * @param isWjsCart
     * @param taskobserver
     */
    public void getCartNum(Context context, String memberNo, boolean isWjsCart,
            TaskObserver taskobserver)
    {
        // The isWjsCart boolean goes to the request, not to CallTask, so it changes what is asked
        // for rather than how the task runs.
        CallTask task = new CallTask(context, new GetCartNumRequest(memberNo,
                isWjsCart), new GetCartNumResponse(), taskobserver);
        task.execute();
    }

    /**
     * 用户反馈
     * @param context
     * @param index
     * @param content
     * @param phone
     * @param taskobserver
     */
    public void feedback(Context context, int index,
            String content, String phone, TaskObserver taskobserver)
    {
        // The request gets the Context followed by content and phone, making it one of the
        // Context-taking requests in this class.
        CallTask task = new CallTask(context, index, new UpFeedBackRequest(
                context, content, phone), new UpFeedBackResponse(), taskobserver);
        task.execute();
    }

    /**
     * 商品评论（晒图）
     */
    public void uploadEvaluate(Context context, int index, String productId,
            String userId, String startsScore, List<String> showPics,
            String content, TaskObserver taskobserver)
    {
        // productId, userId, startsScore, the showPics list and content are forwarded in that
        // order. The list is passed as given, with no check here.
        CallTask task = new CallTask(context, index, new UpEvaluateRequest(
                productId, userId, startsScore, showPics, content),
                new UploadEvaluateResponse(), taskobserver);
        task.execute();
    }

    /**
     * 评论订单信息
     * @param context
     * @param index
     * @param memberNo
     * @param orderId
     * @param productComments
     * @param taskobserver
     */
    public void orderComment(Context context, int index,
            String orderId, String memberNo,
            List<ProductComments> productComments, TaskObserver taskobserver)
    {
        // orderId is taken before memberNo and forwarded in that order. Callers must not follow
        // the memberNo-first order in the parameter notes above.
        CallTask task = new CallTask(context, index, new CommentOrderRequest(
                orderId, memberNo, productComments), new CommentOrderResponse(),
                taskobserver);
        task.execute();
    }

    /**
     * addRelAppraise
     * @param context
     * @param index
     * @param productcomments
     * @param taskobserver
     */
    public void addRelAppraise(Context context, int index,
            List<RelComment> productcomments, TaskObserver taskobserver)
    {
        // The result is parsed with the same CommentOrderResponse type that orderComment uses, so
        // observers of both calls receive the same response class.
        CallTask task = new CallTask(context, index,
                new AddRelAppraiseRequest(productcomments),
                new CommentOrderResponse(), taskobserver);
        task.execute();
    }

    /**
     * getOrderAppraise
     * @param context
     * @param index
     * @param orderId
     * @param taskobserver
     */
    public void getOrderAppraise(Context context, int index,
            String orderId, TaskObserver taskobserver)
    {
        // Only the orderId reaches the request. The parsed result type is
        // GetOrderAppraiseResponse.
        CallTask task = new CallTask(context, index,
                new GetOrderAppraiseRequest(orderId),
                new GetOrderAppraiseResponse(), taskobserver);
        task.execute();
    }

    /**
     * 获取我的e百福
     * @param context
     * @param index
     * @param taskObserver
     */
    public void getMyEwjDate(Context context, int index, TaskObserver taskObserver)
    {
        // The request takes no arguments, so the data asked for depends on no caller input.
        CallTask task = new CallTask(context, index, new GetMyEwjRequest(), new GetMyEwjResponse(),
                taskObserver);
        task.execute();
    }
    /**
     * 获取push中推送的用户登录信息
     * @param context
     * @param taskObserver
     */

    public void getSession(Context context, TaskObserver taskObserver)
    {
        // The request class name starts with a lower-case letter, getSessionRequest. The call uses
        // the short CallTask form without an index.
        CallTask task = new CallTask(context, new getSessionRequest(), new GetSessionResponse(),
                taskObserver);
        task.execute();
    }

    /**
     * 
     * @param context
     * @param index
     * @param memberNo
     * @param pageopt
     * @param pageSize
     * @param taskObserver
     */
    public void getMyScore(Context context, int index, String memberNo,
            int pageopt, int pageSize, TaskObserver taskObserver)
    {
        // memberNo, pageopt and pageSize are passed in that order. The last two are ints, so
        // paging is chosen by the caller and not checked here.
        CallTask task = new CallTask(context, index, new GetScoreRequest(memberNo, pageopt,
                pageSize), new GetScoreResponse(), taskObserver);
        task.execute();
    }

    /**
     * 取消收藏
     * @param context
     * @param index
     * @param skuId
     * @param taskObserver
     */
    public void cancelCollectBaby(Context context, int index,
            String skuId, TaskObserver taskObserver)
    {
        // Only skuId is sent to cancel. collectBaby takes productId as well as skuId.
        CallTask task = new CallTask(context, index, new CancelCollectBabyRequest(skuId),
                new CancelCollectBabyResponse(), taskObserver);
        task.execute();
    }

    /**
     * 收藏
     * @param context
     * @param index
     * @param productId
     * @param skuId
     * @param taskObserver
     */
    public void collectBaby(Context context, int index,
            String productId, String skuId, TaskObserver taskObserver)
    {
        // productId comes before skuId. Both are Strings, so a swapped call site would still
        // compile.
        CallTask task = new CallTask(context, index, new CollectBabyRequest(productId,
                skuId), new CollectBabyResponse(), taskObserver);
        task.execute();
    }

    /**
     * 扫码搜索，商品检测
     * @param context
     * @param index
     * @param barCode
     * @param taskObserver
     */
    public void getProductByBarcode(Context context, int index, String barCode,
            String type, TaskObserver taskObserver)
    {
        // barCode and type go to GetProByBarcodeRequest. The result type is GetProInfoResponse,
        // whose name does not match the request's.
        CallTask task = new CallTask(context, index, new GetProByBarcodeRequest(barCode, type),
                new GetProInfoResponse(), taskObserver);
        task.execute();
    }

    /**
     * 加入购物车
     * @param context
     * @param index
     * @param account
     * @param productId
     * @param quantity
     * @param type
     * @param taskObserver
     */
    public void addProductToCart(Context context, int index, String productId,
            String skuId, int quantity, String type, String account,
            TaskObserver taskObserver)
    {
        // The signature order productId, skuId, quantity, type, account is kept unchanged in the
        // request. quantity is an int and is not range-checked here, so zero or negative values
        // pass through.
        CallTask task = new CallTask(context,
                index,
                new AddProductToCartRequest(productId, skuId, quantity, type, account),
                new AddProductToCartResponse(), taskObserver);
        task.execute();
    }

    /**
     * 产品列表
     * @param context
     * @param index
     * @param pageIndex
     * @param term
     * @param keywords
     * @param catid
     * @param couponId
     * @param brandId
     * @param sort
     * @param lowPrice
     * @param topPrice
     * @param taskResultResolve
     * @param channel
     */
    public void getProducts(Context context, int index, int pageIndex,
            String term, String keywords, String catid, String couponId,
            String brandId, String sort, String lowPrice, String topPrice,
            TaskObserver taskResultResolve, String channel)
    {

        // The observer is the second-to-last parameter and channel comes after it, while channel
        // is last in the request. The request's argument order is pageIndex, term, keywords,
        // catid, couponId, brandId, sort, lowPrice, topPrice, channel.
        CallTask callTask = new CallTask(context, index,
                new GetProductsRequest(pageIndex, term, keywords, catid, couponId,
                        brandId, sort, lowPrice, topPrice, channel),
                new GetProductsResponse(), taskResultResolve);
        callTask.execute();
    }

    /**
     * 发现列表
     * @param context
     * @param index
     * @param pageIndex
     * @param pageSize
     * @param taskResultResolve
     */
    public void getFindList(Context context, int index, int pageIndex,
            int pageSize, TaskObserver taskResultResolve)
    {

        // pageIndex and pageSize are forwarded as ints with no bounds check, so a zero page size
        // reaches the request unchanged.
        CallTask callTask = new CallTask(context, index,
                new GetFindListRequest(pageIndex, pageSize),
                new GetFindListResponse(), taskResultResolve);
        callTask.execute();
    }

    /**
     * 点赞功能接口
     * @param context
     * @param index
     * @param commentId
     * @param account
     * @param taskResultResolve
     */
    public void supportOrNot(Context context, int index, String commentId,
            String account, TaskObserver taskResultResolve)
    {

        // commentId and account go to SupportOrNotRequest in that order. The variable is named
        // callTask here, but it works the same as task elsewhere.
        CallTask callTask = new CallTask(context, index,
                new SupportOrNotRequest(commentId, account),
                new SupportOrNotResponse(), taskResultResolve);
        callTask.execute();
    }

    /**
     * 查询详情
     * @param context
     * @param index
     * @param skuId
     * @param productId
     * @param taskObserver
     */
    public void getProductDetail(Context context, int index,
            String skuId, String productId, String extra,
            TaskObserver taskObserver)
    {
        // skuId comes before productId, then extra, in both the signature and the request.
        CallTask task = new CallTask(context, index, new GetProductDetailRequest(skuId,
                productId, extra), new GetProductDetailResponse(), taskObserver);
        task.execute();
    }

    /**
     * getProductCanDelivery
     * @param context
     * @param skuId
     * @param incomeOrNew
     * @param taskobserver
     */
    public void productCanDelivery(Context context,
            String skuId, String incomeOrNew, TaskObserver taskobserver)
    {
        // There is no index here, so the short CallTask form is used. skuId and incomeOrNew are
        // the only request inputs.
        CallTask task = new CallTask(context, new ProductCanDeliveryRequest(
                skuId, incomeOrNew), new ProductCanDeliveryResponse(), taskobserver);
        task.execute();
    }

    /**
     * 获取产品详情数据
     * @param context
     * @param index
     * @param taskData
     */
    public void getProductDetailContent(Context context, int index,
            String type, TaskObserver taskData)
    {
        // The request is built from the type string alone. taskData is the observer despite its
        // name.
        CallTask task = new CallTask(context, index, new GetProductDetailContentRequest(
                type), new GetProductDetailContentResponse(), taskData);
        task.execute();
    }

    /**
     * getProductCombo
     * @param context
     * @param ids
     * @param taskobserver
     */
    public void getProductCombo(Context context, String ids,
            TaskObserver taskobserver)
    {
        // ids is one String passed as-is. Any joining of several ids must be done by the caller.
        CallTask task = new CallTask(context, new GetProductsCombRequest(ids),
                new GetProductsCombResponse(), taskobserver);
        task.execute();
    }

    /**
     * 套餐组合加入购物车
     * @param context
     * @param index
     * @param ids
     * @param taskData
     */
    public void addCombiProductToCart(Context context, int index, String ids,
            TaskObserver taskData)
    {
        // Takes the same ids string as getProductCombo, but sends AddProductsCombRequest with an
        // index.
        CallTask task = new CallTask(context, index, new AddProductsCombRequest(ids),
                new AddProductComboResponse(), taskData);
        task.execute();
    }

    /**
     * 商品评论
     */
    public void getProductAppraiseList(Context context, int index,
            String productId, String skuId, int pageNo, int pagePer,
            TaskObserver callback)
    {
        // This overload has no tag. It parses into GetProductAppraisesResponse, while the tagged
        // overload below parses into GetProductAppraisesListResponse, so observers get different
        // types depending on which one is called.
        CallTask task = new CallTask(context, index, new GetProductAppraisesRequest(
                productId, skuId, pageNo, pagePer),
                new GetProductAppraisesResponse(), callback);
        task.execute();
    }

    /**
     * Overload with a tag String before pageNo. The two overloads differ in arity, so a call with
     * one String after skuId resolves here.
     */
    public void getProductAppraiseList(Context context, int index,
            String productId, String skuId, String tag, int pageNo,
            int pagePer, TaskObserver callback)
    {
        CallTask task = new CallTask(context, index, new GetProductAppraisesRequest(
                productId, skuId, tag, pageNo, pagePer),
                new GetProductAppraisesListResponse(), callback);
        task.execute();
    }

    /**
     * 商品属性
     * @param context
     * @param index
     * @param pid
     * @param taskData
     */
    public void getProductAttr(Context context, int index, String pid,
            TaskObserver taskData)
    {
        // Only pid is sent. The result type is GetProductAttrsResponse.
        CallTask task = new CallTask(context, index, new GetProductAttrRequest(pid),
                new GetProductAttrsResponse(), taskData);
        task.execute();
    }

    /**
     * 查询订单列表
     * @param context
     * @param index
     * @param page
     * @param type
     * @param taskData
     */
    public void getOrderList(Context context, int index, int page, String type,
            String subType, TaskObserver taskData)
    {
        // This getOrderList takes an int page plus type and subType and uses GetOrdersRequest. The
        // other getOrderList, near the end of the class, takes only a type String and a different
        // request.
        CallTask task = new CallTask(context, index, new GetOrdersRequest(page, type,
                subType), new GetOrdersResponse(), taskData);
        task.execute();
    }

    /**
     * 
     * @param context
     * @param index
     * @param orderId
     * @param taskobserver
     */
    public void getOrderPayDetail(Context context, int index, String orderId,
            TaskObserver taskobserver)
    {
        // orderId is the only request input. The parsed type is GetOrderPayDetailResponse.
        CallTask task = new CallTask(context, index, new GetOrderPayDetailRequest(
                orderId), new GetOrderPayDetailResponse(), taskobserver);
        task.execute();
    }

    /**
     * 获取订单详情
     * @param context
     * @param index
     * @param orderId
     * @param data
     */
    public void getOrderDetail(Context context, int index, String orderId,
            TaskObserver data)
    {
        // The observer parameter is named data. It is still the TaskObserver handed to CallTask.
        CallTask task = new CallTask(context, index, new GetOrderDetailRequest(orderId),
                new GetOrderDetailResponse(), data);
        task.execute();
    }

    /**
     * 订单去支付
     * @param context
     * @param index
     * @param orderId
     * @param payMode
     * @param taskData
     */
    public void signToPay(Context context, int index, boolean isSilent,
            String orderId, String payMode, TaskObserver taskData)
    {
        // isSilent is forwarded as the CallTask flag. This is the position that getCitys2 and the
        // return-order methods fill with a literal true. orderId and payMode go to the request.
        CallTask task = new CallTask(context, index, isSilent, new SignOrderToPayRequest(
                orderId, payMode), new SignOrderToPayResponse(), taskData);
        task.execute();
    }

    /**
     * 取消订单
     * @param context
     * @param index
     * @param orderId
     * @param data
     */
    public void cancelOrder(Context context, int index, String orderId,
            TaskObserver data)
    {
        // orderId is the only request input. The index goes to the task.
        CallTask task = new CallTask(context, index, new CancelOrderRequest(orderId),
                new CancelOrderResponse(), data);
        task.execute();
    }

    /**
     * 通过skuid查询产品价格
     * @param skuId
     * @param taskobserver
     */
    public void getPriceBySkuId(Context context, int index, String skuId,
            String incomeOrNew, String incomeOrNew1, TaskObserver taskobserver)
    {
        // skuId, incomeOrNew and incomeOrNew1 are passed positionally. The two incomeOrNew Strings
        // are easy to swap at a call site without any compiler error.
        CallTask task = new CallTask(context, index, new GetPriceBySkuIdRequest(
                skuId, incomeOrNew, incomeOrNew1), new GetPriceBySkuIdResponse(),
                taskobserver);
        task.execute();
    }

    /**
     * getLocalShop
     * @param context
     * @param index
     * @param jingWie
     * @param weiDu
     * @param taskobserver
     */
    public void getLocalShop(Context context, int index, boolean jishou,
            String jingWie, String weiDu, TaskObserver taskobserver)
    {
        // jishou fills the CallTask flag slot, as isSilent does in signToPay. jingWie and weiDu go
        // to the request in that order.
        CallTask task = new CallTask(context, index, jishou, new GetLocalShopRequest(
                jingWie, weiDu), new GetLocalShopResponse(), taskobserver);
        task.execute();
    }

    /**
     * 获取活动列表
     * @param context
     * @param index
     * @param Type
     * @param format
     * @param userGroup
     * @param taskobserver
     */
    public void getActivityList(Context context, int index,
            Enums.ActivityType Type, String format, String userGroup,
            TaskObserver taskobserver)
    {
        // The Enums.ActivityType value, format and userGroup are passed to GetActivityListRequest
        // in that order.
        CallTask callTask = new CallTask(context, index, new GetActivityListRequest(
                Type, format, userGroup), new GetActivityListResponse(), taskobserver);
        callTask.execute();
    }

    /**
     * 获取频道页面信息
     * @param context
     * @param index
     * @param depId
     * @param catId
     * @param taskobserver
     */
    public void getChannelList(Context context, int index, String depId,
            String catId, TaskObserver taskobserver)
    {
        // depId comes before catId in both the signature and the request.
        CallTask callTask = new CallTask(context, index, new GetChannelPageRequest(
                depId, catId), new GetChannelPageResponse(), taskobserver);
        callTask.execute();
    }

    /**
     * 获取收货地址
     * @param context
     * @param index
     * @param taskData
     */
    public void getAddressList(Context context, int index, TaskObserver taskData)
    {
        // The request has no arguments, so the list asked for does not depend on caller input
        // here.
        CallTask task = new CallTask(context, index, new GetAddressesRequest(),
                new GetAddressesResponse(), taskData);
        task.execute();
    }

    /**
     * 通过id删除收货地址
     * @param context
     * @param index
     * @param id
     * @param taskData
     */
    public void deleteAddressById(Context context, int index, String id,
            TaskObserver taskData)
    {
        // The address id is the only request input. setDefaultAddress takes the same kind of id.
        CallTask task = new CallTask(context, index, new DeleteAddressRequest(id),
                new DeleteAddressResponse(), taskData);
        task.execute();
    }

    /**
     * 设置默认地址
     * @param context
     * @param index
     * @param id
     * @param taskData
     */
    public void setDefaultAddress(Context context, int index, String id,
            TaskObserver taskData)
    {
        // Same shape as deleteAddressById, but with SetDefaultAddressRequest. The id is passed
        // unchanged.
        CallTask task = new CallTask(context, index, new SetDefaultAddressRequest(id),
                new SetDefaultAddressResponse(), taskData);
        task.execute();
    }

    /**
     * 修改地址和新增地址
     * 
     * @param context
     * @param index
     * @param id
     * @param address
     * @param receiver
     * @param defaultFlg
     * @param province
     * @param city
     * @param county
     * @param mobile
     * @param phone
     * @param taskData
     */
    public void saveAddress(Context context, int index, String id,
            String address, String receiver, boolean defaultFlg,
            String province, String city, String county, String mobile,
            String phone, TaskObserver taskData)
    {
        // defaultFlg goes into the request, not CallTask's flag slot. The nine fields are passed
        // in signature order from id to phone.
        CallTask task = new CallTask(context, index, new SaveAddressRequest(id, address,
                receiver, defaultFlg, province, city, county, mobile, phone),
                new SaveAddressResponse(), taskData);
        task.execute();
    }

    /**
     * 返回所有城市列表根据。
     * 
     * @param taskData
     */
    public void getCitys2(Context context, int index, TaskObserver taskData)
    {
        // Passes a literal true as the CallTask flag, which getCityPage below does not. The two
        // city loaders therefore build their tasks differently.
        CallTask task = new CallTask(context, index, true, new GetCityRequest(),
                new GetCitysResponse(), taskData);
        task.execute();
    }

    /**
     * 最新的获取所有城市列表的接口
     * 
     * @param context
     * @param index
     * @param taskData
     */
    public void getCityPage(Context context, int index, TaskObserver taskData)
    {
        // This uses the index-only CallTask form, unlike getCitys2's flagged form.
        CallTask task = new CallTask(context, index, new GetCityPageRequest(),
                new GetCityPageResponse(), taskData);
        task.execute();
    }

    /**
     * 绑定易家会员
     * 
     * @param context
     * @param index
     * @param memberShipCard
     * @param salesCode
     * @param salesDepId
     * @param taskData
     */
    public void bindMyMenberShipCard(Context context, int index,
            String memberShipCard, String salesCode, String salesDepId,
            TaskObserver taskData)
    {
        // memberShipCard, salesCode and salesDepId are forwarded in that order.
        CallTask task = new CallTask(context, index, new BindMyMenberShipCardRequest(
                memberShipCard, salesCode, salesDepId), new BindMyMenberShipCardResponse(), taskData);
        task.execute();
    }

    /**
     * 获取易家会员手机验证码
     * 
     * @param context
     * @param index
     * @param memberShipCard
     * @param name
     * @param taskData
     */
    public void getMyMenberShipCardValiCode(Context context, int index,
            String memberShipCard, String name, TaskObserver taskData)
    {
        // The request is built with the Context plus memberShipCard and name, like the other
        // phone-code requests in this class.
        CallTask task = new CallTask(context, index,
                new GetMenberShipCardPhoneCodeRequest(context, memberShipCard, name),
                new GetMyMenberShipCardPhoneCodeResponse(), taskData);
        task.execute();
    }

    /**
     * 获取会员信息
     * 
     * @param context
     * @param index
     * @param taskData
     */
    public void getMyMenberShipCard(Context context, int index,
            TaskObserver taskData)
    {
        // The request has no arguments. Only index and observer vary between calls.
        CallTask task = new CallTask(context, index, new GetMyMenberShipCardRequest(),
                new GetMyMenberShipCardResponse(), taskData);
        task.execute();
    }

    /**
     * 申请易家会员
     * 
     * @param context
     * @param index
     * @param name
     * @param card
     * @param telex
     * @param mobile
     * @param mail
     * @param address
     * @param postcode
     * @param sex
     * @param birthday
     * @param taskData
     */
    public void applyMyMenberShipCard(Context context, int index,
            String name, String card, String telex, String mobile, String mail,
            String address, String postcode, String sex, String birthday,
            TaskObserver taskData)
    {
        // Nine String fields go to the request in signature order, from name to birthday. Since
        // all are Strings, field order depends only on the caller.
        CallTask task = new CallTask(context, index, new ApplyMyMenberShipCardRequest(name,
                card, telex, mobile, mail, address, postcode, sex, birthday),
                new ApplyMyMenberShipCardResponse(), taskData);
        task.execute();
    }

    /**
     * 绑定魅力卡
     * 
     * @param context
     * @param index
     * @param payNo
     * @param payPassword
     * @param taskData
     */
    public void bindMyPrepayCard(Context context, int index, String payNo,
            String payPassword, TaskObserver taskData)
    {
        // payNo and payPassword are sent in that order. validateMyPrepayCard takes the same pair
        // but uses the flagged CallTask form.
        CallTask task = new CallTask(context, index, new BindMyPrepayCardRequest(payNo,
                payPassword), new BindMyPrepayCardResponse(), taskData);
        task.execute();
    }

    /**
     * 更新魅力卡信息
     * 
     * @param context
     * @param index
     * @param payNo
     * @param payPassword
     * @param telex
     * @param taskData
     */
    public void updateMyPrepayCard(Context context, int index, String payNo,
            String payPassword, String telex, TaskObserver taskData)
    {
        // telex is added after payNo and payPassword. All three are forwarded unchanged.
        CallTask task = new CallTask(context, index, new UpdateMyPrepayCardRequest(payNo,
                payPassword, telex), new UpdateMyPrepayCardResponse(), taskData);
        task.execute();
    }

    /**
     * getMyPrepayCard
     * @param context
     * @param index
     * @param taskData
     */
    public void getMyPrepayCard(Context context, int index, TaskObserver taskData)
    {
        // The request has no arguments. The result type is GetMyPrepayCardResponse.
        CallTask task = new CallTask(context, index, new GetMyPrepayCardRequest(),
                new GetMyPrepayCardResponse(), taskData);
        task.execute();
    }

    /**
     * 绑定魅力卡校验
     * 
     * @param context
     * @param index
     * @param payNo
     * @param payPassword
     * @param taskData
     */
    public void validateMyPrepayCard(Context context, int index,
            String payNo, String payPassword, TaskObserver taskData)
    {
        // Passes literal true as the CallTask flag, while bindMyPrepayCard, with the same two
        // inputs, does not.
        CallTask task = new CallTask(context, index, true, new ValidateMyPrepayCardRequest(
                payNo, payPassword), new ValidateMyPrepayCardResponse(), taskData);
        task.execute();
    }

    /**
     * 获取退货详情
     * 
     * @param context
     * @param index
     * @param orderId
     * @param taskData
     */
    public void getReturnApplyOrderDetail(Context context, int index,
            String orderId, TaskObserver taskData)
    {
        // From here to the end of the class, every method passes literal true as the CallTask
        // flag. This one sends orderId through GetMyAbleReturnOrderDetailRequest.
        CallTask task = new CallTask(context, index, true,
                new GetMyAbleReturnOrderDetailRequest(orderId),
                new GetAbleReturnOrderDetailResponse(), taskData);
        task.execute();
    }

    /**
     * 查询退货列表
     * 
     * @param context
     * @param index
     * @param page
     * @param taskData
     */
    public void getMyReturnOrderList(Context context, int index, int page,
            TaskObserver taskData)
    {
        // The page int goes to the request unchecked.
        CallTask task = new CallTask(context, index, true, new GetMyReturnOrderListRequest(
                page), new GetMyReturnOrderListResponse(), taskData);
        task.execute();
    }

    /**
     * 申请退货
     * 
     * @param context
     * @param index
     * @param orderId
     * @param salesCode
     * @param returnData
     * @param lastReturnTime
     * @param peopleId
     * @param peoplePhone
     * @param memo
     * @param returnType
     * @param returnReason
     * @param taskData
     */
    public void ApplyReturnOrder(Context context, int index, String orderId,
            String salesCode, String returnData, String lastReturnTime,
            String peopleId, String peoplePhone, String memo, String returnType,
            String returnReason, TaskObserver taskData)
    {
        // The nine String inputs go to ApplyReturnOrderRequest in signature order, from orderId to
        // returnReason. The method name starts with a capital letter.
        CallTask task = new CallTask(context, index, true, new ApplyReturnOrderRequest(
                orderId, salesCode, returnData, lastReturnTime, peopleId,
                peoplePhone, memo, returnType, returnReason),
                new ApplyReturnOrderResponse(), taskData);
        task.execute();
    }

    /**
     * 获取退货单详情
     * 
     * @param context
     * @param index
     * @param salesCode
     * @param taskData
     */
    public void getReturnOrderDetail(Context context, int index,
            String salesCode, TaskObserver taskData)
    {
        // The lookup uses salesCode, not an orderId, unlike getReturnApplyOrderDetail.
        CallTask task = new CallTask(context, index, true, new GetMyReturnOrderDetailRequest(
                salesCode), new GetReturnOrderDetailResponse(), taskData);
        task.execute();
    }

    /**
     * 
     * @param context
     * @param index
     * @param orderId
     * @param logisticsCompany
     * @param logisticsNo
     * @param taskData
     */
    public void setLogistics(Context context, int index, String orderId,
            String logisticsCompany, String logisticsNo, String state,
            TaskObserver taskData)
    {
        // orderId, logisticsCompany, logisticsNo and state are forwarded in that order.
        CallTask task = new CallTask(context, index, true, new SetOrderLogisticsRequest(
                orderId, logisticsCompany, logisticsNo, state),
                new SetMyLogisticsResponse(), taskData);
        task.execute();
    }

    /**
     * 查询物流
     * 
     * @param context
     * @param index
     * @param orderId
     * @param taskData
     */
    public void getOrderLogistics(Context context, int index, String orderId,
            TaskObserver taskData)
    {
        // orderId is the only request input. The task is flagged true, like the other order
        // follow-up calls.
        CallTask task = new CallTask(context, index, true,
                new GetOrderLogisticsRequest(orderId),
                new GetOrderLogisticsResponse(), taskData);
        task.execute();
    }

    /**
     * 获取晒订单活动信息
     * 
     * @param context
     * @param index
     * @param orderId
     * @param taskobserver
     */
    public void getOrderActiveInfo(Context context, int index, String orderId,
            TaskObserver taskobserver)
    {
        // orderId is sent to GetOrderActiveInfoRequest. sendOrderActive adds a data String to the
        // same id.
        CallTask task = new CallTask(context, index, true,
                new GetOrderActiveInfoRequest(orderId),
                new GetOrderActiveInfoResponse(), taskobserver);
        task.execute();
    }

    /**
     * 提交晒订单数据
     * 
     * @param context
     * @param index
     * @param orderId
     * @param data
     * @param taskobserver
     */
    public void sendOrderActive(Context context, int index, String orderId,
            String data, TaskObserver taskobserver)
    {
        // data is passed as a single String alongside orderId, with no parsing or check here.
        CallTask task = new CallTask(context, index, true,
                new SendOrderActiveRequest(orderId, data),
                new SendOrderActiveResponse(), taskobserver);
        task.execute();
    }

    /**
     * 获取晒订单列表
     * 
     * @param context
     * @param index
     * @param type
     * @param taskobserver
     */
    public void getOrderList(Context context, int index, String type,
            TaskObserver taskobserver)
    {
        // This getOrderList overload takes only type and uses GetOrderListRequest with
        // ShareListResponse. Overload resolution picks it when the third argument is a String, not
        // an int.
        CallTask task = new CallTask(context, index, true, new GetOrderListRequest(
                type), new ShareListResponse(), taskobserver);
        task.execute();
    }

}
