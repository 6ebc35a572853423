/*
 * Turns the order payment detail reply into objects. The "signCode" array is stored as given, and
 * the "ordersPay" JSON text is parsed into one PayOrderBean for each entry that has an "info"
 * part. Each entry's "info" text supplies order, fee, close time and pay order. Its "orderPayWay"
 * text goes through parsePlatFormBeans to build the list of payment choices, and its "type" is
 * copied as is. Parsing errors are printed and swallowed, so callers get whatever was built before
 * the failure.
 */
package com.britevel.cre.crv.ewj.response.order;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.fastjson.annotation.JSONField;
import com.britevel.cre.crv.ewj.bean.PayOrderBean;
import com.britevel.cre.crv.ewj.bean.PayPlatBean;
import com.britevel.cre.crv.ewj.response.EwjBaseResponse;
import com.britevel.cre.crv.lib.utils.BaseUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 订单支付详情
 */

public class GetOrderPayDetailResponse extends EwjBaseResponse {

	private static final long serialVersionUID = 6742455644034000635L;

	public String[] signCodes;
	public List<PayOrderBean> ordersPays;

	@JSONField(name = "signCode")
	public void setOrderSignCode(final String[] signCode) {
		this.signCodes = signCode;
	}

	@JSONField(name = "ordersPay")
	public void setOrdersPay(final String ordersPays) {
		if (ordersPays == null) {
			return;
		}
		try {
			// The list is created before parsing, so null input leaves ordersPays null, while text
			// that fails to parse leaves it empty.
			this.ordersPays = new ArrayList<PayOrderBean>();
			final JSONArray array = JSONArray.parseArray(ordersPays);
			if (array == null) {
				return;
			}

			for (int i = 0; i < array.size(); i++) {
				final JSONObject item = (JSONObject) array.get(i);
				if (item.get("info") == null) {
					continue;
				}
				final PayOrderBean orderPay = new PayOrderBean();
				// The bean is added before its fields are filled, so if a later step throws, this
				// partly filled bean stays and the remaining entries are not parsed.
				this.ordersPays.add(orderPay);

				final JSONObject infoItem = item.parseObject(item.getString("info"));
				// 解析详细信息
				if (infoItem != null) {
					if (infoItem.get("order") != null) {
						orderPay.order = infoItem.getString("order");
					}
					if (infoItem.get("totalFee") != null) {
						orderPay.totalFee = infoItem.getString("totalFee");
					}
					if (infoItem.get("closeTime") != null) {
						orderPay.closeTime = infoItem.getString("closeTime");
					}
					if (infoItem.get("payOrder") != null) {
						orderPay.payOrder = infoItem.getString("payOrder");
					}
				}

				// 解析各种支付方式
				if (item.get("orderPayWay") != null) {
					final String orderPayWays = item.getString("orderPayWay");
					final List<PayPlatBean> platFormBeans = parsePlatFormBeans(orderPayWays);
					orderPay.orderPayWay = platFormBeans;
				}
				if (item.get("type") != null) {
					final String type = item.getString("type");
					orderPay.type = type;
				}

			}

		} catch (final Exception e) {

			e.printStackTrace();

		}

	}

	/**
	 * Returns an empty list for null input or when parsing fails before the first element. Each
	 * non-null element becomes a bean even when both payId and payLogoUrl are absent.
	 */
	public List<PayPlatBean> parsePlatFormBeans(final String platFormInfo) {
		final List<PayPlatBean> platFormBeans = new ArrayList<PayPlatBean>();
		if (platFormInfo == null) {
			return platFormBeans;
		}
		try {

			final JSONArray array = JSONArray.parseArray(platFormInfo);
			for (int i = 0; i < array.size(); i++) {
				final JSONObject item = (JSONObject) array.get(i);
				if (item == null) {
					continue;
				}
				final PayPlatBean platFormBean = new PayPlatBean();
				if (item.get("payId") != null) {
					final String platId = item.getString("payId");
					platFormBean.platId = platId;
				}
				if (item.get("payLogoUrl") != null) {
					final String logoUrl = item.getString("payLogoUrl");
					platFormBean.logoUrl = logoUrl;
				}
				platFormBeans.add(platFormBean);

			}

		} catch (final Exception e) {

			e.printStackTrace();

		}
		return platFormBeans;
	}

	@Override
	public String toString() {
		// The return value of super.toString() is discarded, and the result is built from the
		// shared mBuilder; the list printed is ordersPays.
		super.toString();
		return mBuilder.append("platFormBeans:").append(BaseUtils.arrayListToString(ordersPays)).toString();
	}
}
