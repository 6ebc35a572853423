package com.britevel.cre.crv.ewj.request.order;

/**
 * Filled by ShareListResponse. A field stays null when its source value is empty.
 */
public class ShareItem {
	public String name;//商品名称
	public String logoUrl;//商品图片
	public String unitPrice;//价格
	public String amount;//数量
}
