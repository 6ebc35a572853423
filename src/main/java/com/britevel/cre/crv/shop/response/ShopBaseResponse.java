/*
 * Caches reply bodies in ewj_shop_main_page_data, keyed by request.toString(). saveToDB stores the
 * content and the current time through updateOrInsert on main_pages_url. getResponseByDB reads the
 * content back for the same key.
 */
package com.britevel.cre.crv.shop.response;

import android.content.ContentValues;
import android.database.Cursor;

import com.britevel.cre.crv.lib.db.DownloadDbHelper;
import com.britevel.cre.crv.lib.netmanager.d.BaseRequest;
import com.britevel.cre.crv.lib.netmanager.response.BaseResponse;
import com.britevel.cre.crv.lib.utils.LogUtils;

public class ShopBaseResponse extends BaseResponse {
	private static final long serialVersionUID = 8479296865503443508L;

	public ShopBaseResponse() {

	}

	public ShopBaseResponse(int result) {
		_errorCode = result;
	}
	@Override
	public String getResponseByDB(DownloadDbHelper db, BaseRequest request) {
		// Stays null when the request is null, when no row matches, or when the query throws;
		// exceptions are printed and swallowed.
		String content = null;
		Cursor cursor =null;
		try {
			if (request != null) {
			String sql = "select main_pages_content from ewj_shop_main_page_data where main_pages_url = ?";
			cursor = db.rawQuery(sql,
			new String[] { request.toString() });
			}
			if (cursor != null&& cursor.getCount() > 0) {
				// Only the first matching row is read.
				cursor.moveToFirst();
				int columnIndex = cursor.getColumnIndex("main_pages_content");
				content = cursor.getString(columnIndex);
			} 
		} catch (Exception e) {
			e.printStackTrace();
		}finally{
			if(cursor != null){
				cursor.close();
			}
		}
		return content;
	}

	@Override
	public boolean saveToDB(DownloadDbHelper db, BaseRequest request,
			String content) {
		LogUtils.d("DB request.toString()" + request.toString());
		if (db != null) {
			ContentValues values = new ContentValues();
			values.put("main_pages_url", request.toString());
			values.put("main_pages_content", content);
			values.put("main_pages_time", System.currentTimeMillis());
			db.updateOrInsert("ewj_shop_main_page_data", values,
					"main_pages_url");
		}
		// Returns false whether or not a row was written.
		return false;
	}
}
