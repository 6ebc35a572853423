// Stand-in for the shop's backend server: orders, payment, logistics, reviews, share coupons and returns.
package backend;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.security.MessageDigest;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.Date;
import java.util.List;
import java.util.Map;

import backend.BackendServer.Call;
import backend.BackendServer.Handler;

import static backend.Store.money;
import static backend.Store.obj;
import static backend.Store.objects;

class Orders {

	/** An order's states in the order they follow; "cancelled" leaves the flow. */
	static final String[] FLOW = { "unpaid", "paid", "shipping", "delivered" };
	static final long PAY_HOURS = 24;

	private final BackendServer server;

	Orders(BackendServer server) {
		this.server = server;
	}

	private Store st() {
		return server.store;
	}

	void register(Map<String, Handler> r) {
		r.put("order_list", this::list);
		r.put("order_detail", this::detail);
		r.put("orderstateupdate", this::cancel);
		r.put("order_pay_detail", this::payDetail);
		r.put("order_pay_sign", this::paySign);
		r.put("wjs_order_logistics", this::logistics);
		r.put("getProductByOrderNum", this::shareItems);
		r.put("order_shared_activity", this::shareActivity);
		r.put("order_shared_activity_coupon", this::shareCoupon);
		r.put("appraisal_add_handler", this::comment);
		r.put("add_rel_appraise", this::followUp);
		r.put("order_appraise_list", this::orderAppraisals);
		r.put("order_return_detail", this::returnable);
		r.put("order_return_please", this::applyReturn);
		r.put("order_list_hadReturn", this::returns);
		r.put("order_logistics_hadReturn", this::returnDetail);
		r.put("returnOrderLogisticsInfo", this::returnCourier);
	}

	/** The process state's label as the app compares it. */
	static String label(String state) {
		switch (state) {
		case "unpaid":
			return "待审核";
		case "paid":
			return "备货中";
		case "shipping":
			return "配送中";
		case "delivered":
			return "已签收";
		default:
			return "已取消";
		}
	}

	/** Moves the order to a state and logs it in its tracking record. */
	static void advance(JSONObject o, String state, long time) {
		String desc = state.equals("unpaid") ? "订单已提交，等待付款" : state.equals("paid") ? "订单已支付，商品备货中"
				: state.equals("shipping") ? "商品已出库，正在配送" : state.equals("delivered") ? "订单已签收，感谢您的购买" : "订单已取消";
		o.put("state", state);
		o.getJSONArray("track").add(obj("time", Store.date(time), "desc", desc));
	}

	/** The address as the order keeps it. */
	static JSONObject delivery(Store st, JSONObject a) {
		return obj("addressId", a.getString("id"), "userName", a.getString("userName"), "mobile", a.getString("mobile"),
				"regionId", a.getString("regionId"), "address", Store.street(a));
	}

	/**
	 * Places an order from the session's cart lines of a channel (and shop), then empties them.
	 * Returns the order, or the reason it cannot be placed.
	 */
	Object create(Call c, String channel, String shopId, String addressId, String payType) {
		JSONObject u = c.user();
		if (u == null) {
			return "请先登录";
		}
		JSONObject a = st().address(u, addressId);
		if (a == null) {
			return "请选择收货地址";
		}
		List<JSONObject> lines = new ArrayList<>();
		for (JSONObject l : st().cart(c.session())) {
			if (l.getString("channel").equals(channel) && l.getString("shopId").equals(shopId == null ? "" : shopId)) {
				JSONObject sku = Store.sku(st().product(l.getString("productId")), l.getString("skuId"));
				if (sku.getIntValue("stock") < l.getIntValue("amount")) {
					return st().product(l.getString("productId")).getString("name") + " 库存不足";
				}
				lines.add(l);
			}
		}
		if (lines.isEmpty()) {
			return "购物车是空的";
		}
		long now = Store.now();
		String id = st().nextId("o_");
		JSONObject o = obj("id", id, "aliasCode", new SimpleDateFormat("yyyyMMdd").format(new Date(now)) + String.format("%06d", st().serial),
				"userId", u.getString("id"), "channel", channel, "merchantId", st().merchant(shopId).getString("id"),
				"payType", "301".equals(payType) ? "301" : "300", "addressId", a.getString("id"), "delivery", delivery(st(), a),
				"deliveryFee", 0, "time", now, "appraised", false, "items", new JSONArray(), "track", new JSONArray());
		if (st().shop(shopId) != null) {
			o.put("signCode", Store.digits(6));
		}
		int n = 1;
		for (JSONObject l : lines) {
			JSONObject sku = Store.sku(st().product(l.getString("productId")), l.getString("skuId"));
			sku.put("stock", sku.getIntValue("stock") - l.getIntValue("amount"));
			o.getJSONArray("items").add(obj("id", id + "_" + n++, "productId", l.getString("productId"), "skuId", l.getString("skuId"),
					"amount", l.getIntValue("amount"), "price", sku.getLongValue("price")));
		}
		st().cart(c.session()).removeAll(lines);
		advance(o, "unpaid", now);
		st().orders.add(o);
		return o;
	}

	// ---- amounts

	static long products(JSONObject o) {
		long total = 0;
		for (JSONObject i : objects(o.getJSONArray("items"))) {
			total += i.getLongValue("price") * i.getIntValue("amount");
		}
		return total;
	}

	long tax(JSONObject o) {
		long tax = 0;
		for (JSONObject i : objects(o.getJSONArray("items"))) {
			tax += i.getLongValue("price") * i.getIntValue("amount") * st().product(i.getString("productId")).getLongValue("taxRate") / 10000;
		}
		return tax;
	}

	long total(JSONObject o) {
		return products(o) + tax(o) + o.getLongValue("deliveryFee");
	}

	long needPay(JSONObject o) {
		return o.getString("state").equals("unpaid") && o.getString("payType").equals("300") ? total(o) : 0;
	}

	// ---- order shapes

	JSONObject orderJson(JSONObject o, boolean detail) {
		JSONObject d = o.getJSONObject("delivery");
		JSONArray items = new JSONArray();
		for (JSONObject i : objects(o.getJSONArray("items"))) {
			JSONObject p = st().product(i.getString("productId"));
			items.add(obj("imagePath", st().image(p, 1), "name", p.getString("name"), "skuId", i.getString("skuId"),
					"amount", i.getIntValue("amount"), "productId", p.getString("id"), "priceInfo", obj("fUnitPrice", money(i.getLongValue("price")))));
		}
		String state = o.getString("state");
		boolean returnable = state.equals("delivered") && !returnableItems(o).isEmpty();
		JSONObject price = obj("fTotalOrderRealPrice", money(total(o)));
		JSONObject out = obj("id", o.getString("id"), "aliasCode", o.getString("aliasCode"), "payType", o.getString("payType"),
				"isApply", returnable, "isApproveStatus", returnable,
				"isApprise", String.valueOf(o.getBooleanValue("appraised")), "hasRelAppraise", String.valueOf(o.getBooleanValue("relAppraised")),
				"merchantId", o.getString("merchantId"), "priceInfo", price,
				"signInfo", obj("signCode", o.getString("signCode") == null ? "" : o.getString("signCode")),
				"creatorInfo", obj("lastModifyTime", o.getLongValue("time")),
				"deliveryInfo", obj("address", d.getString("address"), "addressId", d.getString("addressId"), "mobile", d.getString("mobile"),
						"userName", d.getString("userName"), "regionId", d.getString("regionId"), "regionPath", st().regionPath(d.getString("regionId")),
						"deliveryRuleName", st().shop(o.getString("merchantId")) != null ? "门店配送" : "快递配送"),
				"states", obj("processState", obj("state", label(state)),
						"payState", obj("state", state.equals("unpaid") ? "unpaid" : "paid", "payStateName", state.equals("unpaid") ? "待支付" : "已支付")),
				"items", items);
		if (detail) {
			price.put("fTotalTaxPrice", money(tax(o)));
			price.put("fTotalProductPrice", money(products(o)));
			price.put("fTicketPayPrice", money(0));
			price.put("fIntegralPayPrice", money(0));
			price.put("fCardPayPrice", money(0));
			price.put("fTotalDeliveryPrice", money(o.getLongValue("deliveryFee")));
			price.put("fTotalOrderPrice", money(total(o)));
			price.put("fTotalOrderNeedPayPrice", money(needPay(o)));
			price.put("fStoredCardPayPrice", money(0));
			price.put("fTotalOrderNeedPrice2", money(needPay(o)));
			JSONObject m = st().merchant(o.getString("merchantId"));
			out.put("merchantInfo", obj("name_cn", m.getString("name_cn"), "objId", m.getString("id")));
			out.put("priceRateInfo", obj("RMB2INTEGRALRate", "100"));
		}
		return out;
	}

	private static Object error(String code, String msg) {
		return Account.error(code, msg);
	}

	/** start = page (1-based), limit, orderState all / 101 (to pay) / br100 (to review), mainColumnId = channel. */
	private Object list(Call c) {
		JSONObject u = c.user();
		if (u == null) {
			return obj("state", "noUser", "pageCount", 0, "count", 0, "orderList", new JSONArray());
		}
		String type = String.valueOf(c.param("orderState"));
		String channel = c.param("mainColumnId");
		List<JSONObject> found = new ArrayList<>();
		for (JSONObject o : st().userOrders(u)) {
			String state = o.getString("state");
			if ((channel != null && !channel.isEmpty() && !channel.equals("ALL") && !channel.equals(o.getString("channel")))
					|| (type.equals("101") && !state.equals("unpaid"))
					|| (type.equals("br100") && !(state.equals("delivered") && !o.getBooleanValue("appraised")))) {
				continue;
			}
			found.add(o);
		}
		found.sort(Comparator.comparingLong((JSONObject o) -> o.getLongValue("time")).reversed());
		int page = Math.max(1, c.paramInt("start", 1));
		int limit = Math.max(1, c.paramInt("limit", 10));
		JSONArray list = new JSONArray();
		for (int i = (page - 1) * limit; i < Math.min(found.size(), page * limit); i++) {
			list.add(orderJson(found.get(i), false));
		}
		return obj("state", "ok", "pageCount", (found.size() + limit - 1) / limit, "count", found.size(), "orderList", list);
	}

	private Object detail(Call c) {
		JSONObject o = st().order(c.user(), c.param("id"));
		return o == null ? error("orderNotExist", "订单不存在") : obj("state", "ok", "data", orderJson(o, true));
	}

	/** orderId, toStateType=processState, toState=p111 (cancelled): only an unpaid order can be cancelled. */
	private Object cancel(Call c) {
		JSONObject o = st().order(c.user(), c.param("orderId"));
		if (o == null) {
			return error("orderNotExist", "订单不存在");
		}
		if (!"processState".equals(c.param("toStateType")) || !"p111".equals(c.param("toState"))) {
			return error("illegalArg", "不支持的操作");
		}
		if (!o.getString("state").equals("unpaid")) {
			return error("orderCannotCancel", "订单当前状态不能取消");
		}
		for (JSONObject i : objects(o.getJSONArray("items"))) {
			JSONObject sku = Store.sku(st().product(i.getString("productId")), i.getString("skuId"));
			sku.put("stock", sku.getIntValue("stock") + i.getIntValue("amount"));
		}
		advance(o, "cancelled", Store.now());
		return obj("state", "ok", "error_code", "");
	}

	// ---- payment

	private Object payDetail(Call c) {
		JSONObject u = c.user();
		if (u == null) {
			return Account.noUser();
		}
		JSONArray signCodes = new JSONArray();
		JSONArray pays = new JSONArray();
		for (String id : String.valueOf(c.param("orderIds")).split(",")) {
			JSONObject o = st().order(u, id.trim());
			if (o == null) {
				return error("orderNotExist", "订单不存在");
			}
			if (!o.getString("state").equals("unpaid")) {
				return error("orderPaid", "订单" + o.getString("aliasCode") + "无需支付");
			}
			boolean online = o.getString("payType").equals("300");
			JSONArray ways = new JSONArray();
			for (JSONObject w : online ? objects(st().array("payWays")) : new ArrayList<JSONObject>()) {
				ways.add(obj("payId", w.getString("payId"), "payLogoUrl", st().img(w.getString("logo"))));
			}
			long left = o.getLongValue("time") + PAY_HOURS * 3600000L - Store.now();
			signCodes.add(o.getString("signCode") == null ? "" : o.getString("signCode"));
			pays.add(obj("info", obj("order", o.getString("aliasCode"), "totalFee", money(needPay(o)),
					"closeTime", "" + Math.max(1, (left + 3599999L) / 3600000L), "payOrder", o.getString("id")),
					"orderPayWay", ways, "type", !online ? "codPay" : needPay(o) == 0 ? "noNeedPay" : "onlinePay"));
		}
		return obj("state", "ok", "signCode", signCodes, "ordersPay", pays);
	}

	/** payi (payi_132 / payi_129 / payi_154) and orderIds (the payOrder): the sign string the payment SDK takes. */
	private Object paySign(Call c) throws Exception {
		JSONObject o = st().order(c.user(), c.param("orderIds"));
		String payi = String.valueOf(c.param("payi"));
		if (o == null) {
			return error("orderNotExist", "订单不存在");
		}
		if (!o.getString("state").equals("unpaid") || !o.getString("payType").equals("300")) {
			return error("orderPaid", "订单无需在线支付");
		}
		boolean known = false;
		for (JSONObject w : objects(st().array("payWays"))) {
			known |= w.getString("payId").equals(payi);
		}
		if (!known) {
			return error("illegalArg", "不支持的支付方式");
		}
		String tradeNo = "T" + o.getString("aliasCode") + Store.digits(4);
		o.put("tradeNo", tradeNo);
		String fee = money(needPay(o));
		String sign;
		if (payi.equals("payi_132")) {
			String info = "out_trade_no=" + tradeNo + "&subject=" + o.getString("aliasCode") + "&total_fee=" + fee
					+ "&notify_url=" + st().base + "payNotify";
			sign = info + "&sign=" + sign(info);
		} else if (payi.equals("payi_129")) {
			JSONObject req = obj("appid", server.boot.appid, "partnerid", st().seed.getJSONObject("merchants").getString("head"),
					"prepayid", tradeNo, "noncestr", Store.random(16), "timestamp", "" + Store.now() / 1000, "package", "Sign=WXPay");
			req.put("sign", sign(JSON.toJSONString(req)));
			sign = JSON.toJSONString(req);
		} else {
			JSONObject req = obj("tradeNo", tradeNo, "amount", fee);
			req.put("sign", sign(JSON.toJSONString(req)));
			sign = JSON.toJSONString(req);
		}
		return obj("state", "ok", "PaySign", sign);
	}

	/** The server's signature: SHA-256 of the text and its app key. */
	private String sign(String text) throws Exception {
		return Boot.hex(MessageDigest.getInstance("SHA-256").digest((text + server.boot.appkey).getBytes("UTF-8")));
	}

	private Object logistics(Call c) {
		JSONObject o = st().order(c.user(), c.param("orderId"));
		if (o == null) {
			return obj("state", "error", "error_code", "orderNotExist", "errorMsg", "订单不存在");
		}
		return obj("state", "ok", "error_code", "", "errorMsg", "", "recordList", o.getJSONArray("track"));
	}

	// ---- sharing an order

	private Object shareItems(Call c) {
		JSONObject o = st().order(c.user(), c.param("orderNumber"));
		if (o == null) {
			return error("orderNotExist", "订单不存在");
		}
		JSONArray items = new JSONArray();
		for (JSONObject i : objects(o.getJSONArray("items"))) {
			JSONObject p = st().product(i.getString("productId"));
			items.add(obj("name", p.getString("name"), "logoUrl", st().image(p, 1), "unitPrice", money(i.getLongValue("price")),
					"amount", "" + i.getIntValue("amount")));
		}
		return obj("state", "ok", "items", items);
	}

	private Object shareActivity(Call c) {
		JSONObject o = st().order(c.user(), c.param("orderNumber"));
		if (o == null) {
			return error("orderNotExist", "订单不存在");
		}
		JSONObject act = shareActivityOf(o);
		JSONObject d = o.getJSONObject("delivery");
		return obj("state", "ok", "error_code", "", "signCode", o.getString("signCode") == null ? "" : o.getString("signCode"),
				"merchantType", o.getString("channel"),
				"couponInfo", act == null ? "" : obj("ActivityId", act.getString("id"), "ActivityTitle", act.getString("title")),
				"deliverInfo", obj("username", d.getString("userName"), "mobile", d.getString("mobile"), "address", d.getString("address"),
						"regionPath", st().regionPath(d.getString("regionId"))));
	}

	/** The share activity the order takes part in once it is paid or to be paid on delivery, else null. */
	private JSONObject shareActivityOf(JSONObject o) {
		String state = o.getString("state");
		boolean due = state.equals("unpaid") && o.getString("payType").equals("300");
		return due || state.equals("cancelled") ? null : st().seed.getJSONObject("shareActivity");
	}

	/** DES3 {orderId, activityId}: the share coupon, once per order that takes part in the activity. */
	private Object shareCoupon(Call c) {
		JSONObject u = c.user();
		JSONObject o = st().order(u, c.param("orderId"));
		if (o == null) {
			return error("orderNotExist", "订单不存在");
		}
		JSONObject act = shareActivityOf(o);
		if (act == null || !act.getString("id").equals(c.param("activityId"))) {
			return error("activityNotExist", "活动不存在");
		}
		if (o.getBooleanValue("shareCoupon")) {
			return error("received", "该订单已领取过优惠券");
		}
		JSONObject coupon = act.getJSONObject("coupon").clone();
		coupon.put("id", st().nextId("cp_"));
		coupon.put("used", false);
		u.getJSONArray("coupons").add(coupon);
		o.put("shareCoupon", true);
		return obj("state", "ok", "msg", "优惠券已发放到您的账户", "error_code", "");
	}

	// ---- reviews

	/** POST productComments (JSON [{productId, skuId, star, comment, images:[fileId]}]), merId, orderId. */
	private Object comment(Call c) {
		JSONObject u = c.user();
		JSONObject o = st().order(u, c.param("orderId"));
		if (o == null) {
			return error("orderNotExist", "订单不存在");
		}
		if (!o.getString("state").equals("delivered") || o.getBooleanValue("appraised")) {
			return error("cannotAppraise", "该订单不能评价");
		}
		List<JSONObject> comments = objects(JSON.parseArray(String.valueOf(c.param("productComments"))));
		List<JSONObject> made = new ArrayList<>();
		for (JSONObject pc : comments) {
			JSONObject item = null;
			for (JSONObject i : objects(o.getJSONArray("items"))) {
				if (i.getString("productId").equals(pc.getString("productId"))) {
					item = i;
				}
			}
			String text = pc.getString("comment");
			int star = pc.getIntValue("star");
			if (item == null || text == null || text.trim().isEmpty() || star < 1 || star > 5) {
				return error("illegalArg", "评价内容不完整");
			}
			made.add(obj("id", st().nextId("ap_"), "productId", item.getString("productId"), "skuId", item.getString("skuId"),
					"userId", u.getString("id"), "orderId", o.getString("id"), "itemId", item.getString("id"),
					"userName", u.getString("nickName"), "star", star, "comment", text, "images", uploads(pc.getJSONArray("images")),
					"time", Store.now()));
		}
		if (made.isEmpty()) {
			return error("illegalArg", "评价内容不完整");
		}
		st().appraisals.addAll(made);
		o.put("appraised", true);
		return obj("state", "ok", "msg", "评价成功", "error_code", "");
	}

	private JSONArray uploads(JSONArray fileIds) {
		JSONArray out = new JSONArray();
		for (Object id : fileIds == null ? new JSONArray() : fileIds) {
			if (st().uploads.containsKey(id)) {
				out.add("upload/" + id);
			}
		}
		return out;
	}

	/** POST appraiseList (JSON [{id, comment, images:[fileId]}]): one follow-up per review. */
	private Object followUp(Call c) {
		JSONObject u = c.user();
		if (u == null) {
			return Account.noUser();
		}
		List<JSONObject> list = objects(JSON.parseArray(String.valueOf(c.param("appraiseList"))));
		for (JSONObject rel : list) {
			JSONObject a = appraisal(u, rel.getString("id"));
			if (a == null || a.getJSONObject("rel") != null || rel.getString("comment") == null || rel.getString("comment").trim().isEmpty()) {
				return error("illegalArg", a != null && a.getJSONObject("rel") != null ? "已追加过评价" : "追加评价内容不完整");
			}
		}
		for (JSONObject rel : list) {
			JSONObject a = appraisal(u, rel.getString("id"));
			a.put("rel", obj("id", st().nextId("ap_"), "productId", a.getString("productId"), "userName", a.getString("userName"),
					"star", a.getIntValue("star"), "comment", rel.getString("comment"), "images", uploads(rel.getJSONArray("images")),
					"time", Store.now()));
			JSONObject o = st().order(u, a.getString("orderId"));
			if (o != null) {
				o.put("relAppraised", true);
			}
		}
		return obj("state", list.isEmpty() ? "error" : "ok", "msg", "", "error_code", "");
	}

	private JSONObject appraisal(JSONObject u, String id) {
		for (JSONObject a : st().appraisals) {
			if (a.getString("id").equals(id) && u.getString("id").equals(a.getString("userId"))) {
				return a;
			}
		}
		return null;
	}

	private Object orderAppraisals(Call c) {
		JSONObject u = c.user();
		JSONObject o = st().order(u, c.param("orderId"));
		if (o == null) {
			return error("orderNotExist", "订单不存在");
		}
		JSONArray out = new JSONArray();
		for (JSONObject a : st().appraisals) {
			if (o.getString("id").equals(a.getString("orderId"))) {
				out.add(Catalog.appraisalJson(st(), a));
			}
		}
		return obj("state", "ok", "returnData", out);
	}

	// ---- returns and exchanges

	/** Items with the amount still open to return: {item, needAmount}. */
	private List<JSONObject> returnableItems(JSONObject o) {
		List<JSONObject> out = new ArrayList<>();
		for (JSONObject i : objects(o.getJSONArray("items"))) {
			int left = i.getIntValue("amount");
			for (JSONObject r : st().returns) {
				for (JSONObject ri : objects(r.getJSONArray("items"))) {
					left -= ri.getString("itemId").equals(i.getString("id")) ? ri.getIntValue("amount") : 0;
				}
			}
			if (left > 0) {
				out.add(obj("item", i, "needAmount", left));
			}
		}
		return out;
	}

	private JSONObject returnItem(JSONObject o, JSONObject i) {
		JSONObject p = st().product(i.getString("productId"));
		JSONObject sku = Store.sku(p, i.getString("skuId"));
		return obj("itemId", i.getString("id"), "productId", p.getString("id"), "productName", p.getString("name"),
				"merchantId", o.getString("merchantId"), "skuId", sku.getString("id"), "realSkuId", sku.getString("id"),
				"attrsValue", Store.specText(sku), "price", money(i.getLongValue("price")), "pic", st().image(p, 1),
				"amount", i.getIntValue("amount"));
	}

	private Object returnable(Call c) {
		JSONObject o = st().order(c.user(), c.param("orderId"));
		if (o == null) {
			return error("orderNotExist", "订单不存在");
		}
		if (!o.getString("state").equals("delivered")) {
			return error("orderNotSigned", "订单签收后才能申请退换货");
		}
		JSONArray items = new JSONArray();
		for (JSONObject r : returnableItems(o)) {
			JSONObject item = returnItem(o, r.getJSONObject("item"));
			item.put("needAmount", r.getIntValue("needAmount"));
			items.add(item);
		}
		return obj("state", "ok", "code", "", "error_code", "", "errorMsg", "", "reasonList", st().seed.getJSONObject("returnReasons"),
				"itemList", items);
	}

	/** orderId, applyType, reason (key), remark, contactPerson, mobilePhone, barterAddress, deliveryType, returnProductInfo. */
	private Object applyReturn(Call c) {
		JSONObject u = c.user();
		JSONObject o = st().order(u, c.param("orderId"));
		String type = String.valueOf(c.param("applyType"));
		if (o == null) {
			return error("orderNotExist", "订单不存在");
		}
		if (!o.getString("state").equals("delivered")) {
			return error("orderNotSigned", "订单签收后才能申请退换货");
		}
		if (!type.equals("returnProduct") && !type.equals("barterProduct")) {
			return error("illegalArg", "申请类型不正确");
		}
		if (!st().seed.getJSONObject("returnReasons").containsKey(c.param("reason"))) {
			return error("illegalArg", "请选择原因");
		}
		if (!Account.isMobile(c.param("mobilePhone")) || c.param("contactPerson") == null || c.param("contactPerson").isEmpty()) {
			return error("illegalArg", "请填写联系人和正确的手机号");
		}
		JSONArray items = new JSONArray();
		for (JSONObject want : objects(JSON.parseArray(String.valueOf(c.param("returnProductInfo"))))) {
			int amount = want.getIntValue("exchangedAmount");
			if (amount <= 0) {
				continue;
			}
			boolean fits = false;
			for (JSONObject r : returnableItems(o)) {
				fits |= r.getJSONObject("item").getString("id").equals(want.getString("itemId")) && amount <= r.getIntValue("needAmount");
			}
			if (!fits) {
				return error("illegalArg", "申请数量超出可退数量");
			}
			items.add(obj("itemId", want.getString("itemId"), "amount", amount));
		}
		if (items.isEmpty()) {
			return error("illegalArg", "请选择商品数量");
		}
		st().returns.add(obj("id", st().nextId("r_"), "aliasCode", "R" + o.getString("aliasCode") + st().serial, "orderId", o.getString("id"),
				"userId", u.getString("id"), "applyType", type, "reason", c.param("reason"), "remark", c.param("remark"),
				"contactPerson", c.param("contactPerson"), "mobilePhone", c.param("mobilePhone"), "barterAddress", c.param("barterAddress"),
				"state", "待审核", "time", Store.now(), "items", items));
		return obj("state", "ok", "errorMsg", "申请已提交，请等待审核", "error_code", "");
	}

	private JSONObject returnOf(JSONObject u, String id) {
		for (JSONObject r : st().returns) {
			if (u != null && r.getString("id").equals(id) && u.getString("id").equals(r.getString("userId"))) {
				return r;
			}
		}
		return null;
	}

	private static String typeName(JSONObject r) {
		return r.getString("applyType").equals("returnProduct") ? "退货" : "换货";
	}

	private Object returns(Call c) {
		JSONObject u = c.user();
		if (u == null) {
			return Account.noUser();
		}
		List<JSONObject> mine = new ArrayList<>();
		for (JSONObject r : st().returns) {
			if (u.getString("id").equals(r.getString("userId"))) {
				mine.add(r);
			}
		}
		mine.sort(Comparator.comparingLong((JSONObject r) -> r.getLongValue("time")).reversed());
		int page = Math.max(1, c.paramInt("page", 1));
		int limit = Math.max(1, c.paramInt("limit", 15));
		JSONArray records = new JSONArray();
		for (int i = (page - 1) * limit; i < Math.min(mine.size(), page * limit); i++) {
			JSONObject r = mine.get(i);
			records.add(obj("id", r.getString("id"), "aliasCode", r.getString("aliasCode"),
					"orderAliasCode", st().order(u, r.getString("orderId")).getString("aliasCode"),
					"formatCreateTime", Store.date(r.getLongValue("time")), "orderTypeName", typeName(r), "totalProcessState", r.getString("state")));
		}
		return obj("state", "ok", "code", "", "errorMsg", "", "lists", obj("curPage", page, "totalCount", mine.size(),
				"pageCount", (mine.size() + limit - 1) / limit, "recordList", records));
	}

	private Object returnDetail(Call c) {
		JSONObject u = c.user();
		JSONObject r = returnOf(u, c.param("id"));
		if (r == null) {
			return error("returnNotExist", "退换货单不存在");
		}
		JSONObject o = st().order(u, r.getString("orderId"));
		String reason = st().seed.getJSONObject("returnReasons").getString(r.getString("reason"));
		boolean refund = r.getString("applyType").equals("returnProduct");
		long total = 0;
		JSONArray items = new JSONArray();
		for (JSONObject ri : objects(r.getJSONArray("items"))) {
			for (JSONObject i : objects(o.getJSONArray("items"))) {
				if (i.getString("id").equals(ri.getString("itemId"))) {
					long sum = i.getLongValue("price") * ri.getIntValue("amount");
					total += sum;
					JSONObject item = returnItem(o, i);
					item.put("reason", reason);
					item.put("refundPrice", money(refund ? sum : 0));
					item.put("exchangedAmount", ri.getIntValue("amount"));
					item.put("needAmount", ri.getIntValue("amount"));
					items.add(item);
				}
			}
		}
		return obj("state", "ok", "code", "", "error_code", "", "errorMsg", "",
				"detailInfo", obj("applyType", r.getString("applyType"), "applyTypeName", typeName(r), "aliasCode", r.getString("aliasCode"),
						"orderAliasCode", o.getString("aliasCode"), "createTimeFormat", Store.date(r.getLongValue("time")),
						"deliveryPrice", money(0), "totalExpensePrice", money(refund ? total : 0), "realRefundPrice", money(refund ? total : 0),
						"processState", r.getString("state"), "deliveryNo", r.getString("deliveryNo") == null ? "" : r.getString("deliveryNo"),
						"deliveryName", r.getString("deliveryName") == null ? "" : r.getString("deliveryName"),
						"newOrderAliasCode", "", "newReturnOrderAliasCode", "", "items", items));
	}

	/** id, deliveryName, deliveryNo, applyType: the courier of goods sent back, once the return is approved. */
	private Object returnCourier(Call c) {
		JSONObject r = returnOf(c.user(), c.param("id"));
		if (r == null) {
			return obj("state", "error", "errorMsg", "退换货单不存在", "error_code", "returnNotExist");
		}
		if (!r.getString("state").equals("请退货")) {
			return obj("state", "error", "errorMsg", "当前状态不能填写物流信息", "error_code", "illegalState");
		}
		String name = c.param("deliveryName");
		String no = c.param("deliveryNo");
		if (name == null || name.trim().isEmpty() || no == null || no.trim().isEmpty()) {
			return obj("state", "error", "errorMsg", "请填写快递公司和运单号", "error_code", "illegalArg");
		}
		r.put("deliveryName", name.trim());
		r.put("deliveryNo", no.trim());
		r.put("state", r.getString("applyType").equals("returnProduct") ? "退货中" : "换货中");
		return obj("state", "ok", "errorMsg", "", "error_code", "");
	}
}
