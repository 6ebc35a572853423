// Stand-in for the shop's backend server: an in-memory HTTP server on the JDK's com.sun.net.httpserver.
package backend;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Serves the endpoints the app calls, from a store seeded by seed.json. Routes are the relative
 * paths its config document gives (the config key itself); a few take a path suffix.
 */
public class BackendServer {

	interface Handler {
		Object handle(Call c) throws Exception;
	}

	/** A non-JSON answer. */
	static class Reply {
		final String type;
		final byte[] body;
		int status = 200;

		Reply(String type, byte[] body) {
			this.type = type;
			this.body = body;
		}

		static Reply text(String s) {
			return new Reply("text/plain; charset=utf-8", s.getBytes(StandardCharsets.UTF_8));
		}

		static Reply html(String s) {
			return new Reply("text/html; charset=utf-8", s.getBytes(StandardCharsets.UTF_8));
		}
	}

	/** One request: its path, params (query, form, DES3 payload), files and session. */
	class Call {
		final HttpExchange ex;
		final String path;
		final Map<String, String> params = new LinkedHashMap<>();
		final List<byte[]> files = new ArrayList<>();
		Store.Session session;
		boolean setCookie;
		String rest = "";

		Call(HttpExchange ex) throws IOException {
			this.ex = ex;
			path = percentDecode(ex.getRequestURI().getRawPath()).substring(1);
			parseQuery(ex.getRequestURI().getRawQuery());
			byte[] body = ex.getRequestBody().readAllBytes();
			String type = String.valueOf(ex.getRequestHeaders().getFirst("Content-Type"));
			if (type.startsWith("application/x-www-form-urlencoded")) {
				for (String pair : new String(body, StandardCharsets.UTF_8).split("&")) {
					int i = pair.indexOf('=');
					if (i > 0) {
						params.put(URLDecoder.decode(pair.substring(0, i), "UTF-8"), URLDecoder.decode(pair.substring(i + 1), "UTF-8"));
					}
				}
			} else if (type.startsWith("multipart/form-data")) {
				parseMultipart(body, type.substring(type.indexOf("boundary=") + 9).replace("\"", ""));
			} else if (body.length > 0) {
				files.add(body);
			}
			String cookie = ex.getRequestHeaders().getFirst("Cookie");
			if (cookie != null) {
				for (String part : cookie.split(";")) {
					String[] kv = part.trim().split("=", 2);
					if (kv.length == 2 && kv[0].equals("isid")) {
						session = store.sessions.get(kv[1]);
					}
				}
			}
		}

		/** GET params arrive unencoded except for OkHttp's %XX escapes; a '+' stays a '+'. */
		private void parseQuery(String query) {
			if (query == null) {
				return;
			}
			for (String pair : query.split("&")) {
				int i = pair.indexOf('=');
				if (i > 0) {
					params.put(percentDecode(pair.substring(0, i)), percentDecode(pair.substring(i + 1)));
				}
			}
		}

		private void parseMultipart(byte[] body, String boundary) {
			String text = new String(body, StandardCharsets.ISO_8859_1);
			for (String part : text.split("--" + boundary)) {
				int head = part.indexOf("\r\n\r\n");
				if (head < 0) {
					continue;
				}
				String headers = part.substring(0, head);
				String value = part.substring(head + 4, part.length() - (part.endsWith("\r\n") ? 2 : 0));
				int n = headers.indexOf("name=\"");
				if (headers.contains("filename=")) {
					files.add(value.getBytes(StandardCharsets.ISO_8859_1));
				} else if (n >= 0) {
					String name = headers.substring(n + 6, headers.indexOf('"', n + 6));
					params.put(name, new String(value.getBytes(StandardCharsets.ISO_8859_1), StandardCharsets.UTF_8));
				}
			}
		}

		String param(String name) {
			return params.get(name);
		}

		int paramInt(String name, int def) {
			try {
				return Integer.parseInt(params.get(name));
			} catch (NumberFormatException e) {
				return def;
			}
		}

		/** The request's session; a new one (and its cookie) when the request carries none. */
		Store.Session session() {
			if (session == null) {
				session = store.newSession();
				setCookie = true;
			}
			return session;
		}

		JSONObject user() {
			return store.user(session);
		}
	}

	private final HttpServer http;
	private final ServerSocket front;
	private final ExecutorService executor = Executors.newSingleThreadExecutor();
	private final ExecutorService relays = Executors.newCachedThreadPool(r -> {
		Thread t = new Thread(r, "backend-relay");
		t.setDaemon(true);
		return t;
	});
	private final String base;
	private final Map<String, Handler> routes = new HashMap<>();
	private final Map<String, Handler> prefixRoutes = new LinkedHashMap<>();
	private final Set<String> failing = new HashSet<>();
	Store store;
	Boot boot;

	/** Binds the loopback port (0 = any free one); call start() to serve. */
	public BackendServer(int port) throws IOException {
		http = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
		front = new ServerSocket(port, 50, InetAddress.getByName("127.0.0.1"));
		base = "http://127.0.0.1:" + front.getLocalPort() + "/";
		store = new Store(base);
		boot = new Boot(this);
		boot.register(routes, prefixRoutes);
		new Account(this).register(routes);
		new Catalog(this).register(routes, prefixRoutes);
		new Orders(this).register(routes);
		new Pages(this).register(routes, prefixRoutes);
		http.createContext("/", this::serve);
		http.setExecutor(executor);
	}

	public BackendServer start() {
		http.start();
		relays.execute(() -> {
			while (!front.isClosed()) {
				try {
					Socket client = front.accept();
					relays.execute(() -> relay(client));
				} catch (IOException e) {
					// closed by stop()
				}
			}
		});
		return this;
	}

	public void stop() {
		try {
			front.close();
		} catch (IOException e) {
			// already closed
		}
		http.stop(0);
		executor.shutdownNow();
		relays.shutdownNow();
	}

	/**
	 * The app leaves its GET params unencoded, and OkHttp sends characters such as [ ] { } | raw
	 * in the query, which com.sun.net.httpserver refuses (400) before any handler runs. The
	 * listening port therefore passes each connection on to the server, with those characters of
	 * the request line %-escaped and the connection closed after one exchange.
	 */
	private void relay(Socket client) {
		try (Socket c = client; Socket inner = new Socket("127.0.0.1", http.getAddress().getPort())) {
			InputStream in = c.getInputStream();
			ByteArrayOutputStream head = new ByteArrayOutputStream();
			int last4 = 0;
			for (int b; last4 != 0x0D0A0D0A && (b = in.read()) != -1; last4 = last4 << 8 | b) {
				head.write(b);
			}
			String[] lines = head.toString("ISO-8859-1").split("\r\n");
			// a base URL that ends in '/' before a path that starts with one gives "//": one slash, as web servers take it
			lines[0] = lines[0].replaceFirst(" /+", " /");
			StringBuilder out = new StringBuilder();
			for (char ch : lines[0].toCharArray()) {
				out.append(ch >= ' ' && ch < 127 && "{}[]|^`\\\"<>".indexOf(ch) < 0 ? String.valueOf(ch) : String.format("%%%02X", (int) ch));
			}
			out.append("\r\n");
			for (int i = 1; i < lines.length; i++) {
				if (!lines[i].toLowerCase().startsWith("connection:")) {
					out.append(lines[i]).append("\r\n");
				}
			}
			out.append("Connection: close\r\n\r\n");
			OutputStream toInner = inner.getOutputStream();
			toInner.write(out.toString().getBytes("ISO-8859-1"));
			toInner.flush();
			relays.execute(() -> {
				try {
					in.transferTo(toInner);
				} catch (IOException e) {
					// the exchange is over
				}
			});
			inner.getInputStream().transferTo(c.getOutputStream());
		} catch (IOException e) {
			// the client went away
		}
	}

	/** The server's own address, e.g. http://127.0.0.1:41234/ (the config's domain). */
	public String baseUrl() {
		return base;
	}

	/** The SMS code the stand-in last sent to this phone, or null. */
	public synchronized String smsCode(String phone) {
		Store.Sms m = store.sms.get(phone);
		return m == null ? null : m.code;
	}

	/** Lets the phone's current SMS code run out, as after its lifetime. */
	public synchronized void expireSmsCode(String phone) {
		Store.Sms m = store.sms.get(phone);
		if (m != null) {
			m.expires = 0;
		}
	}

	/** The text of the image captcha last shown to the session with this isid, or null. */
	public synchronized String captcha(String isid) {
		Store.Session s = store.sessions.get(isid);
		return s == null ? null : s.captcha;
	}

	/**
	 * The auth code the sign-in provider hands the app once its user has agreed (its client app
	 * passes it on); the provider endpoints and the third-party log-in go on from there.
	 */
	public synchronized String oauthCode(String openId, String nickName) {
		String code = Store.random(20);
		store.oauthCodes.put(code, Store.obj("openId", openId, "nickName", nickName));
		return code;
	}

	/** Locks the account, as an operator would: it can no longer log in. */
	public synchronized void lock(String account) {
		store.userByAccount(account).put("enabled", false);
	}

	/** The id of the user the session with this isid is logged in as, or null. */
	public synchronized String userOf(String isid) {
		Store.Session s = store.sessions.get(isid);
		return s == null ? null : s.userId;
	}

	/** Lets the session with this isid run out, as after its lifetime: the server forgets it. */
	public synchronized void expireSession(String isid) {
		store.sessions.remove(isid);
	}

	/**
	 * Puts n more goods like the product into the store, as a larger catalogue would hold them:
	 * ids {@code <id>_1..<id>_n}, listed on the pages and promotions right after the product.
	 */
	public synchronized void copyProduct(String id, int n) {
		JSONObject p = store.product(id);
		List<String> ids = new ArrayList<>();
		for (int i = 1; i <= n; i++) {
			JSONObject copy = JSON.parseObject(p.toJSONString());
			copy.put("id", id + "_" + i);
			for (Object s : copy.getJSONArray("skus")) {
				((JSONObject) s).put("id", ((JSONObject) s).getString("id") + "_" + i);
			}
			copy.put("name", p.getString("name") + " " + i);
			copy.remove("barcode");
			store.products.put(copy.getString("id"), copy);
			ids.add(copy.getString("id"));
		}
		List<Object> lists = new ArrayList<>(store.seed.getJSONObject("pages").values());
		for (Object a : store.array("activities")) {
			lists.add(((JSONObject) a).getJSONArray("products"));
		}
		for (Object page : lists) {
			for (Object list : page instanceof JSONObject ? ((JSONObject) page).values() : List.of(page)) {
				if (list instanceof JSONArray && ((JSONArray) list).contains(id)) {
					((JSONArray) list).addAll(((JSONArray) list).indexOf(id) + 1, ids);
				}
			}
		}
	}

	/**
	 * Sends the config encrypted under another key than the one the app decrypts it with (true),
	 * as after a key change on the server, or under the app's key again (false).
	 */
	public synchronized void sendConfigUnderOtherKey(boolean on) {
		boot.otherKey = on;
	}

	/** Sets the stock of the SKU with this id, as sales or a delivery would. */
	public synchronized void setStock(String skuId, int stock) {
		for (JSONObject p : store.products.values()) {
			for (Object s : p.getJSONArray("skus")) {
				if (((JSONObject) s).getString("id").equals(skuId)) {
					((JSONObject) s).put("stock", stock);
				}
			}
		}
	}

	/** Puts n more point records like the account's first one into its log, as a long-time member would have. */
	public synchronized void copyPointLog(String account, int n) {
		JSONArray log = store.userByAccount(account).getJSONArray("pointLog");
		for (int i = 0; i < n; i++) {
			log.add(JSON.parseObject(log.getJSONObject(0).toJSONString()));
		}
	}

	/** Puts n more reviews like this one into the store, as a much-reviewed product would have. */
	public synchronized void copyAppraisal(String id, int n) {
		for (JSONObject a : new ArrayList<>(store.appraisals)) {
			for (int i = 1; a.getString("id").equals(id) && i <= n; i++) {
				JSONObject copy = JSON.parseObject(a.toJSONString());
				copy.put("id", id + "_" + i);
				copy.put("time", a.getLongValue("time") - i * 60000L);
				store.appraisals.add(copy);
			}
		}
	}

	/** The feedback users sent, oldest first, each as "<user id>|<contact>|<content>". */
	public synchronized List<String> feedback() {
		List<String> out = new ArrayList<>();
		for (JSONObject f : store.feedback) {
			out.add(f.getString("userId") + "|" + f.getString("contact") + "|" + f.getString("content"));
		}
		return out;
	}

	/** The next request to this endpoint gets an error state, as when the service behind it fails. */
	public synchronized void failNext(String path) {
		failing.add(path);
	}

	/** Drops every change and session: the store is as the seed gives it again. */
	public synchronized void reset() throws IOException {
		store = new Store(base);
		failing.clear();
		boot.otherKey = false;
	}

	private void serve(HttpExchange ex) throws IOException {
		Object out;
		Call c = null;
		synchronized (this) {
			try {
				c = new Call(ex);
				Handler h = failing.remove(c.path) ? call -> Store.obj("state", "error", "msg", "服务暂时不可用") : routes.get(c.path);
				if (h == null) {
					for (Map.Entry<String, Handler> e : prefixRoutes.entrySet()) {
						if (c.path.startsWith(e.getKey())) {
							h = e.getValue();
							c.rest = c.path.substring(e.getKey().length());
							break;
						}
					}
				}
				if (h == null) {
					Reply r = new Reply("application/json; charset=utf-8",
							JSON.toJSONString(Store.obj("state", "error", "msg", "no such endpoint: " + c.path)).getBytes(StandardCharsets.UTF_8));
					r.status = 404;
					out = r;
				} else {
					out = boot.decodeParams(c) ? h.handle(c) : Store.obj("state", "error", "msg", "参数解密失败", "error_code", "illegalArg");
				}
			} catch (Exception e) {
				e.printStackTrace();
				Reply r = Reply.text(String.valueOf(e));
				r.status = 500;
				out = r;
			}
		}
		Reply r = out instanceof Reply ? (Reply) out
				: new Reply("application/json; charset=utf-8", JSON.toJSONString(out).getBytes(StandardCharsets.UTF_8));
		if (c != null && c.setCookie) {
			ex.getResponseHeaders().add("Set-Cookie", "isid=" + c.session.isid + "; Path=/");
		}
		ex.getResponseHeaders().set("Content-Type", r.type);
		String range = ex.getRequestHeaders().getFirst("Range");
		if (range != null && r.status == 200 && range.matches("bytes=\\d+-")) {
			// a resumed download: the part of the body from the given offset on
			int from = Integer.parseInt(range.substring(6, range.length() - 1));
			if (from < r.body.length) {
				ex.getResponseHeaders().set("Content-Range", "bytes " + from + "-" + (r.body.length - 1) + "/" + r.body.length);
				r = new Reply(r.type, java.util.Arrays.copyOfRange(r.body, from, r.body.length));
				r.status = 206;
			}
		}
		ex.sendResponseHeaders(r.status, r.body.length == 0 ? -1 : r.body.length);
		try (OutputStream os = ex.getResponseBody()) {
			os.write(r.body);
		}
	}

	/** Decodes %XX escapes only (a '+' stays a '+'). */
	static String percentDecode(String s) {
		if (s.indexOf('%') < 0) {
			return s;
		}
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		byte[] raw = s.getBytes(StandardCharsets.UTF_8);
		for (int i = 0; i < raw.length; i++) {
			if (raw[i] == '%' && i + 2 < raw.length) {
				out.write(Integer.parseInt(new String(raw, i + 1, 2, StandardCharsets.US_ASCII), 16));
				i += 2;
			} else {
				out.write(raw[i]);
			}
		}
		return new String(out.toByteArray(), StandardCharsets.UTF_8);
	}

	/** Serves until killed: java backend.BackendServer [port]. */
	public static void main(String[] args) throws IOException {
		BackendServer server = new BackendServer(args.length > 0 ? Integer.parseInt(args[0]) : 0).start();
		System.out.println(server.baseUrl());
	}
}
