/*
 * SQLite helper for a city table, shared as one lazily created instance. The nested CityDatas
 * class holds the column names and builds the create and drop statements for the ewj_citys_data
 * table. Both query methods read rows through CommonDB helpers and map each row into a
 * CityInfoBean. They close the cursor on every path and return null, not an empty list, when
 * nothing matches or reading fails.
 */
package com.britevel.cre.crv.ewj.db;

import android.app.Application;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.provider.BaseColumns;

import com.alipay.mobilesecuritysdk.deviceID.LOG;
import com.britevel.cre.crv.ewj.bean.CityInfoBean;
import com.britevel.cre.crv.lib.db.CommonDB;

import java.util.ArrayList;
import java.util.List;

/**
 *
 * @ClassName CityDBHelper
 *
 * @Description 城市信息表结构
 */
public class CityDBHelper extends CommonDB {

    /**
     * Database file name passed to CommonDB together with DATABASE_VERSION.
     */
    private static final String DATABASE_NAME = "ewj_city.db";
    /**
     * Version number passed to CommonDB; when onUpgrade runs it calls deleteTables and then
     * onCreate.
     */
    public static final int DATABASE_VERSION = 4;
    /**
     * Cached instance returned by getInstance, created on the first call and reused afterwards.
     */
    public static CityDBHelper sDB;
    public static final String LOCATION_DB_KEY = "local_db_version";
    /**
     * Name of the city table used by both queries here and by the SQL built in CityDatas.
     */
    public static final String DB_CITYS = "ewj_citys_data";

    /**
     * Column names for the city table plus builders for its create and drop SQL; the query methods
     * look columns up by these names, so renaming one here changes both the schema text and the
     * lookups.
     */
    public static class CityDatas {


        public static final String CITY_ID = "city_id";
        public static final String PARENT_ID = "parentId";
        public static final String TYPE = "type";
        public static final String NAME = "name";
        public static final String PINYIN_NAME = "pin_name";
        public static final String POS = "pos";


        /**
         * Builds the create statement: an autoincrement _id key followed by six varchar columns in
         * the order city_id, parentId, type, name, pin_name, pos, giving "create table
         * ewj_citys_data (_id integer primary key autoincrement,city_id varchar,...,pos varchar)".
         */
        public static String newCreateTableString() {
            StringBuffer sb = new StringBuffer(512);
            sb.append("create table ").append(DB_CITYS).append(" (").append(BaseColumns._ID)
                    .append(" ").append("integer primary key autoincrement").append(",")
                .append(CITY_ID).append(" ").append("varchar").append(",")
                .append(PARENT_ID).append(" ").append("varchar").append(",")
                .append(TYPE).append(" ").append("varchar").append(",")
                .append(NAME).append(" ").append("varchar").append(",")
                .append(PINYIN_NAME).append(" ").append("varchar").append(",")
                .append(POS).append(" ").append("varchar").append(")");
            return sb.toString();
        }

        /**
         * Produces "DROP TABLE IF EXISTS ewj_citys_data", so running it when the table is absent
         * does not fail.
         */
        public static String newDeleteTableString() {
            StringBuffer sb = new StringBuffer(64);
            sb.append("DROP TABLE IF EXISTS ").append(DB_CITYS);
            return sb.toString();
        }
    }

    /**
     * Synchronized so two threads calling at once cannot each build a helper; the first
     * Application passed is kept and later arguments are ignored.
     */
    public static synchronized CityDBHelper getInstance(Application context) {
        if (sDB == null) {
            sDB = new CityDBHelper(context);
        }
        return sDB;
    }
    /**
     * Protected so callers go through getInstance; the Application context is handed to CommonDB
     * with the file name and version.
     */
    protected CityDBHelper(Application context) {
        super(context, DATABASE_NAME, DATABASE_VERSION);
    }

    /**
     * Hook called from onCreate to build the schema; being protected, a subclass can override it.
     */
    protected void createTables(SQLiteDatabase db) {
    }

    /**
     * Hook called first by onUpgrade, before onCreate rebuilds the schema.
     */
    protected void deleteTables(SQLiteDatabase db) {
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        createTables(db);
    }

    /**
     * Order matters: deleteTables runs before onCreate so the rebuild starts from a dropped
     * schema.
     */
    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        deleteTables(db);
        onCreate(db);
    }
    /**
     * Runs queryAndAll on the city table with the given where clause, single selection argument
     * and order, and maps every row into a CityInfoBean. Returns null when the cursor is null, has
     * no rows, or any step throws; the cursor is closed in all three cases.
     */
    public List<CityInfoBean> queryCityByCondition(String where, String selectArgs,String orderBy){
        Cursor cursor = null;
        try {
            cursor = queryAndAll(DB_CITYS, where, selectArgs,orderBy);
            // getCount() > 0 means moveToFirst lands on a row, so the do/while reads the first row
            // before advancing.
            if (cursor != null && cursor.getCount() > 0) {
                List<CityInfoBean> list = new ArrayList<CityInfoBean>();
                CityInfoBean cityInfoBean = null;
                cursor.moveToFirst();
                do {
                    // Arguments go in the order city_id, parentId, name, pin_name, type, which
                    // differs from the table column order; getColumnIndexOrThrow throws if a
                    // column is missing from the cursor, ending in the catch below.
                    cityInfoBean = new CityInfoBean
                            (cursor.getString(cursor.getColumnIndexOrThrow(
                                    CityDBHelper.CityDatas.CITY_ID)),
                                    cursor.getString(cursor.getColumnIndexOrThrow(
                                            CityDBHelper.CityDatas.PARENT_ID)),
                                    cursor.getString(cursor.getColumnIndexOrThrow(
                                            CityDBHelper.CityDatas.NAME)),
                                    cursor.getString(cursor.getColumnIndexOrThrow(
                                            CityDBHelper.CityDatas.PINYIN_NAME)),
                                    cursor.getString(cursor.getColumnIndexOrThrow(
                                            CityDBHelper.CityDatas.TYPE)));
                    list.add(cityInfoBean);
                } while (cursor.moveToNext());
                return list;
            }
        } catch (Exception e) {
            // The stack trace goes to standard output and the caller sees null, the same as for no
            // rows.
            System.out.println(LOG.getStackString(e));
            return null;
        } finally {
            // Runs after either return above, so the cursor is closed before the list or null
            // reaches the caller.
            if (cursor != null) {
                cursor.close();
            }
        }
        // Reached when the cursor is null or empty.
        return null;
    }
    /**
     * Selects only city_id, parentId and name from the city table through queryLike, passing
     * column and selectArgs on to it; results and failures are reported the same way as in
     * queryCityByCondition.
     */
    public List<CityInfoBean> queryCityLike(String column,String selectArgs){
        Cursor cursor = null;
        try {
            cursor = queryLike(DB_CITYS, new String[]{CityDatas.CITY_ID, CityDatas.PARENT_ID, CityDatas.NAME},column,selectArgs);
            if (cursor != null && cursor.getCount() > 0) {
                List<CityInfoBean> list = new ArrayList<CityInfoBean>();
                CityInfoBean cityInfoBean = null;
                cursor.moveToFirst();
                do {
                    // Pinyin and type are not in the projection, so empty strings are passed for
                    // them; reading them by name here would throw.
                    cityInfoBean = new CityInfoBean
                            (cursor.getString(cursor.getColumnIndexOrThrow(
                                    CityDBHelper.CityDatas.CITY_ID)),
                                    cursor.getString(cursor.getColumnIndexOrThrow(
                                            CityDBHelper.CityDatas.PARENT_ID)),
                                    cursor.getString(cursor.getColumnIndexOrThrow(
                                            CityDBHelper.CityDatas.NAME)),
                                    "",
                                    "");
                    list.add(cityInfoBean);
                } while (cursor.moveToNext());
                return list;
            }
        } catch (Exception e) {
            System.out.println(LOG.getStackString(e));
            return null;
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return null;
    }
}
