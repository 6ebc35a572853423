/*
 * Keeps app configuration strings in memory and can rebuild them from a JSON document that
 * FileUtils reads and deletes under the name configCaches.json. The caches map and domain are
 * static, so every ConfigCache instance sees the same entries. put writes to the map and get reads
 * it; on a miss, get reads the file, passes it to updateConfigCaches and then looks in the map
 * again. clear empties the map and deletes the file. updateConfigCaches copies top-level,
 * merchants, encrypt and urls values into BaseApplication.mConfigCaches under RequestMethod keys,
 * and resolveUrl prefixes relative URLs with domain, which must therefore be assigned before any
 * URL is resolved.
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
 * Holds a Context for file access; all cached values live in static state, so constructing several
 * instances does not create separate caches.
 */
public class ConfigCache {
    /**
     * Built from the same Context in the constructor; no method shown here reads it.
     */
    protected ActivityHelper fileCacheStore;
    /**
     * Base prefix for relative URLs, shared by all instances and by the static methods. It is
     * overwritten on every updateConfigCaches call with a non-empty string, and resolveUrl reads
     * it, so it holds whatever the most recently parsed JSON gave.
     */
    public static String domain;
    /**
     * Static, process-wide key/value store behind put, get and clear; a value written through one
     * instance is visible through every other.
     */
    public static Map<String, String> caches = new HashMap<String, String>();
    /**
     * Passed to FileUtils so get and clear can reach configCaches.json.
     */
    Context context;

    public ConfigCache(Context context) {
        // The Context is kept both here and in the context field, which the file operations in get
        // and clear rely on.
        fileCacheStore = new ActivityHelper(context);
        this.context = context;
    }

    public void put(String key, String obj) {
        // Writes only to memory; nothing is persisted to configCaches.json, so a value put here is
        // lost once clear runs or the static map is emptied.
        caches.put(key, obj);
    }

    /**
     * Clears both layers so a later miss in get finds no file to fall back to and returns null.
     */
    public void clear() {
        // Memory goes first; the file deletion below then removes the only fallback source for
        // get.
        caches.clear();
        FileUtils.deleteFile(context, "configCaches.json");
    }

    /**
     * Looks the key up in the static map and, only when that yields null, falls back to the file;
     * a key stored with a null value is treated like a missing one and also triggers the file
     * read.
     */
    public String get(Object key) {
        // Stays null unless one of the lookups below finds the key, so callers must handle a null
        // result.
        String ojb = null;
        if (caches != null) {
            ojb = caches.get(key);
        }
        // A miss, not a hit, is what causes disk I/O, so repeated lookups of an absent key read
        // and parse the file each time.
        if (ojb == null) {
            // Reads the whole stored JSON text; an empty or null result means there is nothing to
            // rebuild from.
            String str = FileUtils.readFile(context, "configCaches.json");
            // Skipping parsing on empty input keeps updateConfigCaches from running, so get then
            // returns null.
            if (!TextUtils.isEmpty(str)) {
                // Parses the stored JSON and refreshes domain and BaseApplication.mConfigCaches
                // from it before the retry below.
                updateConfigCaches(str);
                // Second lookup in the same static map after the file has been processed; if the
                // key is still absent it returns null.
                ojb = caches.get(key);
            }
        }
        return ojb;
    }

    /**
     * Parses jsonStr and publishes its values into BaseApplication.mConfigCaches, returning the
     * parsed object, or null when jsonStr is empty and nothing is changed. The input must contain
     * the nested objects merchants, encrypt and urls, because each is read without a null check.
     */
    public static JSONObject updateConfigCaches(String jsonStr) {
        JSONObject jsonObject = null;
        if (!TextUtils.isEmpty(jsonStr)) {
            // fastjson builds a JSONObject whose getString and getJSONObject calls below read
            // individual fields.
            jsonObject = JSONObject.parseObject(jsonStr);
            // Assigned before any resolveUrl call, because every URL entry below is prefixed with
            // this value when it is relative.
            domain = jsonObject.getString("domain");
            // The domain entry is stored as given, without resolveUrl, so it is not prefixed with
            // itself.
            BaseApplication.mConfigCaches.put(RequestMethod.DOMAIN.value, jsonObject.getString("domain"));
            // Flag-style and version values are copied as raw strings and never passed through
            // resolveUrl.
            BaseApplication.mConfigCaches.put(RequestMethod.CLEAR_CACHES.value, jsonObject.getString("clearCache"));
            BaseApplication.mConfigCaches.put(RequestMethod.ADDRESS_VER.value, jsonObject.getString("addreseLibVer"));
            // From here, top-level URL fields are looked up by the same RequestMethod value used
            // as the cache key, then made absolute.
            BaseApplication.mConfigCaches.put(RequestMethod.WAP_SHARE_WEB_URL.value, resolveUrl(jsonObject.getString(RequestMethod.WAP_SHARE_WEB_URL.value)));
            BaseApplication.mConfigCaches.put(RequestMethod.COPY_URL.value, resolveUrl(jsonObject.getString(RequestMethod.COPY_URL.value)));
            BaseApplication.mConfigCaches.put(RequestMethod.WJS_SHARE_WEB_URL.value, resolveUrl(jsonObject.getString(RequestMethod.WJS_SHARE_WEB_URL.value)));
            // Copied raw like the other non-URL settings above.
            BaseApplication.mConfigCaches.put(RequestMethod.SHOW_CROSS_MARKETPRICE.value, jsonObject.getString(RequestMethod.SHOW_CROSS_MARKETPRICE.value));
            // A missing merchants object makes the next line dereference null, so merchants is
            // required.
            JSONObject merchants = jsonObject.getJSONObject("merchants");
            // Store identifiers come from the merchants object and are copied without URL
            // resolution.
            BaseApplication.mConfigCaches.put(RequestMethod.OLE_SHOP_ID.value, merchants.getString("ole"));
            BaseApplication.mConfigCaches.put(RequestMethod.M_OLE.value, merchants.getString("ole_goods"));
            BaseApplication.mConfigCaches.put(RequestMethod.M.value, merchants.getString("wjs_goods"));
            // Key and id values under encrypt are stored as plain strings; encrypt is required in
            // the same way merchants is.
            JSONObject encrypt = jsonObject.getJSONObject("encrypt");
            BaseApplication.mConfigCaches.put(RequestMethod.APPKEY.value, encrypt.getString("appkey"));
            BaseApplication.mConfigCaches.put(RequestMethod.APPID.value, encrypt.getString("appid"));
            // Every remaining entry comes from urls, and each JSON key matches the RequestMethod
            // value it is stored under, so adding an endpoint means adding the key to both the
            // JSON and RequestMethod.
            JSONObject urls = jsonObject.getJSONObject("urls");
            BaseApplication.mConfigCaches.put(RequestMethod.CITYS.value, resolveUrl(urls.getString(RequestMethod.CITYS.value)));
            BaseApplication.mConfigCaches.put(RequestMethod.HOME_PAGE.value, resolveUrl(urls.getString(RequestMethod.HOME_PAGE.value)));
            BaseApplication.mConfigCaches.put(RequestMethod.WJS_HOME_PAGE.value, resolveUrl(urls.getString(RequestMethod.WJS_HOME_PAGE.value)));
            BaseApplication.mConfigCaches.put(RequestMethod.WJS_CATATLOG.value, resolveUrl(urls.getString(RequestMethod.WJS_CATATLOG.value)));
            BaseApplication.mConfigCaches.put(RequestMethod.WJS_FRESH_GOODS.value, resolveUrl(urls.getString(RequestMethod.WJS_FRESH_GOODS.value)));
            BaseApplication.mConfigCaches.put(RequestMethod.WJS_GOODS_BUNDLED.value, resolveUrl(urls.getString(RequestMethod.WJS_GOODS_BUNDLED.value)));
            BaseApplication.mConfigCaches.put(RequestMethod.WJS_ORDER_LOGISTICS.value, resolveUrl(urls.getString(RequestMethod.WJS_ORDER_LOGISTICS.value)));
            BaseApplication.mConfigCaches.put(RequestMethod.WJS_SCARE_BUYING.value, resolveUrl(urls.getString(RequestMethod.WJS_SCARE_BUYING.value)));
            BaseApplication.mConfigCaches.put(RequestMethod.WJS_SURPRISE_PRICE.value, resolveUrl(urls.getString(RequestMethod.WJS_SURPRISE_PRICE.value)));

            // Home page and activity endpoints follow the same lookup-and-resolve pattern as the
            // lines above.
            BaseApplication.mConfigCaches.put(RequestMethod.EARTH_HOME_PAGE.value, resolveUrl(urls.getString(RequestMethod.EARTH_HOME_PAGE.value)));
            BaseApplication.mConfigCaches.put(RequestMethod.ENJOY_SZ_HOME_PAGE.value, resolveUrl(urls.getString(RequestMethod.ENJOY_SZ_HOME_PAGE.value)));
            BaseApplication.mConfigCaches.put(RequestMethod.ENJOY_SZ_ACTIVITY_1.value, resolveUrl(urls.getString(RequestMethod.ENJOY_SZ_ACTIVITY_1.value)));
            BaseApplication.mConfigCaches.put(RequestMethod.ENJOY_SZ_ACTIVITY_2.value, resolveUrl(urls.getString(RequestMethod.ENJOY_SZ_ACTIVITY_2.value)));
            BaseApplication.mConfigCaches.put(RequestMethod.ENJOY_SZ_ACTIVITY_3.value, resolveUrl(urls.getString(RequestMethod.ENJOY_SZ_ACTIVITY_3.value)));
            BaseApplication.mConfigCaches.put(RequestMethod.ENJOY_SZ_ACTIVITY_4.value, resolveUrl(urls.getString(RequestMethod.ENJOY_SZ_ACTIVITY_4.value)));
            BaseApplication.mConfigCaches.put(RequestMethod.ENJOY_SZ_ACTIVITY_5.value, resolveUrl(urls.getString(RequestMethod.ENJOY_SZ_ACTIVITY_5.value)));
            BaseApplication.mConfigCaches.put(RequestMethod.ENJOY_SZ_BRAND_ACTIVITY_1.value, resolveUrl(urls.getString(RequestMethod.ENJOY_SZ_BRAND_ACTIVITY_1.value)));
            BaseApplication.mConfigCaches.put(RequestMethod.ENJOY_SZ_BRAND_ACTIVITY_2.value, resolveUrl(urls.getString(RequestMethod.ENJOY_SZ_BRAND_ACTIVITY_2.value)));
            BaseApplication.mConfigCaches.put(RequestMethod.OLE_HOME_PAGE.value, resolveUrl(urls.getString(RequestMethod.OLE_HOME_PAGE.value)));
            BaseApplication.mConfigCaches.put(RequestMethod.OLE_CATATLOG.value, resolveUrl(urls.getString(RequestMethod.OLE_CATATLOG.value)));

            // Order form and cart endpoints, resolved against domain like every other urls entry.
            BaseApplication.mConfigCaches.put(RequestMethod.OLE_ORDER_FORM.value, resolveUrl(urls.getString(RequestMethod.OLE_ORDER_FORM.value)));
            BaseApplication.mConfigCaches.put(RequestMethod.NEW_ORDER_FORM.value, resolveUrl(urls.getString(RequestMethod.NEW_ORDER_FORM.value)));
            BaseApplication.mConfigCaches.put(RequestMethod.CART_URL.value, resolveUrl(urls.getString(RequestMethod.CART_URL.value)));
            BaseApplication.mConfigCaches.put(RequestMethod.CART_COUNT.value, resolveUrl(urls.getString(RequestMethod.CART_COUNT.value)));

            BaseApplication.mConfigCaches.put(RequestMethod.FAVOR_PAGE_URL.value, resolveUrl(urls.getString(RequestMethod.FAVOR_PAGE_URL.value)));
            BaseApplication.mConfigCaches.put(RequestMethod.MY_ACCESS_PAGE_URL.value, resolveUrl(urls.getString(RequestMethod.MY_ACCESS_PAGE_URL.value)));
            BaseApplication.mConfigCaches.put(RequestMethod.MY_SAFE_CENTER_PAGE_URL.value, resolveUrl(urls.getString(RequestMethod.MY_SAFE_CENTER_PAGE_URL.value)));
            BaseApplication.mConfigCaches.put(RequestMethod.MY_HELP_CENTER.value, resolveUrl(urls.getString(RequestMethod.MY_HELP_CENTER.value)));
            BaseApplication.mConfigCaches.put(RequestMethod.MY_COUPON_PAGE.value, resolveUrl(urls.getString(RequestMethod.MY_COUPON_PAGE.value)));
            BaseApplication.mConfigCaches.put(RequestMethod.MY_ACCOUNT_LIST_PAGE.value, resolveUrl(urls.getString(RequestMethod.MY_ACCOUNT_LIST_PAGE.value)));
            BaseApplication.mConfigCaches.put(RequestMethod.AGREEMENT_PAGE.value, resolveUrl(urls.getString(RequestMethod.AGREEMENT_PAGE.value)));
            BaseApplication.mConfigCaches.put(RequestMethod.GOOD_LIST.value, resolveUrl(urls.getString(RequestMethod.GOOD_LIST.value)));
            BaseApplication.mConfigCaches.put(RequestMethod.INFO_LIST.value, resolveUrl(urls.getString(RequestMethod.INFO_LIST.value)));
            BaseApplication.mConfigCaches.put(RequestMethod.INFO_LIKE.value, resolveUrl(urls.getString(RequestMethod.INFO_LIKE.value)));
            BaseApplication.mConfigCaches.put(RequestMethod.GOOD_LIST_FAV.value, resolveUrl(urls.getString(RequestMethod.GOOD_LIST_FAV.value)));
            BaseApplication.mConfigCaches.put(RequestMethod.GOOD_ADD_2_CART.value, resolveUrl(urls.getString(RequestMethod.GOOD_ADD_2_CART.value)));
            BaseApplication.mConfigCaches.put(RequestMethod.GOOD_ARRT.value, resolveUrl(urls.getString(RequestMethod.GOOD_ARRT.value)));
            BaseApplication.mConfigCaches.put(RequestMethod.GOOD_COMMENT_LIST.value, resolveUrl(urls.getString(RequestMethod.GOOD_COMMENT_LIST.value)));
            BaseApplication.mConfigCaches.put(RequestMethod.GOOD_DETAIL.value, resolveUrl(urls.getString(RequestMethod.GOOD_DETAIL.value)));
            BaseApplication.mConfigCaches.put(RequestMethod.GOOD_DETAIL_IMGS.value, resolveUrl(urls.getString(RequestMethod.GOOD_DETAIL_IMGS.value)));
            BaseApplication.mConfigCaches.put(RequestMethod.GOOD_FAV.value, resolveUrl(urls.getString(RequestMethod.GOOD_FAV.value)));
            BaseApplication.mConfigCaches.put(RequestMethod.GOOD_FAV_CANCEL.value, resolveUrl(urls.getString(RequestMethod.GOOD_FAV_CANCEL.value)));
            BaseApplication.mConfigCaches.put(RequestMethod.GOOD_SKU_PRICE.value, resolveUrl(urls.getString(RequestMethod.GOOD_SKU_PRICE.value)));
            BaseApplication.mConfigCaches.put(RequestMethod.GOOD_COMMENT.value, resolveUrl(urls.getString(RequestMethod.GOOD_COMMENT.value)));
            BaseApplication.mConfigCaches.put(RequestMethod.PRODUCT_BY_BARCODE_SCAN.value, resolveUrl(urls.getString(RequestMethod.PRODUCT_BY_BARCODE_SCAN.value)));

            // Order-related endpoints; the JSON key and the cache key are again the same
            // RequestMethod value.
            BaseApplication.mConfigCaches.put(RequestMethod.ORDER_LIST.value, resolveUrl(urls.getString(RequestMethod.ORDER_LIST.value)));
            BaseApplication.mConfigCaches.put(RequestMethod.ORDER_LIST_CAN_RETURN.value, resolveUrl(urls.getString(RequestMethod.ORDER_LIST_CAN_RETURN.value)));
            BaseApplication.mConfigCaches.put(RequestMethod.ORDER_LIST_HAD_RETURN.value, resolveUrl(urls.getString(RequestMethod.ORDER_LIST_HAD_RETURN.value)));
            BaseApplication.mConfigCaches.put(RequestMethod.ORDER_CANCEL.value, resolveUrl(urls.getString(RequestMethod.ORDER_CANCEL.value)));
            BaseApplication.mConfigCaches.put(RequestMethod.ORDER_DETAIL.value, resolveUrl(urls.getString(RequestMethod.ORDER_DETAIL.value)));
            BaseApplication.mConfigCaches.put(RequestMethod.ORDER_APPRAISAL_ADD.value, resolveUrl(urls.getString(RequestMethod.ORDER_APPRAISAL_ADD.value)));
            BaseApplication.mConfigCaches.put(RequestMethod.ADD_REL_APPRAISE.value, resolveUrl(urls.getString(RequestMethod.ADD_REL_APPRAISE.value)));
            BaseApplication.mConfigCaches.put(RequestMethod.GET_ORDER_APPRAISE.value, resolveUrl(urls.getString(RequestMethod.GET_ORDER_APPRAISE.value)));
            BaseApplication.mConfigCaches.put(RequestMethod.ORDER_DETAIL_HAD_RETURN.value, resolveUrl(urls.getString(RequestMethod.ORDER_DETAIL_HAD_RETURN.value)));
            BaseApplication.mConfigCaches.put(RequestMethod.ORDER_LOGISTICS_HAD_RETURN.value, resolveUrl(urls.getString(RequestMethod.ORDER_LOGISTICS_HAD_RETURN.value)));
            BaseApplication.mConfigCaches.put(RequestMethod.ORDER_PAY_DETAIL.value, resolveUrl(urls.getString(RequestMethod.ORDER_PAY_DETAIL.value)));
            BaseApplication.mConfigCaches.put(RequestMethod.ORDER_PAY_SIGN.value, resolveUrl(urls.getString(RequestMethod.ORDER_PAY_SIGN.value)));
            BaseApplication.mConfigCaches.put(RequestMethod.ORDER_RETURN_DETAIL.value, resolveUrl(urls.getString(RequestMethod.ORDER_RETURN_DETAIL.value)));
            BaseApplication.mConfigCaches.put(RequestMethod.ORDER_RETURN_PLEASE.value, resolveUrl(urls.getString(RequestMethod.ORDER_RETURN_PLEASE.value)));
            BaseApplication.mConfigCaches.put(RequestMethod.ORDER_ORDER_LOGISTICS_INFO.value, resolveUrl(urls.getString(RequestMethod.ORDER_ORDER_LOGISTICS_INFO.value)));

            BaseApplication.mConfigCaches.put(RequestMethod.ORDER_SHARE_ACTIVITY.value, resolveUrl(urls.getString(RequestMethod.ORDER_SHARE_ACTIVITY.value)));
            BaseApplication.mConfigCaches.put(RequestMethod.ORDER_SHARE_ACTIVITY_COUPON.value, resolveUrl(urls.getString(RequestMethod.ORDER_SHARE_ACTIVITY_COUPON.value)));
            BaseApplication.mConfigCaches.put(RequestMethod.ORDER_SHARE_URL.value, resolveUrl(urls.getString(RequestMethod.ORDER_SHARE_URL.value)));


            // Card binding and card detail endpoints follow the same pattern.
            BaseApplication.mConfigCaches.put(RequestMethod.PRE_PAY_CARD_BIND.value, resolveUrl(urls.getString(RequestMethod.PRE_PAY_CARD_BIND.value)));
            BaseApplication.mConfigCaches.put(RequestMethod.PRE_PAY_CARD_DETAIL.value, resolveUrl(urls.getString(RequestMethod.PRE_PAY_CARD_DETAIL.value)));
            BaseApplication.mConfigCaches.put(RequestMethod.PRE_PAY_CARD_PWD_UPDATE.value, resolveUrl(urls.getString(RequestMethod.PRE_PAY_CARD_PWD_UPDATE.value)));
            BaseApplication.mConfigCaches.put(RequestMethod.PRE_PAY_CARD_PWD_VALIDATE.value, resolveUrl(urls.getString(RequestMethod.PRE_PAY_CARD_PWD_VALIDATE.value)));
            BaseApplication.mConfigCaches.put(RequestMethod.SHOP_MEMBER_CARD_BIND.value, resolveUrl(urls.getString(RequestMethod.SHOP_MEMBER_CARD_BIND.value)));
            BaseApplication.mConfigCaches.put(RequestMethod.SHOP_MEMBER_CARD_DETAIL.value, resolveUrl(urls.getString(RequestMethod.SHOP_MEMBER_CARD_DETAIL.value)));
            BaseApplication.mConfigCaches.put(RequestMethod.SHOP_MEMBER_CARD_GET_SMS_CODE.value, resolveUrl(urls.getString(RequestMethod.SHOP_MEMBER_CARD_GET_SMS_CODE.value)));
            BaseApplication.mConfigCaches.put(RequestMethod.SHOP_MEMBER_CARD_NEW.value, resolveUrl(urls.getString(RequestMethod.SHOP_MEMBER_CARD_NEW.value)));

            // Merchant lookup, address and session endpoints follow the same pattern.
            BaseApplication.mConfigCaches.put(RequestMethod.GET_NEAR_BY_MERCHANT.value, resolveUrl(urls.getString(RequestMethod.GET_NEAR_BY_MERCHANT.value)));
            BaseApplication.mConfigCaches.put(RequestMethod.ADDRESS_DELETE.value, resolveUrl(urls.getString(RequestMethod.ADDRESS_DELETE.value)));
            BaseApplication.mConfigCaches.put(RequestMethod.ADDRESS_LIST.value, resolveUrl(urls.getString(RequestMethod.ADDRESS_LIST.value)));
            BaseApplication.mConfigCaches.put(RequestMethod.ADDRESS_SAVE.value, resolveUrl(urls.getString(RequestMethod.ADDRESS_SAVE.value)));
            BaseApplication.mConfigCaches.put(RequestMethod.ADDRESS_SET_DEFAULT.value, resolveUrl(urls.getString(RequestMethod.ADDRESS_SET_DEFAULT.value)));
            BaseApplication.mConfigCaches.put(RequestMethod.LOGOUT.value, resolveUrl(urls.getString(RequestMethod.LOGOUT.value)));
            BaseApplication.mConfigCaches.put(RequestMethod.AUTO_LOGIN.value, resolveUrl(urls.getString(RequestMethod.AUTO_LOGIN.value)));

            // Login and validation-code endpoints follow the same pattern.
            BaseApplication.mConfigCaches.put(RequestMethod.LOGIN_ACTION.value, resolveUrl(urls.getString(RequestMethod.LOGIN_ACTION.value)));
            BaseApplication.mConfigCaches.put(RequestMethod.LOGIN_BY_QQ.value, resolveUrl(urls.getString(RequestMethod.LOGIN_BY_QQ.value)));
            BaseApplication.mConfigCaches.put(RequestMethod.LOGIN_BY_WEIBO.value, resolveUrl(urls.getString(RequestMethod.LOGIN_BY_WEIBO.value)));
            BaseApplication.mConfigCaches.put(RequestMethod.SEND_PHONE_VALIDATE_CODE.value, resolveUrl(urls.getString(RequestMethod.SEND_PHONE_VALIDATE_CODE.value)));
            BaseApplication.mConfigCaches.put(RequestMethod.LOGIN_GET_VALIDATE_CODE.value, resolveUrl(urls.getString(RequestMethod.LOGIN_GET_VALIDATE_CODE.value)));
            BaseApplication.mConfigCaches.put(RequestMethod.SESSION_GET.value, resolveUrl(urls.getString(RequestMethod.SESSION_GET.value)));

            BaseApplication.mConfigCaches.put(RequestMethod.LOGO_UPDATE.value, resolveUrl(urls.getString(RequestMethod.LOGO_UPDATE.value)));
            BaseApplication.mConfigCaches.put(RequestMethod.UPLOAD_FILE.value, resolveUrl(urls.getString(RequestMethod.UPLOAD_FILE.value)));
            BaseApplication.mConfigCaches.put(RequestMethod.USER_CENTER.value, resolveUrl(urls.getString(RequestMethod.USER_CENTER.value)));
            BaseApplication.mConfigCaches.put(RequestMethod.USER_FEEDBACK.value, resolveUrl(urls.getString(RequestMethod.USER_FEEDBACK.value)));
            BaseApplication.mConfigCaches.put(RequestMethod.USER_REGISTER.value, resolveUrl(urls.getString(RequestMethod.USER_REGISTER.value)));
            BaseApplication.mConfigCaches.put(RequestMethod.CHECK_PHONE_VALIDATECODE.value, resolveUrl(urls.getString(RequestMethod.CHECK_PHONE_VALIDATECODE.value)));
            BaseApplication.mConfigCaches.put(RequestMethod.PASSWORD_FORGOT_V2.value, resolveUrl(urls.getString(RequestMethod.PASSWORD_FORGOT_V2.value)));
            BaseApplication.mConfigCaches.put(RequestMethod.PASSWORD_RESET_V2.value, resolveUrl(urls.getString(RequestMethod.PASSWORD_RESET_V2.value)));


            // Registration and password-recovery endpoints follow the same pattern.
            BaseApplication.mConfigCaches.put(RequestMethod.QUICK_REGISTER.value, resolveUrl(urls.getString(RequestMethod.QUICK_REGISTER.value)));
            BaseApplication.mConfigCaches.put(RequestMethod.QUICK_LOGIN.value, resolveUrl(urls.getString(RequestMethod.QUICK_LOGIN.value)));
            BaseApplication.mConfigCaches.put(RequestMethod.FIND_PASSWORD_HANDLER.value, resolveUrl(urls.getString(RequestMethod.FIND_PASSWORD_HANDLER.value)));
            BaseApplication.mConfigCaches.put(RequestMethod.PASSWORD_FORGOT.value, resolveUrl(urls.getString(RequestMethod.PASSWORD_FORGOT.value)));
            BaseApplication.mConfigCaches.put(RequestMethod.PASSWORD_RESET.value, resolveUrl(urls.getString(RequestMethod.PASSWORD_RESET.value)));
            BaseApplication.mConfigCaches.put(RequestMethod.PASSWORD_BACK_BY_EMAIL.value, resolveUrl(urls.getString(RequestMethod.PASSWORD_BACK_BY_EMAIL.value)));
            BaseApplication.mConfigCaches.put(RequestMethod.PASSWORD_BACK_BY_SMS_CODE.value, resolveUrl(urls.getString(RequestMethod.PASSWORD_BACK_BY_SMS_CODE.value)));

            BaseApplication.mConfigCaches.put(RequestMethod.AUTH_SINA_LOGIN_REQUEST.value, resolveUrl(urls.getString(RequestMethod.AUTH_SINA_LOGIN_REQUEST.value)));
            BaseApplication.mConfigCaches.put(RequestMethod.SHOPPING_POINTS.value, resolveUrl(urls.getString(RequestMethod.SHOPPING_POINTS.value)));
            BaseApplication.mConfigCaches.put(RequestMethod.GET_PRODUCT_BY_ORDERNUM.value, resolveUrl(urls.getString(RequestMethod.GET_PRODUCT_BY_ORDERNUM.value)));
            BaseApplication.mConfigCaches.put(RequestMethod.GET_SERVER_TIME.value, resolveUrl(urls.getString(RequestMethod.GET_SERVER_TIME.value)));
            BaseApplication.mConfigCaches.put(RequestMethod.GOOD_COMBO.value, resolveUrl(urls.getString(RequestMethod.GOOD_COMBO.value)));
            BaseApplication.mConfigCaches.put(RequestMethod.ADD_COMBIPRODUCT_TO_CART.value, resolveUrl(urls.getString(RequestMethod.ADD_COMBIPRODUCT_TO_CART.value)));
            BaseApplication.mConfigCaches.put(RequestMethod.PRODUCTCANDELIVERY.value, resolveUrl(urls.getString(RequestMethod.PRODUCTCANDELIVERY.value)));

            // Writes the ENJOY_SZ_HOME_PAGE entry a second time with the same resolved value as
            // before, then continues with the last few page URLs.
            BaseApplication.mConfigCaches.put(RequestMethod.ENJOY_SZ_HOME_PAGE.value, resolveUrl(urls.getString(RequestMethod.ENJOY_SZ_HOME_PAGE.value)));
            BaseApplication.mConfigCaches.put(RequestMethod.ENJOY_CITY_HOME_PAGE.value, resolveUrl(urls.getString(RequestMethod.ENJOY_CITY_HOME_PAGE.value)));
            BaseApplication.mConfigCaches.put(RequestMethod.GLOBLE_BUY_HOME_PAGE.value, resolveUrl(urls.getString(RequestMethod.GLOBLE_BUY_HOME_PAGE.value)));
            BaseApplication.mConfigCaches.put(RequestMethod.SECKILLING_DATA.value, resolveUrl(urls.getString(RequestMethod.SECKILLING_DATA.value)));
        }
        // Returns the parsed object so callers can read fields that are not copied into the cache;
        // the result is null only when jsonStr was empty.
        return jsonObject;
    }

    // Prefixes relative URLs with the configured domain; absolute http/https URLs are returned as is.
    private static String resolveUrl(String url) {
        // Anything not starting with either scheme is treated as relative, including an empty
        // string, which yields domain on its own.
        if (TextUtils.isEmpty(url) || (!url.startsWith("http://") && !url.startsWith("https://"))) {
            // Plain concatenation with no separator handling: with domain "D", the input "/cart"
            // becomes "D/cart" and "cart" becomes "Dcart", so stored paths must carry their own
            // leading slash.
            return domain + url;
        } else {
            // Absolute URLs bypass domain entirely, so they are not affected by a domain change.
            return url;
        }
    }
}
