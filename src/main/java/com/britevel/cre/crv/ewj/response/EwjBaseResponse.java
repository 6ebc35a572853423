/*
 * Caches raw response bodies in the ewj_main_page_data table and reads them back, both keyed by
 * request.toString(). saveToDB stores the key, the response text and the current time in
 * milliseconds. getResponseByDB selects main_pages_content for the same key, so a request whose
 * toString() changes between the two calls will never find its cached row. Subclasses inherit this
 * caching unchanged and add the fields that fastjson fills while parsing.
 */
package com.britevel.cre.crv.ewj.response;

import android.content.ContentValues;
import android.database.Cursor;

import com.britevel.cre.crv.lib.db.DownloadDbHelper;
import com.britevel.cre.crv.lib.netmanager.d.BaseRequest;
import com.britevel.cre.crv.lib.netmanager.response.BaseResponse;
import com.britevel.cre.crv.lib.utils.LogUtils;

public class EwjBaseResponse extends BaseResponse {

    private static final long serialVersionUID = -3914107635816979619L;
    public String nextTimeNeedValidateCode;
    public String state;

    public EwjBaseResponse() {
        // Only the no-argument constructor sets debug_data_order; the error-code constructor
        // leaves it at whatever BaseResponse gives it.
        debug_data_order = 0;
    }

    public EwjBaseResponse(int errorCode) {
        _errorCode = errorCode;
    }

    @Override
    public boolean saveToDB(DownloadDbHelper dbHelper, BaseRequest request, String response) {
        // request must be non-null here, because its toString() is used for this log line before
        // any check.
        LogUtils.d("DB request.toString()" + request.toString());
        if (dbHelper != null) {
            ContentValues values = new ContentValues();
            values.put("main_pages_url", request.toString());
            values.put("main_pages_content", response);
            values.put("main_pages_time", System.currentTimeMillis());
            // main_pages_url is passed as the key column, and the same string is what
            // getResponseByDB matches on.
            dbHelper.updateOrInsert("ewj_main_page_data", values, "main_pages_url");
        }
        // Returns false whether or not a row was written, including when dbHelper is null.
        return false;
    }

    @Override
    public String getResponseByDB(DownloadDbHelper dbHelper, BaseRequest request) {
        String response = null;
        Cursor cursor = null;
        try {
            // With a null request no query runs, the cursor stays null and the method returns
            // null.
            if (request != null) {
                cursor = dbHelper.rawQuery("select main_pages_content from ewj_main_page_data where main_pages_url = ?",
                    new String[] { request.toString() });
            }
            if (cursor != null && cursor.getCount() > 0) {
                // If several rows share the key, only the first one returned is read.
                cursor.moveToFirst();
                int index = cursor.getColumnIndex("main_pages_content");
                response = cursor.getString(index);

            }
        } catch (Exception e) {
            // Any exception is printed and swallowed, so callers get null (or the value already
            // read) instead of an error.
            e.printStackTrace();
        } finally {
            // Closing in finally releases the cursor on the success path and the exception path
            // alike.
            if (cursor != null) {
                cursor.close();
            }
        }
        return response;
    }
}
