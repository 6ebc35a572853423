/*
 * Central holder for app-wide constants and mutable shared state: third-party ids, directories
 * derived from AppConstants, the page size, Intent extra keys, statistics names, and static fields
 * that screens read and write at runtime. Several constants are aliases that hold the same value
 * as another, so either name gives the same result. The runtime fields are plain statics with no
 * locking or reset logic here, so whoever writes them controls their order and visibility.
 * Constants extends this class, and EwjConstants copies values from it.
 */
package com.britevel.cre.crv.ewj.constants;

import com.britevel.cre.crv.ewj.bean.AddressInfoBean;
import com.britevel.cre.crv.ewj.bean.CatalogBean;
import com.britevel.cre.crv.ewj.bean.ChannelEntranceBean;
import com.britevel.cre.crv.ewj.bean.CityInfoBean;
import com.britevel.cre.crv.ewj.bean.OrderBean;
import com.britevel.cre.crv.ewj.bean.SearchBean;
import com.britevel.cre.crv.ewj.response.home.GetHomeMainPageResponse;
import com.britevel.cre.crv.lib.common.AppConstants;

import java.util.HashMap;
import java.util.List;

/**
 * 应用全局配置、共享状态及 Intent 参数名
 */
public class AppConfig {

	// 第三方平台 appId / key
	public static final String apiKey = "YOUR_BAIDU_API_KEY";
	public static final String apiSecret = "YOUR_BAIDU_PUSH_API_KEY";
	public static final String qqAppId = "YOUR_WEIBO_APP_KEY";
	public static final String weixinAppId = "YOUR_WEIXIN_APP_ID";
	public static final String weixinPayAppId = "YOUR_WEIXIN_PAY_APP_ID";

	// 目录
	public static final String tempDir = AppConstants.tempDir;
	public static final String appCacheDir = AppConstants.appCacheDir;
	/**
	 * rootDir and "patch" are joined with no separator, so rootDir must end with one for this to
	 * name a subdirectory.
	 */
	public static final String patchDirectory = AppConstants.rootDir + "patch";
	public static final String WEB_CACHE_PATH = appCacheDir;

	// 分页
	public static final int pageSize = AppConstants.defaultPageSize;
	/**
	 * Alias of pageSize, so both names give the same page size.
	 */
	public static final int PAGE_SIZE = pageSize;

	// Intent 参数名
	public static final String channelCatalogType = "channel_catalog_type";
	public static final String channelCatalogLevel = "channel_catalog_level";
	public static final String channelCatalogData = "channel_catalog_data";
	public static final String channelTitleName = "channel_title_name";
	public static final String channelActivityListType = "channel_activity_list_type";
	/**
	 * These aliases share their string with the keys above, so an extra put under one name is read
	 * under the other.
	 */
	public static final String EXTRA_CHANNEL_TYPE = channelCatalogType;
	public static final String EXTRA_CATALOG_LEVEL = channelCatalogLevel;
	public static final String EXTRA_CATALOG_ID = channelCatalogData;
	/**
	 * Push extras are matched by these string values, so sender and receiver must use the same
	 * constant.
	 */
	public static final String isFromPushKey = "is_from_push";
	public static final String extraKey = "push_channel_type";
	public static final String extraTitle = "push_shop_id";
	public static final String extraImage = "push_values";
	public static final String shopIdKey = "push_url";
	public static final String shopNameKey = "push_title";
	public static final String pushValuesKey = "push_source";

	// 统计用的频道名及事件名
	public static final String homeTabName = "home";
	public static final String wanJiaSongTabName = "wjs_tab";
	public static final String WJS_CHANNEL = "wjs";
	public static final String enjoyCityName = "enjoy_city";
	public static final String channelCode = "cross_border";
	public static final String goodsShareKey = "goods_share";

	// 运行时状态
	public static String currentCity = "";
	public static String currentShopId;
	public static String sessionToken;
	public static String startTimestamp;
	public static String pushUrl;
	public static boolean isNetworkReady;
	public static boolean isCartVisible;
	public static boolean hasLoadedCatalog;
	public static boolean isInitialized;
	public static boolean isShowingGuide;

	/**
	 * These caches stay null until some screen assigns them, so readers must check for null.
	 */
	public static GetHomeMainPageResponse homeMainPageResponse;
	public static HashMap<String, List<CatalogBean>> catalogMap;
	public static List<CityInfoBean> cityInfoList;
	public static List<AddressInfoBean> addressList;
	public static List<ChannelEntranceBean> channelEntranceList;
	public static List<SearchBean> searchList;
	public static List<OrderBean> orderList;
}
