/*
 * Holds one product from a barcode lookup. The scan activity displays name and memberPriceString,
 * and passes id, skuId and amout to the add-to-cart request.
 */
package com.britevel.cre.crv.shop.bean;

import com.britevel.cre.crv.lib.bean.BaseBean;

/**
 * 门店产品扫码的时候用到的产品bean
 */
public class ProductInfoBean extends BaseBean {
	private static final long serialVersionUID = 1L;
	public String id;// 产品ID
	public String merchantName;
	/**
	 * Quantity kept as a string and sent unchanged as the add-to-cart amount.
	 */
	public String amout;// 数量
	public String imgUrl;// 图片URL
	public String memberPrice;// 会员价
	public String memberPriceString;// 会员价
	public String marketPrice;// 市场价
	public String marketPriceString;// 市场价
	public String salesAmount;
	public String fileId;
	public String name;
	public String skuId;
	public String spec; // 规格
	public int stockWidth;
	public String url;
	public String weight;
	public boolean showName = false;
	public String beginDateTime;
	public String endDateTime;
	public boolean selected;
	public String description;
}
