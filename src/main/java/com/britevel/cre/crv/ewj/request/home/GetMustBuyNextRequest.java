/*
 * Builds a request for one page of the must-buy list. The constructor stores the start offset,
 * then queues fixed page identifiers plus a start and end range.
 */
package com.britevel.cre.crv.ewj.request.home;

import com.britevel.cre.crv.ewj.constants.EwjConstants;
import com.britevel.cre.crv.ewj.request.EwjBaseRequest;

public class GetMustBuyNextRequest extends EwjBaseRequest {

	private static final long serialVersionUID = 2619751860430184541L;

	public String m;
	public String rappId;
	public String pageId;
	public String dataId;
	public int start;
	public String end;
	
	public GetMustBuyNextRequest(int start){
		super();
		this.start = start;
		this.buildParams();
	}

	@Override
	protected void buildParams() {
		addParam("m","head_merchant");
		addParam("rappId","ewjAppTemplate");
		addParam("pageId","homePage");
		addParam("dataId","maishoulists");
		addParam("start",String.valueOf(start));
		// start + PAGE_SIZE is evaluated as integer addition before "" is appended, so end is the
		// sum. With start 20 and a PAGE_SIZE of 10 it would be "30", not "2010".
		addParam("end",start + EwjConstants.PAGE_SIZE +"");
	}

	@Override
	public String fetchUrl() {
		return "http://www.mall.example/appEditor/handlers/getPageData.jsx";
	}

}
