/*
 * Base for the app's requests: each constructor draws a fresh random iv from
 * CryptoUtils.randomIv(8) and adds a User-Agent header with the app version and shop IDs before
 * the subclass adds its own parameters. Subclasses may call buildEncryptParams to send a payload
 * encrypted with the cached APPKEY and hex-encoded, together with the appId and the iv used.
 */
package com.britevel.cre.crv.ewj.request;

import com.britevel.cre.crv.ewj.application.EwjApplication;
import com.britevel.cre.crv.ewj.constants.AppConfig;
import com.britevel.cre.crv.ewj.utils.hex.HexEncoder;
import com.britevel.cre.crv.lib.common.Enums;
import com.britevel.cre.crv.lib.netmanager.d.BaseRequest;
import com.britevel.cre.crv.lib.utils.BaseUtils;
import com.britevel.cre.crv.lib.utils.CryptoUtils;
import com.britevel.cre.crv.lib.utils.LogUtils;

import java.io.UnsupportedEncodingException;

public abstract class EwjBaseRequest extends BaseRequest implements IEwjRequest {

	public static final String TAG = "EwjBaseRequest";
	private static final long serialVersionUID = -2791595982643713626L;

	public String code = null;
	public String iv = null;

	public EwjBaseRequest() {
		super();
		// The iv is drawn once per request object, so the value used to encrypt is the same one
		// later sent as the "iv" parameter.
		iv = CryptoUtils.randomIv(8);
		addShopIdForHeader();
	}

	/**
	 * If the cached APPKEY is null or encryption throws, the exception is printed and none of
	 * appId, code or iv are added, so the request goes out without them.
	 */
	protected void buildEncryptParams(String code) {
		LogUtils.d(TAG, " request params code after changed to json : "+code);
		try {
			byte[] result = CryptoUtils.encryptDes3(
					EwjApplication.mConfigCaches.get(
							Enums.RequestMethod.APPKEY.value).getBytes("UTF-8"),
					code.getBytes("UTF-8"),
					iv.getBytes("UTF-8"));
			addParam("appId",EwjApplication.mConfigCaches.get(Enums.RequestMethod.APPID.value));

			addParam("code", HexEncoder.encodeHexString(result));

			LogUtils.d(TAG, " after  encodeHexString : "+ HexEncoder.encodeHexString(result));
			addParam("iv", iv);
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		} catch (NoSuchMethodException e) {
			e.printStackTrace();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * 设置带门店ID的 User-Agent 请求头
	 */
	public void addShopIdForHeader() {
		// An unset http.agent property becomes an empty string, so the header never starts with
		// the text "null".
		String oldUserAgent = System.getProperty("http.agent");
		if (oldUserAgent == null) {
			oldUserAgent = "";
		}
		String newAgent = oldUserAgent + "/ewjApp PlatForm/android Version/"
				+ BaseUtils.getVersionName(EwjApplication.getInstance().getApplicationContext())
				+ " " + "NetType" + "/";
		// A missing OLE_SHOP_ID cache entry is concatenated as the text "null"; each shop ID is
		// followed by "/".
		addHttpHeader( "User-Agent", newAgent + " wjsShopId/"+ AppConfig.currentCity + " oleShopId/"
		+ EwjApplication.mConfigCaches.get(Enums.RequestMethod.OLE_SHOP_ID.value) + "/");
	}
	
	
	
}
