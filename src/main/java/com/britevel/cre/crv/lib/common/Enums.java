/*
 * Collects the fixed code tables the app passes around in place of raw literals: analytics event
 * keys, navigation and checkout origins, order states and filters, payment and channel codes, page
 * and template names, and server request keys. Every nested enum except ActivityType stores one
 * String or int in a public value field set by its constructor, and callers use that value rather
 * than name() or ordinal(). Several tables reuse one value across constants, so turning a value
 * back into a constant is not always one-to-one.
 */
package com.britevel.cre.crv.lib.common;

/**
 * Has no members of its own. Nested enums are implicitly static, so they are reached as
 * Enums.EventType and so on without any Enums instance.
 */
public class Enums {
    
    
    /**
     * Each value packs an event key and a readable label joined by '#': for MAIN_BANNER the text
     * before '#' is main_banner and the rest is the label. The key is stored verbatim, not derived
     * from the constant name, so renaming a constant never changes what it reports, while editing
     * a key string changes it for every use.
     */
    public enum EventType {
        
        /**
         * 首页Banner
         */
        MAIN_BANNER("main_banner#首页Banner"),
        /**
         * 首页Enjoy深圳
         */
        MAIN_ENJOY_SHENZHEN("main_enjoy_shenzhe#首页Enjoy深圳"),
        /**
         * 首页OLE超市
         */
        MAIN_OLE("main_ole#首页Ole"),
        /**
         * 首页跨境购
         */
        MAIN_GLOBAL_BUY("main_global_buy#首页跨境购"),
        /**
         * 首页1小时万家送
         */
        MAIN_WJSEND("main_wjsend#首页万家送"),
        /**
         * 首页秒杀
         */
        MAIN_SECOND_SELL("main_second_sell#首页秒杀"),
        /**
         * 首页活动栏
         */
        MAIN_ACTIVITIES("mian_activities#首页活动"),
        /**
         * 首页品牌特卖
         */
        MAIN_BRAND_SELL("main_brand_sell#首页品牌特卖"),
        /**
         * 首页推荐商品
         */
        MAIN_RECOMMEND("main_recommed#首页推荐商品"),
        /**
         * 首页发现
         */
        MAIN_FIND("main_find#首页发现"),
        
        /**
         * Unlike the main_ keys above, this key and the next are camel case with no main_ prefix,
         * so any grouping of home-page events by a main_ key prefix would leave these two out.
         */
        MAIN_NEWGOODS("newGoods#首页新品推荐"),
        MAIN_TIPGOODS("tipGoods#首页拣货推荐"),
        
        
        /**
         * 频道Enjoy City
         */
        CHANNEL_ENJOY_CITY("channel_enjoy_city#频道Enjoy City"),
        /**
         * 频道跨境购
         */
        CHANNEL_GLOBAL_BUY("channel_global_buy#频道跨境购"),
        /**
         * 频道万家送
         */
        CHANNEL_WJS("channel_wjs#频道万家送"),
        
        
        /**
         * Enjoy深圳Banner
         */
        ENJOY_SZ_BANNER("enjoy_sz_banner#enjoy深圳Banner"),
        /**
         * Enjoy深圳鲜活到
         */
        ENJOY_SZ_XHD("enjoy_sz_xhd#enjoy深圳_鲜活到"),
        /**
         * Enjoy深圳活动
         */
        ENJOY_SZ_ACTIVITIES("enjoy_sz_activities#enjoy深圳_活动"),
        /**
         * Enjoy深圳推荐商品
         */
        ENJOY_SZ_RECOMMEND("enjoy_sz_recommed#enjoy深圳推荐商品"),
        
        
        /**
         * 跨境购Banner
         */
        GLOBAL_BANNER("global_banner#跨境购"),
        /**
         * 跨境购推荐频道
         */
        GLOBAL_RECOMMEND_CHANNEL("global_recommed_channel#跨境购推荐频道"),
        /**
         * 跨境购活动
         */
        GLOBAL_ACTIVITIES("global_activities#跨境购活动"),
        /**
         * 跨境购国家馆
         */
        GLOBAL_NATION("global_nation#跨境购国家馆"),
        /**
         * 跨境购推荐商品
         */
        GLOBAL_RECOMMEND("global_recommed#跨境购推荐商品"),
        /**
         * enjoycity和跨境购底部tab分类商品
         */
        BOTTOM_TAB_PRODUCT("Bottom_tab_product#enjoycity和跨境购底部tab分类商品"),
        /**
         * 跨境购推荐活动
         */
        GLOBAL_RECOMMANDACTIVE("GLOBAL_RECOMMANDACTIVE#跨境购推荐活动"),
        
        
        /**
         * 万家送Banner
         */
        WJSOON_BANNER("wjsoon_banner#万家送Banner"),
        /**
         * 万家送分类
         */
        WJSOON_CATALOG("wjsoon_catalog#万家送分类"),
        /**
         * 万家送疯抢
         */
        WJSOON_CRAZY("wjsoon_crazy#万家送疯抢"),
        /**
         * 万家送惊曝价
         */
        WJSOON_SUPRISE_PRICE("wjsoon_suprise_price#万家送惊曝价"),
        /**
         * 万家送活动
         */
        WJSOON_ACTIVITIES("wjsoon_activities#万家送活动"),
        /**
         * 万家送自有品牌
         */
        WJSOON_BRAND("wjsoon_brand#万家送自有品牌"),
        /**
         * 万家送推荐商品
         */
        WJSOON_RECOMMEND("wjsoon_recommed#万家送推荐商品"),
        
        /**
         * 自动定位
         */
        AUTO_POSITION("auto_position#自动定位"),
        /**
         * 自动定位失败
         */
        AUTO_POSITION_FAIL("auto_position_fail#自动定位失败"),
        /**
         * 点击商品到达详情
         */
        GOODS_BROWSER_START("goods_browser_start"),
        
        /**
         * OLE Banner
         */
        OLE_BANNER("ole_banner#OLEBanner"),
        /**
         * OLE分类
         */
        OLE_CATALOG("ole_catalog#OLE分类"),
        /**
         * OLE疯抢
         */
        OLE_CRAZY("ole_crazy#OLE疯抢"),
        /**
         * OLE惊曝价
         */
        OLE_SUPRISE_PRICE("ole_suprise_price#OLE惊曝价"),
        /**
         * OLE活动
         */
        OLE_ACTIVITIES("ole_activities#OLE活动"),
        /**
         * OLE自有品牌
         */
        OLE_BRAND("ole_brand#OLE自有品牌"),
        /**
         * OLE推荐商品
         */
        OLE_RECOMMEND("ole_recommed#OLE推荐商品"),
        
        /**
         * 本地生活下单成功
         */
        ORDER_LOCAL_LIFE_OK("order_ewj_ok#本地生活下单成功"),
        /**
         * 一小时到下单成功
         */
        ORDER_EWJ_SOON_OK("order_hour_ok#万家送下单成功"),
        /**
         * 地球购下单成功
         */
        ORDER_EARTH_OK("order_earth_ok#跨境购下单成功"),
        /**
         * 货到付款
         */
        CASH_ON_DELIVERY("pay_cash#货到付款"),
        /**
         * 微信登录
         */
        LOGIN_WEIXIN("login_weixin#微信登录"),
        /**
         * QQ登录
         */
        LOGIN_QQ("login_qq#QQ登录"),
        /**
         *正常登录
         */
        LOGIN_NORMAL("login#正常登录"),
        /**
         * 微博登录
         */
        LOGIN_WEIBO("login_weibo#微博登录"),
        /**
         * 注册成功
         */
        REGISTER_OK("register_ok#注册成功"),
        /**
         * 注册失败
         */
        REGISTER_FAILED("register_failed#注册失败"),
        /**
         * 退出登录
         */
        LOGIN_EXIT("login_exit#退出登录"),
        /**
         * 支付宝支付
         */
        PAY_ALI_PAY("pay_ali#支付宝支付"),
        /**
         * 晒单失败
         */
        SHOW_ORDER_FAIL("show_order_fail#晒单失败"),
        /**
         * 晒单成功
         */
        SHOW_ORDER_SUCC("show_order_succ#晒单成功"),
        /**
         * 点击推送跳转
         */
        CLICK_PUSH_MSG("click_push_event#打开推送"),
        /**
         * 微信支付
         */
        PAY_WECHAT("pay_wechat#微信支付"),
        /**
         * 支付取消
         */
        ORDER_PAY_CANCEL("order_pay_cancel"),
        /**
         * 支付失败
         */
        ORDER_PAY_FAIL("order_pay_fail"),
        /**
         * 支付成功
         */
        ORDER_PAY_SUCCESS("order_pay_success"), 
        /**
         * 商详进入（商品的渠道）
         */
        GOODS_DETAIL_ENJOY("goods_detail_enjoy#商详enjoy深圳"),
        /**
         * These detail-entry events differ only in the key suffix after goods_detail_ and in the
         * label; adding a channel means adding a constant of the same shape here.
         */
        GOODS_DETAIL_GLOBAL("goods_detail_global#商详跨境"),
        GOODS_DETAIL_WJS("goods_detail_wjs#商详万家送"),
        GOODS_DETAIL_OLE("goods_detail_ole#商详Ole"),
        
        /**
         * 点击结算（渠道）
         */
        CLICK_PAY_BTN_ENJOYSZ("click_pay_btn_enjoysz#点击结算EnjoySz"),
        /**
         * The checkout-click family follows the same pattern with the prefix click_pay_btn_, but
         * its suffixes (enjoysz, kj, ole, wjs) only partly match the detail family's (enjoy,
         * global, wjs, ole), so one family's key cannot be built from the other's suffix.
         */
        CLICK_PAY_BTN_KJ("click_pay_btn_kj#点击结算跨境"),
        CLICK_PAY_BTN_OLE("click_pay_btn_ole#点击结算Ole"),
        CLICK_PAY_BTN_WJS("click_pay_btn_wjs#点击结算万家送"),
        
        /**
         * 点击支付按钮
         */
        PAY_ORDER("pay_order#点击结算按钮"),
        
        //启动次数
        START_EWJ_APP("start_ewj_app#启动次数"),
        
        //点击首页底部活动入口
        CLICK_HOME_PROMOTION("click_home_promotion#点击首页底部活动按钮");
        /**
         * This lone semicolon follows a constant list already closed by ';' and is an empty member
         * declaration with no effect.
         */
        ;
        /**
         * Holds the whole key#label string. Four constants carry no '#' at all
         * (GOODS_BROWSER_START and the three ORDER_PAY_ results), so splitting their value on '#'
         * yields only the key, with no second piece for a label.
         */
        public String value;
        
        /**
         * Enum constructors are implicitly private, so the set of events is fixed to the constants
         * declared above, and each value is set once during class initialization.
         */
        EventType(String value) {
            this.value = value;
        }
    }
    
    /**活动资源类型*/
    public enum ActivityType {
        
        /**
         * ActivityType stores no value; a constant is identified only by name() or ordinal(). Here
         * WJS_DATA_URL has ordinal 0 and OLE_DATA_URL ordinal 3, and inserting or reordering
         * constants changes any ordinal that was saved or compared.
         */
        WJS_DATA_URL,         //1小时到
        KJJP_DATA_URL,    //跨境精品
        BDSH_DATA_URL,    //本地生活
        OLE_DATA_URL      //OLE超市
    }
    
    /**
     * Values are short page keys (orderDetail, collection, address) with no '#' label, unlike
     * EventType. valueOf takes the constant name such as WEBVIEW_ADDRESS_URL, not the key address.
     */
    public enum WebViewUrlType {
        /**
         * 订单详情
         */
        WEBVIEW_ORDER_DETAIL_URL("orderDetail"),
    	/**
         * 收藏
         */
        WEBVIEW_COLLECTION_URL("collection"),
        /**
         * 收货地址
         */
        WEBVIEW_ADDRESS_URL("address");
        ;
        public final String value;
        
        WebViewUrlType(String value) {
            this.value = value;
        }
    }
    
    /**
     * The int codes equal the ordinals here (FROM_MAIN 0, FROM_OTHER 1) but are stored explicitly,
     * so reordering the constants keeps each code unchanged.
     */
    public enum CartFromType {
        FROM_MAIN(0),
        FROM_OTHER(1),
        ;
        public final int value;
        
        CartFromType(int value) {
            this.value = value;
        }
    }
    
    /**
     * Codes 0 to 5 run in declaration order: FROM_NORMAL and FROM_CHANGE_SHOP first, then three
     * checkout origins, then the cart at 5. Each code is distinct, so an int read back maps to at
     * most one constant when scanning values().
     */
    public enum AdrressListFromType {
        FROM_NORMAL(0),
        FROM_CHANGE_SHOP(1),
        /**
         * 地球购下单购买
         */
        FROM_PAY_ENJOY_GROBAL(2),
        /**
         * 1小时购下单购买
         */
        FROM_PAY_WJS(3),
        /**
         * OLE超市下单购买
         */
        FROM_PAY_OLE(4),
        /**
         * 购物车购买
         */
        FROM_CART(5),
        ;
        public final int value;
        
        AdrressListFromType(int value) {
            this.value = value;
        }
    }
    
    /**
     * Codes here start at 1 and none is 0, so FROM_PAY_WJS is 1 in this enum but 3 in
     * AdrressListFromType. The two enums share that constant name but not its int, so a code from
     * one cannot be read as the other.
     */
    public enum AdrressListFrom {
        /**
         * 从万家送结算页面来的
         */
        FROM_PAY_WJS(1),
        /**
         * 从普通渠道进入
         */
        FROM_PAY(2),
        ;
        public final int value;
        
        AdrressListFrom(int value) {
            this.value = value;
        }
    }
    
    /**
     * Each value is the display label itself; ORDER_IN_THE_DISTRIBUTION, for example, holds 配送中.
     * valueOf expects the constant name, so valueOf("配送中") throws IllegalArgumentException, and
     * turning a label into a constant means comparing it with each value in values(). All twelve
     * labels are distinct, so such a scan finds at most one match.
     */
    public enum OrderStateType {
        /**
         * 已签收
         */
        ORDER_HAS_SIGN("已签收"),
        /**
         * 已取消
         */
        ORDER_HAS_CANCEL("已取消"),
        /**
         * 已出库
         */
        ORDER_HAS_OUTBOUND("已出库"),
        /**
         * 已拒绝
         */
        ORDER_HAS_REJECT("已拒绝"),
        /**
         * 已接单
         */
        ORDER_HAS_ORDER("已接单"),
        /**
         * 配送中
         */
        ORDER_IN_THE_DISTRIBUTION("配送中"),
        /**
         * 备货中
         */
        ORDER_IN_THE_STOCK("备货中"),
        /**
         * 待审核
         */
        ORDER_TO_BE_APPROVAL("待审核"),
        /**
         * 待支付
         */
        ORDER_TO_BE_PAY("待支付"),
        /**
         * 已评价
         */
        ORDER_HAS_DISCUSS("已评价"),
        /**
         * 追加评价
         */
        ORDER_REL_APPRAISE("追加评价"),
        /**
         * 待评价
         */
        ORDER_TO_BE_DISCUSS("待评价"),
        ;
        public final String value;
        
        OrderStateType(String value) {
            this.value = value;
        }
    }
    
    /**
     * The two payment modes map to the fixed strings payOnLine and payOffLine, matched as exact,
     * case-sensitive text.
     */
    public enum OrderPayType {
        /**
         * 在线支付
         */
        ORDER_PAY_ON_LINE("payOnLine"),
        /**
         * 线下支付
         */
        ORDER_PAY_OFF_LINE("payOffLine"),
        ;
        public final String value;
        
        OrderPayType(String value) {
            this.value = value;
        }
    }
    
    /**
     * The filter codes mix a word, a number and a letter-digit code (all, 101, br100), so they are
     * kept as strings; Integer.parseInt would throw NumberFormatException on all and on br100.
     */
    public enum OrderType {
        /**
         * 全部订单
         */
        ORDER_ALL("all"),
        /**
         * 待支付订单
         */
        ORDER_UNPAY("101"),
        /**
         * 待评价订单
         */
        ORDER_UNCOMMENT("br100"),
        ;
        public final String value;
        
        OrderType(String value) {
            this.value = value;
        }
    }
    
    /**
     * @Description: 支付方式
     */
    public enum PayType {
        /**
         * Payment codes are opaque strings sent as value; the constant names only label them
         * inside the app.
         */
        ALIPAY("payi_132"),
        WECHAT("payi_129"),
        YIJIPAY("payi_154"),
        ;
        public final String value;
        
        PayType(String value) {
            this.value = value;
        }
    }
    
    /**
     * Values come in three shapes. The first twelve end in a key= part, so text can be appended
     * directly: EWJ_KJJP_LIST.value + "123" gives #type=EWJ_KJJP&list=123. EWJ_URL is the bare
     * prefix #url=, and the last five are plain channel names with no '#' or '='.
     */
    public enum ChannelType {
        /**
         * 万家送跳转地址
         */
        EWJ_WJS_DATA_URL("#type=EWJ_WJS&dataUrl="),
        /**
         * 本地生活
         */
        EWJ_BDSH_DATA_URL("#type=EWJ_BDSH&dataUrl="),
        /**
         * 跨境精品
         */
        EWJ_KJJP_DATA_URL("#type=EWJ_KJJP&dataUrl="),
        /**
         * OLE超市
         */
        EWJ_OLE_DATA_URL("#type=EWJ_OLE&dataUrl="),
        /**
         * 本地生活
         */
        EWJ_BDSH_LIST("#type=EWJ_BDSH&list="),
        /**
         * 跨境精品
         */
        EWJ_KJJP_LIST("#type=EWJ_KJJP&list="),
        /**
         * 1小时到跳商品列表
         */
        EWJ_WJS_LIST("#type=EWJ_WJS&list="),
        /**
         * OLE超市
         */
        EWJ_OLE_LIST("#type=EWJ_OLE&list="),
        /**
         * 本地生活
         */
        EWJ_BDSH_PRODUCT("#type=EWJ_BDSH&good="),
        /**
         * 跨境精品
         */
        EWJ_KJJP_PRODUCT("#type=EWJ_KJJP&good="),
        /**
         * 1小时到
         */
        EWJ_WJS_PRODUCT("#type=EWJ_WJS&good="),
        /**
         * OLE超市
         */
        EWJ_OLE_PRODUCT("#type=EWJ_OLE&good="),
        /**
         * activity url
         */
        EWJ_URL("#url="),
        /**
         * 本地生活
         */
        EWJ_BDSH("EWJ_BDSH"),
        /**
         * 跨境精品
         */
        EWJ_KJJP("EWJ_KJJP"),
        /**
         * 1小时到
         */
        EWJ_WJS("EWJ_WJS"),
        /**
         * OLE超市
         */
        EWJ_OLE("EWJ_OLE"),
        /**
         * ALL
         */
        EWJ_ALL("ALL"),
        ;
        /**
         * The plain names EWJ_BDSH, EWJ_KJJP, EWJ_WJS and EWJ_OLE equal the type= segment inside
         * the matching prefixes; EWJ_BDSH.value is the same text that sits between type= and & in
         * EWJ_BDSH_LIST.value. EWJ_ALL, with value ALL, has no prefix counterpart.
         */
        public final String value;
        
        ChannelType(String value) {
            this.value = value;
        }
    }
    
    /**
     * @Description: 模板类型
     */
    public enum TemplateType {
        /**
         * 首页
         */
        TEMPLATE_HOME("ewjAppTemplate"),
        /**
         * enjoy深圳
         */
        TEMPLATE_EWJ("ewjAppTemplate"),
        /**
         * 跨境购
         */
        TEMPLATE_EWJ_GLOBAL("ewjAppTemplate"),
        /**
         * 1小时到
         */
        TEMPLATE_EWJ_SEND("wjsAppTemplate"),
        /**
         * OLE超市
         */
        TEMPLATE_EWJ_OLE("ewjAppTemplate"),
        ;
        /**
         * TEMPLATE_HOME, TEMPLATE_EWJ, TEMPLATE_EWJ_GLOBAL and TEMPLATE_EWJ_OLE all hold
         * ewjAppTemplate, and only TEMPLATE_EWJ_SEND differs. A value therefore cannot be turned
         * back into one constant: a scan of values() that stops at the first match returns
         * TEMPLATE_HOME for any of the four.
         */
        public final String value;
        
        TemplateType(String value) {
            this.value = value;
        }
    }
    
    /**
     * @Description:页面类型
     */
    public enum PageType {
        /**
         * 首页
         */
        PAGE_HOME("newHomePage"),
        /**
         * enjoy深圳
         */
        PAGE_EWJ("newEwjIndexPage"),
        /**
         * 跨境购
         */
        PAGE_EWJ_GLOBAL("newCrossIndexPage"),
        /**
         * OLE超市
         */
        PAGE_EWJ_OLE("oleIndex"),
        /**
         * 1小时万家送
         */
        PAGE_EWJ_SEND("wjsIndex"),
        ;
        /**
         * Unlike TemplateType, all five page names are distinct, so each value maps back to
         * exactly one constant.
         */
        public final String value;
        
        PageType(String value) {
            this.value = value;
        }
    }
    
    /**
     * @Description: 分类水平基数ID
     */
    public enum CatalogDataId {
        /**
         * 本地生活
         */
        DATA_ID_EWJ("header:cat_nav"),
        /**
         * 1小时送
         */
        DATA_ID_WJS("header:cat_nav"),
        /**
         * 跨境购
         */
        DATA_ID_GLOBAL("crossCategoryPage"),
        ;
        /**
         * DATA_ID_EWJ and DATA_ID_WJS share header:cat_nav, so both yield the same ID and only
         * DATA_ID_GLOBAL differs; a value-to-constant scan cannot tell the first two apart.
         */
        public final String value;
        
        CatalogDataId(String value) {
            this.value = value;
        }
    }
    
    /**
     * @Description:多级分类级别
     */
    public enum CatalogLevel {
        /**
         * 两级分类
         */
        LEVEL_TWO("2"),
        /**
         * 三级分类
         */
        LEVEL_THREE("3"),
        ;
        /**
         * Levels are kept as digit strings, so comparing with an int needs Integer.parseInt(value)
         * first, which gives 2 for LEVEL_TWO and 3 for LEVEL_THREE.
         */
        public final String value;
        
        CatalogLevel(String value) {
            this.value = value;
        }
    }
    
    /**
     * @Description: 分类类型
     */
    public enum CatalogType {
        /**
         * 跨境购
         */
        GLOBALBUY("cross_categoryPage"),
        /**
         * 本地生活
         */
        EWJCHOICE("categoryPage"),
        /**
         * OLE超市
         */
        EWJ_OLE("oleCategoryPage"),
        /**
         * 1小时到
         */
        EWJSEND("wjs_categoryPage"),
        ;
        /**
         * The four catalog page names are distinct. CatalogType.EWJ_OLE is a separate constant
         * from ChannelType.EWJ_OLE despite the shared name, and it holds a different value
         * (oleCategoryPage as against EWJ_OLE).
         */
        public final String value;
        
        CatalogType(String value) {
            this.value = value;
        }
    }
    
    /**
     * Each value is a request or configuration key, not a full address, and callers pass value.
     * Keys are case-sensitive and mix styles (appid, v1605MixIndex, order_list), so each must
     * match its counterpart text exactly. SECKILLING_DATA and EARTH_HOME_PAGE share
     * earth_homepage, so they name the same entry, and a map keyed by value would merge them into
     * one.
     */
    public enum RequestMethod {
        
        /**
         * 服务端接口访问根目录
         * merchantCode
         */
        DOMAIN("domain"),
        
        /**
         * 应用名称
         */
        APPID("appid"),
        
        /**
         * 应用密钥
         */
        APPKEY("appkey"),
        
        /**
         * 地址库版本号
         */
        ADDRESS_VER("addreseLibVer"),
        
        /**
         * 获取微信分享URL
         */
        WAP_SHARE_WEB_URL("shareSNSUrl"),
        
        /**
         * 复制链接用的URL
         */
        COPY_URL("sharewebUrl"),
        
        /**
         * wjs获取微信分享URL
         */
        WJS_SHARE_WEB_URL("wjsShareSNSUrl"),
        
        /**
         * 万家送超市id
         */
        OLE_SHOP_ID("ole"),
        
        /**
         * OLE超市商详跳转地址
         * itemId=商品id&shopCode=\"+shopCode+\"&flag=wjs&type=detailType&code=
         * 推广码&toChannel=\"+toChannel+\"
         */
        M_OLE("ole_goods"),
        
        /**
         * 万家送商详跳转地址
         * itemId=商品id&shopCode=\"+shopCode+\"&flag=wjs&type=detailType&code=
         * 推广码&toChannel=\"+toChannel+\"
         */
        M("wjs_goods"),
        
        /**
         * 清空缓存接口，注意不要该节点名称命名，因为是从缓存xml删除指定节点，xml不允许同名节点的
         */
        CLEAR_CACHES("clear_caches"),
        
        /**
         * MixedMall > CitylibService > 城市列表
         */
        CITYS("citys"),
        
        /**
         * 首页展示数据
         */
        HOME_PAGE("v1605MixIndex"),
        
        /**
         * 首页秒杀
         */
        SECKILLING_DATA("earth_homepage"),
        
        /**
         * 1小时到首页
         */
        WJS_HOME_PAGE("wjs_homepage"),
        
        /**
         * 1小时到分类
         */
        WJS_CATATLOG("wjs_catalog"),
        
        /**
         * 1小时到订单服务
         * 
         */
        WJS_ORDER_LOGISTICS("wjs_order_logistics"),
        
        /**
         * 1小时送一级分类
         * 
         */
        WJS_FRESH_GOODS("wjs_fresh_goods"),
        
        /**
         * 1小时送商品详情
         * 
         */
        WJS_GOODS_BUNDLED("wjs_goods_bundled"),
        
        /**
         * 1小时送疯抢商品详情
         * 
         */
        WJS_SCARE_BUYING("wjs_scare_buying"),
        
        /**
         * 1小时送惊喜价商品详情
         * 
         */
        WJS_SURPRISE_PRICE("wjs_surprise_price"),
        
        /**
         * 地球购首页
         */
        EARTH_HOME_PAGE("earth_homepage"),
        
        /**
         * enjoy深圳首页
         */
        ENJOY_SZ_HOME_PAGE("enjoySZ_homepage"),
        
        /**
         * enjoy city首页
         */
        ENJOY_CITY_HOME_PAGE("v1605EnjoycityIndex"),
        
        /**
         * 跨境购首页
         */
        GLOBLE_BUY_HOME_PAGE("v1605CrossIndex"),
        
        /**
         * enjoy深圳首页活动1
         */
        ENJOY_SZ_ACTIVITY_1("enjoySZ_activity_1"),
        
        /**
         * enjoy深圳首页活动2
         */
        ENJOY_SZ_ACTIVITY_2("enjoySZ_activity_2"),
        
        /**
         * enjoy深圳首页活动3
         */
        ENJOY_SZ_ACTIVITY_3("enjoySZ_activity_3"),
        
        /**
         * enjoy深圳首页活动4
         */
        ENJOY_SZ_ACTIVITY_4("enjoySZ_activity_4"),
        
        /**
         * enjoy深圳首页活动5
         */
        ENJOY_SZ_ACTIVITY_5("enjoySZ_activity_5"),
        
        /**
         * enjoy深圳首页品牌活动1
         */
        ENJOY_SZ_BRAND_ACTIVITY_1("enjoySZ_brand_activity1"),
        
        /**
         * enjoy深圳首页品牌活动2
         */
        ENJOY_SZ_BRAND_ACTIVITY_2("enjoySZ_brand_activity2"),
        
        /**
         * OLE超市首页
         */
        OLE_HOME_PAGE("ole_homepage"),
        
        /**
         * OLE超市分类
         */
        OLE_CATATLOG("ole_catatlog"),
        
        /**
         * OLE超市订单列表
         */
        OLE_ORDER_FORM("oleOrderForm"),
        
        /**
         * 本地生活订单列表
         */
        NEW_ORDER_FORM("newOrderForm"),
        
        /**
         * 购物车数量
         */
        CART_COUNT("cartCount"),
        
        /**
         * 购物车URL
         */
        CART_URL("cartUrl"),
        
        /**
         * 我的收藏 URL
         */
        FAVOR_PAGE_URL("favorPage"),
        
        /**
         * 我的足迹URL
         */
        MY_ACCESS_PAGE_URL("myAccessPage"),
        
        /**
         * 安全中心URL
         */
        MY_SAFE_CENTER_PAGE_URL("safeCenterPage"),
        
        /**
         * 帮助中心URL
         */
        MY_HELP_CENTER("helpCenter"),
        
        /**
         * 我的优惠券URL
         */
        MY_COUPON_PAGE("myCouponPage"),
        
        /**
         * 我的万家钱包O URL
         */
        MY_ACCOUNT_LIST_PAGE("accountListPage"),
        
        /**
         * 用户协议Url
         */
        AGREEMENT_PAGE("agreementPage"),
        
        /**
         * 本地生活 商品列表
         */
        GOOD_LIST("goodList"),
        
        /**
         * 商品猜你喜欢
         */
        INFO_LIST("info_list"),
        
        /**
         * 商品猜你喜欢 点赞
         */
        INFO_LIKE("info_like"),
        
        /**
         * 商品批量收藏
         */
        GOOD_LIST_FAV("goodList_fav"),
        
        /**
         * 本地生活 商品加入购物车
         */
        GOOD_ADD_2_CART("good_add2cart"),
        
        /**
         * 商品规格
         */
        GOOD_ARRT("good_arrt"),
        
        /**
         * 本地生活 商品评价列表
         */
        GOOD_COMMENT_LIST("good_commentList"),
        
        /**
         * 本地生活 商品详细介绍
         */
        GOOD_DETAIL("good_detail"),
        
        /**
         * 本地生活 商品是否可配送
         */
        PRODUCTCANDELIVERY("productCanDelivery"),
        
        /**
         * 本地生活 商品图片
         */
        GOOD_DETAIL_IMGS("good_detail_imgs"),
        
        /**
         * 本地生活 商品收藏
         */
        GOOD_FAV("good_fav"),
        
        /**
         * 本地生活 商品取消收藏
         */
        GOOD_FAV_CANCEL("good_fav_cancel"),
        
        /**
         * 本地生活 商品规格对应的价格
         */
        GOOD_SKU_PRICE("good_skuPrice"),
        
        /**
         * 本地生活 评论商品
         */
        GOOD_COMMENT("good_comment"),
        
        /**
         * 本地生活 搭配购
         */
        GOOD_COMBO("getCombiProductsByProductId"),
        
        /**
         * 本地生活 搭配购加入购物车
         */
        ADD_COMBIPRODUCT_TO_CART("addCombiProductToCart"),
        
        /**
         * 通过条形码查询商品，商城编码
         * 商城业务平台编码规则：2位渠道编码+3位客商编码+6位业务标识+11位商品编码
         * 例如：7个0加43410000100
         */
        PRODUCT_BY_BARCODE_SCAN("product_byBarcodeScan"),
        
        /**
         * 订单列表
         */
        ORDER_LIST("order_list"),
        
        /**
         * 订单批量列表(可退货)
         */
        ORDER_LIST_CAN_RETURN("order_list_canReturn"),
        
        /**
         * 订单批量列表(已退货)
         */
        ORDER_LIST_HAD_RETURN("order_list_hadReturn"),
        
        /**
         * 订单取消
         */
        ORDER_CANCEL("orderstateupdate"),
        
        /**
         * 订单详细
         */
        ORDER_DETAIL("order_detail"),
        
        /**
         * 订单评价
         */
        ORDER_APPRAISAL_ADD("appraisal_add_handler"),
        
        /**
         * 追加评价
         */
        ADD_REL_APPRAISE("add_rel_appraise"),
        
        /**
         * 查询订单评价
         */
        GET_ORDER_APPRAISE("order_appraise_list"),
        
        /**
         * 订单详细(已退货)
         */
        ORDER_DETAIL_HAD_RETURN("order_detail_hadReturn"),
        
        /**
         * 订单物流(已退货)
         */
        ORDER_LOGISTICS_HAD_RETURN("order_logistics_hadReturn"),
        
        /**
         * 订单付款
         */
        ORDER_PAY_DETAIL("order_pay_detail"),
        
        /**
         * 订单的预支付服务
         */
        ORDER_PAY_SIGN("order_pay_sign"),
        
        /**
         * 退货退款详情
         */
        ORDER_RETURN_DETAIL("order_return_detail"),
        
        /**
         * 申请退货退款
         */
        ORDER_RETURN_PLEASE("order_return_please"),
        
        /**
         * 退货物流信息
         */
        ORDER_ORDER_LOGISTICS_INFO("returnOrderLogisticsInfo"),
        
        /**
         * 分享得好礼
         */
        ORDER_SHARE_ACTIVITY("order_shared_activity"),
        
        /**
         * 分享得优惠券
         */
        ORDER_SHARE_ACTIVITY_COUPON("order_shared_activity_coupon"),
        
        /**
         * 订单分享地址
         */
        ORDER_SHARE_URL("order_sharing_url"),
        
        /**
         * 预付卡绑定
         */
        PRE_PAY_CARD_BIND("prePayCard_bind"),
        
        /**
         * 预付卡详情
         */
        PRE_PAY_CARD_DETAIL("prePayCard_detail"),
        
        /**
         * 预付卡设置支付密码
         */
        PRE_PAY_CARD_PWD_UPDATE("prePayCard_password_update"),
        
        /**
         * 验证预付卡密码
         */
        PRE_PAY_CARD_PWD_VALIDATE("prePayCard_password_validate"),
        
        /**
         * 商超卡绑定
         */
        SHOP_MEMBER_CARD_BIND("shopMemberCard_bind"),
        
        /**
         * 商超卡详情
         */
        SHOP_MEMBER_CARD_DETAIL("shopMemberCard_detail"),
        
        /**
         * 商超卡获取短信验证码
         */
        SHOP_MEMBER_CARD_GET_SMS_CODE("shopMemberCard_getSmscode"),
        
        /**
         * 商超卡新建
         */
        SHOP_MEMBER_CARD_NEW("shopMemberCard_new"),
        
        /**
         * 获取附近商户列表
         */
        GET_NEAR_BY_MERCHANT("getNearbyMerchant"),
        
        /**
         * 删除收货地址
         */
        ADDRESS_DELETE("address_delete"),
        
        /**
         * 获取收货地址列表
         */
        ADDRESS_LIST("address_list"),
        
        /**
         * 保存收货地址
         */
        ADDRESS_SAVE("address_save"),
        
        /**
         * 设置默认收货地址
         */
        ADDRESS_SET_DEFAULT("address_setDefault"),
        
        /**
         * 用户注销
         */
        LOGOUT("logOut"),
        
        /**
         * 自动登录
         */
        AUTO_LOGIN("autoLogin"),
        
        /**
         * 用户登录
         */
        LOGIN_ACTION("login_action"),
        
        /**
         * QQ登录
         */
        LOGIN_BY_QQ("login_byQQ"),
        
        /**
         * 微博登录
         */
        LOGIN_BY_WEIBO("login_byWeibo"),
        
        /**
         * 发送验证码
         */
        LOGIN_GET_VALIDATE_CODE("login_getValidateCode"),
        
        /**
         * 短信验证码
         */
        SEND_PHONE_VALIDATE_CODE("sendPhoneValidateCode"),
        
        /**
         * 修改头像
         */
        LOGO_UPDATE("logo_update"),
        
        /**
         * 上传文件(单文件)
         */
        UPLOAD_FILE("upload_file"),
        
        /**
         * Session_id 获取接口
         */
        SESSION_GET("session_get"),
        
        /**
         * 用户中心
         */
        USER_CENTER("user_center"),
        
        /**
         * 意见反馈
         */
        USER_FEEDBACK("user_feedback"),
        
        /**
         * 用户注册
         */
        USER_REGISTER("user_register_encrypt"),
        
        /**
         * 校验验证码
         */
        CHECK_PHONE_VALIDATECODE("checkPhoneValidateCode"),
        
        /**
         * 忘记密码
         */
        PASSWORD_FORGOT_V2("password_forgot_v2"),
        
        /**
         * 重设密码
         */
        PASSWORD_RESET_V2("password_reset_v2"),
        
        /**
         * 用户注册
         */
        QUICK_REGISTER("quickRegister"),
        
        /**
         * HMAC登录
         */
        QUICK_LOGIN("quickLogin"),
        
        /**
         * 忘记密码
         */
        FIND_PASSWORD_HANDLER("find_password_handler"),
        
        /**
         * 忘记密码前校验手机号码
         */
        PASSWORD_FORGOT("password_forgot"),
        
        /**
         * 忘记密码提交
         */
        PASSWORD_RESET("password_reset"),
        
        /**
         * 根据邮箱找回密码
         */
        PASSWORD_BACK_BY_EMAIL("password_back_byEmail"),
        
        /**
         * 根据验证码设置新密码
         */
        PASSWORD_BACK_BY_SMS_CODE("password_back_bySmscode"),
        
        /**
         * 授权和获取用户数据接口
         */
        AUTH_SINA_LOGIN_REQUEST("avatarUpload"),
        
        /**
         * 可用积分数接口
         */
        SHOPPING_POINTS("shopping_points"),
        
        /**
         * 根据订单Id查询订单信息
         */
        GET_PRODUCT_BY_ORDERNUM("getProductByOrderNum"),
        
        /**
         * 是否显示跨境服务
         */
        SHOW_CROSS_MARKETPRICE("showCrossMarketPrice"),
        
        /**
         * 获取服务器时间
         */
        GET_SERVER_TIME("getServerTime"),
        
        /**
         * 首页底部运营位
         */
        HOME_PROMOTION("homePromotion"),
        /**
         * The trailing comma after HOME_PROMOTION is legal Java, and this semicolon ends the
         * constant list so the field and constructor can follow; a new constant goes above this
         * line.
         */
        ;
        /**
         * Public and final, so callers read RequestMethod.X.value directly; the enum has no method
         * that maps a key back to its constant.
         */
        public final String value;
        
        /**
         * Runs once per constant during class initialization, in declaration order. Because value
         * is final, it cannot be reassigned afterwards.
         */
        RequestMethod(String value) {
            this.value = value;
        }
    }
    
}
