/*
 * Database contract for responses. Rows are built as ContentValues from a request or bean and
 * saved with saveToDB, optionally with the request JSON. They are read back through getByDB or
 * getResponseByDB, or by cursorToBean, which fills the object from a Cursor.
 */
package com.britevel.cre.crv.lib.response;

import android.content.ContentValues;
import android.database.Cursor;

import com.britevel.cre.crv.lib.bean.BaseBean;
import com.britevel.cre.crv.lib.db.LibDBHelper;
import com.britevel.cre.crv.lib.request.BaseRequest;

import java.util.ArrayList;

public interface ISqlite {
	public boolean saveToDB(LibDBHelper dbHelper, BaseRequest req);

	public ContentValues newContentValues(BaseRequest req);

	public ArrayList<ContentValues> newContentValuesList(BaseRequest req);

	public ContentValues newContentValues(BaseBean bean, BaseRequest req);

	public String getResponseByDB(LibDBHelper dbHelper, BaseRequest req);
	
	public boolean getByDB(LibDBHelper dbHelper, BaseRequest req);

	public boolean saveToDB(LibDBHelper dbHelper, BaseRequest req,
                            String json);
	
	public void cursorToBean(Cursor cur, BaseRequest req);
}
