/*
 * Keeps a local SQLite cache of user records, search history, home-page data and city lists, built
 * on LibDBHelper, whose open/close and query helpers the instance methods use. The four nested
 * classes hold column names and build the CREATE and DROP text that createTables and deleteTables
 * run. Readers get a cursor from a parent query helper, walk it row by row into beans, and return
 * null rather than an empty list when nothing matches or an error is caught. The clearing and
 * insert methods call open() before touching db and close() after.
 */
package com.britevel.cre.crv.ewj.db;

import android.app.Application;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import com.alipay.mobilesecuritysdk.deviceID.LOG;
import com.britevel.cre.crv.ewj.bean.CityInfoBean;
import com.britevel.cre.crv.ewj.bean.SearchBean;
import com.britevel.cre.crv.ewj.bean.UserBean;
import com.britevel.cre.crv.lib.db.LibDBHelper;

import java.util.ArrayList;
import java.util.List;

public class EwjDBHelper extends LibDBHelper {

	/**
	 * Table names; each nested class below builds its CREATE and DROP text from one of these, and
	 * the query and clear methods use them directly.
	 */
	public static final String DB_USER = "user_info";
	public static final String DB_SEARCH_HISTORY = "search_history";
	/**
	 * 主页
	 */
	public static final String DB_MAIN_PAGE = "ewj_main_page_data";
	/**
	 * 城市
	 */
	public static final String DB_CITYS = "ewj_citys_data";

	public EwjDBHelper(Application app) {
		super(app);
	}

	/**
	 * Lazily creates the shared instance kept in the parent's sDB field; synchronized so two
	 * threads calling at once cannot both see null and build two helpers. The app argument matters
	 * only on the first call; later calls return the existing instance.
	 */
	public static synchronized LibDBHelper getInstance(Application app) {
		if (sDB == null) {
			sDB = new EwjDBHelper(app);
		}
		return sDB;
	}

	@Override
	protected void createTables(SQLiteDatabase db) {
		// None of the four CREATE statements uses IF NOT EXISTS, so each table must not exist yet
		// when this runs.
		String uesr = UserInfo.newCreateTableString();//用户信息
		String user = SearchHistory.newCreateTableString();//搜索历史
		String main = MainPages.newCreateTableString();//主页数据
		String city = CityDatas.newCreateTableString();//城市数据
		db.execSQL(uesr);
		db.execSQL(user);
		db.execSQL(main);
		db.execSQL(city);
	}

	@Override
	protected void deleteTables(SQLiteDatabase db) {
		// Each DROP carries IF EXISTS, so this succeeds even when some tables were never created.
		String uesr = UserInfo.newDeleteTableString();//用户信息
		String user = SearchHistory.newDeleteTableString();//搜索历史
		String main = MainPages.newDeleteTableString();//主页数据
		String city = CityDatas.newDeleteTableString();//城市数据
		db.execSQL(uesr);
		db.execSQL(user);
		db.execSQL(main);
		db.execSQL(city);
	}
	/**
	 * 清空数据表中的数据
	 */
	public void clearTableData(){
		// Empties the cached city, search and home-page rows while leaving user_info and all table
		// definitions in place.
		open();
		db.execSQL("delete from " + DB_CITYS);
		db.execSQL("delete from " + DB_SEARCH_HISTORY);
		db.execSQL("delete from " + DB_MAIN_PAGE);
		close();
	}

	public void clearCityData(){
		// An SQLException from open or the delete is caught and printed rather than passed to the
		// caller.
		try {
			open();
			db.execSQL("delete from " + DB_CITYS);
			close();
		}catch(SQLException e){
			e.printStackTrace();
		}
	}
	/**************************************************************************************************
	 *******************************             用户信息                           **********************
	 **************************************************************************************************/

	public List<UserBean> queryUser() {
		Cursor c = null;
		try {

			// Reads every user_info row; returns null both when the table is empty and when any
			// read throws, so callers cannot tell the two apart.
			c = queryAll(DB_USER);
			if (c != null && c.getCount() > 0) {
				List<UserBean> users = new ArrayList<UserBean>();
				c.moveToFirst();
				do {
					// The fifth argument is an empty string because user_info has no headUrl
					// column to read; the other arguments follow the table's columns in order.
					UserBean user = new UserBean(
							c.getInt(c.getColumnIndexOrThrow(UserInfo.USER_NAME)),
							c.getString(c.getColumnIndexOrThrow(UserInfo.PASSWORD)),
							c.getString(c.getColumnIndexOrThrow(UserInfo.PHONENUM)),
							c.getString(c.getColumnIndexOrThrow(UserInfo.EMAIL)),
							"",
							c.getInt(c.getColumnIndexOrThrow(UserInfo.STATUS)),
							c.getString(c.getColumnIndexOrThrow(UserInfo.CARTID)),
							c.getString(c.getColumnIndexOrThrow(UserInfo.DEVICEID)));
					users.add(user);
				}
				while (c.moveToNext());
				return users;
			}
		}
		catch (Exception e) {
			e.printStackTrace();
		}
		finally {
			// Closing in finally frees the cursor on every path, including the early return of the
			// list.
			if (c != null)
				c.close();
		}
		return null;
	}

	/**************************************************************************************************
	 *******************************             城市信息                           **********************
	 **************************************************************************************************/

	/**
	 * 查询城市信息
	 */
	public List<CityInfoBean> queryCityByCondition(String columns, String selection, String orderBy) {
		Cursor c = null;
		try {
			// Passes columns, selection and orderBy unchanged to the parent's queryAndAll on the
			// city table; bean arguments come in the order id, parent id, name, pinyin name, type,
			// which differs from the table's column order.
			c = queryAndAll(DB_CITYS,columns,selection,orderBy);
			if (c != null && c.getCount() > 0) {
				List<CityInfoBean> beans = new ArrayList<>();
				c.moveToFirst();
				do {
					CityInfoBean bean = new CityInfoBean(
							c.getString(c.getColumnIndexOrThrow(CityDatas.CITY_ID)),
							c.getString(c.getColumnIndexOrThrow(CityDatas.PARENT_ID)),
							c.getString(c.getColumnIndexOrThrow(CityDatas.NAME)),
							c.getString(c.getColumnIndexOrThrow(CityDatas.PINYIN_NAME)),
							c.getString(c.getColumnIndexOrThrow(CityDatas.TYPE)));
					beans.add(bean);
				}
				while (c.moveToNext());
				return beans;
			}
		}
		catch (Exception e) {
			e.printStackTrace();
		}
		finally {
			if (c != null)
				c.close();
		}

		return null;
	}
	/**********************************
	 * 描述：缓存城市数据
     */
	public void insertCities(List<CityInfoBean> cityInfoBeans) {
		// Replaces the whole city cache: the delete runs before beginTransaction, so it is
		// committed on its own and a failure during the inserts leaves the table empty rather than
		// restoring the old rows.
		try {
			open();
			db.execSQL("delete from " + DB_CITYS);
			// One compiled insert is reused for every bean; each loop pass rebinds all six slots,
			// so no value carries over from the previous row. Slots 1 to 6 match the column list:
			// city id, parent id, type, name, pinyin name, pos.
			SQLiteStatement state = db.compileStatement ("insert into " + DB_CITYS +"(" + CityDatas.CITY_ID + "," + CityDatas.PARENT_ID + "," +
					CityDatas.TYPE + "," + CityDatas.NAME + "," + CityDatas.PINYIN_NAME + "," + CityDatas.POS + ")" +" values(?,?,?,?,?,?)");
			// The inserts share one transaction; if any insert throws, setTransactionSuccessful is
			// skipped and endTransaction rolls every new row back.
			db.beginTransaction();
			try {
			// An empty list commits nothing, leaving the table empty after the delete; a null list
			// throws NullPointerException here, which the SQLException handler does not catch,
			// though close() still runs.
			for(CityInfoBean infoBean:cityInfoBeans){
				// bindString does not accept null, so missing fields are stored as empty strings;
				// a bean with id "12" and every other field null is stored as
				// ("12","","","","","").
				state.bindString(1, infoBean.id == null ? "" : infoBean.id);
				state.bindString(2, infoBean.parentId == null ? "" : infoBean.parentId);
				state.bindString(3, infoBean.type == null ? "" : infoBean.type);
				state.bindString(4, infoBean.name == null ? "" : infoBean.name);
				state.bindString(5, infoBean.pyName == null ? "" : infoBean.pyName);
				state.bindString(6, infoBean.pos == null ? "" : infoBean.pos);
				state.executeInsert();
			}
			db.setTransactionSuccessful();
			} finally {
			db.endTransaction();
			}
		}catch (SQLException e){
			e.printStackTrace();
		} finally {
			// close() in finally runs whether the inserts succeeded or not.
			close();
		}
	}

	/**************************************************************************************************
	 *******************************             搜索关键字数据                           **********************
	 **************************************************************************************************/
	public List<SearchBean> querySearchHistory() {
		Cursor c = null;
		try {
			// Newest first by search_time; the column is varchar, so ordering is by text, which
			// matches time order only if stored times share one fixed-width format.
			c = queryAll(DB_SEARCH_HISTORY,"search_time desc ");
			if (c != null && c.getCount() > 0) {
				List<SearchBean> searchBeans = new ArrayList<>();
				c.moveToFirst();
				do {
					// Only _id, the key and the time are read; the type column is not used here.
					SearchBean bean = new SearchBean(
							c.getInt(c.getColumnIndexOrThrow("_id")),
							c.getString(c.getColumnIndexOrThrow(SearchHistory.SEARCH_KEY)),
							c.getString(c.getColumnIndexOrThrow(SearchHistory.SEARCH_TIME)));
					searchBeans.add(bean);
				}
				while (c.moveToNext());
				return searchBeans;
			}

		}
		catch (Exception e) {
			e.printStackTrace();
		}
		finally {
			if (c != null)
				c.close();
		}

		return null;
	}

	/**************************************************************************************************
	 *******************************             搜索关键字数据                           **********************
	 **************************************************************************************************/
	public List<SearchBean> querySearchHistory(String columns,String selection) {
		Cursor c = null;
		try {
			// Same row mapping as the no-argument version, with columns and selection passed to
			// queryAndAll; if the resulting cursor lacks _id, the key or the time column,
			// getColumnIndexOrThrow throws, the catch prints it and the method returns null.
			c = queryAndAll(DB_SEARCH_HISTORY,columns,selection,"search_time desc ");
			if (c != null && c.getCount() > 0) {
				List<SearchBean> searchBeans = new ArrayList<>();
				c.moveToFirst();
				do {
					SearchBean bean = new SearchBean(
							c.getInt(c.getColumnIndexOrThrow("_id")),
							c.getString(c.getColumnIndexOrThrow(SearchHistory.SEARCH_KEY)),
							c.getString(c.getColumnIndexOrThrow(SearchHistory.SEARCH_TIME)));
					searchBeans.add(bean);
				}
				while (c.moveToNext());
				return searchBeans;
			}

		}
		catch (Exception e) {
			e.printStackTrace();
		}
		finally {
			if (c != null)
				c.close();
		}

		return null;
	}

	public List<CityInfoBean> queryCityLike(String colType, String colValue) {
		Cursor c = null;
		try {
			// Asks queryLike for only id, parent id and name, so each bean's pinyin and type
			// fields are set to empty strings rather than read.
			c = queryLike(DB_CITYS, new String[] {
					CityDatas.CITY_ID, CityDatas.PARENT_ID,
					CityDatas.NAME
			}, colType, colValue);
			if (c != null && c.getCount() > 0) {
				List<CityInfoBean> beans = new ArrayList<>();
				c.moveToFirst();
				do {
					CityInfoBean bean = new CityInfoBean(
							c.getString(c.getColumnIndexOrThrow(CityDatas.CITY_ID)),
							c.getString(c.getColumnIndexOrThrow(CityDatas.PARENT_ID)),
							c.getString(c.getColumnIndexOrThrow(CityDatas.NAME)),
							"",
							"");
					beans.add(bean);
				}
				while (c.moveToNext());
				return beans;
			}
		} catch (Exception e) {
			// Errors here go to standard output through LOG.getStackString instead of
			// printStackTrace.
			System.out.println(LOG.getStackString(e));
		} finally {
			if (c != null) {
				c.close();
			}
		}
		return null;
	}

	/**
	 * **********************************************************************
	 * <p/>
	 * UserInfo
	 * <p/>
	 * <p/>
	 * **********************************************************************
	 */
	public static class UserInfo {
		/**
		 * Column names of user_info. HEAD_URL is not part of the CREATE statement below, so the
		 * table never has that column.
		 */
		public final static String USER_NAME = "username";
		public final static String PASSWORD = "password";
		public final static String PHONENUM = "phoneNum";
		public final static String EMAIL = "email";
		public final static String HEAD_URL = "headUrl";
		public final static String STATUS = "status";
		public final static String CARTID = "cartID";
		public final static String DEVICEID = "deviceId";

		public static String newCreateTableString() {
			// Produces "create table user_info (_id integer primary key autoincrement,username
			// varchar,password varchar,phoneNum varchar,email varchar,status varchar,cartID
			// varchar,deviceId varchar)".
			StringBuffer sb = new StringBuffer(512);
			sb
					.append("create table ")
					.append(DB_USER)
					.append(" (")
					.append("_id").append(" ")
					.append("integer primary key autoincrement")
					.append(",")
					.append(USER_NAME).append(" ")
					.append("varchar")
					.append(",")
					.append(PASSWORD).append(" ")
					.append("varchar")
					.append(",")
					.append(PHONENUM).append(" ")
					.append("varchar")
					.append(",")
					.append(EMAIL).append(" ")
					.append("varchar")
					.append(",")
					.append(STATUS).append(" ")
					.append("varchar")
					.append(",")
					.append(CARTID).append(" ")
					.append("varchar")
					.append(",")
					.append(DEVICEID).append(" ")
					.append("varchar")
					.append(")");
			return sb.toString();
		}


		public static String newDeleteTableString() {
			StringBuffer sb = new StringBuffer(64);
			sb.append("DROP TABLE IF EXISTS ").append(DB_USER);
			return sb.toString();
		}
	}

	/**
	 * **********************************************************************
	 * <p/>
	 *  搜索关键字
	 *
	 * **********************************************************************
	 */
	public static class SearchHistory {

		/**
		 * Column names of search_history; SEARCH_TYPE is created in the table but none of the
		 * methods here read or fill it.
		 */
		public final static String SEARCH_KEY = "searck_key";
		public final static String SEARCH_TYPE = "searck_type";
		public final static String SEARCH_TIME = "search_time";

		public static String newCreateTableString() {
			// Produces "create table search_history (_id integer primary key
			// autoincrement,searck_key varchar,searck_type varchar,search_time varchar)".
			StringBuffer sb = new StringBuffer(512);
			sb
					.append("create table ")
					.append(DB_SEARCH_HISTORY)
					.append(" (")
					.append("_id").append(" ")
					.append("integer primary key autoincrement")
					.append(",")
					.append(SEARCH_KEY).append(" ")
					.append("varchar")
					.append(",")
					.append(SEARCH_TYPE).append(" ")
					.append("varchar")
					.append(",")
					.append(SEARCH_TIME).append(" ")
					.append("varchar")
					.append(")");
			return sb.toString();
		}


		public static String newDeleteTableString() {
			StringBuffer sb = new StringBuffer(64);
			sb.append("DROP TABLE IF EXISTS ").append(DB_SEARCH_HISTORY);
			return sb.toString();
		}
	}
	/**
	 * **********************************************************************
	 * <p/>
	 * MainPages
	 * <p/>
	 *  主页缓存
	 * **********************************************************************
	 */
	public static class MainPages {

		/**
		 * Column names of the home-page cache; content is declared text while url and time are
		 * varchar. The methods here create, drop and clear this table but none read or write its
		 * rows.
		 */
		public final static String MAIN_PAGES_URL = "main_pages_url";
		public final static String MAIN_PAGES_CONTENT = "main_pages_content";
		public final static String MAIN_PAGES_SAVE_TIME = "main_pages_time";

		public static String newCreateTableString() {
			StringBuffer sb = new StringBuffer(512);
			sb
					.append("create table ")
					.append(DB_MAIN_PAGE)
					.append(" (")
					.append("_id").append(" ")
					.append("integer primary key autoincrement")
					.append(",")
					.append(MAIN_PAGES_URL).append(" ")
					.append("varchar")
					.append(",")
					.append(MAIN_PAGES_CONTENT).append(" ")
					.append("text")
					.append(",")
					.append(MAIN_PAGES_SAVE_TIME).append(" ")
					.append("varchar")
					.append(")");
			return sb.toString();
		}


		public static String newDeleteTableString() {
			StringBuffer sb = new StringBuffer(64);
			sb.append("DROP TABLE IF EXISTS ").append(DB_MAIN_PAGE);
			return sb.toString();
		}
	}
	/**
	 * **********************************************************************
	 * <p/>
	 * CityDatas
	 * <p/>
	 * 城市数据缓存
	 * **********************************************************************
	 */
	public static class CityDatas {

		/**
		 * Column names of the city cache. POS is written by insertCities, but none of the queries
		 * here read it back.
		 */
		public static final String CITY_ID = "city_id";
		public static final String PARENT_ID = "parentId";
		public static final String TYPE = "type";
		public static final String NAME = "name";
		public static final String PINYIN_NAME = "pin_name";
		public static final String POS = "pos";

		public static String newCreateTableString() {
			// All six data columns follow the autoincrement _id as varchar, in the same order in
			// which insertCities binds them.
			StringBuffer sb = new StringBuffer(512);
			sb
					.append("create table ")
					.append(DB_CITYS)
					.append(" (")
					.append("_id").append(" ")
					.append("integer primary key autoincrement")
					.append(",")
					.append(CITY_ID).append(" ")
					.append("varchar")
					.append(",")
					.append(PARENT_ID).append(" ")
					.append("varchar")
					.append(",")
					.append(TYPE).append(" ")
					.append("varchar")
					.append(",")
					.append(NAME).append(" ")
					.append("varchar")
					.append(",")
					.append(PINYIN_NAME).append(" ")
					.append("varchar")
					.append(",")
					.append(POS).append(" ")
					.append("varchar")
					.append(")");
			return sb.toString();
		}


		public static String newDeleteTableString() {
			StringBuffer sb = new StringBuffer(64);
			sb.append("DROP TABLE IF EXISTS ").append(DB_CITYS);
			return sb.toString();
		}
	}

}
