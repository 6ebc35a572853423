/*
 * Builds the next page of a must-buy product list. Fastjson hands the pageData string to the
 * annotated setter, which parses it, reads its maishoulists array and maps each element to a
 * ProductInfoBean. toString then appends those beans to the builder inherited from the base class.
 */
package com.britevel.cre.crv.ewj.response.home;

import android.text.TextUtils;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.fastjson.annotation.JSONField;
import com.britevel.cre.crv.ewj.bean.ProductInfoBean;
import com.britevel.cre.crv.ewj.response.EwjBaseResponse;
import com.britevel.cre.crv.lib.utils.ToolBaseUtils;

import java.util.ArrayList;
import java.util.List;

public class GetMustBuyNextResponse extends EwjBaseResponse {

	/**
	 * 必买清单下页信息
	 */
	private static final long serialVersionUID = -6026300137663977656L;

	public GetMustBuyNextResponse() {
		debug_data_order = 2;
	}
	public List<ProductInfoBean> productInfoBeans;
	public String pageData;
	/**
	 * Copies a field only when its key is present, so an absent key leaves that bean field at its
	 * default; stockWidth and selected are read as int and boolean rather than as text.
	 */
	private List<ProductInfoBean> parse(JSONArray array){
		List<ProductInfoBean> listA=new ArrayList<ProductInfoBean>();
		for (int i = 0; i < array.size(); i++) {
			ProductInfoBean productInfoBean=new ProductInfoBean();
			JSONObject jsonObject = (JSONObject)array.get(i);
			if(jsonObject.get("spec")!=null)
			productInfoBean.spec=jsonObject.get("spec").toString();
			if(jsonObject.get("marketPrice")!=null)
			productInfoBean.marketPrice=jsonObject.get("marketPrice").toString();
			if(jsonObject.get("weight")!=null)
			productInfoBean.weight=jsonObject.get("weight").toString();
			if(jsonObject.get("stockWidth")!=null)
			productInfoBean.stockWidth=jsonObject.getIntValue("stockWidth");
			if(jsonObject.get("salesAmount")!=null)
			productInfoBean.salesAmount=jsonObject.get("salesAmount").toString();
			if(jsonObject.get("marketPriceString")!=null)
			productInfoBean.marketPriceString=jsonObject.get("marketPriceString").toString();
			if(jsonObject.get("id")!=null)
			productInfoBean.id=jsonObject.get("id").toString();
			if(jsonObject.get("realProductId")!=null)
			productInfoBean.realProductId=jsonObject.get("realProductId").toString();
			if(jsonObject.get("fileId")!=null)
			productInfoBean.fileId=jsonObject.get("fileId").toString();
			if(jsonObject.get("imgUrl")!=null)
			productInfoBean.imgUrl=jsonObject.get("imgUrl").toString();
			if(jsonObject.get("selected")!=null)
			productInfoBean.selected=jsonObject.getBooleanValue("selected");
			if(jsonObject.get("name")!=null)
			productInfoBean.name=jsonObject.getString("name").toString();
			if(jsonObject.get("memberPriceString")!=null)
			productInfoBean.memberPriceString=jsonObject.getString("memberPriceString").toString();
			if(jsonObject.get("description")!=null)
			productInfoBean.description=jsonObject.getString("description").toString();
			if(jsonObject.get("merchantName")!=null)
			productInfoBean.merchantName=jsonObject.getString("merchantName").toString();
			if(jsonObject.get("memberPrice")!=null)
			productInfoBean.memberPrice=jsonObject.getString("memberPrice").toString();
			if(jsonObject.get("merchantId")!=null)
			productInfoBean.merchantId=jsonObject.getString("merchantId").toString();
			// A missing memberPrice and the four-character string "null" are both replaced with a
			// fixed placeholder label, so each bean leaves this loop with non-empty memberPrice
			// text.
			if(TextUtils.isEmpty(productInfoBean.memberPrice)||productInfoBean.memberPrice.equals("null")){
				productInfoBean.memberPrice="暂无价格";
			}
			listA.add(productInfoBean);
		}
		return listA;
	}
	
	@JSONField(name = "pageData")
	public void setProductInfoBeans(String objStr) {
		JSONObject obj = JSONObject.parseObject(objStr);
		// Requires more than two characters, so an empty array serialized as "[]" (length 2) is
		// skipped and productInfoBeans stays null instead of becoming an empty list.
		if (obj.get("maishoulists") != null
				&& obj.get("maishoulists").toString().length() > 2) {
			productInfoBeans = this.parse(JSONArray.parseArray(obj.get("maishoulists").toString()));
		}
	}
	@Override
	public String toString() {
		// super.toString() is called for its effect on the inherited mBuilder; its return value is
		// discarded before this class appends its list.
		super.toString();
		mBuilder.append("productInfoBeans:").append(
				ToolBaseUtils.arrayListToString(this.productInfoBeans));
		return mBuilder.toString();
	}

}
