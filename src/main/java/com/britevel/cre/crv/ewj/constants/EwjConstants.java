/*
 * Older constant names whose values are copied from AppConfig when the class loads, plus a channel
 * classify key and some mutable statics of its own (shop id, pay success URL, cart select-all
 * flag, catalogs, main page data). These mutable fields are separate from AppConfig's, so
 * assigning one here does not change anything in AppConfig.
 */
package com.britevel.cre.crv.ewj.constants;

import com.britevel.cre.crv.ewj.bean.CatalogBean;
import com.britevel.cre.crv.ewj.bean.MainPageBean;

import java.util.List;

public class EwjConstants {

	public static final String TMP_PATH = AppConfig.tempDir;
	public static final String APP_CACHE_PATH = AppConfig.appCacheDir;
	public static final int PAGE_SIZE = AppConfig.pageSize;

	public static final String CHANNEL_CATALOG_TYPE = AppConfig.channelCatalogType;
	public static final String CHANNEL_CATALOG_LEVEL = AppConfig.channelCatalogLevel;
	public static final String CHANNEL_CATALOG_DATA = AppConfig.channelCatalogData;
	public static final String EWJ_CHANNEL_CLASSIFY = "ewj_channel_classify";

	public static String WJS_SHOP_ID;
	public static String WECHAT_PAY_SUCC_URL;
	public static boolean currentCartIsAllChoose;
	public static List<CatalogBean> globalBuybeans;
	public static MainPageBean mainOlePageData;
}
