/*
 * Turns the JSON text of "skus" and "attrs" into bean lists. Fastjson hands each annotated setter
 * the raw array as a string, and the setter parses it with JSONArray and copies the expected keys
 * into SkusInfoBean or ProductStandardBean objects. When parsing succeeds, the setter builds a new
 * list, so a second call discards earlier entries. Both setters skip null array elements but keep
 * objects that lack every expected key, so each non-null input element gets one entry in the same
 * order. toString appends both lists to the builder inherited from EwjBaseResponse.
 */
package com.britevel.cre.crv.ewj.response.product;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.fastjson.annotation.JSONField;
import com.britevel.cre.crv.ewj.bean.ProductStandardBean;
import com.britevel.cre.crv.ewj.bean.ProductStandardValueBean;
import com.britevel.cre.crv.ewj.bean.SkusInfoBean;
import com.britevel.cre.crv.ewj.response.EwjBaseResponse;
import com.britevel.cre.crv.lib.utils.StringUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;

public class GetProductAttrsResponse extends EwjBaseResponse {

	private static final long serialVersionUID = 5483509317251648686L;
	
	public String productId;
	
	/**
	 * Null until setSkus receives text that parses to an array; an empty array yields an empty
	 * list.
	 */
	public List<SkusInfoBean> skuses;
	
	public List<ProductStandardBean> attrs;
	
	@JSONField(name = "productId")
	public void setProductId(String productId) {
		this.productId = productId;
	}
	
	@JSONField(name = "skus")
	public void setSkus(String strSkuInfos) {
		JSONArray jsonArrSkuInfo = JSONArray.parseArray(strSkuInfos);
		if (jsonArrSkuInfo != null) {
			skuses = new ArrayList<SkusInfoBean>();
			JSONObject jsonObject = null;
			SkusInfoBean skusInfoBean = null;
			for (int i = 0; i < jsonArrSkuInfo.size(); i++) {
				jsonObject = (JSONObject) jsonArrSkuInfo.get(i);
				if (jsonObject != null) {
					skusInfoBean = new SkusInfoBean();
					// The bean joins the list before any key is read, so an object with none of
					// the keys still produces an entry.
					skuses.add(skusInfoBean);
					// id and skuId are copied only when StringUtils.isEmpty rejects the raw value;
					// otherwise they keep the bean's defaults.
					if (!StringUtils.isEmpty(jsonObject.get("id"))) {
						skusInfoBean.id = jsonObject.getString("id");
					}
					if (!StringUtils.isEmpty(jsonObject.get("skuId"))) {
						skusInfoBean.skuId = jsonObject.getString("skuId");
					}
					if (jsonObject.get("attrs") != null) {
						skusInfoBean.attrs = new ArrayList<String>();
						// The attrs object's values are taken in its key set's iteration order and
						// also concatenated with no separator, so {"c":"red","s":"L"} can give
						// attrs [red, L] and attrString "redL".
						JSONObject json = JSONObject.parseObject(jsonObject.getString("attrs"));
						Set<String> keys1 = json.keySet();
						StringBuffer sb = new StringBuffer();
						for (String key : keys1) {
							skusInfoBean.attrs.add(json.getString(key));
							sb.append(json.getString(key));
						}
						skusInfoBean.attrString = sb.toString();
					}
				}
			}
		}
	}

	@JSONField(name = "attrs")
	public void setAttrs(String strAttrs) {
		JSONArray jsonArrAttr = JSONArray.parseArray(strAttrs);
		if (jsonArrAttr != null) {
			attrs = new ArrayList<ProductStandardBean>();
			JSONObject jsonObject = null;
			JSONObject json = null;
			ProductStandardBean productStandardBean = null;
			ProductStandardValueBean psvb = null;

			for (int i = 0; i < jsonArrAttr.size(); i++) {
				jsonObject = (JSONObject) jsonArrAttr.get(i);
				if (jsonObject != null) {
					productStandardBean = new ProductStandardBean();
					// As in setSkus, the bean is added first, so attributes without standardValues
					// are kept here too, with standards left null.
					attrs.add(productStandardBean);
					if (jsonObject.get("id") != null) {
						productStandardBean.id = jsonObject.getString("id");
					}
					if (jsonObject.get("productId") != null) {
						productStandardBean.productId = jsonObject.getString("productId");
					}
					if (jsonObject.get("name") != null) {
						productStandardBean.name = jsonObject.getString("name");
					}
					if (jsonObject.get("standardValues") != null) {
						// standardValues arrives as JSON text again and is parsed one level down;
						// each non-null element becomes a ProductStandardValueBean with id, name,
						// value and pos copied when present.
						JSONArray jsonArrStandard = JSONArray.parseArray(jsonObject.getString("standardValues"));
						if (jsonArrStandard != null) {
							productStandardBean.standards = new ArrayList<ProductStandardValueBean>();
							for (int j = 0; j < jsonArrStandard.size(); j++) {
								json = (JSONObject) jsonArrStandard.get(j);
								if (json != null) {
									psvb = new ProductStandardValueBean();
									productStandardBean.standards.add(psvb);
									if (json.get("id") != null) {
										psvb.id = json.getString("id");
									}
									if (json.get("name") != null) {
										psvb.name = json.getString("name");
									}
									if (json.get("value") != null) {
										psvb.value = json.getString("value");
									}
									if (json.get("pos") != null) {
										psvb.pos = json.getString("pos");
									}
								}
							}
						}
					}
				}
			}
		}
	}

	@Override
	public String toString() {
		// super.toString() is called only for its effect on the inherited mBuilder; its return
		// value is discarded.
		super.toString();

		mBuilder.append("GetProductAttrsResponse:");
		mBuilder.append("skus :　" + skuses + "  ;  " + "attrs : " + attrs);
		return mBuilder.toString();
	}
}
