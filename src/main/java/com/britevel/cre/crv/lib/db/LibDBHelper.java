/*
 * Fixes the lib database's name and its version at 1. onCreate builds the tables, and onUpgrade
 * drops and rebuilds them, which discards the stored rows. open() opens the connection and mirrors
 * it into the db field.
 */
package com.britevel.cre.crv.lib.db;

import android.app.Application;
import android.database.sqlite.SQLiteDatabase;

/**
 * 旧网络层(lib.net)使用的数据库，子类实现 createTables/deleteTables
 */
public abstract class LibDBHelper extends BaseDbHelper {

    private static final String DATABASE_NAME = "ewj_lib.db";
    private static final int DATABASE_VERSION = 1;

    protected static LibDBHelper sDB;

    protected SQLiteDatabase db;

    public LibDBHelper(Application app) {
        super(app, DATABASE_NAME, DATABASE_VERSION);
    }

    protected abstract void createTables(SQLiteDatabase db);

    protected abstract void deleteTables(SQLiteDatabase db);

    @Override
    public void onCreate(SQLiteDatabase db) {
        createTables(db);
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // Deleting before creating makes a version change start from empty tables.
        deleteTables(db);
        createTables(db);
    }

    public void open() {
        openDatabase();
        // Copies the shared connection into db so that subclasses can use either field.
        db = database;
    }
}
