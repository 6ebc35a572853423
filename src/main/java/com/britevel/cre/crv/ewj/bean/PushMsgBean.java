/*
 * Holds the data carried by a push message: channel type, key, shop, title and share image.
 * Sharing is allowed unless canShare is cleared, because it starts true.
 */
package com.britevel.cre.crv.ewj.bean;

import com.britevel.cre.crv.lib.bean.BaseBean;

public class PushMsgBean extends BaseBean {

	private static final long serialVersionUID = -4296207995365562898L;

	public String pushChannelType;

	public String pushKey;

	public String pushShopId;

	public String pushShopName;

	// 判断推送是否可以进行分享
	public boolean canShare = true;

	// 判断标题是否需要显示
	public boolean pushShowTitle;

	// 分享的图片
	public String pushShareImg;

	// 推送标题
	public String pushTitle;

}
