/*
 * Wraps android.util.Log in static methods that forward a message only when the shared
 * currentLevel's number is at least the number of the message's own level. Most methods print the
 * text as ": [msg]". Overloads without a tag use the fixed tag, and the error and info overloads
 * that take a Throwable hand it to Log along with the message.
 */
package com.britevel.cre.crv.lib.utils;

import android.util.Log;

public class EwjLogUtils {

    /**
     * Tag used by every overload that takes no tag argument.
     */
    private final static String TAG = "ewj";
    /**
     * Shared threshold read by every method, starting at ERROR. A call prints only when this
     * level's number is at least its category's number, so the ordering of LogLevel's numbers
     * decides which categories get through.
     */
    private static LogLevel currentLevel = LogLevel.ERROR;

    /**
     * DEBUG message
     *
     * @param msg
     */
    public static void d(String msg) {
        if (currentLevel.level >= LogLevel.DEBUG.level) {
            Log.d(TAG, ": [" + msg + "]");
        }
    }

    public static void d(String tag, String msg) {
        if (currentLevel.level >= LogLevel.DEBUG.level) {
            Log.d(tag, ": [" + msg + "]");
        }
    }

    /**
     * ERROR message
     *
     * @param msg
     */
    public static void e(String msg) {
        if (currentLevel.level >= LogLevel.ERROR.level) {
            Log.e(TAG, ": [" + msg + "]");
        }
    }

    public static void e(String tag, String msg) {
        if (currentLevel.level >= LogLevel.ERROR.level) {
            Log.e(tag, ": [" + msg + "]");
        }
    }
    
	/**
	 * Passes e to Log.e, so the throwable's stack trace is logged after the message.
	 */
	public static void e(String tag, String msg, Throwable e){
		if(currentLevel.level >= LogLevel.ERROR.level){
			Log.e(tag, ": [" + msg + "]", e);
		}
	}

    /**
     * INFO message
     *
     * @param msg
     */
    public static void i(String msg) {
        if (currentLevel.level >= LogLevel.INFO.level) {
            Log.i(TAG, ": [" + msg + "]");
        }
    }

    public static void i(String tag, String msg) {
        if (currentLevel.level >= LogLevel.INFO.level) {
            Log.i(tag, ": [" + msg + "]");
        }
    }
    
    public static void i(String tag, String msg, Throwable e){
    	if(currentLevel.level >= LogLevel.INFO.level){
    		Log.i(tag, ": [" + msg + "]", e);
    	}
    }


    /**
     * VERBOSE message
     *
     * @param msg
     */
    public static void v(String msg) {
        if (currentLevel.level >= LogLevel.VERBOSE.level) {
            Log.v(TAG, ": [" + msg + "]");
        }
    }

    public static void v(String tag, String msg) {
        if (currentLevel.level >= LogLevel.VERBOSE.level) {
            Log.v(tag, ": [" + msg + "]");
        }
    }

    /**
     * WARN message
     *
     * @param e
     */
    public static void w(String tag, Throwable e) {
        if (currentLevel.level >= LogLevel.WARN.level) {
            // String concatenation logs only e's toString ("null" for a null e) after a dashed
            // divider, not its stack trace.
            Log.w(tag, "-------------------------:" + e);
        }
    }

    /**
     * WARN message
     *
     * @param e
     */
    public static void w(Throwable e) {
        if (currentLevel.level >= LogLevel.WARN.level) {
            Log.w(TAG, "-------------------------:" + e);
        }
    }

    public static void w(String tag, String msg) {
        if (currentLevel.level >= LogLevel.WARN.level) {
            Log.w(tag, ": [" + msg + "]");
        }
    }

}
