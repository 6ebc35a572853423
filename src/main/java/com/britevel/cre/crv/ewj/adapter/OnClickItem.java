package com.britevel.cre.crv.ewj.adapter;

import com.britevel.cre.crv.ewj.bean.ProductInfoBean;

/**
 * Click callbacks for product items, passing the clicked ProductInfoBean itself.
 */
public interface OnClickItem {

	/**
	 * 
	 * 方法描述：点击Item事件
	 *  
	 * @param item
	 * @return: void
	 */ 
	public void onItemClick(ProductInfoBean item);
	
	/**
	 * 
	 * 方法描述：点击加入购物车
	 *  
	 * @param item
	 * @return: void
	 */ 
	public void onAddCartClick(ProductInfoBean item);
}
