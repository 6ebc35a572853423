/*
 * Common base for shop requests, giving each the IShopRequest endpoint constants.
 */
package com.britevel.cre.crv.shop.request;

import com.britevel.cre.crv.lib.netmanager.d.BaseRequest;

public abstract class ShopBaseRequest extends BaseRequest implements
		IShopRequest {
	private static final long serialVersionUID = 7623653557235638414L;
}
