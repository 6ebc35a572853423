/*
 * Response type that declares no fields or methods beyond EwjBaseResponse's.
 */
package com.britevel.cre.crv.ewj.response.home;

import com.britevel.cre.crv.ewj.response.EwjBaseResponse;

public class SupportOrNotResponse extends EwjBaseResponse{
	
	private static final long serialVersionUID = 3203759750952536409L;
}
