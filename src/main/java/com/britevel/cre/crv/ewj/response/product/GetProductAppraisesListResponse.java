/*
 * Holds one ProductCommentResult in the public field result, with no setter, so the value is
 * stored without any conversion.
 */
package com.britevel.cre.crv.ewj.response.product;

import com.britevel.cre.crv.ewj.bean.ProductCommentResult;
import com.britevel.cre.crv.ewj.response.EwjBaseResponse;

public class GetProductAppraisesListResponse extends EwjBaseResponse {

	private static final long serialVersionUID = 5673151313850820624L;
	
	public ProductCommentResult result;

}
