/*
 * Turns a JSON configuration response into cached string values. updateConfigCaches parses the
 * response, sets the static domain and fills BaseApplication.mConfigCaches with the domain, the
 * address library version, merchant and encrypt values, and a long run of endpoint paths that
 * getUrl resolves against that domain. Instances wrap a PreferencesHelper and read a separate
 * static map. On a miss, get re-runs updateConfigCaches on the string mHelper holds under
 * configCaches and then looks again. put writes only to memory, while clear empties the static map
 * and writes null under configCaches.
 */
package com.britevel.cre.crv.lib.utils;

import android.content.Context;
import android.text.TextUtils;

import com.alibaba.fastjson.JSONObject;
import com.britevel.cre.crv.lib.application.BaseApplication;
import com.britevel.cre.crv.lib.common.Enums.RequestMethod;

import java.util.HashMap;
import java.util.Map;

/**
 * Carries no per-instance cache: the map and domain are static, so every instance and the static
 * updateConfigCaches share them, and one instance's clear() or put() is seen by all the others.
 */
public class ConfigCaches {

    /**
     * Keyed by the same strings get() and put() receive, with plain string values; being public
     * and non-final, any code may read, replace or change it directly.
     */
    public static Map<String, String> mConfigCaches = new HashMap<String, String>();

    /**
     * Persistent fallback for get(): it is read under the configCaches key when the in-memory map
     * misses, and clear() writes null there.
     */
    protected PreferencesHelper mHelper;

    /**
     * Each instance builds its own PreferencesHelper from the given Context; the static maps are
     * untouched, so constructing an instance neither loads nor resets cached values.
     */
    public ConfigCaches(Context context) {
        mHelper = new PreferencesHelper(context);
    }

    /**
     * 域名
     */
    public static String domain;
    /**
     * Turns a relative endpoint path into a full one by plain concatenation with the static
     * domain, adding no separator: with domain "srv/" and path "cart" the result is "srv/cart",
     * while domain "srv" gives "srvcart". The result depends on the value of domain at call time,
     * which is why updateConfigCaches assigns it before resolving any path.
     */
    private static String getUrl(String path) {
        if (TextUtils.isEmpty(path)
                || !(path.startsWith("http://") || path.startsWith("https://"))) {
            path = domain + path;
        }

        // Paths that already carry one of the two schemes come back unchanged, so the server can
        // point a single entry at another host.
        return path;
    }
    /**
     * Parses the whole configuration response and copies selected values into
     * BaseApplication.mConfigCaches, returning the parsed object so a caller can read fields this
     * method does not copy. Nothing is written to this class's own mConfigCaches here; get() calls
     * this method as its reload step.
     */
    public static JSONObject updateConfigCaches(String result) {
        // Stays null and is returned as null when result is null or empty, in which case no field
        // or map is changed.
        JSONObject configJson = null;

        if (!TextUtils.isEmpty(result)) {
            // Malformed text makes fastjson throw here, before any put, so the caches keep their
            // previous contents.
            configJson = JSONObject.parseObject(result);
            
            // merchants, encrypt and urls are nested objects fetched by name further down. The
            // response must contain all three: a missing one leaves its variable null and the
            // first getString on it throws, after every put before that point has already been
            // applied, so the map can end up half refreshed.
            JSONObject merchantJson = null;
            JSONObject encryptJson = null;
            JSONObject urlsJson = null;
            
            // 域名
            domain = configJson.getString("domain");
            // The static domain was assigned just above, before this first put; every getUrl call
            // below reads it, so moving that assignment later would resolve this response's paths
            // against the previous domain. The domain and address library version are stored raw,
            // not through getUrl.
            BaseApplication.mConfigCaches.put(
                    RequestMethod.DOMAIN.value,
                    configJson.getString("domain"));
            
            // 地址库版本
            BaseApplication.mConfigCaches.put(
                    RequestMethod.ADDRESS_VER.value,
                    configJson.getString("addreseLibVer"));
            
            //商城url
            BaseApplication.mConfigCaches.put(
            		RequestMethod.WAP_SHARE_WEB_URL.value,
            		getUrl(configJson.getString(RequestMethod.WAP_SHARE_WEB_URL.value)));
               //WAP版商城url
        	BaseApplication.mConfigCaches.put(
                    RequestMethod.COPY_URL.value,
                    getUrl(configJson.getString(RequestMethod.COPY_URL.value)));
            // 微积商url
            BaseApplication.mConfigCaches.put(
                    RequestMethod.WJS_SHARE_WEB_URL.value,
                    getUrl(configJson.getString(RequestMethod.WJS_SHARE_WEB_URL.value)));

            // 商城ID
            merchantJson = configJson.getJSONObject("merchants");
                // 积点商城id
            BaseApplication.mConfigCaches.put(
                    RequestMethod.OLE_SHOP_ID.value, 
                    merchantJson.getString("ole"));
            // Merchant values come from fields whose names differ from the cache keys (ole,
            // ole_goods and wjs_goods feed OLE_SHOP_ID, M_OLE and M) and, like the two encrypt
            // values after them, are stored as-is without getUrl.
            BaseApplication.mConfigCaches.put(
                    RequestMethod.M_OLE.value, 
                    merchantJson.getString("ole_goods"));
                // 微积商
            BaseApplication.mConfigCaches.put(
                    RequestMethod.M.value, 
                    merchantJson.getString("wjs_goods"));

            // 加密
            encryptJson = configJson.getJSONObject("encrypt");
            	// appkey
            BaseApplication.mConfigCaches.put(
            		RequestMethod.APPKEY.value, 
            		encryptJson.getString("appkey"));
            	// appid
            BaseApplication.mConfigCaches.put(
            		RequestMethod.APPID.value, 
            		encryptJson.getString("appid"));

            // URL
            urlsJson = configJson.getJSONObject("urls");
                // 城市列表
            BaseApplication.mConfigCaches.put(
                    RequestMethod.CITYS.value, 
                    getUrl(urlsJson.getString(RequestMethod.CITYS.value)));
                // 商城首页
            BaseApplication.mConfigCaches.put(
                    RequestMethod.HOME_PAGE.value, 
                    getUrl(urlsJson.getString(RequestMethod.HOME_PAGE.value)));
            // In the urls block each field is looked up by the very string used as its cache key,
            // so a new endpoint needs a RequestMethod whose value matches the server's field name
            // plus one put following this pattern.
            BaseApplication.mConfigCaches.put(
                    RequestMethod.WJS_HOME_PAGE.value, 
                    getUrl(urlsJson.getString(RequestMethod.WJS_HOME_PAGE.value)));
                // 微积商目录
            BaseApplication.mConfigCaches.put(
                    RequestMethod.WJS_CATATLOG.value, 
                    getUrl(urlsJson.getString(RequestMethod.WJS_CATATLOG.value)));
              //微积商生鲜商品url
            BaseApplication.mConfigCaches.put(
            		RequestMethod.WJS_FRESH_GOODS.value, 
            		getUrl(urlsJson.getString(RequestMethod.WJS_FRESH_GOODS.value)));
               // 微积商捆绑商品
            BaseApplication.mConfigCaches.put(
            		RequestMethod.WJS_GOODS_BUNDLED.value,
            		getUrl(urlsJson.getString(RequestMethod.WJS_GOODS_BUNDLED.value)));
               
               //微积商物流
            BaseApplication.mConfigCaches.put(
            		RequestMethod.WJS_ORDER_LOGISTICS.value,
            		getUrl(urlsJson.getString(RequestMethod.WJS_ORDER_LOGISTICS.value)));
               
               //微积商秒杀
            BaseApplication.mConfigCaches.put(
            		RequestMethod.WJS_SCARE_BUYING.value,
            		getUrl(urlsJson.getString(RequestMethod.WJS_SCARE_BUYING.value)));
               
               //微积商惊喜价
            BaseApplication.mConfigCaches.put(
            		RequestMethod.WJS_SURPRISE_PRICE.value,
            		getUrl(urlsJson.getString(RequestMethod.WJS_SURPRISE_PRICE.value)));
               
            // Every put in this block is unconditional: a field absent from urlsJson still
            // produces an entry, because getUrl runs on the null string and its result is stored,
            // so a key being in the map does not prove the server sent it.
            BaseApplication.mConfigCaches.put(
                (RequestMethod.EARTH_HOME_PAGE.value),
                getUrl(urlsJson.getString((RequestMethod.EARTH_HOME_PAGE.value))));
            //专题首页
            BaseApplication.mConfigCaches.put(
            		RequestMethod.ENJOY_SZ_HOME_PAGE.value,
            		getUrl(urlsJson.getString((RequestMethod.ENJOY_SZ_HOME_PAGE.value))));
            //专题活动1
            BaseApplication.mConfigCaches.put(
            		RequestMethod.ENJOY_SZ_ACTIVITY_1.value,
            		getUrl(urlsJson.getString((RequestMethod.ENJOY_SZ_ACTIVITY_1.value))));
            //专题活动2
            BaseApplication.mConfigCaches.put(
            		RequestMethod.ENJOY_SZ_ACTIVITY_2.value,
            		getUrl(urlsJson.getString((RequestMethod.ENJOY_SZ_ACTIVITY_2.value))));
            //专题活动3
            BaseApplication.mConfigCaches.put(
            		RequestMethod.ENJOY_SZ_ACTIVITY_3.value,
            		getUrl(urlsJson.getString((RequestMethod.ENJOY_SZ_ACTIVITY_3.value))));
            //专题活动4
            BaseApplication.mConfigCaches.put(
            		RequestMethod.ENJOY_SZ_ACTIVITY_4.value,
            		getUrl(urlsJson.getString((RequestMethod.ENJOY_SZ_ACTIVITY_4.value))));
            //专题活动5
            BaseApplication.mConfigCaches.put(
            		RequestMethod.ENJOY_SZ_ACTIVITY_5.value,
            		getUrl(urlsJson.getString((RequestMethod.ENJOY_SZ_ACTIVITY_5.value))));
            //品牌活动1
            BaseApplication.mConfigCaches.put(
            		RequestMethod.ENJOY_SZ_BRAND_ACTIVITY_1.value,
            		getUrl(urlsJson.getString((RequestMethod.ENJOY_SZ_BRAND_ACTIVITY_1.value))));
            //品牌活动2
            BaseApplication.mConfigCaches.put(
            		RequestMethod.ENJOY_SZ_BRAND_ACTIVITY_2.value,
            		getUrl(urlsJson.getString((RequestMethod.ENJOY_SZ_BRAND_ACTIVITY_2.value))));
                // 积点商城首页
            BaseApplication.mConfigCaches.put(
                    RequestMethod.OLE_HOME_PAGE.value, 
                    getUrl(urlsJson.getString(RequestMethod.OLE_HOME_PAGE.value)));
                // 积点商城目录
            BaseApplication.mConfigCaches.put(
                    RequestMethod.OLE_CATATLOG.value, 
                    getUrl(urlsJson.getString(RequestMethod.OLE_CATATLOG.value)));
                // 下单
            BaseApplication.mConfigCaches.put(
                    RequestMethod.OLE_ORDER_FORM.value, 
                    getUrl(urlsJson.getString(RequestMethod.OLE_ORDER_FORM.value)));
            // Each put replaces whatever an earlier call left under that key, so a reload
            // refreshes entries but never removes keys that a newer response stops listing.
            BaseApplication.mConfigCaches.put(
                    RequestMethod.NEW_ORDER_FORM.value,
                    getUrl(urlsJson.getString(RequestMethod.NEW_ORDER_FORM.value)));
                // 购物车
            BaseApplication.mConfigCaches.put(
                    RequestMethod.CART_URL.value, 
                    getUrl(urlsJson.getString(RequestMethod.CART_URL.value)));
                // 购物车数量
            BaseApplication.mConfigCaches.put(
                    RequestMethod.CART_COUNT.value, 
                    getUrl(urlsJson.getString(RequestMethod.CART_COUNT.value)));
                // 我的收藏
            BaseApplication.mConfigCaches.put(
                    RequestMethod.FAVOR_PAGE_URL.value, 
                    getUrl(urlsJson.getString(RequestMethod.FAVOR_PAGE_URL.value)));
                // 我访问的
            BaseApplication.mConfigCaches.put(
                    RequestMethod.MY_ACCESS_PAGE_URL.value, 
                    getUrl(urlsJson.getString(RequestMethod.MY_ACCESS_PAGE_URL.value)));
                // 安全中心
            BaseApplication.mConfigCaches.put(
                    RequestMethod.MY_SAFE_CENTER_PAGE_URL.value, 
                    getUrl(urlsJson.getString(RequestMethod.MY_SAFE_CENTER_PAGE_URL.value)));
                // 帮助中心
            BaseApplication.mConfigCaches.put(
                    RequestMethod.MY_HELP_CENTER.value, 
                    getUrl(urlsJson.getString(RequestMethod.MY_HELP_CENTER.value)));
                // 我的优惠卷
            BaseApplication.mConfigCaches.put(
                    RequestMethod.MY_COUPON_PAGE.value, 
                    getUrl(urlsJson.getString(RequestMethod.MY_COUPON_PAGE.value)));
            // 我的账户
            BaseApplication.mConfigCaches.put(
                    RequestMethod.MY_ACCOUNT_LIST_PAGE.value, 
                    getUrl(urlsJson.getString(RequestMethod.MY_ACCOUNT_LIST_PAGE.value)));
             // 协议
            BaseApplication.mConfigCaches.put(
                    RequestMethod.AGREEMENT_PAGE.value, 
                    getUrl(urlsJson.getString(RequestMethod.AGREEMENT_PAGE.value)));
            
            // 积点商城商品
                // 商品列表
            BaseApplication.mConfigCaches.put(
                    RequestMethod.GOOD_LIST.value,
                    getUrl(urlsJson.getString(RequestMethod.GOOD_LIST.value)));
                // 商品收藏列表
            BaseApplication.mConfigCaches.put(
                    RequestMethod.GOOD_LIST_FAV.value,
                    getUrl(urlsJson.getString(RequestMethod.GOOD_LIST_FAV.value)));
                // 加入购物车
            BaseApplication.mConfigCaches.put(
                    RequestMethod.GOOD_ADD_2_CART.value,
                    getUrl(urlsJson.getString(RequestMethod.GOOD_ADD_2_CART.value)));
                // 商品属性
            BaseApplication.mConfigCaches.put(
                    RequestMethod.GOOD_ARRT.value,
                    getUrl(urlsJson.getString(RequestMethod.GOOD_ARRT.value)));
                // 商品评论列表
            BaseApplication.mConfigCaches.put(
                    RequestMethod.GOOD_COMMENT_LIST.value,
                    getUrl(urlsJson.getString(RequestMethod.GOOD_COMMENT_LIST.value)));
                // 商品详情
            BaseApplication.mConfigCaches.put(
                    RequestMethod.GOOD_DETAIL.value,
                    getUrl(urlsJson.getString(RequestMethod.GOOD_DETAIL.value)));
                // 商品详情图片
            BaseApplication.mConfigCaches.put(
                    RequestMethod.GOOD_DETAIL_IMGS.value,
                    getUrl(urlsJson.getString(RequestMethod.GOOD_DETAIL_IMGS.value)));
                // 收藏
            BaseApplication.mConfigCaches.put(
                    RequestMethod.GOOD_FAV.value,
                    getUrl(urlsJson.getString(RequestMethod.GOOD_FAV.value)));
                // 取消收藏
            BaseApplication.mConfigCaches.put(
                    RequestMethod.GOOD_FAV_CANCEL.value,
                    getUrl(urlsJson.getString(RequestMethod.GOOD_FAV_CANCEL.value)));
                // 获取SKU价格
            BaseApplication.mConfigCaches.put(
                    RequestMethod.GOOD_SKU_PRICE.value,
                    getUrl(urlsJson.getString(RequestMethod.GOOD_SKU_PRICE.value)));
                // 发表评论
            BaseApplication.mConfigCaches.put(
                    RequestMethod.GOOD_COMMENT.value,
                    getUrl(urlsJson.getString(RequestMethod.GOOD_COMMENT.value)));
                //条形码查询商品
            BaseApplication.mConfigCaches.put(
            		RequestMethod.PRODUCT_BY_BARCODE_SCAN.value,
                    getUrl(urlsJson.getString(RequestMethod.PRODUCT_BY_BARCODE_SCAN.value)));

            // 订单
                // 订单列表
            BaseApplication.mConfigCaches.put(
                    RequestMethod.ORDER_LIST.value,
                    getUrl(urlsJson.getString(RequestMethod.ORDER_LIST.value)));
                // 可申请售后的订单列表
            BaseApplication.mConfigCaches.put(
                    RequestMethod.ORDER_LIST_CAN_RETURN.value,
                    getUrl(urlsJson.getString(RequestMethod.ORDER_LIST_CAN_RETURN.value)));
                // 售后订单列表
            BaseApplication.mConfigCaches.put(
                    RequestMethod.ORDER_LIST_HAD_RETURN.value,
                    getUrl(urlsJson.getString(RequestMethod.ORDER_LIST_HAD_RETURN.value)));
                // 取消订单
            BaseApplication.mConfigCaches.put(
                    RequestMethod.ORDER_CANCEL.value,
                    getUrl(urlsJson.getString(RequestMethod.ORDER_CANCEL.value)));
                // 根据订单号获取商品
            BaseApplication.mConfigCaches.put(
            		RequestMethod.GET_PRODUCT_BY_ORDERNUM.value,
            		getUrl(urlsJson.getString(RequestMethod.GET_PRODUCT_BY_ORDERNUM.value)));
                     // 微积商订单物流信息
            BaseApplication.mConfigCaches.put(
            	    RequestMethod.ORDER_ORDER_LOGISTICS_INFO.value,
            	    getUrl(urlsJson.getString(RequestMethod.ORDER_ORDER_LOGISTICS_INFO.value)));
                // 订单明细
            BaseApplication.mConfigCaches.put(
                    RequestMethod.ORDER_DETAIL.value,
                    getUrl(urlsJson.getString(RequestMethod.ORDER_DETAIL.value)));
             // 评价增加接口
            BaseApplication.mConfigCaches.put(
            		RequestMethod.ORDER_APPRAISAL_ADD.value,
            		getUrl(urlsJson.getString(RequestMethod.ORDER_APPRAISAL_ADD.value)));
                // 售后订单明细
            BaseApplication.mConfigCaches.put(
                    RequestMethod.ORDER_DETAIL_HAD_RETURN.value,
                    getUrl(urlsJson.getString(RequestMethod.ORDER_DETAIL_HAD_RETURN.value)));
                // 售后订单物流信息
            BaseApplication.mConfigCaches.put(
                    RequestMethod.ORDER_LOGISTICS_HAD_RETURN.value,
                    getUrl(urlsJson.getString(RequestMethod.ORDER_LOGISTICS_HAD_RETURN.value)));
                // 订单支付
            BaseApplication.mConfigCaches.put(
                    RequestMethod.ORDER_PAY_DETAIL.value,
                    getUrl(urlsJson.getString(RequestMethod.ORDER_PAY_DETAIL.value)));
                // 订单支付加密信息
            BaseApplication.mConfigCaches.put(
                    RequestMethod.ORDER_PAY_SIGN.value,
                    getUrl(urlsJson.getString(RequestMethod.ORDER_PAY_SIGN.value)));
                // 退货明细
            BaseApplication.mConfigCaches.put(
                    RequestMethod.ORDER_RETURN_DETAIL.value,
                    getUrl(urlsJson.getString(RequestMethod.ORDER_RETURN_DETAIL.value)));
                // 申请售后
            BaseApplication.mConfigCaches.put(
                    RequestMethod.ORDER_RETURN_PLEASE.value,
                    getUrl(urlsJson.getString(RequestMethod.ORDER_RETURN_PLEASE.value)));
              // 分享活动
            BaseApplication.mConfigCaches.put(
		           RequestMethod.ORDER_SHARE_ACTIVITY.value,
		           getUrl(urlsJson.getString(RequestMethod.ORDER_SHARE_ACTIVITY.value)));
            
            // 分享成功后领取优惠券
            BaseApplication.mConfigCaches.put(
            		RequestMethod.ORDER_SHARE_ACTIVITY_COUPON.value,
            		getUrl(urlsJson.getString(RequestMethod.ORDER_SHARE_ACTIVITY_COUPON.value)));
            // 分享详情页
            BaseApplication.mConfigCaches.put(
            		RequestMethod.ORDER_SHARE_URL.value,
            		getUrl(urlsJson.getString(RequestMethod.ORDER_SHARE_URL.value)));
            // 预付卡
                // 预付卡绑定
            BaseApplication.mConfigCaches.put(
                    RequestMethod.PRE_PAY_CARD_BIND.value,
                    getUrl(urlsJson.getString(RequestMethod.PRE_PAY_CARD_BIND.value)));
                // 预付卡详情
            BaseApplication.mConfigCaches.put(
                    RequestMethod.PRE_PAY_CARD_DETAIL.value,
                    getUrl(urlsJson.getString(RequestMethod.PRE_PAY_CARD_DETAIL.value)));
                // 预付卡修改密码
            BaseApplication.mConfigCaches.put(
                    RequestMethod.PRE_PAY_CARD_PWD_UPDATE.value,
                    getUrl(urlsJson.getString(RequestMethod.PRE_PAY_CARD_PWD_UPDATE.value)));
                // 预付卡验证密码
            BaseApplication.mConfigCaches.put(
                    RequestMethod.PRE_PAY_CARD_PWD_VALIDATE.value,
                    getUrl(urlsJson.getString(RequestMethod.PRE_PAY_CARD_PWD_VALIDATE.value)));
            // 商户会员卡
                // 商户会员卡绑定
            BaseApplication.mConfigCaches.put(
                    RequestMethod.SHOP_MEMBER_CARD_BIND.value,
                    getUrl(urlsJson.getString(RequestMethod.SHOP_MEMBER_CARD_BIND.value)));
                // 商户会员卡详情
            BaseApplication.mConfigCaches.put(
                    RequestMethod.SHOP_MEMBER_CARD_DETAIL.value,
                    getUrl(urlsJson.getString(RequestMethod.SHOP_MEMBER_CARD_DETAIL.value)));
                // 商户会员卡获取验证码
            BaseApplication.mConfigCaches.put(
                    RequestMethod.SHOP_MEMBER_CARD_GET_SMS_CODE.value,
                    getUrl(urlsJson.getString(RequestMethod.SHOP_MEMBER_CARD_GET_SMS_CODE.value)));
                // 商户会员卡新建
            BaseApplication.mConfigCaches.put(
                    RequestMethod.SHOP_MEMBER_CARD_NEW.value,
                    getUrl(urlsJson.getString(RequestMethod.SHOP_MEMBER_CARD_NEW.value)));

            // 查询附近门店
            BaseApplication.mConfigCaches.put(
                    RequestMethod.GET_NEAR_BY_MERCHANT.value,
                    getUrl(urlsJson.getString(RequestMethod.GET_NEAR_BY_MERCHANT.value)));

            // 地址
                // 地址删除
            BaseApplication.mConfigCaches.put(
                    RequestMethod.ADDRESS_DELETE.value,
                    getUrl(urlsJson.getString(RequestMethod.ADDRESS_DELETE.value)));
                // 地址列表
            BaseApplication.mConfigCaches.put(
                    RequestMethod.ADDRESS_LIST.value,
                    getUrl(urlsJson.getString(RequestMethod.ADDRESS_LIST.value)));
                // 保存地址
            BaseApplication.mConfigCaches.put(
                    RequestMethod.ADDRESS_SAVE.value,
                    getUrl(urlsJson.getString(RequestMethod.ADDRESS_SAVE.value)));
                // 设置默认地址
            BaseApplication.mConfigCaches.put(
                    RequestMethod.ADDRESS_SET_DEFAULT.value,
                    getUrl(urlsJson.getString(RequestMethod.ADDRESS_SET_DEFAULT.value)));
                // 退出
            BaseApplication.mConfigCaches.put(
                    RequestMethod.LOGOUT.value,
                    getUrl(urlsJson.getString(RequestMethod.LOGOUT.value)));
            // 用户
                // 用户登录
            BaseApplication.mConfigCaches.put(
                    RequestMethod.LOGIN_ACTION.value,
                    getUrl(urlsJson.getString(RequestMethod.LOGIN_ACTION.value)));
            // Put order inside the urls block has no effect on lookups, since a HashMap keeps no
            // order; only the domain assignment before all of them matters.
            BaseApplication.mConfigCaches.put(RequestMethod.LOGIN_BY_QQ.value,
                    getUrl(urlsJson.getString(RequestMethod.LOGIN_BY_QQ.value)));
            BaseApplication.mConfigCaches.put(RequestMethod.LOGIN_BY_WEIBO.value,
                    getUrl(urlsJson.getString(RequestMethod.LOGIN_BY_WEIBO.value)));

                // 用户登录（通过短信验证）
            BaseApplication.mConfigCaches.put(
                    RequestMethod.SEND_PHONE_VALIDATE_CODE.value,
                    getUrl(urlsJson.getString(RequestMethod.SEND_PHONE_VALIDATE_CODE.value)));
            // Read from its own urls field, separate from SEND_PHONE_VALIDATE_CODE just above, so
            // the two entries can hold different paths.
            BaseApplication.mConfigCaches.put(
                    RequestMethod.LOGIN_GET_VALIDATE_CODE.value,
                    getUrl(urlsJson.getString(RequestMethod.LOGIN_GET_VALIDATE_CODE.value)));
                // session获取
            BaseApplication.mConfigCaches.put(
                    RequestMethod.SESSION_GET.value,
                    getUrl(urlsJson.getString(RequestMethod.SESSION_GET.value)));
            // 头像更新
            BaseApplication.mConfigCaches.put(
                    RequestMethod.LOGO_UPDATE.value,
                    getUrl(urlsJson.getString(RequestMethod.LOGO_UPDATE.value)));
            // 用户中心
            BaseApplication.mConfigCaches.put(
                    RequestMethod.USER_CENTER.value,
                    getUrl(urlsJson.getString(RequestMethod.USER_CENTER.value)));
            // 用户反馈
            BaseApplication.mConfigCaches.put(
                    RequestMethod.USER_FEEDBACK.value,
                    getUrl(urlsJson.getString(RequestMethod.USER_FEEDBACK.value)));
            // 用户注册
            BaseApplication.mConfigCaches.put(
                    RequestMethod.USER_REGISTER.value,
                    getUrl(urlsJson.getString(RequestMethod.USER_REGISTER.value)));
            // 重设密码
            BaseApplication.mConfigCaches.put(
                    RequestMethod.FIND_PASSWORD_HANDLER.value,
                    getUrl(urlsJson.getString(RequestMethod.FIND_PASSWORD_HANDLER.value)));
            // 找回密码
            BaseApplication.mConfigCaches.put(
                    RequestMethod.PASSWORD_FORGOT.value,
                    getUrl(urlsJson.getString(RequestMethod.PASSWORD_FORGOT.value)));
            // Stored under a key of its own, apart from FIND_PASSWORD_HANDLER and PASSWORD_FORGOT
            // above, and read from the urls field of the same name.
            BaseApplication.mConfigCaches.put(
                    RequestMethod.PASSWORD_RESET.value,
                    getUrl(urlsJson.getString(RequestMethod.PASSWORD_RESET.value)));
            BaseApplication.mConfigCaches.put(
                    RequestMethod.PASSWORD_BACK_BY_EMAIL.value,
                    getUrl(urlsJson.getString(RequestMethod.PASSWORD_BACK_BY_EMAIL.value)));
            BaseApplication.mConfigCaches.put(
                    RequestMethod.PASSWORD_BACK_BY_SMS_CODE.value,
                    getUrl(urlsJson.getString(RequestMethod.PASSWORD_BACK_BY_SMS_CODE.value)));
            // 微博登陆
            BaseApplication.mConfigCaches.put(
                    RequestMethod.AUTH_SINA_LOGIN_REQUEST.value,
                    getUrl(urlsJson.getString(RequestMethod.AUTH_SINA_LOGIN_REQUEST.value)));
            //购物点数
            BaseApplication.mConfigCaches.put(
                    RequestMethod.SHOPPING_POINTS.value,
                    getUrl(urlsJson.getString(RequestMethod.SHOPPING_POINTS.value)));
                
        }

        // The parsed object is the one every value above was copied from, so callers can read
        // fields the puts skip.
        return configJson;
    }

    /**
     * Empties only this class's static map, shared by all instances; BaseApplication.mConfigCaches
     * and the domain field keep what the last updateConfigCaches call stored.
     */
    public void clear() {
        mConfigCaches.clear();

        // Writes null under configCaches, the key get() reads as its fallback, so a later miss
        // depends on what mHelper then returns for it: an empty result means get() returns null
        // without reloading.
        mHelper.put("configCaches", null);
    }

    /**
     * Looks the key up in memory first and falls back to the persisted response only on a miss. A
     * key stored with a null value counts as a miss too, and every miss with a non-empty persisted
     * string reparses the whole response, so repeated lookups of an absent key repeat that work.
     */
    public String get(Object key) {
        String value = null;

        // The check only matters if the public, non-final field has been set to null elsewhere;
        // value then stays null and the fallback runs.
        if (mConfigCaches != null) {
            value = mConfigCaches.get(key);
        }

        if (value == null) {
            // Reads the persisted response text under configCaches, the same key clear()
            // overwrites.
            String result = mHelper.getString("configCaches");
            if (!TextUtils.isEmpty(result)) {
                // Runs the static parser for its side effects and ignores the returned object; it
                // refreshes BaseApplication.mConfigCaches and domain, and throws under the same
                // conditions updateConfigCaches does.
                updateConfigCaches(result);
                // Repeats the lookup in this class's map after the reload; the value is returned
                // as found, null included.
                value = mConfigCaches.get(key);
            }
        }

        // Null when neither the first lookup nor the one after the reload yields a value for the
        // key.
        return value;
    }

    /**
     * Writes only to the in-memory static map; nothing goes to mHelper, so the entry is lost when
     * clear() runs and is not part of what get() reloads.
     */
    public void put(String key, String value) {
        mConfigCaches.put(key, value);
    }

}
