/*
 * Fills a GoodsBean list, a LeaveTime and the jingxuan string from the pageData object inside the
 * inherited result string.
 */
package com.britevel.cre.crv.ewj.response.home;

import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.TypeReference;
import com.britevel.cre.crv.ewj.bean.GoodsBean;
import com.britevel.cre.crv.ewj.bean.LeaveTime;
import com.britevel.cre.crv.ewj.response.EwjBaseResponse;

import java.util.List;

import org.json.JSONObject;

public class GetSeckillingDataResponse extends EwjBaseResponse {
	private static final long serialVersionUID = 7692768840321655446L;

	public List<GoodsBean> niceGoods;
	public LeaveTime leaveTime;
	public String jingxuan;
	
	/**
	 * Must be called after result is set; an empty result does nothing. The fields are filled in
	 * the order list, starTime, jingxuan. org.json throws on a missing pageData or key, so any
	 * field assigned before the failure keeps its new value and later ones stay as they were. The
	 * exception is only printed.
	 */
	public void parseData(){
		if(!TextUtils.isEmpty(result)){
			try {
				JSONObject jsonGoods =  new JSONObject(result);
				niceGoods = JSON.parseObject(jsonGoods.getJSONObject("pageData").getString("list"), 
						new TypeReference<List<GoodsBean>>(){});
				
				leaveTime = JSON.parseObject(jsonGoods.getJSONObject("pageData").getString("starTime"), LeaveTime.class);
				
				jingxuan = jsonGoods.getJSONObject("pageData").getString("jingxuan");
			} catch (Exception e) {
				e.printStackTrace();
			}
			
		}
	}

}
