/*
 * Plain holder for an auto-login reply with string fields tocken, msg, returnCode and uerId and no
 * logic of its own.
 */
package com.britevel.cre.crv.ewj.response.login;

import com.britevel.cre.crv.ewj.response.EwjBaseResponse;

public class AutoLoginResponse extends EwjBaseResponse{

	
	private static final long serialVersionUID = -4789039954983767252L;

	public String tocken;	
	
    public String msg;	
    
    public String returnCode;
    
    public String uerId;
    
}
