/*
 * Sends each app-level network call through one shared pattern: every public method builds a
 * request object from its arguments, pairs it with a new response object of the matching kind, and
 * hands both, with the caller's Observer, to a new HttpTask whose execute() starts the call. No
 * method returns a value and none keeps the response object, so whatever a call yields reaches the
 * caller only through the Observer it passed in. Callers obtain the single instance through
 * createManager, which also makes sure the inherited static db field holds an EwjDBHelper. Apart
 * from that singleton and db, calls share no state; each task gets its own request and response
 * objects.
 */
package com.britevel.cre.crv.ewj.net;

import android.app.Application;
import android.content.Context;

import com.britevel.cre.crv.ewj.db.EwjDBHelper;
import com.britevel.cre.crv.ewj.request.catalog.AddProductToCartRequest;
import com.britevel.cre.crv.ewj.request.catalog.GetCatalogRequest;
import com.britevel.cre.crv.ewj.request.catalog.GetOleCatalogRequest;
import com.britevel.cre.crv.ewj.request.catalog.GetWjsCatalogRequest;
import com.britevel.cre.crv.ewj.request.home.GetActivityListRequest;
import com.britevel.cre.crv.ewj.request.home.GetCartNumRequest;
import com.britevel.cre.crv.ewj.request.home.GetMainBdshKjjpPageRequest;
import com.britevel.cre.crv.ewj.request.home.GetMainHomePageRequest;
import com.britevel.cre.crv.ewj.request.home.GetMainOlePageRequest;
import com.britevel.cre.crv.ewj.request.home.GetMainWjsPageRequest;
import com.britevel.cre.crv.ewj.request.home.GetSearchKeyRequest;
import com.britevel.cre.crv.ewj.request.init.GetConfigInfoRequest;
import com.britevel.cre.crv.ewj.request.login.AuthLoginRequest;
import com.britevel.cre.crv.ewj.request.login.ForgetPasswordRequest;
import com.britevel.cre.crv.ewj.request.login.GetPhoneCodeForgetRequest;
import com.britevel.cre.crv.ewj.request.login.GetPhoneCodeRequest;
import com.britevel.cre.crv.ewj.request.login.GetWeixinTokenRequest;
import com.britevel.cre.crv.ewj.request.login.GetWeixinUserInfoRequest;
import com.britevel.cre.crv.ewj.request.login.LoginEncryptRequest;
import com.britevel.cre.crv.ewj.request.login.LogoutRequest;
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
import com.britevel.cre.crv.ewj.request.myewj.GetVersionRequest;
import com.britevel.cre.crv.ewj.request.myewj.GetWebVersionRequest;
import com.britevel.cre.crv.ewj.request.myewj.SaveAddressRequest;
import com.britevel.cre.crv.ewj.request.myewj.SetDefaultAddressRequest;
import com.britevel.cre.crv.ewj.request.myewj.UpFeedBackRequest;
import com.britevel.cre.crv.ewj.request.myewj.UpdateMyPrepayCardRequest;
import com.britevel.cre.crv.ewj.request.myewj.UploadHeadRequest;
import com.britevel.cre.crv.ewj.request.myewj.ValidateMyPrepayCardRequest;
import com.britevel.cre.crv.ewj.request.order.ApplyReturnOrderRequest;
import com.britevel.cre.crv.ewj.request.order.CancelOrderRequest;
import com.britevel.cre.crv.ewj.request.order.CommentOrderRequest;
import com.britevel.cre.crv.ewj.request.order.GetMyAbleReturnOrderDetailRequest;
import com.britevel.cre.crv.ewj.request.order.GetMyReturnOrderDetailRequest;
import com.britevel.cre.crv.ewj.request.order.GetMyReturnOrderListRequest;
import com.britevel.cre.crv.ewj.request.order.GetOrderActiveInfoRequest;
import com.britevel.cre.crv.ewj.request.order.GetOrderDetailRequest;
import com.britevel.cre.crv.ewj.request.order.GetOrderListRequest;
import com.britevel.cre.crv.ewj.request.order.GetOrderLogisticsRequest;
import com.britevel.cre.crv.ewj.request.order.GetOrderPayDetailRequest;
import com.britevel.cre.crv.ewj.request.order.GetOrdersRequest;
import com.britevel.cre.crv.ewj.request.order.SendOrderActiveRequest;
import com.britevel.cre.crv.ewj.request.order.SetOrderLogisticsRequest;
import com.britevel.cre.crv.ewj.request.order.ShareListResponse;
import com.britevel.cre.crv.ewj.request.order.SignOrderToPayRequest;
import com.britevel.cre.crv.ewj.request.product.CancelCollectBabyRequest;
import com.britevel.cre.crv.ewj.request.product.CollectBabyRequest;
import com.britevel.cre.crv.ewj.request.product.GetPriceBySkuIdRequest;
import com.britevel.cre.crv.ewj.request.product.GetProductAppraisesRequest;
import com.britevel.cre.crv.ewj.request.product.GetProductAttrRequest;
import com.britevel.cre.crv.ewj.request.product.GetProductDetailContentRequest;
import com.britevel.cre.crv.ewj.request.product.GetProductDetailRequest;
import com.britevel.cre.crv.ewj.request.product.GetProductsRequest;
import com.britevel.cre.crv.ewj.request.search.GetProByBarcodeRequest;
import com.britevel.cre.crv.ewj.response.catalog.AddProductToCartResponse;
import com.britevel.cre.crv.ewj.response.catalog.GetCatalogResponse;
import com.britevel.cre.crv.ewj.response.catalog.GetOleCatalogResponse;
import com.britevel.cre.crv.ewj.response.catalog.GetWjsCatalogResponse;
import com.britevel.cre.crv.ewj.response.home.GetActivityListResponse;
import com.britevel.cre.crv.ewj.response.home.GetCartNumResponse;
import com.britevel.cre.crv.ewj.response.home.GetHomeMainPageResponse;
import com.britevel.cre.crv.ewj.response.home.GetMainPageResponse;
import com.britevel.cre.crv.ewj.response.home.GetOleMainPageResponse;
import com.britevel.cre.crv.ewj.response.home.GetSearchKeyResponse;
import com.britevel.cre.crv.ewj.response.home.GetWjsMainPageResponse;
import com.britevel.cre.crv.ewj.response.init.GetConfigInfoResponse;
import com.britevel.cre.crv.ewj.response.login.AuthLoginResponse;
import com.britevel.cre.crv.ewj.response.login.ForgetPasswordResponse;
import com.britevel.cre.crv.ewj.response.login.GetPhoneCodeForgotResponse;
import com.britevel.cre.crv.ewj.response.login.GetPhoneCodeResponse;
import com.britevel.cre.crv.ewj.response.login.GetSessionResponse;
import com.britevel.cre.crv.ewj.response.login.GetWeixinTokenResponse;
import com.britevel.cre.crv.ewj.response.login.GetWeixinUserInfoResponse;
import com.britevel.cre.crv.ewj.response.login.LoginResponse;
import com.britevel.cre.crv.ewj.response.login.LogoutResponse;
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
import com.britevel.cre.crv.ewj.response.myewj.GetVersionResponse;
import com.britevel.cre.crv.ewj.response.myewj.GetWebVersionResponse;
import com.britevel.cre.crv.ewj.response.myewj.SaveAddressResponse;
import com.britevel.cre.crv.ewj.response.myewj.SetDefaultAddressResponse;
import com.britevel.cre.crv.ewj.response.myewj.UpFeedBackResponse;
import com.britevel.cre.crv.ewj.response.myewj.UpdateMyPrepayCardResponse;
import com.britevel.cre.crv.ewj.response.myewj.UploadHeadResponse;
import com.britevel.cre.crv.ewj.response.myewj.ValidateMyPrepayCardResponse;
import com.britevel.cre.crv.ewj.response.order.ApplyReturnOrderResponse;
import com.britevel.cre.crv.ewj.response.order.CancelOrderResponse;
import com.britevel.cre.crv.ewj.response.order.CommentOrderResponse;
import com.britevel.cre.crv.ewj.response.order.GetAbleReturnOrderDetailResponse;
import com.britevel.cre.crv.ewj.response.order.GetMyReturnOrderListResponse;
import com.britevel.cre.crv.ewj.response.order.GetOrderActiveInfoResponse;
import com.britevel.cre.crv.ewj.response.order.GetOrderDetailResponse;
import com.britevel.cre.crv.ewj.response.order.GetOrderLogisticsResponse;
import com.britevel.cre.crv.ewj.response.order.GetOrderPayDetailResponse;
import com.britevel.cre.crv.ewj.response.order.GetOrdersResponse;
import com.britevel.cre.crv.ewj.response.order.GetReturnOrderDetailResponse;
import com.britevel.cre.crv.ewj.response.order.SendOrderActiveResponse;
import com.britevel.cre.crv.ewj.response.order.SetMyLogisticsResponse;
import com.britevel.cre.crv.ewj.response.order.SignOrderToPayResponse;
import com.britevel.cre.crv.ewj.response.product.CancelCollectBabyResponse;
import com.britevel.cre.crv.ewj.response.product.CollectBabyResponse;
import com.britevel.cre.crv.ewj.response.product.GetPriceBySkuIdResponse;
import com.britevel.cre.crv.ewj.response.product.GetProductAppraisesResponse;
import com.britevel.cre.crv.ewj.response.product.GetProductAttrsResponse;
import com.britevel.cre.crv.ewj.response.product.GetProductDetailContentResponse;
import com.britevel.cre.crv.ewj.response.product.GetProductDetailResponse;
import com.britevel.cre.crv.ewj.response.product.GetProductsResponse;
import com.britevel.cre.crv.ewj.response.search.GetProInfoResponse;
import com.britevel.cre.crv.lib.common.Enums;
import com.britevel.cre.crv.lib.db.LibDBHelper;
import com.britevel.cre.crv.lib.net.BaseHttpManager;
import com.britevel.cre.crv.lib.net.Observer;
import com.britevel.cre.crv.shop.request.local.GetLocalShopRequest;
import com.britevel.cre.crv.shop.response.local.GetLocalShopResponse;

/**
 * Implements IEwjManager by mapping each interface method onto exactly one request/response pair;
 * the db field assigned below is not declared here and comes from the superclass chain.
 */
public class EwjHttpManager extends BaseHttpManager implements IEwjManager {

	/**
	 * Lazily created singleton: null until the first createManager call, then reused by every
	 * later call.
	 */
	private static EwjHttpManager mManager = null;

	/**
	 * Returns the shared manager, creating it only on the first call. Every call, not just the
	 * first, goes through getInstance, so db is checked and replaced if needed even when the
	 * manager already exists; the Application passed on later calls matters only when db has to be
	 * rebuilt.
	 */
	public static EwjHttpManager createManager(Application app) {
		if (mManager == null) {
			mManager = new EwjHttpManager();
		}
		// getInstance already stores the helper in db, so this assignment writes the same object
		// back; db and the returned helper are always identical after this line.
		db = getInstance(app);
		return mManager;
	}

	/**
	 * Synchronized on the class, so concurrent callers run the check-and-create one at a time. db
	 * is replaced when it is null or any LibDBHelper that is not an EwjDBHelper; e.g. a plain
	 * LibDBHelper left in db is discarded and an EwjDBHelper built from mApp takes its place,
	 * while an existing EwjDBHelper is kept and mApp is ignored. After this method db is always an
	 * EwjDBHelper.
	 */
	public static synchronized LibDBHelper getInstance(Application mApp) {
		if (db == null || !(db instanceof EwjDBHelper)) {
			db = new EwjDBHelper(mApp);
		}
		return db;
	}

	/**
	 * Builds the user-info request from access_token and openId, in that order, and pairs it with
	 * a GetWeixinUserInfoResponse; both strings pass through unchecked, so null or empty values
	 * reach the request as they are.
	 */
	@Override
	public void getWeixinUserInfo(Context context, int requestCode, String access_token, String openId, Observer observer) {
		
	
		new HttpTask(context, 
				requestCode, 
				new GetWeixinUserInfoRequest(access_token, openId), 
				new GetWeixinUserInfoResponse(), 
				observer)
				.execute();
	}

	/**
	 * Sends the code alone in a GetWeixinTokenResponse pairing; the response object is not kept
	 * here, so only the observer can read what comes back.
	 */
	@Override
	public void getWeixinToken(Context context, int requestCode, String code, Observer observer) {
		new HttpTask(context, 
				requestCode, 
				new GetWeixinTokenRequest(code), 
				new GetWeixinTokenResponse(), 
				observer)
				.execute();
	}
	
	/**
	 * type, location and locationName go to the request in that order; the final modifiers change
	 * nothing at runtime since no inner class captures these parameters.
	 */
	@Override
	public void getActivityList(Context context, int requestCode, final Enums.ActivityType type, final String location,
			final String locationName, final Observer observer) {
		
		new HttpTask(context, 
				requestCode, 
				new GetActivityListRequest(type, location,locationName),
				new GetActivityListResponse(), 
				observer)
				.execute();
	}

	/**
	 * Despite the method name, the request built is GetMainBdshKjjpPageRequest from id and
	 * location, while the response type is the more general GetMainPageResponse; the task pairs
	 * them, so changing one side means checking that the other still matches.
	 */
	@Override
	public void getMainPage(Context context, int requestCode, final String id, final String location, Observer observer) {
		
		
		new HttpTask(context, 
				requestCode, 
				new GetMainBdshKjjpPageRequest(id, location),
				new GetMainPageResponse(), 
				observer)
				.execute();
	}

	/**
	 * Unlike most responses here, LoginResponse is constructed with the caller's Context, so that
	 * response object holds the Context for the life of the task; authLogin does the same with
	 * AuthLoginResponse.
	 */
	@Override
	public void loginEncrypt(final Context context, int requestCode, final String loginAccount, final String loginPws, final Observer observer) {
		new HttpTask(context, 
				requestCode, 
				new LoginEncryptRequest(loginAccount, loginPws),
				new LoginResponse(context), 
				observer)
				.execute();
	}

	@Override
	public void logout(final Context context, Observer observer) {
		// Uses the four-argument HttpTask form with no requestCode, as do getPeopleSearch,
		// getPhoneCode, getCartNum, uploadUserHead, getSession, getConfigInfo and getVersion;
		// callers of these eight methods cannot supply a request code at all.
		new HttpTask(context, new LogoutRequest(), new LogoutResponse(), observer).execute();
	}

	/**
	 * Builds an argument-free home page request, so between calls only the Context, requestCode
	 * and observer vary.
	 */
	@Override
	public void getHomeMainPage(Context context, int requestCode, Observer observer) {
		
		new HttpTask(context, 
				requestCode, 
				new GetMainHomePageRequest(),
				new GetHomeMainPageResponse(), 
				observer)
				.execute();
	}

	/**
	 * rSeqID goes unchanged into the request; getOrderPayDetail, cancelOrder and
	 * getOrderActiveInfo take a parameter of the same name and forward it the same way.
	 */
	@Override
	public void getOrderDetail(Context context, int requestCode, final String rSeqID, Observer observer) {
		
		new HttpTask(context, 
				requestCode, 
				new GetOrderDetailRequest(rSeqID),
				new GetOrderDetailResponse(), 
				observer)
				.execute();
	}

	/**
	 * First of two getOrderList overloads, chosen when the third argument is an int:
	 * getOrderList(ctx, 1, 2, "x", null, obs) lands here and builds a GetOrdersRequest from
	 * pageIndex, status and keyword, while getOrderList(ctx, 1, "x", obs) picks the type-based
	 * overload near the end of the class.
	 */
	@Override
	public void getOrderList(Context context, int requestCode, final int pageIndex, final String status, final String keyword,
			final Observer observer) {
		
		new HttpTask(context, 
				requestCode, 
				new GetOrdersRequest(pageIndex, status, keyword),
				new GetOrdersResponse(), 
				observer)
				.execute();
	}

	/**
	 * productId, skuId and userId go into the request in that order; only productId is final,
	 * which has no effect on behaviour.
	 */
	@Override
	public void getProductDetail(Context context, int requestCode, final String productId, String skuId, String userId, Observer observer) {
		
		new HttpTask(context, 
				requestCode, 
				new GetProductDetailRequest(productId, skuId, userId),
				new GetProductDetailResponse(), 
				observer)
				.execute();
	}

	/**
	 * quantity is an int passed as is, so zero or negative counts are not rejected in this method;
	 * parentId and injectType follow it into the request in the same order as the parameters.
	 */
	@Override
	public void addProductToCart(Context context, int requestCode, final String productId, final String skuId, final int quantity,
			final String parentId, final String injectType, final Observer observer) {
		
		new HttpTask(context, 
				requestCode, 
				new AddProductToCartRequest(productId, skuId, quantity, parentId, injectType),
				new AddProductToCartResponse(), 
				observer)
				.execute();
	}

	/**
	 * Looks up attributes by categoryId alone; the request class is singular and the response
	 * class plural, so both names are needed when tracing this call.
	 */
	@Override
	public void getProductAttr(Context context, int requestCode, final String categoryId, Observer observer) {
		
		new HttpTask(context, 
				requestCode, 
				new GetProductAttrRequest(categoryId),
				new GetProductAttrsResponse(), 
				observer)
				.execute();
	}

	/**
	 * All nine filters after pageIndex, price bounds included, are Strings passed positionally.
	 */
	@Override
	public void getProducts(Context context, int requestCode, 
			final int pageIndex,
			final String categoryId,
			final String brand,
			final String keyword, 
			final String sortType,
			final String minPrice,
			final String maxPrice, 
			final String attrs, 
			final String mark, Observer observer) {
		
		// GetProductsRequest receives the values in the declared order pageIndex, categoryId,
		// brand, keyword, sortType, minPrice, maxPrice, attrs, mark; since several neighbours
		// share the String type, adding or reordering a filter needs both signatures changed
		// together or values silently land in the wrong slot.
		new HttpTask(context, 
				requestCode, 
				new GetProductsRequest(pageIndex, categoryId,
						brand, keyword, sortType, minPrice, maxPrice, attrs, mark),
				new GetProductsResponse(), 
				observer)
				.execute();
	}

	/**
	 * Has no requestCode parameter and uses the four-argument HttpTask; categoryId and brandId are
	 * the only inputs to the GetSearchKeyRequest.
	 */
	@Override
	public void getPeopleSearch(Context context, final String categoryId, final String brandId, Observer observer) {
		
		new HttpTask(context, 
				new GetSearchKeyRequest(categoryId, brandId),
				new GetSearchKeyResponse(), 
				observer)
				.execute();
	}

	/**
	 * Fetches detail content by skuId alone, unlike getProductDetail, which also needs productId
	 * and userId.
	 */
	@Override
	public void getProductDetailContent(Context context, int requestCode, final String skuId, Observer observer) {
		
		new HttpTask(context, 
				requestCode, 
				new GetProductDetailContentRequest(skuId),
				new GetProductDetailContentResponse(), 
				observer)
				.execute();
	}

	/**
	 * Same rSeqID-keyed shape as getOrderDetail, but paired with GetOrderPayDetailResponse, so the
	 * two calls return different response types for one id.
	 */
	@Override
	public void getOrderPayDetail(Context context, int requestCode, String rSeqID, Observer observer) {
		
		new HttpTask(context, 
				requestCode, 
				new GetOrderPayDetailRequest(rSeqID),
				new GetOrderPayDetailResponse(),
				observer)
				.execute();
	}

	/**
	 * sequenceIds is a single String passed unchanged, so any list of ids must already be combined
	 * into one value by the caller.
	 */
	@Override
	public void getPriceBySkuId(Context context, int requestCode, String productId, String sequenceIds, String userId,Observer observer) {
			 
			new HttpTask(context, 
					requestCode, 
					new GetPriceBySkuIdRequest(productId, sequenceIds, userId),
					new GetPriceBySkuIdResponse(),
					observer)
					.execute();
	
	}

	/**
	 * Builds an argument-free GetAddressesRequest; which addresses come back is not decided by
	 * anything in this method.
	 */
	@Override
	public void getAddressList(Context context, int requestCode, Observer observer) {
		
		new HttpTask(context, 
				requestCode, 
				new GetAddressesRequest(),
				new GetAddressesResponse(),
				observer)
				.execute();
	}

	/**
	 * addressSeq picks the address to delete; saveAddress and setDefaultAddress take their own id
	 * parameters and build separate requests.
	 */
	@Override
	public void deleteAddressById(Context context, int requestCode, String addressSeq,
			Observer observer) {
		
		new HttpTask(context, 
				requestCode, 
				new DeleteAddressRequest(addressSeq),
				new DeleteAddressResponse(), 
				observer)
				.execute();
	}

	@Override
	public void getProductAppraiseList(Context context, int requestCode, String productId, Observer observer) {
		
		new HttpTask(context, 
				requestCode, 
				new GetProductAppraisesRequest(productId),
				new GetProductAppraisesResponse(), 
				observer)
				.execute();
	}

	/**
	 * startNo and maxNo are forwarded as ints without a range check, so a zero or negative value
	 * reaches GetScoreRequest unchanged.
	 */
	@Override
	public void getMyScore(Context context, int requestCode, String userId, int startNo, int maxNo, Observer observer) {
		
		new HttpTask(context, 
				requestCode, 
				new GetScoreRequest(userId, startNo, maxNo), 
				new GetScoreResponse(),
				observer)
				.execute();
	}

	/**
	 * Sends both userId and productId, whereas cancelCollectBaby below sends only productId, so
	 * callers must have a userId available for this call but not for the cancel.
	 */
	@Override
	public void collectBaby(Context context, int requestCode, String userId, String productId,
			Observer observer) {
		
		new HttpTask(context, 
				requestCode, 
				new CollectBabyRequest(userId, productId),
				new CollectBabyResponse(), 
				observer)
				.execute();
	}

	/**
	 * Only productId is sent; the request carries no user id.
	 */
	@Override
	public void cancelCollectBaby(Context context, int requestCode, String productId,
			Observer observer) {
		
		new HttpTask(context, 
				requestCode, 
				new CancelCollectBabyRequest(productId),
				new CancelCollectBabyResponse(), 
				observer)
				.execute();
	}

	/**
	 * The seven String fields go into RegisterEncryptRequest in the declared order; several are
	 * neighbouring Strings, so swapping two arguments at a call site compiles without complaint.
	 */
	@Override
	public void registerEncrypt(Context context, 
			int requestCode, 
			final String loginName, 
			final String password,
			final String verifyCode,
			final String loginamemobi,
			final String nick_name,
			final String gender,
			final String date_of_birth,
			Observer observer) {
		
		new HttpTask(context, 
				requestCode, 
				new RegisterEncryptRequest(loginName, password, verifyCode, loginamemobi,nick_name,gender,date_of_birth),
				new RegisterResponse(), 
				observer)
				.execute();
	}

	@Override
	public void getReturnOrderDetail(Context context, int requestCode, final String rSeqID, Observer observer) {
		
		// Uses the six-argument HttpTask with a literal true as the third argument; that form is
		// shared by the other return-order calls, sendOrderActive, validateMyPrepayCard,
		// getCitys2, getOrderActiveInfo, the type-based getOrderList, setLogistics and
		// getOrderLogistics, while signToPay and getLocalShop pass a caller-supplied flag in that
		// slot.
		new HttpTask(context, 
				requestCode, 
				true, 
				new GetMyReturnOrderDetailRequest(rSeqID), 
				new GetReturnOrderDetailResponse(),
				observer)
				.execute();
	}
	
	/**
	 * seqId keys the request here, and the response is GetAbleReturnOrderDetailResponse rather
	 * than the GetReturnOrderDetailResponse used by getReturnOrderDetail.
	 */
	@Override
	public void getReturnApplyOrderDetail(Context context, int requestCode, final String seqId, Observer observer) {
		
		new HttpTask(context, 
				requestCode, 
				true, 
				new GetMyAbleReturnOrderDetailRequest(seqId), 
				new GetAbleReturnOrderDetailResponse(),
				observer)
				.execute();
	}

	/**
	 * The only method here whose name starts with a capital letter; its nine Strings,
	 * exchTypeValue included, go to ApplyReturnOrderRequest in the order declared.
	 */
	@Override
	public void ApplyReturnOrder(Context context, int requestCode, final String orderSeqID, final String returnType, final String sendType,
			final String reason, String exchTypeValue, final String caddress, final String phoneNo, final String userName,
			final String memo, Observer observer) {
		
		new HttpTask(context, 
				requestCode, 
				true, 
				new ApplyReturnOrderRequest(orderSeqID, returnType, sendType, reason, exchTypeValue, caddress, phoneNo, userName, memo),
				new ApplyReturnOrderResponse(), 
				observer)
				.execute();
	}

	/**
	 * pageIndex is forwarded as an int without checking, so a zero or negative page reaches the
	 * request as is.
	 */
	@Override
	public void getMyReturnOrderList(Context context, int requestCode, final int pageIndex, Observer observer) {
		
		new HttpTask(context, 
				requestCode, 
				true,
				new GetMyReturnOrderListRequest(pageIndex),
				new GetMyReturnOrderListResponse(), 
				observer)
				.execute();
	}

	/**
	 * Here the request itself receives the Context as its first argument, as do
	 * GetPhoneCodeForgetRequest, GetMenberShipCardPhoneCodeRequest, GetWebVersionRequest,
	 * UpFeedBackRequest, GetConfigInfoRequest and GetVersionRequest; this call also has no
	 * requestCode.
	 */
	@Override
	public void getPhoneCode(Context context, String memData, String memType, Observer observer) {
		
		new HttpTask(context, 
				new GetPhoneCodeRequest(context, memData, memType), 
				new GetPhoneCodeResponse(),
				observer)
				.execute();
	}

	/**
	 * memData and newPwd go to ForgetPasswordRequest; getPhoneCodeForgetPass builds its own
	 * request from a memData value of the same name.
	 */
	@Override
	public void forgetPassword(Context context, int requestCode, String memData, String newPwd, Observer observer) {
		
		new HttpTask(context, 
				requestCode, 
				new ForgetPasswordRequest(memData, newPwd),
				new ForgetPasswordResponse(), 
				observer)
				.execute();
	}

	/**
	 * appId and catalogId go to GetCatalogRequest in that order; getWjsCatalog and getOleCatalog
	 * take no arguments at all.
	 */
	@Override
	public void getCatalog(Context context, int requestCode, String appId, String catalogId, Observer observer) {
		
		new HttpTask(context, 
				requestCode, 
				new GetCatalogRequest(appId, catalogId), 
				new GetCatalogResponse(),
				observer)
				.execute();
	}

	/**
	 * Argument-free request; despite the Date spelling in the method name, no date value is
	 * passed.
	 */
	@Override
	public void getMyEwjDate(Context context, int requestCode, Observer observer) {
		
		new HttpTask(context, 
				requestCode, 
				new GetMyEwjRequest(),
				new GetMyEwjResponse(), 
				observer)
				.execute();
	}

	/**
	 * Argument-free request; bindMyPrepayCard, updateMyPrepayCard and validateMyPrepayCard are the
	 * prepay-card calls that carry card data.
	 */
	@Override
	public void getMyPrepayCard(Context context, int requestCode, Observer observer) {
		
		new HttpTask(context, 
				requestCode, 
				new GetMyPrepayCardRequest(), 
				new GetMyPrepayCardResponse(), 
				observer)
				.execute();
	}

	/**
	 * rSeqID is passed unchanged; the method issues the request and does nothing locally to the
	 * order.
	 */
	@Override
	public void cancelOrder(Context context, int requestCode, String rSeqID, Observer observer) {
		
		new HttpTask(context, 
				requestCode, 
				new CancelOrderRequest(rSeqID), 
				new CancelOrderResponse(), 
				observer)
				.execute();
	}

	/**
	 * isProgress is passed straight to HttpTask's third argument instead of the literal true most
	 * order calls use, so the caller decides that flag per call; orderNum and payType then build
	 * the request.
	 */
	@Override
	public void signToPay(Context context, int requestCode, boolean isProgress, final String orderNum, final String payType, Observer observer) {
		
		new HttpTask(context, 
				requestCode, 
				isProgress, 
				new SignOrderToPayRequest(orderNum, payType), 
				new SignOrderToPayResponse(), 
				observer)
				.execute();
	}

	/**
	 * score is a String rather than a number, so no numeric range is enforced before it reaches
	 * CommentOrderRequest.
	 */
	@Override
	public void orderComment(Context context, int requestCode, final String orderId, final String memo, final String score, Observer observer) {
		
		new HttpTask(context, 
				requestCode, 
				new CommentOrderRequest(orderId, memo, score), 
				new CommentOrderResponse(), 
				observer)
				.execute();
	}
	
	/**
	 * orderID and ewaNO go to the request in that order, with the literal true as HttpTask's third
	 * argument.
	 */
	@Override
	public void sendOrderActive(Context context, int requestCode, final String orderID, final String ewaNO, Observer observer) {
		
		new HttpTask(context, 
				requestCode, 
				true,
				new SendOrderActiveRequest(orderID, ewaNO),
				new SendOrderActiveResponse(), 
				observer)
				.execute();
	}

	/**
	 * memData and memType form the same pair of inputs that getPhoneCode and
	 * getPhoneCodeForgetPass take.
	 */
	@Override
	public void validateUser(Context context, int requestCode, final String memData, String memType, Observer observer) {
		
		new HttpTask(context, 
				requestCode, 
				new ValidateUserlRequest(memData, memType), 
				new ValidateUserResponse(), 
				observer)
				.execute();
	}

	/**
	 * cardId and cardPassword go into the request as plain Strings.
	 */
	@Override
	public void bindMyPrepayCard(Context context, int requestCode, final String cardId, final String cardPassword, Observer observer) {
		
		new HttpTask(context, 
				requestCode, 
				new BindMyPrepayCardRequest(cardId, cardPassword), 
				new BindMyPrepayCardResponse(), 
				observer)
				.execute();
	}

	/**
	 * Sends the current password and the new one together in a single request, in the order
	 * cardId, cardPassword, cardNewPassword.
	 */
	@Override
	public void updateMyPrepayCard(Context context, int requestCode, final String cardId, final String cardPassword, final String cardNewPassword,
			Observer observer) {
		
		new HttpTask(context, 
				requestCode, 
				new UpdateMyPrepayCardRequest(cardId, cardPassword, cardNewPassword), 
				new UpdateMyPrepayCardResponse(), 
				observer)
				.execute();
	}

	/**
	 * Same card id and password inputs as bindMyPrepayCard, but uses the six-argument HttpTask
	 * with true and pairs a ValidateMyPrepayCardResponse.
	 */
	@Override
	public void validateMyPrepayCard(Context context, int requestCode, String cardId, String password, Observer observer) {
		
		new HttpTask(context, 
				requestCode, 
				true,
				new ValidateMyPrepayCardRequest(cardId, password), 
				new ValidateMyPrepayCardResponse(), 
				observer)
				.execute();
	}

	/**
	 * Nine Strings map positionally onto ApplyMyMenberShipCardRequest, with verifyCode fourth and
	 * province, city and area last.
	 */
	@Override
	public void applyMyMenberShipCard(Context context, int requestCode, final String userName, final String cardNumber, 
			final String mobileNo, final String verifyCode, final String address,
			final String sendWay, final String province, final String city, final String area, Observer observer) {
		
		new HttpTask(context, 
				requestCode, 
				new ApplyMyMenberShipCardRequest(userName, cardNumber, mobileNo, 
						verifyCode, address, sendWay, province, city, area), 
				new ApplyMyMenberShipCardResponse(), 
				observer)
				.execute();
	}

	@Override
	public void bindMyMenberShipCard(Context context, int requestCode, String userName, String userCardId,
			final String mobileNo, Observer observer) {
		
		// userName, userCardId and mobileNo go to the request in that order; only mobileNo is
		// final, which has no effect.
		new HttpTask(context, 
				requestCode, 
				new BindMyMenberShipCardRequest(userName, userCardId, mobileNo), 
				new BindMyMenberShipCardResponse(), 
				observer)
				.execute();
	}

	@Override
	public void getMyMenberShipCard(Context context, int requestCode, Observer observer) {
		
		new HttpTask(context, 
				requestCode, 
				new GetMyMenberShipCardRequest(), 
				new GetMyMenberShipCardResponse(), 
				observer)
				.execute();
	}

	/**
	 * isDialog is handed to GetCartNumRequest, not to HttpTask, which here uses its four-argument
	 * form; getLocalShop, by contrast, passes its isDialog to HttpTask.
	 */
	@Override
	public void getCartNum(Context context, String type,boolean isDialog, Observer observer) {
		
		new HttpTask(context, 
					new GetCartNumRequest(type,isDialog), 
					new GetCartNumResponse(), 
					observer)
				.execute();
	}

	/**
	 * Builds a GetCityRequest paired with GetCitysResponse, with the literal true as third
	 * argument; getCityPage is a separate call with its own request and response types.
	 */
	@Override
	public void getCitys2(Context context, int requestCode, Observer observer) {
		
		new HttpTask(context, 
				requestCode, 
				true,
				new GetCityRequest(), 
				new GetCitysResponse(), 
				observer)
				.execute();
	}

	@Override
	public void getMyMenberShipCardValiCode(Context context, int requestCode, final String mobileNo, final String userName,
			Observer observer) {
		
		// The Context goes into the request ahead of mobileNo and userName.
		new HttpTask(context, 
				requestCode, 
				new GetMenberShipCardPhoneCodeRequest(context, mobileNo, userName), 
				new GetMyMenberShipCardPhoneCodeResponse(), 
				observer)
				.execute();
	}

	@Override
	public void getCityPage(Context context, int requestCode, Observer observer) {
		
		new HttpTask(context, 
				requestCode, 
				new GetCityPageRequest(), 
				new GetCityPageResponse(), 
				observer)
				.execute();
	}

	/**
	 * The byteArray reference goes to UploadHeadRequest; nothing in this method copies or checks
	 * it, and this call takes no requestCode.
	 */
	@Override
	public void uploadUserHead(Context context, String mobileNo, byte[] byteArray, Observer observer) {
	
		new HttpTask(context, 
				new UploadHeadRequest(mobileNo, byteArray),
				new UploadHeadResponse(),
				observer)
				.execute();
	}

	@Override
	public void getWebVersion(Context context, int requestCode, Observer observer) {
		
		// The request is built from the Context alone; getVersion builds a different request the
		// same way but without a requestCode.
		new HttpTask(context, 
				requestCode, 
				new GetWebVersionRequest(context), 
				new GetWebVersionResponse(),
				observer)
				.execute();
	}

	@Override
	public void feedback(Context context, int requestCode, String comments, String mobileNo, Observer observer) {
		
		// comments and mobileNo follow the Context into UpFeedBackRequest in that order.
		new HttpTask(context, 
				requestCode, 
				new UpFeedBackRequest(context, comments, mobileNo), 
				new UpFeedBackResponse(), 
				observer)
				.execute();
	}

	/**
	 * isDefault is the only boolean among the address fields; with addressId first,
	 * SaveAddressRequest receives all nine values in parameter order.
	 */
	@Override
	public void saveAddress(Context context, int requestCode, String addressId, String consignee, String mobileNo,
			boolean isDefault, String province, String city, String area, String address, String zipCode,
			Observer observer) {
		
		new HttpTask(context, 
				requestCode, 
				new SaveAddressRequest(addressId, consignee, mobileNo, isDefault, province, city, area, address, zipCode),
				new SaveAddressResponse(), 
				observer)
				.execute();
	}

	@Override
	public void setDefaultAddress(Context context, int requestCode, String mAddressId, Observer observer) {
		
		// Only mAddressId is sent; nothing in this method changes the other addresses.
		new HttpTask(context, 
				requestCode, 
				new SetDefaultAddressRequest(mAddressId),
				new SetDefaultAddressResponse(), 
				observer)
				.execute();
	}

	@Override
	public void getPhoneCodeForgetPass(Context context, int requestCode, String memData, String memType, Observer observer) {
		
		// Pairs with forgetPassword: both build requests around a memData value, and this one also
		// passes memType and the Context.
		new HttpTask(context, 
				requestCode, 
				new GetPhoneCodeForgetRequest(context, memData, memType), 
				new GetPhoneCodeForgotResponse(), 
				observer)
				.execute();
	}

	@Override
	public void getWjsCatalog(Context context, int requestCode, Observer observer) {
		
		// Argument-free request; the Wjs catalog and main page are separate calls, as are the Ole
		// ones below.
		new HttpTask(context, 
				requestCode, 
				new GetWjsCatalogRequest(), 
				new GetWjsCatalogResponse(), 
				observer)
				.execute();
	}

	@Override
	public void getWjsMainPage(Context context, int requestCode, String mCode, Observer observer) {
		
		// mCode is the only input to GetMainWjsPageRequest.
		new HttpTask(context, 
				requestCode, 
				new GetMainWjsPageRequest(mCode),
				new GetWjsMainPageResponse(), 
				observer)
				.execute();
	}

	/**
	 * barcode and sku both go into GetProByBarcodeRequest, but the response type is the more
	 * general GetProInfoResponse.
	 */
	@Override
	public void getProductByBarcode(Context context, int requestCode, String barcode, String sku, Observer observer) {
		
		new HttpTask(context, 
				requestCode, 
				new GetProByBarcodeRequest(barcode, sku),
				new GetProInfoResponse(),
				observer)
				.execute();
	}

	@Override
	public void getOleCatalog(Context context, int requestCode, Observer observer) {
		
		// Argument-free request, parallel to getWjsCatalog.
		new HttpTask(context, 
				requestCode, 
				new GetOleCatalogRequest(), 
				new GetOleCatalogResponse(), 
				observer)
				.execute();
	}

	@Override
	public void getOleMainPage(Context context, int requestCode, String mCode, Observer observer) {
		
		// mCode is the only input to GetMainOlePageRequest, parallel to getWjsMainPage.
		new HttpTask(context, 
				requestCode, 
				new GetMainOlePageRequest(mCode), 
				new GetOleMainPageResponse(), 
				observer)
				.execute();
	}

	/**
	 * fromType is an int forwarded as is after the four Strings; like LoginResponse,
	 * AuthLoginResponse is constructed with the Context.
	 */
	@Override
	public void authLogin(Context context, int requestCode, String openId, String nickName, String headimgurl, String unionid, int fromType,
			Observer observer) {
		
		new HttpTask(context, 
				requestCode, 
				new AuthLoginRequest(openId, nickName, headimgurl, unionid, fromType),
				new AuthLoginResponse(context), 
				observer)
				.execute();
	}

	@Override
	public void getSession(Context context, Observer observer) {
		
		// The request class name starts with a lowercase letter; it takes no arguments and the
		// call has no requestCode.
		new HttpTask(context, 
				new getSessionRequest(), 
				new GetSessionResponse(), 
				observer)
				.execute();
	}

	@Override
	public void getConfigInfo(Context context, Observer observer) {
		
		// The Context goes into GetConfigInfoRequest; this call has no requestCode.
		new HttpTask(context, 
				new GetConfigInfoRequest(context),
				new GetConfigInfoResponse(),
				observer)
				.execute();
	}

	/**
	 * Same rSeqID input as getOrderDetail but uses the six-argument HttpTask with true.
	 */
	@Override
	public void getOrderActiveInfo(Context context, int requestCode, final String rSeqID, Observer observer) {
		
		new HttpTask(context, 
				requestCode, 
				true,
				new GetOrderActiveInfoRequest(rSeqID), 
				new GetOrderActiveInfoResponse(), 
				observer)
				.execute();
	}

	/**
	 * Named getPassByEmail but builds a SendEmailRequest from email alone, paired with
	 * SendEamilResponse as that class is spelled.
	 */
	@Override
	public void getPassByEmail(Context context, int requestCode, String email, Observer observer) {
		
		new HttpTask(context,
				requestCode,
				new SendEmailRequest(email),
				new SendEamilResponse(),
				observer).execute();
		
	}

	/**
	 * Both newpassword and newpassword2 go to the request; nothing in this method compares them.
	 */
	@Override
	public void resetPassword(Context context, int requestCode, String newpassword, String newpassword2, Observer observer) {
		new HttpTask(context,
				requestCode,
				new ResetPasswordRequest(newpassword, newpassword2),
				new ResetPasswordResponse(),
				observer).execute();
		
	}

	@Override
	public void getVersion(Context context, Observer observer) {
		
		// The request is built from the Context alone, and the call has no requestCode.
		new HttpTask(context,
				new GetVersionRequest(context),
				new GetVersionResponse(),
				observer).execute();
	}

	/**
	 * Second getOrderList overload, picked when the third argument is a String; it pairs
	 * GetOrderListRequest with ShareListResponse, which is imported from the request package
	 * rather than the response one.
	 */
	@Override
	public void getOrderList(Context mContext, int requestCode, String type, Observer observer) {
		
		new HttpTask(mContext, 
				requestCode , 
				true, 
				new GetOrderListRequest(type), 
				new ShareListResponse(), 
				observer)
				.execute();
	}

	/**
	 * Four Strings describing a delivery go to SetOrderLogisticsRequest in order, answered by
	 * SetMyLogisticsResponse.
	 */
	@Override
	public void setLogistics(Context mContext, int requestCode, String orderNumber, String deliveryTag, String deliveryNO, String deliverySource,
			Observer observer) {
		
		new HttpTask(mContext, 
				requestCode, 
				true, 
				new SetOrderLogisticsRequest(orderNumber, deliveryTag, deliveryNO, deliverySource), 
				new SetMyLogisticsResponse(), 
				observer)
				.execute();
	}

	/**
	 * seqId is the only input; the literal true fills HttpTask's third argument.
	 */
	@Override
	public void getOrderLogistics(Context mContext, int requestCode, String seqId, Observer observer) {
		
		new HttpTask(mContext, 
				requestCode, 
				true,
				new GetOrderLogisticsRequest(seqId), 
				new GetOrderLogisticsResponse(),
				observer)
				.execute();
	}

	/**
	 * isDialog goes to HttpTask's third argument, so the caller controls that flag; latitude and
	 * longitude are Strings passed unchanged, so any coordinate formatting must happen before this
	 * call. The request and response types here are the only ones in this class taken from the
	 * shop packages.
	 */
	@Override
	public void getLocalShop(Context context, int requestCode, boolean isDialog, 
			String latitude, String longitude, Observer observer) {
		new HttpTask(context,
				requestCode,
				isDialog,
				new GetLocalShopRequest( latitude,  longitude),
				new GetLocalShopResponse(),
				observer).execute();
	}

}
