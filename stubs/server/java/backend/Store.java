// Stand-in for the shop's backend server: its in-memory store, loaded from seed.json.
package backend;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.fastjson.parser.Feature;

import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.security.SecureRandom;
import java.time.Instant;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Records are fastjson objects as the seed gives them; prices are in fen, times in epoch ms
 * (the seed's "hoursAgo" is turned into "time" on load).
 */
class Store {

	static final long SMS_LIFETIME = 10 * 60 * 1000L;
	static final String ALNUM = "ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz0123456789";
	static final SecureRandom RANDOM = new SecureRandom();

	static class Session {
		final String isid;
		String userId;
		String captcha;
		String verifiedMobile;
		/** The shop the session last scanned a product in. */
		String scanShop;

		Session(String isid) {
			this.isid = isid;
		}
	}

	static class Sms {
		String code;
		long expires;
	}

	final String base;
	final JSONObject seed;
	final Map<String, JSONObject> users = new LinkedHashMap<>();
	final Map<String, JSONObject> products = new LinkedHashMap<>();
	final Map<String, JSONObject> regions = new LinkedHashMap<>();
	final Map<String, String> columnParent = new HashMap<>();
	final List<JSONObject> orders = new ArrayList<>();
	final List<JSONObject> returns = new ArrayList<>();
	final List<JSONObject> appraisals = new ArrayList<>();
	final Map<String, Session> sessions = new HashMap<>();
	final Map<String, List<JSONObject>> carts = new HashMap<>();
	final Map<String, Sms> sms = new HashMap<>();
	final Map<String, String> tokens = new HashMap<>();
	/** The sign-in provider's grants: auth code, then its access token -> {openId, nickName}. */
	final Map<String, JSONObject> oauthCodes = new HashMap<>();
	final Map<String, JSONObject> oauthTokens = new HashMap<>();
	final Map<String, byte[]> uploads = new HashMap<>();
	final List<JSONObject> feedback = new ArrayList<>();
	int serial = 1000;

	Store(String base) throws IOException {
		this.base = base;
		try (InputStream in = Store.class.getResourceAsStream("seed.json")) {
			seed = JSON.parseObject(new String(in.readAllBytes(), StandardCharsets.UTF_8), Feature.OrderedField);
		}
		long now = now();
		for (String list : new String[] { "orders", "returns", "appraisals", "infos" }) {
			for (JSONObject o : objects(seed.getJSONArray(list))) {
				o.put("time", now - o.getLongValue("hoursAgo") * 3600000L);
			}
		}
		for (JSONObject u : objects(seed.getJSONArray("users"))) {
			users.put(u.getString("id"), u);
			for (JSONObject l : objects(u.getJSONArray("pointLog"))) {
				l.put("time", now - l.getLongValue("hoursAgo") * 3600000L);
			}
		}
		for (JSONObject p : objects(seed.getJSONArray("products"))) {
			products.put(p.getString("id"), p);
		}
		for (JSONObject o : objects(seed.getJSONArray("orders"))) {
			JSONObject u = users.get(o.getString("userId"));
			o.put("delivery", Orders.delivery(this, address(u, o.getString("addressId"))));
			for (JSONObject item : objects(o.getJSONArray("items"))) {
				item.put("price", sku(product(item.getString("productId")), item.getString("skuId")).getLongValue("price"));
			}
			if (shop(o.getString("merchantId")) != null && o.getString("signCode") == null) {
				o.put("signCode", digits(6));
			}
			String state = o.getString("state");
			o.put("appraised", state.equals("reviewed"));
			state = state.equals("reviewed") ? "delivered" : state;
			o.put("track", new JSONArray());
			for (int i = 0; i <= Arrays.asList(Orders.FLOW).indexOf(state); i++) {
				Orders.advance(o, Orders.FLOW[i], o.getLongValue("time") + i * 3600000L);
			}
			orders.add(o);
		}
		returns.addAll(objects(seed.getJSONArray("returns")));
		appraisals.addAll(objects(seed.getJSONArray("appraisals")));
		JSONObject cities = seed.getJSONObject("cities");
		for (String type : new String[] { "provinces", "cities", "districts" }) {
			for (JSONObject r : objects(cities.getJSONArray(type))) {
				r.put("type", type.equals("cities") ? "city" : type.substring(0, type.length() - 1));
				regions.put(r.getString("id"), r);
			}
		}
		for (JSONObject root : objects(seed.getJSONObject("catalogs").values())) {
			indexColumns(root, null);
		}
	}

	private void indexColumns(JSONObject node, String parent) {
		String id = node.getString("columnId");
		if (id != null && parent != null) {
			columnParent.put(id, parent);
		}
		for (JSONObject child : objects(node.getJSONArray("children"))) {
			indexColumns(child, id);
		}
	}

	static long now() {
		return Instant.now().toEpochMilli();
	}

	@SuppressWarnings("unchecked")
	static List<JSONObject> objects(Object list) {
		List<JSONObject> out = new ArrayList<>();
		if (list != null) {
			for (Object o : (Iterable<Object>) list) {
				out.add((JSONObject) o);
			}
		}
		return out;
	}

	/** A JSON object whose keys keep their order, from key/value pairs. */
	static JSONObject obj(Object... kv) {
		JSONObject o = new JSONObject(true);
		for (int i = 0; i < kv.length; i += 2) {
			o.put((String) kv[i], kv[i + 1]);
		}
		return o;
	}

	static String random(int n) {
		StringBuilder sb = new StringBuilder();
		for (int i = 0; i < n; i++) {
			sb.append(ALNUM.charAt(RANDOM.nextInt(ALNUM.length())));
		}
		return sb.toString();
	}

	static String digits(int n) {
		StringBuilder sb = new StringBuilder();
		for (int i = 0; i < n; i++) {
			sb.append(RANDOM.nextInt(10));
		}
		return sb.toString();
	}

	static String money(long fen) {
		return String.format("%d.%02d", fen / 100, fen % 100);
	}

	static String date(long time) {
		return new java.text.SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new java.util.Date(time));
	}

	String nextId(String prefix) {
		return prefix + (++serial);
	}

	/** Seed image paths are relative to the server; absolute ones are kept. */
	String img(String path) {
		if (path == null || path.isEmpty() || path.startsWith("http://") || path.startsWith("https://")) {
			return path;
		}
		return base + path;
	}

	// ---- sessions and users

	Session newSession() {
		Session s = new Session(random(24));
		sessions.put(s.isid, s);
		return s;
	}

	JSONObject user(Session s) {
		return s == null || s.userId == null ? null : users.get(s.userId);
	}

	JSONObject userByAccount(String account) {
		for (JSONObject u : users.values()) {
			if (account != null && (account.equals(u.getString("loginId")) || account.equals(u.getString("mobile"))
					|| account.equalsIgnoreCase(u.getString("email")))) {
				return u;
			}
		}
		return null;
	}

	JSONObject userByMobile(String mobile) {
		for (JSONObject u : users.values()) {
			if (mobile != null && mobile.equals(u.getString("mobile"))) {
				return u;
			}
		}
		return null;
	}

	/** Binds the user to the session; what the session put into its cart goes into the user's. */
	void bind(Session s, String userId) {
		List<JSONObject> anonymous = carts.remove("s:" + s.isid);
		s.userId = userId;
		for (JSONObject l : anonymous == null ? new ArrayList<JSONObject>() : anonymous) {
			JSONObject same = null;
			for (JSONObject m : cart(s)) {
				same = m.getString("skuId").equals(l.getString("skuId")) && m.getString("shopId").equals(l.getString("shopId")) ? m : same;
			}
			if (same == null) {
				cart(s).add(l);
			} else {
				same.put("amount", same.getIntValue("amount") + l.getIntValue("amount"));
			}
		}
	}

	/** Binds the user and returns a new token for autoLogin. */
	String login(Session s, JSONObject user) {
		bind(s, user.getString("id"));
		String token = random(32);
		tokens.put(token, s.userId);
		return token;
	}

	/** Sends (keeps) a fresh SMS code for the phone. */
	String sendSms(String mobile) {
		Sms m = new Sms();
		m.code = digits(6);
		m.expires = now() + SMS_LIFETIME;
		sms.put(mobile, m);
		return m.code;
	}

	/** null when the code is right, else the app's returnCode for the fault. */
	String checkSms(String mobile, String code) {
		Sms m = sms.get(mobile);
		if (mobile == null || code == null || code.isEmpty()) {
			return "illegalArg";
		}
		if (m == null || !m.code.equals(code)) {
			return "errorValidateCode";
		}
		if (m.expires < now()) {
			return "expired";
		}
		return null;
	}

	// ---- catalog

	JSONObject product(String id) {
		return id == null ? null : products.get(id);
	}

	static JSONObject sku(JSONObject p, String skuId) {
		for (JSONObject s : objects(p.getJSONArray("skus"))) {
			if (s.getString("id").equals(skuId)) {
				return s;
			}
		}
		return null;
	}

	/** The SKU shown first: the first in stock, else the first. */
	static JSONObject firstSku(JSONObject p) {
		List<JSONObject> skus = objects(p.getJSONArray("skus"));
		for (JSONObject s : skus) {
			if (s.getIntValue("stock") > 0) {
				return s;
			}
		}
		return skus.get(0);
	}

	static int stock(JSONObject p) {
		int n = 0;
		for (JSONObject s : objects(p.getJSONArray("skus"))) {
			n += s.getIntValue("stock");
		}
		return n;
	}

	/** The SKU's attribute values, e.g. "薰衣草". */
	static String specText(JSONObject sku) {
		StringBuilder sb = new StringBuilder();
		for (Object v : sku.getJSONObject("spec").values()) {
			sb.append(sb.length() > 0 ? " " : "").append(v);
		}
		return sb.toString();
	}

	String image(JSONObject p, int i) {
		return img("img/" + p.getString("id") + "_" + i + ".png");
	}

	boolean inColumn(JSONObject p, String columnId) {
		for (String c = p.getString("column"); c != null; c = columnParent.get(c)) {
			if (c.equals(columnId)) {
				return true;
			}
		}
		return false;
	}

	JSONObject shop(String id) {
		for (JSONObject s : objects(seed.getJSONArray("shops"))) {
			if (s.getString("id").equals(id)) {
				return s;
			}
		}
		return null;
	}

	/** A shop, else the head merchant. */
	JSONObject merchant(String id) {
		JSONObject m = seed.getJSONObject("merchants");
		return shop(id) != null ? shop(id) : obj("id", m.getString("head"), "name_cn", m.getString("headName"));
	}

	// ---- regions

	String regionPath(String id) {
		StringBuilder sb = new StringBuilder();
		for (JSONObject r = regions.get(id); r != null; r = regions.get(r.getString("parentId"))) {
			sb.insert(0, r.getString("name"));
		}
		return sb.toString();
	}

	boolean inRegion(String regionId, String ancestor) {
		for (JSONObject r = regions.get(regionId); r != null; r = regions.get(r.getString("parentId"))) {
			if (r.getString("id").equals(ancestor)) {
				return true;
			}
		}
		return false;
	}

	// ---- carts, orders

	List<JSONObject> cart(Session s) {
		return carts.computeIfAbsent(s.userId != null ? s.userId : "s:" + s.isid, k -> new ArrayList<>());
	}

	JSONObject order(JSONObject user, String id) {
		for (JSONObject o : orders) {
			if (user != null && user.getString("id").equals(o.getString("userId"))
					&& (o.getString("id").equals(id) || o.getString("aliasCode").equals(id))) {
				return o;
			}
		}
		return null;
	}

	List<JSONObject> userOrders(JSONObject user) {
		List<JSONObject> out = new ArrayList<>();
		for (JSONObject o : orders) {
			if (user.getString("id").equals(o.getString("userId"))) {
				out.add(o);
			}
		}
		return out;
	}

	JSONObject address(JSONObject user, String id) {
		for (JSONObject a : objects(user.getJSONArray("addresses"))) {
			if (a.getString("id").equals(id)) {
				return a;
			}
		}
		return null;
	}

	/** The street part of an address: as saved, else the area and house number. */
	static String street(JSONObject a) {
		String address = a.getString("address");
		return address == null || address.isEmpty() ? a.getString("subdistrict") + a.getString("houseNumber") : address;
	}

	JSONArray array(String key) {
		return seed.getJSONArray(key);
	}
}
