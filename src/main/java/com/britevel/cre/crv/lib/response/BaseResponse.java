/*
 * Base class for server responses. parse hands a non-empty JSON string to JsonParser, which fills
 * this object with the results. The ISqlite methods for saving to and reading from a database are
 * defaults that return null or false, for subclasses to override. The fields carry the server
 * error code, message, raw text and HTTP code, and getByDB and cursorToBean mark the object as
 * read from the database.
 */
package com.britevel.cre.crv.lib.response;

import android.content.ContentValues;
import android.database.Cursor;
import android.text.TextUtils;

import com.britevel.cre.crv.lib.bean.BaseBean;
import com.britevel.cre.crv.lib.db.LibDBHelper;
import com.britevel.cre.crv.lib.exception.ParseException;
import com.britevel.cre.crv.lib.parse.JsonParser;
import com.britevel.cre.crv.lib.request.BaseRequest;
import com.britevel.cre.crv.lib.utils.StringUtils;

import java.io.InputStream;
import java.util.ArrayList;

public class BaseResponse implements IResponse, ISqlite {

	public static final boolean DEBUG = false;

	private static final long serialVersionUID = 6688782956294038971L;

	/**
	 * 成功标志
	 */
	public static final String OK = "ok";

	/**
	 * 与服务器返回错误码一致，此处为常用值定义
	 */
	public int _errorCode = 0;

	/**
	 * 错误信息
	 */
	public String errorMessage = "";

	/**
	 * 原始数据
	 */
	public String result = "";
	
	/**
	 * 原始数据
	 */
	public String rawResult = "";
	
	
	/**
	 * HTTP 返回码
	 */
	
	public int responseCode = 404;

	/**
	 * 是否返回的是json串
	 */
	protected transient boolean isResponseJson = true;

	public InputStream inputStream;

	public boolean isSaveDB = true;

	protected transient boolean isFromDB;
	
	
	protected StringBuilder mBuilder;

	public transient int debug_data_order;

	public BaseResponse() {
		debug_data_order = 0;
	}

	public BaseResponse(int code) {
		_errorCode = code;
	}

	/**
	 * Returns null for empty input as StringUtils.isEmpty judges it. It also returns null when
	 * JsonParser throws, because the exception is caught and printed here, so callers check for
	 * null rather than catching ParseException.
	 */
	public IResponse parse(String json) throws ParseException {
		try {
			if (StringUtils.isEmpty(json)) {
				return null;
			}
			return JsonParser.parse(json, this);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return null;
	}

	public ArrayList<ContentValues> newContentValuesList(BaseRequest req) {
		return null;
	}

	public ContentValues newContentValues(BaseRequest req) {
		return null;
	}

	public ContentValues newContentValues(BaseBean bean, BaseRequest req) {
		return null;
	}

	public boolean getByDB(LibDBHelper dbHelper, BaseRequest req) {
		// Sets isFromDB before returning false, so even this default leaves the object marked as
		// read from the database.
		isFromDB = true;
		return false;
	}

	public void cursorToBean(Cursor cur, BaseRequest req) {
		isFromDB = true;
	}

	public boolean saveToDB(LibDBHelper dbHelper, BaseRequest req) {
		return false;
	}

	public boolean saveToDB(LibDBHelper dbHelper, BaseRequest req,
                            String requestJson) {
		return false;
	}

	public String getResponseByDB(LibDBHelper dbHelper, BaseRequest req) {
		return null;
	}

	public boolean isFromDB() {
		return isFromDB;
	}
	
	public static BaseResponse getResponse(String apiUrl) {
		// Trims the URL to the part before its first dot and drops one leading slash, so
		// "/user/login.json" becomes "user/login"; this default still returns null.
		if (!TextUtils.isEmpty(apiUrl)) {
			int pointIndex = apiUrl.indexOf(".");
			if (pointIndex != -1) {
				apiUrl = apiUrl.substring(0, pointIndex);
			}
			// 去掉"/"
			if (apiUrl.startsWith("/")) {
				apiUrl = apiUrl.substring(1);
			}
		}
		return null;
	}
	public static String getName(BaseResponse response) {
		return null;
	}
	
	public String toString() {
		mBuilder = new StringBuilder();
		return mBuilder.toString();
	}
}
