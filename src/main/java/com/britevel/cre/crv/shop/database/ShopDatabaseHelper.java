/*
 * Adds one cache table, ewj_shop_main_page_data, to the DownloadDbHelper base. A lazily built
 * instance is handed out by getInstance. The create and upgrade hooks run the SQL built by
 * SqlStatements.
 */
package com.britevel.cre.crv.shop.database;

import android.app.Application;
import android.database.sqlite.SQLiteDatabase;

import com.britevel.cre.crv.lib.db.DownloadDbHelper;

/**
 * 门店类缓存表
 */
public class ShopDatabaseHelper extends DownloadDbHelper {
	/**
	 * Synchronized so that concurrent first calls build only one helper; the instance field is
	 * inherited, not declared here.
	 */
	public static synchronized DownloadDbHelper getInstance(Application app) {
		if (instance == null) {
			instance = new ShopDatabaseHelper(app);
		}
		return instance;
	}

	public ShopDatabaseHelper(Application app) {
		super(app);
	}

	@Override
	protected void onCreateExtra(SQLiteDatabase db) {
		// 执行创建相关表
		db.execSQL(SqlStatements.newCreateTableString());
	}

	/**
	 * Upgrading only drops the cache table, so cached pages are discarded rather than migrated.
	 */
	@Override
	protected void onUpgradeExtra(SQLiteDatabase db) {
		// 执行删除相关表
		db.execSQL(SqlStatements.newDeleteTableString());
	}

	/**
	 * 门店首页缓存表的建表与删表语句
	 */
	public static class SqlStatements {
		public static String newCreateTableString() {
			StringBuffer columns = new StringBuffer(512);
			// _id autoincrements, main_pages_url is the lookup key, main_pages_content holds the
			// cached body, and main_pages_time holds the save time.
			columns.append("create table ").append("ewj_shop_main_page_data")
					.append(" (").append("_id").append(" ")
					.append("integer primary key autoincrement")
					.append(",").append("main_pages_url").append(" ")
					.append("varchar")
					.append(",").append("main_pages_content")
					.append(" ").append("text")
					.append(",").append("main_pages_time")
					.append(" ").append("varchar").append(")");
			return columns.toString();
		}

		public static String newDeleteTableString() {
			StringBuffer sql = new StringBuffer(64);
			sql.append("DROP TABLE IF EXISTS ").append("ewj_shop_main_page_data");
			return sql.toString();
		}
	}
}
