/*
 * String constants for the shop code, added to those inherited from LibConstants; even the
 * numeric-looking values are stored as strings.
 */
package com.britevel.cre.crv.shop.constants;

import com.britevel.cre.crv.lib.common.LibConstants;

public class ShopConstants extends LibConstants {

    public static final String GET_PRODUCT_IMG_SIZE_BY_BARCODE = "200";

    // 默认的本店的范围半径
    public static final String LOCAL_SHOP_DISTANCE = "3000";

    public static final String SHOP_EXTRA_SHOPNAME = "shop_name";
    public static final String SHOP_EXTRA_SHOPID = "shop_id";
}
