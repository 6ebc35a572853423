/*
 * SQLiteOpenHelper base that gives subclasses simple table queries and writes. Every method calls
 * openDatabase first, so the database field is set before use. Query methods return raw Cursors
 * that the caller must close. Schema creation is left to subclasses through onCreate and
 * onUpgrade.
 */
package com.britevel.cre.crv.lib.db;

import android.app.Application;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.text.TextUtils;

import com.britevel.cre.crv.lib.data.DataManager;
import com.britevel.cre.crv.lib.utils.LogUtils;

/**
 * 数据库操作基类，子类在 onCreate/onUpgrade 中建表
 */
public abstract class BaseDbHelper extends SQLiteOpenHelper implements DataManager {

    protected SQLiteDatabase database;

    public BaseDbHelper(Application context, String name, int version) {
        super(context, name, null, version);
    }

    /**
     * 打开数据库，已打开时返回同一个连接
     */
    public void openDatabase() {
        // getWritableDatabase opens, creates or upgrades the file on first use and returns the
        // cached connection after that.
        database = getWritableDatabase();
    }

    /**
     * 查询表中全部数据
     */
    public Cursor queryAll(String table) {
        return queryAll(table, null);
    }

    /**
     * 查询表中全部数据并排序
     */
    public Cursor queryAll(String table, String orderBy) {
        openDatabase();
        return database.query(table, null, null, null, null, null, orderBy);
    }

    /**
     * 查询 column 等于 value 的数据，orderBy 为空时不排序
     */
    public Cursor queryAndAll(String table, String column, String value, String orderBy) {
        openDatabase();
        // The value is bound as an argument, while the table and column names go into the SQL as
        // given. An empty orderBy means no ordering.
        return database.query(table, null, column + "=?", new String[]{value}, null, null,
                TextUtils.isEmpty(orderBy) ? null : orderBy);
    }

    /**
     * 模糊查询 column 中包含 value 的数据，只返回 columns 列
     */
    public Cursor queryLike(String table, String[] columns, String column, String value) {
        openDatabase();
        // Wraps the value in % wildcards, so "ab" matches "xabz". A % or _ inside the value still
        // acts as a wildcard.
        return database.query(table, columns, column + " like ?", new String[]{"%" + value + "%"}, null, null, null);
    }

    public Cursor rawQuery(String sql, String[] selectionArgs) {
        openDatabase();
        return database.rawQuery(sql, selectionArgs);
    }

    /**
     * 按 key 列的值更新一行，没有该行时插入。缓存写入失败（如共用的库里没有这张表）只记日志
     */
    public void updateOrInsert(String table, ContentValues values, String key) {
        openDatabase();
        try {
            // The match uses the key's own value taken from values, so values must contain key.
            // Zero updated rows means no match, and the row is inserted instead.
            int rows = database.update(table, values, key + "=?", new String[]{values.getAsString(key)});
            if (rows == 0) {
                database.insert(table, null, values);
            }
        } catch (SQLException e) {
            LogUtils.e("BaseDbHelper", e.getMessage());
        }
    }

    /**
     * 删除 column 等于 value 的数据
     */
    public void deleteAll(String table, String column, String value) {
        openDatabase();
        // Deletes every matching row; a value with no match deletes nothing.
        database.delete(table, column + "=?", new String[]{value});
    }
}
