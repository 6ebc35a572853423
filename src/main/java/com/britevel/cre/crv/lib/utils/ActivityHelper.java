/*
 * Wraps the app's default SharedPreferences with typed put and get helpers. Each write commits
 * synchronously before returning.
 */
package com.britevel.cre.crv.lib.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

/**
 * 应用的本地配置存储，所有实例读写同一个 SharedPreferences
 */
public class ActivityHelper {

    protected SharedPreferences preferences;

    public ActivityHelper(Context context) {
        // Every instance opens the same default preferences, so a write through one instance is
        // seen by all.
        preferences = PreferenceManager.getDefaultSharedPreferences(context);
    }

    public void put(String key, String value) {
        // commit writes to disk on the calling thread.
        preferences.edit().putString(key, value).commit();
    }

    public void put(String key, boolean value) {
        preferences.edit().putBoolean(key, value).commit();
    }

    public void put(String key, int value) {
        preferences.edit().putInt(key, value).commit();
    }

    public void put(String key, long value) {
        preferences.edit().putLong(key, value).commit();
    }

    /**
     * 没有该值时返回 null
     */
    public String getString(String key) {
        return preferences.getString(key, null);
    }

    public boolean getBoolean(String key) {
        // Missing keys read as false, 0 or 0L, which cannot be told apart from stored values. Only
        // getString signals absence, by returning null.
        return preferences.getBoolean(key, false);
    }

    public int getInt(String key) {
        return preferences.getInt(key, 0);
    }

    public long getLong(String key) {
        return preferences.getLong(key, 0);
    }

    /**
     * 清空全部配置
     */
    public void delete() {
        preferences.edit().clear().commit();
    }
}
