// Stand-in for the shop's backend server: sessions, log-in and registration (and the sign-in provider's endpoints), SMS codes, the account, addresses and cards.
package backend;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Base64;
import java.util.List;
import java.util.Map;

import backend.BackendServer.Call;
import backend.BackendServer.Handler;

import static backend.Store.obj;
import static backend.Store.objects;

class Account {

	private final BackendServer server;

	Account(BackendServer server) {
		this.server = server;
	}

	private Store st() {
		return server.store;
	}

	void register(Map<String, Handler> r) {
		r.put("session_get", this::session);
		r.put("login_action", this::login);
		r.put("autoLogin", this::autoLogin);
		r.put("avatarUpload", this::authLogin);
		r.put("sns/oauth2/access_token", this::oauthToken);
		r.put("sns/userinfo", this::oauthUser);
		r.put("logOut", this::logout);
		r.put("sendPhoneValidateCode", this::sendCode);
		r.put("checkPhoneValidateCode", this::checkCode);
		r.put("quickRegister", this::quickRegister);
		r.put("quickLogin", this::quickLogin);
		r.put("password_forgot_v2", this::forgotCode);
		r.put("find_password_handler", this::forgotCode);
		r.put("password_reset_v2", this::resetPassword);
		r.put("user_center", this::userCenter);
		r.put("user_feedback", this::feedback);
		r.put("shopping_points", this::points);
		r.put("address_list", this::addresses);
		r.put("address_save", this::saveAddress);
		r.put("address_delete", this::deleteAddress);
		r.put("address_setDefault", this::setDefaultAddress);
		r.put("prePayCard_detail", this::prepayCards);
		r.put("prePayCard_bind", this::bindPrepayCard);
		r.put("prePayCard_password_update", this::updatePrepayCard);
		r.put("prePayCard_password_validate", this::validatePrepayCard);
		r.put("shopMemberCard_detail", this::memberCard);
		r.put("shopMemberCard_bind", this::bindMemberCard);
		r.put("shopMemberCard_new", this::newMemberCard);
	}

	static boolean isMobile(String s) {
		return s != null && s.matches("1\\d{10}");
	}

	static JSONObject noUser() {
		return obj("state", "noUser", "msg", "请先登录", "errorMsg", "请先登录", "error_code", "noUser");
	}

	static JSONObject error(String code, String msg) {
		return obj("state", "error", "msg", msg, "errorMsg", msg, "error_code", code);
	}

	// ---- session and log-in

	private Object session(Call c) {
		c.session();
		c.setCookie = true;
		return obj("state", "ok");
	}

	/** DES3 {loginId, password}: status 100 logged in, 104 unknown user or wrong password, 105 locked. */
	private Object login(Call c) {
		JSONObject u = st().userByAccount(c.param("loginId"));
		if (u == null || !u.getString("password").equals(c.param("password"))) {
			return obj("status", 104, "StatusDes", "用户名或密码错误");
		}
		if (!u.getBooleanValue("enabled")) {
			return obj("status", 105, "StatusDes", "该账号已被停用");
		}
		String token = st().login(c.session(), u);
		c.setCookie = true;
		JSONArray cookie = new JSONArray();
		cookie.add(obj("isid", c.session().isid));
		return obj("status", 100, "StatusDes", "登录成功", "id", u.getString("id"), "username", u.getString("loginId"),
				"token", token, "integral", u.getIntValue("points"), "deposit", Store.money(u.getLongValue("deposit")),
				"cookie", cookie);
	}

	private Object autoLogin(Call c) {
		String userId = st().tokens.get(c.param("token"));
		if (userId == null || !st().users.get(userId).getBooleanValue("enabled")) {
			return obj("state", "error", "returnCode", "invalidToken", "msg", "登录已失效，请重新登录");
		}
		st().bind(c.session(), userId);
		c.setCookie = true;
		return obj("state", "ok", "uerId", userId, "tocken", c.param("token"), "msg", "", "returnCode", "");
	}

	/**
	 * Third-party sign-in (type 1/2/3): accepts only a provider token this stand-in issued for the
	 * openId; the openId gets its own account on first use.
	 */
	private Object authLogin(Call c) {
		JSONObject grant = st().oauthTokens.get(c.param("accessToken"));
		String openId = c.param("openId");
		if (grant == null || !grant.getString("openId").equals(openId)) {
			return obj("status", "-1", "msg", "第三方授权校验失败");
		}
		JSONObject u = st().userByAccount(openId);
		if (u == null) {
			u = newUser(openId, "", Store.random(16), c.param("nickName"), "");
			u.put("openId", openId);
			u.put("source", c.param("type"));
		}
		if (!u.getBooleanValue("enabled")) {
			return obj("status", "-1", "msg", "该账号已被停用");
		}
		String token = st().login(c.session(), u);
		c.setCookie = true;
		String id = u.getString("id");
		return obj("status", "1", "token", token, "userid", obj("id", id, "createUserId", id, "nickName", u.getString("nickName"),
				"openId", openId, "source", u.getString("source"), "isEnable", "1"));
	}

	// ---- the sign-in provider (OAuth), reached at the config's domain

	/** A code from BackendServer.oauthCode, good once, for the provider's access token. */
	private Object oauthToken(Call c) {
		JSONObject grant = st().oauthCodes.remove(c.param("code"));
		if (grant == null) {
			return obj("errcode", 40029, "errmsg", "invalid code");
		}
		// Each new token goes into oauthTokens with no record of the 7200 seconds it reports, and
		// oauthUser and authLogin check no expiry. A token therefore stays good here after
		// expires_in has passed, unlike the provider, whose access tokens stop working then.
		String token = Store.random(32);
		st().oauthTokens.put(token, grant);
		// The refresh token is generated and returned but never stored, so nothing here can later
		// accept it. The provider keeps its refresh tokens so that they can renew an access token.
		return obj("access_token", token, "expires_in", 7200, "refresh_token", Store.random(32),
				"openid", grant.getString("openId"), "scope", "userinfo");
	}

	private Object oauthUser(Call c) {
		JSONObject grant = st().oauthTokens.get(c.param("access_token"));
		if (grant == null || !grant.getString("openId").equals(c.param("openid"))) {
			return obj("errcode", 40001, "errmsg", "invalid credential, access_token is invalid");
		}
		// The answer carries only openid, nickname and an empty headimgurl. The provider's
		// user-info answer also carries fields such as sex, province, city, country and privilege.
		return obj("openid", grant.getString("openId"), "nickname", grant.getString("nickName"), "headimgurl", "");
	}

	private Object logout(Call c) {
		c.session().userId = null;
		return obj("state", "ok");
	}

	// ---- SMS codes, registration, password

	/** type register / login / forgetPassword / bindVipCard; code = Base64 of "<mobile>,<isid>". */
	private Object sendCode(Call c) {
		String mobile;
		try {
			mobile = new String(Base64.getDecoder().decode(c.param("code")), StandardCharsets.UTF_8).split(",")[0];
		} catch (RuntimeException e) {
			mobile = null;
		}
		if (!isMobile(mobile)) {
			return obj("state", "error", "errorCode", "illegalArg", "msg", "手机号码格式不正确", "nextTimeNeedValidateCode", "false");
		}
		String type = String.valueOf(c.param("type"));
		JSONObject u = st().userByMobile(mobile);
		if (type.equals("register") && u != null) {
			return obj("state", "error", "errorCode", "0", "msg", "该手机号已注册", "nextTimeNeedValidateCode", "false");
		}
		if (type.equals("forgetPassword") && u == null) {
			return obj("state", "error", "msg", "该手机号未注册", "nextTimeNeedValidateCode", "false");
		}
		if (type.equals("bindVipCard")) {
			String captcha = c.session().captcha;
			c.session().captcha = null;
			if (captcha == null || !captcha.equalsIgnoreCase(c.param("validateCode"))) {
				return obj("state", "error", "msg", "图形验证码错误");
			}
		}
		st().sendSms(mobile);
		return obj("state", "ok", "msg", "验证码已发送", "errorCode", "", "userId", u == null ? "" : u.getString("id"),
				"nextTimeNeedValidateCode", "false");
	}

	private Object checkCode(Call c) {
		String mobile = c.param("mobile");
		String fault = !isMobile(mobile) ? "illegalArg" : st().userByMobile(mobile) != null ? "userExists"
				: st().checkSms(mobile, c.param("validateCode"));
		return fault == null ? obj("state", "ok", "returnCode", "", "msg", "")
				: obj("state", "error", "returnCode", fault, "msg", fault);
	}

	private Object quickRegister(Call c) {
		String mobile = c.param("mobile");
		String password = c.param("password");
		String parentId = c.param("parentId");
		JSONObject parent = parentId == null || parentId.isEmpty() || parentId.equals("null") ? null : st().userByAccount(parentId);
		String fault = !isMobile(mobile) || password == null || password.length() < 6 ? "illegalArg"
				: st().userByMobile(mobile) != null ? "userExists" : st().checkSms(mobile, c.param("validateCode"));
		if (fault == null && parent == null && parentId != null && !parentId.isEmpty() && !parentId.equals("null")) {
			fault = "errorParentId";
		}
		if (fault != null) {
			return obj("state", "error", "returnCode", fault, "msg", fault);
		}
		st().sms.remove(mobile);
		JSONObject u = newUser(mobile, mobile, password, "用户" + mobile.substring(7), parent == null ? "" : parent.getString("id"));
		String token = Store.random(32);
		st().tokens.put(token, u.getString("id"));
		return obj("state", "ok", "token", token, "returnCode", "", "msg", "");
	}

	/** A new, empty account. */
	private JSONObject newUser(String loginId, String mobile, String password, String nickName, String parentId) {
		String id = st().nextId("u_");
		JSONObject u = obj("id", id, "loginId", loginId, "mobile", mobile, "password", password,
				"nickName", nickName, "email", "", "grade", "普通会员", "points", 0, "deposit", 0,
				"enabled", true, "logo", "", "favourites", new JSONArray(), "infoLikes", new JSONArray(),
				"coupons", new JSONArray(), "pointLog", new JSONArray(), "addresses", new JSONArray(),
				"parentId", parentId);
		st().users.put(id, u);
		return u;
	}

	private Object quickLogin(Call c) {
		String mobile = c.param("mobile");
		String fault = isMobile(mobile) ? st().checkSms(mobile, c.param("validateCode")) : "illegalArg";
		JSONObject u = st().userByMobile(mobile);
		if (fault == null && u == null) {
			fault = "notRegister";
		}
		if (fault != null) {
			return obj("state", "error", "returnCode", fault, "msg", fault);
		}
		st().sms.remove(mobile);
		String token = st().login(c.session(), u);
		c.setCookie = true;
		return obj("state", "ok", "token", token, "returnCode", "", "msg", "");
	}

	/** A right code lets this session set a new password for the mobile. */
	private Object forgotCode(Call c) {
		String mobile = c.param("mobile");
		String fault = st().userByMobile(mobile) == null ? "notRegister" : st().checkSms(mobile, c.param("validateCode"));
		if (fault != null) {
			return obj("state", "error", "errorCode", fault, "returnCode", fault, "msg", "验证码错误或已过期");
		}
		st().sms.remove(mobile);
		c.session().verifiedMobile = mobile;
		return obj("state", "ok", "errorCode", "", "returnCode", "", "msg", "");
	}

	private Object resetPassword(Call c) {
		JSONObject u = st().userByMobile(c.session().verifiedMobile);
		String password = c.param("password");
		if (u == null) {
			return obj("state", "error", "msg", "请先验证手机号");
		}
		if (password == null || password.length() < 6) {
			return obj("state", "error", "msg", "密码长度不能少于6位");
		}
		u.put("password", password);
		c.session().verifiedMobile = null;
		return obj("state", "ok");
	}

	// ---- the account

	private Object userCenter(Call c) {
		JSONObject u = c.user();
		if (u == null) {
			return obj("status", "noUser");
		}
		int total = 0, needPay = 0, stocking = 0, delivering = 0, success = 0, cancel = 0;
		JSONObject channelNeedPay = obj("EWJ_KJJP", 0, "EWJ_BDSH", 0, "EWJ_OLE", 0, "EWJ_WJS", 0);
		for (JSONObject o : st().userOrders(u)) {
			String state = o.getString("state");
			total++;
			if (state.equals("unpaid")) {
				needPay++;
				channelNeedPay.put(o.getString("channel"), channelNeedPay.getIntValue(o.getString("channel")) + 1);
			}
			stocking += state.equals("paid") ? 1 : 0;
			delivering += state.equals("shipping") ? 1 : 0;
			success += state.equals("delivered") ? 1 : 0;
			cancel += state.equals("cancelled") ? 1 : 0;
		}
		int appraisals = 0;
		for (JSONObject a : st().appraisals) {
			appraisals += u.getString("id").equals(a.getString("userId")) ? 1 : 0;
		}
		int coupons = 0;
		for (JSONObject cp : objects(u.getJSONArray("coupons"))) {
			coupons += cp.getBooleanValue("used") ? 0 : 1;
		}
		return obj("status", "ok", "success", "" + success, "successCode", Orders.label("delivered"),
				"loginId", u.getString("loginId"), "userId", u.getString("id"), "accountName", u.getString("nickName"),
				"userGrade", u.getString("grade"), "logo", st().img(u.getString("logo")),
				"total", "" + total, "totalCode", "all", "needPay", "" + needPay, "needPayCode", "101",
				"stocking", "" + stocking, "stockingCode", Orders.label("paid"),
				"delivering", "" + delivering, "deliveringCode", Orders.label("shipping"),
				"cancel", "" + cancel, "cancelCode", Orders.label("cancelled"),
				"prepayCardCount", "" + userCards(u).size(), "totalFavorCount", "" + u.getJSONArray("favourites").size(),
				"totalAddressCount", "" + u.getJSONArray("addresses").size(), "totalAppraiseCount", "" + appraisals,
				"totalCouponCount", "" + coupons, "totalIntegralValue", "" + u.getIntValue("points"),
				"crossNeedPay", "" + channelNeedPay.get("EWJ_KJJP"), "bdshNeedPay", "" + channelNeedPay.get("EWJ_BDSH"),
				"oleNeedPay", "" + channelNeedPay.get("EWJ_OLE"), "wjsNeedPay", "" + channelNeedPay.get("EWJ_WJS"),
				"wjCard", memberCardOf(u) != null);
	}

	private Object feedback(Call c) {
		String content = c.param("content");
		if (content == null || content.trim().length() < 5) {
			return obj("status", "error", "msg", "反馈内容不能少于5个字");
		}
		JSONObject u = c.user();
		st().feedback.add(obj("userId", u == null ? "" : u.getString("id"), "contact", c.param("contact"), "content", content,
				"platform", c.param("platform"), "version", c.param("version"), "time", Store.now()));
		return obj("status", "ok", "msg", "感谢您的反馈");
	}

	private Object points(Call c) {
		JSONObject u = c.user();
		if (u == null) {
			return obj("state", "noUser", "scoreTotal", 0, "result", new JSONArray());
		}
		JSONArray result = new JSONArray();
		List<JSONObject> log = objects(u.getJSONArray("pointLog"));
		int size = Math.max(1, c.paramInt("pageSize", log.size()));
		int i = (Math.max(1, c.paramInt("pageIndex", 1)) - 1) * size + 1;
		for (JSONObject l : log.subList(Math.min(i - 1, log.size()), Math.min(i - 1 + size, log.size()))) {
			result.add(obj("id", i++, "scoreTotal", l.getIntValue("points"), "scoreDescribe", l.getString("describe"),
					"scoreDetail", l.getString("detail"), "scoreRemark", l.getString("remark"), "scoreTime", Store.date(l.getLongValue("time"))));
		}
		return obj("state", "ok", "scoreTotal", u.getIntValue("points"), "result", result);
	}

	// ---- addresses

	JSONObject addressJson(JSONObject a) {
		return obj("id", a.getString("id"), "userName", a.getString("userName"), "regionName", st().regionPath(a.getString("regionId")),
				"address", Store.street(a), "regionId", a.getString("regionId"), "userLongitude", a.getString("userLongitude"),
				"subdistrict", a.getString("subdistrict"), "houseNumber", a.getString("houseNumber"), "mobile", a.getString("mobile"),
				"isDefault", a.getBooleanValue("isDefault"));
	}

	private Object addresses(Call c) {
		JSONObject u = c.user();
		if (u == null) {
			return noUser();
		}
		JSONArray list = new JSONArray();
		for (JSONObject a : objects(u.getJSONArray("addresses"))) {
			list.add(addressJson(a));
		}
		return obj("state", "ok", "addressList", list);
	}

	private Object saveAddress(Call c) {
		JSONObject u = c.user();
		if (u == null) {
			return noUser();
		}
		String id = c.param("addressId");
		JSONObject a = id == null ? null : st().address(u, id);
		if (id != null && a == null) {
			return error("notFound", "地址不存在");
		}
		if (c.param("userName") == null || c.param("userName").isEmpty()) {
			return error("illegalArg", "请填写收货人");
		}
		if (!isMobile(c.param("mobile"))) {
			return error("illegalArg", "手机号码格式不正确");
		}
		if (!st().regions.containsKey(c.param("regionId"))) {
			return error("illegalArg", "请选择所在地区");
		}
		JSONArray all = u.getJSONArray("addresses");
		if (a == null) {
			a = obj("id", st().nextId("a_"));
			all.add(a);
		}
		for (String k : new String[] { "userName", "mobile", "regionId", "subdistrict", "houseNumber", "userLongitude", "address" }) {
			a.put(k, c.param(k) == null ? "" : c.param(k));
		}
		if ("true".equals(c.param("isDefault")) || all.size() == 1) {
			makeDefault(u, a);
		} else if (!a.containsKey("isDefault")) {
			a.put("isDefault", false);
		}
		return obj("state", "ok", "addressId", a.getString("id"));
	}

	private static void makeDefault(JSONObject u, JSONObject a) {
		for (JSONObject other : objects(u.getJSONArray("addresses"))) {
			other.put("isDefault", other == a);
		}
	}

	private Object deleteAddress(Call c) {
		JSONObject u = c.user();
		if (u == null) {
			return noUser();
		}
		JSONObject a = st().address(u, c.param("id"));
		if (a == null) {
			return error("notFound", "地址不存在");
		}
		JSONArray all = u.getJSONArray("addresses");
		all.remove(a);
		if (a.getBooleanValue("isDefault") && !all.isEmpty()) {
			makeDefault(u, all.getJSONObject(0));
		}
		return obj("state", "ok", "msg", "", "code", "", "error_code", "");
	}

	private Object setDefaultAddress(Call c) {
		JSONObject u = c.user();
		if (u == null) {
			return noUser();
		}
		JSONObject a = st().address(u, c.param("id"));
		if (a == null) {
			return error("notFound", "地址不存在");
		}
		makeDefault(u, a);
		return obj("state", "ok", "msg", "", "code", "", "error_code", "");
	}

	// ---- prepaid cards

	private List<JSONObject> userCards(JSONObject u) {
		List<JSONObject> out = new ArrayList<>();
		for (JSONObject card : objects(st().array("prepayCards"))) {
			if (u.getString("id").equals(card.getString("userId"))) {
				out.add(card);
			}
		}
		return out;
	}

	private JSONObject card(String cardNo) {
		for (JSONObject card : objects(st().array("prepayCards"))) {
			if (card.getString("cardNo").equals(cardNo)) {
				return card;
			}
		}
		return null;
	}

	private Object prepayCards(Call c) {
		JSONObject u = c.user();
		if (u == null) {
			return noUser();
		}
		JSONArray list = new JSONArray();
		for (JSONObject card : userCards(u)) {
			list.add(obj("cardNumber", card.getString("cardNo"), "remainAmount", Store.money(card.getLongValue("balance")),
					"expiredDate", card.getString("expired")));
		}
		return obj("state", "ok", "cardList", list);
	}

	/** DES3 {cardNo, cardPwd}. */
	private Object bindPrepayCard(Call c) {
		JSONObject u = c.user();
		if (u == null) {
			return noUser();
		}
		JSONObject card = card(c.param("cardNo"));
		if (card == null || !card.getString("password").equals(c.param("cardPwd"))) {
			return error("cardOrPwdError", "卡号或密码错误");
		}
		if (card.getString("userId") != null) {
			return error("cardBound", u.getString("id").equals(card.getString("userId")) ? "该卡已绑定" : "该卡已被其他账号绑定");
		}
		card.put("userId", u.getString("id"));
		return obj("state", "ok", "errorMsg", "", "code", "", "error_code", "");
	}

	/** DES3 {cardNo, oldPwd, newPwd}. */
	private Object updatePrepayCard(Call c) {
		JSONObject u = c.user();
		if (u == null) {
			return noUser();
		}
		JSONObject card = card(c.param("cardNo"));
		if (card == null || !u.getString("id").equals(card.getString("userId"))) {
			return error("cardNotBound", "未绑定该卡");
		}
		if (!card.getString("password").equals(c.param("oldPwd"))) {
			return error("pwdError", "原密码错误");
		}
		String pwd = c.param("newPwd");
		if (pwd == null || !pwd.matches("\\d{6}")) {
			return error("illegalArg", "新密码须为6位数字");
		}
		card.put("password", pwd);
		return obj("state", "ok", "errorMsg", "", "code", "", "error_code", "");
	}

	private Object validatePrepayCard(Call c) {
		JSONObject u = c.user();
		if (u == null) {
			return noUser();
		}
		JSONObject card = card(c.param("cardNo"));
		if (card == null || !u.getString("id").equals(card.getString("userId"))) {
			return error("cardNotBound", "未绑定该卡");
		}
		if (!card.getString("password").equals(c.param("password"))) {
			return error("pwdError", "支付密码错误");
		}
		return obj("state", "ok", "code", "", "msg", "", "error_code", "", "errorMsg", "", "cardNo", card.getString("cardNo"),
				"remainAmount", Store.money(card.getLongValue("balance")));
	}

	// ---- membership cards

	private JSONObject memberCardOf(JSONObject u) {
		for (JSONObject card : objects(st().array("memberCards"))) {
			if (u.getString("id").equals(card.getString("userId"))) {
				return card;
			}
		}
		return null;
	}

	private Object memberCard(Call c) {
		JSONObject u = c.user();
		if (u == null) {
			return noUser();
		}
		JSONObject card = memberCardOf(u);
		if (card == null) {
			return error("noCard", "尚未绑定会员卡");
		}
		return obj("state", "ok", "errorMsg", "", "code", "", "error_code", "",
				"cardInfo", obj("cardno", card.getString("cardno"), "memberid", card.getString("memberid"),
						"merchangeName", st().merchant(card.getString("shopid")).getString("name_cn"),
						"shopid", card.getString("shopid"), "point", card.getString("point")));
	}

	/** mobile, userName, validateCode (the SMS code): binds the card registered to that mobile and name. */
	private Object bindMemberCard(Call c) {
		JSONObject u = c.user();
		if (u == null) {
			return noUser();
		}
		String mobile = c.param("mobile");
		String fault = st().checkSms(mobile, c.param("validateCode"));
		if (fault != null) {
			return error(fault, "短信验证码错误或已过期");
		}
		if (memberCardOf(u) != null) {
			return error("hasCard", "您已绑定会员卡");
		}
		for (JSONObject card : objects(st().array("memberCards"))) {
			if (card.getString("mobile").equals(mobile) && card.getString("userName").equals(c.param("userName"))) {
				if (card.getString("userId") != null) {
					return error("cardBound", "该会员卡已被其他账号绑定");
				}
				st().sms.remove(mobile);
				card.put("userId", u.getString("id"));
				return obj("state", "ok", "errorMsg", "", "code", "", "error_code", "");
			}
		}
		return error("noCard", "未找到该手机号和姓名的会员卡");
	}

	/** Opens a new card: state "0" on success. */
	private Object newMemberCard(Call c) {
		JSONObject u = c.user();
		if (u == null) {
			return noUser();
		}
		String mobile = c.param("mobile");
		String fault = st().checkSms(mobile, c.param("vcode"));
		if (fault != null) {
			return obj("state", "1", "errorMsg", "短信验证码错误或已过期", "code", fault, "error_code", fault);
		}
		if (memberCardOf(u) != null) {
			return obj("state", "1", "errorMsg", "您已有会员卡", "code", "hasCard", "error_code", "hasCard");
		}
		String shop = st().merchant(null).getString("id");
		for (JSONObject s : objects(st().array("shops"))) {
			if (st().inRegion(s.getString("regionId"), c.param("RegionId")) || st().inRegion(c.param("RegionId"), s.getString("regionId"))) {
				shop = s.getString("id");
				break;
			}
		}
		st().sms.remove(mobile);
		st().array("memberCards").add(obj("cardno", "66" + Store.digits(8), "memberid", "M" + Store.digits(7), "mobile", mobile,
				"userName", c.param("guestName"), "shopid", shop, "point", 0, "userId", u.getString("id"),
				"IDCard", c.param("IDCard"), "email", c.param("email"), "address", c.param("address")));
		return obj("state", "0", "errorMsg", "", "code", "", "error_code", "");
	}
}
