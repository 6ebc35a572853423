/*
 * Result of applying for one's own membership card: a message and two code strings beyond the base
 * response.
 */
package com.britevel.cre.crv.ewj.response.myewj;

import com.britevel.cre.crv.ewj.response.EwjBaseResponse;

/**
 * 申请自己的会员卡
 *
 */
public class ApplyMyMenberShipCardResponse extends EwjBaseResponse {
    
	private static final long serialVersionUID = 6637428368643736317L;
	
	public String errorMsg;
	public String code;
	public String error_code;

}
