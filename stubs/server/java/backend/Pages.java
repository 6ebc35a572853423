// Stand-in for the shop's backend server: the plain HTML pages the app opens in its WebViews.
package backend;

import com.alibaba.fastjson.JSONObject;

import java.util.List;
import java.util.Map;

import backend.BackendServer.Call;
import backend.BackendServer.Handler;
import backend.BackendServer.Reply;

import static backend.Store.money;
import static backend.Store.objects;

class Pages {

	private final BackendServer server;
	private final Orders orders;

	Pages(BackendServer server) {
		this.server = server;
		orders = new Orders(server);
	}

	private Store st() {
		return server.store;
	}

	void register(Map<String, Handler> r, Map<String, Handler> prefixes) {
		prefixes.put("cartUrl/", this::cart);
		prefixes.put("newOrderForm/", this::orderForm);
		prefixes.put("oleOrderForm/", this::orderForm);
		r.put("submitOrder", this::submitOrder);
		r.put("favorPage", this::favourites);
		r.put("myAccessPage", this::myAppraisals);
		r.put("safeCenterPage", this::security);
		r.put("myCouponPage", this::coupons);
		r.put("accountListPage", this::accounts);
		r.put("helpCenter", c -> texts("帮助中心", "helpCenter"));
		r.put("agreementPage", c -> texts("用户协议", "agreementPage"));
		prefixes.put("order_sharing_url/", this::orderShare);
		prefixes.put("shareSNSUrl/", c -> product(c.rest));
		prefixes.put("wjsShareSNSUrl/", c -> product(c.rest.split("/")[0]));
		r.put("sharewebUrl", c -> product(c.param("id")));
		prefixes.put("info/", this::info);
	}

	static String esc(Object o) {
		return String.valueOf(o).replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;");
	}

	static Reply page(String title, String body) {
		return Reply.html("<!DOCTYPE html><html><head><meta charset=\"utf-8\"><meta name=\"viewport\" content=\"width=device-width\">"
				+ "<title>" + esc(title) + "</title></head><body><h1>" + esc(title) + "</h1>" + body + "</body></html>");
	}

	private static Reply loginFirst(String title) {
		return page(title, "<p>请先登录</p>");
	}

	private String productRow(JSONObject p, JSONObject sku, int amount, long price) {
		return "<tr><td><img src=\"" + st().image(p, 1) + "\" width=\"48\"></td><td>" + esc((p.getString("name") + " " + Store.specText(sku)).trim())
				+ "</td><td>¥" + money(price) + "</td><td>" + amount + "</td><td>¥" + money(price * amount) + "</td></tr>";
	}

	// ---- cart and checkout

	/** cartUrl/<channel>/<shopId or channel>/: the session's cart lines of that channel and shop. */
	private List<JSONObject> lines(Call c, String channel, String shopId) {
		List<JSONObject> out = new java.util.ArrayList<>();
		for (JSONObject l : st().cart(c.session())) {
			if (l.getString("channel").equals(channel) && (l.getString("shopId").isEmpty() || l.getString("shopId").equals(shopId))) {
				out.add(l);
			}
		}
		return out;
	}

	private String linesTable(List<JSONObject> lines) {
		StringBuilder sb = new StringBuilder("<table><tr><th></th><th>商品</th><th>单价</th><th>数量</th><th>小计</th></tr>");
		long total = 0;
		for (JSONObject l : lines) {
			JSONObject p = st().product(l.getString("productId"));
			JSONObject sku = Store.sku(p, l.getString("skuId"));
			sb.append(productRow(p, sku, l.getIntValue("amount"), sku.getLongValue("price")));
			total += sku.getLongValue("price") * l.getIntValue("amount");
		}
		return sb.append("</table><p>合计：¥").append(money(total)).append("</p>").toString();
	}

	private Object cart(Call c) {
		String[] parts = c.rest.split("/");
		String channel = parts[0];
		String shopId = parts.length > 1 ? parts[1] : "";
		List<JSONObject> lines = lines(c, channel, shopId);
		if (lines.isEmpty()) {
			return page("购物车", "<p>购物车是空的</p>");
		}
		String form = channel.equals("EWJ_OLE") ? "oleOrderForm/" : "newOrderForm/";
		return page("购物车", linesTable(lines) + "<p><a href=\"" + st().base + form + channel + "/" + esc(shopId) + "\">去结算</a></p>");
	}

	/** newOrderForm/<channel>[/<shopId>]: the lines to be ordered, the addresses and a submit form. */
	private Object orderForm(Call c) {
		JSONObject u = c.user();
		if (u == null) {
			return loginFirst("确认订单");
		}
		String[] parts = c.rest.split("/");
		String channel = parts[0];
		String shopId = parts.length > 1 ? parts[1] : "";
		if (shopId.isEmpty()) {
			for (JSONObject l : st().cart(c.session())) {
				shopId = l.getString("channel").equals(channel) && shopId.isEmpty() ? l.getString("shopId") : shopId;
			}
		}
		List<JSONObject> lines = lines(c, channel, shopId);
		if (lines.isEmpty()) {
			return page("确认订单", "<p>购物车是空的</p>");
		}
		StringBuilder sb = new StringBuilder(linesTable(lines));
		sb.append("<form method=\"post\" action=\"").append(st().base).append("submitOrder\">")
				.append("<input type=\"hidden\" name=\"channel\" value=\"").append(esc(channel)).append("\">")
				.append("<input type=\"hidden\" name=\"shopId\" value=\"").append(esc(shopId)).append("\"><h2>收货地址</h2>");
		for (JSONObject a : objects(u.getJSONArray("addresses"))) {
			sb.append("<p><label><input type=\"radio\" name=\"addressId\" value=\"").append(esc(a.getString("id"))).append("\"")
					.append(a.getBooleanValue("isDefault") ? " checked" : "").append("> ").append(esc(a.getString("userName"))).append(" ")
					.append(esc(a.getString("mobile"))).append(" ").append(esc(st().regionPath(a.getString("regionId")) + Store.street(a)))
					.append("</label></p>");
		}
		sb.append("<h2>支付方式</h2><p><label><input type=\"radio\" name=\"payType\" value=\"300\" checked> 在线支付</label> ")
				.append("<label><input type=\"radio\" name=\"payType\" value=\"301\"> 货到付款</label></p>")
				.append("<p><button type=\"submit\">提交订单</button></p></form>");
		return page("确认订单", sb.toString());
	}

	private Object submitOrder(Call c) {
		Object placed = orders.create(c, String.valueOf(c.param("channel")), c.param("shopId"), c.param("addressId"), c.param("payType"));
		if (placed instanceof String) {
			return page("提交订单", "<p>" + esc(placed) + "</p>");
		}
		JSONObject o = (JSONObject) placed;
		return page("订单已提交", "<p>订单号：<span id=\"orderId\">" + esc(o.getString("id")) + "</span></p><p>订单编号："
				+ esc(o.getString("aliasCode")) + "</p><p>应付金额：¥" + money(orders.needPay(o)) + "</p>");
	}

	// ---- the account's pages

	private Object favourites(Call c) {
		JSONObject u = c.user();
		if (u == null) {
			return loginFirst("我的收藏");
		}
		StringBuilder sb = new StringBuilder("<ul>");
		for (Object id : u.getJSONArray("favourites")) {
			JSONObject p = st().product((String) id);
			sb.append("<li><img src=\"").append(st().image(p, 1)).append("\" width=\"48\"> ").append(esc(p.getString("name")))
					.append(" ¥").append(money(Store.firstSku(p).getLongValue("price"))).append("</li>");
		}
		return page("我的收藏", u.getJSONArray("favourites").isEmpty() ? "<p>还没有收藏的商品</p>" : sb.append("</ul>").toString());
	}

	private Object myAppraisals(Call c) {
		JSONObject u = c.user();
		if (u == null) {
			return loginFirst("我的评价");
		}
		StringBuilder sb = new StringBuilder("<ul>");
		int n = 0;
		for (JSONObject a : st().appraisals) {
			if (u.getString("id").equals(a.getString("userId"))) {
				n++;
				sb.append("<li>").append(esc(st().product(a.getString("productId")).getString("name"))).append(" ")
						.append("★".repeat(a.getIntValue("star"))).append(" ").append(esc(a.getString("comment")));
				if (a.getJSONObject("rel") != null) {
					sb.append("<br>追加：").append(esc(a.getJSONObject("rel").getString("comment")));
				}
				sb.append("</li>");
			}
		}
		return page("我的评价", n == 0 ? "<p>还没有评价</p>" : sb.append("</ul>").toString());
	}

	private Object security(Call c) {
		JSONObject u = c.user();
		if (u == null) {
			return loginFirst("账户安全");
		}
		String mobile = u.getString("mobile");
		return page("账户安全", "<p>登录名：" + esc(u.getString("loginId")) + "</p><p>绑定手机：" + esc(mobile.substring(0, 3) + "****" + mobile.substring(7))
				+ "</p><p>邮箱：" + esc(u.getString("email")) + "</p><p>会员等级：" + esc(u.getString("grade")) + "</p>");
	}

	private Object coupons(Call c) {
		JSONObject u = c.user();
		if (u == null) {
			return loginFirst("我的优惠券");
		}
		StringBuilder sb = new StringBuilder("<ul>");
		for (JSONObject cp : objects(u.getJSONArray("coupons"))) {
			sb.append("<li>").append(esc(cp.getString("name"))).append(" ¥").append(money(cp.getLongValue("value")))
					.append(" 满").append(money(cp.getLongValue("minAmount"))).append("可用 有效期至").append(esc(cp.getString("expire")))
					.append(cp.getBooleanValue("used") ? " （已使用）" : "").append("</li>");
		}
		return page("我的优惠券", u.getJSONArray("coupons").isEmpty() ? "<p>没有优惠券</p>" : sb.append("</ul>").toString());
	}

	private Object accounts(Call c) {
		JSONObject u = c.user();
		if (u == null) {
			return loginFirst("我的账户");
		}
		StringBuilder sb = new StringBuilder("<p>积分：" + u.getIntValue("points") + "</p><p>余额：¥" + money(u.getLongValue("deposit")) + "</p><ul>");
		for (JSONObject card : objects(st().array("prepayCards"))) {
			if (u.getString("id").equals(card.getString("userId"))) {
				sb.append("<li>预付卡 ").append(esc(card.getString("cardNo"))).append(" 余额 ¥").append(money(card.getLongValue("balance"))).append("</li>");
			}
		}
		return page("我的账户", sb.append("</ul>").toString());
	}

	private Object texts(String title, String key) {
		StringBuilder sb = new StringBuilder("<ol>");
		for (Object line : st().seed.getJSONObject("texts").getJSONArray(key)) {
			sb.append("<li>").append(esc(line)).append("</li>");
		}
		return page(title, sb.append("</ol>").toString());
	}

	// ---- shared pages

	private Object orderShare(Call c) {
		for (JSONObject o : st().orders) {
			if (o.getString("id").equals(c.rest)) {
				StringBuilder sb = new StringBuilder("<table>");
				for (JSONObject i : objects(o.getJSONArray("items"))) {
					JSONObject p = st().product(i.getString("productId"));
					sb.append(productRow(p, Store.sku(p, i.getString("skuId")), i.getIntValue("amount"), i.getLongValue("price")));
				}
				return page("我的晒单", sb.append("</table>").toString());
			}
		}
		return page("我的晒单", "<p>订单不存在</p>");
	}

	private Object product(String id) {
		JSONObject p = st().product(id);
		if (p == null) {
			return page("商品", "<p>商品不存在</p>");
		}
		return page(p.getString("name"), "<p><img src=\"" + st().image(p, 1) + "\" width=\"200\"></p><p>" + esc(p.getString("sellingPoint"))
				+ "</p><p>¥" + money(Store.firstSku(p).getLongValue("price")) + "</p>");
	}

	private Object info(Call c) {
		for (JSONObject i : objects(st().array("infos"))) {
			if (i.getString("id").equals(c.rest)) {
				return page(i.getString("title"), "<p><img src=\"" + st().img(i.getString("banner")) + "\" width=\"200\"></p><p>"
						+ esc(i.getString("columnName")) + " · " + esc(i.getString("tag")) + "</p>");
			}
		}
		return page("发现", "<p>内容不存在</p>");
	}
}
