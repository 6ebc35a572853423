package com.britevel.cre.crv.ewj.net;

import android.content.Context;

import com.britevel.cre.crv.lib.common.Enums;
import com.britevel.cre.crv.lib.net.Observer;

/**
 * 网络请求接口类
 */
@SuppressWarnings("rawtypes")
public interface IEwjManager {
	
	/**
	 * 获取首页信息
	 * @param observer
	 */
	public void getHomeMainPage(Context context, int promptId, Observer observer);

	/**
	 * 认证登陆
	 * @Description 认证登陆
	 * @param observer
	 */
	public void authLogin(Context context, int promptId, String account, String openId, String tokenId, String mobile,
	                      int accountType, Observer observer);

	/**
	 * @Description: 签名-支付 （移动收银台）
	 * @param context
	 * @param promptId
	 * @param orderCode
	 * @param orderAmount
	 * @param observer
	 **/
	public void signToPay(Context context, int promptId, boolean buyProductOrder, String orderCode, String orderAmount,
	                      Observer observer);

	/**
	 * 根据条码取得价格与促销信息
	 * @param observer
	 * @param promptId 提示语
	 */
	public void getProductByBarcode(Context context, int promptId, String barcode, String type, Observer observer);

	/**
	 * 根据skuId取得价格与促销信息
	 * @param observer
	 * @param promptId 提示语
	 */
	public void getPriceBySkuId(Context context, int promptId, String skuId, String realProductId, String type,
	                            Observer observer);

	/**
	 * 根据条件搜索人员
	 * @param observer
	 */
	public void getPeopleSearch(Context context, String keyword, String type, Observer observer);

	/**
	 * 退出登陆请求
	 * @param observer
	 */
	public void logout(Context context, Observer observer);

	/**
	 * 获取验证码
	 * @param observer
	 */
	public void getPhoneCode(Context context, String phone, String type, Observer observer);

	/**
	 * 检测验证码是否有效
	 * @param context
	 * @param promptId
	 * @param account
	 * @param phoneCode
	 * @param observer
	 */
	public void validateUser(Context context, int promptId, String account, String phoneCode, Observer observer);

	/**
	 * 保存收货地址
	 * @param context
	 * @param promptId
	 * @param addressId
	 * @param consignee
	 * @param phone
	 * @param isDefaultBoolean
	 * @param provinceId
	 * @param cityId
	 * @param districtId
	 * @param address
	 * @param observer
	 */
	public void saveAddress(Context context, int promptId, String addressId, String consignee, String phone, boolean isDefaultBoolean,
	                        String provinceId, String cityId, String districtId, String address, String zipCode,
	                        Observer observer);

	/**
	 * 检测验证码是否有效
	 * @param context
	 * @param promptId
	 * @param account
	 * @param phoneCode
	 * @param observer
	 */
	public void forgetPassword(Context context, int promptId, String account, String phoneCode, Observer observer);

	/**
	 * 重置密码
	 * @param context
	 * @param promptId
	 * @param account
	 * @param newPassword
	 * @param observer
	 */
	public void resetPassword(Context context, int promptId, String account, String newPassword, Observer observer);

	/**
	 * 获取我的礼品卡兑换码
	 * @param observer
	 * @param promptId
	 */
	public void validateMyPrepayCard(Context context, int promptId, String phone, String account, Observer observer);

	/**
	 * 修改我的充值卡
	 * @param context
	 * @param promptId
	 * @param phone
	 * @param nickname
	 * @param phoneCode
	 * @param observer
	 */
	public void updateMyPrepayCard(Context context, int promptId, String phone, String nickname, String phoneCode,
	                               Observer observer);

	/**
	 * 取得我的充值卡
	 * @param context
	 * @param promptId
	 * @param observer
	 */
	public void getMyPrepayCard(Context context, int promptId, Observer observer);

	/**
	 * 绑定我的礼品卡
	 * @param context
	 * @param promptId
	 * @param phone
	 * @param nickname
	 * @param observer
	 */
	public void bindMyPrepayCard(Context context, int promptId, String phone, String nickname,
	                             Observer observer);

	/**
	 * 获取客服反馈信息
	 * @param observer
	 */
	public void feedback(Context context, int promptId, String name, String phone,
	                     Observer observer);

	/**
	 * 获取我的会员卡兑换码
	 * @param observer
	 * @param promptId
	 */
	public void getMyMenberShipCardValiCode(Context context, int promptId, String phone, String account,
	                                        Observer observer);

	/**
	 * @Description: 根据注册时条件获取密码给邮箱,使用参数为用户名，和邮箱地址
	 * @param context
	 * @param promptId
	 * @param account
	 * @param memberEmail
	 * @param observer
	 * @return void
	 */
	public void getPassByEmail(Context context, int promptId, String account, String memberEmail, Observer observer);

	/**
	 * 获取钱包数据
	 * @param observer
	 * @param promptId
	 */
	public void getMyEwjDate(Context context, int promptId, Observer observer);

	/**
	 * 提交订单评价
	 * @param context
	 * @param promptId
	 * @param orderId
	 * @param score
	 * @param appraise
	 * @param observer
	 */
	public void orderComment(Context context, int promptId, String orderId, String score, String appraise, Observer observer);

	/**
	 * 获取积分数据
	 * @param observer
	 * @param promptId
	 */
	public void getMyScore(Context context, int promptId, String userId, int actianDayIn, int actianCountTotal,
	                       Observer observer);

	/**
	 * 商品搜索
	 * @param observer
	 * @param promptId
	 */
	public void getProducts(Context context, int promptId, int pageIndex, String productName, String brand,
	                        String weiZhiId, String advGuize, String lowPrice, String highPrice, String orderBy, String source,
	                        Observer observer);

	/**
	 * @Description: 全局获取连锁目录
	 * @param context
	 * @param promptId
	 * @param observer
	 * @return void
	 */
	public void getOleCatalog(Context context, int promptId, Observer observer);

	/**
	 * @Description: 获取悦空间全球购目录
	 * @param context
	 * @param promptId
	 * @param observer
	 * @return void
	 */
	public void getWjsCatalog(Context context, int promptId, Observer observer);

	/**
	 * @Description: 取得目录信息
	 * @param context
	 * @param promptId
	 * @param source
	 * @param updateTime
	 * @param observer
	 * @return void
	 */
	public void getCatalog(Context context, int promptId, String source, String updateTime, Observer observer);

	/**
	 * @Description: 全局获取连锁首页信息
	 * @param context
	 * @param promptId
	 * @param observer
	 * @return void
	 */
	public void getOleMainPage(Context context, int promptId, String updateTime, Observer observer);

	/**
	 * @Description: 取得view配置信息
	 * @param context
	 * @param observer
	 * @return void
	 */
	public void getConfigInfo(Context context, Observer observer);

	/**
	 * @Description: 全局取得商品详细信息
	 * @param context
	 * @param promptId
	 * @param productId
	 * @param productSkuId
	 * @param source
	 * @param observer
	 * @return void
	 */
	public void getProductDetail(Context context, int promptId, String productId, String productSkuId,
		                         String source, Observer observer);

	/**
	 * @Description: 取得商品详情内容
	 * @param context
	 * @param promptId
	 * @param id
	 * @param observer
	 * @return void
	 */
	public void getProductDetailContent(Context context, int promptId, String id, Observer observer);

	/**
	 * @Description: 取得图片评论列表
	 * @param context
	 * @param promptId
	 * @param productId
	 * @param observer
	 * @return void
	 */
	public void getProductAppraiseList(Context context, int promptId, String productId, Observer observer);

	/**
	 * 根据商品编号，获取商品属性信息
	 * @param context
	 * @param promptId
	 * @param productId
	 * @param observer
	 */
	public void getProductAttr(Context context, int promptId, String productId, Observer observer);

	/**
	 * @Title: getWebVersion
	 * @Description 获取webversion
	 * @param context
	 * @param promptId
	 * @param observer
	 **/
	public void getWebVersion(Context context, int promptId, Observer observer);

	/**
	 * 将商品添加至购物车
	 * @param observer
	 */
	public void addProductToCart(Context context, int promptId, String realProductId, String productSkuId,
	                             int quantity, String mallEcode, String ecode, Observer observer);

	/**
	 * 获取购物车商品数量
	 * @param userId
	 */
	public void getCartNum(Context context, String userId, boolean needComp, Observer observer);

	/**
	 * 留言信息
	 * @param observer
	 */
	public void sendOrderActive(Context context, int promptId, String orderCode, String activeText, Observer observer);

	/**
	 * @Description: 获取用户信息
	 * @param observer
	 */
	public void getSession(Context context, Observer observer);

	/**
	 * @Description: 设置默认地址
	 * @param context
	 * @param promptId
	 * @param addressId
	 * @param observer
	 * @return void
	 */
	public void setDefaultAddress(Context context, int promptId, String addressId, Observer observer);

	/**
	 * @Description: 获取地址列表
	 * @param context
	 * @param promptId
	 * @param observer
	 * @return void
	 */
	public void getAddressList(Context context, int promptId, Observer observer);

	/**
	 * @Description: 删除地址
	 * @param context
	 * @param promptId
	 * @param addressId
	 * @param observer
	 * @return void
	 */
	public void deleteAddressById(Context context, int promptId, String addressId, Observer observer);

	/**
	 * @Description: 获取订单列表
	 * @param context
	 * @param promptId
	 * @param category
	 * @param observer
	 * @return void
	 */
	public void getOrderList(Context context, int promptId, String category,
	                         Observer observer);

	/**
	 * 获取订单列表
	 * @param context
	 * @param orderState
	 * @param pageIndex
	 * @param pageSize
	 * @param observer
	 */
	public void getOrderList(Context context, int promptId, int orderState, String pageIndex, String pageSize,
	                         Observer observer);

    /**
     * @Description: 取消订单
     * @param context
     * @param promptId
     * @param orderId
     * @param observer
     * @return void
     */
    public void cancelOrder(Context context, int promptId,
                            String orderId, Observer observer);

    /**
     * @Description: 获取订单详情
     * @param context
     * @param promptId
     * @param orderId
     * @param observer
     * @return void
     */
    public void getOrderDetail(Context context, int promptId,
                               String orderId, Observer observer);

    /**
     * @Description: 设置物流公司和物流编号
     * @param context
     * @param promptId
     * @param orderId
     * @param logisticsCompany
     * @param logisticsNumber
     * @param mallEcode
     * @param observer
     * @return void
     */
    public void setLogistics(Context context, int promptId,
                             String orderId, String logisticsCompany, String logisticsNumber, String mallEcode, Observer observer);

    /**
     * @Description: 获取物流时间信息
     * @param context
     * @param promptId
     * @param orderId
     * @param observer
     * @return void
     */
    public void getOrderLogistics(Context context, int promptId,
                                  String orderId, Observer observer);

    /**
     * @Description: 获取验证码
     * @param context
     * @param promptId
     * @param phone
     * @param type
     * @param observer
     * @return void
     */
    public void getPhoneCodeForgetPass(Context context, int promptId,
                                       String phone, String type, Observer observer);

    /**
     * @Description: 获取系统自定义支付详情
     * @param context
     * @param promptId
     * @param observer
     * @return void
     */
    public void getOrderPayDetail(Context context, int promptId,
                                  String orders, Observer observer);

    /**
     * @Description: 获取悦空间全球购首页信息
     * @param context
     * @param promptId
     * @param updateTime
     * @param observer
     * @return void
     */
    public void getMainPage(Context context, int promptId,
                            String channelType, String updateTime, Observer observer);

    /**
     * @Description: 获取附近店面信息
     * @param context
     * @param promptId
     * @param locationByAmap
     * @param lon
     * @param lat
     * @param observer
     * @return void
     */
    public void getLocalShop(Context context, int promptId,
                             boolean locationByAmap, String lon, String lat, Observer observer);

    /**
     * @Description: 获取首页信息
     * @param context
     * @param promptId
     * @param updateTime
     * @param observer
     * @return void
     */
    public void getWjsMainPage(Context context, int promptId,
                               String updateTime, Observer observer);

    /**
     * @Description: 提交通过账号名，密码，手机号码，验证码注册用户。加密传输的注册。
     * @param context
     * @param promptId
     * @param account
     * @param password
     * @param phone
     * @param phoneCode
     * @param issuedSource
     * @param mallEcode
     * @param memberCode
     * @param observer
     * @return void
     */
    public void registerEncrypt(Context context, int promptId,
                                String account, String password, String phone, String phoneCode, String issuedSource,
                                String mallEcode, String memberCode, Observer observer);

    /**
     * @Description: 加密登录
     * @param context
     * @param promptId
     * @param account
     * @param password
     * @param observer
     * @return void
     */
    public void loginEncrypt(Context context, int promptId,
                             String account, String password, Observer observer);

    /**
     * @Description: 获取微信token
     * @param context
     * @param promptId
     * @param appId
     * @param observer
     * @return void
     */
    public void getWeixinToken(Context context, int promptId,
                               String appId, Observer observer);

    /**
     * @Description: 获取微信用户信息
     * @param context
     * @param promptId
     * @param wxToken
     * @param openId
     * @param observer
     * @return void
     */
    public void getWeixinUserInfo(Context context, int promptId,
                                  String wxToken, String openId, Observer observer);

    /**
     * @Description: 取消收藏宝贝
     * @param context
     * @param promptId
     * @param productIds
     * @param observer
     * @return void
     */
    public void cancelCollectBaby(Context context, int promptId,
                                  String productIds, Observer observer);

    /**
     * @Description: 获取用户基本资料
     * @param context
     * @param observer
     * @return void
     */
    public void getMyMenberShipCard(Context context, int promptId,
                                    Observer observer);

    /**
     * @Description: 获取城市
     * @param context
     * @param promptId
     * @param observer
     * @return void
     */
    public void getCityPage(Context context, int promptId, Observer observer);

    /**
     * @Description: 获取城市2
     * @param context
     * @param promptId
     * @param observer
     * @return void
     */
    public void getCitys2(Context context, int promptId, Observer observer);

    /**
     * @Description: 绑定会员卡
     * @param context
     * @param promptId
     * @param usercard
     * @param password
     * @param mobile
     * @param observer
     * @return void
     */
    public void bindMyMenberShipCard(Context context, int promptId,
                                     String usercard, String password, String mobile, Observer observer);

    /**
     * @Description: 申请会员卡
     * @param context
     * @param promptId
     * @param realName
     * @param identityId
     * @param phoneNumber
     * @param emailAddress
     * @param provinceId
     * @param cityId
     * @param areaId
     * @param addressDetail
     * @param observer
     * @return void
     */
    public void applyMyMenberShipCard(Context context, int promptId,
                                      String realName, String identityId, String phoneNumber, String emailAddress, String provinceId,
                                      String cityId, String areaId, String addressDetail, String source, Observer observer);

    /**
     * @Description: 收藏宝贝
     * @param context
     * @param promptId
     * @param productIds
     * @param productNames
     * @param observer
     * @return void
     */
    public void collectBaby(Context context, int promptId,
                            String productIds, String productNames, Observer observer);

    /**
     * @Description: 获取所有的版本号
     * @param context
     * @param observer
     * @return void
     */
    public void getVersion(Context context, Observer observer);

    /** 发起退货单 */
    public void ApplyReturnOrder(Context context, int promptId, String orderId,
                                 String catalogId, String productId, String quantity, String optionId, String returnOrderId,
                                 String remark, String pictures, String molReturn, Observer observer);

    /** 根据条件获取热门活动列表 */
    public void getActivityList(Context context, int promptId,
                                  Enums.ActivityType activityType, String pageIndex, String pageSize, Observer observer);

    /** @Description: 获取我的退货单列表 */
    public void getMyReturnOrderList(Context context, int promptId,
                                     int orderCode, Observer observer);

    /** @Description: 获取退货单详情 */
    public void getReturnOrderDetail(Context context, int promptId,
                                     String returnOrderId, Observer observer);

    /** @Description: 退货单详情信息 */
    public void getReturnApplyOrderDetail(Context context, int promptId,
                                          String returnOrderId, Observer observer);
    /**
     * 获取订单留言信息
     */
    public void getOrderActiveInfo(Context context,int promptId,String orderId,Observer observer);

    /** 上传用户头像 */
    public void uploadUserHead(final Context context, String uploadUrl, final byte[] imageByte, final Observer observer);
}
