package com.britevel.cre.crv.shop.request;

import java.io.Serializable;

public interface IShopRequest extends Serializable {
	/**
	 * All endpoint paths below are appended to this base; the system property ewj.shop.host sets it.
	 */
	String BASE_REQUEST = System.getProperty("ewj.shop.host", "http://www.store.example/");
	String GET_PRODUCT_INFO_BY_BARCODE_REQUEST = BASE_REQUEST
			+ "/phone_page/product/product_handler.jsp";
	String ADD_PRODUCT_INTO_CART_REQUEST = BASE_REQUEST+ "/shopping/handle/v3/do_buy.jsp";
}
