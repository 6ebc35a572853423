/*
 * Maps a product-detail JSON reply onto public fields, and most annotated setters copy their value
 * straight through. Four setters take nested JSON as text and parse it. inventoryAttrs keeps only
 * attributes that carry standard values, and skus builds SkusInfoBean entries. relues becomes four
 * newline-joined tag strings, with parseRelues filtering the names. displayAttrs fills attributes
 * and the comma-joined productParams. setStock converts text to an int. Each setter writes only
 * its own fields, so the order in which fastjson calls them does not change the result.
 */
package com.britevel.cre.crv.ewj.response.product;

import android.text.TextUtils;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.fastjson.annotation.JSONField;
import com.britevel.cre.crv.ewj.bean.ProductAttrBean;
import com.britevel.cre.crv.ewj.bean.ProductStandardBean;
import com.britevel.cre.crv.ewj.bean.ProductStandardValueBean;
import com.britevel.cre.crv.ewj.bean.SkusInfoBean;
import com.britevel.cre.crv.ewj.response.EwjBaseResponse;
import com.britevel.cre.crv.lib.utils.StringUtils;
import com.britevel.cre.crv.lib.utils.BaseUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;

public class GetProductDetailResponse extends EwjBaseResponse {

	private static final long serialVersionUID = 8660415806664753874L;

	public String productName;

	public String merchantName;

	public String merchantId;

	public String productService;

	public String memberPrice;

	public String content;

	public String marketPrice;

	public String marketPriceName;

	public String sellingPoint;

	public String flagUrl;

	public String channelType;

	public int remarkCount;

	public int averageScore;

	public boolean hasFav;

	public boolean isCrossBorder;

	public boolean isCanPublish;

	public String taxMode;

	public String taxNote;

	public String[] images;

	/**
	 * Left at 0 unless setStock gets text that Integer.parseInt accepts.
	 */
	public int stock;

	/**
	 * Set by setDisplayAttrs to the displayed attribute values joined with commas, for example
	 * "CN,500g"; empty if none qualify.
	 */
	public String productParams = "";

	/**
	 * Starts empty, but setProductNotice stores whatever arrives, null included.
	 */
	public String productNotice = "";

	public String countryName;

	public String nation;

	public String givePoint;

	public String bonded;

	public String foreignName; // 外文名称

	public String channel_jx;

	public List<SkusInfoBean> skuses;

	/**
	 * Holds the displayAttrs entries that pass the filter in setDisplayAttrs, in input order.
	 */
	public List<ProductAttrBean> attributes;

	/**
	 * Holds only attributes that ended up with at least one standard value.
	 */
	public List<ProductStandardBean> inventoryAttrs;

	public String mobileContent;

	public String givePointName;

	// 商品优惠信息
	public String giftActiveTag; // 赠品
	/**
	 * couponActiveTag, coreCouponActiveTag and exchangeActiveTag are set only when their relues
	 * array parses. giftActiveTag is set whenever the gift key exists, and becomes an empty string
	 * if its array does not parse.
	 */
	public String couponActiveTag; // 抵价券
	public String coreCouponActiveTag; // 額度券
	public String exchangeActiveTag; // 可换购

	@JSONField(name = "taxMode")
	public void setTaxMode(String taxMode) {
		this.taxMode = taxMode;
	}

	@JSONField(name = "taxNote")
	public void setTaxNote(String taxNote) {
		this.taxNote = taxNote;
	}

	@JSONField(name = "mobileContent")
	public void setMobileContent(String mobileContent) {
		this.mobileContent = mobileContent;
	}

	@JSONField(name = "marketPrice")
	public void setMarketPrice(String marketPrice) {
		this.marketPrice = marketPrice;
	}

	 @JSONField(name = "marketPriceName")
	public void setMarketPriceName(String marketPriceName) {
		this.marketPriceName = marketPriceName;
	}

	@JSONField(name = "averageScore")
	public void setAverageScore(int averageScore) {
		this.averageScore = averageScore;
	}

	@JSONField(name = "givePointName")
	public void setGivePointName(String givePointName) {
		this.givePointName = givePointName;
	}

	@JSONField(name = "productService")
	public void setProductService(String productService) {
		this.productService = productService;
	}

	@JSONField(name = "channelType")
	public void setChannelType(String channelType) {
		this.channelType = channelType;
	}

	@JSONField(name = "isCrossBorder")
	public void setIsCrossBorder(boolean isCrossBorder) {
		this.isCrossBorder = isCrossBorder;
	}

	@JSONField(name = "productNotice")
	public void setProductNotice(String productNotice) {
		this.productNotice = productNotice;
	}

	@JSONField(name = "inventoryAttrs")
	public void setInventoryAttrs(String inventoryAttrs) {
		// A null parse result leaves inventoryAttrs as it was; otherwise the list is replaced.
		JSONArray jsonarr = JSONArray.parseArray(inventoryAttrs);
		if (jsonarr != null) {
			this.inventoryAttrs = new ArrayList<ProductStandardBean>();
			JSONObject json;
			JSONObject json2;
			ProductStandardBean ip;
			ProductStandardValueBean pv;
			for (int i = 0; i < jsonarr.size(); i++) {
				json = (JSONObject) jsonarr.get(i);
				if (json != null) {
					// Unlike setSkus, the bean is not added yet; it joins the list only after the
					// check below finds that it has standard values.
					ip = new ProductStandardBean();
					if (json.get("standardValues") != null) {
						JSONArray standardValues = JSONArray.parseArray(json.getString("standardValues"));
						if (standardValues != null) {
							ip.standards = new ArrayList<ProductStandardValueBean>();
							for (int j = 0; j < standardValues.size(); j++) {
								json2 = (JSONObject) standardValues.get(j);
								if (json2 != null) {
									pv = new ProductStandardValueBean();
									// Value beans are added even when they carry none of the four
									// keys, so standardValues [{}] still counts as non-empty and
									// keeps the attribute.
									ip.standards.add(pv);
									if (json2.get("id") != null) {
										pv.id = json2.getString("id");
									}
									if (json2.get("name") != null) {
										pv.name = json2.getString("name");
									}
									if (json2.get("value") != null) {
										pv.value = json2.getString("value");
									}
									if (json2.get("pos") != null) {
										pv.pos = json2.getString("pos");
									}
								}
							}
						}
					}
					// 只保留带有规格值的属性
					if (ip.standards != null && ip.standards.size() > 0) {
						this.inventoryAttrs.add(ip);
						// id, productId and name are read only for kept attributes, after the bean
						// is already in the list.
						if (json.get("id") != null) {
							ip.id = json.getString("id");
						}
						if (json.get("productId") != null) {
							ip.productId = json.getString("productId");
						}
						if (json.get("name") != null) {
							ip.name = json.getString("name");
						}
					}
				}
			}

		}
	}

	@JSONField(name = "sellingPoint")
	public void setSellingPoint(String sellingPoint) {
		this.sellingPoint = sellingPoint;
	}

	@JSONField(name = "givePoint")
	public void setGivePoint(String givePoint) {
		this.givePoint = givePoint;
	}

	@JSONField(name = "content")
	public void setContent(String content) {
		this.content = content;
	}

	@JSONField(name = "stock")
	public void setStock(String stock) {
		// Text such as "12a", or null, makes Integer.parseInt throw NumberFormatException; the
		// trace is printed and stock keeps its earlier value, 0 by default.
		try {
			this.stock = Integer.parseInt(stock);
		} catch (NumberFormatException e) {
			e.printStackTrace();
		}
	}

	@JSONField(name = "hasFav")
	public void setHasFav(boolean hasFav) {
		this.hasFav = hasFav;
	}

	@JSONField(name = "images")
	public void setImages(String[] images) {
		this.images = images;
	}

	@JSONField(name = "merchantName")
	public void setMerchantName(String merchantName) {
		this.merchantName = merchantName;
	}

	@JSONField(name = "merchantId")
	public void setMerchantId(String merchantId) {
		this.merchantId = merchantId;
	}

	@JSONField(name = "memberPrice")
	public void setMemberPrice(String memberPrice) {
		this.memberPrice = memberPrice;
	}

	@JSONField(name = "isCanPublish")
	public void setIsCanPublish(boolean isCanPublish) {
		this.isCanPublish = isCanPublish;
	}

	@JSONField(name = "productName")
	public void setProductName(String productName) {
		this.productName = productName;
	}

	@JSONField(name = "foreignName")
	public void setForeignName(String foreignName) {
		this.foreignName = foreignName;
	}

	@JSONField(name = "remarkCount")
	public void setRemarkCount(int remarkCount) {
		this.remarkCount = remarkCount;
	}

	@JSONField(name = "skus")
	public void setSkus(String strSkuInfos) {
		// Same parsing as GetProductAttrsResponse.setSkus: null elements are skipped, every other
		// object yields an entry, and a null parse result leaves skuses as it was.
		JSONArray jsonArrSkuInfo = JSONArray.parseArray(strSkuInfos);
		if (jsonArrSkuInfo != null) {
			skuses = new ArrayList<SkusInfoBean>();
			JSONObject jsonObject = null;
			SkusInfoBean skusInfoBean = null;
			for (int i = 0; i < jsonArrSkuInfo.size(); i++) {
				jsonObject = (JSONObject) jsonArrSkuInfo.get(i);
				if (jsonObject != null) {
					skusInfoBean = new SkusInfoBean();
					skuses.add(skusInfoBean);
					if (!StringUtils.isEmpty(jsonObject.get("id"))) {
						skusInfoBean.id = jsonObject.getString("id");
					}
					if (!StringUtils.isEmpty(jsonObject.get("skuId"))) {
						skusInfoBean.skuId = jsonObject.getString("skuId");
					}
					// Only this copy also reads isShow, and it reads it without the presence check
					// used for the other keys.
					skusInfoBean.isShow = jsonObject.getInteger("isShow");
					if (jsonObject.get("attrs") != null) {
						skusInfoBean.attrs = new ArrayList<String>();
						JSONObject json = JSONObject.parseObject(jsonObject.getString("attrs"));
						Set<String> keys1 = json.keySet();
						StringBuffer sb = new StringBuffer();
						for (String key : keys1) {
							skusInfoBean.attrs.add(json.getString(key));
							sb.append(json.getString(key));
						}
						// attrString joins the attrs values in key-set order with no separator, so
						// red and L become "redL".
						skusInfoBean.attrString = sb.toString();
					}
				}
			}

		}
	}

	/**
	 * The relues object may hold gift, coupon, coreCoupon and exchange arrays. For each array, the
	 * names that parseRelues returns are joined with "\n" into the matching tag field, and empty
	 * names are skipped. Example: gift
	 * [{type:"a",name:"X"},{type:"ouc",name:"Y"},{type:"b",name:"Z"}] gives giftActiveTag "X\nZ".
	 */
	@JSONField(name = "relues")
	public void setActivityTag(String relues) {
		StringBuffer sb = new StringBuffer("");
		JSONObject json;
		JSONObject jsonObject = JSONObject.parseObject(relues);
		// When relues parses to null, all four tags keep their earlier values.
		if (jsonObject != null) {
			JSONArray jsonArray;
			String name;
			if (jsonObject.get("gift") != null) {
				jsonArray = JSONArray.parseArray(jsonObject.getString("gift"));
				if (jsonArray != null) {
					for (int i = 0; i < jsonArray.size(); i++) {
						// A null element still reaches parseRelues, which returns an empty name
						// for it, so it adds nothing.
						json = (JSONObject) jsonArray.get(i);
						name = parseRelues(json);
						if (!TextUtils.isEmpty(name)) {
							sb.append(name).append("\n");
						}
					}
					// Removes the trailing newline left by the last appended name; the length
					// check skips this when nothing was appended.
					if (sb.length() > 0) {
						sb.deleteCharAt(sb.length() - 1);
					}
				}
				giftActiveTag = sb.toString();
			}
			// The buffer is renewed before each group so that names from one group never leak into
			// the next tag.
			sb = new StringBuffer("");
			if (jsonObject.get("coupon") != null) {
				jsonArray = JSONArray.parseArray(jsonObject.getString("coupon"));
				if (jsonArray != null) {
					for (int i = 0; i < jsonArray.size(); i++) {
						json = (JSONObject) jsonArray.get(i);
						name = parseRelues(json);
						if (!TextUtils.isEmpty(name)) {
							sb.append(name).append("\n");
						}
					}
					if (sb.length() > 0) {
						sb.deleteCharAt(sb.length() - 1);
					}
					couponActiveTag = sb.toString();
				}
			}

			sb = new StringBuffer("");
			if (jsonObject.get("coreCoupon") != null) {
				jsonArray = JSONArray.parseArray(jsonObject.getString("coreCoupon"));
				if (jsonArray != null) {
					for (int i = 0; i < jsonArray.size(); i++) {
						json = (JSONObject) jsonArray.get(i);
						name = parseRelues(json);
						if (!TextUtils.isEmpty(name)) {
							sb.append(name).append("\n");
						}
					}
					if (sb.length() > 0) {
						sb.deleteCharAt(sb.length() - 1);
					}
					coreCouponActiveTag = sb.toString();
				}
			}

			sb = new StringBuffer("");
			if (jsonObject.get("exchange") != null) {
				jsonArray = JSONArray.parseArray(jsonObject.getString("exchange"));
				if (jsonArray != null) {
					for (int i = 0; i < jsonArray.size(); i++) {
						json = (JSONObject) jsonArray.get(i);
						name = parseRelues(json);
						if (!TextUtils.isEmpty(name)) {
							sb.append(name).append("\n");
						}
					}
					if (sb.length() > 0) {
						sb.deleteCharAt(sb.length() - 1);
					}
					exchangeActiveTag = sb.toString();
				}
			}
		}
	}

	// 类型为 ouc、puc、php 的规则不显示名称
	private String parseRelues(JSONObject json) {
		// Returns "" when json is null or has no type or no name. The type comparison ignores
		// case, so "OUC" or "Php" also hide the name.
		String ret = "";
		if (json != null && json.get("type") != null) {
			String type = json.getString("type");
			if (!type.equalsIgnoreCase("ouc") && !type.equalsIgnoreCase("puc") && !type.equalsIgnoreCase("php")) {
				if (json.get("name") != null) {
					ret = json.getString("name");
				}
			}
		}
		return ret;
	}

	@JSONField(name = "displayAttrs")
	public void setDisplayAttrs(String strAttrs) {
		// attributes is replaced before parsing, so a null parse result still leaves an empty list
		// and productParams becomes empty.
		attributes = new ArrayList<ProductAttrBean>();
		JSONArray jsonArrAttr = JSONArray.parseArray(strAttrs);
		ProductAttrBean normalAttr = null;
		StringBuffer sb = new StringBuffer("");
		if (jsonArrAttr != null) {
			JSONObject jsonObject = null;
			for (int i = 0; i < jsonArrAttr.size(); i++) {
				jsonObject = (JSONObject) jsonArrAttr.get(i);
				if (jsonObject != null) {
					// The id, name and value copies depend on StringUtils.isEmpty rejecting the
					// raw value, and the bean is added only if it passes the filter below.
					normalAttr = new ProductAttrBean();
					if (!StringUtils.isEmpty(jsonObject.get("id"))) {
						normalAttr.id = jsonObject.getString("id");
					}
					if (!StringUtils.isEmpty(jsonObject.get("name"))) {
						normalAttr.name = jsonObject.getString("name");
					}
					if (!StringUtils.isEmpty(jsonObject.get("value"))) {
						normalAttr.value = jsonObject.getString("value");
					}
					// "保质期:999天"不显示
					if (!TextUtils.equals("保质期", normalAttr.name)
							|| (!TextUtils.equals("999天", normalAttr.value) && !TextUtils.equals("0天", normalAttr.value))) {
						// Only a 保质期 entry whose value is 999天 or 0天 is dropped; any other name or
						// value passes. Among passing entries, empty values and the literal text
						// "null" stay in attributes but are left out of productParams. Example:
						// 产地=CN, 保质期=999天, 重量=null gives two attributes and productParams "CN".
						if (!TextUtils.isEmpty(normalAttr.value) && !TextUtils.equals("null", normalAttr.value)) {
							sb.append(normalAttr.value + ",");
						}
						attributes.add(normalAttr);
					}
				}
			}
		}
		// Drops the trailing comma after the last value, so "CN," becomes "CN".
		if (sb.length() > 0) {
			sb.deleteCharAt(sb.length() - 1);
		}
		productParams = sb.toString();
	}

	@Override
	public String toString() {
		// super.toString() runs only for its effect on the inherited mBuilder; this class then
		// appends its own label.
		super.toString();

		mBuilder.append("GetProductDetailResponse:");
		mBuilder.append(BaseUtils.arrayListToString(null));
		return mBuilder.toString();
	}
}
