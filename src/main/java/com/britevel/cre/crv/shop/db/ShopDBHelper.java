/*
 * SQLite helper for a single table that caches main-page content, keyed by a URL column and
 * stamped with a save time. The createTables and deleteTables hooks run the SQL strings built by
 * the nested MainPages class. getInstance lazily fills the inherited static sDB field so callers
 * share one helper.
 */
package com.britevel.cre.crv.shop.db;

import android.app.Application;
import android.database.sqlite.SQLiteDatabase;
import android.provider.BaseColumns;

import com.britevel.cre.crv.lib.db.LibDBHelper;

public class ShopDBHelper extends LibDBHelper {
    /**
     * 表名：主界面页面缓存
     */
    public static final String DB_SHOP_MAIN_PAGE = "ewj_shop_main_page_data";

    public ShopDBHelper(Application application) {
        super(application);
    }

    /**
     * Synchronized so two threads cannot both see null and build two helpers. If sDB already holds
     * any LibDBHelper, even one that is not a ShopDBHelper, that object is returned and the
     * application argument is ignored.
     */
    public static synchronized LibDBHelper getInstance(Application application) {
        if (sDB == null) {
            sDB = new ShopDBHelper(application);
        }
        return sDB;
    }

    @Override
    protected void createTables(SQLiteDatabase db) {
        db.execSQL(MainPages.newCreateTableString());
    }

    @Override
    protected void deleteTables(SQLiteDatabase db) {
        db.execSQL(MainPages.newDeleteTableString());
    }

    public static class MainPages {
        public static final String MAIN_PAGES_URL = "main_pages_url";
        public static final String MAIN_PAGES_CONTENT = "main_pages_content";
        public static final String MAIN_PAGES_SAVE_TIME = "main_pages_time";

        public static String newCreateTableString() {
            StringBuffer sb = new StringBuffer(512);
            // Builds "create table ewj_shop_main_page_data (_id integer primary key
            // autoincrement,main_pages_url varchar,main_pages_content text,main_pages_time
            // varchar)". It has no IF NOT EXISTS, so execSQL throws if the table already exists.
            // The save time is held as text.
            sb.append("create table ").append(ShopDBHelper.DB_SHOP_MAIN_PAGE)
                    .append(" (").append(BaseColumns._ID).append(" ")
                    .append("integer primary key autoincrement").append(",")
                    .append(MAIN_PAGES_URL).append(" ")
                    .append("varchar").append(",")
                    .append(MAIN_PAGES_CONTENT).append(" ").append("text")
                    .append(",").append(MAIN_PAGES_SAVE_TIME).append(" ")
                    .append("varchar").append(")");
            return sb.toString();
        }

        public static String newDeleteTableString() {
            StringBuffer sb = new StringBuffer(64);
            // IF EXISTS turns the drop into a no-op when the table is absent, so deleteTables can
            // run on a fresh database.
            sb.append("DROP TABLE IF EXISTS ").append(
                    ShopDBHelper.DB_SHOP_MAIN_PAGE);
            return sb.toString();
        }

    }
}
