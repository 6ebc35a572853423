package com.britevel.cre.crv.lib.net;

import com.britevel.cre.crv.lib.response.BaseResponse;

/**
 * A class can implement the <code>Observer</code> interface when it wants to
 * be informed of changes in observable objects.
 */
public  interface Observer {
	
	public void update(Observable observable, BaseResponse response);
}
