/*
 * Result of setting the default address: a message and two code strings added to the base
 * response.
 */
package com.britevel.cre.crv.ewj.response.myewj;

import com.britevel.cre.crv.ewj.response.EwjBaseResponse;

/**
 * 设置默认地址
 * 
 */
public class SetDefaultAddressResponse extends EwjBaseResponse {

	private static final long serialVersionUID = 6637428368643736317L;

	public String msg;
	public String code;
	public String error_code;

}
