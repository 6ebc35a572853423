/*
 * Keeps a local SQLite cache of four tables (user info, search history, main-page content and
 * cities) on top of the inherited DownloadDbHelper. onCreateExtra and onUpgradeExtra create or
 * drop the tables from the nested table classes, and every query and write method reads the same
 * column constants. Query methods turn cursor rows into beans, close the cursor in finally, and
 * return null when nothing matches or an exception is caught, never an empty list. Write methods
 * call openDatabase before using the inherited database field and call close afterwards.
 * getInstance shares one instance through the inherited instance field.
 */
package com.britevel.cre.crv.ewj.database;

import android.app.Application;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import com.alipay.mobilesecuritysdk.deviceID.LOG;
import com.britevel.cre.crv.ewj.bean.CityInfoBean;
import com.britevel.cre.crv.ewj.bean.SearchBean;
import com.britevel.cre.crv.ewj.bean.UserBean;
import com.britevel.cre.crv.lib.db.DownloadDbHelper;

import java.util.ArrayList;
import java.util.List;

public class CacheDatabase extends DownloadDbHelper {

	/**
	 * Creates the shared instance on the first call only; synchronized so two threads arriving
	 * together cannot each build one. Later calls return the stored instance whatever Application
	 * is passed.
	 */
	public static synchronized DownloadDbHelper getInstance(Application application) {
		if (instance == null) {
			instance = new CacheDatabase(application);
		}
		return instance;
	}

	public CacheDatabase(Application application) {
		super(application); 
	}

	@Override
	protected void onCreateExtra(SQLiteDatabase db) {
		// Runs the four create statements; they use plain "create table", so running this while
		// the tables already exist makes SQLite throw.
		db.execSQL(UserTable.newCreateTableString());
		db.execSQL(SearchHistoryTable.newCreateTableString());
		db.execSQL(MainPageTable.newCreateTableString());
		db.execSQL(CityTable.newCreateTableString());
	}

	@Override
	protected void onUpgradeExtra(SQLiteDatabase db) {
		// Each drop uses IF EXISTS, so a missing table does not fail the upgrade; this method
		// recreates nothing and migrates no rows.
		db.execSQL(UserTable.newDeleteTableString());
		db.execSQL(SearchHistoryTable.newDeleteTableString());
		db.execSQL(MainPageTable.newDeleteTableString());
		db.execSQL(CityTable.newDeleteTableString());
	}
	
	/** 存放url和内容缓存 */
	public static class MainPageTable {
		public static final String MAIN_PAGE_TABLE_NAME = "ewj_main_page_data";
		public static final String ID = "_id";

		public static final String MAIN_PAGES_URL = "main_pages_url";
		public static final String MAIN_PAGES_CONTENT = "main_pages_content";
		public static final String MAIN_PAGES_TIME = "main_pages_time";

		/**
		 * Joins the constants into one statement, e.g. "create table ewj_main_page_data (_id
		 * integer primary key autoincrement,main_pages_url varchar,main_pages_content
		 * text,main_pages_time varchar)"; content is text while the other columns are varchar.
		 */
		public static String newCreateTableString() {
			StringBuffer buf = new StringBuffer(512);
			buf.append("create table ").append(MAIN_PAGE_TABLE_NAME).append(" (")
					.append(ID).append(" ").append("integer primary key autoincrement").append(",")
					.append(MAIN_PAGES_URL).append(" ").append("varchar").append(",")
					.append(MAIN_PAGES_CONTENT).append(" ").append("text").append(",")
					.append(MAIN_PAGES_TIME).append(" ").append("varchar").append(")");
			return buf.toString();
		}

		public static String newDeleteTableString() {
			StringBuffer buf = new StringBuffer(64);
			buf.append("DROP TABLE IF EXISTS ").append(MAIN_PAGE_TABLE_NAME);
			return buf.toString();
		}
	}
	
	
	/** 历史搜索存放 */
	public static class SearchHistoryTable {
		public static final String SEARCH_HISTORY_TABLE_NAME = "search_history";
		public static final String ID = "_id";

		public static final String SEARCK_KEY = "searck_key";
		public static final String SEARCK_TYPE = "searck_type";
		public static final String SEARCK_TIME = "search_time";

		/**
		 * search_time is stored as varchar, so the "desc" ordering used by querySearchHistory
		 * compares text. Times sort newest-first only if their text order matches their time
		 * order.
		 */
		public static String newCreateTableString() {
			StringBuffer buf = new StringBuffer(512);
			buf.append("create table ").append(SEARCH_HISTORY_TABLE_NAME).append(" (")
					.append(ID).append(" ").append("integer primary key autoincrement").append(",")
					.append(SEARCK_KEY).append(" ").append("varchar").append(",")
					.append(SEARCK_TYPE).append(" ").append("varchar").append(",")
					.append(SEARCK_TIME).append(" ").append("varchar").append(")");
			return buf.toString();
		}

		public static String newDeleteTableString() {
			StringBuffer buf = new StringBuffer(64);
			buf.append("DROP TABLE IF EXISTS ").append(SEARCH_HISTORY_TABLE_NAME);
			return buf.toString();
		}
	}
	
	/** 城市数据存放表 */
	public static class CityTable {
		public static final String CITY_TABLE_NAME = "ewj_citys_data";
		public static final String ID = "_id";

		public static final String CITY_ID = "city_id";
		/**
		 * The column name is camel case ("parentId"), unlike its neighbours, so queries should use
		 * the constant rather than retype the name.
		 */
		public static final String PARENT_ID = "parentId";
		public static final String TYPE = "type";
		public static final String CITY_NAME = "name";
		public static final String PIN_NAME = "pin_name";
		public static final String POS = "pos";

		/**
		 * Every city column, ids included, is varchar, so lookups compare text:
		 * queryCityByCityId("10") matches only a stored "10".
		 */
		public static String newCreateTableString() {
			StringBuffer buf = new StringBuffer(512);
			buf.append("create table ").append(CITY_TABLE_NAME).append(" (")
					.append(ID).append(" ").append("integer primary key autoincrement").append(",")
					.append(CITY_ID).append(" ").append("varchar").append(",")
					.append(PARENT_ID).append(" ").append("varchar").append(",")
					.append(TYPE).append(" ").append("varchar").append(",")
					.append(CITY_NAME).append(" ").append("varchar").append(",")
					.append(PIN_NAME).append(" ").append("varchar").append(",")
					.append(POS).append(" ").append("varchar").append(")");
			return buf.toString();
		}

		public static String newDeleteTableString() {
			StringBuffer buf = new StringBuffer(64);
			buf.append("DROP TABLE IF EXISTS ").append(CITY_TABLE_NAME);
			return buf.toString();
		}
	}
	
	/** 登录用户信息记录 */
	public static class UserTable {
		public static final String USER_TABLE_NAME = "user_info";
		public static final String ID = "_id";

		public static final String USERNAME = "username";
		public static final String PASSWORD = "password";
		public static final String PHONENUM = "phoneNum";
		public static final String EMAIL = "email";
		public static final String STATUS = "status";
		/**
		 * The constant is named CARDID but maps to the column "cartID"; use the constant in SQL.
		 */
		public static final String CARDID = "cartID";
		public static final String DEVICEID = "deviceId";

		public static String newCreateTableString() {
			StringBuffer buf = new StringBuffer(512);
			buf.append("create table ").append(USER_TABLE_NAME).append(" (")
					.append(ID).append(" ").append("integer primary key autoincrement").append(",")
					.append(USERNAME).append(" ").append("varchar").append(",")
					.append(PASSWORD).append(" ").append("varchar").append(",")
					.append(PHONENUM).append(" ").append("varchar").append(",")
					.append(EMAIL).append(" ").append("varchar").append(",")
					.append(STATUS).append(" ").append("varchar").append(",")
					.append(CARDID).append(" ").append("varchar").append(",")
					.append(DEVICEID).append(" ").append("varchar").append(")");
			return buf.toString();
		}

		public static String newDeleteTableString() {
			StringBuffer buf = new StringBuffer(64);
			buf.append("DROP TABLE IF EXISTS ").append(USER_TABLE_NAME);
			return buf.toString();
		}
	}
	
	
	
	/** 清空数据库 */
	public void clearTableData(){
		// Empties the city, search-history and main-page tables but leaves user_info alone. There
		// is no try block, so a failing delete throws out of here before close runs.
		openDatabase();
		database.execSQL("delete from " + CityTable.CITY_TABLE_NAME);
		database.execSQL("delete from " + SearchHistoryTable.SEARCH_HISTORY_TABLE_NAME);
		database.execSQL("delete from " + MainPageTable.MAIN_PAGE_TABLE_NAME);
		close();
	}
	
	/** 查询当前登录用户信息 */
	public List<UserBean> queryUser() {
		Cursor cursor = null;
		try {
			// queryAll is inherited; its cursor is checked for null before use.
			cursor = queryAll(UserTable.USER_TABLE_NAME);
			if(cursor != null && cursor.getCount() > 0) {
				List<UserBean> list = new ArrayList<UserBean>();
				// The do-while reads the first row without testing it, which is safe only because
				// getCount() > 0 was checked; the loop ends when moveToNext returns false.
				cursor.moveToFirst();
				do {
					// Each row becomes one UserBean; the fifth constructor argument is always an
					// empty string, not a table column.
					list.add(new UserBean(cursor.getInt(cursor.getColumnIndexOrThrow(UserTable.USERNAME)),
						  cursor.getString(cursor.getColumnIndexOrThrow(UserTable.PASSWORD)),
						  cursor.getString(cursor.getColumnIndexOrThrow(UserTable.PHONENUM)),
						  cursor.getString(cursor.getColumnIndexOrThrow(UserTable.EMAIL)),
						  "",
						  cursor.getInt(cursor.getColumnIndexOrThrow(UserTable.STATUS)),
						  cursor.getString(cursor.getColumnIndexOrThrow(UserTable.CARDID)),
						  cursor.getString(cursor.getColumnIndexOrThrow(UserTable.DEVICEID))));
				} while (cursor.moveToNext());
				return list;
			}
		} catch (Exception e) {
			// The exception is printed and swallowed, so callers get the same null as for an empty
			// table.
			e.printStackTrace();
		} finally {
			if(cursor != null) {
				cursor.close();
				cursor = null;
			}
		}
		return null;
	}
	
	/** 查询历史搜索记录 */
	public List<SearchBean> querySearchHistory() {
		Cursor cursor = null;
		try {
			// Orders by search_time descending; the searck_type column is never read into the
			// bean.
			cursor = queryAll(SearchHistoryTable.SEARCH_HISTORY_TABLE_NAME, SearchHistoryTable.SEARCK_TIME + " desc ");
			if(cursor != null && cursor.getCount() > 0) {
				List<SearchBean> list = new ArrayList<SearchBean>();
				cursor.moveToFirst();
				do {
					list.add(new SearchBean(cursor.getInt(cursor.getColumnIndexOrThrow(SearchHistoryTable.ID)),
						  cursor.getString(cursor.getColumnIndexOrThrow(SearchHistoryTable.SEARCK_KEY)),
						  cursor.getString(cursor.getColumnIndexOrThrow(SearchHistoryTable.SEARCK_TIME))));
				} while (cursor.moveToNext());
				return list;
			}
		} catch (Exception e) {
		} finally {
			if(cursor != null) {
				cursor.close();
				cursor = null;
			}
		}
		return null;
	}
	

	
	/** 查询历史搜索记录 */
	public List<SearchBean> querySearchHistory(String key, String value) {
		Cursor cursor = null;
		try {
			// key and value go unchanged to the inherited queryAndAll, with the same newest-first
			// ordering as the no-argument overload.
			cursor = queryAndAll(SearchHistoryTable.SEARCH_HISTORY_TABLE_NAME, key, value, SearchHistoryTable.SEARCK_TIME + " desc ");
			if(cursor != null && cursor.getCount() > 0) {
				List<SearchBean> list = new ArrayList<SearchBean>();
				cursor.moveToFirst();
				do {
					list.add(new SearchBean(cursor.getInt(cursor.getColumnIndexOrThrow(SearchHistoryTable.ID)),
						  cursor.getString(cursor.getColumnIndexOrThrow(SearchHistoryTable.SEARCK_KEY)),
						  cursor.getString(cursor.getColumnIndexOrThrow(SearchHistoryTable.SEARCK_TIME))));
				} while (cursor.moveToNext());
				return list;
			}
		} catch (Exception e) {
		} finally {
			if(cursor != null) {
				cursor.close();
				cursor = null;
			}
		}
		return null;
	}
	
	/**
	 * 根据条件查询城市列表,[名称]/拼音或者 [编号/拼音]
	 * @param name
	 * @param value
	 * @param orderBy
	 */
	public List<CityInfoBean> queryCityByCondition(String name, String value, String orderBy){
		Cursor cursor = null;
		try {
			// orderBy is passed through unchanged; callers choose the sort column.
			cursor = queryAndAll(CityTable.CITY_TABLE_NAME, name, value, orderBy);
			if(cursor != null && cursor.getCount() > 0) {
				List<CityInfoBean> list = new ArrayList<CityInfoBean>();
				cursor.moveToFirst();
				do {
					// The CityInfoBean constructor takes id, parentId, name, pinyin name, type,
					// which is a different order from the insert columns (id, parent, type, name,
					// pinyin, pos); pos is not read back.
					list.add(new CityInfoBean(cursor.getString(cursor.getColumnIndexOrThrow(CityTable.CITY_ID)),
						  cursor.getString(cursor.getColumnIndexOrThrow(CityTable.PARENT_ID)),
						  cursor.getString(cursor.getColumnIndexOrThrow(CityTable.CITY_NAME)),
						  cursor.getString(cursor.getColumnIndexOrThrow(CityTable.PIN_NAME)),
						  cursor.getString(cursor.getColumnIndexOrThrow(CityTable.TYPE))));
				} while (cursor.moveToNext());
				return list;
			}
		} catch (Exception e) {
		} finally {
			if(cursor != null) {
				cursor.close();
				cursor = null;
			}
		}
		return null;
	}
	
	/**
	 * 根据上级编号和城市名称前缀查询城市
	 * @param parentId
	 * @param name
	 */
	public CityInfoBean queryCityByCityName(String parentId, String name){
		// This method queries the database field directly rather than through an inherited helper,
		// so it opens the database itself first.
		openDatabase();
		Cursor cursor = null;
		try {
			// parentId must match exactly, while name is matched as a prefix: name "Guang" binds
			// "Guang%". A % or _ inside name also acts as a wildcard. Only the first matching row
			// is returned.
			cursor = database.query(CityTable.CITY_TABLE_NAME, null,
					CityTable.PARENT_ID+"=?"+" and  "+CityTable.CITY_NAME+" like ?", new String[]{parentId, name+"%"}, null, null, null);
			if(cursor != null && cursor.getCount() > 0) {
				cursor.moveToFirst();
				close();
				return new CityInfoBean(cursor.getString(cursor.getColumnIndexOrThrow(CityTable.CITY_ID)),
					  cursor.getString(cursor.getColumnIndexOrThrow(CityTable.PARENT_ID)),
					  cursor.getString(cursor.getColumnIndexOrThrow(CityTable.CITY_NAME)),
					  cursor.getString(cursor.getColumnIndexOrThrow(CityTable.PIN_NAME)),
					  cursor.getString(cursor.getColumnIndexOrThrow(CityTable.TYPE)));
			}
		} catch (Exception e) {
			close();
		} finally {
			if(cursor != null) {
				cursor.close();
				cursor = null;
			}
			close();
		}
		return null;
	}
	
	/**
	 * 根据城市编号查询城市
	 * @param id
	 */
	public CityInfoBean queryCityByCityId(String id){
		Cursor cursor = null;
		try {
			// Matches city_id exactly with an empty orderBy, so when several rows share an id, the
			// one returned depends on SQLite's scan order.
			cursor = queryAndAll(CityTable.CITY_TABLE_NAME, CityTable.CITY_ID, id, "");
			if(cursor != null && cursor.getCount() > 0) {
				cursor.moveToFirst();
				return new CityInfoBean(cursor.getString(cursor.getColumnIndexOrThrow(CityTable.CITY_ID)),
					  cursor.getString(cursor.getColumnIndexOrThrow(CityTable.PARENT_ID)),
					  cursor.getString(cursor.getColumnIndexOrThrow(CityTable.CITY_NAME)),
					  cursor.getString(cursor.getColumnIndexOrThrow(CityTable.PIN_NAME)),
					  cursor.getString(cursor.getColumnIndexOrThrow(CityTable.TYPE)));
			}
		} catch (Exception e) {
		} finally {
			if(cursor != null) {
				cursor.close();
				cursor = null;
			}
		}
		return null;
	}
	
	/**
	 * 模糊查询,返回城市编号、上级编号和名称
	 * @param cloumn
	 * @param key
	 */
	public List<CityInfoBean> queryCityLike(String cloumn, String key){
		Cursor cursor = null;
		try {
			// The projection holds only city_id, parentId and name, so pin_name and type are not
			// in the cursor. That is why the bean gets "" for them: getColumnIndexOrThrow on
			// either would throw.
			cursor = queryLike(CityTable.CITY_TABLE_NAME, new String[]{CityTable.CITY_ID,CityTable.PARENT_ID,CityTable.CITY_NAME}, cloumn, key);
			if(cursor != null && cursor.getCount() > 0) {
				List<CityInfoBean> list = new ArrayList<CityInfoBean>();
				cursor.moveToFirst();
				do {
					list.add(new CityInfoBean(cursor.getString(cursor.getColumnIndexOrThrow(CityTable.CITY_ID)),
						  cursor.getString(cursor.getColumnIndexOrThrow(CityTable.PARENT_ID)),
						  cursor.getString(cursor.getColumnIndexOrThrow(CityTable.CITY_NAME)),
						  "",
						  ""));
				} while (cursor.moveToNext());
				return list;
			}
		} catch (Exception e) {
			// Prints the stack text from LOG.getStackString to standard output, then falls through
			// to return null.
			System.out.println(LOG.getStackString(e));
		} finally {
			if(cursor != null) {
				cursor.close();
				cursor = null;
			}
		}
		return null;
	}
	/**
	 * 清空城市数据表
	 */
	public void clearCityData(){
		// Only SQLException is caught and printed; other runtime exceptions propagate.
		try {
			openDatabase();
			database.execSQL("delete from " + CityTable.CITY_TABLE_NAME);
			close();
		} catch (SQLException e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * 插入全部城市数据数据
	 * @param list
	 */
	public void insertCities(List<CityInfoBean> list) {
		try {
			openDatabase();
			// Deleting first makes the table hold exactly the given list. The delete runs before
			// the transaction begins, so it stays in effect even if the inserts later roll back,
			// leaving the table empty.
			database.execSQL("delete from " + CityTable.CITY_TABLE_NAME);
			// Compiled once and rebound for each row. Placeholders 1 to 6 map in order to city_id,
			// parentId, type, name, pin_name, pos, which the bind calls below must follow.
			SQLiteStatement stat = database.compileStatement("insert into " + CityTable.CITY_TABLE_NAME+"("+
					CityTable.CITY_ID+","+CityTable.PARENT_ID+","+CityTable.TYPE+","+CityTable.CITY_NAME+","+CityTable.PIN_NAME+","+CityTable.POS+
					") values(?,?,?,?,?,?)");
			// Wrapping every insert in one transaction makes them commit together.
			database.beginTransaction();
			try {
			for(CityInfoBean bean : list) {
				// Null fields are stored as "" because SQLiteStatement.bindString rejects null; a
				// bean with a null pos, for example, gets an empty pos column.
				stat.bindString(1, bean.id == null ? "" : bean.id);
				stat.bindString(2, bean.parentId == null ? "" : bean.parentId);
				stat.bindString(3, bean.type == null ? "" : bean.type);
				stat.bindString(4, bean.name == null ? "" : bean.name);
				stat.bindString(5, bean.pyName == null ? "" : bean.pyName);
				stat.bindString(6, bean.pos == null ? "" : bean.pos);
				stat.executeInsert();
			}
			database.setTransactionSuccessful();
			} finally {
				// endTransaction commits only if setTransactionSuccessful was reached. An
				// exception from any executeInsert skips that call and rolls back every inserted
				// row, and the statement is closed either way.
				database.endTransaction();
				stat.close();
			}
			close();
		} catch (SQLException e) {
			// On an SQL failure the database is closed before the trace is printed; the exception
			// is not rethrown.
			close();
			e.printStackTrace();
		}
	}
	
}
