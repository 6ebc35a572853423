/*
 * Holds one notice or push message: its id, title, link kind and target, display texts, shop and
 * an h5 address. The link kind is an int, and TYPE_HTML names the value 1 for one such kind.
 * openInNewPage is kept as text, not as a boolean.
 */
package com.britevel.cre.crv.ewj.bean;

import com.britevel.cre.crv.lib.bean.BaseBean;

/**
 * 公告信息
 * 
 */
public class NoticeInfoBean extends BaseBean {

	private static final long serialVersionUID = 5532209923413535066L;

	/** 类型 */
	public static final int TYPE_HTML = 1;

	public int id;
	// 消息标题
	public String description;
	// 链接类型
	public int type;

	// 是否在新页面打开
	public String openInNewPage;

	// 业务id
	public String linkTo;

	// 推送消息内容
	public String content;

	// 显示在通知栏里的消息
	public String showContent;

	// 店铺Id
	public String shopId;

	// 店铺名
	public String shopName;

	/** 消息h5链接 */
	public String htmlUrl;

}
