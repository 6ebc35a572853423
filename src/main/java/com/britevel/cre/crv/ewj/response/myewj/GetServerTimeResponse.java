/*
 * Server time response that adds a single public string field to the base response and does no
 * parsing.
 */
package com.britevel.cre.crv.ewj.response.myewj;

import com.britevel.cre.crv.ewj.response.EwjBaseResponse;

/**
 * 获取服务器时间.
 * 
 */
public class GetServerTimeResponse extends EwjBaseResponse {

	private static final long serialVersionUID = -5704885646238786170L;

	public String t;

}
