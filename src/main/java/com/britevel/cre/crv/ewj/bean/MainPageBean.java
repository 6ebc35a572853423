/*
 * Carries the content of a richer home page layout as public fields, most of them a section title
 * string paired with a list of product items. listRecommendImgs is the one nested field: it holds
 * a list of product lists rather than one flat list. Nothing is initialized, so every list and
 * title is null until filled, and readers must check for null before iterating.
 */
package com.britevel.cre.crv.ewj.bean;

import com.britevel.cre.crv.lib.bean.BaseBean;

import java.util.ArrayList;
import java.util.List;

/**
 * 首页的相关从信息
 * 
 */

public class MainPageBean extends BaseBean{

	/**
	 * Serialization version tag, used only by Java serialization; it has the same value as the one
	 * in MainHomePageBean, which does not clash because the tag is checked per class.
	 */
	private static final long serialVersionUID = -3162915307140412956L;

	/**
	 * 首页轮播图
	 */
	public List<ProductInfoBean> banner;

	/**
	 * 首页活动图
	 */
	public List<ProductInfoBean> activityImgs;

	/**
	 * 首页推荐标题
	 */
	public String recommendTitle;

	/**
	 * 当前促销推荐图
	 */
	public List<ProductInfoBean> recommendImgs;

	/**
	 * 推荐栏目
	 */
	public List<String> recommendTitles;

	/**
	 * 栏目图集合
	 */
	public List<ArrayList<ProductInfoBean>> listRecommendImgs;

	/**
	 * 品牌故事标题
	 */
	public String hotProductTitle;

	/**
	 * 品牌故事图片
	 */
	public List<ProductInfoBean> hotProductList;

	/**
	 * 新款标题
	 */
	public String freshProductsTitle;

	/**
	 * 新款图片
	 */
	public List<ProductInfoBean> freshProductList;

	/**
	 * 品牌专区图片
	 */
	public List<ProductInfoBean> brandProductList;

	/**
	 * 国博标题
	 */
	public String nationalMuseumTitle;

	/**
	 * 国博图片
	 */
	public List<ProductInfoBean> nationalMuseum;

	/**
	 * 文交所标题
	 */
	public String wjsProductText;

	/**
	 * 文交所图片
	 */
	public List<ProductInfoBean> wjsHotProductList;

	/**
	 * 文交所品牌标题
	 */
	public String wjsBrandText;

	/**
	 * 文交所品牌图片
	 */
	public List<ProductInfoBean> wjsRecomProductList;

	/**
	 * 文交所推荐标题
	 */
	public String wjspRecomProductText;

	/**
	 * 文交所活动
	 */
	public List<ProductInfoBean> newWjsActivityImgs;

	/**
	 * 品牌途径图
	 */
	public List<ProductInfoBean> categoryImgs;

	/**
	 * 品牌logo
	 */
	public List<ProductInfoBean> brandImgs;

	/**
	 * 促销活动图
	 */
	public List<ProductInfoBean> specialActivities;

}
