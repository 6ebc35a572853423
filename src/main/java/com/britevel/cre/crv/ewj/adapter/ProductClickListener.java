/*
 * Callbacks for a product item: one for a row click and one for an add-to-cart click.
 */
package com.britevel.cre.crv.ewj.adapter;

import com.britevel.cre.crv.ewj.bean.ProductInfoBean;

public interface ProductClickListener {
	/** 条目点击 */
	void onItemClick(ProductInfoBean productInfoBean);
	/** 加入购物车点击 */
	void onAddCartClick(ProductInfoBean productInfoBean);
}
