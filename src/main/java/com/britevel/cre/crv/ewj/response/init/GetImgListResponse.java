/*
 * Carries an ad image result with a version string and a hadShow flag that starts false.
 */
package com.britevel.cre.crv.ewj.response.init;

import com.britevel.cre.crv.ewj.bean.AdvImage;
import com.britevel.cre.crv.ewj.response.EwjBaseResponse;

public class GetImgListResponse extends EwjBaseResponse{

	
	private static final long serialVersionUID = 4891067797237418729L;
	public String varsion;
	public AdvImage images;
	public boolean hadShow=false;
}
