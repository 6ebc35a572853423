/*
 * Holds the app configuration sent by the server as hex-encoded, 3DES-encrypted JSON in the data
 * key, plus an iv. fastjson calls setData and setIv as it reads each key, and both call parse.
 * parse only runs once both values are non-empty, so whichever setter runs second does the
 * decryption. The decrypted text goes to ConfigCache.updateConfigCaches, and parseStr fills
 * domain, url, the hot patch list, the home promotion and versionBean from the JSONObject that
 * call returns. parseFromCaches runs the same parseStr on an already decrypted cached string.
 */
package com.britevel.cre.crv.ewj.response.init;

import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.fastjson.annotation.JSONField;
import com.britevel.cre.crv.ewj.bean.ApatchBean;
import com.britevel.cre.crv.ewj.bean.HomePromotionBean;
import com.britevel.cre.crv.ewj.bean.VersionBean;
import com.britevel.cre.crv.ewj.response.EwjBaseResponse;
import com.britevel.cre.crv.lib.utils.ConfigCache;
import com.britevel.cre.crv.lib.utils.Des3Util;

import java.io.UnsupportedEncodingException;
import java.util.List;

import m.framework.utils.HEX;

/**
 * 获取配置信息
 * 
 */
public class GetConfigInfoResponse extends EwjBaseResponse {

	
	private static final long serialVersionUID = 4891067797237418729L;
	
	public int addreseLibVer;//地址库版本
	public String version;
	public String url;
	public String domain;
	public String clearCache;
	public String data;
	public String iv;
	/**
	 * Plain config JSON, either decrypted from data or passed in by parseFromCaches.
	 */
	public String jsonString;
	public List<ApatchBean> apatchBeanList;
	public HomePromotionBean homePromotionBean;
	public String share2webUrl;
	/**
	 * The server's state.code, or 400 when decryption fails or yields empty text.
	 */
	public int code;
	public String msg;
	/**取消这一句，json解析配置产生奔溃*/
	public VersionBean versionBean=new VersionBean();
	GetConfigInfoResponse mGetConfigInfoResponse=this;
	
	/**
	 * 设置加密数据并尝试解析
	 * @param data 加密数据
	 */
	@JSONField(name="data")
	public void setData(String data) {
		this.data = data;
		// Nothing is decrypted until iv is also set, so the key order in the JSON does not matter.
		parse();
	}
	
	@JSONField(name="iv")
	public void setIv(String iv) {
		this.iv = iv;
		parse();
	}
	
	public List<ApatchBean> getApatchBeanList() {
		return apatchBeanList;
	}

	public void setApatchBeanList(List<ApatchBean> apatchBeanList) {
		this.apatchBeanList = apatchBeanList;
	}
	/**
	 * 从缓存的json解析
	 * 
	 * 如果不为空再解析，否则使用原来的。
	 * 
	 * @param getConfigInfoResponse
	 * @param data
	 */
	public void parseFromCaches(GetConfigInfoResponse getConfigInfoResponse, String data) {
		// An empty cached string leaves every field as it was; unlike parse, exceptions from
		// parseStr are not caught here.
		if(!TextUtils.isEmpty(data)){
			this.jsonString = data;
            this.mGetConfigInfoResponse = getConfigInfoResponse;
			parseStr();
		}
	}
	
	/**
	 * 解析数据
	 */
	private void parse() {
		if(!TextUtils.isEmpty(iv)&&!TextUtils.isEmpty(data)){
			try {
				String privateKey = "YOUR_DES3_KEY";
				// data is hex text, so it becomes raw cipher bytes first; the key and the iv are
				// passed as UTF-8 bytes.
				byte[] rb = Des3Util.decryptDes3(privateKey.getBytes("UTF-8"), HEX.decodeHexString(data), iv.getBytes("UTF-8"));
				// Decoded with the platform default charset, which is UTF-8 on Android.
				jsonString = new String(rb);
				if(TextUtils.isEmpty(jsonString)){
					code = 400;
				}else{
					parseStr();
				}
			} catch (UnsupportedEncodingException e) {
				code = 400;
				e.printStackTrace();
			} catch (Exception e) {
				// Also catches errors thrown inside parseStr, such as a missing required key, so
				// these end with code 400 too.
				code = 400;
				e.printStackTrace();
			}
		}
	}

    /**
     * 解析
     */
	private void parseStr() {
		
		/**更新配置缓存*/
		JSONObject jsonObject = ConfigCache.updateConfigCaches(jsonString);
		
		// domain must be read before getUrl runs, because getUrl prefixes it to relative URLs.
		domain = jsonObject.getString("domain");
		clearCache = jsonObject.getString("clearCache");
		// Required key: getInteger gives null when it is absent, and unboxing that null into the
		// int throws.
		addreseLibVer = jsonObject.getInteger("addreseLibVer");
		JSONObject state = jsonObject.getJSONObject("state");
		// state is required; a missing code inside it reads as 0.
		code = state.getIntValue("code");
		url = getUrl(state.getString("url"));
		JSONObject hotPatchObject = jsonObject.getJSONObject("hotpatch");
		if (hotPatchObject!=null&&!TextUtils.isEmpty(hotPatchObject.getString("android"))) {
			// The list is replaced only when hotpatch.android is present; otherwise the earlier
			// list stays.
			apatchBeanList=JSON.parseArray(hotPatchObject.getString("android"),ApatchBean.class);
		}
		if(jsonObject.getJSONObject("homePromotion")!=null&&!TextUtils.isEmpty(jsonObject.getJSONObject("homePromotion").toString())){
			homePromotionBean=JSON.parseObject(jsonObject.getJSONObject("homePromotion").toString(),HomePromotionBean.class);
		}
		
		JSONObject latest = jsonObject.getJSONObject("latestVersion");
		if(latest!=null){
			JSONObject version = latest.getJSONObject("android");
			if(version!=null){
				versionBean.appUrl = version.getString("downUrl");
				// versionCode and buildVersion both come from "no"; a missing "no" gives "0".
				versionBean.versionCode = "" + version.getIntValue("no");
				versionBean.buildVersion = "" + version.getIntValue("no");
				versionBean.versionName = version.getString("ver");
				JSONObject force = version.getJSONObject("force");
				// Without a force object, force_maxNo and force_minNo keep their previous values.
				if(force!=null){
					versionBean.force_maxNo = force.getIntValue("maxNo");
					versionBean.force_minNo = force.getIntValue("minNo");
				}
				versionBean.mark = version.getString("features");
				// Turns the literal two characters "/n" into line breaks, so "a/nb" becomes two
				// lines; a missing features key leaves mark null and replace throws.
				versionBean.mark = versionBean.mark.replace("/n", "\n");
			}
		}
	}
	
	/*
	 * 返回地址
	 */
	private String getUrl(String strUrl) {
		if(TextUtils.isEmpty(strUrl)||(!strUrl.startsWith("http://")&&!strUrl.startsWith("https://"))){
			return domain+strUrl;
		}
		return strUrl;
	}

	@Override
	public String toString() {
		// The base return value is dropped; only mBuilder with the label appended is returned.
		super.toString();
		mBuilder.append("versionBean:");
		return mBuilder.toString();
	}
}
