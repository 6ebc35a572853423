/*
 * Maps a product-list response. fastjson passes the products string to setProductBeans, which
 * turns each object into a ProductInfoBean through parseProduct, and passes the total string to
 * setProductTotal. parseProduct copies the id, a sku id, the title, the member price, the selling
 * point and the logo. It puts a label in place of a missing price.
 */
package com.britevel.cre.crv.ewj.response.catalog;

import android.text.TextUtils;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.fastjson.annotation.JSONField;
import com.britevel.cre.crv.ewj.bean.ProductInfoBean;
import com.britevel.cre.crv.ewj.response.EwjBaseResponse;
import com.britevel.cre.crv.lib.utils.StringUtils;

import java.util.ArrayList;

/**
 * 获取商品列表
 * 
 * 
 */
public class GetHourbuyProductListResponse extends EwjBaseResponse{

	private static final long serialVersionUID = 1873183440278210877L;

	public ArrayList<ProductInfoBean> productList;
	public int productTotal;
	
	/**
	 * Each field is copied only when StringUtils.isEmpty reports the value as present. Absent keys
	 * leave the bean's defaults, except memberPrice, which always ends up set.
	 */
	private ProductInfoBean parseProduct(JSONObject object){
		
		ProductInfoBean productBean = new ProductInfoBean();
		if(!StringUtils.isEmpty(object.get("id"))){
			productBean.id = object.getString("id");
		}
		if(!StringUtils.isEmpty(object.get("skus"))){
			// the last sku with an id wins
			JSONArray array = JSONArray.parseArray(object.getString("skus"));
			for(int i = 0 ;i <array.size(); i ++){
				JSONObject obj = (JSONObject) array.get(i);
				if(obj!=null){
					if(!StringUtils.isEmpty(obj.get("id"))){
						productBean.skuId = obj.getString("id");
					}
				}
			}
		}
		if(!StringUtils.isEmpty(object.get("title"))){
			productBean.name = object.getString("title");
		}
		if(!StringUtils.isEmpty(object.get("memberPrice"))){
			productBean.memberPrice = object.getString("memberPrice");
		}
		// An absent price or the literal text "null" becomes a fixed no-price label. After
		// parsing, memberPrice is never empty and never "null".
		if(TextUtils.isEmpty(productBean.memberPrice)||productBean.memberPrice.equals("null")){
			productBean.memberPrice = "暂无价格";
		}
		if(!StringUtils.isEmpty(object.get("sellingPoint"))){
			productBean.spec = object.getString("sellingPoint");
		}
		if(!StringUtils.isEmpty(object.get("logo"))){
			productBean.imgUrl = object.getString("logo");
		}
		
		return productBean;
	} 
	
	@JSONField(name="products")
	public void setProductBeans(String productBeans){
		
		// A null payload leaves productList null. An array whose entries are all null gives an
		// empty list.
		if(productBeans!=null){
			productList = new ArrayList<ProductInfoBean>();
			JSONArray array = JSONArray.parseArray(productBeans);
			for(int i=0;i<array.size();i++){
				// Elements must be JSON objects; null ones are skipped.
				JSONObject obj = (JSONObject) array.get(i);
				if(obj!=null){
					productList.add(parseProduct(obj));
				}
			}
		}
		
		
	}
	
	@JSONField(name="total")
	public void setProductTotal(String productTotal){
		// Integer.parseInt throws NumberFormatException on a null, blank or non-integer total such
		// as "12.0". A value like "35" sets productTotal to 35.
		this.productTotal = Integer.parseInt(productTotal);
	}
	
	@Override
	public String toString() {
		// As in the other responses, whatever the base toString writes into mBuilder comes before
		// productList. productTotal is not appended.
		super.toString();
		mBuilder.append("productList:");
		mBuilder.append(productList==null?null:productList.toString());
		return mBuilder.toString();
	}
}
