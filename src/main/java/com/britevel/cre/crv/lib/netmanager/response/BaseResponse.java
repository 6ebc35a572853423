/*
 * Response base for the OkHttp network layer. parse fills this object from a JSON string through
 * JsonParser and returns the parsed result. The database cache hooks return false and null unless
 * a subclass overrides them.
 */
package com.britevel.cre.crv.lib.netmanager.response;

import com.britevel.cre.crv.lib.db.DownloadDbHelper;
import com.britevel.cre.crv.lib.netmanager.c.JsonParser;
import com.britevel.cre.crv.lib.netmanager.d.BaseRequest;
import com.britevel.cre.crv.lib.utils.StringUtils;

/**
 * okhttp 网络层(HttpTask)的响应基类。字段与解析沿用 lib.response.BaseResponse，
 * 缓存接口改用 DownloadDbHelper 与 netmanager 的 BaseRequest。
 */
public class BaseResponse extends com.britevel.cre.crv.lib.response.BaseResponse implements IResponse {

	private static final long serialVersionUID = -2206313815536325472L;

	/**
	 * 服务器返回码
	 */
	public int code;

	/**
	 * 响应头 Set-Cookie 中的 isid
	 */
	public String cookie;

	/**
	 * 服务器返回的提示信息
	 */
	public String msg;

	public BaseResponse() {
	}

	/**
	 * Passes the code to the parent constructor and also stores it in this class's own code field.
	 */
	public BaseResponse(int code) {
		super(code);
		this.code = code;
	}

	/**
	 * 空串或解析失败时返回 null
	 */
	@Override
	public IResponse parse(String json) {
		try {
			if (StringUtils.isEmpty(json)) {
				return null;
			}
			// Any exception during parsing is printed and swallowed, so callers get null for
			// malformed input as well as for empty input.
			return JsonParser.parse(json, this);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return null;
	}

	public boolean saveToDB(DownloadDbHelper dbHelper, BaseRequest req, String requestJson) {
		return false;
	}

	public String getResponseByDB(DownloadDbHelper dbHelper, BaseRequest req) {
		return null;
	}
}
