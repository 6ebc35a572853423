// Stand-in for the shop's backend server: bootstrap (config, splash images), DES3, images and uploads.
package backend;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;

import java.awt.Color;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.Arrays;
import java.util.Map;

import javax.crypto.Cipher;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.DESedeKeySpec;
import javax.crypto.spec.IvParameterSpec;
import javax.imageio.ImageIO;

import backend.BackendServer.Call;
import backend.BackendServer.Handler;
import backend.BackendServer.Reply;

/**
 * Builds the app's bootstrap answers from the store's seed: an encrypted config document, splash
 * image lists, the server time, a four-digit captcha drawn as seven-segment digits, flat-coloured
 * PNGs for img/ paths, and upload storage. The constructor draws a random 24-character appkey
 * whose adjacent 8-character thirds differ, serialises the config once and takes its version from
 * the first 8 hex characters of its SHA-1. configInfo answers noChange when the caller already
 * sends that version; otherwise it DESede/CBC-encrypts the JSON under CONFIG_KEY, or under the
 * appkey once otherKey is set, with a random 8-character iv, and hex-encodes the result.
 * decodeParams uses the same appkey to decrypt appId/iv/code parameters into the call's params.
 * Uploads are stored under an id derived from the SHA-256 of their bytes and are served back as
 * JPEG or PNG, judged by their first two bytes.
 */
class Boot {

	/** The key the app decrypts its config with (GetConfigInfoResponse). */
	static final String CONFIG_KEY = "YOUR_DES3_KEY";

	/** Config url keys whose value gets a path or query appended by the app. */
	static final String[] URL_KEYS = { "citys", "v1605MixIndex", "wjs_homepage", "wjs_catalog", "wjs_fresh_goods",
			"wjs_goods_bundled", "wjs_order_logistics", "wjs_scare_buying", "wjs_surprise_price", "earth_homepage",
			"enjoySZ_homepage", "enjoySZ_activity_1", "enjoySZ_activity_2", "enjoySZ_activity_3", "enjoySZ_activity_4",
			"enjoySZ_activity_5", "enjoySZ_brand_activity1", "enjoySZ_brand_activity2", "ole_homepage", "ole_catatlog",
			"oleOrderForm/", "newOrderForm/", "cartUrl/", "cartCount", "favorPage", "myAccessPage", "safeCenterPage",
			"helpCenter", "myCouponPage", "accountListPage", "agreementPage", "goodList", "info_list", "info_like",
			"goodList_fav", "good_add2cart", "good_arrt", "good_commentList", "good_detail", "good_detail_imgs", "good_fav",
			"good_fav_cancel", "good_skuPrice", "good_comment", "product_byBarcodeScan", "order_list", "order_list_canReturn",
			"order_list_hadReturn", "orderstateupdate", "order_detail", "appraisal_add_handler", "add_rel_appraise",
			"order_appraise_list", "order_detail_hadReturn", "order_logistics_hadReturn", "order_pay_detail",
			"order_pay_sign", "order_return_detail", "order_return_please", "returnOrderLogisticsInfo",
			"order_shared_activity", "order_shared_activity_coupon", "order_sharing_url/", "prePayCard_bind",
			"prePayCard_detail", "prePayCard_password_update", "prePayCard_password_validate", "shopMemberCard_bind",
			"shopMemberCard_detail", "shopMemberCard_getSmscode", "shopMemberCard_new", "getNearbyMerchant",
			"address_delete", "address_list", "address_save", "address_setDefault", "logOut", "autoLogin",
			"login_action", "login_byQQ", "login_byWeibo", "sendPhoneValidateCode", "login_getValidateCode?t=",
			"session_get", "logo_update", "upload_file", "user_center", "user_feedback", "user_register_encrypt",
			"checkPhoneValidateCode", "password_forgot_v2", "password_reset_v2", "quickRegister", "quickLogin",
			"find_password_handler", "password_forgot", "password_reset", "password_back_byEmail",
			"password_back_bySmscode", "avatarUpload", "shopping_points", "getProductByOrderNum", "getServerTime",
			"getCombiProductsByProductId", "addCombiProductToCart", "productCanDelivery", "v1605EnjoycityIndex",
			"v1605CrossIndex" };

	/** Segments a..g of the digits 0-9, for the captcha image. */
	static final int[] SEGMENTS = { 0x3F, 0x06, 0x5B, 0x4F, 0x66, 0x6D, 0x7D, 0x07, 0x7F, 0x6F };

	private final BackendServer server;
	final String appkey;
	final String appid;
	final String configJson;
	final String configVersion;
	/** Set by BackendServer.sendConfigUnderOtherKey: the config goes out under the appkey instead. */
	boolean otherKey;

	Boot(BackendServer server) throws IOException {
		this.server = server;
		String key;
		do {
			key = Store.random(24);
		} while (key.substring(0, 8).equals(key.substring(8, 16)) || key.substring(8, 16).equals(key.substring(16)));
		appkey = key;
		appid = server.store.seed.getString("appid");
		configJson = JSON.toJSONString(configDocument());
		configVersion = hash(configJson);
	}

	void register(Map<String, Handler> routes, Map<String, Handler> prefixes) {
		routes.put("appConfig/getConfigInfo", this::configInfo);
		routes.put("appConfig/getImgList", this::imgList);
		routes.put("getServerTime", c -> Store.obj("t", String.valueOf(Store.now())));
		routes.put("login_getValidateCode", this::captcha);
		routes.put("upload_file", this::uploadFile);
		routes.put("logo_update", this::logoUpdate);
		prefixes.put("img/", this::image);
		prefixes.put("upload/", this::uploaded);
	}

	private JSONObject configDocument() {
		JSONObject m = server.store.seed.getJSONObject("merchants");
		JSONObject urls = new JSONObject(true);
		for (String path : URL_KEYS) {
			urls.put(path.replaceAll("[/?].*", ""), path);
		}
		return Store.obj("domain", server.baseUrl(), "clearCache", "false",
				"addreseLibVer", server.store.seed.getJSONObject("cities").getIntValue("version"),
				"shareSNSUrl", "shareSNSUrl/", "sharewebUrl", "sharewebUrl", "wjsShareSNSUrl", "wjsShareSNSUrl/",
				"showCrossMarketPrice", "true",
				"merchants", Store.obj("ole", m.getString("ole"), "ole_goods", m.getString("ole_goods"), "wjs_goods", m.getString("wjs_goods")),
				"encrypt", Store.obj("appkey", appkey, "appid", appid),
				"urls", urls,
				"state", Store.obj("code", 0, "url", "helpCenter"));
	}

	/** GET appConfig/getConfigInfo?version=: noChange when the app holds this version already. */
	private Object configInfo(Call c) throws Exception {
		if (configVersion.equals(c.param("version"))) {
			return Store.obj("state", "noChange", "version", configVersion);
		}
		String iv = Store.random(8);
		byte[] data = des3(Cipher.ENCRYPT_MODE, otherKey ? appkey : CONFIG_KEY, iv, configJson.getBytes(StandardCharsets.UTF_8));
		return Store.obj("state", "ok", "version", configVersion, "iv", iv, "data", hex(data));
	}

	private Object imgList(Call c) {
		JSONObject splash = server.store.seed.getJSONObject("splash");
		JSONObject images = new JSONObject(true);
		for (String group : splash.keySet()) {
			images.put(group, Store.objects(splash.getJSONArray(group)).stream()
					.map(i -> Store.obj("imgUrl", server.store.img(i.getString("imgUrl")), "linkTo", i.getString("linkTo"),
							"description", i.getString("description")))
					.toArray());
		}
		return Store.obj("state", "ok", "varsion", hash(JSON.toJSONString(splash)), "images", images);
	}

	/**
	 * Params sent by the appId/code/iv scheme are decrypted with the config's appkey and added to
	 * the call's params. False when they cannot be.
	 */
	boolean decodeParams(Call c) {
		String appId = c.param("appId");
		String iv = c.param("iv");
		String code = c.param("code");
		if (appId == null || iv == null || code == null) {
			return true;
		}
		try {
			if (!appid.equals(appId)) {
				return false;
			}
			JSONObject plain = JSON.parseObject(new String(des3(Cipher.DECRYPT_MODE, appkey, iv, unhex(code)), StandardCharsets.UTF_8));
			for (String k : plain.keySet()) {
				c.params.put(k, plain.getString(k));
			}
			return true;
		} catch (Exception e) {
			return false;
		}
	}

	/** DESede/CBC/PKCS5Padding; the key's UTF-8 bytes cut or zero-padded to 24, the iv's ASCII bytes. */
	static byte[] des3(int mode, String key, String iv, byte[] data) throws Exception {
		byte[] key24 = Arrays.copyOf(key.getBytes(StandardCharsets.UTF_8), 24);
		Cipher cipher = Cipher.getInstance("DESede/CBC/PKCS5Padding");
		cipher.init(mode, SecretKeyFactory.getInstance("DESede").generateSecret(new DESedeKeySpec(key24)),
				new IvParameterSpec(iv.getBytes(StandardCharsets.US_ASCII)));
		return cipher.doFinal(data);
	}

	static String hex(byte[] b) {
		StringBuilder sb = new StringBuilder();
		for (byte x : b) {
			sb.append(String.format("%02x", x & 0xff));
		}
		return sb.toString();
	}

	static byte[] unhex(String s) {
		byte[] b = new byte[s.length() / 2];
		for (int i = 0; i < b.length; i++) {
			b[i] = (byte) Integer.parseInt(s.substring(2 * i, 2 * i + 2), 16);
		}
		return b;
	}

	static String hash(String s) {
		try {
			return hex(MessageDigest.getInstance("SHA-1").digest(s.getBytes(StandardCharsets.UTF_8))).substring(0, 8);
		} catch (Exception e) {
			throw new IllegalStateException(e);
		}
	}

	// ---- images

	/** img/...: a small plain PNG whose colour follows from the path. */
	private Object image(Call c) throws IOException {
		BufferedImage im = new BufferedImage(64, 64, BufferedImage.TYPE_INT_RGB);
		fill(im, 0, 0, 64, 64, Color.HSBtoRGB((c.rest.hashCode() & 0xff) / 255f, 0.45f, 0.9f));
		return new Reply("image/png", png(im));
	}

	/** The captcha: four new digits for the session, drawn as segments. */
	private Object captcha(Call c) throws IOException {
		String code = Store.digits(4);
		c.session().captcha = code;
		BufferedImage im = new BufferedImage(102, 48, BufferedImage.TYPE_INT_RGB);
		fill(im, 0, 0, 102, 48, 0xF2F2F2);
		for (int i = 0; i < 4; i++) {
			int seg = SEGMENTS[code.charAt(i) - '0'];
			int x = 6 + 24 * i;
			int y = 6;
			int[][] rects = { { 3, 0, 14, 3 }, { 17, 3, 3, 15 }, { 17, 18, 3, 15 }, { 3, 33, 14, 3 }, { 0, 18, 3, 15 },
					{ 0, 3, 3, 15 }, { 3, 17, 14, 3 } };
			for (int s = 0; s < 7; s++) {
				if ((seg & (1 << s)) != 0) {
					fill(im, x + rects[s][0], y + rects[s][1], rects[s][2], rects[s][3], 0x33557F);
				}
			}
		}
		return new Reply("image/png", png(im));
	}

	private static void fill(BufferedImage im, int x, int y, int w, int h, int rgb) {
		for (int i = x; i < x + w; i++) {
			for (int j = y; j < y + h; j++) {
				im.setRGB(i, j, rgb);
			}
		}
	}

	private static byte[] png(BufferedImage im) throws IOException {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		ImageIO.write(im, "png", out);
		return out.toByteArray();
	}

	// ---- uploads

	/** Keeps a file under an id taken from its content, so an address never serves another file, not even after reset(). */
	private String store(byte[] file) {
		String fileId;
		try {
			fileId = "f_" + hex(MessageDigest.getInstance("SHA-256").digest(file)).substring(0, 16);
		} catch (java.security.NoSuchAlgorithmException e) {
			throw new IllegalStateException(e);
		}
		server.store.uploads.put(fileId, file);
		return fileId;
	}

	/** Review images: {state, files:[{fileId, fullpath}]}. */
	private Object uploadFile(Call c) {
		if (c.user() == null) {
			return Store.obj("state", "noUser", "msg", "请先登录");
		}
		if (c.files.isEmpty()) {
			return Store.obj("state", "error", "msg", "没有上传文件");
		}
		Object[] files = c.files.stream().map(f -> {
			String id = store(f);
			return Store.obj("fileId", id, "fullpath", server.store.img("upload/" + id));
		}).toArray();
		return Store.obj("state", "ok", "files", files);
	}

	/** The user's head image (logo_update?u=<userId>&d=...): answers plain "ok". */
	private Object logoUpdate(Call c) {
		JSONObject user = c.user();
		if (user == null || !user.getString("id").equals(c.param("u"))) {
			return Store.obj("status", "noUser");
		}
		if (c.files.isEmpty()) {
			return Store.obj("status", "noFile");
		}
		user.put("logo", "upload/" + store(c.files.get(0)));
		return Reply.text("ok");
	}

	private Object uploaded(Call c) {
		byte[] file = server.store.uploads.get(c.rest);
		if (file == null) {
			Reply r = Reply.text("no such file");
			r.status = 404;
			return r;
		}
		boolean jpeg = file.length > 1 && (file[0] & 0xff) == 0xFF && (file[1] & 0xff) == 0xD8;
		return new Reply(jpeg ? "image/jpeg" : "image/png", file);
	}
}
