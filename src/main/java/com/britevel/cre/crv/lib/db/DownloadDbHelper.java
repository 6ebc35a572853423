/*
 * SQLite helper for database version 6 that creates a download table with a URL, save path, total
 * size and breakpoint per row. An upgrade drops that table and recreates it. The onCreateExtra and
 * onUpgradeExtra hooks let subclasses manage further tables in the same steps.
 */
package com.britevel.cre.crv.lib.db;

import android.app.Application;
import android.database.sqlite.SQLiteDatabase;

/**
 * handle download db operation
 */
public class DownloadDbHelper extends BaseDbHelper {

    public static DownloadDbHelper instance;

    protected DownloadDbHelper(Application context) {
        super(context, "ewj.db", 6);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL(DownloadTableSql.newCreateTableString());
        onCreateExtra(db);
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int arg1, int arg2) {
        // Any upgrade from an older version discards all stored download rows before the table is
        // recreated.
        db.execSQL(DownloadTableSql.newDeleteTableString());
        // The extra upgrade hook runs before onCreate, so subclass tables can be dropped before
        // onCreateExtra recreates them.
        onUpgradeExtra(db);
        onCreate(db);
    }

    protected void onCreateExtra(SQLiteDatabase db) {
    }

    protected void onUpgradeExtra(SQLiteDatabase db) {
    	
    }

    public static class DownloadTableSql {
        public static String newCreateTableString() {
            StringBuffer sql = new StringBuffer(512);
            
            // Produces: create table download (_id integer primary key autoincrement,url
            // varchar,savePath varchar,totalSize long,breakpoint long).
            sql.append("create table ").append("download")
                    .append(" (").append("_id").append(" ")
                    .append("integer primary key autoincrement").append(",")
                    .append("url").append(" ").append("varchar")
                    .append(",").append("savePath").append(" ")
                    .append("varchar").append(",")
                    .append("totalSize").append(" ")
                    .append("long").append(",")
                    .append("breakpoint").append(" ")
                    .append("long").append(")");
 
            return sql.toString();
        }

        public static String newDeleteTableString() {
            StringBuffer sql = new StringBuffer(64);
            sql.append("DROP TABLE IF EXISTS ").append(
                    "download");
            return sql.toString();
        }
    }

}
