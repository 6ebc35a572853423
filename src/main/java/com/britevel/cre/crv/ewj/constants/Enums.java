/*
 * Gathers the app's fixed codes as nested enums. Most of them keep a string or integer in a public
 * value field, set once by a private constructor. ActivityType has no value field, so only its
 * names and ordinals tell its constants apart. EventType strings join an event key and a Chinese
 * label with '#'. The other enums hold single values such as page names, order and payment codes,
 * and URL fragment prefixes, and some of those values repeat across constants.
 */
package com.britevel.cre.crv.ewj.constants;

public class Enums {

	//使用空格#隔开的一二级 进行备注

	public enum EventType {

		// 首页
		MAIN_BANNER("main_banner#首页Banner"), MAIN_ENJOY_SHENZHEN(
				"main_enjoy_shenzhe#首页Enjoy深圳"), MAIN_GLOBAL_BUY(
						"main_global_buy#首页跨境购"), MAIN_WJSEND(
								"main_wjsend#首页万家送"), MAIN_SECOND_SELL(
										"main_second_sell#首页秒杀"), MAIN_ACTIVITIES(
												"mian_activities#首页活动"), MAIN_BRAND_SELL(
														"main_brand_sell#首页品牌特卖"), MAIN_RECOMMEND(
																"main_recommed#首页推荐商品"),

		// Enjoy深圳
		ENJOY_SZ_BANNER("enjoy_sz_banner#enjoy深圳Banner"), ENJOY_SZ_XHD(
				"enjoy_sz_xhd#enjoy深圳_鲜活到"), ENJOY_SZ_ACTIVITIES(
						"enjoy_sz_activities#enjoy深圳_活动"), ENJOY_SZ_RECOMMEND(
								"enjoy_sz_recommed#enjoy深圳推荐商品"),
		// 全球购频道
		GLOBAL_BANNER("global_banner#跨境购"), GLOBAL_RECOMMEND_CHANNEL(
				"global_recommed_channel#跨境购推荐频道"), GLOBAL_ACTIVITIES(
						"global_activities#跨境购活动"), GLOBAL_NATION(
								"global_nation#跨境购国家馆"), GLOBAL_RECOMMEND(
										"global_recommed#跨境购推荐商品"),
		// 万家送
		WJSOON_BANNER("wjsoon_banner#万家送Banner"), WJSOON_CATALOG(
				"wjsoon_catalog#万家送分类"), WJSOON_CRAZY(
						"wjsoon_crazy#万家送疯抢"), WJSOON_SUPRISE_PRICE(
								"wjsoon_suprise_price#万家送惊曝价"), WJSOON_ACTIVITIES(
										"wjsoon_activities#万家送活动"), WJSOON_BRAND(
												"wjsoon_brand#万家送自有品牌"), WJSOON_RECOMMEND(
														"wjsoon_recommed#万家送推荐商品"),

		// 下单成功
		ORDER_LOCAL_LIFE_OK("order_ewj_ok#本地生活下单成功"), ORDER_EWJ_SOON_OK(
				"order_hour_ok#万家送下单成功"), ORDER_EARTH_OK(
						"order_earth_ok#跨境购下单成功"),

		// 支付- 货到付款
		CASH_ON_DELIVERY("pay_cash#货到付款"),

		// 登录
		LOGIN_WEIXIN("login_weixin#微信登录"), LOGIN_QQ("login_qq#QQ登录"), LOGIN_NORMAL(
				"login#正常登录"), LOGIN_WEIBO("login_weibo#微博登录"),

		// 注册
		REGISTER_OK("register_ok#注册成功"), REGISTER_FAILED("register_failed#注册失败"),

		// 退出
		LOGIN_EXIT("login_exit#退出登录"),

		// 支付宝支付
		PAY_ALI_PAY("pay_ali#支付宝支付"),

		// 上传晒单失败
		SHOW_ORDER_FAIL("show_order_fail#晒单失败"),

		// 上传晒单成功
		SHOW_ORDER_SUCC("show_order_succ#晒单成功"),

		//推送消息打开
		CLICK_PUSH_MSG ("click_push_event#打开推送"),

        PAY_WECHAT("pay_wechat#微信支付");



		/**
		 * Holds the whole constructor string with key and label together, e.g. LOGIN_QQ gives
		 * "login_qq#QQ登录". Unlike the value fields of the other enums, it is not declared final.
		 */
		public String value;

		private EventType(String value) {
			this.value = value;
		}
	}

	// webView 地址类型
	public enum ActivityType {
		// 首页活动1-5
		LOCAL_ONE, LOCAL_TWO, LOCAL_THREE, LOCAL_FOUR, LOCAL_FIVE,
		// 品牌特卖本地商品
		HOME_BRAND_LOCAL,
		// 品牌特卖跨境商品
		HOME_BRAND_GLOBAL,
		// 万家送疯抢商品
		WJS_CRAZY_GRAB,
		// 万家送鲜活到
		WJS_FRESH,
		// 万家送限量购
		WJS_LIMIT,
		// 万家送惊喜价
		WJS_SURPRISE_PRICE,
		// 万家送dataUrl
		WJS_DATA_URL,
		// 跨境精品商品详情的dataUrl
		KJJP_DATA_URL,
		// 进入到百德商行频道
		BDSH_DATA_URL
	}

	// webView 地址类型
	public enum WebViewUrlType {
		// 订单详情页面
		WEBVIEW_ORDER_DETAIL_URL("orderDetail"),
		// 收藏页面
		WEBVIEW_COLLECTION_URL("collection"),
		// 地址管理页面
		WEBVIEW_ADDRESS_URL("address");

		public final String value;

		private WebViewUrlType(String value) {
			this.value = value;
		}
	}

	// 地址列表逻辑
	public enum AdrressListFromType {
		/**
		 * Codes run from 0 to 3 in declaration order, so value equals ordinal() here. FROM_PAY_WJS
		 * is 3 in this enum but 1 in AdrressListFrom, so codes from the two enums must not be
		 * mixed.
		 */
		FROM_NORMAL(0), FROM_CHANGE_SHOP(1), FROM_PAY_ENJOY_GROBAL(2), FROM_PAY_WJS(
				3);
		public final int value;

		private AdrressListFromType(int value) {
			this.value = value;
		}
	}

	// 地址列表逻辑
	/**
	 * 地址列表类型
	 *
	 */
	public enum AdrressListFrom {
		/**
		 * Codes start at 1, so value is ordinal() + 1: FROM_PAY_WJS is 1 and FROM_PAY is 2.
		 */
		FROM_PAY_WJS(1), FROM_PAY(2);
		public final int value;

		private AdrressListFrom(int value) {
			this.value = value;
		}
	}

	/**
	 * 订单状态类型
	 *
	 */
	public enum OrderStateType {
		/**
		 * Each value is the Chinese status text, e.g. ORDER_TO_BE_PAY holds "待支付".
		 */
		ORDER_HAS_SIGN("已签收"),
		ORDER_HAS_CANCEL("已取消"),
		ORDER_HAS_OUTBOUND("已出库"),
		ORDER_HAS_ORDER("已接单"),
		ORDER_IN_THE_DISTRIBUTION( "配送中"),
		ORDER_IN_THE_STOCK("备货中"),
		ORDER_TO_BE_APPROVAL("待审核"),
		ORDER_TO_BE_PAY("待支付"),
		ORDER_HAS_DISCUSS("已评价"),
		ORDER_TO_BE_DISCUSS("待评价");

		public final String value;

		private OrderStateType(String value) {
			this.value = value;
		}
	}

	/**
	 * 订单支付方式
	 *
	 */
	public enum OrderPayType {
		ORDER_PAY_ON_LINE("payOnLine"), ORDER_PAY_OFF_LINE(
				"payOffLine");
		public final String value;

		private OrderPayType(String value) {
			this.value = value;
		}
	}

	/**
	 * 订单类型
	 *
	 */
	public enum OrderType {
		/**
		 * The value is a String for all three constants, so the word "all" and the code strings
		 * "101" and "br100" share one field type.
		 */
		ORDER_ALL("all"), ORDER_UNPAY("101"), ORDER_UNCOMMENT(
				"br100");
		public final String value;

		private OrderType(String value) {
			this.value = value;
		}
	}

	/**
	 * 支付类型
	 *
	 */
	public enum PayType {
		ALIPAY("payi_132"), WECHAT("payi_129");

		public final String value;

		private PayType(String value) {
			this.value = value;
		}
	}

	public enum ChannelType {
		/**
		 * The first nine values are fragment prefixes ending in '=', so a data URL, list or
		 * product id can be appended directly. For example, EWJ_WJS_PRODUCT plus an id gives
		 * "#type=EWJ_WJS&good=" followed by that id. EWJ_URL is a bare "#url=" prefix, and the
		 * last four are plain channel names plus "all".
		 */
		EWJ_WJS_DATA_URL("#type=EWJ_WJS&dataUrl="), EWJ_BDSH_DATA_URL(
				"#type=EWJ_BDSH&dataUrl="), EWJ_KJJP_DATA_URL(
						"#type=EWJ_KJJP&dataUrl="), EWJ_BDSH_LIST(
								"#type=EWJ_BDSH&list="), EWJ_KJJP_LIST(
										"#type=EWJ_KJJP&list="), EWJ_WJS_LIST(
												"#type=EWJ_WJS&list="), EWJ_BDSH_PRODUCT(
														"#type=EWJ_BDSH&good="), EWJ_KJJP_PRODUCT(
																"#type=EWJ_KJJP&good="), EWJ_WJS_PRODUCT(
																		"#type=EWJ_WJS&good="), EWJ_URL(
																				"#url="), EWJ_BDSH(
																						"EWJ_BDSH"), EWJ_KJJP(
																								"EWJ_KJJP"), EWJ_WJS(
																										"EWJ_WJS"), EWJ_ALL(
																												"all");
		public final String value;

		private ChannelType(String value) {
			this.value = value;
		}
	}

	public enum TemplateType {
		/**
		 * TEMPLATE_HOME, TEMPLATE_EWJ and TEMPLATE_GLOBAL share "ewjAppTemplate", so the value
		 * alone cannot tell them apart; compare the constants themselves.
		 */
		TEMPLATE_HOME("ewjAppTemplate"), TEMPLATE_EWJ("ewjAppTemplate"), TEMPLATE_GLOBAL(
				"ewjAppTemplate"), TEMPLATE_EWJSEND("wjsAppTemplate");

		public final String value;

		private TemplateType(String value) {
			this.value = value;
		}
	}

	public enum PageType {
		/**
		 * Constant names use the same HOME, EWJ, GLOBAL and EWJSEND suffixes as TemplateType.
		 */
		PAGE_HOME("newHomePage"), PAGE_EWJ("newEwjIndexPage"), PAGE_GLOBAL(
				"newCrossIndexPage"), PAGE_EWJSEND("wjsIndex");

		public final String value;

		private PageType(String value) {
			this.value = value;
		}
	}

	public enum CatalogDataId {
		/**
		 * DATA_ID_EWJ and DATA_ID_WJS both hold "header:cat_nav", so a value match cannot tell
		 * which of the two was meant.
		 */
		DATA_ID_EWJ("header:cat_nav"), DATA_ID_WJS("header:cat_nav"), DATA_ID_GLOBAL(
				"crossCategoryPage");

		public final String value;

		private CatalogDataId(String value) {
			this.value = value;
		}
	}

	public enum CatalogLevel {
		/**
		 * Levels are kept as strings, not ints.
		 */
		LEVEL_TWO("2"), LEVEL_THREE("3");

		public final String value;

		private CatalogLevel(String value) {
			this.value = value;
		}
	}

	public enum CatalogType {
		/**
		 * GLOBALBUY and EWJSEND add "cross_" and "wjs_" before the "categoryPage" that EWJCHOICE
		 * uses alone.
		 */
		GLOBALBUY("cross_categoryPage"), EWJCHOICE(
				"categoryPage"), EWJSEND("wjs_categoryPage");

		public final String value;

		private CatalogType(String value) {
			this.value = value;
		}
	}
}
