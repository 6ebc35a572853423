/*
 * Addresses of the mall's web pages. Each is built by appending a fragment route to CONFIG_HOST.
 */
package com.britevel.cre.crv.ewj.constants;

public class EwjUrlConstants {

	/**
	 * 配置服务地址：获取配置信息和启动图的请求都以它开头，其余接口地址均来自配置
	 */
	public static String CONFIG_HOST = System.getProperty("ewj.config.host", "http://www.mall.example/");

	/**
	 * These finals are computed once when the class loads, so a later change to CONFIG_HOST does
	 * not reach them. Request classes that join CONFIG_HOST at call time do see the change.
	 * CONFIG_HOST must end with a slash, because the routes are appended directly.
	 */
	public static final String DETAIL = CONFIG_HOST + "mobileApp/index.jsx#/productDetailPage/";
	public static final String SEARCH = CONFIG_HOST + "mobileApp/index.jsx#/searchPage/";
	public static final String EWJ_GLOBAL_BUY = CONFIG_HOST + "mobileApp/index.jsx#/crossBorderPage/";
	public static final String CART_EWJ = CONFIG_HOST + "mobileApp/index.jsx#/cart/EWJ_BDSH";
	public static final String CART_CROSS = CONFIG_HOST + "mobileApp/index.jsx#/cart/EWJ_KJJP";
	public static final String MY_ORDER = CONFIG_HOST + "mobileApp/index.jsx#/myOrder";
	public static final String MY_FAVORITE = CONFIG_HOST + "mobileApp/index.jsx#/myFavorite";
	public static final String MY_SCORE = CONFIG_HOST + "mobileApp/index.jsx#/myScore";
	public static final String MY_SECURITY = CONFIG_HOST + "mobileApp/index.jsx#/mySecurity";
	public static final String MY_EVALUATE = CONFIG_HOST + "mobileApp/index.jsx#/myEvaluate";
	public static final String MY_ADDRESS = CONFIG_HOST + "mobileApp/index.jsx#/myAddress";
	public static final String MY_COUPON = CONFIG_HOST + "mobileApp/index.jsx#/myCoupon";
}
