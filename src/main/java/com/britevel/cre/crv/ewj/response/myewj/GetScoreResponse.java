/*
 * Score list response: the result array is bound straight to a List of ScoreBean through the
 * annotated setter, and scoreTotal is filled by field name.
 */
package com.britevel.cre.crv.ewj.response.myewj;

import com.alibaba.fastjson.annotation.JSONField;
import com.britevel.cre.crv.ewj.bean.ScoreBean;
import com.britevel.cre.crv.ewj.response.EwjBaseResponse;
import com.britevel.cre.crv.lib.utils.BaseUtils;

import java.util.List;

public class GetScoreResponse extends EwjBaseResponse {
	private static final long serialVersionUID = 2112044549426830460L;
	
	public int scoreTotal;
    public List<ScoreBean> scoreBeans;

    public GetScoreResponse() {
        debug_data_order = 7;
    }
    
	@JSONField(name = "result")
	public void setScoreBeans(List<ScoreBean> scoreBeans) {
		this.scoreBeans = scoreBeans;
	}
    
	@Override
	public String toString() {
		super.toString();
		// scoreTotal is not written here; only the list follows the base mBuilder contents.
		return mBuilder.append("scoreBeans:").append(BaseUtils.arrayListToString(scoreBeans)).toString();
	}
}
