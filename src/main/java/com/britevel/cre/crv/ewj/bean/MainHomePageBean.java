/*
 * Carries the home page content as public lists of product items, one list of notices and plain
 * header texts. Callers read and write the fields directly, and since no field is initialized,
 * every list stays null until something assigns it.
 */
package com.britevel.cre.crv.ewj.bean;

import com.britevel.cre.crv.lib.bean.BaseBean;

import java.util.List;

/**
 * 首页信息
 * 
 */

public class MainHomePageBean extends BaseBean {
	private static final long serialVersionUID = -3162915307140412956L;

	/**
	 * 首页轮播图
	 */
	public List<ProductInfoBean> banner;

	/**
	 * 导航列表
	 */
	public List<ProductInfoBean> homeIcon;

	/**
	 * 秒杀商品列表
	 */
	public List<ProductInfoBean> homeRushingBuy;

	/**
	 * 商品列表
	 */
	public List<ProductInfoBean> homeChanelList;

	/**
	 * 商品列表头部
	 */
	public String rushingBuyProductText;

	/**
	 * 商品列表头部
	 */
	public String homeChanelText;

	/**
	 * 公告列表
	 */
	public List<NoticeInfoBean> notices;

	/**
	 * 精品列表
	 */
	public List<ProductInfoBean> recommends;

	/**
	 * 精品列表头部
	 */
	public String recomProductText;

	/**
	 * 活动列表
	 */
	public List<ProductInfoBean> activeList;

	/**
	 * 活动列表头部
	 */
	public String activeText;

}
