/*
 * Holds a non-final static base address for mobile product pages.
 */
package com.britevel.cre.crv.lib.common;

public class GlobalConstants {

    /**
     * 移动端商品页地址，后接商品 id
     */
    public static String MOBILE_REQUEEST_URL = "http://www.mall.example/";
}
