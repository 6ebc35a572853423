/*
 * Parses the order list reply: page count and total count arrive as text and are converted to
 * ints, and the "orderList" JSON text is turned into OrderBeans by parseOrder. parseOrder copies
 * each field only when its key is present, and reads nested price, sign, creator, delivery, state
 * and item objects. It also sums item amounts into the order's total quantity, and
 * parseAddressInfo builds the delivery address. A failure inside one order yields that order
 * partly filled, while a failure in the list loop keeps only the orders already added.
 */
package com.britevel.cre.crv.ewj.response.order;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.fastjson.annotation.JSONField;
import com.britevel.cre.crv.ewj.bean.AddressInfoBean;
import com.britevel.cre.crv.ewj.bean.OrderBean;
import com.britevel.cre.crv.ewj.bean.ProductInfoBean;
import com.britevel.cre.crv.ewj.response.EwjBaseResponse;
import com.britevel.cre.crv.ewj.utils.EwjUtils;
import com.britevel.cre.crv.lib.utils.BaseUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 获取订单列表
 */

public class GetOrdersResponse extends EwjBaseResponse {

	private static final long serialVersionUID = 3203759750952536409L;

	public List<OrderBean> orderBeans;
	public int count;
	public int pageCount;

	public GetOrdersResponse() {

		this.debug_data_order = 3;
	}

	@JSONField(name = "pageCount")
	public void setPageCount(final String pageCount) {
		// Integer.parseInt throws NumberFormatException for null or non-numeric text, and nothing
		// in this setter catches it.
		this.pageCount = Integer.parseInt(pageCount);
	}

	@JSONField(name = "count")
	public void setCount(final String count) {
		this.count = Integer.parseInt(count);
	}

	@JSONField(name = "orderList")
	public void setOrderBeans(final String orderInfo) {
		if (orderInfo == null) {
			return;
		}
		try {
			// Created before parsing, so null input keeps orderBeans null and text that fails to
			// parse leaves it empty. Null elements are skipped.
			this.orderBeans = new ArrayList<OrderBean>();
			final JSONArray array = JSONArray.parseArray(orderInfo);
			for (int i = 0; i < array.size(); i++) {
				final JSONObject object = (JSONObject) array.get(i);
				if (object == null) {
					continue;
				}
				final OrderBean orderBean = parseOrder(object);
				this.orderBeans.add(orderBean);

			}
		} catch (final Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Never returns null: on an exception the bean keeps the fields set before the failure, and
	 * every later section is skipped.
	 */
	private OrderBean parseOrder(final JSONObject object) {
		final OrderBean orderBean = new OrderBean();
		try {

			if (object.get("id") != null) {
				final String orderId = object.getString("id");
				orderBean.orderId = orderId;
			}

			if (object.get("payType") != null) {
				final String payType = object.getString("payType");
				orderBean.payType = payType;
			}
			if (object.get("isApply") != null) {
				final boolean isApply = object.getBoolean("isApply");
				orderBean.isApply = isApply;
			}
			if (object.get("isApproveStatus") != null) {
				final boolean isApproveStatus = object.getBoolean("isApproveStatus");
				orderBean.isApproveStatus = isApproveStatus;
			}
			if (object.get("aliasCode") != null) {
				final String orderNum = object.getString("aliasCode");
				orderBean.orderNum = orderNum;
			}
			if (object.get("isApprise") != null) {
				final String isApprise = object.getString("isApprise");
				orderBean.isApprise = isApprise;
			}
			if (object.get("hasRelAppraise") != null) {
				final String hasRelAppraise = object.getString("hasRelAppraise");
				orderBean.hasRelAppraise = hasRelAppraise;
			}
			if (object.get("merchantId") != null) {
				final String merchantId = object.getString("merchantId");
				orderBean.merchantId = merchantId;
			}
			if (object.get("priceInfo") != null) { // 订单总价格
				final JSONObject priceInfo = object.getJSONObject("priceInfo");

				if (priceInfo != null) {
					if (priceInfo.get("fTotalOrderRealPrice") != null) {
						final String total = priceInfo.getString("fTotalOrderRealPrice");
						orderBean.fTotalOrderRealPrice = total;
					}
				}
			}
			if (object.get("signInfo") != null) {

				// signInfo is parsed from its text form; if that yields null, the getString call
				// throws and the creator, delivery, state and item sections are skipped.
				final JSONObject signInfo = JSONObject.parseObject(object.getString("signInfo"));
				if (signInfo.getString("signCode") != null) {
					final String signCode = signInfo.getString("signCode");
					orderBean.signCode = signCode;
				}
			}
			if (object.get("creatorInfo") != null) { // 更新时间作为创建时间
				final JSONObject creatorInfo = object.getJSONObject("creatorInfo");

				if (creatorInfo != null) {
					if (creatorInfo.get("lastModifyTime") != null) {
						final String time = creatorInfo.getString("lastModifyTime");
						// The last modification time, passed through EwjUtils.getStringTime, is
						// what fills createTime.
						orderBean.createTime = EwjUtils.getStringTime(time);
					}
				}

			}
			if (object.get("deliveryInfo") != null) { // 地址信息
				final JSONObject adressInfo = object.getJSONObject("deliveryInfo");
				// parseAddressInfo returns null for a null object, so addressInfo can stay null
				// even when the key is present.
				orderBean.addressInfo = this.parseAddressInfo(adressInfo);
			}

			if (object.get("states") != null) { // 处理状态与支付状态
				final JSONObject states = object.getJSONObject("states");

				if (states != null) {
					// processState and payState are looked up separately, so either can be absent
					// without affecting the other.
					final JSONObject prossessState = states.getJSONObject("processState");
					if (prossessState != null) {
						if (prossessState.get("state") != null) {
							final String state = prossessState.getString("state");
							orderBean.orderState = state;
						}
					}
					final JSONObject payState = states.getJSONObject("payState");
					if (payState != null) {
						if (payState.get("payStateName") != null) {
							final String payStateName = payState.getString("payStateName");
							orderBean.payStateName = payStateName;
						}
					}

					if (payState != null) {
						if (payState.get("state") != null) {
							final String payStateNumber = payState.getString("state");
							orderBean.payState = payStateNumber;
						}
					}
				}
			}

			if (object.get("items") != null) { // 商品列表与商品数量

				orderBean.products = new ArrayList<ProductInfoBean>();
				// Running sum of item amounts. For example, items with amounts 2 and 3 give
				// buyCount "2" and "3" and a totalAmount of 5, and items without an amount add
				// nothing.
				int amount = 0;

				final JSONArray array = JSONArray.parseArray(object.getString("items"));
				for (int i = 0; i < array.size(); i++) {
					final JSONObject item = (JSONObject) array.get(i);
					if (item == null) {
						// A null item still writes the running total, so totalAmount is current
						// even if every remaining item is null.
						orderBean.totalAmount = amount;
						continue;
					}
					final ProductInfoBean info = new ProductInfoBean();
					if (item.get("imagePath") != null) {
						final String imgUrl = item.getString("imagePath");
						info.imgUrl = imgUrl;
					}
					if (item.get("name") != null) {
						final String name = item.getString("name");
						info.name = name;
					}
					if (item.get("skuId") != null) {
						final String skuId = item.getString("skuId");
						info.skuId = skuId;
					}
					if (item.get("amount") != null) {
						amount += item.getIntValue("amount");
						info.buyCount = item.getIntValue("amount") + "";
					}
					if (item.get("productId") != null) {
						final String id = item.getString("productId");
						info.id = id;
					}

					if (item.get("priceInfo") != null) { // 商品单价
						final JSONObject priceInfo = item.getJSONObject("priceInfo");

						if (priceInfo != null) {
							if (priceInfo.get("fUnitPrice") != null) {
								final String price = priceInfo.getString("fUnitPrice");
								info.memberPrice = price;
							}
						}
					}

					orderBean.products.add(info);
					// Writing the total after each item keeps it equal to the sum so far if a
					// later item throws. With an empty items array, totalAmount is never assigned
					// here.
					orderBean.totalAmount = amount;

				}
			}
		} catch (final Exception e) {
			e.printStackTrace();
		}

		return orderBean;
	}

	/**
	 * Returns null for a null object. Otherwise it returns a bean with only the present keys
	 * copied, and regionPath is stored as regionName.
	 */
	private AddressInfoBean parseAddressInfo(final JSONObject object) {
		AddressInfoBean addressInfoBean = null;
		if (object != null) {
			addressInfoBean = new AddressInfoBean();

			if (object.get("address") != null) {
				final String address = object.getString("address");
				addressInfoBean.address = address;
			}
			if (object.get("addressId") != null) {
				final String id = object.getString("addressId");
				addressInfoBean.id = id;
			}
			if (object.get("mobile") != null) {
				final String mobile = object.getString("mobile");
				addressInfoBean.mobile = mobile;
			}
			if (object.get("userName") != null) {
				final String userName = object.getString("userName");
				addressInfoBean.userName = userName;
			}
			if (object.get("regionId") != null) {
				final String regionId = object.getString("regionId");
				addressInfoBean.regionId = regionId;
			}
			if (object.get("regionPath") != null) {
				final String regionName = object.getString("regionPath");
				addressInfoBean.regionName = regionName;
			}
			if (object.get("deliveryRuleName") != null) {
				final String deliveryRuleName = object.getString("deliveryRuleName");
				addressInfoBean.deliveryRuleName = deliveryRuleName;
			}

		}
		return addressInfoBean;

	}

	@Override
	public String toString() {
		super.toString();
		// The list printed is orderBeans, under the label productInfoBeans, after whatever
		// super.toString() leaves in mBuilder.
		return mBuilder.append("productInfoBeans:").append(BaseUtils.arrayListToString(orderBeans)).toString();
	}
}
