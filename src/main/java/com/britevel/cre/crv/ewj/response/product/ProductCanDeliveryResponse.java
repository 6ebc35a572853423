/*
 * Adds no fields or methods to EwjBaseResponse; it gives the delivery check its own response type
 * for parsing.
 */
package com.britevel.cre.crv.ewj.response.product;

import com.britevel.cre.crv.ewj.response.EwjBaseResponse;

/**
 * 商品在某区域能否配送：state 为 ok 时可配送
 */
public class ProductCanDeliveryResponse extends EwjBaseResponse {

	private static final long serialVersionUID = 4518812460391529302L;

}
