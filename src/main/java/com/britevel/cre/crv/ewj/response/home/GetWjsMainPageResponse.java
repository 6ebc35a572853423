/*
 * Turns the main-page response into a single MainPageBean. Each setter takes its key's value as a
 * string and parses it again. Text setters copy the value's content string into the bean. List
 * setters parse the value as an array and hand it to parse, which builds one ProductInfoBean per
 * element. Every setter writes into the shared mainPageData, so the order of keys does not matter,
 * and a key that never appears leaves its slot untouched. toString appends that bean to the
 * inherited builder.
 */
package com.britevel.cre.crv.ewj.response.home;

import android.text.TextUtils;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.fastjson.annotation.JSONField;
import com.britevel.cre.crv.ewj.bean.MainPageBean;
import com.britevel.cre.crv.ewj.bean.ProductInfoBean;
import com.britevel.cre.crv.ewj.response.EwjBaseResponse;
import com.britevel.cre.crv.lib.utils.StringUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 获取网家首页信息
 *
 */
public class GetWjsMainPageResponse extends EwjBaseResponse{
	private static final long serialVersionUID = 7692768840321655446L;
	public String appId;
	public String rappId;
	public String pageId;
	public String pageData;
	public String updateDate;
	public String m;
	/**
	 * Created when the object is built, so each setter can write into it without a null check,
	 * whichever key is handled first.
	 */
	public MainPageBean mainPageData = new MainPageBean();
    
    /**
     * The brandText key fills wjsBrandText. The value is copied only when it parses to an object
     * with a non-null content: {"content":"Top brands"} stores "Top brands". A null parse, or an
     * object without content, keeps the earlier value.
     */
    @JSONField(name = "brandText")
	public void setEwjSurprisePriceText(String ewjSurprisePriceText) {
    	JSONObject json = JSONObject.parseObject(ewjSurprisePriceText);
		if(json != null && json.get("content") != null){
			mainPageData.wjsBrandText = json.getString("content");
		}
	}
    
    /**
     * Only a non-null content in the parsed object replaces wjsProductText.
     */
    @JSONField(name = "wjsProductText")
	public void setWjsProductText(String wjsProductText) {
    	JSONObject json = JSONObject.parseObject(wjsProductText);
		if(json != null && json.get("content") != null){
			mainPageData.wjsProductText = json.getString("content");
		}
	}
    
    /**
     * Only a non-null content in the parsed object replaces wjspRecomProductText.
     */
    @JSONField(name = "wjspRecomProductText")
	public void setWjspRecomProductText(String wjspRecomProductText) {
    	JSONObject json = JSONObject.parseObject(wjspRecomProductText);
		if(json != null && json.get("content") != null){
			mainPageData.wjspRecomProductText = json.getString("content");
		}
	}
	
    /**
     * Each list setter replaces its list wholesale with parse's result. If the array parse yields
     * null, the slot receives an empty list rather than null.
     */
    @JSONField(name = "wjsBanner")
	public void setWjsBanner(String wjsBanner) {
    	JSONArray array = JSONArray.parseArray(wjsBanner);
		mainPageData.banner = parse(array);
	}

    @JSONField(name = "categoryImgs")
    public void setCategoryImgs(String categoryImgs) {
        JSONArray array = JSONArray.parseArray(categoryImgs);
        mainPageData.categoryImgs = parse(array);
    }

    @JSONField(name = "newWjsActivityImgs")
	public void setWjsActivityImgs(String wjsActivityImgs) {
    	JSONArray array = JSONArray.parseArray(wjsActivityImgs);
    	mainPageData.newWjsActivityImgs = parse(array);
	}

    @JSONField(name = "wjsHotProductList")
	public void setWjsHotProductList(String wjsHotProductList) {
    	JSONArray array = JSONArray.parseArray(wjsHotProductList);
    	mainPageData.wjsHotProductList = parse(array);
	}
    
    @JSONField(name = "activityImgs")
	public void setActivityImgs(String activityImgs) {
    	JSONArray array = JSONArray.parseArray(activityImgs);
    	mainPageData.activityImgs = parse(array);
	}
    
    @JSONField(name = "brandProductList")
	public void setBrandProductList(String brandProductList) {
    	JSONArray array = JSONArray.parseArray(brandProductList);
    	mainPageData.brandProductList = parse(array);
	}
    
    @JSONField(name = "brandImgs")
	public void setBrandImgs(String brandImgs) {
    	JSONArray array = JSONArray.parseArray(brandImgs);
    	mainPageData.brandImgs = parse(array);
	}
    
    @JSONField(name = "wjsRecomProductList")
	public void setWjsRecomProductList(String wjsRecomProductList) {
    	JSONArray array = JSONArray.parseArray(wjsRecomProductList);
    	mainPageData.wjsRecomProductList = parse(array);
	}
	
    /**
     * Builds one ProductInfoBean per element, in array order. A key is copied only when it is
     * present with a non-null value, so absent keys keep the bean's defaults. A null array gives
     * an empty list. Every element must be a JSON object, or the cast throws ClassCastException
     * and the setter fails.
     */
    private List<ProductInfoBean> parse(JSONArray array){
    	JSONObject json;
    	List<ProductInfoBean> list = new ArrayList<ProductInfoBean>();
		if(array == null){
			return list;
		}
		ProductInfoBean infoBean;
		for(int i = 0; i < array.size(); i++){
			infoBean = new ProductInfoBean();
			json = (JSONObject) array.get(i);
			if(json.get("spec") != null){
				infoBean.spec = json.get("spec").toString();
			}
			if(json.get("marketPrice") != null){
				infoBean.marketPrice = json.get("marketPrice").toString();
			}
			if(json.get("weight") != null){
				infoBean.weight = json.get("weight").toString();
			}
			if(json.get("stockWidth") != null){
				infoBean.stockWidth = json.getIntValue("stockWidth");
			}
			// salesAmount alone is gated by StringUtils.isEmpty rather than a plain null check.
			if(!StringUtils.isEmpty(json.get("salesAmount"))){
				infoBean.salesAmount = json.get("salesAmount").toString();
			}
			if(json.get("marketPriceString") != null){
				infoBean.marketPriceString = json.get("marketPriceString").toString();
			}
			if(json.get("id") != null){
				infoBean.id = json.get("id").toString();
			}
			if(json.get("realProductId") != null){
				infoBean.realProductId = json.get("realProductId").toString();
			}
			if(json.get("fileId") != null){
				infoBean.fileId = json.get("fileId").toString();
			}
			if(json.get("imgUrl") != null){
				infoBean.imgUrl = json.get("imgUrl").toString();
			}
			if(json.get("linkTo") != null){
				infoBean.linkTo = json.get("linkTo").toString();
			}
			if(json.get("selected") != null){
				infoBean.selected = json.getBooleanValue("selected");
			}
			// name is taken from description first and overwritten by name when that key exists.
			// {"description":"Milk 1L"} gives name "Milk 1L". With "name":"Milk" added, name
			// becomes "Milk" and description stays "Milk 1L".
			if(json.get("description") != null){
				infoBean.name = json.getString("description").toString();
			}
			if(json.get("description") != null){
				infoBean.description = json.getString("description").toString();
			}
			if(json.get("name") != null){
				infoBean.name = json.getString("name").toString();
			}
			if(json.get("memberPriceString") != null){
				infoBean.memberPriceString = json.getString("memberPriceString").toString();
			}
			if(json.get("merchantName") != null){
				infoBean.merchantName = json.getString("merchantName").toString();
			}
			if(json.get("memberPrice") != null){
				infoBean.memberPrice = json.getString("memberPrice").toString();
			}
			// Checked after the copy, so memberPrice is never left empty. A missing key, an empty
			// string or the literal text null all become the placeholder 暂无价格.
			if(TextUtils.isEmpty(infoBean.memberPrice) || infoBean.memberPrice.equals("null")){
				infoBean.memberPrice = "暂无价格";
			}
			if(json.get("merchantId") != null){
				infoBean.merchantId = json.getString("merchantId").toString();
			}
			// salemarker follows the same present-and-non-null rule and stays unset when absent.
			if(json.get("salemarker") != null){
				infoBean.salemarker = json.getString("salemarker");
			}
			// A missing sellableCount becomes 11; a present one is read through getIntValue.
			if(json.get("sellableCount") != null){
				infoBean.sellableCount = json.getIntValue("sellableCount");
			}else{
				infoBean.sellableCount = 11;
			}
			list.add(infoBean);
		}
		return list;
    }
 
    @Override
    public String toString() {
    	super.toString();
    	
    	mBuilder.append("mainPageData:").append(mainPageData == null ? "" : mainPageData.toString());
    	return mBuilder.toString();
    }

}
