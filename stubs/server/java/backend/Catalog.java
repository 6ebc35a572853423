// Stand-in for the shop's backend server: channel pages, catalogs, products, reviews, favourites, the cart, shops and cities.
package backend;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import backend.BackendServer.Call;
import backend.BackendServer.Handler;
import backend.BackendServer.Reply;

import static backend.Store.obj;
import static backend.Store.objects;

/**
 * Answers the catalog, product, review, favourite, cart, shop, city and info routes from the
 * store's seed and its in-memory products, users and session carts. goods and expand turn product
 * ids found in seed pages into listing entries, keeping only those available at the given shop.
 * products filters the whole product set, counts brands before the brand filter is applied, then
 * sorts and pages the result. Cart lines are keyed by SKU and shop id. checkLine tests that the
 * product and SKU exist, that the shop carries the product, and that the combined amount stays
 * within both stock and LINE_LIMIT; only then does putLine add or merge the amount, and addCombo
 * checks every item before it adds any. shopAddToCart relies on shopProduct having first stored
 * the scanned shop in the session.
 */
class Catalog {

	static final String[] CHANNELS = { "EWJ_BDSH", "EWJ_KJJP", "EWJ_WJS", "EWJ_OLE" };
	static final int LINE_LIMIT = 99;

	private final BackendServer server;

	Catalog(BackendServer server) {
		this.server = server;
	}

	private Store st() {
		return server.store;
	}

	void register(Map<String, Handler> r, Map<String, Handler> prefixes) {
		r.put("earth_homepage", this::pageData);
		r.put("wjs_catalog", c -> merchantCatalog(c, "wjs_goods", "EWJ_WJS"));
		r.put("ole_catatlog", c -> merchantCatalog(c, "ole_goods", "EWJ_OLE"));
		for (String page : new String[] { "v1605MixIndex", "v1605EnjoycityIndex", "v1605CrossIndex", "wjs_homepage", "ole_homepage" }) {
			r.put(page, c -> channelPage(c, page));
		}
		prefixes.put("activity/", this::activity);
		r.put("goodList", this::products);
		r.put("good_detail", this::detail);
		r.put("good_skuPrice", this::skuPrice);
		r.put("good_detail_imgs", this::detailImages);
		r.put("good_arrt", this::attrs);
		r.put("productCanDelivery", this::canDeliver);
		r.put("getCombiProductsByProductId", this::combos);
		r.put("addCombiProductToCart", this::addCombo);
		r.put("good_commentList", this::appraisals);
		r.put("good_fav", this::favourite);
		r.put("good_fav_cancel", this::unfavourite);
		r.put("product_byBarcodeScan", this::byBarcode);
		r.put("cartCount", this::cartCount);
		r.put("good_add2cart", this::addToCart);
		r.put("phone_page/product/product_handler.jsp", this::shopProduct);
		r.put("shopping/handle/v3/do_buy.jsp", this::shopAddToCart);
		r.put("getNearbyMerchant", this::nearbyShops);
		r.put("citys", this::cities);
		r.put("info_list", this::infos);
		r.put("info_like", this::likeInfo);
	}

	// ---- shapes

	/** Who sells the product: the shop asked for if it carries it, else its first shop, else the head merchant. */
	private JSONObject seller(JSONObject p, String shopId) {
		JSONArray shops = p.getJSONArray("shops");
		return st().merchant(shops == null ? null : shops.contains(shopId) ? shopId : shops.getString(0));
	}

	/** A product as the page lists and goods beans read it. */
	JSONObject goods(JSONObject p, String shopId) {
		JSONObject sku = Store.firstSku(p);
		int stock = Store.stock(p);
		int sales = p.getIntValue("sales");
		JSONObject m = seller(p, shopId);
		return obj("id", p.getString("id"), "realProductId", p.getString("id"), "name", p.getString("name"),
				"imgUrl", st().image(p, 1), "memberPrice", Store.money(sku.getLongValue("price")),
				"memberPriceString", "¥" + Store.money(sku.getLongValue("price")), "priceName", "会员价",
				"marketPrice", Store.money(p.getLongValue("marketPrice")), "marketPriceString", "¥" + Store.money(p.getLongValue("marketPrice")),
				"sellingPoint", p.getString("sellingPoint"), "spec", p.getString("sellingPoint"), "description", p.getString("sellingPoint"),
				"salesAmount", sales, "sellableCount", stock, "stockWidth", sales + stock == 0 ? 0 : sales * 100 / (sales + stock),
				"merchantId", m.getString("id"), "merchantName", m.getString("name_cn"), "selected", false,
				"countryName", p.getString("countryName"), "flagUrl", st().img(p.getString("flag")), "bonded", p.getString("bonded"),
				"isCross", String.valueOf(p.getString("channel").equals("EWJ_KJJP")),
				"linkTo", "#type=" + p.getString("channel") + "&good=" + p.getString("id"));
	}

	/** Arrays of product ids become goods, image entries get absolute URLs; the rest is kept. */
	private Object expand(Object value, String shopId) {
		if (value instanceof JSONArray) {
			JSONArray out = new JSONArray();
			for (Object o : (JSONArray) value) {
				if (o instanceof String) {
					JSONObject p = st().product((String) o);
					if (p != null && available(p, shopId)) {
						out.add(goods(p, shopId));
					}
				} else {
					JSONObject img = ((JSONObject) o).clone();
					if (img.containsKey("imgUrl")) {
						img.put("imgUrl", st().img(img.getString("imgUrl")));
					}
					out.add(img);
				}
			}
			return out;
		}
		return value;
	}

	static boolean available(JSONObject p, String shopId) {
		JSONArray shops = p.getJSONArray("shops");
		return shopId == null || shopId.isEmpty() || shops == null || shops.contains(shopId);
	}

	/** A catalog node with its children down to the level asked for. */
	private JSONObject node(JSONObject n, int level, int maxLevel) {
		JSONArray children = new JSONArray();
		if (level < maxLevel) {
			for (JSONObject child : objects(n.getJSONArray("children"))) {
				children.add(node(child, level + 1, maxLevel));
			}
		}
		return obj("columnId", n.getString("columnId"), "currentLevel", level, "icon", st().img(n.getString("icon")),
				"name", n.getString("name"), "sameLine", false, "selected", false, "children", children);
	}

	private JSONObject tree(String channel, int maxLevel) {
		return node(st().seed.getJSONObject("catalogs").getJSONObject(channel), 0, maxLevel);
	}

	// ---- page data (earth_homepage, by pageId) and channel pages

	private Object pageData(Call c) {
		String pageId = c.param("pageId") == null ? "" : c.param("pageId");
		int level = c.paramInt("categoryLevel", 3);
		JSONObject data = new JSONObject(true);
		switch (pageId) {
		case "wjs_categoryPage":
			data.put("wjsCategory", tree("EWJ_WJS", level));
			break;
		case "categoryPage":
			data.put("header", obj("cat_nav", tree("EWJ_BDSH", level)));
			break;
		case "cross_categoryPage":
			data.put("crossCategoryPage", tree("EWJ_KJJP", level));
			break;
		case "":
			JSONObject all = obj("name", "全部分类", "currentLevel", 0, "children", new JSONArray());
			for (String ch : CHANNELS) {
				all.getJSONArray("children").addAll(tree(ch, level).getJSONArray("children"));
			}
			data.put("header", obj("cat_nav", all));
			break;
		case "channelsPage":
			data.put("channels", expand(st().array("channels"), null));
			break;
		case "citiesConfig":
			data.put("hotCities", cityLinks(st().seed.getJSONObject("cities").getJSONArray("hot")));
			JSONArray open = new JSONArray();
			for (JSONObject s : objects(st().array("shops"))) {
				String city = st().regions.get(s.getString("regionId")).getString("parentId");
				if (!open.contains(city)) {
					open.add(city);
				}
			}
			data.put("currCities", cityLinks(open));
			break;
		case "flashSale":
			JSONObject sale = st().seed.getJSONObject("flashSale");
			long day = java.time.LocalDate.now().atStartOfDay(java.time.ZoneId.systemDefault()).toInstant().toEpochMilli();
			long start = day + sale.getLongValue("startHour") * 3600000L;
			data.put("list", expand(sale.getJSONArray("products"), null));
			data.put("starTime", obj("startDate", Store.date(start), "endDate", Store.date(start + sale.getLongValue("hours") * 3600000L)));
			data.put("jingxuan", sale.getString("jingxuan"));
			break;
		default:
			String channel = pageId.equals("searchPage_330000") ? "EWJ_BDSH" : pageId.equals("searchPage_330002") ? "EWJ_KJJP"
					: pageId.equals("searchPage_330003") ? "EWJ_WJS" : pageId.equals("searchPage") ? "EWJ_OLE"
					: pageId.equals("mainCategoryPage") ? "ALL" : null;
			if (channel == null) {
				return obj("state", "error", "msg", "no such page: " + pageId);
			}
			JSONArray hot = new JSONArray();
			for (Object word : st().seed.getJSONObject("hotWords").getJSONArray(channel)) {
				hot.add(obj("content", word, "linkTo", "keyword=" + word));
			}
			data.put("hotkey", hot);
		}
		return obj("state", "ok", "pageData", data);
	}

	private JSONArray cityLinks(List<Object> ids) {
		JSONArray out = new JSONArray();
		for (Object id : ids) {
			out.add(obj("linkTo", id, "content", st().regions.get(id).getString("name")));
		}
		return out;
	}

	private Object merchantCatalog(Call c, String merchantKey, String channel) {
		if (!st().seed.getJSONObject("merchants").getString(merchantKey).equals(c.param("m"))) {
			return obj("state", "error", "msg", "商户不存在");
		}
		// the store's tree sits under the merchant's root: the app's first level is the root's first child's children
		JSONArray stores = new JSONArray();
		stores.add(tree(channel, 3));
		return obj("state", "ok", "header", obj("cat_nav", obj("name", st().seed.getJSONObject("merchants").getString("headName"), "children", stores)));
	}

	private Object channelPage(Call c, String page) {
		String shopId = c.param("shopId");
		if (shopId != null && st().shop(shopId) == null) {
			return obj("state", "error", "msg", "门店不存在");
		}
		JSONObject doc = st().seed.getJSONObject("pages").getJSONObject(page);
		JSONObject out = obj("state", "ok");
		for (Map.Entry<String, Object> e : doc.entrySet()) {
			out.put(e.getKey(), expand(e.getValue(), shopId));
		}
		return out;
	}

	/** activity/<id>: a promotion's products (dataUrl of a linkTo). */
	private Object activity(Call c) {
		for (JSONObject a : objects(st().array("activities"))) {
			if (a.getString("id").equals(c.rest)) {
				return obj("state", "ok", "theme", obj("content", a.getString("theme")),
						"actProductList", expand(a.getJSONArray("products"), c.param("shopId")));
			}
		}
		return obj("state", "error", "msg", "活动不存在");
	}

	// ---- product list, detail, attributes

	private long price(JSONObject p) {
		return Store.firstSku(p).getLongValue("price");
	}

	private Object products(Call c) {
		String channel = c.param("mainColumnId");
		String keyword = c.param("keyword") == null ? "" : c.param("keyword").trim().toLowerCase();
		String column = c.param("columnId");
		Set<String> brands = new HashSet<>();
		if (c.param("brandIds") != null && !c.param("brandIds").isEmpty()) {
			brands.addAll(Arrays.asList(c.param("brandIds").split("--")));
		}
		String nation = c.param("nation");
		String shopId = c.param("merchantId");
		String regionId = c.param("regionId");
		JSONObject brandNames = st().seed.getJSONObject("brands");
		List<JSONObject> found = new ArrayList<>();
		Map<String, Integer> brandCount = new LinkedHashMap<>();
		for (JSONObject p : st().products.values()) {
			String text = (p.getString("name") + " " + p.getString("sellingPoint") + " " + brandNames.getString(p.getString("brand"))).toLowerCase();
			if ((channel != null && Arrays.asList(CHANNELS).contains(channel) && !channel.equals(p.getString("channel")))
					|| !text.contains(keyword)
					|| (column != null && !column.isEmpty() && !st().inColumn(p, column))
					|| (nation != null && !nation.isEmpty() && !nation.equals(p.getString("nation")))
					|| !available(p, shopId)
					|| (regionId != null && !regionId.isEmpty() && !deliverable(p, regionId))) {
				continue;
			}
			brandCount.merge(p.getString("brand"), 1, Integer::sum);
			if (brands.isEmpty() || brands.contains(p.getString("brand"))) {
				found.add(p);
			}
		}
		String orderBy = String.valueOf(c.param("orderBy"));
		if (orderBy.equals("saleCount")) {
			found.sort(Comparator.comparingInt((JSONObject p) -> p.getIntValue("sales")).reversed());
		} else if (orderBy.equals("priceLow")) {
			found.sort(Comparator.comparingLong(this::price));
		} else if (orderBy.equals("priceHigh")) {
			found.sort(Comparator.comparingLong(this::price).reversed());
		}
		int from = Math.max(0, c.paramInt("from", 0));
		int number = c.paramInt("number", 14);
		JSONArray list = new JSONArray();
		for (JSONObject p : found.subList(Math.min(from, found.size()), Math.min(from + number, found.size()))) {
			JSONArray skus = new JSONArray();
			for (JSONObject s : objects(p.getJSONArray("skus"))) {
				skus.add(obj("id", s.getString("id"), "isShow", 1));
			}
			list.add(obj("id", p.getString("id"), "title", p.getString("name"), "marketPrice", Store.money(p.getLongValue("marketPrice")),
					"memberPrice", Store.money(price(p)), "sellingPoint", p.getString("sellingPoint"), "logo", st().image(p, 1),
					"tag", p.getString("tag"), "stock", Store.stock(p), "isCrossBorder", p.getString("channel").equals("EWJ_KJJP"),
					"bonded", p.getString("bonded"), "countryName", p.getString("countryName"), "flagUrl", st().img(p.getString("flag")),
					"skus", skus));
		}
		JSONArray brandList = new JSONArray();
		for (Map.Entry<String, Integer> e : brandCount.entrySet()) {
			brandList.add(obj("name", e.getKey(), "value", e.getValue(), "displayName", brandNames.getString(e.getKey())));
		}
		return obj("state", "ok", "total", found.size(), "searchCondition", obj("brandList", brandList), "products", list);
	}

	/** The product's SKU attributes as the standard pickers read them: value ids per attribute. */
	private JSONArray standards(JSONObject p) {
		List<String> names = new ArrayList<>();
		for (JSONObject s : objects(p.getJSONArray("skus"))) {
			for (String k : s.getJSONObject("spec").keySet()) {
				if (!names.contains(k)) {
					names.add(k);
				}
			}
		}
		JSONArray attrs = new JSONArray();
		for (int i = 0; i < names.size(); i++) {
			JSONArray values = new JSONArray();
			List<String> seen = new ArrayList<>();
			for (JSONObject s : objects(p.getJSONArray("skus"))) {
				String v = s.getJSONObject("spec").getString(names.get(i));
				if (v != null && !seen.contains(v)) {
					seen.add(v);
					values.add(obj("id", valueId(p, i, seen.size() - 1), "name", v, "value", v, "pos", "" + (seen.size() - 1)));
				}
			}
			attrs.add(obj("id", p.getString("id") + "_a" + i, "productId", p.getString("id"), "name", names.get(i), "standardValues", values));
		}
		return attrs;
	}

	private static String valueId(JSONObject p, int attr, int value) {
		return p.getString("id") + "_a" + attr + "v" + value + ";";
	}

	private JSONArray skus(JSONObject p) {
		JSONArray attrs = standards(p);
		JSONArray out = new JSONArray();
		for (JSONObject s : objects(p.getJSONArray("skus"))) {
			JSONObject skuAttrs = new JSONObject(true);
			for (JSONObject a : objects(attrs)) {
				String v = s.getJSONObject("spec").getString(a.getString("name"));
				for (JSONObject sv : objects(a.getJSONArray("standardValues"))) {
					if (sv.getString("value").equals(v)) {
						skuAttrs.put(a.getString("id"), sv.getString("id"));
					}
				}
			}
			out.add(obj("id", s.getString("id"), "skuId", s.getString("id"), "isShow", 1, "attrs", skuAttrs));
		}
		return out;
	}

	private Object detail(Call c) {
		JSONObject p = st().product(c.param("id"));
		if (p == null) {
			return obj("state", "error", "msg", "商品不存在");
		}
		JSONObject u = c.user();
		String id = p.getString("id");
		JSONObject m = seller(p, c.param("m"));
		JSONArray images = new JSONArray();
		for (int i = 1; i <= 3; i++) {
			images.add(st().image(p, i));
		}
		JSONArray display = new JSONArray();
		int i = 0;
		for (Object a : p.getJSONArray("attrs")) {
			JSONArray kv = (JSONArray) a;
			display.add(obj("id", id + "_d" + i++, "name", kv.getString(0), "value", kv.getString(1)));
		}
		int count = 0, stars = 0;
		for (JSONObject a : st().appraisals) {
			if (a.getString("productId").equals(id)) {
				count++;
				stars += a.getIntValue("star");
			}
		}
		boolean bought = false;
		if (u != null) {
			for (JSONObject o : st().userOrders(u)) {
				for (JSONObject item : objects(o.getJSONArray("items"))) {
					bought |= o.getString("state").equals("delivered") && item.getString("productId").equals(id);
				}
			}
		}
		String content = "<p>" + p.getString("sellingPoint") + "</p><img src=\"" + st().img("img/" + id + "_d1.png") + "\"/>";
		JSONObject relues = new JSONObject(true);
		for (JSONObject g : objects(p.getJSONArray("gifts"))) {
			relues.computeIfAbsent(g.getString("type"), k -> new JSONArray());
			relues.getJSONArray(g.getString("type")).add(g);
		}
		return obj("state", "ok", "productName", p.getString("name"), "merchantName", m.getString("name_cn"), "merchantId", m.getString("id"),
				"productService", "正品保障 七天无理由退换", "memberPrice", Store.money(price(p)),
				"marketPrice", Store.money(p.getLongValue("marketPrice")), "marketPriceName", "市场价",
				"sellingPoint", p.getString("sellingPoint"), "flagUrl", st().img(p.getString("flag")), "channelType", p.getString("channel"),
				"remarkCount", count, "averageScore", count == 0 ? 0 : Math.round((float) stars / count),
				"hasFav", u != null && u.getJSONArray("favourites").contains(id),
				"isCrossBorder", p.getString("channel").equals("EWJ_KJJP"), "isCanPublish", bought,
				"taxMode", p.getString("taxMode"), "taxNote", p.getString("taxNote"), "images", images, "stock", "" + Store.stock(p),
				"productNotice", Store.stock(p) == 0 ? "该商品暂时缺货" : "", "countryName", p.getString("countryName"),
				"nation", p.getString("nation"), "givePoint", "" + p.getIntValue("points"), "givePointName", "赠送积分",
				"bonded", p.getString("bonded"), "foreignName", p.getString("foreignName"), "mobileContent", content, "content", content,
				"skus", skus(p), "displayAttrs", display, "inventoryAttrs", standards(p), "relues", relues);
	}

	private Object skuPrice(Call c) {
		JSONObject p = st().product(c.param("productId"));
		JSONObject s = p == null ? null : Store.sku(p, c.param("skuId"));
		if (s == null) {
			return obj("state", "error", "error_code", p == null ? "product_not_exist" : "product_info_wrong");
		}
		long tax = s.getLongValue("price") * p.getLongValue("taxRate") / 10000;
		return obj("state", "ok", "price", s.getLongValue("price"), "marketPrice", p.getLongValue("marketPrice"),
				"taxNote", tax == 0 ? p.getString("taxNote") : "预计税费 ¥" + Store.money(tax), "error_code", "");
	}

	private Object detailImages(Call c) {
		JSONObject p = st().product(c.param("productId"));
		if (p == null) {
			return obj("state", "error", "msg", "商品不存在");
		}
		JSONArray imgs = new JSONArray();
		for (int i = 1; i <= 2; i++) {
			imgs.add(st().img("img/" + p.getString("id") + "_d" + i + ".png"));
		}
		return obj("state", "ok", "imgs", imgs);
	}

	private Object attrs(Call c) {
		JSONObject p = st().product(c.param("productId"));
		if (p == null) {
			return obj("state", "error", "msg", "商品不存在");
		}
		return obj("state", "ok", "productId", p.getString("id"), "skus", skus(p), "attrs", standards(p));
	}

	private boolean deliverable(JSONObject p, String regionId) {
		JSONArray regions = p.getJSONArray("regions");
		if (regions == null) {
			return true;
		}
		for (Object r : regions) {
			if (st().inRegion(regionId, (String) r)) {
				return true;
			}
		}
		return false;
	}

	private Object canDeliver(Call c) {
		JSONObject p = st().product(c.param("productId"));
		if (p == null) {
			return obj("state", "product_not_exist");
		}
		return obj("state", deliverable(p, String.valueOf(c.param("regionId"))) ? "ok" : "noDelivery");
	}

	// ---- combos

	private Object combos(Call c) {
		String productId = c.param("productId");
		JSONArray data = new JSONArray();
		for (JSONObject cb : objects(st().array("combos"))) {
			JSONArray items = new JSONArray();
			JSONArray images = new JSONArray();
			long total = 0, market = 0;
			boolean has = false;
			for (JSONObject it : objects(cb.getJSONArray("items"))) {
				JSONObject p = st().product(it.getString("productId"));
				JSONObject s = Store.sku(p, it.getString("skuId"));
				int num = it.getIntValue("num");
				has |= p.getString("id").equals(productId);
				total += s.getLongValue("price") * num;
				market += p.getLongValue("marketPrice") * num;
				images.add(st().image(p, 1));
				JSONArray skuIds = new JSONArray();
				skuIds.add(s.getString("id"));
				items.add(obj("productId", p.getString("id"), "skuIds", skuIds, "name", p.getString("name"),
						"sellingPoint", p.getString("sellingPoint"), "price", Store.money(s.getLongValue("price")),
						"memberPrice", Store.money(s.getLongValue("price")), "marketPrice", Store.money(p.getLongValue("marketPrice")),
						"num", num, "logo", st().image(p, 1)));
			}
			if (has) {
				long price = cb.getLongValue("price");
				data.add(obj("id", cb.getString("id"), "title", cb.getString("title"), "price", Store.money(price),
						"totalPrice", Store.money(price), "totalMarketPrice", Store.money(market), "totalSavedPrice", Store.money(total - price),
						"merchantId", st().merchant(null).getString("id"), "images", images, "productItems", items));
			}
		}
		int start = Math.max(0, c.paramInt("start", 0));
		int limit = c.paramInt("limit", -1);
		int end = limit < 0 ? data.size() : Math.min(data.size(), start + limit);
		return obj("state", "ok", "total", data.size(), "data", new JSONArray(data.subList(Math.min(start, end), end)));
	}

	/** productId = the combo's id: puts each of its items into the cart. */
	private Object addCombo(Call c) {
		for (JSONObject cb : objects(st().array("combos"))) {
			if (cb.getString("id").equals(c.param("productId"))) {
				for (JSONObject it : objects(cb.getJSONArray("items"))) {
					JSONObject p = st().product(it.getString("productId"));
					String fault = checkLine(c, p, it.getString("skuId"), it.getIntValue("num"), "");
					if (fault != null) {
						return obj("state", "error", "msg", p.getString("name") + "库存不足");
					}
				}
				for (JSONObject it : objects(cb.getJSONArray("items"))) {
					putLine(c, st().product(it.getString("productId")), it.getString("skuId"), it.getIntValue("num"), "");
				}
				return obj("state", "ok", "msg", "已加入购物车");
			}
		}
		return obj("state", "error", "msg", "套餐不存在");
	}

	// ---- reviews

	static JSONObject appraisalJson(Store st, JSONObject a) {
		JSONObject p = st.product(a.getString("productId"));
		JSONArray images = new JSONArray();
		for (Object img : a.getJSONArray("images")) {
			images.add(st.img((String) img));
		}
		JSONArray replies = new JSONArray();
		for (Object r : a.getJSONArray("replies") == null ? new JSONArray() : a.getJSONArray("replies")) {
			replies.add(obj("comment", r));
		}
		JSONObject out = obj("id", a.getString("id"), "productId", p.getString("id"), "createUserName", a.getString("userName"),
				"totalStar", a.getIntValue("star"), "comment", a.getString("comment"), "createTime", Store.date(a.getLongValue("time")),
				"productName", p.getString("name"), "imgUrl", st.image(p, 1), "images", images, "replies", replies);
		if (a.getJSONObject("rel") != null) {
			out.put("relAppraise", appraisalJson(st, a.getJSONObject("rel")));
		}
		return out;
	}

	private Object appraisals(Call c) {
		String productId = c.param("productId");
		String tag = String.valueOf(c.param("appraise"));
		boolean pics = "Y".equals(c.param("hasPic"));
		int all = 0, good = 0, mid = 0, low = 0, withPics = 0;
		List<JSONObject> found = new ArrayList<>();
		for (JSONObject a : st().appraisals) {
			if (!a.getString("productId").equals(productId)) {
				continue;
			}
			int star = a.getIntValue("star");
			String level = star >= 4 ? "1" : star == 3 ? "0" : "-1";
			boolean hasPic = !a.getJSONArray("images").isEmpty();
			all++;
			good += level.equals("1") ? 1 : 0;
			mid += level.equals("0") ? 1 : 0;
			low += level.equals("-1") ? 1 : 0;
			withPics += hasPic ? 1 : 0;
			if ((tag.equals(level) || !Arrays.asList("1", "0", "-1").contains(tag)) && (!pics || hasPic)) {
				found.add(a);
			}
		}
		found.sort(Comparator.comparingLong((JSONObject a) -> a.getLongValue("time")).reversed());
		int page = Math.max(1, c.paramInt("page", 1));
		int limit = Math.max(1, c.paramInt("limit", 10));
		JSONArray records = new JSONArray();
		for (int i = (page - 1) * limit; i < Math.min(found.size(), page * limit); i++) {
			records.add(appraisalJson(st(), found.get(i)));
		}
		return obj("state", "ok", "result", obj("pageCount", (found.size() + limit - 1) / limit, "totalCount", found.size(),
				"curPage", page, "saiDanTotalCount", withPics,
				"statResult", obj("allComment", all, "moderateComment", mid, "negativeComment", low, "positiveComment", good),
				"recordList", records));
	}

	// ---- favourites, barcode

	private Object favourite(Call c) {
		JSONObject u = c.user();
		JSONObject p = st().product(c.param("objId"));
		if (u == null || p == null) {
			return obj("state", false, "msg", u == null ? "请先登录" : "商品不存在");
		}
		if (!u.getJSONArray("favourites").contains(p.getString("id"))) {
			u.getJSONArray("favourites").add(p.getString("id"));
		}
		return obj("state", true);
	}

	/** Answers plain "ok" when the product was a favourite. */
	private Object unfavourite(Call c) {
		JSONObject u = c.user();
		if (u == null) {
			return Reply.text("noUser");
		}
		return Reply.text(u.getJSONArray("favourites").remove(c.param("id")) ? "ok" : "notFavourite");
	}

	private Object byBarcode(Call c) {
		JSONArray found = new JSONArray();
		for (JSONObject p : st().products.values()) {
			if (p.getString("id").equals(c.param("productId")) || (c.param("barcode") != null && c.param("barcode").equals(p.getString("barcode")))) {
				found.add(obj("productId", p.getString("id"), "name", p.getString("name")));
			}
		}
		return found.isEmpty() ? obj("state", "error", "msg", "未找到该商品", "products", found) : obj("state", "ok", "msg", "", "products", found);
	}

	// ---- cart

	/** Pieces in the session's cart for a channel code, a shop id, or everything (""). */
	int count(Call c, String mids) {
		int n = 0;
		for (JSONObject line : st().cart(c.session())) {
			if (mids == null || mids.isEmpty() || mids.equals(line.getString("channel")) || mids.equals(line.getString("shopId"))) {
				n += line.getIntValue("amount");
			}
		}
		return n;
	}

	private Object cartCount(Call c) {
		String mids = c.param("mids");
		boolean shop = st().shop(mids) != null;
		return obj("state", "ok", "count", count(c, mids), "wjsCount", count(c, shop ? mids : "EWJ_WJS"),
				"kjjpCount", count(c, "EWJ_KJJP"), "bdshCount", count(c, "EWJ_BDSH"), "oleCount", count(c, "EWJ_OLE"));
	}

	/** null when the line can go into the cart, else the app's error_code. */
	private String checkLine(Call c, JSONObject p, String skuId, int amount, String shopId) {
		if (p == null) {
			return "product_not_exist";
		}
		JSONObject s = Store.sku(p, skuId);
		if (s == null || amount <= 0) {
			return "product_info_wrong";
		}
		if (p.getJSONArray("shops") != null && !p.getJSONArray("shops").contains(shopId)) {
			return "product_off_shelves";
		}
		JSONObject line = line(c, p, skuId, shopId);
		int total = amount + (line == null ? 0 : line.getIntValue("amount"));
		if (total > s.getIntValue("stock")) {
			return "product_out_of_stock";
		}
		return total > LINE_LIMIT ? "product_out_of_limitCount" : null;
	}

	private JSONObject line(Call c, JSONObject p, String skuId, String shopId) {
		for (JSONObject l : st().cart(c.session())) {
			if (l.getString("skuId").equals(skuId) && l.getString("shopId").equals(shopId)) {
				return l;
			}
		}
		return null;
	}

	private void putLine(Call c, JSONObject p, String skuId, int amount, String shopId) {
		JSONObject line = line(c, p, skuId, shopId);
		if (line == null) {
			st().cart(c.session()).add(obj("productId", p.getString("id"), "skuId", skuId, "amount", amount,
					"channel", p.getString("channel"), "shopId", shopId));
		} else {
			line.put("amount", line.getIntValue("amount") + amount);
		}
	}

	/** POST objectId, skuId, amount, bySku, m (the shop for WJS/OLE), flowType. */
	private Object addToCart(Call c) {
		JSONObject p = st().product(c.param("objectId"));
		String shopId = p != null && p.getJSONArray("shops") != null ? String.valueOf(c.param("m")) : "";
		int amount = c.paramInt("amount", 0);
		String fault = checkLine(c, p, c.param("skuId"), amount, shopId);
		if (fault != null) {
			return obj("state", false, "error_code", fault);
		}
		putLine(c, p, c.param("skuId"), amount, shopId);
		String scope = shopId.isEmpty() ? p.getString("channel") : shopId;
		long total = 0, saved = 0;
		int pieces = 0;
		for (JSONObject l : st().cart(c.session())) {
			if (scope.equals(l.getString("channel")) || scope.equals(l.getString("shopId"))) {
				JSONObject lp = st().product(l.getString("productId"));
				long price = Store.sku(lp, l.getString("skuId")).getLongValue("price");
				total += price * l.getIntValue("amount");
				saved += Math.max(0, lp.getLongValue("marketPrice") - price) * l.getIntValue("amount");
				pieces += l.getIntValue("amount");
			}
		}
		return obj("state", true, "currentCount", count(c, scope), "msg", "", "error_code", "",
				"data", obj("formatTotalProductPrice", "¥" + Store.money(total), "formatTotalSavedPrice", "¥" + Store.money(saved),
						"moneyTypeName", "元", "totalProductPrice", (int) total, "totalSavedPrice", (int) saved, "productAmount", pieces));
	}

	// ---- scan in a shop and add to its cart (the shop server's paths)

	/** The shop server's words for a line it refuses (the app shows them as they are). */
	private static final Map<String, String> SHOP_FAULTS = Map.of("product_not_exist", "商品不存在", "product_info_wrong", "商品信息有误",
			"product_off_shelves", "本店没有此商品", "product_out_of_stock", "库存不足", "product_out_of_limitCount", "超出限购数量");

	/** GET m (the shop), barcode: the shop's product with that barcode, at its first SKU; the session keeps the shop. */
	private Object shopProduct(Call c) {
		for (JSONObject p : st().products.values()) {
			JSONArray shops = p.getJSONArray("shops");
			if (shops != null && shops.contains(c.param("m")) && p.getString("barcode") != null && p.getString("barcode").equals(c.param("barcode"))) {
				c.session().scanShop = c.param("m");
				JSONObject s = p.getJSONArray("skus").getJSONObject(0);
				String price = Store.money(s.getLongValue("price")), market = Store.money(p.getLongValue("marketPrice"));
				return obj("state", "ok", "productBean", obj("id", p.getString("id"), "skuId", s.getString("id"), "name", p.getString("name"),
						"amout", "1", "merchantName", st().shop(c.param("m")).getString("name_cn"), "imgUrl", st().image(p, 1),
						"memberPrice", price, "memberPriceString", "¥" + price, "marketPrice", market, "marketPriceString", "¥" + market));
			}
		}
		return obj("state", "error", "msg", "未找到该商品");
	}

	/** GET objectId, skuId, amount, flowType: into the cart at the shop the session last scanned in. */
	private Object shopAddToCart(Call c) {
		JSONObject p = st().product(c.param("objectId"));
		String shopId = String.valueOf(c.session().scanShop);
		int amount = c.paramInt("amount", 0);
		String fault = p != null && p.getJSONArray("shops") == null ? "product_off_shelves" : checkLine(c, p, c.param("skuId"), amount, shopId);
		if (fault != null) {
			return obj("state", "error", "error_code", SHOP_FAULTS.get(fault));
		}
		putLine(c, p, c.param("skuId"), amount, shopId);
		return obj("state", "ok", "error_code", "");
	}

	// ---- shops, cities, discovery

	/**
	 * Shops within distance metres of lat/lng, nearest first. Each shop's distance is the range it
	 * delivers to (the app checks addresses against it).
	 */
	private Object nearbyShops(Call c) {
		double lat, lng;
		try {
			lat = Double.parseDouble(c.param("lat"));
			lng = Double.parseDouble(c.param("lng"));
		} catch (RuntimeException e) {
			return obj("state", "error", "msg", "定位参数错误", "shopBeans", new JSONArray());
		}
		int distance = c.paramInt("distance", 3000);
		List<JSONObject> near = new ArrayList<>();
		for (JSONObject s : objects(st().array("shops"))) {
			if (!s.getBooleanValue("ole") && metres(lat, lng, s.getDoubleValue("lat"), s.getDoubleValue("lng")) <= distance) {
				near.add(obj("id", s.getString("id"), "name_cn", s.getString("name_cn"), "name_en", s.getString("name_en"),
						"address", s.getString("address"), "lat", s.getString("lat"), "lng", s.getString("lng"),
						"distance", "" + distance, "contact", s.getString("contact"), "mobile", s.getString("mobile"),
						"tel", s.getString("tel"), "postalCode", s.getString("postalCode"), "openTime", s.getString("openTime")));
			}
		}
		near.sort(Comparator.comparingDouble(s -> metres(lat, lng, s.getDoubleValue("lat"), s.getDoubleValue("lng"))));
		return obj("state", "ok", "shopBeans", near);
	}

	static double metres(double lat1, double lng1, double lat2, double lng2) {
		double dLat = Math.toRadians(lat2 - lat1);
		double dLng = Math.toRadians(lng2 - lng1);
		double a = Math.pow(Math.sin(dLat / 2), 2) + Math.cos(Math.toRadians(lat1)) * Math.cos(Math.toRadians(lat2)) * Math.pow(Math.sin(dLng / 2), 2);
		return 6371000 * 2 * Math.atan2(Math.sqrt(a), Math.sqrt(1 - a));
	}

	private Object cities(Call c) {
		JSONObject data = new JSONObject(true);
		JSONObject cities = st().seed.getJSONObject("cities");
		for (String type : new String[] { "provinces", "cities", "districts" }) {
			JSONObject group = new JSONObject(true);
			int pos = 0;
			for (JSONObject r : objects(cities.getJSONArray(type))) {
				group.put(r.getString("id"), obj("id", r.getString("id"), "parentId", r.getString("parentId") == null ? "c_region_1602" : r.getString("parentId"),
						"name", r.getString("name"), "type", r.getString("type"), "pos", "" + pos++));
			}
			data.put(type, group);
		}
		return obj("state", "ok", "data", data);
	}

	private Object infos(Call c) {
		JSONObject u = c.user();
		List<JSONObject> all = objects(st().array("infos"));
		int start = Math.max(0, c.paramInt("start", 0));
		int limit = c.paramInt("limit", 10);
		JSONArray out = new JSONArray();
		for (JSONObject i : all.subList(Math.min(start, all.size()), Math.min(all.size(), start + limit))) {
			boolean liked = u != null && u.getJSONArray("infoLikes").contains(i.getString("id"));
			out.add(obj("id", i.getString("id"), "infoBanner", st().img(i.getString("banner")), "title", i.getString("title"),
					"link", st().img("info/" + i.getString("id")), "isLike", liked ? "Y" : "N",
					"day", Store.date(i.getLongValue("time")).substring(0, 10), "columnName", i.getString("columnName"),
					"tag", i.getString("tag"), "likeAmount", "" + i.getIntValue("likes")));
		}
		return obj("state", "ok", "total", all.size(), "returnData", out);
	}

	private Object likeInfo(Call c) {
		JSONObject u = c.user();
		if (u == null) {
			return Account.noUser();
		}
		for (JSONObject i : objects(st().array("infos"))) {
			if (i.getString("id").equals(c.param("id"))) {
				JSONArray likes = u.getJSONArray("infoLikes");
				boolean like = "like".equals(c.param("type"));
				if (like != likes.contains(i.getString("id"))) {
					if (like) {
						likes.add(i.getString("id"));
					} else {
						likes.remove(i.getString("id"));
					}
					i.put("likes", i.getIntValue("likes") + (like ? 1 : -1));
				}
				return obj("state", "ok");
			}
		}
		return Account.error("notFound", "内容不存在");
	}
}
