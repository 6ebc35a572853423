package com.britevel.cre.crv.shop.bean;

import com.britevel.cre.crv.lib.bean.BaseBean;

/**
 * 门店bean
 */
public class ShopBean extends BaseBean {
	private static final long serialVersionUID = 6369458775095196200L;
	public String contact;// 门店联系人姓名
	public String mobile;// 门店 联系电话- 手机
	public String tel;// 门店 联系电话 - 固话
	public String id;// 门店 id
	public String name_cn;// 门店 中文名称
	public String name_en;// 门店 英文名称
	public String address;// 门店 地址
	/**
	 * Coordinates are strings, passed unchanged into GetLocalShopRequest.
	 */
	public String lat;// 门店 纬度
	public String lng;// 门店 经度
	public String postalCode;// 门店 邮政编码
	public String openTime;// 门店 开始营业时间
	public String distance;// 门店 距离

	public ShopBean() {
		super();
	}

	/**
	 * Fills only name, address and id; all other fields stay null.
	 */
	public ShopBean(String name_cn, String address, String id) {
		super();
		this.name_cn = name_cn;
		this.address = address;
		this.id = id;
	}

}
