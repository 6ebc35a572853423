/*
 * Reads the search page's settings out of the pageData JSON string. It takes id and type from the
 * _all entries and updateDate from _updateDate. Each hotkey entry becomes a SearchBean, with its
 * content as keyName and its linkTo. toString appends the resulting list to the inherited builder.
 */
package com.britevel.cre.crv.ewj.response.home;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.fastjson.annotation.JSONField;
import com.britevel.cre.crv.ewj.bean.SearchBean;
import com.britevel.cre.crv.ewj.response.EwjBaseResponse;
import com.britevel.cre.crv.lib.utils.StringUtils;
import com.britevel.cre.crv.lib.utils.BaseUtils;

import java.util.ArrayList;
import java.util.List;

public class GetSearchKeyResponse extends EwjBaseResponse{
	public GetSearchKeyResponse(){
		debug_data_order=4;
	}
	private static final long serialVersionUID = 1774220548932144763L;
	public String appId;
	public String productionMode;
	public String type;
	public String id;
	public String pageData;
	public String updateDate;
	public String m;
	public List<SearchBean> searchBeans;

    @JSONField(name = "pageData")
	public void setSearchBeans(String pageDataJson) {
		
		JSONObject json = JSONObject.parseObject(pageDataJson);
		// Each _all element overwrites id and type when it has them, so the last element carrying
		// a key wins. For example, [{"id":"1","type":"a"},{"id":"2"}] leaves id "2" and type "a".
		if(json.get("_all") != null){
			JSONArray array =  JSONArray.parseArray(json.get("_all").toString());
			JSONObject j;
			for(int i = 0; i < array.size(); i++){
				j = (JSONObject) array.get(i);
				if(j.get("id") != null){
					id = j.get("id").toString();
				}
				if(j.get("type") != null){
					type = j.get("type").toString();
				}
			}
		}
		if(json.get("_updateDate") != null){
			updateDate = json.get("_updateDate").toString();
		}
			
		// searchBeans is created only when hotkey is present; otherwise it keeps its earlier
		// value. Each entry yields a bean even when content and linkTo are missing, with those
		// fields left unset.
		if(json.get("hotkey") != null){
			searchBeans = new ArrayList<SearchBean>();
			JSONArray hotkeyArray = JSONArray.parseArray(json.get("hotkey").toString());
			if(!StringUtils.isEmpty(hotkeyArray)){
				JSONObject j;
				for(int i = 0; i < hotkeyArray.size(); i++){
					j = (JSONObject) hotkeyArray.get(i);
					SearchBean searchBean = new SearchBean();
					if(j.get("content") != null){
						searchBean.keyName = j.get("content").toString();
					}
					if(j.get("linkTo") != null){
						searchBean.linkTo = j.get("linkTo").toString();
					}
					searchBeans.add(searchBean);
				}
			}
		}
	}
	@Override
	public String toString() {
		// The return value of super.toString() is discarded. The returned text is mBuilder after
		// searchBeans is appended.
		super.toString();
		
		mBuilder.append("searchBeans:").append(BaseUtils.arrayListToString(searchBeans));
		
		return mBuilder.toString();
	}

	
}
