/*
 * Same shape as CancelCollectBabyResponse: a boolean state set from JSON key "state" by the
 * annotated setter, on top of EwjBaseResponse.
 */
package com.britevel.cre.crv.ewj.response.product;

import com.alibaba.fastjson.annotation.JSONField;
import com.britevel.cre.crv.ewj.response.EwjBaseResponse;

public class CollectBabyResponse extends EwjBaseResponse {

	private static final long serialVersionUID = 5483509317251648686L;

	public boolean state;
	
	@JSONField(name = "state")
	public void setState(boolean state) {
		this.state = state;
	}

}
