/*
 * Static helpers shared by the shopping screens: Chinese-to-pinyin conversion, price comparison
 * and discount text, saving and clearing the chosen shop, network and login gating,
 * identity-number check codes, bitmap joining and compression, time formatting, search history
 * writes, image URL extraction from HTML, and routing a product or banner link to a screen. Shop
 * state is shared through ActivityHelper keys such as EWJ_SHOP_ID and EWJ_HAS_GET_NEAR_SHOP,
 * written by saveShopInfo and clearShopInfo and read by shopOutSaleTime, goCartActivity and
 * toActivityWithChannelParam; saveShopInfo also sets AppConfig fields. A link click goes from
 * toActivityWithChannelParam, which picks a screen by the link's prefix, through shopOutSaleTime
 * and checkNet for WJS links, to a tracked startActivity call. Cart and OLE shop values come from
 * EwjApplication.mConfigCaches, and the static idDigits buffer is shared by every getVerify call.
 */
package com.britevel.cre.crv.ewj.utils;

import android.app.Activity;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Bitmap.Config;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.text.InputFilter;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Toast;

import com.britevel.cre.crv.ewj.R;
import com.britevel.cre.crv.ewj.activity.cart.CartActivity;
import com.britevel.cre.crv.ewj.activity.channel.FindShopFailActivity;
import com.britevel.cre.crv.ewj.activity.login.LoginActivity;
import com.britevel.cre.crv.ewj.activity.myewj.MyEwjItemActivity;
import com.britevel.cre.crv.ewj.activity.product.ProductActiveListActivity;
import com.britevel.cre.crv.ewj.activity.product.ProductDetailActivity;
import com.britevel.cre.crv.ewj.activity.product.ProductListActivity;
import com.britevel.cre.crv.ewj.application.EwjApplication;
import com.britevel.cre.crv.ewj.bean.ProductInfoBean;
import com.britevel.cre.crv.ewj.constants.AppConfig;
import com.britevel.cre.crv.lib.db.BaseDbHelper;
import com.britevel.cre.crv.lib.common.Enums;
import com.britevel.cre.crv.lib.common.Enums.ActivityType;
import com.britevel.cre.crv.lib.common.Enums.ChannelType;
import com.britevel.cre.crv.lib.common.Enums.EventType;
import com.britevel.cre.crv.lib.common.Enums.PageType;
import com.britevel.cre.crv.lib.common.Enums.RequestMethod;
import com.britevel.cre.crv.lib.utils.ActivityHelper;
import com.britevel.cre.crv.lib.utils.BaseUtils;
import com.britevel.cre.crv.lib.utils.LogUtils;
import com.britevel.cre.crv.lib.utils.StringUtils;
import com.britevel.cre.crv.lib.utils.ToastUtils;
import com.britevel.cre.crv.shop.bean.ShopBean;
import com.britevel.cre.crv.shop.response.local.GetLocalShopResponse;
import com.tencent.mm.sdk.openapi.IWXAPI;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.math.BigDecimal;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import net.sourceforge.pinyin4j.PinyinHelper;
import net.sourceforge.pinyin4j.format.HanyuPinyinCaseType;
import net.sourceforge.pinyin4j.format.HanyuPinyinOutputFormat;
import net.sourceforge.pinyin4j.format.HanyuPinyinToneType;
import net.sourceforge.pinyin4j.format.exception.BadHanyuPinyinOutputFormatCombination;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * All members are static. isNetworkAvailable and arrayListToString are called unqualified with no
 * local definition, so they come from BaseUtils or its supertypes.
 */
public class EwjUtils extends BaseUtils {

	/**
	 * 根据城市名称 得到城市拼音
	 * 
	 * @title getStringPinYin()
	 * @param city
	 * @return String
	 */
	public static String getStringPinYin(String city) {
		StringBuilder sb = new StringBuilder();
		// These cities are fixed up front because getCharPinYin uses only the first reading of a
		// character that has several, which would spell these names wrongly.
		if ("长沙市".equals(city)) {
			return "CHANGSHASHI";
		} else if ("重庆市".equals(city)) {
			return "CHONGQINGSHI";
		} else if ("长春市".equals(city)) {
			return "CHANGCHUNSHI";
		} else if ("厦门市".equals(city)) {
			return "XIAMENSHI";
		}
		// Each character is converted on its own and the syllables are joined without separators,
		// e.g. 北京市 gives BEIJINGSHI. A null city passes the equality checks above and throws
		// NullPointerException here.
		int length = city.length();
		for (int i = 0; i < length; i++) {
			sb.append(getCharPinYin(city.charAt(i)));
		}
		LogUtils.d(city + ":" + sb.toString());
		return sb.toString();
	}

	/**
	 * 返回单个字符的拼音（大写、无声调）
	 * 
	 * @title getCharPinYin()
	 * @param city
	 * @return String
	 */
	public static String getCharPinYin(char city) {
		// A fresh output format is built on each call: uppercase with no tone marks, so a reading
		// comes back as SHI rather than lowercase with a tone digit.
		HanyuPinyinOutputFormat fmt = new HanyuPinyinOutputFormat();
		fmt.setCaseType(HanyuPinyinCaseType.UPPERCASE);
		fmt.setToneType(HanyuPinyinToneType.WITHOUT_TONE);
		StringBuilder sb = new StringBuilder();
		try {
			String[] chars = PinyinHelper.toHanyuPinyinStringArray(city, fmt);
			// pinyin4j returns null for characters it has no reading for, such as Latin letters
			// and digits, so those characters are copied through unchanged.
			if (chars == null) {
				sb.append(city);
			} else {
				// Only the first reading is appended, so a character with several readings yields
				// one syllable.
				for (String ch : chars) {
					sb.append(ch);
					break;
				}
			}
		} catch (BadHanyuPinyinOutputFormatCombination e) {
			e.printStackTrace();
			sb.setLength(0);
			return sb.append(city).toString();
		}
		return sb.toString();
	}

	/**
	 * 判断 autoFlaot 是否显示市场价格。 条件：市场价格>促销价格
	 * 
	 * @param autoAutoFloat
	 * @return
	 */
	public static boolean showMarketPrice(String autoAutoFloat, String promotionalMemberPrice) {
		// Any failure, including a non-numeric price, is caught and reported as false, so true
		// comes back only when both strings parse and the first is strictly greater; e.g. 99.0
		// against 79.9 gives true, equal prices give false.
		try {
			// A first value containing that fixed text is treated as having no price and is never
			// parsed.
			if (!TextUtils.isEmpty(autoAutoFloat) && !autoAutoFloat.contains("暂无价格")
					&& !TextUtils.isEmpty(promotionalMemberPrice)) {
				double autofloat = Double.parseDouble(autoAutoFloat);
				double PromotionalMember = Double.parseDouble(promotionalMemberPrice);
				if (autofloat > PromotionalMember) {
					return true;
				}
			}
		} catch (Exception e) {
			return false;
		}
		return false;
	}

	/**
	 * 返回浮动价格值。
	 * 
	 * @title getBoldPrice()
	 * @param autoAutoFloat
	 * @return String
	 */
	public static String getBoldPrice(String autoAutoFloat, String promotionalMemberPrice) {
		String result = "";
		if (TextUtils.isEmpty(autoAutoFloat) || TextUtils.isEmpty(promotionalMemberPrice)) {
			return "";
		} else {
			try {
				double autoautofloat = Double.parseDouble(autoAutoFloat);
				double PromotionalMember = Double.parseDouble(promotionalMemberPrice);
				// The second price is expressed in tenths of the first: 100 and 85 give 8.5, shown
				// as 已8.5折; 100 and 80 give 8.0, which the integer test below renders as 已8折.
				BigDecimal db = new BigDecimal(PromotionalMember * 10 / autoautofloat);

				// Rounding to one decimal happens before the range test, so a ratio of 9.96
				// becomes 10.0 and yields an empty result.
				double aaa = db.setScale(1, BigDecimal.ROUND_HALF_UP).doubleValue();// 保留1位小数
				// Only ratios strictly between 0 and 10 produce text; equal prices (10) or a
				// higher second price leave the empty string.
				if (aaa > 0 && aaa < 10) {
					result = (aaa * 10) % 10 == 0 ? ("已" + (int) aaa + "折") : ("已" + aaa + "折");
				}
			} catch (NumberFormatException e) {
				e.printStackTrace();
			}
		}
		return result;
	}

	/**
	 * 改变指定区间文字的颜色
	 * 
	 * @param str
	 * @param Color
	 * @param startposition
	 * @param endposition
	 * @return
	 */
	public static SpannableStringBuilder changeTextColor(String str, int Color, int startposition, int endposition) {
		SpannableStringBuilder style = new SpannableStringBuilder(str);
		// setSpan throws IndexOutOfBoundsException when the positions fall outside str or end
		// precedes start. SPAN_EXCLUSIVE_EXCLUSIVE keeps text later inserted at either edge of the
		// range uncoloured.
		style.setSpan(new ForegroundColorSpan(Color), startposition, endposition,
				Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		return style;
	}

	/**
	 * 保存定位和店铺信息
	 * 
	 * @param activityHelper
	 * @param shopResponse
	 */
	public static void saveShopInfo(ActivityHelper activityHelper, GetLocalShopResponse shopResponse) {
		// Only the first shop in the response is stored; a null or empty list leaves the saved
		// keys and AppConfig untouched.
		if (activityHelper != null && shopResponse != null && shopResponse.shopBeans != null
				&& shopResponse.shopBeans.size() > 0) {
			// AppConfig.catalogMap is reset and currentCity takes the shop id, so these static
			// fields change together with the saved keys. EWJ_HAS_GET_NEAR_SHOP is not written
			// here, so shopOutSaleTime still depends on whoever sets that flag.
			AppConfig.catalogMap = null;
			AppConfig.currentCity = shopResponse.shopBeans.get(0).id;
			activityHelper.put("EWJ_SHOP_ID", shopResponse.shopBeans.get(0).id);
			activityHelper.put("EWJ_SHOP_NAME", shopResponse.shopBeans.get(0).name_cn);
			activityHelper.put("EWJ_SHOP_LATITUDE", shopResponse.shopBeans.get(0).lat);
			activityHelper.put("EWJ_SHOP_LONGITUDE", shopResponse.shopBeans.get(0).lng);
			activityHelper.put("EWJ_SHOP_DISTANCE", shopResponse.shopBeans.get(0).distance);
		}
	}

	/**
	 * 保存定位和店铺信息
	 * 
	 * @param activityHelper
	 * @param shopResponse
	 */
	public static void saveShopInfo(ActivityHelper activityHelper, ShopBean shopResponse) {
		// Writes the same keys and static fields as the response overload, taken from a single
		// ShopBean.
		if (activityHelper != null && shopResponse != null) {
			AppConfig.catalogMap = null;
			AppConfig.currentCity = shopResponse.id;
			activityHelper.put("EWJ_SHOP_ID", shopResponse.id);
			activityHelper.put("EWJ_SHOP_NAME", shopResponse.name_cn);
			activityHelper.put("EWJ_SHOP_LATITUDE", shopResponse.lat);
			activityHelper.put("EWJ_SHOP_LONGITUDE", shopResponse.lng);
			activityHelper.put("EWJ_SHOP_DISTANCE", shopResponse.distance);
		}
	}

	/**
	 * 清除位置和店铺信息
	 * 
	 * @param activityHelper
	 */
	public static void clearShopInfo(ActivityHelper activityHelper) {
		if (activityHelper != null) {
			// Every shop, location and chosen-city key is overwritten with an empty string rather
			// than removed; the readers in this class test those values with isEmpty checks.
			AppConfig.currentCity = "";
			// 清除省市区信息
			activityHelper.put("EWJ_SHOP_ID", "");
			activityHelper.put("EWJ_SHOP_NAME", "");
			activityHelper.put("EWJ_SHOP_LATITUDE", "");
			activityHelper.put("EWJ_SHOP_LONGITUDE", "");
			activityHelper.put("EWJ_SHOP_DISTANCE", "");
			activityHelper.put("EWJ_CURRENT_CITY", "");
			activityHelper.put("EWJ_CURRENT_ADDRESS", "");
			// 清除设置的城市
			activityHelper.put("EWJ_CHOICE_CITY", "");
			activityHelper.put("EWJ_CHOICE_CITY_ID", "");
			// 清除设置的默认配送商店
			activityHelper.put("EWJ_SHOP_ID2", "");
			activityHelper.put("EWJ_SHOP_NAME2", "");
			// 重置为 没获取店铺
			activityHelper.put("EWJ_HAS_GET_NEAR_SHOP", false);
		}
	}

	/**
	 * 检测网络状态
	 * 
	 * @param context
	 *            Activity
	 * @param checkLogin
	 *            true:检测登录
	 * 
	 * @return boolean
	 */
	public static boolean checkNet(Context context, boolean checkLogin) {
		boolean result = false;
		ActivityHelper activityHelper = new ActivityHelper(context);
		// Returns true only when the network is up and either checkLogin is false or a token is
		// stored under the key tocken. Without network a toast is shown; without a token the login
		// screen opens. Either way false is returned, so callers should stop their action.
		if (!isNetworkAvailable(context)) {
			ToastUtils.show(context, R.string.net_unavali);
		} else {
			if (StringUtils.isEmpty(activityHelper.getString("tocken")) && checkLogin) {
				Intent in = new Intent(context, LoginActivity.class);
				context.startActivity(in);
			} else {
				result = true;
			}
		}
		return result;
	}

	/**
	 * 检测网络状态
	 * 
	 * @param context
	 *            Activity
	 * @param checkLogin
	 *            true:检测登录
	 * @param tips
	 * @return boolean
	 */
	public static boolean checkNet(Context context, boolean checkLogin, String tips) {
		boolean result = false;
		ActivityHelper activityHelper = new ActivityHelper(context);
		if (!isNetworkAvailable(context)) {
			ToastUtils.show(context, R.string.net_unavali);
		} else {
			if (StringUtils.isEmpty(activityHelper.getString("tocken")) && checkLogin) {
				// Same checks as the two-argument overload; the tips text is toasted just before
				// the login screen opens.
				ToastUtils.show(context, tips);
				Intent in = new Intent(context, LoginActivity.class);
				context.startActivity(in);
			} else {
				result = true;
			}
		}
		return result;
	}

	/**
	 * 将Map中的key及对应的商品列表拼接为字符串
	 * 
	 * @param map
	 * @return
	 */
	public static String hashMapToString(Map<String, List<ProductInfoBean>> map) {
		StringBuffer sb = new StringBuffer();
		// Each key is written directly before its list, rendered by arrayListToString with a
		// newline as second argument, with nothing between entries; entry order follows the map's
		// own iteration order.
		for (Map.Entry<String, List<ProductInfoBean>> entry : map.entrySet()) {
			sb.append(entry.getKey());
			sb.append(arrayListToString(entry.getValue(), "\n"));
		}
		return sb.toString();
	}

	/**
	 * 判断微信是否已安装并支持API，不支持时给出提示
	 * 
	 * @param context
	 * @param api
	 * @return
	 */
	public static boolean isWXAppInstalledAndSupported(Context context, IWXAPI api) {
		// The support check runs only when the app is installed, since && short-circuits; either
		// failure shows the hint toast and returns false.
		boolean supported = api.isWXAppInstalled() && api.isWXAppSupportAPI();
		if (!supported) {
			Toast.makeText(context, R.string.wx_app_installed_hint, Toast.LENGTH_SHORT).show();
		}
		return supported;
	}

	/**
	 * Scratch buffer written by getVerify; being static, each call overwrites the digits left by
	 * the previous one, and only the first 17 slots are used.
	 */
	private static int[] idDigits = new int[18];
	/**
	 * One weight per digit position; getVerify multiplies the first 17 with the matching digits.
	 */
	static final int[] idWeights = { 7, 9, 10, 5, 8, 4, 2, 1, 6, 3, 7, 9, 10, 5, 8, 4, 2, 1 }; // 加权因子
	/**
	 * Indexed by the weighted sum modulo 11; getVerify answers X for remainder 2 and reads the
	 * other ten entries.
	 */
	static final int[] idCheckCodes = { 1, 0, 88, 9, 8, 7, 6, 5, 4, 3, 2 }; // 校验字符

	/**
	 * 必须是18位数 返回false 说明非法。
	 * 
	 * @param id
	 * @return
	 */
	public static boolean identityIsVerify(String id) {
		// A 15-character id is expanded first; any length other than 18 then fails. The last
		// character is compared with the computed code case-sensitively, so a trailing lowercase x
		// fails, and a non-digit among the first 17 characters throws NumberFormatException from
		// getVerify instead of returning false.
		if (id.length() == 15)
			id = uptoeighteen(id);
		if ((id.length() == 18) && (id.substring(17, 18).equals(getVerify(id)))) {
			return true;
		} else {
			return false;
		}
	}

	/**
	 * 15位身份证号在第6位后插入"19"
	 * 
	 * @param id
	 * @return
	 */
	public static String uptoeighteen(String id) {
		StringBuffer eighteenid = new StringBuffer(id);
		// A 15-character ID becomes 18 by inserting "19" after the sixth character and appending
		// the check value computed by getVerify.
		eighteenid = eighteenid.insert(6, "19");
		// A string shorter than six characters makes insert throw StringIndexOutOfBoundsException
		// before any check value is computed.
		eighteenid.append(getVerify(eighteenid.toString()));
		return eighteenid.toString();
	}

	/**
	 * 校验码算法
	 * 
	 * @param eightcardid
	 * @return
	 */
	public static String getVerify(String eightcardid) {
		int remaining = 0;
		// An 18-character input has its check character dropped, so both full ids and 17-digit
		// prefixes can be passed.
		if (eightcardid.length() == 18) {
			eightcardid = eightcardid.substring(0, 17);
		}
		// Any other length skips the sum and leaves remaining at 0, so the method returns 1 rather
		// than signalling an error.
		if (eightcardid.length() == 17) {
			int sum = 0;
			for (int k = 0; k < 17; k++) {
				String k1 = eightcardid.substring(k, k + 1);
				idDigits[k] = Integer.valueOf(k1);
			}
			for (int i = 0; i < 17; i++) {
				// Worked example: a weighted sum of 134 gives 134 % 11 = 2 and the result X; a sum
				// of 132 gives remainder 0 and idCheckCodes[0], which is 1.
				sum = sum + idWeights[i] * idDigits[i];
			}
			remaining = sum % 11; // 计算机余
		}
		return remaining == 2 ? "X" : String.valueOf(idCheckCodes[remaining]);
	}

	/**
	 * 横向拼接Bitmap
	 * 
	 * @param first
	 * @param second
	 * @param gap
	 *            分割线宽度
	 * @return
	 */
	public static Bitmap add2BitmapH(Bitmap first, Bitmap second, int gap, String leftText, String tail,
			int textSize) {
		// Images sit side by side with gap pixels between and the taller one sets the height;
		// without a second bitmap the width is first's width plus gap. E.g. 100x40 and 60x50 with
		// gap 10 give 170x50 before the private overload adds gap rows.
		if (second != null) {
			int width = first.getWidth() + second.getWidth() + gap;
			int height = Math.max(first.getHeight(), second.getHeight());
			return add2BitmapH(first, second, gap, width, height, leftText, tail, textSize);
		} else {
			int height = first.getHeight();
			int width = first.getWidth() + gap;
			return add2BitmapH(first, second, gap, width, height, leftText, tail, textSize);
		}
	}

	/**
	 * 拼接一张logo、两个bitmap
	 * 
	 * @param first
	 * @param second
	 * @param gap
	 * @return
	 */
	public static Bitmap add3BitmapH(Bitmap first, Bitmap second, Bitmap three, int gap) {
		// Width is the three widths plus two gaps and height the tallest; each image is centred
		// vertically, so heights 40 and 60 put the shorter one at y 10.
		int width = first.getWidth() + second.getWidth() + three.getWidth() + gap * 2;
		int height = Math.max(first.getHeight(), second.getHeight());
		height = Math.max(height, three.getHeight());
		Bitmap result = Bitmap.createBitmap(width, height, Config.ARGB_8888);
		Paint paint = new Paint();
		paint.setColor(Color.WHITE);
		Canvas canvas = new Canvas(result);
		canvas.drawColor(Color.WHITE);
		canvas.drawBitmap(first, 0, (height - first.getHeight()) / 2, paint);
		canvas.drawBitmap(second, first.getWidth() + gap, (height - second.getHeight()) / 2, paint);
		canvas.drawBitmap(three, first.getWidth() + second.getWidth() + gap * 2, (height - three.getHeight()) / 2,
				null);
		return result;
	}

	private static Bitmap add2BitmapH(Bitmap first, Bitmap second, int gap, int width, int height,
			String leftText, String tail, int textSize) {
		// The canvas is height + gap tall, leaving gap white rows under the images, which are
		// centred within the top height rows.
		Bitmap result = Bitmap.createBitmap(width, height + gap, Config.ARGB_8888);
		Paint paint = new Paint();
		paint.setColor(Color.WHITE);
		Canvas canvas = new Canvas(result);
		canvas.drawColor(Color.WHITE);
		canvas.drawBitmap(first, 0, (height - first.getHeight()) / 2, paint);
		if (second != null) {
			canvas.drawBitmap(second, first.getWidth() + gap, (height - second.getHeight()) / 2, paint);
		}

		// Text is painted red with its baseline at y = height, so glyph bodies overlap the bottom
		// of the images and descenders reach into the extra gap rows.
		paint.setColor(Color.RED);
		paint.setTextSize(textSize);
		Rect rect = new Rect();
		if (!TextUtils.isEmpty(leftText)) {
			paint.getTextBounds(leftText, 0, leftText.length(), rect);
			int textWidth = rect.width();

			// leftText ends gap pixels before first's right edge: first width 100, text width 30
			// and gap 10 put it at x 60.
			canvas.drawText(leftText, first.getWidth() - textWidth - gap, height, paint);
		}
		if (!TextUtils.isEmpty(tail)) {
			paint.getTextBounds(tail, 0, tail.length(), rect);
			// tail is right-aligned gap pixels from the canvas's right edge; rect is reused and
			// now holds the tail's bounds.
			canvas.drawText(tail, width - rect.width() - gap, height, paint);
		}
		return result;
	}

	/**
	 * 纵向拼接Bitmap
	 * 
	 * @param first
	 * @param second
	 * @return
	 */
	public static Bitmap add2BitmapV(Bitmap first, Bitmap second) {
		// Stacks second under first, both left-aligned; the narrower image leaves a white strip on
		// the right.
		int width = Math.max(first.getWidth(), second.getWidth());
		int height = first.getHeight() + second.getHeight();
		Bitmap result = Bitmap.createBitmap(width, height, Config.ARGB_8888);
		Paint paint = new Paint();
		paint.setColor(Color.WHITE);
		Canvas canvas = new Canvas(result);
		canvas.drawColor(Color.WHITE);
		canvas.drawBitmap(first, 0, 0, paint);
		canvas.drawBitmap(second, 0, first.getHeight(), paint);
		return result;
	}

	/**
	 * 压缩图片
	 * 
	 * @param image
	 * @param kb
	 * @return
	 */
	public static Bitmap compressImage(Bitmap image, int kb) {
		ByteArrayOutputStream baos = new ByteArrayOutputStream();
		// Qualities tried are 100, 100 again on the first loop pass, then 80, 60, 40, 20 and 0;
		// after the pass at 0 options becomes -20 and the loop ends even if the data is still over
		// kb.
		int options = 100;
		image.compress(Bitmap.CompressFormat.JPEG, options, baos);
		// Sizes are compared in whole kilobytes rounded down, so 24,575 bytes counts as 23 and
		// passes a limit of 23.
		while (baos.toByteArray().length / 1024 > kb && options >= 0) { // 循环判断压缩后图片是否大于kb,大于继续压缩
			baos.reset();// 重置baos即清空baos
			image.compress(Bitmap.CompressFormat.JPEG, options, baos);
			options -= 20;
		}
		ByteArrayInputStream isBm = new ByteArrayInputStream(baos.toByteArray());// 把压缩后的数据baos存放到ByteArrayInputStream中
		// The result is decoded from the JPEG bytes, so it is a new lossy bitmap without alpha;
		// the input bitmap is not changed.
		Bitmap bitmap = BitmapFactory.decodeStream(isBm, null, null);// 把ByteArrayInputStream数据生成图片
		return bitmap;
	}

	/**
	 * 压缩图片 并转为byte[]
	 * 
	 * @param image
	 * @return
	 */
	public static byte[] getByteFromBitmap(Bitmap image) {
		ByteArrayOutputStream baos = new ByteArrayOutputStream();
		int options = 100;
		image.compress(Bitmap.CompressFormat.JPEG, options, baos);
		// Same loop as compressImage with the limit fixed at 24 KB; the JPEG bytes themselves are
		// returned instead of a decoded bitmap.
		while (baos.toByteArray().length / 1024 > 24 && options >= 0) { // 循环判断压缩后图片是否大于24kb,大于继续压缩
			baos.reset();// 重置baos即清空baos
			image.compress(Bitmap.CompressFormat.JPEG, options, baos);
			options -= 20;
		}
		byte[] bs = baos.toByteArray();
		return bs;
	}

	/**
	 * 将bitmap变成2倍
	 * 
	 * @param origin
	 * @return
	 */
	public static Bitmap bigBitmap(Bitmap origin) {
		Matrix matrix = new Matrix();
		// Both sides are doubled, so the output holds four times the pixels of origin; filtering
		// is on for smoother enlargement.
		matrix.postScale(2f, 2f);
		Bitmap output = Bitmap.createBitmap(origin, 0, 0, origin.getWidth(), origin.getHeight(), matrix, true);
		return output;
	}

	/**
	 * 计算文字按指定字号绘制时的宽度
	 * 
	 * @param text
	 * @param textSize
	 * @return
	 */
	public static float getTextWidth(String text, float textSize) {
		// Measures with a default Paint, so typeface and other settings of the paint used for
		// drawing are not taken into account.
		Paint paint = new Paint();
		paint.setTextSize(textSize);
		return paint.measureText(text);
	}

	/**
	 * 图片按比例缩大小
	 * 
	 * @param bitmap
	 * @param destWidth
	 * @param destHeight
	 * @return
	 */
	public static Bitmap zoomImage(Bitmap bitmap, double destWidth, double destHeight) {
		float width = bitmap.getWidth();
		float height = bitmap.getHeight();
		Matrix matrix = new Matrix();
		// Each axis is scaled on its own, so the aspect ratio changes unless the target keeps it;
		// 200x100 to 100x100 halves only the width. Filtering is off.
		matrix.postScale((float) destWidth / width, (float) destHeight / height);
		return Bitmap.createBitmap(bitmap, 0, 0, (int) width, (int) height, matrix, false);
	}

	/*
	 * 图片按比例大小压缩方法
	 */
	public static Bitmap imageZoom(Bitmap bitmap, double maxSize) {

		// 将bitmap放至数组中，意在bitmap的大小（与实际读取的原文件要大）
		ByteArrayOutputStream baos = new ByteArrayOutputStream();
		// The size test uses the JPEG encoding at quality 100, not the bitmap's memory size, and
		// integer division drops fractions of a kilobyte. If over maxSize, both sides are divided
		// by the square root of the ratio so the area shrinks by that ratio: 400 KB with maxSize
		// 100 gives ratio 4, each side halved, area quartered.
		bitmap.compress(Bitmap.CompressFormat.JPEG, 100, baos);
		byte[] b = baos.toByteArray();
		// 将字节换成KB
		double mid = b.length / 1024;
		// 判断bitmap占用空间是否大于允许最大空间 如果大于则压缩 小于则不压缩
		if (mid > maxSize) {
			// 获取bitmap大小是允许最大大小的多少倍
			double i = mid / maxSize;
			// 开始压缩 此处用到平方根 将宽带和高度压缩掉对应的平方根倍
			// （1.保持刻度和高度和原bitmap比率一致，压缩后也达到了最大大小占用空间的大小）
			bitmap = zoomImage(bitmap, bitmap.getWidth() / Math.sqrt(i), bitmap.getHeight() / Math.sqrt(i));
		}
		// When no scaling is needed the same bitmap object is returned.
		return bitmap;
	}

	/**
	 * 获取时间(转字符串)
	 * 
	 * @param time
	 *            ms
	 * @return yyyy-MM-dd HH:mm:ss
	 */
	public static String getStringTime(String time) {
		String stringTime = "";
		if (!TextUtils.isEmpty(time)) {
			// Long.parseLong throws NumberFormatException for a non-numeric value; the number is
			// epoch milliseconds, formatted in the device's default time zone.
			Date date = new Date(Long.parseLong(time));
			SimpleDateFormat timeformat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
			stringTime = timeformat.format(date);
		}
		return stringTime;
	}

	/**
	 * 获取时间(转字符串)
	 * 
	 * @param time
	 *            ms
	 * @return
	 */
	public static String getStringTime(String time, String f) {
		String stringTime = "";
		if (!TextUtils.isEmpty(time)) {
			Date date = new Date(Long.parseLong(time));
			// An invalid pattern makes the SimpleDateFormat constructor throw
			// IllegalArgumentException.
			SimpleDateFormat timeformat = new SimpleDateFormat(f);
			stringTime = timeformat.format(date);
		}
		return stringTime;
	}

	/**
	 * 检测规则，如果已存在，更新时间，不存在，执行插入操作
	 * 
	 * @param searckKey
	 * @param searckType
	 * @return
	 */
	public static void updateOrInSert(BaseDbHelper db, String searckKey, String searckType) {
		// Null or empty keys are not recorded.
		if (StringUtils.isEmpty(searckKey)) {
			return;
		}
		ContentValues cv = new ContentValues();
		cv.put("searck_key", searckKey);
		cv.put("searck_type", searckType);
		// The current time is written with every call, so repeating a search refreshes its
		// timestamp; matching on searck_key is left to BaseDbHelper.updateOrInsert.
		cv.put("search_time", System.currentTimeMillis());
		db.updateOrInsert("search_history", cv, "searck_key");
	}

	/**
	 * 根据汉字返回拼音首字母大写
	 * 
	 * @param str
	 * @return
	 */
	public static String cn2FirstSpell(String str) {
		StringBuilder sb = new StringBuilder();
		char[] arr = str.toCharArray();
		HanyuPinyinOutputFormat fmt = new HanyuPinyinOutputFormat();
		fmt.setCaseType(HanyuPinyinCaseType.UPPERCASE);
		fmt.setToneType(HanyuPinyinToneType.WITHOUT_TONE);
		for (char currchar : arr) {
			// Characters up to code 128 are copied as is; higher ones are looked up and only the
			// first letter of the first reading is kept, so 北京abc gives BJABC after the final
			// uppercasing.
			if (currchar > 128) {
				try {
					String[] temp = PinyinHelper.toHanyuPinyinStringArray(currchar, fmt);
					if (temp != null) {
						sb.append(temp[0].charAt(0));
					} else {
						sb.append(currchar);
					}
				} catch (BadHanyuPinyinOutputFormatCombination e) {
					e.printStackTrace();
				}
			} else {
				sb.append(currchar);
			}
		}
		return sb.toString().toUpperCase();

	}

	/**
	 * 提取html中的<img>标签
	 * 
	 * @param ids
	 *            tuangou imgurls
	 * @return
	 */
	private static ArrayList<String> extractImgTags(String ids) {
		// Because . excludes line breaks and .* is greedy, a match runs from an <img on a line to
		// the first > after the last src= on that line, and the whole matched text is kept.
		String pattern = "<img.*src=(.*?)[^>]*?>";// 找到<img>与</img>之间的数据（除了>）
		Pattern p_img = Pattern.compile(pattern);
		Matcher m_img = p_img.matcher(ids);
		ArrayList<String> pics = new ArrayList<String>();
		while (m_img.find()) {
			String str_img = m_img.group();
			pics.add(str_img);
		}
		return pics;
	}

	/**
	 * 从<img>标签中提取http地址
	 * 
	 * @param ids
	 * @return
	 */
	private static ArrayList<String> extractHttpUrls(List<String> ids) {
		String pattern = "http:\"?(.*?)(\"|>|\\s+)";// 找到\" 与>之间的数据 (除了" >)
		ArrayList<String> pics = new ArrayList<String>();
		for (String url : ids) {
			Pattern p_img = Pattern.compile(pattern);
			Matcher m_img = p_img.matcher(url);
			while (m_img.find()) {
				String str_img = m_img.group();
				pics.add(str_img.substring(0, str_img.length() - 1));
			}
		}
		return pics;
	}

	/**
	 * 团购，包邮，百大促，会员价的解析
	 * 
	 * @param ids
	 * @return
	 */
	public static ArrayList<String> getImageUrlFromHtml(String ids) {
		// Returns null for null or empty html, otherwise a list that may be empty.
		ArrayList<String> urlArrayList = null;
		if (!TextUtils.isEmpty(ids)) {
			urlArrayList = extractHttpUrls(extractImgTags(ids));
		}
		return urlArrayList;
	}

	/**
	 * 跳到商品列表页面
	 * 
	 * @param context
	 * @param channelType
	 *            渠道区
	 * @param activityType
	 *            活动类型 @see ActivityType
	 * @param shopId
	 *            商店Id
	 */
	public static void goActivityList(Context context, String channelType, Enums.ActivityType activityType,
			String shopId) {
		Intent intent = new Intent(context, ProductActiveListActivity.class);
		intent.putExtra(AppConfig.channelCatalogType, channelType);
		intent.putExtra(AppConfig.channelActivityListType, activityType);
		intent.putExtra("search_shop_id", shopId);
		// SINGLE_TOP reuses a list screen already at the top of the stack instead of stacking a
		// second one.
		intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
		context.startActivity(intent);
	}

	public static void toActivityWithChannelParam(Context context, ProductInfoBean dataBean,
			EventType onBanerClick) {
		ActivityHelper activityHelper = new ActivityHelper(context);
		// Uses the shop id saved by saveShopInfo; an empty value is passed through unchanged.
		String EWJ_SHOP_ID = activityHelper.getString("EWJ_SHOP_ID");
		toActivityWithChannelParam(context, dataBean, onBanerClick, EWJ_SHOP_ID);
	}

	public static void toActivityWithChannelParamWithShopId(Context context,
			ProductInfoBean dataBean, EventType onBanerClick, String searchShopId) {
		toActivityWithChannelParam(context, dataBean, onBanerClick, searchShopId);
	}

	public static void toActivityWithChannelParam(Context context, ProductInfoBean dataBean,
			EventType onBanerClick, String shopId) {
		if (dataBean == null && context != null) {
			return;
		}
		Intent intent = null;
		// The screen is chosen by the prefix of linkTo, tested in order, so if one ChannelType
		// value were a prefix of another the earlier branch would win. An empty link opens
		// nothing.
		String url = dataBean.linkTo;
		if (TextUtils.isEmpty(url)) {
			return;
		}
		if (url.startsWith(ChannelType.EWJ_BDSH_LIST.value)) {
			intent = new Intent(context, ProductListActivity.class);
			// List links pass the remainder after the prefix, with every double quote removed, as
			// linkTo to the product list.
			intent.putExtra("linkTo",
					url.substring(ChannelType.EWJ_BDSH_LIST.value.length()).replaceAll("\"", ""));
			intent.putExtra(AppConfig.channelCatalogType, ChannelType.EWJ_BDSH.value);
		} else if (url.startsWith(ChannelType.EWJ_KJJP_LIST.value)) {
			intent = new Intent(context, ProductListActivity.class);
			intent.putExtra("linkTo",
					url.substring(ChannelType.EWJ_KJJP_LIST.value.length()).replaceAll("\"", ""));
			intent.putExtra(AppConfig.channelCatalogType, ChannelType.EWJ_KJJP.value);
		} else if (url.startsWith(ChannelType.EWJ_OLE_LIST.value)) {
			intent = new Intent(context, ProductListActivity.class);
			intent.putExtra("linkTo",
					url.substring(ChannelType.EWJ_OLE_LIST.value.length()).replaceAll("\"", ""));
			intent.putExtra(AppConfig.channelCatalogType, ChannelType.EWJ_OLE.value);
		} else if (url.startsWith(ChannelType.EWJ_WJS_LIST.value)) {
			// WJS branches first ask shopOutSaleTime; when it returns false intent stays null, so
			// nothing is tracked or started below, though shopOutSaleTime may already have shown
			// its own screen or toast.
			if (shopOutSaleTime(context, ChannelType.EWJ_WJS.value)) {
				intent = new Intent(context, ProductListActivity.class);
				intent.putExtra("linkTo",
						url.substring(ChannelType.EWJ_WJS_LIST.value.length()).replaceAll("\"", ""));
				intent.putExtra(AppConfig.channelCatalogType, ChannelType.EWJ_WJS.value);
				intent.putExtra("search_shop_id", shopId);
			}
		} else if (url.startsWith(ChannelType.EWJ_BDSH_PRODUCT.value)) {// 商品
			// The view is tracked under the bean's current id before that id is replaced by the
			// one taken from the link.
			Tracker.trackProduct(EventType.GOODS_BROWSER_START.value, dataBean.name, dataBean.memberPrice, dataBean.id);
			dataBean.id = extractGoodId(url);
			intent = new Intent(context, ProductDetailActivity.class);
			intent.putExtra(AppConfig.channelCatalogType, ChannelType.EWJ_BDSH.value);
			intent.putExtra("push_detail_product", dataBean);
		} else if (url.startsWith(ChannelType.EWJ_KJJP_PRODUCT.value)) {// 商品
			Tracker.trackProduct(EventType.GOODS_BROWSER_START.value, dataBean.name, dataBean.memberPrice, dataBean.id);
			dataBean.id = extractGoodId(url);
			intent = new Intent(context, ProductDetailActivity.class);
			intent.putExtra(AppConfig.channelCatalogType, ChannelType.EWJ_KJJP.value);
			intent.putExtra("push_detail_product", dataBean);
		} else if (url.startsWith(ChannelType.EWJ_OLE_PRODUCT.value)) {// 商品
			Tracker.trackProduct(EventType.GOODS_BROWSER_START.value, dataBean.name, dataBean.memberPrice, dataBean.id);
			dataBean.id = extractGoodId(url);
			intent = new Intent(context, ProductDetailActivity.class);
			intent.putExtra(AppConfig.channelCatalogType, ChannelType.EWJ_OLE.value);
			intent.putExtra("push_detail_product", dataBean);
		} else if (url.startsWith(ChannelType.EWJ_WJS_PRODUCT.value)) {// 商品
			// Unlike the WJS list branch, the product view is tracked before the shop check, so it
			// is recorded even when the screen never opens.
			Tracker.trackProduct(EventType.GOODS_BROWSER_START.value, dataBean.name, dataBean.memberPrice, dataBean.id);
			if (shopOutSaleTime(context, ChannelType.EWJ_WJS.value)) {
				dataBean.id = extractGoodId(url);
				intent = new Intent(context, ProductDetailActivity.class);
				intent.putExtra(AppConfig.channelCatalogType, ChannelType.EWJ_WJS.value);
				intent.putExtra("search_shop_id", shopId);
				intent.putExtra("product_type", PageType.PAGE_EWJ_SEND.value);
				intent.putExtra("push_detail_product", dataBean);
			}
		} else if (url.startsWith(ChannelType.EWJ_WJS_DATA_URL.value)) {
			if (shopOutSaleTime(context, ChannelType.EWJ_WJS.value)) {
				intent = new Intent(context, ProductActiveListActivity.class);
				intent.putExtra(AppConfig.channelCatalogType, ChannelType.EWJ_WJS.value);
				intent.putExtra(AppConfig.channelActivityListType, ActivityType.WJS_DATA_URL);
				intent.putExtra("search_shop_id", shopId);
				intent.putExtra("linkTo",
						url.substring(ChannelType.EWJ_WJS_DATA_URL.value.length() + 1));
				intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
			}
		} else if (url.startsWith(ChannelType.EWJ_BDSH_DATA_URL.value)) {
			intent = new Intent(context, ProductActiveListActivity.class);
			intent.putExtra(AppConfig.channelCatalogType, ChannelType.EWJ_BDSH.value);
			intent.putExtra(AppConfig.channelActivityListType, ActivityType.BDSH_DATA_URL);
			intent.putExtra("linkTo",
					url.substring(ChannelType.EWJ_BDSH_DATA_URL.value.length() + 1));
			intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
		} else if (url.startsWith(ChannelType.EWJ_OLE_DATA_URL.value)) {
			intent = new Intent(context, ProductActiveListActivity.class);
			intent.putExtra(AppConfig.channelCatalogType, ChannelType.EWJ_OLE.value);
			intent.putExtra(AppConfig.channelActivityListType, ActivityType.OLE_DATA_URL);
			// The OLE list uses the shop id cached in EwjApplication.mConfigCaches instead of the
			// shopId argument.
			intent.putExtra("search_shop_id",
					EwjApplication.mConfigCaches.get(RequestMethod.OLE_SHOP_ID.value));
			intent.putExtra("linkTo",
					url.substring(ChannelType.EWJ_OLE_DATA_URL.value.length() + 1));
			intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
		} else if (url.startsWith(ChannelType.EWJ_KJJP_DATA_URL.value)) {
			intent = new Intent(context, ProductActiveListActivity.class);
			intent.putExtra(AppConfig.channelCatalogType, ChannelType.EWJ_KJJP.value);
			intent.putExtra(AppConfig.channelActivityListType, ActivityType.KJJP_DATA_URL);
			intent.putExtra("linkTo",
					url.substring(ChannelType.EWJ_KJJP_DATA_URL.value.length() + 1));
			intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
		} else if (url.startsWith(ChannelType.EWJ_URL.value)) {// 网页
			try {
				if (url.lastIndexOf("=") > 0) {
					String act_url = url.substring(url.indexOf("=") + 1);
					// description 形如 title=...&shareDescribe=...&shareUrl=...
					Map<String, String> urlParam = EwjUtils
							.getKeyValueByString(dataBean.description);
					String title = dataBean.description;
					if (urlParam.containsKey("title")) {
						title = urlParam.get("title");
					}
					String shareTitle = null;
					if (urlParam.containsKey("shareDescribe")) {
						shareTitle = urlParam.get("shareDescribe");
					}
					String shareUrl = act_url;
					boolean sharable = false;
					if (urlParam.containsKey("shareUrl")) {
						shareUrl = urlParam.get("shareUrl");
						// Sharing is turned on only by a non-empty shareUrl in the description;
						// without one item_share_url falls back to act_url but item_share stays
						// false.
						sharable = TextUtils.isEmpty(shareUrl) ? false : true;
					}
					if (!TextUtils.isEmpty(act_url) && !act_url.startsWith("http://")
							&& !act_url.startsWith("https://")) {
						act_url = "http://" + act_url;
					}

					if (!TextUtils.isEmpty(shareUrl) && !shareUrl.startsWith("http://")
							&& !shareUrl.startsWith("https://")) {
						shareUrl = "http://" + shareUrl;
					}
					intent = new Intent(context, MyEwjItemActivity.class);
					intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
					intent.putExtra("item_name", title);
					intent.putExtra("item_img_url", dataBean.imgUrl);
					intent.putExtra("item_url", act_url);
					intent.putExtra("item_show", true);
					intent.putExtra("item_share", sharable);
					intent.putExtra("item_content", shareTitle);
					intent.putExtra("item_share_url", shareUrl);
				}
			} catch (Exception e) {
				// Any exception while building the web-page intent leaves intent null, so nothing
				// opens.
				e.printStackTrace();
			}
		}
		if (intent != null) {
			// The stats event and a banner_click record holding from and linkto are sent only when
			// a screen is about to open.
			StatsHelper.getInstance().onEvent(context, onBanerClick);
			JSONObject json = new JSONObject();
			try {
				if (onBanerClick != null) {
					json.put("from", onBanerClick.value);
				}
				json.put("linkto", url);
			}
			catch (JSONException e) {
				e.printStackTrace();
			}
			Tracker.track("banner_click", json);
			// setFlags replaces every flag set earlier, so SINGLE_TOP from the branches above no
			// longer applies; FLAG_ACTIVITY_NEW_TASK lets a non-Activity context start the screen.
			intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			context.startActivity(intent);
		}
	}

	/**
	 * 根据url 返回key、value ： key=value
	 * 
	 * @param str
	 * @return
	 */
	public static Map<String, String> getKeyValueByString(String str) {
		// Pairs are split on & and then on =. A key with no = or an empty value maps to the empty
		// string, since String.split drops trailing empty parts; a pair like a=b=c is skipped; a
		// repeated key keeps its last value. E.g. x=1&y&z= gives x to 1, y and z to empty strings.
		Map<String, String> strArray = new HashMap<String, String>();
		if (!TextUtils.isEmpty(str)) {
			String[] split = str.split("&");
			if (split != null) {
				for (int i = 0; i < split.length; i++) {
					String[] item = split[i].split("=");
					if (item != null) {
						if (item.length == 1) {
							strArray.put(item[0], "");
						}
						else if (item.length == 2) {
							strArray.put(item[0], item[1]);
						}
					}
				}
			}
		}
		return strArray;
	}

	/**
	 * 从url提取goodId
	 * 
	 * @param url
	 * @return
	 */
	private static String extractGoodId(String url) {
		String goodId = "";
		// The id is everything after the last good=, so a link ending ?good=123 gives 123. The
		// index must be above 0, so a link starting with good= yields an empty id.
		if (url.lastIndexOf("good=") > 0) {
			int dataIndex = url.lastIndexOf("good=");
			int dataLen = "good=".length();
			goodId = url.substring(dataIndex + dataLen);
		}
		return goodId;
	}

	/**
	 * 检测是否已获取到可用商店。 说明：非EWJ_WJS渠道直接返回false并跳转到找不到商店页面
	 * 
	 * @title shopOutSaleTime()
	 * @return boolean
	 */
	public static synchronized boolean shopOutSaleTime(Context context, String validatePageType) {
		// Synchronized on the class, so concurrent calls run one at a time. Returns true only for
		// the WJS channel with network available, EWJ_HAS_GET_NEAR_SHOP true and a non-empty
		// EWJ_SHOP_ID.
		boolean tag = false;
		ActivityHelper activityHelper = new ActivityHelper(context);
		String shopId = activityHelper.getString("EWJ_SHOP_ID");// 商户交易门店编码
		if (ChannelType.EWJ_WJS.value.equals(validatePageType)) {
			// With no network checkNet has already shown its toast, and this early return skips
			// the shop-failure screen; the same holds while the shop is still being fetched.
			if (!checkNet(context, false)) {
				return tag;
			} else if (!activityHelper.getBoolean("EWJ_HAS_GET_NEAR_SHOP")) {
				ToastUtils.show(context, R.string.setting_shop_getting);// 正在获取店铺信息
				return tag;
			} else if (!StringUtils.isEmpty(shopId)) {
				tag = true;
			}
		}
		// Reached for any other channel, or for WJS with no saved shop id; the failure screen
		// receives the channel type.
		if (!tag) {
			Intent intent = new Intent(context, FindShopFailActivity.class);
			intent.putExtra(AppConfig.channelCatalogType, validatePageType);
			context.startActivity(intent);
		}
		return tag;
	}

	/**
	 * 进入购物车时。 若是五近生，判断是否也已经定位到商店。
	 * 
	 * @title goCartActivity()
	 * @param context
	 * @param channelType
	 * @return void
	 */
	public static void goCartActivity(Context context, String channelType) {
		ActivityHelper activityHelper = new ActivityHelper(context);
		String shopId = "";
		// WJS needs a saved shop id and opens the shop-failure screen without one; OLE takes the
		// cached OLE shop id; other channels pass an empty id.
		if (ChannelType.EWJ_WJS.value.equals(channelType)) {
			shopId = activityHelper.getString("EWJ_SHOP_ID");
			// 未获取到店铺
			if (TextUtils.isEmpty(shopId)) {
				Intent intent = new Intent(context, FindShopFailActivity.class);
				intent.putExtra(AppConfig.channelCatalogType, channelType);
				context.startActivity(intent);
				return;
			}
		} else if (ChannelType.EWJ_OLE.value.equals(channelType)) {
			shopId = EwjApplication.mConfigCaches.get(RequestMethod.OLE_SHOP_ID.value);
		}
		goToCartActivity(context, channelType, shopId);

	}

	public static void goToCartActivity(Context mContext, String channelType, String shopId) {
		Intent in = new Intent(mContext, CartActivity.class);
		in.putExtra(AppConfig.channelCatalogType, channelType);
		// The URL is the cached CART_URL base, the channel value and a slash, then a tail: the
		// shop id for WJS and OLE, the channel value plus a slash again for BDSH and KJJP, nothing
		// otherwise. Base b/ with BDSH value c gives b/c/c/.
		String cartUrl = EwjApplication.mConfigCaches.get(RequestMethod.CART_URL.value)
				+ channelType + "/";
		if (ChannelType.EWJ_WJS.value.equals(channelType)) {
			cartUrl += shopId;
		} else if (ChannelType.EWJ_BDSH.value.equals(channelType)) {
			cartUrl += ChannelType.EWJ_BDSH.value + "/";
		} else if (ChannelType.EWJ_OLE.value.equals(channelType)) {
			cartUrl += shopId;
		} else if (ChannelType.EWJ_KJJP.value.equals(channelType)) {
			cartUrl += ChannelType.EWJ_KJJP.value + "/";
		}
		in.putExtra("cart_url", cartUrl);
		mContext.startActivity(in);
	}

	/**
	 * 返回 confirm页面 错误信息 resultMsg 错误码
	 * 
	 * @return
	 */
	public static int toastMsg(String confirm_resultMsg) {
		// Unknown codes, and null or empty input, fall back to the generic add-to-cart failure
		// message; the return value is a string resource id, not text.
		int str = R.string.add_product_to_cart_fail;
		if (!TextUtils.isEmpty(confirm_resultMsg)) {
			if (confirm_resultMsg.equals("product_not_exist")) {
				str = R.string.product_not_exist;

			} else if (confirm_resultMsg.equals("product_off_shelves")) {
				str = R.string.product_off_shelves;

			} else if (confirm_resultMsg.equals("product_info_wrong")) {
				str = R.string.product_info_wrong;

			} else if (confirm_resultMsg.equals("product_out_of_stock")
					|| confirm_resultMsg.equals("product_out_of_stock")) {
				str = R.string.product_out_of_stock;
			} else if (confirm_resultMsg.equals("product_out_of_limitCount")) {
				str = R.string.product_out_of_limitCount;
			} else if (confirm_resultMsg.equals("error")) {
				str = R.string.product_failure;
			}
		}
		return str;
	}

	public static void hideInput(Activity at) {
		// Exceptions, such as from a null activity, are printed and ignored.
		try {
			InputMethodManager imm = (InputMethodManager) at
					.getSystemService(Context.INPUT_METHOD_SERVICE);
			// Without a focused view there is no window token to pass, so nothing is hidden.
			if (at.getCurrentFocus() != null) {
				imm.hideSoftInputFromWindow(at.getCurrentFocus().getWindowToken(),
						InputMethodManager.HIDE_NOT_ALWAYS);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public static void hideInput(View v) {
		InputMethodManager imm = (InputMethodManager) v.getContext().getSystemService(
				Context.INPUT_METHOD_SERVICE);
		// 关闭虚拟键盘
		if (imm.isActive()) {
			imm.hideSoftInputFromWindow(v.getApplicationWindowToken(), 0);
		}
	}

	/**
	 * 过滤输入的小数位数
	 * 
	 * @param digits
	 * @return
	 */
	public static InputFilter getNumberDecimal(final int digits) {
		InputFilter lengthfilter = new InputFilter() {
			public CharSequence filter(CharSequence source, int start, int end,
					Spanned dest, int dstart, int dend) {

				// Empty source means a deletion, which is always allowed; returning null accepts
				// the edit unchanged.
				if (!"".equals(source.toString())) {
					String value = dest.toString();
					String[] ss = value.split("\\.");
					// With dest 3. the split gives one part, since trailing empty strings are
					// dropped, so the first decimal digit is never limited; edits before the point
					// are never limited either.
					if (ss.length > 1 && dstart > value.indexOf(".")) {
						// 判定小数的位数是否超过digits位
						int decimalLenght = ss[1].length() + 1;// +1是因为要添加了source
						int diff = decimalLenght - digits;
						if (diff > 0) {
							// Worked example: with digits 2, dest "3.45" and typed "6",
							// decimalLenght is 3 and diff is 1. end - diff equals start, so an
							// empty sequence is returned and the keystroke is rejected. Only
							// insertions after the decimal point are limited.
							return source.subSequence(start, Math.max(start, end - diff));
						}
					}
				}

				return null;

			}
		};
		return lengthfilter;
	}

	/**
	 * 是否为uat环境
	 */
	public static boolean isUAT() {
		return !"www.shop.example".equals("www.shop.example");
	}

	/**
	 * 将Drawable的边界设为其最小宽高
	 */
	public static Drawable getResourceId(Drawable id) {
		Drawable drawable = id;
		// The same Drawable instance is changed and returned; bounds must be set before it is
		// drawn on its own, for example when passed to TextView.setCompoundDrawables.
		drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
		return drawable;
	}
}
