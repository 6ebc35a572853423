package com.britevel.cre.crv.ewj.bean;

/**
 * 频道显示入口bean
 *
 */
public class ChannelEntranceBean {

	/** 图片id **/
	public String id;
	
	/** 图片链接 **/
	public String entranceImgUrl;
	
	/** 跳转连接 **/
	public String linkTo;
	
}
