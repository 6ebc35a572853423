package com.britevel.cre.crv.ewj.response.product;

import com.britevel.cre.crv.ewj.response.EwjBaseResponse;

/**
 * 组合商品加入购物车：state 为 ok 时成功，否则 msg 为提示
 */
public class AddProductComboResponse extends EwjBaseResponse {

	private static final long serialVersionUID = -6139542719046602113L;

}
